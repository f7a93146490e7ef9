// Stand-in of the CFML engine (not the engine): cfform, a plain HTML form (method post by default).
package railo.runtime.tag;

import javax.servlet.jsp.tagext.Tag;

public final class Form extends TagImpl {
	private String action, method = "post";

	public void setAction(String action) {
		this.action = action;
	}

	public void setMethod(String method) {
		this.method = method;
	}

	public int doStartTag() {
		pageContext.write("<form" + attr("action", action) + attr("method", method) + ">");
		return Tag.EVAL_BODY_INCLUDE;
	}

	public int doEndTag() {
		pageContext.write("</form>");
		return Tag.EVAL_PAGE;
	}
}
