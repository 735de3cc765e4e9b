package com.ibm.portal;

/**
 * Stand-in for the portal's disposable objects: an object its user hands back when done.
 */
public interface Disposable {

	public void dispose();
}
