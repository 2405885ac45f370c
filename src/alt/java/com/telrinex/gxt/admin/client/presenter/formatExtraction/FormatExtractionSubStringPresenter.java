/*
 * Presenter for the substring step of format extraction. saveValuesInDTO turns the from and till
 * index strings into integers on the controller's format extraction DTO and fires the save event.
 * When both strings are empty it resets both indices to zero.
 */
package com.telrinex.gxt.admin.client.presenter.formatExtraction;

import static com.telrinex.gxt.admin.client.controller.BatchClassManagementController.BatchClassManagementEventBus;

import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.event.SaveFormatExtractionValuesEvent;
import com.telrinex.gxt.admin.client.presenter.BatchClassInlinePresenter;
import com.telrinex.gxt.admin.client.view.formatExtraction.FormatExtractionSubStringView;
import com.telrinex.gxt.core.shared.dto.FormatExtractionDTO;
import com.telrinex.gxt.core.shared.util.StringUtil;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.shared.EventBus;
import com.google.web.bindery.event.shared.binder.EventBinder;

public class FormatExtractionSubStringPresenter extends
		BatchClassInlinePresenter<FormatExtractionSubStringView> {

	interface CustomEventBinder extends EventBinder<FormatExtractionSubStringPresenter> {}
	
	private static final CustomEventBinder eventBinder = GWT.create(CustomEventBinder.class);
	
	public FormatExtractionSubStringPresenter(BatchClassManagementController controller,
			FormatExtractionSubStringView view) {
		super(controller, view);
	}
	
	@Override
	public void bind() {
	}
	
	public void injectEvents(EventBus eventBus){
		eventBinder.bindEventHandlers(this, eventBus);
	}
	
	/**
	 * For example, "3" and "8" set from 3 and till 8. Input that fails the numeric check on an
	 * attached view with a non-empty field changes nothing and fires no event.
	 */
	public void saveValuesInDTO(String fromIndex, String tillIndex) {
		FormatExtractionDTO dto = controller.getFormatExtractionDTO();
		// Both strings must pass the numeric check; if either fails, the else branch below runs.
		if (StringUtil.isValidNumericValue(fromIndex) && StringUtil.isValidNumericValue(tillIndex)) {
			controller.setBatchClassDirtyFlag(true);
			if (null == dto) {
				dto = new FormatExtractionDTO();
				dto.setNew(true);
			}
			// When both strings are null or empty, both indices are set to 0 and nothing is
			// parsed.
			if (StringUtil.isNullOrEmpty(fromIndex) && StringUtil.isNullOrEmpty(tillIndex)) {
				dto.setSubstringFromIndex(0);
				dto.setSubstringTillIndex(0);
			} else {
				dto.setSubstringFromIndex(Integer.parseInt(fromIndex));
				dto.setSubstringTillIndex(Integer.parseInt(tillIndex));
			}
			controller.setFormatExtractionDTO(dto);
			BatchClassManagementEventBus.fireEvent(new SaveFormatExtractionValuesEvent());
		} else {
			// Clearing both fields resets an existing DTO to 0 and 0. Unlike the branch above,
			// this does not set the dirty flag and creates no DTO.
			if (StringUtil.isNullOrEmpty(fromIndex) && StringUtil.isNullOrEmpty(tillIndex) && null != dto) {
				dto.setSubstringFromIndex(0);
				dto.setSubstringTillIndex(0);
				controller.setFormatExtractionDTO(dto);
				BatchClassManagementEventBus.fireEvent(new SaveFormatExtractionValuesEvent());
			} else if (!view.isAttached()) {
				BatchClassManagementEventBus.fireEvent(new SaveFormatExtractionValuesEvent());
			}	
		}
	}
}
