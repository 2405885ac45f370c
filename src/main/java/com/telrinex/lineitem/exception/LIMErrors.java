package com.telrinex.lineitem.exception;

/**
 * Errors of the line item matching. The message of each is the key of its localized text, which the screens look up.
 */
public enum LIMErrors {

	/**
	 * Each key is the lower-case form of its constant name; a changed key needs the same key in
	 * the localized texts.
	 */
	COMMENT_DLF_DOES_NOT_EXIST("comment_dlf_does_not_exist"),

	LIM_DLF_DOES_NOT_EXIST("lim_dlf_does_not_exist"),

	PO_LINE_COLUMN_DO_NOT_EXIST_IN_BATCH("po_line_column_do_not_exist_in_batch"),

	PO_LINE_COLUMN_DO_NOT_EXIST_IN_SCHEMA("po_line_column_do_not_exist_in_schema"),

	EXCEPTION_BATCH_IN_ZIP_SOURCE("exception_batch_in_zip_source"),

	EXCEPTION_DOC_FLDS_NOT_CNFGRD("exception_doc_flds_not_cnfgrd"),

	/**
	 * Also raised for a PO column that is not a plain name, and when the application settings
	 * cannot be read.
	 */
	EXCEPTION_PROPERTIES_LOADING("exception_properties_loading"),

	EXCEPTION_MATCHING_ALGO_NOT_CONF("exception_matching_algo_not_conf"),

	EXCEPTION_PO_INVOICE_MAPPING_NOT_FOUND("exception_po_invoice_mapping_not_found"),

	EXCEPTION_OCCUR_PREP_COLUMN_FILTERMAP("exception_occur_prep_column_filtermap"),

	EXCEPTION_BATCH_XMLPATH_NOTFOUND("exception_batch_xmlpath_notfound"),

	EXCEPTION_DATASOURCE_NOTCONF("exception_datasource_notconf"),

	EXCEPTION_POITEM_QUERY("exception_poitem_query"),

	EXCEPTION_UNZIP_FILE("exception_unzip_file"),

	EXCEPTION_INVOICE_LINE_NOT_IN_BATCH("exception_invoice_line_not_in_batch"),

	EXCEPTION_QUAN_NOT_FOUND("exception_quan_not_found"),

	EXCEPTION_PRICE_NOT_FOUND_IN_BATCH("exception_price_not_found_in_batch"),

	EXCEPTION_INVOICE_QUAN_NOT_FOUND("exception_invoice_quan_not_found"),

	EXCEPTION_INVOICE_PRICE_NOT_FOUND("exception_invoice_price_not_found"),

	EXCEPTION_INVOICE_LINE_NOT_FOUND("exception_invoice_line_not_found"),

	EXCEPTION_POPRICE_IN_PROPS("exception_poprice_in_props"),

	EXCEPTION_POQUAN_IN_PROPS("exception_poquan_in_props"),

	/**
	 * Also raised when the line value of a PO row is not a whole number.
	 */
	EXCEPTION_POLINE_IN_PROPS("exception_poline_in_props"),

	NO_DATATABLE_EXTRACTED_IN_BATCH_INSTANCE("no_datatable_extracted_in_batch_instance"),

	NO_DOCFIELD_EXTRACTED_IN_BATCH_INSTANCE("no_docfield_extracted_in_batch_instance"),

	NO_DOCUMENT_FOUND_IN_BATCH_INSTANCE("no_document_found_in_batch_instance"),

	EXCEPTION_OCCURED_WHILE_FETCHING_BATCH_OBJECT("exception_occured_while_fetching_batch_object"),

	/**
	 * Raised when po.table is missing or not a plain name, and when the PO metadata is absent at
	 * query time.
	 */
	EX_PO_CONFG_TABLE_NOT_FOUND("ex_po_confg_table_not_found");

	/**
	 * Count of errors raised while {@link LIMException#flipState} is set.
	 */
	public static int errorCount = 0;

	/**
	 * Key of the localized message.
	 */
	private final String errorMessage;

	private LIMErrors(final String errorMessage) {
		this.errorMessage = errorMessage;
	}

	/**
	 * @return the key of the localized message.
	 */
	public String getErrorMessage() {
		return errorMessage;
	}
}
