/*
 * Presenter for a grid that edits the mappings of one fuzzy database group. It loads connections,
 * then tables, columns and primary-key columns through asynchronous RPC calls, and feeds each
 * reply into the view. It keeps the shared fuzzyGroupDTO in step with the grid rows, and handles
 * add, delete, reset and searchable-validation events from the event bus. Order matters: bind
 * creates the primary-key cache, and setTables must succeed before setColumnsPrimaryKey, because
 * that method reads the schema map setTables stores. Each edit flags the batch class dirty and
 * fires a FuzzyApplyMappingDirtyEvent.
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
 * The view, the controller and rpcService used throughout come from BatchClassInlinePresenter.
 */
public class FuzzyGroupGridPresenter extends BatchClassInlinePresenter<FuzzyGroupMappingGridView> {

	public FuzzyGroupGridPresenter(final BatchClassManagementController controller, final FuzzyGroupMappingGridView view) {
		super(controller, view);
	}

	interface CustomEventBinder extends EventBinder<FuzzyGroupGridPresenter> {
	}

	private static final CustomEventBinder eventBinder = GWT.create(CustomEventBinder.class);

	/**
	 * Filled only by a successful setTables reply. Each key is later passed to the server as the
	 * schema name for the tables in its list, so it stays null until that reply arrives.
	 */
	Map<String, List<String>> tablesWithTypeMap;
	/**
	 * Per-table cache of column name to flag. Its key set becomes the row ID choices, and its
	 * flags answer isColumnValuesUnique. It is recreated on every bind.
	 */
	private Map<String, Map<String, Boolean>> tablesWithPrimaryColumnMap;

	/**
	 * Group being edited. It can stay null until setSaveModelInDTO creates one for the first added
	 * row.
	 */
	FuzzyGroupDTO fuzzyGroupDTO;

	/**
	 * Kept so repeated connection failures reshow one dialog instead of stacking new ones.
	 */
	MessageDialog showMessageDialog;

	DocumentTypeDTO selectedDocumentType;

	FuzzyFieldGroupDetailsDTO fuzzyFieldGrpDetailDTO;

	public FuzzyGroupDTO getFuzzyGroupDTO() {
		return fuzzyGroupDTO;
	}

	public void setFuzzyGroupDTO(final FuzzyGroupDTO fuzzyGroup) {
		this.fuzzyGroupDTO = fuzzyGroup;
	}

	@Override
	public void bind() {
		// The connections request below is asynchronous, so its reply fills the connection list
		// only after the rest of bind has already pushed the stored connection and table into the
		// view.
		view.clear();
		view.actionForColumnCells();

		getAllConnectionsDTO(true);

		tablesWithPrimaryColumnMap = new HashMap<String, Map<String, Boolean>>();

		// A selected fuzzy field must exist here, because its group is read on the next line
		// without a null check.
		fuzzyFieldGrpDetailDTO = controller.getSelectedFieldFuzzyDTO();
		selectedDocumentType = controller.getSelectedDocumentType();
		fuzzyGroupDTO = fuzzyFieldGrpDetailDTO.getFuzzyGroupDTO();

		if (null != fuzzyGroupDTO) {
			view.setSelectedFuzzyDBDTO(fuzzyGroupDTO);

			List<FuzzyGroupMappingDTO> mappings = fuzzyGroupDTO.getListOfMappings();

			if (null != mappings && !CollectionUtil.isEmpty(mappings)) {
				view.addNonDeletedMappingsToGrid(mappings);
			}

			ConnectionsDTO connection = fuzzyFieldGrpDetailDTO.getFieldFuzzyConnectionMappingDTO();
			view.setConnection(connection, true);

			if (null != fuzzyGroupDTO) {
				view.setSelectedTable(fuzzyGroupDTO.getTableName());

				view.setGroupName(fuzzyGroupDTO.getGroupName());
			}
		}
		// Index field names feed the view's field choices. Nothing is set when no document type is
		// selected.
		if (null != selectedDocumentType) {
			List<String> fieldNames = getIndexFieldsNames(selectedDocumentType);
			view.setListOfIndexFieldNames(fieldNames);
			view.setFieldTypes();
		}
	}

	public void getAllConnectionsDTO(final boolean reset) {
		// The screen is masked before the call and unmasked in both callbacks, so a failure never
		// leaves it masked.
		ScreenMaskUtility.maskScreen();

		rpcService.getAllConnectionsDTO(new AsyncCallback<List<ConnectionsDTO>>() {

			@Override
			public void onSuccess(final List<ConnectionsDTO> connections) {
				ScreenMaskUtility.unmaskScreen();
				view.setConnectionsList(connections, reset);
			}

			@Override
			public void onFailure(Throwable throwable) {
				ScreenMaskUtility.unmaskScreen();
				DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"),
						LocaleDictionary.getMessageValue("unable_to_fetch_connections"),
						DialogIcon.ERROR);
			}
		});
	}

	/**
	 * Returns null for a null document type. Otherwise it returns the names of the non-null fields
	 * in the order getFields(false) yields them, which is an empty list when there are none.
	 */
	private List<String> getIndexFieldsNames(final DocumentTypeDTO documentType) {
		List<String> fieldNames = null;
		if (null != documentType) {
			fieldNames = new ArrayList<String>();
			Collection<FieldTypeDTO> fields = documentType.getFields(false);

			for (FieldTypeDTO field : fields) {
				if (null != field) {
					fieldNames.add(field.getName());
				}
			}
		}
		return fieldNames;
	}

	public void injectEvents(EventBus eventBus) {
		eventBinder.bindEventHandlers(this, eventBus);
	}

	/**
	 * A null connection is ignored, so this cannot clear the stored connection.
	 */
	public void setConnection(final ConnectionsDTO connection) {
		if (null != connection) {
			FuzzyFieldGroupDetailsDTO fuzzyDetails = controller.getSelectedFieldFuzzyDTO();
			if (null != fuzzyDetails) {
				fuzzyDetails.setFieldFuzzyConnectionMappingDTO(connection);
			}
		}
	}

	/**
	 * Returns null when no document type or no fuzzy field is selected, even if a connection was
	 * stored earlier.
	 */
	public ConnectionsDTO getCurrentConnection() {
		ConnectionsDTO connection = null;

		DocumentTypeDTO documentType = controller.getSelectedDocumentType();
		if (null != documentType) {
			FuzzyFieldGroupDetailsDTO fuzzyDetails = controller.getSelectedFieldFuzzyDTO();
			if (null != fuzzyDetails) {
				connection = fuzzyDetails.getFieldFuzzyConnectionMappingDTO();
			}
		}

		return connection;
	}

	/**
	 * The name is trimmed before the lookup, so " Amount " looks up "Amount". When no field
	 * matches, the existing binding is left unchanged.
	 */
	public void setFieldType(FuzzyDBMappingDTO mapping, String fieldName) {
		if (null != mapping && !StringUtil.isNullOrEmpty(fieldName)) {
			fieldName = fieldName.trim();

			DocumentTypeDTO documentType = controller.getSelectedDocumentType();

			if (null != documentType) {
				FieldTypeDTO fieldType = documentType.getFieldTypeByName(fieldName);

				if (null != fieldType) {
					mapping.setBindedField(fieldType);
				}
			}
		}
	}

	/**
	 * A null connection does nothing at all, not even a mask.
	 */
	public void setTables(final ConnectionsDTO connection) {
		if (null != connection) {
			ScreenMaskUtility.maskScreen();

			rpcService.getAllTables(connection, new AsyncCallback<Map<String, List<String>>>() {

				@Override
				public void onFailure(Throwable throwable) {
					ScreenMaskUtility.unmaskScreen();
					// The error is shown only while the grid view is on screen. An existing dialog
					// is reshown only if it is not already attached.
					if (view.isAttached()) {
						if (null == showMessageDialog) {
							showMessageDialog = DialogUtil
									.showMessageDialog(
											LocaleDictionary.getConstantValue("error_title"),
											LocaleDictionary
													.getMessageValue("unable_to_connect_to_the_database"),
											DialogIcon.ERROR);
						} else {
							if (!showMessageDialog.isAttached()) {
								showMessageDialog.show();
								showMessageDialog.center();
								showMessageDialog.getButton(Dialog.PredefinedButton.OK).focus();
							}
						}
					}
					// Combos are cleared whether or not a dialog was shown.
					view.clearComboStores(true, true, true, false, false);
				}

				@Override
				public void onSuccess(final Map<String, List<String>> tablesMap) {
					ScreenMaskUtility.unmaskScreen();

					// Kept for setColumnsPrimaryKey, which looks up a table's schema key here.
					tablesWithTypeMap = tablesMap;

					// Lists from all schema keys are merged into one sorted list. For example,
					// {A:[t2], B:[t1]} gives [t1, t2]. Sorting after each merge still leaves the
					// final list sorted.
					Collection<List<String>> tableLists = tablesMap.values();
					List<String> tableNames = null;
					if (!CollectionUtil.isEmpty(tableLists)) {
						tableNames = new ArrayList<String>();
						for (List<String> tables : tableLists) {
							if (null != tables) {
								tableNames.addAll(tables);
								Collections.sort(tableNames);
							}
						}
					}
					view.setTables(tableNames);
					// The table is reselected now because the list it is chosen from has only just
					// been filled.
					if (null != fuzzyGroupDTO) {
						view.setSelectedTable(fuzzyGroupDTO.getTableName());
					}

					// This covers both no schema values at all (tableNames stays null) and only
					// null lists.
					if (CollectionUtil.isEmpty(tableNames)) {
						controller.showVerifySelectedConnectionMessage();
					}
				}
			});

		}
	}

	/**
	 * A null connection or an empty table name skips the call. An empty column reply leaves the
	 * view untouched.
	 */
	public void setColumns(final ConnectionsDTO connection, final String tableName) {
		if (null != connection && !StringUtil.isNullOrEmpty(tableName)) {
			ScreenMaskUtility.maskScreen();

			rpcService.getAllColumnsForTable(connection, tableName, new AsyncCallback<Map<String, String>>() {

				@Override
				public void onFailure(Throwable throwable) {
					ScreenMaskUtility.unmaskScreen();
					DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"),
							LocaleDictionary.getMessageValue("unable_to_fetch_columns_for_table",
									tableName), DialogIcon.ERROR);
					view.clearComboStores(true, false, true, false, false);
				}

				@Override
				public void onSuccess(final Map<String, String> columns) {
					ScreenMaskUtility.unmaskScreen();
					if (!CollectionUtil.isEmpty(columns)) {
						view.addMappingForColumn(tableName, columns);
					}
				}
			});
		}
	}

	/**
	 * Match is case-insensitive and the first match wins. Returns null for an empty name or no
	 * match. A selected document type is required whenever a name is given, since it is read
	 * without a null check.
	 */
	public FieldTypeDTO getSelectedFieldTypeByName(String name) {
		FieldTypeDTO result = null;

		DocumentTypeDTO documentType = controller.getSelectedDocumentType();

		if (!StringUtil.isNullOrEmpty(name)) {
			Collection<FieldTypeDTO> fields = documentType.getFields(false);

			for (FieldTypeDTO field : fields) {
				if (null != field) {
					if (name.equalsIgnoreCase(field.getName())) {
						result = field;
						break;
					}
				}
			}
		}

		return result;
	}

	/**
	 * Checks run in order: connection, table, row ID, then view validity. The first failing check
	 * shows its error and no row is added.
	 */
	@SuppressWarnings("unused")
	@EventHandler
	public void handleIndexFieldMappingEvent(final AddFuzzyDBGroupMappingEvent event) {
		if (null != event) {
			ConnectionsDTO connection = view.getSelectedConnectionFromCombobox();
			String tableName = view.getSelectedTableNamefromCombobox();
			String rowId = view.getSelectedRowIDFromCombobox();

			if (null == connection) {
				DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"),
						LocaleDictionary.getMessageValue("please_select_a_connection_first"),
						DialogIcon.ERROR);
			} else if (StringUtil.isNullOrEmpty(tableName)) {
				DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"),
						LocaleDictionary.getMessageValue("please_select_a_table_first"),
						DialogIcon.ERROR);
			} else if (StringUtil.isNullOrEmpty(rowId)) {
				DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"),
						LocaleDictionary.getMessageValue("please_select_a_row_id_first"),
						DialogIcon.ERROR);
			} else if (!view.isValid()) {
				DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"),
						LocaleDictionary.getMessageValue("current_view_not_validated_err_msg"),
						DialogIcon.ERROR);
			} else {
				view.setFieldTypes();
				// The new row gets a random numeric id, the new flag and a ticked searchable box
				// before it enters the grid.
				FuzzyGroupMappingDTO newMapping = createFuzzyDBGroupMappingDTO();
				view.addNewFuzzyMapping(newMapping);

				// When no group exists yet, setSaveModelInDTO creates it and writes the row into it.
				controller.getSelectedBatchClass().setFuzzyMappingsChanged(true);
				setSaveModelInDTO(newMapping);
			}
		}
	}

	/**
	 * An empty grid is reported before the event is even checked. Otherwise a selection is
	 * required, and nothing changes until the user confirms.
	 */
	@SuppressWarnings("unused")
	@EventHandler
	public void handleIndexFieldMappingEvent(final DeleteFuzzyDBGroupMappingEvent event) {
		if (CollectionUtil.isEmpty(view.getGrid().getStore().getAll())) {
			DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"),
					LocaleDictionary.getMessageValue("no_records_to_delete"), DialogIcon.ERROR);
		} else {
			if (null != event) {
				if (CollectionUtil.isEmpty(view.getSelectedModelsFromGrid())) {
					DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"),
							LocaleDictionary
									.getMessageValue("please_select_mappings_to_delete_first"),
							DialogIcon.ERROR);
				} else {
					final ConfirmationDialog confirmDialog = DialogUtil.showConfirmationDialog(
							LocaleDictionary.getConstantValue("confirmation"),
							LocaleDictionary
									.getMessageValue("sure_you_want_to_delete_the_selected_mappings"),
							false, DialogIcon.QUESTION_MARK);

					confirmDialog.setDialogListener(new DialogAdapter() {

						public void onOkClick() {
							// The selection is read again on confirm, because it may have changed
							// while the dialog was open.
							List<FuzzyGroupMappingDTO> selectedMappings = view.getSelectedModelsFromGrid();
							if (!CollectionUtil.isEmpty(selectedMappings)) {
								view.setFieldTypes();
								view.removeModelsFromGrid(selectedMappings);
								if (null != fuzzyGroupDTO) {
									for (FuzzyGroupMappingDTO mapping : selectedMappings) {
										if (null != mapping) {
											List<FuzzyGroupMappingDTO> mappings = fuzzyGroupDTO.getListOfMappings();
											if (null != mappings) {
												// Lookup relies on FuzzyGroupMappingDTO equality.
												// Matching entries stay in the group's list and are
												// only flagged deleted, while the grid rows are
												// removed outright.
												if (mappings.contains(mapping)) {
													int index = mappings.indexOf(mapping);
													FuzzyGroupMappingDTO existing = mappings.get(index);
													if (null != existing) {
														existing.setDeleted(true);
													}
												}
											}
										}
									}

									// The group is flagged new, the batch class is flagged as
									// having fuzzy changes and as dirty, and a dirty event with
									// true is fired. The dialog hide and success message also sit
									// inside this branch, so with no group they are skipped.
									fuzzyGroupDTO.setNew(true);
									controller.getSelectedBatchClass().setFuzzyMappingsChanged(true);
									controller.setBatchClassDirtyFlag(true);
									BatchClassManagementController.BatchClassManagementEventBus
											.fireEvent(new FuzzyApplyMappingDirtyEvent(true));
									
									confirmDialog.hide();
									Message.display(
											LocaleDictionary
													.getConstantValue("delete_fuzzy_mapping"),
											LocaleDictionary
													.getMessageValue("fuzzy_db_deleted_successfully"));
								}
							} else {
								DialogUtil.showMessageDialog(
										LocaleDictionary.getConstantValue("info_title"),
										LocaleDictionary
												.getMessageValue("select_index_level_field_to_delete"));
							}
						}

						public void onCloseClick() {
						}

						public void onCancelClick() {
						}
					});
				}
			}
		}
	}

	/**
	 * Builds a detached row. It is not added to the grid or the group here.
	 */
	public FuzzyGroupMappingDTO createFuzzyDBGroupMappingDTO() {
		FuzzyGroupMappingDTO mapping = new FuzzyGroupMappingDTO();
		mapping.setNew(true);
		mapping.setId(Long.valueOf(RandomIdGenerator.getIdentifier()));

		// by default checkbox set to true
		mapping.setSearchable(true);
		return mapping;
	}

	/**
	 * An empty grid with nothing chosen in the combos is an error. An empty grid with any combo
	 * chosen clears the combos and the group's connection without asking. A non-empty grid needs
	 * confirmation first.
	 */
	@SuppressWarnings("unused")
	@EventHandler
	public void handleDBExportResetEvent(final ResetFuzzyGroupMappingEvent event) {
		if (null != event) {
			List<FuzzyGroupMappingDTO> mappings = view.getGrid().getStore().getAll();
			if (CollectionUtil.isEmpty(mappings)) {
				ConnectionsDTO connection = view.getSelectedConnectionFromCombobox();
				String rowId = view.getSelectedRowIDFromCombobox();
				String tableName = view.getSelectedTableNamefromCombobox();

				if (null == connection && StringUtil.isNullOrEmpty(rowId) && StringUtil.isNullOrEmpty(tableName)) {
					DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"),
							LocaleDictionary.getMessageValue("no_records_to_reset"), DialogIcon.ERROR);
				} else {
					view.clearComboStores(true, true, true, false, false);
					view.clearConnectionCombo();
					if (null != fuzzyGroupDTO) {
						fuzzyGroupDTO.setConnectionsDTO(null);
					}
				}
			} else {
				final ConfirmationDialog confirmDialog = DialogUtil.showConfirmationDialog(
						LocaleDictionary.getConstantValue("confirmation"),
						LocaleDictionary.getMessageValue("sure_you_want_to_reset_fuzzy_db_mappings"),
						false, DialogIcon.QUESTION_MARK);

				DialogListener listener = new DialogAdapter() {
					public void onOkClick() {
						// Order matters: deleteAllMappings fires a dirty event with true, and the
						// false event fired below comes last, so listeners end on false.
						deleteAllMappings();
						view.clearComboStores(true, true, true, false, false);
						view.clearGroupName(true);
						if (null != fuzzyGroupDTO) {
							fuzzyGroupDTO.setConnectionsDTO(null);
						}
						BatchClassManagementController.BatchClassManagementEventBus
								.fireEvent(new ClearFuzzyDBGrpAdditionalMappingEvent());
						// Writes the current group, which may be null, back onto the selected
						// fuzzy field.
						controller.getSelectedFieldFuzzyDTO().setFuzzyGroupDTO(fuzzyGroupDTO);
						BatchClassManagementController.BatchClassManagementEventBus
								.fireEvent(new FuzzyApplyMappingDirtyEvent(false));
						view.clearConnectionCombo();
					}

					public void onCloseClick() {
					}

					public void onCancelClick() {
					}

					public void onYesClick() {
					}
				};

				confirmDialog.setDialogListener(listener);
			}
		}
	}

	/**
	 * Grid rows are read before the store is cleared. The store is cleared even when there is no
	 * group. When a group exists, it must have a mapping list, because the list is read without a
	 * null check.
	 */
	public void deleteAllMappings() {
		List<FuzzyGroupMappingDTO> mappings = view.getGrid().getStore().getAll();

		if (null != fuzzyGroupDTO) {
			for (FuzzyGroupMappingDTO mapping : mappings) {
				if (null != mapping) {
					List<FuzzyGroupMappingDTO> listOfMappings = fuzzyGroupDTO.getListOfMappings();
					if (listOfMappings.contains(mapping)) {
						int index = listOfMappings.indexOf(mapping);
						FuzzyGroupMappingDTO existing = listOfMappings.get(index);
						if (null != existing) {
							existing.setDeleted(true);
						}
					}
				}
			}

			fuzzyGroupDTO.setNew(true);
			controller.setBatchClassDirtyFlag(true);
			BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new FuzzyApplyMappingDirtyEvent(true));
		}

		// After this, validateSearchableRows sees an empty grid and passes.
		view.getGrid().getStore().clear();
	}

	/**
	 * A cached table skips the RPC and refills the row ID choices at once. Otherwise the table's
	 * schema key is found first, which requires an earlier successful setTables and a prior bind.
	 */
	public void setColumnsPrimaryKey(final ConnectionsDTO connection, final String tableName) {
		if (null != connection && !StringUtil.isNullOrEmpty(tableName)) {
			if (!tablesWithPrimaryColumnMap.containsKey(tableName)) {
				String schemaName = null;
				// If a table name appears under several keys, the first key in map iteration order
				// is used. If it appears under none, no request is made and the row ID choices are
				// not changed.
				for (final String tableKey : tablesWithTypeMap.keySet()) {
					List<String> tableNames = tablesWithTypeMap.get(tableKey);
					if (tableNames.contains(tableName)) {
						schemaName = tableKey;
						break;
					}
				}
				if (!StringUtil.isNullOrEmpty(schemaName)) {
					ScreenMaskUtility.maskScreen();

					rpcService.getAllPrimaryKeysForTable(connection, tableName, schemaName,
							new AsyncCallback<Map<String, Boolean>>() {

								@Override
								public void onFailure(Throwable throwable) {
									ScreenMaskUtility.unmaskScreen();
									DialogUtil
											.showMessageDialog(
													LocaleDictionary
															.getConstantValue("error_title"),
													LocaleDictionary
															.getMessageValue("unable_to_fetch_primary_keys_for_selected_table"),
													DialogIcon.ERROR);
								}

								@Override
								public void onSuccess(final Map<String, Boolean> primaryKeys) {
									ScreenMaskUtility.unmaskScreen();
									// The reply is cached before use, so choosing the same table
									// again needs no further call.
									tablesWithPrimaryColumnMap.put(tableName, primaryKeys);
									view.setRowIDPrimaryKeyColumns(primaryKeys.keySet());
									if (null != fuzzyGroupDTO) {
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
	 * Only null is checked here, so empty table or row ID strings still pass. A null mapping still
	 * updates the group's connection, table and row ID.
	 */
	public void setSaveModelInDTO(final FuzzyGroupMappingDTO mapping) {
		ConnectionsDTO connection = view.getSelectedConnectionFromCombobox();
		String tableName = view.getSelectedTableNamefromCombobox();
		String rowId = view.getSelectedRowIDFromCombobox();
		if (null != connection && null != tableName && null != rowId) {
			List<FuzzyGroupMappingDTO> mappings;
			if (null == fuzzyGroupDTO) {
				fuzzyGroupDTO = new FuzzyGroupDTO();
				mappings = new ArrayList<FuzzyGroupMappingDTO>();
			} else {
				mappings = fuzzyGroupDTO.getListOfMappings();
			}

			if (null != mapping) {
				// An empty or null list is replaced by a new one holding just this row. A
				// non-empty list from the group is changed in place.
				if (CollectionUtil.isEmpty(mappings)) {
					mappings = new ArrayList<FuzzyGroupMappingDTO>();
					mappings.add(mapping);
					fuzzyGroupDTO.setListOfMappings(mappings);

				} else {
					// A row already present is moved to the end. For example, [a, b, c] with b
					// gives [a, c, b].
					if (mappings.contains(mapping)) {
						mappings.remove(mapping);
						mappings.add(mapping);
					} else {
						mappings.add(mapping);
					}
				}
			}

			fuzzyGroupDTO.setConnectionsDTO(connection);
			fuzzyGroupDTO.setRowID(rowId);
			fuzzyGroupDTO.setTableName(tableName);
			fuzzyGroupDTO.setNew(true);

			// The group, possibly newly created above, is attached to the selected fuzzy field so
			// later reads see it.
			controller.getSelectedFieldFuzzyDTO().setFuzzyGroupDTO(fuzzyGroupDTO);
			controller.setBatchClassDirtyFlag(true);
			BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new FuzzyApplyMappingDirtyEvent(true));
		}
	}

	public boolean isValid() {
		return view.isValid();
	}

	/**
	 * FuzzyApplyMappingEvent is fired only when the check passes. A failing check shows its
	 * warning and stops here.
	 */
	@EventHandler
	public void handleFuzzyDBSearchableRowsEvent(final ValidateFuzzySearchableEvent event) {
		boolean valid = validateSearchableRows();

		if (valid) {
			BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new FuzzyApplyMappingEvent());
		}
	}

	/**
	 * Fails only when the grid has rows and none is searchable. With 3 rows and none searchable,
	 * the count of 3 equals the size of 3, so it warns and returns false. With 1 of 3 searchable,
	 * the count is 2 and it returns true. An empty grid is valid.
	 */
	public boolean validateSearchableRows() {
		boolean valid = true;

		int nonSearchableCount = 0;

		List<FuzzyGroupMappingDTO> mappings = view.getGrid().getStore().getAll();

		if (!CollectionUtil.isEmpty(mappings)) {
			for (FuzzyGroupMappingDTO mapping : mappings) {
				if (!mapping.isSearchable()) {
					nonSearchableCount++;
				}
			}

			if (nonSearchableCount == mappings.size()) {
				DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("warning_title"),
						LocaleDictionary.getMessageValue("select_any_isSearchable_checkbox"),
						DialogIcon.WARNING);
				valid = false;
			}
		}

		return valid;
	}

	/**
	 * Reads only the cache filled by setColumnsPrimaryKey. Returns false for a table not fetched
	 * yet or a column outside its key set.
	 */
	public boolean isColumnValuesUnique(final String tableName, final String columnName) {
		boolean unique = false;

		if (!StringUtil.isNullOrEmpty(tableName) && !StringUtil.isNullOrEmpty(columnName)) {
			if (tablesWithPrimaryColumnMap.containsKey(tableName)) {
				if (tablesWithPrimaryColumnMap.get(tableName).containsKey(columnName)) {
					unique = tablesWithPrimaryColumnMap.get(tableName).get(columnName);
				}
			}
		}
		return unique;
	}

	/**
	 * @return true if the selected fuzzy field is global while the batch class is not
	 */
	public boolean isGlobal() {
		return controller.getFieldFuzzyPresenter().isSelectedFuzzyGlobal() && !controller.isBatchGlobal();
	}
}
