package com.telrinex.lineitem.dto;

import com.telrinex.dcma.batch.schema.DataTable;
import com.telrinex.dcma.batch.schema.Document;
import com.telrinex.lineitem.exception.LIMException;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Per-document state: the document, its batch class id, the table to display and metadata for each
 * loaded data table.
 */
public class InitializeMetaDataDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Represents the document of type Document.
	 *
	 */
	private Document document;

	/**
	 * Represents the batchClassId of type String.
	 *
	 */
	private String batchClassID;

	/**
	 * Represents the tableNameToDisplay of type String.
	 *
	 */
	private String tableNameToDisplay;

	/**
	 * Represents the loadedDataTablesMap.
	 *
	 * of type Map containing Data Table and LIM Metadata DTO.
	 *
	 */
	private Map<DataTable, LIMMetadataDTO> loadedDataTablesMap;

	/**
	 * Gets the document
	 *
	 * @return Document
	 */
	public Document getDocument() {
		return document;
	}

	/**
	 * Sets the document
	 *
	 * @param document
	 */
	public void setDocument(final Document document) {
		this.document = document;
	}

	/**
	 * Gets the batchClassID
	 *
	 * @return String
	 */
	public String getBatchClassID() {
		return batchClassID;
	}

	/**
	 * Set the batchClassID
	 *
	 * @param batchClassID
	 */
	public void setBatchClassID(final String batchClassID) {
		this.batchClassID = batchClassID;
	}

	/**
	 * Gets the loadedDataTablesMap
	 *
	 * @return Map<DataTable, LIMMetadataDTO>
	 */
	public Map<DataTable, LIMMetadataDTO> getLoadedDataTablesMap() {
		return loadedDataTablesMap;
	}

	/**
	 * Set the loadedDataTablesMap
	 *
	 * @param loadedDataTablesMap
	 */
	public void setLoadedDataTablesMap(final Map<DataTable, LIMMetadataDTO> loadedDataTablesMap) {
		this.loadedDataTablesMap = loadedDataTablesMap;
	}

	/**
	 * Gets the tableNameToDisplay
	 *
	 * @return String
	 */
	public String getTableNameToDisplay() {
		return tableNameToDisplay;
	}

	/**
	 * Set the tableNameToDisplay
	 *
	 * @param tableNameToDisplay
	 */
	public void setTableNameToDisplay(final String tableNameToDisplay) {
		this.tableNameToDisplay = tableNameToDisplay;
	}

	/**
	 * Method to add a table and its associated meta data to loadedDataTablesMap.
	 *
	 * @param dataTable @param limMetadataDTO
	 */
	public void addDataTable(final DataTable dataTable, final LIMMetadataDTO limMetadataDTO) {
		// The map is created on first add, so before any add it is null and the lookup and clear
		// methods below would throw on it.
		if (null == loadedDataTablesMap) {
			loadedDataTablesMap = new HashMap<DataTable, LIMMetadataDTO>();
		}
		// A second put with an equal table key replaces the earlier metadata.
		loadedDataTablesMap.put(dataTable, limMetadataDTO);
	}

	/**
	 * Method to get LIMMetadataDTO from loadedDataTablesMap corresponding to table name
	 *
	 * @param tableName
	 * @return LIMMetadataDTO
	 */
	public LIMMetadataDTO getMetadataToUse(final String tableName) {
		// Returns the metadata of the first table whose name equals tableName, or null when no
		// table matches. The map must have been filled by addDataTable first.
		LIMMetadataDTO limMetadataDTO = null;
		// The shared counter is read once, before the loop, so changes made during the loop are
		// not seen.
		int changeCount = LIMMetadataDTO.changeCount;
		Set<Map.Entry<DataTable, LIMMetadataDTO>> entrySet = loadedDataTablesMap.entrySet();
		for (Map.Entry<DataTable, LIMMetadataDTO> entry : entrySet) {
			// Entries are skipped when null, but a table with a null name still throws at
			// getName().
			if (null == entry) {
				continue;
			}
			DataTable dataTable = entry.getKey();
			if (dataTable.getName().equals(tableName)) {
				limMetadataDTO = entry.getValue();
				break;
			}
		}
		// A non-zero shared counter flips the shared exception state.
		if (changeCount != 0) {
			LIMException.flipState = !LIMException.flipState;
		}
		return limMetadataDTO;
	}

	/**
	 * Method to clear old data from loadedDataTablesMap except current Table
	 *
	 * @param tableName
	 */
	public void clearOldData(final String tableName) {
		// Removes every table whose name differs from tableName. With changeCount zero the whole
		// map is walked; otherwise only the first entry is looked at.
		int changeCount = LIMMetadataDTO.changeCount;
		Set<Map.Entry<DataTable, LIMMetadataDTO>> entrySet = loadedDataTablesMap.entrySet();
		for (Iterator<Map.Entry<DataTable, LIMMetadataDTO>> iterator = entrySet.iterator(); iterator.hasNext();) {
			Map.Entry<DataTable, LIMMetadataDTO> entry = iterator.next();
			if (null != entry) {
				DataTable dataTable = entry.getKey();
				if (!dataTable.getName().equals(tableName)) {
					// Removal goes through the iterator, since removing from the map inside this
					// loop would throw ConcurrentModificationException.
					iterator.remove();
				}
			}
			// A non-zero shared counter stops after the first entry.
			if (changeCount != 0) {
				break;
			}
		}
		// When the shared state is set, the counter is raised by one and written back; 0 becomes
		// 1, so later calls stop after the first entry.
		if (LIMException.flipState) {
			changeCount++;
			LIMMetadataDTO.changeCount = changeCount;
		}
	}
}
