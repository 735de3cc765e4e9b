package com.ibm.portal.state.accessors.selection;

import com.ibm.portal.Disposable;
import com.ibm.portal.state.StateHolderController;

/**
 * Stand-in for the portal's writer of the selected page into a navigational state.
 */
public class SelectionAccessorController implements Disposable {

	private final StateHolderController _state;
	private boolean _disposed;

	SelectionAccessorController(StateHolderController state) {
		_state = state;
	}

	public void setSelection(String pageUniqueName) {
		_state.setSelection(pageUniqueName);
	}

	public void dispose() {
		_disposed = true;
	}

	public boolean isDisposed() {
		return _disposed;
	}
}
