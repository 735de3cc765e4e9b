package com.ibm.portal.resolver;

/**
 * Stand-in for the portal's factory of URLs that carry a URI to resolve.
 */
public class PocURLFactory {

	/** The stand-in portal writes server-relative URLs only, whatever the flag. */
	public PocURL newURL(boolean absolute) {
		return new PocURL();
	}
}
