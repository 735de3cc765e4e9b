package com.ibm.workplace.people.portal.workspace;

import com.ibm.workplace.people.portal.constant.PersonTagConstants;
import com.ibm.workplace.people.workspace.PeopleSettings;
import com.ibm.workplace.util.global.GlobalResources;
import com.ibm.wps.logging.LogManager;
import com.ibm.wps.logging.Logger;
import com.lotus.cs.CSEnvironment;
import com.lotus.cs.CSFactory;
import com.lotus.cs.SametimeService;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.PageContext;

/**
 * People Settings for the Person Tag
 */
public class PersonTagPeopleSettings implements PeopleSettings
{
	
	private final static Logger _logger = LogManager.getLogManager().getLogger(PersonTagPeopleSettings.class);
	/**
	 * Static and shared by all instances. The static block and getBusinessCardItems add each name
	 * once.
	 */
	private static List _attributes = new ArrayList<String>();
	private static final String BUSINESS_CARD_KEY = "CS_SERVER_PERSONTAG.businessCardItems";
	private static final String CLASS_NAME = "com.ibm.wkplc.people.portal.workspace.PersonTagPeopleSettings";
	private static final String CS_PROPERTIES = "/config/CSEnvironment.properties";
	private static final String ERROR_AWARENESS_INIT_KEY  = "error.awarenessinit";
	private static final String MENU_ITEMS_KEY = "people.persontag.menu.items";
	//indicates if sametime properties are defined to be enabled or not
	private static final String SAMETIME_ENABLED_KEY         = "CS_SERVER_SAMETIME.enabled";
	//indicates if persontag is enabled or not
	private static final String PERSONTAG_ENABLED_KEY        = "CS_SERVER_PERSONTAG.enabled";
	private static final String TRUE                  = "true";
	private static final String WATCHNAME_FORMAT_KEY = "CS_SERVER_SAMETIME_1.watchnameformat";
	private static final String AWARENESS_VERSION_KEY = "CS_SERVER_PERSONTAG.awarenessversion";
	private static final String RESOLVE_NAMES_KEY    = "CS_SERVER_SAMETIME_1.resolveNames";
	/**
	 * The settings that instances made from a request or page context share. They are created on
	 * the first init call; an instance made from a HashMap keeps that map to itself.
	 */
	private static HashMap _sharedSettings = null;
	private HashMap _settings = null;
	private static Properties  _csenvproperties       = new Properties();
	private static boolean _csIsInitialized           = false;

	/**
	 * static initializer for the default attribute list
	 */
	static
	{
		// The list is still empty here, so these checks never skip an add. The list order is the
		// order of these adds.
		if(!_attributes.contains("ibm-primaryEmail"))
				_attributes.add("ibm-primaryEmail");
	
		if(!_attributes.contains("cn"))
			_attributes.add("cn");
		
		if(!_attributes.contains("displayName"))
			_attributes.add("displayName");

		if(!_attributes.contains("telephoneNumber"))
			_attributes.add("telephoneNumber");
		
		if(!_attributes.contains("localityName"))
			_attributes.add("localityName");

		if(!_attributes.contains("employeeNumber"))
			_attributes.add("employeeNumber");

		if(!_attributes.contains("sn"))
			_attributes.add("sn");
		
		if(!_attributes.contains("uid"))
			_attributes.add("uid");
		
		if(!_attributes.contains("givenName"))
			_attributes.add("givenName");
		
		if(!_attributes.contains("roomNumber"))
			_attributes.add("roomNumber");
		
		
	}

	
	/**
	 * Convenance Constructor
	 * @param aPageContext may be null
	 */
	public PersonTagPeopleSettings(PageContext aPageContext)
	{
		// With no page context, init gets null. Only the business card and attribute entries are
		// loaded then, with no menu or Sametime entries.
		if(null != aPageContext)
			init((HttpServletRequest)aPageContext.getRequest());
		else
			init(null);
			
		
	}
	
	/**
	 * Convenance Constructor
	 * @param aRequest
	 */
	public PersonTagPeopleSettings(HttpServletRequest aRequest)
	{
		init(aRequest);
	}
	
	private void init(HttpServletRequest aRequest)
	{
		// Settings load only once, for the first instance. Later requests reuse them. If that
		// first load had no request, the first instance with a request loads them again into a
		// copy, adding the menu and Sametime entries.
		synchronized(PersonTagPeopleSettings.class)
		{
			if(_sharedSettings == null || (aRequest != null && !_sharedSettings.containsKey("people.persontag.menu.item.class.names")))
			{
				_settings = _sharedSettings == null ? new HashMap() : new HashMap(_sharedSettings);
				loadSettings(aRequest);
				_sharedSettings = _settings;
			}
			_settings = _sharedSettings;
		}
	}
	
	
	/**
	 * Constructor
	 * @param aHashMap - A map of the settings.
	 */
	public PersonTagPeopleSettings(HashMap aHashMap)
	{
		// Writes the business card and attribute entries into the caller's map, which this
		// instance alone reads. A null map throws NullPointerException in loadSettings.
		_settings = aHashMap;
		loadSettings(null);
	}
	


    	
	/**
	 * Returns null when the key is absent. getCSEnvironmentProperties always returns the same
	 * Properties object, so the null check never fails.
	 */
	private String getBusinessCardConfiguration()
	{
		String METHOD_SIG = "PersonTagPeopleSettings.getBusinessCardConfiguration";
		if(_logger.isLogging(111))
		{
			_logger.entry(111, METHOD_SIG);
		}
		
		String businessCards = null;
		Properties csenvproperties = getCSEnvironmentProperties();
		if(csenvproperties != null) 
			businessCards = csenvproperties.getProperty(BUSINESS_CARD_KEY);
		if(_logger.isLogging(111))
		{
			_logger.exit(111, METHOD_SIG);
		}
		return businessCards;
		
	}
	  /**
     * Returns a Vector of strings as the business card attribute names.
     * Each entry is also added to the static attribute list.
     * 
     * @return A Vector of Strings of ldap attributes.
     */
    private Vector getBusinessCardItems()
    {
        String METHOD_SIG = "PersonTagPeopleSettings.getBusinessCardItems";
        if( _logger.isLogging(111) )
        {
            _logger.entry(111, METHOD_SIG);
        }
        
        Vector searchItems = new Vector(PersonTagConstants.DEFAULT_BUSINESS_CARD_SIZE);
        // Lookup order is the settings map, then the CS environment property, then the fixed
        // default. With no configuration the result is ibm-jobTitle, roomNumber, telephoneNumber.
        // A non-String value in the map throws ClassCastException.
        String configuration = (String)_settings.get(
        	"people.persontag.business.card.attributes");
        
    	if(null == configuration)
    	{
    		configuration = getBusinessCardConfiguration();
    	}
        
        if( configuration == null )
        {
        	 configuration = "ibm-jobTitle,roomNumber,telephoneNumber";
        }
        
		if( _logger.isLogging(111) )
		{
			_logger.text(111,"getBusinessCardItems", "Business Card List " + configuration);
		}

        StringTokenizer aToken  = null;

        String aTokenValue = null;

        try
        {
            aToken =
                new StringTokenizer(configuration, ",");
        }
        catch(Throwable t)
        {
            //Siliently go to section with default values set
        	aToken = new StringTokenizer("ibm-jobTitle,roomNumber,telephoneNumber", ",");
        }
        
        // Tokens are not trimmed, so "a, b" yields " b". An empty configuration yields an empty
        // Vector.
        while(aToken.hasMoreTokens())
        {            
            aTokenValue = aToken.nextToken();
            if(!_attributes.contains(aTokenValue))
                _attributes.add(aTokenValue);		//Add it ot the global static list of attributes
            searchItems.add(aTokenValue);
        }
        
        if( _logger.isLogging(111) )
        {
            _logger.exit(111, METHOD_SIG);
        }
        
        return searchItems;
    }

	
    /**
     * This method retrieves the menu item class names.
     * 
     * @return A String containing the fully qualifed class 
     * names of the PersonMenuItemImplementors.  This
     * method  may return null if the property is not specified.
     */
    private String getMenuItemClassNames()
    {
        String METHOD_SIG = "PersonTagPeopleSettings.getMenuItemClassNames";
        if( _logger.isLogging(111) )
        {
            _logger.entry(111, METHOD_SIG);
        }
        
        String str = GlobalResources.getProperty(MENU_ITEMS_KEY);
        
        if( _logger.isLogging(111) )
        {
            _logger.exit(111, METHOD_SIG);
        }
        
        return str;
    }

	/**
	 * Reads this instance's map: the shared one, so a value set through one instance is seen by
	 * all that share it, or the caller's map.
	 */
	public Object getProperty(String property) {
		return _settings.get(property);
	}
    
    /**
     * Gets the SametimeService for this portlet request
     * @param aRequest
     * @return the SametimeService
     */
    private SametimeService getSTService( HttpServletRequest aRequest)
    {
        String METHOD_SIG = "PersonTagPeopleSettings.getSTService";
        if( _logger.isLogging(111) )
        {
            _logger.entry(111, METHOD_SIG, "Request: " + aRequest);
        }

        CSEnvironment           env         = CSEnvironment.getEnvironment(aRequest);
        // A failure here, including a null environment, propagates to loadSettings. loadSettings
        // catches it.
        SametimeService         stService   = (SametimeService) CSFactory.getService(env.getCredentials(aRequest), "com.lotus.cs.SametimeService");               
        
        if( _logger.isLogging(111) )
        {
            _logger.exit(111, METHOD_SIG);
        }

        return stService;
    }
	
   
    /**
     * The business card items run first because they append to _attributes. The list is stored by
     * reference, so later appends also show through the stored entry. Entries that need a request
     * are added only when aRequest is not null.
     */
    private synchronized void loadSettings( HttpServletRequest aRequest)
    {
        String METHOD_SIG = "PersonTagPeopleSettings.loadSettings";
        if( _logger.isLogging(111) )
        {
            _logger.entry(111, METHOD_SIG);
        }

		_settings.put( "people.persontag.business.card.configuration", 
					getBusinessCardItems());

		//Fill it with All Static values Attributes
		 
		 _settings.put("people.persontag.wmm.attribute.set", _attributes);
    	
    	//menu items class names
		if(aRequest != null)
		{
			_settings.put("people.persontag.menu.item.class.names",
       		 		  getMenuItemClassNames());

			
	    		 
	        //sametime stuff
			SametimeService stService = null;
			// Any failure to get the service is swallowed and at most logged. "stenabled" is then
			// left unset, not set to false.
			try {
	        	stService = getSTService(aRequest);
	        } 
			catch (Throwable e) {
				//Do not throw a Runtime Exception for this
				if( _logger.isLogging(111) )
		        {
		            _logger.text(111, "Unable to retrieve STService ", "Ecxeption Thrown:" + e);
		        }
			}
			
	        if(stService != null)
	        {
	        	_settings.put("stenabled",Boolean.TRUE);
	        	_settings.put("people.persontag.sametime.version",   
	        			stService.getVersion());
	        	_settings.put("people.persontag.sametime.name.sperator", 
	        			stService.getNameSeparator());
	        	_settings.put("people.persontag.sametime.watch.name.format", 
	        			retrieveWatchNameFormat());
	        	_settings.put("resolvenames", 
	        			retrieveResolveNames());
	        }

			// Stored whether or not a Sametime service was found.
			_settings.put("people.persontag.awareness.version",
				        retrieveAwarenessVersion());
 
		}
        
        if( _logger.isLogging(111) )
        {
            _logger.exit(111, METHOD_SIG);
        }
    }
    
    private String retrieveWatchNameFormat()
    {
        String METHOD_SIG = "PersonTagPeopleSettings.retrieveWatchNameFormat";
        if( _logger.isLogging(111) )
        {
            _logger.entry(111, METHOD_SIG);
        }
        
        String watchnameformat = null;
    	String enabled = null;
    	Properties csenvproperties = getCSEnvironmentProperties();
    	
    	if(csenvproperties != null)
    		enabled = csenvproperties.getProperty(SAMETIME_ENABLED_KEY);
    	// The enabled flag matches "true" in any case. Otherwise, or with no flag, the result is
    	// null.
    	if(enabled != null && enabled.equalsIgnoreCase(TRUE))
    	{
    		watchnameformat = csenvproperties.getProperty(WATCHNAME_FORMAT_KEY);
    	}
        if( _logger.isLogging(111) )
        {
            _logger.exit(111, METHOD_SIG);
        }
    	return watchnameformat;
    }    
    
    private String retrieveResolveNames()
    {
        String METHOD_SIG = "PersonTagPeopleSettings.retrieveResolveNames";
        if( _logger.isLogging(111) )
        {
            _logger.entry(111, METHOD_SIG);
        }
 	
    	String resolveNames = null;
		String enabled = null;
    	Properties csenvproperties = getCSEnvironmentProperties();
    	
  		
    	if(csenvproperties != null)
    		enabled = csenvproperties.getProperty(SAMETIME_ENABLED_KEY);
    	if(enabled != null && enabled.equalsIgnoreCase(TRUE))
    	{
    		resolveNames     = csenvproperties.getProperty(RESOLVE_NAMES_KEY);
    		
    	}
        if( _logger.isLogging(111) )
        {
            _logger.exit(111, METHOD_SIG);
        }
    	return resolveNames;    	
    }   
    
    private String retrieveAwarenessVersion()
    {
        String METHOD_SIG = "PersonTagPeopleSettings.retrieveAwarenessVersion";
        if( _logger.isLogging(111) )
        {
            _logger.entry(111, METHOD_SIG);
        }
    	String awarenessVersion = null;
    	Properties csenvproperties = getCSEnvironmentProperties();
    	
    	String enabled   = null;
    	
    	if(csenvproperties != null)
    		enabled = csenvproperties.getProperty(PERSONTAG_ENABLED_KEY);
    	// Gated by the person tag enabled flag, not the Sametime one. It returns null unless that
    	// flag is "true" in any case.
    	if(enabled != null && enabled.equalsIgnoreCase(TRUE))
    	{
    		awarenessVersion = csenvproperties.getProperty(AWARENESS_VERSION_KEY);
    	}
        if( _logger.isLogging(111) )
        {
            _logger.exit(111, METHOD_SIG);
        }
    	return awarenessVersion;
    }

			

	/**
	 * Writes to this instance's map, so the change is visible to every instance that shares it.
	 */
	public void setProperty(String name, Object value) 
	{
		_settings.put(name, value);
		
	}
	
    /**
     * Synchronized, with a flag, so the file is loaded at most once per class loader. After an
     * IOException the flag is still set, and the properties stay empty from then on. If the
     * resource is missing, load receives null and throws NullPointerException, which is not
     * caught, so the flag stays false.
     */
    private static synchronized void initializeCS()
    {
    	
    	final String METHOD_SIG = "initializeCS";
    	
    	if (_csIsInitialized)
    	{
    		return;
    	}
    	
    	try (InputStream propertiesStream =
    			CSEnvironment.class.getResourceAsStream(CS_PROPERTIES))
    	{
    		_csenvproperties.load(propertiesStream);
    	}
    	catch(IOException io)
    	{
			if( _logger.isLogging(111) )
	        {
	            _logger.text(111,METHOD_SIG, "cought IOException " + io );
	        }
    	}
    	_csIsInitialized = true;

    }
    
    /**
     * The flag is read without the lock, and initializeCS checks it again under the lock. Every
     * caller gets the same shared Properties instance, so changing it affects all readers.
     */
    public static Properties getCSEnvironmentProperties()
    {
    	if (!_csIsInitialized)
    	{
    		initializeCS();
    	}
    	
     	return _csenvproperties;
    }
	
}
