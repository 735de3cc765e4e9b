package com.ibm.workplace.people.portal.workspace;

import com.ibm.workplace.wpadapter.WpApiAdapter;
import com.ibm.workplace.wpadapter.WpApiAdapterSelector;
import com.ibm.wps.logging.LogManager;
import com.ibm.wps.logging.Logger;

import java.util.HashMap;

import javax.servlet.http.HttpServletRequestWrapper;
import javax.servlet.http.HttpServletResponseWrapper;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.jstl.fmt.LocaleSupport;

public class PersonMenuItemUtil
{
	private final static Logger _logger = LogManager.getLogManager().getLogger(PersonMenuItemUtil.class);

    /**
     * The adapter is chosen once, at class load, and shared by every call. The field is public and
     * not final, so other code can replace it for all callers.
     */
    public static WpApiAdapter s_adapter  = (WpApiAdapter)WpApiAdapterSelector.get();
	
	/**
	 * Provides Menu Items the ability to localize any text they need to 
	 * display.  
	 * 
	 * @param aPageContext The calling JSP's page context.
	 * @param aKey the I18N key to look up
	 * @param aResPath the class name/path to the properties file to look up the key.
	 * @return the localized message, cached on the page context
	 */
	public static String getLocalizedMessage(PageContext aPageContext, 
														String aKey, 
														String aResPath)
	{
		if( _logger.isLogging(111) )
	    {
	        Object[] f = {aPageContext, aKey, aResPath};
	        _logger.entry(111, "PersonMenuItemUtil.getLocalizedMessage", f);
	    }

		// The cache key joins the key and the resource path with no separator. So "ab" + "c" and
		// "a" + "bc" share one entry. The cache is page scope, so it lasts only for the current
		// page.
		StringBuffer sb = new StringBuffer(aKey).append(aResPath);
		String cachedString = (String)aPageContext.getAttribute(sb.toString());
		
		if(null == cachedString)
		{
			//Its has not been stored in the context yet.
			//Find it and store it.
			cachedString = LocaleSupport.getLocalizedMessage(aPageContext, aKey, aResPath);
			aPageContext.setAttribute(sb.toString(), cachedString);
		}

				
	    if( _logger.isLogging(111) )
	    {
	        _logger.exit(111, "PersonMenuItemUtil.getLocalizedMessage");
	    }
		
		//Return the cached string
		return cachedString;
		
	}
    
	/**
     * Creates a JSR 168 portlet URL in view mode.  It is up to the implementor
     * to decide what parameters they want to display on the URL
     * 
     * @param aPageContext 
     * @param aPortletApplication
     * @param aPortletName
     * @param aParmNames the parameter names
     * @param aParmValues the parameter values
     * @return A URL to the portlet carrying the given parameters
     */
    public static String getJSR168PortletURL( PageContext            aPageContext, 
    										  String                 aPortletApplication, 
    										  String                 aPortletName,
    										  String[]               aParmNames,
    										  String[]               aParmValues)
    {
        if( _logger.isLogging(111) )
        {
            Object[] f = {aPageContext, aPortletApplication, aPortletName, aParmNames, aParmValues};
            _logger.entry(111, "PersonMenuItemUtil.getJSR168PortletURL", f);
        }

        // The request and response must be servlet wrapper instances. Any other type throws
        // ClassCastException here.
        HttpServletRequestWrapper req  = (HttpServletRequestWrapper)aPageContext.getRequest();
        HttpServletResponseWrapper res = (HttpServletResponseWrapper)aPageContext.getResponse();

        HashMap<String, String[]> hmPublicRenderParms = new HashMap<String, String[]>();
        // aParmValues must have at least as many entries as aParmNames, or this throws
        // ArrayIndexOutOfBoundsException. Extra values are ignored. A repeated name keeps its last
        // value, and each value becomes a one-element array.
        for(int i = 0;i < aParmNames.length;i++)
        {
        	hmPublicRenderParms.put(aParmNames[i], new String[] {aParmValues[i]});
        }
        
        
        if( _logger.isLogging(111) )
        {
            _logger.exit(111, "PersonMenuItemUtil.getJSR168PortletURL");
        }

        return s_adapter.createJSR168URL( req, res, aPortletApplication, aPortletName, hmPublicRenderParms, (short) 2);
    }
    
    /**
     * Returns the URL stored on the page context under the given id.
     * The remaining parameters are only logged.
     * 
     * Typically you will want to use the getJSR168PortletURL() above instead of this method.
     * 
     * @param aPageContext 
     * @param aPageContextId The page context attribute holding the URL.
     * @param aPageName
     * @param aComponentName
     * @param aPortletWindowState
     * @param aPacCheck
     * @param aNewWindow
     * @param aSetReqId
     * @param aParmNames
     * @param aParmValues
     * @return The URL stored on the page context, or null if there is none. 
     * 
     */
    public static String getPortalURL( PageContext aPageContext, 
									   String aPageContextId,
									   String aPageName,
									   String aComponentName,
									   String aPortletWindowState,
									   String aPacCheck,
									   boolean aNewWindow,
									   boolean aSetReqId, 
									   String[] aParmNames, String[] aParmValues)
    {
        if( _logger.isLogging(111) )
        {
            Object[] f = {aPageContext, aPageContextId, aPageName, aComponentName, 
            			  aPortletWindowState, aPacCheck, new Boolean(aNewWindow), 
            			  new Boolean(aSetReqId), aParmNames, aParmValues};
            _logger.entry(111, "PersonMenuItemUtil.getPortalURL", f);
        }
        
        // Only aPageContextId is used. The other arguments are only logged. Returns null when the
        // attribute is absent, and throws ClassCastException if the attribute is not a String.
        String url =	(String) aPageContext.getAttribute(aPageContextId);
        if( _logger.isLogging(111) )
        {
            _logger.entry(111, "getPortalURL", url);
        }
        
        return url;
    }  
	
	
}
