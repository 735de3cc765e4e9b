package com.lotus.cs.services;

import com.lotus.cs.CSEnvironment;

/**
 * Stand-in for a viewer's messaging credentials: anonymous when nobody is signed in.
 */
public class ServiceCredentials {

	private final CSEnvironment _environment;
	private final boolean _anonymous;

	public ServiceCredentials(CSEnvironment environment, boolean anonymous) {
		_environment = environment;
		_anonymous = anonymous;
	}

	public CSEnvironment getUserEnvironment() {
		return _environment;
	}

	public boolean isAnonymous() {
		return _anonymous;
	}
}
