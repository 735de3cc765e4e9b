<%@ page import="java.util.List,com.ibm.portal.um.User,com.ibm.wkplc.people.common.PumaHandler" %>
skin:<%= PumaHandler.getAttribute(PumaHandler.getAttributes((User) application.getAttribute("PersonTag.Member.Object"), List.of("displayName")), "displayName") %>
