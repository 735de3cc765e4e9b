/*
 * Gives static access to the portal user-management home, looked up through JNDI, plus helpers
 * that format stack traces and read user attributes. The home is fetched lazily. The request-free
 * getters check initDone and the request-based ones check initDoneForContext. Each flag is set by
 * its own init method after a successful lookup, and both methods store into the same static ctx
 * and pumaHome fields. getAttributes reads a map of attributes for a user through the inherited
 * profile, and getAttribute reduces one entry of that map to a single string.
 */
package com.ibm.wkplc.people.common;

import com.ibm.portal.um.PumaController;
import com.ibm.portal.um.PumaHome;
import com.ibm.portal.um.PumaLocator;
import com.ibm.portal.um.PumaProfile;
import com.ibm.portal.um.User;
import com.ibm.wps.puma.util.PumaHelper;

import java.util.List;
import java.util.Map;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.servlet.ServletRequest;

public class PumaHandler extends PumaHelper {

	private static Context ctx = null;
	private static PumaHome pumaHome = null;
	/**
	 * Each flag is set only after its lookup succeeds, so a failed lookup leaves it false and the
	 * lookup is tried again on the next call.
	 */
	private static volatile boolean initDone = false;
	private static volatile boolean initDoneForContext = false;

	private static void init() throws Exception {
		try {
			ctx = new InitialContext();
			pumaHome = (PumaHome) ctx.lookup("portal:service/usermanagement/Puma");
			initDone = true;
		} catch (NamingException ne) {
			// The stack trace is printed and the NamingException rethrown, so the getter that
			// called init fails and never returns a null home.
			ne.printStackTrace();
			throw ne;
		}
	}

	/**
	 * The request is not read; this does the same lookup as init() but sets only
	 * initDoneForContext.
	 */
	private static void init(ServletRequest request) throws Exception {
		try {
			ctx = new InitialContext();
			pumaHome = (PumaHome) ctx.lookup("portal:service/usermanagement/Puma");
			initDoneForContext = true;
		} catch (NamingException ne) {
			ne.printStackTrace();
			throw ne;
		}
	}

	public static PumaHome getPumaHome() throws Exception {
		if (!initDone)
			init();
		return pumaHome;
	}

	public static PumaProfile getPumaProfileForContext(ServletRequest res) throws Exception {
		if (!initDoneForContext)
			init(res);
		pumaHome.getProfile(res);
		return getPumaHome().getProfile(res);
	}

	public static PumaLocator getPumaLocatorForContext(ServletRequest res) throws Exception {
		if (!initDoneForContext)
			init(res);
		return pumaHome.getLocator(res);
	}

	public static PumaController getPumaControllerForContext(ServletRequest res) throws Exception {
		if (!initDoneForContext)
			init(res);
		return pumaHome.getController(res);
	}

	public static User getCurrentUser() throws Exception {
		if (!initDone)
			init();
		// Only the home is initialised here; the profile comes from the inherited getPumaProfile,
		// not from pumaHome.
		return getPumaProfile().getCurrentUser();
	}

	public static User getCurrentUserUsingContext(ServletRequest res) throws Exception {
		if (!initDoneForContext)
			init(res);
		return getPumaProfileForContext(res).getCurrentUser();
	}

	public static String getStackTraceElement(Exception e) {
		return e.getMessage() + getStackTraceElement(e.getStackTrace());
	}

	public static String getStackTraceElement(Exception e, StackTraceElement[] elements) {
		return e.getMessage() + getStackTraceElement(elements);
	}

	/**
	 * Formats at most the first three frames, each as class:method:line:file, joined by newlines.
	 * A five-frame array gives three lines, and a null or empty array gives an empty string.
	 */
	public static String getStackTraceElement(StackTraceElement[] elements) {
		StringBuffer returnBuf = new StringBuffer();
		if ((elements != null) && (elements.length != 0)) {
			for (int i = 0; (i < elements.length) && (i < 3); i++) {
				if (i > 0)
					returnBuf.append("\n");
				returnBuf.append(elements[i].getClassName() + ":");
				returnBuf.append(elements[i].getMethodName() + ":");
				returnBuf.append(elements[i].getLineNumber());
				returnBuf.append(":" + elements[i].getFileName());
			}
			return returnBuf.toString();
		}
		return returnBuf.toString();
	}

	public static Map getAttributes(User target, List attributes) {
		Map returnMap = null;
		try {
			returnMap = getPumaProfile().getAttributes(target, attributes);
		} catch (Exception ex) {
			// On failure the error is printed and null is returned, so callers must handle a null
			// map.
			System.out.println(ex.getMessage() + ":" + getStackTraceElement(ex.getStackTrace()));
		}

		return returnMap;
	}

	/**
	 * A missing key gives null. A List gives its first element cast to String, or null when the
	 * list is empty. A String is returned as is, and any other object gives its toString. For
	 * example, ["a","b"] gives "a". The map itself must not be null.
	 */
	public static String getAttribute(Map map, String attribName) {
		String attribValue = null;
		Object value = map.get(attribName);
		if (value == null)
			return null;

		if (value instanceof List) {
			List valueList = (List) value;

			if ((valueList != null) && (valueList.size() > 0)) {
				attribValue = (String) valueList.get(0);
			}
		} else if (value instanceof String)
			attribValue = (String) value;
		else
			attribValue = value.toString();

		return attribValue;
	}
}
