/*
 * Prints every argument it receives on one space-separated line, so a test can read back exactly
 * what the tag passed on.
 */
package com.ibm.wkplc.people.portal.taglib;

import com.ibm.workplace.people.workspace.PeopleSettings;

import java.io.IOException;
import java.util.List;

import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.BodyContent;

/** Test processor, named in src/test/processor/config/persontag.properties: writes what it is given. */
public class RecordingProcessor implements PersonTagProcessor {

	/**
	 * The fields print in a fixed order: value, type, display name, both flags, the body text
	 * (null without body content), the page's portlet attribute and the configured awareness
	 * version.
	 */
	public void process(BodyContent bc, PeopleSettings settings, List attr, String displayName, JspWriter out, String valueType,
			String value, PageContext pc, boolean isActive, boolean includeLotusTag) {
		try {
			out.print("processed " + value + " " + valueType + " " + displayName + " " + isActive + " " + includeLotusTag + " "
					+ (bc == null ? null : bc.getString()) + " " + pc.getAttribute("portlet") + " " + settings.getProperty("people.persontag.awareness.version"));
		} catch (IOException e) {
			// process declares no checked exception, so a write failure is rethrown unchecked.
			throw new IllegalStateException(e);
		}
	}
}
