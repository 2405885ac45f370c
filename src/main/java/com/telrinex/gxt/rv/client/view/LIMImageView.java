/*
 * Shows one page image in an overlay toolbar that carries pop-out, next-page and previous-page
 * buttons. Page moves go to the presenter; the view itself holds no page index. popoutImage
 * toggles between two states. In the first, it moves the image scroll panel's DOM element into a
 * separate browser window and remembers the panel's earlier size. In the second, it restores that
 * size and the presenter's views, then closes the window. A per-user storage flag is written or
 * removed only while the batch is ready for validation.
 */
package com.telrinex.gxt.rv.client.view;

import com.telrinex.dcma.core.common.BatchInstanceStatus;
import com.telrinex.gxt.core.client.ui.widget.OverlayImage;
import com.telrinex.gxt.core.client.ui.widget.util.HTMLDomUtil;
import com.telrinex.gxt.core.client.ui.widget.util.StorageUtil;
import com.telrinex.gxt.core.client.util.ImageViewUtil;
import com.telrinex.gxt.core.client.util.WidgetUtil;
import com.telrinex.gxt.core.shared.util.StringUtil;
import com.telrinex.gxt.rv.client.constant.Page;
import com.telrinex.gxt.rv.client.constant.locale.LocaleConstant;
import com.telrinex.gxt.rv.client.presenter.LIMImagePresenter;
import com.telrinex.gxt.rv.client.view.navigator.ReviewValidateNavigator;
import com.telrinex.gxt.rv.client.widget.ImageOverlayToolbar;
import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.Element;
import com.google.gwt.dom.client.Style;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.dom.client.LoadEvent;
import com.google.gwt.event.dom.client.LoadHandler;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.ScrollPanel;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.core.client.GXT;

/**
 * View class for image view in LIM screen.
 * 
 */
public class LIMImageView extends LineItemMatchingInlineView<LIMImagePresenter> {

	/**
	 * The Binder interface class for binding the UI binder file.
	 */
	interface Binder extends UiBinder<Widget, LIMImageView> {
	}

	/**
	 * The binder instance used to bind the LIMImageView.ui.xml ui binder file.
	 */
	private static final Binder binder = GWT.create(Binder.class);

	/**
	 * Hosts the image scroll panel and the three buttons that the constructor adds.
	 */
	@UiField
	protected ImageOverlayToolbar imageOverlayToolbar;

	@UiField
	protected Label pageNumberLabel;
	/**
	 * The image popout button.
	 */
	private final Button imagePopOut = new Button();
	/**
	 * The next page button.
	 */
	private final Button nextImage = new Button();
	/**
	 * The previous page button.
	 */
	private final Button previousImage = new Button();

	/**
	 * Holds the last non-null image given to setDisplayImage; a later null only clears the toolbar
	 * and leaves this reference unchanged.
	 */
	protected OverlayImage limDisplayImage;

	/**
	 * popoutImage reads this to decide whether to open the window or restore it; resetPopoutWindow
	 * sets it back to false.
	 */
	private boolean isPoppedOut = false;

	/**
	 * Scroll panel size measured just before a pop-out and reapplied in pixels on reset; stays 0
	 * until the first pop-out.
	 */
	private int beforePopoutWidth = 0;

	private int beforePopoutHeight = 0;

	/**
	 * Window from the last pop-out; it is not cleared after closing.
	 */
	private Window popoutWindow;
	/**
	 * When false, resetPopoutWindow keeps the per-user storage entry; defaults to true.
	 */
	private boolean isRemoveCookie = true;
	/**
	 * Variable aspectRatio to store the ratio of width and height in the image.
	 */
	private double aspectRatio;

	public LIMImageView() {
		// Binding must come first so the @UiField toolbar is non-null before the buttons are added
		// to it.
		initWidget(binder.createAndBindUi(this));
		imagePopOut.setTitle(LocaleConstant.IMAGE_POPOUT_LIM_TITLE);
		imagePopOut.setStyleName("limImagePopoutButton");
		WidgetUtil.setID(imagePopOut, "rv-lim-imagePopOut-button");
		imageOverlayToolbar.addButton(imagePopOut);
		nextImage.setStyleName("nextPageButton");
		imageOverlayToolbar.addButton(nextImage);
		nextImage.setTitle(LocaleConstant.NEXT_PAGE_LIM_TITLE);
		WidgetUtil.setID(nextImage, "rv-lim-nextPage-button");
		previousImage.setStyleName("prevPageButton");
		previousImage.setTitle(LocaleConstant.PREVIOUS_PAGE_LIM_TITLE);
		WidgetUtil.setID(previousImage, "rv-lim-prevPage-button");
		imageOverlayToolbar.addButton(previousImage);
		addImagePopoutButtonHandler();
		addNextPageButtonHandler();
		addPreviousPageButtonHandler();
	}

	private void addPreviousPageButtonHandler() {
		previousImage.addClickHandler(new ClickHandler() {

			@Override
			public void onClick(final ClickEvent event) {

				presenter.goToPage(Page.PREVIOUS);
			}
		});

	}

	private void addNextPageButtonHandler() {
		nextImage.addClickHandler(new ClickHandler() {

			@Override
			public void onClick(final ClickEvent event) {
				presenter.goToPage(Page.NEXT);
			}
		});

	}

	/**
	 * Adds click handler on pop out button.
	 */
	private void addImagePopoutButtonHandler() {
		imagePopOut.addClickHandler(new ClickHandler() {

			@Override
			public void onClick(final ClickEvent event) {
				popoutImage();
			}
		});

	}

	/**
	 * A first call pops the image out and the next call brings it back, so external callers and
	 * the button share the same toggle.
	 */
	public void popoutImage() {
		ScrollPanel scrollPanel = imageOverlayToolbar.getImageScrollPanel();
		if (!isPoppedOut) {
			isPoppedOut = true;
			// The flag is set before the window opens, so a second click restores the view even if
			// opening fails partway.
			presenter.toggleImagePreview(false);
			presenter.showPoView(true);

			String baseUrl;

			String href = Window.Location.getHref();
			// The base URL is the href up to, but not including, its last slash: "a/b/c" gives
			// "a/b". With no slash, the whole href is used.
			int index = href.lastIndexOf("/");
			if (index == -1) {
				baseUrl = href;
			} else {
				baseUrl = href.substring(0, index);
			}
			// Measured while the panel is still in this page; after it moves to the other window,
			// its offset size here no longer reflects the original layout.
			beforePopoutWidth = scrollPanel.getOffsetWidth();
			beforePopoutHeight = scrollPanel.getOffsetHeight();

			// IE, IE11 and Edge take a path that waits for the child window's onload before
			// appending the element; other browsers append right away.
			if (HTMLDomUtil.isIE11() || GXT.isIE() || HTMLDomUtil.isMicrosoftEdge()) {
				popoutWindow = popoutWindowIE(scrollPanel.getElement(), baseUrl, com.google.gwt.user.client.Window.getClientWidth(),
						com.google.gwt.user.client.Window.getClientHeight());
			} else {
				popoutWindow = popoutWindow(scrollPanel.getElement(), baseUrl, com.google.gwt.user.client.Window.getClientWidth(),
						com.google.gwt.user.client.Window.getClientHeight());
			}
			if (ReviewValidateNavigator.getBatchInstanceStatus() == BatchInstanceStatus.READY_FOR_VALIDATION) {
				// The key is "limImagePopOut_" plus the current user, so each user gets a separate
				// flag; resetPopoutWindow removes the same key.
				String key = StringUtil.concatenate("limImagePopOut_", ReviewValidateNavigator.getCurrentUser());
				StorageUtil.setItem(key, "true");
			}
		} else {
			// Restoring comes before closing, so presenter state and panel size are reset even
			// when no window was ever opened.
			resetPopoutWindow();
			closePopOutWindow();
		}
	}

	/**
	 * Opens the zoom page sized to the current client area under the fixed name "windowZoom",
	 * appends the element to its body, and returns the window.
	 */
	private native Window popoutWindow(final Element element, String baseUrl, int clientWidth, int clientHeight) /*-{
		var popwin = $wnd
				.open(baseUrl + "/review_validate/zoomImage", "windowZoom",
						"width=" + clientWidth + ",height=" + clientHeight + ",resizable=1");
		popwin.document.body.appendChild(element);
		return popwin;
	}-*/;

	/**
	 * Same as popoutWindow, but the append runs in the child's onload handler instead of
	 * immediately after open.
	 */
	private native Window popoutWindowIE(final Element imageDiv, String baseUrl, int clientWidth, int clientHeight) /*-{
		var childWindow;
		function openedWindowLoaded() {
			childWindow.document.body.appendChild(imageDiv)
		}
		childWindow = $wnd.open(baseUrl
				+ "/review_validate/zoomImage", "windowZoom",
				"width=" + clientWidth + ",height=" + clientHeight
						+ ",resizable=1");
		childWindow.onload = openedWindowLoaded;
		return childWindow;
	}-*/;

	/**
	 * Puts the panel back in the toolbar at its pre-pop-out pixel size and reverses the presenter
	 * calls made in popoutImage.
	 */
	public void resetPopoutWindow() {
		isPoppedOut = false;
		presenter.showPoView(false);
		presenter.toggleImagePreview(true);
		imageOverlayToolbar.resetCenterWidget();
		Style style = imageOverlayToolbar.getImageScrollPanel().getElement().getStyle();
		style.setHeight(beforePopoutHeight, Style.Unit.PX);
		style.setWidth(beforePopoutWidth, Style.Unit.PX);
		if (ReviewValidateNavigator.getBatchInstanceStatus() == BatchInstanceStatus.READY_FOR_VALIDATION && isRemoveCookie) {
			String key = StringUtil.concatenate("limImagePopOut_", ReviewValidateNavigator.getCurrentUser());
			StorageUtil.removeItem(key);
		}
	}

	/**
	 * Does nothing if no pop-out has happened; otherwise it closes the stored window.
	 */
	public void closePopOutWindow() {
		if (null != popoutWindow) {
			closeWindow(popoutWindow);
		}
	}

	private native void closeWindow(Window popoutWindow) /*-{
		popoutWindow.close();
	}-*/;

	/**
	 * A non-null image gets browser-specific and border styles, goes into the toolbar, and has its
	 * aspect ratio computed once it loads. A null image clears the toolbar.
	 */
	public void setDisplayImage(final OverlayImage image) {
		if (null != image) {
			limDisplayImage = image;
			if (HTMLDomUtil.isIEOrEdge()) {
				limDisplayImage.addStyleName("popoutImageIE");
			} else {
				limDisplayImage.addStyleName("popoutImage");
			}
			limDisplayImage.addStyleName("borderImageThumb");
			imageOverlayToolbar.setOverlayImage(image);
			image.addLoadHandler(new LoadHandler() {

				@Override
				public void onLoad(final LoadEvent event) {
					// Natural width divided by natural height, so 1700×2200 gives about 0.773; the
					// value exists only after the load event.
					aspectRatio = (double) image.getNaturalWidth() / (double) image.getNaturalHeight();
					if (HTMLDomUtil.isIEOrEdge()) {
						setWidthHeightForIE(image);
					}

				}
			});
		} else {
			imageOverlayToolbar.clearImage();
		}
	}

	/**
	 * This method is used to set width and height of given image for IE and Edge browsers.
	 * 
	 * @param image
	 */
	private void setWidthHeightForIE(OverlayImage image) {
		// Uses the scroll panel's width but the whole toolbar's height as the bounds for fitting
		// with the stored aspect ratio.
		ImageViewUtil.setImageWidthHeight(image, imageOverlayToolbar.getImageScrollPanel().getOffsetWidth(),
				imageOverlayToolbar.getOffsetHeight(), aspectRatio);
	}

	public boolean isImagePoppedOut() {
		return isPoppedOut;
	}

	public void setRemoveCookie(boolean isRemoveCookie) {
		this.isRemoveCookie = isRemoveCookie;
	}
	
	/**
	 * The label reads as the locale prefix, a space, then the number the navigator derives from
	 * the page identifier; a null page leaves the label unchanged.
	 */
	public void setPageIdentificationLabel(com.telrinex.dcma.batch.schema.Page page) {
		if (page != null) {
			String identifier = page.getIdentifier();
			pageNumberLabel.setText(StringUtil.concatenate(LocaleConstant.IMAGEVIEW_PAGELABEL_PREFIX, " ",
					ReviewValidateNavigator.getPageIdentificationNumber(identifier)));
		}
	}

}
