package com.ibm.workplace.wpadapter;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Stand-in for the portal API adapter: writes JSR 168 portlet URLs of the stand-in portal, which
 * name the application, the portlet, each render parameter and the portlet mode.
 */
public class WpApiAdapter {

	public String createJSR168URL(HttpServletRequest request, HttpServletResponse response, String application, String portlet,
			Map<String, String[]> renderParameters, short mode) {
		StringBuilder url = new StringBuilder(request.getContextPath()).append("/portlet/").append(encode(application))
				.append('/').append(encode(portlet)).append("?mode=").append(mode);
		for (Map.Entry<String, String[]> parameter : renderParameters.entrySet()) {
			for (String value : parameter.getValue())
				url.append('&').append(encode(parameter.getKey())).append('=').append(encode(value));
		}
		return url.toString();
	}

	private static String encode(String text) {
		try {
			return URLEncoder.encode(text, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
