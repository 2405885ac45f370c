/*
 * Shows a cloud plugin page inside an embedded frame that acts as the list panel of its composite
 * view. Setting a non-empty URL masks the screen and starts loading the page. The frame's load
 * handler then removes the mask and stretches the frame to full width and height. Each masked load
 * is paired with an unmask once the page has loaded.
 */
package com.telrinex.gxt.admin.client.view.cloudplugin;

import com.telrinex.gxt.admin.client.presenter.cloudplugin.CloudPluginFramePresenter;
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

public class CloudPluginFrameView extends BatchClassInlineView<CloudPluginFramePresenter> {

	interface Binder extends UiBinder<Widget, CloudPluginFrameView> {}

	private static final Binder binder = GWT.create(Binder.class);

	@UiField
	protected Frame iFrame;

	public CloudPluginFrameView() {
		initWidget(binder.createAndBindUi(this));

		configureWidgetsProperties();

		addIFrameLoadHandler();
	}

	/**
	 * A null or empty URL is ignored, so the current page and the mask state stay as they are.
	 */
	public void setIFrameURL(String url) {
		if (!StringUtil.isNullOrEmpty(url)) {
			// The mask is removed by the frame's load handler.
			ScreenMaskUtility.maskScreen();
			iFrame.setUrl(url);
		}
	}

	@Override
	protected void onLoad() {
		super.onLoad();
	}

	private void configureWidgetsProperties() {
		iFrame.addStyleName("cloudIFramePanel");
	}

	/**
	 * Registered once from the constructor, so the same handler runs on every later page load in
	 * this frame.
	 */
	private void addIFrameLoadHandler() {
		iFrame.addLoadHandler(new LoadHandler() {
			public void onLoad(LoadEvent event) {
				ScreenMaskUtility.unmaskScreen();
				iFrame.setWidth("100%");
				iFrame.setHeight("100%");
			}
		});
	}

}
