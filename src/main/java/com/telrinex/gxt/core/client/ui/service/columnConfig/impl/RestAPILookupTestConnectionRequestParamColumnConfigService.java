/*
 * Lays out a two-column grid for request parameter rows: a parameter value column and a sample
 * value column, both unsortable and not hideable. Only the sample value column has an editor, a
 * text field, so a grid that uses this map edits only the sample values. The list and map are
 * final, filled once in the constructor and returned as-is, and rows are keyed by the identifier
 * accessor.
 */
package com.telrinex.gxt.core.client.ui.service.columnConfig.impl;

import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.service.columnConfig.ColumnConfigService;
import com.telrinex.gxt.core.shared.dto.RestAPILookupTestConnectionRequestParamDTO;
import com.telrinex.gxt.core.shared.dto.propertyAccessors.RestAPITestConnectionRequestParamProperties;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.widget.core.client.form.IsField;
import com.sencha.gxt.widget.core.client.form.TextField;
import com.sencha.gxt.widget.core.client.grid.ColumnConfig;
import com.sencha.gxt.widget.core.client.grid.filters.Filter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RestAPILookupTestConnectionRequestParamColumnConfigService
		implements
			ColumnConfigService<RestAPILookupTestConnectionRequestParamDTO>
{

	private static final RestAPITestConnectionRequestParamProperties properties = RestAPITestConnectionRequestParamProperties.INSTANCE;
	private final List<ColumnConfig<RestAPILookupTestConnectionRequestParamDTO, ?>> columnConfigList;
	private final Map<ColumnConfig, IsField> editorsMap;

	public RestAPILookupTestConnectionRequestParamColumnConfigService()
	{
		columnConfigList = new ArrayList<>();
		editorsMap = new HashMap<>();

		// Uses the same header key as the value column of the request parameter grid, so both
		// grids show the same label.
		ColumnConfig<RestAPILookupTestConnectionRequestParamDTO, String> paramValueColumn = new ColumnConfig<RestAPILookupTestConnectionRequestParamDTO, String>(
				properties.paramValue());
		paramValueColumn.setHeader(LocaleDictionary.getConstantValue("label_column_rest_api_param_value"));
		paramValueColumn.setHideable(false);
		paramValueColumn.setSortable(false);

		ColumnConfig<RestAPILookupTestConnectionRequestParamDTO, String> sampleValueColumn = new ColumnConfig<RestAPILookupTestConnectionRequestParamDTO, String>(
				properties.sampleValue());
		sampleValueColumn.setHeader(LocaleDictionary.getConstantValue("label_column_sample_value"));
		sampleValueColumn.setHideable(false);
		sampleValueColumn.setSortable(false);

		// The parameter value column comes first and the sample column second.
		columnConfigList.add(paramValueColumn);
		columnConfigList.add(sampleValueColumn);

		// Only the sample value column is editable; the parameter value column has no editor
		// entry.
		editorsMap.put(sampleValueColumn, new TextField());
	}

	@Override
	public <V> List<ColumnConfig<RestAPILookupTestConnectionRequestParamDTO, ?>> getColumnConfig()
	{
		return columnConfigList;
	}

	@Override
	public Map<ColumnConfig, IsField> getEditorsMap()
	{
		return editorsMap;
	}

	@Override
	public ModelKeyProvider<RestAPILookupTestConnectionRequestParamDTO> getKeyProvider()
	{
		return properties.identifier();
	}

	@Override
	public List<Filter<RestAPILookupTestConnectionRequestParamDTO, ?>> getFilters()
	{
		// Null stands for no filters.
		return null;
	}

}
