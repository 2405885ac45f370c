package com.telrinex.dcma.util;

/**
 * Kinds of web service end point, by which the calls are counted and licensed.
 */
public enum WebService {

	/**
	 * Constants are matched by name; renaming one changes what valueOf accepts.
	 */
	DEFAULT, UPLOAD_BATCH, IMAGE_PROCESSING, CLASSIFICATION, EXTRACTION, EXPORT, DELETE_SER_FILE, BATCH_CLASS_MANAGEMENT, BATCH_INSTANCE_MANAGEMENT, USER_MANAGEMENT, REPORTING;
}
