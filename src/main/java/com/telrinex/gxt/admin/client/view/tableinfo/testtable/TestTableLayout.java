package com.telrinex.gxt.admin.client.view.tableinfo.testtable;

import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.event.LoadTestTableImageEvent;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.shared.util.StringUtil;
import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.Style.Unit;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.ScrollPanel;
import com.google.gwt.user.client.ui.Widget;
import com.google.web.bindery.event.shared.binder.EventBinder;
import com.google.web.bindery.event.shared.binder.EventHandler;
import com.sencha.gxt.core.client.Style.LayoutRegion;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.widget.core.client.ContentPanel;
import com.sencha.gxt.widget.core.client.container.BorderLayoutContainer;
import com.sencha.gxt.widget.core.client.container.BorderLayoutContainer.BorderLayoutData;
import com.sencha.gxt.widget.core.client.container.MarginData;

/**
 * Layout of the test table window: the test table results in the center and the image of the tested page on the east side.
 */
public class TestTableLayout extends Composite {

	interface CustomEventBinder extends EventBinder<TestTableLayout> {
	}

	private static final CustomEventBinder eventBinder = GWT.create(CustomEventBinder.class);

	private final BorderLayoutContainer mainPage;

	private final ContentPanel centerPanel;

	private final ContentPanel imagePanel;

	private final BorderLayoutData eastData;

	private final Image image;

	/**
	 * View of the test table results shown in the center.
	 */
	private final TestTableView testTableView;

	/**
	 * @param controller {@link BatchClassManagementController} whose event bus brings the images to show
	 */
	public TestTableLayout(final BatchClassManagementController controller) {
		mainPage = new BorderLayoutContainer();
		centerPanel = new ContentPanel();
		centerPanel.setHeaderVisible(false);
		imagePanel = new ContentPanel();
		imagePanel.setHeadingText(LocaleDictionary.getConstantValue("image"));
		imagePanel.addStyleName("testTableImagePanel");
		image = new Image();
		image.addStyleName("testTableImage");
		imagePanel.setWidget(new ScrollPanel(image));
		// The image panel starts at half the width and can be collapsed, or resized by dragging
		// the split.
		eastData = new BorderLayoutData(0.5);
		eastData.setCollapsible(true);
		eastData.setSplit(true);
		eastData.setMargins(new Margins(0, 0, 0, 5));
		mainPage.setCenterWidget(centerPanel, new MarginData());
		mainPage.setEastWidget(imagePanel, eastData);
		mainPage.addStyleName("mainPage");
		initWidget(mainPage);
		// Created but not placed; a caller puts it, or another view, in the center through
		// setCenterView.
		testTableView = new TestTableView();
		// Bound last, once the image exists, since loaded images go straight into it.
		eventBinder.bindEventHandlers(this, controller.getEventBus());
	}

	/**
	 * @return the view of the test table results, the one view the test table presenter works on
	 */
	public TestTableView getTestTableView() {
		return testTableView;
	}

	/**
	 * Shows the given view of the results in the center.
	 * 
	 * @param view the view shown.
	 */
	public void setCenterView(final Widget view) {
		centerPanel.setWidget(view);
	}

	/**
	 * Shows the image of the event in the image panel.
	 * 
	 * @param event {@link LoadTestTableImageEvent}
	 */
	@EventHandler
	public void handleLoadImage(final LoadTestTableImageEvent event) {
		// A null event or an empty URL keeps the image already shown.
		if (null != event && !StringUtil.isNullOrEmpty(event.getImageUrl())) {
			image.setUrl(event.getImageUrl());
		}
	}

	/**
	 * Sizes the border layout to the window.
	 * 
	 * @param height height in pixels.
	 * @param width width in pixels.
	 */
	public void setBorderLayoutContainer(final int height, final int width) {
		mainPage.setPixelSize(width, height);
		// The image panel takes half the width, rounded down by integer division: 900 gives 450
		// pixels, and 901 also gives 450.
		eastData.setSize(width / 2);
		mainPage.forceLayout();
	}

	/**
	 * @param width width of the image panel in pixels.
	 */
	public void setEastWidgetWidth(final double width) {
		// Overrides the half width set by setBorderLayoutContainer until that is called again.
		eastData.setSize(width);
		mainPage.forceLayout();
	}

	public void setWidth(final int width) {
		// Sizes both the composite and the border layout inside it, so the two stay the same
		// width.
		setWidth(StringUtil.concatenate(new Object[]{width, Unit.PX}));
		mainPage.setWidth(width);
	}

	public void setHeight(final int height) {
		// Sizes both the composite and the border layout inside it, so the two stay the same
		// height.
		setHeight(StringUtil.concatenate(new Object[]{height, Unit.PX}));
		mainPage.setHeight(height);
	}

	public void maskImagePanel() {
		imagePanel.mask();
	}

	public void unMaskImagePanel() {
		imagePanel.unmask();
	}

	public BorderLayoutContainer getMainPage() {
		return mainPage;
	}

	public ContentPanel getImagePanel() {
		return imagePanel;
	}
}
