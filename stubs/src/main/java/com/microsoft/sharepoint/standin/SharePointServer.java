// Stand-in for a Microsoft SharePoint site's REST interface (SharePoint is not available here): a small HTTP server that keeps uploaded files, folders and file metadata in a local folder.
package com.microsoft.sharepoint.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Answers, below the site path (e.g. /sites/dcma), with HTTP Basic sign-in:
 * POST _api/contextinfo (request digest), POST _api/web/folders {"ServerRelativeUrl":..} (folder),
 * POST _api/web/GetFolderByServerRelativeUrl('F')/Files/add(url='N',overwrite=true) (file, needs X-RequestDigest),
 * POST _api/web/GetFileByServerRelativeUrl('F/N')/ListItemAllFields with X-HTTP-Method MERGE (metadata, kept as N.metadata.json),
 * GET _api/web/lists (the document libraries: the folders below the site path), GET _api/web/lists/GetByTitle('T')/fields.
 * Server relative URLs map to paths below the store folder; the document library folder is made on the first upload.
 * Start: {@code java com.microsoft.sharepoint.standin.SharePointServer [port] [storeFolder] [sitePath] [user] [password]}.
 */
public final class SharePointServer {

	private static final Pattern FOLDERS = Pattern.compile("\"ServerRelativeUrl\"\\s*:\\s*\"([^\"]*)\"");

	private static final Pattern ADD_FILE = Pattern.compile("/_api/web/GetFolderByServerRelativeUrl\\('(.*)'\\)/Files/add\\(url='(.*)',overwrite=(true|false)\\)");

	private static final Pattern LIST_FIELDS = Pattern.compile("/_api/web/lists/GetByTitle\\('(.*)'\\)/fields");

	private static final Pattern FILE_FIELDS = Pattern.compile("/_api/web/GetFileByServerRelativeUrl\\('(.*)'\\)/ListItemAllFields");

	private final HttpServer server;

	private final File storeFolder;

	private final String sitePath;

	private final String expectedAuthorization;

	private final Set<String> digests = ConcurrentHashMap.newKeySet();

	private SharePointServer(final HttpServer server, final File storeFolder, final String sitePath, final String user,
			final String password) {
		this.server = server;
		this.storeFolder = storeFolder;
		this.sitePath = sitePath;
		this.expectedAuthorization = "Basic "
				+ Base64.getEncoder().encodeToString((user + ':' + password).getBytes(StandardCharsets.UTF_8));
	}

	public static SharePointServer start(final int port, final File storeFolder, final String sitePath, final String user,
			final String password) throws IOException {
		final HttpServer httpServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		final SharePointServer sharePointServer = new SharePointServer(httpServer, storeFolder, sitePath, user, password);
		httpServer.createContext(sitePath + "/_api/", sharePointServer::handle);
		httpServer.start();
		return sharePointServer;
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(final HttpExchange exchange) throws IOException {
		try {
			if (!expectedAuthorization.equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
				answer(exchange, 401, "{\"error\":\"Access denied\"}");
				return;
			}
			if ("GET".equals(exchange.getRequestMethod())) {
				answerQuery(exchange, URLDecoder.decode(exchange.getRequestURI().getRawPath(), StandardCharsets.UTF_8).substring(
						sitePath.length()));
				return;
			}
			if (!"POST".equals(exchange.getRequestMethod())) {
				answer(exchange, 405, "{\"error\":\"Only GET and POST are served\"}");
				return;
			}
			final String apiPath = URLDecoder.decode(exchange.getRequestURI().getRawPath(), StandardCharsets.UTF_8).substring(
					sitePath.length());
			if ("/_api/contextinfo".equals(apiPath)) {
				final String digest = "0x" + UUID.randomUUID().toString().replace("-", "").toUpperCase();
				digests.add(digest);
				answer(exchange, 200, "{\"d\":{\"GetContextWebInformation\":{\"FormDigestValue\":\"" + digest
						+ "\",\"FormDigestTimeoutSeconds\":1800}}}");
				return;
			}
			// Digests are never removed here, even though 1800 seconds is announced. SharePoint
			// rejects a request digest once its timeout has passed.
			if (!digests.contains(exchange.getRequestHeaders().getFirst("X-RequestDigest"))) {
				answer(exchange, 403, "{\"error\":\"The security validation for this page is invalid\"}");
				return;
			}
			final byte[] bodyBytes = exchange.getRequestBody().readAllBytes();
			final String body = new String(bodyBytes, StandardCharsets.UTF_8);
			Matcher matcher;
			if ("/_api/web/folders".equals(apiPath)) {
				matcher = FOLDERS.matcher(body);
				final File folder = matcher.find() ? resolve(matcher.group(1)) : null;
				if (null == folder || (!folder.isDirectory() && !folder.mkdirs())) {
					answer(exchange, 400, "{\"error\":\"Bad folder\"}");
					return;
				}
				answer(exchange, 201, "{\"d\":{\"ServerRelativeUrl\":\"" + matcher.group(1) + "\"}}");
			} else if ((matcher = ADD_FILE.matcher(apiPath)).matches()) {
				final File folder = resolve(unquote(matcher.group(1)));
				final File target = null == folder ? null : resolve(unquote(matcher.group(1)) + '/' + unquote(matcher.group(2)));
				// A missing target folder is created here. SharePoint instead answers an error
				// when the folder in GetFolderByServerRelativeUrl does not exist.
				if (null == target || (!folder.isDirectory() && !folder.mkdirs())) {
					answer(exchange, 404, "{\"error\":\"Folder not found\"}");
					return;
				}
				if (target.exists() && !"true".equals(matcher.group(3))) {
					answer(exchange, 409, "{\"error\":\"File exists\"}");
					return;
				}
				Files.write(target.toPath(), bodyBytes);
				answer(exchange, 200, "{\"d\":{\"Name\":\"" + target.getName() + "\"}}");
			} else if ((matcher = FILE_FIELDS.matcher(apiPath)).matches()) {
				final File target = resolve(unquote(matcher.group(1)));
				if (null == target || !target.isFile()) {
					answer(exchange, 404, "{\"error\":\"File not found\"}");
					return;
				}
				// The X-HTTP-Method header is not checked, and the whole body replaces the stored
				// metadata. A SharePoint MERGE changes only the fields it is given and keeps the
				// rest.
				Files.write(new File(target.getParentFile(), target.getName() + ".metadata.json").toPath(),
						body.getBytes(StandardCharsets.UTF_8));
				answer(exchange, 204, null);
			} else {
				answer(exchange, 404, "{\"error\":\"Unknown API\"}");
			}
		} finally {
			exchange.close();
		}
	}

	/**
	 * GET _api/web/lists: the document libraries of the site (the folders below the site path) with Title and EntityTypeName;
	 * GET _api/web/lists/GetByTitle('T')/fields: the columns of a library, SharePoint's own ones and those its files' metadata
	 * was given (InternalName).
	 */
	private void answerQuery(final HttpExchange exchange, final String apiPath) throws IOException {
		final File site = resolve(sitePath);
		Matcher matcher;
		if ("/_api/web/lists".equals(apiPath)) {
			final StringBuilder results = new StringBuilder();
			final File[] libraries = null == site ? null : site.listFiles(File::isDirectory);
			if (null != libraries) {
				java.util.Arrays.sort(libraries);
				for (final File library : libraries) {
					results.append(results.length() == 0 ? "" : ",").append("{\"Title\":").append(quote(library.getName()))
							.append(",\"EntityTypeName\":").append(quote(library.getName().replace(" ", "_x0020_"))).append('}');
				}
			}
			answer(exchange, 200, "{\"d\":{\"results\":[" + results + "]}}");
		} else if ((matcher = LIST_FIELDS.matcher(apiPath)).matches()) {
			final File library = null == site ? null : resolve(sitePath + '/' + unquote(matcher.group(1)));
			if (null == library || !library.isDirectory()) {
				answer(exchange, 404, "{\"error\":\"List does not exist\"}");
				return;
			}
			final Set<String> fields = new java.util.LinkedHashSet<String>(java.util.Arrays.asList("Title", "FileLeafRef", "Modified",
					"Created", "Author", "Editor", "ContentType"));
			try (java.util.stream.Stream<java.nio.file.Path> files = Files.walk(library.toPath())) {
				for (final java.nio.file.Path metadata : (Iterable<java.nio.file.Path>) files.filter(
						path -> path.getFileName().toString().endsWith(".metadata.json"))::iterator) {
					for (final String key : com.google.gson.JsonParser.parseString(new String(Files.readAllBytes(metadata),
							StandardCharsets.UTF_8)).getAsJsonObject().keySet()) {
						if (!key.startsWith("__")) {
							fields.add(key);
						}
					}
				}
			}
			final StringBuilder results = new StringBuilder();
			for (final String field : fields) {
				results.append(results.length() == 0 ? "" : ",").append("{\"InternalName\":").append(quote(field)).append('}');
			}
			answer(exchange, 200, "{\"d\":{\"results\":[" + results + "]}}");
		} else {
			answer(exchange, 404, "{\"error\":\"Unknown API\"}");
		}
	}

	private static String quote(final String value) {
		return '"' + value.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
	}

	/** Maps a server relative URL to a file below the store folder; null when it leaves the store folder. */
	private File resolve(final String serverRelativeUrl) throws IOException {
		final File file = new File(storeFolder, serverRelativeUrl);
		return file.getCanonicalPath().startsWith(storeFolder.getCanonicalPath()) ? file : null;
	}

	private static String unquote(final String value) {
		return value.replace("''", "'");
	}

	private static void answer(final HttpExchange exchange, final int status, final String json) throws IOException {
		if (null == json) {
			exchange.sendResponseHeaders(status, -1);
			return;
		}
		final byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json;odata=verbose");
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	public static void main(final String[] args) throws IOException {
		final int port = args.length > 0 ? Integer.parseInt(args[0]) : 8094;
		final File store = new File(args.length > 1 ? args[1] : "sharepoint-store");
		final String site = args.length > 2 ? args[2] : "/sites/dcma";
		start(port, store, site, args.length > 3 ? args[3] : "admin", args.length > 4 ? args[4] : "admin");
		System.out.println("SharePoint stand-in listening on http://localhost:" + port + site + ", storing in " + store.getAbsolutePath());
	}
}
