package com.telrinex.gxt.admin.client.view.tablecolumnextraction.advcancedtablecolumnextractionrule;

import com.telrinex.dcma.batch.schema.Coordinates;
import com.telrinex.gxt.admin.client.presenter.tablecolumnextraction.advancedtablecolumnextractionrule.AdvancedTableColumnExtractionImagePresenter;
import com.telrinex.gxt.admin.client.view.kvextraction.AdvancedKVExtraction.OverlayImage;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.util.WidgetUtil;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.dom.client.LoadEvent;
import com.google.gwt.event.dom.client.LoadHandler;
import com.google.gwt.event.dom.client.MouseDownEvent;
import com.google.gwt.event.dom.client.MouseDownHandler;
import com.google.gwt.event.dom.client.MouseUpEvent;
import com.google.gwt.event.dom.client.MouseUpHandler;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.ScrollPanel;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.google.gwt.user.client.ui.Widget;

import java.util.Collection;
import java.util.List;

/**
 * Image panel of the advanced table column extraction: the page image of the test image with the overlays of the extracted
 * table, and the buttons to page through the test image.
 */
public class AdvancedTableColumnExtractionImageView extends
		AdvancedTableColumnExtractionInlineView<AdvancedTableColumnExtractionImagePresenter> {

	interface Binder extends UiBinder<Widget, AdvancedTableColumnExtractionImageView> {
	}

	private static final Binder BINDER = GWT.create(Binder.class);

	@UiField
	protected VerticalPanel imageMainPanel;

	@UiField
	protected HorizontalPanel navigationPanel;

	@UiField
	protected Button previousButton;

	@UiField
	protected Button nextButton;

	@UiField
	protected ScrollPanel imageScrollPanel;

	@UiField
	protected OverlayImage pageImage;

	/**
	 * The overlay shown last when the mouse went down on the page, to tell a column drawn by the drag.
	 */
	private Coordinates lastOverlayBeforeDrag;

	public AdvancedTableColumnExtractionImageView() {
		initWidget(BINDER.createAndBindUi(this));
		WidgetUtil.setID(imageMainPanel, "advTableImageMainPanel");
		imageMainPanel.addStyleName("advTableImagePanel");
		previousButton.setText(LocaleDictionary.getConstantValue("previous"));
		nextButton.setText(LocaleDictionary.getConstantValue("next"));
		pageImage.setType(com.telrinex.gxt.admin.client.view.kvextraction.AdvancedKVExtraction.OverlayType.COLOR);
		// Hidden until setPageImageUrl gives it an image.
		pageImage.setVisible(false);
		pageImage.addLoadHandler(new LoadHandler() {

			@Override
			public void onLoad(final LoadEvent event) {
				// setPageImageUrl sets this flag back to false before each new url, so it is true
				// only once the current image has loaded.
				pageImage.setImageLoaded(true);
			}
		});
		// the page image draws the column on its own mouse up, before this handler is told.
		pageImage.addMouseDownHandler(new MouseDownHandler() {

			@Override
			public void onMouseDown(final MouseDownEvent event) {
				// Remembers the last overlay at mouse down, to compare with the last overlay at
				// mouse up.
				lastOverlayBeforeDrag = getLastOverlay();
			}
		});
		pageImage.addMouseUpHandler(new MouseUpHandler() {

			@Override
			public void onMouseUp(final MouseUpEvent event) {
				final Coordinates drawn = getLastOverlay();
				// Compared by identity: a click that draws nothing leaves the same last overlay in
				// place, so onColumnDrawn is not called for it.
				if (null != drawn && drawn != lastOverlayBeforeDrag) {
					presenter.onColumnDrawn(drawn);
				}
			}
		});
		previousButton.addClickHandler(new ClickHandler() {

			@Override
			public void onClick(final ClickEvent event) {
				presenter.onNextPreviousClicked(false);
			}
		});
		nextButton.addClickHandler(new ClickHandler() {

			@Override
			public void onClick(final ClickEvent event) {
				presenter.onNextPreviousClicked(true);
			}
		});
		// Both buttons stay disabled until enablePageNavigationButtons is called with other
		// values.
		enablePageNavigationButtons(false, false);
	}

	/**
	 * Shows the page image at the url, without overlays.
	 * 
	 * @param url url of the page image
	 */
	public void setPageImageUrl(final String url) {
		pageImage.clearOverlays();
		pageImage.clearLabels();
		// Reset before setUrl so the flag cannot stay true from the image shown before while the
		// new one loads.
		pageImage.setImageLoaded(false);
		pageImage.setUrl(url);
		pageImage.setVisible(true);
	}

	/**
	 * Removes the page image and its overlays.
	 */
	public void clearImage() {
		pageImage.clearOverlays();
		pageImage.clearLabels();
		pageImage.setVisible(false);
		enablePageNavigationButtons(false, false);
	}

	public void enablePageNavigationButtons(final boolean isNext, final boolean isPrevious) {
		nextButton.setEnabled(isNext);
		previousButton.setEnabled(isPrevious);
	}

	/**
	 * Draws one overlay per coordinate, after removing the overlays shown.
	 * 
	 * @param coordinates in pixels of the image file
	 */
	public void drawOverlays(final Collection<Coordinates> coordinates) {
		pageImage.clearOverlays();
		pageImage.clearLabels();
		if (null != coordinates) {
			for (final Coordinates coordinate : coordinates) {
				pageImage.drawColoredOverlays(coordinate, false, null, false);
			}
		}
	}

	/**
	 * Draws one labelled overlay, keeping the overlays shown.
	 * 
	 * @param coordinate in pixels of the image file
	 * @param label text shown above the overlay, or null
	 */
	public void addOverlay(final Coordinates coordinate, final String label) {
		// The label is drawn only when it is not null.
		pageImage.drawColoredOverlays(coordinate, false, label, null != label);
	}

	/**
	 * Scrolls the image panel so that the top left corner of the coordinate is in view.
	 * 
	 * @param coordinate in pixels of the image file
	 */
	public void scrollImageTo(final Coordinates coordinate) {
		// Natural width and height are checked to be above zero because the ratios below divide by
		// them.
		if (null != coordinate && null != coordinate.getX0() && null != coordinate.getY0() && pageImage.getNaturalHeight() > 0
				&& pageImage.getNaturalWidth() > 0) {
			// natural image pixels are mapped to shown pixels: natural height 2200 shown at 1100 halves y0.
			final float yRatio = (1.0f * pageImage.getHeight()) / pageImage.getNaturalHeight();
			final float xRatio = (1.0f * pageImage.getWidth()) / pageImage.getNaturalWidth();
			// the image scrolls in the panel it is linked to (OverlayImage.setImagePanel), below the page buttons.
			final com.google.gwt.dom.client.Element panel = pageImage.getImagePanel().getElement();
			// The scaled y0, plus the image's offset from the panel top, plus the panel's current
			// scroll, gives the position inside the scrolled content. Example: y0 800 at ratio 0.5
			// gives 400; with the image 30 px below the panel top and scroll 0, top is 430.
			final int top = Math.round(coordinate.getY0().intValue() * yRatio) + pageImage.getAbsoluteTop() - panel.getAbsoluteTop()
					+ panel.getScrollTop();
			final int left = Math.round(coordinate.getX0().intValue() * xRatio) + pageImage.getAbsoluteLeft()
					- panel.getAbsoluteLeft() + panel.getScrollLeft();
			// Puts the corner in the middle of the visible area, clamped at 0. Example: top 430
			// with client height 300 gives scrollTop 280.
			panel.setScrollTop(Math.max(0, top - panel.getClientHeight() / 2));
			panel.setScrollLeft(Math.max(0, left - panel.getClientWidth() / 2));
		}
	}

	/**
	 * @return the overlay shown last on the page, null for none
	 */
	private Coordinates getLastOverlay() {
		final List<Coordinates> overlays = pageImage.getNormalizedCoordinates();
		// The last overlay in the list is the one drawn most recently. An empty list gives null.
		return overlays.isEmpty() ? null : overlays.get(overlays.size() - 1);
	}

	public OverlayImage getPageImage() {
		return pageImage;
	}
}
