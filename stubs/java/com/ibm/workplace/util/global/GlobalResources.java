package com.ibm.workplace.util.global;

import java.util.Properties;

import standin.Config;

/**
 * Stand-in for the portal's global settings, read from config/GlobalResources.properties.
 */
public class GlobalResources {

	private static final Properties SETTINGS = Config.load("config/GlobalResources.properties");

	public static String getProperty(String key) {
		return SETTINGS.getProperty(key);
	}
}
