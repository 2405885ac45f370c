package com.telrinex.gxt.core.client.ui.service.columnConfig.impl;

import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.service.columnConfig.ColumnConfigService;
import com.telrinex.gxt.core.shared.dto.BatchInstanceDTO;
import com.telrinex.gxt.core.shared.dto.propertyAccessors.BatchInstanceProperties;
import com.telrinex.gxt.core.shared.dto.propertyAccessors.BatchInstanceProperties.BatchInstancePropertiesInterface;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.widget.core.client.form.IsField;
import com.sencha.gxt.widget.core.client.grid.ColumnConfig;
import com.sencha.gxt.widget.core.client.grid.filters.Filter;
import com.sencha.gxt.widget.core.client.grid.filters.StringFilter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Columns of the batch instance list; the header of a filtered column shows the filter text.
 */
@SuppressWarnings("rawtypes")
public class BatchListColumnConfigService implements ColumnConfigService<BatchInstanceDTO> {

	/**
	 * Property access of the batch instances.
	 */
	protected static final BatchInstancePropertiesInterface PROPERTIES = BatchInstancePropertiesInterface.properties;

	/**
	 * The columns.
	 */
	private final List<ColumnConfig<BatchInstanceDTO, ?>> columnConfigList = new ArrayList<ColumnConfig<BatchInstanceDTO, ?>>();

	/**
	 * Header text of each column without filter text, by the column's path.
	 */
	private final Map<String, String> headers = new HashMap<String, String>();

	/**
	 * The filters of the text columns.
	 */
	private final List<Filter<BatchInstanceDTO, ?>> filters = new ArrayList<Filter<BatchInstanceDTO, ?>>();

	/**
	 * Builds the columns.
	 */
	public BatchListColumnConfigService() {
		// The order of these calls is the order of the columns in the grid. Only the identifier,
		// name and class name columns get a text filter.
		addColumn(PROPERTIES.priority(), "priority", 60, false);
		addColumn(PROPERTIES.batchIdentifier(), "batch_id", 120, true);
		addColumn(PROPERTIES.batchName(), "batch_name", 150, true);
		addColumn(PROPERTIES.batchClassName(), "batch_class_name", 150, true);
		addColumn(PROPERTIES.uploadedOn(), "uploaded_on", 130, false);
		addColumn(PROPERTIES.noOfDocuments(), "no_of_documents", 80, false);
		addColumn(PROPERTIES.noOfPages(), "no_of_pages", 80, false);
		addColumn(BatchInstanceProperties.getProperties().status(), "status", 110, false);
		// This runs from the constructor, so an override must not rely on fields of its own class,
		// which are not yet set.
		addOtherColumns();
	}

	/**
	 * Adds the columns only this list shows; none for the batch list itself.
	 */
	protected void addOtherColumns() {
		// no other columns.
	}

	/**
	 * @param valueProvider provider of the column's values.
	 * @param headerKey constant key of the header.
	 * @param width width of the column.
	 * @param filtered true if the column gets a text filter.
	 */
	protected void addColumn(final ValueProvider<BatchInstanceDTO, String> valueProvider, final String headerKey, final int width,
			final boolean filtered) {
		final ColumnConfig<BatchInstanceDTO, String> column = new ColumnConfig<BatchInstanceDTO, String>(valueProvider, width);
		final String header = LocaleDictionary.getConstantValue(headerKey);
		column.setHeader(header);
		// The base header is kept apart so that setFilterText can rebuild it. Repeated calls then
		// never nest the filter texts.
		headers.put(valueProvider.getPath(), header);
		columnConfigList.add(column);
		if (filtered) {
			// Each filter reads the same value provider as its column, so it filters on the text
			// the column shows.
			filters.add(new StringFilter<BatchInstanceDTO>(valueProvider));
		}
	}

	/**
	 * Shows the filter text in the header of the column.
	 * 
	 * @param dataIndex path of the column.
	 * @param filterText the filter text, empty for none.
	 */
	public void setFilterText(final String dataIndex, final String filterText) {
		for (ColumnConfig<BatchInstanceDTO, ?> column : columnConfigList) {
			if (column.getValueProvider().getPath().equals(dataIndex)) {
				final String header = headers.get(dataIndex);
				// For example, header "Batch Name" with filter "inv" becomes "Batch Name (inv)". A
				// null or empty filter text restores "Batch Name".
				column.setHeader(null == filterText || filterText.isEmpty() ? header : header + " (" + filterText + ")");
			}
		}
	}

	@Override
	public <V> List<ColumnConfig<BatchInstanceDTO, ?>> getColumnConfig() {
		// This is the live list, so changes made by setFilterText show in every holder of it.
		return columnConfigList;
	}

	@Override
	public Map<ColumnConfig, IsField> getEditorsMap() {
		// A new empty map on each call: no column of this list has an editor.
		return new HashMap<ColumnConfig, IsField>();
	}

	@Override
	public ModelKeyProvider<BatchInstanceDTO> getKeyProvider() {
		return PROPERTIES.identifier();
	}

	@Override
	public List<Filter<BatchInstanceDTO, ?>> getFilters() {
		return filters;
	}
}
