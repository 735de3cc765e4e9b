package com.ibm.portal.um.exceptions;

/**
 * Stand-in for the portal directory's base exception.
 */
public class PumaException extends Exception {

	public PumaException(String message) {
		super(message);
	}
}
