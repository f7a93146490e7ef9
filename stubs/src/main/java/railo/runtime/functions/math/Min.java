// Stand-in of the CFML engine (not the engine): the CFML function Min.
package railo.runtime.functions.math;

import railo.runtime.PageContext;

public final class Min {
	private Min() {}

	public static double call(PageContext pc, double left, double right) {
		return Math.min(left, right);
	}
}
