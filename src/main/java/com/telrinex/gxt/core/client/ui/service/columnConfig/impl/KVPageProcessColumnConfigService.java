/*
 * Builds seven grid columns for KV page process rows and inline editors for five of them, all in
 * the constructor. The columns are created in one order but added in another, so the grid shows
 * select, field name, key, value, number of words, weight, then enabled. Text fields edit the
 * field name, key and value columns, an integer field edits the word count and a float field edits
 * the weight. The two checkbox columns get no editor. The getters return the stored list, the map
 * and the identifier key provider.
 */
package com.telrinex.gxt.core.client.ui.service.columnConfig.impl;

import com.telrinex.gxt.core.client.constant.LocationType;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.service.columnConfig.ColumnConfigService;
import com.telrinex.gxt.core.client.ui.widget.FloatField;
import com.telrinex.gxt.core.client.ui.widget.IntegerField;
import com.telrinex.gxt.core.shared.dto.KVPageProcessDTO;
import com.telrinex.gxt.core.shared.dto.propertyAccessors.KVPageProcessProperties;
import com.sencha.gxt.cell.core.client.form.CheckBoxCell;
import com.sencha.gxt.cell.core.client.form.ComboBoxCell;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.data.shared.LabelProvider;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.widget.core.client.form.IsField;
import com.sencha.gxt.widget.core.client.form.SimpleComboBox;
import com.sencha.gxt.widget.core.client.form.TextField;
import com.sencha.gxt.widget.core.client.grid.ColumnConfig;
import com.sencha.gxt.widget.core.client.grid.filters.Filter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * KVPageProcessColumnConfigService provides the column configuration and editors of the KV page process grid.
 * 
 */
public class KVPageProcessColumnConfigService implements ColumnConfigService<KVPageProcessDTO> {

	/**
	 * This field is package-private, unlike the other fields, so classes in the same package can
	 * reach it directly.
	 */
	KVPageProcessProperties properties = KVPageProcessProperties.properties;
	private List<ColumnConfig<KVPageProcessDTO, ?>> columnConfigList = new ArrayList<ColumnConfig<KVPageProcessDTO, ?>>();
	/**
	 * Keyed by the column objects themselves. Only the five text and number columns get an entry.
	 */
	private Map<ColumnConfig, IsField> editorsMap = new HashMap<ColumnConfig, IsField>();

	/**
	 * Constructor.
	 */
	public KVPageProcessColumnConfigService() {

		final ValueProvider<KVPageProcessDTO, String> keyPattern = properties.keyPattern();
		final ValueProvider<KVPageProcessDTO, String> valuePattern = properties.valuePattern();

		// Creates the select column;
		final ColumnConfig<KVPageProcessDTO, Boolean> selectColumn = new ColumnConfig<KVPageProcessDTO, Boolean>(properties.selected());
		final CheckBoxCell selectCell = new CheckBoxCell();
		selectColumn.setCell(selectCell);
		selectColumn.setHeader(LocaleDictionary.getConstantValue("label_table_column_select"));
		selectColumn.setWidth(35);
		selectColumn.setFixed(true);
		selectColumn.setResizable(false);
		selectColumn.setSortable(false);
		selectColumn.setHideable(false);

		final ColumnConfig<KVPageProcessDTO, String> keyColumn = new ColumnConfig<KVPageProcessDTO, String>(keyPattern);
		keyColumn.setHeader(LocaleDictionary.getConstantValue("label_column_key"));
		keyColumn.setHideable(false);
		// Weight values come from the WeightProvider singleton rather than a generated property
		// accessor, and a FloatField edits them below.
		final ColumnConfig<KVPageProcessDTO, Float> weightColumn = new ColumnConfig<KVPageProcessDTO, Float>(
				KVPageProcessProperties.WeightProvider.INSTANCE);
		weightColumn.setHideable(false);
		weightColumn.setHeader(LocaleDictionary.getConstantValue("kv_weight"));
		final ColumnConfig<KVPageProcessDTO, String> valueColumn = new ColumnConfig<KVPageProcessDTO, String>(valuePattern);
		valueColumn.setHeader(LocaleDictionary.getConstantValue("label_column_value"));
		valueColumn.setHideable(false);

		final ColumnConfig<KVPageProcessDTO, Integer> noOfWordsColumn = new ColumnConfig<KVPageProcessDTO, Integer>(
				properties.noOfWords());
		noOfWordsColumn.setHeader(LocaleDictionary.getConstantValue("label_column_no_of_words"));
		noOfWordsColumn.setHideable(false);

		final ColumnConfig<KVPageProcessDTO, String> fieldNameColumn = new ColumnConfig<KVPageProcessDTO, String>(
				properties.pageLevelFieldName());
		fieldNameColumn.setHeader(LocaleDictionary.getConstantValue("label_column_field_name"));
		fieldNameColumn.setHideable(false);

		final ColumnConfig<KVPageProcessDTO, Boolean> enabledColumn = new ColumnConfig<KVPageProcessDTO, Boolean>(properties.enabled());
		enabledColumn.setHeader(LocaleDictionary.getConstantValue("label_table_column_enable"));
		enabledColumn.setSortable(false);
		enabledColumn.setHideable(false);
		// A width of 40 is set, but the column is not fixed, so unlike the select column it can
		// still be resized.
		enabledColumn.setWidth(40);

		final CheckBoxCell enabledCell = new CheckBoxCell();
		enabledColumn.setCell(enabledCell);

		// This add order, not the order in which the columns were created, decides the
		// left-to-right layout.
		columnConfigList.add(selectColumn);
		columnConfigList.add(fieldNameColumn);
		columnConfigList.add(keyColumn);
		columnConfigList.add(valueColumn);
		columnConfigList.add(noOfWordsColumn);
		columnConfigList.add(weightColumn);
		columnConfigList.add(enabledColumn);

		final LabelProvider<LocationType> locationLabelProvider = new LabelProvider<LocationType>() {

			@Override
			public String getLabel(final LocationType locationType) {
				return locationType.valueAsString();
			}
		};

		final SimpleComboBox<LocationType> locationComboBox = new SimpleComboBox<LocationType>(locationLabelProvider);
		locationComboBox.setTriggerAction(ComboBoxCell.TriggerAction.ALL);
		locationComboBox.add(Arrays.asList(LocationType.values()));

		// Each editor's value type matches its column: TextField for the three String columns,
		// IntegerField for the Integer word count and FloatField for the Float weight. Putting a
		// second editor for the same column replaces the first.
		editorsMap.put(keyColumn, new TextField());
		editorsMap.put(valueColumn, new TextField());
		final IntegerField noOfWordsField = new IntegerField();
		editorsMap.put(noOfWordsColumn, noOfWordsField);
		editorsMap.put(weightColumn, new FloatField());
		editorsMap.put(fieldNameColumn, new TextField());
	}

	@Override
	@SuppressWarnings("rawtypes")
	public <V> List<ColumnConfig<KVPageProcessDTO, ?>> getColumnConfig() {
		// Returns the list built in the constructor itself, so every call sees the same seven
		// columns in the same order.
		return columnConfigList;
	}

	@Override
	@SuppressWarnings("rawtypes")
	public Map<ColumnConfig, IsField> getEditorsMap() {
		return editorsMap;
	}

	@Override
	public ModelKeyProvider<KVPageProcessDTO> getKeyProvider() {
		// Rows are keyed by the DTO identifier, so two rows with the same identifier collide in a
		// keyed store.
		return properties.identifier();
	}

	@Override
	public List<Filter<KVPageProcessDTO, ?>> getFilters() {
		// Returns null, not an empty list, so callers must check for null before iterating.
		return null;
	}

}
