/*
 * Creates the child presenters of the format extraction panel and delegates validation to the user
 * input presenter. initialiseView first loads the selected field type's format extraction data and
 * rule lists into the controller, then binds the user input and test value presenters. Because of
 * this order, the controller already holds the current DTO and lists when the children's bind
 * runs. The resize handler takes effect only after injectEvents binds it to a bus.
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

	interface CustomEventBinder extends EventBinder<FormatExtractionParentPanelPresenter> {
	}

	private static final CustomEventBinder eventBinder = GWT.<CustomEventBinder> create(CustomEventBinder.class);

	FormatExtractionUserInputPresenter formatExtractionUserInputPresenter;

	FormatExtractionTestValuePresenter testValuePresenter;

	public FormatExtractionParentPanelPresenter(BatchClassManagementController controller, FormatExtractionParentPanelView view) {
		super(controller, view);

		formatExtractionUserInputPresenter = new FormatExtractionUserInputPresenter(controller, view.getFormatExtractionUserInputView());
		testValuePresenter = new FormatExtractionTestValuePresenter(controller, view.getFormatExtractionTestValueView());
		new FormatExtractionOptionPresenter(controller, view.getFormatExtractionOptionsView());
	}

	@Override
	public void bind() {
	}

	/**
	 * Handler method for updating window size.
	 * 
	 * @param event
	 */
	@EventHandler
	public void handleDialogWindowResizeEvent(final DialogWindowResizeEvent event) {
		// CSS settings are reapplied first, then the layout is recomputed for the new window size.
		view.setCssSettings();
		view.forceViewLayout();
	}

	/**
	 * Sets the current format extraction data and binds the user input and test value presenters.
	 */
	public void initialiseView() {
		setFormatExtractionDTO();
		formatExtractionUserInputPresenter.bind();
		testValuePresenter.bind();

	}

	/**
	 * Sets current {@link FormatExtractionDTO}, {@link FormatDateRulesDTO} and {@link FormatReplaceRulesDTO}
	 */
	private void setFormatExtractionDTO() {
		FieldTypeDTO fieldType = controller.getSelectedFieldType();
		FormatExtractionDTO formatExtractionDTO = null;
		// Only the first DTO in the field type's list is used. An empty or missing list, or no
		// selected field type, leaves it null, and that null is still stored in the controller.
		if (null != fieldType) {
			List<FormatExtractionDTO> formatExtractionDTOs = fieldType.getFormatExtractionDTOs();
			if (!CollectionUtil.isEmpty(formatExtractionDTOs)) {
				// assuming only one value in the list
				formatExtractionDTO = formatExtractionDTOs.get(0);
			}
		}
		controller.setFormatExtractionDTO(formatExtractionDTO);

		// A DTO flagged deleted, as after a reset, is treated like no DTO: the controller's DTO
		// and both rule lists are set to null. Otherwise the controller gets the DTO's own date
		// and replace rule lists.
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

	public void injectEvents(EventBus eventBus) {
		eventBinder.bindEventHandlers(this, eventBus);
	}

	/**
	 *  Validates the Extraction screen
	 * @return true if valid
	 */
	public boolean isValid() {
		// The whole panel is valid exactly when the user input presenter reports valid.
		return formatExtractionUserInputPresenter.isValid();
	}
}
