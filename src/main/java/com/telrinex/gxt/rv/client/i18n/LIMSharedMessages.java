package com.telrinex.gxt.rv.client.i18n;

/**
 * This interface is to add constants in xml file that is do not belong to view. Adding constants on server for use. This message class
 * declares a collection of messages that collectively implement typesafe localization.
 * 
 */
public interface LIMSharedMessages {

	/**
	 * COMMENT_DLF_DO_NOT_EXIST.
	 */
	String COMMENT_DLF_DO_NOT_EXIST = "comment_dlf_does_not_exist";

	/**
	 * LIM_DLF_DOES_NOT_EXIST.
	 */
	String LIM_DLF_DOES_NOT_EXIST = "lim_dlf_does_not_exist";

	/**
	 * PO_LINE_COLUMN_DO_NOT_EXIST_IN_BATCH.
	 */
	String PO_LINE_COLUMN_DO_NOT_EXIST_IN_BATCH = "po_line_column_do_not_exist_in_batch";

	/**
	 * PO_LINE_COLUMN_DO_NOT_EXIST_IN_SCHEMA.
	 */
	String PO_LINE_COLUMN_DO_NOT_EXIST_IN_SCHEMA = "po_line_column_do_not_exist_in_schema";

	/**
	 * EX_BATCH_IN_ZIP_SOURCE.
	 */
	String EX_BATCH_IN_ZIP_SOURCE = "exception_batch_in_zip_source";

	/**
	 * EX_DOC_FLDS_NOT_CONF.
	 */
	String EX_DOC_FLDS_NOT_CONF = "exception_doc_flds_not_cnfgrd";

	/**
	 * EX_PROPS_LOADING.
	 */
	String EX_PROPS_LOADING = "exception_properties_loading";

	/**
	 * EX_MATCHING_ALGO_NOT_CONF.
	 */
	String EX_MATCHING_ALGO_NOT_CONF = "exception_matching_algo_not_conf";

	/**
	 * EX_PO_INVOICE_MAPPING_NOT_FOUND.
	 */
	String EX_PO_INVOICE_MAPPING_NOT_FOUND = "exception_po_invoice_mapping_not_found";

	/**
	 * EX_COLMAP_PREP.
	 */
	String EX_COLMAP_PREP = "exception_occur_prep_column_filtermap";

	/**
	 * EX_FILE_WRITER_OBJ.
	 */
	String EX_FILE_WRITER_OBJ = "exception_file_writer_object";

	/**
	 * EX_BATCH_XMLPATH_NOTFOUND.
	 */
	String EX_BATCH_XMLPATH_NOTFOUND = "exception_batch_xmlpath_notfound";

	/**
	 * EX_DATASOURCE_NOT_CONF.
	 */
	String EX_DATASOURCE_NOT_CONF = "exception_datasource_notconf";

	/**
	 * EX_POITEM_QUERY.
	 */
	String EX_POITEM_QUERY = "exception_poitem_query";

	/**
	 * EX_UNZIP_FILE.
	 */
	String EX_UNZIP_FILE = "exception_unzip_file";

	/**
	 * EX_PRICE_NOT_FOUND_IN_BATCH.
	 */
	String EX_PRICE_NOT_FOUND_IN_BATCH = "exception_price_not_found_in_batch";

	/**
	 * EX_INVOICE_LINE_NOT_FOUND_IN_BATCH.
	 */
	String EX_INVOICE_LINE_NOT_FOUND_IN_BATCH = "exception_invoice_line_not_in_batch";

	/**
	 * EX_QUAN_NOT_FOUND_IN_BATCH.
	 */
	String EX_QUAN_NOT_FOUND_IN_BATCH = "exception_quan_not_found";

	/**
	 * EX_POLINE_NOT_FOUND_IN_PROPS.
	 */
	String EX_POLINE_NOT_FOUND_IN_PROPS = "exception_poline_in_props";

	/**
	 * EX_PRICE_NOT_FOUND_IN_PROPS.
	 */
	String EX_PRICE_NOT_FOUND_IN_PROPS = "exception_poprice_in_props";

	/**
	 * EX_QUAN_NOT_FOUND_IN_PROPS.
	 */
	String EX_QUAN_NOT_FOUND_IN_PROPS = "exception_poquan_in_props";

	/**
	 * EX_INVOICE_LINE_NOT_FOUND_IN_PROPS.
	 */
	String EX_INVOICE_LINE_NOT_FOUND_IN_PROPS = "exception_invoice_line_not_found";

	/**
	 * EX_INVOICE_PRICE_NOT_FOUND_IN_PROPS.
	 */
	String EX_INVOICE_PRICE_NOT_FOUND_IN_PROPS = "exception_invoice_price_not_found";

	/**
	 * EX_INVOICE_QUAN_NOT_FOUND_IN_PROPS.
	 */
	String EX_INVOICE_QUAN_NOT_FOUND_IN_PROPS = "exception_invoice_quan_not_found";

	/**
	 * NO_DATATABLE_EXIST_IN_BATCH_CLASS.
	 */
	String NO_DATATABLE_EXIST_IN_BATCH_CLASS = "no_datatable_extracted_in_batch_instance";

	/**
	 * NO_DOCFIELD_EXIST_IN_BATCH_CLASS.
	 */
	String NO_DOCFIELD_EXIST_IN_BATCH_CLASS = "no_docfield_extracted_in_batch_instance";

	/**
	 * EXCEPTION_OCCURED_WHILE_FETCHING_BATCH_OBJECT.
	 */
	String EXCEPTION_OCCURED_WHILE_FETCHING_BATCH_OBJECT = "exception_occured_while_fetching_batch_object";

	/**
	 * NO_DOCUMENT_FOUND_IN_BATCH_INSTANCE.
	 */
	String NO_DOCUMENT_FOUND_IN_BATCH_INSTANCE = "no_document_found_in_batch_instance";

	/**
	 * EX_PO_CONFG_TABLE_NOT_FOUND.
	 */
	String EX_PO_CONFG_TABLE_NOT_FOUND = "ex_po_confg_table_not_found";
}
