/*
 * Builds, once at construction, the fixed list of grid column definitions for rows of
 * DocumentWriterDTO and hands it out along with a key provider. The constructor creates seven
 * columns: a leading selection checkbox, four text columns and two checkbox columns. Each is bound
 * to a value accessor and appended in display order. The getters only return state prepared here:
 * the same list instance, an editors map that nothing in this class fills, and null for filters.
 */
package com.telrinex.gxt.core.client.ui.service.columnConfig.impl;

import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.service.columnConfig.ColumnConfigService;
import com.telrinex.gxt.core.shared.dto.DocumentWriterDTO;
import com.telrinex.gxt.core.shared.dto.propertyAccessors.DocumentWriterProperties;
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
 * This class provides all the Column Configurations for Document Writer table.
 * 
 * 
 */
public class DocumentWriterColumnConfigService implements ColumnConfigService<DocumentWriterDTO> {

	/** The document writer properties. */
	private DocumentWriterProperties documentWriterProperties = DocumentWriterProperties.INSTANCE;

	/** The column config list. */
	private List<ColumnConfig<DocumentWriterDTO, ?>> columnConfigList = new ArrayList<ColumnConfig<DocumentWriterDTO, ?>>();

	/** The editors map. */
	private Map<ColumnConfig, IsField> editorsMap = new HashMap<ColumnConfig, IsField>();

	/**
	 * Column config list retry.
	 * 
	 * @param <V> the value type
	 * @return the list<ColumnConfig<DocumentWriterDTO,V>>
	 */
	@Override
	public <V> List<ColumnConfig<DocumentWriterDTO, ?>> getColumnConfig() {
		// Returns the list built by the constructor itself, not a copy, so a caller that adds,
		// removes or reorders columns changes what every later caller sees.
		return columnConfigList;
	}

	/**
	 * Method to add all the Document Writer Column Configurations.
	 * 
	 */
	public DocumentWriterColumnConfigService() {
		// The selection column is pinned at 30 pixels and cannot be sorted or hidden, so the
		// checkbox stays available in every row.
		ColumnConfig<DocumentWriterDTO, Boolean> selectColumn = new ColumnConfig(documentWriterProperties.selected());
		CheckBoxCell selectCell = new CheckBoxCell();
		selectColumn.setCell(selectCell);
		selectColumn.setHeader(LocaleDictionary.getConstantValue("fm_select_column_header"));
		selectColumn.setWidth(30);
		selectColumn.setFixed(true);
		selectColumn.setSortable(false);
		selectColumn.setHideable(false);

		// Unlike the other text columns, document type reads its value through DocNameProvider
		// instead of an accessor method of documentWriterProperties.
		ColumnConfig<DocumentWriterDTO, String> documentTypeColumn = new ColumnConfig(DocumentWriterProperties.DocNameProvider.INSTANCE);
		documentTypeColumn.setHideable(false);
		documentTypeColumn.setHeader(LocaleDictionary.getConstantValue("document_type"));

		ColumnConfig<DocumentWriterDTO, String> templateFileColumn = new ColumnConfig(documentWriterProperties.schemaFileName());
		templateFileColumn.setHideable(false);
		templateFileColumn.setHeader(LocaleDictionary.getConstantValue("template_filename"));

		ColumnConfig<DocumentWriterDTO, String> exportPathColumn = new ColumnConfig(documentWriterProperties.exportedSchemaFilePath());
		exportPathColumn.setHideable(false);
		exportPathColumn.setHeader(LocaleDictionary.getConstantValue("exported_template_location"));

		ColumnConfig<DocumentWriterDTO, String> imageExtColumn = new ColumnConfig(documentWriterProperties.exportedImageFileExt());
		imageExtColumn.setHideable(false);
		imageExtColumn.setHeader(LocaleDictionary.getConstantValue("imagefile_extension"));

		// Both export flags are shown as checkboxes in 40-pixel columns that are neither sortable
		// nor hideable.
		ColumnConfig<DocumentWriterDTO, Boolean> exportSchemaColumn = new ColumnConfig(documentWriterProperties.exportSchemaFiles());

		CheckBoxCell schemaCell = new CheckBoxCell();
		exportSchemaColumn.setHeader(LocaleDictionary.getConstantValue("export_template_files"));
		exportSchemaColumn.setCell(schemaCell);

		exportSchemaColumn.setSortable(false);
		exportSchemaColumn.setHideable(false);
		exportSchemaColumn.setWidth(40);

		ColumnConfig<DocumentWriterDTO, Boolean> exportImageColumn = new ColumnConfig(documentWriterProperties.exportImageFiles());

		CheckBoxCell imageCell = new CheckBoxCell();
		exportImageColumn.setHeader(LocaleDictionary.getConstantValue("export_image_files"));
		exportImageColumn.setCell(imageCell);

		exportImageColumn.setSortable(false);
		exportImageColumn.setHideable(false);
		exportImageColumn.setWidth(40);

		// The add order is the left-to-right column order, with the selection column at index 0.
		columnConfigList.add(selectColumn);
		columnConfigList.add(documentTypeColumn);
		columnConfigList.add(templateFileColumn);
		columnConfigList.add(exportPathColumn);
		columnConfigList.add(imageExtColumn);
		columnConfigList.add(exportSchemaColumn);
		columnConfigList.add(exportImageColumn);

	}

	/**
	 * Method to get the editors map.
	 * 
	 * @return editorsMap
	 */
	@Override
	public Map<ColumnConfig, IsField> getEditorsMap() {
		// The map is created empty and never filled, so callers get an empty map rather than null.
		return editorsMap;
	}

	/**
	 * Method to get the key provider.
	 * 
	 * @return ModelKeProvider<DocumentWriterDTO>
	 */
	@Override
	public ModelKeyProvider<DocumentWriterDTO> getKeyProvider() {
		// Rows are identified by the identifier accessor, so a store treats two DTOs with the same
		// identifier as one model.
		return documentWriterProperties.identifier();
	}

	/**
	 * Method to get the filters.
	 * 
	 * @return List <Filter<DocumentWriterDTO,V>> list of filters
	 */
	@Override
	public List<Filter<DocumentWriterDTO, ?>> getFilters() {
		// Returns null rather than an empty list, so any caller must check for null before
		// iterating.
		return null;
	}

}
