// Stand-in of the CFML engine (not the engine): an error a page throws or catches as cfcatch.
package railo.runtime.exp;

import railo.runtime.type.StructImpl;

public class PageException extends Exception {
	private final String detail;

	public PageException(String message) {
		this(message, "");
	}

	public PageException(String message, String detail) {
		super(message);
		this.detail = detail == null ? "" : detail;
	}

	public String getDetail() {
		return detail;
	}

	/** The cfcatch struct: message, detail and type. */
	public StructImpl getCatchBlock() {
		StructImpl block = new StructImpl();
		block.set("message", getMessage() == null ? "" : getMessage());
		block.set("detail", detail);
		block.set("type", "application");
		return block;
	}
}
