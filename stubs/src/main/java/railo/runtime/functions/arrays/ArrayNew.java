// Stand-in of the CFML engine (not the engine): the CFML function ArrayNew.
package railo.runtime.functions.arrays;

import railo.runtime.PageContext;
import railo.runtime.type.ArrayImpl;

public final class ArrayNew {
	private ArrayNew() {}

	public static ArrayImpl call(PageContext pc, double dimension) {
		return new ArrayImpl();
	}
}
