package org.apache.jetspeed.portlet;

import java.util.Properties;

import standin.Config;

/**
 * Stand-in for a portlet application's settings: the stand-in portal's messaging settings,
 * config/CSEnvironment.properties.
 */
public class PortletApplicationSettings {

	private final Properties _attributes = Config.load("config/CSEnvironment.properties");

	public Object getAttribute(String name) {
		return _attributes.getProperty(name);
	}
}
