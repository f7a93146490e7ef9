// Stand-in of the CFML engine (not the engine): ends the request without an error (cfabort, cflocation).
package railo.runtime.exp;

public final class Abort extends PageException {
	public static final int SCOPE_PAGE = 0, SCOPE_REQUEST = 1;

	private Abort() {
		super("abort");
	}

	public static Abort newInstance(int scope) {
		return new Abort();
	}

	public static boolean isAbort(Throwable t) {
		return t instanceof Abort;
	}
}
