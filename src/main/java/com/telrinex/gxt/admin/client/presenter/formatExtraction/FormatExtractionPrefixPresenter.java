/*
 * Stores a prefix entered for format extraction into the controller's current FormatExtractionDTO
 * and announces it with a SaveFormatExtractionValuesEvent on the shared event bus.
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

/* 
 * Add Prefix
 */
public class FormatExtractionPrefixPresenter extends BatchClassInlinePresenter<FormatExtractionPrefixView> {

	interface CustomEventBinder extends EventBinder<FormatExtractionPrefixPresenter> {
	}

	private static final CustomEventBinder eventBinder = GWT.create(CustomEventBinder.class);

	public FormatExtractionPrefixPresenter(BatchClassManagementController controller, FormatExtractionPrefixView view) {
		super(controller, view);
	}

	@Override
	public void bind() {
	}

	@Override
	public void injectEvents(EventBus eventBus) {
		FormatExtractionPrefixPresenter.eventBinder.bindEventHandlers(this, eventBus);
	}

	/**
	 * Marks the batch class dirty, then writes the prefix into the current DTO or, when none
	 * exists, into a new one flagged new. The DTO is set back on the controller so a newly created
	 * one becomes current before the save event fires; a null prefix is stored as given.
	 */
	public void saveValuesInDTO(final String prefix) {
		controller.setBatchClassDirtyFlag(true);
		FormatExtractionDTO formatExtractionDTO = controller.getFormatExtractionDTO();
		if (null == formatExtractionDTO) {
			formatExtractionDTO = new FormatExtractionDTO();
			formatExtractionDTO.setNew(true);
		}
		formatExtractionDTO.setPrefix(prefix); 
		controller.setFormatExtractionDTO(formatExtractionDTO);
		BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new SaveFormatExtractionValuesEvent());
	}

}
