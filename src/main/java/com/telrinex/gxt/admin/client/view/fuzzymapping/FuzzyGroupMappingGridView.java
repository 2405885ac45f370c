/*
 * Edits one fuzzy group: a group name, connection, table and row-id drop-downs, and an editable
 * grid whose rows bind an index field to a database column. User changes go to the inherited
 * presenter, mostly through setSaveModelInDTO, and on the controller's event bus as
 * FuzzyApplyMappingDirtyEvent. Data comes back through setConnectionsList, setTables,
 * addMappingForColumn, setRowIDPrimaryKeyColumns and addNonDeletedMappingsToGrid, and a column
 * cache per table is kept here. The field editor offers only fields not yet bound in the grid. The
 * column editor offers only columns whose type text contains a type compatible with the row's
 * field.
 */
package com.telrinex.gxt.admin.client.view.fuzzymapping;

import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.event.FuzzyApplyMappingDirtyEvent;
import com.telrinex.gxt.admin.client.presenter.fuzzymapping.FuzzyGroupGridPresenter;
import com.telrinex.gxt.admin.client.view.BatchClassInlineView;
import com.telrinex.gxt.core.client.constant.PropertyAccessModel;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.widget.Grid;
import com.telrinex.gxt.core.client.ui.widget.HasResizableGrid;
import com.telrinex.gxt.core.client.ui.widget.TextField;
import com.telrinex.gxt.core.client.ui.widget.listener.DialogAdapter;
import com.telrinex.gxt.core.client.ui.widget.util.UniqueIDProvider;
import com.telrinex.gxt.core.client.ui.widget.window.ConfirmationDialog;
import com.telrinex.gxt.core.client.ui.widget.window.DialogIcon;
import com.telrinex.gxt.core.client.util.DialogUtil;
import com.telrinex.gxt.core.client.util.WidgetUtil;
import com.telrinex.gxt.core.client.validator.EmptyValueValidator;
import com.telrinex.gxt.core.shared.dto.ConnectionsDTO;
import com.telrinex.gxt.core.shared.dto.FieldTypeDTO;
import com.telrinex.gxt.core.shared.dto.FuzzyGroupDTO;
import com.telrinex.gxt.core.shared.dto.FuzzyGroupMappingDTO;
import com.telrinex.gxt.core.shared.dto.propertyAccessors.FuzzyGroupMappingProperties;
import com.telrinex.gxt.core.shared.util.CollectionUtil;
import com.telrinex.gxt.core.shared.util.StringUtil;
import com.google.gwt.cell.client.Cell;
import com.google.gwt.cell.client.ValueUpdater;
import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.Element;
import com.google.gwt.dom.client.InputElement;
import com.google.gwt.dom.client.NativeEvent;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.dom.client.MouseMoveEvent;
import com.google.gwt.event.dom.client.MouseMoveHandler;
import com.google.gwt.event.logical.shared.BeforeSelectionEvent;
import com.google.gwt.event.logical.shared.BeforeSelectionHandler;
import com.google.gwt.event.logical.shared.SelectionEvent;
import com.google.gwt.event.logical.shared.SelectionHandler;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.cell.core.client.form.CheckBoxCell;
import com.sencha.gxt.cell.core.client.form.ComboBoxCell;
import com.sencha.gxt.data.shared.LabelProvider;
import com.sencha.gxt.data.shared.ListStore;
import com.sencha.gxt.widget.core.client.ListView;
import com.sencha.gxt.widget.core.client.ListViewSelectionModel;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.event.BeforeQueryEvent;
import com.sencha.gxt.widget.core.client.event.CompleteEditEvent;
import com.sencha.gxt.widget.core.client.event.HideEvent;
import com.sencha.gxt.widget.core.client.form.ComboBox;
import com.sencha.gxt.widget.core.client.form.Field;
import com.sencha.gxt.widget.core.client.form.StringComboBox;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * View showing the fuzzy group mappings grid along with the connection, table and row id selection.
 * 
 */
public class FuzzyGroupMappingGridView extends BatchClassInlineView<FuzzyGroupGridPresenter> implements HasResizableGrid {

	/**
	 * Created in initialize, not by the binder, so it must already be built when createAndBindUi
	 * runs; the same holds for the table and row-id combos.
	 */
	@UiField(provided = true)
	protected ComboBox<ConnectionsDTO> connectionCombo;

	@UiField
	protected Button refreshButton;

	@UiField
	protected TextField groupName;
	
	/**
	 * When false, the connection, table and row-id handlers skip pushing the selected row through
	 * setSaveModelInDTO; it is cleared when a different connection is about to be chosen and set
	 * back to true only when the confirmation dialog hides.
	 */
	private boolean saveModel = true;

	@UiField(provided = true)
	protected ComboBox<String> tableNameCombo;

	@UiField(provided = true)
	protected ComboBox<String> rowIDCombo;

	@UiField
	protected Label connectionLabel;

	@UiField
	protected Label tableNameLabel;

	@UiField
	protected Label keyLabel;

	@UiField
	protected Label groupNameLabel;

	/**
	 * VerticalLayoutContainer to hold the grid.
	 */
	@UiField
	protected VerticalLayoutContainer gridContainer;

	/**
	 * Grid instance.
	 */
	protected Grid<FuzzyGroupMappingDTO> indexFieldMappingGrid;

	/**
	 * Table name to (column name to column type text); setTables seeds each table with an empty
	 * map and addMappingForColumn replaces it only with a non-empty one, so an empty map means no
	 * columns are known yet.
	 */
	private final Map<String, Map<String, String>> tableWithAllColumnsMap;

	/**
	 * Combobox displaying columns available in a table for a connection.
	 */
	private final StringComboBox columnNameCombo;

	/**
	 * Marks tables whose column lookup has answered, even with no columns; within this class it is
	 * only written.
	 */
	private Map<String, Boolean> columnsRetreivedMap = null;

	/**
	 * Grid editor for a row's bound field; its options are rebuilt by setFieldTypes from
	 * listOfIndexFieldNames minus the fields already bound.
	 */
	private final StringComboBox fieldNamesCombo;

	private String currentTableName;

	/**
	 * Only stored and returned here, for callers of the getter and setter.
	 */
	private FuzzyGroupDTO selectedFuzzyDBDTO;

	/**
	 * The row that the field-name handler rebinds; follows the grid's cell selection, is set to a
	 * newly added row, and is cleared on unload.
	 */
	private FuzzyGroupMappingDTO selectedMappingDTO;

	/**
	 * UiBinder instance used for binding view.
	 */
	interface Binder extends UiBinder<Widget, FuzzyGroupMappingGridView> {}

	/**
	 * Must be set before setFieldTypes runs, since that method copies its options from this list.
	 */
	private List<String> listOfIndexFieldNames;

	private static final Binder binder = GWT.create(Binder.class);

	/**
	 * Order matters: the grid container exists only after createAndBindUi, and the grid must exist
	 * before the column editor, the editors and the validators are attached to it.
	 */
	public FuzzyGroupMappingGridView() {
		initWidget(binder.createAndBindUi(this));
		refreshButton.setTitle(LocaleDictionary.getConstantValue("refresh_title"));
		connectionLabel.setText(LocaleDictionary.getConstantValue("connection_label"));
		tableNameLabel.setText(LocaleDictionary.getConstantValue("table_name_label"));
		keyLabel.setText(LocaleDictionary.getConstantValue("row_id_label"));
		groupNameLabel.setText(LocaleDictionary.getConstantValue("group_name"));
		refreshButton.addStyleName("fuzzyDbRefreshButton");
		tableWithAllColumnsMap = new HashMap<String, Map<String, String>>();
		columnsRetreivedMap = new HashMap<String, Boolean>();
		fieldNamesCombo = new StringComboBox();
		fieldNamesCombo.setTriggerAction(ComboBoxCell.TriggerAction.ALL);
		fieldNamesCombo.setEditable(false);
		addFieldNamesSelectionHandler();
		indexFieldMappingGrid = getIndexFieldGrid();
		indexFieldMappingGrid.getStore().commitChanges();
		indexFieldMappingGrid.finishEditing();
		indexFieldMappingGrid.setHasPagination(false);
		columnNameCombo = new StringComboBox();
		columnNameCombo.setTriggerAction(ComboBoxCell.TriggerAction.ALL);
		columnNameCombo.setEditable(false);
		// The editor combos are not editable and use TriggerAction.ALL, so the trigger always
		// shows the whole option list rather than a filtered one.
		indexFieldMappingGrid.addEditor(FuzzyGroupMappingProperties.INSTANCE.columnName(), (Field) columnNameCombo);
		indexFieldMappingGrid.addSelectAllFunctionality(FuzzyGroupMappingProperties.INSTANCE.selected());
		indexFieldMappingGrid.addEditor(FuzzyGroupMappingProperties.MappingPropertiesValueProvider.FieldNameValueProvider.getInstance(),
				(Field) fieldNamesCombo);
		// Both editable columns reject empty values; isValid and the searchable checkbox cell rely
		// on this through isGridValidated.
		indexFieldMappingGrid.addValidators(FuzzyGroupMappingProperties.MappingPropertiesValueProvider.FieldNameValueProvider.getInstance(),
				new EmptyValueValidator<FuzzyGroupMappingDTO>());
		indexFieldMappingGrid.addValidators(FuzzyGroupMappingProperties.INSTANCE.columnName(),
				new EmptyValueValidator<FuzzyGroupMappingDTO>());
		// Rows are keyed by bound field name, which fits setFieldTypes offering each field only
		// once across the grid.
		indexFieldMappingGrid
				.setIdProvider(FuzzyGroupMappingProperties.MappingPropertiesValueProvider.FieldNameValueProvider.getInstance());
		gridContainer.add(indexFieldMappingGrid);
		// With auto-commit the store writes edits straight into the DTOs instead of keeping
		// pending record changes.
		indexFieldMappingGrid.getStore().setAutoCommit(true);
		gridContainer.addStyleName("gridViewMainPanel");
		indexFieldMappingGrid.addStyleName("gridView");
		indexFieldMappingGrid.getPaginationLoader();
		addSelectionChangeHandler();
		refreshButtonHandler();
		setWidgetIds();
	}

	/**
	 * Assigns the DOM ids of the combo boxes and their drop-down lists.
	 */
	private void setWidgetIds() {
		WidgetUtil.setID(connectionCombo, "connectionCombo");
		WidgetUtil.setID(tableNameCombo, "tableNameCombo");
		WidgetUtil.setID(rowIDCombo, "rowIDCombo");
		// The drop-down list is a separate element from the combo's input, so it gets its own id.
		connectionCombo.getListView().setId("connectionCombo-drop-down");
		tableNameCombo.getListView().setId("tableNameCombo-drop-down");
		rowIDCombo.getListView().setId("rowIDCombo-drop-down");
		WidgetUtil.setID(fieldNamesCombo, "fieldNamesCombo");
		fieldNamesCombo.getListView().setId("fieldNamesCombo-drop-down");
		WidgetUtil.setID(columnNameCombo, "columnNameCombo");
		columnNameCombo.getListView().setId("columnNameCombo-drop-down");
	}

	/**
	 * This method adds click handler on refresh button.
	 */
	private void refreshButtonHandler() {
		refreshButton.addClickHandler(new ClickHandler() {

			public void onClick(final ClickEvent event) {
				// Only asks the presenter to reload the connections; the combo's store is replaced
				// when setConnectionsList is called.
				presenter.getAllConnectionsDTO(false);
			}
		});

	}

	/**
	 * It adds a selection handler to the field name combo box which rebinds the selected mapping to the chosen field and lists
	 * the compatible db columns.
	 */
	private void addFieldNamesSelectionHandler() {
		fieldNamesCombo.addSelectionHandler(new SelectionHandler<String>() {

			// Rebinding a row to another field sends the presenter's group a clone of the row
			// marked deleted, removing the old binding. The live row then gets the new field, an
			// empty column and the new flag, and is saved again. Example: a row bound to field A
			// with column X becomes, after B is picked, a row for B with no column. A deleted copy
			// of A with column X is recorded.
			public void onSelection(final SelectionEvent<String> event) {
				String fieldName = event.getSelectedItem();
				FieldTypeDTO fieldType = presenter.getSelectedFieldTypeByName(fieldName);
				// Without a known field type or a selected row nothing is rebound; the combos are
				// still refreshed.
				if (null != fieldType && selectedMappingDTO != null) {
					FuzzyGroupMappingDTO clonedMapping = selectedMappingDTO.clone();
					clonedMapping.setDeleted(true);
					presenter.getController().getSelectedFieldFuzzyDTO().update(clonedMapping);
					selectedMappingDTO.setBindedField(fieldType);
					// The old column may not suit the new field's type; the empty value makes the
					// column validator flag the row until a column is picked.
					selectedMappingDTO.setColumnName("");
					selectedMappingDTO.setNew(true);
					// The deleted clone took the row's place in the group, so the row goes in again.
					presenter.setSaveModelInDTO(selectedMappingDTO);
					BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new FuzzyApplyMappingDirtyEvent(true));
					presenter.getController().getSelectedBatchClass().setFuzzyMappingsChanged(true);
				}
				// Run after the rebind, so the newly bound field leaves the options and the
				// previous one comes back.
				setFieldTypes();
				setCompatibileDBColumns(fieldType);
				fieldNamesCombo.finishEditing();
			}

			// Needs a non-null field type. With no entry in tableWithAllColumnsMap for the
			// selected table, no columns are offered.
			private void setCompatibileDBColumns(FieldTypeDTO fieldType) {
				// Example: a LONG field gives [Long, Integer]; with columns {ID: "java.lang.Long",
				// NAME: "java.lang.String"} only ID has type text containing one of them, so only
				// ID is offered. The match is a case-sensitive substring test.
				List<String> dataTypes = convertFieldTypes(fieldType.getDataType().toString());
				Map<String, String> columns = tableWithAllColumnsMap.get(tableNameCombo.getValue());
				Collection<String> columnKeys = null == columns ? new ArrayList<String>() : columns.keySet();
				List<String> compatibleColumns = new ArrayList<String>();
				for (String columnKey : columnKeys) {
					if (!StringUtil.isNullOrEmpty(columnKey)) {
						String columnType = columns.get(columnKey);
						if (!CollectionUtil.isEmpty(dataTypes)) {
							for (String dataType : dataTypes) {
								if (columnType.contains(dataType)) {
									compatibleColumns.add(columnKey);
								}
							}
						}
					}
				}
				// An empty selection leaves no column preselected, matching the column just
				// cleared on the row.
				setColumsForField(compatibleColumns, "");
			}
		});

	}

	/**
	 * Maps a field data type to the database column type names compatible with it.
	 */
	private List<String> convertFieldTypes(String dataType) {
		List<String> types = new ArrayList<String>();
		if (dataType.equalsIgnoreCase("DATE")) {
			types.add("Timestamp");
		} else if (dataType.equalsIgnoreCase("STRING")) {
			types.add("String");
			types.add("Long");
			types.add("Double");
			types.add("Integer");
			types.add("Float");
			types.add("BigDecimal");
			types.add("Timestamp");
			types.add("Boolean");
			types.add("Tinyint");
		} else if (dataType.equalsIgnoreCase("LONG")) {
			types.add("Long");
			types.add("Integer");
		} else if (dataType.equalsIgnoreCase("DOUBLE")) {
			types.add("Double");
			types.add("Float");
		} else if (dataType.equalsIgnoreCase("INTEGER")) {
			types.add("Integer");
		} else if (dataType.equalsIgnoreCase("FLOAT")) {
			types.add("Float");
		} else if (dataType.equalsIgnoreCase("BIGDECIMAL")) {
			types.add("BigDecimal");
		} else if (dataType.equalsIgnoreCase("TINYINT")) {
			types.add("Tinyint");
		} else if (dataType.equalsIgnoreCase("BOOLEAN")) {
			types.add("Boolean");
		}
		return types;
	}

	/**
	 * It gets the fuzzy DB grid.
	 * 
	 * @return Grid<FuzzyGroupMappingDTO> - Fuzzy DB grid.
	 */
	private Grid<FuzzyGroupMappingDTO> getIndexFieldGrid() {
		return new Grid<FuzzyGroupMappingDTO>(PropertyAccessModel.FUZZY_GROUP_MAPPING) {

			// Once a cell editor closes on a real cell, the edit is committed, the batch class is
			// marked dirty and the grid's current row is saved through the presenter; an event
			// without an edit cell only gets the base handling.
			public void completeEditing(final CompleteEditEvent<FuzzyGroupMappingDTO> event) {
				super.completeEditing(event);
				com.sencha.gxt.widget.core.client.grid.Grid.GridCell editCell = event.getEditCell();
				if (null != editCell) {
					indexFieldMappingGrid.getStore().commitChanges();
					presenter.getController().getSelectedBatchClass().setDirty(true);
					FuzzyGroupMappingDTO selectedModel = indexFieldMappingGrid.getCurrentSelectedModel();
					presenter.setSaveModelInDTO(selectedModel);
					super.completeEditing(event);
				}
			}

			@Override
			protected void onCellSelectionChange(final FuzzyGroupMappingDTO model) {
				super.onCellSelectionChange(model);
				// Keeps selectedMappingDTO on the grid's current row, which is the row the
				// field-name editor rebinds.
				selectedMappingDTO = getCurrentSelectedModel();
			}

			protected void onUnload() {
				// Drops the grid's current model when it is detached, so an old row is not current
				// when the grid shows again.
				setCurrentModel(null);
			};
		};
	}

	@Override
	protected void onUnload() {
		super.onUnload();
		// Without this, a field picked after the view is shown again could rebind a row from the
		// earlier display.
		selectedMappingDTO = null;
	}

	@Override
	protected void onLoad() {
		super.onLoad();
		// Deferred by 200 ms so the sizes are read after the view is attached; the grid takes the
		// parent's width minus 5 pixels and the controller's list panel height.
		Timer resizeTimer = new Timer() {

			@Override
			public void run() {
				indexFieldMappingGrid.setWidth(getParent().getOffsetWidth() - 5);
				indexFieldMappingGrid.setHeight(presenter.getController().getListPanelOffsetHeight());
			}
		};
		resizeTimer.schedule(200);
		// A global group is shown read-only: every editing widget is disabled when the presenter
		// reports it global.
		showReferencedView(!presenter.isGlobal());
	}

	private void showReferencedView(boolean enabled) {
		indexFieldMappingGrid.setEnabled(enabled);
		groupName.setEnabled(enabled);
		connectionCombo.setEnabled(enabled);
		refreshButton.setEnabled(enabled);
		tableNameCombo.setEnabled(enabled);
		rowIDCombo.setEnabled(enabled);
	}

	/**
	 * It gets the column for a table of a connection.
	 * 
	 * @param tableName {@link String} name of the table.
	 */
	private void getColumns(final String tableName) {
		ConnectionsDTO connection = connectionCombo.getValue();
		Map<String, String> columns = tableWithAllColumnsMap.get(tableName);
		Collection<String> columnValues = columns.values();
		if (CollectionUtil.isEmpty(columnValues)) {
			presenter.setColumns(connection, tableName);
		}
		presenter.setColumnsPrimaryKey(connection, tableName);
	}

	@Override
	public void initialize() {
		super.initialize();
		// The store is keyed by UniqueIDProvider; the label provider shows the connection name and
		// gives empty text for a null entry.
		connectionCombo = new ComboBox<ConnectionsDTO>(CollectionUtil.createListStore(new UniqueIDProvider()),
				new LabelProvider<ConnectionsDTO>() {

					@Override
					public String getLabel(final ConnectionsDTO connection) {
						String label = "";
						if (null != connection) {
							label = connection.getConnectionName();
						}
						return label;
					}

				}) {};

		setConnectionComboTitle();
		connectionCombo.setEditable(false);
		connectionCombo.setWidth(150);
		connectionCombo.setTriggerAction(ComboBoxCell.TriggerAction.ALL);
		tableNameCombo = new com.telrinex.gxt.core.client.ui.widget.ComboBox();
		tableNameCombo.setEditable(false);
		tableNameCombo.setWidth(150);
		tableNameCombo.setTriggerAction(ComboBoxCell.TriggerAction.ALL);
		rowIDCombo = new com.telrinex.gxt.core.client.ui.widget.ComboBox();
		rowIDCombo.setEditable(false);
		rowIDCombo.setWidth(150);
		rowIDCombo.setTriggerAction(ComboBoxCell.TriggerAction.ALL);
	}

	/**
	 * Shows the name of the selected connection as a tooltip on the connection drop-down list.
	 */
	private void setConnectionComboTitle() {
		// The tooltip shows the list's selected connection, not the one under the pointer, and is
		// refreshed on every mouse move over the list.
		final ListView<ConnectionsDTO, ?> listView = connectionCombo.getListView();
		listView.setTrackMouseOver(true);
		listView.addDomHandler(new MouseMoveHandler() {

			@Override
			public void onMouseMove(MouseMoveEvent event) {
				ListViewSelectionModel<ConnectionsDTO> selectionModel = listView.getSelectionModel();
				if (null != selectionModel) {
					ConnectionsDTO selectedConnection = selectionModel.getSelectedItem();
					if (null != selectedConnection) {
						String connectionName = selectedConnection.getConnectionName();
						listView.setToolTip(connectionName);
						listView.getToolTip().addStyleName("toolTipBGStyle");
					}
				}
			}
		}, MouseMoveEvent.getType());
		listView.setEnableQuickTips(true);
	}

	/**
	 * Fills the connection combo with the given connections, re-selecting the current connection if it is among them.
	 * 
	 * @param connections {@link Collection}<{@link ConnectionsDTO}>
	 * @param fireEvents whether selecting the current connection fires events.
	 */
	public void setConnectionsList(final Collection<ConnectionsDTO> connections, final boolean fireEvents) {
		// An empty or null list changes nothing and keeps the old entries.
		if (!CollectionUtil.isEmpty(connections)) {
			ConnectionsDTO currentConnection = presenter.getCurrentConnection();
			if (null != currentConnection) {
				for (ConnectionsDTO connection : connections) {
					if (null != connection) {
						// A refreshed list holds new objects: when one has the current
						// connection's identifier but is another instance, the presenter and the
						// combo switch to it, so the combo value is a member of the new store. The
						// store itself is replaced afterwards.
						if (connection.getIdentifier().equals(currentConnection.getIdentifier()) && connection != currentConnection) {
							presenter.setConnection(connection);
							setConnection(connection, fireEvents);
						}
					}
				}
			}
			connectionCombo.getStore().clear();
			connectionCombo.getStore().addAll(connections);
		}
	}

	/**
	 * This method adds the change and selection handlers to the group name field and the combo boxes.
	 */
	private void addSelectionChangeHandler() {

		groupName.addValueChangeHandler(new ValueChangeHandler<String>() {

			@Override
			public void onValueChange(ValueChangeEvent<String> event) {
				// The name goes straight into the presenter's group DTO on every change.
				presenter.getFuzzyGroupDTO().setGroupName(groupName.getText());
				BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new FuzzyApplyMappingDirtyEvent(true));
			}
		});
		connectionCombo.addBeforeSelectionHandler(new BeforeSelectionHandler<ConnectionsDTO>() {

			public void onBeforeSelection(final BeforeSelectionEvent<ConnectionsDTO> event) {
				final ConnectionsDTO selectedConnection = event.getItem();
				// Choosing the very same connection object is ignored.
				if (presenter.getCurrentConnection() == selectedConnection) {
					event.cancel();
				} else {
					saveModel = false;
					// With rows in the grid the selection is cancelled and a yes/no dialog asks
					// whether to reset the mappings. Every button then sets the chosen connection
					// itself, with events.
					if (indexFieldMappingGrid.getStore().size() > 0) {
						event.cancel();
						ConfirmationDialog confirmationDialog = DialogUtil.showConfirmationDialog(LocaleDictionary
								.getConstantValue("confirmation"), LocaleDictionary
								.getMessageValue("sure_you_want_to_reset_fuzzy_db_mappings"));
						confirmationDialog.setOkButtonText(LocaleDictionary.getConstantValue("yes_button"));
						confirmationDialog.setCancelButtonText(LocaleDictionary.getConstantValue("no_button"));
						confirmationDialog.setDialogListener(new DialogAdapter() {

							@Override
							public void onOkClick() {
								// Yes deletes all mappings and clears the row-id, table and column
								// combos before the new connection loads its tables.
								presenter.deleteAllMappings();
								clearComboStores(true, true, true, false, false);
								setConnection(selectedConnection, true);
							}

							@Override
							public void onCloseClick() {
								// Closing the dialog keeps the mappings but clears the row-id and
								// table combos.
								setConnection(selectedConnection, true);
								clearComboStores(true, true, false, false, false);
							}

							@Override
							public void onCancelClick() {
								setConnection(selectedConnection, true);
								event.cancel();
							}

						});
						confirmationDialog.addHideHandler(new HideEvent.HideHandler() {

							@Override
							public void onHide(HideEvent hideEvent) {
								// Runs after any button, so saving resumes once the switch is
								// done.
								saveModel = true;

							}
						});
					}
				}
			}
		});
		connectionCombo.addSelectionHandler(new SelectionHandler<ConnectionsDTO>() {

			public void onSelection(final SelectionEvent<ConnectionsDTO> event) {
				// Read before setValue, so it still holds the connection that was shown before
				// this pick.
				ConnectionsDTO previousConnection = connectionCombo.getValue();
				ConnectionsDTO selectedConnection = event.getSelectedItem();
				if (null != previousConnection) {
					if (!previousConnection.equals(selectedConnection)) {
						clearComboStores(true, true, false, false, false);
					}
				}
				// Firing events here runs the value-change handler below, which loads the new
				// connection's tables.
				connectionCombo.setValue(selectedConnection, true, true);
			}
		});
		connectionCombo.addValueChangeHandler(new ValueChangeHandler<ConnectionsDTO>() {

			public void onValueChange(final ValueChangeEvent<ConnectionsDTO> event) {
				ConnectionsDTO connection = event.getValue();
				presenter.setConnection(connection);
				// The presenter records the connection and loads its tables; the current row is
				// saved unless a connection switch has turned saveModel off.
				presenter.setTables(connection);
				FuzzyGroupMappingDTO selectedModel = indexFieldMappingGrid.getCurrentSelectedModel();
				if (saveModel) {
					presenter.setSaveModelInDTO(selectedModel);
				}

			}
		});

		tableNameCombo.addSelectionHandler(new SelectionHandler<String>() {

			public void onSelection(final SelectionEvent<String> event) {
				final String tableName = event.getSelectedItem();
				// The pick goes through setSelectedTable, whose value change is not saved, so
				// saving happens here instead.
				setSelectedTable(tableName);
				if (saveModel) {
					presenter.getController().getSelectedBatchClass().setFuzzyMappingsChanged(true);
					presenter.setSaveModelInDTO(indexFieldMappingGrid.getCurrentSelectedModel());
				}
			}
		});

		tableNameCombo.addValueChangeHandler(new ValueChangeHandler<String>() {

			public void onValueChange(final ValueChangeEvent<String> event) {
				ListStore<String> tableStore = tableNameCombo.getStore();
				if (null != tableStore) {
					String newValue = event.getValue();
					int storeSize = tableStore.size();
					// Looks up the store entry equal to the new value ignoring case, fetches its
					// columns and puts the stored spelling back as the value. Example: "invoice"
					// with "INVOICE" in the store fetches columns for "INVOICE".
					for (int index = 0; index < storeSize; index++) {
						String storedTable = tableStore.get(index);
						if (null != storedTable && storedTable.equalsIgnoreCase(newValue)) {
							getColumns(storedTable);
							// Plain setValue raises no event, so this does not re-enter the
							// handler.
							tableNameCombo.setValue(storedTable);
							break;
						}
					}

				}
				FuzzyGroupMappingDTO selectedModel = indexFieldMappingGrid.getCurrentSelectedModel();
				if (saveModel && !automaticSelection) {
					presenter.getController().getSelectedBatchClass().setFuzzyMappingsChanged(true);
					presenter.setSaveModelInDTO(selectedModel);
				}
				// Reset after every value change, so only the one event raised by setSelectedTable
				// is skipped.
				automaticSelection = false;
			}
		});

		columnNameCombo.addSelectionHandler(new SelectionHandler<String>() {

			public void onSelection(final SelectionEvent<String> event) {
				// The value is set with events before finishEditing, so the grid editor writes the
				// picked column into the row.
				columnNameCombo.setValue(event.getSelectedItem(), true, true);
				BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new FuzzyApplyMappingDirtyEvent(true));
				presenter.getController().getSelectedBatchClass().setFuzzyMappingsChanged(true);
				columnNameCombo.finishEditing();
			}
		});
		columnNameCombo.addBeforeQueryHandler(new BeforeQueryEvent.BeforeQueryHandler<String>() {

			public void onBeforeQuery(final BeforeQueryEvent<String> event) {
				// Before the list opens, its options are rebuilt from the selected row's bound
				// field, and the typed text stays selected when it is one of the compatible
				// columns.
				String queryText = columnNameCombo.getText();
				FuzzyGroupMappingDTO selectedModel = indexFieldMappingGrid.getCurrentSelectedModel();
				if (null != selectedModel) {
					FieldTypeDTO bindedField = selectedModel.getBindedField();
					if (null != bindedField) {
						String fieldName = bindedField.getName();
						FieldTypeDTO fieldType = presenter.getSelectedFieldTypeByName(fieldName);
						setCompatibileDBColumns(fieldType, queryText);
					}
				}

			}

			private void setCompatibileDBColumns(FieldTypeDTO fieldType, String text) {
				List<String> dataTypes = convertFieldTypes(fieldType.getDataType().toString());
				Map<String, String> columns = tableWithAllColumnsMap.get(tableNameCombo.getValue());
				Collection<String> columnKeys = null == columns ? new ArrayList<String>() : columns.keySet();
				List<String> compatibleColumns = new ArrayList<String>();
				for (String columnKey : columnKeys) {
					if (!StringUtil.isNullOrEmpty(columnKey)) {
						String columnType = columns.get(columnKey);
						if (!CollectionUtil.isEmpty(dataTypes)) {
							for (String dataType : dataTypes) {
								if (columnType.contains(dataType)) {
									compatibleColumns.add(columnKey);
								}
							}
						}
					}
				}
				setColumsForField(compatibleColumns, text);
			}
		});
		rowIDCombo.addSelectionHandler(new SelectionHandler<String>() {

			public void onSelection(final SelectionEvent<String> event) {
				String rowId = event.getSelectedItem();
				// A row id is accepted only when the presenter reports its values unique in the
				// selected table. Otherwise the combo is emptied and an error names the rejected
				// column.
				if (presenter.isColumnValuesUnique(tableNameCombo.getValue(), rowId)) {
					rowIDCombo.setValue(rowId, true, true);
					FuzzyGroupMappingDTO selectedModel = indexFieldMappingGrid.getCurrentSelectedModel();
					if (saveModel) {
						presenter.setSaveModelInDTO(selectedModel);
					}
				} else {
					rowIDCombo.setValue(null, true, true);
					rowIDCombo.setText(null);
					DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"),
							rowId + LocaleDictionary.getMessageValue("fuzzy_db_row_id_uniqueness_error"),
							DialogIcon.ERROR);
				}
			}
		});
	}

	public void addNonDeletedMappingsToGrid(final List<FuzzyGroupMappingDTO> mappings) {
		// Mappings marked deleted stay in the given list but are not shown; the select-all
		// checkbox is reset with each load.
		final List<FuzzyGroupMappingDTO> nonDeletedMappings = new ArrayList<FuzzyGroupMappingDTO>();
		for (FuzzyGroupMappingDTO mapping : mappings) {
			if (!mapping.isDeleted()) {
				nonDeletedMappings.add(mapping);
			}
		}
		// The grid's rows, which a reload or an added row shows again.
		indexFieldMappingGrid.setMemoryData(nonDeletedMappings);
		indexFieldMappingGrid.setSelectAllState(false);
	}

	/**
	 * Example: index fields [A, B, C] with rows bound to A and C leave only B on offer. A row with
	 * no bound field removes nothing, and an empty grid offers every field.
	 */
	public void setFieldTypes() {
		fieldNamesCombo.getStore().clear();
		List<FuzzyGroupMappingDTO> mappings = indexFieldMappingGrid.getStore().getAll();
		if (CollectionUtil.isEmpty(mappings)) {
			fieldNamesCombo.getStore().addAll(listOfIndexFieldNames);
		} else {
			List<String> remainingFieldNames = new ArrayList<String>();
			remainingFieldNames.addAll(listOfIndexFieldNames);
			for (FuzzyGroupMappingDTO mapping : mappings) {
				FieldTypeDTO bindedField = mapping.getBindedField();
				if (null != bindedField) {
					String fieldName = bindedField.getName();
					if (remainingFieldNames.contains(fieldName)) {
						remainingFieldNames.remove(fieldName);
					}
				}
			}
			fieldNamesCombo.getStore().addAll(remainingFieldNames);
		}
	}

	/**
	 * It sets the connection in the connection combo.
	 * 
	 * @param connection {@link ConnectionsDTO} selected connection.
	 */
	public void setConnection(final ConnectionsDTO connection, final boolean fireEvents) {
		// A null connection is ignored. fireEvents decides whether the value-change handler runs,
		// which loads tables and may save the row.
		if (null != connection) {
			connectionCombo.setText(connection.getConnectionName());
			connectionCombo.setValue(connection, fireEvents, true);
			connectionCombo.finishEditing();
		}

	}

	public void setTables(final List<String> tables) {
		// Each listed table's column cache is reset to an empty map, so getColumns fetches its
		// columns again. Tables absent from the new list keep their old entries.
		tableNameCombo.getStore().clear();
		if (!CollectionUtil.isEmpty(tables)) {
			tableNameCombo.getStore().addAll(tables);
			for (String table : tables) {
				tableWithAllColumnsMap.put(table, new HashMap<String, String>());
			}
		}
	}

	/**
	 * It adds the column map to the central map.
	 * 
	 * @param tableName {@link String} name of the table.
	 * @param columns {@link Map}<{@link String},{@link String}> column map.
	 */
	public void addMappingForColumn(final String tableName, final Map<String, String> columns) {
		// An empty or null column map never overwrites the cache, but the table is still marked as
		// answered.
		if (!StringUtil.isNullOrEmpty(tableName)) {
			if (!CollectionUtil.isEmpty(columns)) {
				tableWithAllColumnsMap.put(tableName, columns);
			}
		}
		if (!StringUtil.isNullOrEmpty(tableName)) {
			columnsRetreivedMap.put(tableName, true);
		}
		if (!StringUtil.isNullOrEmpty(tableName) && tableName.equalsIgnoreCase(currentTableName)) {
			currentTableName = tableName;
		}
	}

	public void setRowIDPrimaryKeyColumns(final Collection<String> columns) {
		rowIDCombo.getStore().clear();
		if (!CollectionUtil.isEmpty(columns)) {
			rowIDCombo.getStore().addAll(columns);
		}
	}

	public void setColumsForField(final Collection<String> columns, String selectedColumn) {
		// Both the value and the options are cleared first; a value is selected again only if it
		// is among the new options.
		columnNameCombo.clear();
		columnNameCombo.getStore().clear();
		if (!CollectionUtil.isEmpty(columns)) {
			columnNameCombo.getStore().addAll(columns);
			if (columns.contains(selectedColumn)) {
				columnNameCombo.setValue(selectedColumn);
			}
		}
	}

	public void addNewFuzzyMapping(final FuzzyGroupMappingDTO mapping) {
		// A null mapping is ignored.
		if (null != mapping) {
			indexFieldMappingGrid.addNewItemInGrid(mapping);
			// The new row's field editor is open: a field picked there goes into the new row.
			selectedMappingDTO = mapping;
			BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new FuzzyApplyMappingDirtyEvent(true));
		}
	}

	public List<FuzzyGroupMappingDTO> getSelectedModelsFromGrid() {
		return indexFieldMappingGrid.getSelectedModels();
	}

	public void removeModelsFromGrid(List<FuzzyGroupMappingDTO> mappings) {
		// A null or empty list leaves the grid untouched.
		if (!CollectionUtil.isEmpty(mappings)) {
			indexFieldMappingGrid.removeItemsFromGrid(mappings);
		}
	}

	public void clearComboStores(boolean clearRowId, boolean clearTableName, boolean clearColumnName, boolean clearFieldNames,
			boolean clearConnection) {
		// Each flag empties one combo's store and value without firing events, so clearing
		// triggers no save or reload. The connection is reset to null, the others to empty text.
		if (clearRowId) {
			rowIDCombo.getStore().clear();
			rowIDCombo.setValue("", false, true);
		}
		if (clearTableName) {
			tableNameCombo.getStore().clear();
			tableNameCombo.setValue("", false, true);
		}
		if (clearColumnName) {
			columnNameCombo.getStore().clear();
			columnNameCombo.setValue("", false, true);
		}
		if (clearFieldNames) {
			fieldNamesCombo.getStore().clear();
			fieldNamesCombo.setValue("", false, true);
		}
		if (clearConnection) {
			connectionCombo.getStore().clear();
			connectionCombo.setValue(null, false, true);
		}
	}

	public void clearGroupName(boolean clear) {
		if (clear)
			groupName.setValue("", true);
	}
	/**
	 * True only between setSelectedTable's setValue and the table value-change handler, which
	 * checks it and resets it.
	 */
	private boolean automaticSelection = false;
	
	public void setSelectedTable(final String tableName) {
		
		if (!StringUtil.isNullOrEmpty(tableName)) {
			List<String> tableNames = tableNameCombo.getStore().getAll();

			if (!CollectionUtil.isEmpty(tableNames) && tableNames.contains(tableName)) {
				tableNameCombo.setText(tableName);
				// Set before setValue so the table value-change handler skips marking mappings
				// changed and saving. That handler resets the flag. A pick from the table
				// drop-down also passes through here and is saved by its selection handler.
				automaticSelection = true;
				String previousTableName = tableNameCombo.getValue();
				tableNameCombo.setValue(tableName, true, true);
				// When the table is already the value, setValue raises no change event, so one is
				// fired here to refetch its columns.
				if (tableName.equals(previousTableName)) {
					ValueChangeEvent.fire(tableNameCombo, tableName);
				}
				tableNameCombo.finishEditing();
			}
		}
	}

	public void setSelectedRowIDColumn(final String rowId) {
		// Only a row id already in the store is applied; this path does not run the uniqueness
		// check of the drop-down's selection handler.
		if (!StringUtil.isNullOrEmpty(rowId)) {
			List<String> rowIds = rowIDCombo.getStore().getAll();

			if (!CollectionUtil.isEmpty(rowIds) && rowIds.contains(rowId)) {
				rowIDCombo.setText(rowId);
				rowIDCombo.setValue(rowId, true, true);
				rowIDCombo.finishEditing();
			}
		}

	}

	public FuzzyGroupDTO getSelectedFuzzyDBDTO() {
		return selectedFuzzyDBDTO;
	}

	public void setSelectedFuzzyDBDTO(FuzzyGroupDTO fuzzyGroupDTO) {
		this.selectedFuzzyDBDTO = fuzzyGroupDTO;
	}

	/**
	 * It gets the connection selected in the combo box.
	 * 
	 * @return {@link ConnectionsDTO} selected connection.
	 */
	public ConnectionsDTO getSelectedConnectionFromCombobox() {
		return connectionCombo.getValue();
	}

	/**
	 * It gets the table name selected in the combo box.
	 * 
	 * @return {@link String} selected table name.
	 */
	public String getSelectedTableNamefromCombobox() {
		return tableNameCombo.getValue();
	}

	/**
	 * It gets the row id column selected in the combo box.
	 * 
	 * @return {@link String} selected row id column.
	 */
	public String getSelectedRowIDFromCombobox() {
		return rowIDCombo.getValue();
	}

	/**
	 * It gets the grid instance.
	 * 
	 * @return {@link Grid} the DB mapping grid instance.
	 */
	@Override
	public Grid getGrid() {
		return indexFieldMappingGrid;
	}

	public void clear() {
		// Empties the grid and every combo; the column caches and the group name are left as they
		// are.
		indexFieldMappingGrid.setMemoryData(null);
		tableNameCombo.getStore().clear();
		rowIDCombo.getStore().clear();
		columnNameCombo.getStore().clear();
		columnNameCombo.clear();
		fieldNamesCombo.clear();
		connectionCombo.clear();
		tableNameCombo.clear();
		rowIDCombo.clear();
	}

	public void clearConnectionCombo() {
		connectionCombo.clear();
	}

	public boolean isValid() {
		// True when each row passes the non-empty checks on its field and its column.
		return indexFieldMappingGrid.isGridValidated();

	}

	public List<String> getListOfIndexFieldNames() {
		return listOfIndexFieldNames;
	}

	public void setListOfIndexFieldNames(List<String> fieldNames) {
		listOfIndexFieldNames = fieldNames;
	}

	public void actionForColumnCells() {
		// The searchable column gets a checkbox cell. On a click it keeps the old value, lets the
		// base cell toggle it, and saves the row when the grid is valid. If the batch class was
		// not dirty and the value did not change, the controller's dirty flag is set false while
		// the mappings are marked changed and the apply event is fired.
		CheckBoxCell searchableCell = new CheckBoxCell() {

			@Override
			public void onBrowserEvent(final Cell.Context context, final Element parent, final Boolean value, final NativeEvent event,
					final ValueUpdater<Boolean> valueUpdater) {
				FuzzyGroupMappingDTO selectedModel = indexFieldMappingGrid.getCurrentSelectedModel();
				if (selectedModel != null) {
					final boolean originalSearchable = selectedModel.isSearchable();
					super.onBrowserEvent(context, parent, value, event, valueUpdater);
					InputElement input = getInputElement(parent);
					String type = event.getType();
					if (null != type && "click".equals(type)) {
						if (indexFieldMappingGrid.isGridValidated()) {
							final boolean searchable = selectedModel.isSearchable();

							final boolean batchClassDirty = presenter.getController().isBatchClassDirty();

							presenter.setSaveModelInDTO(selectedModel);
							if (!batchClassDirty && searchable == originalSearchable) {
								presenter.getController().setBatchClassDirtyFlag(false);
								presenter.getController().getSelectedBatchClass().setFuzzyMappingsChanged(true);
								BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new FuzzyApplyMappingDirtyEvent(true));
							}
							presenter.getController().getSelectedBatchClass().setFuzzyMappingsChanged(true);
						}
						// When the presenter rejects the searchable rows, the click is undone: the
						// box and the row go back to searchable and the grid reloads.
						if (!presenter.validateSearchableRows()) {
							input.setChecked(true);
							if (null != selectedModel) {
								selectedModel.setSearchable(true);
								indexFieldMappingGrid.reLoad();
							}
						}
					} else {
						super.onBrowserEvent(context, parent, value, event, valueUpdater);
					}
				}
			}
		};
		indexFieldMappingGrid.setCell(FuzzyGroupMappingProperties.INSTANCE.searchable(), (Cell) searchableCell);
	}

	public void setGroupName(String name) {
		// Sets the name without events, so showing a stored name does not mark the group dirty,
		// unlike clearGroupName.
		groupName.setValue(name, false);
	}

}
