package com.ibm.portal.resolver.helper;

import com.ibm.content.operations.registry.api.Context;
import com.ibm.portal.resolver.Binding;
import com.ibm.portal.resolver.ResolutionService;
import com.ibm.portal.resolver.Resolved;

import java.net.URI;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the portal's resolver of redirect URIs: records the redirect target on the
 * Resolved. Any other URI it does not take.
 */
public class CORResolutionService implements ResolutionService {

	public static final ResolutionService SINGLETON = new CORResolutionService();

	public boolean resolve(Resolved res, URI uri, String command, Map<String, String[]> params, Set<Binding> acceptedBindings, Context ctx) {
		if (!"redirect".equals(uri.getScheme()))
			return false;
		res.setRedirect(uri.getRawSchemeSpecificPart());
		return true;
	}
}
