// Stand-in of the CFML engine (not the engine): the base of a compiled .cfc page.
package railo.runtime;

import railo.runtime.exp.PageException;

public abstract class ComponentPage extends Page {
	public abstract ComponentImpl newInstance(PageContext pc, String callPath, boolean isRealPath) throws PageException;

	public abstract void initComponent(PageContext pc, ComponentImpl component) throws PageException;
}
