/*
 * Shows the images the presenter reports as attached as one centred ThumbnailStack of rotatable
 * copies, inside the UiBinder-bound mainPanel. Nothing appears until refreshThumbNailStack runs.
 * That call empties mainPanel, builds a new panel and stack, and lays the stack out. cleanUp only
 * empties mainPanel, so the last stack object stays in thumbNailStack until the next refresh
 * replaces it.
 */
package com.telrinex.gxt.webscannerwithoutapplet.client.view.thumbNailStackView;

import com.telrinex.gxt.core.client.DragDropFlowPanel;
import com.telrinex.gxt.core.client.ThumbnailStack;
import com.telrinex.gxt.core.client.View;
import com.telrinex.gxt.core.client.ui.widget.RotatableImage;
import com.telrinex.gxt.core.client.util.WidgetUtil;
import com.telrinex.gxt.core.shared.util.CollectionUtil;
import com.telrinex.gxt.core.shared.util.StringUtil;
import com.telrinex.gxt.webscannerwithoutapplet.client.presenter.thumbNailStackPresenter.ThumbNailStackPresenter;
import com.google.gwt.core.client.GWT;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.HasAlignment;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Widget;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

public class ThumbNailStackView extends View<ThumbNailStackPresenter> {

	@UiField
	protected HorizontalPanel mainPanel;

	/**
	 * Created anew on each rebuild that finds images, so it is null from construction until the
	 * first such refresh.
	 */
	protected HorizontalPanel thumbsStackPanel;

	protected ThumbnailStack thumbNailStack;

	public ThumbNailStackView() {
		initWidget(binder.createAndBindUi(this));
		setWidgetId();
	}

	interface Binder extends UiBinder<Widget, ThumbNailStackView> {
	}

	private static final Binder binder = GWT.create(Binder.class);

	@Override
	public void initialize() {
	}

	/**
	 * Method to initialise a thumb stack and add to the panel
	 */
	private void initialiseThumbNailStack() {
		// When the presenter returns no images, nothing is added and the previous field values are
		// left as they were.
		final List<Widget> widgets = this.presenter.getAllAttachedImages();
		if (!CollectionUtil.isEmpty(widgets)) {
			final int size = widgets.size();
			List<Image> thumbImages = new ArrayList<Image>(size);
			// Iterate over the widgets and add to thumbImages
			final ListIterator<Widget> iterator = widgets.listIterator();
			while (iterator.hasNext()) {
				final Widget widget = iterator.next();
				// Every attached widget must be a DragImage; any other widget type fails this cast
				// with a ClassCastException.
				DragDropFlowPanel.DragImage dragImage = (DragDropFlowPanel.DragImage) widget;

				String url = dragImage.getLazyLoadURL();
				// The lazy-load URL wins; the plain URL is used only when the lazy one is null or
				// empty.
				url = StringUtil.isNullOrEmpty(url) ? dragImage.getUrl() : url;

				// Create a rotatable image for each thumbnail
				RotatableImage rotatableImage = new RotatableImage(url);
				rotatableImage.removeStyleName("draggableImage");
				thumbImages.add(rotatableImage);
			}
			// Create thumbNailStack from the list of images
			thumbNailStack = new ThumbnailStack(thumbImages);
			thumbsStackPanel = new HorizontalPanel();
			thumbsStackPanel.addStyleName("thumbStackPanel");
			thumbsStackPanel.add(thumbNailStack);
			mainPanel.add(thumbsStackPanel);
			// Centring is set after add because the panel has a cell for the stack only once the
			// stack is its child.
			thumbsStackPanel.setCellHorizontalAlignment(thumbNailStack, HasAlignment.ALIGN_CENTER);
		}
	}

	/**
	 * Method to refresh the thumb nail stack by reinitialising it.
	 */
	public void refreshThumbNailStack() {
		// Clearing first matters because initialiseThumbNailStack appends a new panel; without it
		// each refresh would add another stack beside the old one.
		this.mainPanel.clear();
		initialiseThumbNailStack();
		if (null != thumbNailStack) {
			thumbNailStack.layout();
		}
	}

	/**
	 * Method to remove the component from the main panel
	 */
	public void cleanUp() {
		this.mainPanel.clear();
	}

	private void setWidgetId() {
		WidgetUtil.setID(this.thumbsStackPanel, "webScanner-thumbsStackPanel-thumbsStackViewContainer-horizontalPanel");
		WidgetUtil.setID(this.mainPanel, "webScanner-mainPanel-thumbsStackPanelContainer-horizontalPanel");
	}
}
