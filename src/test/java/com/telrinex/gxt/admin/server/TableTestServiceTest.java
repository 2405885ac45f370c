package com.telrinex.gxt.admin.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.telrinex.dcma.batch.schema.Column;
import com.telrinex.dcma.batch.schema.Row;
import com.telrinex.dcma.batch.schema.Direction;
import com.telrinex.dcma.cloudocr.CloudOcrReader;
import com.telrinex.dcma.da.domain.BatchClass;
import com.telrinex.dcma.da.service.BatchClassService;
import com.telrinex.dcma.tableextraction.TableExtraction;
import com.telrinex.dcma.tablefinder.service.TableFinderServiceImpl;
import com.telrinex.dcma.shared.enums.OcrTextSource;
import com.telrinex.gxt.admin.server.util.TableTestUtil;
import com.telrinex.gxt.admin.shared.constant.SpanType;
import com.telrinex.gxt.core.server.TestServletConfig;
import com.telrinex.gxt.core.shared.dto.BatchClassDTO;
import com.telrinex.gxt.core.shared.dto.DocumentTypeDTO;
import com.telrinex.gxt.core.shared.dto.TableColumnExtractionRuleDTO;
import com.telrinex.gxt.core.shared.dto.TableColumnInfoDTO;
import com.telrinex.gxt.core.shared.dto.TableExtractionRuleDTO;
import com.telrinex.gxt.core.shared.dto.TableInfoDTO;
import com.telrinex.gxt.core.shared.dto.TestTableResultDTO;
import com.telrinex.gxt.core.shared.exception.UIException;
import com.telrinex.gxt.core.shared.exception.UIHocrCreationException;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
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
 * The table test jobs of the batch class management RPC service: the extraction rules of a table (as edited on the
 * screen) run on a test file of the test table folder of the batch class, read by the cloud OCR reader (Tesseract),
 * through the table finder service; the advanced table screen's page images, hOCR and page turn.
 */
public class TableTestServiceTest {

	@ClassRule
	public static TemporaryFolder temporaryFolder = new TemporaryFolder();

	private static GenericWebApplicationContext context;

	private static BatchClassManagementServiceImpl service;

	private static String batchClassIdentifier;

	private static File testTableFolder;

	@BeforeClass
	public static void start() throws Exception {
		// The base folder must be set before the context is built, because the batch class folders
		// are resolved under it: base/identifier/test-table. It is cleared in stop so that later
		// test classes in the same JVM do not see it.
		System.setProperty("batch.base_folder", temporaryFolder.getRoot().getAbsolutePath());
		context = new GenericWebApplicationContext();
		new XmlBeanDefinitionReader(context).loadBeanDefinitions("classpath:com/telrinex/dcma/workflows/workflow-test-context.xml");
		// Table extraction, the table finder and the OCR reader are registered on top of the test
		// context, for the table test jobs.
		context.registerBean(TableExtraction.class);
		context.registerBean(TableFinderServiceImpl.class);
		context.registerBean(CloudOcrReader.class);
		context.refresh();
		final ServletConfig servletConfig = TestServletConfig.of(context, "bmService");
		// getBaseHttpURL returns a fixed base; the page URLs asserted below end with
		// /fileViewer/identifier/test-table/pages/....
		service = new BatchClassManagementServiceImpl() {

			private static final long serialVersionUID = 1L;

			@Override
			public String getBaseHttpURL() {
				return "http://localhost:8080/dcma";
			}
		};
		service.init(servletConfig);
		// This batch class exists only as a folder, with no database record; batchClass() sends
		// just this identifier. For example, a nanoTime of 255 gives "BCTTFF".
		batchClassIdentifier = "BCTT" + Long.toHexString(System.nanoTime()).toUpperCase();
		testTableFolder = new File(temporaryFolder.getRoot(), batchClassIdentifier + File.separator + "test-table");
		// mkdirs returns false if the folder already exists, so this asserts a fresh folder.
		assertTrue(testTableFolder.mkdirs());
		writeInvoice(new File(testTableFolder, "invoice.png"));
	}

	@AfterClass
	public static void stop() {
		context.close();
		System.clearProperty("batch.base_folder");
	}

	/**
	 * A page with a table of items between its header line and its total line.
	 */
	private static void writeInvoice(final File file) throws Exception {
		// The image is 1400 x 800; the rotation test expects 800 x 1400 after an EAST turn.
		final BufferedImage image = new BufferedImage(1400, 800, BufferedImage.TYPE_INT_RGB);
		final Graphics2D graphics = image.createGraphics();
		graphics.setColor(Color.WHITE);
		graphics.fillRect(0, 0, image.getWidth(), image.getHeight());
		graphics.setColor(Color.BLACK);
		graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		graphics.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, 40));
		// A header, two items and a total line. The rules start at "Item" and end at "Total", so
		// exactly the two item rows lie between them. The total line has an empty Qty.
		final String[][] lines = { {"Item", "Qty", "Amount"}, {"Apple", "2", "10.00"}, {"Pear", "3", "12.50"}, {"Total", "", "22.50"}};
		// The baselines fall at 150, 270, 390 and 510, all inside the 800-pixel height. The
		// columns start at x = 100, 600 and 1000.
		int y = 150;
		for (final String[] line : lines) {
			graphics.drawString(line[0], 100, y);
			graphics.drawString(line[1], 600, y);
			graphics.drawString(line[2], 1000, y);
			y += 120;
		}
		graphics.dispose();
		ImageIO.write(image, "png", file);
	}

	private static BatchClassDTO batchClass() {
		final BatchClassDTO batchClassDTO = new BatchClassDTO();
		batchClassDTO.setIdentifier(batchClassIdentifier);
		return batchClassDTO;
	}

	private static TableInfoDTO table(final String... startPatterns) {
		final TableInfoDTO table = new TableInfoDTO();
		// The rules are named TR0, TR1 and so on by position; the third argument of
		// testTablePattern picks a rule by that identifier.
		table.setIdentifier("TI1");
		table.setName("Items");
		final List<TableColumnInfoDTO> columns = new ArrayList<TableColumnInfoDTO>();
		// Amount has no validation pattern; it is read by the column rule's pattern instead.
		for (final String[] column : new String[][] { {"Item", "^[A-Za-z]+"}, {"Qty", "\\s\\d+\\s"}, {"Amount", null}}) {
			final TableColumnInfoDTO columnDTO = new TableColumnInfoDTO();
			columnDTO.setIdentifier("TC" + column[0]);
			columnDTO.setColumnName(column[0]);
			columnDTO.setValidationPattern(column[1]);
			columns.add(columnDTO);
		}
		table.setColumnInfoDTOs(columns);
		final List<TableExtractionRuleDTO> rules = new ArrayList<TableExtractionRuleDTO>();
		for (final String startPattern : startPatterns) {
			final TableExtractionRuleDTO rule = new TableExtractionRuleDTO();
			// rules.size() is taken before the add, so the first rule is TR0.
			rule.setIdentifier("TR" + rules.size());
			rule.setRuleName("rule" + rules.size());
			rule.setStartPattern(startPattern);
			rule.setEndPattern("Total");
			rule.setTableInfoDTO(table);
			// the amount is read by the pattern of its column rule
			final TableColumnExtractionRuleDTO amountRule = new TableColumnExtractionRuleDTO();
			amountRule.setColumnName("Amount");
			amountRule.setColumnPattern("\\d+[.,]\\d\\d");
			rule.setTableColumnExtractionRuleDTOs(new ArrayList<TableColumnExtractionRuleDTO>(Collections.singletonList(amountRule)));
			rules.add(rule);
		}
		table.setTableExtractionRuleDTOs(rules);
		return table;
	}

	/**
	 * Returns null when the row has no column of that name.
	 */
	private static String value(final Row row, final String columnName) {
		for (final Column column : row.getColumns().getColumn()) {
			if (columnName.equals(column.getName())) {
				return column.getValue();
			}
		}
		return null;
	}

	@Test
	public void testTablePatternReadsTheRowsOfTheTestFiles() throws Exception {
		final List<TestTableResultDTO> results = service.testTablePattern(batchClass(), table("Item"), null);
		assertEquals(1, results.size());
		final TestTableResultDTO result = results.get(0);
		assertEquals("invoice.png", result.getInputFileName());
		final List<Row> rows = result.getDataTable().getRows().getRow();
		// Two rows, Apple and Pear: the header and total lines are not rows.
		assertEquals(2, rows.size());
		assertEquals("Apple", value(rows.get(0), "Item"));
		assertEquals("2", value(rows.get(0), "Qty"));
		assertEquals("12.50", value(rows.get(1), "Amount"));
		assertEquals(1, result.getPngPathURL().size());
		// A page image is named after the file and its extension: invoice.png gives
		// invoice_png_page1.png under test-table/pages.
		assertTrue(result.getPngPathURL().get(0).endsWith("/fileViewer/" + batchClassIdentifier + "/test-table/pages/invoice_png_page1.png"));
	}

	@Test
	public void testTablePatternRunsTheRuleNamedAlone() throws Exception {
		final TableInfoDTO table = table("Item", "Nothing like this");
		assertEquals(1, service.testTablePattern(batchClass(), table, "TR0").size());
		// TR1's start pattern matches nothing on the page, so running it alone gives no result.
		assertTrue(service.testTablePattern(batchClass(), table, "TR1").isEmpty());
	}

	@Test
	public void testTablePatternRefusesATableWithoutRules() throws Exception {
		try {
			service.testTablePattern(batchClass(), table(), null);
			fail("a table without extraction rules was tested");
		} catch (final UIException expected) {
			assertTrue(expected.getMessage().contains("Items"));
		}
	}

	@Test
	public void testTablePatternRefusesABatchClassWithoutTestFiles() throws Exception {
		final BatchClassDTO empty = new BatchClassDTO();
		// No folder exists for this identifier under the base folder.
		empty.setIdentifier(batchClassIdentifier + "X");
		try {
			service.testTablePattern(empty, table("Item"), null);
			fail("a batch class without test files was tested");
		} catch (final UIException expected) {
			assertTrue(expected.getMessage().contains("No test files"));
		}
	}

	@Test
	public void testAdvanceTestTableRunsTheRuleOnThePageShown() throws Exception {
		final TableInfoDTO table = table("Item");
		final List<String> pages = service.getAdvancedTEImageUploadPath(batchClassIdentifier, null, "invoice.png", true);
		assertEquals(1, pages.size());
		final TestTableResultDTO result = service.testAdvanceTestTable(batchClassIdentifier, table, pages.get(0), "invoice.png",
				table.getTableExtractionRuleDTOs().get(0), OcrTextSource.OCR);
		assertNotNull(result);
		assertEquals(2, result.getDataTable().getRows().getRow().size());
		assertEquals("Pear", value(result.getDataTable().getRows().getRow().get(1), "Item"));
		// The result shows the same page URLs that getAdvancedTEImageUploadPath gave.
		assertEquals(pages, result.getPngPathURL());
	}

	@Test
	public void testAdvanceTestTableRefusesATableWithoutColumns() throws Exception {
		final TableInfoDTO table = table("Item");
		table.setColumnInfoDTOs(new ArrayList<TableColumnInfoDTO>());
		try {
			service.testAdvanceTestTable(batchClassIdentifier, table, null, "invoice.png", table.getTableExtractionRuleDTOs().get(0),
					OcrTextSource.OCR);
			fail("a table without columns was tested");
		} catch (final UIException expected) {
			assertTrue(expected.getMessage().contains("no columns"));
		}
	}

	@Test
	public void generateHOCRForAdvTableWritesTheHocrOfEachPage() throws Exception {
		service.generateHOCRForAdvTable(batchClass(), null, "invoice.png", SpanType.TABLE_EXTRACTION, null, false);
		// The hOCR of page 1 of invoice.png is written as invoice_png_page1_HOCR.xml in the pages
		// folder.
		final File hocrFile = new File(testTableFolder, TableTestUtil.PAGES_FOLDER + File.separator + "invoice_png_page1_HOCR.xml");
		assertTrue(hocrFile.isFile());
		assertTrue(new String(java.nio.file.Files.readAllBytes(hocrFile.toPath()), "UTF-8").contains("Apple"));
	}

	@Test
	public void generateHOCRForAdvTableRefusesAMissingFile() throws Exception {
		try {
			service.generateHOCRForAdvTable(batchClass(), null, "missing.png", SpanType.TABLE_EXTRACTION, null, true);
			fail("a missing file was read");
		} catch (final UIHocrCreationException expected) {
			assertTrue(expected.getMessage().contains("missing.png"));
		}
		// A refused file leaves no page images.
		assertTrue(service.getAdvancedTEImageUploadPath(batchClassIdentifier, null, "missing.png", true).isEmpty());
	}

	@Test
	public void rotateImageAdvanceTableTurnsThePageImage() throws Exception {
		// a batch class of its own, so that the other tests see one test file
		final String identifier = batchClassIdentifier + "R";
		final File folder = new File(temporaryFolder.getRoot(), identifier + File.separator + "test-table");
		assertTrue(folder.mkdirs());
		writeInvoice(new File(folder, "turned.png"));
		final String page = service.getAdvancedTEImageUploadPath(identifier, null, "turned.png", true).get(0);
		final String url = service.rotateImageAdvanceTable(identifier, "turned.png", page, Direction.EAST, true);
		assertNotNull(url);
		assertTrue(url.contains("turned_png_page1.png?"));
		final BufferedImage turned = ImageIO.read(new File(folder, TableTestUtil.PAGES_FOLDER + File.separator
				+ "turned_png_page1.png"));
		// An EAST turn swaps the sides: 1400 x 800 becomes 800 x 1400.
		assertEquals(800, turned.getWidth());
		assertEquals(1400, turned.getHeight());
		// A page that does not belong to the file is not turned, and null is returned.
		assertNull(service.rotateImageAdvanceTable(identifier, "turned.png", "other_page1.png", Direction.EAST, true));
		// The page image lives in the pages subfolder, never directly in test-table.
		assertFalse(Arrays.asList(folder.list()).contains("turned_png_page1.png"));
	}

	@Test
	public void updateBatchClassSavesTheTablesWithTheirExtractionRules() throws Exception {
		// This batch class has a database record; its table is still tested on the test file of
		// the folder-only batch class.
		final String identifier = new TransactionTemplate(context.getBean(PlatformTransactionManager.class)).execute(status -> {
			final BatchClass batchClass = new BatchClass();
			batchClass.setName("Table test " + System.nanoTime());
			return context.getBean(BatchClassService.class).createBatchClass(batchClass).getIdentifier();
		});
		final BatchClassDTO batchClassDTO = service.getBatchClass(identifier);
		final DocumentTypeDTO documentTypeDTO = new DocumentTypeDTO();
		documentTypeDTO.setName("Invoice");
		documentTypeDTO.setNew(true);
		final TableInfoDTO table = table("Item");
		table.setNew(true);
		documentTypeDTO.setTableInfos(new ArrayList<TableInfoDTO>(Collections.singletonList(table)));
		batchClassDTO.addDocumentType(documentTypeDTO);
		service.updateBatchClass(batchClassDTO);

		final BatchClassDTO stored = service.getBatchClass(identifier);
		final TableInfoDTO storedTable = stored.getDocTypeByName("Invoice").getTableInfos().get(0);
		assertEquals("Items", storedTable.getName());
		assertEquals(3, storedTable.getColumnInfoDTOs().size());
		final TableExtractionRuleDTO storedRule = storedTable.getTableExtractionRuleDTOs().get(0);
		assertEquals("rule0", storedRule.getRuleName());
		assertEquals("Item", storedRule.getStartPattern());
		assertEquals("\\d+[.,]\\d\\d", storedRule.getTableColumnExtractionRuleDTOs().get(0).getColumnPattern());
		// On save, the column rule is linked to the Amount column by its name.
		assertEquals("Amount", storedRule.getTableColumnExtractionRuleDTOs().get(0).getTableColumnInfoDTO().getColumnName());
		// the stored table tests as the edited one did
		assertEquals(1, service.testTablePattern(batchClass(), storedTable, null).size());

		// A rule marked deleted is removed from the stored table by the next save.
		storedRule.setDeleted(true);
		service.updateBatchClass(stored);
		assertTrue(service.getBatchClass(identifier).getDocTypeByName("Invoice").getTableInfos().get(0).getTableExtractionRuleDTOs()
				.isEmpty());
	}
}
