package com.ibm.wps.pb.property;

import org.apache.jetspeed.portlet.PortletSettings;

/**
 * Stand-in for the property broker's factory of properties and their values.
 */
public class PropertyFactory {

	public static Property createProperty(PortletSettings settings) {
		return new Property(settings);
	}

	public static PropertyValue createPropertyValue(Property property, Object value) {
		return new PropertyValue(property, value);
	}
}
