<%@ page import="com.ibm.portal.um.User,com.ibm.wkplc.people.common.PumaHandler,com.ibm.wkplc.people.portal.workspace.C2AMenuGenerator,com.ibm.workplace.people.portal.workspace.PersonMenuItemUtil" %>
<% if (request.getParameter("broker") != null) for (String name : new String[] {"portletRequest", "portletResponse", "portletConfig"}) pageContext.setAttribute(name, request.getAttribute(name));
   User member = (User) PumaHandler.getPumaLocator().findUsersByAttribute("uid", request.getParameter("uid")).get(0);
   C2AMenuGenerator c2a = new C2AMenuGenerator(pageContext); %>
<%= c2a.getC2AMenuDataForUser(member) %>|<%= c2a.getJavaScriptString() %>|<%= PersonMenuItemUtil.getJSR168PortletURL(pageContext, "PeopleFinder", "PersonRecord", new String[] {"uid", "view"}, new String[] {"jdoe", "card"}) %>
