// Stand-in of the CFML engine (not the engine): the CFML function IsNumeric.
package railo.runtime.functions.decision;

import railo.runtime.PageContext;
import railo.runtime.op.Caster;

public final class IsNumeric {
	private IsNumeric() {}

	public static boolean call(PageContext pc, Object value) {
		if (value instanceof Number) return true;
		return value instanceof String && Caster.toDouble((String) value, null) != null;
	}
}
