// Stand-in of the CFML engine (not the engine): the CFML function Struct.
package railo.runtime.functions.struct;

import railo.runtime.PageContext;
import railo.runtime.type.FunctionValueImpl;
import railo.runtime.type.StructImpl;

public final class Struct_ {
	private Struct_() {}

	/** The struct literal {name: value, ...}. */
	public static StructImpl call(PageContext pc, Object[] values) {
		StructImpl struct = new StructImpl();
		for (Object value : values) struct.set(((FunctionValueImpl) value).name, ((FunctionValueImpl) value).value);
		return struct;
	}
}
