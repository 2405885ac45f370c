package com.telrinex.dcma.core.common;

/**
 * Values of a batch, besides the document fields, a database export can write into table columns.
 */
public enum OptionalExportParameters {

	/**
	 * valueOf needs these exact names, and ordinal() follows this order.
	 */
	BATCH_INSTANCE_ID, BATCH_INSTANCE_NAME, BATCH_INSTANCE_DESCRIPTION, BATCH_CLASS_ID, BATCH_CLASS_NAME, BATCH_CLASS_DESCRIPTION, BATCH_LEVEL_FIELDS, DOCUMENT_TYPE_ID, DOCUMENT_TYPE_NAME, MULTIPAGE_PDF_PATH, MULTIPAGE_TIFF_PATH;
}
