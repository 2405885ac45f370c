package com.telrinex.dcma.regexpp.service;

import com.telrinex.dcma.batch.schema.Batch;
import com.telrinex.dcma.batch.schema.Document;
import com.telrinex.dcma.core.DCMAException;
import com.telrinex.dcma.core.exception.DCMAApplicationException;
import com.telrinex.dcma.da.id.BatchInstanceID;

import java.util.List;

/**
 * This interface gives method declarations for RegEx functionalities.
 *
 */
public interface RegexService {

	/**
	 * This method is used to read the file using the Regular Expressions and updates the extracted
	 * data at page level into the database.
	 *
	 * @param batchInstanceID {@link BatchInstanceID}
	 * @param batchClassIdentifier {@link String}
	 * @return {@link Batch} object.
	 */
	Batch regexPPReader(final BatchInstanceID batchInstanceID,
			final String batchClassIdentifier) throws DCMAException;

	/**
	 * API call for Regular Expression Plugin is categorized in RegExPP and Key value.
	 *
	 * @param batchClassIdentifier {@link String}
	 * @param documents {@link List}<Document>
	 * @param propertyDescription {@link String}
	 * @throws DCMAException
	 */
	public void regexPPReaderAPI(final String batchClassIdentifier,
			List<Document> documents, final String propertyDescription)
			throws DCMAException, DCMAApplicationException;

	/**
	 * API call for Regular Expression Plugin is categorized in RegExPP and Key value.
	 *
	 * @param batchClassIdentifier {@link String}
	 * @param documents {@link List}<Document>
	 * @param propertyDescription {@link String}
	 * @param checkFirstPage {@link boolean}
	 * @throws DCMAException
	 */
	public void regexPPReaderAPI(final String batchClassIdentifier,
			List<Document> documents, final String propertyDescription,
			final boolean checkFirstPage) throws DCMAException,
			DCMAApplicationException;
}
