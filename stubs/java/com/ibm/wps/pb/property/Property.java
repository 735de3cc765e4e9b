package com.ibm.wps.pb.property;

import org.apache.jetspeed.portlet.PortletSettings;

/**
 * Stand-in for a property broker property: a named, typed value a portlet offers.
 */
public class Property {

	private final PortletSettings _settings;
	private String _name;
	private int _direction;
	private String _type;
	private String _namespace;

	Property(PortletSettings settings) {
		_settings = settings;
	}

	public String getName() {
		return _name;
	}

	public void setName(String name) {
		_name = name;
	}

	public void setDirection(int direction) {
		_direction = direction;
	}

	public String getType() {
		return _type;
	}

	public void setType(String type) {
		_type = type;
	}

	public String getNamespace() {
		return _namespace;
	}

	public void setNamespace(String namespace) {
		_namespace = namespace;
	}

	public String toString() {
		return "Property " + _name + " {" + _namespace + "}" + _type + " of " + _settings;
	}
}
