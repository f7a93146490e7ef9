package host;

import java.io.IOException;
import java.net.CookieManager;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;

import com.sun.net.httpserver.HttpServer;

/** A browser's part in the tests: one web host for all tests, and a client with its own cookies (its own session). */
public final class HostClient {
	public static final String WEB_PASSWORD = "web-secret", SERVER_PASSWORD = "server-secret";
	private static HttpServer server;
	private final HttpClient client = HttpClient.newBuilder().cookieHandler(new CookieManager()).build();

	public HostClient() throws IOException {
		synchronized (HostClient.class) {
			if (server == null) {
				System.setProperty("host.password.web", WEB_PASSWORD);
				System.setProperty("host.password.server", SERVER_PASSWORD);
				server = WebHost.start(0);
			}
		}
	}

	private HttpResponse<String> send(HttpRequest.Builder request) throws IOException, InterruptedException {
		return client.send(request.build(), HttpResponse.BodyHandlers.ofString());
	}

	private URI uri(String path) {
		return URI.create("http://127.0.0.1:" + server.getAddress().getPort() + path);
	}

	public HttpResponse<String> get(String path) throws IOException, InterruptedException {
		return send(HttpRequest.newBuilder(uri(path)));
	}

	/** Gets the path with more cookies, given as a Cookie header ("name=value; name=value"). */
	public HttpResponse<String> get(String path, String cookies) throws IOException, InterruptedException {
		return send(HttpRequest.newBuilder(uri(path)).header("Cookie", cookies));
	}

	/** Posts the fields, given as name, value, name, value, ... */
	public HttpResponse<String> post(String path, String... fields) throws IOException, InterruptedException {
		StringBuilder body = new StringBuilder();
		for (int i = 0; i < fields.length; i += 2)
			body.append(i == 0 ? "" : "&").append(URLEncoder.encode(fields[i], StandardCharsets.UTF_8)).append('=').append(URLEncoder.encode(fields[i + 1], StandardCharsets.UTF_8));
		return send(HttpRequest.newBuilder(uri(path)).header("Content-Type", "application/x-www-form-urlencoded").POST(HttpRequest.BodyPublishers.ofString(body.toString())));
	}

	/** Logs in to the admin of the frame (/admin/web.cfm or /admin/server.cfm) with the password. */
	public HttpResponse<String> login(String frame, String password) throws IOException, InterruptedException {
		return post(frame, "login_password", password);
	}
}
