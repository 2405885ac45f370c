package com.telrinex.gxt.admin.shared.constant;

/**
 * Holds only compile-time String constants, which Java inlines into the classes that use them, so
 * changing one means recompiling those users.
 */
public class DocumentTypeSharedConstants {

	/**
	 * String constant for KV Accelerator folder name.
	 */
	public static final String KV_ACCELERATOR_FOLDER_NAME = "kv-accelerator";

	/**
	 * String constant for HOCR folder name.
	 */
	public static final String HOCR_FOLDER_NAME = "hocr-files";

	/**
	 * String constant containing template name for automatic document type.
	 */
	public static final String AUTOMATIC_DOCUMENT_TYPE_NAME_TPL = "Automatic Document Type X";

	/**
	 * String constant to hold the sample file backup folder name
	 */
	public static final String KVA_SAMPLE_BACKUP_FOLDER_NAME = "sample-file";

	/**
	 * String constant to hold the HOCR file mime type
	 */
	public static final String HOCR_MIME_TYPE = "application/xml";
	/**
	 * String constant to hold the Tiff file mime type
	 */
	public static final String TIFF_MIME_TYPE = "image/tiff";

	/**
	 * String constant for temp folder name.
	 */
	public static final String KV_TEMP_FOLDER_NAME = "temp";

}
