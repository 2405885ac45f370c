/*
 * Builds the main scanning screen from a UiBinder template and places the thumbnail, image,
 * button-panel and thumbnail-stack subviews in a border layout. The constructor binds the
 * template, adds CSS class names, sets the footer text and makes the footer label and logo open
 * external pages. A handler on the west split bar hides the thumbnail view when that bar is
 * detached. Resize calls from the parent go on to the border layout.
 */
package com.telrinex.gxt.webscannerwithoutapplet.client.view;

import com.telrinex.gxt.core.client.DCMAEntryPoint;
import com.telrinex.gxt.core.client.View;
import com.telrinex.gxt.core.client.i18n.CoreCommonConstants;
import com.telrinex.gxt.webscannerwithoutapplet.client.presenter.WebScannerPresenter;
import com.telrinex.gxt.webscannerwithoutapplet.client.view.buttonPanelView.ButtonPanelView;
import com.telrinex.gxt.webscannerwithoutapplet.client.view.imageview.ImageView;
import com.telrinex.gxt.webscannerwithoutapplet.client.view.thumbNailStackView.ThumbNailStackView;
import com.telrinex.gxt.webscannerwithoutapplet.client.view.thumbview.ThumbView;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.logical.shared.AttachEvent;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.RequiresResize;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.core.client.Style;
import com.sencha.gxt.widget.core.client.Component;
import com.sencha.gxt.widget.core.client.ContentPanel;
import com.telrinex.gxt.core.client.ui.widget.BorderLayoutContainer;

public class WebScannerView extends View<WebScannerPresenter> implements RequiresResize {

	/**
	 * Binder for the WebScannerView UI File binding with java file
	 */
	interface Binder extends UiBinder<Component, WebScannerView> {}

	/**
	 * GWT.create produces the binder implementation through deferred binding, and all instances
	 * share it.
	 */
	private static final Binder binder = GWT.create(Binder.class);

	@UiField
	ThumbView thumbView;

	@UiField
	ImageView imageView;

	@UiField
	ButtonPanelView buttonPanelView;

	@UiField
	ThumbNailStackView thumbNailStackView;

	@UiField
	protected BorderLayoutContainer mainPage;

	@UiField
	protected ContentPanel leftPanel;

	@UiField
	protected ContentPanel logoPanel;

	@UiField
	protected ContentPanel leftBottomPanel;

	@UiField
	protected ContentPanel middlePanel;

	@UiField
	protected ContentPanel rightPanel;

	@UiField
	protected Label telrinexPoweredLabel;

	@UiField
	protected Label telrinexLogo;

	@UiField
	protected ContentPanel innerButtonContentPanel;

	/**
	 * Because the field is provided, UiBinder uses whatever value it already holds instead of
	 * creating one, so initialize must assign it before binding.
	 */
	@UiField(provided = true)
	protected BorderLayoutContainer.BorderLayoutData eastData;

	/**
	 * Default constructor.
	 */
	public WebScannerView() {
		// This must run first: every @UiField stays null until createAndBindUi fills it, and each
		// later line uses those fields.
		initWidget(binder.createAndBindUi(this));
		imageView.addStyleName("borderImageThumb");
		addStyleNameforContentPanel();
		telrinexPoweredLabel.setText(DCMAEntryPoint.TelrinexUIContext.getFooterText());
		telrinexPoweredLabel.addClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				// Empty name and feature strings let the browser choose the target window and its
				// default settings.
				Window.open(CoreCommonConstants.TELRINEX_LINK, "", "");
			}
		});
		telrinexLogo.addClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				Window.open(DCMAEntryPoint.TelrinexUIContext.getApplicationIconRedirectionUrl(), "", "");
			}
		});
		// Only detach events matter here; attaching the bar does nothing, and detaching it hides
		// thumbView through onHideLeftPanel.
		mainPage.getSplitBar(Style.LayoutRegion.WEST).addAttachHandler(new AttachEvent.Handler() {

			@Override
			public void onAttachOrDetach(AttachEvent event) {
				if (!event.isAttached()) {
					onHideLeftPanel();
				}
			}
		});
		// Forcing layout now means the panels size their children without waiting for a later
		// layout pass.
		middlePanel.forceLayout();
		innerButtonContentPanel.forceLayout();
	}

	/**
	 * To add the style names to the content panels for the main scan page.
	 */
	private void addStyleNameforContentPanel() {
		mainPage.addStyleName("mainPage");
		leftPanel.addStyleName("leftPanel");
		logoPanel.addStyleName("logoPanel");
		leftBottomPanel.addStyleName("leftBottomPanel");
		middlePanel.addStyleName("middlePanel");
		rightPanel.addStyleName("rightPanel");
		telrinexPoweredLabel.addStyleName("poweredByTelrinexLabel");
	}

	/**
	 * Hands the size of the root layout panel on to the border layout.
	 */
	@Override
	public void onResize() {
		// Without this call the border layout would keep its old size when the window resizes.
		mainPage.onResize();
	}

	public ThumbView getThumbView() {
		return thumbView;
	}

	public ImageView getImageView() {
		return imageView;
	}

	public ButtonPanelView getButtonPanelView() {
		return buttonPanelView;
	}

	@Override
	public void initialize() {
		// GXT reads a size of 1 or less as a fraction of the container, so the east region takes
		// 40 percent.
		eastData = new BorderLayoutContainer.BorderLayoutData(0.4);
	}

	public ThumbNailStackView getThumbNailStackView() {
		return thumbNailStackView;
	}

	/**
	 * 
	 * Call this method to collapse the thumbNailPanel.
	 */
	public void collapseThumbStackPanel() {
		// Collapsing the left panel hides the thumbnail stack but keeps its split bar attached.
		leftPanel.collapse();
	}

	/**
	 * Called when the split bar of the left panel gets detached.
	 */
	public native void onHideLeftPanel()/*-{
		this.@com.telrinex.gxt.webscannerwithoutapplet.client.view.WebScannerView::thumbView.@com.google.gwt.user.client.ui.UIObject::setVisible(Z)(false);
	}-*/;

}
