/*
 * Checks the admin login and the security-key page over HTTP against the one host that the first
 * HostClient starts. Each HostClient keeps its own cookies, so the web client and the server
 * client act as separate sessions. The key helper pulls the shown key out of a page. The first
 * test checks that only a Reset post changes a key, that web and server keys are kept apart, and
 * that the menu links are present. The second checks that a wrong password leaves the visitor on
 * the login form.
 */
package admin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.http.HttpResponse;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

import host.HostClient;

/** The admin frame's login and the security-key page, through the web host. */
class AdminFrameTest {
	/**
	 * Both paths are also the redirect targets that the tests expect in the Location header after
	 * a login or a post.
	 */
	private static final String WEB = "/admin/web.cfm?action=remote.securityKey", SERVER = "/admin/server.cfm?action=remote.securityKey";

	/**
	 * The key is the text of the first inline h2 on the page. If there is none, the assertion
	 * fails and prints the whole body.
	 */
	private static String key(HttpResponse<String> page) {
		Matcher m = Pattern.compile("<h2 style=\"display:inline\">([^<]+)</h2>").matcher(page.body());
		assertTrue(m.find(), page.body());
		return m.group(1);
	}

	@Test
	void securityKeyShownAndResetPerType() throws Exception {
		HostClient web = new HostClient(), server = new HostClient();
		// A successful login answers with a redirect back to the same action. orElse("") turns a
		// missing Location header into a failed comparison rather than an exception.
		assertEquals(WEB, web.login(WEB, HostClient.WEB_PASSWORD).headers().firstValue("Location").orElse(""));
		HttpResponse<String> page = web.get(WEB);
		assertTrue(page.body().contains("A remote client needs this key"));
		assertTrue(page.body().contains("value=\"Reset\""));
		String webKey = key(page);

		// A mainAction other than Reset still redirects, but the key shown afterwards must be the
		// same.
		HttpResponse<String> other = web.post(WEB, "mainAction", "Other");
		assertEquals(302, other.statusCode());
		assertEquals(webKey, key(web.get(WEB)));
		HttpResponse<String> reset = web.post(WEB, "mainAction", "Reset");
		assertEquals(302, reset.statusCode());
		assertEquals(WEB, reset.headers().firstValue("Location").orElse(""));
		String newWebKey = key(web.get(WEB));
		assertNotEquals(webKey, newWebKey);

		// The server client logs in on its own with the server password. Its key differs from the
		// web key, and resetting it must leave the web key unchanged.
		server.login(SERVER, HostClient.SERVER_PASSWORD);
		String serverKey = key(server.get(SERVER));
		assertNotEquals(newWebKey, serverKey);
		assertEquals(SERVER, server.post(SERVER, "mainAction", "Reset").headers().firstValue("Location").orElse(""));
		assertNotEquals(serverKey, key(server.get(SERVER)));
		assertEquals(newWebKey, key(web.get(WEB)));

		String menu = web.get("/admin/web.cfm").body();
		for (String link : new String[] {"?action=plugin&plugin=ddns", "?action=remote.securityKey", "?action=remote.clients"})
			assertTrue(menu.contains("href=\"/admin/web.cfm" + link + "\""), link);
	}

	@Test
	void onlyTheTypesPasswordLogsIn() throws Exception {
		HostClient client = new HostClient();
		HttpResponse<String> none = client.get(WEB);
		assertTrue(none.body().contains("name=\"login_password\""));
		assertFalse(none.body().contains("display:inline"));
		// The server password on the web frame gives a 200 with the error and the login form
		// again, not a redirect. The same session still gets the login form on the server frame
		// too.
		HttpResponse<String> wrong = client.login(WEB, HostClient.SERVER_PASSWORD);
		assertEquals(200, wrong.statusCode());
		assertTrue(wrong.body().contains("invalid password"));
		assertTrue(wrong.body().contains("name=\"login_password\""));
		assertFalse(wrong.body().contains("display:inline"));
		assertTrue(client.get(SERVER).body().contains("name=\"login_password\""));
	}
}
