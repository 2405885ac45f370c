/*
 * Builds one child presenter for each of the panel's user-input, test-value and options subviews.
 * Before the subviews work, setFormatExtractionDTO copies the selected field's first
 * FormatExtractionDTO and its date and replace rule lists into the controller, treating a deleted
 * DTO as none. initialiseView runs that step and then binds the user-input and test-value
 * presenters, and validity comes from the user-input presenter alone.
 */
package com.telrinex.gxt.admin.client.presenter.formatExtraction;

import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.event.DialogWindowResizeEvent;
import com.telrinex.gxt.admin.client.presenter.BatchClassInlinePresenter;
import com.telrinex.gxt.admin.client.view.formatExtraction.FormatExtractionParentPanelView;
import com.telrinex.gxt.core.shared.dto.FieldTypeDTO;
import com.telrinex.gxt.core.shared.dto.FormatExtractionDTO;
import com.telrinex.gxt.core.shared.util.CollectionUtil;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.shared.EventBus;
import com.google.web.bindery.event.shared.binder.EventBinder;
import com.google.web.bindery.event.shared.binder.EventHandler;

import java.util.List;

public class FormatExtractionParentPanelPresenter extends BatchClassInlinePresenter<FormatExtractionParentPanelView> {

	interface CustomEventBinder extends EventBinder<FormatExtractionParentPanelPresenter> {}

	private static final CustomEventBinder eventBinder = GWT.create(CustomEventBinder.class);

	FormatExtractionUserInputPresenter formatExtractionUserInputPresenter;

	FormatExtractionTestValuePresenter testValuePresenter;

	public FormatExtractionParentPanelPresenter(BatchClassManagementController controller, FormatExtractionParentPanelView view) {
		super(controller, view);
		// Only the user-input and test-value presenters are kept in fields, for initialiseView and
		// isValid.
		formatExtractionUserInputPresenter = new FormatExtractionUserInputPresenter(controller, view.getFormatExtractionUserInputView());
		testValuePresenter = new FormatExtractionTestValuePresenter(controller, view.getFormatExtractionTestValueView());
		new FormatExtractionOptionPresenter(controller, view.getFormatExtractionOptionsView());
	}

	@Override
	public void bind() {
	}

	@EventHandler
	public void handleDialogWindowResizeEvent(DialogWindowResizeEvent event) {
		// Reapplies CSS and forces a layout so the panel fits the dialog's new size.
		view.setCssSettings();
		view.forceViewLayout();
	}

	public void initialiseView() {
		// Must run first so the child presenters bind against the controller's current DTO and
		// rule lists.
		setFormatExtractionDTO();
		formatExtractionUserInputPresenter.bind();
		testValuePresenter.bind();
	}

	/**
	 * Package visible: the format extraction presenter resolves the field's DTO before the views are attached.
	 */
	void setFormatExtractionDTO () {
		final FieldTypeDTO selectedFieldType = controller.getSelectedFieldType();
		FormatExtractionDTO formatExtractionDTO = null;
		if (null != selectedFieldType) {
			final List<FormatExtractionDTO> formatExtractionDTOs = selectedFieldType.getFormatExtractionDTOs();
			if (!CollectionUtil.isEmpty(formatExtractionDTOs)) {
				// Only the first DTO in the field's list is used.
				formatExtractionDTO = formatExtractionDTOs.get(0);
			}
		}
		controller.setFormatExtractionDTO(formatExtractionDTO);
		if (null == formatExtractionDTO) {
			controller.setReplaceRulesList(null);
			controller.setDateRulesList(null);
		} else if (formatExtractionDTO.isDeleted()) {
			controller.setReplaceRulesList(null);
			controller.setDateRulesList(null);
			controller.setFormatExtractionDTO(null);
		} else {
			controller.setDateRulesList(formatExtractionDTO.getFormatDateRulesDTOList());
			controller.setReplaceRulesList(formatExtractionDTO.getFormatReplaceRulesDTOList());
		}
	}

	@Override
	public void injectEvents(EventBus eventBus) {
		FormatExtractionParentPanelPresenter.eventBinder.bindEventHandlers(this, eventBus);
	}
	
	public boolean isValid() {
		return formatExtractionUserInputPresenter.isValid();
	}
}
