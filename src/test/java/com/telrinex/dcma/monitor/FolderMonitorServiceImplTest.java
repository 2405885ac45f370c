package com.telrinex.dcma.monitor;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.StringUtils;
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

import com.telrinex.dcma.batch.service.BatchSchemaService;
import com.telrinex.dcma.core.common.BatchInstanceStatus;
import com.telrinex.dcma.core.common.EventType;
import com.telrinex.dcma.da.domain.BatchClass;
import com.telrinex.dcma.da.domain.BatchInstance;
import com.telrinex.dcma.da.id.BatchClassID;
import com.telrinex.dcma.monitor.service.FolderMonitorService;
import com.telrinex.dcma.monitor.service.impl.FolderMonitorServiceImpl;
import com.telrinex.dcma.monitor.service.impl.FolderWaitServiceImpl;

/**
 * A folder dropped into the UNC folder of a batch class becomes a new batch instance of that batch class (MariaDB of this machine,
 * scripts/db.sh).
 */
public class FolderMonitorServiceImplTest {

	@ClassRule
	public static TemporaryFolder temporaryFolder = new TemporaryFolder();

	private static GenericApplicationContext context;

	@BeforeClass
	public static void start() {
		// Set before the context is refreshed and cleared in stop() so other test classes do not
		// inherit them.
		System.setProperty(BatchSchemaService.BASE_FOLDER, temporaryFolder.getRoot().getAbsolutePath());
		System.setProperty("dcma.workflow.pick_up_seconds", "0");
		context = new GenericApplicationContext();
		new XmlBeanDefinitionReader(context).loadBeanDefinitions("classpath:com/telrinex/dcma/workflows/workflow-test-context.xml");
		context.registerBean(FolderWaitServiceImpl.class);
		context.registerBean(FolderMonitorServiceImpl.class);
		context.refresh();
	}

	@AfterClass
	public static void stop() {
		context.close();
		System.clearProperty(BatchSchemaService.BASE_FOLDER);
		System.clearProperty("dcma.workflow.pick_up_seconds");
	}

	@Test
	public void droppedFolderBecomesNewBatchInstance() throws Exception {
		// Both tests share the class-rule root, so each uses its own folder name.
		final File uncFolder = temporaryFolder.newFolder("unc");
		final TransactionTemplate transaction = new TransactionTemplate(context.getBean(PlatformTransactionManager.class));
		final SessionFactory sessionFactory = context.getBean("sessionFactory", SessionFactory.class);
		// The batch class is saved and committed in its own transaction before monitoring starts,
		// so the monitor can load it.
		final String identifier = transaction.execute(status -> {
			final BatchClass batchClass = new BatchClass();
			// The database keeps rows across runs, so the nanoTime identifier lets the query below
			// find only this run's batch instances.
			batchClass.setIdentifier("MON" + System.nanoTime());
			batchClass.setName("Folder monitor test");
			batchClass.setUncFolder(uncFolder.getAbsolutePath());
			sessionFactory.getCurrentSession().save(batchClass);
			return batchClass.getIdentifier();
		});
		// Monitoring starts before the folder is dropped, so the drop arrives as a new event.
		context.getBean(FolderMonitorService.class).monitorBatchClass(new BatchClassID(identifier), EventType.NEW);

		FileUtils.writeStringToFile(new File(uncFolder, "scan1/page1.tif"), "image", StandardCharsets.UTF_8);

		List<BatchInstance> batchInstances = null;
		// Polls once a second for up to 30 seconds and stops at the first non-empty result. After
		// the first pass the list is never null, so a timeout fails on the size check with 0.
		for (int second = 0; second < 30 && (null == batchInstances || batchInstances.isEmpty()); second++) {
			Thread.sleep(1000);
			batchInstances = transaction.execute(status -> sessionFactory.getCurrentSession().createQuery(
					"from BatchInstance where batchClass.identifier = :identifier", BatchInstance.class).setParameter("identifier",
					identifier).list());
		}
		assertEquals(1, batchInstances.size());
		assertEquals(BatchInstanceStatus.NEW, batchInstances.get(0).getStatus());
		// The instance records the dropped folder's absolute path, not the file inside it.
		assertEquals(new File(uncFolder, "scan1").getAbsolutePath(), batchInstances.get(0).getUncSubfolder());
	}

	@Test
	public void folderDroppedAfterOneThatCouldNotBecomeBatchInstanceStillBecomesOne() throws Exception {
		final File uncFolder = temporaryFolder.newFolder("unc-after-failure");
		final TransactionTemplate transaction = new TransactionTemplate(context.getBean(PlatformTransactionManager.class));
		final SessionFactory sessionFactory = context.getBean("sessionFactory", SessionFactory.class);
		final String identifier = transaction.execute(status -> {
			final BatchClass batchClass = new BatchClass();
			batchClass.setIdentifier("MON" + System.nanoTime());
			batchClass.setName("Folder monitor test");
			batchClass.setUncFolder(uncFolder.getAbsolutePath());
			sessionFactory.getCurrentSession().save(batchClass);
			return batchClass.getIdentifier();
		});
		context.getBean(FolderMonitorService.class).monitorBatchClass(new BatchClassID(identifier), EventType.NEW);

		// a folder name of 250 characters: its path is too long for the UNC subfolder column, so no batch instance is made of it
		FileUtils.writeStringToFile(new File(uncFolder, StringUtils.repeat("s", 250) + "/page1.tif"), "image", StandardCharsets.UTF_8);
		// The pause lets the monitor attempt the long-named folder and fail before scan2 appears,
		// so the test covers a drop that follows a failure.
		Thread.sleep(3000);
		FileUtils.writeStringToFile(new File(uncFolder, "scan2/page1.tif"), "image", StandardCharsets.UTF_8);

		List<BatchInstance> batchInstances = null;
		for (int second = 0; second < 30 && (null == batchInstances || batchInstances.isEmpty()); second++) {
			Thread.sleep(1000);
			batchInstances = transaction.execute(status -> sessionFactory.getCurrentSession().createQuery(
					"from BatchInstance where batchClass.identifier = :identifier", BatchInstance.class).setParameter("identifier",
					identifier).list());
		}
		// Exactly one instance is expected: the failed folder must leave no instance behind.
		assertEquals(1, batchInstances.size());
		assertEquals(new File(uncFolder, "scan2").getAbsolutePath(), batchInstances.get(0).getUncSubfolder());
	}
}
