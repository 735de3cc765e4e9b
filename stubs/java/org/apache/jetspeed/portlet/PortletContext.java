package org.apache.jetspeed.portlet;

import com.ibm.wps.pb.service.PropertyBrokerService;

import org.apache.jetspeed.portlet.service.PortletServiceNotFoundException;
import org.apache.jetspeed.portlet.service.PortletServiceUnavailableException;

/**
 * Stand-in for a portlet's context: the only portlet service the stand-in portal offers is its
 * property broker.
 */
public class PortletContext {

	private final PropertyBrokerService _broker = new PropertyBrokerService();

	public Object getService(Class service) throws PortletServiceUnavailableException, PortletServiceNotFoundException {
		if (service != PropertyBrokerService.class)
			throw new PortletServiceNotFoundException(service.getName());
		return _broker;
	}
}
