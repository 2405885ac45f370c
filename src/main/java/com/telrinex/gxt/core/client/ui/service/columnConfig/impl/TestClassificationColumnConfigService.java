package com.telrinex.gxt.core.client.ui.service.columnConfig.impl;

import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.service.columnConfig.ColumnConfigService;
import com.telrinex.gxt.core.shared.dto.TestClassificationDataCarrierDTO;
import com.telrinex.gxt.core.shared.dto.propertyAccessors.TestClassificationDataCarrierProperties;
import com.google.gwt.core.client.GWT;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.widget.core.client.form.IsField;
import com.sencha.gxt.widget.core.client.grid.ColumnConfig;
import com.sencha.gxt.widget.core.client.grid.filters.Filter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Configuration service for the grid of the test classification results: page, page type and document type found,
 * confidence.
 */
public class TestClassificationColumnConfigService implements ColumnConfigService<TestClassificationDataCarrierDTO> {

	/**
	 * GWT.create gives the generated implementation of the property access interface. It is made
	 * once and shared by all instances.
	 */
	private static final TestClassificationDataCarrierProperties properties = GWT.create(TestClassificationDataCarrierProperties.class);

	private List<ColumnConfig<TestClassificationDataCarrierDTO, ?>> columnConfigList = new ArrayList<ColumnConfig<TestClassificationDataCarrierDTO, ?>>();

	public TestClassificationColumnConfigService() {
		// No width is given, so every column keeps the default width of ColumnConfig.
		ColumnConfig<TestClassificationDataCarrierDTO, String> pageColumn = new ColumnConfig<TestClassificationDataCarrierDTO, String>(
				properties.pageName());
		pageColumn.setHeader(LocaleDictionary.getConstantValue("page_name"));
		ColumnConfig<TestClassificationDataCarrierDTO, String> pageTypeColumn = new ColumnConfig<TestClassificationDataCarrierDTO, String>(
				properties.pageClassificationValue());
		pageTypeColumn.setHeader(LocaleDictionary.getConstantValue("page_type"));
		ColumnConfig<TestClassificationDataCarrierDTO, String> documentTypeColumn = new ColumnConfig<TestClassificationDataCarrierDTO, String>(
				properties.docType());
		documentTypeColumn.setHeader(LocaleDictionary.getConstantValue("document_type"));
		ColumnConfig<TestClassificationDataCarrierDTO, Float> confidenceColumn = new ColumnConfig<TestClassificationDataCarrierDTO, Float>(
				properties.confidence());
		confidenceColumn.setHeader(LocaleDictionary.getConstantValue("confidence"));
		// The classification type column is built last and is also added last, after confidence.
		ColumnConfig<TestClassificationDataCarrierDTO, String> typeColumn = new ColumnConfig<TestClassificationDataCarrierDTO, String>(
				properties.classificationType());
		typeColumn.setHeader(LocaleDictionary.getConstantValue("classification_type"));
		// The order of these calls is the order of the columns in the grid: page, page type,
		// document type, confidence, classification type.
		columnConfigList.add(pageColumn);
		columnConfigList.add(pageTypeColumn);
		columnConfigList.add(documentTypeColumn);
		columnConfigList.add(confidenceColumn);
		columnConfigList.add(typeColumn);
	}

	@Override
	public <V> List<ColumnConfig<TestClassificationDataCarrierDTO, ?>> getColumnConfig() {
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
	public ModelKeyProvider<TestClassificationDataCarrierDTO> getKeyProvider() {
		// Rows are keyed by their identifier property, so every result row needs its own
		// identifier.
		return properties.identifier();
	}

	@Override
	public List<Filter<TestClassificationDataCarrierDTO, ?>> getFilters() {
		// Null means this grid has no filters, as the interface allows.
		return null;
	}
}
