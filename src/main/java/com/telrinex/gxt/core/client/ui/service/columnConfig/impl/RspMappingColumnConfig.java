/*
 * Builds the grid layout for RSPPageConfigDTO rows as three columns in this display order: a fixed
 * checkbox selection column, a page-number-range column and a file-name column. The constructor
 * does all the work once. It fills a column list and an editor map that pairs the range column
 * with a free-text field and the file-name column with a drop-down of fixed .rsp names. The
 * getters then return those same instances on every call. Rows are identified through the
 * accessor's identifier key provider, and no filters are offered.
 */
package com.telrinex.gxt.core.client.ui.service.columnConfig.impl;

import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.service.columnConfig.ColumnConfigService;
import com.telrinex.gxt.core.shared.dto.RSPPageConfigDTO;
import com.telrinex.gxt.core.shared.dto.propertyAccessors.RspMappingProperties;
import com.sencha.gxt.cell.core.client.form.CheckBoxCell;
import com.sencha.gxt.cell.core.client.form.ComboBoxCell;
import com.sencha.gxt.data.shared.LabelProvider;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.widget.core.client.form.IsField;
import com.sencha.gxt.widget.core.client.form.SimpleComboBox;
import com.sencha.gxt.widget.core.client.form.TextField;
import com.sencha.gxt.widget.core.client.grid.ColumnConfig;
import com.sencha.gxt.widget.core.client.grid.filters.Filter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RspMappingColumnConfig implements ColumnConfigService<RSPPageConfigDTO> {

    /**
     * Shared accessor instance that supplies the value provider each column reads and the provider
     * that keys rows.
     */
    RspMappingProperties properties = RspMappingProperties.properties;

    private List<ColumnConfig<RSPPageConfigDTO, ?>> columnConfigList = new ArrayList<>();

    /**
     * Keyed by the same ColumnConfig objects placed in columnConfigList, so the editor for a
     * column can be looked up by that column; the selection column has no entry.
     */
    private Map<ColumnConfig, IsField> editorsMap = new HashMap<>();

    public RspMappingColumnConfig() {

        ColumnConfig<RSPPageConfigDTO, Boolean> selectedColumn = new ColumnConfig<>(properties.selected());
        CheckBoxCell checkBoxCell = new CheckBoxCell();
        selectedColumn.setCell(checkBoxCell);
        selectedColumn.setHeader(LocaleDictionary.getConstantValue("fm_select_column_header"));
        // setFixed keeps this 45-pixel width out of any automatic width redistribution, and the
        // checkbox column can be neither sorted nor hidden.
        selectedColumn.setWidth(45);
        selectedColumn.setFixed(true);
        selectedColumn.setSortable(false);
        selectedColumn.setHideable(false);

        ColumnConfig<RSPPageConfigDTO, String> pageNoRangeColumn = new ColumnConfig<>(properties.pageNoRange());
        pageNoRangeColumn.setHideable(false);
        pageNoRangeColumn.setHeader(LocaleDictionary.getConstantValue("page_number_range"));

        ColumnConfig<RSPPageConfigDTO, String> fileNameColumn = new ColumnConfig<>(properties.fileName());
        fileNameColumn.setHideable(false);
        fileNameColumn.setHeader(LocaleDictionary.getConstantValue("file_name"));
        // Identity label, so each combo item is shown exactly as its string; for example,
        // "FPR_Pdf.rsp" is displayed as FPR_Pdf.rsp.
        LabelProvider<String> labelProvider = new LabelProvider<String>() {

            public String getLabel(String item) {
                return item;
            }
        };

        SimpleComboBox<String> rspComboBox = new SimpleComboBox<>(labelProvider);
        // TriggerAction.ALL makes the trigger list every item instead of only the items that match
        // the typed text.
        rspComboBox.setTriggerAction(ComboBoxCell.TriggerAction.ALL);
        addItemToRspComboBox(rspComboBox);
        // The order of these adds is the left-to-right column order the grid receives.
        columnConfigList.add(selectedColumn);
        columnConfigList.add(pageNoRangeColumn);
        columnConfigList.add(fileNameColumn);

        editorsMap.put(pageNoRangeColumn, new TextField());
        editorsMap.put(fileNameColumn, rspComboBox);
    }

    /**
     * Adds four fixed file names in display order and returns the same combo box it was given.
     */
    private SimpleComboBox<String> addItemToRspComboBox(SimpleComboBox<String> comboBox) {
        comboBox.add("FPR.rsp");
        comboBox.add("FPR_Barcode.rsp");
        comboBox.add("Fpr_MultiLanguage.rsp");
        comboBox.add("FPR_Pdf.rsp");
        return comboBox;
    }

    @Override
    public <V> List<ColumnConfig<RSPPageConfigDTO, ?>> getColumnConfig() {

        // Returns the live list built in the constructor; every caller shares it, so a change one
        // caller makes is seen by later callers.
        return columnConfigList;
    }

    @Override
    public Map<ColumnConfig, IsField> getEditorsMap() {

        return editorsMap;
    }

    @Override
    public ModelKeyProvider<RSPPageConfigDTO> getKeyProvider() {

        // Rows are keyed by the DTO's identifier, so the grid's store matches rows by that value.
        return properties.identifier();
    }

    @Override
    public List<Filter<RSPPageConfigDTO, ?>> getFilters() {

        // Returns null rather than a list, so callers must treat null as no filters.
        return null;
    }

}
