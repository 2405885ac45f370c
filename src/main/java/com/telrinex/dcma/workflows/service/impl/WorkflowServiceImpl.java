package com.telrinex.dcma.workflows.service.impl;

import com.telrinex.dcma.batch.schema.Batch;
import com.telrinex.dcma.batch.schema.BatchStatus;
import com.telrinex.dcma.batch.schema.SourceFile;
import com.telrinex.dcma.batch.service.BatchSchemaService;
import com.telrinex.dcma.core.DCMAException;
import com.telrinex.dcma.core.common.BatchInstanceStatus;
import com.telrinex.dcma.core.common.TelrinexLicenseAspectUtil;
import com.telrinex.dcma.da.dao.BatchInstanceDao;
import com.telrinex.dcma.da.domain.BatchClass;
import com.telrinex.dcma.da.domain.BatchClassModule;
import com.telrinex.dcma.da.domain.BatchClassPlugin;
import com.telrinex.dcma.da.domain.BatchInstance;
import com.telrinex.dcma.da.id.BatchInstanceID;
import com.telrinex.dcma.da.service.BatchClassService;
import com.telrinex.dcma.da.service.BatchInstanceService;
import com.telrinex.dcma.util.BackUpFileService;
import com.telrinex.dcma.util.logger.TelrinexLogger;
import com.telrinex.dcma.util.logger.TelrinexLoggerFactory;
import com.telrinex.dcma.workflows.constant.WorkflowConstants;
import com.telrinex.dcma.workflows.service.ProcessCapacityService;
import com.telrinex.dcma.workflows.service.WorkflowService;
import com.telrinex.dcma.workflows.service.engine.PluginServiceRegistry;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;

import org.apache.commons.io.FileUtils;
import org.springframework.beans.factory.ObjectProvider;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.ApplicationContext;
import org.springframework.stereotype.Service;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * Runs the batch instances, module by module (order number) and plug-in by plug-in (order number), as their batch class is
 * configured in the database. Each plug-in's pre-process, work and post-process methods are called on its Spring bean
 * ({@link PluginServiceRegistry}). A batch instance is RUNNING while it runs, waits as READY_FOR_REVIEW or
 * READY_FOR_VALIDATION at the plug-ins where a user works on it, goes to FINISHED after its last module and to ERROR when the
 * batch-processing licence check ({@link TelrinexLicenseAspectUtil#verifyLicense()}) refuses it, or a plug-in fails or has no
 * bean.
 * <p>
 * The executed modules of a batch instance ("executed_modules") list the identifiers of its batch class modules that ran,
 * each followed by ";"; while the batch waits for a user, the last entry is "&lt;module id&gt;:&lt;order number of the
 * waiting plug-in&gt;", and the workflow resumes after that plug-in once the batch instance is READY again.
 */
@Service("workflowService")
public class WorkflowServiceImpl implements WorkflowService {

	private static final TelrinexLogger LOGGER = TelrinexLoggerFactory.getLogger(WorkflowServiceImpl.class);

	/**
	 * Example: "12;15;17:3;" means modules 12 and 15 ran and the batch waits at the plug-in with
	 * order 3 of module 17.
	 */
	private static final String MODULE_SEPARATOR = ";";

	private static final String PLUGIN_SEPARATOR = ":";

	/**
	 * Statuses from which a batch instance is started or resumed.
	 */
	private static final List<BatchInstanceStatus> STARTABLE_STATUSES = Arrays.asList(BatchInstanceStatus.NEW,
			BatchInstanceStatus.READY, BatchInstanceStatus.READY_FOR_REVIEW, BatchInstanceStatus.READY_FOR_VALIDATION);

	@Autowired
	private ApplicationContext applicationContext;

	@Autowired
	private BatchInstanceService batchInstanceService;

	@Autowired
	private BatchInstanceDao batchInstanceDao;

	@Autowired
	private BatchClassService batchClassService;

	@Autowired
	private BatchSchemaService batchSchemaService;

	@Autowired
	private PlatformTransactionManager transactionManager;

	@Autowired
	private ObjectProvider<ProcessCapacityService> processCapacityService;

	/**
	 * Seconds between two look-ups of new and ready batch instances; 0 or less looks up none on its own.
	 */
	@Value("${dcma.workflow.pick_up_seconds:10}")
	private int pickUpSeconds;

	private PluginServiceRegistry pluginServiceRegistry;

	private ThreadPoolExecutor executor;

	private ScheduledExecutorService pickUpTimer;

	/**
	 * Identifiers of the batch instances that run on this server.
	 */
	private final Set<String> runningBatchInstances = ConcurrentHashMap.newKeySet();

	@PostConstruct
	public void start() {
		pluginServiceRegistry = new PluginServiceRegistry(applicationContext);
		final ProcessCapacityService capacityService = processCapacityService.getIfAvailable();
		// An absent capacity service or a value below 1 falls back to the processor count, so
		// capacity 0 on 8 processors gives 8 threads.
		int capacity = null == capacityService ? 0 : capacityService.getMaxCapacity();
		if (capacity < 1) {
			capacity = Runtime.getRuntime().availableProcessors();
		}
		// A fixed-size pool with an unbounded queue never rejects a submit. Extra batches wait in
		// the queue.
		executor = new ThreadPoolExecutor(capacity, capacity, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());
		if (pickUpSeconds > 0) {
			pickUpTimer = Executors.newSingleThreadScheduledExecutor();
			// A fixed delay starts each look-up a full delay after the previous one ends, so
			// look-ups never overlap.
			pickUpTimer.scheduleWithFixedDelay(this::pickUpBatchInstances, pickUpSeconds, pickUpSeconds, TimeUnit.SECONDS);
		}
		LOGGER.info("Batch workflow runs up to ", capacity, " batch instances at once.");
	}

	@PreDestroy
	public void stop() {
		if (null != pickUpTimer) {
			pickUpTimer.shutdownNow();
		}
		executor.shutdownNow();
	}

	@Override
	public void pickUpBatchInstances() {
		// Exceptions are caught here because a scheduled task that throws is not run again.
		try {
			// NEW instances come before READY ones when capacity is short.
			for (final BatchInstanceStatus status : Arrays.asList(BatchInstanceStatus.NEW, BatchInstanceStatus.READY)) {
				for (final BatchInstance batchInstance : batchInstanceService.getBatchInstByStatus(status)) {
					// The look-up stops once running plus queued work fills the pool. With 4
					// threads, 3 active and 1 queued, nothing more is taken. Both counts are
					// approximate.
					if (executor.getActiveCount() + executor.getQueue().size() >= executor.getMaximumPoolSize()) {
						return;
					}
					resumeWorkflow(batchInstance.getIdentifier());
				}
			}
		} catch (final RuntimeException exception) {
			LOGGER.error(exception, "Could not pick up the batch instances.");
		}
	}

	@Override
	public Future<BatchInstanceStatus> resumeWorkflow(final String batchInstanceIdentifier) {
		return resume(batchInstanceIdentifier, this::runWorkflow);
	}

	/**
	 * Resumes the modules of the batch instance: the work that runs once the batch-processing licence check of
	 * {@link #resumeWorkflow(String)} has passed.
	 */
	Future<BatchInstanceStatus> resumeModules(final String batchInstanceIdentifier) {
		return resume(batchInstanceIdentifier, this::runModules);
	}

	private Future<BatchInstanceStatus> resume(final String batchInstanceIdentifier,
			final Function<BatchInstance, BatchInstanceStatus> run) {
		Future<BatchInstanceStatus> future = null;
		// add returns false while the identifier is running, so a second call gets null. Every
		// path below removes the identifier again.
		if (null != batchInstanceIdentifier && runningBatchInstances.add(batchInstanceIdentifier)) {
			try {
				final BatchInstance batchInstance = getBatchInstance(batchInstanceIdentifier);
				if (null != batchInstance && STARTABLE_STATUSES.contains(batchInstance.getStatus())) {
					// RUNNING is written before submitting, so the next look-up no longer sees the
					// instance as NEW or READY.
					updateStatus(batchInstance, BatchInstanceStatus.RUNNING);
					future = executor.submit(() -> run.apply(batchInstance));
				} else {
					runningBatchInstances.remove(batchInstanceIdentifier);
				}
			} catch (final RuntimeException exception) {
				runningBatchInstances.remove(batchInstanceIdentifier);
				throw exception;
			}
		}
		return future;
	}

	private BatchInstance getBatchInstance(final String batchInstanceIdentifier) {
		return new TransactionTemplate(transactionManager).execute(status -> batchInstanceDao
				.getBatchInstancesForIdentifier(batchInstanceIdentifier));
	}

	/**
	 * Verifies the batch-processing licence, then runs the modules; refused, the batch instance goes to ERROR with the
	 * check's message.
	 * 
	 * @return {@link BatchInstanceStatus} the batch instance stops in.
	 */
	private BatchInstanceStatus runWorkflow(final BatchInstance batchInstance) {
		try {
			TelrinexLicenseAspectUtil.verifyLicense();
		} catch (final DCMAException refusal) {
			LOGGER.error(refusal, "Batch instance ", batchInstance.getIdentifier(), " failed: ", refusal.getMessage());
			updateStatus(batchInstance, BatchInstanceStatus.ERROR);
			// This path never reaches runModules, whose finally would otherwise free the
			// identifier.
			runningBatchInstances.remove(batchInstance.getIdentifier());
			return BatchInstanceStatus.ERROR;
		}
		return runModules(batchInstance);
	}

	/**
	 * Runs the modules of the batch instance that did not run yet.
	 * 
	 * @return {@link BatchInstanceStatus} the batch instance stops in.
	 */
	private BatchInstanceStatus runModules(final BatchInstance batchInstance) {
		final String identifier = batchInstance.getIdentifier();
		final BatchInstanceID batchInstanceID = new BatchInstanceID(identifier);
		BatchInstanceStatus endStatus = BatchInstanceStatus.FINISHED;
		try {
			final BatchClass batchClass = batchClassService.getLoadedBatchClassModulesAndPlugins(batchInstance.getBatchClass()
					.getIdentifier(), false);
			prepareBatchFolder(batchInstance, batchClass);
			final List<BatchClassModule> modules = new ArrayList<BatchClassModule>(batchClass.getBatchClassModules());
			// The list is copied before sorting so the batch class's own collection is not
			// reordered.
			modules.sort(Comparator.comparingInt(BatchClassModule::getOrderNumber));
			modules: for (final BatchClassModule module : modules) {
				final String moduleId = String.valueOf(module.getId());
				// This is re-read for each module because setExecutedModules rewrites it after
				// every module.
				final List<String> executed = getExecutedModules(batchInstance);
				// Only exact entries match. A waiting entry "17:3" does not match "17", so module
				// 17 is re-entered.
				if (executed.contains(moduleId)) {
					continue;
				}
				// The prefix carries the separator, so module 1 never matches an entry "12:3".
				final int resumeAfter = getWaitingPluginOrder(executed, moduleId);
				// For example, module "Import" of batch class "BC1" gives "Import_BC1". This name
				// is also the backup name of the batch XML after the module.
				final String moduleWorkflow = null == module.getWorkflowName() ? module.getModule().getName() + "_" + batchClass
						.getIdentifier() : module.getWorkflowName();
				LOGGER.info("Batch instance ", identifier, " enters module ", moduleWorkflow);
				for (final BatchClassPlugin plugin : module.getBatchClassPluginInOrder()) {
					// Plug-ins up to and including the one waited at are skipped, so resuming
					// continues after it.
					if (plugin.getOrderNumber() <= resumeAfter) {
						continue;
					}
					final String pluginName = plugin.getPlugin().getPluginName();
					final BatchInstanceStatus waitStatus = pluginServiceRegistry.getWaitStatus(pluginName);
					if (null != waitStatus) {
						if (BatchInstanceStatus.READY_FOR_VALIDATION == waitStatus) {
							// The batch XML is backed up before the user validates it.
							BackUpFileService.copyBatchXML(identifier, WorkflowConstants.PRE_VALIDATION_BACKUP_NAME);
						}
						// The waiting point is recorded without marking the module as executed.
						// The break leaves both loops, and the finally block writes the wait
						// status.
						setExecutedModules(batchInstance, executed, moduleId + PLUGIN_SEPARATOR + plugin.getOrderNumber());
						LOGGER.info("Batch instance ", identifier, " waits at ", pluginName, " as ", waitStatus);
						endStatus = waitStatus;
						break modules;
					}
					LOGGER.info("Batch instance ", identifier, " runs plug-in ", pluginName);
					pluginServiceRegistry.run(pluginName, batchInstanceID, plugin.getPlugin().getWorkflowName());
				}
				// The backup is taken before the module is recorded, so a failure in between
				// leaves the module to run again.
				BackUpFileService.copyBatchXML(identifier, moduleWorkflow);
				setExecutedModules(batchInstance, executed, moduleId);
			}
		} catch (final Exception | LinkageError exception) {
			LOGGER.error(exception, "Batch instance ", identifier, " failed: ", exception.getMessage());
			endStatus = BatchInstanceStatus.ERROR;
		} finally {
			// The end status is written and the identifier freed on every path out of the loop.
			updateStatus(batchInstance, endStatus);
			runningBatchInstances.remove(identifier);
		}
		return endStatus;
	}

	private static List<String> getExecutedModules(final BatchInstance batchInstance) {
		final List<String> executed = new ArrayList<String>();
		if (null != batchInstance.getExecutedModules()) {
			// Split drops trailing empty entries: "12;17:3;" gives ["12", "17:3"].
			for (final String entry : batchInstance.getExecutedModules().split(MODULE_SEPARATOR)) {
				if (!entry.trim().isEmpty()) {
					executed.add(entry.trim());
				}
			}
		}
		return executed;
	}

	/**
	 * @return the order number of the plug-in of the module the batch waited at, {@link Integer#MIN_VALUE} (before every
	 *         plug-in) when none.
	 */
	private static int getWaitingPluginOrder(final List<String> executed, final String moduleId) {
		// With no waiting entry, every plug-in order is above this value.
		int order = Integer.MIN_VALUE;
		final String prefix = moduleId + PLUGIN_SEPARATOR;
		for (final String entry : executed) {
			if (entry.startsWith(prefix)) {
				// The last matching entry wins. A non-numeric order throws NumberFormatException,
				// which ends the batch in ERROR.
				order = Integer.parseInt(entry.substring(prefix.length()));
			}
		}
		return order;
	}

	/**
	 * Records the module (or the waiting point in it) as the last executed entry, dropping earlier waiting points.
	 */
	private void setExecutedModules(final BatchInstance batchInstance, final List<String> executed, final String entry) {
		final StringBuilder modules = new StringBuilder();
		for (final String executedEntry : executed) {
			// Waiting entries are dropped. With ["12", "17:3"] and entry "17" the result is
			// "12;17;".
			if (!executedEntry.contains(PLUGIN_SEPARATOR)) {
				modules.append(executedEntry).append(MODULE_SEPARATOR);
			}
		}
		modules.append(entry).append(MODULE_SEPARATOR);
		batchInstance.setExecutedModules(modules.toString());
		// Writing the current status again persists the changed executed modules.
		batchInstanceService.updateBatchInstanceStatus(batchInstance, batchInstance.getStatus());
	}

	/**
	 * Sets the status of the batch instance in the database and in its batch XML (when it has one).
	 */
	private void updateStatus(final BatchInstance batchInstance, final BatchInstanceStatus status) {
		// The database is written first. A failure writing the batch XML is only logged and does
		// not change the run's result.
		batchInstanceService.updateBatchInstanceStatus(batchInstance, status);
		try {
			final Batch batch = batchSchemaService.getBatch(batchInstance.getIdentifier());
			if (null != batch) {
				// Both enums must share constant names. A mismatch throws
				// IllegalArgumentException, which the catch below logs.
				batch.setBatchStatus(BatchStatus.valueOf(status.name()));
				batchSchemaService.updateBatch(batch);
			}
		} catch (final RuntimeException exception) {
			LOGGER.error(exception, "Could not write the status ", status, " to the batch XML of ", batchInstance.getIdentifier());
		}
	}

	/**
	 * Creates the folder of a batch instance in the local folder the first time it runs: the files of its UNC sub folder (the
	 * uploaded, scanned or dropped files) are copied there and its batch XML is written.
	 */
	private void prepareBatchFolder(final BatchInstance batchInstance, final BatchClass batchClass) throws IOException {
		final String identifier = batchInstance.getIdentifier();
		final File batchFolder = new File(batchSchemaService.getLocalFolderLocation(), identifier);
		// A missing batch XML marks the first run. Resumed runs keep the existing folder and XML.
		if (null == batchSchemaService.getBatch(identifier)) {
			FileUtils.forceMkdir(batchFolder);
			final Batch batch = new Batch();
			batch.setBatchInstanceIdentifier(identifier);
			batch.setBatchClassIdentifier(batchClass.getIdentifier());
			batch.setBatchClassName(batchClass.getName());
			batch.setBatchClassDescription(batchClass.getDescription());
			batch.setBatchClassVersion(batchClass.getVersion());
			batch.setBatchName(batchInstance.getBatchName());
			batch.setBatchDescription(batchInstance.getBatchDescription());
			batch.setBatchPriority(String.valueOf(batchInstance.getPriority()));
			// A new formatter is created on each call because pool threads may run this at the
			// same time and SimpleDateFormat is not thread-safe. The local zone is used, and no
			// offset is written.
			batch.setBatchCreationDate(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(null == batchInstance
					.getWorkFlowStartTime() ? new Date() : batchInstance.getWorkFlowStartTime()));
			batch.setBatchStatus(BatchStatus.RUNNING);
			batch.setBatchLocalPath(batchSchemaService.getLocalFolderLocation());
			batch.setUNCFolderPath(batchInstance.getUncSubfolder());
			batch.setSourceFiles(new Batch.SourceFiles());
			final File uncFolder = null == batchInstance.getUncSubfolder() ? null : new File(batchInstance.getUncSubfolder());
			// A directory gives its files, a single file gives itself, and anything else gives
			// none. The XML is then written with no source files.
			final File[] files = null == uncFolder ? null : uncFolder.isDirectory() ? uncFolder.listFiles() : uncFolder.isFile()
					? new File[] {uncFolder} : null;
			if (null != files) {
				// Sorting by path keeps the source file ids in file name order.
				Arrays.sort(files);
				for (final File file : files) {
					// the web scanner's batch details (*.ser) beside the scanned pages are no source files
					if (file.isFile() && !file.getName().endsWith(".ser")) {
						FileUtils.copyFileToDirectory(file, batchFolder);
						final SourceFile sourceFile = new SourceFile();
						// Ids run 1, 2, 3 over the copied files only.
						sourceFile.setId(String.valueOf(batch.getSourceFiles().getSourceFile().size() + 1));
						sourceFile.setSourceFileName(file.getName());
						batch.getSourceFiles().getSourceFile().add(sourceFile);
					}
				}
			}
			// If a copy fails, no XML is written, so the next run prepares the folder again.
			batchSchemaService.updateBatch(batch);
		}
	}
}
