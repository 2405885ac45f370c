package com.telrinex.dcma.tablefinder;

import static org.junit.Assert.assertEquals;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.springframework.beans.factory.xml.XmlBeanDefinitionReader;
import org.springframework.context.support.GenericApplicationContext;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;

import com.telrinex.dcma.batch.schema.Batch;
import com.telrinex.dcma.batch.schema.Column;
import com.telrinex.dcma.batch.schema.Coordinates;
import com.telrinex.dcma.batch.schema.DataTable;
import com.telrinex.dcma.batch.schema.DocField;
import com.telrinex.dcma.batch.schema.Document;
import com.telrinex.dcma.batch.schema.HocrPages;
import com.telrinex.dcma.batch.schema.Page;
import com.telrinex.dcma.batch.schema.Row;
import com.telrinex.dcma.batch.service.BatchSchemaService;
import com.telrinex.dcma.core.common.DataType;
import com.telrinex.dcma.da.domain.BatchClass;
import com.telrinex.dcma.da.domain.DocumentType;
import com.telrinex.dcma.da.domain.FieldType;
import com.telrinex.dcma.da.domain.TableColumnsInfo;
import com.telrinex.dcma.da.domain.TableExtractionRule;
import com.telrinex.dcma.da.domain.TableInfo;
import com.telrinex.dcma.da.id.BatchInstanceID;
import com.telrinex.dcma.regex.service.impl.ExtractionServiceImpl;
import com.telrinex.dcma.tableextraction.TableExtraction;
import com.telrinex.dcma.tablefinder.service.TableFinderServiceImpl;
import com.telrinex.dcma.workflows.service.engine.PluginServiceRegistry;

/**
 * The extraction plug-ins of the workflow, run by their plug-in names (plugin-services.properties) on a batch whose invoice page
 * has its hOCR: REGEX_EXTRACTION fills the fields from their patterns, TABLE_EXTRACTION puts the data table that the document
 * type's table finds into the document. The batch class is stored in the MariaDB of this machine.
 */
public class ExtractionPluginsTest {

	@ClassRule
	public static TemporaryFolder baseFolder = new TemporaryFolder();

	private static GenericApplicationContext context;

	private static String batchClassIdentifier;

	@BeforeClass
	public static void start() {
		System.setProperty(BatchSchemaService.BASE_FOLDER, baseFolder.getRoot().getAbsolutePath());
		System.setProperty("dcma.workflow.pick_up_seconds", "0");
		context = new GenericApplicationContext();
		new XmlBeanDefinitionReader(context).loadBeanDefinitions("classpath:com/telrinex/dcma/workflows/workflow-test-context.xml");
		// The bean name is fixed, unlike the other two beans, because REGEX_EXTRACTION is resolved
		// through plugin-services.properties to a bean name.
		context.registerBean("regexExtractionService", ExtractionServiceImpl.class);
		context.registerBean(TableExtraction.class);
		context.registerBean(TableFinderServiceImpl.class);
		context.refresh();
		batchClassIdentifier = new TransactionTemplate(context.getBean(PlatformTransactionManager.class)).execute(status -> {
			final Session session = context.getBean("sessionFactory", SessionFactory.class).getCurrentSession();
			final BatchClass batchClass = new BatchClass();
			batchClass.setIdentifier("EXP" + System.nanoTime());
			batchClass.setName("Extraction plug-ins test");
			final DocumentType documentType = new DocumentType();
			documentType.setName("Invoice");
			final FieldType fieldType = new FieldType();
			fieldType.setName("InvoiceNumber");
			fieldType.setDataType(DataType.STRING);
			fieldType.setPattern("INV-[0-9]+");
			fieldType.setDocType(documentType);
			// Only the document type and the batch class are saved. The field type, table info,
			// columns and rule are reached through the document type's lists.
			documentType.getFieldTypes().add(fieldType);
			final TableInfo tableInfo = new TableInfo();
			tableInfo.setName("InvoiceLines");
			tableInfo.setDocType(documentType);
			// Line must begin with digits and Amount must end with two decimals. "1 25.00" gives
			// Line=1 and Amount=25.00.
			for (final String[] column : new String[][] {{"Line", "^[0-9]+"}, {"Amount", "[0-9]+\\.[0-9]{2}$"}}) {
				final TableColumnsInfo columnInfo = new TableColumnsInfo();
				columnInfo.setColumnName(column[0]);
				columnInfo.setColumnPattern(column[1]);
				columnInfo.setMandatory(true);
				columnInfo.setTableInfo(tableInfo);
				tableInfo.getTableColumnsInfo().add(columnInfo);
			}
			final TableExtractionRule rule = new TableExtractionRule();
			rule.setRuleName("Lines");
			// The table starts after the "Line Amount" header and ends at the "Total" line, which
			// leaves only the two item lines as rows.
			rule.setStartPattern("Amount");
			rule.setEndPattern("Total");
			rule.setTableInfo(tableInfo);
			tableInfo.getTableExtractionRules().add(rule);
			documentType.getTableInfos().add(tableInfo);
			session.save(documentType);
			batchClass.getDocumentTypes().add(documentType);
			session.save(batchClass);
			return batchClass.getIdentifier();
		});
	}

	@AfterClass
	public static void stop() {
		context.close();
		System.clearProperty(BatchSchemaService.BASE_FOLDER);
		System.clearProperty("dcma.workflow.pick_up_seconds");
	}

	@Test
	public void regexExtractionFillsFieldsFromTheirPatterns() throws Exception {
		final String identifier = writeInvoiceBatch();

		// The plug-in is run by its name, the same way the workflow runs it.
		new PluginServiceRegistry(context).run("REGEX_EXTRACTION", new BatchInstanceID(identifier), "REGEX_EXTRACTION");

		final DocField field = context.getBean(BatchSchemaService.class).getBatch(identifier).getDocuments().getDocument().get(0)
				.getDocumentLevelFields().getDocumentLevelField().get(0);
		// Name, value and page are joined into one string, so a failure shows all three at once.
		assertEquals("InvoiceNumber=INV-10042 PG0", field.getName() + "=" + field.getValue() + " " + field.getPage());
	}

	@Test
	public void tableExtractionPutsDataTableIntoDocument() throws Exception {
		final String identifier = writeInvoiceBatch();

		new PluginServiceRegistry(context).run("TABLE_EXTRACTION", new BatchInstanceID(identifier), "TABLE_EXTRACTION");

		final List<DataTable> dataTables = context.getBean(BatchSchemaService.class).getBatch(identifier).getDocuments().getDocument()
				.get(0).getDataTables().getDataTable();
		assertEquals(1, dataTables.size());
		final List<String> rows = new ArrayList<String>();
		for (final Row row : dataTables.get(0).getRows().getRow()) {
			final List<String> values = new ArrayList<String>();
			for (final Column column : row.getColumns().getColumn()) {
				values.add(column.getName() + "=" + column.getValue());
			}
			rows.add(values.toString());
		}
		// Neither the header nor "Total 95.00" is a row, so exactly two rows are expected.
		assertEquals("InvoiceLines [[Line=1, Amount=25.00], [Line=2, Amount=70.00]]", dataTables.get(0).getName() + " " + rows);
	}

	/**
	 * Writes a batch (named by the batch class identifier: no batch instance, so its batch class is the test's) holding an invoice of one page, with the page's hOCR: a number, a table of two lines and a total, one line each.
	 */
	private static String writeInvoiceBatch() {
		// The batch is written under the batch class identifier, so every call overwrites the same
		// batch. Each test starts with no fields and no data tables.
		final String identifier = batchClassIdentifier;
		final HocrPages hocrPages = new HocrPages();
		final HocrPages.HocrPage hocrPage = new HocrPages.HocrPage();
		hocrPage.setPageID("PG0");
		hocrPage.setSpans(new HocrPages.HocrPage.Spans());
		final String[] lines = {"Invoice INV-10042", "Line Amount", "1 25.00", "2 70.00", "Total 95.00"};
		for (int lineIndex = 0; lineIndex < lines.length; lineIndex++) {
			// Each word is 20 wide per character and is followed by a 40 gap. "1 25.00" gives "1"
			// at 100 to 120 and "25.00" at 160 to 260.
			int x = 100;
			for (final String word : lines[lineIndex].split(" ")) {
				final HocrPages.HocrPage.Spans.Span span = new HocrPages.HocrPage.Spans.Span();
				span.setValue(word);
				final Coordinates coordinates = new Coordinates();
				coordinates.setX0(BigInteger.valueOf(x));
				coordinates.setX1(BigInteger.valueOf(x + 20 * word.length()));
				coordinates.setY0(BigInteger.valueOf(100 + 60 * lineIndex));
				coordinates.setY1(BigInteger.valueOf(140 + 60 * lineIndex));
				span.setCoordinates(coordinates);
				hocrPage.getSpans().getSpan().add(span);
				x += 20 * word.length() + 40;
			}
		}
		hocrPages.getHocrPage().add(hocrPage);
		final BatchSchemaService batchSchemaService = context.getBean(BatchSchemaService.class);
		// The hOCR file name must equal the page's hocrFileName, or the plug-ins find no text for
		// PG0.
		batchSchemaService.updateHOCR(hocrPages, identifier, "PG0_HOCR.xml");

		final Batch batch = new Batch();
		batch.setBatchInstanceIdentifier(identifier);
		batch.setBatchClassIdentifier(batchClassIdentifier);
		batch.setDocuments(new Batch.Documents());
		final Document document = new Document();
		document.setIdentifier("DOC1");
		document.setType("Invoice");
		document.setPages(new Document.Pages());
		final Page page = new Page();
		page.setIdentifier("PG0");
		page.setHocrFileName("PG0_HOCR.xml");
		document.getPages().getPage().add(page);
		batch.getDocuments().getDocument().add(document);
		// The document has a page but no fields or tables, so whatever the plug-ins add is the
		// only content.
		batchSchemaService.updateBatch(batch);
		return identifier;
	}
}
