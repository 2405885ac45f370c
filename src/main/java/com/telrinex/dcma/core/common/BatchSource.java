package com.telrinex.dcma.core.common;

/**
 * Where a batch instance came from.
 */
public enum BatchSource {

	/**
	 * Reordering the constants changes their ordinal values.
	 */
	WEB_SCANNER, UPLOAD_BATCH, FOLDER_MONITOR, EMAIL, WEB_SERVICE;
}
