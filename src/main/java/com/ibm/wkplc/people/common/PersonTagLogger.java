package com.ibm.wkplc.people.common;

import com.ibm.wps.logging.LogManager;
import com.ibm.wps.logging.Logger;
import com.ibm.wps.util.MessageCode;

/**
 * Wraps one portal Logger bound to the class given at construction. Most methods log at the level
 * stored in the constructor, not at the severity the caller passes.
 */
public class PersonTagLogger {

	public Logger _logger = null;
	private Class classToBeLogged = null;

	public Logger getLogger() {
		return _logger;
	}

	private int traceLevel = 0;

	/**
	 * classToBeLogged must be non-null, because the String-only overloads call getName on it.
	 */
	public PersonTagLogger(Class classToBeLogged) {
		this.classToBeLogged = classToBeLogged;

		_logger = LogManager.getLogManager().getLogger(classToBeLogged);
		traceLevel = 112;
	}

	public boolean isTraceEntryExitEnabled() {
		return _logger.isLogging(traceLevel);
	}

	public void traceEntry(Class theClass, String name, Object[] arguments) {
		_logger.entry(traceLevel, theClass.getName() + name, arguments);
	}

	public void traceEntry(Class theClass, String name, Object theValue) {
		_logger.entry(traceLevel, theClass.getName(), name, theValue);
	}

	public void traceExit(Class theClass, String name) {
		_logger.exit(traceLevel, theClass.getName(), name);
	}

	public void traceEntry(Class theClass, String name) {
		_logger.entry(traceLevel, theClass.getName(), name);
	}

	public void traceExit(Class theClass, String name, Object theValue) {
		_logger.exit(traceLevel, theClass.getName() + name, theValue);
	}

	public void traceExit(Class theClass, String name, boolean theValue) {
		_logger.exit(traceLevel, theClass.getName() + name, theValue);
	}

	public void traceExit(Class theClass, String name, int theValue) {
		_logger.exit(traceLevel, theClass.getName() + name, theValue);
	}


	public void traceEntry(String name, Object[] arguments) {
		_logger.entry(traceLevel, classToBeLogged.getName() + name, arguments);
	}

	public void traceEntry(String name, Object theValue) {
		_logger.entry(traceLevel, classToBeLogged.getName() + name, theValue);
	}

	public void traceExit(String name) {
		_logger.exit(traceLevel, classToBeLogged.getName(), name);
	}

	public void traceEntry(String name) {
		_logger.entry(traceLevel, classToBeLogged.getName(), name);
	}

	public void traceExit(String name, Object theValue) {
		_logger.exit(traceLevel, classToBeLogged.getName() + name, theValue);
	}

	/**
	 * Only an Object[] or a Throwable payload is logged, and null or any other type writes
	 * nothing. className and message are joined with no separator.
	 */
	public void text(int severity, String className, String message, Object obj) {
		if (obj instanceof Object[]) {
			_logger.text(traceLevel, classToBeLogged.getName(), className + message, (Object[]) obj);
		}
		if (obj instanceof Throwable) {
			_logger.text(traceLevel, classToBeLogged.getName(), className + message, (Throwable) obj);
		}
	}

	/**
	 * The dispatch is the same as above, so a null or other-typed obj writes nothing.
	 */
	public void text(int severity, String key, Object obj) {
		if (obj instanceof Object[]) {
			_logger.text(traceLevel, classToBeLogged.getName(), key, (Object[]) obj);
		}
		if (obj instanceof Throwable) {
			_logger.text(traceLevel, classToBeLogged.getName(), key, (Throwable) obj);
		}
	}

	public void text(int severity, String key, Object arguments[], Throwable cause) {
		_logger.text(traceLevel, classToBeLogged.getName(), key, arguments, cause);
	}

	public void message(int severity, String className, MessageCode msgcode, Object[] arguments, Throwable cause) {
		_logger.message(traceLevel, classToBeLogged.getName() + className, msgcode, arguments, cause);
	}

	/**
	 * The answer is for the stored level, whatever theSeverity is.
	 */
	public boolean isLogging(int theSeverity) {
		return _logger.isLogging(traceLevel);
	}

	public void exit(int theSeverity, String className, Object theValue) {
		_logger.exit(traceLevel, classToBeLogged.getName() + className, theValue);
	}

	/**
	 * Only e.getMessage() is logged, not the frames, and e must be non-null.
	 */
	public void stackTrace(int severity, String className, Exception e) {
		_logger.stackTrace(traceLevel, classToBeLogged.getName() + className, e.getMessage());
	}

	/**
	 * Tests if the logger has been activated for Debug tracing.
	 * 
	 * @return <code>true</code> if the log manager has been activated for <em>"Debug"</em> tracing
	 */
	public boolean isTraceDebugEnabled() {
		return _logger.isLogging(102);
	}

	/**
	 * Convenience method for debugging.
	 * 
	 * @param s
	 *            A <code>String</code> containing the debugging message
	 */
	public void traceDebug(String s) {

		_logger.text(102, classToBeLogged.getName(), s);
	}

	/**
	 * Tests if the logger has been activated for logging errors.
	 * 
	 * @return <code>true</code> if the log manager has been activated for <em>"Error"</em> messages
	 */
	public boolean isErrorEnabled() {
		return _logger.isLogging(100);
	}

	/**
	 * Logs an error message with the log manager.
	 */
	public void error(String key, String suffix) {
		// suffix goes in the method-name slot, and no arguments or cause are attached.
		_logger.text(100, key, suffix, null, null);

	}

	/**
	 * Logs an error message with the log manager together with the exception that caused it.
	 * 
	 * @param e
	 *            The exception that caused the error
	 */
	public void error(String className, String s1, Object s, Exception e) {
		_logger.text(100, className, s1, null, e);
	}

	/**
	 * Always returns null.
	 */
	public String getString(String method, String[] args) {

		return null;
	}

}
