package com.telrinex.dcma.workflows.service;

import com.telrinex.dcma.core.common.BatchInstanceStatus;

import java.util.concurrent.Future;

/**
 * Runs the batch instances through the modules and plug-ins of their batch classes.
 */
public interface WorkflowService {

	/**
	 * Starts the workflow of the new and ready batch instances, as far as the process capacity allows.
	 */
	void pickUpBatchInstances();

	/**
	 * Starts or resumes the workflow of a batch instance that is new, ready, or waiting for review or validation (the call of
	 * the review and validate screens once the user finished the batch).
	 * 
	 * @param batchInstanceIdentifier {@link String}
	 * @return {@link Future} of the status the batch instance stops in, null when the batch instance cannot be run now.
	 */
	Future<BatchInstanceStatus> resumeWorkflow(String batchInstanceIdentifier);
}
