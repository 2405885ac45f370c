package com.telrinex.gxt.admin.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.telrinex.dcma.batch.schema.Batch;
import com.telrinex.dcma.batch.schema.DocField;
import com.telrinex.dcma.batch.schema.Direction;
import com.telrinex.dcma.batch.service.BatchSchemaService;
import com.telrinex.dcma.cloudocr.CloudOcrReader;
import com.telrinex.dcma.core.common.ExtractionType;
import com.telrinex.dcma.da.domain.BatchClass;
import com.telrinex.dcma.da.id.BatchClassID;
import com.telrinex.dcma.da.service.BatchClassService;
import com.telrinex.dcma.lucene.service.SearchClassificationService;
import com.telrinex.dcma.lucene.service.SearchClassificationServiceImpl;
import com.telrinex.dcma.regex.service.impl.ExtractionServiceImpl;
import com.telrinex.gxt.admin.shared.OCRLanguageMetaData;
import com.telrinex.gxt.admin.shared.constant.SpanType;
import com.telrinex.gxt.core.server.TestServletConfig;
import com.telrinex.gxt.core.shared.dto.BatchClassDTO;
import com.telrinex.gxt.core.shared.dto.DocumentTypeDTO;
import com.telrinex.gxt.core.shared.dto.ExtractedDlfDTO;
import com.telrinex.gxt.core.shared.dto.FieldTypeDTO;
import com.telrinex.gxt.core.shared.dto.TestClassificationDataCarrierDTO;
import com.telrinex.gxt.core.shared.exception.UIException;
import com.telrinex.gxt.core.shared.exception.UIHocrCreationException;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;
import javax.servlet.ServletConfig;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.springframework.beans.factory.xml.XmlBeanDefinitionReader;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;
import org.springframework.web.context.support.GenericWebApplicationContext;

/**
 * The test classification and test extraction calls of the batch class management RPC service: the test images of a
 * batch class are read by Tesseract (the CLOUD_OCR path), classified by the search classification plug-in and extracted
 * by the regular expression extraction plug-in; the sample images of the screens get their hOCR, are turned and counted.
 */
public class TestExtractionServiceTest {

	/**
	 * One context, service and temporary base folder serve every test; each test creates a batch
	 * class of its own, so no test depends on the files or data of another.
	 */
	private static GenericWebApplicationContext context;

	private static BatchClassManagementServiceImpl service;

	private static BatchSchemaService batchSchemaService;

	@ClassRule
	public static TemporaryFolder temporaryFolder = new TemporaryFolder();

	@BeforeClass
	public static void start() throws Exception {
		// test folders of their own: a batch class identifier may repeat one of an earlier run on another database
		System.setProperty(BatchSchemaService.BASE_FOLDER, temporaryFolder.getRoot().getAbsolutePath());
		// Plain web application context so that beans can still be added below; they must be added
		// before refresh creates the singletons.
		context = new GenericWebApplicationContext();
		new XmlBeanDefinitionReader(context).loadBeanDefinitions("classpath:com/telrinex/dcma/workflows/workflow-test-context.xml");
		// Added to the workflow test context: Tesseract reading, search classification and regular
		// expression extraction are what the test calls run through.
		context.registerBean(CloudOcrReader.class);
		context.registerBean("searchClassificationService", SearchClassificationServiceImpl.class);
		context.registerBean("regexExtractionService", ExtractionServiceImpl.class);
		context.refresh();
		final ServletConfig servletConfig = TestServletConfig.of(context, "bmService");
		// Tests run without an HTTP request, so the base URL is fixed; the URL assertions check
		// only the ending, so host and port never matter.
		service = new BatchClassManagementServiceImpl() {

			private static final long serialVersionUID = 1L;

			@Override
			public String getBaseHttpURL() {
				return "http://localhost:8080/dcma";
			}
		};
		service.init(servletConfig);
		batchSchemaService = context.getBean(BatchSchemaService.class);
	}

	@AfterClass
	public static void stop() {
		// The ClassRule deletes the base folder after this class, so the property is cleared for
		// later test classes in the same JVM.
		context.close();
		System.clearProperty(BatchSchemaService.BASE_FOLDER);
	}

	@Test
	public void extractsFieldOfItsPatternFromTestImage() throws Exception {
		final String identifier = createBatchClassWithInvoice();
		writeTextImage(new File(folder(identifier, batchSchemaService.getTestKVExtractionFolderName()), "invoice.png"), "INVOICE NUMBER 48213");
		// An empty folder argument makes the batch class's own test KV extraction folder the one
		// read.
		final Batch batch = service.testExtraction(identifier, "Invoice", null, "", null);
		assertEquals(1, batch.getDocuments().getDocument().size());
		assertEquals("invoice.png", batch.getDocuments().getDocument().get(0).getPages().getPage().get(0).getNewFileName());
		final DocField field = batch.getDocuments().getDocument().get(0).getDocumentLevelFields().getDocumentLevelField().get(0);
		assertEquals("InvoiceNumber", field.getName());
		// The pattern \d{5} picks 48213 out of "INVOICE NUMBER 48213"; the words are read but
		// never match.
		assertEquals("48213", field.getValue());
		// The hOCR is written beside the image as base name plus "_HOCR.xml".
		assertTrue(new File(folder(identifier, batchSchemaService.getTestKVExtractionFolderName()), "invoice_HOCR.xml").isFile());
		// The page image name replaces the dot by an underscore and adds the page: invoice.png
		// becomes pages/invoice_png_page1.png.
		assertTrue(service.returnExtractionFilePath(identifier, null, null, "invoice.png").endsWith("/fileViewer/" + identifier
				+ "/test-kv-extraction/pages/invoice_png_page1.png"));
		// An unknown file name yields null, not an exception.
		assertNull(service.returnExtractionFilePath(identifier, null, null, "missing.png"));
	}

	@Test
	public void valueWithNoPageAnswersPageImageOfTestFile() throws Exception {
		final String identifier = createBatchClassWithInvoice();
		final File folder = folder(identifier, batchSchemaService.getTestKVExtractionFolderName());
		final BufferedImage page = new BufferedImage(40, 30, BufferedImage.TYPE_BYTE_GRAY);
		assertTrue(ImageIO.write(page, "tiff", new File(folder, "inv1.tif")));
		// A value with no page and no file name falls back to the first file of the test folder;
		// the TIFF becomes a PNG page image.
		final String url = service.returnExtractionFilePath(identifier, new ExtractedDlfDTO(), null, null);
		assertTrue(url, url.endsWith("/fileViewer/" + identifier + "/test-kv-extraction/pages/inv1_tif_page1.png"));
		// The page image keeps the width of the 40 by 30 TIFF.
		assertEquals(40, ImageIO.read(new File(folder, "pages/inv1_tif_page1.png")).getWidth());
	}

	@Test
	public void testExtractionRefusesUnknownDocumentTypeAndForeignFolder() throws Exception {
		final String identifier = createBatchClassWithInvoice();
		try {
			service.testExtraction(identifier, "Receipt", null, "", null);
			fail("unknown document type");
		} catch (final UIException expected) {
			assertTrue(expected.getMessage().contains("Receipt"));
		}
		final String other = createBatchClassWithInvoice();
		try {
			// The folder exists but belongs to another batch class; the message names the batch
			// class that was asked for.
			service.testExtraction(identifier, "Invoice", null, folder(other, "test-kv-extraction").getAbsolutePath(), null);
			fail("folder of another batch class");
		} catch (final UIException expected) {
			assertTrue(expected.getMessage().contains(identifier));
		}
	}

	@Test
	public void classifiesTestImageAgainstLearntSample() throws Exception {
		final String identifier = createBatchClassWithInvoice();
		// Samples sit under the document type folder, then its page type folder, whose name is the
		// document type plus "_First_Page".
		writeTextImage(new File(new File(batchSchemaService.getSearchClassSamplePath(identifier, true), "Invoice/Invoice_First_Page"),
				"sample.png"), "INVOICE TOTAL AMOUNT DUE");
		// Learning must come before classification, or the test page has no sample to match.
		context.getBean(SearchClassificationService.class).learnSampleHOCRForTesseract(new BatchClassID(identifier), true, "TESSERACT");
		final File testFolder = folder(identifier, "test-classification");
		// Three of the four sample words, enough to match Invoice_First_Page.
		writeTextImage(new File(testFolder, "page.png"), "INVOICE AMOUNT DUE");
		final List<TestClassificationDataCarrierDTO> results = service.testContentClassification(testFolder.getAbsolutePath(), null, null);
		assertEquals(1, results.size());
		assertEquals("page.png", results.get(0).getPageName());
		assertEquals("Invoice_First_Page", results.get(0).getPageClassificationValue());
		assertEquals("Invoice", results.get(0).getDocType());
		assertTrue(service.returnClassificationFilePath(identifier, results.get(0)).endsWith("/" + identifier + "/test-classification/pages/page_png_page1.png"));
		try {
			service.testContentClassification("/etc", null, null);
			fail("folder outside the batch data folder");
		} catch (final UIException expected) {
			assertTrue(expected.getMessage().contains("/etc"));
		}
	}

	@Test
	public void generatesHocrOfSampleImageAndDeletesItsTextLayerImage() throws Exception {
		final String identifier = createBatchClassWithInvoice();
		final BatchClassDTO batchClassDTO = service.getBatchClass(identifier);
		final File folder = folder(identifier, batchSchemaService.getAdvancedKVPPFolderName());
		writeTextImage(new File(folder, "page1.png"), "ORDER 7731");
		service.generateHOCR(batchClassDTO, "page1.png", null, SpanType.KV_PAGE_PROCESS, false);
		assertTrue(batchSchemaService.getHOCR(new File(folder, "page1_HOCR.xml").getAbsolutePath()).getHocrPage().get(0).getSpans().getSpan()
				.stream().anyMatch(span -> "7731".equals(span.getValue())));
		// A file named like the image plus "empty" is what deleteEmptyFile removes; the image it
		// is named after stays.
		final File emptyImage = new File(folder, "page1empty.png");
		writeTextImage(emptyImage, "X");
		service.deleteEmptyFile(batchClassDTO, "page1.png", null, SpanType.KV_PAGE_PROCESS);
		assertFalse(emptyImage.exists());
		assertTrue(new File(folder, "page1.png").isFile());
		try {
			// A missing image is reported by this exception type, naming the file.
			service.generateHOCR(batchClassDTO, "missing.png", null, SpanType.KV_PAGE_PROCESS, false);
			fail("missing image");
		} catch (final UIHocrCreationException expected) {
			assertTrue(expected.getMessage().contains("missing.png"));
		}
	}

	@Test
	public void countsPagesAndListsFilesOfTypeInTestFolder() throws Exception {
		final String identifier = createBatchClassWithInvoice();
		final File folder = folder(identifier, "test-classification");
		writeTextImage(new File(folder, "a.png"), "A");
		writeTextImage(new File(folder, "b.png"), "B");
		new File(folder, "notes.txt").createNewFile();
		// Only images count: two PNGs, and notes.txt is skipped.
		assertEquals(2, service.getPageCount(folder.getAbsolutePath()));
		// A folder outside the batch data folder counts 0 instead of failing.
		assertEquals(0, service.getPageCount("/etc"));
		// The path is relative to the batch data folder, the extension matches regardless of case,
		// and the names come in this order.
		assertEquals(Arrays.asList("a.png", "b.png"), service.findMatchedIndexesList(identifier + "/test-classification", "PNG"));
		try {
			// Climbing out with ".." is refused like an absolute path.
			service.findMatchedIndexesList("../../etc", "png");
			fail("folder outside the batch data folder");
		} catch (final UIException expected) {
			assertTrue(expected.getMessage().contains("etc"));
		}
	}

	@Test
	public void turnsTestImageOfKVExtraction() throws Exception {
		final String identifier = createBatchClassWithInvoice();
		final File image = new File(folder(identifier, batchSchemaService.getTestAdvancedKVExtractionFolderName()), "wide.png");
		ImageIO.write(new BufferedImage(40, 10, BufferedImage.TYPE_INT_RGB), "png", image);
		final String url = service.rotateImage(identifier, "wide.png", "clockwise", Direction.EAST, true, ExtractionType.KEY_VALUE_EXTRACTION);
		// A query string follows the file name in the URL.
		assertTrue(url, url.contains("/" + identifier + "/test-advanced-kv-extraction/wide.png?"));
		// Clockwise by a quarter turn: the 40 by 10 image becomes 10 wide.
		assertEquals(10, ImageIO.read(image).getWidth());
		// Only key value extraction turns images; cross-section extraction and a missing file give
		// null.
		assertNull(service.rotateImage(identifier, "wide.png", "clockwise", Direction.EAST, true, ExtractionType.CROSS_SECTION_EXTRACTION));
		assertNull(service.rotateImage(identifier, "missing.png", "clockwise", Direction.EAST, true, ExtractionType.KEY_VALUE_EXTRACTION));
	}

	@Test
	public void offersLanguagesOfTheOcrEngine() {
		final OCRLanguageMetaData metaData = service.getOCRLanguageMetaData();
		assertTrue(metaData.getLanguages().contains("eng"));
		// osd is Tesseract's orientation and script detection data, not a language, so it is left
		// out.
		assertFalse(metaData.getLanguages().contains("osd"));
		assertEquals("eng", metaData.getDefaultLanguage());
	}

	private static File folder(final String batchClassIdentifier, final String name) {
		return new File(batchSchemaService.getAbsolutePath(batchClassIdentifier, name, true));
	}

	/**
	 * Writes a white image with the text in large black letters, which Tesseract reads.
	 */
	private static void writeTextImage(final File file, final String text) throws Exception {
		file.getParentFile().mkdirs();
		// 60 point text with its baseline at 170 fits within the 300 height; about 24 letters stay
		// well inside the 1200 width.
		final BufferedImage image = new BufferedImage(1200, 300, BufferedImage.TYPE_INT_RGB);
		final Graphics2D graphics = image.createGraphics();
		graphics.setColor(Color.WHITE);
		graphics.fillRect(0, 0, image.getWidth(), image.getHeight());
		graphics.setColor(Color.BLACK);
		graphics.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, 60));
		graphics.drawString(text, 40, 170);
		graphics.dispose();
		ImageIO.write(image, "png", file);
	}

	/**
	 * @return identifier of a new batch class with the document type "Invoice" whose field "InvoiceNumber" is five digits
	 */
	private static String createBatchClassWithInvoice() throws Exception {
		// Committed when execute returns, before the RPC service reads the batch class back.
		final String identifier = new TransactionTemplate(context.getBean(PlatformTransactionManager.class)).execute(status -> {
			final BatchClass batchClass = new BatchClass();
			// nanoTime keeps the names of batch classes created in one run apart.
			batchClass.setName("Test extraction test " + System.nanoTime());
			return context.getBean(BatchClassService.class).createBatchClass(batchClass).getIdentifier();
		});
		final BatchClassDTO batchClassDTO = service.getBatchClass(identifier);
		final DocumentTypeDTO documentTypeDTO = new DocumentTypeDTO();
		documentTypeDTO.setName("Invoice");
		// New DTOs are created by the update; without the flag the document type and field would
		// not be stored.
		documentTypeDTO.setNew(true);
		final FieldTypeDTO fieldTypeDTO = new FieldTypeDTO();
		fieldTypeDTO.setName("InvoiceNumber");
		fieldTypeDTO.setPattern("\\d{5}");
		fieldTypeDTO.setNew(true);
		final List<FieldTypeDTO> fields = new ArrayList<FieldTypeDTO>();
		fields.add(fieldTypeDTO);
		documentTypeDTO.setFields(fields);
		batchClassDTO.addDocumentType(documentTypeDTO);
		service.updateBatchClass(batchClassDTO);
		return identifier;
	}
}
