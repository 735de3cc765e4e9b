package com.ibm.portal.resolver;

import java.io.IOException;
import java.io.Writer;
import java.net.URI;
import java.net.URLEncoder;

/**
 * Stand-in for a portal URL that carries a URI to resolve. Protected URLs lead through the
 * portal's sign-in (/myportal), public ones do not (/portal). Written once, then disposed.
 */
public class PocURL {

	private URI _uri;
	private boolean _protected;
	private boolean _disposed;

	public void setURI(URI uri) {
		_uri = uri;
	}

	public void setProtected(boolean isProtected) {
		_protected = isProtected;
	}

	public void writeDispose(Writer out) throws IOException {
		if (_disposed)
			throw new IllegalStateException("the URL was written already");
		out.write((_protected ? "/myportal" : "/portal") + "/poc?uri=" + URLEncoder.encode(_uri.toString(), "UTF-8"));
		_disposed = true;
	}
}
