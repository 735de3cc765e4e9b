package com.lotus.cs;

/**
 * Stand-in for the messaging service, as far as the person tag asks it: its version and the
 * separator of the names it knows people by.
 */
public class SametimeService {

	private final String _version;
	private final String _nameSeparator;

	SametimeService(String version, String nameSeparator) {
		_version = version;
		_nameSeparator = nameSeparator;
	}

	public String getVersion() {
		return _version;
	}

	public String getNameSeparator() {
		return _nameSeparator;
	}
}
