package com.telrinex.gxt.systemconfig.client.view.ephesoftcloud.ephesoftcloudconfigure;

import com.telrinex.gxt.systemconfig.client.presenter.ephesoftcloud.ephesoftcloudconfigure.TelrinexCloudConfigurePresenter;
import com.telrinex.gxt.systemconfig.client.view.SystemConfigCompositeView;
import com.telrinex.gxt.systemconfig.client.view.SystemConfigInlineView;

/**
 * Cloud configuration screen: the frame of the cloud configuration page in the centre.
 */
public class TelrinexCloudConfigureView extends SystemConfigCompositeView<TelrinexCloudConfigurePresenter> {

	private final TelrinexCloudConfigureFrameView telrinexCloudConfigureFrameView;

	public TelrinexCloudConfigureView() {
		super();
		telrinexCloudConfigureFrameView = new TelrinexCloudConfigureFrameView();
	}

	@Override
	public SystemConfigInlineView<?> getTopPanelView() {
		// Only the centre panel is used; top and bottom stay empty.
		return null;
	}

	/**
	 * The narrower return type lets callers use the frame view without a cast.
	 */
	@Override
	public TelrinexCloudConfigureFrameView getCenterPanelView() {
		return telrinexCloudConfigureFrameView;
	}

	@Override
	public SystemConfigInlineView<?> getBottomPanelView() {
		return null;
	}
}
