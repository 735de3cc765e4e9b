package com.ibm.portal.um.exceptions;

/**
 * Stand-in for the portal directory's PumaModelException.
 */
public class PumaModelException extends PumaException {

	public PumaModelException(String message) {
		super(message);
	}
}
