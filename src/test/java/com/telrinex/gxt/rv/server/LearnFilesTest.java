package com.telrinex.gxt.rv.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Collections;

import javax.servlet.ServletConfig;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.springframework.beans.factory.xml.XmlBeanDefinitionReader;
import org.springframework.web.context.support.GenericWebApplicationContext;

import com.telrinex.dcma.batch.schema.Batch;
import com.telrinex.dcma.batch.schema.HocrPages;
import com.telrinex.dcma.batch.schema.Page;
import com.telrinex.dcma.batch.service.BatchSchemaService;
import com.telrinex.dcma.cloudocr.CloudOcrReader;
import com.telrinex.dcma.core.common.LearnFilesObject;
import com.telrinex.dcma.lucene.service.AutoLearnServiceImpl;
import com.telrinex.dcma.lucene.service.SearchClassificationServiceImpl;
import com.telrinex.gxt.core.server.TestServletConfig;

/**
 * Learn files of the review screen: the page placed as first page of its invoice is written, image and hOCR, as a search
 * classification sample of the document type, and the samples of the batch class are learnt. On the MariaDB of this machine.
 */
public class LearnFilesTest {

	@ClassRule
	public static TemporaryFolder temporaryFolder = new TemporaryFolder();

	private static GenericWebApplicationContext context;

	private static ReviewValidateServiceImpl service;

	@BeforeClass
	public static void start() throws Exception {
		// Both properties are set before the context is refreshed and cleared in stop, so they do
		// not reach other test classes in the same JVM.
		System.setProperty(BatchSchemaService.BASE_FOLDER, temporaryFolder.getRoot().getAbsolutePath());
		System.setProperty("dcma.workflow.pick_up_seconds", "0");
		context = new GenericWebApplicationContext();
		new XmlBeanDefinitionReader(context).loadBeanDefinitions("classpath:com/telrinex/dcma/workflows/workflow-test-context.xml");
		// These beans are registered on top of the workflow test context for the learning to use.
		context.registerBean(CloudOcrReader.class);
		context.registerBean(SearchClassificationServiceImpl.class);
		context.registerBean(AutoLearnServiceImpl.class);
		context.refresh();
		final ServletConfig servletConfig = TestServletConfig.of(context, "rvService");
		// learning needs a user who may open the batch: a super admin here.
		service = new ReviewValidateServiceImpl() {

			private static final long serialVersionUID = 1L;

			@Override
			public boolean isSuperAdmin() {
				return true;
			}
		};
		service.init(servletConfig);
	}

	@AfterClass
	public static void stop() {
		context.close();
		System.clearProperty(BatchSchemaService.BASE_FOLDER);
		System.clearProperty("dcma.workflow.pick_up_seconds");
	}

	@Test
	public void learnFilesWritesPageAsSampleAndLearnsIt() throws Exception {
		// The batch is built as in the review test: one Invoice document on one page, waiting for
		// review.
		final String identifier = ReviewValidateServiceImplTest.createReviewBatch(context, temporaryFolder.newFolder());
		final BatchSchemaService batchSchemaService = context.getBean(BatchSchemaService.class);
		final Batch batch = batchSchemaService.getBatch(identifier);
		final Page page = batch.getDocuments().getDocument().get(0).getPages().getPage().get(0);
		// The page names its hOCR file in the batch XML, and that file is written below, so both
		// image and hOCR can be copied as a sample.
		page.setHocrFileName("page1_HOCR.xml");
		batchSchemaService.updateBatch(batch);
		final HocrPages hocrPages = new HocrPages();
		hocrPages.getHocrPage().add(new HocrPages.HocrPage());
		hocrPages.getHocrPage().get(0).setSpans(new HocrPages.HocrPage.Spans());
		hocrPages.getHocrPage().get(0).getSpans().getSpan().add(new HocrPages.HocrPage.Spans.Span());
		hocrPages.getHocrPage().get(0).getSpans().getSpan().get(0).setValue("INVOICE");
		// One hOCR page with a single span "INVOICE", written under the name the page holds.
		batchSchemaService.updateHOCR(hocrPages, identifier, "page1_HOCR.xml");

		// The screen passes the addresses of the thumbnails placed.
		assertEquals(1, service.learnFiles(identifier, Collections.singletonList(new LearnFilesObject(batch.getBatchClassIdentifier(),
				"Invoice", Collections.singletonList("http://localhost/dcma-batches/" + identifier + "/page1.png"), Collections
						.<String> emptyList(), Collections.<String> emptyList()))));

		final File sampleFolder = new File(batchSchemaService.getSearchClassSamplePath(batch.getBatchClassIdentifier(), false),
				"Invoice/Invoice_First_Page");
		assertTrue(new File(sampleFolder, "page1.png").isFile());
		assertTrue(new File(sampleFolder, "page1_HOCR.xml").isFile());
		// The index folder of the batch class exists only once the samples have been learnt.
		assertTrue(new File(batchSchemaService.getAbsolutePath(batch.getBatchClassIdentifier(),
				SearchClassificationServiceImpl.INDEX_FOLDER_NAME, false)).isDirectory());
	}
}
