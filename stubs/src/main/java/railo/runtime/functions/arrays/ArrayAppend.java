// Stand-in of the CFML engine (not the engine): the CFML function ArrayAppend.
package railo.runtime.functions.arrays;

import railo.runtime.PageContext;
import railo.runtime.type.ArrayImpl;

public final class ArrayAppend {
	private ArrayAppend() {}

	public static boolean call(PageContext pc, ArrayImpl array, Object value) {
		array.append(value);
		return true;
	}
}
