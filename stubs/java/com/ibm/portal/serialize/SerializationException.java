package com.ibm.portal.serialize;

/**
 * Stand-in for the portal's exception for an identifier it cannot read or write.
 */
public class SerializationException extends Exception {

	public SerializationException(String message) {
		super(message);
	}
}
