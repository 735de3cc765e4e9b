package standin;

import com.ibm.portal.cor.service.StateManagerServiceHome;
import com.ibm.portal.identification.Identification;
import com.ibm.portal.resolver.service.CorPocServiceHome;
import com.ibm.portal.um.PumaHome;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.HashMap;
import java.util.Map;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NameNotFoundException;
import javax.naming.NamingException;
import javax.naming.spi.InitialContextFactory;

/**
 * Stand-in for the portal's naming: answers the portal: names of the services the portal offers.
 * Named in jndi.properties.
 */
public class PortalContextFactory implements InitialContextFactory {

	/**
	 * Only these four names resolve, each to one shared instance; unique.names is split on commas.
	 */
	private static final Map<String, Object> SERVICES = new HashMap<String, Object>();

	static {
		SERVICES.put("portal:service/usermanagement/Puma", new PumaHome());
		SERVICES.put("portal:service/state/cor/StateManagerServiceHome", new StateManagerServiceHome());
		SERVICES.put("portal:service/resolver/CorPocServiceHome", new CorPocServiceHome());
		SERVICES.put("portal:service/Identification", new Identification(new HashSet<String>(
				Arrays.asList(Config.load("config/portal.properties").getProperty("unique.names").split(",")))));
	}

	public Context getInitialContext(Hashtable<?, ?> environment) throws NamingException {
		return new InitialContext(true) {
			public Object lookup(String name) throws NamingException {
				Object service = SERVICES.get(name);
				if (service == null)
					throw new NameNotFoundException(name);
				return service;
			}
		};
	}
}
