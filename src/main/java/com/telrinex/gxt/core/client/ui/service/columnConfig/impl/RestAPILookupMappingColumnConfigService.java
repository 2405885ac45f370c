/*
 * Sets up a four-column grid for field mapping rows: an index field name column, a mapping path
 * column, a confidence path column and a narrow, headerless button column. The two path columns
 * carry HTML headers built by the two private helpers, each joining a localized label with the
 * markup of a help button, and CSS class names on their cells. Both path columns get a text field
 * editor. None of the columns is sortable, the list and editor map are built once in the
 * constructor and returned as-is, and rows are keyed by the INSTANCE identifier accessor.
 */
package com.telrinex.gxt.core.client.ui.service.columnConfig.impl;

import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.service.columnConfig.ColumnConfigService;
import com.telrinex.gxt.core.client.util.WidgetUtil;
import com.telrinex.gxt.core.shared.dto.RestAPILookupFieldMappingDTO;
import com.telrinex.gxt.core.shared.dto.propertyAccessors.RestAPILookupMappingProperties;
import com.google.gwt.safehtml.shared.SafeHtml;
import com.google.gwt.safehtml.shared.SafeHtmlBuilder;
import com.google.gwt.safehtml.shared.SafeHtmlUtils;
import com.google.gwt.user.client.ui.Button;
import com.sencha.gxt.cell.core.client.form.CheckBoxCell;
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

public class RestAPILookupMappingColumnConfigService implements ColumnConfigService<RestAPILookupFieldMappingDTO> {

	private List<ColumnConfig<RestAPILookupFieldMappingDTO, ?>> columnConfigList;

	private Map<ColumnConfig, IsField> editorsMap;

	/**
	 * Static, so this localized header is read once when the class is initialized rather than per
	 * instance, and the dictionary must already be loaded by then.
	 */
	private static final String INDEX_FIELD = LocaleDictionary.getConstantValue("label_column_rest_api_index_field");

	public RestAPILookupMappingColumnConfigService() {
		columnConfigList = new ArrayList<>();
		editorsMap = new HashMap<>();

		// The field name column reads its value through a singleton provider from a nested class,
		// not through a generated property accessor.
		ValueProvider<RestAPILookupFieldMappingDTO, String> fieldNameValueProvider = RestAPILookupMappingProperties.MappingPropertiesValueProvider.FieldNameValueProvider
				.getInstance();
		ColumnConfig<RestAPILookupFieldMappingDTO, String> fieldNameColumn = new ColumnConfig<RestAPILookupFieldMappingDTO, String>(
				fieldNameValueProvider);
		fieldNameColumn.setSortable(false);
		fieldNameColumn.setHeader(INDEX_FIELD);

		ValueProvider<RestAPILookupFieldMappingDTO, String> mappingPathValueProvider = RestAPILookupMappingProperties.INSTANCE
				.mappingPath();
		ColumnConfig<RestAPILookupFieldMappingDTO, String> mappingPathColumn = new ColumnConfig<RestAPILookupFieldMappingDTO, String>(
				mappingPathValueProvider);
		// Passing SafeHtml to setHeader makes the help button markup render inside the header
		// instead of showing as text.
		mappingPathColumn.setHeader(getMappingPathHeaderHtml());
		mappingPathColumn.setSortable(false);
		// Cells in this column get this CSS class; the confidence column gets its own class below,
		// so the two can be styled apart.
		mappingPathColumn.setCellClassName("rest_api_xpath_tooltip");
		mappingPathColumn.setHideable(false);

		ValueProvider<RestAPILookupFieldMappingDTO, String> confidenceValueProvider = RestAPILookupMappingProperties.INSTANCE
				.confidenceValuePath();
		ColumnConfig<RestAPILookupFieldMappingDTO, String> confidenceColumn = new ColumnConfig<RestAPILookupFieldMappingDTO, String>(
				confidenceValueProvider);
		confidenceColumn.setHeader(getConfidencePathHeaderHtml());

		confidenceColumn.setSortable(false);
		confidenceColumn.setCellClassName("rest_api_confidence_xpath_tooltip");
		confidenceColumn.setHideable(false);

		CheckBoxCell checkBoxCell = new CheckBoxCell();
		checkBoxCell.setSelectOnFocus(true);

		// Bound to buttonVal, with an empty header and a width of 30 pixels, this gives a slim
		// per-row column.
		ColumnConfig<RestAPILookupFieldMappingDTO, String> buttonColumn = new ColumnConfig<>(
				RestAPILookupMappingProperties.INSTANCE.buttonVal());
		buttonColumn.setHeader("");
		buttonColumn.setWidth(30);
		buttonColumn.setHideable(false);
		buttonColumn.setSortable(false);

		columnConfigList.add(fieldNameColumn);
		columnConfigList.add(mappingPathColumn);
		columnConfigList.add(confidenceColumn);
		columnConfigList.add(buttonColumn);

		// Only the two path columns are editable; the field name and button columns have no editor
		// entry.
		editorsMap.put(mappingPathColumn, new TextField());
		editorsMap.put(confidenceColumn, new TextField());
	}

	/**
	 * Creates a Button only to reuse its markup. It sets a qtip attribute of "Help", a style name
	 * and an id through WidgetUtil, then toString() yields the element's HTML, which is appended
	 * after the localized label. The button is never attached as a widget, and no click handler is
	 * added here.
	 */
	private SafeHtml getConfidencePathHeaderHtml() {
		Button helpButton = new Button();
		helpButton.getElement().setAttribute("qtip", "Help");
		helpButton.setStyleName("restAPIConfidenceHelpButton");
		WidgetUtil.setID(helpButton, "help-restAPI-Confidence-button");
		SafeHtml headerText = SafeHtmlUtils.fromTrustedString(LocaleDictionary
				.getConstantValue("label_column_rest_api_confidence_xpath_json_path"));
		// The label comes first and the button markup second, so the help icon follows the header
		// text.
		return new SafeHtmlBuilder().append(headerText).appendHtmlConstant(helpButton.toString()).toSafeHtml();
	}

	/**
	 * Works like the confidence header but with the XPath label key, its own style name and its
	 * own id, so the two help buttons can be told apart.
	 */
	private SafeHtml getMappingPathHeaderHtml() {
		Button helpButton = new Button();
		helpButton.getElement().setAttribute("qtip", "Help");
		helpButton.setStyleName("restAPIXPathHelpButton");
		WidgetUtil.setID(helpButton, "help-restAPI-XPath-button");
		SafeHtml headerText = SafeHtmlUtils.fromTrustedString(LocaleDictionary
				.getConstantValue("label_column_rest_api_xpath_json_path"));
		return new SafeHtmlBuilder().append(headerText).appendHtmlConstant(helpButton.toString()).toSafeHtml();
	}

	@Override
	public <V> List<ColumnConfig<RestAPILookupFieldMappingDTO, ?>> getColumnConfig() {
		return columnConfigList;
	}

	@Override
	public Map<ColumnConfig, IsField> getEditorsMap() {
		return editorsMap;
	}

	@Override
	public ModelKeyProvider<RestAPILookupFieldMappingDTO> getKeyProvider() {
		return RestAPILookupMappingProperties.INSTANCE.identifier();
	}

	@Override
	public List<Filter<RestAPILookupFieldMappingDTO, ?>> getFilters() {
		// Null stands for no filters.
		return null;
	}
}
