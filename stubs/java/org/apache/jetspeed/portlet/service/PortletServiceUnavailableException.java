package org.apache.jetspeed.portlet.service;

/**
 * Stand-in for the portlet API's PortletServiceUnavailableException.
 */
public class PortletServiceUnavailableException extends Exception {

	public PortletServiceUnavailableException(String message) {
		super(message);
	}
}
