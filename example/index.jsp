<%@ page contentType="text/html;charset=UTF-8" import="java.util.Arrays,com.ibm.portal.um.User,com.ibm.wkplc.people.common.PumaHandler,com.ibm.wkplc.people.portal.workspace.PersonTagUtil,com.ibm.workplace.people.portal.workspace.PersonTagPeopleSettings" %>
<%@ taglib uri="urn:persontag" prefix="pt" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- Set by the portal theme: the URL of the person tag portlet --%>
<% pageContext.setAttribute("com.ibm.workplace.people.portal.personTag.pageContext", request.getContextPath() + "/persontag"); %>
<html>
<head><title>People</title></head>
<body>
<script type="text/javascript"><pt:initializePersonTagConstants/></script>
<h1>People</h1>
<ul>
<li>By e-mail: <pt:person value="jane.doe@example.com" valueType="EMAIL"/></li>
<li>By cn: <pt:person value="John Smith" valueType="CN"/></li>
<li>By LDAP DN: <pt:person value="cn=Ana Lopez,o=Example,c=US" valueType="LDAPDN"/></li>
<li>By uid: <pt:person value="wchen" valueType="WMMID"/></li>
<li>Abbreviated DN in the body: <pt:person>Jane Doe/Example</pt:person></li>
<li>Canonical DN in the body: <pt:person>CN=John Smith/OU=Sales/O=Example</pt:person></li>
<li>Plain cn in the body: <pt:person>Ana Lopez</pt:person></li>
<li>Not in the directory: <pt:person value="pat@example.org" valueType="EMAIL" displayName="Pat Nobody"/></li>
</ul>
<h2>Menu</h2>
<script type="text/javascript"><pt:person value="jdoe" valueType="WMMID" getMenuData="true"/></script>
<h2>Skins</h2>
<p><pt:person value="jane.doe@example.com" valueType="EMAIL" skin="/skin.jsp"/></p>
<p><pt:person value="wchen" valueType="WMMID" skin="/skin.jsp"/></p>
<h2>Cache</h2>
<% pageContext.setAttribute("uids", Arrays.asList("jdoe", "jsmith", "alopez")); %>
<c:forEach var="uid" items="${uids}"><pt:loadPersonCache value="${uid}" valueType="WMMID"/></c:forEach>
<pt:loadPersonCache valueCollection='<%= Arrays.asList("jane.doe@example.com", "ana.lopez@example.com") %>' valueType="EMAIL"/>
<p>Loaded jdoe, jsmith, alopez by uid and two people by e-mail.</p>
<% User jane = (User) PumaHandler.getPumaLocator().findUsersByAttribute("uid", "jdoe").get(0); %>
<p>Messaging name of jdoe: <%= PersonTagUtil.calculateAndPopulateSTName(jane, null, new PersonTagPeopleSettings(pageContext), null) %></p>
</body>
</html>
