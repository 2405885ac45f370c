/*
 * Shows document writer entries in an editable, paged grid and keeps the presenter in step with
 * edits. The constructor binds the UiBinder template, styles the grid, adds select-all and
 * first-row selection, binds the toolbar to the grid's pagination loader and sets DOM ids.
 * initialize() builds the grid and toolbar and adds handlers and validators. Edits flow from the
 * grid's completeEditing and store record-change handlers through commitChanges to the presenter,
 * which is told the batch class is dirty. reloadGrid pulls the DTO collection back from the
 * presenter and refreshes the row-count-dependent menu buttons through an event-bus event.
 */
package com.telrinex.gxt.admin.client.view.documentWriter;

import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.event.documentWriter.ToggleButtonDocWriterEvent;
import com.telrinex.gxt.admin.client.presenter.documentWriter.DocumentWriterGridPresenter;
import com.telrinex.gxt.admin.client.view.BatchClassInlineView;
import com.telrinex.gxt.admin.client.widget.BatchClassManagementGrid;
import com.telrinex.gxt.core.client.constant.PropertyAccessModel;
import com.telrinex.gxt.core.client.ui.widget.Grid;
import com.telrinex.gxt.core.client.ui.widget.HasResizableGrid;
import com.telrinex.gxt.core.client.ui.widget.PagingToolbar;
import com.telrinex.gxt.core.client.util.HTMLDomUtil;
import com.telrinex.gxt.core.client.util.WidgetUtil;
import com.telrinex.gxt.core.client.validator.CustomExportGridValidator;
import com.telrinex.gxt.core.client.validator.EmptyValueValidator;
import com.telrinex.gxt.core.shared.dto.DocumentWriterDTO;
import com.telrinex.gxt.core.shared.dto.propertyAccessors.DocumentWriterProperties;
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
import com.sencha.gxt.widget.core.client.tips.ToolTip;
import com.sencha.gxt.widget.core.client.tips.ToolTipConfig;

import java.util.Collection;
import java.util.List;

/**
 * <code>DocumentWriterGridView</code> view class for Document Writer.
 */
public class DocumentWriterGridView extends BatchClassInlineView<DocumentWriterGridPresenter> implements HasResizableGrid {

	/**
	 * Creates the view and sets up styles, grid features, paging and widget ids.
	 */
	public DocumentWriterGridView() {
		// Both the grid and the toolbar are provided UiFields created in initialize(), not here,
		// so that method has to have run before this line. createAndBindUi takes them as they are,
		// and every following step dereferences them.
		initWidget(BINDER.createAndBindUi(this));
		addCSS();
		addFeaturesToGrid();
		bindPagingLoader();
		addWidgetIDs();
	}

	/**
	 * This method is used for initializing the grid.
	 */
	@Override
	public void initialize() {
		// The grid is built first because the toolbar constructor takes it, and the handlers and
		// validators attach to it or to its store and selection model.
		initialiseGrid();
		intialisePagingToolBar();
		addGridHandlers();
		addGridValidators();

	}

	@Override
	public Grid<DocumentWriterDTO> getGrid() {
		return documentWriterGrid;
	}

	/**
	 * Binder class for UiBinder.
	 */
	@SuppressWarnings("javadoc")
	interface Binder extends UiBinder<Widget, DocumentWriterGridView> {
	}

	/** The binder. */
	private static final Binder BINDER = GWT.create(Binder.class);

	/** The main panel. */
	@UiField
	protected VerticalPanel gridViewMainPanel;

	/** The document writer grid. */
	@UiField(provided = true)
	protected BatchClassManagementGrid<DocumentWriterDTO> documentWriterGrid;

	/** The paging tool bar. */
	@UiField(provided = true)
	protected PagingToolbar pagingToolbar;

	/**
	 * This method is used for clear grid.
	 */
	public void clearSelectionModel() {

		// The selection is read before deselectAll and the store clearing empty it, so the DTOs'
		// selected flags can be reset below. The grid may not exist yet, so the selection and
		// store are only cleared once it has been built.
		List<DocumentWriterDTO> selectedDTOs = getSelectedDocWriterDTOs();
		if (null != documentWriterGrid && null != documentWriterGrid.getSelectionModel()) {
			documentWriterGrid.getSelectionModel().deselectAll();
			documentWriterGrid.getStore().clear();
		}
		if (CollectionUtil.isNotEmpty(selectedDTOs)) {
			for (DocumentWriterDTO docWriterDTO : selectedDTOs) {
				docWriterDTO.setSelected(false);
			}
		}
	}

	/**
	 * This method is used for reload grid.
	 */
	public void reloadGrid() {
		// Replaces the grid's in-memory data with the presenter's current collection and reloads
		// it. It then re-fires the toggle event so the menu buttons match the new row count.
		Collection<DocumentWriterDTO> spMappingDTOs = presenter.getDocumentWriterDTOs();
		documentWriterGrid.setMemoryData(spMappingDTOs);
		WidgetUtil.reLoadGrid(documentWriterGrid);
		toggleMenuBarButtons();
	}

	/**
	 * Gets the selected doc writer DTOs.
	 * @return the selected doc writer DTOs.
	 */
	public List<DocumentWriterDTO> getSelectedDocWriterDTOs() {
		return documentWriterGrid.getSelectedModels();
	}

	/**
	 * Removes the items from grid.
	 * @param selectedRows {@link List<DocumentWriterDTO>}
	 */
	public void removeItemsFromGrid(List<DocumentWriterDTO> selectedRows) {
		documentWriterGrid.removeItemsFromGrid(selectedRows);
	}

	/**
	 * Commit changes.
	 */
	public void commitChanges() {
		documentWriterGrid.getStore().commitChanges();
	}

	/**
	 * Gets the number of selected rows.
	 * @return the number of selected rows.
	 */
	public int getNumberOfSelectedRows() {
		return getSelectedDocWriterDTOs().size();
	}

	/**
	 * Gets the first selected dto.
	 * @return the first selected dto.
	 */
	public DocumentWriterDTO getfirstSelectedDTO() {
		// At least one row must be selected, because get(0) on an empty selection list throws
		// IndexOutOfBoundsException; callers can check getNumberOfSelectedRows() first.
		return getSelectedDocWriterDTOs().get(0);
	}

	/**
	 * Adds the item to grid.
	 * @param selectedRow {@link DocumentWriterDTO}
	 */

	public void addItemsToGrid(DocumentWriterDTO selectedRow) {
		documentWriterGrid.addNewItemInGrid(selectedRow);
	}

	/**
	 * Gets the numberof rows.
	 * @return the numberof rows
	 */
	public int getNumberofRows() {
		// Counts every item held in the store, which reloadGrid fills from the presenter's
		// collection.
		return documentWriterGrid.getStore().getAll().size();
	}

	/**
	 * Toggle menu bar buttons.
	 */
	public void toggleMenuBarButtons() {
		// Buttons are enabled when the store holds one or more rows: with 0 rows the event carries
		// false, and with 3 rows it carries true.
		boolean activateButtons = (getNumberofRows() >= 1);
		BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new ToggleButtonDocWriterEvent(activateButtons));
	}

	/**
	 * Checks if is valid.
	 * @return <code>boolean</code>
	 */
	public boolean isValid() {
		return documentWriterGrid.isGridValidated();
	}

	private void bindPagingLoader() {
		PagingLoader<FilterPagingLoadConfig, PagingLoadResult<DocumentWriterDTO>> loader = documentWriterGrid.getPaginationLoader();
		pagingToolbar.<FilterPagingLoadConfig, PagingLoadResult<DocumentWriterDTO>> bind(loader);
	}

	/**
	 * Adds the features to grid.
	 */
	private void addFeaturesToGrid() {
		// Ties the select-all control to each DTO's selected property, which clearSelectionModel
		// later resets to false.
		documentWriterGrid.addSelectAllFunctionality(DocumentWriterProperties.INSTANCE.selected());
		documentWriterGrid.setFirstRowSelectedOnLoad(true);
	}

	/**
	 * Add Css styles to grid.
	 */
	private void addCSS() {
		gridViewMainPanel.addStyleName("gridViewMainPanel");
		documentWriterGrid.addStyleName("gridView");
	}

	/**
	 * Adds the widget id's
	 */
	private void addWidgetIDs() {
		WidgetUtil.setID(gridViewMainPanel, "documentWriterGridViewPanel");
		WidgetUtil.setID(documentWriterGrid, "documentWriterGrid");
		WidgetUtil.setID(pagingToolbar, "documentWriterPagingToolbar");
	}

	private void initialiseGrid() {
		// The anonymous subclass adds two behaviours: finished edits are committed and flag the
		// batch class dirty, and the two export-flag columns get an enable or disable style per
		// row.
		documentWriterGrid = new BatchClassManagementGrid<DocumentWriterDTO>(PropertyAccessModel.DOCUMENT_WRITER) {

			@Override
			public void completeEditing(CompleteEditEvent<DocumentWriterDTO> completeEditEvent) {
				super.completeEditing(completeEditEvent);
				// Committing copies the edited record values into the DTO before the presenter is
				// told the batch class changed. The reload redraws the cells so getColStyle below
				// is applied to the new values.
				DocumentWriterGridView.this.commitChanges();
				DocumentWriterGridView.this.presenter.setBatchClassDirtyOnChange(true);
				WidgetUtil.reLoadGrid(documentWriterGrid);
			}
			

			@Override
			protected String getColStyle(final DocumentWriterDTO model, final ValueProvider<? super DocumentWriterDTO, ?> valueProvider,
					final int colIndex) {
				String colStyle = super.getColStyle(model, valueProvider, colIndex);
				// Columns are recognised by comparing the value provider instances with those from
				// DocumentWriterProperties.INSTANCE.
				boolean isExpTempFileCol = (valueProvider == DocumentWriterProperties.INSTANCE.exportSchemaFiles());
				boolean isExpImgFileCol = (valueProvider == DocumentWriterProperties.INSTANCE.exportImageFiles());

				if (isExpTempFileCol || isExpImgFileCol) {
					// The style follows the row's own flag for the column being drawn. A row with
					// image export switched off gets "disableStyle " prepended to the base style
					// of its image column, while its schema column follows isExportSchemaFiles().
					boolean setEnableCSS = isExpTempFileCol ? model.isExportSchemaFiles() : model.isExportImageFiles();
					String enableColStyle = setEnableCSS ? "enableStyle " : "disableStyle ";
					colStyle = StringUtil.concatenate(enableColStyle, colStyle);
				}
				return colStyle;
			}
		};
	}

	private void intialisePagingToolBar() {
		pagingToolbar = new PagingToolbar(15, documentWriterGrid);
	}

	private void addGridHandlers() {
		addStoreRecorChangeHandler();
		addSharePointCellSelectionHandler(documentWriterGrid.getSelectionModel());
		addToolTipOnMouseHover();
	}

	private void addStoreRecorChangeHandler() {
		documentWriterGrid.getStore().addStoreRecordChangeHandler(new StoreRecordChangeEvent.StoreRecordChangeHandler<DocumentWriterDTO>() {

			@Override
			public void onRecordChange(StoreRecordChangeEvent<DocumentWriterDTO> event) {
				// Every record change is committed straight away, so the store keeps no pending
				// edits. Only changes to the two export flags also mark the batch class dirty and
				// hand the updated model, already holding the committed value, to the presenter.
				commitChanges();
				if (event.getProperty() == DocumentWriterProperties.INSTANCE.exportSchemaFiles()
						|| event.getProperty() == DocumentWriterProperties.INSTANCE.exportImageFiles()) {
					presenter.setBatchClassDirty(true);
					presenter.updateDocWriterDTO(event.getRecord().getModel());
				}
			}
		});
	}

	private void addSharePointCellSelectionHandler(final GridSelectionModel<DocumentWriterDTO> selectionModel) {
		// Cell selection events exist only on a CellSelectionModel; with any other selection model
		// no handler is attached and the presenter receives no selection updates.
		if (selectionModel instanceof CellSelectionModel) {
			CellSelectionModel<DocumentWriterDTO> cellSelectionModel = (CellSelectionModel<DocumentWriterDTO>) selectionModel;
			cellSelectionModel.addCellSelectionChangedHandler(new CellSelectionChangedEvent.CellSelectionChangedHandler<DocumentWriterDTO>() {

				@Override
				public void onCellSelectionChanged(CellSelectionChangedEvent<DocumentWriterDTO> event) {
					presenter.setSelectedGridDocumentWriterDTO(event);
				}
			});
		}
	}

	/**
	 * Adding toolTip
	 */
	private void addToolTipOnMouseHover() {
		documentWriterGrid.addDomHandler(new MouseMoveHandler() {

			@Override
			public void onMouseMove(MouseMoveEvent event) {
				NativeEvent natev = event.getNativeEvent();

				// Event targets that are not DOM elements are ignored, since the grid view can
				// only locate cells and rows from an Element.
				if (Element.is(natev.getEventTarget())) {
					final int hoverCellIdx = documentWriterGrid.getView().findCellIndex(Element.as(natev.getEventTarget()), null);
					final int hoverRowIdx = documentWriterGrid.getView().findRowIndex(Element.as(natev.getEventTarget()));

					final DocumentWriterDTO model = documentWriterGrid.getStore().get(hoverRowIdx);
					if (null != model) {
						String tooltip = getToolTipText(hoverCellIdx, model);
						final Element cellElement = documentWriterGrid.getView().getCell(hoverRowIdx, hoverCellIdx);
						// Only columns 0 to 4 get a tooltip. Column 0 has no case in
						// getToolTipText and so gets an empty string, which is still non-null and
						// is shown.
						if (hoverCellIdx < 5) {
							setToolTip(cellElement, tooltip);
						}
					}

				}
			}

			private String getToolTipText(int hoverCellIdx, DocumentWriterDTO model) {
				String tooltip = "";
				// Maps the hovered column to a DTO field: 1 is the document type name, 2 the
				// schema file name, 3 the exported schema file path and 4 the exported image file
				// extension. Any other column yields an empty string.
				switch (hoverCellIdx) {
					case 1:
						tooltip = model.getDocumentTypeDTO().getName();
						break;
					case 2:
						tooltip = model.getSchemaFileName();
						break;
					case 3:
						tooltip = model.getExportedSchemaFilePath();
						break;
					case 4:
						tooltip = model.getExportedImageFileExt();
						break;
					default:
						break;
				}
				return tooltip;
			}

			private void setToolTip(final Element cellElement, String toolTipText) {
				final ToolTip toolTip = documentWriterGrid.getToolTip();
				if (null != toolTip) {

					toolTip.addStyleName("break-word");
					toolTip.addStyleName("toolTipBGStyle");

					// A missing cell or null text, for example a row with no schema file name,
					// hides the tooltip rather than leaving the previous text up. Otherwise the
					// text is made HTML-parsable and shown 5 pixels right of and 40 pixels below
					// the cell's top-left corner.
					if (null != cellElement && null != toolTipText) {
						final ToolTipConfig config = new ToolTipConfig();
						config.setBodyHtml(HTMLDomUtil.makeTextHTMLParsable(toolTipText));
						toolTip.update(config);
						toolTip.showAt(cellElement.getAbsoluteLeft() + 5, cellElement.getAbsoluteTop() + 40);
					} else {
						toolTip.hide();
					}
				}
			}
		}, MouseMoveEvent.getType());
	}

	private void addGridValidators() {
		// Rows are validated on three columns: the document name must not be empty, and both
		// export flags go through CustomExportGridValidator. isValid then asks the grid whether
		// validation passed.
		documentWriterGrid.addValidators((ValueProvider<? super DocumentWriterDTO, ?>) DocumentWriterProperties.DocNameProvider.INSTANCE,
				new EmptyValueValidator());
		documentWriterGrid.addValidators(DocumentWriterProperties.INSTANCE.exportImageFiles(), new CustomExportGridValidator());
		documentWriterGrid.addValidators(DocumentWriterProperties.INSTANCE.exportSchemaFiles(), new CustomExportGridValidator());

	}

}
