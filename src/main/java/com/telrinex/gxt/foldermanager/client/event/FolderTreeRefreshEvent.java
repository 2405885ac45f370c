package com.telrinex.gxt.foldermanager.client.event;

import com.telrinex.gxt.core.shared.dto.FolderManagerDTO;
import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * Event to refresh Folder Tree Panel.
 * 
 */
public class FolderTreeRefreshEvent extends GenericEvent {

	/**
	 * Folder Manager Object to be operated for Refresh.
	 */
	private FolderManagerDTO selectedDTO;

	/**
	 * String to represent Folder Name.
	 */
	private String newFolderName;

	/**
	 * Default Constructor.
	 */
	public FolderTreeRefreshEvent() {}

	/**
	 * Constructor Based on FolderManager Object and FolderName.
	 * 
	 * @param selectedDTO {@link FolderManagerDTO}
	 * @param newFolderName {@link String}
	 */
	public FolderTreeRefreshEvent(FolderManagerDTO selectedDTO, String newFolderName) {
		// Both fields stay null with the default constructor, which is how exitEditor fires this
		// event. Handlers must therefore accept a null selectedDTO and folder name.
		this.selectedDTO = selectedDTO;
		this.newFolderName = newFolderName;
	}

	/**
	 * To get the Folder Manager object.
	 * 
	 * @return the selectedDTO {@link FolderManagerDTO}
	 */
	public FolderManagerDTO getSelectedDTO() {
		return selectedDTO;
	}

	/**
	 * To set the Folder Manager Object.
	 * 
	 * @param selectedDTO {@link FolderManagerDTO}
	 */
	public void setSelectedDTO(FolderManagerDTO selectedDTO) {
		this.selectedDTO = selectedDTO;
	}

	/**
	 * To get the name of Folder.
	 * 
	 * @return the newFolderName
	 */
	public String getNewFolderName() {
		return newFolderName;
	}

	/**
	 * To set the name of Folder.
	 * 
	 * @param newFolderName
	 */
	public void setNewFolderName(String newFolderName) {
		this.newFolderName = newFolderName;
	}
}
