package com.telrinex.gxt.admin.client.event;

import com.telrinex.gxt.core.shared.dto.WebScannerConfigurationDTO;
import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * This class will be used to fire event when a web scanner configuration is selected.
 * 
 */
public class WebScannerConfigurationSelectionEvent extends GenericEvent {

	/**
	 * webScannerConfigDto object of WebScannerConfigurationDTO.
	 */
	private WebScannerConfigurationDTO webScannerConfigDto;

	/**
	 * @param webScannerConfigDto WebScannerConfigurationDTO
	 */
	public WebScannerConfigurationSelectionEvent(WebScannerConfigurationDTO webScannerConfigDto) {
		// The DTO is held by reference; a null selection is passed on unchanged.
		this.webScannerConfigDto = webScannerConfigDto;
	}

	/**
	 * Getter for WebScannerConfigurationDTO.
	 * 
	 * @return the webScannerConfigDto
	 */
	public WebScannerConfigurationDTO getWebScannerConfigDto() {
		// The same object the sender passed, not a copy.
		return webScannerConfigDto;
	}

}
