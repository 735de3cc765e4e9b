package standin;

import java.util.Hashtable;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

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

	private static final Map<String, Object> SERVICES = new ConcurrentHashMap<String, Object>();

	static {
		SERVICES.put("portal:service/usermanagement/Puma", new com.ibm.portal.um.PumaHome());
	}

	/** Offers a service under a name, as the portal does when it starts. */
	public static void register(String name, Object service) {
		SERVICES.put(name, service);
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
