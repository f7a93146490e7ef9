/*
 * Checks the debug output that the host appends to a page when host.debug is set. It also runs the
 * debugging template directly with a hand-made debugging struct. tree turns the rendered tree into
 * one compact string, so a single assertEquals checks names, levels, markers and counts. In the
 * direct test, the DISPLAY_OPTIONS cookie 8 gives the tree and 0 the table, and OUTPUTMAXFILES
 * caps the table's rows.
 */
package templates;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

import host.HostClient;
import railo.runtime.PageContextImpl;
import railo.runtime.type.Query;
import railo.runtime.type.StructImpl;

/** The debug output: through the web host, and the tree and suppressed rows from a hand-made debugging struct. */
class DebuggingOutputTest {
	private static final String PAGE = "/admin/web.cfm?action=remote.securityKey";
	/**
	 * Group 1 is the switch marker text, group 2 the template name without ".cfm", and group 3 the
	 * number after "child templates:".
	 */
	private static final Pattern ENTRY = Pattern.compile("rdebug_switch[^>]*>([^<]*)</div>\\s*\\S*?(\\w+)\\.cfm&nbsp;[^#]*#child templates: (\\d+)");

	/** Each tree entry as name, level (from the open divs before it), switch marker and child count. */
	private static String tree(String html) {
		StringBuilder entries = new StringBuilder();
		Matcher m = ENTRY.matcher(html);
		while (m.find()) {
			String before = html.substring(0, m.start());
			// Counts the opening div tags before the match minus the closing ones. (open + 1) / 2
			// makes this the level, so 1 or 2 open divs give level 1 and 3 or 4 give level 2. For
			// example, "web1[+]1" is web at level 1 with marker [+] and count 1.
			int open = before.split("<div", -1).length - before.split("</div>", -1).length;
			entries.append(' ').append(m.group(2)).append((open + 1) / 2).append(m.group(1)).append(m.group(3));
		}
		return entries.toString().trim();
	}

	@Test
	void hostAddsTableAndTreeBelowThePage() throws Exception {
		// The property is cleared in finally, so tests that run later get no debug output even if
		// this one fails.
		System.setProperty("host.debug", "true");
		try {
			HostClient client = new HostClient();
			client.login(PAGE, HostClient.WEB_PASSWORD);
			String table = client.get(PAGE).body().toLowerCase();
			assertTrue(table.matches("(?s).*>/admin/web\\.cfm</span>.*>/admin/remote\\.securitykey\\.cfm</span>.*total execution time.*"), table);
			String tree = tree(client.get(PAGE, "DISPLAY_OPTIONS=8").body());
			// The frame web.cfm is at level 1. securityKey is at level 2, with no marker and a
			// count of 0.
			assertEquals("web1[+]1 securityKey20", tree);
		} finally {
			System.clearProperty("host.debug");
		}
	}

	@Test
	void treeNestsByLevelAndTableSuppressesPastTheLimit() throws Exception {
		Query pages = new Query("id", "src", "count", "load", "total", "query", "avg"), history = new Query("id", "level");
		for (int id = 1; id <= 5; id++) pages.addRow(id, "/t/" + (char) ('a' + id - 1) + ".cfm", 1D, 1D, id * 10D, 0D, id * 10D);
		// Each run is a page id and a level. Pages b and c run twice, the second time under d, so
		// both appear twice in the tree.
		int[][] runs = {{1, 1}, {2, 2}, {3, 3}, {4, 1}, {2, 2}, {3, 3}};
		for (int[] run : runs) history.addRow(run[0], run[1]);
		StructImpl debugging = new StructImpl(), cookie = new StructImpl();
		debugging.set("pages", pages);
		debugging.set("history", history);
		PageContextImpl pc = new PageContextImpl(new StructImpl(), new StructImpl(), new StructImpl(), cookie, new StructImpl(), new StructImpl());
		pc.variablesScope().set("debugging", debugging);
		cookie.set("DISPLAY_OPTIONS", "8");
		pc.doInclude("/templates/display/debugging_console_output.cfm");
		assertEquals("a1[+]2 b2[-]1 c30 d1[-]2 b2[-]1 c30", tree(pc.getOutput()));
		// Equal counts of "<div" and "</div>" show that the tree closes every div it opens.
		assertEquals(pc.getOutput().split("<div", -1).length, pc.getOutput().split("</div>", -1).length, "every div of the tree is closed");
		// Output accumulates across includes, so the table of the second run is everything past
		// this length.
		int before = pc.getOutput().length();
		cookie.set("DISPLAY_OPTIONS", "0");
		cookie.set("OUTPUTMAXFILES", "2");
		pc.doInclude("/templates/display/debugging_console_output.cfm");
		String table = pc.getOutput().substring(before);
		assertTrue(table.contains("#338000\"><span class=\"template_overage\">/t/b.cfm"), table);
		assertTrue(table.contains("Further <b>3</b> files have been suppressed."), table);
		// 150 ms is 10+20+30+40+50, the totals of all five rows. The rows that the limit
		// suppresses still count in the sum.
		assertTrue(!table.contains("/t/c.cfm") && table.contains("150 ms</i></b>"), table);
	}
}
