package com.ibm.portal.um.exceptions;

/**
 * Stand-in for the portal directory's PumaAttributeException.
 */
public class PumaAttributeException extends PumaException {

	public PumaAttributeException(String message) {
		super(message);
	}
}
