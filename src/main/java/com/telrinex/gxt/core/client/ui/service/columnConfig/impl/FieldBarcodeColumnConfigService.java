/*
 * Builds, once at construction, the column layout for a grid of FieldTypeBarcodeDTO rows, with
 * accessors from the shared FieldTypeBarcodeProperties. The columns are a selection checkbox, the
 * image name, four Double columns x0, y0, x1 and y1, and an enabled checkbox. Only the column list
 * and key provider carry data; the editors map and the filters both come back null, so callers
 * must check before using either.
 */
package com.telrinex.gxt.core.client.ui.service.columnConfig.impl;

import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.service.columnConfig.ColumnConfigService;
import com.telrinex.gxt.core.shared.dto.FieldTypeBarcodeDTO;
import com.telrinex.gxt.core.shared.dto.propertyAccessors.FieldTypeBarcodeProperties;
import com.sencha.gxt.cell.core.client.form.CheckBoxCell;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.widget.core.client.form.IsField;
import com.sencha.gxt.widget.core.client.grid.ColumnConfig;
import com.sencha.gxt.widget.core.client.grid.filters.Filter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * This class provides all the Column Configurations for Barcode table.
 * 
 * 
 */
public class FieldBarcodeColumnConfigService implements ColumnConfigService<FieldTypeBarcodeDTO> {

	/** The properties. */
	FieldTypeBarcodeProperties properties = FieldTypeBarcodeProperties.properties;

	/** The column config list. */
	private List<ColumnConfig<FieldTypeBarcodeDTO, ?>> columnConfigList = new ArrayList<ColumnConfig<FieldTypeBarcodeDTO, ?>>();

	/**
	 * Column config list for Barcode table configurations.
	 * 
	 * @param <V> the value type
	 * @return the list<ColumnConfig<FieldTypeBarcodeDTO,V>>
	 */
	@Override
	public <V> List<ColumnConfig<FieldTypeBarcodeDTO, ?>> getColumnConfig() {
		// Returns the constructor's list itself, not a copy.
		return columnConfigList;
	}

	/**
	 * Constructor for all the Barcode field columns.
	 */
	public FieldBarcodeColumnConfigService() {
		final ColumnConfig<FieldTypeBarcodeDTO, Boolean> selectColumn = new ColumnConfig(properties.selected());
		CheckBoxCell selectCell = new CheckBoxCell();
		selectColumn.setCell(selectCell);
		selectColumn.setHeader(LocaleDictionary.getConstantValue("label_table_column_select"));
		// The selection column is pinned at 35 pixels: fixed, and not resizable, sortable or
		// hideable.
		selectColumn.setWidth(35);
		selectColumn.setFixed(true);
		selectColumn.setResizable(false);
		selectColumn.setSortable(false);
		selectColumn.setHideable(false);

		final ColumnConfig<FieldTypeBarcodeDTO, String> imageNameColumn = new ColumnConfig(properties.imageName());
		imageNameColumn.setHideable(false);
		imageNameColumn.setHeader(LocaleDictionary.getConstantValue("file_name"));

		// Each coordinate column is bound to its own Double accessor and keeps the default width
		// and sorting; only hiding is turned off.
		final ColumnConfig<FieldTypeBarcodeDTO, Double> x0Column = new ColumnConfig(properties.x0Coord());
		x0Column.setHideable(false);
		x0Column.setHeader(LocaleDictionary.getConstantValue("x0_coord"));

		final ColumnConfig<FieldTypeBarcodeDTO, Double> y0Column = new ColumnConfig(properties.y0Coord());
		y0Column.setHideable(false);
		y0Column.setHeader(LocaleDictionary.getConstantValue("y0_coord"));

		final ColumnConfig<FieldTypeBarcodeDTO, Double> x1Column = new ColumnConfig(properties.x1Coord());
		x1Column.setHideable(false);
		x1Column.setHeader(LocaleDictionary.getConstantValue("x1_coord"));

		final ColumnConfig<FieldTypeBarcodeDTO, Double> y1Column = new ColumnConfig(properties.y1Coord());
		y1Column.setHideable(false);
		y1Column.setHeader(LocaleDictionary.getConstantValue("y1_coord"));

		// The enabled flag is a 40-pixel checkbox column that cannot be sorted or hidden.
		final ColumnConfig<FieldTypeBarcodeDTO, Boolean> enabledColumn = new ColumnConfig(properties.enabled());
		CheckBoxCell enabledCell = new CheckBoxCell();
		enabledColumn.setCell(enabledCell);
		enabledColumn.setHeader(LocaleDictionary.getConstantValue("label_table_column_enable"));
		enabledColumn.setSortable(false);
		enabledColumn.setHideable(false);
		enabledColumn.setWidth(40);

		// The add order is the left-to-right column order.
		columnConfigList.add(selectColumn);
		columnConfigList.add(imageNameColumn);
		columnConfigList.add(x0Column);
		columnConfigList.add(y0Column);
		columnConfigList.add(x1Column);
		columnConfigList.add(y1Column);
		columnConfigList.add(enabledColumn);
	}

	/**
	 * Returns the editors map for editable columns in the Barcode table.
	 * 
	 * @return editorsMap
	 */
	@Override
	public Map<ColumnConfig, IsField> getEditorsMap() {
		// No editors are created for this grid, and null is returned rather than an empty map, so
		// callers must check for null.
		return null;
	}

	/**
	 * Method to return the key provider for the Barcode table.
	 * 
	 * @return ModelKeyProvider<FieldTypeBarcodeDTO>
	 */
	@Override
	public ModelKeyProvider<FieldTypeBarcodeDTO> getKeyProvider() {
		// Rows are identified by the identifier accessor, so a store treats two DTOs with the same
		// identifier as one model.
		return properties.identifier();
	}

	/**
	 * Method to return list of Filters.
	 * 
	 * @return Filters
	 */
	@Override
	public List<Filter<FieldTypeBarcodeDTO, ?>> getFilters() {
		// Returns null rather than an empty list; callers must check before iterating.
		return null;
	}

}
