package com.telrinex.gxt.rv.client.view;

import com.telrinex.dcma.batch.schema.DataTable;
import com.telrinex.gxt.core.client.DomainView;
import com.telrinex.gxt.rv.client.controller.ReviewValidateController;
import com.telrinex.gxt.rv.client.event.SelectDataTableToggleEvent;
import com.telrinex.gxt.rv.client.presenter.batch.AutoDataTablePresenter;
import com.telrinex.gxt.rv.client.widget.AutoDataTableGrid;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.uibinder.client.UiHandler;
import com.google.gwt.user.client.ui.RadioButton;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.widget.core.client.container.HorizontalLayoutContainer;
import com.sencha.gxt.widget.core.client.event.FocusEvent;
import com.sencha.gxt.widget.core.client.event.HeaderClickEvent;

/**
 * View class for auto data table.
 */
public class AutoDataTableView extends DomainView<DataTable, AutoDataTablePresenter> {

	/**
	 * Interface for ui binder.
	 */
	interface Binder extends UiBinder<Widget, AutoDataTableView> {
	}

	/**
	 * The instance of binder used for ui binder.
	 */
	private static final Binder binder = GWT.create(Binder.class);

	/**
	 * The instance of auto data table grid. This is the grid which contains headers and data rows.
	 */
	@UiField(provided = true)
	protected AutoDataTableGrid dataTableGrid;

	/**
	 * The radio button used to select this auto data table.
	 */
	@UiField
	protected RadioButton selectDataTable;

	/**
	 * The horizontal container of this view.
	 */
	@UiField
	protected HorizontalLayoutContainer hPanel;

	/**
	 * Constructor to initialize an instance of the {@link AutoDataTableView} using a {@link DataTable}.
	 * 
	 * @param bindedObject the data table which is bound with the view.
	 */
	public AutoDataTableView(final DataTable bindedObject) {
		super(bindedObject);

		// When bindedObject is null nothing is built, so dataTableGrid, selectDataTable and hPanel
		// stay null and every other method here would throw. Callers must pass a table.
		if (bindedObject != null) {
			// The grid must exist before createAndBindUi. The field is marked provided, so
			// UiBinder uses this instance instead of creating its own.
			dataTableGrid = new AutoDataTableGrid(bindedObject);

			initWidget(binder.createAndBindUi(this));
			// The UiField members are only assigned by createAndBindUi, so styling and wiring must
			// come after it.
			selectDataTable.addStyleName("autoDataTableRadioButton");
			this.addStyleName("autoDataTableView");
			hPanel.addStyleName("autoDataTableContainer");
			dataTableGrid.setBindedRadioButton(selectDataTable);
			addRadioBoxSelectionEvent();
		}
	}

	/**
	 * Adds {@link FocusEvent.FocusHandler} and {@link HeaderClickEvent.HeaderClickHandler} to auto data table grid.
	 */
	private void addRadioBoxSelectionEvent() {
		// Focusing the grid or clicking one of its headers selects this table, just as clicking
		// its radio button does.
		dataTableGrid.addFocusHandler(new FocusEvent.FocusHandler() {

			@Override
			public void onFocus(FocusEvent event) {
				selectRadioButton();
			}

		});

		dataTableGrid.addHeaderClickHandler(new HeaderClickEvent.HeaderClickHandler() {

			@Override
			public void onHeaderClick(HeaderClickEvent event) {
				selectRadioButton();
			}
		});
	}

	/**
	 * Selects the radio button of the table and fires {@link SelectDataTableToggleEvent} to add record information.
	 */
	public void selectRadioButton() {
		// The second argument fires a ValueChangeEvent, so value-change listeners on the radio
		// button also see the selection.
		selectDataTable.setValue(true, true);
		// The presenter is given this grid before the grid checks itself and before the selection
		// event is fired.
		this.presenter.markValidAllDataTables(dataTableGrid);
		this.dataTableGrid.isValid();
		// The event carries the table bound to the grid, not the DataTable passed to this view's
		// constructor.
		ReviewValidateController.ReviewValidateEventBus.fireEvent(new SelectDataTableToggleEvent(dataTableGrid.getBindedTable()));
	}

	/**
	 * The view is built in its constructor, once the table it shows is known.
	 */
	@Override
	public void initialize() {
	}

	/*
	 * (non-Javadoc)
	 * @see com.telrinex.gxt.core.client.DomainView#focus()
	 */
	@Override
	public void focus() {

	}

	/**
	 * Sets height of the auto data table grid.
	 * 
	 * @param height {@link int}
	 */
	public void setGridHeight(final int height) {
		dataTableGrid.setHeight(height);
	}

	/**
	 * Sets width of the auto data table grid.
	 * 
	 * @param width {@link int}
	 */
	public void setGridWidth(final int width) {
		dataTableGrid.setWidth(width);
	}

	/**
	 * Handles click event of select auto data table button by selecting the radio button of this table.
	 * 
	 * @param clickEvent {@link ClickEvent}
	 */
	@UiHandler("selectDataTable")
	public void enableSelectAutoExtractedButton(final ClickEvent clickEvent) {
		selectRadioButton();
	}

	/**
	 * Populates header column list of the auto data table grid.
	 */
	public void populateGridColumnHeader() {
		dataTableGrid.populateHeaderColumnList();

	}

	/**
	 * Validates and returns the status of the auto data table (valid or invalid).
	 * 
	 * @return true, if table is valid.
	 */
	public boolean isValidDataTable() {
		return dataTableGrid.validateColumns();
	}

	/**
	 * Populates given auto data table with all column headers and rows.
	 * 
	 * @param cloneDataTable {@link DataTable}
	 */
	public void populateDataTableWithAllColumns(final DataTable cloneDataTable) {
		dataTableGrid.populateAllColumns(cloneDataTable);
	}
}
