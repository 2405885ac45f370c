package com.telrinex.dcma.report.service;

import com.telrinex.dcma.batch.schema.Batch;
import com.telrinex.dcma.core.common.TelrinexService;
import com.telrinex.dcma.core.exception.DCMAApplicationException;
import com.telrinex.dcma.report.json.ReportCorrectionsOnBatch;
import com.telrinex.dcma.report.shared.WorkflowState;

import java.util.Optional;

import org.springframework.context.SmartLifecycle;

/**
 * This service describes the methods to be implemented by implementations of EtlService.
 */
public interface EtlService extends SmartLifecycle, TelrinexService {

	/**
	 * Starts the reporting Kettle job.
	 */
	void executeReportingETLJob();

	/**
	 * Starts the reporting purging job.
	 */
	void executePurgingEtlJob();

	/**
	 * Starts the dashboard server status job.
	 */
	void executeDashboardSeverStatusEtlJob();

	/**
	 * Executes the upgrade ETL job.
	 */
	void executeUpgradeEtlJob();

	/**
	 * Executes the Activiti cleanup.
	 */
	void executeActivitiCleanup();

	/**
	 * This method fetches the report corrections of the batch as a ReportCorrectionsOnBatch object.
	 * 
	 * @param batch {@link Batch}
	 * @return Optional<ReportCorrectionsOnBatch>
	 */
	Optional<ReportCorrectionsOnBatch> getReportCorrectionsJSON(final Batch batch);

	/**
	 * This method updates the report corrections of the batch.
	 * 
	 * @param report {@link ReportCorrectionsOnBatch}
	 * @param batch {@link Batch}
	 */
	void updateReportCorrectionsJSON(final ReportCorrectionsOnBatch report, final Batch batch);

	/**
	 * This method merges the report corrections into the database.
	 * @param batchInstanceIdentifier String
	 * @param workFlowState WorkFlowState
	 * @param reportCorrectionsOnBatch ReportCorrectionsOnBatch
	 * @throws DCMAApplicationException
	 */
	void mergeReportCorrectionsInDatabase(final String batchInstanceIdentifier, WorkflowState workFlowState,
			ReportCorrectionsOnBatch reportCorrectionsOnBatch) throws DCMAApplicationException;

	/**
	 * This method fetches the report corrections from the database as a ReportCorrectionsOnBatch object.
	 * 
	 * @param batchInstanceIdentifier String
	 * @param workFlowState WorkflowState
	 * @return Optional<ReportCorrectionsOnBatch>
	 * @throws DCMAApplicationException
	 */
	Optional<ReportCorrectionsOnBatch> getReportCorrectionsJSONFromDatabase(final String batchInstanceIdentifier, WorkflowState workFlowState)
			throws DCMAApplicationException;

}
