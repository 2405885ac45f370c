// Stand-in for the cloud portal whose registration and configuration pages System Config (Cloud > Registration, Cloud >
// Configuration) and the CLOUD_OCR plug-in's "Plugin configuration" frame of the batch class screen show.
package com.telrinex.cloud.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * A small HTTP server on localhost answering the cloud portal's pages. The program puts the page and its arguments after
 * "#" (for example "/cloud-ui/#/?cloudConnectorHost=...&amp;token=..."), so every GET answers the same page, whose script
 * reads the address: "#/register" shows the registration form (POST /register keeps a registration in memory and lists
 * them), "#/plugin" the plug-in configuration of a batch class, any other the configuration; both configuration pages
 * show the arguments and the token they were handed, with the claims the token carries (its signature is not checked
 * here). Start: {@code java ... com.telrinex.cloud.standin.CloudPortalStandIn [port]} (or -Dcloud.portal.port); the
 * settings telrinex.cloud.url and telrinex.cloud.registration_url then point at http://localhost:PORT.
 */
public class CloudPortalStandIn {

	public static final int DEFAULT_PORT = 8099;

	private static final String PAGE = "<!DOCTYPE html><html><head><meta charset='utf-8'><title>Cloud portal (stand-in)</title>"
			+ "<style>body{font-family:sans-serif;margin:16px}td{padding:2px 8px;vertical-align:top}code{word-break:break-all}</style>"
			+ "</head><body><h2 id='title'></h2><div id='content'></div><script>\n"
			+ "var hash = location.hash.replace(/^#/, ''), q = hash.indexOf('?');\n"
			+ "var route = q < 0 ? hash : hash.substring(0, q), args = {};\n"
			+ "(q < 0 ? '' : hash.substring(q + 1)).split('&').forEach(function (pair) { if (pair) { var i = pair.indexOf('=');"
			+ " args[decodeURIComponent(i < 0 ? pair : pair.substring(0, i))] = decodeURIComponent((i < 0 ? '' : pair.substring(i + 1))"
			+ ".replace(/\\+/g, ' ')); } });\n"
			+ "function esc(t) { return String(t).replace(/[&<>'\"]/g, function (c) { return '&#' + c.charCodeAt(0) + ';'; }); }\n"
			+ "function rows(o) { var h = '<table>'; for (var k in o) { h += '<tr><td>' + esc(k) + '</td><td><code>' + esc(o[k])"
			+ " + '</code></td></tr>'; } return h + '</table>'; }\n"
			+ "function claims(t) { try { var p = t.split('.')[1].replace(/-/g, '+').replace(/_/g, '/'); var c = JSON.parse(atob(p));"
			+ " if (c.exp) { c.exp = c.exp + ' (' + new Date(c.exp * 1000).toISOString() + ')'; } return c; }"
			+ " catch (e) { return {error: 'not a token'}; } }\n"
			+ "var title = document.getElementById('title'), content = document.getElementById('content');\n"
			+ "if (route.indexOf('/register') === 0) {\n"
			+ "  title.textContent = 'Cloud registration';\n"
			+ "  content.innerHTML = '<form method=post action=\"/register\"><table><tr><td>Company</td><td><input name=company></td></tr>'"
			+ " + '<tr><td>E-mail</td><td><input name=email></td></tr></table><button type=submit>Register</button></form>';\n"
			+ "} else {\n"
			+ "  title.textContent = route.indexOf('/plugin') === 0 ? 'Cloud plug-in configuration' : 'Cloud configuration';\n"
			+ "  var token = args.token || '', shown = {}; for (var k in args) { if (k !== 'token') { shown[k] = args[k]; } }\n"
			+ "  content.innerHTML = '<h3>Arguments</h3>' + rows(shown) + '<h3>Token handed</h3>'"
			+ " + (token ? '<p><code id=token>' + esc(token) + '</code></p>' + rows(claims(token)) : '<p id=token>none</p>');\n"
			+ "}\n</script></body></html>";

	private final HttpServer server;

	private final List<String> registrations = new ArrayList<>();

	private CloudPortalStandIn(final int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	/**
	 * @param port the port on localhost, 0 for any free port
	 * @return the running server
	 */
	public static CloudPortalStandIn start(final int port) throws IOException {
		return new CloudPortalStandIn(port);
	}

	public static void main(final String[] args) throws IOException {
		final int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("cloud.portal.port", DEFAULT_PORT);
		start(port);
		System.out.println("Cloud portal stand-in on localhost:" + port);
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(final HttpExchange exchange) throws IOException {
		String body = PAGE;
		if ("POST".equals(exchange.getRequestMethod()) && "/register".equals(exchange.getRequestURI().getPath())) {
			final StringBuilder registration = new StringBuilder();
			for (final String pair : read(exchange.getRequestBody()).split("&")) {
				if (!pair.isEmpty()) {
					registration.append(registration.length() > 0 ? ", " : "").append(URLDecoder.decode(pair, StandardCharsets.UTF_8));
				}
			}
			final StringBuilder list = new StringBuilder();
			synchronized (registrations) {
				registrations.add(registration.toString());
				for (final String known : registrations) {
					list.append("<li>").append(escape(known)).append("</li>");
				}
			}
			body = "<!DOCTYPE html><html><body style='font-family:sans-serif'><h2>Registered</h2><ul>" + list
					+ "</ul><a href='/#/register'>Back</a></body></html>";
		}
		final byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
		exchange.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	private static String read(final InputStream in) throws IOException {
		final ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		in.transferTo(buffer);
		return buffer.toString(StandardCharsets.UTF_8);
	}

	private static String escape(final String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
