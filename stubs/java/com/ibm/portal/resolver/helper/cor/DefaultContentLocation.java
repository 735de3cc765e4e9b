package com.ibm.portal.resolver.helper.cor;

/**
 * Stand-in for a content location: names the resolver, and its type, that resolves its URIs.
 */
public class DefaultContentLocation {

	private final String _resolverName;
	private final String _resolverType;

	public DefaultContentLocation(String resolverName, String resolverType) {
		_resolverName = resolverName;
		_resolverType = resolverType;
	}

	public String getResolverName() {
		return _resolverName;
	}

	public String getResolverType() {
		return _resolverType;
	}
}
