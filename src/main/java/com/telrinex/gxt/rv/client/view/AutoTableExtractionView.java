package com.telrinex.gxt.rv.client.view;

import com.telrinex.dcma.batch.schema.DataTable;
import com.telrinex.gxt.core.client.LayoutData;
import com.telrinex.gxt.core.client.ui.widget.CustomMenuBar;
import com.telrinex.gxt.core.client.ui.widget.CustomMenuItem;
import com.telrinex.gxt.core.client.ui.widget.Message;
import com.telrinex.gxt.core.client.view.ListPanel;
import com.telrinex.gxt.core.shared.util.BatchSchemaUtil;
import com.telrinex.gxt.core.shared.util.CollectionUtil;
import com.telrinex.gxt.core.shared.util.StringUtil;
import com.telrinex.gxt.rv.client.constant.locale.LocaleConstant;
import com.telrinex.gxt.rv.client.controller.ReviewValidateController;
import com.telrinex.gxt.rv.client.event.DataTableSelectionEvent;
import com.telrinex.gxt.rv.client.presenter.AutoTableExtractionPresenter;
import com.telrinex.gxt.rv.client.widget.AutoDataTableGrid;
import com.google.gwt.core.client.GWT;
import com.google.gwt.core.client.Scheduler;
import com.google.gwt.dom.client.Style;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;

import java.util.List;

/**
 * View class for {@link AutoTableExtractionView}
 */
public class AutoTableExtractionView extends ReviewValidateBaseView<AutoTableExtractionPresenter> {

	/**
	 * Interface for ui binder.
	 */
	interface Binder extends UiBinder<Widget, AutoTableExtractionView> {
	}

	/**
	 * The instance of binder used for ui binder.
	 */
	private static final Binder binder = GWT.create(Binder.class);

	/**
	 * The list panel holding the auto data table views.
	 */
	@UiField
	protected ListPanel<DataTable, AutoDataTableView> dataTableListPanel;

	/**
	 * The instance of menu panel in the auto table view panel.
	 */
	@UiField
	protected CustomMenuBar autoTableExtractionMenuBar;

	/**
	 * The menu item to select the data table.
	 */
	protected CustomMenuItem selectTable;

	/**
	 * The menu item to go back to the table view.
	 */
	protected CustomMenuItem backToTableView;

	/**
	 * The instance of label on this view displaying the name of the table currently on focus.
	 */
	@UiField
	protected Label tableNameLabel;

	/**
	 * Instantiates all parts of this GWT compound widget.
	 */
	public void initialize() {

		// The UiField members are null until createAndBindUi runs, so styling and menu setup must
		// follow it.
		initWidget(binder.createAndBindUi(this));
		dataTableListPanel.addStyleName("autoExtractedTableList");
		autoTableExtractionMenuBar.addStyleName("autoExtractedMenuPanel");
		this.addStyleName("autoTableExtractionView");
		initializeMenuItems();
	}

	/**
	 * Initializes the menu items.
	 */
	private void initializeMenuItems() {

		selectTable = new CustomMenuItem(LocaleConstant.SELECT_KEY_MENU_ITEM_TEXT, getSelectTableScheduledCommand());
		// Select starts disabled. Only enableDisableSelectAutoExtractedDataTableButton turns it
		// on, and clear() turns it off again.
		selectTable.setEnabled(false);
		backToTableView = new CustomMenuItem(LocaleConstant.BACK_TO_TABLE_VIEW_KEY_MENU_ITEM_TEXT,
				getBackToTableViewScheduledCommand());
		autoTableExtractionMenuBar.addItem(selectTable);
		autoTableExtractionMenuBar.addItem(backToTableView);
	}

	/**
	 * This method clears all the auto data table views.
	 */
	public void clear() {
		dataTableListPanel.clear();
		selectTable.setEnabled(false);
	}

	/**
	 * Adds auto data table to the auto table extraction panel.
	 * 
	 * @param dataTableToAdd {@link DataTable}
	 * @param gridLayoutData {@link LayoutData}
	 */
	public void add(final DataTable dataTableToAdd, final LayoutData gridLayoutData) {
		// Each table gets its own view. With null layout data, no height or width is set on the
		// view or its grid.
		AutoDataTableView viewToAdd = new AutoDataTableView(dataTableToAdd);
		if (null != gridLayoutData) {
			// The outer view gets a height string in pixels, while the grid gets the plain pixel
			// number.
			viewToAdd.setHeight(StringUtil.concatenate(gridLayoutData.getHeight(), Style.Unit.PX));
			viewToAdd.setGridHeight(gridLayoutData.getHeight());
			viewToAdd.setGridWidth(gridLayoutData.getWidth());
		}
		dataTableListPanel.add(viewToAdd);
		// The presenter is given the view only after the view is in the list panel.
		presenter.setDataTablePresenter(viewToAdd);
	}

	/**
	 * Returns the command that resets the presenter, hides the auto table panel and clears this view.
	 * 
	 * @return {@link Scheduler.ScheduledCommand}
	 */
	private Scheduler.ScheduledCommand getBackToTableViewScheduledCommand() {
		return new Scheduler.ScheduledCommand() {

			@Override
			public void execute() {
				// Presenter state is reset and the image view updated before the dialog is hidden.
				// The list is cleared last, which also disables Select.
				presenter.resetLocalVariables();
				presenter.updateImageView();
				presenter.getAutoTablePanelView().hide();
				clear();
			}
		};
	}

	/**
	 * Returns the command that fires a {@link DataTableSelectionEvent} for the selected and valid data table.
	 * 
	 * @return {@link Scheduler.ScheduledCommand}
	 */
	private Scheduler.ScheduledCommand getSelectTableScheduledCommand() {

		return new Scheduler.ScheduledCommand() {

			@Override
			public void execute() {
				// Only the first view whose radio button is checked is used.
				DataTable dataTable = null;
				AutoDataTableView selectedView = null;
				List<AutoDataTableView> autoDataTableViews = dataTableListPanel.getDomainViewList();
				for (AutoDataTableView autoDataTableView : autoDataTableViews) {
					if (autoDataTableView.selectDataTable.isChecked()) {
						dataTable = autoDataTableView.getBindedObject();
						selectedView = autoDataTableView;
						break;
					}
				}
				// If no view is checked or the checked one fails column validation, only a message
				// is shown and no event is fired.
				if (null != selectedView && selectedView.isValidDataTable()) {
					// The fired event carries the table returned by cloneDataTable, after the
					// selected grid has filled it with all columns.
					DataTable cloneDataTable = BatchSchemaUtil.cloneDataTable(dataTable);
					selectedView.populateDataTableWithAllColumns(cloneDataTable);
					ReviewValidateController.ReviewValidateEventBus.fireEvent(new DataTableSelectionEvent(cloneDataTable));
				} else {
					Message.display("Message", "Please validate the table first");
				}
			}
		};
	}

	/**
	 * Enables or disables selectTable menu item.
	 * 
	 * @param enableDisable {@link boolean}
	 */
	public void enableDisableSelectAutoExtractedDataTableButton(final boolean enableDisable) {
		selectTable.setEnabled(enableDisable);
	}

	/**
	 * Sets the given name on the table bound to each grid and populates the grid headers.
	 * 
	 * @param dataTableName {@link String}
	 */
	public void bindChilds(final String dataTableName) {
		// Every view gets the same name. An empty or null list does nothing.
		List<AutoDataTableView> domainViewList = this.dataTableListPanel.getDomainViewList();
		if (!CollectionUtil.isEmpty(domainViewList)) {
			for (AutoDataTableView autoDataTableView : domainViewList) {
				autoDataTableView.dataTableGrid.getBindedTable().setName(dataTableName);
				autoDataTableView.populateGridColumnHeader();
			}
		}
	}

	/**
	 * Sets given name of the dataTable.
	 * 
	 * @param tableName {@link String}
	 */
	public void setTableName(final String tableName) {
		tableNameLabel.setText(tableName);
	}

	/**
	 * Performs force layouts for all the child panels of the auto table extraction panel.
	 */
	public void forceChildLayouts() {
		// The layout is deferred by 10 ms, so it runs after the current event handling returns
		// rather than synchronously.
		Timer timer = new Timer() {

			@Override
			public void run() {
				dataTableListPanel.forceLayout();
			}

		};
		timer.schedule(10);
	}

	/**
	 * Removes the header errors of all data tables whose radio button is not selected.
	 * 
	 * @param selectedDataTableGrid {@link AutoDataTableGrid}
	 */
	public void validateDataTableGrid(final AutoDataTableGrid selectedDataTableGrid) {
		List<AutoDataTableView> autoDataTableViews = dataTableListPanel.getDomainViewList();
		// Header errors stay only on views whose radio button is checked.
		for (AutoDataTableView autoTableView : autoDataTableViews) {
			if (!autoTableView.selectDataTable.getValue()) {
				autoTableView.dataTableGrid.removeHeadersError();
			}
		}
	}

	/**
	 * Selects radio button in the view bound to the given data table.
	 * 
	 * @param selectedDataTable {@link DataTable}
	 */
	public void selectRadioButton(final DataTable selectedDataTable) {
		// If no view is bound to the given table, nothing is selected.
		AutoDataTableView view = dataTableListPanel.getView(selectedDataTable);
		if (view != null) {
			view.selectRadioButton();
			view.focus();
		}
	}
}
