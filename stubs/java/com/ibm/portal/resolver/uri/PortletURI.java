package com.ibm.portal.resolver.uri;

import com.ibm.portal.ObjectID;
import com.ibm.portal.identification.Identification;
import com.ibm.portal.serialize.SerializationException;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;

/**
 * Stand-in for the portal's portlet URIs: "pm:oid:PORTLET@oid:PAGE?uri=URI", naming a portlet on
 * a page and carrying the URI it is to show.
 */
public class PortletURI {

	public static URI newInstance(ObjectID portlet, ObjectID page, URI uri, Identification identification)
			throws SerializationException, URISyntaxException, IOException {
		return new URI("pm:oid:" + identification.serialize(portlet) + "@oid:" + identification.serialize(page) + "?uri="
				+ URLEncoder.encode(uri.toString(), "UTF-8"));
	}
}
