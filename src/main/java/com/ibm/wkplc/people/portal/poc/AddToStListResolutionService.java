/*
 * Resolves a URI by first looking for a current portal user. When there is none, it builds a
 * protected POC URL that wraps the incoming URI under the People Finder page's unique name. It
 * turns that URL into a redirect URI and passes it to the shared COR resolution service. Whenever
 * the method returns normally it returns false. URI syntax and IO failures are rethrown as
 * resolver exceptions, while a failed JNDI lookup is only logged.
 */
package com.ibm.wkplc.people.portal.poc;

import com.ibm.content.operations.registry.api.Context;
import com.ibm.portal.resolver.PocURL;
import com.ibm.portal.resolver.ResolutionService;
import com.ibm.portal.resolver.Resolved;
import com.ibm.portal.resolver.exceptions.ResolutionException;
import com.ibm.portal.resolver.exceptions.uri.ResolutionIOException;
import com.ibm.portal.resolver.exceptions.uri.ResolutionURIException;
import com.ibm.portal.resolver.helper.CORResolutionService;
import com.ibm.portal.resolver.service.CorPocServiceHome;
import com.ibm.portal.resolver.uri.RedirectURI;
import com.ibm.portal.state.exceptions.StateException;
import com.ibm.portal.um.PumaProfile;
import com.ibm.portal.um.User;
import com.ibm.portal.um.exceptions.PumaException;
import com.ibm.wkplc.people.common.PersonTagLogger;
import com.ibm.wps.puma.util.PumaHelper;

import java.io.IOException;
import java.io.StringWriter;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Map;
import java.util.Set;

import javax.naming.InitialContext;
import javax.naming.NamingException;

public class AddToStListResolutionService implements ResolutionService {

	/**
	 * The resolution service we delegate to.
	 */
	protected final ResolutionService _delegate = CORResolutionService.SINGLETON;

	private PersonTagLogger _logger = new PersonTagLogger(AddToStListResolutionService.class);

	public boolean resolve(Resolved res, URI uri, String command, Map params, Set acceptedBindings, Context ctx) throws ResolutionException, StateException {
		// Trace output goes through PersonTagLogger.isLogging, which tests the logger's fixed
		// trace level rather than the level given here.
		if	(_logger.isLogging(111))
			_logger.traceEntry("AddToStListResolutionService.resolve", new Object[]{"AddToStListResolutionService",res,uri,command,params,ctx});
		
	
		try {
			// requiresAuth is never reassigned, so the user check below always runs and false is
			// returned.
			boolean requiresAuth = false;
			
			if (_logger.isTraceEntryExitEnabled())
				_logger.traceExit("AddToStListResolutionService.resolve retValue", requiresAuth);

			if (!requiresAuth) {
				PumaProfile pumaProfile = null;
				User user = null;
				try {
					pumaProfile = PumaHelper.getPumaProfile();
					user = pumaProfile.getCurrentUser();
					if (_logger.isTraceEntryExitEnabled())
						_logger.traceExit("AddToStListResolutionService.resolve USER", user);

				} catch (PumaException e1) {
					// A PumaException leaves user null, so a failed profile lookup takes the same
					// redirect path as a request with no logged-in user.
					e1.printStackTrace();
				}

				// No current user: redirect to the People Finder page through a protected URL
				if (user == null) {
					CorPocServiceHome pocSerHome;

					try {
						InitialContext jndiContext = new InitialContext();
						pocSerHome = (CorPocServiceHome) jndiContext.lookup("portal:service/resolver/CorPocServiceHome");

						// If the lookup yields null, no redirect is set up and the method still
						// returns false.
						if (pocSerHome != null) {
							PocURL pocURL = pocSerHome.getCorPocService(ctx).getURLFactory().newURL(false);
							// For example, the URI "addtostlist:abc" becomes
							// "nm:oid:ibm.portal.People.Finder:addtostlist:abc".
							pocURL.setURI(new URI("nm:oid:ibm.portal.People.Finder:" + uri.toString()));
							// A protected URL makes the portal ask the user to log in before
							// showing the target page.
							pocURL.setProtected(true);

							StringWriter w = new StringWriter();
							// writeDispose writes the URL text and releases the POC URL, so pocURL
							// must not be used after this line.
							pocURL.writeDispose(w);
							_logger.traceExit("AddToStListResolutionService.resolve pocURL", w.toString());
							URI redirectURI = RedirectURI.newInstance(w.toString());

							// The delegate's return value is ignored; the redirect takes effect
							// through res.
							_delegate.resolve(res, redirectURI, command, params, acceptedBindings, ctx);
						}
					} catch (NamingException e) {
						if (this._logger.isErrorEnabled()){
								this._logger.error("err.poc.resolver_0", "Other", null, e);
						}
					}
				}
			}
			return requiresAuth;

		} catch (URISyntaxException e) {
			if (_logger.isLogging(111))
				_logger.text(111, "AddToStListResolutionService.resolve", "cought URISyntaxException ", e);
			// URISyntaxException can come from building the URI or the redirect URI, and
			// IOException from writeDispose; each is wrapped in the matching resolver exception.
			throw new ResolutionURIException(e);
		} catch (IOException e) {
			if (_logger.isLogging(111))
				_logger.text(111, "AddToStListResolutionService.resolve", "cought IOException ", e);
			throw new ResolutionIOException(e);
		}
	}

}
