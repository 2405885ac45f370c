package com.telrinex.dcma.lucene;

import static org.junit.Assert.assertEquals;

import java.io.File;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.springframework.beans.factory.xml.XmlBeanDefinitionReader;
import org.springframework.context.support.GenericApplicationContext;

import com.telrinex.dcma.batch.dao.xml.HocrSchemaDao;
import com.telrinex.dcma.batch.schema.Batch;
import com.telrinex.dcma.batch.schema.DocField;
import com.telrinex.dcma.batch.schema.Document;
import com.telrinex.dcma.batch.schema.HocrPages;
import com.telrinex.dcma.batch.schema.Page;
import com.telrinex.dcma.batch.service.BatchSchemaService;
import com.telrinex.dcma.cloudocr.CloudOcrReader;
import com.telrinex.dcma.da.id.BatchClassID;
import com.telrinex.dcma.da.id.BatchInstanceID;
import com.telrinex.dcma.lucene.service.SearchClassificationService;
import com.telrinex.dcma.lucene.service.SearchClassificationServiceImpl;

/**
 * The search classification plug-in learns the sample pages of a batch class with Lucene and gives each page of a batch the page
 * type of the samples most like it (batch class settings from the MariaDB of this machine, scripts/db.sh).
 */
public class SearchClassificationServiceImplTest {

	@ClassRule
	public static TemporaryFolder baseFolder = new TemporaryFolder();

	private static GenericApplicationContext context;

	@BeforeClass
	public static void start() {
		// Both properties are set before the context is refreshed so its beans see them, and
		// stop() clears them so later test classes in the same JVM do not inherit them.
		System.setProperty(BatchSchemaService.BASE_FOLDER, baseFolder.getRoot().getAbsolutePath());
		System.setProperty("dcma.workflow.pick_up_seconds", "0");
		context = new GenericApplicationContext();
		new XmlBeanDefinitionReader(context).loadBeanDefinitions("classpath:com/telrinex/dcma/workflows/workflow-test-context.xml");
		context.registerBean(CloudOcrReader.class);
		context.registerBean(SearchClassificationServiceImpl.class);
		context.refresh();
	}

	@AfterClass
	public static void stop() {
		context.close();
		System.clearProperty(BatchSchemaService.BASE_FOLDER);
		System.clearProperty("dcma.workflow.pick_up_seconds");
	}

	@Test
	public void classifiesPageByLearntSamples() throws Exception {
		final BatchSchemaService batchSchemaService = context.getBean(BatchSchemaService.class);
		final String samples = batchSchemaService.getSearchClassSamplePath("BCS1", true);
		// The two samples share no words; the batch page shares "total amount due" with the
		// invoice sample only, so the invoice sample is the one clear match.
		writeHocr(samples + "/Invoice/Invoice_First_Page/s1_HOCR.xml", "invoice number total amount due tax");
		writeHocr(samples + "/Letter/Letter_First_Page/s2_HOCR.xml", "dear sir kind regards sincerely yours");
		final SearchClassificationService service = context.getBean(SearchClassificationService.class);
		// Learning must run before generateConfidenceScore, or there are no samples to match
		// against.
		service.learnSampleHOCR(new BatchClassID("BCS1"), true, null);

		final Batch batch = new Batch();
		batch.setBatchInstanceIdentifier("BIS1");
		batch.setBatchClassIdentifier("BCS1");
		final Page page = new Page();
		page.setIdentifier("PG0");
		// This name must match the HOCR file written under the local folder's BIS1 subfolder
		// below.
		page.setHocrFileName("BIS1_0_HOCR.xml");
		final Document document = new Document();
		document.setIdentifier("DOC1");
		document.setPages(new Document.Pages());
		document.getPages().getPage().add(page);
		batch.setDocuments(new Batch.Documents());
		batch.getDocuments().getDocument().add(document);
		// The batch is stored before classification because the service works on the stored batch,
		// and the result is read back from it.
		batchSchemaService.updateBatch(batch);
		writeHocr(batchSchemaService.getLocalFolderLocation() + "/BIS1/BIS1_0_HOCR.xml", "please pay the total amount due");

		service.generateConfidenceScore(new BatchInstanceID("BIS1"), null);

		final DocField result = batchSchemaService.getBatch("BIS1").getDocuments().getDocument().get(0).getPages().getPage().get(0)
				.getPageLevelFields().getPageLevelField().get(0);
		assertEquals("Invoice_First_Page", result.getValue());
		assertEquals("Invoice", result.getType());
	}

	/**
	 * Builds one HOCR page with one span per space-separated word. The parent folders are made
	 * first because the sample and batch folders do not exist yet.
	 */
	private static void writeHocr(final String path, final String text) {
		final HocrPages hocrPages = new HocrPages();
		final HocrPages.HocrPage hocrPage = new HocrPages.HocrPage();
		hocrPage.setSpans(new HocrPages.HocrPage.Spans());
		for (final String word : text.split(" ")) {
			final HocrPages.HocrPage.Spans.Span span = new HocrPages.HocrPage.Spans.Span();
			span.setValue(word);
			hocrPage.getSpans().getSpan().add(span);
		}
		hocrPages.getHocrPage().add(hocrPage);
		new File(path).getParentFile().mkdirs();
		context.getBean(HocrSchemaDao.class).write(hocrPages, path);
	}
}
