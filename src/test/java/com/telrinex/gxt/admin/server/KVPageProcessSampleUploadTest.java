package com.telrinex.gxt.admin.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.telrinex.dcma.batch.service.BatchSchemaService;
import com.telrinex.dcma.da.domain.BatchClass;
import com.telrinex.dcma.da.service.BatchClassService;
import com.telrinex.gxt.core.server.TestServletConfig;
import com.telrinex.gxt.core.server.TestServletInputStream;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;
import javax.servlet.ServletConfig;
import javax.servlet.ServletInputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.beans.factory.xml.XmlBeanDefinitionReader;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;
import org.springframework.web.context.support.GenericWebApplicationContext;

/**
 * A two-page TIFF uploaded by the advanced KV page process screen (UploadAdvancedKVImageFileServlet with kvPageProcess true)
 * lands in the advanced KV page process folder of the batch class, where the RPC service counts its pages, with each page
 * written beside it under the names the screen's menu asks for; on the MariaDB of this machine.
 */
public class KVPageProcessSampleUploadTest {

	private static GenericWebApplicationContext context;

	private static ServletConfig servletConfig;

	@BeforeClass
	public static void start() throws Exception {
		context = new GenericWebApplicationContext();
		new XmlBeanDefinitionReader(context).loadBeanDefinitions("classpath:com/telrinex/dcma/workflows/workflow-test-context.xml");
		context.refresh();
		servletConfig = TestServletConfig.of(context, "bmService");
	}

	@AfterClass
	public static void stop() {
		context.close();
	}

	@Test
	public void uploadedTiffGoesIntoAdvancedKVPageProcessFolderWithItsPages() throws Exception {
		final String identifier = new TransactionTemplate(context.getBean(PlatformTransactionManager.class)).execute(status -> {
			final BatchClass batchClass = new BatchClass();
			batchClass.setName("KV page process sample test " + System.nanoTime());
			return context.getBean(BatchClassService.class).createBatchClass(batchClass).getIdentifier();
		});
		final String boundary = "----kvpp" + System.nanoTime();
		final ByteArrayOutputStream body = new ByteArrayOutputStream();
		// The kvPageProcess part set to true sends the file to the advanced KV page process
		// folder; batchClassId names the batch class created above.
		body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"batchClassId\"\r\n\r\n" + identifier + "\r\n--" + boundary
				+ "\r\nContent-Disposition: form-data; name=\"kvPageProcess\"\r\n\r\ntrue\r\n--" + boundary
				+ "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"sample.tif\"\r\nContent-Type: image/tiff\r\n\r\n")
				.getBytes(StandardCharsets.UTF_8));
		body.write(twoPageTiff());
		body.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
		final StringWriter answer = new StringWriter();
		final UploadAdvancedKVImageFileServlet servlet = new UploadAdvancedKVImageFileServlet();
		servlet.init(servletConfig);
		servlet.doPost(request("multipart/form-data; boundary=" + boundary, body.toByteArray()), response(answer));
		// The reply is "file name;page count".
		assertEquals("sample.tif;2", answer.toString());

		final BatchClassManagementServiceImpl service = new BatchClassManagementServiceImpl();
		service.init(servletConfig);
		assertEquals(Integer.valueOf(2), service.getAdvKVPageProcessPageCount(identifier, "sample.tif"));
		final BatchSchemaService batchSchemaService = context.getBean(BatchSchemaService.class);
		final File folder = new File(batchSchemaService.getAbsolutePath(identifier, batchSchemaService.getAdvancedKVPPFolderName(), false));
		for (final String page : new String[] {"sample.tif-0001.tif", "sample.tif-0001.png", "sample.tif-0002.tif", "sample.tif-0002.png"}) {
			assertTrue(page, new File(folder, page).isFile());
		}
	}

	private static byte[] twoPageTiff() throws Exception {
		final ByteArrayOutputStream tiff = new ByteArrayOutputStream();
		// next() throws NoSuchElementException when ImageIO offers no TIFF writer.
		final ImageWriter writer = ImageIO.getImageWritersByFormatName("tif").next();
		try (ImageOutputStream output = ImageIO.createImageOutputStream(tiff)) {
			writer.setOutput(output);
			// A write sequence puts both images into one file as two pages; blank 200x100 gray
			// pages are enough for the page count.
			writer.prepareWriteSequence(null);
			for (int page = 0; page < 2; page++) {
				writer.writeToSequence(new IIOImage(new BufferedImage(200, 100, BufferedImage.TYPE_BYTE_GRAY), null, null), null);
			}
			writer.endWriteSequence();
		} finally {
			writer.dispose();
		}
		return tiff.toByteArray();
	}

	/**
	 * A POST of the signed in super admin with the body.
	 */
	private static HttpServletRequest request(final String contentType, final byte[] body) {
		// The session answers only getAttribute: isSuperAdmin is true and userGroup is {"admin"};
		// every other attribute and call gives null.
		final HttpSession session = (HttpSession) Proxy.newProxyInstance(HttpSession.class.getClassLoader(),
				new Class<?>[] {HttpSession.class}, (proxy, method, args) -> !"getAttribute".equals(method.getName()) ? null
						: "isSuperAdmin".equals(args[0]) ? Boolean.TRUE : "userGroup".equals(args[0]) ? Collections.singleton("admin") : null);
		final ServletInputStream stream = new TestServletInputStream(body);
		return (HttpServletRequest) Proxy.newProxyInstance(HttpServletRequest.class.getClassLoader(),
				new Class<?>[] {HttpServletRequest.class}, (proxy, called, args) -> {
					switch (called.getName()) {
					case "getRemoteUser":
						return "admin";
					case "getSession":
						return session;
					case "getMethod":
						return "POST";
					case "getContentType":
						return contentType;
					case "getHeader":
						return "Content-type".equalsIgnoreCase((String) args[0]) ? contentType : null;
					case "getContentLength":
						// body must not be null here, unlike a bodiless request.
						return body.length;
					case "getInputStream":
						return stream;
					default:
						return null;
					}
				});
	}

	/**
	 * Only getWriter answers; every other call returns null, so a servlet call to a method with a
	 * primitive result would throw NullPointerException.
	 */
	private static HttpServletResponse response(final StringWriter writer) {
		return (HttpServletResponse) Proxy.newProxyInstance(HttpServletResponse.class.getClassLoader(),
				new Class<?>[] {HttpServletResponse.class}, (proxy, called, args) -> "getWriter".equals(called.getName())
						? new PrintWriter(writer) : null);
	}
}
