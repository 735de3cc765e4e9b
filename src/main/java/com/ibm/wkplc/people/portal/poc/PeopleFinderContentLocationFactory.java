package com.ibm.wkplc.people.portal.poc;

import com.ibm.portal.resolver.helper.cor.SingleContentLocationFactory;

public class PeopleFinderContentLocationFactory extends
		SingleContentLocationFactory {
	/** Cor resolvers come with their names configured statically. */
	public PeopleFinderContentLocationFactory() {
		// The location is built once per factory instance from fixed names, not configuration.
		super("personrecord", new PeopleFinderContentLocation(
				"personrecord.resolver", "personrecord.cor.type"));
	}
}
