package com.ibm.portal.um;

import com.ibm.portal.um.exceptions.PumaAttributeException;
import com.ibm.portal.um.exceptions.PumaMissingAccessRightsException;
import com.ibm.portal.um.exceptions.PumaModelException;
import com.ibm.portal.um.exceptions.PumaSystemException;

import java.util.List;
import java.util.Map;

/**
 * Stand-in for the portal directory's controller: creates entries and changes attributes of the
 * in-memory directory.
 */
public class PumaController {

	/** The id is the new entry's DN; an entry with that DN is replaced. */
	public User createUser(String id, String parentDN, Map attributes) throws PumaAttributeException, PumaSystemException, PumaModelException, PumaMissingAccessRightsException {
		User user = new User(parentDN == null ? id : id + "," + parentDN);
		addAttributes(user, attributes);
		Directory.put(user);
		return user;
	}

	/** Replaces each attribute's values; a null value removes the attribute. */
	public void setAttributes(User user, Map attributes) throws PumaAttributeException, PumaSystemException, PumaModelException, PumaMissingAccessRightsException {
		synchronized (Directory.class) {
			for (Object name : attributes.keySet())
				user._attributes.remove(name);
			addAttributes(user, attributes);
		}
	}

	public void addAttributes(User user, Map attributes) throws PumaAttributeException, PumaSystemException, PumaModelException, PumaMissingAccessRightsException {
		for (Object name : attributes.keySet())
			Directory.add(user, (String) name, attributes.get(name));
	}

	public void removeAttributes(User user, List names) throws PumaAttributeException, PumaSystemException, PumaModelException, PumaMissingAccessRightsException {
		synchronized (Directory.class) {
			for (Object name : names)
				user._attributes.remove(name);
		}
	}
}
