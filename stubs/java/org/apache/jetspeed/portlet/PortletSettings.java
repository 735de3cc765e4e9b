package org.apache.jetspeed.portlet;

/**
 * Stand-in for a portlet's settings. The stand-in portal runs one portlet, so one instance
 * serves every request.
 */
public class PortletSettings {

	public static final PortletSettings SINGLETON = new PortletSettings();

	private final PortletApplicationSettings _application = new PortletApplicationSettings();

	public PortletApplicationSettings getApplicationSettings() {
		return _application;
	}
}
