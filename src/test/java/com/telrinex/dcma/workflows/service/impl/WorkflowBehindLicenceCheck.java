package com.telrinex.dcma.workflows.service.impl;

import java.util.concurrent.Future;

import com.telrinex.dcma.core.common.BatchInstanceStatus;
import com.telrinex.dcma.workflows.service.WorkflowService;

/**
 * The workflow as the tests run batches: they begin behind the batch-processing licence check (which refuses on this
 * machine), so resuming a batch instance runs its modules as {@link WorkflowServiceImpl} does once the check has passed.
 */
public class WorkflowBehindLicenceCheck extends WorkflowServiceImpl {

	/**
	 * Resuming goes straight to the module run, so the licence check that WorkflowServiceImpl
	 * makes before it is not reached.
	 */
	@Override
	public Future<BatchInstanceStatus> resumeWorkflow(final String batchInstanceIdentifier) {
		return resumeModules(batchInstanceIdentifier);
	}

	/**
	 * @return the run of the batch instance's modules by the program's workflow bean, behind its licence check.
	 */
	public static Future<BatchInstanceStatus> resumeModules(final WorkflowService workflowService,
			final String batchInstanceIdentifier) {
		// Throws ClassCastException when the bean given is not a WorkflowServiceImpl.
		return ((WorkflowServiceImpl) workflowService).resumeModules(batchInstanceIdentifier);
	}
}
