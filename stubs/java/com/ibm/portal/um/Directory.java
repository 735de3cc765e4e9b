package com.ibm.portal.um;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the portal's user directory: the people of directory.ldif (on the classpath, from
 * stubs/resources) held in memory. Entries are found by DN, ignoring case, or by attribute value.
 */
class Directory {

	static final Map<String, User> USERS = new LinkedHashMap<String, User>();

	static {
		try (BufferedReader in = new BufferedReader(new InputStreamReader(
				Directory.class.getClassLoader().getResourceAsStream("directory.ldif"), StandardCharsets.UTF_8))) {
			User user = null;
			for (String line = in.readLine(); line != null; line = in.readLine()) {
				int colon = line.indexOf(':');
				if (line.startsWith("#") || colon < 0) {
					user = null;
					continue;
				}
				String name = line.substring(0, colon).trim();
				String value = line.substring(colon + 1).trim();
				if (name.equalsIgnoreCase("dn")) {
					user = new User(value);
					put(user);
				} else if (user != null) {
					add(user, name, value);
				}
			}
		} catch (IOException e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	static synchronized void put(User user) {
		USERS.put(user._identifier.toLowerCase(), user);
	}

	static synchronized User byIdentifier(String identifier) {
		return USERS.get(identifier.toLowerCase());
	}

	static synchronized List<User> byAttribute(String name, String value) {
		List<User> found = new ArrayList<User>();
		for (User user : USERS.values()) {
			Object held = user._attributes.get(name);
			List<?> values = held instanceof List ? (List<?>) held : java.util.Collections.singletonList(held);
			for (Object v : values) {
				if (v != null && v.toString().equalsIgnoreCase(value)) {
					found.add(user);
					break;
				}
			}
		}
		return found;
	}

	/** Adds a value to an attribute; a second value turns it into a list. */
	static synchronized void add(User user, String name, Object value) {
		if (value == null)
			return;
		Object held = user._attributes.get(name);
		if (held == null) {
			user._attributes.put(name, value);
		} else if (!held.equals(value)) {
			List<Object> values = new ArrayList<Object>();
			if (held instanceof List)
				values.addAll((List<?>) held);
			else
				values.add(held);
			values.add(value);
			user._attributes.put(name, values);
		}
	}
}
