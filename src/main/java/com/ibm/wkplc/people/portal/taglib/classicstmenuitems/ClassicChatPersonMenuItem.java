/*
 * Produces the chat entry of a person menu: a MenuData whose link calls handleChatPersonMenuItem
 * with the given user's persontagstname value, escaped and read through the shared PUMA profile.
 * The label comes from the nls.CSRes bundle and falls back to that attribute value when the bundle
 * gives nothing. Exceptions inside the try are logged and turned into null, meaning no entry.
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

import java.util.Collections;
import java.util.Map;

import javax.servlet.jsp.PageContext;

/**
 * This is the Sametime People Menu Item called to handle 'Launch Chat Session'.
 * This class implements com.ibm.workplace.people.portal.workspace.PersonMenuItem
 */
public class ClassicChatPersonMenuItem implements PersonMenuItem {

    private static final Logger _logger = LogManager.getLogManager().getLogger( ClassicChatPersonMenuItem.class );

    private static final String BUNDLE_BASE_NAME =  "nls.CSRes";
    private static final String DISPLAY_NAME_KEY = "CS_RES_PA.Chat";

    private static final String JAVASCRIPT_URI_PART1 = "javascript:handleChatPersonMenuItem(\"";
    private static final String JAVASCRIPT_URI_PART2 = "\");";


    public MenuData getMenuData( PageContext context, User user ) {

        if( _logger.isLogging( 111 ) )
            _logger.entry( 111, "ClassicChatPersonMenuItem.getMenuData",  new Object[] { "ClassicChatPersonMenuItem", context, user } );

        MenuData md = null;

        // This lookup runs before the try, so an exception thrown by it is not caught here and
        // reaches the caller.
        String displayName = PersonMenuItemUtil.getLocalizedMessage( context, DISPLAY_NAME_KEY, BUNDLE_BASE_NAME );
        try {
            PumaProfile pumaProfile = PumaHandler.getPumaProfile();
            // Sametime name of the person, read from the persontagstname attribute
            String ptName = "";
            // A null map or a missing attribute leaves ptName as "", which gives the URI
            // javascript:handleChatPersonMenuItem("");.
            Map map = pumaProfile.getAttributes(user, Collections.singletonList( "persontagstname" ) );
            if (map != null && map.get("persontagstname") != null) {
                ptName = (String) map.get("persontagstname");
            }

            // Fallback example: if the bundle has no CS_RES_PA.Chat text and the attribute is
            // "jdoe", the label becomes "jdoe"; when both are empty the label is "".
            if (displayName == null || displayName.equals("")) {
                displayName = ptName;
            }
            StringBuffer javascriptURIBuffer = new StringBuffer (JAVASCRIPT_URI_PART1);
            javascriptURIBuffer.append( escapeJavaScriptString( ptName ) );
            javascriptURIBuffer.append( JAVASCRIPT_URI_PART2 );

            String javascriptURIString = javascriptURIBuffer.toString();

            // Unlike the add-to-contacts item, this MenuData is built with the three-argument
            // constructor and true.
            md = new MenuData( javascriptURIString, displayName, true );

            if( _logger.isLogging( 111 ) ) {
                Object[] p = { javascriptURIString , displayName};
                _logger.exit( 111, "ClassicChatPersonMenuItem.getMenuData", p);
            }
            return md;

        }catch (PumaException e){
            if( _logger.isLogging( 111 ) )
                _logger.text( 111, "ClassicChatPersonMenuItem.getMenuData", "cought PumaException " + e );
        } catch( Exception e ) {
            if( _logger.isLogging( 111 ) )
                _logger.text( 111, "ClassicChatPersonMenuItem.getMenuData", "cought Exception " + e );
        }

        if( _logger.isLogging( 111 ) )
            _logger.exit( 111, "ClassicAddToInstantContactsMenuItem.getMenuData");

        return null;
    }

    // Encodes a value for use inside a double-quoted JavaScript string literal
    private static String escapeJavaScriptString( String value ) {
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
