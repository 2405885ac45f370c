/*
 * Declares a Spring lifecycle service that runs a named script of a given type against a batch,
 * given either as a batch instance id or as a Batch, and returns the resulting Batch. The
 * overloads add a module name, a timeout passed as text, whether batch data is updated at the end,
 * and an inline script with an execution id.
 */
package com.telrinex.dcma.script.service;

import com.telrinex.dcma.batch.schema.Batch;
import com.telrinex.dcma.core.DCMAException;
import com.telrinex.dcma.core.common.TelrinexService;
import com.telrinex.dcma.da.id.BatchInstanceID;

import org.springframework.context.SmartLifecycle;

public interface ScriptService extends SmartLifecycle, TelrinexService {

	Batch executeScript(final BatchInstanceID batch, String type, String scriptName) throws DCMAException;

	Batch executeScript(final BatchInstanceID batch, String type, String scriptName, String moduleName, String timeout)
			throws DCMAException;

	/**
	 * Unlike every other method here, this one takes no batch and returns nothing.
	 */
	void executeApplicationScript();

	Batch executeScript(final Batch batch, String type, String scriptName, String moduleName, String timeout) throws DCMAException;

	Batch executeScript(final Batch batch, String type, String scriptName, String moduleName, String timeout,
			boolean updateBatchDataAtEnd) throws DCMAException;

	Batch executeScript(final Batch batch, String type, String scriptName, String moduleName, String timeout,
			boolean updateBatchDataAtEnd, String script, int executionId) throws DCMAException;
}
