/*
 * Defines the grid layout for lookup groups as six columns in a set order: a select check box,
 * group name, connection URL or JAR, field mapping, weight and an enabled check box, none of which
 * the user can hide. Alongside, it builds an editor map that pairs the group name column with a
 * text field and the weight column with a float field, so the other four columns get no editor.
 * Both collections are created in the constructor and returned as-is by the getters, and rows are
 * keyed by the identifier accessor.
 */
package com.telrinex.gxt.core.client.ui.service.columnConfig.impl;

import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.service.columnConfig.ColumnConfigService;
import com.telrinex.gxt.core.client.ui.widget.FloatField;
import com.telrinex.gxt.core.shared.dto.RestAPILookupGroupDTO;
import com.telrinex.gxt.core.shared.dto.propertyAccessors.RestAPILookupProperties;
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

public class RestAPILookupColumnConfigService implements ColumnConfigService<RestAPILookupGroupDTO> {

	/**
	 * A single shared accessor instance supplies every value provider and the key provider used
	 * below.
	 */
	private RestAPILookupProperties properties = RestAPILookupProperties.properties;
	private List<ColumnConfig<RestAPILookupGroupDTO, ?>> columnConfigList;
	/**
	 * Keyed by the column instances that are also added to columnConfigList, so a lookup must use
	 * those same objects to find an editor.
	 */
	private Map<ColumnConfig, IsField> editorsMap;

	public RestAPILookupColumnConfigService() {
		columnConfigList = new ArrayList<>();
		editorsMap = new HashMap<>();

		ColumnConfig<RestAPILookupGroupDTO, Boolean> selectColumn = new ColumnConfig<RestAPILookupGroupDTO, Boolean>(
				properties.selected());
		CheckBoxCell selectCell = new CheckBoxCell();
		selectColumn.setCell(selectCell);
		selectColumn.setHeader(LocaleDictionary.getConstantValue("label_table_column_select"));
		// The select column is pinned at 35 pixels: fixed, not resizable, not sortable and not
		// hideable, so it stays a narrow check box strip.
		selectColumn.setWidth(35);
		selectColumn.setFixed(true);
		selectColumn.setResizable(false);
		selectColumn.setSortable(false);
		selectColumn.setHideable(false);

		ColumnConfig<RestAPILookupGroupDTO, String> groupNameColumn = new ColumnConfig<RestAPILookupGroupDTO, String>(
				properties.groupName());
		groupNameColumn.setHeader(LocaleDictionary.getConstantValue("label_column_rest_api_group_name"));
		groupNameColumn.setHideable(false);

		ColumnConfig<RestAPILookupGroupDTO, String> connectionUrlColumn = new ColumnConfig<RestAPILookupGroupDTO, String>(
				properties.connectionURLorJAR());
		connectionUrlColumn.setHeader(LocaleDictionary.getConstantValue("label_column_rest_api_conn_url_jar_name"));
		connectionUrlColumn.setHideable(false);

		ColumnConfig<RestAPILookupGroupDTO, String> fieldMappingColumn = new ColumnConfig<RestAPILookupGroupDTO, String>(
				properties.fieldMappingSemiColon());
		fieldMappingColumn.setHeader(LocaleDictionary.getConstantValue("label_column_rest_api_field_mapping"));
		fieldMappingColumn.setHideable(false);

		// Typed Float to match the FloatField editor registered for this column below.
		ColumnConfig<RestAPILookupGroupDTO, Float> weightColumn = new ColumnConfig<RestAPILookupGroupDTO, Float>(properties.weight());
		weightColumn.setHeader(LocaleDictionary.getConstantValue("label_column_rest_api_weight"));
		weightColumn.setHideable(false);

		ColumnConfig<RestAPILookupGroupDTO, Boolean> enabledColumn = new ColumnConfig<RestAPILookupGroupDTO, Boolean>(
				properties.enabled());
		CheckBoxCell enabledCell = new CheckBoxCell();
		enabledColumn.setCell(enabledCell);
		enabledColumn.setHeader(LocaleDictionary.getConstantValue("kvpp_label_rules_is_enabled"));
		// The enabled column gets the same locking as the select column, but a width of 135
		// pixels.
		enabledColumn.setWidth(135);
		enabledColumn.setFixed(true);
		enabledColumn.setResizable(false);
		enabledColumn.setSortable(false);
		enabledColumn.setHideable(false);

		// List order is display order, with the select column first and the enabled column last.
		columnConfigList.add(selectColumn);
		columnConfigList.add(groupNameColumn);
		columnConfigList.add(connectionUrlColumn);
		columnConfigList.add(fieldMappingColumn);
		columnConfigList.add(weightColumn);
		columnConfigList.add(enabledColumn);

		final TextField groupNameEditor = new TextField();
		// Each editor gets a fixed element id, so every instance of this service produces editors
		// with the same ids.
		groupNameEditor.setId("groupName-rest-api-lookup");

		final FloatField weightEditor = new FloatField();
		weightEditor.setId("weight-rest-api-lookup");

		// Only these two columns become editable; connection URL, field mapping and both check box
		// columns have no entry.
		editorsMap.put(groupNameColumn, groupNameEditor);
		editorsMap.put(weightColumn, weightEditor);
	}

	@Override
	public <V> List<ColumnConfig<RestAPILookupGroupDTO, ?>> getColumnConfig() {
		return columnConfigList;
	}

	@Override
	public Map<ColumnConfig, IsField> getEditorsMap() {
		return editorsMap;
	}

	@Override
	public ModelKeyProvider<RestAPILookupGroupDTO> getKeyProvider() {
		return properties.identifier();
	}

	@Override
	public List<Filter<RestAPILookupGroupDTO, ?>> getFilters() {
		// Null stands for no filters on this grid.
		return null;
	}
}
