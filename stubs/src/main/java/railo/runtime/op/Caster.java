// Stand-in of the CFML engine (not the engine): the casts that compiled pages call.
package railo.runtime.op;

import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;
import java.math.MathContext;
import java.util.Iterator;

import railo.runtime.ComponentImpl;
import railo.runtime.exp.PageException;
import railo.runtime.type.ArrayImpl;
import railo.runtime.type.Collection;
import railo.runtime.type.Query;
import railo.runtime.type.StructImpl;

public final class Caster {
	private Caster() {}

	public static String toString(Object o) throws PageException {
		if (o == null) return "";
		if (o instanceof String) return (String) o;
		if (o instanceof Number) return toString(((Number) o).doubleValue());
		if (o instanceof Boolean) return o.toString();
		if (o instanceof Collection) throw new PageException("can't cast complex object [" + o.getClass().getSimpleName() + "] to a string");
		return o.toString();
	}

	/** A whole number without decimals, else at most 12 significant digits. */
	public static String toString(double d) {
		if (d == Math.rint(d) && !Double.isInfinite(d)) return Long.toString((long) d);
		return new BigDecimal(d).round(new MathContext(12)).stripTrailingZeros().toPlainString();
	}

	public static boolean toBooleanValue(Object o) throws PageException {
		if (o instanceof Boolean) return (Boolean) o;
		if (o instanceof Number) return ((Number) o).doubleValue() != 0;
		if (o instanceof String) {
			String s = ((String) o).trim().toLowerCase();
			if (s.equals("true") || s.equals("yes")) return true;
			if (s.equals("false") || s.equals("no")) return false;
			Double d = toDouble((String) o, null);
			if (d != null) return d != 0;
		}
		throw new PageException("can't cast [" + (o instanceof Collection || o == null ? String.valueOf(o) : toString(o)) + "] to a boolean value");
	}

	/** The number a text stands for, or the default where it is not one. */
	public static Double toDouble(String s, Double defaultValue) {
		try {
			String t = s.trim();
			return t.isEmpty() || !t.matches("[+-]?(\\d+\\.?\\d*|\\.\\d+)([eE][+-]?\\d+)?") ? defaultValue : Double.valueOf(t);
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}

	public static double toDoubleValue(Object o) throws PageException {
		if (o instanceof Number) return ((Number) o).doubleValue();
		if (o instanceof Boolean) return (Boolean) o ? 1 : 0;
		if (o instanceof String) {
			Double d = toDouble((String) o, null);
			if (d != null) return d;
		}
		throw new PageException("can't cast [" + (o instanceof Collection || o == null ? String.valueOf(o) : toString(o)) + "] to a number");
	}

	public static StructImpl toStruct(Object o) throws PageException {
		if (o instanceof StructImpl) return (StructImpl) o;
		if (o instanceof ComponentImpl) return ((ComponentImpl) o).getThis();
		throw new PageException("can't cast [" + o + "] to a struct");
	}

	public static ArrayImpl toArray(Object o) throws PageException {
		if (o instanceof ArrayImpl) return (ArrayImpl) o;
		throw new PageException("can't cast [" + o + "] to an array");
	}

	public static Query toQuery(Object o) throws PageException {
		if (o instanceof Query) return (Query) o;
		throw new PageException("can't cast [" + o + "] to a query");
	}

	/** Walks the keys of a struct, the elements of an array. */
	public static Iterator<?> toIterator(Object o) throws PageException {
		if (o instanceof ArrayImpl) {
			ArrayImpl array = (ArrayImpl) o;
			java.util.List<Object> list = new java.util.ArrayList<>();
			for (int i = 1; i <= array.size(); i++) list.add(array.getE(i));
			return list.iterator();
		}
		return toStruct(o).keyNames().iterator();
	}

	public static PageException toPageException(Throwable t) {
		if (t instanceof InvocationTargetException) t = ((InvocationTargetException) t).getTargetException();
		if (t instanceof PageException) return (PageException) t;
		PageException pe = new PageException(t.getMessage() == null ? t.toString() : t.getMessage(), t.getClass().getName());
		pe.initCause(t);
		return pe;
	}
}
