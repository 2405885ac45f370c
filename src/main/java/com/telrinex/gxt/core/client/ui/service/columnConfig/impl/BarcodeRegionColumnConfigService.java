/*
 * Builds the grid for choosing barcode reader types and the page regions each one covers. Its
 * columns are a reader-type column, a whole-page checkbox, four corner checkboxes and a button
 * column. The five Boolean columns get their checkbox cells only after they are added to the list.
 * This still works because the list holds the same column objects. The editors map is empty but
 * never null, while filters are null. Property accessors come from one static GWT.create shared by
 * all instances.
 */
package com.telrinex.gxt.core.client.ui.service.columnConfig.impl;

import com.telrinex.dcma.core.common.BarcodeReaderType;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.service.columnConfig.ColumnConfigService;
import com.telrinex.gxt.core.shared.dto.PluginConfigAdvanceBarcodeDTO;
import com.telrinex.gxt.core.shared.dto.propertyAccessors.BarcodeReaderRegionProperties;
import com.google.gwt.core.client.GWT;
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
 * Class for PluginConfigAdvanceBarcodeDTO
 *
 */
public class BarcodeRegionColumnConfigService implements ColumnConfigService<PluginConfigAdvanceBarcodeDTO> {

	/**
	 * properties Properties for PluginConfigAdvanceBarcodeDTO
	 */
	private static final BarcodeReaderRegionProperties properties = GWT.create(BarcodeReaderRegionProperties.class);

	/**
	 * columnConfigList Holds the list of columns in Advance Barcode Grid
	 */
	private List<ColumnConfig<PluginConfigAdvanceBarcodeDTO, ?>> columnConfigList = new ArrayList<ColumnConfig<PluginConfigAdvanceBarcodeDTO, ?>>();

	/**
	 * EditorsMap Map having Column Config with its editors.
	 */
	private Map<ColumnConfig, IsField> editorsMap = new HashMap<ColumnConfig, IsField>();

	public BarcodeRegionColumnConfigService() {

		// Barcode type column
		ColumnConfig<PluginConfigAdvanceBarcodeDTO, BarcodeReaderType> readerTypeColumn = new ColumnConfig<PluginConfigAdvanceBarcodeDTO, BarcodeReaderType>(
				properties.barcodeReaderType());
		// The reader-type column shows the BarcodeReaderType value of each row. No cell is set for
		// it here, and it is 107 pixels wide and locked against sorting and hiding.
		readerTypeColumn.setHeader(LocaleDictionary.getConstantValue("column_config_barcode_type"));
		readerTypeColumn.setWidth(107);
		readerTypeColumn.setSortable(false);
		readerTypeColumn.setHideable(false);

		// whole page column
		ColumnConfig<PluginConfigAdvanceBarcodeDTO, Boolean> wholePageColumn = new ColumnConfig<PluginConfigAdvanceBarcodeDTO, Boolean>(
				properties.wholePage());
		// The whole-page column keeps the default width and, unlike the corner columns, stays
		// sortable and hideable.
		wholePageColumn.setHeader(LocaleDictionary.getConstantValue("column_config_whole_page"));

		// topLeft column
		ColumnConfig<PluginConfigAdvanceBarcodeDTO, Boolean> topLeftColumn = new ColumnConfig<PluginConfigAdvanceBarcodeDTO, Boolean>(
				properties.topLeft());
		topLeftColumn.setHeader(LocaleDictionary.getConstantValue("column_config_top_left"));
		topLeftColumn.setSortable(false);
		topLeftColumn.setHideable(false);
		// Corner column widths step up by 10 pixels per column: 75, 85, 95, then 105 for bottom
		// right.
		topLeftColumn.setWidth(75);

		// topRight column
		ColumnConfig<PluginConfigAdvanceBarcodeDTO, Boolean> topRightColumn = new ColumnConfig<PluginConfigAdvanceBarcodeDTO, Boolean>(
				properties.topRight());
		topRightColumn.setHeader(LocaleDictionary.getConstantValue("column_config_top_right"));
		topRightColumn.setWidth(85);
		topRightColumn.setSortable(false);
		topRightColumn.setHideable(false);

		// bottomLeft column
		ColumnConfig<PluginConfigAdvanceBarcodeDTO, Boolean> bottomLeftColumn = new ColumnConfig<PluginConfigAdvanceBarcodeDTO, Boolean>(
				properties.bottomLeft());
		bottomLeftColumn.setHeader(LocaleDictionary.getConstantValue("column_config_bottom_left"));
		bottomLeftColumn.setWidth(95);
		bottomLeftColumn.setSortable(false);
		bottomLeftColumn.setHideable(false);
		
		// bottomRight column
		ColumnConfig<PluginConfigAdvanceBarcodeDTO, Boolean> bottomRightColumn = new ColumnConfig<PluginConfigAdvanceBarcodeDTO, Boolean>(
																								properties.bottomRight());
		bottomRightColumn.setHeader(LocaleDictionary.getConstantValue("column_config_bottom_right"));
		bottomRightColumn.setWidth(105);
		bottomRightColumn.setSortable(false);
		bottomRightColumn.setHideable(false);

		// button column
		ColumnConfig<PluginConfigAdvanceBarcodeDTO, String> buttonColumn = new ColumnConfig<PluginConfigAdvanceBarcodeDTO, String>(
				properties.buttonVal());
		// An unlabelled 30-pixel column holds each row's buttonVal and cannot be hidden or sorted.
		buttonColumn.setHeader("");
		buttonColumn.setWidth(30);
		buttonColumn.setHideable(false);
		buttonColumn.setSortable(false);

		// adding columns to the grid.
		columnConfigList.add(readerTypeColumn);
		columnConfigList.add(wholePageColumn);
		columnConfigList.add(topLeftColumn);
		columnConfigList.add(topRightColumn);
		columnConfigList.add(bottomLeftColumn);
		columnConfigList.add(bottomRightColumn);
		columnConfigList.add(buttonColumn);

		// Each Boolean column gets its own CheckBoxCell instance, so the five columns render as
		// checkboxes bound to their own properties. The reader-type and button columns get no cell
		// here.
		CheckBoxCell wholePageCell = new CheckBoxCell();
		wholePageColumn.setCell(wholePageCell);
		CheckBoxCell topLeftCell = new CheckBoxCell();
		topLeftColumn.setCell(topLeftCell);
		CheckBoxCell topRightCell = new CheckBoxCell();
		topRightColumn.setCell(topRightCell);
		CheckBoxCell bottomLeftCell = new CheckBoxCell();
		bottomLeftColumn.setCell(bottomLeftCell);
		CheckBoxCell bottomRightCell = new CheckBoxCell();
		bottomRightColumn.setCell(bottomRightCell);
	}

	@Override
	public <V> List<ColumnConfig<PluginConfigAdvanceBarcodeDTO, ?>> getColumnConfig() {
		return columnConfigList;
	}

	@Override
	public Map<ColumnConfig, IsField> getEditorsMap() {
		// Returns the map created with the field; no editors are put into it, so it stays empty.
		return editorsMap;
	}

	@Override
	public ModelKeyProvider<PluginConfigAdvanceBarcodeDTO> getKeyProvider() {
		// Rows are told apart by the identifier property of each PluginConfigAdvanceBarcodeDTO.
		return properties.identifier();
	}

	@Override
	public List<Filter<PluginConfigAdvanceBarcodeDTO, ?>> getFilters() {
		// No filters are supplied, and null is returned rather than an empty list.
		return null;
	}

}
