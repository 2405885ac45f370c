/*
 * Loads an external plugin's configuration page into an iframe. On bind it asks the server for a
 * token asynchronously, then builds the frame URL from the page's protocol and host, the path held
 * in the selected navigation node's plugin config, the batch class identifier, the plugin's
 * advanced_hocr_api.url value and the token. If the token call fails, the URL is built with an
 * empty token. If the current node does not hold a plugin config, the URL is just the protocol and
 * host.
 */
package com.telrinex.gxt.admin.client.presenter.externalPluginConfig.externalPlugin;

import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.presenter.BatchClassInlinePresenter;
import com.telrinex.gxt.admin.client.view.externalPluginConfig.ExternalPluginConfigFrameView;
import com.telrinex.gxt.admin.client.view.navigator.BatchClassNavigatorView;
import com.telrinex.gxt.admin.client.widget.BatchClassNavigationTree;
import com.telrinex.gxt.admin.client.widget.property.BatchClassNavigationNode;
import com.telrinex.gxt.core.client.ui.BrowserLog;
import com.telrinex.gxt.core.shared.dto.BatchClassPluginConfigDTO;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.event.shared.EventBus;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.web.bindery.event.shared.binder.EventBinder;

public class ExternalPluginConfigFramePresenter extends BatchClassInlinePresenter<ExternalPluginConfigFrameView> {

	interface CustomEventBinder extends EventBinder<ExternalPluginConfigFramePresenter> {
	}

	private static final CustomEventBinder eventBinder = GWT.create(CustomEventBinder.class);

	public ExternalPluginConfigFramePresenter(final BatchClassManagementController controller, final ExternalPluginConfigFrameView view) {
		super(controller, view);
	}

	@Override
	public void injectEvents(final EventBus eventBus) {
		// Binds to the bus passed in, not to the controller's bus.
		eventBinder.bindEventHandlers(this, eventBus);
	}

	@Override
	public void bind() {
		setIframeUrl();
	}

	private void setIframeUrl() {
		// The URL is set only when the callback returns, so the frame keeps its earlier URL until
		// then.
		this.controller.getRpcService().generateToken(new AsyncCallback<String>() {

			@Override
			public void onSuccess(final String token) {
				view.setIFrameURL(createIframeUrl(token));
			}

			@Override
			public void onFailure(final Throwable throwable) {
				view.setIFrameURL(createIframeUrl(""));
			}
		});
	}

	private String createIframeUrl(final String token) {
		String url = Window.Location.getProtocol() + "//" + Window.Location.getHost();

		final BatchClassNavigatorView navigationView = this.controller.getNavigationView();
		if (null != navigationView) {
			final BatchClassNavigationTree navigationTree = navigationView.getNavigationTree();
			if (null != navigationTree) {
				final BatchClassNavigationNode<?> currentNode = navigationTree.getCurrentNode();
				if (currentNode.getBindedObject() instanceof BatchClassPluginConfigDTO) {
					final BatchClassPluginConfigDTO pluginConfigDTO = (BatchClassPluginConfigDTO) currentNode.getBindedObject();
					final String batchClassIdentifier = this.controller.getBatchClassIdentifer();
					BrowserLog.console("Grab [" + pluginConfigDTO.getBatchClassPlugin().getPlugin().getPluginName()
							+ "] plugin properties and prepare target url...");
					final String apiUrl = pluginConfigDTO.getBatchClassPlugin().getBatchClassPluginConfigDTOByName(
							"advanced_hocr_api.url").getValue();
					// The first sample value is used as the path after the host. For example, path
					// /plugin and identifier BC1 give
					// /plugin?batchClassIdentifier=BC1&apiUrl=...&token=...
					url += pluginConfigDTO.getSampleValue().get(0) + "?batchClassIdentifier=" + batchClassIdentifier + "&apiUrl="
							+ apiUrl + "&token=" + token;
					BrowserLog.console("Final URL: " + url);
				}
			}
		}
		return url;
	}
}
