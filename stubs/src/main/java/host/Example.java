// Stand-in of the CFML engine (not the engine): the example. It does a caller's part the way the host would
// (createObject, function calls, an include) and prints what comes back.
package host;

import railo.runtime.PageContext;
import railo.runtime.PageContextImpl;
import railo.runtime.engine.HostState;
import railo.runtime.exp.PageException;
import railo.runtime.functions.other.CreateObject;
import railo.runtime.op.Caster;
import railo.runtime.type.ArrayImpl;
import railo.runtime.type.KeyImpl;
import railo.runtime.type.StructImpl;

public final class Example {
	private static PageContext pc;

	private Example() {}

	private static Object call(Object component, String function, Object... args) throws PageException {
		return pc.getFunction(component, KeyImpl.init(function), args);
	}

	private static void print(String what, Object value) throws PageException {
		System.out.println(what + " = " + Caster.toString(value));
	}

	public static void main(String[] args) throws PageException {
		pc = new PageContextImpl(new StructImpl(), new StructImpl(), new StructImpl(), new StructImpl(), new StructImpl(), new StructImpl());
		Object step = call(CreateObject.call(pc, "component", "railo-context.admin.extension.ExtensionStep"), "init", "Step 1", "First step");
		call(step, "createGroup", "Database", "Where the data goes");
		call(step, "createGroup");
		ArrayImpl groups = Caster.toArray(call(step, "getGroups"));
		for (int i = 1; i <= groups.size(); i++) {
			print("getGroups()[" + i + "].label", pc.get(groups.getE(i), "label"));
			print("getGroups()[" + i + "].description", pc.get(groups.getE(i), "description"));
		}
		call(step, "setLabel", "Step One");
		print("step.getLabel()", call(step, "getLabel"));

		Object option = call(CreateObject.call(pc, "component", "railo-context.admin.extension.ExtensionOption"), "init", "mysql", null, "MySQL");
		for (String getter : new String[] {"getValue", "getSelected", "getLabel", "getDescription"}) print("option." + getter + "()", call(option, getter));
		call(option, "setValue", "pgsql");
		call(option, "setSelected", true);
		call(option, "setLabel", "PostgreSQL");
		call(option, "setDescription", "the Postgres driver");
		for (String getter : new String[] {"getValue", "getSelected", "getLabel", "getDescription"}) print("option." + getter + "()", call(option, getter));

		pc.variablesScope().set("config", HostState.SERVLET_CONFIG);
		for (String password : new String[] {System.getProperty("host.password.server"), "wrong"}) {
			pc.sessionScope().set("password", password);
			try {
				pc.doInclude("/admin/railo.cfm");
				print("adminServer (password " + password + ")", pc.variablesScope().get("adminServer"));
			} catch (PageException e) {
				System.out.println("adminServer (password " + password + ") refused: " + e.getMessage());
			}
		}
	}
}
