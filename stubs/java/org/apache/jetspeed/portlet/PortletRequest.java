package org.apache.jetspeed.portlet;

import javax.servlet.http.HttpServletRequest;

/**
 * Stand-in for the portal's portlet request: a servlet request that also knows its portlet's
 * settings.
 */
public interface PortletRequest extends HttpServletRequest {

	public PortletSettings getPortletSettings();
}
