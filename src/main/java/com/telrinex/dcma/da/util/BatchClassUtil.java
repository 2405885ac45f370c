package com.telrinex.dcma.da.util;

import com.telrinex.dcma.core.TelrinexProperty;
import com.telrinex.dcma.da.constant.PageType;
import com.telrinex.dcma.da.domain.DocumentType;

import java.util.List;
import java.util.regex.Pattern;

/**
 * Helpers over batch classes and their document types.
 */
public final class BatchClassUtil {

	/**
	 * A batch class identifier: "BC" and a hexadecimal number, for example "BC1A".
	 */
	private static final Pattern BATCH_CLASS_ID_PATTERN = Pattern.compile("BC[0-9A-Fa-f]+");

	private BatchClassUtil() {
	}

	/**
	 * @param batchClassID {@link String}
	 * @return true when the text has the form of a batch class identifier
	 */
	public static boolean isValidBatchClassID(final String batchClassID) {
		return null != batchClassID && BATCH_CLASS_ID_PATTERN.matcher(batchClassID).matches();
	}

	/**
	 * @param documentType {@link DocumentType}
	 * @param pageType {@link PageType}
	 * @return the name of the page type of the document type, for example "Invoice_Middle_Page"; null without a
	 *         document type
	 */
	public static String getDocumentTypeValue(final DocumentType documentType, final PageType pageType) {
		String value = null;
		if (null != documentType && null != pageType) {
			value = documentType.getName() + pageType.getPageType();
		}
		return value;
	}

	/**
	 * @param documentTypes {@link List} of {@link DocumentType}
	 * @return true when the list holds a document type other than the "Unknown" one
	 */
	public static boolean isDocumentTypeOtherThanUnknownExists(final List<DocumentType> documentTypes) {
		boolean exists = false;
		if (null != documentTypes) {
			for (final DocumentType documentType : documentTypes) {
				if (null != documentType && !TelrinexProperty.UNKNOWN.getProperty().equals(documentType.getName())) {
					exists = true;
					break;
				}
			}
		}
		return exists;
	}
}
