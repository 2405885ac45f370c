package com.telrinex.dcma.classification.multidimensional.service;

import com.telrinex.dcma.core.DCMAException;
import com.telrinex.dcma.da.domain.DocumentType;

import java.util.List;

/**
 * Contract for learning classifier weights from document types; the boolean result is defined by
 * implementations.
 */
public interface DimensionLearnService {

	/**
	 * Method to learn the classifier learn rules.
	 * 
	 * @param batchClassPlugin {@link String}
	 * @param documentTypes {@link List<DocumentType>}
	 * @throws DCMAException
	 */
	boolean	learnWeights(final String batchClassPlugin, final List<DocumentType> documentTypes) throws DCMAException;
}
