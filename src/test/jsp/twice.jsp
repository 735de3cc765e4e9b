<%@ taglib uri="urn:persontag" prefix="pt" %>
<% pageContext.setAttribute("com.ibm.workplace.people.portal.personTag.pageContext", "/persontag"); %>
<% if (request.getParameter("init") != null) { %><script><pt:initializePersonTagConstants/></script><% } %>
<pt:person value="jdoe" valueType="WMMID"/><pt:person value="jsmith" valueType="WMMID"/>
