package com.telrinex.gxt.admin.client.view.kVPageProcess.advancedKVPageProcess;

import com.telrinex.dcma.batch.schema.Coordinates;
import com.telrinex.dcma.batch.schema.Direction;
import com.telrinex.dcma.batch.schema.HocrPages.HocrPage.Spans.Span;
import com.telrinex.gxt.admin.client.controller.BatchClassManagementController.BatchClassManagementEventBus;
import com.telrinex.gxt.admin.client.event.OverlayClickEvent;
import com.telrinex.gxt.admin.client.presenter.kVPageProcess.advancedKVPageProcess.AdvancedKVPageProcessImagePresenter;
import com.telrinex.gxt.admin.client.view.kvextraction.AdvancedKVExtraction.OverlayImage;
import com.telrinex.gxt.admin.client.view.kvextraction.AdvancedKVExtraction.OverlayType;
import com.telrinex.gxt.admin.shared.constant.ImageOverlayType;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.ScreenMaskUtility;
import com.telrinex.gxt.core.client.ui.widget.VerticalToolbar;
import com.telrinex.gxt.core.client.ui.widget.window.DialogIcon;
import com.telrinex.gxt.core.client.util.DialogUtil;
import com.telrinex.gxt.core.client.util.WidgetUtil;
import com.telrinex.gxt.core.shared.dto.OutputDataCarrierDTO;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.dom.client.ErrorEvent;
import com.google.gwt.event.dom.client.ErrorHandler;
import com.google.gwt.event.dom.client.LoadEvent;
import com.google.gwt.event.dom.client.LoadHandler;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.ScrollPanel;
import com.google.gwt.user.client.ui.Widget;

import java.math.BigInteger;
import java.util.LinkedList;
import java.util.List;

/**
 * Image panel of the advanced KV page process screen: the page image of the sample file with the key box and the value box
 * of the rule (the first and second overlay), the OCR words or the test results as overlays, and the page tool bar.
 */
public class AdvancedKVPageProcessImageView extends AdvancedKVPageProcessInlineView<AdvancedKVPageProcessImagePresenter> {

	interface Binder extends UiBinder<Widget, AdvancedKVPageProcessImageView> {
	}

	private static final Binder BINDER = GWT.create(Binder.class);

	/**
	 * Number of the default overlays: the key box and the value box.
	 */
	private static final int KEY_VALUE_OVERLAYS = 2;

	@UiField
	protected VerticalToolbar imageOverlayToolbar;

	protected OverlayImage pageImage;

	private final Button deleteButton = new Button();

	private final Button firstPageButton = new Button();

	private final Button lastPageButton = new Button();

	private final Button nextPageButton = new Button();

	private final Button prevPageButton = new Button();

	/**
	 * Direction of the page image shown.
	 */
	private Direction direction = Direction.NORTH;

	/**
	 * True while the OCR words of the page are shown as overlays.
	 */
	private boolean hocrImage;

	/**
	 * True once a page image is loaded.
	 */
	private boolean imagePresent;

	/**
	 * A click on the key box or the value box asks for a pattern of its text (AdvancedKVPageProcessPresenter).
	 */
	private final ClickHandler keyValueClickHandler = new ClickHandler() {

		public void onClick(final ClickEvent event) {
			final OverlayImage.Overlay overlay = (OverlayImage.Overlay) event.getSource();
			// The check is by reference: only an overlay whose coordinates are the same object as
			// the first normalized entry is sent as KEY_OVERLAY, and any other overlay is sent
			// with a null type.
			BatchClassManagementEventBus.fireEvent(new OverlayClickEvent(overlay.getCoordinates(),
					overlay.getCoordinates() == getKeyCoordinates() ? ImageOverlayType.KEY_OVERLAY : null, overlay, event.getClientX(),
					event.getClientY()));
		}
	};

	public AdvancedKVPageProcessImageView() {
		initWidget(BINDER.createAndBindUi(this));
		deleteButton.setTitle(LocaleDictionary.getConstantValue("delete_image"));
		firstPageButton.setTitle(LocaleDictionary.getConstantValue("first_page"));
		lastPageButton.setTitle(LocaleDictionary.getConstantValue("last_page"));
		nextPageButton.setTitle(LocaleDictionary.getConstantValue("next_page"));
		prevPageButton.setTitle(LocaleDictionary.getConstantValue("previous_page"));
		imageOverlayToolbar.addStyleName("advKVImageOverlayToolbar");
		deleteButton.setStyleName("deleteButton");
		firstPageButton.setStyleName("firstPageButton");
		lastPageButton.setStyleName("lastPageButton");
		nextPageButton.setStyleName("nextPageButton");
		prevPageButton.setStyleName("prevPageButton");
		imageOverlayToolbar.addButton(firstPageButton);
		imageOverlayToolbar.addButton(prevPageButton);
		imageOverlayToolbar.addButton(nextPageButton);
		imageOverlayToolbar.addButton(lastPageButton);
		imageOverlayToolbar.addButton(deleteButton);
		WidgetUtil.setID(deleteButton, "kvpp-delete-document-button");
		WidgetUtil.setID(firstPageButton, "kvpp-firstPage-button");
		WidgetUtil.setID(lastPageButton, "kvpp-lastPage-button");
		WidgetUtil.setID(nextPageButton, "kvpp-nextPage-button");
		WidgetUtil.setID(prevPageButton, "kvpp-prevPage-button");
		pageImage = new OverlayImage();
		// The image stays hidden, and the buttons disabled, until a url is set and the image
		// loads.
		pageImage.setVisible(false);
		imageOverlayToolbar.setOverlayImage(pageImage);
		disableAllButtons();
		pageImage.addLoadHandler(new LoadHandler() {

			public void onLoad(final LoadEvent event) {
				// The screen is unmasked on load and on error alike, so neither path leaves it
				// masked.
				ScreenMaskUtility.unmaskScreen();
				imagePresent = true;
				enableDeleteButton(true);
				// After each load, hocrImage decides which overlays are rebuilt: the OCR words, or
				// the key and value boxes.
				if (hocrImage) {
					presenter.createHOCROverlay();
				} else {
					presenter.createDefaultOverlay();
				}
				// the page shown can be tested (not its OCR words) and its OCR data viewed.
				presenter.enableDisableMenuButtons(null, !hocrImage, null, true);
			}
		});
		pageImage.addErrorHandler(new ErrorHandler() {

			public void onError(final ErrorEvent event) {
				ScreenMaskUtility.unmaskScreen();
				final String src = event.getRelativeElement().getAttribute("src");
				// An error on an image with no src shows no message and leaves imagePresent
				// unchanged.
				if (null != src && !src.isEmpty()) {
					imagePresent = false;
					DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"),
							LocaleDictionary.getMessageValue("error_upload_image"), DialogIcon.ERROR);
				}
			}
		});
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
	 * Shows the page image at the url.
	 * 
	 * @param url url of the page image
	 */
	public void setPageImageUrl(final String url) {
		imageOverlayToolbar.reinitializeScrollPanel();
		// imagePresent is reset before the new url is set, so isImageValid stays false until
		// onLoad runs for that image.
		imagePresent = false;
		pageImage.setUrl(url);
		pageImage.setVisible(true);
	}

	public void clearImageUpload() {
		// Only hides the image; the url stays set.
		imagePresent = false;
		pageImage.setVisible(false);
	}

	/**
	 * Shows the key box and the value box of the rule; a new rule gets them drawn by the user.
	 * 
	 * @param keyCoordinates key box in pixels of the image file, or null
	 * @param valueCoordinates value box in pixels of the image file, or null
	 * @param isEdit true when the boxes of a saved rule are shown
	 */
	public void createKeyValueOverlay(final Coordinates keyCoordinates, final Coordinates valueCoordinates, final boolean isEdit) {
		// Going back to key/value mode makes getKeyCoordinates and getValueCoordinates read the
		// overlays again.
		hocrImage = false;
		pageImage.setNumberOfDefaultOverlays(KEY_VALUE_OVERLAYS);
		pageImage.setType(OverlayType.DEFAULT);
		pageImage.setImageLoaded(true);
		pageImage.clearLabels();
		pageImage.setOverlayClickHandler(keyValueClickHandler);
		// A saved rule shows its boxes; a new rule starts with none. In both cases the user may
		// draw afterwards.
		if (isEdit) {
			pageImage.drawDefaultOverlays(keyCoordinates, valueCoordinates);
		} else {
			pageImage.clearOverlays();
		}
		pageImage.setEnableOverlayDraw(true);
	}

	/**
	 * Shows the OCR words ({@link Span}) or the test results ({@link OutputDataCarrierDTO}) as colored overlays, after removing
	 * the overlays shown.
	 * 
	 * @param objects spans or results
	 */
	public void createOverlays(final List<Object> objects) {
		pageImage.clearOverlays();
		pageImage.clearLabels();
		pageImage.setType(OverlayType.COLOR);
		// OCR words and results can be neither drawn nor clicked.
		pageImage.setEnableOverlayDraw(false);
		pageImage.setOverlayClickHandler(null);
		if (null != objects) {
			for (final Object object : objects) {
				if (object instanceof Span) {
					// OCR words are drawn without a label, results are labelled with their key
					// text, and objects of any other type are skipped.
					pageImage.drawColoredOverlays(((Span) object).getCoordinates(), false, null, false);
				} else if (object instanceof OutputDataCarrierDTO) {
					final OutputDataCarrierDTO output = (OutputDataCarrierDTO) object;
					pageImage.drawColoredOverlays(toCoordinates(output.getKeyCoordinates()), false, output.getKey(), true);
				}
			}
		}
	}

	/**
	 * @param text coordinates as text, the first four numbers being x0, y0, x1 and y1
	 * @return the coordinates, null when the text holds fewer than four numbers
	 */
	private static Coordinates toCoordinates(final String text) {
		Coordinates coordinates = null;
		if (null != text) {
			// Any run of non-digits separates the numbers: "x0=10 y0=20 x1=110 y1=60" gives 10,
			// 20, 110 and 60. Numbers after the fourth are ignored.
			final String[] parts = text.trim().split("[^0-9]+");
			final BigInteger[] values = new BigInteger[4];
			int count = 0;
			for (int index = 0; index < parts.length && count < values.length; index++) {
				// Text that starts with a non-digit splits into a leading empty part, which is
				// skipped here.
				if (!parts[index].isEmpty()) {
					values[count++] = new BigInteger(parts[index]);
				}
			}
			if (count == values.length) {
				coordinates = new Coordinates();
				coordinates.setX0(values[0]);
				coordinates.setY0(values[1]);
				coordinates.setX1(values[2]);
				coordinates.setY1(values[3]);
			}
		}
		return coordinates;
	}

	/**
	 * @return the key box (first overlay) in pixels of the image file, null when not drawn
	 */
	public Coordinates getKeyCoordinates() {
		return getOverlayCoordinates(0);
	}

	/**
	 * @return the value box (second overlay) in pixels of the image file, null when not drawn
	 */
	public Coordinates getValueCoordinates() {
		return getOverlayCoordinates(1);
	}

	private Coordinates getOverlayCoordinates(final int index) {
		Coordinates coordinates = null;
		// Null while the OCR words are shown, because the overlays are then spans and not the key
		// and value boxes.
		if (!hocrImage) {
			final List<Coordinates> normalized = pageImage.getNormalizedCoordinates();
			if (normalized.size() > index) {
				coordinates = normalized.get(index);
			}
		}
		return coordinates;
	}

	/**
	 * @return height of the value box in pixels of the image file, empty when not drawn
	 */
	public String getLength() {
		final Coordinates value = getValueCoordinates();
		// The absolute difference makes the order of the corners irrelevant: y0 140 and y1 100
		// give "40", as y0 100 and y1 140 do.
		return null == value || null == value.getY0() || null == value.getY1() ? "" : String.valueOf(value.getY1().subtract(
				value.getY0()).abs());
	}

	/**
	 * @return width of the value box in pixels of the image file, empty when not drawn
	 */
	public String getWidth() {
		final Coordinates value = getValueCoordinates();
		return null == value || null == value.getX0() || null == value.getX1() ? "" : String.valueOf(value.getX1().subtract(
				value.getX0()).abs());
	}

	public void enablePageNavigationButtons(final boolean forwardEnabled, final boolean backwardEnabled) {
		// Next and last share the forward flag; previous and first share the backward flag.
		enableButton(nextPageButton, forwardEnabled);
		enableButton(lastPageButton, forwardEnabled);
		enableButton(prevPageButton, backwardEnabled);
		enableButton(firstPageButton, backwardEnabled);
	}

	public void enableDeleteButton(final boolean enabled) {
		enableButton(deleteButton, enabled);
	}

	public void disableAllButtons() {
		enableDeleteButton(false);
		enablePageNavigationButtons(false, false);
	}

	private void enableButton(final Button button, final boolean enabled) {
		// One style is removed and the other added, so a button never carries both styles.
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
	 * Scrolls the image to the top left corner of the coordinates.
	 * 
	 * @param coordinates in pixels of the image file
	 */
	public void scrollImageToSelectedKey(final Coordinates coordinates) {
		// Nothing happens until the image has a natural size, which also keeps both ratios finite.
		if (null != coordinates && null != coordinates.getX0() && null != coordinates.getY0()
				&& pageImage.getNaturalHeight() > 0 && pageImage.getNaturalWidth() > 0) {
			// Image pixels are scaled to shown pixels. With a natural width of 2000 shown at 1000,
			// an x0 of 600 scrolls to 300 plus the image origin. The corner ends up at the top
			// left of the panel and is not centered.
			final float yRatio = (1.0f * pageImage.getHeight()) / pageImage.getNaturalHeight();
			final float xRatio = (1.0f * pageImage.getWidth()) / pageImage.getNaturalWidth();
			final int top = Math.round(pageImage.getOriginTop() + coordinates.getY0().intValue() * yRatio);
			final int left = Math.round(pageImage.getOriginLeft() + coordinates.getX0().intValue() * xRatio);
			final ScrollPanel scrollPanel = imageOverlayToolbar.getImageScrollPanel();
			// The scroll panel can be null, and then nothing is scrolled.
			if (null != scrollPanel) {
				scrollPanel.setHorizontalScrollPosition(left);
				scrollPanel.setVerticalScrollPosition(top);
			}
		}
	}

	public void clearOverlays() {
		pageImage.clearOverlays();
	}

	public void clearLabels() {
		pageImage.clearLabels();
	}

	/**
	 * @return width and height of the page image file
	 */
	public LinkedList<Integer> getPageOriginalsize() {
		final LinkedList<Integer> pageDimensions = new LinkedList<Integer>();
		// The order is width first, then height.
		pageDimensions.add(pageImage.getNaturalWidth());
		pageDimensions.add(pageImage.getNaturalHeight());
		return pageDimensions;
	}

	public OverlayImage getPageImage() {
		return pageImage;
	}

	public Direction getDirection() {
		return direction;
	}

	public void setDirection(final Direction direction) {
		this.direction = direction;
	}

	/**
	 * @param hocrImage true while the OCR words of the page are shown as overlays
	 */
	public void setHOCRImage(final boolean hocrImage) {
		this.hocrImage = hocrImage;
	}

	/**
	 * @return true once a page image is loaded
	 */
	public boolean isImageValid() {
		return imagePresent;
	}
}
