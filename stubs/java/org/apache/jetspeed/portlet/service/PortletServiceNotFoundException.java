package org.apache.jetspeed.portlet.service;

/**
 * Stand-in for the portlet API's PortletServiceNotFoundException.
 */
public class PortletServiceNotFoundException extends Exception {

	public PortletServiceNotFoundException(String message) {
		super(message);
	}
}
