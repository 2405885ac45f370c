/*
 * Builds SQL INSERT statements from a batch's documents and runs them against the export
 * databases. insertItems walks each connection with its document types and turns the types into
 * export maps. It opens one pooled connection per entry with auto-commit off and hands the batch
 * to exportToDB. exportToDB calls the createInsertSQLQuery chain for each map: batch, then
 * documents, then each document of the map's type, then either document-level fields (DLF) or one
 * named data table (TABLE). getColumnKeyValues produces the column list and the value list that
 * become each statement. One optional-values map is created per export map and is updated by each
 * matching document in turn, and log texts and SQL literals come from the decode cache.
 */
package com.telrinex.dcma.dbexport.util;

import com.telrinex.dcma.batch.schema.Batch;
import com.telrinex.dcma.batch.schema.BatchLevelField;
import com.telrinex.dcma.batch.schema.DataTable;
import com.telrinex.dcma.batch.schema.Document;
import com.telrinex.dcma.batch.schema.Field;
import com.telrinex.dcma.batch.schema.Row;
import com.telrinex.dcma.core.common.ConnectionType;
import com.telrinex.dcma.core.common.OptionalExportParameters;
import com.telrinex.dcma.core.exception.DCMAApplicationException;
import com.telrinex.dcma.da.domain.Connections;
import com.telrinex.dcma.da.domain.DocumentType;
import com.telrinex.dcma.da.util.ConnectionPoolFactory;
import com.telrinex.dcma.dbexport.constant.ExportType;
import com.telrinex.dcma.dbexport.domain.ExportKey;
import com.telrinex.dcma.dbexport.domain.TableExportKey;
import com.telrinex.dcma.util.CollectionUtil;
import com.telrinex.dcma.util.DatabaseUtil;
import com.telrinex.dcma.util.TelrinexStringUtil;
import com.telrinex.dcma.util.logger.TelrinexLogger;
import com.telrinex.dcma.util.logger.TelrinexLoggerFactory;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * This is a utility class for DB Export plugin.
 * 
 */
public final class DBExportUtil {

	/**
	 * Instance of TelrinexLogger.
	 */
	private static final TelrinexLogger LOGGER = TelrinexLoggerFactory.getLogger(DBExportUtil.class);

	/**
	 * Encoded string table, filled by the static initializer.
	 */
	private static final String[] ENCODED_STRINGS;

	/**
	 * Cache of already decoded strings.
	 */
	private static final String[] DECODED_STRINGS;

	/**
	 * Unpacks the encoded string table: each chunk is preceded by its length and xor-masked per position.
	 */
	static {
		// Fills the 47-slot table by walking a packed text as length-prefixed chunks. The first
		// chunk's length comes from the initial char constant, and each later length is read from
		// the char that follows the previous chunk.
		String[] encodedStrings = new String[47];
		int count = 0;
		String packed = "";
		int packedLength = "".length();
		char chunkLength = 'X';
		int position = -1;
		boolean lastPart = false;
		// Each pass produces one table entry. The loop ends only after the second packed segment,
		// the one flagged by lastPart, is used up.
		while (true) {
			position++;
			// Position is pre-incremented so that the length char just read is skipped and the
			// chunk starts right after it.
			char[] chars = packed.substring(position, position + chunkLength).toCharArray();
			int index = 0;
			do {
				int mask;
				// The mask depends only on a char's position within its chunk, cycling through
				// seven values. For example, position 9 gives 9 % 7 = 2 and so uses the third
				// mask.
				switch (index % 7) {
					case 0: mask = 58; break;
					case 1: mask = 86; break;
					case 2: mask = 26; break;
					case 3: mask = 21; break;
					case 4: mask = 96; break;
					case 5: mask = 29; break;
					default: mask = 8; break;
				}
				chars[index] = (char) (chars[index] ^ mask);
				index++;
			} while (index < chars.length);
			// count doubles as the table index, so the chunk order fixes which slot decode later
			// reads for each entry.
			encodedStrings[count++] = new String(chars).intern();
			position += chunkLength;
			// While the current segment has chars left, the char at the new position is taken as
			// the next chunk's length.
			if (position < packedLength) {
				chunkLength = packed.charAt(position);
				continue;
			}
			// Once the first segment is exhausted, the state is reset to the second segment with
			// its own starting length. lastPart makes that switch happen once, so the next
			// exhaustion ends the loop.
			if (lastPart) {
				break;
			}
			packed = "";
			packedLength = "".length();
			chunkLength = '-';
			position = -1;
			lastPart = true;
		}
		// The decoded cache has the same 47 slots and starts empty; decode fills a slot on first
		// use.
		ENCODED_STRINGS = encodedStrings;
		DECODED_STRINGS = new String[47];
	}

	/**
	 * Constructor Empty.
	 */
	private DBExportUtil() {

	}

	/**
	 * API to create sql query for insert.
	 * 
	 * @param exportMap {@link DBExportMap}
	 * @param batch {@link Batch}
	 * @param databaseType {@link String}
	 * @return {@link List}<{@link String}>
	 * @throws DCMAApplicationException
	 */
	public static List<String> createInsertSQLQuery(final DBExportMap exportMap, final Batch batch, final String databaseType,
			final String schemaName) throws DCMAApplicationException {
		// Entry point used by exportToDB for each export map. A fresh optional-values map is built
		// here on every call, so per-document values never carry over from one export map to the
		// next.
		LOGGER.info(decode(-2923, -535));
		List<String> statements = null;
		if (batch != null) {
			// Collects batch-wide values (identifiers, names, descriptions, joined batch-level
			// fields) that optional columns can refer to.
			Map<OptionalExportParameters, String> allOptionalValues = prepareAllOptionalValuesMap(batch);
			statements = createInsertSQLQuery(exportMap, batch.getDocuments(), allOptionalValues, databaseType, schemaName);
		}
		return statements;
	}

	/**
	 * API to create sql query.
	 * 
	 * @param exportMap {@link DBExportMap}
	 * @param documents {@link Batch.Documents}
	 * @param databaseType {@link String}
	 * @return {@link List}<{@link String}>
	 * @throws DCMAApplicationException
	 */
	public static List<String> createInsertSQLQuery(final DBExportMap exportMap, final Batch.Documents documents,
			final Map<OptionalExportParameters, String> allOptionalValues, final String databaseType, final String schemaName)
			throws DCMAApplicationException {
		// A null Documents wrapper returns null rather than an empty list, and the caller then
		// iterates the result directly.
		LOGGER.info(decode(-2930, 28025));
		List<String> statements = null;
		if (documents != null) {
			statements = createInsertSQLQuery(exportMap, documents.getDocument(), allOptionalValues, databaseType, schemaName);
		}
		return statements;
	}

	/**
	 * API to create sql query.
	 * 
	 * @param exportMap {@link DBExportMap}
	 * @param documents {@link List<Document>}
	 * @param allOptionalValues {@link Map}
	 * @param databaseType {@link String}
	 * @return {@link List}<{@link String}>
	 * @throws DCMAApplicationException
	 */
	public static List<String> createInsertSQLQuery(final DBExportMap exportMap, final List<Document> documents,
			final Map<OptionalExportParameters, String> allOptionalValues, final String databaseType, final String schemaName)
			throws DCMAApplicationException {
		// Only documents whose type matches the export key's document type are exported.
		LOGGER.info(decode(-2935, 13473));
		boolean isMapAvailable = false;
		List<String> statements = new ArrayList<String>();
		if ((exportMap != null)) {
			// A null export key gives a null type, which skips the loop and leads to the exception
			// below.
			String documentType = getDocumentType(exportMap.getExportKey());
			// Export according to given document type
			if ((documents != null) && (documentType != null)) {
				for (Document document : documents) {
					// Selecting the document according to export key
					if ((document != null) && (documentType.equalsIgnoreCase(document.getType()))) {
						isMapAvailable = true;
						List<String> dloStatements = createInsertSQLQuery(exportMap, document, allOptionalValues, databaseType,
								schemaName);
						// A document whose export type fits neither branch returns null and adds
						// nothing here.
						if (!CollectionUtil.isEmpty(dloStatements)) {
							statements.addAll(dloStatements);
						}
					}
				}
			}
			// Throws when no document matched, and also when documents or the document type is
			// null. The message ends with the type, which may be null.
			if (!isMapAvailable) {
				throw new DCMAApplicationException(TelrinexStringUtil.concatenate(decode(-2940, -12770), documentType));
			}
		}
		// A null export map skips everything and returns an empty list without throwing.
		return statements;
	}

	/**
	 * API to create sql query for insert.
	 * 
	 * @param exportMap {@link DBExportMap}
	 * @param document {@link Document}
	 * @param databaseType {@link String}
	 * @return {@link List}<{@link String}>
	 * @throws DCMAApplicationException
	 */
	private static List<String> createInsertSQLQuery(DBExportMap exportMap, Document document,
			Map<OptionalExportParameters, String> allOptionalValues, String databaseType, String schemaName)
			throws DCMAApplicationException {
		// Records per-document optional values, then chooses the field or table path from the
		// export type.
		LOGGER.info(decode(-2914, 11981));
		List<String> statements = null;
		if ((exportMap != null) & (document != null)) {
			ExportKey exportKey = exportMap.getExportKey();
			// These writes go into the shared map passed down from the batch call, so a later
			// matching document overwrites the values of an earlier one before its own statements
			// are built.
			allOptionalValues.put(OptionalExportParameters.DOCUMENT_TYPE_NAME, document.getType());
			allOptionalValues.put(OptionalExportParameters.DOCUMENT_TYPE_ID, document.getIdentifier());

			final String multiPagePdfPath = document.getFinalMultiPagePdfFilePath();
			// The PDF and TIFF paths are stored only when present. A document without a path
			// leaves any path stored by an earlier document in the map.
			if (null != multiPagePdfPath) {
				allOptionalValues.put(OptionalExportParameters.MULTIPAGE_PDF_PATH, multiPagePdfPath
						.replace("", decode(-2917, -8581)));
			}
			
			final String multiPageTiffPath = document.getFinalMultiPageTiffFilePath();
			if (null != multiPageTiffPath) {
				allOptionalValues.put(OptionalExportParameters.MULTIPAGE_TIFF_PATH, multiPageTiffPath
						.replace("", decode(-2917, -8581)));
			}

			// DLF exports the document-level fields. TABLE exports one data table and needs a
			// TableExportKey. Any other combination returns null.
			if (exportKey != null) {
				ExportType exportType = exportKey.getExportType();
				if (exportType == ExportType.DLF) {
					LOGGER.info(decode(-2943, 6925));
					Document.DocumentLevelFields dlfs = document.getDocumentLevelFields();
					statements = createInsertSQLQuery(exportMap, dlfs, allOptionalValues, databaseType, schemaName);
				} else if ((ExportType.TABLE == exportType) && (exportKey instanceof TableExportKey)) {
					LOGGER.info(decode(-2916, 31073));
					TableExportKey tExportKey = (TableExportKey) exportKey;
					// This name selects which of the document's data tables to read. The target
					// database table comes separately from the export key inside the next call.
					String documentTableName = tExportKey.getDocumentsTableName();
					Document.DataTables dTables = document.getDataTables();
					statements = createInsertSQLQuery(exportMap, dTables, documentTableName, allOptionalValues, databaseType,
							schemaName);
				}
			}
		}
		return statements;
	}

	/**
	 * API to create sql query.
	 * 
	 * @param exportMap {@link DBExportMap}
	 * @param dataTables {@link DataTables}
	 * @param documentTableName {@link String}
	 * @param allOptionalValues {@link Map}
	 * @param databaseType {@link String}
	 * @return {@link List}<{@link String}>
	 * @throws DCMAApplicationException
	 */
	private static List<String> createInsertSQLQuery(DBExportMap exportMap, Document.DataTables dataTables,
			String documentTableName, Map<OptionalExportParameters, String> allOptionalValues, String databaseType,
			String schemaName) throws DCMAApplicationException {
		LOGGER.info(decode(-2929, 16829));
		// getDataTable throws when no table matches, so the else branch below is reached only when
		// exportMap is null.
		DataTable dataTable = getDataTable(dataTables, documentTableName);
		Map<String, String> columnKeyValues = new HashMap<String, String>();
		List<String> statements = new ArrayList<String>();
		if ((dataTable != null) && (exportMap != null)) {
			String columnKeys = null;
			String columnValue = null;
			String tableName = null;

			DataTable.Rows rows = dataTable.getRows();
			tableName = getDatabaseTableName(exportMap.getExportKey());
			LOGGER.info(decode(-2912, 26363), tableName);
			// Null rows give a null list, which skips the block and returns an empty statement
			// list.
			List<Row> columnRows = getListOfRows(rows);
			List<String> rowValuesList = new ArrayList<String>();
			if (columnRows != null && columnRows.size() > 0) {
				for (Row row : columnRows) {
					if (row != null) {
						Row.Columns columns = row.getColumns();
						if (columns != null) {
							// Each row is mapped on its own with the same export map, yielding
							// that row's column list and value list.
							Map<String, String> rowKeyValues = getColumnKeyValues(exportMap, columns.getColumn(),
									allOptionalValues, databaseType);
							columnKeys = rowKeyValues.get(decode(-2900, 27881));
							columnValue = rowKeyValues.get(decode(-2941, -10971));
							// The column list is kept from the first row that produces one and is
							// reused for every statement of this table.
							if (columnKeyValues.get(decode(-2900, 27881)) == null) {
								columnKeyValues.put(decode(-2900, 27881), columnKeys);
							}
							columnValue = TelrinexStringUtil.concatenate("", columnValue, "");
							rowValuesList.add(columnValue);
						}
					}
				}
				columnKeys = columnKeyValues.get(decode(-2900, 27881));
				String enclosedChar;
				// One INSERT is produced per collected row value, all sharing the same column
				// list.
				for (String rowValue : rowValuesList) {
					enclosedChar = getEnclosedCharForDatabaseType(databaseType);
					// The MSSQL name is matched ignoring case, while the other three names must
					// match exactly. These four types get a schema-qualified table name built from
					// the enclosing char and schemaName.
					if ((databaseType != null) && (databaseType.equalsIgnoreCase(ConnectionType.MSSQL.getName())
							|| (databaseType.equals(ConnectionType.MSSQL_ALWAYSON.getName()))
							|| (databaseType.equals(ConnectionType.MSSQL_WINDOWS_AUTHENTICATION.getName()))
							|| (databaseType.equals(ConnectionType.ORACLE.getName())))) {
						final String insertSQLQuery = TelrinexStringUtil.concatenate(decode(-2937, -10605), enclosedChar,
								schemaName, enclosedChar, "", enclosedChar, tableName, enclosedChar, "", columnKeys, "",
								decode(-2903, 7668), rowValue);
						LOGGER.info(decode(-2920, 3225), insertSQLQuery);
						statements.add(insertSQLQuery);
					} else {
						final String insertSQLQuery = TelrinexStringUtil.concatenate(decode(-2937, -10605), enclosedChar,
								tableName, enclosedChar, "", columnKeys, "", decode(-2903, 7668), rowValue);
						LOGGER.info(decode(-2919, 31160), insertSQLQuery);
						statements.add(insertSQLQuery);
					}
				}
			}
		} else {
			// Raised when no export map is given.
			throw new DCMAApplicationException(decode(-2933, -13951));
		}

		return statements;
	}

	/**
	 * API to create sql query fot document level fields.
	 * 
	 * @param exportMap {@link DBExportMap}
	 * @param documentFields {@link DocumentLevelFields}
	 * @param databaseType {@link String}
	 * @return {@link List}<{@link String}>
	 * @throws DCMAApplicationException
	 */
	private static List<String> createInsertSQLQuery(DBExportMap exportMap, Document.DocumentLevelFields documentFields,
			Map<OptionalExportParameters, String> allOptionalValues, String databaseType, String schemaName)
			throws DCMAApplicationException {
		List<String> statements = null;
		// Builds exactly one statement from the document's level fields. Missing field data is an
		// error rather than an empty result.
		LOGGER.info(decode(-2942, 7958));
		if (documentFields != null) {
			List<? extends Field> documentLevelFields = documentFields.getDocumentLevelField();
			// Every mapped field must exist among the document-level fields, otherwise
			// findDocumentLevelFieldWithName throws and no statement is built.
			statements = createSQLInsertQuery(exportMap, documentLevelFields, allOptionalValues, databaseType, schemaName);
			// createSQLInsertQuery always returns a list, so toString cannot meet null here.
			LOGGER.info(decode(-2907, 16288), statements.toString());
		} else {
			throw new DCMAApplicationException(decode(-2911, 22463));
		}
		return statements;
	}

	/**
	 * API to create sql query for insert.
	 * 
	 * @param exportMap {@link DBExportMap}
	 * @param fields {@link List}<{@link Field}>
	 * @param databaseType {@link String}
	 * @return {@link List}<{@link String}>
	 * @throws DCMAApplicationException
	 */
	private static List<String> createSQLInsertQuery(DBExportMap exportMap, List<? extends Field> fields,
			Map<OptionalExportParameters, String> allOptionalValues, String databaseType, String schemaName)
			throws DCMAApplicationException {
		// Produces a single INSERT from one combined column list and value list.
		List<String> statementlist = new ArrayList<String>();
		if ((exportMap != null)) {
			String tableName = getDatabaseTableName(exportMap.getExportKey());
			// Field-mapped columns are listed first, followed by optional-parameter columns, in
			// the same positional order for keys and values.
			Map<String, String> columnKeyValues = getColumnKeyValues(exportMap, fields, allOptionalValues, databaseType);
			// Reads two entries from the map returned by getColumnKeyValues, using decoded names
			// as keys.
			String columnKeys = columnKeyValues.get(decode(-2931, 30206));
			String columnValue = columnKeyValues.get(decode(-2936, -26863));

			LOGGER.info(decode(-2902, 17262), databaseType);

			String enclosedChar = getEnclosedCharForDatabaseType(databaseType);
			// The same four types as in the table path get a schema-qualified table name. All
			// other types use the enclosed table name alone.
			if ((databaseType != null) && (databaseType.equalsIgnoreCase(ConnectionType.MSSQL.getName())
					|| (databaseType.equals(ConnectionType.MSSQL_ALWAYSON.getName()))
					|| (databaseType.equals(ConnectionType.MSSQL_WINDOWS_AUTHENTICATION.getName()))
					|| (databaseType.equals(ConnectionType.ORACLE.getName())))) {
				final String insertSQLQuery = TelrinexStringUtil.concatenate(decode(-2898, -28633), enclosedChar,
						schemaName, enclosedChar, "", enclosedChar, tableName, enclosedChar, "", columnKeys, "",
						decode(-2899, -32425), "", columnValue, "");
				LOGGER.info(decode(-2926, 7126), insertSQLQuery);
				statementlist.add(insertSQLQuery);
			} else {
				final String insertSQLQuery = TelrinexStringUtil.concatenate(decode(-2937, -10605), enclosedChar,
						tableName, enclosedChar, "", columnKeys, "", decode(-2903, 7668), "", columnValue, "");
				LOGGER.info(decode(-2928, 30257), insertSQLQuery);
				statementlist.add(insertSQLQuery);
			}
		}
		// A null export map yields an empty list, so no statement runs for it.
		return statementlist;
	}

	/**
	 * API to get column key values.
	 * 
	 * @param exportMap {@link DBExportMap}
	 * @param documentFields {@link List}<{@link Field}>
	 * @param databaseType {@link String}
	 * @return {@link Map}.
	 * @throws DCMAApplicationException
	 */
	private static Map<String, String> getColumnKeyValues(DBExportMap exportMap, List<? extends Field> fields,
			Map<OptionalExportParameters, String> allOptionalValues, String databaseType) throws DCMAApplicationException {

		// Builds two parallel comma-style lists: enclosed column names and prepared values. The
		// nth key always pairs with the nth value because both are appended in the same step.
		Map<String, String> cloumnKeyValues = new HashMap<String, String>();
		LOGGER.info(decode(-2915, 32448));
		String columnKeys = null;
		String columnValue = null;

		if (exportMap != null && fields != null) {
			Map<String, String> databaseValueMap = exportMap.getDatabaseValueMap();
			Map<String, List<OptionalExportParameters>> optionalParametersMap = exportMap.getOptionalParametersMap();
			// Each key of the database value map is a column name, and its value is the name of
			// the field that supplies the data.
			if (databaseValueMap != null) {
				Set<String> columnNames = databaseValueMap.keySet();
				Field field = null;
				for (String key : columnNames) {
					if (key != null) {
						// Throws when the mapped field is absent, which aborts the whole export
						// for this map.
						field = findDocumentLevelFieldWithName(fields, databaseValueMap.get(key));
					} else {
						continue;
					}

					if (field != null) {
						String fieldValue = field.getValue();
						// The value is escaped and wrapped for the database type, and the column
						// name is enclosed, before both are appended.
						fieldValue = prepareColumnValueForType(fieldValue, databaseType);
						key = prepareColumnKeyForType(key, databaseType);
						columnKeys = concatenatedToDatabaseEntryValues(columnKeys, key);
						columnValue = concatenatedToDatabaseEntryValues(columnValue, fieldValue);
					}
				}
			}
			LOGGER.info(decode(-2938, 25872));
			// Optional columns are filled from the values prepared per batch and per document,
			// keyed by OptionalExportParameters.
			if ((optionalParametersMap != null) && (allOptionalValues != null)) {
				Set<String> keys = optionalParametersMap.keySet();
				for (String key : keys) {
					if (!TelrinexStringUtil.isNullOrEmpty(key)) {
						List<OptionalExportParameters> fieldValues = optionalParametersMap.get(key);
						String columnType = "";

						// The listed parameters are joined in list order with nothing between
						// them. For example, [BATCH_CLASS_ID, DOCUMENT_TYPE_NAME] yields the class
						// id followed directly by the type name.
						if (!CollectionUtil.isEmpty(fieldValues)) {
							for (OptionalExportParameters fVal : fieldValues) {
								String value = allOptionalValues.get(fVal);
								columnType = TelrinexStringUtil.concatenate(columnType, value);
							}
						}
						// An empty joined value becomes null here, and
						// concatenatedToDatabaseEntryValues then substitutes its placeholder so
						// positions stay aligned.
						String preparedValue = prepareColumnValueForType(columnType, databaseType);
						key = prepareColumnKeyForType(key, databaseType);
						columnKeys = concatenatedToDatabaseEntryValues(columnKeys, key);
						columnValue = concatenatedToDatabaseEntryValues(columnValue, preparedValue);
					}
				}
			}
		}
		LOGGER.info(decode(-2910, -1254), columnKeys, decode(-2924, 13859), columnValue);
		// Both entries are stored even when nothing was mapped, in which case they are null.
		cloumnKeyValues.put(decode(-2900, 27881), columnKeys);
		cloumnKeyValues.put(decode(-2941, -10971), columnValue);
		return cloumnKeyValues;
	}

	/**
	 * This method is used to append the value to existing database value. If existingEntry is coming as null, then it is
	 * assumed that this is the first entry of database key value. If coming as non null then the entry is appended to it.
	 * 
	 * @param existingEntry String,existing value of the database entry
	 * @param entry String, the entry value to be added.
	 * @return String, concatenated value of entry
	 */
	public static String concatenatedToDatabaseEntryValues(final String existingEntry, String entry) {
		String concatenatedString = null;
		// A null entry is replaced by a decoded placeholder so the value list keeps one slot per
		// column.
		if (null == entry) {
			entry = decode(-2897, -10838);
		}
		// The first entry is taken as is. Later ones are appended after the existing text with the
		// separator literal between them.
		if (existingEntry == null)
			concatenatedString = entry;
		else
			concatenatedString = TelrinexStringUtil.concatenate(existingEntry, "", entry);
		return concatenatedString;
	}

	/**
	 * API to prepare value for type.
	 * 
	 * @param value {@link String}
	 * @param databaseType {@link String}
	 * @return {@link String}
	 */
	private static String prepareColumnValueForType(String value, String databaseType) {
		String columnValue = null;
		// Null or empty input returns null, which later becomes the placeholder in the value list.
		if (!TelrinexStringUtil.isNullOrEmpty(value)) {
			// Escapes the value and wraps it before any database-specific handling.
			columnValue = value.replaceAll("", decode(-2905, -16708));
			columnValue = TelrinexStringUtil.concatenate("", columnValue, "");
			if ((null != databaseType)) {
				// The three MSSQL variants return early, so they never reach the MySQL/MariaDB
				// branch. Only MSSQL itself is matched ignoring case.
				if ((databaseType.equalsIgnoreCase(ConnectionType.MSSQL.getName()))
						|| (databaseType.equals(ConnectionType.MSSQL_ALWAYSON.getName()))
						|| (databaseType.equals(ConnectionType.MSSQL_WINDOWS_AUTHENTICATION.getName()))) {
					columnValue = "" + columnValue;
					LOGGER.info(decode(-2901, 2714), columnValue);
					return columnValue;
				}

				if ((databaseType.equalsIgnoreCase(ConnectionType.MYSQL.getName()))
						|| (databaseType.equalsIgnoreCase(ConnectionType.MARIADB.getName()))) {
					// For MySQL and MariaDB the result is rebuilt from the raw value, replacing
					// the escaped, wrapped text from above. Oracle and any other type keep that
					// escaped, wrapped text.
					columnValue = handledBackSlash(value);
				}
			}
		}
		LOGGER.info(decode(-2901, 2714), columnValue);
		return columnValue;
	}

	/**
	 * API to prepare key for type.
	 * 
	 * @param key {@link String}
	 * @return {@link String}
	 */
	private static String prepareColumnKeyForType(String key, String databaseType) {
		String columnKey = null;
		LOGGER.info(decode(-2934, 23852), databaseType);
		// A null or empty key stays null and so becomes the placeholder in the column list.
		if (!TelrinexStringUtil.isNullOrEmpty(key)) {
			String enclosedChar = getEnclosedCharForDatabaseType(databaseType);
			columnKey = key;
			columnKey = TelrinexStringUtil.concatenate(enclosedChar, columnKey, enclosedChar);
		}
		LOGGER.info(decode(-2913, 9989), columnKey);
		return columnKey;
	}

	/**
	 * Used only for MySQL and MariaDB values: rewrites the raw value with a decoded replacement
	 * and wraps it.
	 */
	private static String handledBackSlash(String value) {
		String columnValueNew = TelrinexStringUtil.concatenate("", value.replace("", decode(-2939, -6707)), "");
		LOGGER.info(decode(-2909, 12927), columnValueNew);
		return columnValueNew;
	}

	/**
	 * API to determine allowed enclosed character for database type
	 * 
	 * @param databaseType {@link String}
	 * @return {@link String}
	 */
	private static String getEnclosedCharForDatabaseType(String databaseType) {
		// The result starts as a default literal and is then overwritten by one of two checks.
		// MySQL or MariaDB take the first literal, MSSQL or Oracle the second, and every other
		// type keeps the default. MSSQL_ALWAYSON and Windows-authenticated MSSQL match neither
		// check, and Oracle is compared case-sensitively.
		String enclosedChar = "";
		if ((databaseType != null)) {
			if (databaseType.equalsIgnoreCase(ConnectionType.MYSQL.getName())
					|| databaseType.equalsIgnoreCase(ConnectionType.MARIADB.getName())) {
				enclosedChar = "";
			}
		}
		if ((databaseType != null))
			if (databaseType.equalsIgnoreCase(ConnectionType.MSSQL.getName())
					|| (databaseType.equals(ConnectionType.ORACLE.getName()))) {
				enclosedChar = "";
			}
		return enclosedChar;
	}

	/**
	 * API to find field with name.
	 * 
	 * @param fields {@link List}<{@link Field}>
	 * @param name {@link String}
	 * @return {@link Field}
	 * @throws DCMAApplicationException
	 */
	private static Field findDocumentLevelFieldWithName(List<? extends Field> fields, String name)
			throws DCMAApplicationException {
		Field foundField = null;
		LOGGER.info(decode(-2906, 24316), name);
		// A null or empty name skips the search and falls through to the exception.
		if (!TelrinexStringUtil.isNullOrEmpty(name)) {
			String trimmedName = name.trim();
			for (Field field : fields) {
				// Only the mapping name is trimmed, not the field names. The first match ignoring
				// case wins, and the caller guarantees that fields is non-null.
				if ((field != null) && (trimmedName.equalsIgnoreCase(field.getName()))) {
					foundField = field;
					break;
				}
			}
		}
		// Any unmatched name is fatal, and the name is appended to the message.
		if (foundField == null) {
			throw new DCMAApplicationException(TelrinexStringUtil.concatenate(decode(-2918, 32351), name));
		}
		return foundField;
	}

	/**
	 * API to fetch database table name.
	 * 
	 * @param exportKey {@link ExportKey}
	 * @return {@link String}
	 */
	private static String getDatabaseTableName(ExportKey exportKey) {
		// A null export key yields a null table name, which is then embedded in the statement as
		// is.
		String tableName = null;
		if (exportKey != null) {
			tableName = exportKey.getDatabaseTableName();
		}
		return tableName;
	}

	/**
	 * API to fetch document type name.
	 * 
	 * @param exportKey {@link ExportKey}
	 * @return {@link String}
	 */
	private static String getDocumentType(ExportKey exportKey) {
		String docType = null;
		if (exportKey != null) {
			docType = exportKey.getDocumentTypeName();
		}
		return docType;
	}

	/**
	 * API to prepare optional values map.
	 * 
	 * @param batch {@link Batch}
	 * @return {@link Map}<{@link OptionalExportParameters}, {@link String}>
	 */
	private static Map<OptionalExportParameters, String> prepareAllOptionalValuesMap(Batch batch) {
		// Holds batch-wide values only. Per-document keys are added later by the document-level
		// createInsertSQLQuery.
		Map<OptionalExportParameters, String> allOptionalValues = new HashMap<OptionalExportParameters, String>();
		if (batch != null) {
			allOptionalValues.put(OptionalExportParameters.BATCH_INSTANCE_ID, batch.getBatchInstanceIdentifier());
			allOptionalValues.put(OptionalExportParameters.BATCH_CLASS_ID, batch.getBatchClassIdentifier());

			// Null when the batch has no batch-level fields. Each field appears as name,
			// separator, value, with entries joined by the literal given here.
			String batchLevelFields = getBatchLevelFields(batch, "");

			allOptionalValues.put(OptionalExportParameters.BATCH_LEVEL_FIELDS, batchLevelFields);

			allOptionalValues.put(OptionalExportParameters.BATCH_INSTANCE_DESCRIPTION, batch.getBatchDescription());
			allOptionalValues.put(OptionalExportParameters.BATCH_CLASS_NAME, batch.getBatchClassName());
			allOptionalValues.put(OptionalExportParameters.BATCH_CLASS_DESCRIPTION, batch.getBatchClassDescription());
			allOptionalValues.put(OptionalExportParameters.BATCH_INSTANCE_NAME, batch.getBatchName());
		}
		return allOptionalValues;
	}

	/**
	 * API to check data table with table name.
	 * 
	 * @param dataTables {@link DataTables}
	 * @param tableName {@link String}
	 * @return {@link DataTable}
	 * @throws DCMAApplicationException
	 */
	private static DataTable getDataTable(Document.DataTables dataTables, String tableName) throws DCMAApplicationException {
		DataTable dataTable = null;
		// Requires both a data tables wrapper and a non-empty name. The first table whose name
		// matches ignoring case is returned.
		if ((dataTables != null) && (!TelrinexStringUtil.isNullOrEmpty(tableName))) {
			List<DataTable> dataTablesList = dataTables.getDataTable();
			if ((dataTablesList != null) && (!dataTablesList.isEmpty())) {
				for (DataTable tempDataTable : dataTablesList) {
					if ((tempDataTable != null) && (tableName.equalsIgnoreCase(tempDataTable.getName()))) {
						dataTable = tempDataTable;
						break;
					}
				}
			}
		}
		// A missing table, a null wrapper or an empty name all throw, with the requested name
		// appended.
		if (dataTable == null) {
			throw new DCMAApplicationException(TelrinexStringUtil.concatenate(decode(-2921, 5275), tableName));
		}
		return dataTable;
	}

	/**
	 * API to get rows from data table.
	 * 
	 * @param rows {@link Rows}
	 * @return {@link List}<{@link Row}>
	 */
	private static List<Row> getListOfRows(DataTable.Rows rows) {
		// Returns the live row list of the data table, or null when there are no rows.
		List<Row> rowList = null;
		if (rows != null) {
			rowList = rows.getRow();
		}
		return rowList;
	}

	/**
	 * API to insert items.
	 * 
	 * @param exportMap {@link Map}
	 * @param batch {@link Batch}
	 * @throws DCMAApplicationException
	 */
	public static void insertItems(final Map<Connections, List<DocumentType>> exportMap, Batch batch)
			throws DCMAApplicationException, SQLException {
		// Each map entry pairs a connection with its document types. All inserts for one entry run
		// in one transaction on one pooled connection.
		LOGGER.info(decode(-2932, 6977));
		Connection con = null;
		try {
			if (null != batch && null != exportMap) {
				Set<Map.Entry<Connections, List<DocumentType>>> entrySetDTs = exportMap.entrySet();
				for (Map.Entry<Connections, List<DocumentType>> entrySet : entrySetDTs) {
					if (null != entrySet) {
						Connections eConnection = entrySet.getKey();
						
						// Adds a property to the MySQL connection URL before getConnection is
						// called for this entry.
						updateMySQLConnectionURL(eConnection);
						
						List<DocumentType> eDocType = entrySet.getValue();
						if (null != eConnection && !CollectionUtil.isEmpty(eDocType)) {
							String dbType = null;
							String databaseSchemaName = null;
							// Turns the document types into export maps, one per mapped type,
							// before a connection is taken.
							List<DBExportMap> eDBExportMapList = getDBExportMapList(eDocType);
							con = ConnectionPoolFactory.getConnection(eConnection);

							if (null != con) {
								dbType = eConnection.getDatabaseType();
								// For Oracle the database name is used as the schema qualifier.
								// Other types use the configured schema name.
								if (dbType.equalsIgnoreCase(DatabaseUtil.ORACLE_DATABASE_TYPE)) {
									databaseSchemaName = eConnection.getDatabaseName();
								} else {
									databaseSchemaName = eConnection.getDatabaseSchemaName();
								}
								// Auto-commit is turned off so that every insert of this entry is
								// committed together by commit. Auto-commit is then restored
								// before the connection goes back to the pool.
								con.setAutoCommit(false);
								exportToDB(batch, con, eDBExportMapList, eConnection.getDatabaseType(), databaseSchemaName);
								con.commit();
								con.setAutoCommit(true);
							}
							// Releases the connection, or the null returned by the pool, before
							// moving to the next entry.
							ConnectionPoolFactory.releaseConnection(con);
						}
					}
				}
			}
		} catch (Exception exce) {
			// Any failure releases the connection of the entry being processed through the error
			// path, then wraps the cause. Entries committed earlier stay committed.
			if (null != con && !con.isClosed()) {
				ConnectionPoolFactory.releaseConnectionOnError(con);
			}
			throw new DCMAApplicationException(decode(-2904, 29827), exce);
		}
		LOGGER.info(decode(-2925, -10555));
	}

	/**
	 * Applies only when the type equals the MySQL type ignoring case. It changes the Connections
	 * object that is handed to the pool.
	 */
	private static void updateMySQLConnectionURL(final Connections eConnection) {
		String dbType = eConnection.getDatabaseType();
		if (DatabaseUtil.MYSQL_DATABASE_TYPE.equalsIgnoreCase(dbType)) {
			eConnection.addPropertyToConnectionURL(decode(-2944, 16935), decode(-2922, -11549));
		}
	}

	/**
	 * API to execute the insert queries of the export maps.
	 * 
	 * @param con {@link Connection}
	 * @param eDBExportMapList {@link List}<{@link DBExportMap}>
	 * @param batch {@link Batch}
	 * @throws DCMAApplicationException
	 * @throws SQLException
	 */
	private static void exportToDB(Batch batch, Connection con, List<DBExportMap> eDBExportMapList, String databasetype,
			String databaseSchemaName) throws DCMAApplicationException, SQLException {
		Statement stmt = null;
		try {
			for (DBExportMap dbExportMap : eDBExportMapList) {
				if (null != dbExportMap) {
					// Each export map rebuilds its statements from the whole batch, so one batch
					// can yield statements for several maps and tables.
					List<String> allInsertQuries = createInsertSQLQuery(dbExportMap, batch, databasetype, databaseSchemaName);

					for (String insertQuery : allInsertQuries) {
						LOGGER.info(decode(-2927, -13564), insertQuery);
						// Blank statements are skipped. Each other statement runs on its own new
						// Statement, which is closed straight after.
						if (!TelrinexStringUtil.isNullOrEmpty(insertQuery)) {
							stmt = con.createStatement();
							stmt.executeUpdate(insertQuery);
							stmt.close();
						}
					}
				}
			}
		} finally {
			// Closes the last Statement again when a failure leaves the loop early.
			if (null != stmt) {
				stmt.close();
			}
		}
	}

	/**
	 * API to set export map list.
	 * 
	 * @param eDocType {@link List}<{@link DocumentType}>
	 * @return {@link List}<{@link DBExportMap}>
	 * @throws DCMAApplicationException
	 */
	private static List<DBExportMap> getDBExportMapList(List<DocumentType> eDocType) throws DCMAApplicationException {
		// Each non-null document type is passed to DBExportMapList.map, and the list that object
		// collects is returned.
		DBExportMapList eDBExportMapList = new DBExportMapList();
		for (DocumentType documentType : eDocType) {
			if (null != documentType) {
				eDBExportMapList.map(documentType);
			}
		}
		return eDBExportMapList.getExportMapList();
	}

	/**
	 * Method to get the batch level fields string.
	 * 
	 * @param batch {@link Batch}
	 * @param delim {@link String}
	 * @return {@link String}
	 */
	private static String getBatchLevelFields(Batch batch, String delim) {
		// Returns null when the batch or its batch-level fields are missing.
		String batchLevelFieldString = null;
		if (batch != null) {
			Batch.BatchLevelFields batchLevelFields = batch.getBatchLevelFields();
			if (batchLevelFields != null) {
				List<BatchLevelField> batchLevelFieldList = batchLevelFields.getBatchLevelField();
				batchLevelFieldString = getBatchLevelFields(batchLevelFieldList, delim);
			}
		}
		return batchLevelFieldString;
	}

	/**
	 * Method to get the batch level fields string.
	 * 
	 * @param batchLevelFields {@link List}<{@link BatchLevelField}>
	 * @param delim {@link String}
	 * @return {@link String}
	 */
	private static String getBatchLevelFields(List<BatchLevelField> batchLevelFields, String delim) {
		String batchLevelFieldString = null;
		// Null entries are skipped. The result stays null when the list holds no non-null field.
		for (BatchLevelField field : batchLevelFields) {
			if (field != null) {
				String fieldName = field.getName();
				String fieldValue = field.getValue();
				batchLevelFieldString = prepareStringForBatchLevelFields(batchLevelFieldString, fieldName, fieldValue, delim);
			}
		}
		return batchLevelFieldString;
	}

	/**
	 * Used to get the full string for the batch level fields for one field.
	 * 
	 * @param inputString String
	 * @param fieldName String
	 * @param fieldValue String
	 * @param delim String
	 * @return String
	 */
	private static String prepareStringForBatchLevelFields(String inputString, String fieldName, String fieldValue, String delim) {
		String retString = null;
		// The first entry is written without the delimiter. For example, fields A=1 then B=2 give
		// A, separator, 1, delim, B, separator, 2.
		if (!TelrinexStringUtil.isNullOrEmpty(inputString)) {
			retString = TelrinexStringUtil.concatenate(inputString, delim, fieldName, "", fieldValue);
		} else {
			retString = TelrinexStringUtil.concatenate(fieldName, "", fieldValue);
		}
		return retString;
	}

	/**
	 * Decodes an entry of the encoded string table and caches the result.
	 * 
	 * @param index encoded table index
	 * @param key decoding key
	 * @return {@link String}
	 */
	private static String decode(int index, int key) {
		// The slot is taken from the low 16 bits of index xor a constant, and it must land within
		// the 47 entries.
		int slot = (index ^ 0xfffff48b) & 0xffff;
		// Each slot is decoded once, on first use, and then served from the cache.
		if (DECODED_STRINGS[slot] == null) {
			char[] chars = ENCODED_STRINGS[slot].toCharArray();
			int seed;
			// The low byte of the entry's first char picks a seed from a 256-case table.
			switch (chars[0] & 0xff) {
				case 0: seed = 105; break;
				case 1: seed = 41; break;
				case 2: seed = 251; break;
				case 3: seed = 151; break;
				case 4: seed = 108; break;
				case 5: seed = 229; break;
				case 6: seed = 38; break;
				case 7: seed = 110; break;
				case 8: seed = 216; break;
				case 9: seed = 167; break;
				case 10: seed = 48; break;
				case 11: seed = 111; break;
				case 12: seed = 79; break;
				case 13: seed = 204; break;
				case 14: seed = 31; break;
				case 15: seed = 97; break;
				case 16: seed = 250; break;
				case 17: seed = 45; break;
				case 18: seed = 114; break;
				case 19: seed = 2; break;
				case 20: seed = 46; break;
				case 21: seed = 112; break;
				case 22: seed = 224; break;
				case 23: seed = 191; break;
				case 24: seed = 132; break;
				case 25: seed = 50; break;
				case 26: seed = 21; break;
				case 27: seed = 173; break;
				case 28: seed = 70; break;
				case 29: seed = 211; break;
				case 30: seed = 209; break;
				case 31: seed = 76; break;
				case 32: seed = 162; break;
				case 33: seed = 12; break;
				case 34: seed = 195; break;
				case 35: seed = 210; break;
				case 36: seed = 220; break;
				case 37: seed = 51; break;
				case 38: seed = 205; break;
				case 39: seed = 234; break;
				case 40: seed = 213; break;
				case 41: seed = 59; break;
				case 42: seed = 142; break;
				case 43: seed = 6; break;
				case 44: seed = 96; break;
				case 45: seed = 178; break;
				case 46: seed = 67; break;
				case 47: seed = 94; break;
				case 48: seed = 71; break;
				case 49: seed = 187; break;
				case 50: seed = 206; break;
				case 51: seed = 232; break;
				case 52: seed = 164; break;
				case 53: seed = 54; break;
				case 54: seed = 168; break;
				case 55: seed = 16; break;
				case 56: seed = 230; break;
				case 57: seed = 9; break;
				case 58: seed = 65; break;
				case 59: seed = 113; break;
				case 60: seed = 196; break;
				case 61: seed = 184; break;
				case 62: seed = 141; break;
				case 63: seed = 175; break;
				case 64: seed = 135; break;
				case 65: seed = 99; break;
				case 66: seed = 93; break;
				case 67: seed = 22; break;
				case 68: seed = 82; break;
				case 69: seed = 14; break;
				case 70: seed = 169; break;
				case 71: seed = 29; break;
				case 72: seed = 90; break;
				case 73: seed = 131; break;
				case 74: seed = 181; break;
				case 75: seed = 254; break;
				case 76: seed = 123; break;
				case 77: seed = 160; break;
				case 78: seed = 92; break;
				case 79: seed = 172; break;
				case 80: seed = 122; break;
				case 81: seed = 23; break;
				case 82: seed = 78; break;
				case 83: seed = 75; break;
				case 84: seed = 212; break;
				case 85: seed = 56; break;
				case 86: seed = 133; break;
				case 87: seed = 116; break;
				case 88: seed = 242; break;
				case 89: seed = 55; break;
				case 90: seed = 121; break;
				case 91: seed = 0; break;
				case 92: seed = 39; break;
				case 93: seed = 161; break;
				case 94: seed = 182; break;
				case 95: seed = 170; break;
				case 96: seed = 223; break;
				case 97: seed = 247; break;
				case 98: seed = 179; break;
				case 99: seed = 176; break;
				case 100: seed = 53; break;
				case 101: seed = 155; break;
				case 102: seed = 137; break;
				case 103: seed = 120; break;
				case 104: seed = 47; break;
				case 105: seed = 89; break;
				case 106: seed = 37; break;
				case 107: seed = 231; break;
				case 108: seed = 239; break;
				case 109: seed = 157; break;
				case 110: seed = 240; break;
				case 111: seed = 183; break;
				case 112: seed = 136; break;
				case 113: seed = 119; break;
				case 114: seed = 228; break;
				case 115: seed = 159; break;
				case 116: seed = 77; break;
				case 117: seed = 100; break;
				case 118: seed = 84; break;
				case 119: seed = 144; break;
				case 120: seed = 174; break;
				case 121: seed = 147; break;
				case 122: seed = 221; break;
				case 123: seed = 214; break;
				case 124: seed = 87; break;
				case 125: seed = 109; break;
				case 126: seed = 126; break;
				case 127: seed = 243; break;
				case 128: seed = 150; break;
				case 129: seed = 177; break;
				case 130: seed = 198; break;
				case 131: seed = 153; break;
				case 132: seed = 80; break;
				case 133: seed = 57; break;
				case 134: seed = 139; break;
				case 135: seed = 244; break;
				case 136: seed = 145; break;
				case 137: seed = 255; break;
				case 138: seed = 4; break;
				case 139: seed = 10; break;
				case 140: seed = 225; break;
				case 141: seed = 143; break;
				case 142: seed = 11; break;
				case 143: seed = 83; break;
				case 144: seed = 7; break;
				case 145: seed = 215; break;
				case 146: seed = 165; break;
				case 147: seed = 208; break;
				case 148: seed = 49; break;
				case 149: seed = 58; break;
				case 150: seed = 13; break;
				case 151: seed = 201; break;
				case 152: seed = 219; break;
				case 153: seed = 27; break;
				case 154: seed = 163; break;
				case 155: seed = 129; break;
				case 156: seed = 33; break;
				case 157: seed = 95; break;
				case 158: seed = 124; break;
				case 159: seed = 171; break;
				case 160: seed = 36; break;
				case 161: seed = 73; break;
				case 162: seed = 118; break;
				case 163: seed = 18; break;
				case 164: seed = 69; break;
				case 165: seed = 32; break;
				case 166: seed = 237; break;
				case 167: seed = 152; break;
				case 168: seed = 203; break;
				case 169: seed = 146; break;
				case 170: seed = 42; break;
				case 171: seed = 72; break;
				case 172: seed = 104; break;
				case 173: seed = 35; break;
				case 174: seed = 241; break;
				case 175: seed = 107; break;
				case 176: seed = 25; break;
				case 177: seed = 85; break;
				case 178: seed = 186; break;
				case 179: seed = 86; break;
				case 180: seed = 149; break;
				case 181: seed = 194; break;
				case 182: seed = 24; break;
				case 183: seed = 188; break;
				case 184: seed = 233; break;
				case 185: seed = 30; break;
				case 186: seed = 101; break;
				case 187: seed = 60; break;
				case 188: seed = 207; break;
				case 189: seed = 34; break;
				case 190: seed = 200; break;
				case 191: seed = 103; break;
				case 192: seed = 115; break;
				case 193: seed = 52; break;
				case 194: seed = 158; break;
				case 195: seed = 15; break;
				case 196: seed = 222; break;
				case 197: seed = 102; break;
				case 198: seed = 40; break;
				case 199: seed = 64; break;
				case 200: seed = 166; break;
				case 201: seed = 19; break;
				case 202: seed = 62; break;
				case 203: seed = 127; break;
				case 204: seed = 8; break;
				case 205: seed = 252; break;
				case 206: seed = 106; break;
				case 207: seed = 44; break;
				case 208: seed = 238; break;
				case 209: seed = 154; break;
				case 210: seed = 128; break;
				case 211: seed = 218; break;
				case 212: seed = 227; break;
				case 213: seed = 217; break;
				case 214: seed = 43; break;
				case 215: seed = 28; break;
				case 216: seed = 236; break;
				case 217: seed = 197; break;
				case 218: seed = 17; break;
				case 219: seed = 246; break;
				case 220: seed = 185; break;
				case 221: seed = 248; break;
				case 222: seed = 134; break;
				case 223: seed = 74; break;
				case 224: seed = 199; break;
				case 225: seed = 26; break;
				case 226: seed = 1; break;
				case 227: seed = 156; break;
				case 228: seed = 61; break;
				case 229: seed = 180; break;
				case 230: seed = 148; break;
				case 231: seed = 192; break;
				case 232: seed = 253; break;
				case 233: seed = 88; break;
				case 234: seed = 130; break;
				case 235: seed = 189; break;
				case 236: seed = 235; break;
				case 237: seed = 66; break;
				case 238: seed = 249; break;
				case 239: seed = 226; break;
				case 240: seed = 63; break;
				case 241: seed = 125; break;
				case 242: seed = 98; break;
				case 243: seed = 20; break;
				case 244: seed = 193; break;
				case 245: seed = 117; break;
				case 246: seed = 5; break;
				case 247: seed = 81; break;
				case 248: seed = 138; break;
				case 249: seed = 190; break;
				case 250: seed = 245; break;
				case 251: seed = 3; break;
				case 252: seed = 202; break;
				case 253: seed = 91; break;
				case 254: seed = 140; break;
				default: seed = 68; break;
			}
			// Two running keys come from the caller's key minus the seed, modulo 256. For a low
			// byte of 10 and a seed of 200, 10 - 200 = -190 gives evenKey 66. oddKey is derived
			// the same way from the key's second byte.
			int evenKey = (key & 0xff) - seed;
			if (evenKey < 0) {
				evenKey += 256;
			}
			int oddKey = ((key & 0xffff) >>> 8) - seed;
			if (oddKey < 0) {
				oddKey += 256;
			}
			// Even positions are xored with evenKey and odd positions with oddKey, so each key
			// advances only on its own positions.
			for (int i = 0; i < chars.length; i++) {
				if (i % 2 == 0) {
					chars[i] = (char) (chars[i] ^ evenKey);
					// The key is rotated right by 3 within a byte and mixed with the decoded char.
					// For example, 66 rotates to 8 | 64 = 72 before that char is xored in.
					evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
				} else {
					chars[i] = (char) (chars[i] ^ oddKey);
					oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
				}
			}
			// The interned result is cached, so later calls with the same index return the same
			// instance whatever key they pass.
			DECODED_STRINGS[slot] = new String(chars).intern();
		}
		return DECODED_STRINGS[slot];
	}
}
