// Stand-in for the scanner toolkit, the service on the user's machine through which the web scanner screen (AdvancedWebScanner.html) drives a scanner (it drives a device, so it is not rebuilt): a small HTTP server on localhost with one scanner whose scan hands back the pages of the image files in a folder.
package com.telrinex.scannertoolkit.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.telrinex.gxt.webscannerwithoutapplet.shared.encrypt.HandShakeError;
import com.telrinex.gxt.webscannerwithoutapplet.shared.encrypt.RSAEncryptor;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageInputStream;
import javax.imageio.stream.ImageOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Answers the paths of {@code ScannerAPIUrls} with the request and answer objects of the screen ({@code SCannerAPIObjects}):
 * <ul>
 * <li>GET /webscanner/: the handshake string, signed with {@link RSAEncryptor#encrypt} on the PrimeHolder file $DCMA_HOME/obj, the
 * file {@code WebScannerServiceImpl.verifyEncryptedString} checks it with. POST /webscanner/verifyEncrytedString (the program's
 * answer) is checked with {@link RSAEncryptor#decrypt} on the same file: {"code":"103","message":TOKEN} (AUTH_CODE) gives the
 * token the later calls carry in userInfo.authCode, else the error's code and message.</li>
 * <li>POST getHostName, scannerlist, selectscanner, startscanner (START and RESUME scan every page of the image files of the
 * pages folder as Image0000001..., RESCAN one page in place of IMAGE_NAME, INSERT the pages as IMAGE_NAME001...), scannedstatus,
 * rescanInsertScannedstatus, stopscanner, scanningUploadStatus, getimagepath, rotateImage, reorderImage, renameImage,
 * deleteImages, finishedScanning, removeUser; GET getImage?path= and /api/greetings/{userInfo}.</li>
 * </ul>
 * A scanned page is kept as NAME.tif, NAME.jpg and NAME_thumb.jpg in the work folder, and its TIFF is uploaded into the scanning
 * folder (WEB_SCANNED_DIRECTORY) of the program's web scanner folder, with the JPGs when the profile saves on the server. The
 * program has no servlet that receives the pages, so the upload is a copy on this machine. When the pages folder holds no image,
 * two drawn sample pages are put there.
 * Start: {@code java ... ScannerToolkitServer [port] [pagesFolder] [uploadFolder] [workFolder]} (or -Dscanner.toolkit.port,
 * .pages_folder, .upload_folder, .work_folder) with DCMA_HOME set as for the program; the port is the first of the screen's
 * ports (50001, http).
 */
public final class ScannerToolkitServer {

	public static final int DEFAULT_PORT = 50001;

	public static final String SCANNER_NAME = "Folder Scanner (stand-in)";

	private static final String API = "/webscanner/";

	private static final int THUMB_WIDTH = 150;

	private final HttpServer server;

	private final File pagesFolder;

	private final File uploadFolder;

	private final File workFolder;

	private final String keyFile;

	private final Set<String> tokens = new HashSet<>();

	private final Map<String, Session> sessions = new HashMap<>();

	/** The scanning of one user. */
	private static final class Session {
		private String folderName = "";
		private boolean saveOnServer;
		private int maxCount;
		private int sequence;
		private int deleted;
		private int lastRescanInsertCount;
		private String lastErrorCode = "";
	}

	private ScannerToolkitServer(final int port, final File pagesFolder, final File uploadFolder, final File workFolder)
			throws IOException {
		this.pagesFolder = pagesFolder;
		this.uploadFolder = uploadFolder;
		this.workFolder = workFolder.getCanonicalFile();
		this.keyFile = System.getenv("DCMA_HOME") + File.separator + "obj";
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public static ScannerToolkitServer start(final int port, final File pagesFolder, final File uploadFolder, final File workFolder)
			throws IOException {
		return new ScannerToolkitServer(port, pagesFolder, uploadFolder, workFolder);
	}

	public void stop() {
		server.stop(0);
	}

	public static void main(final String[] args) throws IOException {
		final int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("scanner.toolkit.port", DEFAULT_PORT);
		final File pages = new File(args.length > 1 ? args[1] : System.getProperty("scanner.toolkit.pages_folder", "scanner-pages"));
		final File upload = new File(args.length > 2 ? args[2] : System.getProperty("scanner.toolkit.upload_folder",
				System.getProperty("user.home") + "/dcma-data/SharedFolders/web-scanner-scanned-images"));
		final File work = new File(args.length > 3 ? args[3] : System.getProperty("scanner.toolkit.work_folder", "scanner-toolkit"));
		work.mkdirs();
		writeSamplePages(pages);
		start(port, pages, upload, work);
		System.out.println("Scanner toolkit stand-in on http://localhost:" + port + API + " (pages " + pages + ", upload "
				+ upload + ", keys " + System.getenv("DCMA_HOME") + File.separator + "obj)");
	}

	private synchronized void handle(final HttpExchange exchange) throws IOException {
		try {
			final String origin = exchange.getRequestHeaders().getFirst("Origin");
			exchange.getResponseHeaders().add("Access-Control-Allow-Origin", null == origin ? "*" : origin);
			exchange.getResponseHeaders().add("Access-Control-Allow-Methods", "GET, POST, OPTIONS");
			exchange.getResponseHeaders().add("Access-Control-Allow-Headers", "content-type");
			if ("OPTIONS".equals(exchange.getRequestMethod())) {
				exchange.sendResponseHeaders(204, -1);
				return;
			}
			final String path = exchange.getRequestURI().getPath();
			final String body = read(exchange.getRequestBody());
			if (path.equals(API) || path.equals("/webscanner")) {
				send(exchange, 200, "text/plain", RSAEncryptor.encrypt(keyFile));
			} else if (path.equals(API + "verifyEncrytedString")) {
				send(exchange, 200, "application/json", verify(body.trim()).toString());
			} else if (path.equals(API + "getImage")) {
				sendImage(exchange, exchange.getRequestURI().getRawQuery());
			} else if (path.startsWith("/api/greetings/")) {
				final JSONObject request = new JSONObject(path.substring("/api/greetings/".length()));
				answer(exchange, request, "greetings");
			} else if (path.startsWith(API)) {
				answer(exchange, body.isEmpty() ? new JSONObject() : new JSONObject(body), path.substring(API.length()));
			} else {
				send(exchange, 404, "text/plain", "");
			}
		} catch (final RuntimeException exception) {
			send(exchange, 500, "text/plain", String.valueOf(exception.getMessage()));
		} finally {
			exchange.close();
		}
	}

	private JSONObject verify(final String encryptedString) {
		final JSONObject answer = new JSONObject();
		HandShakeError error = HandShakeError.INVALID_STRING;
		try {
			error = RSAEncryptor.decrypt(encryptedString, keyFile);
		} catch (final NumberFormatException notANumber) {
			// not a string signed on the key file
		}
		if (null == error) {
			final String token = UUID.randomUUID().toString();
			tokens.add(token);
			answer.put("code", HandShakeError.AUTH_CODE.getCode()).put("message", token);
		} else {
			answer.put("code", error.getCode()).put("message", error.getMessage());
		}
		return answer;
	}

	private void answer(final HttpExchange exchange, final JSONObject request, final String call) throws IOException {
		final JSONObject userInfo = request.has("userInfo") ? request.getJSONObject("userInfo") : request;
		if (!tokens.contains(userInfo.optString("authCode"))) {
			send(exchange, 401, "text/plain", "");
			return;
		}
		final String user = userInfo.optString("userName");
		final Session session = sessions.computeIfAbsent(user, name -> new Session());
		final Object answer;
		switch (call) {
			case "getHostName":
				answer = InetAddress.getLocalHost().getHostName();
				break;
			case "scannerlist":
				answer = new JSONArray().put(SCANNER_NAME);
				break;
			case "selectscanner":
				answer = SCANNER_NAME.equals(request.optJSONObject("selectScanner") == null ? null : request.getJSONObject(
						"selectScanner").optString("scannerName"));
				break;
			case "startscanner":
				answer = scan(user, session, request.getJSONObject("scannerProperty"));
				break;
			case "scannedstatus":
				answer = new JSONObject().put("noOfImage", String.valueOf(session.sequence - session.deleted)).put("scanningDone", true)
						.put("lastErrorCode", session.lastErrorCode).put("status", true);
				break;
			case "rescanInsertScannedstatus":
				answer = new JSONObject().put("status", true).put("noOfImage", String.valueOf(session.lastRescanInsertCount));
				break;
			case "stopscanner":
				answer = new JSONObject().put("noOfImage", String.valueOf(session.sequence - session.deleted));
				break;
			case "scanningUploadStatus":
				answer = true;
				break;
			case "greetings":
				answer = new JSONObject().put("output", session.maxCount > 0 && session.sequence - session.deleted >= session.maxCount);
				break;
			case "getimagepath":
				answer = imagePath(folder(user, session), request.optString("imageId"));
				if (null == answer) {
					send(exchange, 404, "text/plain", "");
					return;
				}
				break;
			case "rotateImage":
				answer = rotate(folder(user, session), request.optString("imageName"), request.optString("newImageName"),
						"TRUE".equalsIgnoreCase(request.optString("clockWise")));
				break;
			case "reorderImage":
				final File folder = folder(user, session);
				final String drop = request.optString("dropImageName");
				answer = rename(folder, drop, drop + "_2002") && rename(folder, request.optString("dragImageName"), drop + "_2001");
				break;
			case "renameImage":
				final String operation = request.optString("scanOperation");
				answer = rename(folder(user, session), request.optString("imageName"), request.optString("imageName")
						+ ("RESCAN".equals(operation) ? "_3000" : "INSERT".equals(operation) ? "_4999" : ""));
				break;
			case "deleteImages":
				answer = delete(session, folder(user, session), request.optJSONArray("imageIdList"));
				break;
			case "finishedScanning":
				deleteFolder(folder(user, session));
				sessions.remove(user);
				answer = new JSONObject().put("pageCounter", 0).put("batchCounter", 0).put("imprintedStringMap", new JSONObject());
				break;
			case "removeUser":
				tokens.remove(userInfo.optString("authCode"));
				sessions.remove(user);
				answer = true;
				break;
			default:
				send(exchange, 404, "text/plain", "");
				return;
		}
		send(exchange, 200, answer instanceof String ? "text/plain" : "application/json", answer.toString());
	}

	/** START, RESUME, RESCAN or INSERT: scans the pages of the pages folder into the work folder and uploads them. */
	private JSONObject scan(final String user, final Session session, final JSONObject property) throws IOException {
		final String action = property.optString("action");
		final String folderName = new File(property.optString("folderName")).getName();
		if ("START".equals(action) && !folderName.equals(session.folderName)) {
			session.sequence = 0;
			session.deleted = 0;
		}
		session.folderName = folderName;
		session.saveOnServer = "TRUE".equalsIgnoreCase(property.optString("saveOnServerFlag"));
		session.maxCount = property.optString("maxCount").matches("\\d+") ? Integer.parseInt(property.optString("maxCount")) : 0;
		final List<BufferedImage> pages = readPages(pagesFolder);
		session.lastErrorCode = pages.isEmpty() ? "1" : "";
		final File folder = folder(user, session);
		folder.mkdirs();
		final List<String> names = new ArrayList<>();
		if ("RESCAN".equals(action)) {
			if (!pages.isEmpty()) {
				names.add(property.optString("imageName"));
			}
		} else if ("INSERT".equals(action)) {
			for (int index = 1; index <= pages.size(); index++) {
				names.add(property.optString("imageName") + String.format("%03d", index));
			}
		} else {
			for (int index = 0; index < pages.size(); index++) {
				names.add(String.format("Image%07d", ++session.sequence));
			}
		}
		session.lastRescanInsertCount = names.size();
		for (int index = 0; index < names.size(); index++) {
			writePage(folder, names.get(index), pages.get(index));
			upload(session, folder, names.get(index));
		}
		return new JSONObject().put("statusCode", pages.isEmpty() ? 100 : 200).put("windowsUserName", System.getProperty("user.name"))
				.put("transactUserName", property.optString("user"));
	}

	private File folder(final String user, final Session session) {
		return new File(new File(workFolder, new File(user).getName()), session.folderName);
	}

	private void upload(final Session session, final File folder, final String name) throws IOException {
		final File target = new File(uploadFolder, session.folderName);
		target.mkdirs();
		final List<String> files = new ArrayList<>(Arrays.asList(name + ".tif"));
		if (session.saveOnServer) {
			files.add(name + ".jpg");
			files.add(name + "_thumb.jpg");
		}
		for (final String file : files) {
			Files.copy(new File(folder, file).toPath(), new File(target, file).toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
	}

	private static JSONObject imagePath(final File folder, final String imageId) {
		final File jpg = new File(folder, imageId + ".jpg");
		if (imageId.isEmpty() || !jpg.isFile()) {
			return null;
		}
		return new JSONObject().put("jpgImagePath", jpg.getAbsolutePath())
				.put("thumbImagePath", new File(folder, imageId + "_thumb.jpg").getAbsolutePath()).put("imageName", imageId);
	}

	private static boolean rotate(final File folder, final String imageName, final String newImageName, final boolean clockWise)
			throws IOException {
		final File tif = new File(folder, imageName + ".tif");
		if (imageName.isEmpty() || newImageName.isEmpty() || !tif.isFile()) {
			return false;
		}
		final BufferedImage page = ImageIO.read(tif);
		final BufferedImage turned = new BufferedImage(page.getHeight(), page.getWidth(), BufferedImage.TYPE_INT_RGB);
		final Graphics2D graphics = turned.createGraphics();
		final AffineTransform transform = new AffineTransform();
		if (clockWise) {
			transform.translate(page.getHeight(), 0);
			transform.rotate(Math.PI / 2);
		} else {
			transform.translate(0, page.getWidth());
			transform.rotate(-Math.PI / 2);
		}
		graphics.drawImage(page, transform, null);
		graphics.dispose();
		deleteFiles(folder, imageName);
		writePage(folder, newImageName, turned);
		return true;
	}

	private static boolean rename(final File folder, final String imageName, final String newImageName) throws IOException {
		if (imageName.isEmpty() || !new File(folder, imageName + ".tif").isFile()) {
			return false;
		}
		for (final String suffix : new String[] {".tif", ".jpg", "_thumb.jpg"}) {
			Files.move(new File(folder, imageName + suffix).toPath(), new File(folder, newImageName + suffix).toPath(),
					StandardCopyOption.REPLACE_EXISTING);
		}
		return true;
	}

	private static boolean delete(final Session session, final File folder, final JSONArray imageNames) {
		if (null == imageNames) {
			return false;
		}
		for (int index = 0; index < imageNames.length(); index++) {
			if (deleteFiles(folder, imageNames.getString(index))) {
				session.deleted++;
			}
		}
		return true;
	}

	private static boolean deleteFiles(final File folder, final String imageName) {
		boolean deleted = false;
		for (final String suffix : new String[] {".tif", ".jpg", "_thumb.jpg"}) {
			deleted |= !imageName.isEmpty() && new File(folder, imageName + suffix).delete();
		}
		return deleted;
	}

	private static void deleteFolder(final File folder) {
		final File[] files = folder.listFiles();
		if (null != files) {
			for (final File file : files) {
				file.delete();
			}
		}
		folder.delete();
	}

	/** The pages of the image files of the folder, by file name, every page of a multi-page file. */
	private static List<BufferedImage> readPages(final File folder) throws IOException {
		final List<BufferedImage> pages = new ArrayList<>();
		final File[] files = folder.listFiles(File::isFile);
		if (null == files) {
			return pages;
		}
		Arrays.sort(files);
		for (final File file : files) {
			try (ImageInputStream input = ImageIO.createImageInputStream(file)) {
				final Iterator<ImageReader> readers = null == input ? null : ImageIO.getImageReaders(input);
				if (null != readers && readers.hasNext()) {
					final ImageReader reader = readers.next();
					reader.setInput(input);
					for (int index = 0; index < reader.getNumImages(true); index++) {
						pages.add(reader.read(index));
					}
					reader.dispose();
				}
			}
		}
		return pages;
	}

	/** Writes the page as NAME.tif (LZW), NAME.jpg and NAME_thumb.jpg. */
	private static void writePage(final File folder, final String name, final BufferedImage page) throws IOException {
		final BufferedImage rgb = new BufferedImage(page.getWidth(), page.getHeight(), BufferedImage.TYPE_INT_RGB);
		final Graphics2D graphics = rgb.createGraphics();
		graphics.setColor(Color.WHITE);
		graphics.fillRect(0, 0, rgb.getWidth(), rgb.getHeight());
		graphics.drawImage(page, 0, 0, null);
		graphics.dispose();
		final ImageWriter writer = ImageIO.getImageWritersByFormatName("tiff").next();
		final ImageWriteParam param = writer.getDefaultWriteParam();
		param.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
		param.setCompressionType("LZW");
		final File tif = new File(folder, name + ".tif");
		tif.delete();
		try (ImageOutputStream output = ImageIO.createImageOutputStream(tif)) {
			writer.setOutput(output);
			writer.write(null, new IIOImage(rgb, null, null), param);
		} finally {
			writer.dispose();
		}
		ImageIO.write(rgb, "jpg", new File(folder, name + ".jpg"));
		final int height = Math.max(1, rgb.getHeight() * THUMB_WIDTH / rgb.getWidth());
		final BufferedImage thumb = new BufferedImage(THUMB_WIDTH, height, BufferedImage.TYPE_INT_RGB);
		final Graphics2D thumbGraphics = thumb.createGraphics();
		thumbGraphics.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
		thumbGraphics.drawImage(rgb, 0, 0, THUMB_WIDTH, height, null);
		thumbGraphics.dispose();
		ImageIO.write(thumb, "jpg", new File(folder, name + "_thumb.jpg"));
	}

	/** Serves a page image of the work folder (the paths getimagepath hands out). */
	private void sendImage(final HttpExchange exchange, final String query) throws IOException {
		final String path = null == query || !query.startsWith("path=") ? "" : URLDecoder.decode(query.substring(5),
				StandardCharsets.UTF_8);
		final File file = new File(path).getCanonicalFile();
		if (path.isEmpty() || !file.toPath().startsWith(workFolder.toPath()) || !file.isFile()) {
			send(exchange, 404, "text/plain", "");
			return;
		}
		exchange.getResponseHeaders().add("Content-Type", "image/jpeg");
		exchange.getResponseHeaders().add("Cache-Control", "no-store");
		final byte[] bytes = Files.readAllBytes(file.toPath());
		exchange.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	/** Two A4 pages (200 dpi) of an invoice, when the folder holds no image. */
	private static void writeSamplePages(final File folder) throws IOException {
		folder.mkdirs();
		if (!readPages(folder).isEmpty()) {
			return;
		}
		final String[][] lines = {
				{"INVOICE", "Invoice Number: 10025", "Invoice Date: 03/14/2024", "Bill To: Northwind Traders", "Description: Office chairs",
						"Quantity: 4", "Page 1 of 2"},
				{"INVOICE (continued)", "Invoice Number: 10025", "Subtotal: 480.00", "Tax: 38.40", "Total Amount: 518.40",
						"Page 2 of 2"}};
		for (int number = 0; number < lines.length; number++) {
			final BufferedImage page = new BufferedImage(1654, 2339, BufferedImage.TYPE_INT_RGB);
			final Graphics2D graphics = page.createGraphics();
			graphics.setColor(Color.WHITE);
			graphics.fillRect(0, 0, page.getWidth(), page.getHeight());
			graphics.setColor(Color.BLACK);
			graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
			graphics.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, 48));
			for (int line = 0; line < lines[number].length; line++) {
				graphics.drawString(lines[number][line], 150, 250 + line * 120);
			}
			graphics.dispose();
			ImageIO.write(page, "png", new File(folder, "page-" + (number + 1) + ".png"));
		}
	}

	private static String read(final InputStream in) throws IOException {
		final ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		in.transferTo(buffer);
		return buffer.toString(StandardCharsets.UTF_8);
	}

	private static void send(final HttpExchange exchange, final int status, final String type, final String text) throws IOException {
		final byte[] bytes = null == text ? new byte[0] : text.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().add("Content-Type", type + "; charset=utf-8");
		exchange.sendResponseHeaders(status, 0 == bytes.length ? -1 : bytes.length);
		if (bytes.length > 0) {
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(bytes);
			}
		}
	}
}
