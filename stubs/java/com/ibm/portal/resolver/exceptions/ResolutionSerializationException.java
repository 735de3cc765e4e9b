package com.ibm.portal.resolver.exceptions;

import com.ibm.portal.serialize.SerializationException;

/**
 * Stand-in for the portal's exception of a resolution that met an unreadable identifier.
 */
public class ResolutionSerializationException extends ResolutionException {

	public ResolutionSerializationException(SerializationException cause) {
		super(cause);
	}
}
