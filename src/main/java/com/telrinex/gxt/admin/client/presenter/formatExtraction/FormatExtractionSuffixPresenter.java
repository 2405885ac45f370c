/*
 * Stores the suffix typed in the view into the controller's shared FormatExtractionDTO, creating a
 * new DTO flagged as new if the controller has none. It then fires SaveFormatExtractionValuesEvent
 * on the controller's static event bus. The class declares no @EventHandler methods, so binding
 * registers no handlers.
 */
package com.telrinex.gxt.admin.client.presenter.formatExtraction;

import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.event.SaveFormatExtractionValuesEvent;
import com.telrinex.gxt.admin.client.presenter.BatchClassInlinePresenter;
import com.telrinex.gxt.admin.client.view.formatExtraction.FormatExtractionSuffixView;
import com.telrinex.gxt.core.shared.dto.FormatExtractionDTO;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.shared.EventBus;
import com.google.web.bindery.event.shared.binder.EventBinder;

public class FormatExtractionSuffixPresenter extends BatchClassInlinePresenter<FormatExtractionSuffixView> {

	private static final CustomEventBinder eventBinder = GWT.create(CustomEventBinder.class);	

	public FormatExtractionSuffixPresenter(BatchClassManagementController controller, FormatExtractionSuffixView view) {
		super(controller, view);
	}

	@Override
	public void bind() {		
	}

	interface CustomEventBinder extends EventBinder<FormatExtractionSuffixPresenter> {
	}

	@Override
	public void injectEvents(EventBus eventBus) {
		eventBinder.bindEventHandlers(this, eventBus);
	}

	/**
	 * Nothing is validated: every call marks the batch class dirty and stores the suffix exactly
	 * as given, including empty or null. This differs from the substring presenter, which checks
	 * its input first.
	 */
	public void saveValuesInDTO(String suffix) {
		controller.setBatchClassDirtyFlag(true);
		FormatExtractionDTO formatExtractionDTO = controller.getFormatExtractionDTO();
		if(null == formatExtractionDTO) {
			formatExtractionDTO = new FormatExtractionDTO();
			formatExtractionDTO.setNew(true);
		}
		formatExtractionDTO.setSuffix(suffix);
		controller.setFormatExtractionDTO(formatExtractionDTO);
		// The DTO is handed back to the controller before the event fires, so listeners reading
		// the controller see the new suffix.
		BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new SaveFormatExtractionValuesEvent());
	}
}
