// Stand-in of the CFML engine (not the engine): a struct with case-insensitive keys in insertion order.
package railo.runtime.type;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import railo.runtime.exp.PageException;

public class StructImpl implements Collection {
	private final Map<String, Object> values = new LinkedHashMap<>();
	private final Map<String, Key> names = new LinkedHashMap<>();

	public Object get(Key key) throws PageException {
		if (!containsKey(key)) throw new PageException("key [" + key + "] doesn't exist in struct (keys: " + String.join(",", keyNames()) + ")");
		return values.get(key.getLowerString());
	}

	public Object get(String key) throws PageException {
		return get(KeyImpl.init(key));
	}

	public Object get(Key key, Object defaultValue) {
		return containsKey(key) ? values.get(key.getLowerString()) : defaultValue;
	}

	public Object set(Key key, Object value) {
		names.putIfAbsent(key.getLowerString(), key);
		values.put(key.getLowerString(), value);
		return value;
	}

	public Object set(String key, Object value) {
		return set(KeyImpl.init(key), value);
	}

	public boolean containsKey(Key key) {
		return values.containsKey(key.getLowerString());
	}

	public Object remove(Key key) {
		names.remove(key.getLowerString());
		return values.remove(key.getLowerString());
	}

	/** The key names as set first, in order; a copy, so the struct may change while it is walked. */
	public List<String> keyNames() {
		List<String> list = new ArrayList<>();
		for (Key key : names.values()) list.add(key.getString());
		return list;
	}

	public String toString() {
		return "struct" + keyNames();
	}
}
