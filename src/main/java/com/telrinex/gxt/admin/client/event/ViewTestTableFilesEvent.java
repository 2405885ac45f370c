package com.telrinex.gxt.admin.client.event;

import com.telrinex.gxt.core.shared.dto.TableInfoDTO;
import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * This class will be used to view table info dto data.
 * 
 */
public class ViewTestTableFilesEvent extends GenericEvent {
	
	/**
	 * Boolean value for view validity.
	 */
	protected boolean isViewValid;
	
	/**
	 * Data Transfer Object for table info dto.
	 */
	private TableInfoDTO selectedTableInfoDTO;
	
	/**
	 * Boolean for enabling test table view.
	 */
	private boolean testTableViewEnable;

	/**
	 * Constructor for test table view enable.
	 * 
	 * @param testTableViewEnable {@link Boolean}
	 */
	public ViewTestTableFilesEvent(boolean testTableViewEnable) {
		// The explicit super call changes nothing; GenericEvent's no-argument constructor would
		// run anyway.
		super();
		// Every event starts out valid; a handler may mark it invalid for later handlers.
		this.isViewValid = true;
		// Goes through the public setter, so a subclass override of that setter would also run
		// during construction.
		setTestTableViewEnable(testTableViewEnable);
	}

	/**
	 * Getter for validity of view.
	 * 
	 * @return the boolean
	 */
	public boolean isViewValid() {
		// True unless a handler called setViewValid(false).
		return isViewValid;
	}

	/**
	 * Setter for validity of view.
	 * 
	 * @param isViewValid the new view validity
	 */
	public void setViewValid(boolean isViewValid) {
		// The change is seen by every handler that gets this same event instance afterward.
		this.isViewValid = isViewValid;
	}

	/**
	 * Getter for test table view.
	 * 
	 * @return the boolean
	 */
	public boolean isTestTableViewEnable() {
		return testTableViewEnable;
	}

	/**
	 * Setter for test table view.
	 * 
	 * @param testTableViewEnable {@link Boolean}
	 */
	public void setTestTableViewEnable(boolean testTableViewEnable) {
		// Unlike the learn-file event, this flag can change after the event is fired.
		this.testTableViewEnable = testTableViewEnable;
	}

	/**
	 * Getter for selected table info DTO.
	 * 
	 * @return the selected table info DTO
	 */
	public TableInfoDTO getSelectedTableInfoDTO() {
		// Null unless set after construction; the constructor never sets it.
		return selectedTableInfoDTO;
	}

	/**
	 * Setter for selected table info DTO.
	 * 
	 * @param selectedTableInfoDTO the new selected table info DTO
	 */
	public void setSelectedTableInfoDTO(TableInfoDTO selectedTableInfoDTO) {
		this.selectedTableInfoDTO = selectedTableInfoDTO;
	}

}
