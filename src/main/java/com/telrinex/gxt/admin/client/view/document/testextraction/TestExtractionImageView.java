package com.telrinex.gxt.admin.client.view.document.testextraction;

import com.telrinex.dcma.batch.schema.Coordinates;
import com.telrinex.dcma.batch.schema.Direction;
import com.telrinex.dcma.batch.schema.Field;
import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.event.PageNavigationEvent;
import com.telrinex.gxt.admin.client.event.TestExtractionImagePopoutImageEvent;
import com.telrinex.gxt.admin.client.presenter.document.testextraction.TestExtractionImagePresenter;
import com.telrinex.gxt.admin.client.view.BatchClassInlineView;
import com.telrinex.gxt.admin.client.view.document.testclassification.ImageOverlayToolbar;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.widget.OverlayImage;
import com.telrinex.gxt.core.client.ui.widget.RotatableImage;
import com.telrinex.gxt.core.client.util.WidgetUtil;
import com.telrinex.gxt.core.shared.util.StringUtil;
import com.google.gwt.core.client.GWT;
import com.google.gwt.core.client.JavaScriptObject;
import com.google.gwt.dom.client.Style.Unit;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.dom.client.LoadEvent;
import com.google.gwt.event.dom.client.LoadHandler;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.RootPanel;
import com.google.gwt.user.client.ui.Widget;

import java.util.ArrayList;
import java.util.List;

/**
 * Image panel of the test extraction window: the page image with zoom, page navigation and pop out buttons, and the
 * overlays of the value or table cell selected in the result grids, placed over the page as it is shown.
 */
public class TestExtractionImageView extends BatchClassInlineView<TestExtractionImagePresenter> {

	interface Binder extends UiBinder<Widget, TestExtractionImageView> {
	}

	private static final Binder BINDER = GWT.create(Binder.class);

	/**
	 * Pixel step per zoom unit.
	 */
	private static final int ZOOM_PIXEL = 40;

	@UiField
	protected ImageOverlayToolbar imageOverlayToolbar;

	private OverlayImage displayedImage;

	private final Button zoomInButton = new Button();

	private final Button zoomOutButton = new Button();

	private final Button firstPageButton = new Button();

	private final Button prevPageButton = new Button();

	private final Button nextPageButton = new Button();

	private final Button lastPageButton = new Button();

	private final Button imagePopOutButton = new Button();

	/**
	 * Overlays shown over the page.
	 */
	private final List<OverlayImage.Overlay> overlays = new ArrayList<OverlayImage.Overlay>();

	/**
	 * Coordinates of the overlays shown, in pixels of the image file, so that they are placed again after a zoom.
	 */
	private final List<Coordinates> overlayCoordinates = new ArrayList<Coordinates>();

	/**
	 * Orientation of the page shown.
	 */
	private Direction direction = Direction.NORTH;

	/**
	 * Browser window the image is popped out in, null when not popped out.
	 */
	private JavaScriptObject popoutWindow;

	public TestExtractionImageView() {
		initWidget(BINDER.createAndBindUi(this));
		addButton(zoomInButton, "zoomInButton", "zoom_in_title", "test-extraction-zoom-in-button");
		addButton(zoomOutButton, "zoomOutButton", "zoom_out_title", "test-extraction-zoom-out-button");
		addButton(firstPageButton, "firstPageButton", "first_page", "test-extraction-firstPage-button");
		addButton(prevPageButton, "prevPageButton", "previous_page", "test-extraction-prevPage-button");
		addButton(nextPageButton, "nextPageButton", "next_page", "test-extraction-nextPage-button");
		addButton(lastPageButton, "lastPageButton", "last_page", "test-extraction-lastPage-button");
		addButton(imagePopOutButton, "imagePopoutButton", "image_popout_lim_title", "test-extraction-popout-button");
		addButtonHandlers();
	}

	private void addButton(final Button button, final String styleName, final String titleKey, final String id) {
		button.setStyleName(styleName);
		button.setTitle(LocaleDictionary.getConstantValue(titleKey));
		WidgetUtil.setID(button, id);
		imageOverlayToolbar.addButton(button);
	}

	private void addButtonHandlers() {
		zoomInButton.addClickHandler(new ClickHandler() {

			@Override
			public void onClick(final ClickEvent event) {
				presenter.zoomInDisplayImage();
			}
		});
		zoomOutButton.addClickHandler(new ClickHandler() {

			@Override
			public void onClick(final ClickEvent event) {
				presenter.zoomOutDisplayImage();
			}
		});
		addPageHandler(firstPageButton, PageNavigationEvent.Page.FIRST);
		addPageHandler(prevPageButton, PageNavigationEvent.Page.PREVIOUS);
		addPageHandler(nextPageButton, PageNavigationEvent.Page.NEXT);
		addPageHandler(lastPageButton, PageNavigationEvent.Page.LAST);
		imagePopOutButton.addClickHandler(new ClickHandler() {

			@Override
			public void onClick(final ClickEvent event) {
				BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new TestExtractionImagePopoutImageEvent());
			}
		});
	}

	private void addPageHandler(final Button button, final PageNavigationEvent.Page page) {
		button.addClickHandler(new ClickHandler() {

			@Override
			public void onClick(final ClickEvent event) {
				presenter.goToPage(page);
			}
		});
	}

	/**
	 * Shows the given image. The overlays drawn are placed again over it once it has loaded, as the presenter may draw
	 * them before the image of their page arrives.
	 * 
	 * @param image {@link OverlayImage}, null clears the image
	 */
	public void setDisplayImage(final OverlayImage image) {
		for (final OverlayImage.Overlay overlay : overlays) {
			overlay.removeFromParent();
		}
		overlays.clear();
		displayedImage = image;
		if (null == image) {
			imageOverlayToolbar.clearImage();
		} else {
			imageOverlayToolbar.setOverlayImage(image);
			image.addLoadHandler(new LoadHandler() {

				@Override
				public void onLoad(final LoadEvent event) {
					image.getElement().getStyle().setWidth(100, Unit.PCT);
					image.setVisible(true);
					placeOverlays();
				}
			});
		}
	}

	/**
	 * @return the image shown, null when none
	 */
	public OverlayImage getPageImage() {
		return displayedImage;
	}

	/**
	 * @param direction orientation of the page shown
	 */
	public void setDirection(final Direction direction) {
		this.direction = direction;
	}

	/**
	 * @return orientation of the page shown
	 */
	public Direction getDirection() {
		return direction;
	}

	/**
	 * Shows an overlay over the page for each of the given coordinates (in pixels of the image file), after removing the
	 * overlays shown.
	 * 
	 * @param coordinatesList {@link Field.CoordinatesList}, null shows none
	 * @param scrollToFirst true to scroll the page to the first overlay
	 */
	public void drawOverlays(final Field.CoordinatesList coordinatesList, final Boolean scrollToFirst) {
		removeAllOverlays();
		if (null != coordinatesList && null != coordinatesList.getCoordinates()) {
			for (final Coordinates coordinates : coordinatesList.getCoordinates()) {
				if (null != coordinates) {
					overlayCoordinates.add(coordinates);
				}
			}
			placeOverlays();
			if (Boolean.TRUE.equals(scrollToFirst) && !overlayCoordinates.isEmpty() && null != displayedImage
					&& null != imageOverlayToolbar.getImageScrollPanel()) {
				final Coordinates first = overlayCoordinates.get(0);
				imageOverlayToolbar.getImageScrollPanel().setHorizontalScrollPosition(
						toShown(first.getX0().intValue(), displayedImage.getWidth(), displayedImage.getNaturalWidth()));
				imageOverlayToolbar.getImageScrollPanel().setVerticalScrollPosition(
						toShown(first.getY0().intValue(), displayedImage.getHeight(), displayedImage.getNaturalHeight()));
				placeOverlays();
			}
		}
	}

	/**
	 * Places the overlays of the kept coordinates over the image as it is shown now.
	 */
	private void placeOverlays() {
		for (final OverlayImage.Overlay overlay : overlays) {
			overlay.removeFromParent();
		}
		overlays.clear();
		if (null != displayedImage && displayedImage.isAttached() && displayedImage.getNaturalWidth() > 0) {
			final int width = displayedImage.getWidth();
			final int height = displayedImage.getHeight();
			final int naturalWidth = displayedImage.getNaturalWidth();
			final int naturalHeight = displayedImage.getNaturalHeight();
			for (final Coordinates coordinates : overlayCoordinates) {
				final int left = toShown(coordinates.getX0().intValue(), width, naturalWidth);
				final int top = toShown(coordinates.getY0().intValue(), height, naturalHeight);
				final OverlayImage.Overlay overlay = new OverlayImage.Overlay();
				overlay.addStyleName("imageOverlay");
				RootPanel.get().add(overlay);
				overlay.setPosition(displayedImage.getAbsoluteLeft() + left, displayedImage.getAbsoluteTop() + top);
				overlay.setWidth(toShown(coordinates.getX1().intValue(), width, naturalWidth) - left);
				overlay.setHeight(toShown(coordinates.getY1().intValue(), height, naturalHeight) - top);
				overlays.add(overlay);
			}
		}
	}

	private static int toShown(final int natural, final int shownSize, final int naturalSize) {
		return naturalSize <= 0 ? natural : (int) Math.round((double) natural * shownSize / naturalSize);
	}

	/**
	 * Removes the overlays shown.
	 */
	public void removeAllOverlays() {
		for (final OverlayImage.Overlay overlay : overlays) {
			overlay.removeFromParent();
		}
		overlays.clear();
		overlayCoordinates.clear();
	}

	@Override
	protected void onUnload() {
		for (final OverlayImage.Overlay overlay : overlays) {
			overlay.removeFromParent();
		}
		overlays.clear();
		super.onUnload();
	}

	/**
	 * Widens the image by one zoom step per unit of the presenter's zoom factor, keeping its proportions.
	 */
	public void zoomInDisplayImage() {
		zoom(ZOOM_PIXEL * presenter.getDefaultZoomFactor());
	}

	/**
	 * Narrows the image by one zoom step per unit of the presenter's zoom factor, keeping its proportions.
	 */
	public void zoomOutDisplayImage() {
		zoom(-ZOOM_PIXEL * presenter.getDefaultZoomFactor());
	}

	private void zoom(final int widthChange) {
		final RotatableImage image = imageOverlayToolbar.getOverlayImage();
		if (null != image && image.getNaturalWidth() > 0) {
			final int newWidth = Math.max(ZOOM_PIXEL, image.getWidth() + widthChange);
			final int newHeight = (int) Math.round((double) newWidth * image.getNaturalHeight() / image.getNaturalWidth());
			image.getElement().getStyle().setWidth(newWidth, Unit.PX);
			image.getElement().getStyle().setHeight(newHeight, Unit.PX);
			placeOverlays();
		}
	}

	/**
	 * Opens the page image in a browser window of its own; when it is already popped out, the window is closed.
	 */
	public void popoutImage() {
		if (null != popoutWindow) {
			closeImage();
		} else if (null != displayedImage && !StringUtil.isNullOrEmpty(displayedImage.getUrl())) {
			popoutWindow = openWindow(displayedImage.getUrl(), com.google.gwt.user.client.Window.getClientWidth(),
					com.google.gwt.user.client.Window.getClientHeight());
		}
	}

	/**
	 * Closes the window the image is popped out in, if any.
	 */
	public void closeImage() {
		if (null != popoutWindow) {
			closeWindow(popoutWindow);
			popoutWindow = null;
		}
	}

	private native JavaScriptObject openWindow(String url, int width, int height) /*-{
		return $wnd.open(url, 'test_extraction_image_window', 'height=' + height + ',width=' + width
				+ ',toolbar=0,status=0,resizable=1,scrollbars=1,menubar=0,left=0,top=0');
	}-*/;

	private native void closeWindow(JavaScriptObject win) /*-{
		if (win && !win.closed) {
			win.close();
		}
	}-*/;
}
