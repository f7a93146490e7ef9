// Stand-in of the CFML engine (not the engine): comparison and arithmetic of the CFML operators.
package railo.runtime.op;

import railo.runtime.exp.PageException;

public final class Operator {
	private Operator() {}

	private static Double number(Object o) {
		if (o instanceof Number) return ((Number) o).doubleValue();
		if (o instanceof String) return Caster.toDouble((String) o, null);
		return null;
	}

	/** Numeric where both sides are numbers, else case-insensitive text: below 0, 0 or above 0. */
	public static int compare(Object left, Object right) throws PageException {
		Double l = number(left), r = number(right);
		if (l != null && r != null) return Double.compare(l, r);
		return Caster.toString(left).compareToIgnoreCase(Caster.toString(right));
	}

	public static Double plusRef(Object left, Object right) throws PageException {
		return Caster.toDoubleValue(left) + Caster.toDoubleValue(right);
	}

	public static Double minusRef(Object left, Object right) throws PageException {
		return Caster.toDoubleValue(left) - Caster.toDoubleValue(right);
	}

	public static Double multiplyRef(Object left, Object right) throws PageException {
		return Caster.toDoubleValue(left) * Caster.toDoubleValue(right);
	}

	public static Double divRef(Object left, Object right) throws PageException {
		double r = Caster.toDoubleValue(right);
		if (r == 0) throw new PageException("division by zero");
		return Caster.toDoubleValue(left) / r;
	}
}
