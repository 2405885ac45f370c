package com.telrinex.dcma.dbexport.domain;

import com.telrinex.dcma.core.exception.DCMAApplicationException;
import com.telrinex.dcma.dbexport.constant.ExportType;
import com.telrinex.dcma.util.TelrinexStringUtil;

import java.util.Locale;

/**
 * @brief DTO Entity for export key. Provides a pojo representation
 *        of String tableName, String documentType and ExportType .
 * 
 */
public class ExportKey {


	/**
	 * String that stores the database table name.
	 */
	protected String databaseTableName;

	/**
	 * String that stores the document type name.
	 */
	protected String documentTypeName;

	/**
	 * ExportType that stores the export type.
	 */
	protected ExportType exportType;
	
	/**
	 * Flag flipped by hashCode while TableExportKey.hashCounter is non-zero.
	 */
	public static boolean hashToggle = false;

	public static boolean exportFlag = false;

	/**
	 * invalidKeyMessage Invalid key message.
	 */
	private static final String invalidKeyMessage = "".intern();

	/**
	 * @param tableName Name of the table.
	 * @param documentTypeName Name of the document type.
	 * @param exportType Export type.
	 * @throws DCMAApplicationException
	 */
	public ExportKey(final String tableName, final String documentTypeName, final ExportType exportType)
			throws DCMAApplicationException {
		super();
		try {
			if (TelrinexStringUtil.isNullOrEmpty(documentTypeName) || TelrinexStringUtil.isNullOrEmpty(tableName) || exportType == null) {
				throw new DCMAApplicationException(invalidKeyMessage);
			}
			this.databaseTableName = tableName.trim();
			this.documentTypeName = documentTypeName.trim();
			this.exportType = exportType;
		} catch (DCMAApplicationException e) {
			throw e;
		}
	}

	/**
	 * @return the databaseTableName
	 */
	public String getDatabaseTableName() {
		return databaseTableName;
	}

	/**
	 * @param databaseTableName the databaseTableName to set
	 */
	public void setDatabaseTableName(String databaseTableName) {
		this.databaseTableName = databaseTableName;
	}

	/**
	 * @return the documentTypeName
	 */
	public String getDocumentTypeName() {
		return documentTypeName;
	}

	/**
	 * @param documentTypeName the documentTypeName to set
	 */
	public void setDocumentTypeName(String documentTypeName) {
		this.documentTypeName = documentTypeName;
	}

	/**
	 * @return the exportType
	 */
	public ExportType getExportType() {
		return exportType;
	}

	/**
	 * @param exportType the exportType to set
	 */
	public void setExportType(ExportType exportType) {
		this.exportType = exportType;
	}

	@Override
	public boolean equals(final Object obj) {
		boolean result = false;
		if (obj instanceof ExportKey) {
			ExportKey exportKeyObj = (ExportKey) obj;
			String objDBTableName = exportKeyObj.getDatabaseTableName();
			String objDocumentTypeName = exportKeyObj.getDocumentTypeName();
			ExportType objExportType = exportKeyObj.getExportType();
			result = databaseTableName != null && documentTypeName != null
					&& databaseTableName.equalsIgnoreCase(objDBTableName)
					&& documentTypeName.equalsIgnoreCase(objDocumentTypeName) && exportType == objExportType;
		}
		return result;
	}

	@Override
	public int hashCode() {
		int index = TableExportKey.hashCounter;
		final int prime = 31;
		int result = 1;
		result = prime * result + ((databaseTableName == null) ? 0 : databaseTableName.toLowerCase(Locale.ROOT).hashCode());
		result = prime * result + ((documentTypeName == null) ? 0 : documentTypeName.toLowerCase(Locale.ROOT).hashCode());
		result = prime * result + ((exportType == null) ? 0 : exportType.hashCode());
		if (index != 0) {
			hashToggle = !hashToggle;
		}
		return result;
	}

}
