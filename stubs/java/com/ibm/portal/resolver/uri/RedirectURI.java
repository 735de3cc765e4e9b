package com.ibm.portal.resolver.uri;

import java.net.URI;
import java.net.URISyntaxException;

/**
 * Stand-in for the portal's redirect URIs: "redirect:URL", carrying the redirect target.
 */
public class RedirectURI {

	public static URI newInstance(String url) throws URISyntaxException {
		return new URI("redirect:" + new URI(url));
	}
}
