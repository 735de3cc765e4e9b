/*
 * Tests the click-to-action menu generator through c2a.jsp, whose output is the menu list, then
 * the generated functions, then a portlet URL, separated by '|'. The broker=on parameter enables
 * the property broker, and uid picks the person. The direct tests cover the function fixup and an
 * empty generator.
 */
package com.ibm.wkplc.people.portal.workspace;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.wkplc.people.Pages;
import com.ibm.wps.pb.service.PropertyBrokerService;

import org.apache.jetspeed.portlet.PortletConfig;
import org.apache.jetspeed.portlet.PortletSettings;
import org.junit.jupiter.api.Test;

class C2AMenuGeneratorTest {

	@Test
	void listsTheWiredActionsForThePrimaryEmail() throws Exception {
		String page = Pages.get("/c2a.jsp?broker=on&uid=jdoe").trim();
		// Both items call invokeAction with the e-mail URL-encoded (@ as %40); the back-references
		// require the function list to declare the same numbered forms, in the same order.
		assertTrue(page.matches("\\[MenuItem: Send mail to AwarenessSensitive: false Has URI: javascript:invokeAction\\('c2aForm(\\d+)','jane.doe%40example.com'\\);, "
				+ "MenuItem: Show orders of AwarenessSensitive: false Has URI: javascript:invokeAction\\('c2aForm(\\d+)','jane.doe%40example.com'\\);\\]"
				+ "\\|function func\\1\\(\\)\\{\\} function func\\2\\(\\)\\{\\} \\|.*"), page);
	}

	@Test
	void registersThePropertyOnceAndFindsItAgain() throws Exception {
		Pages.get("/c2a.jsp?broker=on&uid=jdoe");
		Pages.get("/c2a.jsp?broker=on&uid=jsmith");
		// Two pages for different users leave one property in the broker, so the second page finds
		// the registered property rather than adding another.
		PropertyBrokerService broker = (PropertyBrokerService) PortletConfig.SINGLETON.getContext().getService(PropertyBrokerService.class);
		assertEquals(1, broker.getAllProperties(null, PortletSettings.SINGLETON).length);
	}

	@Test
	void givesNoEntriesWithoutEmailOrBroker() throws Exception {
		// wchen has no e-mail, so the list and the function part are empty; without broker=on,
		// jdoe gets none either.
		assertTrue(Pages.get("/c2a.jsp?broker=on&uid=wchen").trim().startsWith("[]||"));
		assertTrue(Pages.get("/c2a.jsp?uid=jdoe").trim().startsWith("[]||"));
	}

	@Test
	void keepsOnlyNumberedFunctions() {
		// Only names of the form func plus digits are kept (funcName is not), each written as an
		// empty function followed by a space, in the order found.
		assertEquals("function func12(){} function func3(){} ",
				new C2AMenuGenerator(null).fixupJavaScript("show(func12('a'),funcName('b'),func3('c'));"));
		assertEquals("", new C2AMenuGenerator(null).getJavaScriptString());
	}

	@Test
	void writesJsr168PortletUrls() throws Exception {
		// The card URL names the portlet path and carries mode=2, the uid and view=card.
		assertTrue(Pages.get("/c2a.jsp?uid=jdoe").trim().endsWith("|/portlet/PeopleFinder/PersonRecord?mode=2&uid=jdoe&view=card"));
	}
}
