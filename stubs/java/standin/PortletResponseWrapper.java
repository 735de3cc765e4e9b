package standin;

import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpServletResponseWrapper;

import org.apache.jetspeed.portlet.PortletResponse;

/**
 * The response the stand-in portal hands its pages: a servlet wrapper that is also a portlet
 * response.
 */
public class PortletResponseWrapper extends HttpServletResponseWrapper implements PortletResponse {

	public PortletResponseWrapper(HttpServletResponse response) {
		super(response);
	}
}
