// Stand-in of the CFML engine (not the engine): what pc.get, pc.set and pc.touch work on.
package railo.runtime.type;

import railo.runtime.exp.PageException;

public interface Collection {
	interface Key {
		String getString();
		String getLowerString();
	}

	/** Throws a PageException that names the key where it is missing. */
	Object get(Key key) throws PageException;

	Object get(Key key, Object defaultValue);

	Object set(Key key, Object value) throws PageException;
}
