package com.lotus.cs;

import com.ibm.portal.um.PumaHome;
import com.ibm.portal.um.exceptions.PumaException;
import com.lotus.cs.services.ServiceCredentials;

import javax.servlet.http.HttpServletRequest;

/**
 * Stand-in for the messaging environment of one viewer: who the request's viewer is, and the
 * credentials the messaging services are asked with.
 */
public class CSEnvironment {

	private final boolean _anonymous;

	/** Anonymous unless the directory knows a user signed in on the request. */
	protected CSEnvironment(HttpServletRequest request) {
		boolean anonymous;
		try {
			anonymous = new PumaHome().getProfile(request).getCurrentUser() == null;
		} catch (PumaException e) {
			anonymous = true;
		}
		_anonymous = anonymous;
	}

	public static CSEnvironment getEnvironment(HttpServletRequest request) {
		return new CSEnvironment(request);
	}

	public ServiceCredentials getCredentials(HttpServletRequest request) {
		return getCredentials();
	}

	public ServiceCredentials getCredentials() {
		return new ServiceCredentials(this, _anonymous);
	}
}
