/*
 * Tests PumaHandler's static helpers against the directory that the test portal serves. It covers
 * finding the signed-in user of a request, reading an attribute's first value, and mapping a user
 * to its identifier and back. It also covers formatting stack frames. Each request is a dynamic
 * proxy, so a test chooses who is signed in through the "user" parameter alone.
 */
package com.ibm.wkplc.people.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.ibm.portal.um.User;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletRequest;

import org.junit.jupiter.api.Test;

class PumaHandlerTest {

	/**
	 * getParameter("user") answers uid, and every other call answers null, so a null uid stands
	 * for an anonymous request.
	 */
	private static ServletRequest signedIn(String uid) {
		return (ServletRequest) Proxy.newProxyInstance(PumaHandlerTest.class.getClassLoader(), new Class<?>[] {ServletRequest.class},
				(proxy, method, args) -> method.getName().equals("getParameter") && "user".equals(args[0]) ? uid : null);
	}

	@Test
	void readsTheDirectoryForTheRequest() throws Exception {
		User jane = PumaHandler.getCurrentUserUsingContext(signedIn("jdoe"));
		assertEquals("Jane Doe", PumaHandler.getAttribute(PumaHandler.getAttributes(jane, List.of("displayName")), "displayName"));
		assertEquals("cn=Jane Doe,o=Example", PumaHandler.getPumaProfileForContext(signedIn("jdoe")).getIdentifier(jane));
		// The locator comes from an anonymous request, yet it still finds Jane by her identifier,
		// so the lookup does not depend on a signed-in user.
		assertEquals(jane, PumaHandler.getPumaLocatorForContext(signedIn(null)).findUserByIdentifier("cn=Jane Doe,o=Example"));
		assertNull(PumaHandler.getCurrentUserUsingContext(signedIn(null)));
	}

	@Test
	void readsTheFirstValueOfAnAttribute() {
		// A list gives its first element, and a non-list value is turned into text (7 becomes
		// "7"); an empty list or a missing key gives null.
		assertEquals("a", PumaHandler.getAttribute(Map.of("n", List.of("a", "b")), "n"));
		assertEquals("7", PumaHandler.getAttribute(Map.of("n", 7), "n"));
		assertNull(PumaHandler.getAttribute(Map.of("n", List.of()), "n"));
		assertNull(PumaHandler.getAttribute(Map.of(), "n"));
	}

	@Test
	void formatsAtMostThreeFrames() {
		StackTraceElement frame = new StackTraceElement("a.B", "run", "B.java", 42);
		// Four identical frames give only three lines, each written as class:method:line:file and
		// joined by newlines.
		assertEquals("a.B:run:42:B.java\na.B:run:42:B.java\na.B:run:42:B.java",
				PumaHandler.getStackTraceElement(new StackTraceElement[] {frame, frame, frame, frame}));
		assertEquals("", PumaHandler.getStackTraceElement((StackTraceElement[]) null));
	}
}
