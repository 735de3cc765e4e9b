package com.ibm.portal.state.accessors.selection;

import com.ibm.portal.state.StateHolderController;

/**
 * Stand-in for the portal's factory of selection accessors: one controller a call.
 */
public class SelectionAccessorFactory {

	public SelectionAccessorController getSelectionAccessorController(StateHolderController state) {
		return new SelectionAccessorController(state);
	}
}
