package com.telrinex.gxt.admin.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.telrinex.dcma.batch.schema.HocrPages;
import com.telrinex.dcma.batch.service.BatchSchemaService;
import com.telrinex.dcma.cloudocr.CloudOcrReader;
import com.telrinex.dcma.core.common.ImportExportKVPageProcess;
import com.telrinex.dcma.da.domain.AdvancedKVExtraction;
import com.telrinex.dcma.da.domain.BatchClass;
import com.telrinex.dcma.da.domain.BatchClassModule;
import com.telrinex.dcma.da.domain.BatchClassPlugin;
import com.telrinex.dcma.da.domain.BatchClassPluginConfig;
import com.telrinex.dcma.da.domain.KVPageProcess;
import com.telrinex.dcma.da.service.BatchClassService;
import com.telrinex.dcma.kvfinder.service.KVFinderServiceImpl;
import com.telrinex.gxt.admin.shared.constant.SpanType;
import com.telrinex.gxt.core.client.constant.LocationType;
import com.telrinex.gxt.core.server.TestServletConfig;
import com.telrinex.gxt.core.shared.dto.AdvancedKVPageProcessDTO;
import com.telrinex.gxt.core.shared.dto.AdvancedKVPageProcessDetailDTO;
import com.telrinex.gxt.core.shared.dto.BatchClassDTO;
import com.telrinex.gxt.core.shared.dto.BatchClassPluginConfigDTO;
import com.telrinex.gxt.core.shared.dto.DocumentTypeDTO;
import com.telrinex.gxt.core.shared.dto.KVExtractionDTO;
import com.telrinex.gxt.core.shared.dto.KVPageProcessDTO;
import com.telrinex.gxt.core.shared.dto.OutputDataCarrierDTO;
import com.telrinex.gxt.core.shared.dto.PointCoordinate;
import com.telrinex.gxt.core.shared.dto.RegexSuggestDTO;
import com.telrinex.gxt.core.shared.exception.UIException;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.servlet.ServletConfig;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.beans.factory.xml.XmlBeanDefinitionReader;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;
import org.springframework.web.context.support.GenericWebApplicationContext;

/**
 * The advanced KV extraction and advanced KV page process screens: test images are read by the OCR of the CLOUD_OCR plug-in
 * (Tesseract) and searched by the key value finder; the advanced part of a KV page process pattern is stored with it;
 * exported page processes are imported (MariaDB of this machine).
 */
public class AdvancedKVExtractionServiceTest {

	private static GenericWebApplicationContext context;

	private static BatchClassManagementServiceImpl service;

	@BeforeClass
	public static void start() throws Exception {
		context = new GenericWebApplicationContext();
		new XmlBeanDefinitionReader(context).loadBeanDefinitions("classpath:com/telrinex/dcma/workflows/workflow-test-context.xml");
		// The OCR reader and the key value finder are not in the test context file; they must be
		// registered before refresh.
		context.registerBean(CloudOcrReader.class);
		context.registerBean(KVFinderServiceImpl.class);
		context.refresh();
		final ServletConfig servletConfig = TestServletConfig.of(context, "bmService");
		service = new BatchClassManagementServiceImpl() {

			private static final long serialVersionUID = 1L;

			// A fixed base address stands in for the request, so image addresses can be checked by
			// their ending.
			@Override
			public String getBaseHttpURL() {
				return "http://localhost:8080/dcma";
			}
		};
		service.init(servletConfig);
	}

	@AfterClass
	public static void stop() {
		context.close();
	}

	@Test
	public void testsKVExtractionRuleOnTestImageOfDocumentType() throws Exception {
		final BatchClassDTO batchClass = createBatchClass(false);
		writeSample(kvExtractionFolder(batchClass, "Invoice"), "sample.png");
		final DocumentTypeDTO invoice = new DocumentTypeDTO();
		invoice.setName("Invoice");

		// A single PNG gives one page address, ending in batch class identifier, test folder,
		// document type and file name.
		final List<String> pages = service.getAdvancedKVImageUploadPath(batchClass.getIdentifier(), invoice, "sample.png", false);
		assertEquals(1, pages.size());
		assertTrue(pages.get(0), pages.get(0).endsWith("/" + batchClass.getIdentifier()
				+ "/test-advanced-kv-extraction/Invoice/sample.png"));

		final KVExtractionDTO rule = new KVExtractionDTO();
		// \s* tolerates however OCR spaces "Invoice" and "No". The value needs four or more
		// digits, which 12345 meets.
		rule.setKeyPattern("Invoice\\s*No");
		rule.setValuePattern("[0-9]{4,}");
		rule.setLocationType(LocationType.RIGHT);
		final List<OutputDataCarrierDTO> found = service.testAdvancedKVExtraction(batchClass, rule, invoice, "sample.png", null);
		assertEquals(1, found.size());
		// The found key text ends with the value after ": ".
		assertTrue(found.get(0).getKey(), found.get(0).getKey().endsWith(": 12345"));
		// Key coordinates come as four comma-separated integers.
		assertTrue(found.get(0).getKeyCoordinates(), found.get(0).getKeyCoordinates().matches("\\d+,\\d+,\\d+,\\d+"));

		// The number lies right of the key on the one line drawn, so looking left finds nothing.
		rule.setLocationType(LocationType.LEFT);
		assertTrue(service.testAdvancedKVExtraction(batchClass, rule, invoice, "sample.png", null).isEmpty());
	}

	@Test
	public void showsWordsAndSuggestsRegexForDrawnBox() throws Exception {
		final BatchClassDTO batchClass = createBatchClass(false);
		final File image = writeSample(kvExtractionFolder(batchClass, "Invoice"), "sample.png");
		final DocumentTypeDTO invoice = new DocumentTypeDTO();
		invoice.setName("Invoice");
		// Width and height of the shown image, 900 by 200 as the sample is; the blank image
		// written beside it must take this size.
		final LinkedList<Integer> size = new LinkedList<Integer>();
		size.add(900);
		size.add(200);

		final List<HocrPages.HocrPage.Spans.Span> spans = service.getSpanValues(batchClass, "sample.png", invoice, size, SpanType.KV_EXTRACTION,
				null);
		HocrPages.HocrPage.Spans.Span number = null;
		for (final HocrPages.HocrPage.Spans.Span span : spans) {
			// The last span reading "12345" is kept.
			number = "12345".equals(span.getValue()) ? span : number;
		}
		// On failure the message gives how many spans were read.
		assertNotNull(String.valueOf(spans.size()), number);
		final BufferedImage blank = ImageIO.read(new File(image.getParentFile(), "sampleempty.png"));
		assertEquals(900, blank.getWidth());
		assertEquals(200, blank.getHeight());

		final RegexSuggestDTO suggestion = service.getSpanValuesForOverlay(batchClass, "sample.png", "Invoice", SpanType.KV_EXTRACTION,
				new PointCoordinate(number.getCoordinates().getX0().intValue() - 5, number.getCoordinates().getY0().intValue() - 5),
				new PointCoordinate(number.getCoordinates().getX1().intValue() + 5, number.getCoordinates().getY1().intValue() + 5), null);
		assertEquals("12345", suggestion.getTextContent());
		assertTrue(suggestion.getSuggestedRegex().toString(), suggestion.getSuggestedRegex().contains("\\d{5}"));
		// A 2 by 2 box in the corner holds no word, so there is no suggestion at all rather than
		// an empty one.
		assertNull(service.getSpanValuesForOverlay(batchClass, "sample.png", "Invoice", SpanType.KV_EXTRACTION, new PointCoordinate(0, 0),
				new PointCoordinate(2, 2), null));
	}

	@Test
	public void testsKVPageProcessPatternOnImageOfItsAdvancedSettings() throws Exception {
		final BatchClassDTO batchClass = createBatchClass(false);
		final BatchSchemaService batchSchemaService = context.getBean(BatchSchemaService.class);
		// Page process test images lie in one folder per batch class, not per document type.
		writeSample(new File(batchSchemaService.getAbsolutePath(batchClass.getIdentifier(), batchSchemaService.getAdvancedKVPPFolderName(), true)),
				"page.png");
		final KVPageProcessDTO pageProcess = new KVPageProcessDTO();
		pageProcess.setKeyPattern("Invoice\\s*No");
		pageProcess.setValuePattern("\\d+");
		pageProcess.setLocationType(LocationType.RIGHT);
		pageProcess.setAdvancedKVPageProcessDTO(new AdvancedKVPageProcessDTO());
		pageProcess.getAdvancedKVPageProcessDTO().setSelectedImageName("page.png");

		final List<OutputDataCarrierDTO> found = service.testAdvancedPP(batchClass, pageProcess, null);
		assertEquals(1, found.size());
		assertTrue(found.get(0).getKey(), found.get(0).getKey().endsWith(": 12345"));
	}

	@Test(expected = UIException.class)
	public void testOfMissingImageFails() throws Exception {
		final KVExtractionDTO rule = new KVExtractionDTO();
		rule.setKeyPattern("Invoice");
		// A missing image must fail as UIException; no document type is given.
		service.testAdvancedKVExtraction(createBatchClass(false), rule, null, "missing.png", null);
	}

	@Test(expected = UIException.class)
	public void testWithBrokenKeyPatternFails() throws Exception {
		final BatchClassDTO batchClass = createBatchClass(false);
		writeSample(kvExtractionFolder(batchClass, "Invoice"), "sample.png");
		final DocumentTypeDTO invoice = new DocumentTypeDTO();
		invoice.setName("Invoice");
		final KVExtractionDTO rule = new KVExtractionDTO();
		// The unbalanced parenthesis makes the key pattern invalid as a regex.
		rule.setKeyPattern("Invoice(");
		service.testAdvancedKVExtraction(batchClass, rule, invoice, "sample.png", null);
	}

	@Test
	public void storesAdvancedPartOfKVPageProcessPattern() throws Exception {
		final BatchClassDTO batchClassDTO = createBatchClass(true);
		// The batch class was made with one module, one plug-in and one setting, so each get(0)
		// reaches them.
		final BatchClassPluginConfigDTO configDTO = batchClassDTO.getModules().get(0).getBatchClassPlugins().get(0).getBatchClassPluginConfigs()
				.get(0);
		final KVPageProcessDTO patternDTO = new KVPageProcessDTO();
		patternDTO.setIsNew(true);
		patternDTO.setBatchClassPluginConfigDTO(configDTO);
		patternDTO.setKeyPattern("Invoice No");
		patternDTO.setValuePattern("\\d+");
		patternDTO.setLocationType(LocationType.RIGHT);
		final AdvancedKVPageProcessDTO advancedDTO = new AdvancedKVPageProcessDTO();
		advancedDTO.setNew(true);
		advancedDTO.setKeyX0Coord(10);
		advancedDTO.setKeyX1Coord(100);
		advancedDTO.setValueX0Coord(120);
		advancedDTO.setLength(150);
		advancedDTO.setXoffset(65);
		advancedDTO.setSelectedImageName("page.png");
		final AdvancedKVPageProcessDetailDTO detailDTO = new AdvancedKVPageProcessDetailDTO();
		detailDTO.setFileName("page.png");
		detailDTO.setPageCount(1);
		advancedDTO.addAdvKVDetail(detailDTO);
		patternDTO.setAdvancedKVPageProcessDTO(advancedDTO);
		configDTO.addKVPageProcessDTO(patternDTO);
		service.updateBatchClass(batchClassDTO);

		final BatchClassDTO stored = service.getBatchClass(batchClassDTO.getIdentifier());
		final KVPageProcessDTO storedPattern = stored.getModules().get(0).getBatchClassPlugins().get(0).getBatchClassPluginConfigs().get(0)
				.getKvPageProcessDTOs().get(0);
		final AdvancedKVPageProcessDTO storedAdvanced = storedPattern.getAdvancedKVPageProcessDTO();
		assertEquals(10, storedAdvanced.getKeyX0Coord());
		assertEquals(120, storedAdvanced.getValueX0Coord());
		assertEquals(150, storedAdvanced.getLength());
		assertEquals(65, storedAdvanced.getXoffset());
		assertEquals("page.png", storedAdvanced.getSelectedImageName());
		assertEquals("page.png", storedAdvanced.getAdvKVPPDetailByFileName("page.png").getFileName());

		// Editing a stored value and deleting the only detail must both reach the database on the
		// next Apply.
		storedAdvanced.setKeyX0Coord(20);
		storedAdvanced.getAdvKVPPDetailDTO().get(0).setDeleted(true);
		service.updateBatchClass(stored);
		final AdvancedKVPageProcessDTO edited = service.getBatchClass(batchClassDTO.getIdentifier()).getModules().get(0).getBatchClassPlugins()
				.get(0).getBatchClassPluginConfigs().get(0).getKvPageProcessDTOs().get(0).getAdvancedKVPageProcessDTO();
		assertEquals(20, edited.getKeyX0Coord());
		// Same identifier, so the advanced part is updated in place rather than replaced.
		assertEquals(storedAdvanced.getIdentifier(), edited.getIdentifier());
		assertTrue(edited.getAdvKVPPDetailDTO().isEmpty());
	}

	@Test
	public void storesTestImagesOfKVExtractionRuleTheAdvancedScreenApplied() throws Exception {
		final BatchClassDTO batchClassDTO = createBatchClass(false);
		final DocumentTypeDTO documentTypeDTO = new DocumentTypeDTO();
		documentTypeDTO.setName("Invoice");
		documentTypeDTO.setNew(true);
		final com.telrinex.gxt.core.shared.dto.FieldTypeDTO fieldTypeDTO = new com.telrinex.gxt.core.shared.dto.FieldTypeDTO();
		fieldTypeDTO.setName("InvoiceNumber");
		fieldTypeDTO.setNew(true);
		final List<com.telrinex.gxt.core.shared.dto.FieldTypeDTO> fields = new ArrayList<com.telrinex.gxt.core.shared.dto.FieldTypeDTO>();
		fields.add(fieldTypeDTO);
		documentTypeDTO.setFields(fields);
		batchClassDTO.addDocumentType(documentTypeDTO);
		service.updateBatchClass(batchClassDTO);
		final BatchClassDTO withField = service.getBatchClass(batchClassDTO.getIdentifier());
		final com.telrinex.gxt.core.shared.dto.FieldTypeDTO field = withField.getDocTypeByName("Invoice").getFields(false).get(0);
		final KVExtractionDTO rule = new KVExtractionDTO();
		rule.setNew(true);
		rule.setFieldTypeDTO(field);
		rule.setKeyPattern("Invoice\\s*No");
		rule.setValuePattern("\\d+");
		rule.setLocationType(LocationType.RIGHT);
		final com.telrinex.gxt.core.shared.dto.AdvancedKVExtractionDTO advanced = new com.telrinex.gxt.core.shared.dto.AdvancedKVExtractionDTO();
		advanced.setNew(true);
		advanced.setSelectedImageName("sample.tif");
		advanced.setKeyX0Coord(12);
		final com.telrinex.gxt.core.shared.dto.AdvancedKVExtractionDetailDTO detail = new com.telrinex.gxt.core.shared.dto.AdvancedKVExtractionDetailDTO();
		detail.setNew(true);
		detail.setFileName("sample.tif");
		detail.setPageCount(2);
		final List<com.telrinex.gxt.core.shared.dto.AdvancedKVExtractionDetailDTO> details = new ArrayList<com.telrinex.gxt.core.shared.dto.AdvancedKVExtractionDetailDTO>();
		details.add(detail);
		advanced.setAdvancedKVExtractionDetailDTO(details);
		rule.setAdvancedKVExtractionDTO(advanced);
		field.getKvExtractionList().add(rule);
		service.updateBatchClass(withField);

		final KVExtractionDTO stored = service.getBatchClass(batchClassDTO.getIdentifier()).getDocTypeByName("Invoice").getFields(false).get(0)
				.getKvExtractionList().get(0);
		assertEquals("sample.tif", stored.getAdvancedKVExtractionDTO().getSelectedImageName());
		// Unlike the page process DTO, the extraction DTO gives the coordinate as a String.
		assertEquals("12", stored.getAdvancedKVExtractionDTO().getKeyX0Coord());
		assertEquals(1, stored.getAdvancedKVExtractionDTO().getAdvancedKVExtractionDetailDTO().size());
		assertEquals(Integer.valueOf(2), stored.getAdvancedKVExtractionDTO().getAdvancedKVExtractionDetailDTO().get(0).getPageCount());
	}

	@Test
	public void importsExportedPageProcessesNotThereYet() throws Exception {
		final BatchClassDTO batchClassDTO = createBatchClass(true);
		final BatchClassPluginConfigDTO configDTO = batchClassDTO.getModules().get(0).getBatchClassPlugins().get(0).getBatchClassPluginConfigs()
				.get(0);
		final KVPageProcessDTO existing = new KVPageProcessDTO();
		existing.setKeyPattern("Total");
		existing.setValuePattern("\\d+");
		existing.setPageLevelFieldName("Total");
		configDTO.addKVPageProcessDTO(existing);
		// A fresh folder per run, so files of earlier runs are not imported.
		final File folder = new File(System.getProperty("java.io.tmpdir"), "advkv-import-" + System.nanoTime());
		assertTrue(folder.mkdirs());
		final KVPageProcess exported = new KVPageProcess();
		exported.setKeyPattern("Invoice No");
		exported.setValuePattern("\\d+");
		exported.setPageLevelFieldName("InvoiceNumber");
		exported.setLength(150);
		exported.setAdvancedKVExtraction(new AdvancedKVExtraction());
		exported.getAdvancedKVExtraction().setKeyX0Coord(10);
		final KVPageProcess already = new KVPageProcess();
		already.setKeyPattern("Total");
		already.setValuePattern("\\d+");
		already.setPageLevelFieldName("Total");
		int count = 0;
		// Files KVPP_0 to KVPP_2: a new page process, one equal in key, value and page-level field
		// to the pattern already on the setting, and an object that is no page process.
		for (final Object object : new Object[] {exported, already, "not a page process"}) {
			try (ObjectOutputStream output = new ObjectOutputStream(new FileOutputStream(new File(folder, "KVPP_" + count++ + ".ser")))) {
				output.writeObject(object);
			}
		}

		final Map<ImportExportKVPageProcess, KVPageProcessDTO> imported = service.importPageProcess(folder.getAbsolutePath(), configDTO,
				"Invoice", false);
		// Every file gives one entry, including the one that failed to deserialize.
		assertEquals(3, imported.size());
		int added = 0;
		for (final Map.Entry<ImportExportKVPageProcess, KVPageProcessDTO> entry : imported.entrySet()) {
			if ("Invoice No".equals(entry.getKey().getKeyPattern())) {
				added++;
				assertFalse(entry.getKey().isAlreadyExist());
				assertEquals("Invoice", entry.getKey().getOriginalDocName());
				assertTrue(entry.getValue().isNew());
				assertEquals(150, entry.getValue().getAdvancedKVPageProcessDTO().getLength());
				assertEquals(10, entry.getValue().getAdvancedKVPageProcessDTO().getKeyX0Coord());
			} else if ("Total".equals(entry.getKey().getKeyPattern())) {
				// A page process already on the setting is only flagged and gets no DTO.
				assertTrue(entry.getKey().isAlreadyExist());
				assertNull(entry.getValue());
			} else {
				// The stray object is flagged as a serialization error and gets no DTO.
				assertTrue(entry.getKey().isSerError());
				assertNull(entry.getValue());
			}
		}
		assertEquals(1, added);
	}

	@Test(expected = UIException.class)
	public void importFromMissingFolderFails() throws Exception {
		// A folder that does not exist must fail before the setting, null here, is used.
		service.importPageProcess(new File(System.getProperty("java.io.tmpdir"), "advkv-missing-" + System.nanoTime()).getAbsolutePath(),
				null, "Invoice", false);
	}

	/**
	 * @return a new batch class (with a page process module whose plug-in has the KV page process setting, when asked)
	 */
	private static BatchClassDTO createBatchClass(final boolean withPageProcessSetting) throws Exception {
		final String identifier = new TransactionTemplate(context.getBean(PlatformTransactionManager.class)).execute(status -> {
			final BatchClass batchClass = new BatchClass();
			batchClass.setName("Advanced KV test " + System.nanoTime());
			// Without the setting the batch class has no module at all.
			if (withPageProcessSetting) {
				final BatchClassModule module = new BatchClassModule();
				module.setBatchClass(batchClass);
				module.setWorkflowName("Page_Process_Module");
				final BatchClassPlugin plugin = new BatchClassPlugin();
				plugin.setBatchClassModule(module);
				final BatchClassPluginConfig config = new BatchClassPluginConfig();
				config.setBatchClassPlugin(plugin);
				// Name of the setting whose value holds the KV page process patterns.
				config.setName("kvpageprocess.key_value_patterns");
				plugin.getBatchClassPluginConfigs().add(config);
				module.getBatchClassPlugins().add(plugin);
				batchClass.getBatchClassModules().add(module);
			}
			return context.getBean(BatchClassService.class).createBatchClass(batchClass).getIdentifier();
		});
		return service.getBatchClass(identifier);
	}

	private static File kvExtractionFolder(final BatchClassDTO batchClass, final String documentTypeName) {
		final BatchSchemaService batchSchemaService = context.getBean(BatchSchemaService.class);
		final File folder = new File(batchSchemaService.getAbsolutePath(batchClass.getIdentifier(), batchSchemaService
				.getTestAdvancedKVExtractionFolderName(), true), documentTypeName);
		// Succeeds when the folder already exists or can be made.
		assertTrue(folder.isDirectory() || folder.mkdirs());
		return folder;
	}

	/**
	 * @return a page image with the line "Invoice No 12345" in the folder
	 */
	private static File writeSample(final File folder, final String name) throws Exception {
		// 900 by 200 white page with "Invoice No 12345" in black 40-point sans serif, baseline at
		// 110, from x 60.
		final BufferedImage image = new BufferedImage(900, 200, BufferedImage.TYPE_INT_RGB);
		final Graphics2D graphics = image.createGraphics();
		graphics.setColor(Color.WHITE);
		graphics.fillRect(0, 0, 900, 200);
		graphics.setColor(Color.BLACK);
		graphics.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, 40));
		graphics.drawString("Invoice No 12345", 60, 110);
		graphics.dispose();
		final File file = new File(folder, name);
		assertTrue(folder.isDirectory() || folder.mkdirs());
		ImageIO.write(image, "png", file);
		return file;
	}
}
