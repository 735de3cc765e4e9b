<%@ taglib uri="urn:persontag" prefix="pt" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<% pageContext.setAttribute("uids", java.util.Arrays.asList("jdoe", "jsmith", "alopez")); %>
<c:forEach var="uid" items="${uids}"><pt:loadPersonCache value="${uid}" valueType="WMMID"/></c:forEach>
<pt:loadPersonCache value="jane.doe@example.com" valueType="EMAIL"/>
<pt:loadPersonCache valueCollection='<%= java.util.Arrays.asList("cn=Jane Doe,o=Example") %>' valueType="LDAPDN"/>
