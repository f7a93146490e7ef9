// Stand-in of the CFML engine (not the engine): the CFML function Now.
package railo.runtime.functions.dateTime;

import java.util.Date;

import railo.runtime.PageContext;

public final class Now {
	private Now() {}

	public static Date call(PageContext pc) {
		return new Date();
	}
}
