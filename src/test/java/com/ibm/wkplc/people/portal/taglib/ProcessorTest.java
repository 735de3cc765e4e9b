/*
 * Checks that the processor named in the configuration takes over the person tag and receives the
 * tag's values as given.
 */
package com.ibm.wkplc.people.portal.taglib;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ibm.wkplc.people.Pages;

import org.junit.jupiter.api.Test;

/** Runs in its own JVM, with config/persontag.properties naming RecordingProcessor. */
class ProcessorTest {

	@Test
	void theConfiguredProcessorTakesOver() throws Exception {
		// active=no gives false, and the context pair portlet,people,home puts "people,home" in
		// the page attribute portlet.
		assertEquals("processed jdoe WMMID Jane false true null people,home classic",
				Pages.get("/person.jsp?value=jdoe&type=WMMID&displayName=Jane&active=no&context=portlet,people,home;page").trim());
		// With only a body, the value, type and display name are null, active defaults to true,
		// and the body text arrives as body content.
		assertEquals("processed null null null true true Ana Lopez null classic", Pages.get("/person.jsp?body=Ana Lopez").trim());
	}
}
