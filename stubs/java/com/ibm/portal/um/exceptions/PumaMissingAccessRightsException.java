package com.ibm.portal.um.exceptions;

/**
 * Stand-in for the portal directory's PumaMissingAccessRightsException.
 */
public class PumaMissingAccessRightsException extends PumaException {

	public PumaMissingAccessRightsException(String message) {
		super(message);
	}
}
