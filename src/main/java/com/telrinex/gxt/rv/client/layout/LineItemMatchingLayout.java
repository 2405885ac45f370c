package com.telrinex.gxt.rv.client.layout;

import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.widget.BorderLayoutContainer;
import com.telrinex.gxt.core.client.ui.widget.util.HTMLDomUtil;
import com.telrinex.gxt.rv.client.LineItemMatchingController;
import com.telrinex.gxt.rv.client.event.LIMClosePopUpEvent;
import com.telrinex.gxt.rv.client.view.DocumentLevelFieldView;
import com.telrinex.gxt.rv.client.view.InvoiceGridView;
import com.telrinex.gxt.rv.client.view.InvoiceOptionsView;
import com.telrinex.gxt.rv.client.view.LIMImageView;
import com.telrinex.gxt.rv.client.view.POGridView;
import com.telrinex.gxt.rv.client.view.POOptionsView;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.ToggleButton;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.widget.core.client.Component;
import com.sencha.gxt.widget.core.client.ContentPanel;

/**
 * The Class LineItemMatchingLayout.
 */
public class LineItemMatchingLayout extends Composite {

	/**
	 * The Interface Binder.
	 */
	interface Binder extends UiBinder<Component, LineItemMatchingLayout> {
	}

	/** The Constant binder. */
	private static final Binder binder = GWT.create(Binder.class);

	@UiField
	protected ContentPanel northContentPanel;

	@UiField
	protected ContentPanel centerContentPanel;

	@UiField
	protected ContentPanel invoiceContentPanel;

	@UiField
	protected ContentPanel invoiceGridContentPanel;

	@UiField
	protected ContentPanel invoiceOptionsContentPanel;

	@UiField
	protected ContentPanel poContentPanel;

	@UiField
	protected ContentPanel poGridContentPanel;

	@UiField
	protected ContentPanel poOptionsContentPanel;

	@UiField
	protected BorderLayoutContainer parentViewContainer;

	/** The invoice grid view. */
	@UiField
	protected InvoiceGridView invoiceGridView;

	/** The po grid view. */
	@UiField
	protected POGridView poGridView;

	/** The document level field view. */
	@UiField
	protected DocumentLevelFieldView documentLevelFieldView;

	/** The po options view. */
	@UiField
	protected POOptionsView poOptionsView;

	/** The invoice options view. */
	@UiField
	protected InvoiceOptionsView invoiceOptionsView;

	/** The main content panel. */
	@UiField
	protected ContentPanel mainContentPanel;

	@UiField
	protected BorderLayoutContainer mainBLC;

	/** Image preview content panel. */
	private final ContentPanel limImageViewContentPanel;

	/** The image preview view. */
	private final LIMImageView limImageView;

	/** The toggle button. */
	protected ToggleButton imagePreviewButton;

	@UiField
	protected com.sencha.gxt.widget.core.client.container.BorderLayoutContainer.BorderLayoutData poPanelData;

	/**
	 * Instantiates a new line item matching layout.
	 */
	public LineItemMatchingLayout() {
		// Must run first: the @UiField panels and views stay null until the binder creates them,
		// and every call below uses them.
		initWidget(binder.createAndBindUi(this));
		// Created before addToggleButtonActionEvent and addStyleNames, because both use the
		// button.
		imagePreviewButton = new ToggleButton();
		invoiceGridContentPanel.setHeaderVisible(true);
		invoiceGridContentPanel.setHeadingText(LocaleDictionary.getConstantValue("invoice_grid_header"));
		poGridContentPanel.setHeaderVisible(true);
		poGridContentPanel.setHeadingText(LocaleDictionary.getConstantValue("po_grid_header"));
		// Built here but not attached; showImageView(true) places it in the east slot in place of
		// the PO panel.
		limImageViewContentPanel = new ContentPanel();
		limImageView = new LIMImageView();
		limImageViewContentPanel.add(limImageView);
		invoiceGridContentPanel.addTool(imagePreviewButton);
		limImageViewContentPanel.setHeadingText(LocaleDictionary.getConstantValue("image_preview_header"));
		limImageViewContentPanel.setBorders(true);
		addToggleButtonActionEvent();
		addStyleNames();
		addWindowClosingHandler();
	}

	/**
	 * Sizes the main panel, so that its GXT layouts are laid out in that size.
	 */
	@Override
	public void setPixelSize(final int width, final int height) {
		mainContentPanel.setPixelSize(width, height);
	}

	/**
	 * Pressing the button does not show the image view itself; it only fires LIMClosePopUpEvent on
	 * the LIM event bus. Releasing it puts the PO panel back at once.
	 */
	private void addToggleButtonActionEvent() {
		imagePreviewButton.setTitle(LocaleDictionary.getConstantValue("lim_image_preview"));
		imagePreviewButton.addValueChangeHandler(new ValueChangeHandler<Boolean>() {

			@Override
			public void onValueChange(final ValueChangeEvent<Boolean> event) {
				if (event.getValue()) {
					imagePreviewButton.setTitle(LocaleDictionary.getConstantValue("lim_close_image_view"));
					imagePreviewButton.addStyleName("downLimImagePreviewButton");
				} else {
					imagePreviewButton.setTitle(LocaleDictionary.getConstantValue("lim_image_preview"));
					imagePreviewButton.removeStyleName("downLimImagePreviewButton");
				}
				if (event.getValue()) {
					LineItemMatchingController.LIMEventBus.fireEvent(new LIMClosePopUpEvent());
				} else {
					showImageView(false);
				}

			}
		});

	}

	public LIMImageView getLimImageView() {
		return limImageView;
	}

	/**
	 * The registration handle is not kept, so the handler lasts for the life of the page. The flag
	 * is set before closePopOutWindow, so the close done during unload runs with removeCookie
	 * false.
	 */
	private void addWindowClosingHandler() {
		Window.addWindowClosingHandler(new Window.ClosingHandler() {

			@Override
			public void onWindowClosing(final Window.ClosingEvent event) {
				limImageView.setRemoveCookie(false);
				limImageView.closePopOutWindow();

			}
		});

	}

	private void addStyleNames() {
		invoiceGridView.addStyleName("invoiceGrid");
		poGridView.addStyleName("poGrid");
		// Edge gets an extra grid style on top of the common one.
		if (HTMLDomUtil.isMicrosoftEdge()) {
			invoiceGridView.addStyleName("gridViewLIMMicrosoftEdge");
			poGridView.addStyleName("gridViewLIMMicrosoftEdge");
		}
		poOptionsView.addStyleName("poOptions");
		invoiceOptionsView.addStyleName("invoiceOptions");
		poContentPanel.addStyleName("poContentPanelBorder");
		imagePreviewButton.addStyleName("limImagePreviewButton");
		limImageViewContentPanel.addStyleName("poContentPanelBorder");
	}

	/**
	 * Gets the invoice grid view.
	 * 
	 * @return the invoice grid view
	 */
	public InvoiceGridView getInvoiceGridView() {
		return invoiceGridView;
	}

	/**
	 * Gets the po grid view.
	 * 
	 * @return the po grid view
	 */
	public POGridView getPoGridView() {
		return poGridView;
	}

	/**
	 * Gets the document level field view.
	 * 
	 * @return the document level field view
	 */
	public DocumentLevelFieldView getDocumentLevelFieldView() {
		return documentLevelFieldView;
	}

	/**
	 * Gets the invoice options view.
	 * 
	 * @return the invoice options view
	 */
	public InvoiceOptionsView getInvoiceOptionsView() {
		return invoiceOptionsView;
	}

	/**
	 * Gets the po options view.
	 * 
	 * @return the po options view
	 */
	public POOptionsView getPoOptionsView() {
		return poOptionsView;
	}

	/**
	 * Show image view.
	 * 
	 * @param showImageView the show image view
	 */
	public void showImageView(final boolean showImageView) {
		// Both branches use the same poPanelData, so the east slot keeps its size whichever panel
		// fills it.
		if (showImageView) {
			mainBLC.setEastWidget(limImageViewContentPanel);
			limImageViewContentPanel.setLayoutData(poPanelData);
			mainBLC.forceLayout();
		} else {
			// Skips the swap and the relayout when the PO panel is already in the east slot.
			if (!(mainBLC.getEastWidget().equals(poContentPanel))) {
				mainBLC.setEastWidget(poContentPanel);
				poContentPanel.setLayoutData(poPanelData);
				mainBLC.forceLayout();
			}
		}
	}

	/**
	 * Toggle image preview.
	 * 
	 * @param isToggled the is toggled
	 */
	public void toggleImagePreview(final boolean isToggled) {
		// setDown does not fire ValueChangeEvent, so the handler above does not run. The title and
		// the east panel are left as they are; only the look and the down state change.
		if (isToggled) {
			imagePreviewButton.addStyleName("downLimImagePreviewButton");
		} else {
			imagePreviewButton.removeStyleName("downLimImagePreviewButton");
		}
		imagePreviewButton.setDown(isToggled);
	}
}
