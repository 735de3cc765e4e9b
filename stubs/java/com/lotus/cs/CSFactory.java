package com.lotus.cs;

import com.lotus.cs.services.ServiceCredentials;

import java.util.Properties;

import standin.Config;

/**
 * Stand-in for the messaging service factory. The messaging service is there when
 * CS_SERVER_SAMETIME.enabled is true in config/CSEnvironment.properties; its version and name
 * separator come from that file too. No other service is offered.
 */
public class CSFactory {

	private static final Properties SETTINGS = Config.load("config/CSEnvironment.properties");

	public static Object getService(ServiceCredentials credentials, String serviceName) {
		if (!SametimeService.class.getName().equals(serviceName)
				|| !Boolean.parseBoolean(SETTINGS.getProperty("CS_SERVER_SAMETIME.enabled")))
			return null;
		return new SametimeService(SETTINGS.getProperty("CS_SERVER_SAMETIME.version"),
				SETTINGS.getProperty("CS_SERVER_SAMETIME.nameSeparator"));
	}
}
