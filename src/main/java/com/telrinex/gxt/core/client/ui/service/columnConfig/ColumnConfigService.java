package com.telrinex.gxt.core.client.ui.service.columnConfig;

import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.widget.core.client.form.IsField;
import com.sencha.gxt.widget.core.client.grid.ColumnConfig;
import com.sencha.gxt.widget.core.client.grid.filters.Filter;

import java.util.List;
import java.util.Map;

/**
 * Gives a grid its columns, their editors and filters, and the key of its rows.
 * 
 * @param <T> type of the rows.
 */
@SuppressWarnings("rawtypes")
public interface ColumnConfigService<T> {

	/**
	 * @return the columns of the grid.
	 */
	<V> List<ColumnConfig<T, ?>> getColumnConfig();

	/**
	 * @return the editor of each editable column.
	 */
	Map<ColumnConfig, ? extends IsField> getEditorsMap();

	/**
	 * @return the key provider of the rows.
	 */
	ModelKeyProvider<T> getKeyProvider();

	/**
	 * @return the filters of the columns, may be null or empty.
	 */
	List<Filter<T, ?>> getFilters();
}
