package com.ibm.portal.state.exceptions;

/**
 * Stand-in for the portal's exception about navigational state.
 */
public class StateException extends Exception {

	public StateException(String message) {
		super(message);
	}
}
