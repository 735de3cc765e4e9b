package com.ibm.wps.logging;

/**
 * Stand-in for the portal's log manager: hands out loggers that write through java.util.logging.
 */
public class LogManager {

	private static final LogManager INSTANCE = new LogManager();

	public static LogManager getLogManager() {
		return INSTANCE;
	}

	public Logger getLogger(Class theClass) {
		return new Logger(java.util.logging.Logger.getLogger(theClass.getName()));
	}
}
