/*
 * Loads people into the PUMA-backed cache by running user searches for the given values and
 * discarding the results. doStartTag takes either a ready collection or a single
 * expression-evaluated value. Inside a JSTL loop, single values are gathered in a page-scope
 * Vector under CACHE_VALUES_ATTRIB, starting on the first iteration, and all are looked up
 * together on the last one. loadCache picks the search from the value type: LDAPDN and MEMBERDN
 * search by identifier, while EMAIL, WMMID and CN search the attributes ibm-primaryEmail, uid and
 * cn. Settings are created lazily in a static field, and exceptions are logged and swallowed.
 */
package com.ibm.wkplc.people.portal.taglib;

import com.ibm.portal.um.PumaLocator;
import com.ibm.portal.um.exceptions.PumaException;
import com.ibm.wkplc.people.common.PumaHandler;
import com.ibm.workplace.people.portal.workspace.PersonTagPeopleSettings;
import com.ibm.workplace.people.workspace.PeopleSettings;
import com.ibm.wps.logging.LogManager;
import com.ibm.wps.logging.Logger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Vector;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.jstl.core.LoopTagStatus;
import javax.servlet.jsp.jstl.core.LoopTagSupport;
import javax.servlet.jsp.tagext.Tag;
import javax.servlet.jsp.tagext.TagSupport;

import org.apache.taglibs.standard.lang.support.ExpressionEvaluatorManager;

/**
 * Cache loading tag. Each given value is looked up through PUMA so that the
 * people are loaded into the cache. Inside a loop the values are collected
 * until the last iteration and then looked up together.
 * 
 */
public class LoadPersonCacheTag extends TagSupport {

    private static final Logger _logger = LogManager.getLogManager().getLogger(LoadPersonCacheTag.class);

    private static final String CLASS_NAME = "com.ibm.wkplc.people.tag.LoadPersonCacheTag";

    /**
     * Holds the raw expression string until doStartTag evaluates it in place. After that it holds
     * the evaluated string.
     */
    private String _value = null;

    /**
     * Static, so the PageContext passed on the first call builds the settings for every later
     * instance. getPersonTagSettings creates it only while the field is null.
     */
    private static PeopleSettings _settings = null;

    /**
     * Compared case-insensitively in loadCache. A type matching none of the five known kinds
     * performs no lookups.
     */
    private String _valueType = null;

    private static final String FEDERATOR_SERVICE_KEY = "com.ibm.wkplc.people.workspace.FederatorStoreFactory";

    /**
     * When set, this takes precedence over _value. It is loaded directly, with no loop handling
     * and no expression evaluation.
     */
    private Collection _valueCollection = null;

    /**
     * Page-scope key for the Vector that carries collected values from one loop iteration to the
     * next.
     */
    public static final String CACHE_VALUES_ATTRIB = "com.ibm.wkplc.people.tag.loadpersoncachetag";

    public LoadPersonCacheTag() {
    }

    /**
     * @param value
     *            The value of the search that will be conducted upon the
     *            beginning of the tag.
     */
    public void setValue(String value) {
        if(_logger.isLogging(111)){
            _logger.entry(111, "LoadPersonCacheTag.setValue", value);
        }
        this._value = value;
        if(_logger.isLogging(111)){
            _logger.entry(111, "LoadPersonCacheTag.setValue", _value);
        }
    }

    public void setValueType(String valueType) {
        if(_logger.isLogging(111)){
            _logger.entry(111, "LoadPersonCacheTag.setValueType", valueType);
        }
        this._valueType = valueType;
        if(_logger.isLogging(111)){
            _logger.entry(111, "LoadPersonCacheTag.setValueType", _valueType);
        }
    }

    public void setValueCollection(Collection valueCollection) {
        if(_logger.isLogging(111)){
            _logger.entry(111, "LoadPersonCacheTag.setValueCollection", valueCollection);
        }
        this._valueCollection = valueCollection;
        if(_logger.isLogging(111)){
            _logger.entry(111, "LoadPersonCacheTag.setValueCollection", valueCollection);
        }
    }

    public int doStartTag() throws JspException {
        if(_logger.isLogging(111)){
            Object[] objs = new Object[] { _value, _valueType, _valueCollection };
            _logger.entry(111, "LoadPersonCacheTag.doStartTag", objs);
        }
        try {
            _settings = getPersonTagSettings(this.pageContext);

            if (_valueCollection != null) {
                loadCache(_valueCollection, _valueType);
                return SKIP_BODY;
            } else if (_value != null && _valueType != null) {
                // The evaluation uses this tag and its page as context, so an expression in the
                // attribute becomes the string that is looked up.
                _value = (String) ExpressionEvaluatorManager.evaluate(
                        "value", _value, String.class, this, pageContext);

                if (_valueType == null || _valueType.length() < 1) {
                    _valueType = "LDAPDN";
                }

                // The nearest enclosing JSTL iteration tag, such as forEach. Its status decides
                // whether this pass looks up at once, collects, or flushes.
                Tag loopTag = findAncestorWithClass(this, LoopTagSupport.class);
                if(_logger.isLogging(111)){
                    _logger.text(111, "LoadPersonCacheTag.doStartTag ", "Loop Tag" + loopTag);
                }
                if (loopTag != null) {
                    LoopTagSupport loopTagSupport = (LoopTagSupport) loopTag;
                    LoopTagStatus status = loopTagSupport.getLoopStatus();
                    if(_logger.isLogging(111)){
                        _logger.text(111, "LoadPersonCacheTag.doStartTag ", "Loop Status"
                                + status);
                    }
                    if (status != null) {
                        // A one-item loop is both first and last, so the value is looked up at
                        // once and the page attribute is left untouched.
                        if (status.isFirst() && status.isLast()) {
                            if (_value != null && _value.length() > 0) {

                                Vector tempVector = new Vector();
                                tempVector.addElement(_value);

                                loadCache(tempVector, _valueType);
                            }
                        } else if (status.isFirst()) {

                            // The first iteration always starts a new Vector, replacing one left
                            // by an earlier loop on the page. It is stored even for an empty value
                            // so later passes can append. For example, a loop over a, b, c stores
                            // [a], then [a, b], and on the last pass adds c and loads all three.
                            Vector tempVector = new Vector();

                            if (_value != null && _value.length() > 0) {
                                tempVector.addElement(_value);
                            }

                            this.pageContext.setAttribute(CACHE_VALUES_ATTRIB,
                                    tempVector);

                        } else if (status.isLast()) {
                            Vector tempVector = (Vector) this.pageContext
                                    .getAttribute(CACHE_VALUES_ATTRIB);

                            // With no stored Vector, the first iteration did not run this tag, and
                            // even the last value goes unloaded.
                            if (tempVector != null) {

                                if (_value != null && _value.length() > 0) {
                                    tempVector.addElement(_value);
                                }

                                loadCache(tempVector, _valueType);
                            }
                        } else {

                            Vector tempVector = (Vector) this.pageContext
                                    .getAttribute(CACHE_VALUES_ATTRIB);

                            if (tempVector != null) {

                                if (_value != null && _value.length() > 0) {
                                    tempVector.addElement(_value);
                                }
                                // The Vector was changed in place, so this stores the same
                                // reference again.
                                this.pageContext.setAttribute(
                                        CACHE_VALUES_ATTRIB, tempVector);
                            }
                        }
                    }
                } else {
                    // Outside any loop, a non-empty value is looked up on its own.
                    if (_value != null && _value.length() > 0) {

                        Vector tempVector = new Vector();
                        tempVector.addElement(_value);

                        loadCache(tempVector, _valueType);
                    }
                }
            } else {
                return SKIP_BODY;
            }
        } catch (Exception e) {
            if(_logger.isLogging(111)){
                _logger.text(111, "LoadPersonCacheTag.doStartTag ", "cought Exception " + e);
            }
        }
        if(_logger.isLogging(111)){
            _logger.exit(111, "LoadPersonCacheTag.doStartTag");
        }
        return SKIP_BODY;
    }

    private void loadCache(Collection valueCollection, String valueType)
            throws JspException {
        if(_logger.isLogging(111)){
            Object[] objs = new Object[] { valueCollection, valueType };
            _logger.entry(111, "LoadPersonCacheTag.loadCache", objs);
        }
        PumaLocator pumaLocator = null;

        try {
            pumaLocator = PumaHandler.getPumaLocator();
            // When the setting is absent, this falls back to a one-element list holding
            // ibm-primaryEmail.
            List list = (List) _settings
                    .getProperty("people.persontag.wmm.attribute.set");
            if (list == null) {
                list = new ArrayList();
                list.add("ibm-primaryEmail");
            }

            int size = valueCollection.size();
            // Every element must be a String. Any other element type makes toArray throw
            // ArrayStoreException, which the generic catch below logs, and then nothing is loaded.
            String[] stringArray = (String[]) valueCollection
                    .toArray(new String[0]);

            // The search results are not kept; each call is made only so the found users enter the
            // cache. LDAPDN and MEMBERDN are handled the same way.
            if (valueType
                    .equalsIgnoreCase("LDAPDN")) {

                for (int i = 0; i < size; i++) {
                    pumaLocator.findUserByIdentifier(stringArray[i]);
                }

            } else if (valueType
                    .equalsIgnoreCase("MEMBERDN")) {

                for (int i = 0; i < size; i++) {
                    pumaLocator.findUserByIdentifier(stringArray[i]);
                }

            } else if (valueType
                    .equalsIgnoreCase("EMAIL")) {

                /* This is the email filter */
                for (int i = 0; i < size; i++) {
                    pumaLocator.findUsersByAttribute("ibm-primaryEmail",
                            stringArray[i]);
                }

            } else if (valueType
            			.equalsIgnoreCase("WMMID")) {
            	/* This is the ID filter */
                for (int i = 0; i < size; i++) {
                    pumaLocator.findUsersByAttribute("uid",stringArray[i]);
                }
            } else if (valueType
                    .equalsIgnoreCase("CN")) {

                /* This is the cn filter */
                for (int i = 0; i < size; i++) {
                    pumaLocator.findUsersByAttribute("cn",stringArray[i]);
                }

            }

        } catch (PumaException pe) {
            if(_logger.isLogging(111)){
                _logger.text(111, "LoadPersonCacheTag.loadCache", "cought PumaException "
                        + pe);
            }
        } catch (Exception e) {
            if(_logger.isLogging(111)){
                _logger.text(111, "LoadPersonCacheTag.loadCache", "cought Exception " + e);
            }

        }
        if(_logger.isLogging(111)){
            _logger.exit(111, "LoadPersonCacheTag.loadCache");
        }
    }

    protected PeopleSettings getPersonTagSettings(final PageContext pageContext) {
        if(_logger.isLogging(111)){
            _logger.entry(111, "LoadPersonCacheTag.getPersonTagSettings");
        }
        // Created only once. Later calls return the first instance even when they pass a different
        // page context.
        if (_settings == null) {
            _settings = new PersonTagPeopleSettings(pageContext);
        }
        if(_logger.isLogging(111)){
            _logger.exit(111, "LoadPersonCacheTag.getPersonTagSettings");
        }
        return _settings;
    }
}
