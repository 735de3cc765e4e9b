package com.ibm.portal.cor.service;

import com.ibm.content.operations.registry.api.Context;
import com.ibm.portal.state.service.StateManagerService;

/**
 * Stand-in for the portal's state manager service home, found under
 * portal:service/state/cor/StateManagerServiceHome: a fresh state manager a resolution.
 */
public class StateManagerServiceHome {

	public StateManagerService getStateManagerService(Context context) {
		return new StateManagerService();
	}
}
