<%@ page import="java.util.Collections,java.util.List,com.ibm.portal.um.User,com.ibm.wkplc.people.common.PumaHandler,com.ibm.wkplc.people.portal.workspace.C2AMenuGenerator,com.ibm.workplace.people.portal.data.value.MenuData,com.ibm.workplace.people.portal.workspace.PersonMenuItemUtil" %>
<%-- The person tag's skin: shows the member the tag hands it --%>
<% User member = (User) request.getAttribute("PersonTag.Member.Object"); %>
<% for (String name : new String[] {"portletRequest", "portletResponse", "portletConfig"}) pageContext.setAttribute(name, request.getAttribute(name)); %>
<% C2AMenuGenerator c2a = new C2AMenuGenerator(pageContext); List<MenuData> actions = c2a.getC2AMenuDataForUser(member); %>
<span class="skin">Skin of <b><%= PumaHandler.getAttribute(PumaHandler.getAttributes(member, Collections.singletonList("displayName")), "displayName") %></b>:
<% for (MenuData action : actions) { %><a href="<%= action.getURI() %>"><%= action.getDisplayName() %></a> <% } %>
<script type="text/javascript"><%= c2a.getJavaScriptString() %></script>
<a href="<%= PersonMenuItemUtil.getJSR168PortletURL(pageContext, "PeopleFinder", "PersonRecord", new String[] {"uid"}, new String[] {PumaHandler.getAttribute(PumaHandler.getAttributes(member, Collections.singletonList("uid")), "uid")}) %>">person record</a></span>
