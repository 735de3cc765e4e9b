package com.ibm.wkplc.people.portal.poc;

import com.ibm.portal.resolver.helper.cor.SingleContentLocationFactory;

public class AddToStListContentLocationFactory extends
		SingleContentLocationFactory {
	/** Cor resolvers come with their names configured statically. */
	public AddToStListContentLocationFactory() {
		// The location is built once per factory instance from fixed names, not configuration.
		super("addtostlist", new AddToStListContentLocation(
				"addtostlist.resolver", "addtostlist.cor.type"));
	}
}
