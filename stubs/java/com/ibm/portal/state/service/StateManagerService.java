package com.ibm.portal.state.service;

import com.ibm.portal.Disposable;
import com.ibm.portal.state.accessors.selection.SelectionAccessorFactory;

/**
 * Stand-in for the portal's state manager of one resolution: offers the selection accessor.
 */
public class StateManagerService implements Disposable {

	private final SelectionAccessorFactory _selection = new SelectionAccessorFactory();
	private boolean _disposed;

	/** Null for any accessor the stand-in portal does not have. */
	public Object getAccessorFactory(Class accessorFactory) {
		return accessorFactory == SelectionAccessorFactory.class ? _selection : null;
	}

	public void dispose() {
		_disposed = true;
	}

	public boolean isDisposed() {
		return _disposed;
	}
}
