package com.ibm.wkplc.people.portal.workspace;

import com.ibm.portal.um.PumaController;
import com.ibm.portal.um.PumaHome;
import com.ibm.portal.um.PumaProfile;
import com.ibm.portal.um.User;
import com.ibm.wkplc.people.common.PumaHandler;
import com.ibm.workplace.people.portal.constant.PersonTagConstants;
import com.ibm.workplace.people.portal.data.value.MenuData;
import com.ibm.workplace.people.portal.workspace.PersonMenuItemUtil;
import com.ibm.workplace.people.portal.workspace.PersonTagPeopleSettings;
import com.ibm.workplace.people.workspace.PeopleSettings;
import com.ibm.wps.logging.LogManager;
import com.ibm.wps.logging.Logger;
import com.ibm.wps.services.puma.Puma;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.naming.InitialContext;
import javax.naming.NameNotFoundException;
import javax.naming.NamingException;
import javax.servlet.ServletRequest;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

//
//  Person Tag support for Sametime awareness.
//
//  Utility to write out all the markup needed to render the awareness aware person tag.


public class PersonTagUtil {

    /**
     * Every trace call is guarded by isLogging(111), so argument arrays and string concatenation
     * are built only when that level is on.
     */
    private static final Logger _logger = LogManager.getLogManager().getLogger(PersonTagUtil.class);

    private static final String ACTIVE_KEY = "str.customizeStatus.availableMsg";
    private static final String AWAY_KEY = "str.customizeStatus.awayMsg";
    private static final String BUNDLE_BASE_NAME = "com.ibm.wkplc.people.portal.taglib.tagGA";
    private static final String CLASS_NAME = "com.ibm.wkplc.people.tag.PersonTagUtil";
    private static final String CLICK_FOR_OPTIONS_KEY = "message.menu.clickForOptions";
    private static final String CN_WATCH_NAME = "cn";
    private static final String DN_WATCH_NAME = "dn";
    private static final String DND_KEY = "str.customizeStatus.dndMsg";
    private static final String EMAIL_WATCH_NAME = "email";
    private static final String ERROR_CREATE_KEY = "error.create";
    private static final String ICON_DIRECTORY = "/images/icons";

    private static final String NAME_NOT_FOUND_KEY = "error.menu.nameNotFound";
    private static final String OFFLINE_KEY = "str.customizeStatus.offlineMsg";
    private static final String ONLINE_STATUS_UNAVAILABLE_KEY = "message.menu.onlineStatusUnavailable";

    private static final String CLASSIC = "classic";

    private static final String defaultNames = "displayName,cn,ibm-primaryEmail,sn,uid";


    public PersonTagUtil() {
    }
    
	// Calculates the unique Sametime name of the member

	// Parameters:
	//		member		= The member object
	//		displayName	= The display name
	//		psettings	= The PeopleSettings object used to find the sametime versions
	//		canName		= the canonicalName object if no unique ID found

	// Returns:
	//		The unique canonicalName, using the Sametime version
	
	public static String calculateAndPopulateSTName(User member, String displayName, PeopleSettings psettings, String canName)
	{
		if (_logger.isLogging(111))
		{
			 Object args [] = new Object[5];
			 args[0] = "C2AMenuGenerator";
			 args[1] = member;
			 args[2] = displayName;
			 args[3] = psettings;
			 args[4] = canName;
		     _logger.entry(111,"PersonTagUtil.calculateAndPopulateSTName",args);
		}
		
		// Initialization

		String stName = null;
		String ldapEmail = null;
		String stVersion = null;
		String ldapCN = null;
		
		// Every exception is logged and swallowed. The method then returns whatever stName held at
		// that point, which is null if the failure came before a name was chosen.
		try
		{
			// Get PumaController and Profile
			
			PumaProfile pumaProfile = PumaHandler.getPumaProfile();
			PumaHandler.getPumaController();

	 		// Always try and get the "cn" -- Preferred Name
			
			Map personMap = PumaHandler.getAttributes(member, Collections.singletonList("cn"));

			if( personMap != null )
			{
	 			// Read up front because cn serves both the "cn" watch name format and the fallback
	 			// chain.
	 			ldapCN = PumaHandler.getAttribute(personMap, "cn");
			}		

			// The Sametime version only applies to the classic awareness version

			String awarenessVersion = (String) psettings.getProperty("people.persontag.awareness.version");

			// Compared ignoring case. Any other or missing awareness version leaves stVersion
			// null.
			if (awarenessVersion != null && awarenessVersion.equalsIgnoreCase(CLASSIC))
			{			
				stVersion = (String) psettings.getProperty("people.persontag.sametime.version");
			}

			if (_logger.isLogging(111))
			{
				_logger.text(111, "PersonTagUtil.calculateAndPopulateSTName","calculateAndPopulateSTName 1 - stVersion = " + stVersion);
			}

			// Without a Sametime version, the primary email is the first choice and the watch name
			// format is not read.
			if (stVersion == null)
			{
				// Try email address

				personMap = PumaHandler.getAttributes(member, Collections.singletonList("ibm-primaryEmail"));

				if( personMap != null )
				{
		 			stName = PumaHandler.getAttribute(personMap, "ibm-primaryEmail");
				}		
				
				if (_logger.isLogging(111))
				{
					_logger.text(111, "PersonTagUtil.calculateAndPopulateSTName", "calculateAndPopulateSTName 2 - using stName = " + stName);

				}
			}
			else
			{
				// Figure out if we should populate the unique id based on the watchNameFormat

				String watchNameFormat = (String) psettings.getProperty("people.persontag.sametime.watch.name.format");

				if (_logger.isLogging(111))
				{
					_logger.text(111, "PersonTagUtil.calculateAndPopulateSTName", "calculateAndPopulateSTName 3 - watchNameFormat = " + watchNameFormat);
				}

				// At most one format can match, since the compared strings differ. A match that
				// yields an empty value leaves stName null, so the fallback chain below takes
				// over.
				if (watchNameFormat != null)
				{
					// Only use "cn" if one is retrived...

					if ((watchNameFormat.equalsIgnoreCase(CN_WATCH_NAME)) && ((ldapCN != null) && (ldapCN.length() > 0)))
					{
						stName = ldapCN;
						
						if (_logger.isLogging(111))
						{
							_logger.text(111, "PersonTagUtil.calculateAndPopulateSTName", "calculateAndPopulateSTName 4 - using ldapCN = " + ldapCN);

						}
					}

					// Check for email format, else fall through.


					if ((watchNameFormat.equalsIgnoreCase(EMAIL_WATCH_NAME)))
					{

						personMap = PumaHandler.getAttributes(member, Collections.singletonList("ibm-primaryEmail"));

						if( personMap != null )
						{
				 			ldapEmail = PumaHandler.getAttribute(personMap, "ibm-primaryEmail");
						}		

						if ((ldapEmail != null) && (ldapEmail.length() > 0))
						{
							stName = ldapEmail;
							
							if (_logger.isLogging(111))
							{
								_logger.text(111, "PersonTagUtil.calculateAndPopulateSTName", "calculateAndPopulateSTName 5 - using email = " + ldapEmail);

							}						
						}
					}						

					// The dn format uses the profile identifier of the member rather than an
					// attribute value.
					if ((watchNameFormat.equalsIgnoreCase(DN_WATCH_NAME)))
					{
						String ldapKey = pumaProfile.getIdentifier(member);

						if ((ldapKey != null) && (ldapKey.length() > 0))
						{
							stName = ldapKey;
							
							if (_logger.isLogging(111))
							{
								_logger.text(111, "PersonTagUtil.calculateAndPopulateSTName", "calculateAndPopulateSTName 6 - using ldapDN = " + ldapKey);

							}	
						}
					}						
				}
			}

			// Now fallback to other methods to determine the UniqueID

			if (stName == null || stName.length() < 1)
			{
				// LDAP Mail Attribute

				personMap = PumaHandler.getAttributes(member, Collections.singletonList("ibm-primaryEmail"));

				if( personMap != null )
	 			{
					ldapEmail = PumaHandler.getAttribute(personMap, "ibm-primaryEmail");
				}		

				// Fallback order is email, cn, canName, then displayName, and the first non-empty
				// value wins. If none qualifies, the result stays null or empty.
				if ((ldapEmail != null) && (ldapEmail.length() > 0))
				{
					stName = ldapEmail;
					
					if (_logger.isLogging(111))
					{
						_logger.text(111, "PersonTagUtil.calculateAndPopulateSTName", "calculateAndPopulateSTName 6i - using email = " + ldapEmail);
						
					}	
				}

				// Then the preferred name

				else if ((ldapCN != null) && (ldapCN.length() > 0))
				{
					try
					{ 
						stName = ldapCN;
					}
					catch (Exception e)
					{
						if (_logger.isLogging(111))
						{
							_logger.text(111, "PersonTagUtil.calculateAndPopulateSTName","cought Exception " + e);
						}
					}

					if (_logger.isLogging(111))
					{
						_logger.text(111, "PersonTagUtil.calculateAndPopulateSTName", "calculateAndPopulateSTName 7 - using ldapCN =  " + ldapCN);
					}	
				}

				// Now fallback to the object passed in

				else if ((canName != null) && (canName.length() > 0))
				{
					try
					{
						stName = canName;
					}
					catch (Exception e)
					{
						if (_logger.isLogging(111))
						{
							_logger.text(111, "PersonTagUtil.calculateAndPopulateSTName","cought Exception " + e);
						}
					}

					if (_logger.isLogging(111))
					{
						_logger.text(111, "PersonTagUtil.calculateAndPopulateSTName", "calculateAndPopulateSTName 8 - using value =  " + canName);
					}	
				}

				// Now fallback to the displayName passed in

				else  if ((displayName != null) && (displayName.length() > 0))
				{
					try
					{ 
						stName = displayName;
					}
					catch (Exception e)
					{
						if (_logger.isLogging(111))
						{
							_logger.text(111, "PersonTagUtil.calculateAndPopulateSTName","cought Exception " + e);
						}
					}

					if (_logger.isLogging(111))
					{
						_logger.text(111, "PersonTagUtil.calculateAndPopulateSTName", "calculateAndPopulateSTName 9 - using displayName =  " + displayName);
					}
				}
			}

			// Now convert the name separators as configured
			
			if( stName != null )
			{
				// Runs on whichever source won, including an email address or the caller's
				// canName.
				stName = slashesCommaConverter(stName, psettings);
			}		
		}

		catch (com.ibm.portal.um.exceptions.PumaSystemException e)
		{
			if (_logger.isLogging(111))
			{
				_logger.text(111, "PersonTagUtil.calculateAndPopulateSTName","cought PumaSystemException " + e);
			}
		}
		catch (com.ibm.portal.um.exceptions.PumaModelException e)
		{
			if (_logger.isLogging(111))
			{
				_logger.text(111, "PersonTagUtil.calculateAndPopulateSTName","cought PumaModelException " + e);
			}
		}
		catch (com.ibm.portal.um.exceptions.PumaMissingAccessRightsException e)
		{
			if (_logger.isLogging(111))
			{
				_logger.text(111, "PersonTagUtil.calculateAndPopulateSTName","cought PumaMissingAccessRightsException " + e);
			}
		}
		catch (com.ibm.portal.um.exceptions.PumaException e)
		{
			if (_logger.isLogging(111))
			{
				_logger.text(111, "PersonTagUtil.calculateAndPopulateSTName","cought PumaException " + e);
			}
		}
		catch (Exception e)
		{
			if (_logger.isLogging(111))
			{
				_logger.text(111, "PersonTagUtil.calculateAndPopulateSTName","cought Exception " + e);
			}
		}

		if (_logger.isLogging(111))
		{
			_logger.exit(111,"PersonTagUtil.calculateAndPopulateSTName", stName);
		}

		////////////////////////////////////////
		// Return the Name
		////////////////////////////////////////
		
		return stName;

	}

	/**
	 * DNAbbrevToCanonical : convert DN abbreviation to canonical DN format.
	 * An DN abbreviation looks something like this:
	 *   Name/Unit/Division/Org
	 * This method converts it to this:
	 *   CN=Name,OU=Unit,OU=Division,O=Org
	 * with the given separator between the components.
	 *
	 * If the last value is a two letter country code it is written as C=.
	 * A "$/" sequence is not treated as a component separator.
	 * @param String abbrevDN  the DN abbreviation to convert.
	 * @param char seperator separator placed between the components.
	 * @return String  the converted abbreviation.
	 */
	public static String DNAbbrevToCanonical(String abbrevDN, char seperator)
	{
		if (_logger.isLogging(111))
		{
		 	Object args [] = new Object[2];
			 args[0] = abbrevDN;
			 args[1] = new Character(seperator);
		     _logger.entry(111,"PersonTagUtil.DNAbbrevToCanonical",args);
		}

		// abbrevDN must not be null. Surrounding whitespace is dropped, and blank input returns ""
		// without tokenizing.
		abbrevDN = abbrevDN.trim();
		if (abbrevDN.length() == 0)
		{
			return "";
		}

		// Hide "$/" from the tokenizer; the slash is restored afterwards
		boolean fixedSlashOU = false;
		int index = abbrevDN.indexOf("$/");
		while (index != -1)
		{
			fixedSlashOU = true;
			// Keeps the "$" and swaps only the slash for a tab. So "a$/b/Org" tokenizes as "a$\tb"
			// and "Org", and comes back as "CN=a$/b,O=Org".
			abbrevDN =
				abbrevDN.substring(0, index + 1) + "\t" + abbrevDN.substring(index + 2);
			index = abbrevDN.indexOf("$/");
		}
		StringTokenizer toke = new StringTokenizer(abbrevDN, "/");
		int nTokens = toke.countTokens();
		// Capacity guess: each component gains at most a separator plus "OU=", four characters, on
		// top of the input length.
		StringBuffer canonicalDN = new StringBuffer(4 * nTokens + abbrevDN.length());
		canonicalDN.append("CN=").append(toke.nextToken());
		--nTokens;
		// With two components, "Name/US" gives "CN=Name,C=US" and "Name/Org" gives
		// "CN=Name,O=Org". A single component yields only the CN= part.
		if (nTokens == 1)
		{
			String strTemp = toke.nextToken();
			if (strTemp.length() == 2)
				canonicalDN.append(seperator).append("C=").append(strTemp); //$NON-NLS-1$
			else
				canonicalDN.append(seperator).append("O=").append(strTemp); //$NON-NLS-1$
		}
		else if (nTokens > 0)
		{
			// Every component except the first and the last two becomes OU=. With ',' as
			// separator, "Name/Unit/Division/Org" gives "CN=Name,OU=Unit,OU=Division,O=Org".
			while (nTokens > 2)
			{
				canonicalDN.append(seperator).append("OU=").append(toke.nextToken()); //$NON-NLS-1$
				--nTokens;
			}

			String strO  = toke.nextToken();
			// With three or more components, a two-character last value gives O= then C=. For
			// example, "Name/Org/US" gives "CN=Name,O=Org,C=US". Otherwise the last two become OU=
			// then O=.
			String strLast = toke.nextToken();
			// Special case - older notes abbreviations always
			// had a two letter country code, rather than an
			// OU value.  So if last value is a 2 character
			// string then assume it is a country code & put
			// after O= value even if not spec compliant:
			if (strLast.length() == 2)
			{
				canonicalDN.append(seperator).append("O=").append(strO);
				canonicalDN.append(seperator).append("C=").append(strLast);
			}
			else
			{
				canonicalDN.append(seperator).append("OU=").append(strO);
				canonicalDN.append(seperator).append("O=").append(strLast);
			}
		}
		String retStr;
		if (fixedSlashOU)
			retStr = canonicalDN.toString().replace('\t', '/');
		else
			retStr = canonicalDN.toString();

		if (_logger.isLogging(111))
		{
			_logger.exit(111,"PersonTagUtil.DNAbbrevToCanonical", retStr);
		}

		return retStr;
	}

	// escape

	// Escape a string for use in JavaScript

	// Parameters:
	//		inputString		= Input string to be escaped

	// Returns:
	//		The String, escaped for JavaScript usage

	public static String escape(String inputString)
	{
		if (_logger.isLogging(111))
		{
			_logger.entry(111,"PersonTagUtil.escape", inputString);
		}

		StringBuffer result = null;

		// Null and empty input both return "", so optional values can be passed in without a null
		// check.
		if (inputString != null && inputString.length() > 0)
		{
			String toAppend = null;

			int length = inputString.length();

			// The sizing looks only at the first character. The buffer grows on its own if the
			// guess is short, so this affects allocation only, never the output.
			if (inputString.charAt(0) > 0x7f)
			{
                // Try to avoid additional object creation if possible.
				result = new StringBuffer(2 + 6*length);
			}
			else
			{
				result = new StringBuffer(2 + length);
			}

			for (int i = 0; i < inputString.length(); i++)
			{
				char toEscape = inputString.charAt(i);

				if (toEscape > 0x7f)
				{
					result.append("\\u");

					toAppend = Integer.toHexString(toEscape).toUpperCase();

					for (int a = 4 - toAppend.length(); a > 0; a--)
					{
						result.append("0");
					}
					result.append(toAppend);
				}
				else if (toEscape == '\\')
				{
					result.append("\\\\");
				}
				else if (toEscape == '<')
				{
					// Keeps "</script>" from closing the surrounding script block
					result.append("\\u003C");
				}
				else if (toEscape == '"')
				{
					result.append("\\\"");
				}
				else if (toEscape == '\'')
				{
					// Both quote kinds are escaped because the results land in double-quoted
					// strings (writeOutPerson, writeOutMenuData) and single-quoted strings
					// (writeOutSettings).
					result.append("\\'");
				}
				else
				{
					result.append(toEscape);
				}
			}

			if (_logger.isLogging(111))
			{
				_logger.exit(111,"PersonTagUtil.escape", result);
			}

			return result.toString();
		}

		return("");
	}

	private static String slashesCommaConverter(String canonicalName, PeopleSettings psettings)
	{

		if (_logger.isLogging(111))
		{
			_logger.entry(111,"PersonTagUtil.slashesCommaConverter", canonicalName);
		}

		if (canonicalName != null && canonicalName.length() > 0)
		{

			String nameSeperator = (String) psettings.getProperty("people.persontag.sametime.name.sperator");

			if (_logger.isLogging(111))
			{
				_logger.text(111,"PersonTagUtil.slashesCommaConverter", "Name Seperator: " + nameSeperator);
			}

			// Only a one-character setting is applied. A missing, empty or longer value leaves the
			// name unchanged.
			if (nameSeperator != null && nameSeperator.length() == 1)
			{
				char seper = nameSeperator.charAt(0);
				// A comma marks a canonical name: its commas are replaced and its slashes kept.
				// Otherwise slashes are replaced. With separator "/", "CN=A,O=B" becomes
				// "CN=A/O=B"; with ",", "A/B" becomes "A,B".
				if (canonicalName.indexOf(',') >= 0) // it's a canonical name?
				{
					canonicalName = canonicalName.replace(',', seper);
				}
				else                                 // it's an abbrev name?
				{
					canonicalName = canonicalName.replace('/', seper);
				}
			}

		}	// end if valid canonical name

		if (_logger.isLogging(111))
		{
			_logger.exit(111,"PersonTagUtil.slashesCommaConverter", canonicalName);
		}

		return canonicalName;
	}

	// writeOutPerson

	// Writes out the javascript that is necessary to render the person tag

	// Parameters:
	//	pageContext	=	The jsp page context
	// 	out 		= 	The JspWriter object used to render output to the jsp
	//	member 		= 	The User object
	//	updateUI	=	Boolean as to whether the status icons should be updated
	//	displayName	=	The display name
	//	uri			=	The LinkURI
	//	label		=	The link label
	//	context		=	List of contextName,contextValue pairs separated by ';'

	public static void writeOutPerson(

		PageContext pageContext,
		JspWriter out,
		User member,
		boolean updateUI,
		String displayName,
		String uri,
		String label,
		String context ) throws java.io.IOException
	{
		if (_logger.isLogging(111))
		{
			Object args[] = new Object[8];
			args[0] = pageContext;
			args[1] = out;
			args[2] = member;
			args[3] = new Boolean(updateUI);
			args[4] = displayName;
			args[5] = uri;
			args[6] = label;
			args[7] = context;
			_logger.entry(111,"PersonTagUtil.writeOutPerson",args);
		}

		String stFixedName = null ;

		try
		{

			PumaProfile pumaProfile = PumaHandler.getPumaProfile();

			// Parameters used below

			String updateString = "false";

			if (updateUI)
			{
				updateString = "true";
			}

			boolean settingsSet = false;

			// Check to see if the settings are not set in pageContext;
			// else go ahead and set them.

			Boolean setMessages = (Boolean) pageContext.getAttribute("com.ibm.wkplc.people.tag.setMessages");
			if( setMessages != null )
				settingsSet = setMessages.booleanValue();

			// Settings are written once per page. writeOutSettings stores the page-context flag,
			// so later person tags on the same page skip this call.
			if (!settingsSet)
			{
				writeOutSettings( pageContext, out, true );
			}

			// Always get the persontagstname

			// Retrieve the persontag information

			Map personMap = pumaProfile.getAttributes( member, Collections.singletonList("persontagstname"));
			
			if( personMap != null )
			{
				stFixedName = (String) personMap.get("persontagstname");
			}
			
			String finalDisplayName = finalizeDisplayName(member, displayName, pageContext);

			// Fall back to the display name if there is no Sametime name
			
            if (stFixedName == null || stFixedName.equals("")) 
            {
				stFixedName = finalDisplayName;
            }

			if (_logger.isLogging(111))
			{
				_logger.text(111,"PersonTagUtil.writeOutPerson", "Sametime UserId: " + stFixedName);
			}

			// Escaping comes after the fallback, so each name is escaped exactly once for the
			// double-quoted arguments below.
			finalDisplayName = escape(finalDisplayName);
			stFixedName = escape(stFixedName);

			uri = escape(uri);
			label = escape(label);

			// This javascript is responsible for rendering the link and registering the user with the link

			out.println("<script type=\"text/javascript\" language=\"Javascript\">");
			
			// Before we make the call, we need to create the correct arrays/strings for the other
			// context issues

			String multiContext = "";

			// Handle the new context

			if (context != null)
			{
				out.println("var contextArray = new Object();");

				// Each ';'-separated entry must be "name,value", and anything after a second comma
				// is dropped. An entry without a comma throws, and the outer catch logs it.
				StringTokenizer contextTokens = new StringTokenizer(context, ";");

				while (contextTokens.hasMoreTokens())
				{
					String current = contextTokens.nextToken();

					StringTokenizer pairTokens = new StringTokenizer(current, ",");

					String contextName = escape(pairTokens.nextToken());
					String contextValue = escape(pairTokens.nextToken());

					out.print("contextArray[\"");
					out.print(contextName);
					out.print("\"] = \"");
					out.print(contextValue);
					out.println("\";");
				}

				multiContext = ",contextArray";
			}

			// Get the resolve name from settings and handle null case 

			String resolveString = null;

			ServletRequest request = pageContext.getRequest();

			// Both the org.apache.jetspeed and the javax.portlet request types are read. Any other
			// request leaves resolveNames empty.
			if ((request != null) && (request instanceof org.apache.jetspeed.portlet.PortletRequest))
			{
				org.apache.jetspeed.portlet.PortletSettings portletSettings = ((org.apache.jetspeed.portlet.PortletRequest) request).getPortletSettings();
				org.apache.jetspeed.portlet.PortletApplicationSettings applicationSettings = portletSettings.getApplicationSettings();
				resolveString = (String) applicationSettings.getAttribute("CS_SERVER_SAMETIME_1.resolveNames");
			}
			else if ((request != null) && (request instanceof javax.portlet.PortletRequest))
			{
				javax.portlet.PortletPreferences pPrefs = ((javax.portlet.PortletRequest)request).getPreferences();
				resolveString = pPrefs.getValue("CS_SERVER_SAMETIME_1.resolveNames", null);
			}

			if (_logger.isLogging(111))
			{
				_logger.text(111,"PersonTagUtil.writeOutPerson", "resolveName: " + resolveString);
			}

			String resolveNames = null;
			

			if (resolveString != null && resolveString.length() > 0)
			{
				// Appended as a raw extra argument after the optional contextArray, not as a
				// quoted string.
				resolveNames = "," + resolveString;
			}
			else
			{
				resolveNames = "";
			}

			// The main call

			out.print("document.write(awarenessController.writeOutLink(\"");
			// writeOutLink arguments, in order: uri, label, display name, Sametime name, update
			// flag, then the optional contextArray and resolve-names value.
			out.print(uri);
			out.print("\",\"");
			out.print(label);
			out.print("\",\"");
			out.print(finalDisplayName);
			out.print("\",\"");
			out.print(stFixedName);
			out.print("\",");
			out.print(updateString);
			out.print(multiContext);
			out.print(resolveNames);			
			out.println("));");

			// Registers the same escaped Sametime name that writeOutLink was given.
			out.print("awarenessController.updatePersonLink(\"");
			out.print(stFixedName);
			out.println("\");");

			out.println("</script>");

			if (_logger.isLogging(111))
			{
				_logger.exit(111,"PersonTagUtil.writeOutPerson");
			}
		}
		catch (com.ibm.portal.um.exceptions.PumaException e)
		{
			if (_logger.isLogging(111))
			{
				_logger.text(111,"PersonTagUtil.writeOutPerson", "PumaException: " + e);
			}
		}
		catch (Exception e)
		{
			if (_logger.isLogging(111))
			{
				_logger.text(111,"PersonTagUtil.writeOutPerson", "Exception: " + e);
			}
		}

	}

	public static void writeOutSettings( PageContext pageContext, JspWriter out, boolean writeJavaScript ) throws java.io.IOException
	{
		if (_logger.isLogging(111))
		{
			Object args[] = new Object[3];
			args[0] = pageContext;
			args[1] = out;
			args[2] = new Boolean(writeJavaScript);
			_logger.entry(111,"PersonTagUtil.writeOutSettings",args);
		}
	
		// An exception here skips setting the page flag, so the next writeOutPerson on this page
		// writes the settings again.
		try
		{

		    // With writeJavaScript false, the caller is already inside a script block. The script
		    // tags and the default URL are left out, but setMessages and the later settings are
		    // still written.
		    if( writeJavaScript )
		    {
				out.println("<script type=\"text/javascript\" language=\"Javascript\">");
		    }
		    
			// ------------------------------------------------------
			//  Setup any messages
			// ------------------------------------------------------

			String available = escape(PersonMenuItemUtil.getLocalizedMessage(pageContext,ACTIVE_KEY,BUNDLE_BASE_NAME));
			String away = escape(PersonMenuItemUtil.getLocalizedMessage(pageContext,AWAY_KEY,BUNDLE_BASE_NAME));
			String dnd = escape(PersonMenuItemUtil.getLocalizedMessage(pageContext,DND_KEY,BUNDLE_BASE_NAME));
			String offline = escape(PersonMenuItemUtil.getLocalizedMessage(pageContext,OFFLINE_KEY,BUNDLE_BASE_NAME));
			String clickOptions = escape(PersonMenuItemUtil.getLocalizedMessage(pageContext,CLICK_FOR_OPTIONS_KEY,BUNDLE_BASE_NAME));

			// We first check to see if STenabled, and only if it is enabled, pick up the message.
			// If STenabled is undefined or false, we will pass down an empty Status Unavailable Message.

			PeopleSettings peopleSettings = new PersonTagPeopleSettings(pageContext);

			Boolean sTenabled = (Boolean)peopleSettings.getProperty("stenabled");

			String unavailable = "";

			// A null or false "stenabled" passes an empty unavailable message.
			if (Boolean.TRUE.equals(sTenabled))
			{
				unavailable = escape(PersonMenuItemUtil.getLocalizedMessage(pageContext,ONLINE_STATUS_UNAVAILABLE_KEY,BUNDLE_BASE_NAME));
			}

			if( writeJavaScript )
			{
				// Setting up the Default Dynamic URI

				String defaultDynamicURL = "";

				// Any Throwable from building the URL is logged, and the empty default URL is
				// still written.
				try
				{				
	                defaultDynamicURL = PersonMenuItemUtil.getPortalURL(
	                		pageContext,
	                		"com.ibm.workplace.people.portal.personTag.pageContext",
	                        "ibm.portal.Person.Tag.Control",
	                        "ibm.portal.Person.Tag",
	                        "solo",
	                        "NoCheck",
	                        false,
	                        true,
	                        new String[]{"markerstart"},
	                        new String[]{"markerend"});                 

				}
				catch (Throwable t)
				{
			        if (_logger.isLogging(111))
					{
						_logger.text(111,"PersonTagUtil.writeOutSettings", "Problem getting URL to hidden portlet: " + t);
					}
				}

				out.print("setDefaultDynamicPersonTagUrl(\"");
				out.print(defaultDynamicURL);
				out.println("\");");

			} // end if write JavaScript

			// Call the set messages call
			
			out.print("awarenessController.setMessages('");
			out.print(available);
			out.print("','");
			out.print(away);
			out.print("','");
			out.print(dnd);
			out.print("','");
			out.print(unavailable);
			out.print("','");
			out.print(offline);
			out.print("','");
			out.print(clickOptions);
			out.println("');");
			
			// Set the awareness version

			String awarenessVersion = (String) peopleSettings.getProperty("people.persontag.awareness.version");

			if( (awarenessVersion != null) && (awarenessVersion.length() > 0) )
			{
				out.print("awarenessController.setAwarenessVersion('");
				out.print(awarenessVersion);
				out.println("');");				
			}
			
			String resolveNames = (String) peopleSettings.getProperty("resolvenames");

			if( (resolveNames != null) && (resolveNames.length() > 0) )
			{
				out.print("awarenessController.setResolveNames(");
				// Written unquoted, so the value is emitted as a JavaScript expression rather than
				// a string.
				out.print(resolveNames);
				out.println(");");				
			}
			
			if( writeJavaScript )
			{
				out.println("</script>");
			}
			
			// Set the write out flag so we know if the settings are loaded

			// Kept in the page context, so can render multiple persons without settings for each one !
			
			pageContext.setAttribute("com.ibm.wkplc.people.tag.setMessages", new Boolean(true));

			if (_logger.isLogging(111))
			{
				_logger.exit(111,"PersonTagUtil.writeOutSettings");
			}

		}

		catch (Exception e)
		{
			if (_logger.isLogging(111))
			{
				_logger.text(111,"PersonTagUtil.writeOutSettings", "Exception: " + e);
			}
		}
		
		
	}

	public static void writeOutPersonTagWithSkin(PageContext pageContext, String personTagSkinJSP, User member, String displayName, List items, String counter)
	{
		if (_logger.isLogging(111))
		{
			Object args [] = new Object[6];
			args[0] = pageContext;
			args[1] = personTagSkinJSP;
			args[2] = member;
			args[3] = displayName;
			args[4] = items;
			args[5] = counter;
			_logger.entry(111,"PersonTagUtil.writeOutPersonTagWithSkin",args);
		}
	
		try
		{
			PumaController pumaController = PumaHandler.getPumaController();
			
			String finalDisplayName = finalizeDisplayName(member, displayName, pageContext);
			
			// Replaces the member's displayName attribute with the finalized value before the skin
			// is included.
			pumaController.removeAttributes(member, Collections.singletonList("displayName"));
			pumaController.addAttributes(member, Collections.singletonMap("displayName", finalDisplayName));
		
			// Put the required objects in context.
		
			pageContext.getRequest().setAttribute("PersonTag.Member.Object", member);
			
			// Stored in the request under fixed keys, and set before the include so the
			// included JSP can read them.
			pageContext.getRequest().setAttribute("PersonTag.MenuData.List", items);

			pageContext.getRequest().setAttribute("com.ibm.wkplc.people.tag.counter", counter);
			
			// Include the skin JSP
			
			pageContext.include(personTagSkinJSP);
			
			if (_logger.isLogging(111))
			{
				_logger.exit(111,"PersonTagUtil.writeOutPersonTagWithSkin");
			}
			
		}
        catch (com.ibm.portal.um.exceptions.PumaAttributeException e)
		{
			if (_logger.isLogging(111))
			{
				_logger.text(111,"PersonTagUtil.writeOutPersonTagWithSkin", "PumaAttributeException: " + e);
			}
		}
        catch (com.ibm.portal.um.exceptions.PumaSystemException e)
		{
			if (_logger.isLogging(111))
			{
				_logger.text(111,"PersonTagUtil.writeOutPersonTagWithSkin", "PumaSystemException: " + e);
			}
		}
        catch (com.ibm.portal.um.exceptions.PumaModelException e)
		{
			if (_logger.isLogging(111))
			{
				_logger.text(111,"PersonTagUtil.writeOutPersonTagWithSkin", "PumaModelException: " + e);
			}
		}
        catch (com.ibm.portal.um.exceptions.PumaMissingAccessRightsException e)
		{
			if (_logger.isLogging(111))
			{
				_logger.text(111,"PersonTagUtil.writeOutPersonTagWithSkin", "PumaMissingAccessRightsException: " + e);
			}
		}
		catch (Throwable t)
		{
			if (_logger.isLogging(111))
			{
				_logger.text(111,"PersonTagUtil.writeOutPersonTagWithSkin", "Throwable: " + t);
			}
		}

	}

	// writeOutMenuData

	// Write out the menu data so that the JavaScript knows what is in the menu

	// Parameters:
	//		out 		= 	The JspWriter object used to render output to the jsp
	//		items		=	List of MenuData containing information about the menu
	//		businessCard 		The business card attribute names to go with this menu.	
	public static void writeOutMenuData(
		PageContext pageContext,JspWriter out,User member, List items,Vector businessCard)
		throws java.io.IOException
	{
		if (_logger.isLogging(111))
		{
			Object args [] = new Object[5];
			args[0] = pageContext;
			args[1] = out;
			args[2] = member;
			args[3] = items;
			args[4] = businessCard;
			_logger.entry(111,"PersonTagUtil.writeOutMenuData",args);
		}

		// items and businessCard must be non-null. Otherwise the outer catch logs the failure and
		// the rest of the output is skipped.
		try
		{

			// ------------------------------------------------------
			//  Create JavaScript to initialize the menu
			// ------------------------------------------------------

			out.print("var menuList = new Array(); ");

			MenuData menuItem;
			Iterator list = items.iterator();

			// go through the list creating the javascript.
			// it needs to look like
			//  menuList[menuList.length]=menuItem;

			while (list.hasNext())
			{
				menuItem = (MenuData) list.next();

				// A failing item is logged and skipped, so the remaining items still reach
				// menuList.
				try
				{
					String menuURI = escape(menuItem.getURI());
					String isAwarenessSensitive = "false";

					if (menuItem.isAwarenessSensitive())
					{
						isAwarenessSensitive = "true";
					}

					String menuDisplayName = escape(menuItem.getDisplayName());
					
					if (_logger.isLogging(111))
					{
						_logger.text(111,"PersonTagUtil.writeOutMenuData", "Menu Item Display Name:  " + menuDisplayName);
					}		
				
					// A URI containing "javascript:" in any case and at any position is used
					// directly as the handler. Others are wrapped in a document.location
					// assignment.
					if (menuItem.getURI().toLowerCase().indexOf("javascript:") == -1)
					{
						// Use document.location to get to the uri

						out.print("var menuItem = new MenuItem(); ");
						out.print("menuItem.setVariables(\"");
						out.print(menuDisplayName);	
						out.print("\",\"document.location=\\\"");
						out.print(menuURI);
						out.print("\\\"\",");
						out.print(isAwarenessSensitive);
						out.print(");");
						out.print("menuList[menuList.length]= menuItem; ");
					}
					else
					{
						// uri must be javascript

						out.print("var menuItem = new MenuItem(); ");
						out.print("menuItem.setVariables(\"");
						out.print(menuDisplayName);	
						out.print("\",\"");
						out.print(menuURI);
						out.print("\",");
						out.print(isAwarenessSensitive);
						out.print(");");
						out.print("menuList[menuList.length]= menuItem; ");					

					}

				}
				catch (Throwable t)
				{
					if (_logger.isLogging(111))
					{
						_logger.text(111,"PersonTagUtil.writeOutMenuData", "Failed loading menu class :  " + menuItem.getClass().getName()
								+ t.getMessage());
					}
				}
			}

			// Handle the members business card data

			Vector businessCardVector = new Vector(PersonTagConstants.DEFAULT_BUSINESS_CARD_SIZE);
			
			int length = businessCard.size();
			
			Map<String, Object> attMap = null;
			
			// A Puma exception stops collecting but keeps the values gathered so far, and cardData
			// is still written.
			try
			{				
				PumaProfile pumaProfile = PumaHandler.getPumaProfile();

				for (int i=0; i<length; i++)
				{
					String currentAttr = (String)businessCard.elementAt(i);
					
					attMap = null;
					
					if( currentAttr != null )
					{
						attMap = pumaProfile.getAttributes(member, Collections.singletonList(currentAttr));
					}
					
					// Values follow the businessCard order. A null attribute name or null map adds
					// no entry, so later values move up one position. A missing value is escaped
					// to "".
					if( attMap != null )
					{
						businessCardVector.add(escape((String)(attMap.get(currentAttr))));
					}	
				}
			}
	        catch (com.ibm.portal.um.exceptions.PumaAttributeException e)
			{
				if (_logger.isLogging(111))
				{
					_logger.text(111,"PersonTagUtil.writeOutMenuData", "PumaAttributeException: " + e);
				}
			}
	        catch (com.ibm.portal.um.exceptions.PumaSystemException e)
			{
				if (_logger.isLogging(111))
				{
					_logger.text(111,"PersonTagUtil.writeOutMenuData", "PumaSystemException: " + e);
				}
			}
	        catch (com.ibm.portal.um.exceptions.PumaModelException e)
			{
				if (_logger.isLogging(111))
				{
					_logger.text(111,"PersonTagUtil.writeOutMenuData", "PumaModelException: " + e);
				}
			}
	        catch (com.ibm.portal.um.exceptions.PumaMissingAccessRightsException e)
			{
				if (_logger.isLogging(111))
				{
					_logger.text(111,"PersonTagUtil.writeOutMenuData", "PumaMissingAccessRightsException: " + e);
				}
			}

			if (_logger.isLogging(111))
			{
				_logger.text(111,"PersonTagUtil.writeOutMenuData", "Business Card Data: : " + businessCardVector);
			}
			
			// cardData becomes an array of strings when any value was found, otherwise the empty
			// string.
			if (businessCardVector.size() > 0)
			{
				Object cardData[] = businessCardVector.toArray();

				int cardDataLength = cardData.length;

				out.print("var cardData = [");
				out.print("\"");
				out.print(cardData[0]);
				out.print("\"");

				for (int i=1; i<cardDataLength; i++)
				{
					out.print(",\"");
					out.print(cardData[i]);
					out.print("\"");
				}

				out.print("]; ");
			}
			else
			{
				
				// If the business card data is undefined, add an empty string.
				
				out.print("var cardData = \"\"; ");
			}
			
			if (_logger.isLogging(111))
			{
				_logger.exit(111,"PersonTagUtil.writeOutMenuData");
			}
	
		}
		catch (Exception e)
		{
			if (_logger.isLogging(111))
			{
				_logger.text(111,"PersonTagUtil.writeOutMenuData", "Exception: " + e);
			}
		}
	
	}

	/**
	 * Verifies that displayName exists. If displayName is undefined then it is calculated from the configured
	 * display attributes.  If no name can be found then a resource bundle entry will be used.
	 * @param user the person who's display name is to be finalized.
	 * @param displayName the display name to start with.
	 * @param pageContext the jsp page context.
	 * @return the finalized display name.
	 */
	public static String finalizeDisplayName( User user, String displayName, PageContext pageContext)
	{
		if (_logger.isLogging(111))
		{
			Object args [] = new Object[3];
			args[0] = user;
			args[1] = displayName;
			args[2] = pageContext;
		    _logger.entry(111,"PersonTagUtil.finalizeDisplayName",args);
		}
		
		String finalName = null;
	
		try
		{
			InitialContext initialContext = new InitialContext();

			PumaHome pumaHome = (PumaHome)initialContext.lookup("portal:service/usermanagement/Puma");
			
			pumaHome.getController();

	        PumaProfile pumaProfile = pumaHome.getProfile();

			// A non-empty displayName is returned unchanged, unescaped and without any attribute
			// lookup.
			finalName = displayName;

			// Try and compute the display name if it is null or empty

			if ((finalName == null) || (finalName.length() == 0))
			{
				// The portal property lists attribute names in priority order. Without it,
				// defaultNames is used.
				String displayAttrNames = Puma.getProperties().getProperty("display.attribute.names", defaultNames);

				StringTokenizer nameTokens = new StringTokenizer(displayAttrNames, ",");

				Object holder = null;

                // go through the tokens trying to find a value.  keep on going till we get one.
				
				Map personMap = null;
				
				// Stops at the first attribute with a non-empty value. A List gives its first
				// element, a String gives itself, and anything else gives its toString.
				while (nameTokens.hasMoreTokens() && ((finalName == null) || (finalName.length() == 0)))
				{
					// We want an intern string here, since attrName is used as a hashmap key
					// and using an interned string improves the speed.

					String attrName = nameTokens.nextToken().intern();

					// We now have to check whether the value is a string or a list.
					// sometimes we have to flatten it.  We also skip it it doesnt exist
					
					personMap = pumaProfile.getAttributes(user,Collections.singletonList(attrName));
					
					if(personMap != null )
					{
						holder = personMap.get(attrName);

						String name = null;
					
						// If we get an array of strings,yank off of the zero
					
						if (holder instanceof List)
						{
							List collection = (List) holder;
					
							// Don't yank off the first item if its not there.......
					
							if ((collection == null) || (collection.size() == 0))
							{
								continue;
							}
							
							name = (String) collection.get(0);
						}
						else if (holder instanceof String)
						{
							// If we get back a string, we know we have won
					
							holder = (String) personMap.get(attrName);
					
							if ((holder == null) || (((String) holder).length() == 0))
							{
								continue;
							}
					
							name = (String) holder;
						}
						// If we get back anything else, do a toString on it
						else if (holder == null)
						{
							continue;
						}
						else
						{
							name = personMap.get(attrName).toString();
						}					
					
						if ( (name != null) && (name.length() > 0))
						{
							finalName = name;
						}										
					}
				}

				// If we couldn't get a name.......just use this

				if((finalName == null) || (finalName.length() == 0))
				{					
					// Used only when no listed attribute yields a value.
					finalName = PersonMenuItemUtil.getLocalizedMessage(pageContext,NAME_NOT_FOUND_KEY,BUNDLE_BASE_NAME);
				}
			}				
    
			if (_logger.isLogging(111))
			{
				_logger.text(111,"PersonTagUtil.finalizeDisplayName", "Final Display Name: " + finalName);
			}
			
			if (_logger.isLogging(111))
			{
				_logger.exit(111,"PersonTagUtil.finalizeDisplayName");
			}

		}
        catch (NameNotFoundException e)
		{
			if (_logger.isLogging(111))
			{
				_logger.text(111,"PersonTagUtil.finalizeDisplayName", "NameNotFoundException: " + e);
			}
		}
        catch (NamingException e)
		{
			if (_logger.isLogging(111))
			{
				_logger.text(111,"PersonTagUtil.finalizeDisplayName", "NamingException: " + e);
			}
		}
        catch (com.ibm.portal.um.exceptions.PumaAttributeException e)
		{
			if (_logger.isLogging(111))
			{
				_logger.text(111,"PersonTagUtil.finalizeDisplayName", "PumaAttributeException: " + e);
			}
		}
        catch (com.ibm.portal.um.exceptions.PumaSystemException e)
		{
			if (_logger.isLogging(111))
			{
				_logger.text(111,"PersonTagUtil.finalizeDisplayName", "PumaSystemException: " + e);
			}
		}
        catch (com.ibm.portal.um.exceptions.PumaModelException e)
		{
			if (_logger.isLogging(111))
			{
				_logger.text(111,"PersonTagUtil.finalizeDisplayName", "PumaModelException: " + e);
			}
		}
        catch (com.ibm.portal.um.exceptions.PumaMissingAccessRightsException e)
		{
			if (_logger.isLogging(111))
			{
				_logger.text(111,"PersonTagUtil.finalizeDisplayName", "PumaMissingAccessRightsException: " + e);
			}
		}

		// Null when any caught exception occurs before a name is set.
		return finalName;
	}
}
