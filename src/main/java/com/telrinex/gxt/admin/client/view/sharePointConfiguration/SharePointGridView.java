/*
 * Shows SharePoint document-type mappings in an editable, paged grid and reports edits and
 * selections back to the presenter. The grid and paging toolbar are UiBinder fields marked as
 * provided, so initialize must set them before the constructor's createAndBindUi call uses them.
 * Each completed edit and each store record change commits the store at once, and every change
 * except a selection-checkbox toggle marks the batch class dirty. A document-type picker dialog
 * and a copy-warning dialog are built once in the constructor and handed to callers through
 * getters. The value picked in the combobox goes straight to the presenter.
 */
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
 * View Class which corresponds to SharePoint configuration Page. It provides view for SharePoint SharePointConfiguration List.
 * 
 * 
 */
public class SharePointGridView extends BatchClassInlineView<SharePointGridPresenter> implements HasResizableGrid {

	/**
	 * Binder interface for SharePointGridView.
	 */
	interface Binder extends UiBinder<Widget, SharePointGridView> {

	}

	/**
	 * BINDER instance of {@link Binder}.
	 */
	private static final Binder BINDER = GWT.create(Binder.class);

	@UiField
	protected VerticalPanel gridViewMainPanel;

	/**
	 * SharePoint Grid.
	 */
	@UiField(provided = true)
	protected BatchClassManagementGrid<SPDocumentTypeMappingDTO> sharePointGrid;

	/**
	 * Provided field created in initialize with 15 rows per page; the constructor binds it to the
	 * grid's pagination loader.
	 */
	@UiField(provided = true)
	protected PagingToolbar pagingToolbar;

	/**
	 * Popup holding the mandatory document-type label and the combobox, built once by
	 * createDialogWindow and shown by whoever fetches it through the getter.
	 */
	private DialogWindow selectDocumentType;

	private MandatoryLabel documentTypeLabel;

	private ComboBox documentTypeCombobox;
	
	/**
	 * Single dialog showing the localized copy-warning text, built once by
	 * createWarningDialogWindow.
	 */
	private DialogWindow warningMessage;

	/**
	 * Constructor.
	 */
	public SharePointGridView() {

		// UiBinder takes the existing sharePointGrid and pagingToolbar instances here because they
		// are provided fields, so both must already be non-null.
		initWidget(BINDER.createAndBindUi(this));
		
		gridViewMainPanel.addStyleName("gridViewMainPanel");
		
		sharePointGrid.addStyleName("gridView");

		// The select-all checkbox writes the selected property, which is the one property the
		// record-change handler in initialize exempts from marking the batch class dirty.
		sharePointGrid.addSelectAllFunctionality(SPConnectionProperties.properties.selected());

		// binding loader to grid and paging-toolbar
		PagingLoader<FilterPagingLoadConfig, PagingLoadResult<SPDocumentTypeMappingDTO>> loader = sharePointGrid.getPaginationLoader();

		// Binding the toolbar to the grid's loader lets page changes drive the grid's loads.
		pagingToolbar.bind(loader);

		WidgetUtil.setID(gridViewMainPanel, "spGrid");
		WidgetUtil.setID(sharePointGrid, "sharePointGrid");
		WidgetUtil.setID(pagingToolbar, "sharePointPagingToolbar");
		// createDialogWindow must run before addComboBoxActionEvents, which registers its handler
		// on the documentTypeCombobox this call creates.
		createDialogWindow();
		addComboBoxActionEvents();
		createWarningDialogWindow();
	}
	
	private void createWarningDialogWindow() {
		warningMessage = new DialogWindow(true, null);
		warningMessage.setDraggable(false);
		warningMessage.setResizable(false);
		warningMessage.setPreferCookieDimension(false);
		warningMessage.center();
		
		Label label = new Label();
		label.setText(LocaleDictionary.getMessageValue("sp_config_copy_warning"));
		
		HorizontalPanel horizontalPanel = new HorizontalPanel();
		horizontalPanel.add(label);
		horizontalPanel.setStyleName("spCopyWarning");
				
		warningMessage.add(horizontalPanel);
		
	}

	private void createDialogWindow() {
		selectDocumentType = new DialogWindow(true, null);
		HorizontalPanel horizontalPanel = new HorizontalPanel();
		documentTypeLabel = new MandatoryLabel();
		documentTypeCombobox = new CustomComboBox();

		documentTypeLabel.setLabelText(LocaleDictionary.getConstantValue("document_types"));

		// Not editable and forced selection, so the chosen value is one of the names
		// addDocumentNameToStore put in the store.
		documentTypeCombobox.setEditable(false);

		documentTypeCombobox.setForceSelection(true);

		documentTypeLabel.setStyleName("boldTxt");

		horizontalPanel.add(documentTypeLabel);

		horizontalPanel.add(documentTypeCombobox);
		horizontalPanel.setStyleName("spCopyPopup");

		selectDocumentType.setDraggable(false);

		selectDocumentType.setResizable(false);

		selectDocumentType.setPreferCookieDimension(false);

		selectDocumentType.center();

		selectDocumentType.add(horizontalPanel);

	}

	/**
	 * Empties the combobox choices; addDocumentNameToStore calls it first so repeated fills do not
	 * pile up duplicates.
	 */
	public void clearDocumentTypeComboBoxStore() {
		documentTypeCombobox.getStore().clear();

	}

	/**
	 * Rebuilds the combobox from the presenter's document types, adding every name except one
	 * exactly equal to "Unknown" (case-sensitive match).
	 */
	public void addDocumentNameToStore() {
		clearDocumentTypeComboBoxStore();
		Collection<DocumentTypeDTO> docTypes = presenter.getDocTypeDTOsList();
		for (DocumentTypeDTO docType : docTypes) {
			if (!docType.getName().equals("Unknown")) {
				documentTypeCombobox.add(docType.getName());
			}
		}

	}

	/**
	 * When Widget get detached from DOM.
	 */
	@Override
	protected void onDetach() {
		// Fired before super.onDetach, so listeners close the SharePoint configuration window
		// whenever this view leaves the DOM.
		BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new CloseSPConfigurationWindow());
		super.onDetach();
	}

	@Override
	public void initialize() {
		// Anonymous subclass so edits commit immediately and the enabled column is styled by its
		// value.
		sharePointGrid = new BatchClassManagementGrid<SPDocumentTypeMappingDTO>(PropertyAccessModel.SHARE_POINT_EXPORT) {

			@Override
			public void completeEditing(CompleteEditEvent<SPDocumentTypeMappingDTO> editEvent) {
				// After the base edit handling, the store is committed so the edit becomes the
				// record's own value, the batch class is flagged dirty, and the grid reloads to
				// redraw cells such as the enabled style.
				super.completeEditing(editEvent);
				sharePointGrid.getStore().commitChanges();
				presenter.setBatchClassDirtyOnChange(true);
				WidgetUtil.reLoadGrid(sharePointGrid);
			}

			@Override
			protected String getColStyle(SPDocumentTypeMappingDTO dto, ValueProvider<? super SPDocumentTypeMappingDTO, ?> valueProvider,
					int columnIndex) {
				String style = super.getColStyle(dto, valueProvider, columnIndex);
				// Only the enabled column is restyled: an enabled row gets "enableStyle " joined
				// ahead of the base style from super, a disabled one "disableStyle ".
				if (valueProvider == SPConnectionProperties.properties.enabled()) {
					if (dto.isEnabled()) {
						style = StringUtil.concatenate("enableStyle ", style);
					} else {
						style = StringUtil.concatenate("disableStyle ", style);
					}
				}

				return style;
			}

		};
		// Document name, connection name and web name are the columns that must not be left empty.
		sharePointGrid.addValidators(SPConnectionProperties.DocNameProvider.INSTANCE, new EmptyValueValidator<String>());
		sharePointGrid.addValidators(SPConnectionProperties.ConnectionNameProvider.INSTANCE, new EmptyValueValidator<String>());
		sharePointGrid.addValidators(SPConnectionProperties.WebNameProvider.INSTANCE, new EmptyValueValidator<String>());
		// Commits on every record change so the store holds no pending edits.
		sharePointGrid.getStore().addStoreRecordChangeHandler(new StoreRecordChangeEvent.StoreRecordChangeHandler<SPDocumentTypeMappingDTO>() {

			public void onRecordChange(StoreRecordChangeEvent<SPDocumentTypeMappingDTO> event) {

				// Selection-checkbox toggles do not count as configuration changes, so only other
				// properties mark the batch class dirty.
				if (event.getProperty() != SPConnectionProperties.properties.selected()) {
					presenter.setBatchClassDirtyOnChange(true);
				}
				sharePointGrid.getStore().commitChanges();
			}
		});

		addSharePointRowSelectionHandler(sharePointGrid.getSelectionModel());

		// 15 rows per page.
		pagingToolbar = new PagingToolbar(15, sharePointGrid);

	}

	/**
	 * Commits pending edits, then attaches the selection handler only when the grid uses a cell
	 * selection model; any other model gets no handler.
	 */
	private void addSharePointRowSelectionHandler(final GridSelectionModel<SPDocumentTypeMappingDTO> sharePointRowSelectionModel) {

		sharePointGrid.getStore().commitChanges();
		// only a cell selection model gets the cell selection handler
		if (sharePointRowSelectionModel instanceof CellSelectionModel<?>) {
			CellSelectionModel<SPDocumentTypeMappingDTO> cellSelectionModel = (CellSelectionModel<SPDocumentTypeMappingDTO>) sharePointRowSelectionModel;
			cellSelectionModel.addCellSelectionChangedHandler(new CellSelectionChangedEvent.CellSelectionChangedHandler<SPDocumentTypeMappingDTO>() {
						@Override
						public void onCellSelectionChanged(CellSelectionChangedEvent<SPDocumentTypeMappingDTO> event) {
							// Commits first so the presenter reads committed values for the newly
							// selected row.
							sharePointGrid.getStore().commitChanges();
							presenter.selectSharePointExport(event);
						}
					});
		}
	}

	@Override
	public Grid getGrid() {
		return sharePointGrid;
	}

	/**
	 * Always true; this view adds no validation of its own.
	 */
	public boolean isValid() {
		// no validation is performed for this view
		return true;
	}

	/**
	 * The selected list is captured before deselectAll so each of those DTOs can still have its
	 * selected flag cleared; the store is then emptied.
	 */
	public void clearSelectionModel() {
		List<SPDocumentTypeMappingDTO> selectedItems = getSelectedSP();
		if (null != sharePointGrid && null != sharePointGrid.getSelectionModel()) {
			sharePointGrid.getSelectionModel().deselectAll();
		}
		if (null != selectedItems && selectedItems.size() != 0) {
			for (SPDocumentTypeMappingDTO selectedItem : selectedItems) {
				selectedItem.setSelected(false);
			}
		}
		sharePointGrid.getStore().clear();
	}

	private List<SPDocumentTypeMappingDTO> getSelectedSP() {
		return sharePointGrid.getSelectedModels();
	}

	/**
	 * Replaces the grid's in-memory data with the presenter's configurations for the selected item
	 * and reloads so the new rows show.
	 */
	public void reloadGrid() {
		Collection<SPDocumentTypeMappingDTO> dataSource = presenter.getSPConfigFromSelectedDTO();
		sharePointGrid.setMemoryData(dataSource);
		WidgetUtil.reLoadGrid(sharePointGrid);
	}

	public int getNumberOfSelectedRows() {
		return sharePointGrid.getSelectedModels().size();
	}

	/**
	 * Returns the first selected row and expects at least one; getNumberOfSelectedRows gives the
	 * count to check first.
	 */
	public SPDocumentTypeMappingDTO getSelectedCell() {
		return sharePointGrid.getSelectedModels().get(0);
	}

	public List<SPDocumentTypeMappingDTO> getSelectedModal() {
		return sharePointGrid.getSelectedModels();
	}

	public void removeItemsFromGrid(List<SPDocumentTypeMappingDTO> items) {
		sharePointGrid.removeItemsFromGrid(items);
	}

	public void commitChanges() {
		sharePointGrid.getStore().commitChanges();
	}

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

	/**
	 * A combobox set here is neither placed in the dialog nor given the value-change handler; both
	 * went to the instance built in the constructor.
	 */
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

		// Every value change passes the picked document-type name to the presenter.
		documentTypeCombobox.addValueChangeHandler(new ValueChangeHandler<String>() {

			@Override
			public void onValueChange(final ValueChangeEvent<String> event) {
				presenter.setDocumentType(documentTypeCombobox.getValue());

			}
		});

	}

}
