package com.ibm.workplace.wpadapter;

/**
 * Stand-in for the selector of the portal API adapter: the stand-in portal has one adapter.
 */
public class WpApiAdapterSelector {

	private static final WpApiAdapter ADAPTER = new WpApiAdapter();

	public static Object get() {
		return ADAPTER;
	}
}
