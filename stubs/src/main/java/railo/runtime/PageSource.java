// Stand-in of the CFML engine (not the engine): where a compiled page comes from.
package railo.runtime;

public final class PageSource {
	private final String path;
	private Page page;

	public PageSource(String path) {
		this.path = path;
	}

	/** The page's path from the context root, e.g. /admin/web.cfm. */
	public String getDisplayPath() {
		return path;
	}

	/** The directory of the page, ending with '/'. */
	public String getDirectory() {
		return path.substring(0, path.lastIndexOf('/') + 1);
	}

	public Page getPage() {
		return page;
	}

	void setPage(Page page) {
		this.page = page;
	}
}
