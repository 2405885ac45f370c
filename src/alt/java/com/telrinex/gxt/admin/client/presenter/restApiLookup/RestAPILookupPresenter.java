/*
 * Composes the REST API lookup screen from a grid presenter and a menu presenter, each built over
 * one of the view's two sub-views. It also answers questions about the selected document type held
 * in the controller. Validity is delegated to the grid. init stores the chosen document type in
 * the controller, where isGlobal and isSelectedRestAPILookupGlobal later read it.
 */
package com.telrinex.gxt.admin.client.presenter.restApiLookup;

import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.presenter.BatchClassCompositePresenter;
import com.telrinex.gxt.admin.client.view.restApiLookup.RestAPILookupView;
import com.telrinex.gxt.core.shared.dto.DocumentTypeDTO;
import com.telrinex.gxt.core.shared.dto.RestAPILookupGroupDTO;
import com.google.gwt.event.shared.EventBus;

public class RestAPILookupPresenter extends BatchClassCompositePresenter<RestAPILookupView, DocumentTypeDTO> {

	/**
	 * Grid Presenter
	 */
	private final RestAPILookupGridPresenter gridPresenter;

	/**
	 * Menu Presenter
	 */
	private final RestAPILookupMenuPresenter menuPresenter;

	public RestAPILookupPresenter(BatchClassManagementController controller, RestAPILookupView view) {
		super(controller, view);
		// Both child presenters share this controller, so selection state one of them sets there
		// is visible to the other and to this presenter.
		gridPresenter = new RestAPILookupGridPresenter(controller, view.getRestAPILookupGridView());
		menuPresenter = new RestAPILookupMenuPresenter(controller, view.getRestAPILookupMenuView());
	}

	@Override
	public void bind() {

	}

	@Override
	public BatchClassCompositePresenter<?, ?> getParentPresenter() {
		// This presenter sits in no parent or child chain; both getters return null.
		return null;
	}

	@Override
	public BatchClassCompositePresenter<?, ?> getChildPresenter() {
		return null;
	}

	@Override
	public boolean isValid() {
		return gridPresenter.isValid();
	}

	/**
	 * Initializes the presenter by storing the given document type as the selected one in the controller.
	 */
	@Override
	public void init(DocumentTypeDTO documentTypeDTO) {
		// A null document type leaves the controller's previous selection untouched.
		if (null != documentTypeDTO) {
			((BatchClassManagementController) controller).setSelectedDocumentType(documentTypeDTO);
		}
	}

	public void injectEvents(EventBus eventBus) {

	}

	/**
	 * Returns true only when a lookup group is selected and the selected document type is global.
	 * The group is checked only for presence; its own flags are not consulted.
	 */
	public boolean isSelectedRestAPILookupGlobal() {
		boolean global = false;
		RestAPILookupGroupDTO restAPILookupGroupDTO = ((BatchClassManagementController) controller).getSelectedRestAPILookupGroupDTO();
		if (null != restAPILookupGroupDTO) {
			DocumentTypeDTO documentTypeDTO = ((BatchClassManagementController) controller).getSelectedDocumentType();
			if (null != documentTypeDTO) {
				global = documentTypeDTO.isGlobal();
			}
		}
		return global;
	}

	public boolean isGlobal() {
		boolean global = false;
		DocumentTypeDTO documentTypeDTO = ((BatchClassManagementController) controller).getSelectedDocumentType();
		if (null != documentTypeDTO) {
			global = documentTypeDTO.isGlobal();
		}
		return global;
	}
}
