package com.ibm.wps.pb.property;

/**
 * Stand-in for the markup that triggers the actions wired to a property value: one ActionMarkup
 * an action, and the script that shows them.
 */
public class ActionTriggerMarkupExtended {

	private final String _showActionsMarkup;
	private final ActionMarkup[] _actions;

	public ActionTriggerMarkupExtended(String showActionsMarkup, ActionMarkup[] actions) {
		_showActionsMarkup = showActionsMarkup;
		_actions = actions;
	}

	public String getShowActionsMarkup() {
		return _showActionsMarkup;
	}

	public ActionMarkup[] getActionMarkupArray() {
		return _actions;
	}
}
