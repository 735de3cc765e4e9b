package com.ibm.portal.state;

/**
 * Stand-in for the portal's navigational state of one request: here, the selected page.
 */
public class StateHolderController {

	private String _selection;

	public String getSelection() {
		return _selection;
	}

	public void setSelection(String selection) {
		_selection = selection;
	}
}
