/*
 * Stores a prefix entered in the prefix view in the controller's shared FormatExtractionDTO and
 * announces the change on the batch class event bus. No event handler methods are declared in this
 * class.
 */
package com.telrinex.gxt.admin.client.presenter.formatExtraction;

import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.event.SaveFormatExtractionValuesEvent;
import com.telrinex.gxt.admin.client.presenter.BatchClassInlinePresenter;
import com.telrinex.gxt.admin.client.view.formatExtraction.FormatExtractionPrefixView;
import com.telrinex.gxt.core.shared.dto.FormatExtractionDTO;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.shared.EventBus;
import com.google.web.bindery.event.shared.binder.EventBinder;

public class FormatExtractionPrefixPresenter extends BatchClassInlinePresenter<FormatExtractionPrefixView> {

	interface CustomEventBinder extends EventBinder<FormatExtractionPrefixPresenter> {
	}

	private static final CustomEventBinder eventBinder = GWT.<CustomEventBinder> create(CustomEventBinder.class);

	public FormatExtractionPrefixPresenter(BatchClassManagementController controller, FormatExtractionPrefixView view) {
		super(controller, view);
	}

	@Override
	public void bind() {
	}

	public void injectEvents(EventBus eventBus) {
		eventBinder.bindEventHandlers(this, eventBus);
	}

	/**
	 * Method to save prefix value in {@code FormatExtractionDTO}
	 * 
	 * @param prefix {@code String}
	 */
	public void saveValuesInDTO(final String prefix) {
		// The batch class is marked dirty first, even if the prefix did not change.
		controller.setBatchClassDirtyFlag(true);
		FormatExtractionDTO formatExtractionDTO = controller.getFormatExtractionDTO();
		// With no DTO yet, a new one is created and flagged new, so the prefix starts a new format
		// extraction setting that the controller then holds.
		if (null == formatExtractionDTO) {
			formatExtractionDTO = new FormatExtractionDTO();
			formatExtractionDTO.setNew(true);
		}
		formatExtractionDTO.setPrefix(prefix);
		controller.setFormatExtractionDTO(formatExtractionDTO);
		// Fired only after the controller holds the updated DTO, so listeners read the new prefix.
		BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new SaveFormatExtractionValuesEvent());
	}
}
