package com.telrinex.gxt.admin.client.presenter.functionkey;

import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.presenter.BatchClassCompositePresenter;
import com.telrinex.gxt.admin.client.view.functionkey.FunctionKeyView;
import com.telrinex.gxt.core.shared.dto.DocumentTypeDTO;
import com.google.gwt.event.shared.EventBus;

/**
 * This class is presenter for function key
 */
public class FunctionKeyPresenter extends BatchClassCompositePresenter<FunctionKeyView, DocumentTypeDTO> {

	/**
	 * Both child presenters are built from sub-views of this view and share the controller. The
	 * document type set in init is the one they read.
	 */
	private final FunctionKeyGridPresenter functionKeyGridPresenter;
	private final FunctionKeyMenuPresenter functionKeyMenuPresenter;

	/**
	 * Public Constructor
	 * 
	 * @param controller BatchClassManagementController
	 * @param view FunctionKeyView
	 */
	public FunctionKeyPresenter(final BatchClassManagementController controller, final FunctionKeyView view) {
		super(controller, view);
		functionKeyGridPresenter = new FunctionKeyGridPresenter(controller, view.getFunctionKeyGridView());
		functionKeyMenuPresenter = new FunctionKeyMenuPresenter(controller, view.getFunctionKeyMenuView());
	}

	@Override
	public void bind() {
		// Binding this presenter collapses the controller's bottom panel.
		this.controller.collapseBottomPanel();
		functionKeyGridPresenter.bind();
	}

	/**
	 * This method sets the selected document into control which is used to retrieve the functions keys.
	 * 
	 * @param documentType DocumentTypeDTO
	 */
	@Override
	public void init(final DocumentTypeDTO documentType) {
		// A null document type leaves the previously selected one in place.
		if (null != documentType) {
			this.controller.setSelectedDocumentType(documentType);
		}
	}

	@Override
	public BatchClassCompositePresenter<?, ?> getParentPresenter() {
		// There is no parent or child in the composite chain. The grid and menu presenters are
		// held as fields instead.
		return null;
	}

	@Override
	public BatchClassCompositePresenter<?, ?> getChildPresenter() {
		return null;
	}

	public FunctionKeyGridPresenter getFunctionKeyGridPresenter() {
		return this.functionKeyGridPresenter;
	}

	public FunctionKeyMenuPresenter getFunctionKeyMenuPresenter() {
		return this.functionKeyMenuPresenter;
	}

	public void injectEvents(final EventBus eventBus) {
	}

	@Override
	public boolean isValid() {
		// Validity depends only on the grid.
		return functionKeyGridPresenter.isValid();
	}

	/**
	 * Method to get if the the function key is for Global level or not
	 * @return true if Global else false
	 */
	public boolean isGlobal() {
		// False when no document type is selected.
		boolean global = false;
		DocumentTypeDTO selectedDocumentType = controller.getSelectedDocumentType();
		if (null != selectedDocumentType) {
			global = selectedDocumentType.isGlobal();
		}
		return global;
	}
}
