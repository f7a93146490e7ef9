// Stand-in of the CFML engine (not the engine): the base of every compiled page.
package railo.runtime;

import railo.runtime.exp.PageException;
import railo.runtime.type.UDF;
import railo.runtime.type.UDFProperties;

public abstract class Page {
	protected UDFProperties[] udfs;
	private PageSource pageSource;

	public void setPageSource(PageSource pageSource) {
		this.pageSource = pageSource;
		pageSource.setPage(this);
	}

	public PageSource getPageSource() {
		return pageSource;
	}

	public abstract int getVersion();
	public abstract long getSourceLastModified();
	public abstract long getCompileTime();

	/** Runs the page; a component page has nothing to run. */
	public void call(PageContext pc) throws Throwable {
	}

	public Object udfCall(PageContext pc, UDF udf, int index) throws Throwable {
		return null;
	}

	public Object udfDefaultValue(PageContext pc, int functionIndex, int argIndex) throws PageException {
		return null;
	}
}
