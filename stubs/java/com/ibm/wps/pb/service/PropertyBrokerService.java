package com.ibm.wps.pb.service;

import com.ibm.wps.pb.property.ActionMarkup;
import com.ibm.wps.pb.property.ActionTriggerMarkupExtended;
import com.ibm.wps.pb.property.Property;
import com.ibm.wps.pb.property.PropertyValue;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.jetspeed.portlet.PortletRequest;
import org.apache.jetspeed.portlet.PortletResponse;
import org.apache.jetspeed.portlet.PortletSettings;

import standin.Config;

/**
 * Stand-in for the portal's property broker. It keeps the properties each portlet registers, and
 * answers a property value with the actions wired to the property's type and namespace. The wires
 * are read from config/wires.properties: "type.N.namespace" and "type.N.caption", N from 1.
 */
public class PropertyBrokerService {

	private static final Properties WIRES = Config.load("config/wires.properties");
	private static final AtomicInteger FUNCTIONS = new AtomicInteger();

	private final Map<PortletSettings, List<Property>> _registered = new HashMap<PortletSettings, List<Property>>();

	public synchronized Property[] getAllProperties(PortletRequest request, PortletSettings settings) throws PropertyBrokerServiceException {
		List<Property> properties = _registered.get(settings);
		return properties == null ? new Property[0] : properties.toArray(new Property[0]);
	}

	public synchronized void registerProperties(PortletRequest request, PortletSettings settings, Property[] properties) throws PropertyBrokerServiceException {
		for (Property property : properties) {
			if (property.getName() == null || property.getType() == null)
				throw new InvalidPropertyException("a property needs a name and a type: " + property);
		}
		List<Property> registered = _registered.get(settings);
		if (registered == null)
			_registered.put(settings, registered = new ArrayList<Property>());
		for (Property property : properties)
			registered.add(property);
	}

	/** Answers an ActionTriggerMarkupExtended; its script calls one function funcN a wired action. */
	public Object getActionTriggerMarkup(PortletRequest request, PortletResponse response, PropertyValue value, boolean inline) throws PropertyBrokerServiceException {
		Property property = value.getProperty();
		String data;
		try {
			data = URLEncoder.encode(String.valueOf(value.getValue()), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new PropertyBrokerServiceException(e.toString());
		}
		List<ActionMarkup> actions = new ArrayList<ActionMarkup>();
		StringBuilder script = new StringBuilder("showActions(");
		String caption;
		for (int wire = 1; (caption = WIRES.getProperty(property.getType() + "." + wire + ".caption")) != null; wire++) {
			if (!WIRES.getProperty(property.getType() + "." + wire + ".namespace", "").equals(property.getNamespace()))
				continue;
			int function = FUNCTIONS.incrementAndGet();
			String form = "c2aForm" + function;
			actions.add(new ActionMarkup(caption, form, data));
			script.append(actions.size() > 1 ? "," : "").append("func").append(function).append("('").append(form).append("')");
		}
		return new ActionTriggerMarkupExtended(script.append(");").toString(), actions.toArray(new ActionMarkup[0]));
	}
}
