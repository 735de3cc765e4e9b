package com.ibm.wps.pb.property;

/**
 * Stand-in for the markup of one wired action: its caption, the form that triggers it and the
 * reference to the data it is triggered with.
 */
public class ActionMarkup {

	private final String _caption;
	private final String _formName;
	private final String _dataReference;

	public ActionMarkup(String caption, String formName, String dataReference) {
		_caption = caption;
		_formName = formName;
		_dataReference = dataReference;
	}

	public String getCaption() {
		return _caption;
	}

	public String getFormName() {
		return _formName;
	}

	public String getDataReference() {
		return _dataReference;
	}
}
