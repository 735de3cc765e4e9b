package com.ibm.portal.resolver.service;

import com.ibm.content.operations.registry.api.Context;
import com.ibm.portal.resolver.Binding;
import com.ibm.portal.resolver.ResolutionService;
import com.ibm.portal.resolver.Resolved;

import java.net.URI;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the portal's content resolution service home, found under
 * portal:service/resolver/CorPocServiceHome. Its own resolver takes the portlet URIs ("pm:") of
 * the portal and records on the Resolved the URI it was handed.
 */
public class CorPocServiceHome {

	private static final ResolutionService PORTAL_RESOLVER = new ResolutionService() {
		public boolean resolve(Resolved res, URI uri, String command, Map<String, String[]> params, Set<Binding> acceptedBindings, Context ctx) {
			res.setURI(uri);
			return "pm".equals(uri.getScheme());
		}
	};

	public ResolutionService getResolutionService() {
		return PORTAL_RESOLVER;
	}

	public CorPocService getCorPocService(Context ctx) {
		return new CorPocService();
	}
}
