package com.ibm.portal.state.accessors.selection;

import com.ibm.portal.state.StateHolderController;

/**
 * Stand-in for the portal's factory of selection accessors. It hands out one controller a call
 * and remembers the last, as the portal would track what it has to get back.
 */
public class SelectionAccessorFactory {

	private SelectionAccessorController _last;

	public SelectionAccessorController getSelectionAccessorController(StateHolderController state) {
		return _last = new SelectionAccessorController(state);
	}

	public SelectionAccessorController getLastController() {
		return _last;
	}
}
