// Stand-in of the CFML engine (not the engine): the CFML function FindNoCase.
package railo.runtime.functions.string;

import railo.runtime.PageContext;

public final class FindNoCase {
	private FindNoCase() {}

	/** The 1-based position of the substring, case-insensitive, 0 where absent. */
	public static double call(PageContext pc, String sub, String string) {
		return string.toLowerCase().indexOf(sub.toLowerCase()) + 1;
	}
}
