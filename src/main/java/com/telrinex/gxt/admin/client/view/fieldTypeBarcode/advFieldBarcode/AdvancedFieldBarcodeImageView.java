package com.telrinex.gxt.admin.client.view.fieldTypeBarcode.advFieldBarcode;

import com.telrinex.dcma.batch.schema.Coordinates;
import com.telrinex.gxt.admin.client.presenter.fieldTypeBarcode.advFieldBarcode.AdvancedFieldBarcodeImagePresenter;
import com.telrinex.gxt.admin.client.view.kvextraction.AdvancedKVExtraction.OverlayImage;
import com.telrinex.gxt.admin.client.view.kvextraction.AdvancedKVExtraction.OverlayType;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.ScreenMaskUtility;
import com.telrinex.gxt.core.client.ui.widget.RotatableImage;
import com.telrinex.gxt.core.client.ui.widget.VerticalToolbar;
import com.telrinex.gxt.core.client.ui.widget.window.DialogIcon;
import com.telrinex.gxt.core.client.util.DialogUtil;
import com.telrinex.gxt.core.client.util.WidgetUtil;
import com.telrinex.gxt.core.shared.dto.BarcodeResultDTO;
import com.telrinex.gxt.core.shared.dto.CoordinatesDTO;
import com.telrinex.gxt.core.shared.util.CollectionUtil;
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
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * This class holds the UI information required to draw the image panel in the advanced field barcode inline panel.
 * 
 */
public class AdvancedFieldBarcodeImageView extends AdvBarcodeInlineView<AdvancedFieldBarcodeImagePresenter> {

	/**
	 * Width to be set while fitting to page.
	 */
	private static String FIT_TO_PAGE_WIDTH = "100%";

	/**
	 * Height to be set while fitting to page.
	 */
	private static Integer FIT_TO_PAGE_HEIGHT = Window.getClientHeight() - 20;

	/**
	 * Binder interface stating presenter type.
	 */
	interface Binder extends UiBinder<Widget, AdvancedFieldBarcodeImageView> {

	}

	/**
	 * UI Binder instance created using GWT.<br>
	 */
	private static final Binder BINDER = GWT.create(Binder.class);

	/**
	 * Image overlay toolabr to hold delete button, page navigation buttons and image on scroll panel.
	 */
	@UiField
	protected VerticalToolbar imageOverlayToolbar;

	/**
	 * Contains the object of overlay image for the page image.
	 */
	protected OverlayImage pageImage;

	/**
	 * Coordinates of the selected batch class field.
	 */
	private Coordinates keyCoordinates = null;

	/**
	 * Checks that any valid image file is uploaded.
	 */
	private static boolean imagePresent;

	/**
	 * Delete button clicked on which the image is deleted.
	 */
	private Button deleteButton = new Button();
	/**
	 * Button first page clicked on which first page of current document is displayed.
	 */
	private Button firstPageButton = new Button();
	/**
	 * Button last page clicked on which last page of current document is displayed.
	 */
	private Button lastPageButton = new Button();
	/**
	 * Button next page clicked on which next page of current document is displayed.
	 */
	private Button nextPageButton = new Button();
	/**
	 * Button previous page clicked on which previous page of current document is displayed.
	 */
	private Button prevPageButton = new Button();
	/**
	 * Flag stating fit to page toolbar button is clicked.
	 */
	private boolean pageFitted;
	/**
	 * Height before clicking the fit to page button.
	 */
	private int heightBeforeFitToPage;
	/**
	 * Width before clicking the fit to page button.
	 */
	private int widthBeforeFitToPage;
	
	/**
	 * Filled only by saveNormalisedOverlays; the getter hands out this same list, so callers see
	 * later refreshes.
	 */
	List<Coordinates> normalizedCoordinates = new ArrayList<Coordinates>(1);

	/**
	 * Coordinates of the barcode found by the last test, drawn in place of the zone (drawExtractionOverlay).
	 */
	private Coordinates extractionCoordinates;


	/**
	 * Constructor to construct the view.
	 */
	public AdvancedFieldBarcodeImageView() {
		// Initializes the widget
		initWidget(BINDER.createAndBindUi(this));
		// The button fields are created at declaration, so they can be disabled here before the
		// toolbar is built; with no page loaded, no navigation is offered.
		enablePageNavigationButtons(false, false);
		initializeToolBarButtons();
		// Must follow initializeToolBarButtons, because pageImage is only created there and would
		// still be null before it.
		addImageLoadHandlers();
		addButtonActionHandlers();
	}

	/**
	 * Method to initialize toolbar and toolbar buttons.
	 */
	private void initializeToolBarButtons() {
		setTitles();
		addStyleNames();
		addButtonsToToolBar();
		addWidgetIDs();
		// The toolbar's overlay image is this same object, so setPageImageUrl and fitToPage, which
		// go through getOverlayImage, act on pageImage.
		pageImage = new OverlayImage();
		pageImage.setVisible(false);
		imageOverlayToolbar.setOverlayImage(pageImage);
	}

	/**
	 * Method to add titles to buttons.
	 */
	private void setTitles() {
		deleteButton.setTitle(LocaleDictionary.getConstantValue("delete_image"));
		firstPageButton.setTitle(LocaleDictionary.getConstantValue("first_page"));
		lastPageButton.setTitle(LocaleDictionary.getConstantValue("last_page"));
		nextPageButton.setTitle(LocaleDictionary.getConstantValue("next_page"));
		prevPageButton.setTitle(LocaleDictionary.getConstantValue("previous_page"));
	}

	/**
	 * Add style names to buttons.<br />
	 * This method adds a styleName for all button, Style names: - Top level panel : Use addStyleName method to set the styleName Other
	 * UI components : Defined inside the uiBinder.xml file, uses setStyleName
	 */
	private void addStyleNames() {
		imageOverlayToolbar.addStyleName("advKVImageOverlayToolbar");
		deleteButton.setStyleName("deleteButton");
		firstPageButton.setStyleName("firstPageButton");
		lastPageButton.setStyleName("lastPageButton");
		nextPageButton.setStyleName("nextPageButton");
		prevPageButton.setStyleName("prevPageButton");
	}

	/**
	 * Adds buttons to image overlay toolbar.
	 */
	private void addButtonsToToolBar() {
		imageOverlayToolbar.addButton(firstPageButton);
		imageOverlayToolbar.addButton(prevPageButton);
		imageOverlayToolbar.addButton(nextPageButton);
		imageOverlayToolbar.addButton(lastPageButton);
		imageOverlayToolbar.addButton(deleteButton);
	}

	/**
	 * Sets the element IDs of the toolbar buttons.
	 */
	private void addWidgetIDs() {
		WidgetUtil.setID(deleteButton, "delete-document-button");
		WidgetUtil.setID(firstPageButton, "kv-firstPage-button");
		WidgetUtil.setID(lastPageButton, "kv-lastPage-button");
		WidgetUtil.setID(nextPageButton, "kv-nextPage-button");
		WidgetUtil.setID(prevPageButton, "kv-prevPage-button");
		WidgetUtil.setID(nextPageButton, "kv-nextPage-button");
	}

	/**
	 * Adds on click handlers on the delete and page navigation buttons.
	 */
	private void addButtonActionHandlers() {

		deleteButton.addClickHandler(new ClickHandler() {

			public void onClick(final ClickEvent event) {
				presenter.onDeleteButtonClicked();
			}
		});

		prevPageButton.addClickHandler(new ClickHandler() {

			public void onClick(final ClickEvent event) {
				presenter.onPreviousPageClicked();
			}
		});

		nextPageButton.addClickHandler(new ClickHandler() {

			public void onClick(final ClickEvent event) {
				presenter.onNextPageClicked();
			}
		});

		firstPageButton.addClickHandler(new ClickHandler() {

			public void onClick(final ClickEvent event) {
				presenter.onFirstPageClicked();
			}
		});

		lastPageButton.addClickHandler(new ClickHandler() {

			public void onClick(final ClickEvent event) {
				presenter.onLastPageClicked();
			}
		});
	}

	/**
	 * Add load and error handler on page image.
	 */
	private void addImageLoadHandlers() {

		pageImage.addLoadHandler(new LoadHandler() {

			public void onLoad(final LoadEvent event) {
				// Runs on every successful load, including page navigation: the image is marked
				// present, delete is enabled and a default overlay is requested each time.
				ScreenMaskUtility.unmaskScreen();
				loadImage();
			}
		});

		pageImage.addErrorHandler(new ErrorHandler() {

			public void onError(final ErrorEvent event) {
				ScreenMaskUtility.unmaskScreen();
				// The error dialog is shown only when a non-empty src is set; a failed load with
				// no URL just removes the screen mask.
				final String src = event.getRelativeElement().getAttribute("src");
				if (null != src && !src.isEmpty()) {
					DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"),
							LocaleDictionary.getMessageValue("error_upload_image"), DialogIcon.ERROR);
				}
			}
		});
	}

	/**
	 * Sets the URL of the page image, fits it to the page and shows it.
	 * 
	 * @param url String
	 */
	public void setPageImageUrl(final String url) {
		// pageFitted is cleared before fitToPage so this call always fits the new image rather
		// than toggling back to the previous size.
		imageOverlayToolbar.reinitializeScrollPanel();
		this.imageOverlayToolbar.getOverlayImage().setUrl(url);
		pageFitted = false;
		fitToPage();
		pageImage.setVisible(true);
		presenter.enableDisableMenuButtons(true);
	}

	/**
	 * Load the page image.
	 */
	private void loadImage() {
		presenter.setImagePresent(true);
		enableDeleteButton(true);
		presenter.createDefaultOverlay();
	}

	/**
	 * Reset the image upload UI.
	 */
	public void clearImageUpload() {
		pageImage.setVisible(false);
	}

	/**
	 * Method to get Key Coordinates.
	 * 
	 * @return Coordinates
	 */
	public Coordinates getKeyCoordinates() {
		return keyCoordinates;
	}

	/**
	 * Method to set Key Coordinates.
	 * 
	 * @param keyCoordinates {@link Coordinates}
	 */
	public void setKeyCoordinates(final Coordinates keyCoordinates) {
		this.keyCoordinates = keyCoordinates;
	}

	/**
	 * Method used to enable forward or backward paging.
	 * 
	 * @param forwardEnabled boolean
	 * @param backwardEnabled boolean
	 */
	public void enablePageNavigationButtons(final boolean forwardEnabled, final boolean backwardEnabled) {
		enableButtons(nextPageButton, forwardEnabled);
		enableButtons(lastPageButton, forwardEnabled);
		enableButtons(prevPageButton, backwardEnabled);
		enableButtons(firstPageButton, backwardEnabled);
	}

	/**
	 * Method to scroll image to the position of the given coordinates.
	 * 
	 * @param coordinates {@link CoordinatesDTO}
	 */
	public void scrollImageToSelectedKey(final CoordinatesDTO coordinates) {

		// Maps a point in natural image pixels to displayed pixels. Example: natural height 2200,
		// displayed 1100, y0 400 gives ratio 0.5 and top = originTop + 200.
		final int originTop = pageImage.getOriginTop();
		final BigInteger y0 = coordinates.getY0();
		final int height = pageImage.getHeight();
		final int naturalHeight = pageImage.getNaturalHeight();
		final float y0Ratio = (1.0f * height) / naturalHeight;
		final int top = Math.round(originTop + (y0.intValue() * y0Ratio));

		// The horizontal ratio is computed separately, so a non-proportional display (width "100%"
		// with a fixed height) still maps correctly.
		final float x0Ratio = (1.0f * pageImage.getWidth()) / pageImage.getNaturalWidth();
		final int left = Math.round(pageImage.getOriginLeft() + (coordinates.getX0().intValue() * x0Ratio));

		// Get the scroll Panel
		final ScrollPanel scrollPanel = imageOverlayToolbar.getImageScrollPanel();

		// Scroll to left and top
		scrollPosition(left, top, scrollPanel);
	}

	/**
	 * Method to scroll position.
	 * 
	 * @param horizontal
	 * @param vertical
	 * @param scrollPanel
	 */
	private void scrollPosition(final int horizontal, final int vertical, final ScrollPanel scrollPanel) {
		// A null scroll panel makes this a no-op.
		if (null != scrollPanel) {
			scrollPanel.setHorizontalScrollPosition(horizontal);
			scrollPanel.setVerticalScrollPosition(vertical);
		}
	}

	/**
	 * Method to clear overlays from image.
	 */
	public void clearOverlays() {
		pageImage.clearOverlays();
	}

	/**
	 * Method to clear labels from image.
	 */
	public void clearLabels() {
		pageImage.clearLabels();
	}

	/**
	 * Returns the original width and height of the page image.
	 * 
	 * @return list containing the original dimensions of the image
	 */
	public LinkedList<Integer> getPageOriginalsize() {

		// The order is fixed: index 0 is the natural width and index 1 the natural height.
		LinkedList<Integer> pageDimesions = new LinkedList<Integer>();
		pageDimesions.add(pageImage.getNaturalWidth());
		pageDimesions.add(pageImage.getNaturalHeight());
		return pageDimesions;
	}

	/**
	 * Getter for pageImage.
	 * 
	 * @return the pageImage
	 */
	public OverlayImage getPageImage() {
		return pageImage;
	}

	/**
	 * This method scales/fits the overlay image to the page.
	 */
	public void fitToPage() {
		// Toggles on each call: the first stores the current pixel size and stretches the image,
		// the next restores the stored size. FIT_TO_PAGE_HEIGHT is computed once when the class
		// loads, e.g. a client height of 900 gives "880px", and does not follow later window
		// resizes.
		RotatableImage image = imageOverlayToolbar.getOverlayImage();
		if (null != image) {
			if (!pageFitted) {
				heightBeforeFitToPage = image.getHeight();
				widthBeforeFitToPage = image.getWidth();
				image.setHeight(FIT_TO_PAGE_HEIGHT + "px");
				image.setWidth(FIT_TO_PAGE_WIDTH);
				pageFitted = true;
			} else {
				pageFitted = false;
				image.setHeight(heightBeforeFitToPage + "px");
				image.setWidth(widthBeforeFitToPage + "px");
			}
		}
	}

	/**
	 * Method to set or unset delete image button.
	 * 
	 * @param enabled boolean
	 */
	public void enableDeleteButton(final boolean enabled) {
		enableButtons(deleteButton, enabled);
	}

	/**
	 * Disable all buttons in the toolbar.
	 */
	public void disableAllButtons() {
		enableDeleteButton(false);
		enablePageNavigationButtons(false, false);
	}

	/**
	 * Helper method to set or unset button.<br>
	 * 
	 * @param button
	 * @param enabled
	 */
	private void enableButtons(final Button button, final boolean enabled) {
		// Exactly one of the two state style names is left on the button, matching its enabled
		// state.
		button.setEnabled(enabled);
		if (enabled) {
			button.removeStyleName("disableImageToolbarButton");
			button.addStyleName("enableImageToolbarButton");
		} else {
			button.removeStyleName("enableImageToolbarButton");
			button.addStyleName("disableImageToolbarButton");
		}
	}

	/**
	 * Creates default overlay on the coordinates received as parameter, on the image.
	 * 
	 * @param coordinates {@link Coordinates}
	 */
	public void createDefaultOverlay(final Coordinates coordinates) {
		// One default overlay of type DEFAULT is configured and the image flagged as loaded before
		// drawing; overlays are enabled through the presenter afterwards.
		pageImage.setNumberOfDefaultOverlays(1);
		pageImage.setType(OverlayType.DEFAULT);
		pageImage.setImageLoaded(true);
		pageImage.drawDefaultOverlays(coordinates);
		presenter.enableOverlays();
	}

	/**
	 * Disables the toolbar and the overlays when the view is referenced.
	 * 
	 * @param referenced boolean
	 */
	public void showReferencedView(final boolean referenced) {
		// Passing false re-enables both the toolbar and the overlays.
		imageOverlayToolbar.setEnabled(!referenced);
		pageImage.enableAllOverlays(!referenced);
	}

	/**
	 * Get the image URL from the page image.
	 * 
	 * @return String
	 */
	public String getImageUrl() {
		return pageImage.getUrl();
	}

	/**
	 * Same scrolling as the CoordinatesDTO overload, but with double coordinates;
	 * Math.round(double) returns a long, which is then cast to int.
	 */
	public void scrollImageToSelectedKey(final BarcodeResultDTO coordinates) {
		final int originTop = pageImage.getOriginTop();
		final double y0 = coordinates.getY0Cord();

		final int height = pageImage.getHeight();
		final int naturalHeight = pageImage.getNaturalHeight();

		final float y0Ratio = (1.0f * height) / naturalHeight;
		final int top = (int) Math.round(originTop + (y0 * y0Ratio));

		final float x0Ratio = (1.0f * pageImage.getWidth()) / pageImage.getNaturalWidth();
		final int left = (int) Math.round(pageImage.getOriginLeft() + (coordinates.getX0Cord() * x0Ratio));

		// Get the scroll Panel
		final ScrollPanel scrollPanel = imageOverlayToolbar.getImageScrollPanel();

		// Scroll to left and top
		scrollPosition(left, top, scrollPanel);
	}

	/**
	 * Null coordinates draw nothing; otherwise a colored overlay labelled with name is drawn.
	 */
	public void drawExtractionOverlay(final Coordinates coordinates, final String name) {
		if (null != coordinates) {
			extractionCoordinates = coordinates;
			pageImage.setType(OverlayType.COLOR);
			pageImage.drawColoredOverlays(coordinates, false, name, true);
		}
	}

	/**
	 * Copies the normalized coordinates of the page image overlays into this view.
	 */
	public void saveNormalisedOverlays() {
		// A null or empty list on the page image leaves the previously saved coordinates
		// untouched; null entries are skipped. So does the barcode found by the last test, shown in
		// place of the zone when the test is run again.
		if (!CollectionUtil.isEmpty(pageImage.getNormalizedCoordinates())
				&& !pageImage.getNormalizedCoordinates().contains(extractionCoordinates)) {
			normalizedCoordinates.clear();
			for (final Coordinates coordinates : pageImage.getNormalizedCoordinates()) {
				if (null != coordinates) {
					// Each entry is copied into a new Coordinates, so the saved list does not
					// share objects with the image's overlays.
					final Coordinates normalisedCoordinates = new Coordinates();
					normalisedCoordinates.setX0(coordinates.getX0());
					normalisedCoordinates.setX1(coordinates.getX1());
					normalisedCoordinates.setY0(coordinates.getY0());
					normalisedCoordinates.setY1(coordinates.getY1());
					normalizedCoordinates.add(normalisedCoordinates);
				}
			}
		}
	}

	/**
	 * Returns the saved normalized coordinates.
	 * 
	 * @return {@link List<Coordinates>}
	 */
	public List<Coordinates> getNormalizedCoordinates() {
		return normalizedCoordinates;
	}

	/**
	 * @return the coordinates of the barcode found by the last test, null before any
	 */
	public Coordinates getExtractionCoordinates() {
		return extractionCoordinates;
	}

	/**
	 * Returns a boolean value specifying whether image is valid or not.
	 * 
	 * @return isImageValid boolean
	 */
	public static boolean isImageValid() {
		// imagePresent is static, so this value is shared by every instance of this view.
		return imagePresent;
	}

	/**
	 * Handles event to check if image is present of not
	 */
	public static void handleIsImagePresentEvent(final boolean isImagePresent) {
		imagePresent = isImagePresent;
	}
}
