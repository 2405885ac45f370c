/*
 * Composite presenter for the fuzzy DB group mapping screen. Its constructor builds three child
 * presenters, for the view's list, options and bottom panels, and all three share the same
 * controller. init only records a non-null document type as the controller's selection. Validity
 * comes from the grid presenter alone, and this presenter reports neither a parent nor a child
 * presenter.
 */
package com.telrinex.gxt.admin.client.presenter.fuzzymapping;

import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.presenter.BatchClassCompositePresenter;
import com.telrinex.gxt.admin.client.view.fuzzymapping.FuzzyDBGroupMappingView;
import com.telrinex.gxt.core.shared.dto.DocumentTypeDTO;
import com.google.gwt.event.shared.EventBus;

public class FuzzyDBGroupMappingPresenter extends BatchClassCompositePresenter<FuzzyDBGroupMappingView, DocumentTypeDTO> {

	protected FuzzyGroupGridPresenter fuzzyDBMappingPresenter;

	protected FuzzyGroupMenuPresenter fuzzyDBMenuPresenter;

	protected FuzzyGroupAddPropPresenter fuzzyDBAddPropPresenter;

	public FuzzyDBGroupMappingPresenter(BatchClassManagementController controller, FuzzyDBGroupMappingView view) {
		super(controller, view);
		// The list panel goes to the group grid presenter, the options panel to the menu presenter
		// and the bottom panel to the additional-property presenter.
		this.fuzzyDBMappingPresenter = new FuzzyGroupGridPresenter(controller, view.getListPanelView());
		this.fuzzyDBMenuPresenter = new FuzzyGroupMenuPresenter(controller, view.getOptionsPanelView());
		this.fuzzyDBAddPropPresenter = new FuzzyGroupAddPropPresenter(controller, view.getBottomPanelView());
	}

	@Override
	public void bind() {

	}

	@Override
	public void init(DocumentTypeDTO initData) {
		// A null document type leaves the controller's previous selection unchanged.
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
		// Only the group grid is checked; the menu and additional-property panels do not affect
		// validity.
		return fuzzyDBMappingPresenter.isValid();
	}

}
