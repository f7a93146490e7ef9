// Stand-in of the CFML engine (not the engine): an admin handle on the server configuration.
package railo.runtime.config;

import javax.servlet.ServletConfig;

import railo.runtime.engine.HostState;
import railo.runtime.exp.PageException;

public final class ServletConfigAdminServer {
	private final ServletConfig config;

	private ServletConfigAdminServer(ServletConfig config) {
		this.config = config;
	}

	/** Refuses a password other than the server type's. */
	public static ServletConfigAdminServer newInstance(ServletConfig config, String password) throws PageException {
		HostState.checkPassword("server", password);
		return new ServletConfigAdminServer(config);
	}

	public String toString() {
		return "admin of the server configuration of " + config;
	}
}
