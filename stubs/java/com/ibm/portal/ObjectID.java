package com.ibm.portal;

/**
 * Stand-in for the portal's object identifier: here, the unique name of a page or portlet.
 */
public class ObjectID {

	private final String _uniqueName;

	public ObjectID(String uniqueName) {
		_uniqueName = uniqueName;
	}

	public String toString() {
		return _uniqueName;
	}
}
