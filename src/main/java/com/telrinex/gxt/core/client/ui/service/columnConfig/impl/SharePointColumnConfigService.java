/*
 * Lays out the grid for SharePoint document-type mapping rows in six columns: a fixed checkbox
 * selection column; text columns for document name, connection name, relative folder path and
 * document library (web name); and an enabled checkbox column. The text columns read their values
 * through singleton providers on SPConnectionProperties. Selection, enabled and the row key come
 * from the shared accessor instance instead. The constructor builds everything once, and the
 * getters return those same objects; the editor map stays empty, and no filters are offered.
 */
package com.telrinex.gxt.core.client.ui.service.columnConfig.impl;

import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.service.columnConfig.ColumnConfigService;
import com.telrinex.gxt.core.shared.dto.SPDocumentTypeMappingDTO;
import com.telrinex.gxt.core.shared.dto.propertyAccessors.SPConnectionProperties;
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
 * SharePointColumnConfigService handles the column configuration of SharePoint ( {@link SPDocumentTypeMappingDTO}) list items in the
 * table.
 */
public class SharePointColumnConfigService implements ColumnConfigService<SPDocumentTypeMappingDTO> {

    /**
     * Accessor instance that supplies the selected and enabled value providers and the identifier
     * key provider.
     */
    SPConnectionProperties properties = SPConnectionProperties.properties;

    private List<ColumnConfig<SPDocumentTypeMappingDTO, ?>> columnConfigList;

    @Override
    public <V> List<ColumnConfig<SPDocumentTypeMappingDTO, ?>> getColumnConfig() {
        // Returns the live list filled by the constructor; every caller shares it.
        return columnConfigList;
    }

    /**
     * Created in the constructor but never filled, so getEditorsMap always returns an empty map.
     */
    private Map<ColumnConfig, IsField> editorsMap;

    public SharePointColumnConfigService() {
        columnConfigList = new ArrayList<>();
        editorsMap = new HashMap<>();
        // Select Column
        ColumnConfig<SPDocumentTypeMappingDTO, Boolean> selectedColumn = new ColumnConfig<SPDocumentTypeMappingDTO, Boolean>(
                properties.selected());
        CheckBoxCell checkBoxCell = new CheckBoxCell();
        selectedColumn.setCell(checkBoxCell);
        selectedColumn.setHeader(LocaleDictionary.getConstantValue("fm_select_column_header"));
        // The 30-pixel selection column is fixed, so automatic sizing leaves it alone, and it
        // cannot be sorted or hidden.
        selectedColumn.setWidth(30);
        selectedColumn.setFixed(true);
        selectedColumn.setSortable(false);
        selectedColumn.setHideable(false);
        // Raw constructor call, so the provider's type arguments are not checked against the
        // declared column type at compile time; the same holds for the next three text columns.
        ColumnConfig<SPDocumentTypeMappingDTO, String> docNameColumn = new ColumnConfig(
                SPConnectionProperties.DocNameProvider.INSTANCE);
        docNameColumn.setHideable(false);
        docNameColumn.setHeader(LocaleDictionary.getConstantValue("sp_document_name_header"));

        // connection name
        ColumnConfig<SPDocumentTypeMappingDTO, String> connectionNameColumn = new ColumnConfig(
                SPConnectionProperties.ConnectionNameProvider.INSTANCE);
        connectionNameColumn.setHideable(false);
        connectionNameColumn.setHeader(LocaleDictionary.getConstantValue("sp_connection_name_header"));

        // relative path column
        ColumnConfig<SPDocumentTypeMappingDTO, String> relativePathColumn = new ColumnConfig(
                SPConnectionProperties.RelativePathProvider.INSTANCE);
        relativePathColumn.setHideable(false);
        relativePathColumn.setHeader(LocaleDictionary.getConstantValue("sp_relative_folder_path_header"));

        // web name column
        ColumnConfig<SPDocumentTypeMappingDTO, String> webNameColumn = new ColumnConfig(
                SPConnectionProperties.WebNameProvider.INSTANCE);
        webNameColumn.setHideable(false);
        webNameColumn.setHeader(LocaleDictionary.getConstantValue("sp_doc_lib_header"));

        // enable column
        ColumnConfig<SPDocumentTypeMappingDTO, Boolean> enabledColumn = new ColumnConfig<SPDocumentTypeMappingDTO, Boolean>(
                properties.enabled());
        // The enabled column uses its own CheckBoxCell like the selection column. Because it never
        // calls setFixed, its 40-pixel width can still change through resizing or auto-fit.
        CheckBoxCell enabledCheckBoxCell = new CheckBoxCell();
        enabledColumn.setHeader(LocaleDictionary.getConstantValue("label_table_column_enable"));
        enabledColumn.setCell(enabledCheckBoxCell);
        enabledColumn.setSortable(false);
        enabledColumn.setHideable(false);
        enabledColumn.setWidth(40);

        // The order of these adds sets the left-to-right order: selection, document name,
        // connection, path, library, enabled.
        columnConfigList.add(selectedColumn);
        columnConfigList.add(docNameColumn);
        columnConfigList.add(connectionNameColumn);
        columnConfigList.add(relativePathColumn);
        columnConfigList.add(webNameColumn);
        columnConfigList.add(enabledColumn);
    }

    @Override
    public Map<ColumnConfig, IsField> getEditorsMap() {
        return editorsMap;
    }

    @Override
    public ModelKeyProvider<SPDocumentTypeMappingDTO> getKeyProvider() {
        // Rows are keyed by the DTO's identifier through the shared accessor.
        return properties.identifier();
    }

    @Override
    public List<Filter<SPDocumentTypeMappingDTO, ?>> getFilters() {
        // null stands for no filters, so callers must treat a null result as none.
        return null;
    }

}
