package com.ibm.portal.resolver.service;

import com.ibm.portal.resolver.PocURLFactory;

/**
 * Stand-in for the portal's content resolution service of one resolution.
 */
public class CorPocService {

	private final PocURLFactory _urls = new PocURLFactory();

	public PocURLFactory getURLFactory() {
		return _urls;
	}
}
