package com.ibm.portal.resolver.helper.cor;

/**
 * Stand-in for a factory that maps every URI of one scheme to one content location.
 */
public class SingleContentLocationFactory {

	private final String _scheme;
	private final DefaultContentLocation _location;

	public SingleContentLocationFactory(String scheme, DefaultContentLocation location) {
		_scheme = scheme;
		_location = location;
	}

	public String getScheme() {
		return _scheme;
	}

	public DefaultContentLocation getContentLocation() {
		return _location;
	}
}
