package com.telrinex.gxt.systemconfig.client.presenter.ephesoftcloud.ephesoftcloudregistration;

import com.telrinex.gxt.systemconfig.client.controller.SystemConfigController;
import com.telrinex.gxt.systemconfig.client.presenter.SystemConfigCompositePresenter;
import com.telrinex.gxt.systemconfig.client.view.ephesoftcloud.ephesoftcloudregistration.TelrinexCloudRegistrationView;

/**
 * This is class uses to manage the Telrinex cloud Registration operation.
 * @file TelrinexCloudRegistrationPresenter.java
 * 
 */
public class TelrinexCloudRegistrationPresenter extends
		SystemConfigCompositePresenter<TelrinexCloudRegistrationView, String>
{

	/**
	 * Instantiates a new Telrinex Cloud Registration presenter.
	 * 
	 * @param controller the Controller
	 * @param view the TelrinexCloudRegistrationView
	 */
	public TelrinexCloudRegistrationPresenter(final SystemConfigController controller, final TelrinexCloudRegistrationView view) {
		super(controller, view);
		// The frame presenter drives the centre panel; it is built only after super so the
		// composite view is set up before its centre panel view is handed on.
		framePresenter=  new TelrinexCloudRegistrationFramePresenter(controller, view.getCenterPanelView());
	}

	/**
	 * TelrinexCloudRegistrationFramePresenter object.
	 */
	private TelrinexCloudRegistrationFramePresenter framePresenter;

	/**
	 * Binds the presenter events.
	 */
	@Override
	public void bind()
	{
		// Adds nothing beyond the parent binding; the frame presenter loads its own URL when it is
		// bound.
		super.bind();
	}

}
