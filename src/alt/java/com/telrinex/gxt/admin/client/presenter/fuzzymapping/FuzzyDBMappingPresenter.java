/*
 * Composite presenter for the fuzzy DB mapping screen. Its constructor builds grid, menu and
 * document additional-property presenters for the view's list, options and bottom panels, all
 * sharing one controller. init stores a non-null document type as the controller's selection.
 * Validity is delegated to the grid presenter, and isGlobal reads the selected document type. bind
 * and injectEvents do nothing.
 */
package com.telrinex.gxt.admin.client.presenter.fuzzymapping;

import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.presenter.BatchClassCompositePresenter;
import com.telrinex.gxt.admin.client.view.fuzzymapping.FuzzyDBMappingView;
import com.telrinex.gxt.core.shared.dto.DocumentTypeDTO;
import com.google.gwt.event.shared.EventBus;

public class FuzzyDBMappingPresenter extends BatchClassCompositePresenter<FuzzyDBMappingView, DocumentTypeDTO> {

	protected FuzzyDBGridPresenter fuzzyDBMappingPresenter;

	protected FuzzyDBMenuPresenter fuzzyDBMenuPresenter;

	protected FuzzyDocAdditionalPropPresenter fuzzyDBAddPropPresenter;

	public FuzzyDBMappingPresenter(BatchClassManagementController controller, FuzzyDBMappingView view) {
		super(controller, view);
		// Each child presenter receives the same controller, so the selected document type set in
		// init is visible to all three.
		this.fuzzyDBMappingPresenter = new FuzzyDBGridPresenter(controller, view.getListPanelView());
		this.fuzzyDBMenuPresenter = new FuzzyDBMenuPresenter(controller, view.getOptionsPanelView());
		this.fuzzyDBAddPropPresenter = new FuzzyDocAdditionalPropPresenter(controller, view.getBottomPanelView());
	}

	@Override
	public void bind() {

	}

	@Override
	public void init(DocumentTypeDTO initData) {
		// A null argument keeps whatever document type the controller already had selected.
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
		// Only the grid presenter's check decides validity.
		return fuzzyDBMappingPresenter.isValid();
	}

	public boolean isGlobal() {
		// This returns false when no document type is selected; otherwise it returns that type's
		// global flag.
		boolean isGlobal = false;
		DocumentTypeDTO selectedDocType = controller.getSelectedDocumentType();
		if (null != selectedDocType) {
			isGlobal = selectedDocType.isGlobal();
		}
		return isGlobal;
	}

}
