/*
 * Shows a page image in the batch class admin view and runs its toolbar: zoom, fit-to-page, page
 * navigation and popping the image out into a separate browser window. The constructor builds the
 * buttons and wires each one to a handler. Zoom and paging clicks go to the presenter, while the
 * popout button only fires an event on the controller's event bus. setDisplayImage stores the
 * image and, once it loads, records its aspect ratio and orientation, which the zoom and fit
 * methods use to keep proportions. Popout state sits in fields shared by popoutImage,
 * resetPopoutWindow and the image's attach handler, and native JavaScript opens and fills the
 * popup.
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
import com.google.gwt.dom.client.Style.Unit;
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

/**
 * The Class ImageView. This class is used to provide implementation for widget like zoom in, zoom out, fit to page, pop out and handles
 * pagination for image.
 */
public class ImageView extends BatchClassInlineView<ImagePresenter> {

	/** The binder. */
	private static final Binder binder = GWT.create(Binder.class);

	/**
	 * Image width saved by popoutImage just before it stretches the image to the window width, so
	 * resetPopoutWindow can restore it.
	 */
	private int beforePopoutWidth = 0;

	/**
	 * Image height saved at popout time, restored together with beforePopoutWidth.
	 */
	private int beforePopoutHeight = 0;

	/** The image overlay toolbar. */
	@UiField
	protected ImageOverlayToolbar imageOverlayToolbar;

	/**
	 * The image last passed to setDisplayImage. It stays null until a non-null image is given, and
	 * popoutImage does nothing while it is null.
	 */
	private OverlayImage displayedImage;

	private Button zoomInButton = new Button();

	private Button zoomOutButton = new Button();

	private Button fitToPageButton = new Button();

	private Button firstPageButton = new Button();

	private Button lastPageButton = new Button();

	private Button nextPageButton = new Button();

	private Button prevPageButton = new Button();

	private Button imagePopOutButton = new Button();

	/**
	 * Toggle for fitToPage: false means the next click fits the image, true means the next click
	 * restores the saved size. Zooming and loading a new image set it back to false.
	 */
	private boolean pageFitted;

	/**
	 * Height captured by fitToPage before fitting, restored on the following click.
	 */
	private int heightBeforeFitToPage;

	private int widthBeforeFitToPage;

	/**
	 * Pixels added or removed per zoom step. The step count comes from the presenter's default
	 * zoom factor.
	 */
	private int ZOOM_PIXEL = 40;

	/**
	 * Used as a percentage, so a landscape or non-IE image fills 100% of its container width.
	 */
	private static Integer FIT_TO_PAGE_WIDTH = 100;

	private static Integer FIT_TO_PAGE_HEIGHT = Window.getClientHeight() - 70;

	private boolean zoomLock = false;

	private int lockedHeight;

	private int lockedWidth;

	/**
	 * Natural width divided by natural height, set in the load handler. For example, 1200 by 1600
	 * gives 0.75. Zoom and fit divide or multiply by it, so it must be set before they run.
	 */
	private double aspectRatio;

	/**
	 * True while the image is shown in the popup window. popoutImage uses it to decide between
	 * opening and closing.
	 */
	private boolean isPoppedOut = false;

	/**
	 * Reset to true for each new image and set to false once the loaded image turns out wider than
	 * tall. fitToPage uses it to pick its strategy.
	 */
	private boolean isPortraitImage = true;

	/**
	 * Handle returned by the native open call. It is reused to close the popup and to replace its
	 * content.
	 */
	private Window popoutWindow;

	/**
	 * Instantiates a new image view object.
	 */
	public ImageView() {
		// This must run first: createAndBindUi injects imageOverlayToolbar, which every addButton
		// call below needs. Buttons appear in the order added: zoom in, zoom out, fit, first,
		// previous, next, last, popout.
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

		imageOverlayToolbar.addButton(imagePopOutButton);
		imagePopOutButton.setTitle(LocaleDictionary.getConstantValue("image_popout_lim_title"));
		imagePopOutButton.setStyleName("imagePopoutButton");
		WidgetUtil.setID(lastPageButton, "rv-lastPage-button");

		// Handlers are attached only after every button exists and has been added to the toolbar.
		addZoomInClickHandler();
		addZoomOutClickHandler();
		addFitToPageHandler();
		addFirstPageButtonHandler();
		addLastPageButtonHandler();
		addNextPageButtonHandler();
		addPrevPageButtonHandler();
		addImagePopoutButtonHandler();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void initialize() {

	}

	private int defaultWidth = 0;

	private void addImagePopoutButtonHandler() {
		imagePopOutButton.addClickHandler(new ClickHandler() {

			@Override
			public void onClick(final ClickEvent event) {
				// The click does not pop out directly. It only fires ImagePopoutImageEvent on the
				// shared bus.
				BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new ImagePopoutImageEvent());
			}
		});

	}

	private native void closeWindow(Window win)/*-{
												win.close();
												}-*/;

	/**
	 * Called before each new popout is opened, so one popup replaces the last. Any exception from
	 * the close, for example when no window has been opened yet, is ignored, and the toolbar's
	 * move button is re-enabled either way.
	 */
	public void closePopOutWindow() {
		try {
			imageOverlayToolbar.setEabledMoveToolBarButton(true);
			closeWindow(popoutWindow);
		} catch (Exception e) {

		}
	}

	/**
	 * Toggles the popout. With no popup open and an image present, it widens the east panel,
	 * scales the image to the browser width and opens the popup. Otherwise it restores the inline
	 * layout and closes the popup.
	 */
	public void popoutImage() {
		ScrollPanel scrollPanel = imageOverlayToolbar.getImageScrollPanel();
		if (!isPoppedOut && null != displayedImage) {
			isPoppedOut = true;
			defaultWidth = getOffsetWidth();
			presenter.getController().setEastWidgetWidth(0.99);
			String href = Window.Location.getHref();
			int lastSlash = href.lastIndexOf("/");
			// Drops the last path segment, so the popup page loads from the current page's
			// directory. If the href has no slash, the whole href is used.
			String baseUrl = lastSlash == -1 ? href : href.substring(0, lastSlash);
			beforePopoutWidth = displayedImage.getWidth();
			beforePopoutHeight = displayedImage.getHeight();
			// get the scroll panel width and set the image width
			displayedImage.setWidth(StringUtil.concatenate(Window.getClientWidth() + "", Unit.PX.getType()));
			try {
				// Keeps proportions at the new width. For example, client width 1200 and a natural
				// size of 2400 by 3000 give ratio 0.5 and height 1500. If this throws, the natural
				// height is used instead.
				double ratio = (Window.getClientWidth() * 1.0) / displayedImage.getNaturalWidth();
				int height = (int) (ratio * displayedImage.getNaturalHeight());
				displayedImage.setHeight(StringUtil.concatenate(height, Unit.PX.getType()));
			} catch (Exception e) {
				displayedImage.setHeight(StringUtil.concatenate(displayedImage.getNaturalHeight(), Unit.PX.getType()));
			}
			closePopOutWindow();
			// IE and Edge get a separate native opener, which also sizes the element in pixels to
			// fit the window.
			if (HTMLDomUtil.isIE11() || GXT.isIE() || HTMLDomUtil.isMicrosoftEdge()) {
				displayedImage.addStyleName("overlayImageIE");
				popoutWindow = popoutWindowIE(scrollPanel.getElement(), baseUrl, Window.getClientWidth(), Window.getClientHeight());
			} else {
				popoutWindow = popoutWindow(scrollPanel.getElement(), baseUrl, Window.getClientWidth(), Window.getClientHeight());
			}
			// Reselects the current model so the presenter redisplays it in the new layout.
			presenter.selectedRow(presenter.getCurrentSelectedModel());
			imageOverlayToolbar.setEabledMoveToolBarButton(false);
		} else {
			resetPopoutWindow();
			closePopOutWindow();
		}
	}

	public void closeImage() {
		closePopOutWindow();
	}

	/**
	 * Undoes popoutImage: the east panel goes back from 0.99 to 0.5, the toolbar's centre widget
	 * is reset, and the saved size is restored when an image exists. It then fires the close
	 * event, reselects the current row and re-enables the move button.
	 */
	public void resetPopoutWindow() {
		isPoppedOut = false;
		presenter.getController().setEastWidgetWidth(0.5);
		imageOverlayToolbar.resetCenterWidget();
		if (displayedImage != null) {
			final Style style = displayedImage.getElement().getStyle();
			style.setHeight(beforePopoutHeight, Unit.PX);
			style.setWidth(beforePopoutWidth, Unit.PX);
		}
		BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new ImagePopoutCloseEvent());
		presenter.selectedRow(presenter.getCurrentSelectedModel());
		imageOverlayToolbar.setEabledMoveToolBarButton(true);
	}

	/**
	 * Opens imagepopup.html with the given size in a window named image_preview_window. It
	 * stretches the scroll panel element to 100% and registers onload code that appends it to the
	 * popup body.
	 */
	private native Window popoutWindow(final Element el, String baseUrl, int width, int height)/*-{
	    var win = $wnd.open(baseUrl+'/scripts/utility/imagepopup.html','image_preview_window','height=' + height + ',width=' + width +',toolbar=0,status=0,resizable=0,menubar=0,left = 0,top = 0');
	    var static_container = new $wnd.jQuery("#dummydiv");;
	    el.onload = new Function("win.$(\'body\').append($el);");
	    el.style.margin="auto";
	    el.style.width="100%"
		el.style.height = "100%";

	    var length = static_container.find("img");
	    if(length==0){
	    	el.onload = new Function("win.$('body').append($el);win.$('img').css('max-width','none');");
	    	win.$('img').css('margin','auto');
	    	win.$('img').css('display','block');
	    }
	    
	    return  win;
	}-*/;

	/**
	 * Same as popoutWindow, but it fits the element's pixel size inside width by height while
	 * keeping proportions. For example, an 800 by 1000 element in a 1200 by 900 window compares
	 * 0.8 with 1.33 and becomes 720 by 900. With no inline width, it takes the full window size.
	 */
	private native Window popoutWindowIE(final Element el, String baseUrl, int width, int height)/*-{
	    $wnd.open(baseUrl+'/scripts/utility/imagepopup.html','image_preview_window','height=' + height + ',width=' + width+',toolbar=0,status=0,resizable=0,menubar=0,left = 0,top = 0');
	    var win = $wnd.image_preview_window;
	    var static_container = new $wnd.jQuery("#dummydiv");
	    el.onload = new Function("win.$(\'body\').append($el);");
	    length = static_container.find("img");
	    if(length==0){
	    	el.onload = new Function("win.$('body').append($el);win.$('img').css('max-width','none');");
	    }
	    if(el.style.width !='' && el.style.width != undefined){
	    	el.style.width = el.style.width;
	    	if(el.style.width!= undefined && el.style.height != undefined){
	    		var newwidth = el.style.width.split('px')[0];
	    		var newheight = el.style.height.split('px')[0];
				if((newwidth/newheight) > (width/height)){
					newheight  = newheight * width / newwidth;
					newwidth = width;
				} else {
					newwidth = newwidth * height / newheight;
					newheight = height;
				}
	    		el.style.width = newwidth+'px';
	    		el.style.height = newheight+'px';
	    	}
	    } else {
	    	el.style.width=width+'px';
	    	el.style.height=height+'px';
	    }
		el.style.className = "overlayImageIE";
	    
		return win;
	}-*/;

	private void addFirstPageButtonHandler() {
		firstPageButton.addClickHandler(new ClickHandler() {

			@Override
			public void onClick(final ClickEvent event) {
				// Paging goes through the presenter with a PageNavigationEvent.Page constant. This
				// view tracks no page index itself.
				presenter.goToPage(PageNavigationEvent.Page.FIRST);
			}
		});
	}

	private void addLastPageButtonHandler() {
		lastPageButton.addClickHandler(new ClickHandler() {

			@Override
			public void onClick(final ClickEvent event) {
				presenter.goToPage(PageNavigationEvent.Page.LAST);
			}
		});
	}

	private void addNextPageButtonHandler() {
		nextPageButton.addClickHandler(new ClickHandler() {

			@Override
			public void onClick(final ClickEvent event) {
				presenter.goToPage(PageNavigationEvent.Page.NEXT);
			}
		});
	}

	private void addPrevPageButtonHandler() {
		prevPageButton.addClickHandler(new ClickHandler() {

			@Override
			public void onClick(final ClickEvent event) {
				presenter.goToPage(PageNavigationEvent.Page.PREVIOUS);
			}
		});
	}

	/**
	 * Adds the fit to page handler.
	 */
	public void addFitToPageHandler() {
		fitToPageButton.addClickHandler(new ClickHandler() {

			@Override
			public void onClick(final ClickEvent event) {
				fitToPage();
			}

		});
	}

	/**
	 * Replaces the popup body's content with the given element. The IE attach handler uses it to
	 * move the scroll panel back into the popup.
	 */
	private native void changePopoutImage(Window win, Element el) /*-{
			win.$('body').children().remove();
			win.$('body').append(el);
	}-*/;

	private void addZoomInClickHandler() {
		zoomInButton.addClickHandler(new ClickHandler() {

			@Override
			public void onClick(final ClickEvent event) {
				presenter.zoomInDisplayImage();
			}
		});
	}

	private void addZoomOutClickHandler() {
		zoomOutButton.addClickHandler(new ClickHandler() {

			@Override
			public void onClick(final ClickEvent event) {
				presenter.zoomOutDisplayImage();
			}
		});
	}

	/**
	 * Sets the display image.
	 * 
	 * @param image The image to set
	 */
	public void setDisplayImage(final OverlayImage image) {
		if (null != image) {
			// Resets orientation and fit state first; otherwise a landscape flag or fitted state
			// from the previous image would carry over, since the load handler only ever sets
			// isPortraitImage to false.
			setDefaultParameters();
			displayedImage = image;
			imageOverlayToolbar.setOverlayImage(image);
			displayedImage.addAttachHandler(new AttachEvent.Handler() {

				@Override
				public void onAttachOrDetach(final AttachEvent event) {
					// When the image is re-attached while popped out in IE, the scroll panel is
					// moved into the popup again after a 200 ms delay.
					if (isPoppedOut && (GXT.isIE() || HTMLDomUtil.isIE11())) {
						Timer timer = new Timer() {

							@Override
							public void run() {
								displayedImage.addStyleName("overlayImageIE");
								changePopoutImage(popoutWindow, imageOverlayToolbar.getImageScrollPanel().getElement());
							}
						};
						timer.schedule(200);
					}
				}
			});

			image.addLoadHandler(new LoadHandler() {

				@Override
				public void onLoad(final LoadEvent event) {
					// H : 100
					// W : h:100 ::w:? => ((w)/(h))*100
					aspectRatio = ((double) displayedImage.getNaturalWidth() / (double) displayedImage.getNaturalHeight());
					// IE and Edge get explicit pixel sizes from ImageViewUtil; other browsers get
					// a 100% width.
					if (HTMLDomUtil.isIEOrEdge()) {
						setWidthHeightForIE(image);
					} else {
						image.getElement().getStyle().setWidth(FIT_TO_PAGE_WIDTH, Unit.PCT);
					}
					setImageParameters();
				}
			});
		} else {
			// A null image clears the toolbar but leaves displayedImage and the saved sizes as
			// they were.
			imageOverlayToolbar.clearImage();
		}
	}

	/**
	 * Sets the width and height of the image for IE.
	 * 
	 * @param image OverlayImage
	 */
	private void setWidthHeightForIE(final OverlayImage image) {
		// Passes the scroll panel's width, the toolbar's height and the current aspectRatio, so it
		// must run after aspectRatio is set.
		ImageViewUtil.setImageWidthHeight(image, imageOverlayToolbar.getImageScrollPanel().getOffsetWidth(), imageOverlayToolbar
				.getOffsetHeight(), aspectRatio);
	}

	/**
	 * Set default parameters.
	 */
	private void setDefaultParameters() {
		isPortraitImage = true;
		pageFitted = false;
	}

	/**
	 * Set image parameters.
	 */
	private void setImageParameters() {
		// Square images keep the portrait default.
		if (displayedImage.getNaturalWidth() > displayedImage.getNaturalHeight()) {
			isPortraitImage = false;
		}
	}
	
	/**
	 * Non-positive amounts do nothing. The width grows by ZOOM_PIXEL per step and the height
	 * follows from aspectRatio. For example, width 600 with amount 2 gives 680, and with ratio 0.8
	 * a height of 850.
	 */
	public void zoomInDisplayImage(final int ampunt) {
		if (ampunt > 0) {
			RotatableImage image = imageOverlayToolbar.getOverlayImage();
			if (null != image) {
				int newWidth = image.getWidth() + (ZOOM_PIXEL * ampunt);
				image.setWidth(StringUtil.concatenate(newWidth, Unit.PX.getType()));
				int newHeight = (int) ((newWidth) / aspectRatio);
				image.setHeight(StringUtil.concatenate(newHeight, Unit.PX.getType()));
			}
		}
	}

	/**
	 * Non-positive amounts do nothing. For example, width 600 with factor 1 gives 560, and with
	 * ratio 0.8 a height of 700.
	 */
	public void zoomOutDisplayImage(int amount) {
		if (amount > 0) {
			RotatableImage image = imageOverlayToolbar.getOverlayImage();
			if (null != image) {
				int newWidth = image.getWidth() - (ZOOM_PIXEL * amount);
				image.setWidth(StringUtil.concatenate(newWidth, Unit.PX.getType()));
				int newHeight = (int) ((newWidth) / aspectRatio);
				image.setHeight(StringUtil.concatenate(newHeight, Unit.PX.getType()));
			}
		}
	}

	/**
	 * Zoom in display image.
	 */
	public void zoomInDisplayImage() {
		int zoomFactor = presenter.getDefaultZoomFactor();
		zoomInDisplayImage(zoomFactor);
		// Clearing the flag makes the next fit click fit again rather than restore a size from
		// before the zoom.
		pageFitted = false;
	}

	/**
	 * Zoom out display image.
	 */
	public void zoomOutDisplayImage() {
		int zoomFactor = presenter.getDefaultZoomFactor();
		zoomOutDisplayImage(zoomFactor);
		pageFitted = false;
	}

	/**
	 * Fit to page.
	 */
	public void fitToPage() {
		RotatableImage image = imageOverlayToolbar.getOverlayImage();
		if (null != image) {
			if (!pageFitted) {
				heightBeforeFitToPage = image.getHeight();
				widthBeforeFitToPage = image.getWidth();
				int height;
				int width;
				if (isPortraitImage) {
					// Portrait: height is the right panel's height minus 5, and width is
					// aspectRatio times that height, e.g. 0.75 × 830 = 622.
					height = presenter.getController().getRightPanelImageView().getOffsetHeight() - 5;
					image.getElement().getStyle().setHeight(height, Unit.PX);
					width = (int) (aspectRatio * height);
					image.getElement().getStyle().setWidth(width, Unit.PX);
				} else {
					// Landscape: the width is set to 100% first, so image.getWidth() below reads
					// the rendered width. For example, 900 pixels at ratio 1.5 gives a height of
					// 600.
					image.getElement().getStyle().setWidth(FIT_TO_PAGE_WIDTH, Unit.PCT);
					height = (int) ((image.getWidth()) / aspectRatio);
					image.getElement().getStyle().setHeight(height, Unit.PX);
				}
				pageFitted = true;
			} else {
				pageFitted = false;
				image.getElement().getStyle().setWidth(widthBeforeFitToPage, Unit.PX);
				image.getElement().getStyle().setHeight(heightBeforeFitToPage, Unit.PX);
			}
		}
	}

	interface Binder extends UiBinder<Widget, ImageView> {
	}

	/**
	 * Set Page Fitted variable value.
	 * 
	 * @param fitted boolean
	 */
	public void setPageFitted(final boolean fitted) {
		// Lets callers mark the image as fitted or not, which decides what the next fitToPage
		// click does.
		pageFitted = fitted;
	}

	public Direction getDirection() {
		return Direction.NORTH;
	}

	/**
	 * Getter for page image.
	 * @return page image
	 */
	public OverlayImage getPageImage() {
			return displayedImage;
	}
	
	/**
	 * Setter for page image url.
	 * @param url of page image to be set.
	 */
	public void setPageImageUrl(final String url) {
		// Requires a non-null image to have been passed to setDisplayImage first; otherwise
		// displayedImage is null and this call throws a NullPointerException.
		displayedImage.setUrl(url);
	}
}
