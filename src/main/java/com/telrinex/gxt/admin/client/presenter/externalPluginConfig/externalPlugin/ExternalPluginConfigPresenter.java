/*
 * Composite presenter for the external plugin configuration screen. It wraps a frame presenter
 * over the view's list panel and passes bind on to it, so binding this presenter starts the token
 * request and the iframe load. It takes no init data, registers no events and returns null for
 * both parent and child presenter.
 */
package com.telrinex.gxt.admin.client.presenter.externalPluginConfig.externalPlugin;

import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.presenter.BatchClassCompositePresenter;
import com.telrinex.gxt.admin.client.view.externalPluginConfig.ExternalPluginConfigView;
import com.telrinex.gxt.core.shared.dto.BatchClassPluginConfigDTO;
import com.google.gwt.event.shared.EventBus;

public class ExternalPluginConfigPresenter extends
		BatchClassCompositePresenter<ExternalPluginConfigView, BatchClassPluginConfigDTO> {

	private ExternalPluginConfigFramePresenter framePresenter;

	public ExternalPluginConfigPresenter(final BatchClassManagementController controller, final ExternalPluginConfigView view) {
		super(controller, view);
		// The frame presenter shares this controller and drives the view's list panel.
		this.framePresenter = new ExternalPluginConfigFramePresenter(controller, view.getListPanelView());
	}

	@Override
	public void bind() {
		this.framePresenter.bind();
	}

	@Override
	public void init(final BatchClassPluginConfigDTO pluginConfigDTO) {}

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
}
