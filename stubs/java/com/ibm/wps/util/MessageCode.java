package com.ibm.wps.util;

/**
 * Stand-in for the portal's message code: a key into its message catalogue.
 */
public class MessageCode {

	private final String _key;

	public MessageCode(String key) {
		_key = key;
	}

	public String toString() {
		return _key;
	}
}
