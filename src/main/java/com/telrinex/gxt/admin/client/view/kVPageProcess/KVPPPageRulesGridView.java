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

/**
 * View class for KVPP Page Rules main panel which contains grid views.
 * 
 */
public class KVPPPageRulesGridView extends BatchClassInlineView<KVPPPageRulesGridPresenter> {

	/**
	 * Constant for the UiBinder.
	 */
	private static final Binder binder = GWT.create(Binder.class);

	private AddKVPPPageRuleView addKVPPPageRuleView;
	
	/**
	 * Field for the view container.
	 */
	@UiField
	protected VerticalLayoutContainer parentContainer;

	/**
	 * Panel for the first page type.
	 */
	@UiField
	protected ContentPanel firstPagePanel;

	/**
	 * Panel for the last page type.
	 */
	@UiField
	protected ContentPanel lastPagePanel;

	/**
	 * First page list grid view.
	 */
	@UiField
	protected KVPPFirstPageRulesGridView kvppFirstPageGridView;

	/**
	 * Last page list grid view.
	 */
	@UiField
	protected KVPPLastPageRulesGridView kvppLastPageGridView;

	/**
	 * Constructor.
	 */
	public KVPPPageRulesGridView() {
		initWidget(binder.createAndBindUi(this));
		firstPagePanel.setHeadingText(LocaleDictionary.getConstantValue("kvpp_label_first_page_rules"));
		lastPagePanel.setHeadingText(LocaleDictionary.getConstantValue("kvpp_label_last_page_rules"));
		// Each grid resizes with its own content panel, taking 0.999 of its width and 0.90 of its
		// height, which leaves room for the panel heading.
		kvppFirstPageGridView.getGrid().setResizeHandler(firstPagePanel, 0.999F, 0.90F);
		kvppLastPageGridView.getGrid().setResizeHandler(lastPagePanel, 0.999F, 0.90F);
	}

	/**
	 * Interface which allows us to bind the KVPPageRulesGridView internal UI elements with this class.
	 * 
	 */
	interface Binder extends UiBinder<Widget, KVPPPageRulesGridView> {
		// ui binder interface
	}

	@Override
	public void initialize() {
		// Initialization not required.
	}

	public KVPPFirstPageRulesGridView getKvppFirstPageRulesGridView() {
		return kvppFirstPageGridView;
	}
	
	public KVPPLastPageRulesGridView getKvppLastPageRulesGridView() {
		return kvppLastPageGridView;
	}
	
	/**
	 * Holds a reference to the add-rule view; it is not created here, only stored and returned.
	 */
	public void setAddKVPPPageRuleView(final AddKVPPPageRuleView addKVPPPageRuleView) {
		this.addKVPPPageRuleView = addKVPPPageRuleView;
	}
	
	public AddKVPPPageRuleView getAddKVPPPageRuleView() {
		return addKVPPPageRuleView;
	}

	@Override
	protected void onDetach() {
		// The close event is fired before the widget detaches, so listeners run while this view is
		// still attached.
		BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new CloseKVPPPageRulesViewEvent());
		super.onDetach();
	}
	
	/**
	 * Reloads both grids without fetching from the presenter; call loadGrid on each child to load
	 * new data.
	 */
	public void reloadGrids() {
		WidgetUtil.reLoadGrid(kvppFirstPageGridView.getGrid());
		WidgetUtil.reLoadGrid(kvppLastPageGridView.getGrid());
	}
}
