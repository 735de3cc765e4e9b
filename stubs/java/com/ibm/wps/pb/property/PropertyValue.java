package com.ibm.wps.pb.property;

/**
 * Stand-in for a value of a property broker property.
 */
public class PropertyValue {

	private final Property _property;
	private final Object _value;

	PropertyValue(Property property, Object value) {
		_property = property;
		_value = value;
	}

	public Property getProperty() {
		return _property;
	}

	public Object getValue() {
		return _value;
	}
}
