// Stand-in of the CFML engine (not the engine): a 1-based array that grows where it is set past its end.
package railo.runtime.type;

import java.util.ArrayList;
import java.util.List;

import railo.runtime.exp.PageException;
import railo.runtime.op.Caster;

/**
 * Keeps its values in a list behind 1-based indexes. Setting past the end pads the gap with null,
 * and get treats a null slot like an index past the end, throwing a PageException.
 */
public final class ArrayImpl implements Collection {
	final List<Object> values = new ArrayList<>();

	private int index(Key key) throws PageException {
		double d = Caster.toDoubleValue(key.getString());
		if (d < 1 || d != Math.floor(d)) throw new PageException("invalid array index [" + key + "]");
		return (int) d;
	}

	public Object get(Key key) throws PageException {
		int i = index(key);
		if (i > values.size() || values.get(i - 1) == null) throw new PageException("element at position [" + i + "] doesn't exist in array");
		return values.get(i - 1);
	}

	public Object get(Key key, Object defaultValue) {
		try {
			return get(key);
		} catch (PageException e) {
			return defaultValue;
		}
	}

	public Object set(Key key, Object value) throws PageException {
		return setE(index(key), value);
	}

	public Object setE(int index, Object value) {
		while (values.size() < index) values.add(null);
		values.set(index - 1, value);
		return value;
	}

	public void append(Object value) {
		values.add(value);
	}

	public Object getE(int index) {
		return index >= 1 && index <= values.size() ? values.get(index - 1) : null;
	}

	public int size() {
		return values.size();
	}

	public String toString() {
		return "array" + values;
	}
}
