package com.ibm.portal.resolver.exceptions.uri;

import com.ibm.portal.resolver.exceptions.ResolutionException;

import java.io.IOException;

/**
 * Stand-in for the portal's exception of a resolution that failed to read or write.
 */
public class ResolutionIOException extends ResolutionException {

	public ResolutionIOException(IOException cause) {
		super(cause);
	}
}
