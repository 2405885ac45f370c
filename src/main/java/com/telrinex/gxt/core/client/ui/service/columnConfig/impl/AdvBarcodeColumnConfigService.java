/*
 * Builds, once per instance, the ordered column layout for a grid of advanced barcode results:
 * engine, barcode type, extracted text, confidence, a coordinates column and a colour-code column,
 * each with a localized header. The grid asks this service for the column list, the row key
 * provider, and the optional editors and filters. The list is returned as the field itself, so a
 * caller that changes it changes what later calls return.
 */
package com.telrinex.gxt.core.client.ui.service.columnConfig.impl;

import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.service.columnConfig.ColumnConfigService;
import com.telrinex.gxt.core.shared.dto.BarcodeResultDTO;
import com.telrinex.gxt.core.shared.dto.propertyAccessors.AdvancedBarcodeResultProperties;
import com.google.gwt.core.client.GWT;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.widget.core.client.form.IsField;
import com.sencha.gxt.widget.core.client.grid.ColumnConfig;
import com.sencha.gxt.widget.core.client.grid.filters.Filter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Configuration service for Advanced Barcode Grid.
 */
public class AdvBarcodeColumnConfigService implements ColumnConfigService<BarcodeResultDTO> {

	/**
	 * PROPERTIES Properties for Barcode result DTO.
	 */
	private static final AdvancedBarcodeResultProperties PROPERTIES = GWT.create(AdvancedBarcodeResultProperties.class);
	
	/**
	 * ColumnConfigList.
	 */
	private List<ColumnConfig<BarcodeResultDTO, ?>> columnConfigList = new ArrayList<ColumnConfig<BarcodeResultDTO, ?>>();

	/**
	 * The order of the add calls at the end sets the left-to-right order of the grid's columns.
	 */
	public AdvBarcodeColumnConfigService() {
		// engine column
		ColumnConfig<BarcodeResultDTO, String> engineColumn = new ColumnConfig<BarcodeResultDTO, String>(PROPERTIES.engine());
		engineColumn.setHeader(LocaleDictionary.getConstantValue("barcode_engine"));
		// barcode type
		ColumnConfig<BarcodeResultDTO, String> barcodeTypeColumn = new ColumnConfig<BarcodeResultDTO, String>(PROPERTIES.barcodeType());
		barcodeTypeColumn.setHeader(LocaleDictionary.getConstantValue("barcode_type"));
		// text column
		ColumnConfig<BarcodeResultDTO, String> textsColumn = new ColumnConfig<BarcodeResultDTO, String>(PROPERTIES.texts());
		textsColumn.setHeader(LocaleDictionary.getConstantValue("extracted_value"));
		// confidence
		ColumnConfig<BarcodeResultDTO, Float> confidenceColumn = new ColumnConfig<BarcodeResultDTO, Float>(PROPERTIES.confidence());
		confidenceColumn.setHeader(LocaleDictionary.getConstantValue("confidence"));
		// co-ordinates column
		ColumnConfig<BarcodeResultDTO, String> coordinatesColumn = new ColumnConfig<BarcodeResultDTO, String>(
				AdvancedBarcodeResultProperties.CoOrdinatesProvider.INSTANCE);
		// Coordinates come from a shared provider instance rather than a generated property
		// accessor, so the shown text is whatever that provider builds. Users cannot hide this
		// column.
		coordinatesColumn.setHideable(false);
		coordinatesColumn.setHeader(LocaleDictionary.getConstantValue("co_ordinates"));
		
		ColumnConfig<BarcodeResultDTO, String> colorCodeColumn = new ColumnConfig<BarcodeResultDTO, String>(PROPERTIES.colorCode());
		// The colour-code column uses the generated colorCode accessor with a localized header and
		// the default sort and hide settings.
		colorCodeColumn.setHeader(LocaleDictionary.getConstantValue("advance_kv_colorcode"));
		
		// adding columns to the grid.
		columnConfigList.add(engineColumn);
		columnConfigList.add(barcodeTypeColumn);
		columnConfigList.add(textsColumn);
		columnConfigList.add(confidenceColumn);
		columnConfigList.add(coordinatesColumn);
		columnConfigList.add(colorCodeColumn);

	}

	@Override
	public <V> List<ColumnConfig<BarcodeResultDTO, ?>> getColumnConfig() {
		return columnConfigList;
	}
	
	@Override
	public Map<ColumnConfig, IsField> getEditorsMap() {
		// Returns null because this grid has no cell editors, so callers must check for null
		// before reading the map.
		return null;
	}

	@Override
	public ModelKeyProvider<BarcodeResultDTO> getKeyProvider() {
		// Rows are keyed by the DTO's identifier property, which the grid's store uses to tell
		// rows apart.
		return PROPERTIES.identifier();
	}

	@Override
	public List<Filter<BarcodeResultDTO, ?>> getFilters() {
		// No filters are supplied; as with the editors, null is returned instead of an empty list.
		return null;
	}

}
