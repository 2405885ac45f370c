package com.telrinex.gxt.core.client.ui.service.columnConfig.impl;

import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.service.columnConfig.ColumnConfigService;
import com.telrinex.gxt.core.shared.dto.ExtractedDlfDTO;
import com.telrinex.gxt.core.shared.dto.propertyAccessors.ExtractedDlfProperties;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.widget.core.client.form.IsField;
import com.sencha.gxt.widget.core.client.grid.ColumnConfig;
import com.sencha.gxt.widget.core.client.grid.filters.Filter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Configuration service for the grid of the values a test extraction found: field, value, extraction type, confidence
 * and page. A row is known by its field and page.
 */
public class ExtractedDlfColumnConfigService implements ColumnConfigService<ExtractedDlfDTO> {

	private static final ExtractedDlfProperties properties = ExtractedDlfProperties.property;

	private List<ColumnConfig<ExtractedDlfDTO, ?>> columnConfigList = new ArrayList<ColumnConfig<ExtractedDlfDTO, ?>>();

	public ExtractedDlfColumnConfigService() {
		// No width is given, so every column keeps the default width of ColumnConfig.
		ColumnConfig<ExtractedDlfDTO, String> fieldColumn = new ColumnConfig<ExtractedDlfDTO, String>(properties.fieldDetails());
		fieldColumn.setHeader(LocaleDictionary.getConstantValue("field_name"));
		ColumnConfig<ExtractedDlfDTO, String> valueColumn = new ColumnConfig<ExtractedDlfDTO, String>(properties.valueExtracted());
		valueColumn.setHeader(LocaleDictionary.getConstantValue("extracted_value"));
		// The type column reads through a shared value provider instance rather than a generated
		// property.
		ColumnConfig<ExtractedDlfDTO, String> typeColumn = new ColumnConfig<ExtractedDlfDTO, String>(
				ExtractedDlfProperties.ExtractionTypeValueProvider.INSTANCE);
		typeColumn.setHeader(LocaleDictionary.getConstantValue("extraction_type"));
		ColumnConfig<ExtractedDlfDTO, Float> confidenceColumn = new ColumnConfig<ExtractedDlfDTO, Float>(properties.confidence());
		confidenceColumn.setHeader(LocaleDictionary.getConstantValue("confidence"));
		ColumnConfig<ExtractedDlfDTO, String> pageColumn = new ColumnConfig<ExtractedDlfDTO, String>(properties.pageName());
		pageColumn.setHeader(LocaleDictionary.getConstantValue("page_name"));
		// The order of these calls is the order of the columns in the grid.
		columnConfigList.add(fieldColumn);
		columnConfigList.add(valueColumn);
		columnConfigList.add(typeColumn);
		columnConfigList.add(confidenceColumn);
		columnConfigList.add(pageColumn);
	}

	@Override
	public <V> List<ColumnConfig<ExtractedDlfDTO, ?>> getColumnConfig() {
		return columnConfigList;
	}

	/**
	 * Callers must accept a null map here, not only an empty one.
	 */
	@Override
	public Map<ColumnConfig, IsField> getEditorsMap() {
		// read-only grid.
		return null;
	}

	@Override
	public ModelKeyProvider<ExtractedDlfDTO> getKeyProvider() {
		// A new key provider is made on each call. Two providers made this way give equal keys for
		// equal rows.
		return new ModelKeyProvider<ExtractedDlfDTO>() {

			@Override
			public String getKey(final ExtractedDlfDTO item) {
				// For example, field "Invoice" on page "PG1" gives "Invoice;PG1". Two rows with
				// the same field and page get the same key.
				return item.getFieldDetails() + ";" + item.getPageId();
			}
		};
	}

	@Override
	public List<Filter<ExtractedDlfDTO, ?>> getFilters() {
		// Null means this grid has no filters, as the interface allows.
		return null;
	}
}
