package com.telrinex.gxt.core.client.ui.service.columnConfig.impl;

import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.service.columnConfig.ColumnConfigService;
import com.telrinex.gxt.core.shared.dto.FuzzyFieldGroupDetailsDTO;
import com.telrinex.gxt.core.shared.dto.propertyAccessors.FieldFuzzyProperties;
import com.sencha.gxt.cell.core.client.form.CheckBoxCell;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.widget.core.client.form.IsField;
import com.sencha.gxt.widget.core.client.grid.ColumnConfig;
import com.sencha.gxt.widget.core.client.grid.filters.Filter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This class provides the column configuration for the Fuzzy Table.
 */
public class FieldFuzzyColumnConfigService implements ColumnConfigService<FuzzyFieldGroupDetailsDTO> {

	/** The properties. */
	FieldFuzzyProperties properties = FieldFuzzyProperties.properties;

	/** The column config list. */
	private List<ColumnConfig<FuzzyFieldGroupDetailsDTO, ?>> columnConfigList = new ArrayList<ColumnConfig<FuzzyFieldGroupDetailsDTO, ?>>();

	/** The editors map. */
	private Map<ColumnConfig, IsField> editorsMap = new HashMap<ColumnConfig, IsField>();

	/**
	 * Method to get list of column configurations.
	 * 
	 * @param <V> value of Object type
	 * @return column configurations list.
	 */
	@Override
	public <V> List<ColumnConfig<FuzzyFieldGroupDetailsDTO, ?>> getColumnConfig() {
		// The same list instance is returned on every call, so changes made by a caller affect
		// every later caller.
		return columnConfigList;
	}

	/**
	 * Initializes and adds column configurations on the Fuzzy table.
	 */
	public FieldFuzzyColumnConfigService() {
		final ColumnConfig<FuzzyFieldGroupDetailsDTO, Boolean> selectColumn = new ColumnConfig(properties.selected());
		final CheckBoxCell selectCell = new CheckBoxCell();
		selectColumn.setCell(selectCell);
		selectColumn.setHeader(LocaleDictionary.getConstantValue("fm_select_column_header"));
		// With setFixed the select column keeps its 45 pixel width when the grid is resized.
		selectColumn.setWidth(45);
		selectColumn.setFixed(true);
		selectColumn.setSortable(false);
		selectColumn.setHideable(false);

		final ColumnConfig<FuzzyFieldGroupDetailsDTO, String> groupNameColumn = new ColumnConfig(properties.groupName());
		groupNameColumn.setHideable(false);
		groupNameColumn.setHeader(LocaleDictionary.getConstantValue("group_name_header"));

		// Connection name, mapped index fields and weight come from dedicated providers rather
		// than accessors on the shared properties instance.
		final ColumnConfig<FuzzyFieldGroupDetailsDTO, String> connectionNameColumn = new ColumnConfig(FieldFuzzyProperties.FuzzyConnectionNameProvider.INSTANCE);
		connectionNameColumn.setHideable(false);
		connectionNameColumn.setHeader(LocaleDictionary.getConstantValue("sp_connection_name_header"));

		final ColumnConfig<FuzzyFieldGroupDetailsDTO, String> tableNameColumn = new ColumnConfig(properties.tableName());
		tableNameColumn.setHideable(false);
		tableNameColumn.setHeader(LocaleDictionary.getConstantValue("fuzzy_mapped_table_name"));

		final ColumnConfig<FuzzyFieldGroupDetailsDTO, String> mappedIndexColumn = new ColumnConfig(FieldFuzzyProperties.MappedIndexFieldProvider.INSTANCE);
		mappedIndexColumn.setHideable(false);
		mappedIndexColumn.setHeader(LocaleDictionary.getConstantValue("fuzzy_mapped_index_fields"));

		// Weight is shown as a Float; the raw constructor leaves that type unchecked against the
		// provider.
		final ColumnConfig<FuzzyFieldGroupDetailsDTO, Float> weightColumn = new ColumnConfig(FieldFuzzyProperties.WeightProvider.INSTANCE);
		weightColumn.setHideable(false);
		weightColumn.setHeader(LocaleDictionary.getConstantValue("fuzzy_weight"));

		final ColumnConfig<FuzzyFieldGroupDetailsDTO, Boolean> enabledColumn = new ColumnConfig(properties.enabled());
		final CheckBoxCell enabledCell = new CheckBoxCell();
		enabledColumn.setHeader(LocaleDictionary.getConstantValue("label_table_column_enable"));
		enabledColumn.setCell(enabledCell);
		enabledColumn.setSortable(false);
		enabledColumn.setHideable(false);
		enabledColumn.setWidth(40);

		// The order of these additions is the left-to-right column order of the grid.
		columnConfigList.add(selectColumn);
		columnConfigList.add(groupNameColumn);
		columnConfigList.add(connectionNameColumn);
		columnConfigList.add(tableNameColumn);
		columnConfigList.add(mappedIndexColumn);
		columnConfigList.add(weightColumn);
		columnConfigList.add(enabledColumn);
	}

	/**
	 * Method to get the map of editors that are configured.
	 * 
	 * @return the map of editors
	 */
	@Override
	public Map<ColumnConfig, IsField> getEditorsMap() {
		// Always empty because no editors are registered, so no column of this table is editable
		// through this map.
		return editorsMap;
	}

	/**
	 * Method to get the key provider configured for properties.
	 * 
	 * @return the key provider for properties.
	 */
	@Override
	public ModelKeyProvider<FuzzyFieldGroupDetailsDTO> getKeyProvider() {
		return properties.identifier();
	}

	/**
	 * Method to get the list of filters that can be applied on Fuzzy table.
	 * 
	 * @return the list of filters (not implemented)
	 */
	@Override
	public List<Filter<FuzzyFieldGroupDetailsDTO, ?>> getFilters() {
		// Returns null rather than an empty list, so callers must check for null before iterating
		// filters.
		return null;
	}

}
