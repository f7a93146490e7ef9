// Stand-in of the CFML engine (not the engine): the base of the tags that pages use.
package railo.runtime.tag;

import javax.servlet.jsp.tagext.Tag;

import railo.runtime.PageContext;
import railo.runtime.exp.PageException;

public abstract class TagImpl {
	protected PageContext pageContext;

	public void setPageContext(PageContext pc) {
		this.pageContext = pc;
	}

	public int doStartTag() throws PageException {
		return Tag.SKIP_BODY;
	}

	public int doAfterBody() {
		return Tag.SKIP_BODY;
	}

	public int doEndTag() throws PageException {
		return Tag.EVAL_PAGE;
	}

	/** HTML attribute text for a value. */
	static String attr(String name, String value) {
		if (value == null) return "";
		return " " + name + "=\"" + value.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;") + "\"";
	}
}
