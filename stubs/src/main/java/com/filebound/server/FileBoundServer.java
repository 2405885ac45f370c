// Stand-in for a FileBound document management server (commercial, not available here): a small HTTP server that stores each uploaded document with its index values.
package com.filebound.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Properties;

/**
 * PUT /filebound/projects/{project}/documents/{file}?documentType=..&amp;field.NAME=VALUE stores the body as
 * {store}/{project}/{file} and the index values as {file}.properties; GET of the same path returns the stored file.
 * Start: {@code java com.filebound.server.FileBoundServer [port] [storeFolder]} or {@link #start(int, File)}.
 */
public final class FileBoundServer {

	private static final String CONTEXT = "/filebound/projects/";

	private final HttpServer server;

	private final File storeFolder;

	private FileBoundServer(final HttpServer server, final File storeFolder) {
		this.server = server;
		this.storeFolder = storeFolder;
	}

	public static FileBoundServer start(final int port, final File storeFolder) throws IOException {
		final HttpServer httpServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		final FileBoundServer fileBoundServer = new FileBoundServer(httpServer, storeFolder);
		httpServer.createContext(CONTEXT, fileBoundServer::handle);
		httpServer.start();
		return fileBoundServer;
	}

	public void stop() {
		server.stop(0);
	}

	public File getStoreFolder() {
		return storeFolder;
	}

	private void handle(final HttpExchange exchange) throws IOException {
		try {
			final String[] parts = exchange.getRequestURI().getRawPath().substring(CONTEXT.length()).split("/");
			if (parts.length != 3 || !"documents".equals(parts[1])) {
				answer(exchange, 404, "Unknown path");
				return;
			}
			final String project = decode(parts[0]);
			final String fileName = decode(parts[2]);
			if (project.contains("..") || fileName.contains("..") || project.contains("/") || fileName.contains("/")) {
				answer(exchange, 400, "Bad name");
				return;
			}
			final File projectFolder = new File(storeFolder, project);
			final File target = new File(projectFolder, fileName);
			if ("PUT".equals(exchange.getRequestMethod())) {
				if (!projectFolder.isDirectory() && !projectFolder.mkdirs()) {
					answer(exchange, 500, "Cannot create project folder");
					return;
				}
				try (InputStream body = exchange.getRequestBody()) {
					Files.copy(body, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
				}
				final Properties index = new Properties();
				final String query = exchange.getRequestURI().getRawQuery();
				if (null != query) {
					for (String pair : query.split("&")) {
						final int equals = pair.indexOf('=');
						if (equals > 0) {
							index.setProperty(decode(pair.substring(0, equals)), decode(pair.substring(equals + 1)));
						}
					}
				}
				try (OutputStream out = new FileOutputStream(new File(projectFolder, fileName + ".properties"))) {
					index.store(out, "FileBound index values");
				}
				answer(exchange, 201, "Stored " + project + "/" + fileName);
			} else if ("GET".equals(exchange.getRequestMethod()) && target.isFile()) {
				exchange.sendResponseHeaders(200, target.length());
				try (OutputStream out = exchange.getResponseBody()) {
					Files.copy(target.toPath(), out);
				}
			} else {
				answer(exchange, 404, "Not found");
			}
		} finally {
			exchange.close();
		}
	}

	private static void answer(final HttpExchange exchange, final int status, final String text) throws IOException {
		final byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	private static String decode(final String value) {
		return URLDecoder.decode(value, StandardCharsets.UTF_8);
	}

	public static void main(final String[] args) throws IOException {
		final int port = args.length > 0 ? Integer.parseInt(args[0]) : 8093;
		final File store = new File(args.length > 1 ? args[1] : "filebound-store");
		start(port, store);
		System.out.println("FileBound stand-in listening on localhost:" + port + ", storing in " + store.getAbsolutePath());
	}
}
