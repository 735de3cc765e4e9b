package com.ibm.portal.resolver;

import com.ibm.content.operations.registry.api.Context;
import com.ibm.portal.resolver.exceptions.ResolutionException;
import com.ibm.portal.state.exceptions.StateException;

import java.net.URI;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the portal's URI resolution plug-in point.
 */
public interface ResolutionService {

	/** Returns whether the URI was resolved. */
	public boolean resolve(Resolved res, URI uri, String command, Map<String, String[]> params, Set<Binding> acceptedBindings, Context ctx)
			throws ResolutionException, StateException;
}
