package com.telrinex.gxt.systemconfig.client.presenter.ephesoftcloud.ephesoftcloudconfigure;

import com.telrinex.gxt.core.client.constant.TelrinexCloudURL;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.ScreenMaskUtility;
import com.telrinex.gxt.core.client.ui.widget.util.PersistentStorageUtil;
import com.telrinex.gxt.core.client.ui.widget.window.DialogIcon;
import com.telrinex.gxt.core.client.util.DialogUtil;
import com.telrinex.gxt.core.client.util.URLUtil;
import com.telrinex.gxt.systemconfig.client.controller.SystemConfigController;
import com.telrinex.gxt.systemconfig.client.presenter.SystemConfigInlinePresenter;
import com.telrinex.gxt.systemconfig.client.view.ephesoftcloud.ephesoftcloudconfigure.TelrinexCloudConfigureFrameView;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.event.shared.EventBus;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.web.bindery.event.shared.binder.EventBinder;

/**
 * Shows the cloud configuration page in a frame once a token has been obtained from the server.
 */
public class TelrinexCloudConfigureFramePresenter extends
		SystemConfigInlinePresenter<TelrinexCloudConfigureFrameView> {

	/**
	 * EVENT BINDER of the Presenter.
	 */
	private static final CustomEventBinder eventBinder = GWT.create(CustomEventBinder.class);

	/**
	 * Creates an instance of {@code TelrinexCloudConfigureFramePresenter}
	 * 
	 * @param controller {@link SystemConfigController} object.
	 * @param view {@link TelrinexCloudConfigureFrameView} view object.
	 */
	public TelrinexCloudConfigureFramePresenter(final SystemConfigController controller,
				final TelrinexCloudConfigureFrameView view) {
		super(controller, view);
	}

    /**
	 * {@inheritDoc}
	 */
	@Override
	public void injectEvents(final EventBus eventBus) {
		eventBinder.bindEventHandlers(this, eventBus);
	}

	interface CustomEventBinder extends EventBinder<TelrinexCloudConfigureFramePresenter> {
	}

	@Override
	public void bind() {
		// The frame URL can be set only after the token request returns.
		setIframUrl();
	}
	
	private void setIframUrl() {
		// The cloud portal's address (a setting of the server) comes first, then the token.
		rpcService.getCloudURL(new AsyncCallback<String>() {

			@Override
			public void onSuccess(final String cloudURL) {
				rpcService.generateToken(new AsyncCallback<String>() {
			
					@Override
					public void onSuccess(String token) {
						// Point the frame at the cloud configure URL
						String iframeURL = createIframeUrl(cloudURL, token);
						view.setIFrameURL(iframeURL);		
					}
			
					@Override
					public void onFailure(Throwable caught) {
						// If the token request fails (no key to sign it with), no URL is built and no token is stored; the
						// user is told and the screen stays usable.
						ScreenMaskUtility.unmaskScreen();
						DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"),
								LocaleDictionary.getConstantValue("application_key_not_generated"), DialogIcon.ERROR);
					}
				});
			}

			@Override
			public void onFailure(final Throwable caught) {
				view.setIFrameURL("");
			}
		});
	}

	private String createIframeUrl(String cloudURL, String token) {
		String protocol = Window.Location.getProtocol();
		String host = Window.Location.getHost();
		// The configure page follows the cloud portal's address (this server's when it is empty).
		String pluginUrl = cloudURL+TelrinexCloudURL.CONFIGURE.getCloudURL();
		// The cloud service address is passed to the frame as the cloudConnectorHost argument.
		String cloudHost = protocol+"//"+host+TelrinexCloudURL.CLOUD_SERVICE.getCloudURL();
		String cloudHostArgument = URLUtil.createArgument("cloudConnectorHost", cloudHost);    
		// The token is handed to the plugin through persistent storage, and as an argument to a portal of another host
		PersistentStorageUtil.setValueInStorage("hybridPluginMessage", token);
		return URLUtil.formURL(pluginUrl, URLUtil.formArgumentsList(cloudHostArgument, URLUtil.createArgument("token", token)));
	}
}
