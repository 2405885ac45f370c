package com.telrinex.dcma.apm.service;

import com.telrinex.dcma.apm.constant.APMBatchInstanceStatus;
import com.telrinex.dcma.apm.constant.APMCustomEvents;
import com.telrinex.dcma.batch.schema.Batch;
import com.telrinex.dcma.da.domain.BatchInstance;

import java.util.Date;
import java.util.Set;

public interface ApmEventSender {

	/**
	 * Sends batch processing events to APM.
	 * 
	 * @param customEvent batch custom event
	 * @param batchInstanceStatus batch instance status
	 * @param batchIdentifier batch identifier
	 * @param batchInstanceCreateDateTime creation time of the batch instance
	 */
	void sendBatchProcessingEvent(final APMCustomEvents customEvent, final APMBatchInstanceStatus batchInstanceStatus,
			final String batchIdentifier, final Date batchInstanceCreateDateTime);
	
	
	/**
	 * Sends batch processing events to APM.
	 * 
	 * @param customEvent batch custom event
	 * @param batchInstanceStatus batch instance status
	 * @param batch batch
	 * @param batchInstanceCreateDateTime creation time of the batch instance
	 */
	void sendBatchProcessingEvent(final APMCustomEvents customEvent, final APMBatchInstanceStatus batchInstanceStatus,
			final Batch batch, final Date batchInstanceCreateDateTime);
	
	/**
	 * Sends batch processing events to APM.
	 * 
	 * @param customEvent batch custom event
	 * @param batchInstanceStatus batch instance status
	 * @param batchInstance batch instance
	 */
	void sendBatchProcessingEvent(final APMCustomEvents customEvent, final APMBatchInstanceStatus batchInstanceStatus,
			final BatchInstance batchInstance);
	
	/**
	 * Publishes a logged-in event with the given property.
	 * 
	 * @param customEvent batch custom event
	 * @param propertyName property name
	 * @param propertyValue the value of the property
	 */
	void publishLoggedInEvent(final APMCustomEvents customEvent, String propertyName, String propertyValue);
	
	/**
	 * Publishes a logged-in event with the given property.
	 * 
	 * @param customEvent batch custom event
	 * @param propertyName property name
	 * @param propertyValues the values of the property
	 */
	void publishLoggedInEvent(final APMCustomEvents customEvent, String propertyName, Set<String> propertyValues);
}
