package com.telrinex.dcma.transact.idcapture.service;

import com.telrinex.dcma.transact.idcapture.dto.TransactFieldExtractDto;
import com.telrinex.dcma.transact.idcapture.exception.IdCaptureException;

import java.util.Collection;

/**
 * Reads the fields of identity documents (passports, identity cards, driving licences) with the ID capture engine.
 */
public interface IDCaptureExtractService {

	/**
	 * @param imagePath {@link String} the image of the document
	 * @param transactDocumentType {@link String} the type of identity document expected, as the engine names it
	 * @param extractImages boolean true to cut out the image fields (photograph, signature) too
	 * @return {@link Collection} the fields read
	 * @throws IdCaptureException when the document can not be read; its cause is an {@code InvalidDocumentType} when the
	 *             image is not of the type expected
	 */
	Collection<TransactFieldExtractDto> extractTransactFields(String imagePath, String transactDocumentType, boolean extractImages)
			throws IdCaptureException;
}
