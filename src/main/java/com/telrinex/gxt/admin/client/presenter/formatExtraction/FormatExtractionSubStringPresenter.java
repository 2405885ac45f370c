/*
 * Validates the two substring indices typed into the view and stores them in the controller's
 * shared FormatExtractionDTO. If the controller holds no DTO, a new one flagged as new is created.
 * After storing, SaveFormatExtractionValuesEvent is fired on the controller's static event bus.
 * The class declares no @EventHandler methods, so injectEvents registers no handlers and bind does
 * nothing.
 */
package com.telrinex.gxt.admin.client.presenter.formatExtraction;

import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.event.SaveFormatExtractionValuesEvent;
import com.telrinex.gxt.admin.client.presenter.BatchClassInlinePresenter;
import com.telrinex.gxt.admin.client.view.formatExtraction.FormatExtractionSubStringView;
import com.telrinex.gxt.core.shared.dto.FormatExtractionDTO;
import com.telrinex.gxt.core.shared.util.StringUtil;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.shared.EventBus;
import com.google.web.bindery.event.shared.binder.EventBinder;

public class FormatExtractionSubStringPresenter extends BatchClassInlinePresenter<FormatExtractionSubStringView> {

	private static final CustomEventBinder eventBinder = GWT.create(CustomEventBinder.class);

	public FormatExtractionSubStringPresenter(BatchClassManagementController controller, FormatExtractionSubStringView view) {
		super(controller, view);

	}

	@Override
	public void bind() {

	}

	interface CustomEventBinder extends EventBinder<FormatExtractionSubStringPresenter> {
	}

	@Override
	public void injectEvents(EventBus eventBus) {
		eventBinder.bindEventHandlers(this, eventBus);
	}

	/**
	 * Stores and fires the save event only when both strings pass the numeric check, or when both
	 * are empty and a DTO already exists. In the second case the indices are reset to 0 without
	 * setting the dirty flag. For example, "2" and "5" store a from index of 2 and a till index of
	 * 5. The test presenter reads these as 1-based inclusive.
	 */
	public void saveValuesInDTO(String startIndex, String endIndex) {
		FormatExtractionDTO formatExtractionDTO = controller.getFormatExtractionDTO();
		boolean isStartIndexNumeric = StringUtil.isValidNumericValue(startIndex);
		boolean isEndIndexNumeric = StringUtil.isValidNumericValue(endIndex);
		if(isStartIndexNumeric && isEndIndexNumeric) {
			controller.setBatchClassDirtyFlag(true);
			if(null == formatExtractionDTO) {
				formatExtractionDTO = new FormatExtractionDTO();
				formatExtractionDTO.setNew(true);
			}
			// Both fields empty means no substring. The pair 0/0 is what the test presenter skips,
			// because 0 - 1 gives a start index below zero.
			if(StringUtil.isNullOrEmpty(startIndex) && StringUtil.isNullOrEmpty(endIndex)) {
				formatExtractionDTO.setSubstringFromIndex(0);
				formatExtractionDTO.setSubstringTillIndex(0);
			}else {
				formatExtractionDTO.setSubstringFromIndex(Integer.parseInt(startIndex));
				formatExtractionDTO.setSubstringTillIndex(Integer.parseInt(endIndex));
			}
			controller.setFormatExtractionDTO(formatExtractionDTO);
			BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new SaveFormatExtractionValuesEvent());
		}else {
			// Clearing both fields on an existing DTO resets the stored indices to 0/0. When
			// neither index is valid and nothing is reset, the save event is still fired if the
			// view is detached, leaving the DTO untouched.
			if(StringUtil.isNullOrEmpty(startIndex) && StringUtil.isNullOrEmpty(endIndex)
					&& null != formatExtractionDTO) {
				formatExtractionDTO.setSubstringFromIndex(0);
				formatExtractionDTO.setSubstringTillIndex(0);
				controller.setFormatExtractionDTO(formatExtractionDTO);
				BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new SaveFormatExtractionValuesEvent());
			}else if(!view.isAttached()) {
				BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new SaveFormatExtractionValuesEvent());
			}
		}
	}

}
