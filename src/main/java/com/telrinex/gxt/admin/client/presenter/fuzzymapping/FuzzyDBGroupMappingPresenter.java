/*
 * Builds the fuzzy DB group mapping screen from three child presenters, each paired with one panel
 * of the view: list, options and bottom. Its own bind and injectEvents do nothing. init only
 * records a non-null document type as the controller's selection. Validity is taken from the grid
 * presenter alone, and no parent or child presenter is reported.
 */
package com.telrinex.gxt.admin.client.presenter.fuzzymapping;

import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.presenter.BatchClassCompositePresenter;
import com.telrinex.gxt.admin.client.view.fuzzymapping.FuzzyDBGroupMappingView;
import com.telrinex.gxt.core.shared.dto.DocumentTypeDTO;
import com.google.gwt.event.shared.EventBus;

/**
 * 
 * @class FuzzyDBGroupMappingPresenter
 * @extends BatchClassCompositePresenter<FuzzyDBGroupMappingView, DocumentTypeDTO>
 */
public class FuzzyDBGroupMappingPresenter extends BatchClassCompositePresenter<FuzzyDBGroupMappingView, DocumentTypeDTO> {
	
	/**
	 * The grid presenter on the list panel; its isValid result is this presenter's isValid result.
	 */
	protected FuzzyGroupGridPresenter fuzzyDBMappingPresenter;

	protected FuzzyGroupMenuPresenter fuzzyDBMenuPresenter;
	
	protected FuzzyGroupAddPropPresenter fuzzyDBAddPropPresenter;

	/**
	 * The constructor hands the controller and view to the superclass and pairs each child
	 * presenter with one panel of the view: list, options and bottom.
	 */
	public FuzzyDBGroupMappingPresenter(BatchClassManagementController controller, final FuzzyDBGroupMappingView view) {
		super(controller, view);
		this.fuzzyDBMappingPresenter = new FuzzyGroupGridPresenter(controller, view.getListPanelView());
		this.fuzzyDBMenuPresenter = new FuzzyGroupMenuPresenter(controller, view.getOptionsPanelView());
		this.fuzzyDBAddPropPresenter = new FuzzyGroupAddPropPresenter(controller, view.getBottomPanelView());
	}

	@Override
	public void bind() {
		
	}

	@Override
	public void init(final DocumentTypeDTO documentType) {
		// A null document type leaves the controller's current selection unchanged.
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
}
