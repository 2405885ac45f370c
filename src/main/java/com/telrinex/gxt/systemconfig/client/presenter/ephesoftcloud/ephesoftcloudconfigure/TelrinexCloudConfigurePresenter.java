/*
 * Builds the cloud configure screen by passing the controller and view to the composite base. It
 * creates a frame presenter for the view's center panel and holds it in a field, and bind only
 * defers to the base class.
 */
package com.telrinex.gxt.systemconfig.client.presenter.ephesoftcloud.ephesoftcloudconfigure;

import com.telrinex.gxt.systemconfig.client.controller.SystemConfigController;
import com.telrinex.gxt.systemconfig.client.presenter.SystemConfigCompositePresenter;
import com.telrinex.gxt.systemconfig.client.view.ephesoftcloud.ephesoftcloudconfigure.TelrinexCloudConfigureView;

public class TelrinexCloudConfigurePresenter extends SystemConfigCompositePresenter<TelrinexCloudConfigureView, String> {

	private TelrinexCloudConfigureFramePresenter framePresenter;
	public TelrinexCloudConfigurePresenter(final SystemConfigController controller,
			final TelrinexCloudConfigureView view) {
		super(controller, view);
		this.framePresenter = new TelrinexCloudConfigureFramePresenter(controller, view.getCenterPanelView());
	}
	
	@Override
	public void bind() {
		super.bind();
	}
}
