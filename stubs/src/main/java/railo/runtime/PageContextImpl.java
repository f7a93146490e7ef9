// Stand-in of the CFML engine (not the engine): the request's page context, with the error a cfcatch holds.
package railo.runtime;

import railo.runtime.exp.PageException;
import railo.runtime.type.StructImpl;

public final class PageContextImpl extends PageContext {
	private PageException catchException;

	public PageContextImpl(StructImpl url, StructImpl form, StructImpl cgi, StructImpl cookie, StructImpl session, StructImpl application) {
		super(url, form, cgi, cookie, session, application);
	}

	public PageException getCatch() {
		return catchException;
	}

	public void setCatch(PageException pe) {
		catchException = pe;
	}

	public void setCatch(PageException pe, boolean caught, boolean store) {
		catchException = pe;
	}
}
