// Stand-in of the CFML engine (not the engine): a variable that a loop sets on each pass.
package railo.runtime.type.ref;

import railo.runtime.PageContext;
import railo.runtime.exp.PageException;
import railo.runtime.type.Collection;
import railo.runtime.type.KeyImpl;

public final class VariableReference {
	private final PageContext pc;
	private final Collection.Key key;

	public VariableReference(PageContext pc, String name) {
		this.pc = pc;
		this.key = KeyImpl.init(name);
	}

	public Object set(PageContext pc, Object value) throws PageException {
		return pc.us().set(key, value);
	}

	public Object set(Object value) throws PageException {
		return set(pc, value);
	}
}
