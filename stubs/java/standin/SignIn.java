package standin;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.jetspeed.portlet.PortletConfig;

/**
 * Stand-in for the portal's sign-in: a request whose "user" parameter holds a uid is that person
 * signed in, any other viewer is anonymous. As a portal does for its portlet pages, it hands each
 * page a request and response that are also the portlet API's, and the request attributes
 * "portletRequest", "portletResponse" and "portletConfig" that a portlet page reads them from.
 */
public class SignIn implements Filter {

	private static final ThreadLocal<ServletRequest> CURRENT = new ThreadLocal<ServletRequest>();

	/** The signed-in uid of the given request, or of the request being served; null if anonymous. */
	public static String uid(ServletRequest request) {
		if (request == null)
			request = CURRENT.get();
		String uid = request == null ? null : request.getParameter("user");
		return uid == null || uid.isEmpty() ? null : uid;
	}

	public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException, ServletException {
		PortletRequestWrapper portletRequest = new PortletRequestWrapper((HttpServletRequest) request);
		PortletResponseWrapper portletResponse = new PortletResponseWrapper((HttpServletResponse) response);
		portletRequest.setAttribute("portletRequest", portletRequest);
		portletRequest.setAttribute("portletResponse", portletResponse);
		portletRequest.setAttribute("portletConfig", PortletConfig.SINGLETON);
		CURRENT.set(portletRequest);
		try {
			chain.doFilter(portletRequest, portletResponse);
		} finally {
			CURRENT.remove();
		}
	}
}
