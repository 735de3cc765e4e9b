package org.apache.jetspeed.portlet;

import javax.servlet.http.HttpServletResponse;

/**
 * Stand-in for the portal's portlet response: a servlet response of a portlet.
 */
public interface PortletResponse extends HttpServletResponse {
}
