// Stand-in of the CFML engine (not the engine): the CFML function Array.
package railo.runtime.functions.arrays;

import railo.runtime.PageContext;
import railo.runtime.type.ArrayImpl;

public final class Array_ {
	private Array_() {}

	/** The array literal [a, b, ...]. */
	public static ArrayImpl call(PageContext pc, Object[] values) {
		ArrayImpl array = new ArrayImpl();
		for (Object value : values) array.append(value);
		return array;
	}
}
