package de.talnovik.fellowkv2exportplugin.service.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.telrinex.dcma.batch.dao.xml.BatchSchemaDao;
import com.telrinex.dcma.batch.schema.Batch;
import com.telrinex.dcma.batch.schema.Coordinates;
import com.telrinex.dcma.batch.schema.DocField;
import com.telrinex.dcma.batch.schema.Document;
import com.telrinex.dcma.batch.schema.Field;
import com.telrinex.dcma.batch.schema.Page;
import com.telrinex.dcma.batch.service.BatchSchemaService;
import com.telrinex.dcma.da.id.BatchInstanceID;

import de.talnovik.fellowkv2.service.FellowKV2ServiceStandIn;
import de.talnovik.fellowkv2exportplugin.model.HocrMatch;

import java.io.File;
import java.math.BigInteger;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.jdom.Element;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The FellowKV2 export of a reviewed document: a field the user filled by selecting a word on the page (its page and rectangle,
 * no extraction name) becomes a rule in the FellowKV2 service; a value typed without a word on the page gives none.
 */
public class AutoKVExportServiceImplTest {

	private static final String BATCH = "BIRV2T";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private FellowKV2ServiceStandIn service;

	private BatchSchemaService batchSchemaService;

	private AutoKVExportServiceImpl exportService;

	@Before
	public void setUp() throws Exception {
		System.setProperty(BatchSchemaService.LOCAL_FOLDER, folder.getRoot().getAbsolutePath());
		service = FellowKV2ServiceStandIn.start(0, "");
		batchSchemaService = new BatchSchemaService();
		final java.lang.reflect.Field dao = BatchSchemaService.class.getDeclaredField("batchSchemaDao");
		dao.setAccessible(true);
		dao.set(batchSchemaService, new BatchSchemaDao());
		final Map<String, String> settings = new HashMap<String, String>();
		settings.put("fellowkv2.export.switch", "ON");
		settings.put("fellowkv2.export.dlf_list", "InvoiceNumber|Total");
		settings.put("fellowkv2.export.service_url", service.getExportRulesURL());
		exportService = new AutoKVExportServiceImpl();
		exportService.setBatchSchemaService(batchSchemaService);
		exportService.setBatchClassPluginConfigService((batchInstanceIdentifier, pluginName) -> settings);
	}

	@After
	public void tearDown() {
		service.stop();
		System.clearProperty(BatchSchemaService.LOCAL_FOLDER);
	}

	@Test
	public void selectedWordBecomesRule() throws Exception {
		writeBatch("INV-4711", true);

		exportService.performAutoKVExport(new BatchInstanceID(BATCH), null);

		final JSONArray rules = getRules();
		assertEquals(rules.toString(), 1, rules.length());
		final JSONObject rule = rules.getJSONObject(0);
		assertEquals("InvoiceNumber", rule.getString("dlfName"));
		assertEquals("0", rule.getString("page"));
		assertTrue(rule.toString(), "INV-4712".matches(rule.getString("valuePattern")));
		assertEquals("1100", rule.getString("coordsX0"));
	}

	@Test
	public void typedValueWithoutWordGivesNoRule() throws Exception {
		writeBatch("INV-4711", false);

		exportService.performAutoKVExport(new BatchInstanceID(BATCH), null);

		assertEquals(0, getRules().length());
	}

	@Test
	public void fieldMissingFromBackupBecomesRule() throws Exception {
		writeBatch("INV-4711", true);
		final Batch backup = createBatch("", false);
		backup.getDocuments().getDocument().get(0).getDocumentLevelFields().getDocumentLevelField().clear();
		new BatchSchemaDao().update(backup, new File(folder.getRoot(), BATCH + "/" + BATCH + "_Extraction_Module_BC1_batch_bak.xml").getPath());

		exportService.performAutoKVExport(new BatchInstanceID(BATCH), null);

		assertEquals(1, getRules().length());
	}

	@Test
	public void ruleBoxCoversAllSelectedWords() throws Exception {
		writeBatch("INV-4711", true);
		final Batch batch = batchSchemaService.getBatch(BATCH);
		final Coordinates taller = new Coordinates();
		taller.setX0(BigInteger.valueOf(1510));
		taller.setY0(BigInteger.valueOf(530));
		taller.setX1(BigInteger.valueOf(1700));
		taller.setY1(BigInteger.valueOf(620));
		batch.getDocuments().getDocument().get(0).getDocumentLevelFields().getDocumentLevelField().get(0).getCoordinatesList()
				.getCoordinates().add(taller);
		batchSchemaService.updateBatch(batch);

		exportService.performAutoKVExport(new BatchInstanceID(BATCH), null);

		final JSONObject rule = getRules().getJSONObject(0);
		assertEquals("530", rule.getString("coordsY0"));
		assertEquals("620", rule.getString("coordsY1"));
	}

	@Test
	public void matchExtentCoversBothLinesOfMultiLineMatch() {
		// The second line starts left of the first and ends right of it, and the lines touch.
		final HocrMatch match = new HocrMatch(Arrays.asList(coords(200, 540, 1500, 610), coords(100, 600, 1700, 670)), "PG0",
				"Invoice Number");
		assertEquals("100", match.getExtentX0());
		assertEquals("540", match.getExtentY0());
		assertEquals("1700", match.getExtentX1());
		assertEquals("670", match.getExtentY1());
	}

	private static Element coords(final int x0, final int y0, final int x1, final int y1) {
		final Element coordinates = new Element("Coordinates");
		coordinates.addContent(new Element("x0").setText(String.valueOf(x0)));
		coordinates.addContent(new Element("y0").setText(String.valueOf(y0)));
		coordinates.addContent(new Element("x1").setText(String.valueOf(x1)));
		coordinates.addContent(new Element("y1").setText(String.valueOf(y1)));
		return coordinates;
	}

	private JSONArray getRules() throws Exception {
		final HttpResponse<String> response = HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(service
				.getExportRulesURL().replace("/export_rules", "/rules?docType=INVOICE"))).build(), HttpResponse.BodyHandlers.ofString());
		return new JSONObject(response.body()).getJSONArray("rules");
	}

	/**
	 * Writes the batch folder: the Extraction backup with the empty field InvoiceNumber, the batch XML after review with its value,
	 * and the hOCR of the page with the words "Invoice Number: INV-4711".
	 */
	private void writeBatch(final String value, final boolean selectedOnPage) throws Exception {
		final File batchFolder = new File(folder.getRoot(), BATCH);
		batchFolder.mkdirs();
		Files.write(new File(batchFolder, "PG0_HOCR.xml").toPath(), ("<HocrPages><HocrPage><PageID>PG0</PageID><Spans>"
				+ span("Invoice", 200, 540) + span("Number:", 580, 1050) + span(value, 1100, 1500) + "</Spans></HocrPage></HocrPages>")
				.getBytes(StandardCharsets.UTF_8));
		final BatchSchemaDao batchSchemaDao = new BatchSchemaDao();
		batchSchemaDao.update(createBatch("", false), new File(batchFolder, BATCH + "_Extraction_Module_BC1_batch_bak.xml").getPath());
		batchSchemaService.updateBatch(createBatch(value, selectedOnPage));
	}

	private static Batch createBatch(final String value, final boolean selectedOnPage) {
		final Batch batch = new Batch();
		batch.setBatchInstanceIdentifier(BATCH);
		batch.setBatchClassIdentifier("BC1");
		batch.setBatchClassName("BC1");
		batch.setDocuments(new Batch.Documents());
		final Document document = new Document();
		document.setIdentifier("DOC1");
		document.setType("Invoice");
		document.setPages(new Document.Pages());
		final Page page = new Page();
		page.setIdentifier("PG0");
		page.setHocrFileName("PG0_HOCR.xml");
		document.getPages().getPage().add(page);
		document.setDocumentLevelFields(new Document.DocumentLevelFields());
		final DocField field = new DocField();
		field.setName("InvoiceNumber");
		field.setValue(value);
		if (selectedOnPage) {
			field.setPage(page.getIdentifier());
			final Coordinates coordinates = new Coordinates();
			coordinates.setX0(BigInteger.valueOf(1100));
			coordinates.setY0(BigInteger.valueOf(540));
			coordinates.setX1(BigInteger.valueOf(1500));
			coordinates.setY1(BigInteger.valueOf(610));
			field.setCoordinatesList(new Field.CoordinatesList());
			field.getCoordinatesList().getCoordinates().add(coordinates);
		}
		document.getDocumentLevelFields().getDocumentLevelField().add(field);
		batch.getDocuments().getDocument().add(document);
		return batch;
	}

	private static String span(final String value, final int x0, final int x1) {
		return "<Span><Value>" + value + "</Value><Coordinates><x0>" + x0 + "</x0><y0>540</y0><x1>" + x1 + "</x1><y1>610</y1></Coordinates></Span>";
	}
}
