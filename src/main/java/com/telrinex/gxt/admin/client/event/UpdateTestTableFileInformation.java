package com.telrinex.gxt.admin.client.event;

import com.telrinex.gxt.core.shared.dto.TableInfoDTO;
import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * This class will be used to update test table file information.
 * 
 */
public class UpdateTestTableFileInformation extends GenericEvent {

	/**
	 * Data Transfer Object for table information.
	 */
	private TableInfoDTO tableInfoDTO;

	/**
	 * Constructor for table info dto.
	 * 
	 * @param tableInfoDTO {@link TableInfoDTO}
	 */
	public UpdateTestTableFileInformation(TableInfoDTO tableInfoDTO) {
		// The DTO is held by reference; later changes by the sender are visible to handlers.
		this.tableInfoDTO = tableInfoDTO;
	}

	/**
	 * Getter for table info DTO.
	 * 
	 * @return the table info DTO
	 */
	public TableInfoDTO getTableInfoDTO() {
		// Null when the event was built with null and never set.
		return tableInfoDTO;
	}

	/**
	 * Setter for table info DTO.
	 * 
	 * @param tableInfoDTO {@link TableInfoDTO}
	 */
	public void setTableInfoDTO(TableInfoDTO tableInfoDTO) {
		// Mutable, so a handler can replace the DTO for handlers that run after it.
		this.tableInfoDTO = tableInfoDTO;
	}
}
