package com.telrinex.gxt.admin.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.telrinex.dcma.batch.service.BatchSchemaService;
import com.telrinex.dcma.da.domain.BatchClass;
import com.telrinex.dcma.da.domain.BatchClassModule;
import com.telrinex.dcma.da.domain.BatchClassPlugin;
import com.telrinex.dcma.da.service.BatchClassService;
import com.telrinex.gxt.admin.server.util.UploadFolderUtil;
import com.telrinex.gxt.core.server.TestServletConfig;
import com.telrinex.gxt.core.shared.dto.BatchClassDTO;
import com.telrinex.gxt.core.shared.dto.BatchClassPluginDTO;
import com.telrinex.gxt.core.shared.dto.DocumentTypeDTO;
import com.telrinex.gxt.core.shared.dto.FieldTypeDTO;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;
import javax.servlet.ServletConfig;
import javax.servlet.http.HttpServletRequest;

import org.hibernate.SessionFactory;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.beans.factory.xml.XmlBeanDefinitionReader;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;
import org.springframework.web.context.support.GenericWebApplicationContext;

/**
 * The advanced field barcode screen shows the pages of an image uploaded for the document type of the field
 * ("scan.tif-0002.png" for page 2, "single.png" for an image of one page) and tests the barcode zone on the page shown,
 * through the batch class management RPC service on the MariaDB of this machine.
 */
public class AdvancedFieldBarcodeSettingsTest {

	private static GenericWebApplicationContext context;

	private static BatchClassManagementServiceImpl service;

	@BeforeClass
	public static void start() throws Exception {
		context = new GenericWebApplicationContext();
		new XmlBeanDefinitionReader(context).loadBeanDefinitions("classpath:com/telrinex/dcma/workflows/workflow-test-context.xml");
		context.refresh();
		final ServletConfig servletConfig = TestServletConfig.of(context, "bmService");
		// the addresses of the page images are made from the request of the screen
		final HttpServletRequest request = (HttpServletRequest) Proxy.newProxyInstance(HttpServletRequest.class.getClassLoader(),
				new Class<?>[] {HttpServletRequest.class}, (proxy, method, args) -> "getServerPort".equals(method.getName()) ? 8080
						: "getScheme".equals(method.getName()) ? "http" : "getServerName".equals(method.getName()) ? "localhost"
								: "getContextPath".equals(method.getName()) ? "/dcma" : null);
		service = new BatchClassManagementServiceImpl() {

			private static final long serialVersionUID = 1L;

			{
				// Set in the initializer, so the request is bound only to the thread that built
				// the service, which is the JUnit thread running the tests.
				perThreadRequest = new ThreadLocal<HttpServletRequest>();
				perThreadRequest.set(request);
			}
		};
		service.init(servletConfig);
	}

	@AfterClass
	public static void stop() {
		context.close();
	}

	@Test
	public void showsPageOfUploadedImageAndReadsBarcodeOnIt() throws Exception {
		final String identifier = createBatchClassWithInvoice();
		final File folder = UploadFolderUtil.getAdvancedBarcodeFolder(context.getBean(BatchSchemaService.class), identifier, "Invoice",
				true);
		// Page 1 is blank and page 2 carries the QR code, so reading each page tells the two
		// apart.
		writeTiff(new File(folder, "scan.tif"), blankPage(), pageWithQRCode("INV-0815"));
		final DocumentTypeDTO invoice = service.getBatchClass(identifier).getDocTypeByName("Invoice");

		// The page is asked for by name: "-0002" selects page 2 of scan.tif, which is then written
		// out as a PNG beside it.
		final String url = service.getAdvBarcodeUploadPath(identifier, "scan.tif-0002.png", invoice);
		assertNotNull(url);
		assertTrue(url, url.endsWith("scan.tif-0002.png"));
		assertTrue(new File(folder, "scan.tif-0002.png").isFile());
		final BatchClassPluginDTO plugin = new BatchClassPluginDTO();
		plugin.setIdentifier(String.valueOf(addPlugin(identifier)));
		assertEquals("INV-0815", service.testAdvBarcode(plugin, "scan.tif-0002.png", "scan.tif-0002.png", "Invoice", "QR").get(0)
				.getTexts());
		assertNotNull(service.getAdvBarcodeUploadPath(identifier, "scan.tif-0001.png", invoice));
		// Page 1 is blank, so the same test on it must give an empty list, not page 2's code.
		assertTrue(service.testAdvBarcode(plugin, "scan.tif-0001.png", "scan.tif-0001.png", "Invoice", "QR").isEmpty());

		// An image of one page is shown under its own name with a .png suffix and no page number.
		ImageIO.write(pageWithQRCode("ONE"), "tiff", new File(folder, "single.tif"));
		assertNotNull(service.getAdvBarcodeUploadPath(identifier, "single.png", invoice));
		assertEquals("ONE", service.testAdvBarcode(plugin, "single.png", "single.png", "Invoice", "QR").get(0).getTexts());
	}

	@Test
	public void pageBeyondTheImageOrOfNoUploadedImageHasNoAddress() throws Exception {
		final String identifier = createBatchClassWithInvoice();
		final File folder = UploadFolderUtil.getAdvancedBarcodeFolder(context.getBean(BatchSchemaService.class), identifier, "Invoice",
				true);
		writeTiff(new File(folder, "scan.tif"), blankPage(), blankPage());
		final DocumentTypeDTO invoice = service.getBatchClass(identifier).getDocTypeByName("Invoice");

		// The TIFF has two pages, so page 3 gets no address, and no PNG may be written for it.
		assertNull(service.getAdvBarcodeUploadPath(identifier, "scan.tif-0003.png", invoice));
		assertTrue(!new File(folder, "scan.tif-0003.png").exists());
		// No other.tif was uploaded, whether a page is named or not.
		assertNull(service.getAdvBarcodeUploadPath(identifier, "other.tif-0001.png", invoice));
		assertNull(service.getAdvBarcodeUploadPath(identifier, "other.png", invoice));
	}

	private static long addPlugin(final String identifier) {
		return new TransactionTemplate(context.getBean(PlatformTransactionManager.class)).execute(status -> {
			final BatchClass batchClass = context.getBean(BatchClassService.class).getBatchClassByIdentifier(identifier);
			final BatchClassModule module = new BatchClassModule();
			module.setBatchClass(batchClass);
			module.setWorkflowName("Extraction_Module");
			final BatchClassPlugin plugin = new BatchClassPlugin();
			plugin.setBatchClassModule(module);
			module.getBatchClassPlugins().add(plugin);
			batchClass.getBatchClassModules().add(module);
			context.getBean(BatchClassService.class).saveOrUpdate(batchClass);
			// Flushing inside the transaction writes the new plug-in, so its id can be returned
			// and used by the test.
			context.getBean(SessionFactory.class).getCurrentSession().flush();
			return plugin.getId();
		});
	}

	private static BufferedImage blankPage() {
		// A new gray image is all black, so every pixel is painted white first.
		final BufferedImage image = new BufferedImage(600, 500, BufferedImage.TYPE_BYTE_GRAY);
		for (int x = 0; x < 600; x++) {
			for (int y = 0; y < 500; y++) {
				image.setRGB(x, y, 0xFFFFFF);
			}
		}
		return image;
	}

	private static BufferedImage pageWithQRCode(final String text) throws Exception {
		final BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
		final BufferedImage image = blankPage();
		// The 300 by 300 code sits at 100 to 399 on both axes, leaving a white margin of at least
		// 100 pixels inside the 600 by 500 page; matrix coordinates are shifted back by 100.
		for (int x = 100; x < 400; x++) {
			for (int y = 100; y < 400; y++) {
				if (matrix.get(x - 100, y - 100)) {
					image.setRGB(x, y, 0);
				}
			}
		}
		return image;
	}

	private static void writeTiff(final File file, final BufferedImage... pages) throws Exception {
		// next() throws NoSuchElementException when no TIFF writer is installed.
		final ImageWriter writer = ImageIO.getImageWritersByFormatName("tiff").next();
		try (ImageOutputStream output = ImageIO.createImageOutputStream(file)) {
			writer.setOutput(output);
			// Writing as a sequence makes one TIFF page per image given, in order.
			writer.prepareWriteSequence(null);
			for (final BufferedImage page : pages) {
				writer.writeToSequence(new IIOImage(page, null, null), null);
			}
			writer.endWriteSequence();
		} finally {
			// The writer is released even when writing fails; the stream is closed by the try.
			writer.dispose();
		}
	}

	private static String createBatchClassWithInvoice() throws Exception {
		// The batch class is committed in its own transaction before the service reads it.
		final String identifier = new TransactionTemplate(context.getBean(PlatformTransactionManager.class)).execute(status -> {
			final BatchClass batchClass = new BatchClass();
			batchClass.setName("Advanced field barcode test " + System.nanoTime());
			return context.getBean(BatchClassService.class).createBatchClass(batchClass).getIdentifier();
		});
		final BatchClassDTO batchClassDTO = service.getBatchClass(identifier);
		final DocumentTypeDTO documentTypeDTO = new DocumentTypeDTO();
		documentTypeDTO.setName("Invoice");
		documentTypeDTO.setNew(true);
		final FieldTypeDTO fieldTypeDTO = new FieldTypeDTO();
		fieldTypeDTO.setName("InvoiceNumber");
		fieldTypeDTO.setNew(true);
		final List<FieldTypeDTO> fields = new ArrayList<FieldTypeDTO>();
		fields.add(fieldTypeDTO);
		documentTypeDTO.setFields(fields);
		batchClassDTO.addDocumentType(documentTypeDTO);
		// The document type and its field are added through the DTO and Apply, as the screen adds
		// them.
		service.updateBatchClass(batchClassDTO);
		return identifier;
	}
}
