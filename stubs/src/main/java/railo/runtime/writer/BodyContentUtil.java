// Stand-in of the CFML engine (not the engine): ends a buffer that pushBody began.
package railo.runtime.writer;

import javax.servlet.jsp.tagext.BodyContent;

import railo.runtime.PageContext;

public final class BodyContentUtil {
	private BodyContentUtil() {}

	/** Drops what was buffered. */
	public static void clearAndPop(PageContext pc, BodyContent bc) {
		if (bc == null) return;
		bc.clearBody();
		pc.popBody();
	}

	/** Hands what was buffered on to the output below it. */
	public static void flushAndPop(PageContext pc, BodyContent bc) {
		if (bc == null) return;
		pc.popBody();
		pc.write(bc.getString());
	}
}
