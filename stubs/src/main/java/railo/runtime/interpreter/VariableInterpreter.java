// Stand-in of the CFML engine (not the engine): resolves a variable name for a loop.
package railo.runtime.interpreter;

import railo.runtime.PageContext;
import railo.runtime.type.ref.VariableReference;

public final class VariableInterpreter {
	private VariableInterpreter() {}

	public static VariableReference getVariableReference(PageContext pc, String name) {
		return new VariableReference(pc, name);
	}
}
