package com.ibm.portal.resolver.exceptions;

/**
 * Stand-in for the portal's exception of a failed resolution.
 */
public class ResolutionException extends Exception {

	public ResolutionException(Throwable cause) {
		super(cause);
	}
}
