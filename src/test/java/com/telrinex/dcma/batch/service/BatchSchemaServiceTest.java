package com.telrinex.dcma.batch.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.math.BigInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

import com.telrinex.dcma.batch.dao.xml.BatchSchemaDao;
import com.telrinex.dcma.batch.dao.xml.HocrSchemaDao;
import com.telrinex.dcma.batch.schema.Batch;
import com.telrinex.dcma.batch.schema.Coordinates;
import com.telrinex.dcma.batch.schema.DocField;
import com.telrinex.dcma.batch.schema.Document;
import com.telrinex.dcma.batch.schema.HocrPages;
import com.telrinex.dcma.batch.schema.Page;
import com.telrinex.dcma.core.exception.DCMAApplicationException;

/**
 * Writes and reads back the batch XML and the hOCR XML of a batch instance through {@link BatchSchemaService}.
 */
public class BatchSchemaServiceTest {

	@Rule
	public TemporaryFolder temporaryFolder = new TemporaryFolder();

	private AnnotationConfigApplicationContext context;

	private BatchSchemaService batchSchemaService;

	@Before
	public void setUp() {
		// Set before the context is built so the service works in this test's own empty folder.
		System.setProperty(BatchSchemaService.BASE_FOLDER, temporaryFolder.getRoot().getAbsolutePath());
		context = new AnnotationConfigApplicationContext(BatchSchemaService.class, BatchSchemaDao.class, HocrSchemaDao.class);
		batchSchemaService = context.getBean(BatchSchemaService.class);
	}

	@After
	public void tearDown() {
		context.close();
		// Cleared after closing so the folder does not carry over to other tests in the same JVM.
		System.clearProperty(BatchSchemaService.BASE_FOLDER);
	}

	@Test
	public void batchXmlRoundTrip() throws DCMAApplicationException {
		final Batch batch = new Batch();
		batch.setBatchInstanceIdentifier("BI1");
		batch.setBatchClassIdentifier("BC1");
		final Document document = new Document();
		document.setIdentifier("DOC1");
		document.setType("Invoice");
		document.setConfidence(42.5f);
		final Page page = new Page();
		page.setIdentifier("PG0");
		page.setHocrFileName("BI1_1_HOCR.xml");
		document.setPages(new Document.Pages());
		document.getPages().getPage().add(page);
		final DocField field = new DocField();
		field.setName("InvoiceNumber");
		field.setValue("4711");
		document.setDocumentLevelFields(new Document.DocumentLevelFields());
		document.getDocumentLevelFields().getDocumentLevelField().add(field);
		batch.setDocuments(new Batch.Documents());
		batch.getDocuments().getDocument().add(document);

		batchSchemaService.updateBatch(batch);

		// The batch XML lands at <local folder>/<id>/<id>_batch.xml. For example, BI1 gives
		// BI1/BI1_batch.xml.
		final File batchXml = new File(batchSchemaService.getLocalFolderLocation(), "BI1" + File.separator + "BI1_batch.xml");
		assertTrue(batchXml.isFile());
		final Batch read = batchSchemaService.getBatchFromXML("BI1", true);
		assertEquals("BC1", read.getBatchClassIdentifier());
		final Document readDocument = read.getDocuments().getDocument().get(0);
		assertEquals("Invoice", readDocument.getType());
		// The delta is zero because 42.5 is exact in binary, so the float must come back without
		// loss.
		assertEquals(42.5f, readDocument.getConfidence(), 0.0f);
		assertEquals("BI1_1_HOCR.xml", readDocument.getPages().getPage().get(0).getHocrFileName());
		assertEquals("4711", readDocument.getDocumentLevelFields().getDocumentLevelField().get(0).getValue());
		// With the single page PG0, the next page ID expected is "1".
		assertEquals("1", batchSchemaService.getNewPageTypeID(read.getDocuments().getDocument()));
	}

	@Test
	public void hocrXmlRoundTrip() {
		final HocrPages hocrPages = new HocrPages();
		final HocrPages.HocrPage hocrPage = new HocrPages.HocrPage();
		hocrPage.setPageID("PG0");
		final HocrPages.HocrPage.Spans.Span span = new HocrPages.HocrPage.Spans.Span();
		span.setValue("Total");
		final Coordinates coordinates = new Coordinates();
		coordinates.setX0(BigInteger.valueOf(10));
		coordinates.setY0(BigInteger.valueOf(20));
		coordinates.setX1(BigInteger.valueOf(30));
		coordinates.setY1(BigInteger.valueOf(40));
		span.setCoordinates(coordinates);
		hocrPage.setSpans(new HocrPages.HocrPage.Spans());
		hocrPage.getSpans().getSpan().add(span);
		hocrPages.getHocrPage().add(hocrPage);

		batchSchemaService.updateHOCR(hocrPages, "BI2", "BI2_0_HOCR.xml");

		// Read back with the same instance ID and file name that the write used.
		final HocrPages read = batchSchemaService.getHocrPages("BI2", "BI2_0_HOCR.xml", true);
		final HocrPages.HocrPage.Spans.Span readSpan = read.getHocrPage().get(0).getSpans().getSpan().get(0);
		assertEquals("Total", readSpan.getValue());
		assertEquals(BigInteger.valueOf(30), readSpan.getCoordinates().getX1());
	}

	@Test(expected = DCMAApplicationException.class)
	public void missingBatchXmlFails() throws DCMAApplicationException {
		// getBatch gives null for an unknown instance, while getBatchFromXML throws. The expected
		// exception comes from the second call.
		assertNull(batchSchemaService.getBatch("BI404"));
		batchSchemaService.getBatchFromXML("BI404", true);
	}
}
