// Stand-in of the CFML engine (not the engine): cflocation, a redirect that ends the page.
package railo.runtime.tag;

import javax.servlet.jsp.tagext.Tag;

public final class Location extends TagImpl {
	private String url;

	public void setUrl(String url) {
		this.url = url;
	}

	public void setAddtoken(boolean addtoken) {
	}

	public int doEndTag() {
		pageContext.setRedirect(url);
		return Tag.SKIP_PAGE;
	}
}
