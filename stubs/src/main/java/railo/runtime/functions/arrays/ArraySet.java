// Stand-in of the CFML engine (not the engine): the CFML function ArraySet.
package railo.runtime.functions.arrays;

import railo.runtime.PageContext;
import railo.runtime.type.ArrayImpl;

public final class ArraySet {
	private ArraySet() {}

	/** Sets the positions from..to to the value, growing the array. */
	public static boolean call(PageContext pc, ArrayImpl array, double from, double to, Object value) {
		for (int i = (int) from; i <= (int) to; i++) array.setE(i, value);
		return true;
	}
}
