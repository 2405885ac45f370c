/*
 * Describes the grid for editing table column definitions. It has a fixed checkbox selection
 * column; nine data columns for name, description, order, synonym, validation pattern, alternate
 * values, OCR confidence threshold, data type and default value; and a trailing
 * additional-properties column. The constructor builds all eleven columns once and pairs eight of
 * them with editor fields that match their value types: text fields for strings, an integer field
 * for order and a float field for the threshold. Selection, data type and additional properties
 * get no editor. The getters return those same instances, rows are keyed by the accessor's
 * identifier, and no filters are supplied.
 */
package com.telrinex.gxt.core.client.ui.service.columnConfig.impl;

import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.service.columnConfig.ColumnConfigService;
import com.telrinex.gxt.core.client.ui.widget.FloatField;
import com.telrinex.gxt.core.shared.dto.TableColumnInfoDTO;
import com.telrinex.gxt.core.shared.dto.propertyAccessors.TableColumnInfoProperties;
import com.sencha.gxt.cell.core.client.form.CheckBoxCell;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.widget.core.client.form.IntegerField;
import com.sencha.gxt.widget.core.client.form.IsField;
import com.sencha.gxt.widget.core.client.form.TextField;
import com.sencha.gxt.widget.core.client.grid.ColumnConfig;
import com.sencha.gxt.widget.core.client.grid.filters.Filter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TableColumnInfoColumnConfigService implements ColumnConfigService<TableColumnInfoDTO> {

    /**
     * These fields are final, so the accessor, list and map are assigned once and the getters
     * always return the same objects.
     */
    private final TableColumnInfoProperties properties = TableColumnInfoProperties.properties;

    private final List<ColumnConfig<TableColumnInfoDTO, ?>> columnConfigList = new ArrayList<>();

    private final Map<ColumnConfig, IsField> editorsMap = new HashMap<>();

    public TableColumnInfoColumnConfigService() {
        final ColumnConfig<TableColumnInfoDTO, Boolean> selectedColumn = new ColumnConfig<>(properties.selected());
        final CheckBoxCell checkBoxCell = new CheckBoxCell();
        selectedColumn.setCell(checkBoxCell);
        selectedColumn.setHeader(LocaleDictionary.getConstantValue("label_table_column_select"));
        selectedColumn.setWidth(45);
        selectedColumn.setFixed(true);
        // Besides setFixed, setResizable(false) stops the user from dragging this column's edge,
        // so it stays at 45 pixels.
        selectedColumn.setResizable(false);
        selectedColumn.setSortable(false);
        selectedColumn.setHideable(false);

        final ColumnConfig<TableColumnInfoDTO, String> columnNameColumn = new ColumnConfig<>(properties.columnName());
        columnNameColumn.setHeader(LocaleDictionary.getConstantValue("label_column_column_name"));
        // Among the data columns, only the name column is locked visible; the others keep the
        // default and may be hidden.
        columnNameColumn.setHideable(false);

        final ColumnConfig<TableColumnInfoDTO, String> columnDescriptionColumn = new ColumnConfig<>(properties.columnDescription());
        columnDescriptionColumn.setHeader(LocaleDictionary.getConstantValue("label_column_description"));

        // An Integer-typed column, paired below with an IntegerField editor.
        final ColumnConfig<TableColumnInfoDTO, Integer> columnOrderColumn = new ColumnConfig<>(properties.columnOrder());
        columnOrderColumn.setHeader(LocaleDictionary.getConstantValue("label_column_order"));

        final ColumnConfig<TableColumnInfoDTO, String> columnSynonymColumn = new ColumnConfig<>(properties.columnSynonym());
        columnSynonymColumn.setHeader(LocaleDictionary.getConstantValue("label_column_synonym"));

        final ColumnConfig<TableColumnInfoDTO, String> validationPatternColumn = new ColumnConfig<>(properties.validationPattern());
        validationPatternColumn.setHeader(LocaleDictionary.getConstantValue("label_column_validation_pattern"));

        final ColumnConfig<TableColumnInfoDTO, String> alternateValuesColumn = new ColumnConfig<>(properties.alternateValues());
        alternateValuesColumn.setHeader(LocaleDictionary.getConstantValue("label_column_alternate_values"));

        // A Float-typed column, paired below with a FloatField editor.
        final ColumnConfig<TableColumnInfoDTO, Float> ocrThresholdColumn = new ColumnConfig<>(properties.ocrConfidenceThreshold());
        ocrThresholdColumn.setHeader(LocaleDictionary.getConstantValue("table_column_ocr_threshold"));

        // Data type gets no entry in the editor map, so it is shown but not paired with an editor.
        final ColumnConfig<TableColumnInfoDTO, String> dataTypeColumn = new ColumnConfig<>(properties.dataType());
        dataTypeColumn.setHeader(LocaleDictionary.getConstantValue("column_data_type_header"));

        final ColumnConfig<TableColumnInfoDTO, String> defaultValueColumn = new ColumnConfig<>(properties.defaultValue());
        defaultValueColumn.setHeader(LocaleDictionary.getConstantValue("column_default_value"));

        // Additional properties column
        TableColumnInfoProperties.TableColumnInfoMappingValueProvider.TableColumnInfoValueProvider valueProvider = TableColumnInfoProperties.TableColumnInfoMappingValueProvider.TableColumnInfoValueProvider
                .getInstance();
        // The additional-properties value comes from a singleton provider obtained through
        // getInstance, not from the accessor. The column cannot be sorted, is fixed at 150 pixels
        // and has no editor.
        ColumnConfig<TableColumnInfoDTO, String> additionalPropertiesColumn = new ColumnConfig<>(valueProvider);
        additionalPropertiesColumn.setHeader(LocaleDictionary.getConstantValue("column_config_additional_properties"));
        additionalPropertiesColumn.setSortable(false);
        additionalPropertiesColumn.setFixed(true);
        additionalPropertiesColumn.setWidth(150);

        // The order of these eleven adds is the column order the grid receives, from selection
        // through additional properties.
        this.columnConfigList.add(selectedColumn);
        this.columnConfigList.add(columnNameColumn);
        this.columnConfigList.add(columnDescriptionColumn);
        this.columnConfigList.add(columnOrderColumn);
        this.columnConfigList.add(columnSynonymColumn);
        this.columnConfigList.add(validationPatternColumn);
        this.columnConfigList.add(alternateValuesColumn);
        this.columnConfigList.add(ocrThresholdColumn);
        this.columnConfigList.add(dataTypeColumn);
        this.columnConfigList.add(defaultValueColumn);
        this.columnConfigList.add(additionalPropertiesColumn);

        // Editors are keyed by the same ColumnConfig objects added above, so lookups by column
        // depend on those exact instances.
        editorsMap.put(columnNameColumn, new TextField());
        editorsMap.put(columnDescriptionColumn, new TextField());
        editorsMap.put(columnOrderColumn, new IntegerField());
        editorsMap.put(columnSynonymColumn, new TextField());
        // The put after this line goes through a raw Map cast, which skips compile-time checking
        // of the FloatField value against the declared IsField value type.
        editorsMap.put(validationPatternColumn, new TextField());
        ((Map) editorsMap).put(ocrThresholdColumn, new FloatField());
        editorsMap.put(alternateValuesColumn, new TextField());
        editorsMap.put(defaultValueColumn, new TextField());

    }

    @Override
    public <V> List<ColumnConfig<TableColumnInfoDTO, ?>> getColumnConfig() {
        // Returns the live list built in the constructor; callers share it rather than receiving a
        // copy.
        return columnConfigList;
    }

    @Override
    public Map<ColumnConfig, IsField> getEditorsMap() {
        return editorsMap;
    }

    @Override
    public ModelKeyProvider<TableColumnInfoDTO> getKeyProvider() {
        // Rows are keyed by the DTO's identifier through the shared accessor.
        return properties.identifier();
    }

    @Override
    public List<Filter<TableColumnInfoDTO, ?>> getFilters() {
        // null stands for no filters, so callers must handle a null result.
        return null;
    }

}
