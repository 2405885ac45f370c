package com.telrinex.gxt.admin.client.presenter.fuzzymapping;

import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.presenter.BatchClassCompositePresenter;
import com.telrinex.gxt.admin.client.view.fuzzymapping.FieldFuzzyView;
import com.telrinex.gxt.core.shared.dto.DocumentTypeDTO;
import com.telrinex.gxt.core.shared.dto.FuzzyFieldGroupDetailsDTO;
import com.google.gwt.event.shared.EventBus;

/**
 * Composite over the fuzzy field view. It builds the grid and menu presenters on the same
 * controller and has no parent or child presenter.
 */
public class FieldFuzzyPresenter extends BatchClassCompositePresenter<FieldFuzzyView, DocumentTypeDTO> {

	protected FieldFuzzyGridPresenter fieldFuzzyGridPresenter;

	protected FieldFuzzyMenuPresenter fuzzyMenuPresenter;

	public FieldFuzzyPresenter(BatchClassManagementController batchClassController, FieldFuzzyView fieldFuzzyView) {
		super(batchClassController, fieldFuzzyView);
		this.fieldFuzzyGridPresenter = new FieldFuzzyGridPresenter(batchClassController, fieldFuzzyView.getFieldFuzzyGridView());
		this.fuzzyMenuPresenter = new FieldFuzzyMenuPresenter(batchClassController, fieldFuzzyView.getFieldFuzzyMenuView());
	}

	@Override
	public void bind() {
	}

	@Override
	public void init(DocumentTypeDTO initData) {
		// A null init leaves the controller's selected document type unchanged.
		if (null != initData) {
			controller.setSelectedDocumentType(initData);
		}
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

	/**
	 * This method returns the flag on the basis of which the data in fields of the screen is considered valid.
	 * 
	 * @return boolean value
	 */
	@Override
	public boolean isValid() {
		// Only the grid decides validity.
		return fieldFuzzyGridPresenter.isValid();
	}
	/**
	 * This method returns whether the document type is global or not
	 * 
	 * @return boolean value to represent the global status
	 */
	public boolean isGlobal() {
		// False when no document type is selected.
		boolean isGlobal = false;
		final DocumentTypeDTO selectedDocType = controller.getSelectedDocumentType();
		if(null != selectedDocType) {
			isGlobal = selectedDocType.isGlobal();
		}
		return isGlobal;
	}
	
	/**
	 * This method returns the global status of the document type of the currently selected fuzzy field.
	 * @return a boolean value.
	 */
	public boolean isSelectedFuzzyGlobal() {
		// Uses the document type stored on the selected group, not the controller's selected
		// document type. False when either one is missing.
		boolean isGlobal = false;
		final FuzzyFieldGroupDetailsDTO selectedFuzzyField = controller.getSelectedFieldFuzzyDTO();
		if(null != selectedFuzzyField) {
			final DocumentTypeDTO docType = selectedFuzzyField.getDocumentTypeDTO();
			if(null != docType) {
				isGlobal = docType.isGlobal();
			}
		}
		return isGlobal;
	}

}
