/*
 * Edits the fuzzy-search group mapping of the field selected in the controller. Connections,
 * tables, primary-key columns and columns are loaded through asynchronous RPC calls; each call
 * masks the screen, unmasks it in both callbacks and pushes its result into the grid view. bind()
 * must run first, since it creates the primary-key cache and reads the selected field's fuzzy
 * details and document type, and setTables must succeed before setColumnsPrimaryKey, which reads
 * the table map it fills. Event handlers add, delete, reset and validate rows, writing changes
 * into the shared fuzzyGroupDTO, storing it back on the controller and firing
 * FuzzyApplyMappingDirtyEvent; deleted rows are only flagged, never removed from the DTO list.
 */
package com.telrinex.gxt.admin.client.presenter.fuzzymapping;

import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.event.AddFuzzyDBGroupMappingEvent;
import com.telrinex.gxt.admin.client.event.ClearFuzzyDBGrpAdditionalMappingEvent;
import com.telrinex.gxt.admin.client.event.DeleteFuzzyDBGroupMappingEvent;
import com.telrinex.gxt.admin.client.event.FuzzyApplyMappingDirtyEvent;
import com.telrinex.gxt.admin.client.event.FuzzyApplyMappingEvent;
import com.telrinex.gxt.admin.client.event.ResetFuzzyGroupMappingEvent;
import com.telrinex.gxt.admin.client.event.ValidateFuzzySearchableEvent;
import com.telrinex.gxt.admin.client.presenter.BatchClassInlinePresenter;
import com.telrinex.gxt.admin.client.view.fuzzymapping.FuzzyGroupMappingGridView;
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
import com.telrinex.gxt.core.shared.dto.FuzzyDBMappingDTO;
import com.telrinex.gxt.core.shared.dto.FuzzyFieldGroupDetailsDTO;
import com.telrinex.gxt.core.shared.dto.FuzzyGroupDTO;
import com.telrinex.gxt.core.shared.dto.FuzzyGroupMappingDTO;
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
 * Works through the inherited view, controller and rpcService; the handlers below receive events
 * only after injectEvents has bound this instance to an event bus.
 */
public class FuzzyGroupGridPresenter extends BatchClassInlinePresenter<FuzzyGroupMappingGridView> {

	/**
	 * constructor of the presenter.
	 * 
	 * @param setupController {@link BatchClassManagementController}
	 * @param fuzzyGroupMappingGridView {@link FuzzyGroupMappingGridView}
	 */
	public FuzzyGroupGridPresenter(final BatchClassManagementController setupController,
			final FuzzyGroupMappingGridView fuzzyGroupMappingGridView) {
		super(setupController, fuzzyGroupMappingGridView);
	}

	interface CustomEventBinder extends EventBinder<FuzzyGroupGridPresenter> {

	}

	/**
	 * Static, so one generated binder serves every presenter instance; it holds no per-instance
	 * state.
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
	 * FuzzyDBConfig selected from content validation tree.
	 */
	FuzzyGroupDTO fuzzyGroupDTO;

	/**
	 * Selected document type of the document type table.
	 */
	DocumentTypeDTO selectedDocumentType;

	/**
	 * Instance of {@link MessageDialog}.
	 */
	MessageDialog showMessageDialog;

	/**
	 * Selected fields fuzzy field grp details DTO.
	 */
	FuzzyFieldGroupDetailsDTO fuzzyFieldGrpDetailDTO;

	/**
	 * @return the fuzzyDBConfig
	 */
	public FuzzyGroupDTO getFuzzyGroupDTO() {
		return fuzzyGroupDTO;
	}

	/**
	 * @param fuzzyDBConfig the fuzzyDBConfig to set
	 */
	public void setFuzzyGroupDTO(FuzzyGroupDTO fuzzyDBConfig) {
		this.fuzzyGroupDTO = fuzzyDBConfig;
	}

	/**
	 * @see com.telrinex.gxt.admin.client.presenter.BatchClassInlinePresenter#bind()
	 */
	@Override
	public void bind() {
		// The view is cleared and its cell actions set up before any data from the controller is
		// written into it.
		view.clear();
		view.actionForColumnCells();
		// Asynchronous: the call returns before the connections arrive, so the code below runs
		// first against the still-empty connection list.
		getAllConnectionsDTO(true);
		tablesWithPrimaryColumnMap = new HashMap<String, Map<String, Boolean>>();
		// Dereferenced two lines below without a null check, so bind requires the controller to
		// hold a selected field fuzzy DTO.
		fuzzyFieldGrpDetailDTO = controller.getSelectedFieldFuzzyDTO();
		selectedDocumentType = controller.getSelectedDocumentType();
		fuzzyGroupDTO = fuzzyFieldGrpDetailDTO.getFuzzyGroupDTO();
		if (null != fuzzyGroupDTO) {
			view.setSelectedFuzzyDBDTO(fuzzyGroupDTO);
			List<FuzzyGroupMappingDTO> listOfMappings = fuzzyGroupDTO.getListOfMappings();
			// A null or empty list leaves the grid as cleared above.
			if (null != listOfMappings && !CollectionUtil.isEmpty(listOfMappings)) {
				view.addNonDeletedMappingsToGrid(listOfMappings);
			}
			// The connection is read from the field's fuzzy details, not from the group DTO.
			ConnectionsDTO connectionsDTO = fuzzyFieldGrpDetailDTO.getFieldFuzzyConnectionMappingDTO();
			// fuzzyDBConfig should maintain the previously selected connection.
			view.setConnection(connectionsDTO, true);
			if (null != fuzzyGroupDTO) {
				view.setSelectedTable(fuzzyGroupDTO.getTableName());
				view.setGroupName(fuzzyGroupDTO.getGroupName());
			}
		}
		if (null != selectedDocumentType) {
			// Yields null only for a null type, which the enclosing check already excludes, so the
			// view always gets a list here.
			List<String> indexFieldsNames = getIndexFieldsNames(selectedDocumentType);
			view.setListOfIndexFieldNames(indexFieldsNames);
			view.setFieldTypes();
		}
	}

	/**
	 * This method fetches all the connections and sets them in the combo box.
	 */
	public void getAllConnectionsDTO(final boolean selectDefault) {
		// The screen stays masked until one of the two callbacks runs.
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
				// selectDefault is passed through unchanged; bind passes true.
				view.setConnectionsList(result, selectDefault);
			}
		});
	}

	/**
	 * Collects the names of the fields of the given document type.
	 * 
	 * @param selectedDocumentType {@link DocumentTypeDTO}
	 * @return list of field names, or null if no document type is given
	 */
	private List<String> getIndexFieldsNames(DocumentTypeDTO selectedDocumentType) {
		// Returns null for a null document type but an empty list for a type without fields, so
		// callers can tell the two apart.
		List<String> encodedIdAndfieldTypeNames = null;
		if (null != selectedDocumentType) {
			encodedIdAndfieldTypeNames = new ArrayList<String>();
			Collection<FieldTypeDTO> fields = selectedDocumentType.getFields(false);
			// Null entries are skipped; fields [A, null, B] give the names [A, B].
			for (FieldTypeDTO field : fields) {
				if (null != field) {
					encodedIdAndfieldTypeNames.add(field.getName());
				}
			}
		}
		return encodedIdAndfieldTypeNames;
	}

	/**
	 * @see com.telrinex.gxt.admin.client.presenter.BatchClassInlinePresenter#injectEvents(com.google.gwt.event.shared.EventBus)
	 */
	@Override
	public void injectEvents(EventBus eventBus) {
		// Without this call none of the @EventHandler methods below is invoked.
		eventBinder.bindEventHandlers(this, eventBus);
	}

	/**
	 * Stores the given connection in the selected field's fuzzy details.
	 * 
	 * @param connectionsDTO {@link ConnectionsDTO}
	 */
	public void setConnection(final ConnectionsDTO connectionsDTO) {
		// A null connection is ignored, so this method cannot clear a stored connection.
		if (null != connectionsDTO) {
			// Looked up again from the controller rather than taken from the field cached in bind,
			// so the write goes to whatever field is selected at call time.
			FuzzyFieldGroupDetailsDTO fuzzyFieldGrpDetailDTO = controller.getSelectedFieldFuzzyDTO();
			if (null != fuzzyFieldGrpDetailDTO) {
				fuzzyFieldGrpDetailDTO.setFieldFuzzyConnectionMappingDTO(connectionsDTO);
			}
		}
	}

	/**
	 * @return the connection of the selected field's fuzzy details, or null
	 */
	public ConnectionsDTO getCurrentConnection() {
		ConnectionsDTO fieldFuzzyConnectionMappingDTO = null;
		DocumentTypeDTO documentType = controller.getSelectedDocumentType();
		// Returns null whenever no document type is selected, even if fuzzy details exist.
		if (null != documentType) {
			FuzzyFieldGroupDetailsDTO selectedFieldFuzzyDTO = controller.getSelectedFieldFuzzyDTO();
			if (null != selectedFieldFuzzyDTO) {
				fieldFuzzyConnectionMappingDTO = selectedFieldFuzzyDTO.getFieldFuzzyConnectionMappingDTO();
			}
		}
		return fieldFuzzyConnectionMappingDTO;
	}

	/**
	 * Binds the field of the selected document type with the given name to the mapping.
	 * 
	 * @param fuzzyMapping {@link FuzzyDBMappingDTO}
	 * @param fieldTypeName {@link String}
	 */
	public void setFieldType(final FuzzyDBMappingDTO fuzzyMapping, final String fieldTypeName) {
		if (null != fuzzyMapping && !StringUtil.isNullOrEmpty(fieldTypeName)) {
			// Surrounding spaces are stripped before lookup, so " Amount " finds the field named
			// "Amount"; an unknown name leaves the mapping unchanged.
			String fieldTypeNamePrefixPostfixTrimmed = fieldTypeName.trim();
			DocumentTypeDTO documentType = controller.getSelectedDocumentType();
			if (null != documentType) {
				FieldTypeDTO fieldTypeDTO = documentType.getFieldTypeByName(fieldTypeNamePrefixPostfixTrimmed);
				if (null != fieldTypeDTO) {
					fuzzyMapping.setBindedField(fieldTypeDTO);
				}
			}
		}
	}

	/**
	 * This method sets all the tables from the particular connection which are selected.
	 * 
	 * @param connectionsDTO
	 */
	public void setTables(final ConnectionsDTO connectionsDTO) {
		if (null != connectionsDTO) {
			ScreenMaskUtility.maskScreen();
			// The result maps each group to a list of table names; it is flattened into one sorted
			// list for the table combo.
			rpcService.getAllTables(connectionsDTO, new AsyncCallback<Map<String, List<String>>>() {

				@Override
				public void onFailure(Throwable caught) {
					ScreenMaskUtility.unmaskScreen();
					// No dialog is shown when the view has been detached, but the combo stores are
					// still cleared below.
					if (view.isAttached()) {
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
					// Kept for setColumnsPrimaryKey, which needs the group a table belongs to.
					tablesWithTypeMap = result;
					Collection<List<String>> values = result.values();
					List<String> listOfTables = null;
					// When the map has no values listOfTables stays null and the view receives
					// null.
					if (!CollectionUtil.isEmpty(values)) {
						listOfTables = new ArrayList<String>();
						for (List<String> list : values) {
							if (null != list) {
								listOfTables.addAll(list);
								// Sorting after each addAll leaves the whole list sorted; {G1: [b,
								// a], G2: [c]} gives [a, b, c].
								Collections.sort(listOfTables);
							}
						}
					}
					view.setTables(listOfTables);
					// Set table name, if already selected in view.
					if (null != fuzzyGroupDTO) {
						// Reselects the saved table after the combo's list has been replaced.
						view.setSelectedTable(fuzzyGroupDTO.getTableName());
					}
					// Covers both a null and an empty table list.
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
	 * @param tableName
	 */
	public void setColumns(final ConnectionsDTO connectionsDTO, final String tableName) {
		// Nothing is requested without a connection and a non-empty table name.
		if (null != connectionsDTO && !StringUtil.isNullOrEmpty(tableName)) {
			ScreenMaskUtility.maskScreen();
			rpcService.getAllColumnsForTable(connectionsDTO, tableName, new AsyncCallback<Map<String, String>>() {

				@Override
				public void onFailure(Throwable caught) {
					ScreenMaskUtility.unmaskScreen();
					DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"), LocaleDictionary.getMessageValue(
							"unable_to_fetch_columns_for_table", tableName), DialogIcon.ERROR);
					// On failure the combo stores are cleared with a different flag set than in
					// setTables.
					view.clearComboStores(true, false, true, false, false);
				}

				@Override
				public void onSuccess(Map<String, String> result) {
					ScreenMaskUtility.unmaskScreen();
					// An empty column map leaves the grid unchanged.
					if (!CollectionUtil.isEmpty(result)) {
						view.addMappingForColumn(tableName, result);
					}
				}
			});
		}

	}

	/**
	 * This method finds the FieldType from its name.
	 * 
	 * @param selectedFieldTypeName {@link String}
	 * @return {@link FieldTypeDTO}
	 */
	public FieldTypeDTO getSelectedFieldTypeByName(final String selectedFieldTypeName) {
		FieldTypeDTO fieldType = null;
		DocumentTypeDTO selectedDocTypeDTO = controller.getSelectedDocumentType();
		// The document type is dereferenced whenever the name is non-empty, so a document type
		// must then be selected.
		if (!StringUtil.isNullOrEmpty(selectedFieldTypeName)) {
			Collection<FieldTypeDTO> fields = selectedDocTypeDTO.getFields(false);
			for (FieldTypeDTO field : fields) {
				// Case-insensitive and first match wins, unlike setFieldType, which trims the name
				// and uses getFieldTypeByName.
				if (null != field && selectedFieldTypeName.equalsIgnoreCase(field.getName())) {
					fieldType = field;
					break;
				}
			}
		}
		return fieldType;
	}

	/**
	 * @param event
	 */
	@EventHandler
	public void handleIndexFieldMappingEvent(final AddFuzzyDBGroupMappingEvent event) {
		/*
		 * Added the mappings to the grid only when the selection of connection, row id and table is valid.
		 */
		if (null != event) {
			// The checks below run in order and only the first failing one shows its dialog.
			ConnectionsDTO selectedConnectionsDTO = view.getSelectedConnectionFromCombobox();
			String selectedTableNameString = view.getSelectedTableNamefromCombobox();
			String selectedRowID = view.getSelectedRowIDFromCombobox();
			if (null == selectedConnectionsDTO) {
				DialogUtil
						.showMessageDialog(LocaleDictionary.getConstantValue("error_title"), LocaleDictionary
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
				// Field types are refreshed before the new row is built and added to the grid.
				view.setFieldTypes();
				FuzzyGroupMappingDTO createFuzzyDBGroupMappingDTO = createFuzzyDBGroupMappingDTO();
				view.addNewFuzzyMapping(createFuzzyDBGroupMappingDTO);
				// When no group exists yet, setSaveModelInDTO creates it and writes the row into it.
				controller.getSelectedBatchClass().setFuzzyMappingsChanged(true);
				// The same object added to the grid is stored in the group's list, and the group
				// is then saved on the controller.
				setSaveModelInDTO(createFuzzyDBGroupMappingDTO);
			}
		}
	}

	@EventHandler
	public void handleIndexFieldMappingEvent(final DeleteFuzzyDBGroupMappingEvent event) {
		// An empty grid is reported before the event is checked for null.
		List<FuzzyGroupMappingDTO> models = view.getGrid().getStore().getAll();
		if (CollectionUtil.isEmpty(models)) {
			DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"), LocaleDictionary
					.getMessageValue("no_records_to_delete"), DialogIcon.ERROR);
		} else if (null != event) {
			List<FuzzyGroupMappingDTO> selectedModelsFromGrid = view.getSelectedModelsFromGrid();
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
						// The selection is read again when OK is clicked, so rows picked or
						// unpicked while the dialog was open are honoured.
						List<FuzzyGroupMappingDTO> selectedModelsFromGrid = view
								.getSelectedModelsFromGrid();
						if (!CollectionUtil.isEmpty(selectedModelsFromGrid)) {
							view.setFieldTypes();
							view.removeModelsFromGrid(selectedModelsFromGrid);
							// Without a group the rows leave the grid, but nothing is flagged, no
							// dirty state is set and the dialog is not hidden by this code.
							if (null != fuzzyGroupDTO) {
								for (FuzzyGroupMappingDTO selectedMapping : selectedModelsFromGrid) {
									if (null != selectedMapping) {
										List<FuzzyGroupMappingDTO> listOfMappings = fuzzyGroupDTO.getListOfMappings();
										// contains and indexOf match by equals, so the flagged
										// entry is the list element equal to the selected row, not
										// necessarily the same instance.
										if (null != listOfMappings && listOfMappings.contains(selectedMapping)) {
											int indexOf = listOfMappings.indexOf(selectedMapping);
											FuzzyGroupMappingDTO existingIndexLevelFieldMapping = listOfMappings.get(indexOf);
											if (null != existingIndexLevelFieldMapping) {
												existingIndexLevelFieldMapping.setDeleted(true);
											}
										}
									}
								}
								// The group is marked new and the batch class dirty so that the
								// deletions are saved.
								fuzzyGroupDTO.setNew(true);
								controller.getSelectedBatchClass().setFuzzyMappingsChanged(true);
								controller.setBatchClassDirtyFlag(true);
								BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new FuzzyApplyMappingDirtyEvent(true));
								// Hidden here because this handler replaces the dialog's default
								// OK handling.
								confirmationDialog.hide();
								Message.display(LocaleDictionary.getConstantValue("delete_fuzzy_mapping"), LocaleDictionary
										.getMessageValue("fuzzy_db_deleted_successfully"));
							}
						} else {
							DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("info_title"), LocaleDictionary
									.getMessageValue("select_index_level_field_to_delete"));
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
	 * This method creates a new {@link FuzzyGroupMappingDTO} object and returns the same.
	 * 
	 * @return {@link FuzzyGroupMappingDTO}
	 */
	public FuzzyGroupMappingDTO createFuzzyDBGroupMappingDTO() {
		// Every new row is marked new, given a random identifier and set searchable, so it counts
		// as searchable for validateSearchableRows.
		FuzzyGroupMappingDTO createFuzzyDBGroupMappingDTO = new FuzzyGroupMappingDTO();
		createFuzzyDBGroupMappingDTO.setNew(true);
		createFuzzyDBGroupMappingDTO.setId(Long.valueOf(RandomIdGenerator.getIdentifier()));
		createFuzzyDBGroupMappingDTO.setSearchable(true);
		return createFuzzyDBGroupMappingDTO;
	}

	/**
	 * Handles fuzzy group mapping reset event.
	 * 
	 * @param event {@link ResetFuzzyGroupMappingEvent}
	 */
	@EventHandler
	public void handleDBExportResetEvent(final ResetFuzzyGroupMappingEvent event) {
		if (null != event) {
			// With an empty grid no confirmation is asked: the combos are cleared at once unless
			// connection, row id and table are all unset, which is an error.
			List<FuzzyGroupMappingDTO> models = view.getGrid().getStore().getAll();
			if (CollectionUtil.isEmpty(models)) {
				ConnectionsDTO selectedConnectionsDTO = view.getSelectedConnectionFromCombobox();
				String selectedRowID = view.getSelectedRowIDFromCombobox();
				String selectedTableName = view.getSelectedTableNamefromCombobox();
				if (null == selectedConnectionsDTO && StringUtil.isNullOrEmpty(selectedRowID)
						&& StringUtil.isNullOrEmpty(selectedTableName)) {
					DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"), LocaleDictionary
							.getMessageValue("no_records_to_reset"), DialogIcon.ERROR);
				} else {
					view.clearComboStores(true, true, true, false, false);
					view.clearConnectionCombo();
					if (null != fuzzyGroupDTO) {
						fuzzyGroupDTO.setConnectionsDTO(null);
					}
				}
			} else {
				ConfirmationDialog confirmationDialog = DialogUtil.showConfirmationDialog(LocaleDictionary
						.getConstantValue("confirmation"), LocaleDictionary.getMessageValue("sure_you_want_to_reset_fuzzy_db_mappings"),
						false, DialogIcon.QUESTION_MARK);

				DialogListener dialogListener = new DialogAdapter() {

					@Override
					public void onOkClick() {
						// Flags every grid row deleted in the group and empties the grid before
						// the combos and group name are cleared.
						deleteAllMappings();
						view.clearComboStores(true, true, true, false, false);
						view.clearGroupName(true);
						if (null != fuzzyGroupDTO) {
							fuzzyGroupDTO.setConnectionsDTO(null);
						}
						// Tells other listeners to clear the group's additional mappings.
						BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new ClearFuzzyDBGrpAdditionalMappingEvent());
						// Stores the group, with its connection removed, back on the currently
						// selected field's fuzzy details.
						controller.getSelectedFieldFuzzyDTO().setFuzzyGroupDTO(fuzzyGroupDTO);
						// deleteAllMappings has already fired this event with true, so listeners
						// receive false last.
						BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new FuzzyApplyMappingDirtyEvent(false));
						view.clearConnectionCombo();
					}

					@Override
					public void onCloseClick() {

					}

					@Override
					public void onCancelClick() {

					}

					@Override
					public void onYesClick() {

					}
				};
				confirmationDialog.setDialogListener(dialogListener);
			}
		}
	}

	/**
	 * Marks all mappings shown in the grid as deleted and clears the grid.
	 */
	public void deleteAllMappings() {
		// The rows are read before the grid is emptied at the end of this method.
		List<FuzzyGroupMappingDTO> models = view.getGrid().getStore().getAll();
		if (null != fuzzyGroupDTO) {
			for (FuzzyGroupMappingDTO fuzzyGroupMappingDTO : models) {
				if (null != fuzzyGroupMappingDTO) {
					List<FuzzyGroupMappingDTO> listOfMappings = fuzzyGroupDTO.getListOfMappings();
					// The list is not null-checked here, so a group that exists while the grid has
					// rows must also have a mapping list.
					if (listOfMappings.contains(fuzzyGroupMappingDTO)) {
						int indexOf = listOfMappings.indexOf(fuzzyGroupMappingDTO);
						FuzzyGroupMappingDTO existingIndexLevelFieldMapping = listOfMappings.get(indexOf);
						if (null != existingIndexLevelFieldMapping) {
							existingIndexLevelFieldMapping.setDeleted(true);
						}
					}
				}
			}
			// The dirty state is set only when a group exists; the grid is emptied in either case.
			fuzzyGroupDTO.setNew(true);
			controller.setBatchClassDirtyFlag(true);
			BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new FuzzyApplyMappingDirtyEvent(true));
		}
		view.getGrid().setMemoryData(null);
	}

	/**
	 * Set the supplied columns with primary key to Row ID column field.
	 * 
	 * @param connectionsDTO {@link ConnectionsDTO}
	 * @param tableName {@link String}
	 */
	public void setColumnsPrimaryKey(final ConnectionsDTO connectionsDTO, final String tableName) {
		if (null != connectionsDTO && !StringUtil.isNullOrEmpty(tableName)) {
			// A cached table skips the RPC and fills the Row ID column from the cache.
			if (!tablesWithPrimaryColumnMap.containsKey(tableName)) {
				// call to get primary key, add the key in map = add to view
				String actualTableName = null;
				// Finds the group whose table list holds this name; the first match is passed to
				// the server with the table name, and when none matches nothing is done.
				for (String type : tablesWithTypeMap.keySet()) {
					List<String> list = tablesWithTypeMap.get(type);
					if (list.contains(tableName)) {
						actualTableName = type;
						break;
					}
				}
				if (!StringUtil.isNullOrEmpty(actualTableName)) {
					ScreenMaskUtility.maskScreen();
					rpcService.getAllPrimaryKeysForTable(connectionsDTO, tableName, actualTableName,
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
									// Cached so later calls for this table, and
									// isColumnValuesUnique, use this result.
									tablesWithPrimaryColumnMap.put(tableName, result);
									view.setRowIDPrimaryKeyColumns(result.keySet());
									if (null != fuzzyGroupDTO) {
										// Reselects the saved row id once the key columns are
										// shown.
										view.setSelectedRowIDColumn(fuzzyGroupDTO.getRowID());
									}
								}
							});
				}
			} else {
				view.setRowIDPrimaryKeyColumns(tablesWithPrimaryColumnMap.get(tableName).keySet());
				if (null != fuzzyGroupDTO) {
					view.setSelectedRowIDColumn(fuzzyGroupDTO.getRowID());
				}
			}
		}
	}

	/**
	 * This method sets all the fields in {@link FuzzyGroupDTO}.
	 */
	public void setSaveModelInDTO(FuzzyGroupMappingDTO mappingDTO) {
		ConnectionsDTO selectedConnectionsDTO = view.getSelectedConnectionFromCombobox();
		String selectedTableNameString = view.getSelectedTableNamefromCombobox();
		String selectedRowID = view.getSelectedRowIDFromCombobox();
		// Only null is rejected; empty table or row id strings still pass.
		if (null != selectedConnectionsDTO && null != selectedTableNameString && null != selectedRowID) {
			List<FuzzyGroupMappingDTO> indexMappingsList = new ArrayList<FuzzyGroupMappingDTO>();
			// Creating the group here lets the first added row start a group that did not exist
			// before.
			if (null == fuzzyGroupDTO) {
				fuzzyGroupDTO = new FuzzyGroupDTO();
				// set all the values as the new one
			} else {
				indexMappingsList = fuzzyGroupDTO.getListOfMappings();
			}
			if (null != mappingDTO) {
				// An empty or null list is replaced by a new list holding only this mapping.
				if (CollectionUtil.isEmpty(indexMappingsList)) {
					indexMappingsList = new ArrayList<FuzzyGroupMappingDTO>();
					indexMappingsList.add(mappingDTO);
					fuzzyGroupDTO.setListOfMappings(indexMappingsList);
				} else if (indexMappingsList.contains(mappingDTO)) {
					indexMappingsList.remove(mappingDTO);
					indexMappingsList.add(mappingDTO);
				} else {
					indexMappingsList.add(mappingDTO);
				}
			}
			// Connection, row id and table are overwritten from the combos on every call, not only
			// when the group is created.
			fuzzyGroupDTO.setConnectionsDTO(selectedConnectionsDTO);
			fuzzyGroupDTO.setRowID(selectedRowID);
			fuzzyGroupDTO.setTableName(selectedTableNameString);
			fuzzyGroupDTO.setNew(true);
			// Stored on the currently selected field, which then holds the same group object this
			// presenter edits.
			controller.getSelectedFieldFuzzyDTO().setFuzzyGroupDTO(fuzzyGroupDTO);
			controller.setBatchClassDirtyFlag(true);
			BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new FuzzyApplyMappingDirtyEvent(true));
		}
	}

	/**
	 * @return whether the view is valid
	 */
	public boolean isValid() {
		return view.isValid();
	}

	/**
	 * Handles event for validating searchable rows.
	 * 
	 * @param validateFuzzyDBSearchableEvent {@link ValidateFuzzySearchableEvent}
	 */
	@EventHandler
	public void handleFuzzyDBSearchableRowsEvent(final ValidateFuzzySearchableEvent validateFuzzyDBSearchableEvent) {
		// FuzzyApplyMappingEvent is fired only when at least one row is searchable or the grid is
		// empty.
		boolean valid = validateSearchableRows();
		if (valid) {
			BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new FuzzyApplyMappingEvent());
		}
	}

	/**
	 * Validates searchable rows.
	 * 
	 * @return {@link Boolean} value
	 */
	public boolean validateSearchableRows() {
		// An empty grid counts as valid; with three rows all unchecked, 3 equals the size, so a
		// warning is shown and false returned, while one checked row is enough to pass.
		boolean valid = true;
		int nonSearchable = 0;
		List<FuzzyGroupMappingDTO> models = view.getGrid().getStore().getAll();
		if (!CollectionUtil.isEmpty(models)) {
			for (FuzzyGroupMappingDTO indexLevelTableItemDTO : models) {
				if (!indexLevelTableItemDTO.isSearchable()) {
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
	 * Gets the primary key cell value {@link Boolean} value.
	 * 
	 * @param tableName
	 * @param columnName
	 * @return
	 */
	public boolean isColumnValuesUnique(final String tableName, final String columnName) {
		// Returns false for any table not yet cached by setColumnsPrimaryKey and for any column
		// absent from that table's map.
		boolean valid = false;
		if (!StringUtil.isNullOrEmpty(tableName) && !StringUtil.isNullOrEmpty(columnName)) {
			if (tablesWithPrimaryColumnMap.containsKey(tableName)) {
				Map<String, Boolean> map = tablesWithPrimaryColumnMap.get(tableName);
				if (map.containsKey(columnName)) {
					valid = map.get(columnName);
				}
			}
		}
		return valid;
	}

	public boolean isGlobal() {
		// True only when the selected fuzzy setting is global and the batch itself is not global.
		return controller.getFieldFuzzyPresenter().isSelectedFuzzyGlobal() && !controller.isBatchGlobal();
	}
}
