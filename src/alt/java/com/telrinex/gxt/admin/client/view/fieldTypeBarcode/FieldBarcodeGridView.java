/*
 * Shows a paged, editable grid of barcode field-type records and passes its edits and selections
 * to the presenter. The grid and toolbar are provided UiBinder fields, so initialize must have
 * built them before the constructor binds the template. Each finished edit, record change and cell
 * selection commits the grid's store. Edits and record changes also mark the batch class dirty,
 * except when only the selection checkbox changed. reloadGrid loads barcodes from the presenter
 * into memory, and onLoad turns column editing off or on according to the presenter's global flag.
 */
package com.telrinex.gxt.admin.client.view.fieldTypeBarcode;

import com.telrinex.gxt.admin.client.presenter.fieldTypeBarcode.FieldBarcodeGridPresenter;
import com.telrinex.gxt.admin.client.view.BatchClassInlineView;
import com.telrinex.gxt.admin.client.widget.BatchClassManagementGrid;
import com.telrinex.gxt.core.client.constant.PropertyAccessModel;
import com.telrinex.gxt.core.client.i18n.LocaleConstants;
import com.telrinex.gxt.core.client.ui.widget.Grid;
import com.telrinex.gxt.core.client.ui.widget.HasResizableGrid;
import com.telrinex.gxt.core.client.ui.widget.PagingToolbar;
import com.telrinex.gxt.core.client.util.WidgetUtil;
import com.telrinex.gxt.core.shared.dto.FieldTypeBarcodeDTO;
import com.telrinex.gxt.core.shared.dto.propertyAccessors.FieldTypeBarcodeProperties;
import com.telrinex.gxt.core.shared.util.CollectionUtil;
import com.telrinex.gxt.core.shared.util.StringUtil;
import com.google.gwt.core.client.GWT;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.data.shared.event.StoreRecordChangeEvent;
import com.sencha.gxt.data.shared.loader.FilterPagingLoadConfig;
import com.sencha.gxt.data.shared.loader.PagingLoadResult;
import com.sencha.gxt.data.shared.loader.PagingLoader;
import com.sencha.gxt.widget.core.client.event.CompleteEditEvent;
import com.sencha.gxt.widget.core.client.grid.CellSelectionModel;
import com.sencha.gxt.widget.core.client.grid.GridSelectionModel;
import com.sencha.gxt.widget.core.client.selection.CellSelectionChangedEvent;

import java.util.Collection;
import java.util.List;

/**
 * View class to display the Field Type Barcode grid view.
 */
public class FieldBarcodeGridView extends BatchClassInlineView<FieldBarcodeGridPresenter> implements HasResizableGrid {

	/**
	 * Binder for binding the view.
	 */
	interface Binder extends UiBinder<Widget, FieldBarcodeGridView> {
	}

	/**
	 * Binder instance.
	 */
	private static final Binder BINDER = GWT.create(Binder.class);

	/**
	 * Main panel in the view.
	 */
	@UiField
	protected VerticalPanel gridViewMainPanel;

	/**
	 * UI field for field barcode grid list management.
	 */
	@UiField(provided = true)
	protected BatchClassManagementGrid<FieldTypeBarcodeDTO> fieldBarcodeGrid;

	/**
	 * UI field for paging in the grid.
	 */
	@UiField(provided = true)
	protected PagingToolbar pagingToolbar;

	/**
	 * View constructor to initialize the view.
	 */
	public FieldBarcodeGridView() {
		// createAndBindUi needs the provided grid and toolbar to be non-null already, so this
		// depends on initialize having run first.
		initWidget(BINDER.createAndBindUi(this));
		gridViewMainPanel.addStyleName("gridViewMainPanel");
		fieldBarcodeGrid.addStyleName("gridView");
		// The toolbar is bound to the grid's own pagination loader, so changing page or refreshing
		// reloads through the grid.
		PagingLoader<FilterPagingLoadConfig, PagingLoadResult<FieldTypeBarcodeDTO>> pagingLoader = fieldBarcodeGrid
				.getPaginationLoader();
		pagingToolbar.bind(pagingLoader);

		WidgetUtil.setID(fieldBarcodeGrid, "fieldBarcodeGrid");
		WidgetUtil.setID(pagingToolbar, "fieldBarcodePagingToolbar");
		pagingToolbar.setRefreshButtonToolTip(LocaleConstants.GRID_REFRESH_TOOL_TIP_TEXT);
	}

	@Override
	public void initialize() {
		// The anonymous subclass hooks into edit completion and cell styling, and reports the
		// presenter's global flag as its own.
		fieldBarcodeGrid = new BatchClassManagementGrid<FieldTypeBarcodeDTO>(PropertyAccessModel.FIELD_BARCODE) {

			@Override
			public void completeEditing(final CompleteEditEvent<FieldTypeBarcodeDTO> event) {
				super.completeEditing(event);
				// The store is committed after the base edit handling so no pending change is left
				// on the record; then the batch class is marked dirty and the grid redrawn with
				// the committed values.
				fieldBarcodeGrid.getStore().commitChanges();
				presenter.setBatchClassDirtyOnChange(true);
				WidgetUtil.reLoadGrid(fieldBarcodeGrid);
			}

			@Override
			protected String getColStyle(FieldTypeBarcodeDTO model, ValueProvider<? super FieldTypeBarcodeDTO, ?> valueProvider,
					int colIndex) {
				String style = super.getColStyle(model, valueProvider, colIndex);
				// Only the enabled column gets extra classes, each added in front of the base
				// style. An enabled row in global mode gets "freezeGlobal enableStyle " plus the
				// base style, and a disabled row gets "disableStyle " plus the base style.
				if (valueProvider == FieldTypeBarcodeProperties.properties.enabled()) {
					if (model.isEnabled()) {
						style = StringUtil.concatenate("enableStyle ", style);
					} else {
						style = StringUtil.concatenate("disableStyle ", style);
					}

					if (model.isEnabled() && presenter.isGlobal()) {
						style = StringUtil.concatenate("freezeGlobal ", style);
					}
				}
				return style;
			}

			@Override
			public boolean isGlobal() {
				return presenter.isGlobal();
			}
		};
		fieldBarcodeGrid.addSelectAllFunctionality(FieldTypeBarcodeProperties.properties.selected());
		fieldBarcodeGrid.getStore().addStoreRecordChangeHandler(new StoreRecordChangeEvent.StoreRecordChangeHandler<FieldTypeBarcodeDTO>() {

			@Override
			public void onRecordChange(StoreRecordChangeEvent<FieldTypeBarcodeDTO> event) {
				// Ticking the selection checkbox does not count as a content change, so it does
				// not make the batch class dirty. The store is still committed for every property.
				if (event.getProperty() != FieldTypeBarcodeProperties.properties.selected()) {
					presenter.setBatchClassDirtyOnChange(true);
				}
				fieldBarcodeGrid.getStore().commitChanges();
			}
		});
		// The selection handler must be attached after the grid exists, because it uses the grid's
		// selection model.
		addKVExtractionSelectionHandler(fieldBarcodeGrid.getSelectionModel());
		// The toolbar shows 15 rows per page.
		pagingToolbar = new PagingToolbar(15, fieldBarcodeGrid);
	}

	/**
	 * This method adds the key value extraction selection handler.
	 * 
	 * @param selectionModel
	 *            {@link GridSelectionModel}
	 */
	public void addKVExtractionSelectionHandler(GridSelectionModel<FieldTypeBarcodeDTO> selectionModel) {

		fieldBarcodeGrid.getStore().commitChanges();

		// The handler is attached only for a cell selection model; with any other model, selection
		// changes never reach the presenter.
		if (selectionModel instanceof CellSelectionModel) {
			CellSelectionModel<FieldTypeBarcodeDTO> cellSelectionModel = (CellSelectionModel<FieldTypeBarcodeDTO>) selectionModel;

			cellSelectionModel.addCellSelectionChangedHandler(new CellSelectionChangedEvent.CellSelectionChangedHandler<FieldTypeBarcodeDTO>() {

				@Override
				public void onCellSelectionChanged(CellSelectionChangedEvent<FieldTypeBarcodeDTO> event) {
					// Pending edits are committed before the presenter reads the selection event.
					fieldBarcodeGrid.getStore().commitChanges();
					presenter.selectFieldTypeBarcode(event);
				}
			});
		}
	}

	/**
	 * This method reloads the grid.
	 */
	public void reloadGrid() {
		final Collection<FieldTypeBarcodeDTO> barcodes = presenter.getBarcodesFromSelectedDTO();
		// The barcodes become in-memory data, and after the reload the edit button state is worked
		// out from every row in the store.
		fieldBarcodeGrid.setMemoryData(barcodes);
		WidgetUtil.reLoadGrid(fieldBarcodeGrid);
		presenter.enableDisableEditButton(fieldBarcodeGrid.getStore().getAll());
	}

	/**
	 * Method for clearing selection model.
	 */
	public void clearSelectionModel() {
		// The selected records are taken before deselectAll, because after it the grid reports
		// none. Their selected flags are then cleared so the objects do not stay marked if they
		// are shown again.
		List<FieldTypeBarcodeDTO> selectedBarcodes = getSelectedBarcodes();
		if (null != fieldBarcodeGrid && null != fieldBarcodeGrid.getSelectionModel()) {
			fieldBarcodeGrid.getSelectionModel().deselectAll();
		}
		if (null != selectedBarcodes && selectedBarcodes.size() != 0) {
			for (FieldTypeBarcodeDTO barcode : selectedBarcodes) {
				barcode.setSelected(false);
			}
		}
		fieldBarcodeGrid.getStore().clear();
	}

	/**
	 * This method fetches the selected barcodes from grid.
	 * 
	 * @return {@link List}<{@link FieldTypeBarcodeDTO}>
	 */
	public List<FieldTypeBarcodeDTO> getSelectedBarcodes() {
		return fieldBarcodeGrid.getSelectedModels();
	}

	/**
	 * Left empty; the grid is updated through reloadGrid instead.
	 */
	@Override
	public void refresh() {
	}

	/**
	 * This method returns paging tool bar view.
	 * 
	 * @return {@link PagingToolbar}
	 */
	public PagingToolbar getPagingToolbar() {
		return pagingToolbar;
	}

	@Override
	public Grid getGrid() {
		return fieldBarcodeGrid;
	}

	/**
	 * This method returns Field Type Barcode Grid.
	 * 
	 * @return {@link BatchClassManagementGrid}
	 */
	public BatchClassManagementGrid<FieldTypeBarcodeDTO> getBarcodeGrid() {
		return fieldBarcodeGrid;
	}

	/**
	 * This method checks that grid is validated or not.
	 * 
	 * @return boolean
	 */
	public boolean isGridValidated() {
		return this.fieldBarcodeGrid.isGridValidated();
	}

	@Override
	protected void onLoad() {
		// This runs each time the widget is attached, so a change of global mode takes effect on
		// the next load. In global mode every column is added as non-editable; otherwise the same
		// columns are removed from that list. With no value providers, neither step runs.
		boolean global = presenter.isGlobal();

		List<ValueProvider<FieldTypeBarcodeDTO, ?>> valueProviders = fieldBarcodeGrid.getValueProviders();
		if (!CollectionUtil.isEmpty(valueProviders)) {
			if (global) {
				fieldBarcodeGrid.addNonEditableValueProviders(valueProviders);
			} else {
				fieldBarcodeGrid.removeNonEditableValueProviders(valueProviders);
			}
		}
	}
}
