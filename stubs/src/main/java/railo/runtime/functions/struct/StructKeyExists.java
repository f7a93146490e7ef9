// Stand-in of the CFML engine (not the engine): the CFML function StructKeyExists.
package railo.runtime.functions.struct;

import railo.runtime.PageContext;
import railo.runtime.type.Collection;
import railo.runtime.type.KeyImpl;
import railo.runtime.type.StructImpl;

public final class StructKeyExists {
	private StructKeyExists() {}

	public static boolean call(PageContext pc, StructImpl struct, Collection.Key key) {
		return struct.containsKey(key);
	}

	public static boolean call(PageContext pc, StructImpl struct, String key) {
		return struct.containsKey(KeyImpl.init(key));
	}
}
