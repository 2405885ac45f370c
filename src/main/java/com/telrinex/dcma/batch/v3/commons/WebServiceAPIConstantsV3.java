package com.telrinex.dcma.batch.v3.commons;

/**
 * Messages of the version 3 web services.
 */
public final class WebServiceAPIConstantsV3 {

	/**
	 * Holds constants only and is never instantiated. Any change to these texts changes the
	 * messages the services produce.
	 */
	private WebServiceAPIConstantsV3() {
	}

	public static final String SER_FILE_DELETED = "Serialized files deleted successfully.";

	public static final String ERROR_OCCURRED_DELETING_SER_FILE = "An error occurred while deleting the serialized files.";

	public static final String INDEX_FIELD_CREATED_PARTIALLY = "Some of the index fields could not be created.";

	public static final String FIELD_TYPE_NOT_LIST_COMBO = "Field options can only be given for fields of widget type LIST or COMBO.";
}
