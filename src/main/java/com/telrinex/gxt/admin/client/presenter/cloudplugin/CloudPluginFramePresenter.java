package com.telrinex.gxt.admin.client.presenter.cloudplugin;

import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.presenter.BatchClassInlinePresenter;
import com.telrinex.gxt.admin.client.view.cloudplugin.CloudPluginFrameView;
import com.telrinex.gxt.core.client.constant.TelrinexCloudURL;
import com.telrinex.gxt.core.client.ui.widget.util.PersistentStorageUtil;
import com.telrinex.gxt.core.client.util.URLUtil;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.event.shared.EventBus;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.web.bindery.event.shared.binder.EventBinder;

/**
 * Shows the cloud plugin configuration page of the selected batch class in a frame once a token has been obtained from
 * the server.
 */
public class CloudPluginFramePresenter extends BatchClassInlinePresenter<CloudPluginFrameView> {

	/**
	 * GWT generates this binder to connect the handlers of this presenter to the bus.
	 */
	interface CustomEventBinder extends EventBinder<CloudPluginFramePresenter> {
	}

	private static final CustomEventBinder eventBinder = GWT.create(CustomEventBinder.class);

	public CloudPluginFramePresenter(final BatchClassManagementController controller, final CloudPluginFrameView view) {
		super(controller, view);
	}

	@Override
	public void injectEvents(final EventBus eventBus) {
		eventBinder.bindEventHandlers(this, eventBus);
	}

	@Override
	public void bind() {
		// The frame URL can be set only after the cloud portal's address (a setting of the server) and the token return.
		rpcService.getCloudURL(new AsyncCallback<String>() {

			@Override
			public void onSuccess(final String cloudURL) {
				// A new token is requested on every bind, and only once the cloud URL is known.
				rpcService.generateToken(new AsyncCallback<String>() {

					@Override
					public void onSuccess(final String token) {
						view.setIFrameURL(createIframeUrl(cloudURL, token));
					}

					@Override
					public void onFailure(final Throwable caught) {
						// Without a token no URL is built, so the frame is left as it is.
						view.setIFrameURL("");
					}
				});
			}

			@Override
			public void onFailure(final Throwable caught) {
				// If the cloud URL cannot be read, the token is never requested and the frame gets
				// an empty URL.
				view.setIFrameURL("");
			}
		});
	}

	/**
	 * Besides building the URL, this writes the token to persistent storage, so it must run only
	 * after the token is obtained.
	 */
	private String createIframeUrl(final String cloudURL, final String token) {
		final String origin = Window.Location.getProtocol() + "//" + Window.Location.getHost();
		// The page follows the cloud portal's address (this server's when it is empty).
		final String pluginUrl = cloudURL + TelrinexCloudURL.PLUGIN_CONFIGURE.getCloudURL();
		// The cloud service address, the batch class and the token are passed to the page as arguments.
		final String arguments = URLUtil.formArgumentsList(
				URLUtil.createArgument("cloudConnectorHost", origin + TelrinexCloudURL.CLOUD_SERVICE.getCloudURL()),
				URLUtil.createArgument("batchClassIdentifier", controller.getBatchClassIdentifer()),
				URLUtil.createArgument("token", token));
		// The token is handed to the page through persistent storage, as for the cloud configuration page.
		PersistentStorageUtil.setValueInStorage("hybridPluginMessage", token);
		return URLUtil.formURL(pluginUrl, arguments);
	}
}
