package com.ibm.wps.services.puma;

import java.util.Properties;

/**
 * Stand-in for the portal's directory configuration: the stand-in portal sets no property, so its
 * callers use their defaults.
 */
public class Puma {

	private static final Properties PROPERTIES = new Properties();

	public static Properties getProperties() {
		return PROPERTIES;
	}
}
