// Stand-in of the CFML engine (not the engine): the CFML function IIf.
package railo.runtime.functions.dynamicEvaluation;

import railo.runtime.PageContext;
import railo.runtime.exp.PageException;

public final class IIf {
	private IIf() {}

	/** Evaluates the chosen expression; string literals (as DE makes them) are what it evaluates. */
	public static Object call(PageContext pc, boolean condition, String whenTrue, String whenFalse) throws PageException {
		String expression = (condition ? whenTrue : whenFalse).trim();
		if (expression.length() < 2 || expression.charAt(0) != '"' || !expression.endsWith("\""))
			throw new PageException("can't evaluate [" + expression + "]: only string literals are supported here");
		return expression.substring(1, expression.length() - 1).replace("\"\"", "\"");
	}
}
