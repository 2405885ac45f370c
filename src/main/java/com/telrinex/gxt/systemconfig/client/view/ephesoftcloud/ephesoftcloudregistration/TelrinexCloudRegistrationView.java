package com.telrinex.gxt.systemconfig.client.view.ephesoftcloud.ephesoftcloudregistration;

import com.telrinex.gxt.systemconfig.client.presenter.ephesoftcloud.ephesoftcloudregistration.TelrinexCloudRegistrationPresenter;
import com.telrinex.gxt.systemconfig.client.view.SystemConfigCompositeView;
import com.telrinex.gxt.systemconfig.client.view.SystemConfigInlineView;

/**
 * Cloud registration screen: the frame of the cloud registration page in the centre.
 */
public class TelrinexCloudRegistrationView extends SystemConfigCompositeView<TelrinexCloudRegistrationPresenter> {

	private final TelrinexCloudRegistrationFrameView telrinexCloudRegistrationFrameView;

	/**
	 * The frame view is made once, and the same instance is returned on every call to
	 * getCenterPanelView.
	 */
	public TelrinexCloudRegistrationView() {
		super();
		telrinexCloudRegistrationFrameView = new TelrinexCloudRegistrationFrameView();
	}

	@Override
	public SystemConfigInlineView<?> getTopPanelView() {
		return null;
	}

	/**
	 * The narrower return type lets callers use the frame view without a cast.
	 */
	@Override
	public TelrinexCloudRegistrationFrameView getCenterPanelView() {
		return telrinexCloudRegistrationFrameView;
	}

	@Override
	public SystemConfigInlineView<?> getBottomPanelView() {
		return null;
	}
}
