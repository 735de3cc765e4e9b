/*
 * Turns a person reference, given as a value attribute with an optional type or as the tag's body
 * text, into a PUMA user and writes markup for that user. doStartTag asks for a buffered body and
 * doAfterBody saves it. doEndTag first loads a properties file once per class to find an optional
 * PersonTagProcessor class; when one is loaded, all rendering is handed to it. Otherwise
 * doEndTag_main looks the person up through PumaHandler, either guessing the type from the text or
 * using the given type, and falls back to a user built from the names it has. The settings,
 * attribute set, menu controller, properties and processor are static, so every handler instance
 * shares them.
 */
package com.ibm.wkplc.people.portal.taglib;

import com.ibm.portal.um.PumaController;
import com.ibm.portal.um.PumaLocator;
import com.ibm.portal.um.User;
import com.ibm.portal.um.exceptions.PumaAttributeException;
import com.ibm.portal.um.exceptions.PumaException;
import com.ibm.portal.um.exceptions.PumaMissingAccessRightsException;
import com.ibm.portal.um.exceptions.PumaModelException;
import com.ibm.portal.um.exceptions.PumaSystemException;
import com.ibm.wkplc.people.common.PumaHandler;
import com.ibm.wkplc.people.portal.workspace.PersonMenuController;
import com.ibm.wkplc.people.portal.workspace.PersonTagUtil;
import com.ibm.workplace.people.portal.workspace.PersonTagPeopleSettings;
import com.ibm.workplace.people.workspace.PeopleSettings;
import com.ibm.wps.logging.LogManager;
import com.ibm.wps.logging.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTagSupport;

public class PersonTag
extends BodyTagSupport
{
	/**
	 * Attribute set read from the settings on the first doEndTag_main call that gets past the
	 * empty-tag check; later calls in any instance reuse it.
	 */
	private static List _attributes = null;
	private static final   Logger _logger = LogManager.getLogManager().getLogger(PersonTag.class);
	/**
	 * Built once, from the menu item class names in the settings, the first time a tag asks for
	 * menu data.
	 */
	private static         PersonMenuController _menuController = null;
	/**
	 * Filled by getPersonTagSettings from the page context of the first request that needs it;
	 * every later request reuses that object.
	 */
	private static         PeopleSettings      _settings = null;

	// default class names
	private static final String CLASS_NAME = "com.ibm.wkplc.people.tag.PersonTag";
	private static final String FEDERATOR_SERVICE_KEY = "com.ibm.wkplc.people.workspace.FederatorStoreFactory";

	/**
	 * Body saved by doAfterBody; it stays null when the body is empty, because doStartTag clears
	 * it and doAfterBody then never runs.
	 */
	private BodyContent _bc = null;
	private Vector _businessCardItems = null;
	private String _displayName = null;
	private boolean _getMenuData = false ;
	private boolean _leftAlign   = false ; 
	private boolean _isActive    = true  ; 
	private boolean _includeLotusTag = true;
	private String _skin = null;
	/**
	 * Comes from the value attribute, but the lookups overwrite it with the form they resolved;
	 * doEndTag puts the attribute value back afterwards.
	 */
	private String _value = null;
	private String _valueType = null;
	/**
	 * Pairs written as "key,value;key,value" that become page attributes before rendering; for
	 * example "a,1;b,2" sets a to "1" and b to "2".
	 */
	private String _contextArray = null;
	/**
	 * When set through setWriter, output goes here instead of to the body's enclosing writer or
	 * the page writer.
	 */
	private JspWriter _writer = null;

	/**
	 * Read through the class loader; only the processorClass key is ever used.
	 */
	private static final String PROP_FILE = "config/persontag.properties";
	private static final String PROP_KEY = "processorClass" ;

	private static Properties _props = null;
	/**
	 * Stays null unless the named class loads, has a usable no-argument constructor and implements
	 * PersonTagProcessor.
	 */
	private static PersonTagProcessor _processor = null;

	/**
	 * Saves the buffered body and returns SKIP_BODY, so the body is evaluated once and its text is
	 * read later as a name.
	 */
	public int doAfterBody() {
		if (_logger.isLogging(111)) {
			_logger.entry(111,"PersonTag.doAfterBody");
		}

		//---------------------------------------------------
		//---
		//---  If we have body content save it, or things get overwritten later
		//---
		//---------------------------------------------------
		try {
			_bc = getBodyContent();
			if (_logger.isLogging(111)) {
				_logger.text(111,"PersonTag.doAfterBody","Body content is: " + _bc);
			}
		}  catch (Exception e) {
			if (_logger.isLogging(111)) {
				_logger.text(111,"PersonTag.doAfterBody","cought Exception "+e);
			}
		}
		if (_logger.isLogging(111)) {
			_logger.exit(111,"PersonTag.doAfterBody");
		}

		return SKIP_BODY;
	}

	/**
	 * Makes sure the properties and processor are loaded, then hands rendering to doEndTag_main.
	 */
	public int doEndTag() {

		if (_logger.isLogging(111)) {
			_logger.entry(111,"PersonTag.doEndTag");
		}

		// Reading the file, or falling back to defaults, happens only while _props is null. A
		// later change to the file has no effect once the class has been used. A concurrent first
		// use waits for the file under the lock.
		synchronized (PersonTag.class) {
			if (_props == null) {
				_props = new Properties();

				InputStream is = null;

				try {
					is = PersonTag.class.getClassLoader().getResourceAsStream(PROP_FILE);

					// With no such resource on the class path, the defaults apply and no processor
					// is used.
					if (is != null)
						_props.load(is);
					else
						setupDefaultProps();

					if (is != null)
						is.close();
					is = null;
				}
				catch (IOException ioe) {
					if (_logger.isLogging(111))
						_logger.text(111, "doEndTag", "cought IOException "+ioe);

					// A failed read may leave some keys loaded, but processorClass is then
					// overwritten with the empty default, so no processor is chosen.
					setupDefaultProps();
				}
			}
		}

		// Runs outside the lock. While no processor is loaded, whether because of the empty
		// default, a failed load or a class of the wrong type, every doEndTag reads the property
		// and tries again.
		if (_processor == null) {
			String pc = _props.getProperty(PROP_KEY);

			// An empty class name keeps the built-in lookup and rendering.
			if (pc != null && 0 < pc.length()) {
				Class c = null;

				try {
					c = Class.forName(pc);

					if (c != null) {
						Object o = c.newInstance();

						// A class that does not implement the interface is dropped without any log
						// entry.
						if (o instanceof PersonTagProcessor)
							_processor = (PersonTagProcessor)o;
					}
				}
				catch (ClassNotFoundException cnfe) {
					if (_logger.isLogging(111))
						_logger.text(111, "PersonTag.doEndTag", "Failed to locate the PersonTagProcessor: "+pc+" cought ClassNotFoundException "+cnfe);
				}
				catch (InstantiationException ie) {
					if (_logger.isLogging(111))
						_logger.text(111, "PersonTag.doEndTag", "Failed to locate the PersonTagProcessor: "+pc+" cought InstantiationException "+ie);
				}
				catch (IllegalAccessException iae) {
					if (_logger.isLogging(111))
						_logger.text(111, "PersonTag.doEndTag", "Failed to locate the PersonTagProcessor: "+pc+" cought IllegalAccessException "+iae);
				}
			}	
		}

		if (_logger.isLogging(111)) {
			_logger.exit(111,"PersonTag.doEndTag");
		}

		// The lookup replaces value, type and display name with what it finds; a pooled handler
		// gets them back as the attributes set them, for its next use.
		String value = _value, valueType = _valueType, displayName = _displayName;
		try {
			return doEndTag_main();
		} finally {
			_value = value;
			_valueType = valueType;
			_displayName = displayName;
		}
	}

	/**
	 * Sets processorClass to an empty string, which the length check in doEndTag treats as no
	 * processor.
	 */
	private void setupDefaultProps() {
		_props.setProperty(PROP_KEY, "");
	}

	/**
	 * Returns EVAL_PAGE on every path. PUMA and other exceptions are logged and swallowed, so a
	 * failed lookup writes nothing instead of failing the page.
	 */
	public int doEndTag_main() {
		if (_logger.isLogging(111)) {
			_logger.entry(111,"PersonTag.doEndTag_main");
		}

		PumaController pumaController = null;
		try {
			// Fetched up front because the fallback branch below needs it to add the display name.
			pumaController = PumaHandler.getPumaController();

			// With no value, no body and no display name there is nothing to show, so the tag
			// writes nothing.
			if (    _value == null
					&& _bc == null
					&& _displayName == null)
				return EVAL_PAGE;

			_settings = getPersonTagSettings(pageContext);

			if (_attributes == null)
				_attributes = (ArrayList)_settings.getProperty("people.persontag.wmm.attribute.set");

			// Processor path: the context pairs become page attributes, then the processor gets
			// all the tag's state; the built-in lookup and the menu are skipped.
			if(_processor != null){
				if(_contextArray != null) {
					StringTokenizer strtok = new StringTokenizer(_contextArray, ";");			

					while(strtok.hasMoreTokens()){
						String token = strtok.nextToken();
						// A token with no comma, or one that starts with a comma (i is 0), is
						// skipped; the value keeps everything after the first comma, so "k,a,b"
						// sets k to "a,b".
						int i = token.indexOf(',');

						if (0 < i) {
							String key = token.substring(0, i);
							String value = token.substring(i + 1);

							pageContext.setAttribute(key, value);
						}
					}
				}

				_processor.process(_bc, _settings, _attributes, _displayName,
						getJspWriter(), _valueType, _value, pageContext, _isActive, _includeLotusTag);
				return EVAL_PAGE;
			}

			User user = null;

			// Business card items are cached per instance once they have been read from the
			// settings.
			if (_businessCardItems == null)
				_businessCardItems = getBusinessCardItems();

			if (_logger.isLogging(111))
				_logger.text(111,"doEndTag_main","Business Card Items : " + _businessCardItems);


			try {
				// A missing or empty type means the type is guessed from the text; any other type
				// chooses the attribute to search.
				if ((_valueType == null) || (_valueType.length() == 0)) {
					user = resolveDominoNameSource();
				} else
					user = resolveWmmNameSource();
			} catch (Exception e) {
				if (_logger.isLogging(111)) {
					_logger.text(111,"doEndTag_main","cought Exception " + e);
				}
			} finally {
				// Runs even after an exception. A user that cannot be found gets a placeholder
				// whose displayName is the value, or the body text when there is no value.
				if (user == null) { //user not in the domain, directory or anywhere
					//try and fill in something reasonable for them
					user = fillInEmptyMember();

					if (_value == null && _bc != null) {
						_value = _bc.getString();
					}

					Map as = new HashMap();
					as.put("displayName", _value);
					pumaController.addAttributes(user, as);
				}
			}

			if (_logger.isLogging(111)) {
				_logger.text(111,"doEndTag_main","User: " + user);
			}

			if (user != null) {
				JspWriter out = getJspWriter();

				// Three ways to render: menu data, a skin, or the plain person markup.
				if (_getMenuData) {
					if(_contextArray != null) {
						StringTokenizer strtok = new StringTokenizer(_contextArray, ";");			

						while (strtok.hasMoreTokens()) {
							String token = strtok.nextToken();
							// Here each token needs a second comma-separated part: a token like
							// "k" makes nextToken throw, the outer catch logs it and the tag
							// writes nothing. "k,a,b" sets k to "a" only.
							StringTokenizer strtok2 = new StringTokenizer(token, ",");
							String key = strtok2.nextToken();
							String value = strtok2.nextToken();

							pageContext.setAttribute(key, value);
						}
					}

					if (_menuController == null){
						String classnames = (String)_settings.getProperty("people.persontag.menu.item.class.names");
						_menuController = new PersonMenuController(classnames);
					}

					// The display name is settled before the menu items are fetched, so the
					// controller sees the final name.
					PersonTagUtil.finalizeDisplayName(user, _displayName, pageContext);

					List menulist = _menuController.getMenuDataForUser(pageContext,user);
					PersonTagUtil.writeOutMenuData(pageContext, out, user, menulist, _businessCardItems);
				} else {
					if (_skin != null){
						PersonTagUtil.writeOutPersonTagWithSkin(pageContext,
								_skin,
								user,
								_displayName,
								null,
								null);
					} else {
						PersonTagUtil.writeOutPerson(pageContext,
								out,
								user,
								_leftAlign,
								_displayName,
								_value,
								_valueType,
								_contextArray);
					}
				}
			}
		} catch (PumaException e) {
			if (_logger.isLogging(111)) {
				_logger.text(111,"doEndTag_main","cought PumaException " + e);
			}
		} catch (Exception e) {
			if (_logger.isLogging(111)) {
				_logger.text(111,"doEndTag_main","cought Exception " + e);
			}

		}
		if (_logger.isLogging(111)) {
			_logger.exit(111,"PersonTag.doEndTag_main");
		}

		return EVAL_PAGE;
	}

	/**
	 * Picks the writer in this order: the one set explicitly, then the body's enclosing writer,
	 * then the page writer. The enclosing writer puts the output where the tag stands, not into
	 * the body buffer.
	 */
	private JspWriter getJspWriter() {
		if (_logger.isLogging(111)) {
			_logger.entry(111,"PersonTag.getJspWriter");
		}

		JspWriter out = null;

		if (_writer != null) {
			out = _writer;
		} else {
			if (_bc != null)
				out = _bc.getEnclosingWriter();
			else
				out = super.pageContext.getOut();
		}

		if (_logger.isLogging(111)) {
			_logger.exit(111,"PersonTag.getJspWriter");
		}

		return out;
	}
	public int doStartTag() {

		if (_logger.isLogging(111)) {
			_logger.entry(111,"PersonTag.doStartTag");
		}

		if (_logger.isLogging(111)) {
			_logger.exit(111,"PersonTag.doStartTag");
		}

		// A pooled handler keeps no body from its last use: an empty body gives none.
		_bc = null;

		// Buffering captures the body into a BodyContent so that its text can be read as a name or
		// a DN.
		return EVAL_BODY_BUFFERED;
	}

	/**
	 * Builds a placeholder user from what is known: the display name first, then an email address,
	 * then a plain common name. Returns null when none of these applies or a PUMA call fails.
	 * Example: type "EMAIL", value "a@b" and no display name give createUser("a@b", null,
	 * {ibm-primaryEmail=a@b}).
	 */
	private User fillInEmptyMember() {
		if (_logger.isLogging(111)) {
			_logger.entry(111, "PersonTag.fillInEmptyMember");
		}

		User u = null;
		PumaController pumaController = null;

		try {
			pumaController = PumaHandler.getPumaController();

			if (_displayName != null && _displayName.length() > 0) {
				u = pumaController.createUser(_displayName, null, Collections.singletonMap("displayName", _displayName));
			}

			// The email is added to the user made from the display name, or, when there is none,
			// becomes the name of a new user.
			if (_valueType != null && _valueType.equals("EMAIL")) {
				if (u != null) {
					try {
						pumaController.setAttributes(u, Collections.singletonMap("ibm-primaryEmail", _value));
					} catch (Exception e) {
						if (_logger.isLogging(111)) {
							_logger.text(111, "PersonTag.fillInEmptyMember", "cought Exception " + e);
						}
					}
				} else {
					try {
						u = pumaController.createUser(_value,
								null, Collections.singletonMap("ibm-primaryEmail", _value));
					} catch (Exception e) {
						if (_logger.isLogging(111)) {
							_logger.text(111, "PersonTag.fillInEmptyMember", "cought Exception " + e);
						}
					}
				}
			}

			// if we have a value which is not constructed like a DN,
			// then associate it with cn
			if (_valueType == null && _value != null && _value.indexOf('/') < 0 && _value.indexOf(',') < 0) {
				// Applies only while _valueType is still null; after resolveDominoNameSource has
				// set "CN" or "LDAPDN", this branch does not run.
				if (u != null) {
					pumaController.setAttributes(u, Collections.singletonMap("cn", _value));
				} else {
					u = pumaController.createUser( _value,
							null, Collections.singletonMap("cn", _value));
				}
			}
		} catch (PumaAttributeException e) {
			if (_logger.isLogging(111))
				_logger.text(111, "PersonTag.fillInEmptyMember",
						"cought PumaAttributeException " + e);
		} catch (PumaSystemException e) {
			if (_logger.isLogging(111))
				_logger.text(111, "PersonTag.fillInEmptyMember",
						"cought PumaSystemException " + e);
		} catch (PumaModelException e) {
			if (_logger.isLogging(111))
				_logger.text(111, "PersonTag.fillInEmptyMember",
						"cought PumaModelException " + e);
		} catch (PumaMissingAccessRightsException e) {
			if (_logger.isLogging(111))
				_logger.text(111, "PersonTag.fillInEmptyMember",
						"cought PumaMissingAccessRightsException " + e);
		}

		if (_logger.isLogging(111)) {
			_logger.exit(111, "PersonTag.fillInEmptyMember");
		}
		return u;
	}

	/**
	 * Reads from _settings, so getPersonTagSettings must have run first.
	 */
	private Vector getBusinessCardItems() {
		if (_logger.isLogging(111))
			_logger.entry(111, "PersonTag.getBusinessCardItems");

		Vector items = (Vector)_settings.getProperty("people.persontag.business.card.configuration");

		if (_logger.isLogging(111))
			_logger.exit(111, "PersonTag.getBusinessCardItems");

		return(items);
	}

	/**
	 * Builds the shared settings from the first caller's context; the context passed in by later
	 * calls is ignored.
	 */
	protected PeopleSettings getPersonTagSettings(PageContext ctx) {
		if (_logger.isLogging(111)) {
			_logger.entry(111, "PersonTag.getPersonTagSettings");

		}

		if (_settings == null)
			_settings = new PersonTagPeopleSettings(ctx);

		if (_logger.isLogging(111)) {
			_logger.exit(111,"PersonTag.getPersonTagSettings");
		}

		return _settings;
	}

	/**
	 * Turns an abbreviated or slash-separated DN into comma form, looks it up by identifier and
	 * leaves the comma form in _value.
	 */
	private User resolveDominoDN(String DN) {

		if (_logger.isLogging(111)) {
			_logger.entry(111,"PersonTag.resolveDominoDN",DN);
		}

		// we have been given a DN

		//---------------------------------------------------
		//
		//   If a DN is passed in as a parm, then some other code has
		//      generated it.  If we have a body, then the body is the
		//      display name to use
		//
		//       ---   <person name="CN=Joe/O=Zandar">Joe Blow</person>
		//
		//---------------------------------------------------
		User user = null;
		PumaLocator pumaLocator = null;

		// When a DN is given, a body text that is not blank replaces any displayName attribute.
		if (_bc != null) {
			String bodyName = _bc.getString();
			if (bodyName.trim().length() > 0)
				_displayName   = bodyName;
		}

		//---------------------------------------------------
		//  Turn the DN into a canonical DN
		//---------------------------------------------------
		if (DN.indexOf('=') < 0)
			DN = PersonTagUtil.DNAbbrevToCanonical(DN, '/');

		// For example "CN=Joe/O=Zandar" becomes "CN=Joe,O=Zandar".
		String tmpName = DN.replace('/',',');

		if (_logger.isLogging(111)) {
			_logger.text(111, "PersonTag.resolveDominoDN", tmpName);
		}

		try {
			pumaLocator = PumaHandler.getPumaLocator();
			user = pumaLocator.findUserByIdentifier(tmpName);
		}
		catch (PumaException pm) {
			if (_logger.isLogging(111))
				_logger.text(111, "PersonTag.resolveDominoDN", "cought PumaException " + pm);
		}
		catch (Exception e) {
			if (_logger.isLogging(111))
				_logger.text(111, "PersonTag.resolveDominoDN", "cought Exception " + e);
		}

		// Set even when the lookup failed, so a placeholder built later uses the comma form.
		_value = tmpName;

		if (_logger.isLogging(111)) {
			_logger.exit(111, "PersonTag.resolveDominoDN", _value);
		}

		return user;
	}

	/**
	 * Handles a tag with no type: the body stands in for a missing value, text containing '/' or
	 * ',' is treated as a DN, and anything else is searched as a cn. Sets _valueType as a side
	 * effect, which later steps rely on.
	 */
	private User resolveDominoNameSource() {
		if (_logger.isLogging(111)) {
			_logger.entry(111,"PersonTag.resolveDominoNameSource");
		}
		//---------------------------------------------------
		//
		//   No value was passed in, then the value passed
		//      in could be the name of the user
		//
		//         ---   <person>CN=Joe Blow/O=Foo</person>
		//
		//---------------------------------------------------
		User user = null;

		//---------------------------------------------------
		//    Okay no value was passed in the tag,
		//         Use the Body as the dd.
		//---------------------------------------------------

		try {
			PumaLocator pumaLocator = PumaHandler.getPumaLocator();

			if (_value == null && _bc != null) {
				_value  = _bc.getString();
			}

			if (_value != null) {
				if (_value.indexOf('/') >= 0 || _value.indexOf(',') >= 0) {
					_valueType = "LDAPDN";
					user = resolveDominoDN(_value);
				} else {
					_valueType = "CN";
					List users = pumaLocator.findUsersByAttribute("cn", _value);

					// A list that is not null but empty makes get(0) throw; the catch below logs
					// it, user stays null and the placeholder is used.
					if (users != null) {
						user = (User) users.get(0);
					}
				}
			}
		} catch (PumaException e) {
			if (_logger.isLogging(111)) {
				_logger.text(111,"PersonTag.resolveDominoNameSource","cought PumaException " + e);
			}
		} catch (Exception e) {
			if (_logger.isLogging(111))
				_logger.text(111,"PersonTag.resolveDominoNameSource","cought Exception " + e);
		}

		PumaController pumaController = null;
		try {
			pumaController = PumaHandler.getPumaController();
			// No match anywhere: a placeholder is built and its displayName is set to the value.
			if (user == null) { //user not in the domain, directory or anywhere
				//try and fill in something reasonable for them
				user = fillInEmptyMember();
				pumaController.setAttributes(user, Collections.singletonMap("displayName", _value));
			}
		} catch (PumaAttributeException e) {
			if (_logger.isLogging(111)) {
				_logger.text(111,"PersonTag.resolveDominoNameSource","cought PumaAttributeException " + e);
			}
		} catch (PumaSystemException e) {
			if (_logger.isLogging(111)) {
				_logger.text(111,"PersonTag.resolveDominoNameSource","cought PumaSystemException " + e);
			}
		} catch (PumaModelException e) {
			if (_logger.isLogging(111)) {
				_logger.text(111,"PersonTag.resolveDominoNameSource","cought PumaModelException " + e);
			}
		} catch (PumaMissingAccessRightsException e) {
			if (_logger.isLogging(111)) {
				_logger.text(111,"PersonTag.resolveDominoNameSource","cought PumaMissingAccessRightsException " + e);
			}
		} catch(PumaException e){
			if(_logger.isLogging(111)){
				_logger.text(111, "PersonTag.resolveDominoNameSource", "cought PumaException "+e);
			}
		} catch(Exception e){
			if(_logger.isLogging(111)){
				_logger.text(111, "PersonTag.resolveDominoNameSource", "cought Exception "+e);
			}
		}

		if (_logger.isLogging(111)) {
			_logger.exit(111, "PersonTag.resolveDominoNameSource", _value);
		}
		return user;
	}

	/**
	 * The type picks the lookup: EMAIL searches ibm-primaryEmail, WMMID searches uid, CN searches
	 * cn, and MEMBERDN and LDAPDN look up by identifier. The comparisons are case-sensitive, so an
	 * unknown type or "email" finds nothing and ends with the placeholder.
	 */
	private User resolveWmmNameSource() {
		if (_logger.isLogging(111)) {
			_logger.entry(111, "PersonTag.resolveWmmNameSource", _value);
		}

		User u = null;
		//---------------------------------------------------
		//
		//   The name passed in is a WMM type, so we are
		//      going to try and find them....
		//
		//---------------------------------------------------
		List users = null;

		try {
			PumaLocator pumaLocator = PumaHandler.getPumaLocator();

			if (_valueType.equals("EMAIL")  ) {
				users = pumaLocator.findUsersByAttribute("ibm-primaryEmail", _value);
			}

			if (_valueType.equals("WMMID")) {
				users = pumaLocator.findUsersByAttribute("uid", _value);
			}

			if (_valueType.equals("MEMBERDN")) {
				u = pumaLocator.findUserByIdentifier(_value);
			}

			if (_valueType.equals("LDAPDN")) {
				u = pumaLocator.findUserByIdentifier(_value);
			}

			if (_valueType.equals("CN")) {
				users = pumaLocator.findUsersByAttribute("cn", _value);
			}

			// Several matches: the first one wins; an empty list counts as not found.
			if (users != null && users.size() > 0) {
				u = (User) users.get(0);
			}

			if (_logger.isLogging(111)) {
				_logger.exit(111, "PersonTag.resolveWmmNameSource" ,"Member Retrieved: " + u);
			}

			if (u == null) { //user not in the domain, directory or anywhere
				//try and fill in something reasonable for them
				u = fillInEmptyMember();
			}
		} catch (Exception e) {
			if (_logger.isLogging(111)) {
				_logger.text(111, "resolveWmmNameSource","cought Exception " + e);
			}
			// Any failure during the lookup also ends with the placeholder, or with null if that
			// cannot be built either.
			u = fillInEmptyMember();
		}

		if (_logger.isLogging(111)) {
			_logger.exit(111, "PersonTag.resolveWmmNameSource", u);
		}

		return u;
	}

	public void setDisplayName(String displayName) {

		if (_logger.isLogging(111)) {
			_logger.entry(111,"PersonTag.setDisplayName",displayName);
		}

		// A null or empty name is ignored and the field keeps whatever it held before.
		if ((displayName != null) && (displayName.length() > 0)) {
			_displayName = displayName;
		}

		if (_logger.isLogging(111)) {
			_logger.exit(111,"PersonTag.setDisplayName",_displayName);
		}

		return;
	}

	public void setGetMenuData(String val) {

		if (_logger.isLogging(111)) {
			_logger.entry(111,"PersonTag.setGetMenuData",val);
		}

		// Only "true", in any letter case, turns menu data on; nothing here turns it off.
		if ((val != null) && (val.equalsIgnoreCase("TRUE"))){
			_getMenuData = true;
		}

		if (_logger.isLogging(111)) {
			_logger.exit(111,"PersonTag.setGetMenuData",_getMenuData);
		}

		return;
	}

	public void setLeftAlign(String align) {

		if (_logger.isLogging(111)) {
			_logger.entry(111,"PersonTag.setLeftAlign",align);
		}

		// Same rule as menu data: only "true" in any case sets left alignment.
		if ((align != null) && (align.length() > 0) && (align.equalsIgnoreCase("true"))) {
			_leftAlign = true;
		}

		if (_logger.isLogging(111)) {
			_logger.exit(111,"PersonTag.setLeftAlign",_leftAlign);
		}

		return;
	}

	public void setSkin(String skinimpl) {

		if (_logger.isLogging(111)) {
			_logger.entry(111,"PersonTag.setSkin",skinimpl);
		}

		// An empty skin is ignored and the plain or menu rendering is used.
		if ((skinimpl != null) && (skinimpl.length() > 0)) {
			_skin = skinimpl;
		}

		if (_logger.isLogging(111)) {
			_logger.exit(111,"PersonTag.setSkin",_skin);
		}

		return;
	}

	//--------------------------------------------------------------------------
	//  Accept the value, do not use the body text.
	//--------------------------------------------------------------------------
	public void setValue(String value) {

		if (_logger.isLogging(111)) {
			_logger.entry(111,"PersonTag.setValue",value);
		}

		// Empty strings are ignored, so an empty value leaves the body to supply the name.
		if ((value != null) && (value.length() > 0)) {
			_value = value;
		}

		if (_logger.isLogging(111)) {
			_logger.exit(111,"PersonTag.setValue",_value);
		}

		return;
	}

	public void setValueType(String valuetype) {

		if (_logger.isLogging(111)) {
			_logger.entry(111,"PersonTag.setValueType",valuetype);
		}

		// An empty type is ignored, so the type is guessed from the text.
		if ((valuetype != null) && (valuetype.length() > 0)) {
			_valueType = valuetype;
		}

		if (_logger.isLogging(111)) {
			_logger.exit(111,"PersonTag.setValueType",_valueType);
		}

		return;
	}

	public void setContextArray(String contextArray){
		if (_logger.isLogging(111)) {
			_logger.entry(111,"PersonTag.setContextArray",contextArray);
		}

		// An empty context array is ignored and no page attributes are set.
		if((contextArray != null) && (contextArray.length() > 0)){
			_contextArray = contextArray;					
		}

		if(_logger.isLogging(111)){
			_logger.exit(111, "PersonTag.setContextArray", _contextArray);
		}

		return;
	}

	public void setIsActive(String isActive){
		if (_logger.isLogging(111)) {
			_logger.entry(111,"PersonTag.setIsActive",isActive);
		}

		if((isActive != null) && (isActive.length() > 0)){
			// parseBoolean yields true only for "true" in any case, so "yes" gives false; an empty
			// attribute keeps the default of true.
			_isActive = Boolean.parseBoolean(isActive);
		}

		if(_logger.isLogging(111)){
			_logger.exit(111, "PersonTag.setIsActive", _isActive);
		}

		return;
	}

	public void setIncludeLotusTag(String includeLotusTag){
		if (_logger.isLogging(111)) {
			_logger.entry(111,"PersonTag.setIncludeLotusTag",includeLotusTag);
		}

		if((includeLotusTag != null) && (includeLotusTag.length() > 0)){
			// Same parsing as isActive; an empty attribute keeps the default of true.
			_includeLotusTag = Boolean.parseBoolean(includeLotusTag);
		}

		if(_logger.isLogging(111)){
			_logger.exit(111, "PersonTag.setIncludeLotusTag", _includeLotusTag);
		}

		return;
	}

	/**
	 * Null is accepted and means the writer is chosen in the usual order by getJspWriter.
	 */
	public void setWriter(JspWriter writer){
		_writer = writer;
	}
}
