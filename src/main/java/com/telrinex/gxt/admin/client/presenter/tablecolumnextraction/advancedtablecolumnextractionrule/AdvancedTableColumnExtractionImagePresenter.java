package com.telrinex.gxt.admin.client.presenter.tablecolumnextraction.advancedtablecolumnextractionrule;

import com.telrinex.dcma.batch.schema.Coordinates;
import com.telrinex.dcma.batch.schema.HocrPages;
import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.presenter.BatchClassInlinePresenter;
import com.telrinex.gxt.admin.client.view.tablecolumnextraction.advcancedtablecolumnextractionrule.AdvancedTableColumnExtractionImageView;
import com.telrinex.gxt.core.shared.dto.TestTableResultDTO;
import com.telrinex.gxt.core.shared.util.StringUtil;
import com.google.gwt.event.shared.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Presenter of the image panel of the advanced table column extraction: shows the selected page of the test image, the
 * overlays of the extracted table and the OCR words of the page.
 */
public class AdvancedTableColumnExtractionImagePresenter extends BatchClassInlinePresenter<AdvancedTableColumnExtractionImageView> {

	/**
	 * The screen this panel belongs to.
	 */
	private AdvancedTableColumnExtractionPresenter parentPresenter;

	public AdvancedTableColumnExtractionImagePresenter(final BatchClassManagementController controller,
			final AdvancedTableColumnExtractionImageView view) {
		super(controller, view);
	}


	/**
	 * @param parentPresenter the screen this panel belongs to
	 */
	public void setParentPresenter(final AdvancedTableColumnExtractionPresenter parentPresenter) {
		this.parentPresenter = parentPresenter;
	}
	@Override
	public void bind() {
		// The panel starts empty until the menu picks an image and a page.
		view.clearImage();
	}

	@Override
	public void injectEvents(final EventBus eventBus) {
		// no events of its own.
	}

	/**
	 * Shows the page image at the url; an empty url removes the image.
	 * 
	 * @param url url of the page image
	 */
	public void showPage(final String url) {
		if (StringUtil.isNullOrEmpty(url)) {
			view.clearImage();
		} else {
			view.setPageImageUrl(url);
		}
	}

	public void clearImage() {
		view.clearImage();
	}

	public void enablePageNavigationButtons(final boolean isNext, final boolean isPrevious) {
		view.enablePageNavigationButtons(isNext, isPrevious);
	}

	/**
	 * Next or previous page, as chosen in the page number box of the menu.
	 * 
	 * @param isNext true for the next page
	 */
	public void onNextPreviousClicked(final boolean isNext) {
		// The page box of the menu holds the page number, so the image panel does not change the
		// page itself.
		parentPresenter.getMenuPresenter().getView().onNextPreviousButtonClicked(isNext);
	}

	/**
	 * A column drawn on the page gives the start and end coordinates of the column chosen in the input panel.
	 * 
	 * @param coordinates the drawn column in pixels of the image file
	 */
	public void onColumnDrawn(final Coordinates coordinates) {
		parentPresenter.getInputPresenter().setColumnCoordinates(coordinates);
	}

	/**
	 * Shows overlays at the coordinates, after removing the overlays shown.
	 * 
	 * @param coordinates in pixels of the image file
	 */
	public void drawOverlays(final List<Coordinates> coordinates) {
		view.drawOverlays(coordinates);
	}

	/**
	 * Adds the overlays of the start, end and header coordinates that lie on the given page to the overlays shown.
	 * 
	 * @param storeDTO coordinates of a column found by the test
	 * @param showHeaders true to show the header coordinates of all columns (whole row selected); else only the header of
	 *            this column
	 * @param pageId id of the page of the selected column
	 */
	public void drawOverlays(final TestTableResultDTO.CoordinatesStoreDTO storeDTO, final boolean showHeaders, final String pageId) {
		// These overlays add to those already shown; call drawOverlays(List) or removeOverlays
		// first to start over.
		if (null != storeDTO) {
			if (isOnPage(storeDTO.getStartPageId(), pageId) && null != storeDTO.getStartCoordinate()) {
				for (final Coordinates coordinate : storeDTO.getStartCoordinate()) {
					view.addOverlay(coordinate, null);
				}
			}
			if (isOnPage(storeDTO.getEndPageId(), pageId) && null != storeDTO.getEndCoordinate()) {
				for (final Coordinates coordinate : storeDTO.getEndCoordinate()) {
					view.addOverlay(coordinate, null);
				}
			}
			// When the header map is null, only this column's own header is drawn, even if all
			// headers were asked for.
			if (showHeaders && null != storeDTO.getHeaderCoordinatesMap()) {
				for (final Map.Entry<Coordinates, String> header : storeDTO.getHeaderCoordinatesMap().entrySet()) {
					if (isOnPage(header.getValue(), pageId)) {
						view.addOverlay(header.getKey(), null);
					}
				}
			} else if (isOnPage(storeDTO.getHeaderPageId(), pageId)) {
				view.addOverlay(storeDTO.getHeaderCoordinate(), null);
			}
		}
	}

	/**
	 * A coordinate without page id belongs to every page.
	 */
	private boolean isOnPage(final String coordinatePageId, final String pageId) {
		// An empty id on either side counts as a match, so a result without page ids draws on
		// whatever page is shown.
		return StringUtil.isNullOrEmpty(coordinatePageId) || StringUtil.isNullOrEmpty(pageId) || coordinatePageId.equals(pageId);
	}

	/**
	 * Scrolls the image to the first of the coordinates.
	 * 
	 * @param coordinates in pixels of the image file
	 */
	public void scrollImageToSelectedColumn(final List<Coordinates> coordinates) {
		if (null != coordinates) {
			for (final Coordinates coordinate : coordinates) {
				// Null entries are skipped, so the image scrolls to the first non-null coordinate;
				// a list of nulls leaves it where it is.
				if (null != coordinate) {
					view.scrollImageTo(coordinate);
					break;
				}
			}
		}
	}

	/**
	 * Shows an overlay over each OCR word of the page.
	 * 
	 * @param spans OCR words of the page
	 */
	public void showSpans(final List<HocrPages.HocrPage.Spans.Span> spans) {
		final List<Coordinates> coordinates = new ArrayList<Coordinates>();
		if (null != spans) {
			for (final HocrPages.HocrPage.Spans.Span span : spans) {
				// Null spans and spans without coordinates are dropped; a null or empty list only
				// removes the overlays shown.
				if (null != span && null != span.getCoordinates()) {
					coordinates.add(span.getCoordinates());
				}
			}
		}
		view.drawOverlays(coordinates);
	}

	public void removeOverlays() {
		// Redraws with no coordinates, which removes the overlays shown.
		view.drawOverlays(null);
	}
}
