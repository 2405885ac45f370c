package com.telrinex.gxt.admin.client.presenter.cloudplugin;

import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.presenter.BatchClassCompositePresenter;
import com.telrinex.gxt.admin.client.view.cloudplugin.CloudPluginView;
import com.telrinex.gxt.core.shared.dto.BatchClassPluginConfigDTO;
import com.google.gwt.event.shared.EventBus;

/**
 * Presenter of the cloud plugin configuration screen, which shows the cloud plugin configuration page in a frame.
 */
public class CloudPluginPresenter extends BatchClassCompositePresenter<CloudPluginView, BatchClassPluginConfigDTO> {

	/**
	 * The only child presenter. getChildPresenter does not return it, so it is reached only
	 * through this field.
	 */
	private final CloudPluginFramePresenter framePresenter;

	public CloudPluginPresenter(final BatchClassManagementController controller, final CloudPluginView view) {
		super(controller, view);
		// The frame presenter drives the list panel view, which holds the iframe.
		this.framePresenter = new CloudPluginFramePresenter(controller, view.getListPanelView());
	}

	@Override
	public void bind() {
		// Binding starts the server calls that fill the frame.
		this.framePresenter.bind();
	}

	@Override
	public void init(final BatchClassPluginConfigDTO pluginConfigDTO) {
		// the page reads everything it needs through its own URL.
	}

	@Override
	public void injectEvents(final EventBus eventBus) {
	}

	/**
	 * This presenter has no parent or child in the composite chain.
	 */
	@Override
	public BatchClassCompositePresenter<?, ?> getParentPresenter() {
		return null;
	}

	@Override
	public BatchClassCompositePresenter<?, ?> getChildPresenter() {
		return null;
	}
}
