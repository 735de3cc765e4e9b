package com.ibm.workplace.people.workspace;

/**
 * The People settings, read by name.
 */
public interface PeopleSettings
{
	/**
	 * Returns the setting's value, or null when it is not set.
	 */
	public Object getProperty(String property);
}
