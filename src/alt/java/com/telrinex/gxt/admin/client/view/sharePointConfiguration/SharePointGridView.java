package com.telrinex.gxt.admin.client.view.sharePointConfiguration;

import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.event.CloseSPConfigurationWindow;
import com.telrinex.gxt.admin.client.presenter.sharePointConfiguration.SharePointGridPresenter;
import com.telrinex.gxt.admin.client.view.BatchClassInlineView;
import com.telrinex.gxt.admin.client.widget.BatchClassManagementGrid;
import com.telrinex.gxt.core.client.constant.PropertyAccessModel;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.widget.ComboBox;
import com.telrinex.gxt.core.client.ui.widget.CustomComboBox;
import com.telrinex.gxt.core.client.ui.widget.DialogWindow;
import com.telrinex.gxt.core.client.ui.widget.Grid;
import com.telrinex.gxt.core.client.ui.widget.HasResizableGrid;
import com.telrinex.gxt.core.client.ui.widget.MandatoryLabel;
import com.telrinex.gxt.core.client.ui.widget.PagingToolbar;
import com.telrinex.gxt.core.client.util.WidgetUtil;
import com.telrinex.gxt.core.client.validator.EmptyValueValidator;
import com.telrinex.gxt.core.shared.dto.DocumentTypeDTO;
import com.telrinex.gxt.core.shared.dto.SPDocumentTypeMappingDTO;
import com.telrinex.gxt.core.shared.dto.propertyAccessors.SPConnectionProperties;
import com.telrinex.gxt.core.shared.util.StringUtil;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Label;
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
 * This Class represents the view component of SharePoint Configuration Grid.
 * 
 */
public class SharePointGridView extends BatchClassInlineView<SharePointGridPresenter> implements HasResizableGrid {

	/**
	 * Binder interface generated for SharePoint Configuration Grid View.
	 */
	interface Binder extends UiBinder<Widget, SharePointGridView> {
	}

	/**
	 * Uibinder object for SharePoint Configuration Grid View.
	 */
	private static final Binder BINDER = GWT.create(Binder.class);

	/**
	 * The main Panel for the Sharepoint Configuration Grid View. <br>
	 */
	@UiField
	protected VerticalPanel gridViewMainPanel;

	/**
	 * The sharePointGrid is used to display the SharePoint Configuration in the form of a grid.
	 */
	@UiField(provided = true)
	protected BatchClassManagementGrid<SPDocumentTypeMappingDTO> sharePointGrid;

	/**
	 * The pagingToolbar is used to display the pagination component.
	 */
	@UiField(provided = true)
	protected PagingToolbar pagingToolbar;

	private DialogWindow selectDocumentType;

	private MandatoryLabel documentTypeLabel;

	private ComboBox documentTypeCombobox;

	private DialogWindow warningMessage;

	/*
	 * Constructor is used for initialize the Bindings .
	 */
	public SharePointGridView() {
		// sharePointGrid and pagingToolbar are provided fields, so both must already be built by
		// initialize() here; UiBinder places the existing instances rather than creating them.
		initWidget(BINDER.createAndBindUi(this));
		gridViewMainPanel.addStyleName("gridViewMainPanel");
		sharePointGrid.addStyleName("gridView");
		// Adds a select-all control bound to the selected property, which the store handler below
		// excludes from the dirty flag.
		sharePointGrid.addSelectAllFunctionality(SPConnectionProperties.properties.selected());
		final PagingLoader<FilterPagingLoadConfig, PagingLoadResult<SPDocumentTypeMappingDTO>> loader = sharePointGrid
				.getPaginationLoader();
		pagingToolbar.bind(loader);
		WidgetUtil.setID(gridViewMainPanel, "spGrid");
		WidgetUtil.setID(sharePointGrid, "sharePointGrid");
		WidgetUtil.setID(pagingToolbar, "sharePointPagingToolbar");
		// Must run before addComboBoxActionEvents(), which registers a handler on the combo box
		// this call creates.
		createDialogWindow();
		addComboBoxActionEvents();
		createWarningDialogWindow();

	}

	/**
	 * @function will create the dialog window holding the copy warning message
	 */
	private void createWarningDialogWindow() {
		warningMessage = new DialogWindow(true, null);
		warningMessage.setDraggable(false);
		warningMessage.setResizable(false);
		warningMessage.setPreferCookieDimension(false);
		warningMessage.center();
		final Label messageLabel = new Label();
		messageLabel.setText(LocaleDictionary.getMessageValue("sp_config_copy_warning"));
		final HorizontalPanel panel = new HorizontalPanel();
		panel.add(messageLabel);
		panel.setStyleName("spCopyWarning");
		warningMessage.add(panel);
	}

	/**
	 * Dialog window for document type combo box.
	 */
	private void createDialogWindow() {
		selectDocumentType = new DialogWindow(true, null);
		final HorizontalPanel panel = new HorizontalPanel();
		documentTypeLabel = new MandatoryLabel();
		// Not editable and forced selection, so the value passed to the presenter always comes
		// from the listed document names.
		documentTypeCombobox = new CustomComboBox();
		documentTypeLabel.setLabelText(LocaleDictionary.getConstantValue("document_types"));
		documentTypeCombobox.setEditable(false);
		documentTypeCombobox.setForceSelection(true);
		documentTypeLabel.setStyleName("boldTxt");
		panel.add(documentTypeLabel);
		panel.add(documentTypeCombobox);
		panel.setStyleName("spCopyPopup");
		selectDocumentType.setDraggable(false);
		selectDocumentType.setResizable(false);
		selectDocumentType.setPreferCookieDimension(false);
		selectDocumentType.center();
		selectDocumentType.add(panel);
	}

	/**
	 * @function will clear the existing document type in store
	 */
	public void clearDocumentTypeComboBoxStore() {
		documentTypeCombobox.getStore().clear();
	}

	/**
	 * @function will add all available document names except "Unknown" to the document type dropdown
	 */
	public void addDocumentNameToStore() {
		// Clearing first keeps repeated calls from listing the same name twice.
		clearDocumentTypeComboBoxStore();
		final Collection<DocumentTypeDTO> docTypes = presenter.getDocTypeDTOsList();
		for (DocumentTypeDTO docType : docTypes) {
			// Exact, case-sensitive match, so only a type named "Unknown" is left out. Every name
			// must be non-null.
			if (!docType.getName().equals("Unknown")) {
				documentTypeCombobox.add(docType.getName());
			}
		}
	}

	/**
	 * {@inheritDoc} This method will fire the event closing the sharepoint Configuration window
	 */
	@Override
	protected void onDetach() {
		// Fired before super.onDetach(), so listeners run while the view is still attached.
		BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new CloseSPConfigurationWindow());
		super.onDetach();
	}

	/**
	 * {@inheritDoc} This method will initialize sharepoint Configuration
	 */
	@Override
	public void initialize() {
		sharePointGrid = new BatchClassManagementGrid<SPDocumentTypeMappingDTO>(PropertyAccessModel.SHARE_POINT_EXPORT) {

			public void completeEditing(final CompleteEditEvent<SPDocumentTypeMappingDTO> event) {
				// After the edit lands, the change is committed, the batch class is marked dirty
				// and the grid is redrawn with the committed values.
				super.completeEditing(event);
				sharePointGrid.getStore().commitChanges();
				presenter.setBatchClassDirtyOnChange(true);
				WidgetUtil.reLoadGrid(sharePointGrid);
			}

			@Override
			protected String getColStyle(final SPDocumentTypeMappingDTO model,
					final ValueProvider<? super SPDocumentTypeMappingDTO, ?> property, final int columnIndex) {
				String style = super.getColStyle(model, property, columnIndex);
				// Only the enabled column gets a state class, put before the base style, e.g. base
				// "x" gives "enableStyle x" or "disableStyle x".
				if (property == SPConnectionProperties.properties.enabled()) {
					if (model.isEnabled()) {
						style = StringUtil.concatenate("enableStyle ", style);
					} else {
						style = StringUtil.concatenate("disableStyle ", style);
					}
				}
				return style;
			}
		};
		// Document name, connection name and web name may not be empty. The other columns have no
		// validator.
		sharePointGrid.addValidators(SPConnectionProperties.DocNameProvider.INSTANCE, new EmptyValueValidator());
		sharePointGrid.addValidators(SPConnectionProperties.ConnectionNameProvider.INSTANCE, new EmptyValueValidator());
		sharePointGrid.addValidators(SPConnectionProperties.WebNameProvider.INSTANCE, new EmptyValueValidator());
		sharePointGrid.getStore().addStoreRecordChangeHandler(new StoreRecordChangeEvent.StoreRecordChangeHandler<SPDocumentTypeMappingDTO>() {
			@Override
			public void onRecordChange(final StoreRecordChangeEvent<SPDocumentTypeMappingDTO> event) {
				// Ticking or clearing a row's selected flag is view state only, so it does not
				// mark the batch class dirty. Every other property change does.
				if (event.getProperty() != (SPConnectionProperties.properties.selected())) {
					presenter.setBatchClassDirtyOnChange(true);
				}
				// Committed on every record change, selection included, so the store keeps no
				// pending edits.
				sharePointGrid.getStore().commitChanges();
			}

		});
		addSharePointRowSelectionHandler(sharePointGrid.getSelectionModel());
		// 15 rows per page.
		pagingToolbar = new PagingToolbar(15, sharePointGrid);
	}

	/**
	 * Register the cell selection handler to this view object.
	 * 
	 * @param selectionModel GridSelectionModel<SPDocumentTypeMappingDTO>
	 */
	private void addSharePointRowSelectionHandler(final GridSelectionModel<SPDocumentTypeMappingDTO> selectionModel) {
		sharePointGrid.getStore().commitChanges();
		// The handler is added only for a cell selection model. With any other model, selection
		// changes never reach the presenter.
		if (selectionModel instanceof CellSelectionModel) {
			final CellSelectionModel<SPDocumentTypeMappingDTO> cellSelectionModel = (CellSelectionModel<SPDocumentTypeMappingDTO>) selectionModel;
			cellSelectionModel.addCellSelectionChangedHandler(new CellSelectionChangedEvent.CellSelectionChangedHandler<SPDocumentTypeMappingDTO>() {

				public void onCellSelectionChanged(final CellSelectionChangedEvent<SPDocumentTypeMappingDTO> event) {
					// Pending edits are committed before the presenter reads the selection.
					sharePointGrid.getStore().commitChanges();
					presenter.selectSharePointExport(event);
				}
			});
		}
	}

	/**
	 * This function will return sharepoint grid on call.
	 * 
	 * @return Grid
	 */
	@Override
	public Grid getGrid() {
		return sharePointGrid;
	}

	/**
	 * The view is always considered valid.
	 * 
	 * @return true
	 */
	public boolean isValid() {
		return true;
	}

	/**
	 * To clear and deselect all row.
	 */
	public void clearSelectionModel() {
		// Selected rows are read before deselectAll() so that their selected flags can still be
		// reset afterwards.
		final List<SPDocumentTypeMappingDTO> selected = getSelectedSP();
		if (null != sharePointGrid && null != sharePointGrid.getSelectionModel()) {
			sharePointGrid.getSelectionModel().deselectAll();
		}
		if (null != selected && selected.size() != 0) {
			for (SPDocumentTypeMappingDTO dto : selected) {
				dto.setSelected(false);
			}
		}
		// The store is emptied after the flags are reset, leaving no rows in the grid.
		sharePointGrid.getStore().clear();
	}

	/**
	 * This function return all selected sharepoint field.
	 * 
	 * @return List<SPDocumentTypeMappingDTO>.
	 */
	private List<SPDocumentTypeMappingDTO> getSelectedSP() {
		return sharePointGrid.getSelectedModels();
	}

	/**
	 * Function to reload the grid after setting mapping objects.
	 */
	public void reloadGrid() {
		// The grid is loaded from memory with the presenter's mappings, then reloaded to show
		// them.
		final Collection<SPDocumentTypeMappingDTO> configs = presenter.getSPConfigFromSelectedDTO();
		sharePointGrid.setMemoryData(configs);
		WidgetUtil.reLoadGrid(sharePointGrid);
	}

	/**
	 * To return the number of selected rows from grid.
	 * 
	 * @return number of selected rows
	 */
	public int getNumberOfSelectedRows() {
		return sharePointGrid.getSelectedModels().size();
	}

	/**
	 * To return the data of selected cell of grid
	 * 
	 * @return data of selected cell
	 */
	public SPDocumentTypeMappingDTO getSelectedCell() {
		// Needs at least one selected row and returns only the first. An empty selection throws.
		return sharePointGrid.getSelectedModels().get(0);
	}

	/**
	 * To return the modal data.
	 * 
	 * @return modal list
	 */
	public List<SPDocumentTypeMappingDTO> getSelectedModal() {
		return sharePointGrid.getSelectedModels();
	}

	/**
	 * To remove the items of given modal.
	 * 
	 * @param items to be removed from grid
	 */
	public void removeItemsFromGrid(final List<SPDocumentTypeMappingDTO> items) {
		sharePointGrid.removeItemsFromGrid(items);
	}

	/**
	 * To commit the changes the the modal.
	 */
	public void commitChanges() {
		sharePointGrid.getStore().commitChanges();
	}

	/**
	 * To return the last selected modal.
	 * 
	 * @return last selected modal data
	 */
	public SPDocumentTypeMappingDTO getCurrentSelectedModal() {
		return sharePointGrid.getCurrentSelectedModel();

	}

	public DialogWindow getSelectDocumentType() {
		return selectDocumentType;
	}

	public void setSelectDocumentType(DialogWindow selectDocumentType) {
		this.selectDocumentType = selectDocumentType;
	}

	public MandatoryLabel getDocumentTypeLabel() {
		return documentTypeLabel;
	}

	public void setDocumentTypeLabel(MandatoryLabel documentTypeLabel) {
		this.documentTypeLabel = documentTypeLabel;
	}

	public ComboBox getDocumentTypeCombobox() {
		return documentTypeCombobox;
	}

	public void setDocumentTypeCombobox(ComboBox documentTypeCombobox) {
		this.documentTypeCombobox = documentTypeCombobox;
	}

	public DialogWindow getWarningMessage() {
		return warningMessage;
	}

	public void setWarningMessage(DialogWindow warningMessage) {
		this.warningMessage = warningMessage;
	}

	private void addComboBoxActionEvents() {
		documentTypeCombobox.addValueChangeHandler(new ValueChangeHandler<String>() {

			@Override
			public void onValueChange(ValueChangeEvent<String> event) {
				// Passes the chosen document name to the presenter on every value change.
				presenter.setDocumentType((String) documentTypeCombobox.getValue());
			}
		});
	}

}
