package com.telrinex.gxt.admin.client.presenter.fuzzymapping;

import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.event.AddFuzzyDBMappingEvent;
import com.telrinex.gxt.admin.client.event.ClearFuzzyDBAdditionalMappingEvent;
import com.telrinex.gxt.admin.client.event.DeleteFuzzyDBMappingEvent;
import com.telrinex.gxt.admin.client.event.ResetFuzzyDBMappingEvent;
import com.telrinex.gxt.admin.client.presenter.BatchClassInlinePresenter;
import com.telrinex.gxt.admin.client.view.fuzzymapping.FuzzyDBMappingGridView;
import com.telrinex.gxt.core.client.RandomIdGenerator;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.ScreenMaskUtility;
import com.telrinex.gxt.core.client.ui.widget.Message;
import com.telrinex.gxt.core.client.ui.widget.listener.DialogAdapter;
import com.telrinex.gxt.core.client.ui.widget.listener.DialogListener;
import com.telrinex.gxt.core.client.ui.widget.window.ConfirmationDialog;
import com.telrinex.gxt.core.client.ui.widget.window.DialogIcon;
import com.telrinex.gxt.core.client.ui.widget.window.MessageDialog;
import com.telrinex.gxt.core.client.util.DialogUtil;
import com.telrinex.gxt.core.shared.dto.ConnectionsDTO;
import com.telrinex.gxt.core.shared.dto.DocumentTypeDTO;
import com.telrinex.gxt.core.shared.dto.FieldTypeDTO;
import com.telrinex.gxt.core.shared.dto.FuzzyDBDTO;
import com.telrinex.gxt.core.shared.dto.FuzzyDBMappingDTO;
import com.telrinex.gxt.core.shared.util.CollectionUtil;
import com.telrinex.gxt.core.shared.util.StringUtil;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.event.shared.EventBus;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.web.bindery.event.shared.binder.EventBinder;
import com.google.web.bindery.event.shared.binder.EventHandler;
import com.sencha.gxt.widget.core.client.Dialog;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Presenter of the fuzzy DB mappings grid of the selected document type. The mappings, the connection, the table and
 * the row id are kept in the {@link FuzzyDBDTO} of the document type.
 */
public class FuzzyDBGridPresenter extends BatchClassInlinePresenter<FuzzyDBMappingGridView> {

	/**
	 * constructor of the presenter.
	 * 
	 * @param setupController {@link BatchClassManagementController}
	 * @param fuzzyDBMappingGridView {@link FuzzyDBMappingGridView}
	 */
	public FuzzyDBGridPresenter(final BatchClassManagementController setupController,
			final FuzzyDBMappingGridView fuzzyDBMappingGridView) {
		super(setupController, fuzzyDBMappingGridView);
	}

	interface CustomEventBinder extends EventBinder<FuzzyDBGridPresenter> {

	}

	/**
	 * Handlers are bound in injectEvents to the bus passed there.
	 */
	private static final CustomEventBinder eventBinder = GWT.create(CustomEventBinder.class);

	/**
	 * Available tables with type from selected connection
	 */
	Map<String, List<String>> tablesWithTypeMap;

	/**
	 * Map for tables name with primary key column.
	 */
	private Map<String, Map<String, Boolean>> tablesWithPrimaryColumnMap;

	/**
	 * FuzzyDBDTO of the selected document type.
	 */
	FuzzyDBDTO fuzzyDBDTO;

	/**
	 * Instance of {@link MessageDialog}.
	 */
	MessageDialog showMessageDialog;

	/**
	 * @see com.telrinex.gxt.admin.client.presenter.BatchClassInlinePresenter#bind()
	 */
	@Override
	public void bind() {
		view.clear();
		view.actionForColumnCells();
		// The primary-key cache is reset on every bind, so keys from an earlier connection are not
		// reused.
		tablesWithPrimaryColumnMap = new HashMap<String, Map<String, Boolean>>();
		final DocumentTypeDTO selectedDocumentType = controller.getSelectedDocumentType();
		// With no document type selected, fuzzyDBDTO is null and the view receives null below.
		fuzzyDBDTO = null == selectedDocumentType ? null : selectedDocumentType.getFuzzyDBDTO();
		// Connections load asynchronously, so the combo may fill after the rest of bind has run.
		getAllConnectionsDTO(true);
		view.setSelectedFuzzyDBDTO(fuzzyDBDTO);
		if (null != fuzzyDBDTO) {
			List<FuzzyDBMappingDTO> listOfMappings = fuzzyDBDTO.getListOfMappings();
			if (!CollectionUtil.isEmpty(listOfMappings)) {
				view.addMappingsToGrid(listOfMappings);
			}
			// The previously selected connection is selected again, which loads its tables.
			view.setConnection(fuzzyDBDTO.getConnectionsDTO(), true);
			view.setSelectedTable(fuzzyDBDTO.getTableName());
		}
		// Index field names are set only when a document type is selected.
		if (null != selectedDocumentType) {
			// getIndexFieldsNames is only reached with a non-null document type.
			view.setListOfIndexFieldNames(getIndexFieldsNames(selectedDocumentType));
			view.setFieldTypes();
		}
	}

	/**
	 * This method fetches all the connections and sets them in the combo box.
	 * 
	 * @param selectDefault whether selecting the current connection fires events
	 */
	public void getAllConnectionsDTO(final boolean selectDefault) {
		// The screen stays masked until either callback runs.
		ScreenMaskUtility.maskScreen();
		rpcService.getAllConnectionsDTO(new AsyncCallback<List<ConnectionsDTO>>() {

			@Override
			public void onFailure(Throwable caught) {
				ScreenMaskUtility.unmaskScreen();
				DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"), LocaleDictionary
						.getMessageValue("unable_to_fetch_connections"), DialogIcon.ERROR);
			}

			@Override
			public void onSuccess(List<ConnectionsDTO> result) {
				ScreenMaskUtility.unmaskScreen();
				// The result is passed on as received, null included, together with the
				// selectDefault flag.
				view.setConnectionsList(result, selectDefault);
			}
		});
	}

	/**
	 * Collects the names of the fields of the given document type.
	 * 
	 * @param selectedDocumentType {@link DocumentTypeDTO}
	 * @return list of field names
	 */
	private List<String> getIndexFieldsNames(final DocumentTypeDTO selectedDocumentType) {
		List<String> fieldTypeNames = new ArrayList<String>();
		Collection<FieldTypeDTO> fields = selectedDocumentType.getFields(false);
		// A null field collection gives an empty list; null fields are skipped.
		if (null != fields) {
			for (FieldTypeDTO field : fields) {
				if (null != field) {
					fieldTypeNames.add(field.getName());
				}
			}
		}
		return fieldTypeNames;
	}

	/**
	 * @see com.telrinex.gxt.admin.client.presenter.BatchClassInlinePresenter#injectEvents(com.google.gwt.event.shared.EventBus)
	 */
	@Override
	public void injectEvents(EventBus eventBus) {
		eventBinder.bindEventHandlers(this, eventBus);
	}

	/**
	 * Stores the given connection in the fuzzy DB configuration of the document type, if there is one.
	 * 
	 * @param connectionsDTO {@link ConnectionsDTO}
	 */
	public void setConnection(final ConnectionsDTO connectionsDTO) {
		// A null connection is ignored. Without a configuration nothing is stored here;
		// setSaveModelInDTO writes the selected connection once it creates one.
		if (null != connectionsDTO && null != fuzzyDBDTO) {
			fuzzyDBDTO.setConnectionsDTO(connectionsDTO);
		}
	}

	/**
	 * @return the connection of the fuzzy DB configuration of the document type, or null
	 */
	public ConnectionsDTO getCurrentConnection() {
		return null == fuzzyDBDTO ? null : fuzzyDBDTO.getConnectionsDTO();
	}

	/**
	 * This method sets all the tables from the particular connection which are selected.
	 * 
	 * @param connectionsDTO
	 */
	public void setTables(final ConnectionsDTO connectionsDTO) {
		// A null connection sends no request and leaves the table list as it is.
		if (null != connectionsDTO) {
			ScreenMaskUtility.maskScreen();
			rpcService.getAllTables(connectionsDTO, new AsyncCallback<Map<String, List<String>>>() {

				@Override
				public void onFailure(Throwable caught) {
					ScreenMaskUtility.unmaskScreen();
					// The dialog appears only while the grid view is attached, and the shared
					// dialog is shown again only when it is not already attached. The combos are
					// cleared in every case.
					if (view.isAttached()) {
						// One error dialog is kept and shown again, so repeated failures do not
						// stack new dialogs.
						if (null == showMessageDialog) {
							showMessageDialog = DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"),
									LocaleDictionary.getMessageValue("unable_to_connect_to_the_database"), DialogIcon.ERROR);
						} else if (!showMessageDialog.isAttached()) {
							showMessageDialog.show();
							showMessageDialog.center();
							showMessageDialog.getButton(Dialog.PredefinedButton.OK).focus();
						}
					}
					view.clearComboStores(true, true, true, false, false);
				}

				@Override
				public void onSuccess(Map<String, List<String>> result) {
					ScreenMaskUtility.unmaskScreen();
					// The raw map is kept, null included, for the type lookup in
					// setColumnsPrimaryKey.
					tablesWithTypeMap = result;
					List<String> listOfTables = new ArrayList<String>();
					if (null != result) {
						// Tables of all types merge into one sorted list: {TABLE: [b, a], VIEW:
						// [c]} gives [a, b, c]. A name listed under two types appears twice.
						for (List<String> list : result.values()) {
							if (null != list) {
								listOfTables.addAll(list);
							}
						}
					}
					Collections.sort(listOfTables);
					view.setTables(listOfTables);
					// Set table name, if already selected in view.
					if (null != fuzzyDBDTO) {
						// The stored table is selected again after the list has been replaced.
						view.setSelectedTable(fuzzyDBDTO.getTableName());
					}
					// An empty result, including a null map, makes the controller show its
					// verify-connection message.
					if (CollectionUtil.isEmpty(listOfTables)) {
						controller.showVerifySelectedConnectionMessage();
					}
				}
			});
		}
	}

	/**
	 * Sets all the columns based on the selected connection and table.
	 * 
	 * @param connectionsDTO {@link ConnectionsDTO}
	 * @param tableName {@link String}
	 */
	public void setColumns(final ConnectionsDTO connectionsDTO, final String tableName) {
		// A null connection or an empty table name sends no request.
		if (null != connectionsDTO && !StringUtil.isNullOrEmpty(tableName)) {
			ScreenMaskUtility.maskScreen();
			rpcService.getAllColumnsForTable(connectionsDTO, tableName, new AsyncCallback<Map<String, String>>() {

				@Override
				public void onFailure(Throwable caught) {
					ScreenMaskUtility.unmaskScreen();
					DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"), LocaleDictionary.getMessageValue(
							"unable_to_fetch_columns_for_table", tableName), DialogIcon.ERROR);
					view.clearComboStores(true, false, true, false, false);
				}

				@Override
				public void onSuccess(Map<String, String> result) {
					ScreenMaskUtility.unmaskScreen();
					// A null or empty column map leaves the view unchanged.
					if (!CollectionUtil.isEmpty(result)) {
						view.addMappingForColumn(tableName, result);
					}
				}
			});
		}
	}

	/**
	 * This method finds the FieldType of the selected document type from its name, ignoring case.
	 * 
	 * @param selectedFieldTypeName {@link String}
	 * @return {@link FieldTypeDTO}, null if there is none of that name
	 */
	public FieldTypeDTO getSelectedFieldTypeByName(final String selectedFieldTypeName) {
		FieldTypeDTO fieldType = null;
		DocumentTypeDTO selectedDocTypeDTO = controller.getSelectedDocumentType();
		// A null document type or an empty name gives null without searching.
		if (null != selectedDocTypeDTO && !StringUtil.isNullOrEmpty(selectedFieldTypeName)) {
			Collection<FieldTypeDTO> fields = selectedDocTypeDTO.getFields(false);
			for (FieldTypeDTO field : fields) {
				// The first name that matches ignoring case wins, so "amount" finds "Amount".
				if (null != field && selectedFieldTypeName.equalsIgnoreCase(field.getName())) {
					fieldType = field;
					break;
				}
			}
		}
		return fieldType;
	}

	/**
	 * Adds a new mapping row, once a connection, a table and a row id are selected and the grid is valid.
	 * 
	 * @param event {@link AddFuzzyDBMappingEvent}
	 */
	@EventHandler
	public void handleAddFuzzyDBMappingEvent(final AddFuzzyDBMappingEvent event) {
		if (null != event) {
			ConnectionsDTO selectedConnectionsDTO = view.getSelectedConnectionFromCombobox();
			String selectedTableNameString = view.getSelectedTableNamefromCombobox();
			String selectedRowID = view.getSelectedRowIDFromCombobox();
			// The checks run in this order, and only the first one that fails is reported.
			if (null == selectedConnectionsDTO) {
				DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"), LocaleDictionary
						.getMessageValue("please_select_a_connection_first"), DialogIcon.ERROR);
			} else if (StringUtil.isNullOrEmpty(selectedTableNameString)) {
				DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"), LocaleDictionary
						.getMessageValue("please_select_a_table_first"), DialogIcon.ERROR);
			} else if (StringUtil.isNullOrEmpty(selectedRowID)) {
				DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"), LocaleDictionary
						.getMessageValue("please_select_a_row_id_first"), DialogIcon.ERROR);
			} else if (!view.isValid()) {
				DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"), LocaleDictionary
						.getMessageValue("current_view_not_validated_err_msg"), DialogIcon.ERROR);
			} else {
				view.setFieldTypes();
				// The new row is added to the grid and the batch class is flagged.
				// setSaveModelInDTO then stores the row and the current selections and sets the
				// dirty flag.
				FuzzyDBMappingDTO fuzzyDBMappingDTO = createFuzzyDBMappingDTO();
				view.addNewFuzzyMapping(fuzzyDBMappingDTO);
				controller.getSelectedBatchClass().setFuzzyMappingsChanged(true);
				setSaveModelInDTO(fuzzyDBMappingDTO);
			}
		}
	}

	/**
	 * Deletes the mappings selected in the grid, after confirmation.
	 * 
	 * @param event {@link DeleteFuzzyDBMappingEvent}
	 */
	@EventHandler
	public void handleDeleteFuzzyDBMappingEvent(final DeleteFuzzyDBMappingEvent event) {
		// An empty grid is reported before the event is looked at.
		List<FuzzyDBMappingDTO> models = view.getGrid().getStore().getAll();
		if (CollectionUtil.isEmpty(models)) {
			DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"), LocaleDictionary
					.getMessageValue("no_records_to_delete"), DialogIcon.ERROR);
		} else if (null != event) {
			List<FuzzyDBMappingDTO> selectedModelsFromGrid = view.getSelectedModelsFromGrid();
			if (CollectionUtil.isEmpty(selectedModelsFromGrid)) {
				DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"), LocaleDictionary
						.getMessageValue("please_select_mappings_to_delete_first"), DialogIcon.ERROR);
			} else {
				final ConfirmationDialog confirmationDialog = DialogUtil.showConfirmationDialog(LocaleDictionary
						.getConstantValue("confirmation"), LocaleDictionary
						.getMessageValue("sure_you_want_to_delete_the_selected_mappings"), false, DialogIcon.QUESTION_MARK);

				DialogListener dialogListener = new DialogAdapter() {

					@Override
					public void onOkClick() {
						// The selection is read again when OK is clicked, since it may have
						// changed while the confirmation dialog was open.
						List<FuzzyDBMappingDTO> selectedModels = view.getSelectedModelsFromGrid();
						if (!CollectionUtil.isEmpty(selectedModels)) {
							view.removeModelsFromGrid(selectedModels);
							view.setFieldTypes();
							// Rows leave both the grid and the configuration's list, and the
							// configuration's new flag is set.
							if (null != fuzzyDBDTO && null != fuzzyDBDTO.getListOfMappings()) {
								fuzzyDBDTO.getListOfMappings().removeAll(selectedModels);
								fuzzyDBDTO.setNew(true);
							}
							controller.getSelectedBatchClass().setFuzzyMappingsChanged(true);
							controller.setBatchClassDirtyFlag(true);
							// The dialog closes only after a deletion. With nothing selected, it
							// is left open and an info message is shown.
							confirmationDialog.hide();
							Message.display(LocaleDictionary.getConstantValue("delete_fuzzy_mapping"), LocaleDictionary
									.getMessageValue("fuzzy_db_deleted_successfully"));
						} else {
							DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("info_title"), LocaleDictionary
									.getMessageValue("select_index_level_field_to_delete"));
						}
					}

					// Closing or cancelling leaves the grid and the configuration untouched.
					@Override
					public void onCloseClick() {

					}

					@Override
					public void onCancelClick() {

					}
				};
				confirmationDialog.setDialogListener(dialogListener);
			}
		}
	}

	/**
	 * This method creates a new {@link FuzzyDBMappingDTO} object and returns the same.
	 * 
	 * @return {@link FuzzyDBMappingDTO}
	 */
	public FuzzyDBMappingDTO createFuzzyDBMappingDTO() {
		FuzzyDBMappingDTO fuzzyDBMappingDTO = new FuzzyDBMappingDTO();
		fuzzyDBMappingDTO.setNew(true);
		// The random identifier serves as a temporary id for a mapping that has not been saved yet.
		fuzzyDBMappingDTO.setId(String.valueOf(RandomIdGenerator.getIdentifier()));
		// New mappings start searchable, so adding a row never leaves every row non-searchable.
		fuzzyDBMappingDTO.setSearchable(true);
		return fuzzyDBMappingDTO;
	}

	/**
	 * Handles the fuzzy DB mapping reset event: after confirmation, all mappings, the table, the row id and the
	 * connection are cleared, and the additional properties are reset.
	 * 
	 * @param event {@link ResetFuzzyDBMappingEvent}
	 */
	@EventHandler
	public void handleResetFuzzyDBMappingEvent(final ResetFuzzyDBMappingEvent event) {
		if (null != event) {
			List<FuzzyDBMappingDTO> models = view.getGrid().getStore().getAll();
			// With an empty grid no confirmation is asked: any chosen connection, table or row id
			// is cleared at once. With none chosen, an error is shown.
			if (CollectionUtil.isEmpty(models)) {
				ConnectionsDTO selectedConnectionsDTO = view.getSelectedConnectionFromCombobox();
				String selectedRowID = view.getSelectedRowIDFromCombobox();
				String selectedTableName = view.getSelectedTableNamefromCombobox();
				if (null == selectedConnectionsDTO && StringUtil.isNullOrEmpty(selectedRowID)
						&& StringUtil.isNullOrEmpty(selectedTableName)) {
					DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"), LocaleDictionary
							.getMessageValue("no_records_to_reset"), DialogIcon.ERROR);
				} else {
					clearSelection();
				}
			} else {
				ConfirmationDialog confirmationDialog = DialogUtil.showConfirmationDialog(LocaleDictionary
						.getConstantValue("confirmation"), LocaleDictionary.getMessageValue("sure_you_want_to_reset_fuzzy_db_mappings"),
						false, DialogIcon.QUESTION_MARK);

				DialogListener dialogListener = new DialogAdapter() {

					@Override
					public void onOkClick() {
						// Mappings are removed before the selection is cleared. The
						// clear-additional event fires only while the document type still has a
						// configuration.
						deleteAllMappings();
						clearSelection();
						if (null != controller.getSelectedDocumentType().getFuzzyDBDTO()) {
							BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new ClearFuzzyDBAdditionalMappingEvent());
						}
					}

					@Override
					public void onCloseClick() {

					}

					@Override
					public void onCancelClick() {

					}
				};
				confirmationDialog.setDialogListener(dialogListener);
			}
		}
	}

	/**
	 * Clears the table, row id and connection chosen, in the view and in the fuzzy DB configuration.
	 */
	private void clearSelection() {
		// The combos are always cleared; the configuration and the dirty flag change only when a
		// configuration exists.
		view.clearComboStores(true, true, true, false, false);
		view.clearConnectionCombo();
		if (null != fuzzyDBDTO) {
			fuzzyDBDTO.setConnectionsDTO(null);
			fuzzyDBDTO.setTableName(null);
			fuzzyDBDTO.setRowID(null);
			fuzzyDBDTO.setNew(true);
			controller.setBatchClassDirtyFlag(true);
		}
	}

	/**
	 * Removes all mappings shown in the grid from the fuzzy DB configuration and clears the grid.
	 */
	public void deleteAllMappings() {
		// Only configuration mappings equal to grid rows are removed. The grid is then emptied
		// even when there is no configuration.
		List<FuzzyDBMappingDTO> models = view.getGrid().getStore().getAll();
		if (null != fuzzyDBDTO) {
			if (null != fuzzyDBDTO.getListOfMappings()) {
				fuzzyDBDTO.getListOfMappings().removeAll(models);
			}
			fuzzyDBDTO.setNew(true);
			controller.getSelectedBatchClass().setFuzzyMappingsChanged(true);
			controller.setBatchClassDirtyFlag(true);
		}
		view.getGrid().setMemoryData(null);
		view.setFieldTypes();
	}

	/**
	 * Set the supplied columns with primary key to Row ID column field.
	 * 
	 * @param connectionsDTO {@link ConnectionsDTO}
	 * @param tableName {@link String}
	 */
	public void setColumnsPrimaryKey(final ConnectionsDTO connectionsDTO, final String tableName) {
		if (null != connectionsDTO && !StringUtil.isNullOrEmpty(tableName)) {
			// A table whose keys were already fetched is served from the map without a request.
			if (!tablesWithPrimaryColumnMap.containsKey(tableName)) {
				// The tables map is keyed by table type; the type whose list holds the table name
				// is passed to the server.
				String tableType = null;
				if (null != tablesWithTypeMap) {
					for (Map.Entry<String, List<String>> entry : tablesWithTypeMap.entrySet()) {
						if (null != entry.getValue() && entry.getValue().contains(tableName)) {
							tableType = entry.getKey();
							break;
						}
					}
				}
				// A table found under no type sends no request and leaves the row id choices
				// unchanged.
				if (!StringUtil.isNullOrEmpty(tableType)) {
					ScreenMaskUtility.maskScreen();
					rpcService.getAllPrimaryKeysForTable(connectionsDTO, tableName, tableType,
							new AsyncCallback<Map<String, Boolean>>() {

								@Override
								public void onFailure(Throwable caught) {
									ScreenMaskUtility.unmaskScreen();
									DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"), LocaleDictionary
											.getMessageValue("unable_to_fetch_primary_keys_for_selected_table"), DialogIcon.ERROR);
								}

								@Override
								public void onSuccess(Map<String, Boolean> result) {
									ScreenMaskUtility.unmaskScreen();
									// Only successful results are kept, so a failed table is
									// fetched again on the next call.
									tablesWithPrimaryColumnMap.put(tableName, result);
									view.setRowIDPrimaryKeyColumns(result.keySet());
									if (null != fuzzyDBDTO) {
										// The stored row id is selected again once the choices are
										// set.
										view.setSelectedRowIDColumn(fuzzyDBDTO.getRowID());
									}
								}
							});
				}
			} else {
				view.setRowIDPrimaryKeyColumns(tablesWithPrimaryColumnMap.get(tableName).keySet());
				if (null != fuzzyDBDTO) {
					view.setSelectedRowIDColumn(fuzzyDBDTO.getRowID());
				}
			}
		}
	}

	/**
	 * Stores the connection, table and row id selected and the given mapping in the {@link FuzzyDBDTO} of the selected
	 * document type, creating it on the first mapping.
	 * 
	 * @param mappingDTO {@link FuzzyDBMappingDTO}, may be null
	 */
	public void setSaveModelInDTO(final FuzzyDBMappingDTO mappingDTO) {
		ConnectionsDTO selectedConnectionsDTO = view.getSelectedConnectionFromCombobox();
		String selectedTableNameString = view.getSelectedTableNamefromCombobox();
		String selectedRowID = view.getSelectedRowIDFromCombobox();
		final DocumentTypeDTO documentType = controller.getSelectedDocumentType();
		// Nothing is written unless connection, table and row ID are all selected.
		if (null != documentType && null != selectedConnectionsDTO && null != selectedTableNameString && null != selectedRowID) {
			// The configuration is created on the first save, handed to the view, and attached to
			// the document type below.
			if (null == fuzzyDBDTO) {
				fuzzyDBDTO = new FuzzyDBDTO();
				view.setSelectedFuzzyDBDTO(fuzzyDBDTO);
			}
			if (null != mappingDTO) {
				List<FuzzyDBMappingDTO> listOfMappings = fuzzyDBDTO.getListOfMappings();
				// A mapping already in the list is updated in place rather than added a second
				// time.
				if (null != listOfMappings && listOfMappings.contains(mappingDTO)) {
					fuzzyDBDTO.update(mappingDTO);
				} else {
					fuzzyDBDTO.addFuzzyMapping(mappingDTO);
				}
			}
			// The selections are written on every save, whether or not a mapping was given.
			fuzzyDBDTO.setConnectionsDTO(selectedConnectionsDTO);
			fuzzyDBDTO.setRowID(selectedRowID);
			fuzzyDBDTO.setTableName(selectedTableNameString);
			fuzzyDBDTO.setNew(true);
			documentType.setFuzzyDBDTO(fuzzyDBDTO);
			controller.setBatchClassDirtyFlag(true);
		}
	}

	/**
	 * @return whether the view is valid
	 */
	public boolean isValid() {
		return view.isValid();
	}

	/**
	 * Validates searchable rows: when there are rows, at least one must be searchable.
	 * 
	 * @return {@link Boolean} value
	 */
	public boolean validateSearchableRows() {
		boolean valid = true;
		// Rows with the searchable box unchecked are counted. Three rows all unchecked give a
		// warning and false; three rows with one checked give true. An empty grid is valid.
		int nonSearchable = 0;
		List<FuzzyDBMappingDTO> models = view.getGrid().getStore().getAll();
		if (!CollectionUtil.isEmpty(models)) {
			for (FuzzyDBMappingDTO mapping : models) {
				if (!mapping.isSearchable()) {
					nonSearchable++;
				}
			}
			if (nonSearchable == models.size()) {
				DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("warning_title"), LocaleDictionary
						.getMessageValue("select_any_isSearchable_checkbox"), DialogIcon.WARNING);
				valid = false;
			}
		}
		return valid;
	}

	/**
	 * Tells whether a column of a table holds unique values (is a primary key column), as fetched by
	 * {@link #setColumnsPrimaryKey(ConnectionsDTO, String)}.
	 * 
	 * @param tableName {@link String}
	 * @param columnName {@link String}
	 * @return true if the column is known to be unique
	 */
	public boolean isColumnValuesUnique(final String tableName, final String columnName) {
		// False for empty names, for a table whose keys were never fetched, for an unknown column,
		// or for a null flag.
		boolean valid = false;
		if (!StringUtil.isNullOrEmpty(tableName) && !StringUtil.isNullOrEmpty(columnName)) {
			Map<String, Boolean> map = tablesWithPrimaryColumnMap.get(tableName);
			if (null != map && map.containsKey(columnName)) {
				valid = Boolean.TRUE.equals(map.get(columnName));
			}
		}
		return valid;
	}

	/**
	 * True only when the selected document type is global and the batch class itself is not.
	 */
	public boolean isGlobal() {
		// Both conditions must hold; a global batch class always gives false.
		return controller.getFuzzyDBMappingPresenter().isGlobal() && !controller.isBatchGlobal();
	}
}
