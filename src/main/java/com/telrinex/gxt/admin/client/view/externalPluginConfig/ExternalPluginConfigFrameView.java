package com.telrinex.gxt.admin.client.view.externalPluginConfig;

import com.telrinex.gxt.admin.client.presenter.externalPluginConfig.externalPlugin.ExternalPluginConfigFramePresenter;
import com.telrinex.gxt.admin.client.view.BatchClassInlineView;
import com.telrinex.gxt.core.client.ui.ScreenMaskUtility;
import com.telrinex.gxt.core.shared.util.StringUtil;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.LoadEvent;
import com.google.gwt.event.dom.client.LoadHandler;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.Frame;
import com.google.gwt.user.client.ui.Widget;

/**
 * This class is used to add the UI item present on the UI of a ExternalPluginConfigFrameView. It shows the external plugin
 * configuration inside an IFrame and masks the screen while the IFrame is loading.
 * 
 */
public class ExternalPluginConfigFrameView extends BatchClassInlineView<ExternalPluginConfigFramePresenter> {

	/** The iFrame. */
	@UiField
	protected Frame iFrame;

	/** The Constant binder. */
	private static final Binder binder = GWT.create(Binder.class);

	/**
	 * Created a new instance of ExternalPluginConfigFrameView.
	 */
	public ExternalPluginConfigFrameView() {
		// The iFrame field is bound here, so this must run before the style and load handler are
		// added.
		initWidget(binder.createAndBindUi(this));
		configureWidgetsProperties();
		addIFrameLoadHandler();
	}

	/**
	 * Sets the URL with which the IFrame will be loaded.
	 * 
	 * @param url - The url to make a connection with.
	 */
	public void setIFrameURL(final String url) {
		// The mask goes up only for a URL that is loaded; only the frame's load handler below
		// removes it.
		if (!StringUtil.isNullOrEmpty(url)) {
			ScreenMaskUtility.maskScreen();
			iFrame.setUrl(url);
		}
	}

	@Override
	protected void onLoad() {
		super.onLoad();
	}

	/**
	 * Configures the various properties of widgets of this view.
	 */
	private void configureWidgetsProperties() {
		iFrame.addStyleName("cloudIFramePanel");
	}

	/**
	 * Adds the i frame load handler.
	 */
	private void addIFrameLoadHandler() {
		iFrame.addLoadHandler(new LoadHandler() {

			@Override
			public void onLoad(final LoadEvent event) {
				// Both the pending mask and the screen mask set in setIFrameURL are removed once
				// the frame content has loaded.
				ScreenMaskUtility.unmaskPendingScreen();
				ScreenMaskUtility.unmaskScreen();
				// The frame is sized to fill its container only after its content has loaded.
				iFrame.setWidth("100%");
				iFrame.setHeight("100%");
			}
		});
	}

	/**
	 * The Interface Binder.
	 */
	interface Binder extends UiBinder<Widget, ExternalPluginConfigFrameView> {
	}
}
