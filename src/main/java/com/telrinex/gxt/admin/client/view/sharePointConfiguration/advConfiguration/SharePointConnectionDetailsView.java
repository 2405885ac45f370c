/*
 * Provides an inline view for SharePoint connection details that is tied to its presenter type;
 * its constructor only builds the widget from the UiBinder template, so any content comes from
 * that template.
 */
package com.telrinex.gxt.admin.client.view.sharePointConfiguration.advConfiguration;

import com.telrinex.gxt.admin.client.presenter.sharePointConfiguration.advConfiguration.SharePointConnectionDetailsPresenter;
import com.telrinex.gxt.admin.client.view.BatchClassInlineView;
import com.google.gwt.core.client.GWT;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.user.client.ui.Widget;

public class SharePointConnectionDetailsView extends BatchClassInlineView<SharePointConnectionDetailsPresenter> {

	interface Binder extends UiBinder<Widget, SharePointConnectionDetailsView> {
	}

	private static final Binder binder = GWT.create(Binder.class);

	public SharePointConnectionDetailsView() {
		initWidget(binder.createAndBindUi(this));
	}
}
