package com.telrinex.dcma.script.service;

import com.telrinex.dcma.batch.schema.Batch;
import com.telrinex.dcma.batch.service.BatchSchemaService;
import com.telrinex.dcma.core.DCMAException;
import com.telrinex.dcma.core.annotation.PostProcess;
import com.telrinex.dcma.core.annotation.PreProcess;
import com.telrinex.dcma.core.exception.DCMAApplicationException;
import com.telrinex.dcma.da.id.BatchInstanceID;
import com.telrinex.dcma.script.ScriptExecutor;
import com.telrinex.dcma.util.BackUpFileService;
import com.telrinex.dcma.util.logger.TelrinexLogger;
import com.telrinex.dcma.util.logger.TelrinexLoggerFactory;

import java.io.File;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

/**
 * Service implementation of the scripting plug-in: runs the batch class scripts (see {@link ScriptExecutor}) on batches, and
 * at start the application script, a script "ApplicationScript.java" in the folder "scripts" of the base folder when there is
 * one.
 */
@Service("scriptService")
public class ScriptServiceImpl implements ScriptService {

	/** Name of the application script. */
	public static final String APPLICATION_SCRIPT = "ApplicationScript";

	private static final TelrinexLogger LOGGER = TelrinexLoggerFactory.getLogger(ScriptServiceImpl.class);

	@Autowired
	private ScriptExecutor scriptExecutor;

	@Autowired
	private BatchSchemaService batchSchemaService;

	/**
	 * Volatile because the lifecycle methods and isRunning may be called from different threads;
	 * no lock guards it.
	 */
	private volatile boolean running;

	/**
	 * Pre-processing method to validate input parameters and to backup batch.
	 * 
	 * @param batchInstanceID {@link BatchInstanceID}
	 * @param pluginWorkflow {@link String}
	 */
	@PreProcess
	public void preProcess(final BatchInstanceID batchInstanceID, final String pluginWorkflow) {
		Assert.notNull(batchInstanceID);
		// The batch is backed up before the plugin works on it, so the batch's state before this
		// step is kept.
		BackUpFileService.backUpBatch(batchInstanceID.getID());
	}

	/**
	 * Post-processing method to copy the batch XML.
	 * 
	 * @param batchInstanceID {@link BatchInstanceID}
	 * @param pluginWorkflow {@link String}
	 */
	@PostProcess
	public void postProcess(final BatchInstanceID batchInstanceID, final String pluginWorkflow) {
		Assert.notNull(batchInstanceID);
		// Copies the batch XML after the plugin has run, under the plugin workflow name.
		BackUpFileService.copyBatchXML(batchInstanceID.getID(), pluginWorkflow);
	}

	@Override
	public Batch executeScript(final BatchInstanceID batch, final String type, final String scriptName) throws DCMAException {
		// Without a module name or timeout, the run gets a timeout of 0 minutes and logs "null" as
		// the module.
		return executeScript(batch, type, scriptName, null, null);
	}

	@Override
	public Batch executeScript(final BatchInstanceID batch, final String type, final String scriptName, final String moduleName,
			final String timeout) throws DCMAException {
		Assert.notNull(batch);
		// The batch instance ID is resolved to its batch XML first, so a missing XML fails here
		// with the instance ID in the message.
		final Batch batchXml = batchSchemaService.getBatch(batch.getID());
		if (null == batchXml) {
			throw new DCMAException("No batch XML for batch instance " + batch.getID());
		}
		return executeScript(batchXml, type, scriptName, moduleName, timeout);
	}

	@Override
	public Batch executeScript(final Batch batch, final String type, final String scriptName, final String moduleName,
			final String timeout) throws DCMAException {
		return executeScript(batch, type, scriptName, moduleName, timeout, true);
	}

	@Override
	public Batch executeScript(final Batch batch, final String type, final String scriptName, final String moduleName,
			final String timeout, final boolean updateBatchDataAtEnd) throws DCMAException {
		// No script text and execution ID 0: only the batch class script file named scriptName is
		// run.
		return run(batch, scriptExecutor.getScriptFile(batch.getBatchClassIdentifier(), scriptName), null, type, moduleName, timeout,
				updateBatchDataAtEnd, 0);
	}

	@Override
	public Batch executeScript(final Batch batch, final String type, final String scriptName, final String moduleName,
			final String timeout, final boolean updateBatchDataAtEnd, final String script, final int executionId) throws DCMAException {
		// Script text wins over the file: the file is looked up only when the text is null or
		// blank, otherwise scriptFile stays null and run logs "text".
		final File scriptFile = null == script || script.trim().isEmpty() ? scriptExecutor.getScriptFile(batch
				.getBatchClassIdentifier(), scriptName) : null;
		return run(batch, scriptFile, script, type, moduleName, timeout, updateBatchDataAtEnd, executionId);
	}

	@Override
	public void executeApplicationScript() {
		// The script is looked for at <base folder>/<SCRIPT_FOLDER>/ApplicationScript.java.
		final File scriptFile = new File(batchSchemaService.getBaseFolderLocation() + File.separator + ScriptExecutor.SCRIPT_FOLDER,
				APPLICATION_SCRIPT + ".java");
		// isFile is false for a missing path and for a folder of that name; both only log at info
		// level.
		if (scriptFile.isFile()) {
			try {
				// The script runs on a new empty Batch with no timeout minutes, and with no batch
				// data update at the end, as there is no real batch to write back.
				scriptExecutor.executeScript(new Batch(), scriptFile, null, null, APPLICATION_SCRIPT, 0, false);
				LOGGER.info("Application script run: ", scriptFile.getAbsolutePath());
			} catch (final DCMAApplicationException exception) {
				// A failing application script is logged and not rethrown, so startup goes on.
				LOGGER.error(exception, "Application script failed: ", exception.getMessage());
			}
		} else {
			LOGGER.info("No application script at ", scriptFile.getAbsolutePath());
		}
	}

	private Batch run(final Batch batch, final File scriptFile, final String script, final String type, final String moduleName,
			final String timeout, final boolean updateBatchDataAtEnd, final int executionId) throws DCMAException {
		Assert.notNull(batch);
		// A null or blank timeout gives 0; " 15 " gives 15; "15m" throws DCMAException.
		int timeoutInMinutes = 0;
		if (null != timeout && !timeout.trim().isEmpty()) {
			try {
				timeoutInMinutes = Integer.parseInt(timeout.trim());
			} catch (final NumberFormatException numberFormatException) {
				throw new DCMAException("Script timeout is no number of minutes: " + timeout, numberFormatException);
			}
		}
		LOGGER.info("Running script ", null == scriptFile ? "text" : scriptFile.getName(), " (", type, ", run ", executionId,
				") on batch ", batch.getBatchInstanceIdentifier(), " in ", moduleName);
		try {
			return scriptExecutor.executeScript(batch, scriptFile, script, null, type, timeoutInMinutes, updateBatchDataAtEnd);
		} catch (final DCMAApplicationException exception) {
			LOGGER.error(exception, "Script failed on batch ", batch.getBatchInstanceIdentifier(), ": ", exception.getMessage());
			// Executor failures reach the caller as DCMAException with the same message and the
			// original as cause.
			throw new DCMAException(exception.getMessage(), exception);
		}
	}

	@Override
	public void start() {
		// Set before the script runs, so the service reports running even when the application
		// script fails.
		running = true;
		try {
			executeApplicationScript();
		} catch (final RuntimeException exception) {
			LOGGER.error(exception, "Application script not run: ", exception.getMessage());
		}
	}

	@Override
	public void stop() {
		running = false;
	}

	@Override
	public boolean isRunning() {
		return running;
	}

	@Override
	public boolean isAutoStartup() {
		return true;
	}

	@Override
	public int getPhase() {
		// Integer.MAX_VALUE is the highest phase, so under Spring's phase ordering this starts
		// after lower phases and stops before them.
		return Integer.MAX_VALUE;
	}
}
