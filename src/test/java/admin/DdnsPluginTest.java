/*
 * Drives the DDNS plugin page through the host as a logged-in web client. Saved settings are
 * checked three ways. The first is the form values on the overview. The second is the scheduled
 * task held in HostState.TASKS under "plugin-dnsexchange". The third is the settings file, which
 * afterRestart reads back through a fresh PageContextImpl. The AfterAll hook deletes that file, so
 * a later run starts without saved settings.
 */
package admin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.net.http.HttpResponse;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;

import host.HostClient;
import railo.runtime.PageContextImpl;
import railo.runtime.engine.Engine;
import railo.runtime.engine.HostState;
import railo.runtime.type.StructImpl;

/** The DDNS plugin through admin/plugin.cfm, in the web host. */
class DdnsPluginTest {
	/**
	 * OVERVIEW is the Location that every successful update must redirect to.
	 */
	private static final String PLUGIN = "/admin/web.cfm?action=plugin&plugin=ddns", OVERVIEW = PLUGIN + "&pluginAction=overview";
	private static final File SETTINGS = Engine.expandPath("/railo_plugin_directory/ddns/settings.json");

	@AfterAll
	static void forgetSettings() {
		SETTINGS.delete();
	}

	private static HostClient loggedIn() throws Exception {
		HostClient client = new HostClient();
		client.login(PLUGIN, HostClient.WEB_PASSWORD);
		return client;
	}

	/**
	 * Fields come as name, value pairs, as HostClient.post takes them. The redirect is asserted
	 * first and then the overview is fetched, so callers get the page as it looks after the save.
	 */
	private static HttpResponse<String> update(HostClient client, String... fields) throws Exception {
		HttpResponse<String> answer = client.post(PLUGIN + "&pluginAction=update", fields);
		assertEquals(302, answer.statusCode());
		assertEquals(OVERVIEW, answer.headers().firstValue("Location").orElse(""));
		return client.get(OVERVIEW);
	}

	private static StructImpl task() {
		// Reads under the lock on HostState.TASKS. A null result means that no task is scheduled,
		// which the last update in the test relies on.
		synchronized (HostState.TASKS) {
			return HostState.TASKS.get("plugin-dnsexchange");
		}
	}

	/** The overview as a new host process shows it: a new application, so the plugin loads what was saved. */
	private static String afterRestart() throws Exception {
		// The session carries passwordweb with the web password, and the URL scope names the
		// plugin. Including web.cfm through a new context then renders the plugin page from the
		// saved file, without any login post.
		StructImpl url = new StructImpl(), cgi = new StructImpl(), session = new StructImpl();
		url.set("action", "plugin");
		url.set("plugin", "ddns");
		cgi.set("script_name", "/admin/web.cfm");
		session.set("passwordweb", HostClient.WEB_PASSWORD);
		PageContextImpl pc = new PageContextImpl(url, new StructImpl(), cgi, new StructImpl(), session, new StructImpl());
		pc.doInclude("/admin/web.cfm");
		return pc.getOutput();
	}

	@Test
	void settingsAreSavedShownAndScheduled() throws Exception {
		HostClient client = loggedIn();
		String page = client.get(PLUGIN).body();
		assertTrue(page.contains("<a target=\"_blank\" href=\"http://dnsexchange.ch/en/login.cfm\">"));
		assertFalse(page.contains("{link}"));
		assertTrue(page.contains("action=\"/admin/web.cfm?action=plugin&amp;plugin=ddns&amp;pluginAction=update\""));

		page = update(client, "id", "abc123", "enabled", "yes", "proxyserver", "proxy.local", "proxyport", "3128", "proxyuser", "u", "proxypassword", "p").body();
		for (String value : new String[] {"abc123", "proxy.local", "3128", "\"u\"", "\"p\""}) assertTrue(page.contains("value=" + (value.startsWith("\"") ? value : "\"" + value + "\"")), value);
		assertTrue(page.contains("checked=\"checked\""));
		assertEquals("http://dnsexchange.ch/int.cfm?id=abc123&IP=127.0.0.1", task().get("url"));
		assertEquals("3600", task().get("interval"));
		assertEquals("proxy.local", task().get("proxyserver"));
		assertEquals("3128", task().get("proxyport"));
		assertTrue(SETTINGS.isFile());

		assertTrue(afterRestart().contains("name=\"proxyserver\" value=\"proxy.local\""));

		// A proxy port of "none" is shown back in the form as typed. The task, however, gets the
		// number 80 (80D), so the form value and the task value differ.
		page = update(client, "id", "abc123", "enabled", "yes", "proxyserver", "", "proxyport", "none", "proxyuser", "", "proxypassword", "").body();
		assertEquals(80D, task().get("proxyport"));
		assertTrue(page.contains("name=\"proxyport\" value=\"none\""));

		// Leaving out the enabled field unchecks the box and removes the task, so task() gives
		// null.
		page = update(client, "id", "abc123", "proxyserver", "", "proxyport", "", "proxyuser", "", "proxypassword", "").body();
		assertFalse(page.contains("checked=\"checked\""));
		assertEquals(null, task());
	}

	@Test
	void unknownActionOrMissingPlugin() throws Exception {
		HostClient client = loggedIn();
		// An unknown pluginAction renders an error naming the action and its display handler. A
		// request with no plugin parameter redirects to the bare frame.
		String page = client.get(PLUGIN + "&pluginAction=nosuch").body();
		assertTrue(page.contains("there is no action [nosuch] or diplay handler ["), page);
		assertTrue(page.contains("nosuch.cfm] defined for ddns"));
		HttpResponse<String> noPlugin = client.get("/admin/web.cfm?action=plugin");
		assertEquals(302, noPlugin.statusCode());
		assertEquals("/admin/web.cfm", noPlugin.headers().firstValue("Location").orElse(""));
	}
}
