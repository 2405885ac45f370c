package com.telrinex.dcma.regexvalidation.service;

import com.telrinex.dcma.batch.schema.Batch;
import com.telrinex.dcma.core.DCMAException;
import com.telrinex.dcma.core.exception.DCMAApplicationException;
import com.telrinex.dcma.da.id.BatchInstanceID;

/**
 * This interface gives method declarations for validation. 
 * 
 */
public interface RegexValidationService {

	/**
	 * Method for regular expression validation. 
	 * 
	 * @param batchInstanceID {@link BatchInstanceID}.
	 * @param pluginName {@link String}. 
	 */
	void regexValidation(final BatchInstanceID batchInstanceID,
			final String pluginName) throws DCMAException;

	/**
	 * Method to populate OCR configuration & threshold.
	 * 
	 * @param batch
	 * @param pluginName
	 * @throws DCMAApplicationException
	 */
	void populateOCRConfAndThreshold(final Batch batch,
			final String pluginName) throws DCMAApplicationException;
}
