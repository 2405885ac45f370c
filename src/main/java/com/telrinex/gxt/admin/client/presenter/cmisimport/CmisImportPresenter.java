package com.telrinex.gxt.admin.client.presenter.cmisimport;

import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.presenter.BatchClassCompositePresenter;
import com.telrinex.gxt.admin.client.view.cmisimport.CmisImportView;
import com.telrinex.gxt.core.shared.dto.BatchClassPluginConfigDTO;
import com.google.gwt.event.shared.EventBus;

/**
 * Presenter of the CMIS import screen: the menu in the options panel and the grid of the CMIS import configurations of
 * the selected batch class in the list panel.
 */
public class CmisImportPresenter extends BatchClassCompositePresenter<CmisImportView, BatchClassPluginConfigDTO> {

	private final CmisImportGridPresenter cmisImportGridPresenter;

	private final CmisImportMenuPresenter cmisImportMenuPresenter;

	/**
	 * Each child presenter drives one part of the composite view and shares the controller.
	 */
	public CmisImportPresenter(final BatchClassManagementController controller, final CmisImportView view) {
		super(controller, view);
		this.cmisImportGridPresenter = new CmisImportGridPresenter(controller, view.getCmisImportGridView());
		this.cmisImportMenuPresenter = new CmisImportMenuPresenter(controller, view.getCmisImportMenuView());
	}

	@Override
	public void bind() {
		// The grid is bound before the menu.
		cmisImportGridPresenter.bind();
		cmisImportMenuPresenter.bind();
	}

	@Override
	public void init(final BatchClassPluginConfigDTO pluginConfigDTO) {
		// the configurations belong to the selected batch class; they are read again each time the screen opens.
		cmisImportGridPresenter.loadCmisConfigurations();
	}

	@Override
	public void injectEvents(final EventBus eventBus) {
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
	public boolean isValid() {
		// Only the grid decides validity; the menu holds no settings.
		return cmisImportGridPresenter.isValid();
	}

	/**
	 * Stores the configurations of the grid on the server.
	 */
	@Override
	public void populateDTOValues() {
		// Instead of filling a DTO, this sends the configurations to the server and returns before
		// the answer arrives. It does nothing while the grid is invalid.
		cmisImportGridPresenter.saveCmisConfigurations();
	}
}
