package com.telrinex.gxt.admin.client.view.kVPageProcess.advancedKVPageProcess;

import com.telrinex.gxt.admin.client.presenter.kVPageProcess.advancedKVPageProcess.AdvancedKVPageProcessImportPresenter;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.util.WidgetUtil;
import com.google.gwt.core.client.GWT;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.google.gwt.user.client.ui.Widget;

/**
 * Bottom panel of the advanced KV page process screen shown while a sample file is chosen from the menu.
 */
public class AdvancedKVPageProcessImportView extends AdvancedKVPageProcessInlineView<AdvancedKVPageProcessImportPresenter> {

	interface Binder extends UiBinder<Widget, AdvancedKVPageProcessImportView> {
	}

	private static final Binder BINDER = GWT.create(Binder.class);

	@UiField
	protected VerticalPanel mainPanel;

	@UiField
	protected Label titleLabel;

	public AdvancedKVPageProcessImportView() {
		initWidget(BINDER.createAndBindUi(this));
		titleLabel.setText(LocaleDictionary.getConstantValue("sample_files"));
		mainPanel.addStyleName("advKVImportPanel");
		WidgetUtil.setID(mainPanel, "advKVPPImportMainPanel");
	}
}
