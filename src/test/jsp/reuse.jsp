<%@ page import="javax.servlet.jsp.tagext.*,com.ibm.wkplc.people.portal.taglib.*" %><%!
// Each handler serves every use, as a container that pools handlers hands it out: its attributes
// set for each use, the body buffered where the use has one.
static void use(BodyTagSupport tag, PageContext pageContext, String body) throws Exception {
	tag.setPageContext(pageContext);
	if (tag.doStartTag() == BodyTag.EVAL_BODY_BUFFERED && body != null) {
		BodyContent content = pageContext.pushBody();
		tag.setBodyContent(content);
		tag.doInitBody();
		content.print(body);
		tag.doAfterBody();
		pageContext.popBody();
	}
	tag.doEndTag();
}
%><% pageContext.setAttribute("com.ibm.workplace.people.portal.personTag.pageContext", "/persontag");
InitializePersonTagConstantsTag init = new InitializePersonTagConstantsTag();
pageContext.pushBody(); // first used inside a buffer that is then dropped
use(init, pageContext, "");
pageContext.popBody();
pageContext.removeAttribute("com.ibm.wkplc.people.tag.setMessages");
use(init, pageContext, null);
PersonTag byBody = new PersonTag();
use(byBody, pageContext, "Jane Doe/Example");
use(byBody, pageContext, "Ana Lopez");
use(byBody, pageContext, null);
PersonTag byValue = new PersonTag();
byValue.setValue("CN=John Smith/OU=Sales/O=Example");
use(byValue, pageContext, null);
byValue.setValue("Ana Lopez");
use(byValue, pageContext, null); %>
