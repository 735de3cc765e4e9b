package com.ibm.portal.um.exceptions;

/**
 * Stand-in for the portal directory's PumaSystemException.
 */
public class PumaSystemException extends PumaException {

	public PumaSystemException(String message) {
		super(message);
	}
}
