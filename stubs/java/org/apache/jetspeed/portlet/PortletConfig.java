package org.apache.jetspeed.portlet;

/**
 * Stand-in for a portlet's configuration: gives the portlet's context.
 */
public class PortletConfig {

	public static final PortletConfig SINGLETON = new PortletConfig();

	private final PortletContext _context = new PortletContext();

	public PortletContext getContext() {
		return _context;
	}
}
