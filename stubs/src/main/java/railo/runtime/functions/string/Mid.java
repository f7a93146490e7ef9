// Stand-in of the CFML engine (not the engine): the CFML function Mid.
package railo.runtime.functions.string;

import railo.runtime.PageContext;

public final class Mid {
	private Mid() {}

	/** count characters from the 1-based start. */
	public static String call(PageContext pc, String string, double start, double count) {
		int from = Math.min(string.length(), Math.max(0, (int) start - 1));
		return string.substring(from, Math.min(string.length(), from + Math.max(0, (int) count)));
	}
}
