/*
 * Builds the address for the embedded page that configures an external plugin and hands it to the
 * view once a token is available. Binding starts an asynchronous token request through the
 * controller's RPC service, and both the success and failure callbacks pass through
 * createIframeUrl. That method always starts from the browser's own protocol and host. It appends
 * plugin details only when the navigation tree's current node is bound to a plugin configuration;
 * otherwise the iframe gets the bare origin.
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

public class ExternalPluginConfigFramePresenter extends
        BatchClassInlinePresenter<ExternalPluginConfigFrameView> {

    interface CustomEventBinder extends
            EventBinder<ExternalPluginConfigFramePresenter> {
    }

    /**
     * One binder, produced by GWT deferred binding, is shared by every instance of this presenter.
     */
    private static final CustomEventBinder eventBinder = GWT
            .create(CustomEventBinder.class);

    public ExternalPluginConfigFramePresenter(
            BatchClassManagementController controller,
            ExternalPluginConfigFrameView view) {
        super(controller, view);
    }

    /**
     * Nothing annotated on this presenter receives events until this has been called with the bus.
     */
    public void injectEvents(EventBus eventBus) {
        eventBinder.bindEventHandlers(this, eventBus);
    }

    @Override
    public void bind() {
        setIframeUrl();
    }


    /**
     * The view's URL is set only when the RPC callback runs, so the frame has no address between
     * bind and the reply. A failed token request still sets a URL, with an empty token value.
     */
    private void setIframeUrl() {
        ((BatchClassManagementController) controller).getRpcService()
                .generateToken(new AsyncCallback<String>() {

                    @Override
                    public void onSuccess(String result) {
                        view.setIFrameURL(createIframeUrl(result));
                    }

                    @Override
                    public void onFailure(Throwable caught) {
                        view.setIFrameURL(createIframeUrl(""));
                    }
                });


    }

	private String createIframeUrl(String token) {
		String finalUrl = Window.Location.getProtocol() + "//" + Window.Location.getHost();
		BatchClassNavigatorView navigatorView = ((BatchClassManagementController) controller).getNavigationView();
		// If the navigator, its tree or a plugin-config binding is missing, only the origin built
		// above is returned.
		if (null != navigatorView) {
			BatchClassNavigationTree batchClassNavigationTree = navigatorView.getNavigationTree();
			if (null != batchClassNavigationTree) {
				BatchClassNavigationNode<?> currentTreeNode = batchClassNavigationTree.getCurrentNode();
				if (currentTreeNode.getBindedObject() instanceof BatchClassPluginConfigDTO) {
					BatchClassPluginConfigDTO batchClassPluginConfigDTO = (BatchClassPluginConfigDTO) currentTreeNode
							.getBindedObject();
					String batchClassIdentifier = batchClassPluginConfigDTO.getBatchClassPlugin().getBatchClassModule()
							.getBatchClass().getIdentifier();
					BrowserLog.console("Grab [" + batchClassPluginConfigDTO.getBatchClassPlugin().getPlugin().getPluginName()
							+ "] plugin properties and prepare target url...");
					// The API address is read from the plugin's configuration entry with this
					// fixed name.
					String apiUrl = batchClassPluginConfigDTO.getBatchClassPlugin()
							.getBatchClassPluginConfigDTOByName("advanced_hocr_api.url").getValue();
					finalUrl += batchClassPluginConfigDTO.getSampleValue().get(0) + "?batchClassIdentifier="
							+ batchClassIdentifier + "&apiUrl=" + apiUrl;
					// The token is appended after logging so it never reaches the console.
					BrowserLog.console("Final URL: " + finalUrl);
					finalUrl += "&token=" + token;
				}
			}
		}
		return finalUrl;
	}


}
