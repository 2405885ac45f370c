package com.telrinex.gxt.admin.client.presenter.tablecolumnextraction.advancedtablecolumnextractionrule;

import com.telrinex.dcma.batch.schema.Coordinates;
import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.presenter.BatchClassInlinePresenter;
import com.telrinex.gxt.admin.client.view.tablecolumnextraction.advcancedtablecolumnextractionrule.AdvanvcedTableExtractionGridView;
import com.telrinex.gxt.core.shared.dto.TestTableResultDTO;
import com.google.gwt.event.shared.EventBus;
import com.sencha.gxt.widget.core.client.ContentPanel;

import java.util.List;

/**
 * Presenter of the grid of the advanced table column extraction, which shows the table found by a test; a click on a cell
 * shows its coordinates on the page image.
 */
public class AdvancedTableExtractionGridPresenter extends BatchClassInlinePresenter<AdvanvcedTableExtractionGridView> {

	/**
	 * The screen this panel belongs to.
	 */
	private AdvancedTableColumnExtractionPresenter parentPresenter;

	public AdvancedTableExtractionGridPresenter(final BatchClassManagementController controller,
			final AdvanvcedTableExtractionGridView view) {
		super(controller, view);
	}


	/**
	 * @param parentPresenter the screen this panel belongs to
	 */
	public void setParentPresenter(final AdvancedTableColumnExtractionPresenter parentPresenter) {
		// This must be set before any call other than bind and showTestResult, because sizes and
		// overlays go through the parent's layout and image presenter.
		this.parentPresenter = parentPresenter;
	}
	@Override
	public void bind() {
		view.setOCRConfidenceSwitch(controller.isOcrConfidenceSwitch());
	}

	@Override
	public void injectEvents(final EventBus eventBus) {
		// no events of its own.
	}

	/**
	 * Shows the table found by a test and selects its first row.
	 * 
	 * @param result {@link TestTableResultDTO}
	 */
	public void showTestResult(final TestTableResultDTO result) {
		// A null result, or one without a data table, leaves the grid showing what it had before.
		if (null != result && null != result.getDataTable()) {
			view.setTableInfo(controller.getSelectedTableInfo());
			view.setOCRConfidenceSwitch(controller.isOcrConfidenceSwitch());
			view.setDataAndReloadGrid(result);
			view.selectFirstRow();
		}
	}

	/**
	 * @return height of the panel holding the grid, 0 before it is shown
	 */
	public int getOffsetHeight() {
		final ContentPanel panel = getGridPanel();
		// When the parent's layout has no bottom panel, the view's own size is used.
		return null == panel ? view.getOffsetHeight() : panel.getOffsetHeight();
	}

	/**
	 * @return width of the panel holding the grid, 0 before it is shown
	 */
	public int getOffsetWidth() {
		final ContentPanel panel = getGridPanel();
		return null == panel ? view.getOffsetWidth() : panel.getOffsetWidth();
	}

	/**
	 * The grid sits in the bottom panel, which the parent sizes to a fifth of the window height on
	 * each open.
	 */
	private ContentPanel getGridPanel() {
		return parentPresenter.getView().getLayout().getBottomsPanel();
	}

	/**
	 * Overlays and scrolling are drawn by the image presenter of the same screen.
	 */
	public void drawOverlays(final List<Coordinates> coordinates) {
		getImagePresenter().drawOverlays(coordinates);
	}

	public void drawOverlays(final TestTableResultDTO.CoordinatesStoreDTO storeDTO, final boolean firstColumn, final String pageId) {
		getImagePresenter().drawOverlays(storeDTO, firstColumn, pageId);
	}

	public void scrollImageToSelectedColumn(final List<Coordinates> coordinates) {
		getImagePresenter().scrollImageToSelectedColumn(coordinates);
	}

	private AdvancedTableColumnExtractionImagePresenter getImagePresenter() {
		return parentPresenter.getImagePresenter();
	}
}
