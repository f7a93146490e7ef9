// Stand-in of the CFML engine (not the engine): the CFML function StructDelete.
package railo.runtime.functions.struct;

import railo.runtime.PageContext;
import railo.runtime.type.KeyImpl;
import railo.runtime.type.StructImpl;

public final class StructDelete {
	private StructDelete() {}

	public static boolean call(PageContext pc, StructImpl struct, String key) {
		struct.remove(KeyImpl.init(key));
		return true;
	}
}
