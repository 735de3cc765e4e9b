package standin;

import com.ibm.content.operations.registry.api.Context;
import com.ibm.portal.resolver.ResolutionService;
import com.ibm.portal.resolver.Resolved;
import com.ibm.portal.resolver.helper.cor.SingleContentLocationFactory;

import java.io.IOException;
import java.io.PrintWriter;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Properties;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The stand-in portal's URI resolution: GET /poc?uri=URI picks the content location factory of
 * the URI's scheme and the resolution service registered for that location's resolver (both in
 * config/resolvers.properties), resolves the URI with verb "view" and writes what came of it.
 */
public class PocServlet extends HttpServlet {

	private static final Properties REGISTRY = Config.load("config/resolvers.properties");

	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException {
		response.setContentType("text/plain;charset=UTF-8");
		PrintWriter out = response.getWriter();
		if (request.getParameter("uri") == null) {
			response.setStatus(HttpServletResponse.SC_BAD_REQUEST);
			out.println("uri: missing");
			return;
		}
		try {
			URI uri = new URI(request.getParameter("uri"));
			// Factories are tried in listed order, each newly made per request; the first matching
			// scheme wins.
			for (String factoryName : REGISTRY.getProperty("content.location.factories").split(",")) {
				SingleContentLocationFactory factory = (SingleContentLocationFactory) Class.forName(factoryName).getDeclaredConstructor().newInstance();
				if (!factory.getScheme().equals(uri.getScheme()))
					continue;
				String serviceName = REGISTRY.getProperty(factory.getContentLocation().getResolverName());
				ResolutionService service = (ResolutionService) Class.forName(serviceName).getDeclaredConstructor().newInstance();
				Resolved resolved = new Resolved();
				// Resolves with verb view, no parameters, an empty set and a fresh Context,
				// whatever else the request carries.
				boolean result = service.resolve(resolved, uri, "view", new HashMap<String, String[]>(), new HashSet<>(), new Context());
				out.println("resolved: " + result);
				out.println("selected page: " + resolved.getStateHolderController().getSelection());
				out.println("handed on: " + resolved.getURI());
				out.println("redirect: " + resolved.getRedirect());
				return;
			}
			response.setStatus(HttpServletResponse.SC_NOT_FOUND);
			out.println("no resolver for " + uri);
		} catch (URISyntaxException e) {
			response.setStatus(HttpServletResponse.SC_BAD_REQUEST);
			out.println("uri: " + e.getMessage());
		} catch (Exception e) {
			response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
			out.println("error: " + e);
		}
	}
}
