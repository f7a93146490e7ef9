// Stand-in of the CFML engine (not the engine): the CFML function BitAnd.
package railo.runtime.functions.math;

import railo.runtime.PageContext;

public final class BitAnd {
	private BitAnd() {}

	public static double call(PageContext pc, double left, double right) {
		return (int) left & (int) right;
	}
}
