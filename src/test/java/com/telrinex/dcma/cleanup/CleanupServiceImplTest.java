package com.telrinex.dcma.cleanup;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;

import org.apache.commons.io.FileUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

import com.telrinex.dcma.batch.dao.xml.BatchSchemaDao;
import com.telrinex.dcma.batch.dao.xml.HocrSchemaDao;
import com.telrinex.dcma.batch.service.BatchSchemaService;
import com.telrinex.dcma.cleanup.service.CleanupService;
import com.telrinex.dcma.cleanup.service.CleanupServiceImpl;
import com.telrinex.dcma.da.id.BatchInstanceID;

/** The cleanup plug-in removes the folder of an exported batch instance, and only that one. */
public class CleanupServiceImplTest {

	@Rule
	public TemporaryFolder baseFolder = new TemporaryFolder();

	private AnnotationConfigApplicationContext context;

	@Before
	public void setUp() {
		// Set before the context is built so the service's local folder lies inside the temporary
		// folder.
		System.setProperty(BatchSchemaService.BASE_FOLDER, baseFolder.getRoot().getAbsolutePath());
		context = new AnnotationConfigApplicationContext(BatchSchemaService.class, BatchSchemaDao.class, HocrSchemaDao.class,
				CleanupServiceImpl.class);
	}

	@After
	public void tearDown() {
		context.close();
		System.clearProperty(BatchSchemaService.BASE_FOLDER);
	}

	@Test
	public void removesFolderOfBatchInstance() throws Exception {
		final String localFolder = context.getBean(BatchSchemaService.class).getLocalFolderLocation();
		final File batchFolder = new File(localFolder, "BI7");
		FileUtils.writeStringToFile(new File(batchFolder, "BI7_batch.xml"), "<Batch/>", StandardCharsets.UTF_8);
		// A neighbouring instance's folder, to show the clean-up stays within BI7.
		FileUtils.writeStringToFile(new File(localFolder, "BI8/page.tif"), "image", StandardCharsets.UTF_8);

		context.getBean(CleanupService.class).cleanup(new BatchInstanceID("BI7"), "CLEANUP");

		assertFalse(batchFolder.exists());
		// BI8 must survive, so a clean-up that emptied the whole local folder would fail here.
		assertTrue(new File(localFolder, "BI8/page.tif").isFile());
	}
}
