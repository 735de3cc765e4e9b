package com.ibm.wps.puma.util;

import com.ibm.portal.um.PumaController;
import com.ibm.portal.um.PumaHome;
import com.ibm.portal.um.PumaLocator;
import com.ibm.portal.um.PumaProfile;
import com.ibm.portal.um.exceptions.PumaSystemException;

import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * Stand-in for the portal's directory helper: the directory service's parts for the request being
 * served, found through JNDI.
 */
public class PumaHelper {

	private static PumaHome home() throws PumaSystemException {
		try {
			return (PumaHome) new InitialContext().lookup("portal:service/usermanagement/Puma");
		} catch (NamingException e) {
			throw new PumaSystemException(e.toString());
		}
	}

	public static PumaProfile getPumaProfile() throws PumaSystemException {
		return home().getProfile();
	}

	public static PumaLocator getPumaLocator() throws PumaSystemException {
		return home().getLocator();
	}

	public static PumaController getPumaController() throws PumaSystemException {
		return home().getController();
	}
}
