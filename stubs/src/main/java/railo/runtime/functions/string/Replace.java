// Stand-in of the CFML engine (not the engine): the CFML function Replace.
package railo.runtime.functions.string;

import railo.runtime.PageContext;

public final class Replace {
	private Replace() {}

	/** scope "all" replaces every occurrence, else the first. */
	public static String call(PageContext pc, String string, String find, String replacement, String scope) {
		if (scope.equalsIgnoreCase("all")) return string.replace(find, replacement);
		int at = string.indexOf(find);
		return at < 0 ? string : string.substring(0, at) + replacement + string.substring(at + find.length());
	}
}
