/*
 * Presenter for the suffix step of format extraction. saveValuesInDTO marks the batch class dirty,
 * creates a DTO flagged new if the controller has none, sets the suffix, stores the DTO and fires
 * the save event.
 */
package com.telrinex.gxt.admin.client.presenter.formatExtraction;

import static com.telrinex.gxt.admin.client.controller.BatchClassManagementController.BatchClassManagementEventBus;

import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.event.SaveFormatExtractionValuesEvent;
import com.telrinex.gxt.admin.client.presenter.BatchClassInlinePresenter;
import com.telrinex.gxt.admin.client.view.formatExtraction.FormatExtractionSuffixView;
import com.telrinex.gxt.core.shared.dto.FormatExtractionDTO;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.shared.EventBus;
import com.google.web.bindery.event.shared.binder.EventBinder;

public class FormatExtractionSuffixPresenter extends BatchClassInlinePresenter<FormatExtractionSuffixView> {

	interface CustomEventBinder extends EventBinder<FormatExtractionSuffixPresenter> {}
	
	private static final CustomEventBinder eventBinder = GWT.create(CustomEventBinder.class);
	
	public FormatExtractionSuffixPresenter(BatchClassManagementController controller, FormatExtractionSuffixView view) {
		super(controller, view);
	}

	@Override
	public void bind() {
	}
	
	public void injectEvents(EventBus eventBus){
		eventBinder.bindEventHandlers(this, eventBus);
	}
	
	/**
	 * Any value is accepted as it is, including null or empty, and the dirty flag is set even if
	 * the suffix is unchanged.
	 */
	public void saveValuesInDTO(String suffix) {
		controller.setBatchClassDirtyFlag(true);
		FormatExtractionDTO dto = controller.getFormatExtractionDTO();
		// A DTO is created only when the controller has none; otherwise the existing one is
		// changed in place.
		if (null == dto) {
			dto = new FormatExtractionDTO();
			dto.setNew(true);
		}
		dto.setSuffix(suffix);
		controller.setFormatExtractionDTO(dto);
		BatchClassManagementEventBus.fireEvent(new SaveFormatExtractionValuesEvent());
	}
}
