/*
 * Builds, once per instance, the grid layout for a list of dependency rows: a narrow check box
 * column bound to the selected flag, then text columns for the dependency and its type, with
 * headers looked up from the locale dictionary. The getters hand this setup to a grid, supply no
 * editors or filters, and key rows by the identifier accessor.
 */
package com.telrinex.gxt.core.client.ui.service.columnConfig.impl;

import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.service.columnConfig.ColumnConfigService;
import com.telrinex.gxt.core.shared.dto.DependencyDTO;
import com.telrinex.gxt.core.shared.dto.propertyAccessors.DependencyProperties;
import com.sencha.gxt.cell.core.client.form.CheckBoxCell;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.widget.core.client.form.IsField;
import com.sencha.gxt.widget.core.client.grid.ColumnConfig;
import com.sencha.gxt.widget.core.client.grid.filters.Filter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PluginDependenciesColumnConfigService implements ColumnConfigService<DependencyDTO> {

	/**
	 * Filled once in the constructor and returned as-is by getColumnConfig, so every caller shares
	 * this one list, and its order is the grid's left-to-right column order.
	 */
	private List<ColumnConfig<DependencyDTO, ?>> columnConfigList;
	
	public PluginDependenciesColumnConfigService() {
		columnConfigList = new ArrayList<ColumnConfig<DependencyDTO,?>>();
		
		ColumnConfig<DependencyDTO, Boolean> selectColumn = new ColumnConfig<DependencyDTO, Boolean>(DependencyProperties.properties.selected());
		CheckBoxCell selectCell = new CheckBoxCell();
		selectColumn.setCell(selectCell);
		selectColumn.setHeader(LocaleDictionary.getConstantValue("fm_select_column_header"));
		// A width of 30 pixels with setFixed(true) keeps the check box column narrow instead of
		// letting the grid size it with the other columns.
		selectColumn.setWidth(30);
		selectColumn.setFixed(true);
		selectColumn.setSortable(false);
		
		ColumnConfig<DependencyDTO, String> dependenciesColumn = new ColumnConfig<DependencyDTO, String>(DependencyProperties.properties.dependencies());
		dependenciesColumn.setHeader(LocaleDictionary.getConstantValue("plugin_grid_dependency_header"));
	
		ColumnConfig<DependencyDTO, String> dependencyTypeColumn = new ColumnConfig<DependencyDTO, String>(DependencyProperties.properties.dependencyType());
		dependencyTypeColumn.setHeader(LocaleDictionary.getConstantValue("plugin_grid_dependency_type_header"));
		
		// The add order sets the display order: select, dependency, type.
		columnConfigList.add(selectColumn);
		columnConfigList.add(dependenciesColumn);
		columnConfigList.add(dependencyTypeColumn);
		
	}
	
	@Override
	public <V> List<ColumnConfig<DependencyDTO, ?>> getColumnConfig() {
		return columnConfigList;
	}

	@Override
	public Map<ColumnConfig, IsField> getEditorsMap() {
		// Null here stands for no editors, so a caller must check before reading the map.
		return null;
	}

	@Override
	public ModelKeyProvider<DependencyDTO> getKeyProvider() {
		return DependencyProperties.properties.identifier();
	}
	
	@Override
	public List<Filter<DependencyDTO, ?>> getFilters() {
		return null;
	}
}
