// Stand-in of the CFML engine (not the engine): the CFML function DE.
package railo.runtime.functions.dynamicEvaluation;

import railo.runtime.PageContext;

public final class DE {
	private DE() {}

	/** The string as a string literal that IIf evaluates back to the string. */
	public static String call(PageContext pc, String string) {
		return "\"" + string.replace("\"", "\"\"") + "\"";
	}
}
