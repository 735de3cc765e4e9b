package com.ibm.wkplc.people.portal.taglib;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.wkplc.people.Pages;

import org.junit.jupiter.api.Test;

class PersonTagTest {

	private static String link(String query) throws Exception {
		return Pages.get("/person.jsp?" + query);
	}

	private static int count(String text, String part) {
		return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
	}

	@Test
	void writesTheAwarenessLinkForEachValueType() throws Exception {
		assertTrue(link("value=jane.doe@example.com&type=EMAIL").contains(
				"awarenessController.writeOutLink(\"jane.doe@example.com\",\"EMAIL\",\"Jane Doe\",\"Jane Doe/Example\",false,true));"));
		assertTrue(link("value=John Smith&type=CN").contains("\"CN\",\"John Smith\",\"John Smith/Sales/Example\",false,true));"));
		assertTrue(link("value=cn=Ana Lopez,o=Example,c=US&type=LDAPDN").contains("\"LDAPDN\",\"Ana Lopez\",\"Ana Lopez\",false,true));"));
		assertTrue(link("value=cn=John Smith,ou=Sales,o=Example&type=MEMBERDN").contains("\"MEMBERDN\",\"John Smith\",\"John Smith/Sales/Example\""));
		String byUid = link("value=wchen&type=WMMID");
		assertTrue(byUid.contains("\"WMMID\",\"Wei Chen\",\"Wei Chen\",false,true));"));
		assertTrue(byUid.contains("awarenessController.updatePersonLink(\"Wei Chen\");"));
	}

	@Test
	void takesTheNameFromTheBody() throws Exception {
		assertTrue(link("body=Jane Doe/Example").contains(
				"writeOutLink(\"CN=Jane Doe,O=Example\",\"LDAPDN\",\"Jane Doe/Example\",\"Jane Doe/Example\","));
		assertTrue(link("body=CN=John Smith/OU=Sales/O=Example").contains(
				"writeOutLink(\"CN=John Smith,OU=Sales,O=Example\",\"LDAPDN\",\"CN=John Smith/OU=Sales/O=Example\",\"John Smith/Sales/Example\","));
		assertTrue(link("body=Ana Lopez").contains("writeOutLink(\"Ana Lopez\",\"CN\",\"Ana Lopez\",\"Ana Lopez\","));
	}

	@Test
	void fallsBackToAUserBuiltFromWhatTheTagWasGiven() throws Exception {
		assertTrue(link("value=pat@example.org&type=EMAIL&displayName=Pat \"P\" Nobody").contains(
				"writeOutLink(\"pat@example.org\",\"EMAIL\",\"Pat \\\"P\\\" Nobody\",\"Pat \\\"P\\\" Nobody\","));
		assertTrue(link("value=sam@example.org&type=EMAIL").contains("\"EMAIL\",\"sam@example.org\",\"sam@example.org\","));
		// A WMMID with no display name gives no user at all, and nothing is written.
		assertFalse(link("value=nobody&type=WMMID").contains("writeOutLink"));
	}

	@Test
	void keepsTheDisplayNameOverABlankBody() throws Exception {
		assertTrue(link("value=CN=Jane Doe/O=Example&displayName=Janey&body= ").contains(
				"writeOutLink(\"CN=Jane Doe,O=Example\",\"LDAPDN\",\"Janey\",\"Jane Doe/Example\","));
	}

	@Test
	void handsTheContextPairsToTheLink() throws Exception {
		String page = link("value=jdoe&type=WMMID&context=portlet,people;page,home");
		assertTrue(page.contains("contextArray[\"portlet\"] = \"people\";\ncontextArray[\"page\"] = \"home\";"));
		assertTrue(page.contains("false,contextArray,true));"));
	}

	@Test
	void writesTheMenuListAndTheBusinessCard() throws Exception {
		String menu = link("value=jdoe&type=WMMID&menu=true").trim();
		assertTrue(menu.startsWith("var menuList = new Array(); var menuItem = new MenuItem(); menuItem.setVariables(\"Chat\","), menu);
		assertTrue(menu.endsWith("var cardData = [\"Engineer\",\"2B-101\",\"+1 555 0101\"];"), menu);
		// The card follows the configured order; a missing attribute keeps its place, empty.
		assertTrue(link("value=jsmith&type=WMMID&menu=true").contains("var cardData = [\"Account Manager\",\"\",\"+1 555 0102\"]; "));
	}

	@Test
	void offersTheClassicChatItem() throws Exception {
		assertTrue(link("value=jdoe&type=WMMID&menu=true").contains(
				"menuItem.setVariables(\"Chat\",\"javascript:handleChatPersonMenuItem(\\\"Jane Doe\\\\u002fExample\\\");\",true);"));
	}

	@Test
	void offersAddToContactsToSignedInViewersOnly() throws Exception {
		assertFalse(link("value=jdoe&type=WMMID&menu=true").contains("Add to Contact List"));
		assertTrue(link("value=jdoe&type=WMMID&menu=true&user=jsmith").contains(
				"menuItem.setVariables(\"Add to Contact List\",\"javascript:portalShowAddToContactsUI(\\\"Jane Doe\\\\u002fExample\\\");\",false);"));
	}

	@Test
	void includesTheSkinWithTheMember() throws Exception {
		assertEquals("skin:Kim Park", link("value=kim@example.org&type=EMAIL&displayName=Kim Park&skin=/skin.jsp").trim());
		// Another viewer's skin is shown while this one is included.
		assertEquals("skin:Kim Park", link("value=kim@example.org&type=EMAIL&displayName=Kim Park&skin=/skin.jsp&meanwhile=wchen").trim());
	}

	@Test
	void writesTheSettingsOncePerPage() throws Exception {
		String page = Pages.get("/twice.jsp");
		assertEquals(2, count(page, "writeOutLink("));
		assertEquals(1, count(page, "awarenessController.setMessages('Available','Away','Do not disturb','Online status unavailable','Offline','Click for options');"));
		assertEquals(1, count(page, "setDefaultDynamicPersonTagUrl(\"/persontag\");"));
	}

	@Test
	void initializesTheConstantsInsideTheScriptBlock() throws Exception {
		String page = Pages.get("/twice.jsp?init=true");
		assertTrue(page.contains("<script>awarenessController.setMessages("), page);
		assertEquals(1, count(page, "awarenessController.setMessages("));
		assertEquals(1, count(page, "awarenessController.setAwarenessVersion('classic');"));
		assertFalse(page.contains("setDefaultDynamicPersonTagUrl"));
	}

	@Test
	void aPooledHandlerKeepsNothingFromItsLastUse() throws Exception {
		String page = Pages.get("/reuse.jsp");
		assertEquals(1, count(page, "awarenessController.setMessages("), page);
		assertEquals(4, count(page, "writeOutLink("), page);
		assertTrue(page.contains("writeOutLink(\"Ana Lopez\",\"CN\",\"Ana Lopez\",\"Ana Lopez\","), page);
		assertEquals(2, count(page, "writeOutLink(\"Ana Lopez\",\"CN\","), page);
	}
}
