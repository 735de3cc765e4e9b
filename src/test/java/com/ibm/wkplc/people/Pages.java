package com.ibm.wkplc.people;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import standin.StandInPortal;

/**
 * Starts the stand-in portal once for the JVM, on a free loopback port, serving src/test/jsp.
 */
public class Pages {

	private static final int PORT = start();

	private static int start() {
		try {
			return StandInPortal.start(0, new File("src/test/jsp")).getConnector().getLocalPort();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** The body of a page, e.g. get("/person.jsp?value=jdoe&type=WMMID"). */
	public static String get(String pathAndQuery) throws Exception {
		try (InputStream in = new URL("http://127.0.0.1:" + PORT + pathAndQuery.replace(" ", "%20").replace("\"", "%22")).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}
}
