// Stand-in of the CFML engine (not the engine): the CFML function Int.
package railo.runtime.functions.math;

import railo.runtime.PageContext;

public final class Int {
	private Int() {}

	/** The closest whole number below. */
	public static double call(PageContext pc, double number) {
		return Math.floor(number);
	}
}
