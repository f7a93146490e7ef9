// Stand-in of the CFML engine (not the engine): the local web host. It serves the compiled pages of the context root at
// http://127.0.0.1:<host.port>/ and binds 127.0.0.1 only. Settings (system properties): host.port (8888),
// host.password.web, host.password.server, host.debug (false).
package host;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import railo.runtime.PageContextImpl;
import railo.runtime.engine.Engine;
import railo.runtime.exp.Abort;
import railo.runtime.exp.PageException;
import railo.runtime.type.KeyImpl;
import railo.runtime.type.Query;
import railo.runtime.type.StructImpl;

public final class WebHost {
	private static final Map<String, StructImpl> SESSIONS = new ConcurrentHashMap<>();
	private static final StructImpl APPLICATION = new StructImpl();

	private WebHost() {}

	public static void main(String[] args) throws IOException {
		HttpServer server = start(Integer.getInteger("host.port", 8888));
		System.out.println("[host] serving http://127.0.0.1:" + server.getAddress().getPort() + "/admin/web.cfm");
	}

	/** Starts serving on 127.0.0.1 at the port (0: a free one). */
	public static HttpServer start(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", WebHost::handle);
		server.start();
		return server;
	}

	private static StructImpl decode(String text, StructImpl into) {
		if (text == null || text.isEmpty()) return into;
		for (String pair : text.split("&")) {
			int eq = pair.indexOf('=');
			String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
			String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
			Object before = into.get(KeyImpl.init(name), null);
			into.set(name, before == null ? value : before + "," + value);
		}
		return into;
	}

	private static void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath(), query = exchange.getRequestURI().getRawQuery();
		StructImpl cookie = new StructImpl(), form = new StructImpl(), cgi = new StructImpl();
		for (String header : exchange.getRequestHeaders().getOrDefault("Cookie", List.of()))
			for (String pair : header.split(";\\s*")) decode(pair, cookie);
		String cfid = (String) cookie.get(KeyImpl.init("CFID"), null);
		if (cfid == null || !SESSIONS.containsKey(cfid)) {
			cfid = UUID.randomUUID().toString();
			SESSIONS.put(cfid, new StructImpl());
			exchange.getResponseHeaders().add("Set-Cookie", "CFID=" + cfid + "; Path=/; HttpOnly");
		}
		String method = exchange.getRequestMethod();
		if (method.equals("POST")) {
			decode(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), form);
			form.set("fieldnames", String.join(",", form.keyNames()).toUpperCase());
		}
		cgi.set("request_method", method);
		cgi.set("remote_addr", exchange.getRemoteAddress().getAddress().getHostAddress());
		cgi.set("script_name", path);
		cgi.set("query_string", query == null ? "" : query);
		PageContextImpl pc = new PageContextImpl(decode(query, new StructImpl()), form, cgi, cookie, SESSIONS.get(cfid), APPLICATION);
		int status = 200;
		String body;
		// Requests run here one at a time, all under the shared application struct's lock, whereas
		// a servlet engine runs requests concurrently.
		synchronized (APPLICATION) {
			pc.setDebug(Boolean.getBoolean("host.debug"));
			try {
				pc.doInclude(path);
			} catch (Abort abort) {
				// the page ended early, without an error
			} catch (PageException e) {
				status = Engine.pageClass(path) == null ? 404 : 500;
				pc.write("<h1>" + escape(e.getMessage()) + "</h1><p>" + escape(e.getDetail()) + "</p>");
				if (status == 500) e.printStackTrace();
			}
			List<Object[]> runs = pc.stopDebugging();
			if (runs != null && status == 200 && pc.getRedirect() == null) writeDebugging(pc, runs);
			body = pc.getOutput();
		}
		if (pc.getRedirect() != null) {
			exchange.getResponseHeaders().add("Location", pc.getRedirect());
			status = 302;
		}
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().add("Content-Type", "text/html; charset=UTF-8");
		exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	/** Runs the debug template with debugging = {pages: query(id, src, count, load, total, query, avg), history: query(id, level)}. */
	private static void writeDebugging(PageContextImpl pc, List<Object[]> runs) throws IOException {
		Query pages = new Query("id", "src", "count", "load", "total", "query", "avg"), history = new Query("id", "level");
		List<String> sources = new ArrayList<>();
		List<double[]> sums = new ArrayList<>();
		for (Object[] run : runs) {
			int id = sources.indexOf(run[0]) + 1;
			if (id == 0) {
				sources.add((String) run[0]);
				sums.add(new double[3]);
				id = sources.size();
			}
			double[] sum = sums.get(id - 1);
			sum[0]++;
			sum[1] += (Double) run[2];
			sum[2] += (Double) run[3];
			history.addRow(id, run[1]);
		}
		for (int i = 0; i < sources.size(); i++) {
			double[] sum = sums.get(i);
			pages.addRow(i + 1, sources.get(i), sum[0], round(sum[1]), round(sum[2]), 0D, round(sum[2] / sum[0]));
		}
		StructImpl debugging = new StructImpl();
		debugging.set("pages", pages);
		debugging.set("history", history);
		pc.setFunctionScopes(new StructImpl(), new StructImpl(), new railo.runtime.type.scope.Variables());
		pc.variablesScope().set("debugging", debugging);
		try {
			pc.doInclude("/templates/display/debugging_console_output.cfm");
		} catch (PageException e) {
			pc.write("<h1>" + escape(e.getMessage()) + "</h1>");
		}
	}

	private static double round(double ms) {
		return Math.round(ms * 1000) / 1000D;
	}

	private static String escape(String s) {
		return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
