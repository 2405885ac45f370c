package com.telrinex.gxt.webscanner.client.view.thumbNailStackView;

import com.telrinex.gxt.core.client.ThumbnailStack;
import com.telrinex.gxt.core.client.View;
import com.telrinex.gxt.core.client.ui.widget.RotatableImage;
import com.telrinex.gxt.core.client.util.WidgetUtil;
import com.telrinex.gxt.webscanner.client.presenter.thumbNailStackPresenter.ThumbNailStackPresenter;
import com.telrinex.gxt.webscanner.client.view.thumbview.ThumbView;
import com.google.gwt.core.client.GWT;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.HasAlignment;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Widget;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * View for showing images in stack.
 * 
 */

public class ThumbNailStackView extends View<ThumbNailStackPresenter> {

	/**
	 * Reference of main panel which holds the stack of images.
	 */
	@UiField
	protected HorizontalPanel mainPanel;
	
	/**
	 * Reference of the panel holding the thumbnail stack.
	 */
	protected HorizontalPanel thumbsStackPanel;

	/**
	 * Reference of thumbNailStack which holds Array of images.
	 */
	protected ThumbnailStack thumbNailStack;

	/**
	 * interface for Uibinder.
	 */
	interface Binder extends UiBinder<Widget, ThumbNailStackView> {

	}

	/**
	 * binder for Uibinder.
	 */
	private static final Binder binder = GWT.create(Binder.class);

	/**
	 * Constructor for ThumbNailStackView
	 */
	public ThumbNailStackView() {
		super();
		initWidget(binder.createAndBindUi(this));
		setWidgetId();
	}

	/**
	 * Initialises the thumbnail stack with copies of the images shown in the thumb view.
	 */
	private void initialiseThumbNailStack() {
		// Builds from the thumb view's current map, so the stack follows that map's key order, not
		// the order the pages were scanned in.
		final Map<String, ThumbView.WebScannerImage> thumbNailImages = presenter.getController().getWebScannerView().getThumbView()
				.getThumbImages();
		List<Image> thumbNailList = null;
		RotatableImage image;
		// With no thumbnails nothing is added, and thumbNailStack keeps whatever it held before.
		if (thumbNailImages.size() > 0) {
			thumbNailList = new ArrayList<Image>(thumbNailImages.size());
			for (final ThumbView.WebScannerImage webScannerImage : thumbNailImages.values()) {
				// A new widget is made from the same URL because a GWT widget has only one parent;
				// adding the thumb view's own image here would pull it out of the thumb view.
				image = new RotatableImage(webScannerImage.getImage().getUrl());
				// The stack copies should not carry the draggable styling of the thumbnails.
				image.removeStyleName("draggableImage");
				thumbNailList.add(image);
			}
			thumbNailStack = new ThumbnailStack(thumbNailList);
			thumbsStackPanel = new HorizontalPanel();
			thumbsStackPanel.addStyleName("thumbStackPanel");
			thumbsStackPanel.add(thumbNailStack);
			mainPanel.add(thumbsStackPanel);
			// This must follow the add: the alignment is set on the cell that holds the widget,
			// and that cell only exists once the widget is in the panel.
			thumbsStackPanel.setCellHorizontalAlignment(thumbNailStack, HasAlignment.ALIGN_CENTER);
		}
	}

	/**
	 * Method to refresh ThumbNailStack
	 */
	public void refreshThumbNailStack() {
		// Clearing first means repeated refreshes replace the stack instead of adding another
		// panel beside it.
		mainPanel.clear();
		initialiseThumbNailStack();
		// Layout is only called when a stack has been built.
		if (null != thumbNailStack) {
			thumbNailStack.layout();
		}
	}

	public void cleanUp() {
		mainPanel.clear();
	}

	@Override
	public void initialize() {

	}

	/**
	 * This method sets id to the widgets owned by this class
	 */
	private void setWidgetId() {
		WidgetUtil.setID(thumbsStackPanel, "webScanner-thumbsStackPanel-thumbsStackViewContainer-horizontalPanel");
		WidgetUtil.setID(mainPanel, "webScanner-mainPanel-thumbsStackPanelContainer-horizontalPanel");
	}
}
