// Stand-in for the Box cloud content API (api.box.com / upload.box.com, not reachable here): a small HTTP server for the calls the Box export makes, keeping folders, files and metadata in a local folder.
package com.box.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * API base http://localhost:PORT/2.0/, upload base http://localhost:PORT/upload/2.0/; sign-in with "Authorization: Bearer TOKEN".
 * Serves: GET folders/{id}, GET folders/{id}/items, POST folders, OPTIONS files/content (preflight), POST upload files/content
 * (multipart attributes + file; 409 item_name_in_use on a name taken), POST upload files/{id}/content (new version),
 * GET/PUT files/{id}, POST/DELETE files/{id}/metadata/global/properties. Folder "0" is the root. File contents are kept as
 * {store}/{file id}.bin, the other state in memory.
 * Start: {@code java com.box.standin.BoxServer [port] [storeFolder] [developerToken]}.
 */
public final class BoxServer {

	private final HttpServer server;

	private final File storeFolder;

	private final String expectedAuthorization;

	private final AtomicLong ids = new AtomicLong(1000);

	private final Map<String, JsonObject> folders = new ConcurrentHashMap<String, JsonObject>();

	private final Map<String, JsonObject> files = new ConcurrentHashMap<String, JsonObject>();

	private final Map<String, JsonObject> metadata = new ConcurrentHashMap<String, JsonObject>();

	private BoxServer(final HttpServer server, final File storeFolder, final String token) {
		this.server = server;
		this.storeFolder = storeFolder;
		this.expectedAuthorization = "Bearer " + token;
		final JsonObject root = new JsonObject();
		root.addProperty("type", "folder");
		root.addProperty("id", "0");
		root.addProperty("name", "All Files");
		folders.put("0", root);
	}

	public static BoxServer start(final int port, final File storeFolder, final String token) throws IOException {
		if (!storeFolder.isDirectory() && !storeFolder.mkdirs()) {
			throw new IOException("Cannot create " + storeFolder);
		}
		final HttpServer httpServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		final BoxServer boxServer = new BoxServer(httpServer, storeFolder, token);
		httpServer.createContext("/2.0/", exchange -> boxServer.handle(exchange, exchange.getRequestURI().getPath().substring(5), false));
		httpServer.createContext("/upload/2.0/", exchange -> boxServer.handle(exchange, exchange.getRequestURI().getPath().substring(12),
				true));
		httpServer.start();
		return boxServer;
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(final HttpExchange exchange, final String path, final boolean upload) throws IOException {
		try {
			if (!expectedAuthorization.equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
				error(exchange, 401, "unauthorized", "Invalid access token");
				return;
			}
			final String method = exchange.getRequestMethod();
			final byte[] body = exchange.getRequestBody().readAllBytes();
			final String[] parts = path.split("/");
			if (upload && "POST".equals(method) && "files/content".equals(path)) {
				uploadFile(exchange, body);
			} else if (upload && "POST".equals(method) && parts.length == 3 && "files".equals(parts[0]) && "content".equals(parts[2])) {
				uploadVersion(exchange, parts[1], body);
			} else if ("OPTIONS".equals(method) && "files/content".equals(path)) {
				final JsonObject request = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
				final String parentId = request.getAsJsonObject("parent").get("id").getAsString();
				if (!folders.containsKey(parentId)) {
					error(exchange, 404, "not_found", "Folder not found");
				} else if (null != findChild(parentId, request.get("name").getAsString())) {
					conflict(exchange, findChild(parentId, request.get("name").getAsString()));
				} else {
					json(exchange, 200, new JsonObject());
				}
			} else if ("folders".equals(parts[0])) {
				folders(exchange, method, parts, body);
			} else if ("files".equals(parts[0]) && parts.length == 2) {
				final JsonObject file = files.get(parts[1]);
				if (null == file) {
					error(exchange, 404, "not_found", "File not found");
				} else if ("GET".equals(method)) {
					json(exchange, 200, file);
				} else if ("PUT".equals(method)) {
					final JsonObject changes = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
					for (String key : changes.keySet()) {
						if (!"id".equals(key) && !"type".equals(key)) {
							file.add(key, changes.get(key));
						}
					}
					json(exchange, 200, file);
				} else {
					error(exchange, 405, "method_not_allowed", method);
				}
			} else if ("files".equals(parts[0]) && parts.length == 5 && "metadata".equals(parts[2])) {
				final String key = parts[1] + '/' + parts[3] + '/' + parts[4];
				if (!files.containsKey(parts[1])) {
					error(exchange, 404, "not_found", "File not found");
				} else if ("POST".equals(method)) {
					if (metadata.containsKey(key)) {
						error(exchange, 409, "tuple_already_exists", "Metadata already exists");
						return;
					}
					final JsonObject values = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
					values.addProperty("$parent", "file_" + parts[1]);
					values.addProperty("$template", parts[4]);
					values.addProperty("$scope", parts[3]);
					metadata.put(key, values);
					json(exchange, 201, values);
				} else if ("DELETE".equals(method)) {
					if (null == metadata.remove(key)) {
						error(exchange, 404, "instance_not_found", "No metadata");
					} else {
						exchange.sendResponseHeaders(204, -1);
					}
				} else if ("GET".equals(method) && metadata.containsKey(key)) {
					json(exchange, 200, metadata.get(key));
				} else {
					error(exchange, 404, "instance_not_found", "No metadata");
				}
			} else {
				error(exchange, 404, "not_found", path);
			}
		} finally {
			exchange.close();
		}
	}

	private void folders(final HttpExchange exchange, final String method, final String[] parts, final byte[] body) throws IOException {
		// Unlike Box, which answers 409 when the parent already holds an item of that name, this
		// stub creates the folder regardless.
		if (parts.length == 1 && "POST".equals(method)) {
			final JsonObject request = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
			final String parentId = request.getAsJsonObject("parent").get("id").getAsString();
			if (!folders.containsKey(parentId)) {
				error(exchange, 404, "not_found", "Parent folder not found");
				return;
			}
			final JsonObject folder = new JsonObject();
			folder.addProperty("type", "folder");
			folder.addProperty("id", String.valueOf(ids.incrementAndGet()));
			folder.addProperty("name", request.get("name").getAsString());
			folder.add("parent", reference("folder", parentId));
			folders.put(folder.get("id").getAsString(), folder);
			json(exchange, 201, folder);
			return;
		}
		final JsonObject folder = parts.length > 1 ? folders.get(parts[1]) : null;
		if (null == folder) {
			error(exchange, 404, "not_found", "Folder not found");
		} else if (parts.length == 2 && "GET".equals(method)) {
			json(exchange, 200, folder);
		} else if (parts.length == 3 && "items".equals(parts[2]) && "GET".equals(method)) {
			final JsonArray entries = new JsonArray();
			for (JsonObject item : folders.values()) {
				if (item.has("parent") && parts[1].equals(item.getAsJsonObject("parent").get("id").getAsString())) {
					entries.add(item);
				}
			}
			for (JsonObject item : files.values()) {
				if (parts[1].equals(item.getAsJsonObject("parent").get("id").getAsString())) {
					entries.add(item);
				}
			}
			final JsonObject collection = new JsonObject();
			collection.addProperty("total_count", entries.size());
			collection.addProperty("offset", 0);
			// All children come back in one page with a fixed offset of 0 and limit of 1000. The
			// offset and limit query parameters are ignored, whereas Box pages folder items by
			// them.
			collection.addProperty("limit", 1000);
			collection.add("entries", entries);
			json(exchange, 200, collection);
		} else {
			error(exchange, 405, "method_not_allowed", method);
		}
	}

	private void uploadFile(final HttpExchange exchange, final byte[] body) throws IOException {
		final Map<String, byte[]> multipart = parseMultipart(exchange.getRequestHeaders().getFirst("Content-Type"), body);
		final byte[] attributesBytes = multipart.get("attributes");
		final byte[] content = multipart.get("file");
		if (null == attributesBytes || null == content) {
			error(exchange, 400, "bad_request", "attributes and file are needed");
			return;
		}
		final JsonObject attributes = JsonParser.parseString(new String(attributesBytes, StandardCharsets.UTF_8)).getAsJsonObject();
		final String parentId = attributes.getAsJsonObject("parent").get("id").getAsString();
		final String name = attributes.get("name").getAsString();
		if (!folders.containsKey(parentId)) {
			error(exchange, 404, "not_found", "Folder not found");
			return;
		}
		final JsonObject existing = findChild(parentId, name);
		if (null != existing) {
			conflict(exchange, existing);
			return;
		}
		final JsonObject file = new JsonObject();
		file.addProperty("type", "file");
		file.addProperty("id", String.valueOf(ids.incrementAndGet()));
		file.addProperty("name", name);
		file.addProperty("description", "");
		file.add("parent", reference("folder", parentId));
		store(file, content);
		files.put(file.get("id").getAsString(), file);
		final JsonArray entries = new JsonArray();
		entries.add(file);
		final JsonObject collection = new JsonObject();
		collection.addProperty("total_count", 1);
		collection.add("entries", entries);
		json(exchange, 201, collection);
	}

	private void uploadVersion(final HttpExchange exchange, final String fileId, final byte[] body) throws IOException {
		final JsonObject file = files.get(fileId);
		if (null == file) {
			error(exchange, 404, "not_found", "File not found");
			return;
		}
		final byte[] content = parseMultipart(exchange.getRequestHeaders().getFirst("Content-Type"), body).get("file");
		if (null == content) {
			error(exchange, 400, "bad_request", "file is needed");
			return;
		}
		store(file, content);
		final JsonArray entries = new JsonArray();
		entries.add(file);
		final JsonObject collection = new JsonObject();
		collection.addProperty("total_count", 1);
		collection.add("entries", entries);
		json(exchange, 201, collection);
	}

	private void store(final JsonObject file, final byte[] content) throws IOException {
		Files.write(new File(storeFolder, file.get("id").getAsString() + ".bin").toPath(), content);
		file.addProperty("size", content.length);
		file.addProperty("sequence_id", String.valueOf(file.has("sequence_id") ? file.get("sequence_id").getAsInt() + 1 : 0));
		file.addProperty("etag", file.get("sequence_id").getAsString());
	}

	private JsonObject findChild(final String parentId, final String name) {
		for (JsonObject file : files.values()) {
			if (parentId.equals(file.getAsJsonObject("parent").get("id").getAsString()) && name.equals(file.get("name").getAsString())) {
				return file;
			}
		}
		return null;
	}

	private static JsonObject reference(final String type, final String id) {
		final JsonObject reference = new JsonObject();
		reference.addProperty("type", type);
		reference.addProperty("id", id);
		return reference;
	}

	/** Splits a multipart/form-data body into its parts by field name. */
	private static Map<String, byte[]> parseMultipart(final String contentType, final byte[] body) {
		final Map<String, byte[]> parts = new ConcurrentHashMap<String, byte[]>();
		if (null == contentType || !contentType.contains("boundary=")) {
			return parts;
		}
		String boundary = contentType.substring(contentType.indexOf("boundary=") + 9).trim();
		if (boundary.startsWith("\"")) {
			boundary = boundary.substring(1, boundary.indexOf('"', 1));
		}
		final byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		int start = indexOf(body, delimiter, 0);
		while (start >= 0) {
			final int headerStart = start + delimiter.length + 2;
			final int next = indexOf(body, delimiter, headerStart);
			if (next < 0 || headerStart >= body.length) {
				break;
			}
			final int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headerStart);
			if (headerEnd < 0 || headerEnd > next) {
				break;
			}
			final String headers = new String(body, headerStart, headerEnd - headerStart, StandardCharsets.ISO_8859_1);
			final int nameIndex = headers.indexOf("name=\"");
			if (nameIndex >= 0) {
				final String name = headers.substring(nameIndex + 6, headers.indexOf('"', nameIndex + 6));
				final int contentStart = headerEnd + 4;
				final int contentEnd = next - 2;
				final byte[] content = new byte[Math.max(0, contentEnd - contentStart)];
				System.arraycopy(body, contentStart, content, 0, content.length);
				parts.put(name, content);
			}
			start = next;
		}
		return parts;
	}

	private static int indexOf(final byte[] data, final byte[] pattern, final int from) {
		outer: for (int index = Math.max(0, from); index <= data.length - pattern.length; index++) {
			for (int offset = 0; offset < pattern.length; offset++) {
				if (data[index + offset] != pattern[offset]) {
					continue outer;
				}
			}
			return index;
		}
		return -1;
	}

	private static void conflict(final HttpExchange exchange, final JsonObject existing) throws IOException {
		final JsonObject conflicts = new JsonObject();
		conflicts.add("conflicts", existing);
		final JsonObject error = errorBody(409, "item_name_in_use", "Item with the same name already exists");
		error.add("context_info", conflicts);
		json(exchange, 409, error);
	}

	private static JsonObject errorBody(final int status, final String code, final String message) {
		final JsonObject error = new JsonObject();
		error.addProperty("type", "error");
		error.addProperty("status", status);
		error.addProperty("code", code);
		error.addProperty("message", message);
		return error;
	}

	private static void error(final HttpExchange exchange, final int status, final String code, final String message) throws IOException {
		json(exchange, status, errorBody(status, code, message));
	}

	private static void json(final HttpExchange exchange, final int status, final JsonObject json) throws IOException {
		final byte[] bytes = json.toString().getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	public static void main(final String[] args) throws IOException {
		final int port = args.length > 0 ? Integer.parseInt(args[0]) : 8095;
		final File store = new File(args.length > 1 ? args[1] : "box-store");
		start(port, store, args.length > 2 ? args[2] : "dcma-dev-token");
		System.out.println("Box stand-in listening on http://localhost:" + port + "/2.0/, storing in " + store.getAbsolutePath());
	}
}
