// Stand-in of the CFML engine (not the engine): cfinput, a plain HTML input; a required one carries required and its message.
package railo.runtime.tag;

import javax.servlet.jsp.tagext.Tag;

public final class Input extends TagImpl {
	private String type = "text", name, value, message, size;
	private boolean required;

	public void setType(String type) {this.type = type;}
	public void setName(String name) {this.name = name;}
	public void setValue(String value) {this.value = value;}
	public void setMessage(String message) {this.message = message;}
	public void setSize(String size) {this.size = size;}
	public void setRequired(boolean required) {this.required = required;}

	public int doEndTag() {
		pageContext.write("<input" + attr("type", type) + attr("name", name) + attr("value", value) + attr("size", size)
				+ (required ? " required" + attr("title", message) : "") + ">");
		return Tag.EVAL_PAGE;
	}
}
