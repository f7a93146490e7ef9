// Stand-in of the CFML engine (not the engine): the CFML function Trim.
package railo.runtime.functions.string;

import railo.runtime.PageContext;

public final class Trim {
	private Trim() {}

	public static String call(PageContext pc, String string) {
		return string.trim();
	}
}
