package standin;

import java.io.File;
import java.nio.file.Files;

import org.apache.catalina.Context;
import org.apache.catalina.Lifecycle;
import org.apache.catalina.Wrapper;
import org.apache.catalina.startup.Tomcat;
import org.apache.tomcat.util.descriptor.web.FilterDef;
import org.apache.tomcat.util.descriptor.web.FilterMap;
import org.apache.tomcat.util.scan.StandardJarScanner;

/**
 * The stand-in portal: embedded Tomcat on 127.0.0.1 serving a folder of JSP pages (example/ by
 * default) with the sign-in of SignIn, and the URI resolution of PocServlet at /poc. The port is
 * the system property "port" (8080 by default).
 */
public class StandInPortal {

	public static void main(String[] args) throws Exception {
		Tomcat tomcat = start(Integer.getInteger("port", 8080), new File(args.length > 0 ? args[0] : "example"));
		System.out.println("Stand-in portal: http://127.0.0.1:" + tomcat.getConnector().getLocalPort() + "/");
		tomcat.getServer().await();
	}

	/** Port 0 takes a free port; the connector tells which. */
	public static Tomcat start(int port, File pages) throws Exception {
		Tomcat tomcat = new Tomcat();
		tomcat.setBaseDir(Files.createTempDirectory("standin-portal").toString());
		tomcat.setPort(port);
		tomcat.getConnector().setProperty("address", "127.0.0.1");
		Context context = tomcat.addWebapp("", pages.getAbsolutePath());
		context.setParentClassLoader(StandInPortal.class.getClassLoader());
		// The tag library descriptor lies in a classpath folder (target/classes), not in a jar.
		((StandardJarScanner) context.getJarScanner()).setScanAllDirectories(true);
		// The person tags keep per-use state in fields: each use gets a fresh handler.
		context.addLifecycleListener(event -> {
			if (Lifecycle.BEFORE_START_EVENT.equals(event.getType()))
				((Wrapper) context.findChild("jsp")).addInitParameter("enablePooling", "false");
		});

		FilterDef signIn = new FilterDef();
		signIn.setFilterName("signIn");
		signIn.setFilter(new SignIn());
		context.addFilterDef(signIn);
		FilterMap everything = new FilterMap();
		everything.setFilterName("signIn");
		everything.addURLPattern("/*");
		context.addFilterMap(everything);

		Tomcat.addServlet(context, "poc", new PocServlet());
		context.addServletMappingDecoded("/poc", "poc");

		tomcat.start();
		return tomcat;
	}
}
