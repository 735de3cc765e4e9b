package com.ibm.wps.pb.service;

/**
 * Stand-in for the property broker's exception.
 */
public class PropertyBrokerServiceException extends Exception {

	public PropertyBrokerServiceException(String message) {
		super(message);
	}
}
