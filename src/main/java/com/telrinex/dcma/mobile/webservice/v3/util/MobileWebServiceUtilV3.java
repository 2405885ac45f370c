/*
 * Builds the response bodies that mobile web service v3 calls return for index field rules and
 * index fields, and checks that requested field types agree with their option values. Each method
 * copies the static stopOnFailure flag into a local at entry; when it is set, every loop ends
 * after its first element. The two builders sort DTOs into a list of succeeded names and a list of
 * failed entries, each holding a name and a message. The flag is tied to
 * ValidationHandler.stopOnFailure: the rule builder may rewrite this flag, and the index field
 * builder flips the handler's flag, so the order of calls changes later results.
 */
package com.telrinex.dcma.mobile.webservice.v3.util;

import com.telrinex.dcma.batch.v3.ErrorCodeV3;
import com.telrinex.dcma.batch.v3.SuccessResponseBody;
import com.telrinex.dcma.batch.v3.commons.WebServiceAPIConstantsV3;
import com.telrinex.dcma.batch.v3.commons.WebServiceUtilV3;
import com.telrinex.dcma.batch.v3.commons.WebServicesExceptionV3;
import com.telrinex.dcma.core.common.WidgetType;
import com.telrinex.dcma.mobile.webservice.v3.dto.IndexFieldCreateResponseBody;
import com.telrinex.dcma.mobile.webservice.v3.dto.ParamIndexField;
import com.telrinex.dcma.mobile.webservice.v3.dto.indexFieldRule.IFRDocumentTypeDTO;
import com.telrinex.dcma.mobile.webservice.v3.dto.indexFieldRule.IFRIndexFieldDTO;
import com.telrinex.dcma.mobile.webservice.v3.dto.indexFieldRule.IFRResponseBody;
import com.telrinex.dcma.mobile.webservice.v3.handler.ValidationHandler;
import com.telrinex.dcma.util.CollectionUtil;
import com.telrinex.dcma.util.TelrinexStringUtil;
import com.telrinex.dcma.util.logger.TelrinexLogger;
import com.telrinex.dcma.util.logger.TelrinexLoggerFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * Mobile Utility for Web service v3.
 */
public class MobileWebServiceUtilV3 {

	/**
	 * Used only by validateFieldTypes, to log the empty-list case.
	 */
	private static final TelrinexLogger logger = TelrinexLoggerFactory.getLogger(MobileWebServiceUtilV3.class);
	
	/**
	 * Private Constructor.
	 */
	private MobileWebServiceUtilV3() {
		super();
	}
	
	/**
	 * When set, the loops stop after the first element.
	 */
	public static boolean stopOnFailure;
	
	/**
	 * Message to be displayed in case of empty list.
	 */
	private static final String emptyListMessage = decode("");
	
	/**
	 * Decodes an obfuscated string literal.
	 * 
	 * @param encoded {@link String} the encoded literal.
	 * @return the decoded, interned string.
	 */
	private static String decode(final String encoded) {
		// Strings are immutable, so the caller's argument is left unchanged while the copied array
		// is edited in place.
		final char[] chars = encoded.toCharArray();
		for (int index = 0; index < chars.length; index++) {
			int key;
			// The key repeats every seven characters; for example, index 9 gives 9 % 7 = 2 and
			// takes the case 2 key.
			switch (index % 7) {
				case 0:
					key = 110;
					break;
				case 1:
					key = 30;
					break;
				case 2:
					key = 121;
					break;
				case 3:
					key = 11;
					break;
				case 4:
					key = 61;
					break;
				case 5:
					key = 118;
					break;
				default:
					key = 121;
					break;
			}
			// XOR with the same key twice restores the character, so this routine also reverses
			// its own output.
			chars[index] = (char) (chars[index] ^ key);
		}
		return new String(chars).intern();
	}
	
	/**
	 * This method is used to create Success Response for IFR rules.
	 * @param message {@link String} message to be displayed.
	 * @param docTypes {@link List<IFRDocumentTypeDTO>} document types with their update state.
	 * @return successResponse {@link SuccessResponseBody}.
	 */
	public static SuccessResponseBody createSuccessResponseForIFRRules(final String message, final List<IFRDocumentTypeDTO> docTypes) {
		final IFRResponseBody ifrResponseBody = new IFRResponseBody();
		// The flag is read once because it may be rewritten at the end of this call.
		final boolean stopOnFailure = MobileWebServiceUtilV3.stopOnFailure;
		ifrResponseBody.setMessage(message);
		final List<String> docTypesUpdated = new ArrayList<String>();
		final List<IFRResponseBody.DocumentTypesFailed> docTypesFailed = new ArrayList<IFRResponseBody.DocumentTypesFailed>();
		// docTypes must not be null, since a for-each over null throws NullPointerException.
		for (IFRDocumentTypeDTO docTypeDTO : docTypes) {
			final boolean updated = docTypeDTO.isUpdated();
			if (updated) {
				docTypesUpdated.add(docTypeDTO.getDocumentType());
			}
			// With the flag clear, [A updated, B not] gives updated [A] and failed [B]; with it
			// set, only A is read and appears in both lists.
			if (!updated || stopOnFailure) {
				final IFRResponseBody.DocumentTypesFailed docTypesFailedOutput = new IFRResponseBody.DocumentTypesFailed();
				docTypesFailedOutput.setName(docTypeDTO.getDocumentType());
				docTypesFailedOutput.setErrorMessage(docTypeDTO.getMessage());
				docTypesFailed.add(docTypesFailedOutput);
				if (stopOnFailure) {
					break;
				}
			}
			if (stopOnFailure) {
				break;
			}
		}
		ifrResponseBody.setDocumentTypesUpdated(docTypesUpdated);
		ifrResponseBody.setDocumentTypesFailed(docTypesFailed);
		if (ValidationHandler.stopOnFailure) {
			// This runs only when the handler's flag is set, and it stores the inverse of the
			// value read at entry.
			MobileWebServiceUtilV3.stopOnFailure = !stopOnFailure;
		}
		return ifrResponseBody;
	}
	
	/**
	 * To create success response for index fields.
	 * 
	 * @param message {@link String} message to be displayed.
	 * @param indexFields {@link List<IFRIndexFieldDTO>} list of index fields {@link IFRIndexFieldDTO}.
	 * @return successResponse {@link SuccessResponseBody}.
	 */
	public static SuccessResponseBody createSuccessResponseForIndexField (final  String message, 
			final List<IFRIndexFieldDTO> indexFields) {
		// This is read once at entry, so the handler toggle below does not change this call's
		// loop.
		final boolean stopOnFailure = MobileWebServiceUtilV3.stopOnFailure;
		final IndexFieldCreateResponseBody indexFieldCreateResponseBody = new IndexFieldCreateResponseBody();
		indexFieldCreateResponseBody.setMessage(message);
		final List<String> indexFieldsCreateData = new ArrayList<String>();
		final List<IndexFieldCreateResponseBody.IndexFieldsFailed> indexFieldsFailed = new ArrayList<IndexFieldCreateResponseBody.IndexFieldsFailed>();
		for (IFRIndexFieldDTO indexFieldDTO : indexFields) {
			final boolean created = indexFieldDTO.isCreated();
			if (created) {
				indexFieldsCreateData.add(indexFieldDTO.getFieldType());
				if (stopOnFailure) {
					// The loop breaks below after this, so the handler's flag flips at most once
					// per call.
					ValidationHandler.stopOnFailure = !ValidationHandler.stopOnFailure;
				}
			}
			if (!created || stopOnFailure) {
				// A single failed field replaces the caller's message for the whole response.
				indexFieldCreateResponseBody.setMessage(WebServiceAPIConstantsV3.INDEX_FIELD_CREATED_PARTIALLY);
				final IndexFieldCreateResponseBody.IndexFieldsFailed indexFieldsFailedOutput =
						new IndexFieldCreateResponseBody.IndexFieldsFailed();
				indexFieldsFailedOutput.setName(indexFieldDTO.getFieldType());
				indexFieldsFailedOutput.setErrorMessage(indexFieldDTO.getMessage());
				indexFieldsFailed.add(indexFieldsFailedOutput);
				if (stopOnFailure) {
					break;
				}
			}
			if (stopOnFailure) {
				break;
			}
		}
		indexFieldCreateResponseBody.setIndexFieldsCreated(indexFieldsCreateData);
		indexFieldCreateResponseBody.setIndexFieldsFailed(indexFieldsFailed);
		return indexFieldCreateResponseBody;
	}
	
	/**
	 * To validate field types.
	 * 
	 * @param indexFields {@link List<ParamIndexField>} index fields with field types.
	 * @throws WebServicesExceptionV3 web service exception.
	 */
	public static void validateFieldTypes(final List<ParamIndexField> indexFields) throws WebServicesExceptionV3 {
		final boolean stopOnFailure = MobileWebServiceUtilV3.stopOnFailure;
		// With nothing to check, the method only logs and returns without error.
		if (CollectionUtil.isEmpty(indexFields)) {
			logger.debug(emptyListMessage);
		} else {
			for (ParamIndexField indexField : indexFields) {
				if (TelrinexStringUtil.isNotNullOrEmpty(indexField.getFieldType())) {
					// The field type is upper-cased first, so lower- or mixed-case input matches
					// upper-case constant names.
					WidgetType fieldType = WidgetType.valueOf(indexField.getFieldType().toUpperCase());
					if (!WidgetType.isFieldTypeConsistentWithFieldOptionValues(fieldType, indexField.getFieldOptionValueList())) {
						// Reports the mismatch as a request-parameter validation error through
						// WebServiceUtilV3.
						WebServiceUtilV3.throwWebServicesException(ErrorCodeV3.VALIDATION_ERROR_REQUEST_PARAM,
								WebServiceAPIConstantsV3.FIELD_TYPE_NOT_LIST_COMBO);
					}
				}
				// With the flag set, only the first field is validated.
				if (stopOnFailure) {
					break;
				}
			}
		}
	}
}
