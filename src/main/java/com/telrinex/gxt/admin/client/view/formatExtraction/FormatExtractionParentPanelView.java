/*
 * Builds the format extraction tab's parent view from a UiBinder template that holds the options,
 * user input and test value sub-views, and hands those sub-views out through getters. The
 * constructor binds the template, sets the test panel's heading, then sizes the user input view
 * from the layout container's measured size. onLoad and forceViewLayout re-run layout on the
 * nested containers in the same outer-to-inner order. setCssSettings copies the parent's width
 * down to the main panel and then to the viewport.
 */
package com.telrinex.gxt.admin.client.view.formatExtraction;

import com.telrinex.gxt.admin.client.presenter.formatExtraction.FormatExtractionParentPanelPresenter;
import com.telrinex.gxt.admin.client.view.BatchClassInlineView;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.widget.BorderLayoutContainer;
import com.google.gwt.core.client.GWT;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.RequiresResize;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.widget.core.client.ContentPanel;
import com.sencha.gxt.widget.core.client.container.SimpleContainer;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.container.Viewport;

/*
 * this class is creating the view of format extraction tab.this view acts as a parent view.
 */

public class FormatExtractionParentPanelView extends BatchClassInlineView<FormatExtractionParentPanelPresenter> implements RequiresResize {

	interface Binder extends UiBinder<Widget, FormatExtractionParentPanelView> { }
	private static final Binder BINDER = GWT.create(Binder.class);

	@UiField
	protected BorderLayoutContainer formatExtractionLayoutContainer;

	@UiField
	protected Viewport formatParentViewport;

	@UiField
	protected VerticalLayoutContainer mainFormatPanel;

	@UiField
	protected SimpleContainer formatParentContainer;

	@UiField
	protected FormatExtractionOptionsView formatExtractionOptionsView;

	@UiField
	protected FormatExtractionUserInputView formatExtractionUserInputView;
	
	@UiField
	protected FormatExtractionTestValueView formatExtractionTestValueView;

	@UiField
	protected ContentPanel testViewPanel;

	public FormatExtractionParentPanelView() {
		initWidget(BINDER.createAndBindUi(this));
		initialisePanelItems();
		// The sizes are read right after binding and passed as bare number strings with no unit
		// suffix.
		formatExtractionUserInputView.setHeight(String.valueOf(formatExtractionLayoutContainer.getOffsetHeight(true)));
		formatExtractionUserInputView.setWidth(String.valueOf(formatExtractionLayoutContainer.getOffsetWidth(true)));
	}
	
	@Override
	public void onLoad() {
		// Layout is forced on every nested container before the user input view's own onLoad runs,
		// so that view sees sizes that are already laid out.
		mainFormatPanel.forceLayout();
		formatExtractionUserInputView.forceLayout();
		formatParentViewport.forceLayout();
		formatParentContainer.forceLayout();
		formatExtractionLayoutContainer.forceLayout();
		formatExtractionUserInputView.onLoad();
	}

	private void initialisePanelItems() {
		// The test panel gets the shared dialog header style and a localized heading looked up by
		// key.
		testViewPanel.addStyleName("dialogBoxHeaderStyle");
		testViewPanel.setHeadingText(LocaleDictionary.getConstantValue("test_value_heading"));
	}

	/**
	 * The list panel gives this view its size: the layout container (the root of the view) lays out its regions in it.
	 */
	@Override
	public void onResize() {
		formatExtractionLayoutContainer.forceLayout();
	}

	public FormatExtractionOptionsView getFormatExtractionOptionsView() {
		return formatExtractionOptionsView;
	}

	public FormatExtractionUserInputView getFormatExtractionUserInputView() {
		return formatExtractionUserInputView;
	}

	public FormatExtractionTestValueView getFormatExtractionTestValueView() {
		return formatExtractionTestValueView;
	}

	/**
	 * Repeats the layout sequence of onLoad without calling the user input view's onLoad, so
	 * callers can re-layout without re-running that view's load steps.
	 */
	public void forceViewLayout() {
		mainFormatPanel.forceLayout();
		formatExtractionUserInputView.forceLayout();
		formatParentViewport.forceLayout();
		formatParentContainer.forceLayout();
		formatExtractionLayoutContainer.forceLayout();
	}

	/**
	 * The width comes from the main panel's parent, and the viewport then takes the panel's
	 * resulting offset width; for example, with an 800 px parent the panel is set to 800 and the
	 * viewport to whatever width the panel then measures.
	 */
	public void setCssSettings() {		
		int parentWidth = mainFormatPanel.getParent().getOffsetWidth();
		mainFormatPanel.setWidth(parentWidth);
		formatParentViewport.setWidth(mainFormatPanel.getOffsetWidth(true));
	}
}
