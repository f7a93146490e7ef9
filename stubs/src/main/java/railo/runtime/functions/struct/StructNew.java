// Stand-in of the CFML engine (not the engine): the CFML function StructNew.
package railo.runtime.functions.struct;

import railo.runtime.PageContext;
import railo.runtime.type.StructImpl;

public final class StructNew {
	private StructNew() {}

	public static StructImpl call(PageContext pc) {
		return new StructImpl();
	}
}
