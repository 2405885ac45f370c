/*
 * Saves one replace-rule row by attaching the controller's working replace-rule list to the
 * current FormatExtractionDTO and firing a SaveFormatExtractionValuesEvent.
 */
package com.telrinex.gxt.admin.client.presenter.formatExtraction;

import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.event.SaveFormatExtractionValuesEvent;
import com.telrinex.gxt.admin.client.presenter.BatchClassInlinePresenter;
import com.telrinex.gxt.admin.client.view.formatExtraction.FormatExtractionReplaceViewChildView;
import com.telrinex.gxt.core.shared.dto.FormatExtractionDTO;
import com.telrinex.gxt.core.shared.dto.FormatReplaceRulesDTO;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.shared.EventBus;
import com.google.web.bindery.event.shared.binder.EventBinder;

import java.util.ArrayList;
import java.util.List;

public class FormatExtractionReplaceViewChildPresenter extends BatchClassInlinePresenter<FormatExtractionReplaceViewChildView> {

	interface CustomEventBinder extends EventBinder<FormatExtractionReplaceViewChildPresenter> {
	}

	private static final CustomEventBinder eventBinder = GWT.create(CustomEventBinder.class);

	public FormatExtractionReplaceViewChildPresenter(BatchClassManagementController controller, FormatExtractionReplaceViewChildView view) {
		super(controller, view);
	}

	@Override
	public void bind() {
	}

	@Override
	public void injectEvents(EventBus eventBus) {
		FormatExtractionReplaceViewChildPresenter.eventBinder.bindEventHandlers(this, eventBus);
	}

	/**
	 * Marks the batch class dirty and uses the controller's DTO, or a new one flagged new when
	 * there is none. The DTO gets the controller's replace-rule list, which setReplaceRulesToDTO
	 * in the replace presenter fills, or an empty list when that is null; the DTO is then set back
	 * on the controller before the save event fires.
	 */
	public void saveValuesInIndexField() {
		controller.setBatchClassDirtyFlag(true);
		FormatExtractionDTO formatExtractionDTO = controller.getFormatExtractionDTO();
		if (null == formatExtractionDTO) {
			formatExtractionDTO = new FormatExtractionDTO();
			formatExtractionDTO.setNew(true);
		}
		List<FormatReplaceRulesDTO> replaceRules = controller.getReplaceRulesList();
		if (null == replaceRules) {
			replaceRules = new ArrayList<FormatReplaceRulesDTO>();
		}
		formatExtractionDTO.setFormatReplaceRulesDTOList(replaceRules);
		controller.setFormatExtractionDTO(formatExtractionDTO);
		BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new SaveFormatExtractionValuesEvent());
	}

}
