package com.ibm.portal.identification;

import com.ibm.portal.ObjectID;
import com.ibm.portal.serialize.SerializationException;

import java.util.Set;

/**
 * Stand-in for the portal's identification service: turns the unique names of the pages and
 * portlets the portal has into object IDs and back.
 */
public class Identification {

	private final Set<String> _uniqueNames;

	public Identification(Set<String> uniqueNames) {
		_uniqueNames = uniqueNames;
	}

	public ObjectID deserialize(String uniqueName) throws SerializationException {
		if (!_uniqueNames.contains(uniqueName))
			throw new SerializationException("no page or portlet named " + uniqueName);
		return new ObjectID(uniqueName);
	}

	public String serialize(ObjectID id) throws SerializationException {
		return deserialize(id.toString()).toString();
	}
}
