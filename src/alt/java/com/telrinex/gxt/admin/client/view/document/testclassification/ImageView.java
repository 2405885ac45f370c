/*
 * Shows one page image inside the overlay toolbar's scroll panel, with buttons for zoom,
 * fit-to-page, page navigation and pop-out. The zoom and navigation buttons go through the
 * presenter, which calls back into the public zoom methods here. Those methods then resize the
 * image in pixels using the aspect ratio taken when the image loads. So setDisplayImage must run,
 * and the image must load, before zoom or fit give sensible sizes. Pop-out moves the scroll
 * panel's element into a separate browser window and remembers the image size so that
 * resetPopoutWindow can put it back. The fit and pop-out states live in the boolean fields
 * pageFitted and isPoppedOut, which several methods read and reset.
 */
package com.telrinex.gxt.admin.client.view.document.testclassification;

import com.telrinex.dcma.batch.schema.Direction;
import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.event.ImagePopoutCloseEvent;
import com.telrinex.gxt.admin.client.event.ImagePopoutImageEvent;
import com.telrinex.gxt.admin.client.event.PageNavigationEvent;
import com.telrinex.gxt.admin.client.presenter.document.testclassification.ImagePresenter;
import com.telrinex.gxt.admin.client.view.BatchClassInlineView;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.widget.OverlayImage;
import com.telrinex.gxt.core.client.ui.widget.RotatableImage;
import com.telrinex.gxt.core.client.ui.widget.util.HTMLDomUtil;
import com.telrinex.gxt.core.client.util.ImageViewUtil;
import com.telrinex.gxt.core.client.util.WidgetUtil;
import com.telrinex.gxt.core.shared.util.StringUtil;
import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.Element;
import com.google.gwt.dom.client.Style;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.dom.client.LoadEvent;
import com.google.gwt.event.dom.client.LoadHandler;
import com.google.gwt.event.logical.shared.AttachEvent;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.ScrollPanel;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.core.client.GXT;

@SuppressWarnings({ "unchecked", "rawtypes" })
public class ImageView extends BatchClassInlineView<ImagePresenter> {

	interface Binder extends UiBinder<Widget, ImageView> {
	}

	private static final Binder binder = GWT.create(Binder.class);

	@UiField
	protected ImageOverlayToolbar imageOverlayToolbar;

	// Set by setDisplayImage and read by the pop-out and load logic; zoom and fit work on the
	// toolbar's getOverlayImage instead.
	private OverlayImage displayedImage;

	// Image width saved when popping out; resetPopoutWindow restores it, and it stays 0 if no
	// pop-out has happened.
	private int beforePopoutWidth = 0;

	private int beforePopoutHeight = 0;

	private Button zoomInButton = new Button();

	private Button zoomOutButton = new Button();

	private Button fitToPageButton = new Button();

	private Button firstPageButton = new Button();

	private Button lastPageButton = new Button();

	private Button nextPageButton = new Button();

	private Button prevPageButton = new Button();

	private Button imagePopOutButton = new Button();

	// Toggle for fitToPage; zooming or showing a new image clears it, so the next fit saves the
	// current size again.
	private boolean pageFitted;

	// Image height saved by the first fit click and restored by the second.
	private int heightBeforeFitToPage;

	private int widthBeforeFitToPage;

	// Pixels added or removed per unit of zoom factor, so a factor of 2 changes the width by 80
	// px.
	private int ZOOM_PIXEL = 40;

	// Used as a percentage, not pixels, when it is applied to the image width.
	private static Integer FIT_TO_PAGE_WIDTH = 100;

	// Evaluated once when the class initializes, so it does not follow later window resizes.
	private static Integer FIT_TO_PAGE_HEIGHT = ((Window.getClientHeight()) - 70);

	private boolean zoomLock = false;

	private int lockedHeight;

	private int lockedWidth;

	// Natural width divided by natural height, set in the load handler; for example, 1500x2000
	// gives 0.75.
	private double aspectRatio;

	private boolean isPoppedOut = false;

	// True unless natural width exceeds natural height, so a square image counts as portrait.
	private boolean isPortraitImage = true;

	// Handle returned by the native window-open methods; closeWindow tolerates it being null or
	// undefined.
	private Window popoutWindow;

	public ImageView() {
		// Must come first: binding fills the imageOverlayToolbar field that every addButton call
		// below uses.
		initWidget(binder.createAndBindUi(this));
		zoomInButton.setStyleName("zoomInButton");
		zoomInButton.setTitle(LocaleDictionary.getConstantValue("zoom_in_title"));
		pageFitted = false;
		WidgetUtil.setID(zoomInButton, "zoom-in-button");
		imageOverlayToolbar.addButton(zoomInButton);
		zoomOutButton.setStyleName("zoomOutButton");
		zoomOutButton.setTitle(LocaleDictionary.getConstantValue("zoom_out_title"));
		WidgetUtil.setID(zoomOutButton, "zoom-out-button");
		imageOverlayToolbar.addButton(zoomOutButton);
		fitToPageButton.setStyleName("fitToPageButton");
		fitToPageButton.setTitle(LocaleDictionary.getConstantValue("fit_image_title"));
		WidgetUtil.setID(fitToPageButton, "fit-to-page-button");
		imageOverlayToolbar.addButton(fitToPageButton);
		firstPageButton.setStyleName("firstPageButton");
		firstPageButton.setTitle(LocaleDictionary.getConstantValue("first_page"));
		imageOverlayToolbar.addButton(firstPageButton);
		WidgetUtil.setID(firstPageButton, "rv-firstPage-button");
		prevPageButton.setStyleName("prevPageButton");
		prevPageButton.setTitle(LocaleDictionary.getConstantValue("previous_page"));
		imageOverlayToolbar.addButton(prevPageButton);
		WidgetUtil.setID(prevPageButton, "rv-prevPage-button");
		nextPageButton.setStyleName("nextPageButton");
		nextPageButton.setTitle(LocaleDictionary.getConstantValue("next_page"));
		imageOverlayToolbar.addButton(nextPageButton);
		WidgetUtil.setID(nextPageButton, "rv-nextPage-button");
		lastPageButton.setStyleName("lastPageButton");
		lastPageButton.setTitle(LocaleDictionary.getConstantValue("last_page"));
		imageOverlayToolbar.addButton(lastPageButton);
		// Buttons are added in the order zoom in, zoom out, fit, first, previous, next, last,
		// pop-out.
		imageOverlayToolbar.addButton(imagePopOutButton);
		imagePopOutButton.setTitle(LocaleDictionary.getConstantValue("image_popout_lim_title"));
		imagePopOutButton.setStyleName("imagePopoutButton");
		WidgetUtil.setID(lastPageButton, "rv-lastPage-button");
		addZoomInClickHandler();
		addZoomOutClickHandler();
		addFitToPageHandler();
		addFirstPageButtonHandler();
		addLastPageButtonHandler();
		addNextPageButtonHandler();
		addPrevPageButtonHandler();
		addImagePopoutButtonHandler();
	}

	// Records the view's offset width at pop-out time.
	private int defaultWidth = 0;

	// The click only fires an ImagePopoutImageEvent on the event bus; it does not itself change
	// the view.
	private void addImagePopoutButtonHandler() {
		imagePopOutButton.addClickHandler(new ClickHandler() {

			@Override
			public void onClick(ClickEvent event) {
				BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new ImagePopoutImageEvent());
			}
		});
	}

	// Closes the window only if it exists and is not already closed, so repeated calls do nothing
	// extra.
	private native void closeWindow(Window popoutWindow)/*-{
		if (typeof popoutWindow !== "undefined" && popoutWindow != null && popoutWindow.closed !== true) {
			popoutWindow.close();
		}
	}-*/;

	// Re-enables the move button before closing; any exception from either step is ignored, so
	// callers always continue.
	public void closePopOutWindow() {
		try {
			imageOverlayToolbar.setEabledMoveToolBarButton(true);
			this.closeWindow(popoutWindow);
		} catch (Exception e) {
		}
	}

	// Acts as a toggle: the first branch opens the pop-out when an image is shown. Otherwise,
	// including when no image is set, it restores the docked layout and closes any window.
	public void popoutImage() {
		ScrollPanel scrollPanel = imageOverlayToolbar.getImageScrollPanel();
		if (!isPoppedOut && null != displayedImage) {
			isPoppedOut = true;
			defaultWidth = getOffsetWidth();
			((BatchClassManagementController) presenter.getController()).setEastWidgetWidth(0.99);
			// The base URL is the href cut before its last '/', or the whole href when it has no
			// slash.
			String moduleLocation = Window.Location.getHref();
			String baseUrl;
			int lastIndex = moduleLocation.lastIndexOf("/");
			if (lastIndex != -1)
				baseUrl = moduleLocation.substring(0, lastIndex);
			else
				baseUrl = moduleLocation;

			beforePopoutWidth = displayedImage.getWidth();
			beforePopoutHeight = displayedImage.getHeight();
			displayedImage.setWidth(StringUtil.concatenate(Window.getClientWidth() + "", Style.Unit.PX.getType()));
			try {
				// Scales the height to match the new width; for example, a 1200 px client width
				// with a 2400x3000 natural size gives factor 0.5 and height 1500.
				double factor = Window.getClientWidth() * 1.0 / displayedImage.getNaturalWidth();
				int newImageHeight = (int) (factor * displayedImage.getNaturalHeight());
				displayedImage.setHeight(StringUtil.concatenate(newImageHeight, Style.Unit.PX.getType()));
			} catch (Exception e) {
				displayedImage.setHeight(StringUtil.concatenate(displayedImage.getNaturalHeight(), Style.Unit.PX.getType()));
			}
			// Closes any earlier pop-out before opening a new one, so only one window is in use.
			closePopOutWindow();
			// IE and Edge get an extra style and the variant that re-appends the content once the
			// pop-out page loads.
			if (HTMLDomUtil.isIE11() || GXT.isIE() || HTMLDomUtil.isMicrosoftEdge()) {
				displayedImage.addStyleName("overlayImageIE");
				popoutWindow = popoutWindowIE(scrollPanel.getElement(), baseUrl, Window.getClientWidth(), Window.getClientHeight());
			} else {
				popoutWindow = popoutWindow(scrollPanel.getElement(), baseUrl, Window.getClientWidth(), Window.getClientHeight());
			}
			presenter.selectedRow(presenter.getCurrentSelectedModel());
			// Stays disabled while popped out; closePopOutWindow and resetPopoutWindow enable it
			// again.
			imageOverlayToolbar.setEabledMoveToolBarButton(false);
		} else {
			resetPopoutWindow();
			closePopOutWindow();
		}
	}

	// Only closes the window; it leaves isPoppedOut and the layout untouched.
	public void closeImage() {
		closePopOutWindow();
	}

	// Reverses popoutImage: clears the flag, sets the east width back to 0.5, resets the toolbar
	// centre, restores the saved size, fires the close event and re-selects the current row.
	public void resetPopoutWindow() {
		isPoppedOut = false;
		((BatchClassManagementController) presenter.getController()).setEastWidgetWidth(0.5);
		imageOverlayToolbar.resetCenterWidget();
		if (displayedImage != null) {
			Style imageStyle = displayedImage.getElement().getStyle();
			imageStyle.setHeight(beforePopoutHeight, Style.Unit.PX);
			imageStyle.setWidth(beforePopoutWidth, Style.Unit.PX);
		}
		BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new ImagePopoutCloseEvent());
		presenter.selectedRow(presenter.getCurrentSelectedModel());
		imageOverlayToolbar.setEabledMoveToolBarButton(true);
	}

	// Opens the named window 'Image' from Image.jsp next to the module, 100 px shorter than the
	// client area. It then appends the scroll panel element to that page's imageModule node, which
	// moves it out of the main page.
	private native Window popoutWindow(Element scrollElement, String baseUrl, int windowWidth, int windowHeight)/*-{
		var imageModule = scrollElement;

		var popoutWindow = $wnd.open(
				baseUrl + "/Image.jsp",
				'Image',
				'width=' + windowWidth + ',height=' + (windowHeight - 100) + ',status=no,scrollbars=yes,resizable=no,top=0,left=0,menubar=no,location=no,popout=yes,titlebar=no,toolbar=no');

		popoutWindow.document.getElementById("imageModule").appendChild(imageModule);
		return popoutWindow;
	}-*/;

	// Same as popoutWindow, but it appends the content again once the pop-out page's load event
	// fires, through changePopoutImage.
	private native Window popoutWindowIE(Element scrollElement, String baseUrl, int windowWidth, int windowHeight)/*-{
		var imageModule = scrollElement;
		var obj = this;

		var popoutWindow = $wnd.open(
				baseUrl + "/Image.jsp",
				'Image',
				'width=' + windowWidth + ',height=' + (windowHeight - 100) + ',status=no,scrollbars=yes,resizable=no,top=0,left=0,menubar=no,location=no,popout=yes,titlebar=no,toolbar=no');

		var imageModuleContent = popoutWindow.document.getElementById("imageModule").appendChild(imageModule);
		popoutWindow.onload = function(e) {
			obj.@com.telrinex.gxt.admin.client.view.document.testclassification.ImageView::changePopoutImage(Lcom/google/gwt/user/client/Window;Lcom/google/gwt/dom/client/Element;)(popoutWindow,imageModuleContent);
		};
		return popoutWindow;
	}-*/;

	// Each navigation button only passes its fixed page target to presenter.goToPage.
	private void addFirstPageButtonHandler() {
		firstPageButton.addClickHandler(new ClickHandler() {

			@Override
			public void onClick(ClickEvent event) {
				presenter.goToPage(PageNavigationEvent.Page.FIRST);
			}
		});
	}

	private void addLastPageButtonHandler() {
		lastPageButton.addClickHandler(new ClickHandler() {

			@Override
			public void onClick(ClickEvent event) {
				presenter.goToPage(PageNavigationEvent.Page.LAST);
			}
		});
	}

	private void addNextPageButtonHandler() {
		nextPageButton.addClickHandler(new ClickHandler() {

			@Override
			public void onClick(ClickEvent event) {
				presenter.goToPage(PageNavigationEvent.Page.NEXT);

			}
		});
	}

	private void addPrevPageButtonHandler() {
		prevPageButton.addClickHandler(new ClickHandler() {

			@Override
			public void onClick(ClickEvent event) {
				presenter.goToPage(PageNavigationEvent.Page.PREVIOUS);

			}
		});
	}

	// In the shown code this is called only from the constructor; each call adds another click
	// handler.
	public void addFitToPageHandler() {
		fitToPageButton.addClickHandler(new ClickHandler() {

			@Override
			public void onClick(ClickEvent event) {
				fitToPage();
			}
		});
	}

	// Used both by the IE onload hook and by the delayed attach handler to place the scroll panel
	// inside the pop-out page.
	private native void changePopoutImage(Window popoutWindow, Element imageModuleContent)/*-{
		popoutWindow.document.getElementById("imageModule").appendChild(imageModuleContent);
	}-*/;

	// Zoom clicks go to the presenter, not straight to the resizing methods below.
	private void addZoomInClickHandler() {
		zoomInButton.addClickHandler(new ClickHandler() {

			@Override
			public void onClick(ClickEvent event) {
				presenter.zoomInDisplayImage();
			}
		});
	}

	private void addZoomOutClickHandler() {
		zoomOutButton.addClickHandler(new ClickHandler() {

			@Override
			public void onClick(ClickEvent event) {
				presenter.zoomOutDisplayImage();
			}
		});
	}

	@Override
	public void initialize() {
	}

	// A null image only clears the toolbar. A non-null one resets the fit and orientation flags,
	// becomes the shown image, and gets attach and load handlers added.
	public void setDisplayImage(final OverlayImage image) {
		if (null != image) {
			setDefaultParameters();
			displayedImage = image;
			imageOverlayToolbar.setOverlayImage(image);

			displayedImage.addAttachHandler(new AttachEvent.Handler() {

				@Override
				public void onAttachOrDetach(AttachEvent event) {
					// On attach or detach while popped out in IE, this waits 200 ms and then moves
					// the scroll panel into the pop-out window again. Edge is not checked here,
					// unlike in popoutImage.
					if (isPoppedOut && (GXT.isIE() || HTMLDomUtil.isIE11())) {
						Timer t = new Timer() {

							@Override
							public void run() {
								displayedImage.addStyleName("overlayImageIE");
								changePopoutImage(popoutWindow, imageOverlayToolbar.getImageScrollPanel().getElement());
							}
						};
						t.schedule(200);
					}
				}
			});

			image.addLoadHandler(new LoadHandler() {

				@Override
				public void onLoad(LoadEvent event) {
					// Computed on load because the natural dimensions are only known once the
					// image has loaded.
					aspectRatio = (double) ((double) displayedImage.getNaturalWidth())
							/ ((double) displayedImage.getNaturalHeight());
					// IE and Edge are sized through ImageViewUtil from the scroll panel width and
					// toolbar height; other browsers get 100% width.
					if (HTMLDomUtil.isIEOrEdge()) {
						setWidthHeightForIE(image);
					} else {
						image.getElement().getStyle().setWidth(FIT_TO_PAGE_WIDTH, Style.Unit.PCT);
					}
					setImageParameters();
				}
			});
		} else {
			imageOverlayToolbar.clearImage();
		}
	}

	private void setWidthHeightForIE(OverlayImage image) {
		ImageViewUtil.setImageWidthHeight(image, imageOverlayToolbar.getImageScrollPanel().getOffsetWidth(),
				imageOverlayToolbar.getOffsetHeight(), aspectRatio);
	}

	// Runs before a new image is stored so the previous image's fit and orientation state do not
	// carry over.
	private void setDefaultParameters() {
		isPortraitImage = true;
		pageFitted = false;
	}

	// Can only set the flag to false; it relies on setDefaultParameters having reset it to true.
	private void setImageParameters() {
		if (displayedImage.getNaturalWidth() > displayedImage.getNaturalHeight()) {
			isPortraitImage = false;
		}
	}

	// Only positive factors do anything. For example, width 600, factor 2 and aspect ratio 0.75
	// give width 680 and height 906 (680 / 0.75, truncated).
	public void zoomInDisplayImage(int zoomFactor) {
		if (zoomFactor > 0) {
			RotatableImage image = imageOverlayToolbar.getOverlayImage();
			if (null != image) {
				int newCalculatedWidth = image.getWidth() + (ZOOM_PIXEL * zoomFactor);
				image.setWidth(StringUtil.concatenate(newCalculatedWidth, Style.Unit.PX.getType()));
				int newCalculatedHeight = (int) (newCalculatedWidth / aspectRatio);
				image.setHeight(StringUtil.concatenate(newCalculatedHeight, Style.Unit.PX.getType()));
			}
		}
	}

	// Mirrors zoom-in with subtraction; for example, width 600, factor 2 and aspect ratio 0.75
	// give width 520 and height 693.
	public void zoomOutDisplayImage(int zoomFactor) {
		if (zoomFactor > 0) {
			RotatableImage image = imageOverlayToolbar.getOverlayImage();
			if (null != image) {
				int newCalculatedWidth = image.getWidth() - (ZOOM_PIXEL * zoomFactor);
				image.setWidth(StringUtil.concatenate(newCalculatedWidth, Style.Unit.PX.getType()));
				int newCalculatedHeight = (int) (newCalculatedWidth / aspectRatio);
				image.setHeight(StringUtil.concatenate(newCalculatedHeight, Style.Unit.PX.getType()));
			}
		}
	}

	// Uses the presenter's default factor and clears pageFitted, so a later fit saves the zoomed
	// size.
	public void zoomInDisplayImage() {
		int zoomFactor = presenter.getDefaultZoomFactor();
		zoomInDisplayImage(zoomFactor);
		pageFitted = false;
	}

	public void zoomOutDisplayImage() {
		int zoomFactor = presenter.getDefaultZoomFactor();
		zoomOutDisplayImage(zoomFactor);
		pageFitted = false;
	}

	// Acts as a toggle. The first call saves the current size and fits the image, and the next
	// call restores the saved size.
	public void fitToPage() {
		int height;
		int width;
		RotatableImage image = imageOverlayToolbar.getOverlayImage();
		if (null != image) {
			if (!pageFitted) {
				heightBeforeFitToPage = image.getHeight();
				widthBeforeFitToPage = image.getWidth();
				if (isPortraitImage) {
					// Portrait fits the height to the right panel image view minus 5 px; for
					// example, an 805 px panel with aspect ratio 0.75 gives 800x600.
					height = ((BatchClassManagementController) presenter.getController()).getRightPanelImageView().getOffsetHeight()
							- 5;

					image.getElement().getStyle().setHeight(height, Style.Unit.PX);
					width = (int) (aspectRatio * height);
					image.getElement().getStyle().setWidth(width, Style.Unit.PX);
				} else {
					// Landscape sets the width to 100%, then reads the resulting width to derive
					// the height from the aspect ratio.
					image.getElement().getStyle().setWidth(FIT_TO_PAGE_WIDTH, Style.Unit.PCT);
					height = (int) (image.getWidth() / aspectRatio);
					image.getElement().getStyle().setHeight(height, Style.Unit.PX);
				}
				pageFitted = true;
			} else {
				pageFitted = false;
				image.getElement().getStyle().setWidth(widthBeforeFitToPage, Style.Unit.PX);
				image.getElement().getStyle().setHeight(heightBeforeFitToPage, Style.Unit.PX);
			}
		}
	}

	// Lets callers sync the fit toggle when they resize the image themselves.
	public void setPageFitted(boolean pageFitted) {
		this.pageFitted = pageFitted;
	}

	public Direction getDirection() {
		return Direction.NORTH;
	}

	// Returns the last non-null image given to setDisplayImage, or null before any.
	public OverlayImage getPageImage() {
		return displayedImage;
	}

	// Requires a prior non-null setDisplayImage, since it calls setUrl directly on displayedImage.
	public void setPageImageUrl(String url) {
		displayedImage.setUrl(url);

	}
}
