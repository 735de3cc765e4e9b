package com.ibm.portal.um;

import com.ibm.portal.um.exceptions.PumaAttributeException;
import com.ibm.portal.um.exceptions.PumaMissingAccessRightsException;
import com.ibm.portal.um.exceptions.PumaModelException;
import com.ibm.portal.um.exceptions.PumaSystemException;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletRequest;

import standin.SignIn;

/**
 * Stand-in for the portal directory's profile: reads attributes and tells who is signed in on a
 * request (the one it was made for, or else the request being served).
 */
public class PumaProfile {

	private final ServletRequest _request;

	PumaProfile(ServletRequest request) {
		_request = request;
	}

	/** Only the attributes that the entry has come back. */
	public Map<String, Object> getAttributes(User user, List<String> names) throws PumaAttributeException, PumaSystemException, PumaModelException, PumaMissingAccessRightsException {
		Map<String, Object> found = new LinkedHashMap<String, Object>();
		synchronized (Directory.class) {
			for (String name : names) {
				if (user._attributes.containsKey(name))
					found.put(name, user._attributes.get(name));
			}
		}
		return found;
	}

	/** Null for an anonymous viewer. */
	public User getCurrentUser() throws PumaAttributeException, PumaSystemException, PumaModelException, PumaMissingAccessRightsException {
		String uid = SignIn.uid(_request);
		if (uid == null)
			return null;
		List<User> users = Directory.byAttribute("uid", uid);
		return users.isEmpty() ? null : users.get(0);
	}

	public String getIdentifier(User user) throws PumaAttributeException, PumaSystemException, PumaModelException, PumaMissingAccessRightsException {
		return user._identifier;
	}
}
