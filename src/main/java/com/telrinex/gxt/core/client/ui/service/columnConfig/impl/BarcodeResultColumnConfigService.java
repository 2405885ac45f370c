/*
 * Lays out a grid of barcode results: engine, barcode type, extracted text and confidence, then
 * the coordinates X0, Y0, X1 and Y1 as four separate Double columns. All eight columns get
 * localized headers and default width, sort and hide settings. They are built once per instance
 * from a static, shared property accessor and returned by reference. No editors or filters are
 * supplied; both getters return null.
 */
package com.telrinex.gxt.core.client.ui.service.columnConfig.impl;

import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.service.columnConfig.ColumnConfigService;
import com.telrinex.gxt.core.shared.dto.BarcodeResultDTO;
import com.telrinex.gxt.core.shared.dto.propertyAccessors.BarcodeResultProperties;
import com.google.gwt.core.client.GWT;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.widget.core.client.form.IsField;
import com.sencha.gxt.widget.core.client.grid.ColumnConfig;
import com.sencha.gxt.widget.core.client.grid.filters.Filter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Configuration service for Barcode Grid.
 */
public class BarcodeResultColumnConfigService implements ColumnConfigService<BarcodeResultDTO> {

	/**
	 * properties Properties for Barcode result DTO.
	 */
	private static final BarcodeResultProperties properties = GWT.create(BarcodeResultProperties.class);

	/**
	 * columnConfigList Holds the list of columns in Barcode Grid.
	 */
	private List<ColumnConfig<BarcodeResultDTO, ?>> columnConfigList = new ArrayList<ColumnConfig<BarcodeResultDTO, ?>>();

	public BarcodeResultColumnConfigService() {

		// engine column
		ColumnConfig<BarcodeResultDTO, String> engineColumn = new ColumnConfig<BarcodeResultDTO, String>(properties.engine());
		engineColumn.setHeader(LocaleDictionary.getConstantValue("barcode_engine"));

		// barcode type
		ColumnConfig<BarcodeResultDTO, String> barcodeTypeColumn = new ColumnConfig<BarcodeResultDTO, String>(properties.barcodeType());
		barcodeTypeColumn.setHeader(LocaleDictionary.getConstantValue("barcode_type"));

		// text column
		ColumnConfig<BarcodeResultDTO, String> textsColumn = new ColumnConfig<BarcodeResultDTO, String>(properties.texts());
		textsColumn.setHeader(LocaleDictionary.getConstantValue("extracted_value"));

		// confidence
		ColumnConfig<BarcodeResultDTO, Float> confidenceColumn = new ColumnConfig<BarcodeResultDTO, Float>(properties.confidence());
		// Confidence is typed Float, so the column holds a number rather than text.
		confidenceColumn.setHeader(LocaleDictionary.getConstantValue("confidence"));

		// X0 column
		ColumnConfig<BarcodeResultDTO, Double> x0Column = new ColumnConfig<BarcodeResultDTO, Double>(properties.x0Cord());
		// Coordinates are split into four numeric columns, one per value, unlike the single text
		// coordinates column of the advanced barcode grid.
		x0Column.setHeader(LocaleDictionary.getConstantValue("x0_coord"));

		// Y0 column
		ColumnConfig<BarcodeResultDTO, Double> y0Column = new ColumnConfig<BarcodeResultDTO, Double>(properties.y0Cord());
		y0Column.setHeader(LocaleDictionary.getConstantValue("y0_coord"));

		// X1 column
		ColumnConfig<BarcodeResultDTO, Double> x1Column = new ColumnConfig<BarcodeResultDTO, Double>(properties.x1Cord());
		x1Column.setHeader(LocaleDictionary.getConstantValue("x1_coord"));

		// Y1 column
		ColumnConfig<BarcodeResultDTO, Double> y1Column = new ColumnConfig<BarcodeResultDTO, Double>(properties.y1Cord());
		y1Column.setHeader(LocaleDictionary.getConstantValue("y1_coord"));

		// adding columns to the grid.
		columnConfigList.add(engineColumn);
		columnConfigList.add(barcodeTypeColumn);
		columnConfigList.add(textsColumn);
		columnConfigList.add(confidenceColumn);
		columnConfigList.add(x0Column);
		columnConfigList.add(y0Column);
		columnConfigList.add(x1Column);
		columnConfigList.add(y1Column);

	}

	@Override
	public <V> List<ColumnConfig<BarcodeResultDTO, ?>> getColumnConfig() {
		return columnConfigList;
	}

	@Override
	public Map<ColumnConfig, IsField> getEditorsMap() {
		// Returns null, so callers must not assume an editors map exists for this grid.
		return null;
	}

	@Override
	public ModelKeyProvider<BarcodeResultDTO> getKeyProvider() {
		// Rows are keyed by the DTO's identifier property, which the grid store uses to tell
		// results apart.
		return properties.identifier();
	}

	@Override
	public List<Filter<BarcodeResultDTO, ?>> getFilters() {
		// Filters are null as well; callers must check before iterating.
		return null;
	}

}
