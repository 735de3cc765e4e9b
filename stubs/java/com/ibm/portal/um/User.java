package com.ibm.portal.um;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the portal directory's user: one entry of the in-memory directory, its
 * distinguished name and its attributes (a String for one value, a List for several).
 */
public class User {

	final String _identifier;
	final Map<String, Object> _attributes = new LinkedHashMap<String, Object>();

	User(String identifier) {
		_identifier = identifier;
	}

	public String toString() {
		return "User " + _identifier + " " + _attributes;
	}
}
