/*
 * Produces the add-to-contacts entry of a person menu as a MenuData whose link is a javascript:
 * URI that calls portalShowAddToContactsUI with the person's persontagstname value. getMenuData
 * finds the Sametime service through the request's credentials and drops the entry when there is
 * no service or the viewer is anonymous. It then reads the attribute through the shared PUMA
 * profile and runs it through escapeJavaScriptString before placing it between the two URI halves.
 * Any exception gives null, which callers must read as "no entry".
 */
package com.ibm.wkplc.people.portal.taglib.classicstmenuitems;

import com.ibm.portal.um.PumaProfile;
import com.ibm.portal.um.User;
import com.ibm.portal.um.exceptions.PumaException;
import com.ibm.wkplc.people.common.PumaHandler;
import com.ibm.workplace.people.portal.data.value.MenuData;
import com.ibm.workplace.people.portal.workspace.PersonMenuItem;
import com.ibm.workplace.people.portal.workspace.PersonMenuItemUtil;
import com.ibm.wps.logging.LogManager;
import com.ibm.wps.logging.Logger;
import com.lotus.cs.CSFactory;
import com.lotus.cs.SametimeService;
import com.lotus.cs.services.ServiceCredentials;
import com.lotus.cs.services.ServicesEnvironment;

import java.util.Collections;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.PageContext;

/**
 * This is the Sametime People Menu Item called to handle 'Add to Sametime Contact List'.
 * This class implements com.ibm.workplace.people.portal.workspace.PersonMenuItem
 */
public class ClassicAddToInstantContactsMenuItem implements PersonMenuItem {
    
    private static final Logger _logger = LogManager.getLogManager().getLogger( ClassicAddToInstantContactsMenuItem.class );

    private static final String BUNDLE_BASE_NAME =  "nls.CSRes";
    private static final String DISPLAY_NAME_KEY = "CS_RES_PA.addtostlistmenuitem";

    /**
     * The escaped name goes between these two halves, so the name "Ann Lee" gives
     * javascript:portalShowAddToContactsUI("Ann Lee");.
     */
    private static final String JAVASCRIPT_URI_PART1 = "javascript:portalShowAddToContactsUI(\"";
    private static final String JAVASCRIPT_URI_PART2 = "\");";


    /**
     * The viewer's identity comes from the request credentials, while the user argument only
     * supplies the attribute value placed in the URI.
     */
    public MenuData getMenuData( PageContext context, User user ) {
        
        if( _logger.isLogging( 111 ) )
            _logger.entry( 111, "ClassicAddToInstantContactsMenuItem.getMenuData",  new Object[] { "AddToStListResolutionService", context, user } );
            
        try {
            PumaProfile pumaProfile = PumaHandler.getPumaProfile();
            HttpServletRequest request = (HttpServletRequest) context.getRequest();
            ServicesEnvironment env = ServicesEnvironment.getEnvironment( request );
            ServiceCredentials creds = (ServiceCredentials) env.getCredentials( request ); 
            SametimeService stService = (SametimeService) CSFactory.getService( creds ,"com.lotus.cs.SametimeService");
            
            if( stService == null ) 
                return null;

            // The check uses the credentials' user environment, so the entry is hidden from
            // anonymous viewers even when the service exists.
            if( creds.getUserEnvironment().getCredentials().isAnonymous() ) 
                return null;

            String displayName = PersonMenuItemUtil.getLocalizedMessage( context, DISPLAY_NAME_KEY, BUNDLE_BASE_NAME );
            
            // Sametime name of the person, read from the persontagstname attribute
            String ptName = "";
            // Only this one attribute is requested; a null map or a missing value leaves ptName
            // empty, which gives an empty quoted argument rather than an error.
            Map map = pumaProfile.getAttributes(user, Collections.singletonList
                    ( "persontagstname" ) );
            if (map != null && map.get("persontagstname") != null) { 
            	ptName = (String) map.get("persontagstname");
            }
            
            StringBuffer javascriptURIBuffer = new StringBuffer (JAVASCRIPT_URI_PART1);
            javascriptURIBuffer.append( escapeJavaScriptString( ptName ) ); 
            javascriptURIBuffer.append( JAVASCRIPT_URI_PART2 );
            
            String javascriptURIString = javascriptURIBuffer.toString();
            return new MenuData( javascriptURIString, displayName );
            
        }catch (PumaException e){
            if( _logger.isLogging( 111 ) )
                _logger.text( 111, "getMenuData", "cought PumaException " + e );            
        } catch( Exception e ) {
            if( _logger.isLogging( 111 ) )
                _logger.text( 111, "getMenuData", "cought Exception " + e );
        }
        
        if( _logger.isLogging( 111 ) )
            _logger.exit( 111, "ClassicAddToInstantContactsMenuItem.getMenuData");
        
        // Reached only through the catch blocks, since the successful path returns earlier.
        return null;
    }

    // Encodes a value for use inside a double-quoted JavaScript string literal
    private static String escapeJavaScriptString( String value ) {
        // The input length is only the starting capacity; each escaped character takes six output
        // characters.
        StringBuffer sb = new StringBuffer( value.length() );
        for ( int i = 0; i < value.length(); i++ ) {
            char c = value.charAt( i );
            if ( Character.isLetterOrDigit( c ) || c == ' ' || c == '.' || c == '_' || c == '-' ) {
                sb.append( c );
            } else {
                String hex = Integer.toHexString( c );
                sb.append( "\\u" );
                for ( int j = hex.length(); j < 4; j++ )
                    sb.append( '0' );
                sb.append( hex );
            }
        }
        return sb.toString();
    }

}
