// Stand-in of the CFML engine (not the engine): the CFML function Duplicate.
package railo.runtime.functions.struct;

import railo.runtime.PageContext;
import railo.runtime.type.ArrayImpl;
import railo.runtime.type.KeyImpl;
import railo.runtime.type.Query;
import railo.runtime.type.StructImpl;

public final class Duplicate {
	private Duplicate() {}

	/** A deep copy of structs, arrays and queries; other values as they are. */
	public static Object call(PageContext pc, Object value) {
		if (value instanceof StructImpl) {
			StructImpl struct = (StructImpl) value, copy = new StructImpl();
			for (String key : struct.keyNames()) copy.set(key, call(pc, struct.get(KeyImpl.init(key), null)));
			return copy;
		}
		if (value instanceof ArrayImpl) {
			ArrayImpl array = (ArrayImpl) value, copy = new ArrayImpl();
			for (int i = 1; i <= array.size(); i++) copy.append(call(pc, array.getE(i)));
			return copy;
		}
		return value instanceof Query ? ((Query) value).duplicate() : value;
	}
}
