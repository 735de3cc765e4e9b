package com.ibm.wps.pb.service;

/**
 * Stand-in for the property broker's exception for a property it cannot take.
 */
public class InvalidPropertyException extends PropertyBrokerServiceException {

	public InvalidPropertyException(String message) {
		super(message);
	}
}
