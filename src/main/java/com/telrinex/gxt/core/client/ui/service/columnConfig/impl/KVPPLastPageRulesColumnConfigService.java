/*
 * Builds, once in the constructor, three grid columns for last page rules: a fixed select
 * checkbox, the rule expression text and a fixed enabled checkbox. The getters return the stored
 * list, the editor map and the identifier key provider. The editor map is never filled, so no
 * column gets an inline editor.
 */
package com.telrinex.gxt.core.client.ui.service.columnConfig.impl;

import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.service.columnConfig.ColumnConfigService;
import com.telrinex.gxt.core.shared.dto.KVPPLastPageRulesDTO;
import com.telrinex.gxt.core.shared.dto.propertyAccessors.KVPPLastPageRuleProperties;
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
 * KVPPLastPageRulesColumnConfigService provides the column configuration of the KV page process last page rules grid.
 * 
 */
public class KVPPLastPageRulesColumnConfigService implements ColumnConfigService<KVPPLastPageRulesDTO> {

	private KVPPLastPageRuleProperties properties = KVPPLastPageRuleProperties.properties;
	/**
	 * Filled only in the constructor. The order of the adds sets the left-to-right column order in
	 * the grid.
	 */
	private List<ColumnConfig<KVPPLastPageRulesDTO, ?>> columnConfigList = new ArrayList<ColumnConfig<KVPPLastPageRulesDTO, ?>>();
	/**
	 * Stays empty for the life of the service, so getEditorsMap returns a map with no entries
	 * rather than null.
	 */
	private Map<ColumnConfig, IsField<?>> editorsMap = new HashMap<ColumnConfig, IsField<?>>();

	/**
	 * Constructor.
	 */
	public KVPPLastPageRulesColumnConfigService() {

		// Creates the select column;
		final ColumnConfig<KVPPLastPageRulesDTO, Boolean> selectColumn = new ColumnConfig<KVPPLastPageRulesDTO, Boolean>(
				properties.selected());
		final CheckBoxCell selectCell = new CheckBoxCell();
		selectColumn.setCell(selectCell);
		selectColumn.setHeader(LocaleDictionary.getConstantValue("label_table_column_select"));
		// The width is fixed at 35 pixels and resizing is off, which keeps the checkbox column
		// narrow when free width is shared out.
		selectColumn.setWidth(35);
		selectColumn.setFixed(true);
		selectColumn.setResizable(false);
		selectColumn.setSortable(false);
		selectColumn.setHideable(false);

		// No width is set, so this column takes the ColumnConfig default. It is the only one of
		// the three that stays resizable and sortable.
		final ColumnConfig<KVPPLastPageRulesDTO, String> ruleColumn = new ColumnConfig<KVPPLastPageRulesDTO, String>(
				properties.ruleExpression());
		ruleColumn.setHeader(LocaleDictionary.getConstantValue("label_column_kvpp_last_page_rule"));
		ruleColumn.setHideable(false);
		
		final ColumnConfig<KVPPLastPageRulesDTO, Boolean> enabledColumn = new ColumnConfig<KVPPLastPageRulesDTO, Boolean>(
				properties.enabled());
		final CheckBoxCell enabledCell = new CheckBoxCell();
		enabledColumn.setCell(enabledCell);
		enabledColumn.setHeader(LocaleDictionary.getConstantValue("kvpp_label_rules_is_enabled"));
		enabledColumn.setWidth(135);
		enabledColumn.setFixed(true);
		enabledColumn.setResizable(false);
		enabledColumn.setSortable(false);
		enabledColumn.setHideable(false);

		columnConfigList.add(selectColumn);
		columnConfigList.add(ruleColumn);
		columnConfigList.add(enabledColumn);
	}

	@Override
	@SuppressWarnings("rawtypes")
	public <V> List<ColumnConfig<KVPPLastPageRulesDTO, ?>> getColumnConfig() {
		// Returns the field itself, not a copy. A caller that changes the list changes it for
		// every later call.
		return columnConfigList;
	}

	@Override
	@SuppressWarnings("rawtypes")
	public Map<ColumnConfig, IsField<?>> getEditorsMap() {
		return editorsMap;
	}

	@Override
	public ModelKeyProvider<KVPPLastPageRulesDTO> getKeyProvider() {
		return properties.identifier();
	}

	@Override
	public List<Filter<KVPPLastPageRulesDTO, ?>> getFilters() {
		// Returns null rather than an empty list, so a caller must check for null before
		// iterating.
		return null;
	}

}
