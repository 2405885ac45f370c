/*
 * Presenter for the Box configuration module. It builds a menu presenter and a grid presenter over
 * the sub-views that its own view exposes, and it hands the selected plugin configuration to the
 * shared controller. It has no parent or child in the batch class presenter chain. Validation and
 * DTO population are left to the view.
 */
package com.telrinex.gxt.admin.client.presenter.boxConfiguration;

import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.presenter.BatchClassCompositePresenter;
import com.telrinex.gxt.admin.client.view.boxconfiguration.BOXConfigView;
import com.telrinex.gxt.core.shared.dto.BatchClassPluginConfigDTO;
import com.google.gwt.event.shared.EventBus;

public class BOXConfigPresenter extends BatchClassCompositePresenter<BOXConfigView, BatchClassPluginConfigDTO> {

	private final BOXConfigMenuPresenter boxConfigMenuPresenter;
	private final BOXConfigGridPresenter boxConfigGridPresenter;

	public BOXConfigPresenter(final BatchClassManagementController controller, final BOXConfigView view) {
		super(controller, view);
		boxConfigMenuPresenter = new BOXConfigMenuPresenter(controller, view.getBOXConfigMenuView());
		boxConfigGridPresenter = new BOXConfigGridPresenter(controller, view.getBOXConfigGridView());
	}

	@Override
	public void bind() {
		// the grid shows the Box mappings of the batch class's document types.
		boxConfigGridPresenter.bind();
	}

	@Override
	public void init(BatchClassPluginConfigDTO model) {
		// A null model leaves the controller's previously selected plugin configuration in place;
		// it does not clear it.
		if (null != model) {
			controller.setSelectedBatchClassPluginConfig(model);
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
		//not required at this module level presenter.
	}

	@Override
	public boolean isValid() {
		return view.isValid();
	}

	@Override
	public void populateDTOValues() {
		// The menu view copies its values into DTOs only while it is attached, so a menu that is
		// off screen leaves the DTOs as they were.
		if (view.getBOXConfigMenuView().isAttached()) {
			view.getBOXConfigMenuView().populateDTOValues();
		}
	}

}
