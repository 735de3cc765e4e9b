/*
 * Writes the person tag settings into the page when the tag ends, by calling
 * PersonTagUtil.writeOutSettings, unless the page-scope attribute
 * "com.ibm.wkplc.people.tag.setMessages" holds Boolean true. doStartTag clears any stored body and
 * asks for buffering. doAfterBody captures the buffered body once and stops further passes.
 * doEndTag then writes to the body's enclosing writer if a body was captured, or to the page
 * writer if not. Exceptions from either step are only logged.
 */
package com.ibm.wkplc.people.portal.taglib;

import com.ibm.wkplc.people.portal.workspace.PersonTagUtil;
import com.ibm.wps.logging.LogManager;
import com.ibm.wps.logging.Logger;

import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTagSupport;

/**
 * 
 * Calls PersonTagUtil to write out the person tag settings, unless the
 * page marks them as already written.
 * 
 */
public class InitializePersonTagConstantsTag extends BodyTagSupport {

    private static final Logger _logger = LogManager.getLogManager().getLogger(InitializePersonTagConstantsTag.class);

    /**
     * Set by doAfterBody. It stays null when the tag has an empty body, and doEndTag then falls
     * back to the page writer.
     */
    private BodyContent _bc = null;

    private static final String CLASS_NAME = "com.ibm.wkplc.people.tag.InitializePersonTagConstantsTag";

    public int doAfterBody() {
        if(_logger.isLogging(111)){
            _logger.entry(111, "InitializePersonTagConstantsTag.doAfterBody");
        }
        try {
            _bc = this.getBodyContent();
            if(_logger.isLogging(111)){
                _logger.text(111, "doAfterBody", "Body content is: "
                        + _bc);
            }
        } catch (Exception e) {
            if(_logger.isLogging(111)){
                _logger.text(111, "doAfterBody", "cought Exception " + e);
            }
        }
        if(_logger.isLogging(111)){
            _logger.exit(111, "InitializePersonTagConstantsTag.resolve");
        }
        // Returning SKIP_BODY means the body is evaluated only once.
        return SKIP_BODY;
    }

    public int doEndTag() {
        if(_logger.isLogging(111)){
            _logger.entry(111, "InitializePersonTagConstantsTag.doEndTag");
        }
        // A missing attribute counts as false, so the settings are written.
        boolean setMessages = false;
        Boolean setMessagesBoolean = (Boolean) this.pageContext
                .getAttribute("com.ibm.wkplc.people.tag.setMessages");
        if (setMessagesBoolean != null) {
            setMessages = setMessagesBoolean.booleanValue();
        }

        if (!setMessages) {
            JspWriter out = null;
            // The enclosing writer sends the settings to the output around this tag. The buffered
            // body text itself is not copied out by this tag.
            if (_bc != null) {
                out = _bc.getEnclosingWriter();
            } else {
                out = super.pageContext.getOut();
            }
            try {
                PersonTagUtil.writeOutSettings(this.pageContext, out, false);
            } catch (Throwable e) {
                if(_logger.isLogging(111)){
                    _logger.text(111, "doEndTag", "cought Throwable " + e);
                }
            }
        }
        if(_logger.isLogging(111)){
            _logger.exit(111, "InitializePersonTagConstantsTag.doEndTag");
        }
        // EVAL_PAGE lets the rest of the page render even when writing the settings failed.
        return EVAL_PAGE;
    }

    public int doStartTag() {
        if(_logger.isLogging(111)){
            _logger.entry(111, "InitializePersonTagConstantsTag.doStartTag");
            _logger.exit(111, "InitializePersonTagConstantsTag.doStartTag");
        }
        // A pooled handler keeps no body from its last use: an empty body gives none.
        _bc = null;
        return EVAL_BODY_BUFFERED;
    }
}
