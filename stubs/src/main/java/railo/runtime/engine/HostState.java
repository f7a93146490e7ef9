// Stand-in of the CFML engine (not the engine): what the host holds, in memory, one per process:
// the admin passwords (from the settings), each type's id and securityKey, remote clients and scheduled tasks.
package railo.runtime.engine;

import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;

import railo.runtime.exp.PageException;
import railo.runtime.op.Caster;
import railo.runtime.type.StructImpl;

public final class HostState {
	private static final Map<String, StructImpl> IDS = new LinkedHashMap<>();
	public static final Map<String, StructImpl> REMOTE_CLIENTS = new LinkedHashMap<>();
	public static final Map<String, StructImpl> TASKS = new LinkedHashMap<>();
	public static final ServletConfig SERVLET_CONFIG = new ServletConfig() {
		public String getServletName() {return "CFMLServlet";}
		public ServletContext getServletContext() {return null;}
		public String getInitParameter(String name) {return null;}
		public Enumeration<String> getInitParameterNames() {return Collections.emptyEnumeration();}
		public String toString() {return "servlet " + getServletName() + " at " + Engine.ROOT;}
	};

	static {
		resetId("web");
		resetId("server");
	}

	private HostState() {}

	/** Refuses a password other than the type's; a type without a password (setting host.password.TYPE) refuses every one. */
	public static void checkPassword(String type, Object password) throws PageException {
		String expected = System.getProperty("host.password." + type.toLowerCase());
		if (expected == null || !IDS.containsKey(type.toLowerCase()) || !expected.equals(Caster.toString(password)))
			throw new PageException("invalid password", "the password for the " + type + " administrator is not correct");
	}

	public static synchronized void resetId(String type) {
		StructImpl id = new StructImpl();
		id.set("id", UUID.randomUUID().toString());
		id.set("securityKey", UUID.randomUUID().toString().toUpperCase());
		IDS.put(type.toLowerCase(), id);
	}

	/** {web:{id,securityKey}, server:{id,securityKey}}, a copy. */
	public static synchronized StructImpl railoId() {
		StructImpl all = new StructImpl();
		for (Map.Entry<String, StructImpl> type : IDS.entrySet()) {
			StructImpl copy = new StructImpl();
			for (String key : type.getValue().keyNames()) copy.set(key, type.getValue().get(railo.runtime.type.KeyImpl.init(key), null));
			all.set(type.getKey(), copy);
		}
		return all;
	}

	public static void log(String line) {
		System.out.println("[host] " + line);
	}
}
