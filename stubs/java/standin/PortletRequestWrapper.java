package standin;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;

import org.apache.jetspeed.portlet.PortletRequest;
import org.apache.jetspeed.portlet.PortletSettings;

/**
 * The request the stand-in portal hands its pages: a servlet wrapper that is also a portlet
 * request.
 */
public class PortletRequestWrapper extends HttpServletRequestWrapper implements PortletRequest {

	public PortletRequestWrapper(HttpServletRequest request) {
		super(request);
	}

	public PortletSettings getPortletSettings() {
		return PortletSettings.SINGLETON;
	}
}
