package com.telrinex.gxt.core.client.ui.service.columnConfig.impl;

import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.service.columnConfig.ColumnConfigService;
import com.telrinex.gxt.core.shared.dto.FunctionKeyDTO;
import com.telrinex.gxt.core.shared.dto.propertyAccessors.FunctionKeyProperties;
import com.sencha.gxt.cell.core.client.form.CheckBoxCell;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.widget.core.client.form.IsField;
import com.sencha.gxt.widget.core.client.form.TextField;
import com.sencha.gxt.widget.core.client.grid.ColumnConfig;
import com.sencha.gxt.widget.core.client.grid.filters.Filter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Column setup for the function key grid of a document type: selection checkbox, method name, method description and
 * shortcut key. The shortcut key editor takes no typed text: the grid sets the key pressed (F1 ... F12) while it edits
 * that column.
 */
public class FunctionKeyColumnConfigService implements ColumnConfigService<FunctionKeyDTO> {

	private final FunctionKeyProperties properties = FunctionKeyProperties.properties;

	private final List<ColumnConfig<FunctionKeyDTO, ?>> columnConfigList = new ArrayList<ColumnConfig<FunctionKeyDTO, ?>>();

	private final Map<ColumnConfig, IsField> editorsMap = new HashMap<ColumnConfig, IsField>();

	public FunctionKeyColumnConfigService() {
		// The selection column has no entry in editorsMap. The checkbox cell toggles the value
		// itself.
		final ColumnConfig<FunctionKeyDTO, Boolean> selectedColumn = new ColumnConfig<FunctionKeyDTO, Boolean>(properties.selected());
		selectedColumn.setCell(new CheckBoxCell());
		selectedColumn.setHeader(LocaleDictionary.getConstantValue("fm_select_column_header"));
		// It has a fixed width of 45 pixels, cannot be sorted and cannot be hidden, so it always
		// stays in place for selecting rows.
		selectedColumn.setWidth(45);
		selectedColumn.setFixed(true);
		selectedColumn.setSortable(false);
		selectedColumn.setHideable(false);

		final ColumnConfig<FunctionKeyDTO, String> methodNameColumn = new ColumnConfig<FunctionKeyDTO, String>(properties.methodName());
		// None of the grid's columns can be hidden, so the user can always reach every field.
		methodNameColumn.setHideable(false);
		methodNameColumn.setHeader(LocaleDictionary.getConstantValue("method_name"));

		final ColumnConfig<FunctionKeyDTO, String> methodDescriptionColumn = new ColumnConfig<FunctionKeyDTO, String>(
				properties.methodDescription());
		methodDescriptionColumn.setHideable(false);
		methodDescriptionColumn.setHeader(LocaleDictionary.getConstantValue("method_description"));

		final ColumnConfig<FunctionKeyDTO, String> shortcutKeyColumn = new ColumnConfig<FunctionKeyDTO, String>(
				properties.shortcutKeyName());
		shortcutKeyColumn.setHideable(false);
		shortcutKeyColumn.setHeader(LocaleDictionary.getConstantValue("shortcut_key_name"));

		// The order of these calls is the order of the columns in the grid.
		columnConfigList.add(selectedColumn);
		columnConfigList.add(methodNameColumn);
		columnConfigList.add(methodDescriptionColumn);
		columnConfigList.add(shortcutKeyColumn);
		// Only the name, description and shortcut key columns have editors.
		editorsMap.put(methodNameColumn, new TextField());
		editorsMap.put(methodDescriptionColumn, new TextField());
		final TextField shortcutKeyField = new TextField();
		// The field is read-only, so typing cannot change the key. The grid puts the pressed
		// function key (F1 ... F12) into it while the column is edited.
		shortcutKeyField.setReadOnly(true);
		editorsMap.put(shortcutKeyColumn, shortcutKeyField);
	}

	@Override
	public <V> List<ColumnConfig<FunctionKeyDTO, ?>> getColumnConfig() {
		return columnConfigList;
	}

	@Override
	public Map<ColumnConfig, IsField> getEditorsMap() {
		return editorsMap;
	}

	@Override
	public ModelKeyProvider<FunctionKeyDTO> getKeyProvider() {
		// Rows are keyed by their identifier, so each function key of the grid needs its own
		// identifier.
		return properties.identifier();
	}

	@Override
	public List<Filter<FunctionKeyDTO, ?>> getFilters() {
		// Null means this grid has no filters, as the interface allows.
		return null;
	}
}
