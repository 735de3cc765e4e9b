package com.ibm.portal.um;

import com.ibm.portal.um.exceptions.PumaException;

import java.util.List;

/**
 * Stand-in for the portal directory's look-ups, over the in-memory directory.
 */
public class PumaLocator {

	/** Returns null when no entry has that DN. */
	public User findUserByIdentifier(String identifier) throws PumaException {
		return Directory.byIdentifier(identifier);
	}

	public List<User> findUsersByAttribute(String name, String value) throws PumaException {
		return Directory.byAttribute(name, value);
	}
}
