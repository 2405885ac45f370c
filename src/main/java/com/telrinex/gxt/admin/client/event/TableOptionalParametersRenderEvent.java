package com.telrinex.gxt.admin.client.event;

import com.telrinex.gxt.core.shared.dto.TableColumnDBExportMappingDTO;
import com.google.web.bindery.event.shared.binder.GenericEvent;

import java.util.List;

/**
 * This class will be used to fire event when drop down of Table optional parameter column mapping is clicked.
 * 
 */
public class TableOptionalParametersRenderEvent extends GenericEvent {

	/**
	 * currentTableColumnMapping TableColumnDBExportMappingDTO Current table column mapping dto.
	 */
	private final TableColumnDBExportMappingDTO currentTableColumnMapping;

	/**
	 * allBindedColumnMapping List<TableColumnDBExportMappingDTO> All selected table columns for optional parameters.
	 */
	private final List<TableColumnDBExportMappingDTO> allBindedColumnMapping;

	/**
	 * List of column names.
	 */
	private final List<String> columnsList;

	/**
	 * @param currentTableColumnMappingDTO TableColumnDBExportMappingDTO
	 * @param bindedColumnMappings List<TableColumnDBExportMappingDTO>
	 * @param columnsList List<String>
	 */
	public TableOptionalParametersRenderEvent(TableColumnDBExportMappingDTO currentTableColumnMappingDTO,
			List<TableColumnDBExportMappingDTO> bindedColumnMappings, List<String> columnsList) {
		// The lists are stored as given, not copied, so a sender that later changes either list
		// changes what every handler of this event sees.
		this.currentTableColumnMapping = currentTableColumnMappingDTO;
		// No null check is made here; a null list reaches handlers unchanged, so handlers must
		// allow for it.
		this.allBindedColumnMapping = bindedColumnMappings;
		this.columnsList = columnsList;
	}

	/**
	 * Getter for currentTableColumnMapping
	 * 
	 * @return currentTableColumnMapping
	 */
	public TableColumnDBExportMappingDTO getCurrentTableColumnMapping() {
		// Returns the same instance the sender passed in; edits to it act on the sender's mapping.
		return currentTableColumnMapping;
	}

	/**
	 * Getter for allBindedColumnMapping
	 * 
	 * @return allBindedColumnMapping
	 */
	public List<TableColumnDBExportMappingDTO> getAllBindedColumnMapping() {
		// Returns the stored list itself; adding or removing entries changes it for all later
		// handlers.
		return allBindedColumnMapping;
	}

	/**
	 * Getter for columnsList
	 * 
	 * @return columnsList
	 */
	public List<String> getColumnsList() {
		return columnsList;
	}
}
