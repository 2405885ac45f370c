/*
 * Shows the barcode entries of the selected item in a paged, editable grid, marks the batch class
 * dirty when entries change, and locks the grid's columns when the presenter reports a global
 * context. initialize builds the grid with its own edit-completion and column-style rules, hooks
 * the record-change and cell-selection handlers, and creates a 15-row paging toolbar and a hover
 * tooltip. The constructor then binds the UI and ties the toolbar to the grid's loader. reloadGrid
 * pulls barcodes from the presenter into the grid's memory data, and onLoad switches columns
 * between editable and non-editable.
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
import com.google.gwt.dom.client.Element;
import com.google.gwt.dom.client.NativeEvent;
import com.google.gwt.event.dom.client.MouseMoveEvent;
import com.google.gwt.event.dom.client.MouseMoveHandler;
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
 * FieldBarcodeGridView Inline view for grid.
 * 
 * 
 */
public class FieldBarcodeGridView extends BatchClassInlineView<FieldBarcodeGridPresenter> implements HasResizableGrid {

	/** The Constant BINDER. */
	private static final Binder BINDER = GWT.create(Binder.class);

	/**
	 * The main panel holding the grid and its paging toolbar.
	 */
	@UiField
	protected VerticalPanel gridViewMainPanel;

	/**
	 * The grid to be used in the FieldBarcodeView
	 */
	@UiField(provided = true)
	protected BatchClassManagementGrid<FieldTypeBarcodeDTO> fieldBarcodeGrid;

	/**
	 * The toolbar for managing the paging of the grid contents.
	 */
	@UiField(provided = true)
	protected PagingToolbar pagingToolbar;

	/**
	 * Created a new instance of form view.
	 */
	public FieldBarcodeGridView() {
		// fieldBarcodeGrid and pagingToolbar are provided UiFields, so they must already be
		// non-null when createAndBindUi runs; initialize is where both are created.
		initWidget(BINDER.createAndBindUi(this));
		gridViewMainPanel.addStyleName("gridViewMainPanel");
		fieldBarcodeGrid.addStyleName("gridView");
		PagingLoader<FilterPagingLoadConfig, PagingLoadResult<FieldTypeBarcodeDTO>> loader = fieldBarcodeGrid.getPaginationLoader();
		// Binding the toolbar to the grid's pagination loader lets the paging buttons drive the
		// loads that fill the grid.
		pagingToolbar.bind(loader);
		WidgetUtil.setID(fieldBarcodeGrid, "fieldBarcodeGrid");
		WidgetUtil.setID(pagingToolbar, "fieldBarcodePagingToolbar");
		pagingToolbar.setRefreshButtonToolTip(LocaleConstants.GRID_REFRESH_TOOL_TIP_TEXT);
	}

	/**
	 * Initializes the manual initialization of some of the components.
	 */
	@Override
	public void initialize() {
		// The overrides below read the fieldBarcodeGrid field; they only run after this assignment
		// has completed.
		fieldBarcodeGrid = new BatchClassManagementGrid<FieldTypeBarcodeDTO>(PropertyAccessModel.FIELD_BARCODE) {

			@Override
			public void completeEditing(final CompleteEditEvent<FieldTypeBarcodeDTO> ce) {
				super.completeEditing(ce);
				// The committed changes are written into the records before the batch class is
				// marked dirty, and the reload redraws the grid from that committed data.
				fieldBarcodeGrid.getStore().commitChanges();
				presenter.setBatchClassDirtyOnChange(true);
				WidgetUtil.reLoadGrid(fieldBarcodeGrid);
			}

			@Override
			protected String getColStyle(final FieldTypeBarcodeDTO dto, final ValueProvider<? super FieldTypeBarcodeDTO, ?> valueProvider, final int columnIndex) {
				// Example: for an enabled row in a global context, a base style "s" becomes
				// "enableStyle s" and then "freezeGlobal enableStyle s"; a disabled row gets only
				// "disableStyle s".
				String style = super.getColStyle(dto, valueProvider, columnIndex);
				// Only the enabled column gets the extra classes, found by comparing the
				// ValueProvider instance by identity.
				if (valueProvider == FieldTypeBarcodeProperties.properties.enabled()) {
					if (dto.isEnabled()) {
						style = StringUtil.concatenate("enableStyle ", style);
					} else {
						style = StringUtil.concatenate("disableStyle ", style);
					}
					if (dto.isEnabled() && presenter.isGlobal()) {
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
			public void onRecordChange(final StoreRecordChangeEvent<FieldTypeBarcodeDTO> event) {
				// Ticking the selection checkbox does not mark the batch class dirty; any other
				// property change does. The store is committed in both cases.
				if (event.getProperty() != FieldTypeBarcodeProperties.properties.selected()) {
					presenter.setBatchClassDirtyOnChange(true);
				}
				fieldBarcodeGrid.getStore().commitChanges();
			}
		});
		addKVExtractionSelectionHandler(fieldBarcodeGrid.getSelectionModel());
		// Shows 15 rows per page of fieldBarcodeGrid.
		pagingToolbar = new PagingToolbar(15, fieldBarcodeGrid);

		MouseMoveHandler mouseMoveHandler = new MouseMoveHandler() {
			/**
			 * Shows the identifier of the hovered barcode as tool tip on the first column.
			 * 
			 * @param event MouseMoveEvent
			 */
			public void onMouseMove(final MouseMoveEvent event) {

				final NativeEvent nativeEvent = event.getNativeEvent();
				// The event target is checked to be an Element before the casts used for the cell
				// and row lookups.
				if (Element.is(nativeEvent.getEventTarget())) {
					int cellIndex = fieldBarcodeGrid.getView().findCellIndex(Element.as(nativeEvent.getEventTarget()), null);
					int rowIndex = fieldBarcodeGrid.getView().findRowIndex(Element.as(nativeEvent.getEventTarget()));

					FieldTypeBarcodeDTO dto = fieldBarcodeGrid.getStore().get(rowIndex);
					// A tooltip is set only when a record exists at the hovered row.
					if (null != dto) {
						String toolTipText = StringUtil.concatenate("id = ", dto.getIdentifier());
						Element cell = fieldBarcodeGrid.getView().getCell(rowIndex, cellIndex);
						// Only the first column, index 0, shows the identifier tooltip, at a width
						// of 100.
						if (cellIndex < 1) {
							BatchClassManagementGrid.setToolTip(fieldBarcodeGrid, cell, toolTipText);
							fieldBarcodeGrid.getToolTip().setWidth(100);
						}
					}
				}
			}
		};

		BatchClassManagementGrid.addMouseHandlerOnGrid(fieldBarcodeGrid, mouseMoveHandler);
	}

	/**
	 * method attach CellSelectionChangedHandler on fieldBarcodeGrid
	 * 
	 * @param sm GridSelectionModel
	 */
	@SuppressWarnings("unchecked")
	public void addKVExtractionSelectionHandler(final GridSelectionModel<FieldTypeBarcodeDTO> sm) {
		// Pending store edits are committed before the handler is attached.
		fieldBarcodeGrid.getStore().commitChanges();
		CellSelectionModel<FieldTypeBarcodeDTO> cm;
		// The handler is attached only when the grid uses a cell selection model; for any other
		// model this method does nothing more.
		if (sm instanceof CellSelectionModel) {
			cm = (CellSelectionModel) sm;
			cm.addCellSelectionChangedHandler(new CellSelectionChangedEvent.CellSelectionChangedHandler<FieldTypeBarcodeDTO>() {

				@Override
				public void onCellSelectionChanged(final CellSelectionChangedEvent<FieldTypeBarcodeDTO> event) {
					// The commit comes before the presenter handles the selection, so the
					// presenter sees the committed values.
					fieldBarcodeGrid.getStore().commitChanges();
					presenter.selectFieldTypeBarcode(event);
				}
			});
		}
	}

	/**
	 * Reload grid.
	 */
	public void reloadGrid() {
		Collection<FieldTypeBarcodeDTO> barcodes = presenter.getBarcodesFromSelectedDTO();
		// The grid's data is replaced with the presenter's barcodes, then the grid is reloaded.
		// After that the edit button state is decided from all records now in the store.
		this.fieldBarcodeGrid.setMemoryData(barcodes);
		WidgetUtil.reLoadGrid(this.fieldBarcodeGrid);
		this.presenter.enableDisableEditButton(this.fieldBarcodeGrid.getStore().getAll());	
	}

	/**
	 * clear.
	 */
	public void clearSelectionModel() {
		// The selection is read before deselectAll, so the DTOs whose selected flag must be reset
		// are still known.
		List<FieldTypeBarcodeDTO> selectedBarcode = getSelectedBarcodes();
		if (null != fieldBarcodeGrid && null != fieldBarcodeGrid.getSelectionModel()) {
			fieldBarcodeGrid.getSelectionModel().deselectAll();
		}
		if (null != selectedBarcode && selectedBarcode.size() != 0) {
			for (FieldTypeBarcodeDTO barcode : selectedBarcode) {
				// The flag on each DTO is cleared by hand, so the selection does not come back if
				// the same DTO objects are shown again.
				barcode.setSelected(false);
			}
		}
		// The store is emptied last, after the selection and the flags are cleared.
		fieldBarcodeGrid.getStore().clear();
	}

	/**
	 * Get selected barcodes.
	 * 
	 * @return barcodesDTO
	 */
	public List<FieldTypeBarcodeDTO> getSelectedBarcodes() {
		return fieldBarcodeGrid.getSelectedModels();
	}

	/**
	 * Gets the paging toolbar for the grid attached to the view.
	 * 
	 * @return {@link PagingToolbar} the paging toolbar is returned.
	 */
	public PagingToolbar getPagingToolbar() {
		return this.pagingToolbar;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.telrinex.gxt.core.client.ui.widget.HasResizableGrid#getGrid()
	 */
	@Override
	public Grid getGrid() {
		return fieldBarcodeGrid;
	}

	/**
	 * Gets the barcode grid.
	 * 
	 * @return the barcode grid
	 */
	public BatchClassManagementGrid<FieldTypeBarcodeDTO> getBarcodeGrid() {
		return fieldBarcodeGrid;
	}

	/**
	 * Nothing needs refreshing here; the grid is refreshed through reloadGrid.
	 */
	@Override
	public void refresh() {

	}
	
	public boolean isGridValidated() {
		// Delegates to the grid's own validation check.
		return fieldBarcodeGrid.isGridValidated();
	}

	@Override
	protected void onLoad() {
		// In a global context every value provider is made non-editable; otherwise the same
		// providers are made editable again.
		boolean global = presenter.isGlobal();
		List<ValueProvider<FieldTypeBarcodeDTO, ?>> valueProviders = fieldBarcodeGrid.getValueProviders();

		// A null or empty provider list leaves the grid's editability as it is.
		if (!CollectionUtil.isEmpty(valueProviders)) {
			if (global) {
				fieldBarcodeGrid.addNonEditableValueProviders(valueProviders);
			} else {
				fieldBarcodeGrid.removeNonEditableValueProviders(valueProviders);
			}
		}
	}

	/** The Interface Binder. */
	interface Binder extends UiBinder<Widget, FieldBarcodeGridView> {
	}
}
