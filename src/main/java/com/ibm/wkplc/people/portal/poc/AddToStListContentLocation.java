package com.ibm.wkplc.people.portal.poc;

import com.ibm.portal.resolver.helper.cor.DefaultContentLocation;

/**
 * Adds nothing to DefaultContentLocation, and the protected constructor limits creation to this
 * package and subclasses.
 */
public class AddToStListContentLocation extends DefaultContentLocation {
	/**
	 * Creates a content location for the given resolver name and type.
	 * 
	 * @param resolver_name
	 *            the resolver name
	 * @param resolver_type
	 *            the resolver type
	 */
	protected AddToStListContentLocation(final String resolver_name,
			final String resolver_type) {
		super(resolver_name, resolver_type);
	}

}
