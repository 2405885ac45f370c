package com.telrinex.dcma.sharepoint.export;

/**
 * Keywords that may stand in SharePoint export file and folder names (written with a leading $) and are replaced by the values of
 * the batch and document exported.
 */
public enum SPDynamicNameKeywords {

	BATCH_IDENTIFIER, BATCH_CLASS, DOCUMENT_TYPE, DOCUMENT_ID, SERVER_NAME, DATE, TIME;

	/**
	 * @param keyword {@link String}
	 * @return true when the text is one of the keywords
	 */
	public static boolean isValidKeyword(final String keyword) {
		boolean valid = false;
		if (null != keyword) {
			// Exact, case-sensitive match on the constant name, without the leading $; null or
			// unknown text gives false.
			for (SPDynamicNameKeywords value : values()) {
				if (value.toString().equals(keyword)) {
					valid = true;
					break;
				}
			}
		}
		return valid;
	}
}
