/*
 * Tests PersonTagUtil's static helpers: choosing the messaging name by the configured watch name
 * format, falling back to the directory's display name, and turning slash-abbreviated names into
 * canonical DNs. It also covers escaping text for JavaScript string literals. Users are looked up
 * in the directory through the PUMA locator.
 */
package com.ibm.wkplc.people.portal.workspace;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ibm.portal.um.User;
import com.ibm.wkplc.people.common.PumaHandler;
import com.ibm.workplace.people.workspace.PeopleSettings;

import java.util.Map;

import org.junit.jupiter.api.Test;

class PersonTagUtilTest {

	private static User byUid(String uid) throws Exception {
		// The first user whose uid matches, so the uid must exist in the directory.
		return (User) PumaHandler.getPumaLocator().findUsersByAttribute("uid", uid).get(0);
	}

	private static PeopleSettings settings(String watchNameFormat) {
		// A method reference to Map.get serves as the settings, so any unset key reads as null;
		// only the watch name format varies between calls.
		return Map.of("people.persontag.awareness.version", "classic", "people.persontag.sametime.version", "8.5",
				"people.persontag.sametime.name.sperator", "/", "people.persontag.sametime.watch.name.format", watchNameFormat)::get;
	}

	@Test
	void calculatesTheMessagingNameByTheWatchNameFormat() throws Exception {
		User jane = byUid("jdoe");
		// The dn format rewrites the DN's commas with the configured separator, so "cn=Jane
		// Doe,o=Example" becomes "cn=Jane Doe/o=Example".
		assertEquals("cn=Jane Doe/o=Example", PersonTagUtil.calculateAndPopulateSTName(jane, null, settings("dn"), null));
		assertEquals("Jane Doe", PersonTagUtil.calculateAndPopulateSTName(jane, null, settings("cn"), null));
		assertEquals("jane.doe@example.com", PersonTagUtil.calculateAndPopulateSTName(jane, null, settings("email"), null));
		// Without a messaging version the e-mail comes first; without an e-mail, the cn.
		assertEquals("jane.doe@example.com", PersonTagUtil.calculateAndPopulateSTName(jane, null, Map.<String, Object>of()::get, null));
		assertEquals("Wei Chen", PersonTagUtil.calculateAndPopulateSTName(byUid("wchen"), null, settings("email"), "Other/Name"));
	}

	@Test
	void findsTheDisplayNameWhenTheGivenOneIsEmpty() throws Exception {
		// An empty given name counts as missing, so the name is read from the user.
		assertEquals("Jane Doe", PersonTagUtil.finalizeDisplayName(byUid("jdoe"), "", null));
	}

	@Test
	void turnsAbbreviatedNamesIntoCanonicalOnes() {
		// A two-part name ends in O=, except for a last part like US, which becomes C=; middle
		// parts become OU=, and "Org/US" gives O=Org,C=US.
		assertEquals("CN=Name,O=Org", PersonTagUtil.DNAbbrevToCanonical("Name/Org", ','));
		assertEquals("CN=Name,C=US", PersonTagUtil.DNAbbrevToCanonical("Name/US", ','));
		assertEquals("CN=Name,OU=Unit,O=Org", PersonTagUtil.DNAbbrevToCanonical("Name/Unit/Org", ','));
		assertEquals("CN=Name,O=Org,C=US", PersonTagUtil.DNAbbrevToCanonical("Name/Org/US", ','));
		// Surrounding blanks are trimmed, and the given separator joins the parts.
		assertEquals("CN=Name/OU=Unit/OU=Division/O=Org", PersonTagUtil.DNAbbrevToCanonical(" Name/Unit/Division/Org ", '/'));
		// A slash after $ does not split, so "a$/b" stays one common name.
		assertEquals("CN=a$/b,O=Org", PersonTagUtil.DNAbbrevToCanonical("a$/b/Org", ','));
		assertEquals("CN=Name", PersonTagUtil.DNAbbrevToCanonical("Name", ','));
		// A name of blanks gives the empty string.
		assertEquals("", PersonTagUtil.DNAbbrevToCanonical("  ", ','));
	}

	@Test
	void escapesForJavaScriptStrings() {
		assertEquals("Ren\\u00E9 \\\"R\\\" O\\'Neil \\\\ \\u003C/script>", PersonTagUtil.escape("René \"R\" O'Neil \\ </script>"));
		assertEquals("", PersonTagUtil.escape(null));
	}
}
