package com.lotus.cs;

import com.lotus.cs.services.ServiceCredentials;

import javax.servlet.http.HttpServletRequest;

import standin.SignIn;

/**
 * Stand-in for the messaging environment of one viewer: who the request's viewer is, and the
 * credentials the messaging services are asked with.
 */
public class CSEnvironment {

	private final String _uid;

	protected CSEnvironment(HttpServletRequest request) {
		_uid = SignIn.uid(request);
	}

	public static CSEnvironment getEnvironment(HttpServletRequest request) {
		return new CSEnvironment(request);
	}

	public ServiceCredentials getCredentials(HttpServletRequest request) {
		return getCredentials();
	}

	public ServiceCredentials getCredentials() {
		return new ServiceCredentials(this, _uid == null);
	}
}
