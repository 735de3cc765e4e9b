package com.ibm.wkplc.people.portal.poc;

import com.ibm.portal.resolver.helper.cor.DefaultContentLocation;

/**
 * Adds nothing to DefaultContentLocation; PeopleFinderContentLocationFactory builds its location from
 * this class.
 */
public class PeopleFinderContentLocation extends DefaultContentLocation {
	/**
	 * Creates a content location for the given resolver name and type.
	 * 
	 * @param resolver_name
	 *            the resolver name
	 * @param resolver_type
	 *            the resolver type
	 */
	protected PeopleFinderContentLocation(final String resolver_name,
			final String resolver_type) {
		super(resolver_name, resolver_type);
	}

}
