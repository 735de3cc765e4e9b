/*
 * Holds the shared names and values of the person tag: request and page attribute keys, resource
 * bundle names and message keys, the default business card attributes and the settings for portal
 * URLs. PersonTagPeopleSettings sizes its business card list by DEFAULT_BUSINESS_CARD_SIZE and
 * stores settings under the same strings as SAMETIME_ENABLED and SAMETIME_RESOLVE_NAMES.
 */
package com.ibm.workplace.people.portal.constant;

/**
 * Fields declared in an interface are implicitly public, static and final, so a class that
 * implements it can use these names without qualification.
 */
public interface PersonTagConstants
{
    public static final String T_EMAIL = "EMAIL";
    public static final String T_LDAPDN = "LDAPDN";
    public static final String T_MEMBERDN = "MEMBERDN";
    public static final String T_WMMID = "WMMID";
    public static final String T_CN = "CN";
    
    public final static String COUNTER =
        "com.ibm.wkplc.people.tag.counter";

    public final static String C2A_JAVASCRIPT_STRING =
        "com.ibm.wkplc.people.tag.c2AJavaScriptString";

    public final static String MEMBER =
        "PersonTag.Member.Object";
    
    public final static String MENUDATA =
        "PersonTag.MenuData.List";
    
    public final static String SETMESSAGES =
        "com.ibm.wkplc.people.tag.setMessages";
    
    /**
     * The starting capacity of the business card lists, which grow to the configured attribute
     * list.
     */
    public final static int DEFAULT_BUSINESS_CARD_SIZE = 5;
    
	public final static String MENU_ITEM_BUNDLE_BASE_NAME ="com.ibm.workplace.people.portal.nls.menu";
	
	
    //Default business card attributes, used when no configuration is available
    public static final String  DEFAULT_BUSINESS_CLASS_ENTRIES = "ibm-jobTitle,roomNumber,telephoneNumber";
    
    // Resource bundle error message keys
    public final static String ERROR_CREATE_KEY =	
        "error.create";
    public final static String ERROR_WMM_KEY =	
        "error.wmm";
    
    //Common - final String to hold values created here
    public final static String TRUE = "TRUE";
    
    //URL constants
    public final static String COMPOSITION_NODE = "ibm.portal.Person.Tag.Control";
    public final static String CONTENT_NODE     = "ibm.portal.Person.Tag";
    public final static String PORTLET_WINDOW_STATE= "solo";
    public final static boolean NEW_WINDOW= true;
    public final static String URL_PARAM_NAME= "markerstart";
    public final static String URL_PARAM_VALUE= "markerend";
    /**
     * getPortalURL reads the URL only from the page context attribute named by the id it is given;
     * the page, component, window state, check, new window and request id values it also takes are
     * only logged.
     */
    public final static String PAGE_CONTEXT_ID = "com.ibm.workplace.people.portal.personTag.pageContext";
    public final static String PAC_CHECK="NoCheck";
    public static final boolean SET_REQ_ID = false;
    /**
     * Same string as the settings key under which PersonTagPeopleSettings stores Boolean.TRUE once
     * a Sametime service is found for the request; the next constant matches the key for the
     * resolve names value.
     */
    public static final String SAMETIME_ENABLED = "stenabled";
    public static final String SAMETIME_RESOLVE_NAMES = "resolvenames";
    
    
    //add to list control
    public final static String IBM_PORTAL_ADDTOSTLIST_PAGE_CONTEXT_ID = "com.ibm.wps.addtosametimelist.util.pageContext";

    /**
     * These repeat the values of the person tag URL settings above but are separate constants, so
     * each group changes on its own.
     */
    public final static String IBM_PORTAL_ADDTOSTLIST_PAGE = "ibm.portal.addtostlist";
    public final static String IBM_PORTAL_ADDTOSTLIST_CONTROL = "ibm.portal.addtostlist.Control";
    public final static String IBM_PORTAL_ADDTOSTLIST_PORTLET_WINDOW_STATE= "solo";
    public final static boolean IBM_PORTAL_ADDTOSTLIST_NEW_WINDOW= true;
    public final static String IBM_PORTAL_ADDTOSTLIST_PAC_CHECK="NoCheck";
    public final static boolean IBM_PORTAL_ADDTOSTLIST_SET_REQ_ID = false;
    
    public final static String PERSONTAG_MEMBER_ATTRIBUTE_FINAL_DISPLAYNAME    = "persontagfinaldisplayname";

}
