/*
 * Plug-in contract for rendering a person tag: PersonTag creates the configured class by name and
 * passes it the body, settings, attributes, writer and flags.
 */
package com.ibm.wkplc.people.portal.taglib;

import com.ibm.workplace.people.workspace.PeopleSettings;

import java.util.List;

import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.BodyContent;

public interface PersonTagProcessor {
	public void process(BodyContent bc, PeopleSettings settings, List attr, String displayName,
			JspWriter out, String valueType, String value, PageContext pc, boolean isActive, boolean includeLotusTag);
}
