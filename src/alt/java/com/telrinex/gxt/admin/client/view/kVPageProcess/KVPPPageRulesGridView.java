/*
 * Shows two rule grids, one for first-page rules and one for last-page rules, each inside its own
 * titled panel built from the UiBinder template. The constructor binds the template, sets
 * localized headings and ties each grid's resizing to its panel. Callers reach the grids through
 * the getters and refresh both with reloadGrids. When the view is detached it fires a close event
 * on the batch class management event bus before normal detach runs. It also keeps a reference to
 * an add-rule view that a caller sets and reads back.
 */
package com.telrinex.gxt.admin.client.view.kVPageProcess;

import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.event.CloseKVPPPageRulesViewEvent;
import com.telrinex.gxt.admin.client.presenter.kVPageProcess.KVPPPageRulesGridPresenter;
import com.telrinex.gxt.admin.client.view.BatchClassInlineView;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.util.WidgetUtil;
import com.google.gwt.core.client.GWT;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.widget.core.client.ContentPanel;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;

public class KVPPPageRulesGridView extends BatchClassInlineView<KVPPPageRulesGridPresenter> {

	interface Binder extends UiBinder<Widget, KVPPPageRulesGridView> {}

	private static final Binder binder = GWT.create(Binder.class);

	@UiField
	protected VerticalLayoutContainer parentContainer;

	@UiField
	protected ContentPanel firstPagePanel;

	@UiField
	protected ContentPanel lastPagePanel;

	@UiField
	protected KVPPFirstPageRulesGridView kvppFirstPageGridView;

	@UiField
	protected KVPPLastPageRulesGridView kvppLastPageGridView;

	private AddKVPPPageRuleView addKVPPPageRuleView;

	public KVPPPageRulesGridView() {
		// Binding must come first: it fills every @UiField, so the panels and grids used below are
		// null until it returns.
		initWidget(binder.createAndBindUi(this));
		firstPagePanel.setHeading(LocaleDictionary.getConstantValue("kvpp_label_first_page_rules"));
		lastPagePanel.setHeading(LocaleDictionary.getConstantValue("kvpp_label_last_page_rules"));
		// Each grid is sized against its enclosing panel using the two given fractions, so it
		// follows the panel when the panel resizes.
		kvppFirstPageGridView.getGrid().setResizeHandler(firstPagePanel, 0.999f, 0.9f);
		kvppLastPageGridView.getGrid().setResizeHandler(lastPagePanel, 0.999f, 0.9f);
	}

	public KVPPFirstPageRulesGridView getKvppFirstPageRulesGridView() {
		return kvppFirstPageGridView;
	}

	public KVPPLastPageRulesGridView getKvppLastPageRulesGridView() {
		return kvppLastPageGridView;
	}

	public void setAddKVPPPageRuleView(AddKVPPPageRuleView addKVPPPageRuleView) {
		this.addKVPPPageRuleView = addKVPPPageRuleView;
	}

	public AddKVPPPageRuleView getAddKVPPPageRuleView() {
		return addKVPPPageRuleView;
	}

	@Override
	public void initialize() {

	}

	@Override
	protected void onDetach() {
		// The close event goes out before super.onDetach, so listeners are told while the view is
		// still attached.
		BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new CloseKVPPPageRulesViewEvent());
		super.onDetach();
	}

	public void reloadGrids() {
		// Reloads the first-page grid, then the last-page grid.
		WidgetUtil.reLoadGrid(kvppFirstPageGridView.getGrid());
		WidgetUtil.reLoadGrid(kvppLastPageGridView.getGrid());
	}

}
