/*
 * Turns a person's primary e-mail into click-to-action menu entries through the portal property
 * broker. The constructor takes the portlet request, response and config from page-context
 * attributes and derives the settings and broker service from them; any it cannot find stay null.
 * getC2AMenuDataForUser makes sure a broker property named personEmailName exists, asks the broker
 * for action trigger markup for the e-mail value and turns each action into a MenuData. It also
 * keeps the markup's show-actions script in a field, which getJavaScriptString reads, so that
 * method gives stubs only after a menu build on the same instance has found markup.
 */
package com.ibm.wkplc.people.portal.workspace;

import com.ibm.portal.um.PumaProfile;
import com.ibm.portal.um.User;
import com.ibm.portal.um.exceptions.PumaException;
import com.ibm.wkplc.people.common.PumaHandler;
import com.ibm.workplace.people.portal.data.value.MenuData;
import com.ibm.wps.logging.LogManager;
import com.ibm.wps.logging.Logger;
import com.ibm.wps.pb.property.ActionMarkup;
import com.ibm.wps.pb.property.ActionTriggerMarkupExtended;
import com.ibm.wps.pb.property.Property;
import com.ibm.wps.pb.property.PropertyFactory;
import com.ibm.wps.pb.service.InvalidPropertyException;
import com.ibm.wps.pb.service.PropertyBrokerService;
import com.ibm.wps.pb.service.PropertyBrokerServiceException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.servlet.jsp.PageContext;

import org.apache.jetspeed.portlet.PortletConfig;
import org.apache.jetspeed.portlet.PortletRequest;
import org.apache.jetspeed.portlet.PortletResponse;
import org.apache.jetspeed.portlet.PortletSettings;
import org.apache.jetspeed.portlet.service.PortletServiceNotFoundException;
import org.apache.jetspeed.portlet.service.PortletServiceUnavailableException;

public class C2AMenuGenerator  {

    /**
     * These five are set only by the constructor; if any of them is null, getC2AMenuDataForUser
     * returns an empty list.
     */
    private PortletSettings _ps;
    private PortletRequest _pRequest;
    private PortletResponse _pResponse;
    private PortletConfig _pConfig;
    private PropertyBrokerService _pbs;

    private final static Logger _logger = LogManager.getLogManager().getLogger( C2AMenuGenerator.class );

    // Final Attributes to define and identify the Property registered for the person's e-mail.
    private final static String PERSON_EMAIL_STRING = "personEmail";
    private final static String PERSON_EMAIL_STRING_NAME = "personEmailName";
    /**
     * Name, type and namespace are written onto a newly created property, but the lookup of an
     * existing one matches on the name alone.
     */
    private final static String PERSON_EMAIL_NAMESPACE = "http://www.ibm.com/wps/c2a/examples/shipping";

    /**
     * Written by getC2AMenuDataForUser and read by getJavaScriptString; it stays null until markup
     * is found, and fixupJavaScript turns null into "".
     */
    private String javascriptString;


    /**
     * A null pageContext leaves every field null. The settings need a non-null request and the
     * broker service needs a non-null config; if the service cannot be obtained, the failure is
     * logged and _pbs stays null instead of an exception being thrown.
     */
    public C2AMenuGenerator( PageContext pageContext) {
        if( _logger.isLogging( 111 ) )
            _logger.entry( 111, "C2AMenuGenerator.C2AMenuGenerator", new Object[] { "C2AMenuGenerator", pageContext });

        if (pageContext != null) {
            _pRequest = (PortletRequest)pageContext.getAttribute("portletRequest");
            _pResponse = (PortletResponse)pageContext.getAttribute("portletResponse");

            if( _logger.isLogging( 111 ) )
                _logger.text( 111, "C2AMenuGenerator", "Portlet Request obtained "+_pRequest+"Portlet Response obtained "+_pResponse );

            if ( _pRequest != null )
                _ps = _pRequest.getPortletSettings();
            _pConfig = (PortletConfig) pageContext.getAttribute("portletConfig");
            if( _logger.isLogging( 111 ) )
                _logger.text( 111, "C2AMenuGenerator", "Portlet config obtained "+_pConfig );

            if ( _pConfig != null){
                try {
                    _pbs = (PropertyBrokerService) _pConfig.getContext().getService(PropertyBrokerService.class);
                } catch (PortletServiceUnavailableException e) {
                    if( _logger.isLogging( 111 ) )
                        _logger.text( 111, "C2AMenuGenerator", "cought PortletServiceUnavailableException "+e);
                } catch (PortletServiceNotFoundException e) {
                    if( _logger.isLogging( 111 ) )
                        _logger.text( 111, "C2AMenuGenerator", "cought PortletServiceNotFoundException "+e);
                }
            }
        }
        if( _logger.isLogging( 111 ) )
            _logger.exit( 111,  "C2AMenuGenerator.C2AMenuGenerator", "PropertyBrokerService obtained "+_pbs );
    }

    // Builds the click-to-action menu data for the user's primary e-mail
    public List getC2AMenuDataForUser( User user ) {

        // Each call returns a new list. It is empty when a required object or the e-mail is
        // missing, when the broker gives no markup, or when a PUMA or broker exception occurs.
        if( _logger.isLogging( 111 ) )
            _logger.entry( 111, "C2AMenuGenerator.getC2AMenuDataForUser", "id: "+ user);

        List menuDataList = new ArrayList();
        ActionTriggerMarkupExtended atme = null;
        try {
        	PumaProfile pumaProfile = PumaHandler.getPumaProfile();
        	
            // Here the e-mail is read only to check that it exists; without it the method returns
            // an empty list before any property is registered.
            Map map = pumaProfile.getAttributes(user, Collections.singletonList( "ibm-primaryEmail"));
            //Check all required primitives
            if( _pbs == null || _pRequest == null || _ps == null || _pResponse == null || map.get("ibm-primaryEmail") == null)
                return new ArrayList();
            //Get Property if already registered
            Property property  = getPropertyIfRegistered();

            // A new property is registered only when none with this name exists, so later menu
            // builds reuse the registered one instead of registering it again.
            if (property == null) {
                property = PropertyFactory.createProperty( _ps );
                property.setName(PERSON_EMAIL_STRING_NAME);
                property.setDirection(42);
                property.setType(PERSON_EMAIL_STRING);
                property.setNamespace(PERSON_EMAIL_NAMESPACE);
                // If this call fails, the outer catches end the method and return the list, which
                // is still empty at this point.
                _pbs.registerProperties( _pRequest, _ps, new Property[] {property});
                if( _logger.isLogging( 111 ) )
                    _logger.text( 111, "getC2AMenuDataForUser", "Property \"personEmail\" Registered !");
            }

            // Get primary e-mail value
            String mailID = null;
            map = pumaProfile.getAttributes(user, Collections.singletonList( "ibm-primaryEmail"));
            if(map != null && map.get("ibm-primaryEmail") != null)
            	mailID = (String) map.get("ibm-primaryEmail");
            
            // Get ActionTriggerMarkupExtended from PB
            try {
                // A failure here is caught locally, so atme stays null and the method returns an
                // empty list instead of passing the exception on.
                atme = (ActionTriggerMarkupExtended) _pbs.getActionTriggerMarkup(_pRequest, _pResponse,
                        PropertyFactory.createPropertyValue(property, mailID), false);
            } catch( Exception e ) {
                if( _logger.isLogging( 111 ) )
                    _logger.text( 111, "getC2AMenuDataForUser", "cought Exception " + e );
            }

            if( _logger.isLogging( 111 ) )
                _logger.text( 111, "C2AMenuGenerator.getC2AMenuDataForUser", "mark: " + atme );

            if( atme != null) {
                // Overwrites the script left by any earlier call on this instance, so
                // getJavaScriptString reflects the latest user for whom markup was found.
                javascriptString = atme.getShowActionsMarkup();
                if( _logger.isLogging( 111 ) )
                    _logger.text( 111, "getC2AMenuDataForUser", "javascriptString: "+javascriptString );

                ActionMarkup[] actionMembers = atme.getActionMarkupArray();
                // One entry per action, in the order the broker returns them: form "f1" and
                // reference "d7" give javascript:invokeAction('f1','d7'); with the action's
                // caption as the label.
                for (int i=0; i<actionMembers.length; i++) {
                    String caption = actionMembers[i].getCaption();
                    String formName = actionMembers[i].getFormName();
                    String dataReference = actionMembers[i].getDataReference();
                    // Stub URI for each item in menu
                    String uri = "javascript:invokeAction('"+formName+"','"+dataReference+"');";

                    if( _logger.isLogging( 111 ) )
                        _logger.text( 111, "getC2AMenuDataForUser", "uri: " + uri );

                    // Add to Menu Data List
                    menuDataList.add( new MenuData( uri ,caption));
                }
            }
        }catch (PumaException e){
            if( _logger.isLogging( 111 ) )
                _logger.text( 111, "getC2AMenuDataForUser", "cought PumaException " + e );
        } catch( InvalidPropertyException ipe ) {
            if( _logger.isLogging( 111 ) )
                _logger.text( 111, "getC2AMenuDataForUser", "cought InvalidPropertyException " + ipe );
        } catch( PropertyBrokerServiceException e ) {
            if( _logger.isLogging( 111 ) )
                _logger.text( 111, "getC2AMenuDataForUser", "cought PropertyBrokerServiceException " + e );
        }

        if( _logger.isLogging( 111 ) )
            _logger.exit( 111, "C2AMenuGenerator.getC2AMenuDataForUser", "menuDataList: "+ menuDataList);
        return menuDataList;
    }

    // Checks if the property is already registered
    private Property getPropertyIfRegistered(){
        if( _logger.isLogging( 111 ) )
            _logger.entry(111 , "C2AMenuGenerator.getPropertyIfRegistered" );

        Property rproperties[]=null;
        try {
            // Matches by name only against every property registered for these settings; a broker
            // exception is logged and treated as "not registered", which makes the caller register
            // a new one.
            rproperties = _pbs.getAllProperties(_pRequest, _ps);

            if( _logger.isLogging( 111 ) )
                _logger.text( 111, "getPropertyIfRegistered", "rproperties: "+ rproperties);

            for( int i=0; rproperties!=null && i<rproperties.length; i++){
                if(rproperties[i].getName().equals(PERSON_EMAIL_STRING_NAME)){
                    return rproperties[i]; //return if Property found
                }
            }
        } catch (PropertyBrokerServiceException e) {
            if( _logger.isLogging( 111 ) )
                _logger.text( 111, "C2AMenuGenerator.getPropertyIfRegistered", "cought PropertyBrokerServiceException " + e );
        }
        if( _logger.isLogging( 111 ) )
            _logger.exit(111, "C2AMenuGenerator.getPropertyIfRegistered");
        return null; //return null if property is not registered
    }

    /**
     * Returns "" if no menu has been built yet or no markup was found, because fixupJavaScript
     * maps null to "".
     */
    public String getJavaScriptString(){
        return this.fixupJavaScript(javascriptString);
    }

    // Returns empty stub definitions for the numbered func functions found in the input javascript
    public String fixupJavaScript(String input) {
        if( _logger.isLogging( 111 ) )
            _logger.entry(111 , "C2AMenuGenerator.fixupJavaScript" );

        if (input != null && !input.equals("")) {
            StringBuffer tempBuffer = new StringBuffer();
            // Scans each "func" occurrence, takes the text up to the next "(" and emits an empty
            // function only when that text is all digits. For example "func12(a);func3b();" gives
            // "function func12(){} ", since "3b" holds a letter; an empty name, as in "func(",
            // counts as numeric.
            int funcindex = input.indexOf("func");
            while (funcindex >= 0) {
                // Cutting the input after each match makes the next indexOf find the following
                // occurrence, so the loop ends once no "func" is left.
                input = input.substring(funcindex+4); // and trim the func part
                String funcString = input.substring(0, input.indexOf("("));
                boolean onlyNumeric = true;
                for (int i = 0; i < funcString.length(); i++) {
                    if (!Character.isDigit(funcString.charAt(i))) {
                        onlyNumeric = false;
                        break;
                    }
                }
                if (onlyNumeric) {
                    tempBuffer.append("function func");
                    tempBuffer.append(funcString);
                    tempBuffer.append("(){} ");
                }
                funcindex = input.indexOf("func");
            }
            if( _logger.isLogging( 111 ) )
                _logger.exit(111 , "C2AMenuGenerator.fixupJavaScript");
            return tempBuffer.toString();
        }
        return "";
    }
}
