/*
 * Builds an admin page shell from a UiBinder template of GXT content panels and border layout
 * containers, and lets callers place views into its panels. The title constructor binds the
 * template, styles the panels, fills the footer label and forwards bottom-panel resizes to the
 * batch class event bus. Each set...View method empties its panel before adding the new view, so a
 * panel holds at most the view last set, and passing null leaves it empty. setResizeHandlerOnGrid
 * ties a grid's size to the bottom panel.
 */
package com.telrinex.gxt.admin.client.view.layout;

import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.event.AdvTableBottomPanelResizeEvent;
import com.telrinex.gxt.core.client.DCMAEntryPoint;
import com.telrinex.gxt.core.client.View;
import com.telrinex.gxt.core.client.i18n.CoreCommonConstants;
import com.telrinex.gxt.core.client.ui.widget.Grid;
import com.telrinex.gxt.core.client.ui.widget.HasResizableGrid;
import com.telrinex.gxt.core.shared.util.StringUtil;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.logical.shared.ResizeEvent;
import com.google.gwt.event.logical.shared.ResizeHandler;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.widget.core.client.Component;
import com.sencha.gxt.widget.core.client.ContentPanel;
import com.sencha.gxt.widget.core.client.container.BorderLayoutContainer;

public class AdvancedViewLayout extends Composite {

	interface Binder extends UiBinder<Component, AdvancedViewLayout> {
	}

	private static final Binder binder = GWT.create(Binder.class);

	@UiField
	protected ContentPanel optionsPanel;

	@UiField
	protected ContentPanel imagePanel;

	@UiField
	protected ContentPanel bottomPanel;

	@UiField
	protected ContentPanel inputPanel;
	
	@UiField
	protected ContentPanel dropPanel;

	@UiField
	protected BorderLayoutContainer mainPage;

	@UiField
	protected ContentPanel leftPanel;
	
	@UiField
	protected ContentPanel logoPanel;
	
	@UiField
	protected ContentPanel mainPanel;

	@UiField
	protected ContentPanel buttonPanel;
	
	@UiField
	protected BorderLayoutContainer viewContainer;
	
	@UiField
	protected Label telrinexPoweredLabel;

	/**
	 * Creates the layout without binding the UI.
	 */
	public AdvancedViewLayout() {

	}

	/**
	 * Creates the layout with the given heading on the bottom panel.
	 */
	public AdvancedViewLayout(final String title) {
		// Binding fills every @UiField, so it has to come before any use of the panels below; the
		// no-argument constructor skips this step, so its fields stay unbound.
		initWidget(binder.createAndBindUi(this));
		bottomPanel.setHeaderVisible(true);
		bottomPanel.setHeadingText(title);
		addStyleNameforContentPanel();
		telrinexPoweredLabel.setText(DCMAEntryPoint.TelrinexUIContext.getFooterText());
		telrinexPoweredLabel.addClickHandler(new ClickHandler() {

			@Override
			public void onClick(ClickEvent event) {
				Window.open(CoreCommonConstants.TELRINEX_LINK, "", "");
			}
		});
		// Each resize of the bottom panel is republished as an AdvTableBottomPanelResizeEvent
		// carrying the new height and width, so grids listening on the batch class event bus can
		// follow the panel's size.
		bottomPanel.addResizeHandler(new ResizeHandler() {
			@Override
			public void onResize(ResizeEvent event) {
				// bubbling event for grid resize
				if (event != null) {
					BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new AdvTableBottomPanelResizeEvent(event.getHeight(), event.getWidth()));
				}
			}
		});
	}

	/**
	 * Adds the CSS class names the stylesheet targets; the bottom panel gets three classes, so it
	 * matches the bottomDetailPanel, bottomPanel and panelHeader rules at once.
	 */
	private void addStyleNameforContentPanel() {
		optionsPanel.addStyleName("optionsPanel");
		imagePanel.addStyleName("gridPanel");
		bottomPanel.addStyleName("bottomDetailPanel");
		mainPage.addStyleName("mainPage");
		leftPanel.addStyleName("leftPanel");
		logoPanel.addStyleName("logoPanel");
		mainPanel.addStyleName("mainPanel");
		viewContainer.addStyleName("subMainPanel");
		buttonPanel.addStyleName("buttonPanel");
		bottomPanel.addStyleName("bottomPanel");
		bottomPanel.addStyleName("panelHeader");
		telrinexPoweredLabel.addStyleName("poweredByTelrinexLabel");
	}

	public void setOptionsPanelView(final Composite view) {
		optionsPanel.clear();
		if (null != view) {
			optionsPanel.add(view);
		}
	}

	public void setBottomPanelView(final Composite view) {
		bottomPanel.clear();
		if (view != null) {
			bottomPanel.add(view);
		}
	}
	
	/**
	 * A null or empty header hides the header bar instead of showing a blank heading; any other
	 * text shows the bar with that text.
	 */
	public void setBottomPanelHeader(final String header) {
		if (StringUtil.isNullOrEmpty(header)) {
			bottomPanel.setHeaderVisible(false);
		} else {
			bottomPanel.setHeaderVisible(true);
			bottomPanel.setHeadingText(header);
		}
	}

	/**
	 * Sets the view of the input panel.
	 * 
	 * @param view
	 */
	public void setInputPanelView(final Composite view) {
		inputPanel.clear();
		if (null != view) {
			inputPanel.add(view);
		}
	}

	public void setGridView(final Composite view) {
		imagePanel.clear();
		if (null != view) {
			imagePanel.add(view);
		}
	}

	public void setDropFileView(final Composite view) {
		dropPanel.clear();
		if (null != view) {
			dropPanel.add(view);
		}
	}

	/**
	 * This method returns content panel of bottom panel.
	 * 
	 * @return ContentPanel
	 */
	public ContentPanel getBottomsPanel() {
		return bottomPanel;
	}

	public ContentPanel getImagePanel() {
		return imagePanel;
	}

	public ContentPanel getInputPanel() {
		return inputPanel;
	}

	/**
	 * Returns whatever widget the template placed in the west region of mainPage, not the
	 * leftPanel field itself.
	 */
	public Widget getLeftPanel() {
		return mainPage.getWestWidget();
	}

	/**
	 * Only a view implementing HasResizableGrid with a non-null grid is hooked up, and its grid
	 * receives the bottom panel plus the fixed factors 0.999 and 0.92; any other view is ignored.
	 */
	public void setResizeHandlerOnGrid(final View<?> view) {
		if (view instanceof HasResizableGrid) {
			final Grid grid = ((HasResizableGrid) view).getGrid();
			if (null != grid) {
				grid.setResizeHandler(bottomPanel, 0.999f, 0.92f);
			}
		}
	}
	
	/**
	 * Uses the same clear-then-add rule as setBottomPanelView, but accepts any View rather than
	 * only a Composite.
	 */
	public void setAdvBottomPanelView(final View<?> view) {
		bottomPanel.clear();
		if (null != view) {
			bottomPanel.add(view);
		}
	}
}
