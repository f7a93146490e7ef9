/*
 * Calls the extension components and admin/railo.cfm in-process through a PageContextImpl with
 * empty scopes, without HTTP. create builds a component from its name under
 * railo-context.admin.extension. call invokes a function on it by name, with positional arguments.
 * The tests check three things: the group list and accessors of ExtensionStep, the defaults and
 * setters of ExtensionOption, and that railo.cfm sets adminServer only for the server password.
 */
package admin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

import railo.runtime.PageContext;
import railo.runtime.PageContextImpl;
import railo.runtime.engine.HostState;
import railo.runtime.exp.PageException;
import railo.runtime.functions.other.CreateObject;
import railo.runtime.op.Caster;
import railo.runtime.type.ArrayImpl;
import railo.runtime.type.KeyImpl;
import railo.runtime.type.StructImpl;

/** The extension components and admin/railo.cfm, called the way the host calls them. */
class ExtensionComponentsTest {
	/**
	 * JUnit 5 makes a new instance of the class for each test method by default, so this context
	 * and its scopes are not shared between tests.
	 */
	private final PageContext pc = new PageContextImpl(new StructImpl(), new StructImpl(), new StructImpl(), new StructImpl(), new StructImpl(), new StructImpl());

	private Object call(Object component, String function, Object... args) throws PageException {
		return pc.getFunction(component, KeyImpl.init(function), args);
	}

	private Object create(String name) throws PageException {
		return CreateObject.call(pc, "component", "railo-context.admin.extension." + name);
	}

	@Test
	void stepCreatesGroupsInOrder() throws PageException {
		Object step = call(create("ExtensionStep"), "init", "Step 1", "First step");
		Object database = call(step, "createGroup", "Database", "Where the data goes");
		// createGroup with no arguments still gives a group, whose label and description are empty
		// strings.
		Object empty = call(step, "createGroup");
		assertEquals("Database", pc.get(database, "label"));
		assertEquals("Where the data goes", pc.get(database, "description"));
		assertEquals("", pc.get(empty, "label"));
		assertEquals("", pc.get(empty, "description"));
		// The array is 1-based and keeps creation order. assertSame checks that the very objects
		// returned by createGroup come back.
		ArrayImpl groups = Caster.toArray(call(step, "getGroups"));
		assertEquals(2, groups.size());
		assertSame(database, groups.getE(1));
		assertSame(empty, groups.getE(2));
		call(step, "setLabel", "Step One");
		assertEquals("Step One", call(step, "getLabel"));
		assertEquals("First step", call(step, "getDescription"));
	}

	@Test
	void optionDefaultsThenSetters() throws PageException {
		// With null as the second argument, selected stays false. With no fourth argument,
		// description is the empty string.
		Object option = call(create("ExtensionOption"), "init", "mysql", null, "MySQL");
		assertEquals("mysql", call(option, "getValue"));
		assertEquals(false, call(option, "getSelected"));
		assertEquals("MySQL", call(option, "getLabel"));
		assertEquals("", call(option, "getDescription"));
		call(option, "setValue", "pgsql");
		call(option, "setSelected", true);
		call(option, "setLabel", "PostgreSQL");
		call(option, "setDescription", "driver");
		assertEquals("pgsql", call(option, "getValue"));
		assertEquals(true, call(option, "getSelected"));
		assertEquals("PostgreSQL", call(option, "getLabel"));
		assertEquals("driver", call(option, "getDescription"));
	}

	@Test
	void railoPageGivesAdminServerOnlyForTheServerPassword() throws PageException {
		// The session password is set equal to the server password property, so the include puts a
		// ServletConfigAdminServer into variables.adminServer.
		System.setProperty("host.password.server", "server-secret");
		pc.variablesScope().set("config", HostState.SERVLET_CONFIG);
		pc.sessionScope().set("password", "server-secret");
		pc.doInclude("/admin/railo.cfm");
		assertEquals("railo.runtime.config.ServletConfigAdminServer", pc.variablesScope().get("adminServer").getClass().getName());
		// The variable is removed first, so the final null check shows that the refused include
		// set nothing.
		pc.variablesScope().remove(KeyImpl.init("adminServer"));
		pc.sessionScope().set("password", "wrong");
		PageException refused = assertThrows(PageException.class, () -> pc.doInclude("/admin/railo.cfm"));
		assertEquals("invalid password", refused.getMessage());
		assertEquals(null, pc.variablesScope().get(KeyImpl.init("adminServer"), null));
	}
}
