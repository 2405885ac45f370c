package com.telrinex.dcma.workflows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.apache.commons.io.FileUtils;
import org.hibernate.SessionFactory;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;

import com.telrinex.dcma.batch.schema.BatchStatus;
import com.telrinex.dcma.batch.service.BatchSchemaService;
import com.telrinex.dcma.core.annotation.PostProcess;
import com.telrinex.dcma.core.annotation.PreProcess;
import com.telrinex.dcma.core.common.BatchInstanceStatus;
import com.telrinex.dcma.da.dao.BatchInstanceDao;
import com.telrinex.dcma.da.domain.BatchClass;
import com.telrinex.dcma.da.domain.BatchClassModule;
import com.telrinex.dcma.da.domain.BatchClassPlugin;
import com.telrinex.dcma.da.domain.BatchInstance;
import com.telrinex.dcma.da.domain.Module;
import com.telrinex.dcma.da.domain.Plugin;
import com.telrinex.dcma.da.id.BatchInstanceID;
import com.telrinex.dcma.da.service.BatchInstanceService;
import com.telrinex.dcma.workflows.service.WorkflowService;
import com.telrinex.dcma.workflows.service.impl.WorkflowBehindLicenceCheck;

/**
 * A batch instance runs through a batch class of one module with one plug-in (a test double bean), with the program's data
 * access, batch schema and workflow beans on the MariaDB of this machine (scripts/db.sh).
 */
public class WorkflowServiceTest {

	@ClassRule
	public static TemporaryFolder temporaryFolder = new TemporaryFolder();

	private static ClassPathXmlApplicationContext context;

	/**
	 * There is one shared instance, so calls collect across all tests of this class.
	 */
	private static final TestPlugin PLUGIN = new TestPlugin();

	/**
	 * Test double of a plug-in service: records its calls and the status of the batch instance during its work.
	 */
	public static class TestPlugin {

		final List<String> calls = new ArrayList<String>();

		BatchInstanceStatus statusDuringWork;

		@PreProcess
		public void preProcess(final BatchInstanceID batchInstanceID, final String pluginWorkflow) {
			calls.add("pre " + pluginWorkflow);
		}

		public void work(final BatchInstanceID batchInstanceID, final String pluginWorkflow) {
			calls.add("work " + batchInstanceID.getID());
			// The status is read while the plug-in works, so the test can check it was RUNNING
			// then and not only before or after.
			statusDuringWork = getBatchInstance(batchInstanceID.getID()).getStatus();
		}

		@PostProcess
		public void postProcess(final BatchInstanceID batchInstanceID, final String pluginWorkflow) {
			calls.add("post " + pluginWorkflow);
		}
	}

	@BeforeClass
	public static void start() {
		System.setProperty(BatchSchemaService.BASE_FOLDER, temporaryFolder.getRoot().getAbsolutePath());
		System.setProperty("dcma.workflow.pick_up_seconds", "0");
		context = new ClassPathXmlApplicationContext("com/telrinex/dcma/workflows/workflow-test-context.xml");
		// The bean is registered after the context starts, under the name the WORKFLOW_TEST_PLUGIN
		// plug-in must resolve to. WORKFLOW_TEST_UNMAPPED_BEAN_PLUGIN resolves to no bean.
		context.getBeanFactory().registerSingleton("workflowTestPlugin", PLUGIN);
	}

	@AfterClass
	public static void stop() {
		context.close();
		System.clearProperty(BatchSchemaService.BASE_FOLDER);
		System.clearProperty("dcma.workflow.pick_up_seconds");
	}

	@Test
	public void batchRunsThroughModulesAndWaitsForReview() throws Exception {
		// REVIEW_DOCUMENT comes after the test plug-in in the same module, so the first run stops
		// at READY_FOR_REVIEW.
		final BatchInstance batchInstance = createBatchInstance("WORKFLOW_TEST_PLUGIN", "REVIEW_DOCUMENT");
		final String identifier = batchInstance.getIdentifier();
		final WorkflowService workflowService = context.getBean(WorkflowService.class);

		// The resume goes through WorkflowBehindLicenceCheck.resumeModules. Calling resumeWorkflow
		// directly is refused by the licence check, as the third test shows.
		assertEquals(BatchInstanceStatus.READY_FOR_REVIEW, WorkflowBehindLicenceCheck.resumeModules(workflowService, identifier).get(60,
				TimeUnit.SECONDS));
		assertEquals(BatchInstanceStatus.RUNNING, PLUGIN.statusDuringWork);
		assertEquals("[pre Test_Plugin, work " + identifier + ", post Test_Plugin]", PLUGIN.calls.toString());
		assertEquals(BatchInstanceStatus.READY_FOR_REVIEW, getBatchInstance(identifier).getStatus());
		assertEquals(BatchStatus.READY_FOR_REVIEW, context.getBean(BatchSchemaService.class).getBatch(identifier).getBatchStatus());
		// The uploaded file must be copied into the batch's local folder.
		assertTrue(new File(temporaryFolder.getRoot(), "local-folder/" + identifier + "/page1.tif").isFile());

		// The review screen finishes the batch: it goes on after the review plug-in, and the test plug-in does not run again.
		assertEquals(BatchInstanceStatus.FINISHED, WorkflowBehindLicenceCheck.resumeModules(workflowService, identifier).get(60,
				TimeUnit.SECONDS));
		// Still 3 calls: the second resume started after review and did not run pre, work or post
		// again.
		assertEquals(3, PLUGIN.calls.size());
		assertEquals(BatchInstanceStatus.FINISHED, getBatchInstance(identifier).getStatus());
	}

	@Test
	public void pluginWithoutBeanPutsBatchInError() throws Exception {
		final BatchInstance batchInstance = createBatchInstance("WORKFLOW_TEST_UNMAPPED_BEAN_PLUGIN");
		assertEquals(BatchInstanceStatus.ERROR, WorkflowBehindLicenceCheck.resumeModules(context.getBean(WorkflowService.class),
				batchInstance.getIdentifier()).get(60, TimeUnit.SECONDS));
		assertEquals(BatchInstanceStatus.ERROR, getBatchInstance(batchInstance.getIdentifier()).getStatus());
	}

	@Test
	public void batchProcessingLicenceCheckRefusesAndPutsBatchInError() throws Exception {
		final String identifier = createBatchInstance("WORKFLOW_TEST_PLUGIN").getIdentifier();
		// A direct resumeWorkflow call must end in ERROR without the plug-in's work having run.
		assertEquals(BatchInstanceStatus.ERROR, context.getBean(WorkflowService.class).resumeWorkflow(identifier).get(60,
				TimeUnit.SECONDS));
		assertEquals(BatchInstanceStatus.ERROR, getBatchInstance(identifier).getStatus());
		assertFalse(PLUGIN.calls.contains("work " + identifier));
	}

	private static BatchInstance getBatchInstance(final String identifier) {
		final BatchInstanceDao batchInstanceDao = context.getBean(BatchInstanceDao.class);
		return new TransactionTemplate(context.getBean(PlatformTransactionManager.class)).execute(
				status -> batchInstanceDao.getBatchInstancesForIdentifier(identifier));
	}

	/**
	 * @return a READY batch instance (one uploaded file) of a new batch class with one module holding the plug-ins.
	 */
	private static BatchInstance createBatchInstance(final String... pluginNames) throws Exception {
		// newFolder gives each batch instance its own upload folder. Its parent becomes the batch
		// class UNC folder.
		final File uncFolder = temporaryFolder.newFolder();
		FileUtils.writeStringToFile(new File(uncFolder, "page1.tif"), "image", StandardCharsets.UTF_8);
		final SessionFactory sessionFactory = context.getBean("sessionFactory", SessionFactory.class);
		final BatchClass batchClass = new TransactionTemplate(context.getBean(PlatformTransactionManager.class)).execute(status -> {
			final BatchClass newBatchClass = new BatchClass();
			// The nanoTime suffix keeps batch class identifiers apart in a database that keeps
			// them between runs.
			newBatchClass.setIdentifier("WFT" + System.nanoTime());
			newBatchClass.setName("Workflow test");
			newBatchClass.setUncFolder(uncFolder.getParent());
			sessionFactory.getCurrentSession().save(newBatchClass);
			final Module module = new Module();
			module.setName("Test_Module");
			sessionFactory.getCurrentSession().save(module);
			final BatchClassModule batchClassModule = new BatchClassModule();
			batchClassModule.setBatchClass(newBatchClass);
			batchClassModule.setModule(module);
			batchClassModule.setOrderNumber(1);
			// The identifier makes the module's workflow name unique per batch class.
			batchClassModule.setWorkflowName("Test_Module_" + newBatchClass.getIdentifier());
			sessionFactory.getCurrentSession().save(batchClassModule);
			int order = 0;
			for (final String pluginName : pluginNames) {
				final Plugin plugin = new Plugin();
				plugin.setPluginName(pluginName);
				// The plug-in workflow name is what preProcess and postProcess receive, which
				// gives "pre Test_Plugin".
				plugin.setWorkflowName("Test_Plugin");
				sessionFactory.getCurrentSession().save(plugin);
				final BatchClassPlugin batchClassPlugin = new BatchClassPlugin();
				batchClassPlugin.setBatchClassModule(batchClassModule);
				batchClassPlugin.setPlugin(plugin);
				// The order numbers are 10, 20, and so on, following the order of the arguments.
				batchClassPlugin.setOrderNumber(order += 10);
				sessionFactory.getCurrentSession().save(batchClassPlugin);
			}
			return newBatchClass;
		});
		return context.getBean(BatchInstanceService.class).createBatchInstance(batchClass, "Workflow test", uncFolder
				.getAbsolutePath(), null, 1, BatchInstanceStatus.READY, "Workflow test");
	}
}
