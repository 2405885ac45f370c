/*
 * Defines the grid for request parameter rows: a name column, a value column and a narrow,
 * headerless button column, all unsortable and not hideable. Only the name column is given an
 * editor, a text field. The list and map are final fields, filled in the constructor and returned
 * as-is, and rows are keyed by the identifier from the static properties instance.
 */
package com.telrinex.gxt.core.client.ui.service.columnConfig.impl;

import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.service.columnConfig.ColumnConfigService;
import com.telrinex.gxt.core.shared.dto.RestAPILookupRequestParamDTO;
import com.telrinex.gxt.core.shared.dto.propertyAccessors.RestAPIRequestParamProperties;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.widget.core.client.form.IsField;
import com.sencha.gxt.widget.core.client.form.TextField;
import com.sencha.gxt.widget.core.client.grid.ColumnConfig;
import com.sencha.gxt.widget.core.client.grid.filters.Filter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RestAPILookupRequestParamColumnConfigService implements ColumnConfigService<RestAPILookupRequestParamDTO> {

	/**
	 * One static accessor instance is shared by every instance of this service.
	 */
	private static final RestAPIRequestParamProperties properties = RestAPIRequestParamProperties.INSTANCE;
	private final List<ColumnConfig<RestAPILookupRequestParamDTO, ?>> columnConfigList;
	private final Map<ColumnConfig, IsField> editorsMap;

	public RestAPILookupRequestParamColumnConfigService() {
		columnConfigList = new ArrayList<>();
		editorsMap = new HashMap<>();

		ColumnConfig<RestAPILookupRequestParamDTO, String> paramKeyColumn = new ColumnConfig<RestAPILookupRequestParamDTO, String>(
				properties.paramKey());
		paramKeyColumn.setHeader(LocaleDictionary.getConstantValue("label_column_rest_api_param_name"));
		paramKeyColumn.setHideable(false);
		paramKeyColumn.setSortable(false);

		// The value column reads through a singleton provider from a nested class rather than
		// through an accessor on properties.
		ValueProvider<RestAPILookupRequestParamDTO, String> paramValueProvider = RestAPIRequestParamProperties.RequestParamPropertiesValueProvider.RequestParamFieldNameValueProvider
				.getInstance();
		ColumnConfig<RestAPILookupRequestParamDTO, String> paramValueColumn = new ColumnConfig<RestAPILookupRequestParamDTO, String>(
				paramValueProvider);
		paramValueColumn.setHeader(LocaleDictionary.getConstantValue("label_column_rest_api_param_value"));
		paramValueColumn.setHideable(false);
		paramValueColumn.setSortable(false);

		// Bound to buttonVal, with an empty header and a width of 30 pixels, this gives a slim
		// per-row column.
		ColumnConfig<RestAPILookupRequestParamDTO, String> buttonColumn = new ColumnConfig<>(properties.buttonVal());
		buttonColumn.setHeader("");
		buttonColumn.setWidth(30);
		buttonColumn.setHideable(false);
		buttonColumn.setSortable(false);

		// Display order is name, value, button.
		columnConfigList.add(paramKeyColumn);
		columnConfigList.add(paramValueColumn);
		columnConfigList.add(buttonColumn);

		// Only the name column is editable; the value and button columns have no editor entry.
		editorsMap.put(paramKeyColumn, new TextField());
	}

	@Override
	public <V> List<ColumnConfig<RestAPILookupRequestParamDTO, ?>> getColumnConfig() {
		return columnConfigList;
	}

	@Override
	public Map<ColumnConfig, IsField> getEditorsMap() {
		return editorsMap;
	}

	@Override
	public ModelKeyProvider<RestAPILookupRequestParamDTO> getKeyProvider() {
		return properties.identifier();
	}

	@Override
	public List<Filter<RestAPILookupRequestParamDTO, ?>> getFilters() {
		// No filters; callers get null.
		return null;
	}

}
