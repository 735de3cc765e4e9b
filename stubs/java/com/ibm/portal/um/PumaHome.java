package com.ibm.portal.um;

import javax.servlet.ServletRequest;

/**
 * Stand-in for the portal's directory service, found under portal:service/usermanagement/Puma.
 */
public class PumaHome {

	private final PumaLocator _locator = new PumaLocator();
	private final PumaController _controller = new PumaController();

	/** For the request being served. */
	public PumaProfile getProfile() {
		return new PumaProfile(null);
	}

	public PumaProfile getProfile(ServletRequest request) {
		return new PumaProfile(request);
	}

	public PumaLocator getLocator() {
		return _locator;
	}

	/**
	 * Ignores the request, unlike the portal, which binds the locator to it.
	 */
	public PumaLocator getLocator(ServletRequest request) {
		return _locator;
	}

	public PumaController getController() {
		return _controller;
	}

	public PumaController getController(ServletRequest request) {
		return _controller;
	}
}
