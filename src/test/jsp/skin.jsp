<%@ page import="java.io.InputStream,java.net.URL,java.util.List,com.ibm.portal.um.User,com.ibm.wkplc.people.common.PumaHandler" %>
<% String other = request.getParameter("meanwhile"); if (other != null) try (InputStream in = new URL("http://127.0.0.1:" + request.getLocalPort() + "/person.jsp?type=WMMID&skin=/skin.jsp&value=" + other).openStream()) { in.readAllBytes(); } %>
skin:<%= PumaHandler.getAttribute(PumaHandler.getAttributes((User) request.getAttribute("PersonTag.Member.Object"), List.of("displayName")), "displayName") %>
