package com.telrinex.gxt.systemconfig.client.presenter.ephesoftcloud.ephesoftcloudregistration;

import com.telrinex.gxt.core.client.constant.TelrinexCloudURL;
import com.telrinex.gxt.systemconfig.client.controller.SystemConfigController;
import com.telrinex.gxt.systemconfig.client.presenter.SystemConfigInlinePresenter;
import com.telrinex.gxt.systemconfig.client.view.ephesoftcloud.ephesoftcloudregistration.TelrinexCloudRegistrationFrameView;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.event.shared.EventBus;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.web.bindery.event.shared.binder.EventBinder;

/**
 * This is class uses to manage the Telrinex cloud Registration flow.
 * @file TelrinexCloudRegistrationFramePresenter.java
 * 
 */
public class TelrinexCloudRegistrationFramePresenter extends SystemConfigInlinePresenter<TelrinexCloudRegistrationFrameView>
{

	/**
	 * The Interface CustomEventBinder.
	 */
	interface CustomEventBinder extends EventBinder<TelrinexCloudRegistrationFramePresenter>
	{
	}

	/** The Constant eventBinder. */
	private static final CustomEventBinder eventBinder = GWT.create(CustomEventBinder.class);

	/**
	 * Instantiates a new Telrinex Cloud Registration Frame presenter.
	 * 
	 * @param controller the Controller
	 * @param view the TelrinexCloudRegistrationFrameView
	 */
	public TelrinexCloudRegistrationFramePresenter(final SystemConfigController controller, final TelrinexCloudRegistrationFrameView view)
	{
		super(controller, view);
	}

	/**
	 * Injects/binds the events.
	 * 
	 * @param eventBus the eventBus
	 */
	@Override
	public void injectEvents(final EventBus eventBus)
	{
		// Wires the handlers that the generated CustomEventBinder finds on this presenter to the
		// given bus.
		eventBinder.bindEventHandlers(this, eventBus);
	}

	/**
	 * Binds the presenter events.
	 */
	@Override
	public void bind()
	{
		// The iframe URL comes from the server; when that call fails, the fixed registration URL
		// from TelrinexCloudURL.REGISTER is loaded instead, so the frame is never left without a
		// page.
		rpcService.getCloudRegistrationURL(new AsyncCallback<String>() {

			@Override
			public void onSuccess(final String result) {
				view.setIFrameURL(result);
			}

			@Override
			public void onFailure(final Throwable caught) {
				view.setIFrameURL(TelrinexCloudURL.REGISTER.getCloudURL());
			}
		});
		
	}

}
