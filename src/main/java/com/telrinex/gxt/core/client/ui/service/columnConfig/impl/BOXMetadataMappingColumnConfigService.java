/*
 * Defines an editable key/value grid of metadata attributes with a key column, a value column and
 * a narrow unlabelled button column. Only key and value get text-field editors, so the button
 * column has no entry in the editors map. Headers are literal English strings. Filters come back
 * as an immutable empty list, not null.
 */
package com.telrinex.gxt.core.client.ui.service.columnConfig.impl;

import com.telrinex.gxt.core.client.ui.service.columnConfig.ColumnConfigService;
import com.telrinex.gxt.core.shared.dto.BoxMappingMetadataGridDTO;
import com.telrinex.gxt.core.shared.dto.propertyAccessors.BOXMetadataMappingProperties;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.widget.core.client.form.IsField;
import com.sencha.gxt.widget.core.client.form.TextField;
import com.sencha.gxt.widget.core.client.grid.ColumnConfig;
import com.sencha.gxt.widget.core.client.grid.filters.Filter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Class of Column Config for BOX metadata mapping.
 */
public class BOXMetadataMappingColumnConfigService implements ColumnConfigService<BoxMappingMetadataGridDTO> {

	/**
	 * columnConfigList Holds the list of columns in the metadata mapping grid.
	 */
	private List<ColumnConfig<BoxMappingMetadataGridDTO, ?>> columnConfigList = new ArrayList<ColumnConfig<BoxMappingMetadataGridDTO, ?>>();

	/**
	 * EditorsMap Map having Column Config with its editors.
	 */
	private Map<ColumnConfig, IsField> editorsMap = new HashMap<ColumnConfig, IsField>();

	public BOXMetadataMappingColumnConfigService() {

		// Attribute key column
		ColumnConfig<BoxMappingMetadataGridDTO, String> attributeNameColumn = new ColumnConfig<BoxMappingMetadataGridDTO, String>(
				BOXMetadataMappingProperties.properties.attributeName());
		attributeNameColumn.setHeader("Attribute Key");
		// Unlike the other two columns, the key column is not locked against hiding;
		// setHidden(false) only sets whether it starts visible.
		attributeNameColumn.setHidden(false);
		attributeNameColumn.setSortable(false);

		// Attribute value column
		ColumnConfig<BoxMappingMetadataGridDTO, String> valueColumn = new ColumnConfig<BoxMappingMetadataGridDTO, String>(
				BOXMetadataMappingProperties.properties.value());
		valueColumn.setHeader("Attribute Value");
		// The value column cannot be hidden or sorted; neither can the button column below, which
		// keeps row order as given by the store.
		valueColumn.setHideable(false);
		valueColumn.setSortable(false);

		// button column
		ColumnConfig<BoxMappingMetadataGridDTO, String> buttonColumn = new ColumnConfig<BoxMappingMetadataGridDTO, String>(
				BOXMetadataMappingProperties.properties.buttonVal());
		// An empty header and a 30-pixel width give a small unlabelled column showing each row's
		// buttonVal.
		buttonColumn.setHeader("");
		buttonColumn.setWidth(30);
		buttonColumn.setHideable(false);
		buttonColumn.setSortable(false);

		// adding columns to the grid.
		columnConfigList.add(attributeNameColumn);
		columnConfigList.add(valueColumn);
		columnConfigList.add(buttonColumn);

		// Editors are keyed by the ColumnConfig objects themselves, so lookups must use the same
		// instances held in columnConfigList. Each column gets its own TextField.
		editorsMap.put(valueColumn, new TextField());
		editorsMap.put(attributeNameColumn, new TextField());

	}

	@Override
	public <V> List<ColumnConfig<BoxMappingMetadataGridDTO, ?>> getColumnConfig() {
		return columnConfigList;
	}

	@Override
	public Map<ColumnConfig, IsField> getEditorsMap() {
		return editorsMap;
	}

	@Override
	public ModelKeyProvider<BoxMappingMetadataGridDTO> getKeyProvider() {
		return BOXMetadataMappingProperties.properties.identifier();
	}

	@Override
	public List<Filter<BoxMappingMetadataGridDTO, ?>> getFilters() {
		// Collections.emptyList() is immutable, so callers cannot add filters to the returned
		// list.
		return Collections.emptyList();
	}
}
