package com.telrinex.dcma.dbexport.util;

import com.telrinex.dcma.core.common.OptionalExportParameters;
import com.telrinex.dcma.core.exception.DCMAApplicationException;
import com.telrinex.dcma.da.domain.DocumentType;
import com.telrinex.dcma.da.domain.FieldType;
import com.telrinex.dcma.da.domain.TableColumnsInfo;
import com.telrinex.dcma.da.domain.TableInfo;
import com.telrinex.dcma.dbexport.constant.ExportType;
import com.telrinex.dcma.dbexport.domain.ExportKey;
import com.telrinex.dcma.dbexport.domain.TableExportKey;
import com.telrinex.dcma.util.TelrinexStringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds the database export maps of document types: the document level fields of a document type go to a table named after
 * the document type, one column per field named after the field; each data table of the document type goes to a table named
 * after the data table, one column per table column. Every table also gets the columns BATCH_INSTANCE_ID and DOCUMENT_ID.
 */
public class DBExportMapList {

	/** Column holding the batch instance identifier. */
	public static final String BATCH_INSTANCE_ID_COLUMN = "BATCH_INSTANCE_ID";

	/** Column holding the document identifier. */
	public static final String DOCUMENT_ID_COLUMN = "DOCUMENT_ID";

	private final List<DBExportMap> exportMapList = new ArrayList<DBExportMap>();

	/**
	 * Adds the export maps of a document type.
	 * 
	 * @param documentType {@link DocumentType}
	 * @throws DCMAApplicationException when the document type has no name
	 */
	public void map(final DocumentType documentType) throws DCMAApplicationException {
		final String documentTypeName = documentType.getName();
		// The document level map is added only when the document type has at least one field type.
		// A document type with only tables gets no DLF map.
		if (null != documentType.getFieldTypes() && !documentType.getFieldTypes().isEmpty()) {
			// The database table name and the document type name are both the document type name.
			final DBExportMap dlfMap = new DBExportMap(new ExportKey(documentTypeName, documentTypeName, ExportType.DLF));
			final Map<String, String> columns = new LinkedHashMap<String, String>();
			for (FieldType fieldType : documentType.getFieldTypes()) {
				// Field types without a name are left out. Each column is named exactly as its
				// field.
				if (null != fieldType && !TelrinexStringUtil.isNullOrEmpty(fieldType.getName())) {
					// A LinkedHashMap keeps the field order. A repeated field name keeps a single
					// entry at its first position.
					columns.put(fieldType.getName(), fieldType.getName());
				}
			}
			dlfMap.addDatabaseValueMapEntries(columns);
			// The optional columns are added after the field columns, so they follow them in every
			// insert.
			dlfMap.addOptionalParameterValueMapEntries(getOptionalColumns());
			exportMapList.add(dlfMap);
		}
		if (null != documentType.getTableInfos()) {
			for (TableInfo tableInfo : documentType.getTableInfos()) {
				if (null != tableInfo && !TelrinexStringUtil.isNullOrEmpty(tableInfo.getName())) {
					// The data table name serves as both the database table name and the document
					// table name. The export looks up the data table in the document by this name.
					final DBExportMap tableMap = new DBExportMap(new TableExportKey(tableInfo.getName(), documentTypeName,
							tableInfo.getName()));
					final Map<String, String> columns = new LinkedHashMap<String, String>();
					for (TableColumnsInfo columnsInfo : tableInfo.getTableColumnsInfo()) {
						if (null != columnsInfo && !TelrinexStringUtil.isNullOrEmpty(columnsInfo.getColumnName())) {
							// Each column is named exactly as its table column. A repeated name
							// keeps a single entry at its first position.
							columns.put(columnsInfo.getColumnName(), columnsInfo.getColumnName());
						}
					}
					tableMap.addDatabaseValueMapEntries(columns);
					tableMap.addOptionalParameterValueMapEntries(getOptionalColumns());
					exportMapList.add(tableMap);
				}
			}
		}
	}

	/**
	 * A new map is built per call, so export maps never share optional columns.
	 */
	private Map<String, List<OptionalExportParameters>> getOptionalColumns() {
		final Map<String, List<OptionalExportParameters>> optionalColumns = new LinkedHashMap<String, List<OptionalExportParameters>>();
		optionalColumns.put(BATCH_INSTANCE_ID_COLUMN, Collections.singletonList(OptionalExportParameters.BATCH_INSTANCE_ID));
		// DOCUMENT_ID takes the DOCUMENT_TYPE_ID parameter. DBExportUtil sets that parameter to
		// the document identifier, not the type.
		optionalColumns.put(DOCUMENT_ID_COLUMN, Collections.singletonList(OptionalExportParameters.DOCUMENT_TYPE_ID));
		return optionalColumns;
	}

	/**
	 * @return {@link List}<{@link DBExportMap}> the export maps built so far
	 */
	public List<DBExportMap> getExportMapList() {
		// Returns the live list, not a copy. Later calls to map add to it.
		return exportMapList;
	}
}
