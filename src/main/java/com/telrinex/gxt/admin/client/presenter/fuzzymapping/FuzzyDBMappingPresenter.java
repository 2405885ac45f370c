/*
 * Builds the fuzzy DB mapping screen from a grid, a menu and an additional-properties presenter,
 * bound to the list, options and bottom panels of the view. Unlike the group mapping presenter,
 * bind cascades to all three children. init records a non-null document type in the controller,
 * and validity comes only from the grid presenter. isGlobal reports whether the controller's
 * selected document type is global.
 */
package com.telrinex.gxt.admin.client.presenter.fuzzymapping;

import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.presenter.BatchClassCompositePresenter;
import com.telrinex.gxt.admin.client.view.fuzzymapping.FuzzyDBMappingView;
import com.telrinex.gxt.core.shared.dto.DocumentTypeDTO;
import com.google.gwt.event.shared.EventBus;

/**
 * 
 * @class FuzzyDBMappingPresenter
 * @extends BatchClassCompositePresenter<FuzzyDBMappingView, DocumentTypeDTO>
 * 
 */
public class FuzzyDBMappingPresenter extends BatchClassCompositePresenter<FuzzyDBMappingView, DocumentTypeDTO> {

	protected FuzzyDBGridPresenter fuzzyDBMappingPresenter;

	protected FuzzyDBMenuPresenter fuzzyDBMenuPresenter;

	protected FuzzyDocAdditionalPropPresenter fuzzyDBAddPropPresenter;

	public FuzzyDBMappingPresenter(BatchClassManagementController controller, final FuzzyDBMappingView view) {
		super(controller, view);
		this.fuzzyDBMappingPresenter = new FuzzyDBGridPresenter(controller, view.getListPanelView());
		this.fuzzyDBMenuPresenter = new FuzzyDBMenuPresenter(controller, view.getOptionsPanelView());
		this.fuzzyDBAddPropPresenter = new FuzzyDocAdditionalPropPresenter(controller, view.getBottomPanelView());
	}

	@Override
	public void bind() {
		// Children are bound in a fixed order: grid first, then menu, then additional properties.
		fuzzyDBMappingPresenter.bind();
		fuzzyDBMenuPresenter.bind();
		fuzzyDBAddPropPresenter.bind();
	}

	@Override
	public void init(final DocumentTypeDTO documentType) {
		// A null document type keeps whatever document type the controller already had selected.
		if (null != documentType) {
			controller.setSelectedDocumentType(documentType);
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

	@Override
	public boolean isValid() {
		return fuzzyDBMappingPresenter.isValid();
	}
	
	/**
	 * Checks if is global.
	 *
	 * @return true, if is global
	 */
	public boolean isGlobal() {
		// Defaults to false, so with no document type selected the screen is treated as not
		// global.
		boolean global = false;
		final DocumentTypeDTO documentType = controller.getSelectedDocumentType();
		if (null != documentType) {
			global = documentType.isGlobal();
		}
		return global;
	}
}
