package com.ibm.portal.resolver;

import com.ibm.portal.state.StateHolderController;

import java.net.URI;

/**
 * Stand-in for the outcome of one resolution: the navigational state it selects, the URI the
 * portal's own resolver was handed and the target of a redirect.
 */
public class Resolved {

	private final StateHolderController _state = new StateHolderController();
	private URI _uri;
	private String _redirect;

	public StateHolderController getStateHolderController() {
		return _state;
	}

	public URI getURI() {
		return _uri;
	}

	public void setURI(URI uri) {
		_uri = uri;
	}

	public String getRedirect() {
		return _redirect;
	}

	public void setRedirect(String redirect) {
		_redirect = redirect;
	}
}
