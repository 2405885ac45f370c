/*
 * Shows one page image inside a vertical overlay toolbar, with first, previous, next and last page
 * buttons whose clicks go straight to the presenter. Setting a URL resets the scroll panel, fits
 * the image to the window, shows it and asks the presenter to enable the menu buttons. When the
 * image loads, the screen mask is removed and the presenter is asked to create the default
 * overlay. The fit flag and the size saved before fitting are shared fields, so fitToPage switches
 * between the fitted and the saved size. Key coordinates in natural image pixels are scaled to the
 * displayed size to scroll the panel to a key.
 */
package com.telrinex.gxt.admin.client.view.fieldTypeBarcode;

import com.telrinex.dcma.batch.schema.Coordinates;
import com.telrinex.gxt.admin.client.presenter.fieldTypeBarcode.advFieldBarcode.AdvancedFieldBarcodeImagePresenter;
import com.telrinex.gxt.admin.client.view.BatchClassInlineView;
import com.telrinex.gxt.admin.client.view.kvextraction.AdvancedKVExtraction.OverlayImage;
import com.telrinex.gxt.admin.client.view.kvextraction.AdvancedKVExtraction.OverlayType;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.ScreenMaskUtility;
import com.telrinex.gxt.core.client.ui.widget.RotatableImage;
import com.telrinex.gxt.core.client.ui.widget.VerticalToolbar;
import com.telrinex.gxt.core.client.ui.widget.window.DialogIcon;
import com.telrinex.gxt.core.client.util.DialogUtil;
import com.telrinex.gxt.core.client.util.WidgetUtil;
import com.telrinex.gxt.core.shared.dto.CoordinatesDTO;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.dom.client.ErrorEvent;
import com.google.gwt.event.dom.client.ErrorHandler;
import com.google.gwt.event.dom.client.LoadEvent;
import com.google.gwt.event.dom.client.LoadHandler;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.ScrollPanel;
import com.google.gwt.user.client.ui.Widget;

import java.math.BigInteger;
import java.util.LinkedList;

public class AdvancedFieldBarcodeImageView extends BatchClassInlineView<AdvancedFieldBarcodeImagePresenter> {

	private static String FIT_TO_PAGE_WIDTH = "100%";
	/**
	 * Read once when the class is loaded: the window's client height minus 20 pixels, so a 900
	 * pixel window gives 880. Later window resizes do not change it.
	 */
	private static Integer FIT_TO_PAGE_HEIGHT = Window.getClientHeight() - 20;

	interface Binder extends UiBinder<Widget, AdvancedFieldBarcodeImageView> {
	}

	private static final Binder BINDER = GWT.create(Binder.class);
	private Coordinates keyCoordinates = null;
	protected OverlayImage pageImage;
	private Button firstPageButton = new Button();
	private Button lastPageButton = new Button();
	private Button nextPageButton = new Button();
	private Button prevPageButton = new Button();
	private boolean pageFitted;
	private int heightBeforeFitToPage;
	private int widthBeforeFitToPage;
	@UiField
	protected VerticalToolbar imageOverlayToolbar;

	public AdvancedFieldBarcodeImageView() {
		// The UiBinder call must come first, because it fills imageOverlayToolbar, which the
		// toolbar setup below uses. addImageLoadHandlers must follow initializeToolBarButtons,
		// since pageImage is only created there.
		initWidget(BINDER.createAndBindUi(this));
		enablePageNavigationButtons(false, false);
		initializeToolBarButtons();
		addImageLoadHandlers();
		addButtonActionHandlers();
	}

	private void initializeToolBarButtons() {
		setTitles();
		addStyleNames();
		addButtonsToToolBar();
		addWidgetIDs();
		// The page image stays hidden until setPageImageUrl gives it a URL; it is handed to the
		// toolbar, which draws and scrolls it.
		pageImage = new OverlayImage();
		pageImage.setVisible(false);
		imageOverlayToolbar.setOverlayImage(pageImage);
	}

	private void setTitles() {
		firstPageButton.setTitle(LocaleDictionary.getConstantValue("first_page"));
		lastPageButton.setTitle(LocaleDictionary.getConstantValue("last_page"));
		nextPageButton.setTitle(LocaleDictionary.getConstantValue("next_page"));
		prevPageButton.setTitle(LocaleDictionary.getConstantValue("previous_page"));
	}

	private void addStyleNames() {
		imageOverlayToolbar.addStyleName("advKVImageOverlayToolbar");
		firstPageButton.setStyleName("firstPageButton");
		lastPageButton.setStyleName("lastPageButton");
		nextPageButton.setStyleName("nextPageButton");
		prevPageButton.setStyleName("prevPageButton");
	}

	/**
	 * The order of the addButton calls is the order of the buttons on the toolbar: first,
	 * previous, next, last.
	 */
	private void addButtonsToToolBar() {
		imageOverlayToolbar.addButton(firstPageButton);
		imageOverlayToolbar.addButton(prevPageButton);
		imageOverlayToolbar.addButton(nextPageButton);
		imageOverlayToolbar.addButton(lastPageButton);
	}

	private void addWidgetIDs() {
		WidgetUtil.setID(firstPageButton, "kv-firstPage-button");
		WidgetUtil.setID(lastPageButton, "kv-lastPage-button");
		WidgetUtil.setID(nextPageButton, "kv-nextPage-button");
		WidgetUtil.setID(prevPageButton, "kv-prevPage-button");
		WidgetUtil.setID(nextPageButton, "kv-nextPage-button");
	}

	private void addButtonActionHandlers() {
		prevPageButton.addClickHandler(new ClickHandler() {

			@Override
			public void onClick(ClickEvent event) {
				presenter.onPreviousPageClicked();
			}
		});
		nextPageButton.addClickHandler(new ClickHandler() {

			@Override
			public void onClick(ClickEvent event) {
				presenter.onNextPageClicked();
			}
		});
		firstPageButton.addClickHandler(new ClickHandler() {

			@Override
			public void onClick(ClickEvent event) {
				presenter.onFirstPageClicked();
			}
		});
		lastPageButton.addClickHandler(new ClickHandler() {

			@Override
			public void onClick(ClickEvent event) {
				presenter.onLastPageClicked();
			}
		});
	}

	private void addImageLoadHandlers() {
		pageImage.addLoadHandler(new LoadHandler() {

			@Override
			public void onLoad(LoadEvent loadEvent) {
				ScreenMaskUtility.unmaskScreen();
				loadImage();
			}
		});
		pageImage.addErrorHandler(new ErrorHandler() {

			@Override
			public void onError(ErrorEvent errorEvent) {
				ScreenMaskUtility.unmaskScreen();
				// The error dialog is shown only when the image has a non-empty src, so an error
				// without a URL just removes the mask.
				String sourceAttribute = errorEvent.getRelativeElement().getAttribute("src");
				if (null != sourceAttribute && !sourceAttribute.isEmpty()) {
					DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"),
							LocaleDictionary.getMessageValue("error_upload_image"), DialogIcon.ERROR);
				}
			}
		});
	}

	/**
	 * This will initialize the {@link RotatableImage} and will set its url.
	 * 
	 * @param pageImageUrl {@link String}
	 */
	public void setPageImageUrl(final String pageImageUrl) {
		imageOverlayToolbar.reinitializeScrollPanel();
		imageOverlayToolbar.getOverlayImage().setUrl(pageImageUrl);
		// Clearing the flag first makes the fitToPage call below always take its fitting branch,
		// saving the current size and stretching the new image rather than restoring an old size.
		pageFitted = false;
		fitToPage();
		pageImage.setVisible(true);
		presenter.enableDisableMenuButtons(true);
	}

	/**
	 * Called once the page image has loaded; lets the presenter draw the default overlay.
	 */
	private void loadImage() {
		presenter.createDefaultOverlay();
	}

	public void clearImageUpload() {
		pageImage.setVisible(false);
	}

	public Coordinates getKeyCoordinates() {
		return keyCoordinates;
	}

	public void setKeyCoordinates(Coordinates keyCoordinates) {
		this.keyCoordinates = keyCoordinates;
	}

	/**
	 * The next flag drives both the next and last buttons, the previous flag both the previous and
	 * first buttons.
	 */
	public void enablePageNavigationButtons(boolean nextButton, boolean prevButton) {
		enableButtons(nextPageButton, nextButton);
		enableButtons(lastPageButton, nextButton);
		enableButtons(prevPageButton, prevButton);
		enableButtons(firstPageButton, prevButton);
	}

	public void scrollImageToSelectedKey(final CoordinatesDTO coordinate) {
		int imageTop = pageImage.getOriginTop();
		BigInteger y_start_cordinate = coordinate.getY0();
		int imageHeight = pageImage.getHeight();
		int naturalHeight = pageImage.getNaturalHeight();
		// Each factor is displayed size over natural size. With a natural height of 2000 shown at
		// 1000, the factor is 0.5, so a key at Y0 600 on an image whose top is 10 scrolls to 10 +
		// 300 = 310.
		float heightCompressionFactor = imageHeight * 1.0f / naturalHeight;
		int overlayTop = Math.round(imageTop + y_start_cordinate.intValue() * heightCompressionFactor);
		float widthCompressionFactor = pageImage.getWidth() * 1.0f / pageImage.getNaturalWidth();
		final int overlayLeft = Math.round(pageImage.getOriginLeft() + coordinate.getX0().intValue() * widthCompressionFactor);
		ScrollPanel imageScroll = imageOverlayToolbar.getImageScrollPanel();
		scrollPosition(overlayLeft, overlayTop, imageScroll);
	}

	private void scrollPosition(final int overlayLeft, final int overlayTop, ScrollPanel imageScroll) {
		// Without a scroll panel nothing is scrolled.
		if (null != imageScroll) {
			imageScroll.setHorizontalScrollPosition(overlayLeft);
			imageScroll.setVerticalScrollPosition(overlayTop);
		}
	}

	public void clearOverlays() {
		pageImage.clearOverlays();
	}

	public void clearLabels() {
		pageImage.clearLabels();
	}

	/**
	 * Returns the natural width and height of the page image.
	 * 
	 * @return list holding the natural width followed by the natural height
	 */
	public LinkedList<Integer> getPageOriginalsize() {
		LinkedList<Integer> size = new LinkedList<Integer>();
		size.add(pageImage.getNaturalWidth());
		size.add(pageImage.getNaturalHeight());
		return size;
	}

	public OverlayImage getPageImage() {
		return pageImage;
	}

	/**
	 * Each call switches state. On the first call an 800 by 1000 image has its size saved and is
	 * set to the fit height and 100% width; the next call puts it back to 1000px high and 800px
	 * wide.
	 */
	public void fitToPage() {
		RotatableImage rotatableImage = imageOverlayToolbar.getOverlayImage();
		if (null != rotatableImage) {
			// Nothing changes when the toolbar has no overlay image.
			if (!pageFitted) {
				heightBeforeFitToPage = rotatableImage.getHeight();
				widthBeforeFitToPage = rotatableImage.getWidth();
				rotatableImage.setHeight(FIT_TO_PAGE_HEIGHT + "px");
				rotatableImage.setWidth(FIT_TO_PAGE_WIDTH);
				pageFitted = true;
			} else {
				pageFitted = false;
				rotatableImage.setHeight(heightBeforeFitToPage + "px");
				rotatableImage.setWidth(widthBeforeFitToPage + "px");
			}
		}
	}

	public void disableAllButtons() {
		enablePageNavigationButtons(false, false);
	}

	private void enableButtons(Button button, boolean enable) {
		// One style class is removed and the other added, so a button carries only the style that
		// matches its enabled state.
		button.setEnabled(enable);
		if (enable) {
			button.removeStyleName("disableImageToolbarButton");
			button.addStyleName("enableImageToolbarButton");
		} else {
			button.removeStyleName("enableImageToolbarButton");
			button.addStyleName("disableImageToolbarButton");
		}

	}

	/**
	 * this method will draw a single default overlay on the page image at the given coordinates.
	 * 
	 * @param curveCoordinate.
	 */
	public void createDefaultOverlay(Coordinates curveCoordinate) {
		// The image is limited to one default overlay and marked as loaded before drawing;
		// afterwards the presenter is told to enable the overlays.
		pageImage.setNumberOfDefaultOverlays(1);
		pageImage.setType(OverlayType.DEFAULT);
		pageImage.setImageLoaded(true);
		pageImage.drawDefaultOverlays(curveCoordinate);
		presenter.enableOverlays();
	}

	public void showReferencedView(boolean isReferencedView) {
		// A referenced view disables both the toolbar and every overlay; passing false enables
		// them again.
		imageOverlayToolbar.setEnabled(!isReferencedView);
		pageImage.enableAllOverlays(!isReferencedView);
	}
}
