/*
 * Shows one scanned page in a vertical toolbar and lets the user zoom, rotate, fit the page to the
 * panel, turn on a hover magnifier and step through pages. Each button handler resizes the
 * toolbar's overlay image in place or passes the work to the presenter (rotation, navigation). The
 * image loads asynchronously: setSelectedImage installs it, and its load handler records the
 * aspect ratio, the displayed size and the orientation, which the zoom and fit handlers read
 * later. Buttons start disabled and are turned on by createView, enableToolBarIcons or
 * setImageCount, always paired with the "btndisabled" style.
 */
package com.telrinex.gxt.webscannerwithoutapplet.client.view.imageview;

import com.telrinex.gxt.core.client.View;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.widget.RotatableImage;
import com.telrinex.gxt.core.client.ui.widget.VerticalToolbar;
import com.telrinex.gxt.core.client.util.NativeUtil;
import com.telrinex.gxt.core.client.util.WidgetUtil;
import com.telrinex.gxt.core.shared.util.StringUtil;
import com.telrinex.gxt.webscannerwithoutapplet.client.event.ImageNavigationEvent;
import com.telrinex.gxt.webscannerwithoutapplet.client.presenter.imageview.ImageViewPresenter;
import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.Style;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.dom.client.LoadEvent;
import com.google.gwt.event.dom.client.LoadHandler;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.ScrollPanel;
import com.google.gwt.user.client.ui.Widget;

/**
 * 
 * This is the ImageView class which is responsible for displaying and carrying out the image based operations
 * 
 */
public class ImageView extends View<ImageViewPresenter> {

	interface Binder extends UiBinder<Widget, ImageView> {
		// Nothing to add to this
	}

	private static final Binder binder = GWT.create(Binder.class);

	/**
	 * Holds the buttons, the overlay image and its scroll panel; most sizing reads the image and
	 * panel from here.
	 */
	@UiField
	VerticalToolbar verticalToolbar;

	/**
	 * Created in the constructor and reset to position 0 by createView; setScroll moves it.
	 */
	private ScrollPanel imageScrollPanel;

	private Button zoomin;

	private Button zoomout;

	private Button rotate;

	private Button rotateAntiClockwise;

	private Button fitToPage;

	/**
	 * Toggles the hover magnifier; the only button left enabled while magnification is on.
	 */
	protected Button zoomHover;

	private Button firstImage;

	private Button lastImage;

	private Button nextImage;

	private Button prevImage;

	@UiField
	protected HorizontalPanel imageContainer;

	/**
	 * Horizontal anchor that setScroll reads to place the scroll position.
	 */
	private double x0;

	private double x1;

	/**
	 * Vertical anchor that setScroll reads to place the scroll position.
	 */
	private double y0;

	private double y1;

	private Integer originalWidth;

	/**
	 * Each zoom in multiplies the width by 1.25 and each zoom out divides by it, so one step each
	 * way returns to the same width (e.g. 800 to 1000 and back to 800).
	 */
	private final double zoomFactor = 1.25;

	/**
	 * True while the image is fitted to the panel; setFitToPageDimensions uses it to decide
	 * whether a click fits or restores.
	 */
	private boolean fitToPageImage;

	/**
	 * Displayed height recorded when the image loads; restored when fit-to-page or magnification
	 * is turned off. Stays 0 until the first load.
	 */
	private int displayImageHeight;
	private int displayImageWidth;
	/**
	 * Static, so the magnifier on/off state is shared by every instance of this view.
	 */
	private static boolean isZoomHover = false;

	/**
	 * DOM id given to the toolbar's image panel and passed to NativeUtil to add or remove the
	 * magnifier.
	 */
	private static final String ZOOM_IMAGE_CONTAINER_ID = "zoomImage";
	/**
	 * Natural width divided by natural height, set in the load handler; e.g. 1000 x 1400 gives
	 * about 0.714.
	 */
	private double aspectRatio;

	/**
	 * Portrait until the load handler finds the natural width larger than the height, so square
	 * images count as portrait.
	 */
	private boolean isPortraitImage = true;

	public ImageView() {
		// Must run first: it binds verticalToolbar, which every following line uses.
		initWidget(binder.createAndBindUi(this));
		zoomin = new Button();
		zoomout = new Button();
		rotate = new Button();
		rotateAntiClockwise = new Button();
		fitToPage = new Button();
		zoomHover = new Button();
		firstImage = new Button();
		lastImage = new Button();
		nextImage = new Button();
		prevImage = new Button();
		imageScrollPanel = new ScrollPanel();
		// The order of these calls sets the order of the buttons in the toolbar.
		verticalToolbar.addButton(zoomin);
		verticalToolbar.addButton(zoomout);
		verticalToolbar.addButton(fitToPage);
		verticalToolbar.addButton(rotate);
		verticalToolbar.addButton(rotateAntiClockwise);
		verticalToolbar.addButton(firstImage);
		verticalToolbar.addButton(prevImage);
		verticalToolbar.addButton(nextImage);
		verticalToolbar.addButton(lastImage);
		verticalToolbar.addButton(zoomHover);
		verticalToolbar.setOverlayImage(null);
		verticalToolbar.addStyleName("webScannerToolBarCss");
		setWidgetId();
		zoomin.setStyleName("zoomInButton");
		zoomin.setTitle(LocaleDictionary.getConstantValue("tooltip_zoom_in"));/* I18 */
		zoomout.setStyleName("zoomOutButton");
		zoomout.setTitle(LocaleDictionary.getConstantValue("tooltip_zoom_out"));/* I18 */
		rotate.setStyleName("rotateButton");
		rotateAntiClockwise.setStyleName("rotateLeftButton");
		fitToPage.setStyleName("fitToPageButton");
		fitToPage.setTitle(LocaleDictionary.getConstantValue("tooltip_fit_to_page"));/* I18 */
		rotate.setTitle(LocaleDictionary.getConstantValue("tooltip_rotate"));/* I18 */
		rotateAntiClockwise.setTitle(LocaleDictionary.getConstantValue("rotate_anticlockwise"));/* I18 */
		firstImage.setTitle(LocaleDictionary.getConstantValue("tooltip_first_image"));
		firstImage.setStyleName("firstPageButton");
		lastImage.setTitle(LocaleDictionary.getConstantValue("tooltip_last_image"));
		lastImage.setStyleName("lastPageButton");
		nextImage.setTitle(LocaleDictionary.getConstantValue("tooltip_next_image"));
		nextImage.setStyleName("nextPageButton");
		prevImage.setTitle(LocaleDictionary.getConstantValue("tooltip_prev_image"));
		prevImage.setStyleName("prevPageButton");
		zoomHover.setStyleName("zoomHoverButton");
		zoomHover.addStyleName("btnlast");
		zoomHover.setTitle(LocaleDictionary.getConstantValue("activate_magnification_msg"));/* I18 */
		verticalToolbar.getImagePanel().getElement().setId(ZOOM_IMAGE_CONTAINER_ID);
		// Every button starts disabled until an image is available and a caller enables the
		// toolbar.
		disableToolBarIcons();
		zoomin.addClickHandler(new ClickHandler() {

			@Override
			public void onClick(final ClickEvent event) {
				// Any size change leaves fit-to-page mode, so a later fit click fits again rather
				// than restoring.
				RotatableImage overlayImage = verticalToolbar.getOverlayImage();
				fitToPageImage = false;
				// Zooming in makes zooming out possible again, so zoom out is re-enabled if it was
				// off.
				if (!zoomout.isEnabled()) {
					zoomout.setEnabled(true);
					zoomout.removeStyleName("btndisabled");
				}
				if (null != overlayImage) {
					double newWidth = overlayImage.getWidth() * zoomFactor;
					// Height comes from the recorded aspect ratio, not the current height; e.g.
					// width 800 and ratio 0.8 give 1000 x 1250.
					double newHeight = newWidth / aspectRatio;
					overlayImage.setSize(newWidth + "px", newHeight + "px");
				}

				setScroll();

			}
		});
		zoomout.addClickHandler(new ClickHandler() {

			@Override
			public void onClick(final ClickEvent event) {
				RotatableImage overlayImage = verticalToolbar.getOverlayImage();
				fitToPageImage = false;
				if (!zoomin.isEnabled()) {
					zoomin.setEnabled(true);
					zoomin.removeStyleName("btndisabled");
				}

				if (null != overlayImage) {

					// Dividing by 1.25 shrinks by 20%, e.g. width 1000 with ratio 0.8 becomes 800
					// x 1000.
					double newWidth = overlayImage.getWidth() / zoomFactor;
					double newHeight = newWidth / aspectRatio;

					overlayImage.setSize(newWidth + "px", newHeight + "px");
				}

				setScroll();
			}
		});

		zoomHover.addClickHandler(new ClickHandler() {

			@Override
			public void onClick(final ClickEvent event) {
				if (null != event) {
					// Turning magnification off re-enables the zoom, rotate and fit buttons, lets
					// setImageCount decide the navigation buttons, and restores the size recorded
					// at load.
					if (isZoomHover) {
						isZoomHover = false;
						zoomin.setEnabled(true);
						zoomout.setEnabled(true);
						rotate.setEnabled(true);
						rotateAntiClockwise.setEnabled(true);
						fitToPage.setEnabled(true);
						setImageCount(presenter.getTotalNumberThumbNails());
						zoomin.removeStyleName("btndisabled");
						zoomout.removeStyleName("btndisabled");
						rotate.removeStyleName("btndisabled");
						rotateAntiClockwise.removeStyleName("btndisabled");
						fitToPage.removeStyleName("btndisabled");
						zoomHover.setTitle(LocaleDictionary.getConstantValue("activate_magnification_msg"));
						removeImageFitToPage();
						NativeUtil.removeZoomProperty(ZOOM_IMAGE_CONTAINER_ID);
					} else {
						// Turning magnification on disables all other buttons, fits the image to
						// the panel and then adds the magnifier to the image panel.
						isZoomHover = true;
						zoomin.setEnabled(false);
						zoomout.setEnabled(false);
						rotate.setEnabled(false);
						rotateAntiClockwise.setEnabled(false);
						fitToPage.setEnabled(false);
						firstImage.setEnabled(false);
						lastImage.setEnabled(false);
						prevImage.setEnabled(false);
						nextImage.setEnabled(false);
						firstImage.addStyleName("btndisabled");
						lastImage.addStyleName("btndisabled");
						prevImage.addStyleName("btndisabled");
						nextImage.addStyleName("btndisabled");
						zoomin.addStyleName("btndisabled");
						zoomout.addStyleName("btndisabled");
						rotate.addStyleName("btndisabled");
						rotateAntiClockwise.addStyleName("btndisabled");
						fitToPage.addStyleName("btndisabled");
						zoomHover.setTitle(LocaleDictionary.getConstantValue("deactivate_magnification_msg")/* I18 */);
						setImageFitToPage();
						NativeUtil.addZoomProperty(ZOOM_IMAGE_CONTAINER_ID);
					}
				}
			}
		});

		rotate.addClickHandler(new ClickHandler() {

			@Override
			public void onClick(final ClickEvent event) {
				RotatableImage overlayImage = verticalToolbar.getOverlayImage();
				// Rotation is left to the presenter; the fit flag is cleared so the next fit click
				// recomputes the fit.
				fitToPageImage = false;
				if (null != overlayImage) {
					presenter.onRotateButtonClicked(overlayImage);
				}
			}
		});
		rotateAntiClockwise.addClickHandler(new ClickHandler() {

			@Override
			public void onClick(ClickEvent event) {
				RotatableImage overlayImage = verticalToolbar.getOverlayImage();
				fitToPageImage = false;
				if (null != overlayImage) {
					// The false argument selects anticlockwise rotation in the presenter's
					// overload.
					presenter.onRotateButtonClicked(overlayImage, false);
				}

			}
		});
		fitToPage.addClickHandler(new ClickHandler() {

			@Override
			public void onClick(final ClickEvent event) {
				setFitToPageDimensions();
			}
		});

		firstImage.addClickHandler(new ClickHandler() {

			@Override
			public void onClick(final ClickEvent event) {
				presenter.goToImage(ImageNavigationEvent.Image.FIRST);
			}
		});

		lastImage.addClickHandler(new ClickHandler() {

			@Override
			public void onClick(final ClickEvent event) {
				presenter.goToImage(ImageNavigationEvent.Image.LAST);
			}
		});

		nextImage.addClickHandler(new ClickHandler() {

			@Override
			public void onClick(final ClickEvent event) {
				presenter.goToImage(ImageNavigationEvent.Image.NEXT);
			}
		});

		prevImage.addClickHandler(new ClickHandler() {

			@Override
			public void onClick(final ClickEvent event) {
				presenter.goToImage(ImageNavigationEvent.Image.PREVIOUS);
			}
		});
	}

	/**
	 * Public entry point with the same toggle as the toolbar's fit button.
	 */
	public void onFitToPageClicked(final ClickEvent event) {
		setFitToPageDimensions();
	}

	/**
	 * Toggles on fitToPageImage: the first click fits, the second restores the size from load.
	 */
	private void setFitToPageDimensions() {
		if (!fitToPageImage) {
			setImageFitToPage();
		} else {
			removeImageFitToPage();
		}
	}

	/**
	 * Restores the size captured in the load handler and clears the fit flag; does nothing if no
	 * image is set.
	 */
	private void removeImageFitToPage() {
		RotatableImage overlayImage = verticalToolbar.getOverlayImage();
		fitToPageImage = false;
		if (null != overlayImage) {
			overlayImage.getElement().getStyle().setHeight(displayImageHeight, Style.Unit.PX);
			overlayImage.getElement().getStyle().setWidth(displayImageWidth, Style.Unit.PX);
		}
	}

	/**
	 * Leaves a 30px margin inside the scroll panel's parent and scales the other side by the
	 * aspect ratio. Example: a portrait parent 900px high gives height 870 and width about 0.714 x
	 * 870 = 621. The flag is set only when an image exists.
	 */
	private void setImageFitToPage() {
		RotatableImage overlayImage = verticalToolbar.getOverlayImage();
		if (null != overlayImage) {
			ScrollPanel scrollPanel = verticalToolbar.getImageScrollPanel();
			int availableHeight = scrollPanel.getParent().getOffsetHeight() - 30;
			int availableWidth = scrollPanel.getParent().getOffsetWidth() - 30;
			if (isPortraitImage) {
				overlayImage.getElement().getStyle().setHeight(availableHeight, Style.Unit.PX);
				int scaledWidth = (int) (aspectRatio * availableHeight);
				overlayImage.getElement().getStyle().setWidth(scaledWidth, Style.Unit.PX);
			} else {
				overlayImage.getElement().getStyle().setWidth(availableWidth, Style.Unit.PX);
				int scaledHeight = (int) (availableWidth / aspectRatio);
				overlayImage.getElement().getStyle().setHeight(scaledHeight, Style.Unit.PX);
			}
			fitToPageImage = true;
		}
	}

	/**
	 * Shrinks the image until its height is at most 70% of the viewport height, starting at 53% of
	 * the viewport width and lowering that share by 0.1 each pass.
	 */
	private void zoomHover() {
		RotatableImage overlayImage = verticalToolbar.getOverlayImage();
		if (null != overlayImage) {

			int viewPortHeight = getViewPortHeight();
			int viewPortWidth = getViewPortWidth();
			double newWidth = 0;
			// Starting at the full viewport height makes the loop run at least once when the
			// height is positive.
			double newHeight = getViewPortHeight();
			float percent = 53.0f;

			// Shrink the width step by step until the height fits into 70% of the viewport
			while (newHeight > (viewPortHeight * 70) / 100) {
				newWidth = (viewPortWidth * percent) / 100;

				newHeight = (overlayImage.getHeight() * (newWidth)) / overlayImage.getWidth();
				percent -= .1f;
			}

			overlayImage.setWidth(StringUtil.concatenate(new String[] {Double.toString(newWidth), "px"}));
			overlayImage.setHeight(StringUtil.concatenate(new String[] {Double.toString(newHeight), "px"}));

			fitToPageImage = true;
		}
	}

	/**
	 * Scrolls so the anchor sits 45% from the left and 25% from the top, 10px further on once the
	 * anchor is beyond that point. Example: viewport width 1000 and x0 = 600 give 600 - 450 - 10 =
	 * 140.
	 */
	private void setScroll() {
		if ((this.x0 - 10) > (0.45 * getViewPortWidth())) {

			this.imageScrollPanel.setHorizontalScrollPosition((int) (this.x0 - (0.45 * getViewPortWidth()) - 10));
		} else {
			this.imageScrollPanel.setHorizontalScrollPosition((int) (this.x0 - (0.45 * getViewPortWidth())));
		}

		if ((this.y0 - 10) > (0.25 * getViewPortHeight())) {
			this.imageScrollPanel.setScrollPosition((int) (this.y0 - (0.25 * getViewPortHeight()) - 10));
		} else {
			this.imageScrollPanel.setScrollPosition((int) (this.y0 - (0.25 * getViewPortHeight())));
		}

	}

	/**
	 * The new image is installed at once but sized only when it loads, so aspect ratio, displayed
	 * size and orientation from the previous image stay in use until then.
	 */
	public void setSelectedImage(final String url, final String title) {
		final RotatableImage image = new RotatableImage();
		image.setUrl(url);
		image.setTitle(title);
		// Resets orientation and fit state first, because the load handler only ever switches
		// orientation to landscape.
		setDefaultParameters();
		image.addLoadHandler(new LoadHandler() {

			@Override
			public void onLoad(LoadEvent event) {

				// Sizes the image to the full parent width and derives the height; e.g. natural
				// 1000 x 1400 in a 700px parent gives 700 x 980.
				aspectRatio = (double) image.getNaturalWidth() / image.getNaturalHeight();
				ScrollPanel scrollPanel = verticalToolbar.getImageScrollPanel();
				int parentWidth = scrollPanel.getParent().getOffsetWidth();
				int newHeight = (int) (parentWidth / aspectRatio);
				image.setHeight(newHeight + Style.Unit.PX.getType());
				image.setWidth(parentWidth + Style.Unit.PX.getType());
				// These values are what removeImageFitToPage later restores.
				displayImageHeight = image.getHeight();
				displayImageWidth = image.getWidth();
				setImageParameters(image);
			}
		});
		verticalToolbar.setOverlayImage(image);
	}

	private void setDefaultParameters() {
		isPortraitImage = true;
		fitToPageImage = false;
	}

	/**
	 * Marks the image landscape only when its natural width is larger than its height.
	 */
	private void setImageParameters(RotatableImage image) {
		if (image.getNaturalWidth() > image.getNaturalHeight()) {
			isPortraitImage = false;
		}
	}

	/**
	 * Resets scrolling and the fit flag and enables the zoom, rotate, fit and magnifier buttons;
	 * the navigation buttons keep their state.
	 */
	public void createView() {
		imageScrollPanel.setHorizontalScrollPosition(0);
		imageScrollPanel.setScrollPosition(0);
		fitToPageImage = false;
		zoomout.setEnabled(true);
		zoomout.removeStyleName("btndisabled");
		zoomin.setEnabled(true);
		rotate.setEnabled(true);
		rotateAntiClockwise.setEnabled(true);
		fitToPage.setEnabled(true);
		zoomHover.setEnabled(true);
		zoomin.removeStyleName("btndisabled");
		rotate.removeStyleName("btndisabled");
		rotateAntiClockwise.removeStyleName("btndisabled");
		fitToPage.removeStyleName("btndisabled");
		zoomHover.removeStyleName("btndisabled");
	}

	/**
	 * This method cleans up all the resources allocated to this class.
	 */
	public void cleanup() {
		// Blanks the current image instead of removing it, so getDisplayImage still returns it
		// afterwards.
		RotatableImage overlayImage = verticalToolbar.getOverlayImage();
		if (overlayImage != null) {
			overlayImage.setVisible(false);
			overlayImage.setUrl("");
			overlayImage.setTitle("");
		}
		disableToolBarIcons();
		// Also disables the rescan, delete, insert and finish buttons on the web scanner's button
		// panel, reached through the presenter's controller.
		presenter.getController().getWebScannerView().getButtonPanelView().getRescanButton().setEnabled(false);
		presenter.getController().getWebScannerView().getButtonPanelView().getDeleteButton().setEnabled(false);
		presenter.getController().getWebScannerView().getButtonPanelView().setIsRescanEnabledAllowed(false);
		presenter.getController().getWebScannerView().getButtonPanelView().getInsertButton().setEnabled(false);
		presenter.getController().getWebScannerView().getButtonPanelView().getFinishButton().setEnabled(false);
	}

	/**
	 * Disables all ten toolbar buttons and adds the "btndisabled" style to each so they look
	 * disabled.
	 */
	public void disableToolBarIcons() {
		zoomin.setEnabled(false);
		zoomout.setEnabled(false);
		rotate.setEnabled(false);
		rotateAntiClockwise.setEnabled(false);
		fitToPage.setEnabled(false);
		zoomHover.setEnabled(false);
		firstImage.setEnabled(false);
		lastImage.setEnabled(false);
		nextImage.setEnabled(false);
		prevImage.setEnabled(false);
		zoomin.addStyleName("btndisabled");
		zoomout.addStyleName("btndisabled");
		rotate.addStyleName("btndisabled");
		rotateAntiClockwise.addStyleName("btndisabled");
		fitToPage.addStyleName("btndisabled");
		zoomHover.addStyleName("btndisabled");
		firstImage.addStyleName("btndisabled");
		lastImage.addStyleName("btndisabled");
		nextImage.addStyleName("btndisabled");
		prevImage.addStyleName("btndisabled");
	}

	/**
	 * API to disable/enable a button
	 * 
	 * @param button
	 * @param enabled
	 */
	public void setEnabled(final Button button, final boolean enabled) {
		// Changes only the enabled state; the "btndisabled" style is left as it is.
		button.setEnabled(enabled);
	}

	@Override
	public void initialize() {
	}

	/**
	 * Returns the toolbar's overlay image, which is null before the first setSelectedImage.
	 */
	public RotatableImage getDisplayImage() {
		return verticalToolbar.getOverlayImage();
	}

	private native int getViewPortHeightForFirefox() /*-{
		return $wnd.innerHeight;
	}-*/;

	/**
	 * The lowercased user agent is searched for "msie" to choose how to read the viewport height.
	 */
	private int getViewPortHeight() {
		String userAgent = getUserAgent();
		if (null != userAgent && userAgent.length() > 0 && userAgent.contains("msie")) {
			return getViewPortHeightForIE();
		} else {
			return getViewPortHeightForFirefox();
		}
	}

	private native int getViewPortHeightForIE() /*-{
		return $wnd.document.documentElement.clientHeight;

	}-*/;

	/**
	 * Uses innerWidth when it is set and non-zero, otherwise the document element's clientWidth.
	 */
	private native int getViewPortWidth() /*-{
		if ($wnd.innerWidth) {
			return $wnd.innerWidth;

		} else {
			return $wnd.document.documentElement.clientWidth;

		}
	}-*/;

	/**
	 * Lowercased so the "msie" check in getViewPortHeight ignores case.
	 */
	public static native String getUserAgent() /*-{
		return $wnd.navigator.userAgent.toLowerCase();

	}-*/;

	/**
	 * To set unique ids for each widget in toolbar panel.
	 */

	private void setWidgetId() {
		// Gives each toolbar widget a fixed DOM id.
		WidgetUtil.setID(zoomin, "webScanner-zoomin-zoomin-button");
		WidgetUtil.setID(zoomout, "webScanner-zoomout-zoomout-button");
		WidgetUtil.setID(rotate, "webScanner-rotate-rotate-button");
		WidgetUtil.setID(rotateAntiClockwise, "webScanner-rotateAntiClockwise-rotateAntiClockwise-button");
		WidgetUtil.setID(fitToPage, "webScanner-fitToPage-fitToPage-button");
		WidgetUtil.setID(zoomHover, "webScanner-zoomHover-zoomHover-button");
		WidgetUtil.setID(verticalToolbar, "webScanner-verticalToolbar-buttonsToolbar-verticalToolbar");
		WidgetUtil.setID(imageScrollPanel, "webScanner-imageScrollPanel-scrollImage-ScrollPanel");
		WidgetUtil.setID(imageContainer, "webScanner-imageContainer-imageContainer-horizontalPanel");
	}

	/**
	 * Navigation makes sense only with more than one page: a count of 0 or 1 disables first, last,
	 * next and previous.
	 */
	public void setImageCount(int totalImages) {
		if (totalImages > 1) {
			firstImage.setEnabled(true);
			lastImage.setEnabled(true);
			nextImage.setEnabled(true);
			prevImage.setEnabled(true);
			firstImage.removeStyleName("btndisabled");
			lastImage.removeStyleName("btndisabled");
			nextImage.removeStyleName("btndisabled");
			prevImage.removeStyleName("btndisabled");
		} else {
			firstImage.setEnabled(false);
			lastImage.setEnabled(false);
			nextImage.setEnabled(false);
			prevImage.setEnabled(false);
			firstImage.addStyleName("btndisabled");
			lastImage.addStyleName("btndisabled");
			nextImage.addStyleName("btndisabled");
			prevImage.addStyleName("btndisabled");
		}
	}

	/**
	 * Enables the zoom, rotate, fit and magnifier buttons, then applies the same page-count rule
	 * as setImageCount using the presenter's thumbnail total.
	 */
	public void enableToolBarIcons() {
		zoomin.setEnabled(true);
		zoomout.setEnabled(true);
		rotate.setEnabled(true);
		rotateAntiClockwise.setEnabled(true);
		fitToPage.setEnabled(true);
		zoomHover.setEnabled(true);
		zoomin.removeStyleName("btndisabled");
		zoomout.removeStyleName("btndisabled");
		rotate.removeStyleName("btndisabled");
		rotateAntiClockwise.removeStyleName("btndisabled");
		fitToPage.removeStyleName("btndisabled");
		zoomHover.removeStyleName("btndisabled");
		int totalImages = presenter.getTotalNumberThumbNails();
		if (totalImages > 1) {
			firstImage.setEnabled(true);
			lastImage.setEnabled(true);
			nextImage.setEnabled(true);
			prevImage.setEnabled(true);
			firstImage.removeStyleName("btndisabled");
			lastImage.removeStyleName("btndisabled");
			nextImage.removeStyleName("btndisabled");
			prevImage.removeStyleName("btndisabled");
		} else {
			firstImage.setEnabled(false);
			lastImage.setEnabled(false);
			nextImage.setEnabled(false);
			prevImage.setEnabled(false);
			firstImage.addStyleName("btndisabled");
			lastImage.addStyleName("btndisabled");
			nextImage.addStyleName("btndisabled");
			prevImage.addStyleName("btndisabled");
		}

	}

}
