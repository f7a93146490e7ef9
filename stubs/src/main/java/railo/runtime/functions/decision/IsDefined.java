// Stand-in of the CFML engine (not the engine): the CFML function IsDefined.
package railo.runtime.functions.decision;

import railo.runtime.PageContext;
import railo.runtime.type.Collection;
import railo.runtime.type.KeyImpl;

public final class IsDefined {
	private IsDefined() {}

	public static boolean call(PageContext pc, double scope, Collection.Key key) {
		return pc.us().get(key, null) != null;
	}

	/** The dotted form: the first part may be a scope, each further part a key of the one before. */
	public static boolean call(PageContext pc, double scope, String[] parts) {
		Object value = pc.scope(parts[0]);
		int i = value == null ? 0 : 1;
		if (value == null) value = pc.us();
		for (; i < parts.length && value != null; i++)
			value = value instanceof Collection ? ((Collection) value).get(KeyImpl.init(parts[i]), null) : null;
		return value != null;
	}
}
