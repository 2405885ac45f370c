/*
 * Supplies a three-column grid layout for session option rows: a fixed checkbox selection column,
 * then text columns for the display name and the property value. The constructor builds the
 * columns once, and the getters return those same objects on every call. The editor map is never
 * filled, so no column is paired with an editor. Rows are keyed by the accessor's identifier, and
 * no filters are provided.
 */
package com.telrinex.gxt.core.client.ui.service.columnConfig.impl;

import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.service.columnConfig.ColumnConfigService;
import com.telrinex.gxt.core.shared.dto.SessionOptionsDTO;
import com.telrinex.gxt.core.shared.dto.propertyAccessors.SessionOptionsConfigProperties;
import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.ui.CheckBox;
import com.sencha.gxt.cell.core.client.form.CheckBoxCell;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.widget.core.client.form.IsField;
import com.sencha.gxt.widget.core.client.grid.ColumnConfig;
import com.sencha.gxt.widget.core.client.grid.filters.Filter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SessionOptionsColumnConfigService implements ColumnConfigService<SessionOptionsDTO> {

    /**
     * Property accessor generated once through GWT.create and shared as a static constant by every
     * instance of this class.
     */
    private static final SessionOptionsConfigProperties SESSION_OPTIONS_CONFIG_PROPERTIES = GWT
            .create(SessionOptionsConfigProperties.class);

    private List<ColumnConfig<SessionOptionsDTO, ?>> columnConfigList;

    private Map<ColumnConfig, IsField> editorsMap;

    public SessionOptionsColumnConfigService() {
        columnConfigList = new ArrayList<>();
        editorsMap = new HashMap<>();
        ColumnConfig<SessionOptionsDTO, Boolean> selectedColumn = new ColumnConfig<SessionOptionsDTO, Boolean>(
                SESSION_OPTIONS_CONFIG_PROPERTIES.selected());
        CheckBoxCell checkBoxCell = new CheckBoxCell();
        selectedColumn.setCell(checkBoxCell);
        selectedColumn.setHeader(LocaleDictionary.getConstantValue("fm_select_column_header"));
        final CheckBox checkBox = new CheckBox();
        checkBox.getElement().getStyle().setZIndex(1000);
        // The selection column is fixed at 30 pixels and cannot be sorted or hidden.
        selectedColumn.setWidth(30);
        selectedColumn.setFixed(true);
        selectedColumn.setSortable(false);
        selectedColumn.setHideable(false);

        ColumnConfig<SessionOptionsDTO, String> displayNameColumn = new ColumnConfig<SessionOptionsDTO, String>(
                SESSION_OPTIONS_CONFIG_PROPERTIES.displayName());
        // Unlike the selection column, the name and value columns keep the default hideable and
        // sortable settings, so users may hide or sort them.
        displayNameColumn.setHeader(LocaleDictionary.getConstantValue("name"));
        ColumnConfig<SessionOptionsDTO, String> propertyValueColumn = new ColumnConfig<SessionOptionsDTO, String>(
                SESSION_OPTIONS_CONFIG_PROPERTIES.propertyValue());
        propertyValueColumn.setHeader(LocaleDictionary.getConstantValue("value"));

        // The order of these adds sets the column order: selection, name, value.
        columnConfigList.add(selectedColumn);
        columnConfigList.add(displayNameColumn);
        columnConfigList.add(propertyValueColumn);

    }

    @Override
    public <V> List<ColumnConfig<SessionOptionsDTO, ?>> getColumnConfig() {

        // Returns the live list built in the constructor; callers share it rather than getting a
        // copy.
        return columnConfigList;
    }

    @Override
    public Map<ColumnConfig, IsField> getEditorsMap() {
        // Always empty, because the constructor creates the map but adds nothing to it.
        return editorsMap;
    }

    @Override
    public ModelKeyProvider<SessionOptionsDTO> getKeyProvider() {
        return SESSION_OPTIONS_CONFIG_PROPERTIES.identifier();
    }

    @Override
    public List<Filter<SessionOptionsDTO, ?>> getFilters() {
        // null stands for no filters, so callers must handle a null result.
        return null;
    }
}
