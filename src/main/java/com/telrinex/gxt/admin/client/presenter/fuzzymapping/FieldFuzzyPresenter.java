package com.telrinex.gxt.admin.client.presenter.fuzzymapping;

import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.presenter.BatchClassCompositePresenter;
import com.telrinex.gxt.admin.client.view.fuzzymapping.FieldFuzzyView;
import com.telrinex.gxt.core.shared.dto.DocumentTypeDTO;
import com.telrinex.gxt.core.shared.dto.FuzzyFieldGroupDetailsDTO;
import com.google.gwt.event.shared.EventBus;

/**
 * @class FieldFuzzyPresenter
 * @extends BatchClassCompositePresenter<FieldFuzzyView, DocumentTypeDTO>
 */
public class FieldFuzzyPresenter extends BatchClassCompositePresenter<FieldFuzzyView, DocumentTypeDTO> {
	
	/**
	 * An instance of FieldFuzzyGridPresenter.
	 */
	protected FieldFuzzyGridPresenter fieldFuzzyGridPresenter;

	/**
	 * An instance of FieldFuzzyMenuPresenter.
	 */
	protected FieldFuzzyMenuPresenter fuzzyMenuPresenter;

	/**
	 * Instantiates a new field fuzzy presenter.
	 * 
	 * @param controller BatchClassManagementController
	 * @param view FieldFuzzyView
	 */
	public FieldFuzzyPresenter(BatchClassManagementController controller, FieldFuzzyView view) {
		super(controller, view);
		// The grid and menu presenters are built on this view's sub-views; this composite does no
		// binding of its own.
		this.fieldFuzzyGridPresenter = new FieldFuzzyGridPresenter(controller, view.getFieldFuzzyGridView());
		this.fuzzyMenuPresenter = new FieldFuzzyMenuPresenter(controller, view.getFieldFuzzyMenuView());
	}

	@Override
	public void bind() {
		// Shows the groups of the document type just selected.
		fieldFuzzyGridPresenter.bind();
	}

	@Override
	public void injectEvents(EventBus eventBus) {

	}

	@Override
	public void init(final DocumentTypeDTO documentType) {
		// A null document type leaves the controller's selection unchanged.
		if (null != documentType) {
			controller.setSelectedDocumentType(documentType);
		}
	}

	/* (non-Javadoc)
	 * @see com.telrinex.gxt.admin.client.presenter.BatchClassCompositePresenter#getParentPresenter()
	 */
	@Override
	public BatchClassCompositePresenter<?, ?> getParentPresenter() {
		// This composite has no parent presenter and no child presenter.
		return null;
	}

	/* (non-Javadoc)
	 * @see com.telrinex.gxt.admin.client.presenter.BatchClassCompositePresenter#getChildPresenter()
	 */
	@Override
	public BatchClassCompositePresenter<?, ?> getChildPresenter() {
		return null;
	}

	/* (non-Javadoc)
	 * @see com.telrinex.gxt.admin.client.presenter.BatchClassCompositePresenter#isValid()
	 */
	@Override
	public boolean isValid() {
		// Validity comes from the grid alone; the menu is not checked.
		return fieldFuzzyGridPresenter.isValid();
	}
	
	/**
	 * Checks if is global.
	 *
	 * @return true, if is global
	 */
	public boolean isGlobal() {
		// False when no document type is selected.
		boolean global = false;
		final DocumentTypeDTO documentType = controller.getSelectedDocumentType();
		if (null != documentType) {
			global = documentType.isGlobal();
		}
		return global;
	}
	
	/**
	 * Checks if the document type of the selected field fuzzy group is global.
	 *
	 * @return true, if is global
	 */
	public boolean isSelectedFuzzyGlobal() {
		// Reads the document type stored on the selected group, set from the controller's
		// selection when createFuzzyGroupDTO built it. False when there is no group or no type.
		boolean global = false;
		final FuzzyFieldGroupDetailsDTO selectedFuzzy = controller.getSelectedFieldFuzzyDTO();
		if (null != selectedFuzzy) {
			final DocumentTypeDTO documentType = selectedFuzzy.getDocumentTypeDTO();
			if (null != documentType) {
				global = documentType.isGlobal();
			}
		}
		return global;
	}
}
