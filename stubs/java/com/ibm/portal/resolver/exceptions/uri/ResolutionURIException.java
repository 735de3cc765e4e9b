package com.ibm.portal.resolver.exceptions.uri;

import com.ibm.portal.resolver.exceptions.ResolutionException;

import java.net.URISyntaxException;

/**
 * Stand-in for the portal's exception of a resolution that met a malformed URI.
 */
public class ResolutionURIException extends ResolutionException {

	public ResolutionURIException(URISyntaxException cause) {
		super(cause);
	}
}
