/*
 * Presenter for a single replace-rule row. saveValuesInIndexField marks the batch class dirty and
 * makes sure the controller holds a format extraction DTO. It puts the controller's replace-rules
 * list on that DTO, stores the DTO back on the controller, and fires the save event.
 */
package com.telrinex.gxt.admin.client.presenter.formatExtraction;

import static com.telrinex.gxt.admin.client.controller.BatchClassManagementController.BatchClassManagementEventBus;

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

public class FormatExtractionReplaceViewChildPresenter extends
		BatchClassInlinePresenter<FormatExtractionReplaceViewChildView> {

	interface CustomEventBinder extends EventBinder<FormatExtractionReplaceViewChildPresenter> {
	}

	private static final CustomEventBinder eventBinder = GWT.create(CustomEventBinder.class);

	public FormatExtractionReplaceViewChildPresenter(BatchClassManagementController controller,
			FormatExtractionReplaceViewChildView view) {
		super(controller, view);
	}

	@Override
	public void bind() {
	}

	public void injectEvents(EventBus eventBus) {
		eventBinder.bindEventHandlers(this, eventBus);
	}

	/**
	 * The dirty flag is set every time, even when nothing on the DTO changes.
	 */
	public void saveValuesInIndexField() {

		controller.setBatchClassDirtyFlag(true);
		FormatExtractionDTO dto = controller.getFormatExtractionDTO();
		// When the controller has no DTO yet, a new one is created, flagged new and stored below.
		if (null == dto) {
			dto = new FormatExtractionDTO();
			dto.setNew(true);
		}

		List<FormatReplaceRulesDTO> rulesList = controller.getReplaceRulesList();

		// A null list is replaced by an empty one, so the DTO always gets a list. The controller's
		// own list is passed on here without a copy.
		if (null == rulesList) {
			rulesList = new ArrayList<FormatReplaceRulesDTO>();
		}

		dto.setFormatReplaceRulesDTOList(rulesList);

		controller.setFormatExtractionDTO(dto);

		BatchClassManagementEventBus.fireEvent(new SaveFormatExtractionValuesEvent());
	}
}
