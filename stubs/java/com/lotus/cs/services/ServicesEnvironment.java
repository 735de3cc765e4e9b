package com.lotus.cs.services;

import com.lotus.cs.CSEnvironment;

import javax.servlet.http.HttpServletRequest;

/**
 * Stand-in for the messaging services' view of a viewer's environment.
 */
public class ServicesEnvironment extends CSEnvironment {

	private ServicesEnvironment(HttpServletRequest request) {
		super(request);
	}

	public static ServicesEnvironment getEnvironment(HttpServletRequest request) {
		return new ServicesEnvironment(request);
	}
}
