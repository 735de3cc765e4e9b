package com.ibm.wps.logging;

import com.ibm.wps.util.MessageCode;

import java.util.Arrays;
import java.util.logging.Level;

/**
 * Stand-in for the portal's logger. Writes through java.util.logging; the portal's levels map as
 * 100 error to SEVERE, 102 debug to FINE, 111 trace to FINER and 112 entry/exit trace to FINEST.
 */
public class Logger {

	private final java.util.logging.Logger _jul;

	Logger(java.util.logging.Logger jul) {
		_jul = jul;
	}

	private static Level level(int severity) {
		switch (severity) {
		case 100: return Level.SEVERE;
		case 102: return Level.FINE;
		case 111: return Level.FINER;
		default: return Level.FINEST;
		}
	}

	private void log(int severity, String className, String method, Object value, Throwable cause) {
		if (isLogging(severity)) {
			String text = value instanceof Object[] ? Arrays.deepToString((Object[]) value) : String.valueOf(value);
			_jul.logp(level(severity), className, method, text, cause);
		}
	}

	public boolean isLogging(int severity) {
		return _jul.isLoggable(level(severity));
	}

	public void entry(int severity, String method) {
		log(severity, _jul.getName(), method, "ENTRY", null);
	}

	public void entry(int severity, String method, Object value) {
		log(severity, _jul.getName(), method, value, null);
	}

	public void entry(int severity, String className, String method, Object value) {
		log(severity, className, method, value, null);
	}

	public void exit(int severity, String method) {
		log(severity, _jul.getName(), method, "RETURN", null);
	}

	public void exit(int severity, String method, Object value) {
		log(severity, _jul.getName(), method, value, null);
	}

	public void text(int severity, String method, String text) {
		log(severity, _jul.getName(), method, text, null);
	}

	public void text(int severity, String className, String method, Object[] arguments) {
		log(severity, className, method, arguments, null);
	}

	public void text(int severity, String className, String method, Throwable cause) {
		log(severity, className, method, "", cause);
	}

	public void text(int severity, String className, String method, Object[] arguments, Throwable cause) {
		log(severity, className, method, arguments, cause);
	}

	public void message(int severity, String method, MessageCode code, Object[] arguments, Throwable cause) {
		log(severity, _jul.getName(), method, code + " " + Arrays.deepToString(arguments), cause);
	}

	public void stackTrace(int severity, String method, String text) {
		log(severity, _jul.getName(), method, text, null);
	}
}
