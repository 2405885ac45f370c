/*
 * Lays out the grid that maps document types to export settings. Its columns are a select
 * checkbox, document name, connection name, folder ID and an enabled checkbox. All columns are
 * built once in the constructor and handed out by reference. The editors map starts empty and
 * nothing here fills it, so callers get an empty map rather than null. Filters, by contrast, come
 * back as null. Row identity comes from the shared properties' identifier accessor.
 */
package com.telrinex.gxt.core.client.ui.service.columnConfig.impl;

import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.service.columnConfig.ColumnConfigService;
import com.telrinex.gxt.core.shared.dto.BoxDocumentTypeMappingGridDTO;
import com.telrinex.gxt.core.shared.dto.propertyAccessors.BOXDocumentExportProperties;
import com.sencha.gxt.cell.core.client.form.CheckBoxCell;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.widget.core.client.form.IsField;
import com.sencha.gxt.widget.core.client.grid.ColumnConfig;
import com.sencha.gxt.widget.core.client.grid.filters.Filter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BOXDocumentColumnConfigService implements ColumnConfigService<BoxDocumentTypeMappingGridDTO> {

	/**
	 * The accessors come from a static field on the properties interface, not from a GWT.create
	 * call here, so all instances share them.
	 */
	BOXDocumentExportProperties properties = BOXDocumentExportProperties.properties;

	private final List<ColumnConfig<BoxDocumentTypeMappingGridDTO, ?>> columnConfigList = new ArrayList<ColumnConfig<BoxDocumentTypeMappingGridDTO, ?>>();

	private final Map<ColumnConfig, IsField> editorsMap = new HashMap<ColumnConfig, IsField>();

	@Override
	public <V> List<ColumnConfig<BoxDocumentTypeMappingGridDTO, ?>> getColumnConfig() {
		return columnConfigList;
	}

	public BOXDocumentColumnConfigService() {

		// The select column binds a Boolean property and is drawn with a checkbox cell.
		final ColumnConfig<BoxDocumentTypeMappingGridDTO, Boolean> selectColumn = new ColumnConfig<BoxDocumentTypeMappingGridDTO, Boolean>(
				properties.selected());
		final CheckBoxCell selectCheckBoxCell = new CheckBoxCell();
		selectColumn.setCell(selectCheckBoxCell);
		selectColumn.setHeader(LocaleDictionary.getConstantValue("fm_select_column_header"));
		// The fixed 30-pixel width keeps this narrow checkbox column from being resized, and it
		// can be neither sorted nor hidden.
		selectColumn.setWidth(30);
		selectColumn.setFixed(true);
		selectColumn.setSortable(false);
		selectColumn.setHideable(false);

		// Name, connection and folder values are read through provider instances rather than
		// generated accessors. None of these three columns can be hidden.
		final ColumnConfig<BoxDocumentTypeMappingGridDTO, String> docNameColumn = new ColumnConfig<BoxDocumentTypeMappingGridDTO, String>(
				BOXDocumentExportProperties.DocNameProvider.INSTANCE);
		docNameColumn.setHideable(false);
		docNameColumn.setHeader(LocaleDictionary.getConstantValue("sp_document_name_header"));

		final ColumnConfig<BoxDocumentTypeMappingGridDTO, String> connectionNameColumn = new ColumnConfig<BoxDocumentTypeMappingGridDTO, String>(
				BOXDocumentExportProperties.ConnectionNameProvider.INSTANCE);
		connectionNameColumn.setHideable(false);
		connectionNameColumn.setHeader(LocaleDictionary.getConstantValue("sp_connection_name_header"));

		final ColumnConfig<BoxDocumentTypeMappingGridDTO, String> folderIdColumn = new ColumnConfig<BoxDocumentTypeMappingGridDTO, String>(
				BOXDocumentExportProperties.FolderIDProvider.INSTANCE);
		folderIdColumn.setHideable(false);
		// This header is a literal string, not a LocaleDictionary lookup, so it stays the same in
		// every locale.
		folderIdColumn.setHeader("Folder ID");

		final ColumnConfig<BoxDocumentTypeMappingGridDTO, Boolean> enabledColumn = new ColumnConfig<BoxDocumentTypeMappingGridDTO, Boolean>(
				properties.enabled());
		// The enabled column gets its own CheckBoxCell instance, separate from the select
		// column's. It is 40 pixels wide, not sortable and not hideable.
		final CheckBoxCell enabledCheckBoxCell = new CheckBoxCell();
		enabledColumn.setHeader(LocaleDictionary.getConstantValue("label_table_column_enable"));
		enabledColumn.setCell(enabledCheckBoxCell);
		enabledColumn.setSortable(false);
		enabledColumn.setHideable(false);
		enabledColumn.setWidth(40);

		// Add order sets display order, with select first and enabled last; the constructor must
		// finish these adds before getColumnConfig is useful.
		columnConfigList.add(selectColumn);
		columnConfigList.add(docNameColumn);
		columnConfigList.add(connectionNameColumn);
		columnConfigList.add(folderIdColumn);
		columnConfigList.add(enabledColumn);
	}

	@Override
	public Map<ColumnConfig, IsField> getEditorsMap() {
		return editorsMap;
	}

	@Override
	public ModelKeyProvider<BoxDocumentTypeMappingGridDTO> getKeyProvider() {
		return properties.identifier();
	}

	@Override
	public List<Filter<BoxDocumentTypeMappingGridDTO, ?>> getFilters() {
		// Returns null instead of an empty list, so callers must allow for no filters.
		return null;
	}
	

}
