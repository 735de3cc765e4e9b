/*
 * Loads the settings first without a page context and then renders a person page. The page must
 * still show the chat item and the business card. A settings object built from its own map derives
 * its card configuration from that map alone, and the shared WMM attribute set must hold no name
 * twice.
 */
package com.ibm.workplace.people.portal.workspace;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.wkplc.people.Pages;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import javax.servlet.jsp.PageContext;

import org.junit.jupiter.api.Test;

/** Runs in its own JVM: the settings load once for the JVM, and this case is about that first load. */
class PersonTagPeopleSettingsTest {

	@Test
	void aLoadWithoutARequestIsCompletedAndAMapOfItsOwnStaysApart() throws Exception {
		// Built only for its side effect: the first load of the shared settings, with no request.
		new PersonTagPeopleSettings((PageContext) null);
		HashMap<String, Object> own = new HashMap<>(Map.of("people.persontag.business.card.attributes", "cn"));
		// The card configuration is derived from the map's card attributes, here the single name
		// "cn".
		assertEquals(List.of("cn"), new PersonTagPeopleSettings(own).getProperty("people.persontag.business.card.configuration"));
		String menu = Pages.get("/person.jsp?value=jdoe&type=WMMID&menu=true");
		assertTrue(menu.contains("menuItem.setVariables(\"Chat\","), menu);
		assertTrue(menu.contains("var cardData = [\"Engineer\",\"2B-101\",\"+1 555 0101\"];"), menu);
		List<?> attributes = (List<?>) new PersonTagPeopleSettings((PageContext) null).getProperty("people.persontag.wmm.attribute.set");
		// A set of the attributes is as large as the list only if no attribute appears twice.
		assertEquals(new HashSet<>(attributes).size(), attributes.size(), attributes.toString());
	}
}
