/*
 * Creates remote clients through the admin form as a logged-in web client and reads them back from
 * the list page. create posts a full form with a fixed key and password, and only the label and
 * URL vary. The first test checks that a client created with an existing URL replaces that URL's
 * row. The second checks that an empty label or URL is refused and leaves the list unchanged.
 */
package admin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.http.HttpResponse;

import org.junit.jupiter.api.Test;

import host.HostClient;

/** remote.clients.list.cfm and remote.clients.create.cfm through the web host. */
class RemoteClientsTest {
	/**
	 * LIST is the redirect target of a successful create, and CREATE adds action2=create to it.
	 */
	private static final String FRAME = "/admin/web.cfm", LIST = FRAME + "?action=remote.clients",
			CREATE = LIST + "&action2=create", BACKUP = "http://127.0.0.1:8889/", OTHER = "http://127.0.0.1:8890/rc-test/";

	private static HttpResponse<String> create(HostClient client, String label, String url) throws Exception {
		return client.post(CREATE, "label", label, "url", url, "securityKey", "key-1", "adminPassword", "remote-secret", "mainAction", "Create");
	}

	private static HostClient loggedIn() throws Exception {
		HostClient client = new HostClient();
		assertEquals(302, client.login(FRAME, HostClient.WEB_PASSWORD).statusCode());
		return client;
	}

	@Test
	void createsListsAndReplacesByUrl() throws Exception {
		HostClient client = loggedIn();
		String list = client.get(LIST).body();
		// The list must start without either test URL, or the replace checks below would not show
		// what this run stored.
		assertFalse(list.contains(BACKUP) || list.contains(OTHER), list);
		assertTrue(list.contains("?action=remote.clients&action2=create\">Create a remote client</a>"), list);
		String form = client.get(CREATE).body();
		for (String field : new String[] {"label", "url", "securityKey", "adminPassword", "mainAction"})
			assertTrue(form.contains("name=\"" + field + "\""), form);
		assertFalse(form.contains("class=\"error\""), form);

		HttpResponse<String> created = create(client, "Backup", BACKUP);
		assertEquals(302, created.statusCode());
		assertEquals(LIST, created.headers().firstValue("Location").orElse(""));
		assertEquals(302, create(client, "Other", OTHER).statusCode());
		assertTrue(client.get(LIST).body().contains("<td>Backup</td><td>" + BACKUP + "</td>"));

		// "Mirror" with BACKUP's URL takes the place of "Backup". The label changes, the URL
		// appears exactly once, and "Other" stays.
		assertEquals(302, create(client, "Mirror", BACKUP).statusCode());
		list = client.get(LIST).body();
		assertTrue(list.contains("<td>Mirror</td><td>" + BACKUP + "</td>"), list);
		assertTrue(list.contains("<td>Other</td><td>" + OTHER + "</td>"), list);
		assertFalse(list.contains("Backup"), list);
		assertEquals(list.indexOf(BACKUP), list.lastIndexOf(BACKUP), list);
	}

	@Test
	void refusesEmptyUrlOrLabel() throws Exception {
		HostClient client = loggedIn();
		String before = client.get(LIST).body();
		// Each pair is a label and a URL, one of them empty. A refusal is a 200 showing the error
		// and the form again, not a redirect.
		for (String[] input : new String[][] {{"Nameless", ""}, {"", "http://127.0.0.1:8891/rc-test/"}}) {
			HttpResponse<String> refused = create(client, input[0], input[1]);
			assertEquals(200, refused.statusCode());
			assertTrue(refused.body().contains("<div class=\"error\" style=\"color:#cc0000\">label and url of a remote client must not be empty"), refused.body());
			assertTrue(refused.body().contains("name=\"label\""), refused.body());
		}
		// The whole list page is compared, to show that neither refused post stored anything.
		assertEquals(before, client.get(LIST).body());
	}
}
