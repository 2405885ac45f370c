/*
 * Runs a field's format extraction screen through the menu and parent-panel presenters it builds
 * over the view's subviews. init records the given field type as selected in the controller and
 * resolves its DTO. bind collapses the bottom panel and initialises the parent panel, which
 * resolves the DTO again before binding its children. It has no parent or child presenter in the
 * composite chain.
 */
package com.telrinex.gxt.admin.client.presenter.formatExtraction;

import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.presenter.BatchClassCompositePresenter;
import com.telrinex.gxt.admin.client.view.formatExtraction.FormatExtractionView;
import com.telrinex.gxt.core.shared.dto.DocumentTypeDTO;
import com.telrinex.gxt.core.shared.dto.FieldTypeDTO;
import com.google.gwt.event.shared.EventBus;

/**
 * This Presenter/Controller class will manage all the operations related to
 * Format Extraction View.
 * 
 */
public class FormatExtractionPresenter extends BatchClassCompositePresenter<FormatExtractionView, FieldTypeDTO> {

	FormatExtractionMenuPresenter formatExtractionMenuPresenter;

	FormatExtractionParentPanelPresenter formatExtractionParentPanelPresenter;
	
	public FormatExtractionPresenter(BatchClassManagementController controller, FormatExtractionView view) {
		super(controller, view);
		formatExtractionMenuPresenter = new FormatExtractionMenuPresenter(controller, view.getMenuView());
		formatExtractionParentPanelPresenter = new FormatExtractionParentPanelPresenter(controller, view.getParentPanelView());
	}

	@Override
	public void bind() {
		controller.collapseBottomPanel();
		formatExtractionParentPanelPresenter.initialiseView();
	}

	@Override
	public void init(FieldTypeDTO data) {
		// A null argument keeps the field type already selected, and the DTO is resolved from that
		// one.
		if (null != data) {
			controller.setSelectedFieldType(data);
		}
		// The options view shows the field's format when it is attached, which comes before bind.
		formatExtractionParentPanelPresenter.setFormatExtractionDTO();
	}

	@Override
	public BatchClassCompositePresenter<?, ?> getParentPresenter() {
		return null;
	}

	@Override
	public BatchClassCompositePresenter<?, ?> getChildPresenter() {
		return null;
	}

	@Override
	public void injectEvents(EventBus eventBus) {
	}
	
	@Override
	public boolean isValid() {
		// Validity comes from the parent panel, which in turn asks only the user-input presenter.
		return formatExtractionParentPanelPresenter.isValid();
	}
	
	// Check if field type belongs to a global document type.
	public boolean isGlobal() {
		// Stays false when no field type is selected or it has no document type.
		boolean global = false;
		final FieldTypeDTO selectedFieldType = controller.getSelectedFieldType();
		if (null != selectedFieldType) {
			final DocumentTypeDTO docTypeDTO = selectedFieldType.getDocTypeDTO();
			if (null != docTypeDTO) {
				global = docTypeDTO.isGlobal();
			}
		}
		return global;
	}
}
