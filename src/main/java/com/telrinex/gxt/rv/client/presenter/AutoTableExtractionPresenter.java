/*
 * Drives a floating panel that lists auto-suggested data tables for the current document so one
 * can be picked to replace an existing table. A toggle event records the table to replace and
 * builds the panel over the west panel, filling the view with clones of the document's suggested
 * tables. A radio toggle event remembers the candidate, and a selection event sends the chosen and
 * replaced tables on the bus and closes the panel. While the panel is open, overlay drawing on the
 * image is off and the navigator's auto-suggested flag is on; the closing paths reverse both.
 */
package com.telrinex.gxt.rv.client.presenter;

import com.telrinex.dcma.batch.schema.DataTable;
import com.telrinex.dcma.batch.schema.Document;
import com.telrinex.gxt.core.client.LayoutData;
import com.telrinex.gxt.core.client.util.ScreenMaskUtility;
import com.telrinex.gxt.core.shared.util.BatchSchemaUtil;
import com.telrinex.gxt.core.shared.util.CollectionUtil;
import com.telrinex.gxt.rv.client.controller.ReviewValidateController;
import com.telrinex.gxt.rv.client.event.AutoDataTableValidator;
import com.telrinex.gxt.rv.client.event.DataTableSelectionEvent;
import com.telrinex.gxt.rv.client.event.OverlayRedrawEvent;
import com.telrinex.gxt.rv.client.event.SelectDataTableToggleEvent;
import com.telrinex.gxt.rv.client.event.ToggleAutoExtractedTableEvent;
import com.telrinex.gxt.rv.client.event.UpdateTableViewEvent;
import com.telrinex.gxt.rv.client.presenter.batch.AutoDataTablePresenter;
import com.telrinex.gxt.rv.client.view.AutoDataTableView;
import com.telrinex.gxt.rv.client.view.AutoTableExtractionView;
import com.telrinex.gxt.rv.client.view.AutoTableViewPanel;
import com.telrinex.gxt.rv.client.view.navigator.ReviewValidateNavigator;
import com.telrinex.gxt.rv.client.widget.AutoDataTableGrid;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.event.shared.EventBus;
import com.google.gwt.user.client.Window;
import com.google.web.bindery.event.shared.binder.EventBinder;
import com.google.web.bindery.event.shared.binder.EventHandler;

import java.util.ArrayList;
import java.util.List;

public class AutoTableExtractionPresenter extends ReviewValidateBasePresenter<AutoTableExtractionView> {

	interface CustomEventBinder extends EventBinder<AutoTableExtractionPresenter> {
	}

	private static final CustomEventBinder eventBinder = GWT.create(CustomEventBinder.class);

	/**
	 * Margin subtracted from the panel height when sizing each table in addDocument.
	 */
	private static int THRESHOLD_HEIGHT_MARGIN = 75;

	
	/**
	 * Candidate set by SelectDataTableToggleEvent and cleared by resetLocalVariables; when still
	 * set, a rebuild reselects its radio button.
	 */
	private DataTable selectedDataTable;
	
	AutoTableViewPanel autoTableViewPanel;
	/**
	 * Table named in the open event; sent as the second argument of UpdateTableViewEvent next to
	 * the chosen table.
	 */
	private DataTable dataTableToBeReplaced;

	/**
	 * Clones of the suggested tables; filled only when empty, so a rebuild without a reset reuses
	 * the existing clones and any changes made to them.
	 */
	private List<DataTable> dataTablesListToBeShown;

	public AutoTableExtractionPresenter(final ReviewValidateController controller, final AutoTableExtractionView view) {
		super(controller, view);
	}

	@Override
	public void bind() {
	}

	@Override
	public void injectEvents(final EventBus eventBus) {
		eventBinder.bindEventHandlers(this, eventBus);
	}

	@EventHandler
	public void handleTableViewOpenEvent(final ToggleAutoExtractedTableEvent event) {
		if (null != event) {
			controller.resetToImageView();
			controller.clearOverlays();
			ScreenMaskUtility.maskScreen();
			dataTableToBeReplaced = event.getSelectedDataTable();
			view.setTableName(dataTableToBeReplaced.getName());
			// Clearing the list first makes addDocument clone fresh copies from the document
			// instead of reusing those from an earlier opening.
			resetLocalVariables();
			initializeAutoTableViewPanel();
			ScreenMaskUtility.unmaskScreen();
		}
	}

	@EventHandler
	public void handleAutoDataTableValidatorEvent(final AutoDataTableValidator event) {
		if (null != event) {
			AutoDataTableGrid grid = event.getSelectedDataTableGrid();
			view.validateDataTableGrid(grid);
		}
	}

	private void initializeAutoTableViewPanel() {
		Document document = ReviewValidateNavigator.getCurrentDocument();

		addDocument(document);
		autoTableViewPanel = new AutoTableViewPanel(view);
		
		view.bindChilds(dataTableToBeReplaced.getName());
		autoTableViewPanel.setStyleName("autotableExtrViewContainer");
		autoTableViewPanel.setResizable(false);
		autoTableViewPanel.setBorders(false);
		autoTableViewPanel.setPreferCookieDimension(false);
		autoTableViewPanel.setPredefinedButtons();
		autoTableViewPanel.setHeaderVisible(false);
		autoTableViewPanel.setHeight(controller.getMiddlePanelHeight());
		final int tableViewWidth = controller.calculateTableViewWidth();
		autoTableViewPanel.setPosition(controller.getWestPanelAbsoluteLeft(), controller.getWestPanelAbsoluteTop());
		autoTableViewPanel.setWidth(tableViewWidth);
		// Overlay drawing stays off while the panel covers the image; dataTableSelection,
		// showAutoTableExtView and updateImageView turn it back on.
		controller.allowOverlayDrawOnImage(false);

		ReviewValidateNavigator.setAutoSuggestedTableView(true);
		autoTableViewPanel.show();
		view.forceChildLayouts();
		autoTableViewPanel.forceLayout();
		if (null != selectedDataTable) {
			view.selectRadioButton(selectedDataTable);
		}
	}

	private void addDocument(final Document document) {
		final Document.AutoSuggestedDataTables autoSuggestedDataTables = document.getAutoSuggestedDataTables();
		if (null != autoSuggestedDataTables) {
		
			List<DataTable> dataTables = autoSuggestedDataTables.getDataTable();
			// When the document has no suggested tables nothing is cleared, so the view keeps what
			// it showed before.
			if (!CollectionUtil.isEmpty(dataTables)) {
			
				if (CollectionUtil.isEmpty(dataTablesListToBeShown)) {
				
					dataTablesListToBeShown = new ArrayList<DataTable>(dataTables.size());
				
					for (DataTable dataTable : dataTables) {
				
						dataTablesListToBeShown.add(BatchSchemaUtil.cloneDataTable(dataTable));
					}
				}

				// With a client height of 800 and a table view width of 600, each table gets width
				// 568, and height 700 when one table is shown or 325 when several are.
				int shownCount = dataTablesListToBeShown.size();
				final int clientHeight = Window.getClientHeight();
				final int tableViewWidth = controller.calculateTableViewWidth();
				LayoutData layoutData = new LayoutData();
				layoutData.setWidth(tableViewWidth - 32);
				// A single table takes the full height, otherwise each table gets half of it.
				layoutData.setHeight(shownCount == 1 ? clientHeight - THRESHOLD_HEIGHT_MARGIN - 25 : (clientHeight / 2)
						- THRESHOLD_HEIGHT_MARGIN);
			
				view.clear();
			
				for (DataTable shownTable : dataTablesListToBeShown) {
			
					view.add(shownTable, layoutData);
				}
			}
		}
	}

	public void setDataTablePresenter(final AutoDataTableView autoDataTableView) {
		if (null != autoDataTableView) {
			new AutoDataTablePresenter(controller, autoDataTableView);
		}
	}

	public AutoTableViewPanel getAutoTablePanelView() {
		return autoTableViewPanel;
	}

	@EventHandler
	public void enableSelectAutoExtractedDataTable(final SelectDataTableToggleEvent event) {
		if (event != null) {
			view.enableDisableSelectAutoExtractedDataTableButton(true);
			selectedDataTable = event.getSelectedDataTable();
		}
	}

	@EventHandler
	public void dataTableSelection(final DataTableSelectionEvent event) {
		if (null != event) {
			final DataTable dataTable = event.getDataTable();
			// Fires the chosen table with the one it replaces, then restores the image view and
			// closes the panel; dataTableToBeReplaced is kept until the next open event.
			ReviewValidateController.ReviewValidateEventBus.fireEvent(new UpdateTableViewEvent(dataTable, dataTableToBeReplaced));
			controller.resetToImageView();
			controller.clearOverlays();
			resetLocalVariables();
			controller.allowOverlayDrawOnImage(true);
			ReviewValidateNavigator.setAutoSuggestedTableView(false);
			autoTableViewPanel.hide();
		}
	}

	public void showAutoTableExtView(final boolean isVisible) {
		Document document = ReviewValidateNavigator.getCurrentDocument();
		if (null != document) {
			int autoDataTableCount = BatchSchemaUtil.getAutoDataTableCount(document);
			// With isVisible true the panel is rebuilt only if it was showing; with false it is
			// rebuilt whenever the document has suggested tables. It is hidden first either way,
			// and autoTableViewPanel must already exist from an earlier open. Example: isVisible
			// true, panel hidden, count 3 gives showPanel false, so local state is reset and the
			// panel stays hidden.
			boolean showPanel = isVisible ? !autoTableViewPanel.isHidden() : true;
			controller.allowOverlayDrawOnImage(true);
			ReviewValidateNavigator.setAutoSuggestedTableView(false);
			autoTableViewPanel.hide();

			if (autoDataTableCount > 0 && showPanel) {
				initializeAutoTableViewPanel();
			} else {
				resetLocalVariables();
			}
		}
	}

	public void resetLocalVariables() {
		if (!CollectionUtil.isEmpty(dataTablesListToBeShown)) {
			dataTablesListToBeShown.clear();
		}
		selectedDataTable = null;
	}

	/**
	 * Unlike dataTableSelection, this leaves the panel and local state alone and redraws table
	 * overlays before firing the redraw event.
	 */
	public void updateImageView() {
		controller.resetToImageView();
		controller.clearOverlays();
		ReviewValidateNavigator.setAutoSuggestedTableView(false);
		controller.allowOverlayDrawOnImage(true);
		controller.createTableViewOverlays();
		ReviewValidateController.ReviewValidateEventBus.fireEvent(new OverlayRedrawEvent());
	}

}
