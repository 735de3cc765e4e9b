/*
 * Builds a person's menu from a configurable set of PersonMenuItem classes. The constructor turns
 * a comma-separated list of class names, or a built-in default list when none is given, into
 * instances made with their no-argument constructors, skips any that fail, and keeps the rest in
 * an unmodifiable list. getMenuDataForUser then asks each instance, in that order, for its
 * MenuData and collects the non-null results. The static getValue and isSet look up a key first as
 * a page-context attribute and then as a request parameter.
 */
package com.ibm.wkplc.people.portal.workspace;

import com.ibm.portal.um.User;
import com.ibm.workplace.people.portal.data.value.MenuData;
import com.ibm.workplace.people.portal.workspace.PersonMenuItem;
import com.ibm.wps.logging.LogManager;
import com.ibm.wps.logging.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

import javax.servlet.jsp.PageContext;

public class PersonMenuController {
    
    private static final Logger _logger = LogManager.getLogManager().getLogger( PersonMenuController.class );
    
    /**
     * Fixed after construction and shared by every getMenuDataForUser call; its order follows the
     * class-name list.
     */
    private List _menuItemObjects;
    
    /**
     * Empty strings count as absent: an attribute of "" with the parameter "abc" returns "abc",
     * and both empty or missing gives null. A non-String attribute makes the cast throw, which is
     * caught and returns null.
     */
    public static String getValue( PageContext context , String key ) {
        
        if( _logger.isLogging( 111 ) )
            _logger.entry( 111, "PersonMenuController.getValue", new Object[] { "PersonMenuController", context, key } );
        
        String value = null;
        
        try{
            value = (String ) context.getAttribute( key );
            
            if( value != null && value.length() > 0 ) {
                return value;
            }
            
            value = context.getRequest().getParameter( key );
            if( value != null && value.length() > 0 )
                return value;
            
        } catch( Exception e ) {
            if( _logger.isLogging( 111 ) )
                _logger.text( 111, "getValue", "cought Exception " + e );
            return null;
        }

        if( _logger.isLogging( 111 ) )
            _logger.exit( 111, "PersonMenuController.getValue" );
        
        return null;
    }
    
    /**
     * Same lookup order and rules as getValue, but it reports only whether a non-empty value was
     * found.
     */
    public static boolean isSet( PageContext context , String key ) {

        if( _logger.isLogging( 111 ) )
            _logger.entry( 111, "PersonMenuController.isSet", key );
        
        String value = null;
        try {
            value = (String ) context.getAttribute( key );
            
            if( value != null && value.length() > 0 ) {
                return true;
            }
            
            value = context.getRequest().getParameter( key );
            if( value != null && value.length() > 0 )
                return true;
            
        } catch( Exception e ) {
            if( _logger.isLogging( 111 ) )
                _logger.text( 111, "isSet", "cought Exception " + e );
            return false;
        }

        if( _logger.isLogging( 111 ) )
            _logger.exit( 111, "PersonMenuController.isSet" );

        return false;
        
    }    
    
    
    /**
     * Used when the constructor receives null or "".
     */
    private static final String DEFAULT_MENU_CLASSES = 
        "com.ibm.wkplc.people.tag.menuitems.ViewPersonRecordMenuItem" + "," +
        "com.ibm.wkplc.people.tag.menuitems.ViewOrganizationViewMenuItem" + "," +
        "com.ibm.workplace.mailbox.client.peoplemenuitems.LWMAddressBookMenuItem" + "," +
        "com.ibm.workplace.mailbox.client.peoplemenuitems.LWMPersonMenuItem" + "," +
        "com.ibm.wkplc.chat.portal.peoplemenuitems.ChatPersonMenuItem" + "," +
        "com.ibm.wkplc.ic.portal.peoplemenuitems.AddToInstantContactsMenuItem" + "," +
        "com.ibm.wkplc.ic.portal.peoplemenuitems.RemoveFromInstantContactsMenuItem";
    
    public PersonMenuController( String menuClassNames ) {
        
        
        if( _logger.isLogging( 111 ) )
            _logger.entry( 111, "PersonMenuController.PersonMenuController", menuClassNames );

        try{
            List tempMenuItemList = new ArrayList();
            
            if( menuClassNames == null 
                    || menuClassNames.length() < 1 ) {
                
                menuClassNames = DEFAULT_MENU_CLASSES;
                
            }
                
                
            // StringTokenizer drops empty tokens, so "a,,b" yields two names; tokens are not
            // trimmed, so spaces around commas stay part of the class name.
            StringTokenizer st = new StringTokenizer( menuClassNames , "," );
            
            if( _logger.isLogging( 111 ) )
                _logger.text( 111, "PersonMenuController", "st: " + st );
    
            while ( st.hasMoreTokens() ) {
                
                String className = st.nextToken();
                
                try {
                    // Each class needs a public no-argument constructor; a class that cannot be
                    // loaded or created is logged and skipped, so the list can be shorter than the
                    // list of names.
                    Class menuItemClass = Class.forName( className );
                    Object menuItemObject = menuItemClass.newInstance();
                    // Instances are not checked against PersonMenuItem here; that cast happens in
                    // getMenuDataForUser.
                    tempMenuItemList.add( menuItemObject );
                }catch( Exception e ) {
                    if( _logger.isLogging( 111 ) )
                        _logger.text( 111, "PersonMenuController", "cought IOException " + e );
                }
            }
            _menuItemObjects = Collections.unmodifiableList( tempMenuItemList );

        } catch ( Exception e ) {
            if( _logger.isLogging( 111 ) )
                _logger.text( 111, "PersonMenuController", "cought Exception " + e );
        }finally {
            if( _logger.isLogging( 111 ) )
                _logger.exit( 111, "PersonMenuController", _menuItemObjects );
        }
    }
    
    
    
    public List getMenuDataForUser( PageContext context, User person ) {

        
        if( _logger.isLogging( 111 ) )
            _logger.entry( 111, "PersonMenuController.getMenuDataForUser", person );
        
        List menuDataList = new ArrayList();
        
        Iterator menuItemObjIter = _menuItemObjects.iterator();
        
        MenuData md = null;
        
        while (menuItemObjIter.hasNext() ){
            
            try{
                // An object that is not a PersonMenuItem, or an item that throws, is logged and
                // skipped, so one failing item does not remove the others.
                PersonMenuItem pmo = ( PersonMenuItem ) menuItemObjIter.next();
                md = pmo.getMenuData( context, person );
                if( _logger.isLogging( 111 ) )
                    _logger.text( 111, "getMenuDataForUser", "Menu Item: " + pmo + " Resulted in Menu Data: " + md  );   
                
                // A null result means the item leaves itself out, as the add-to-contacts item does
                // for an anonymous viewer.
                if( md != null ) {
                    
                    menuDataList.add( md );
                    
                }
            }catch ( Exception e ) { if( _logger.isLogging( 111 ) )
                _logger.text( 111, "getMenuDataForUser", "cought Exception " + e );
            }
            
        }

        if( _logger.isLogging( 111 ) )
            _logger.exit( 111, "PersonMenuController.getMenuDataForUser", menuDataList );
        
        // A new list on each call, in item order, and possibly empty.
        return menuDataList;
    }

    
    private static final String ERROR_CREATE_KEY = "error.create";

}
