/*
 * Defines the grid columns for JWT security-token rows: a fixed checkbox selection column followed
 * by text columns for the token id (jti), username and expiry, none of which can be hidden.
 * Everything is built once in the constructor, and the getters return the same list and map on
 * each call. The editor map is created but never filled, so no column is paired with an editor.
 * Rows are keyed by the accessor's id provider, and no filters are supplied.
 */
package com.telrinex.gxt.core.client.ui.service.columnConfig.impl;

import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.service.columnConfig.ColumnConfigService;
import com.telrinex.gxt.core.shared.dto.JWTSecurityTokenDTO;
import com.telrinex.gxt.core.shared.dto.propertyAccessors.SecurityTokenProperties;
import com.sencha.gxt.cell.core.client.form.CheckBoxCell;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.widget.core.client.form.IsField;
import com.sencha.gxt.widget.core.client.grid.ColumnConfig;
import com.sencha.gxt.widget.core.client.grid.filters.Filter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SecurityTokenColumnConfigService implements ColumnConfigService<JWTSecurityTokenDTO> {

    /**
     * Shared property accessor; its value providers feed each column and its id provider keys
     * rows.
     */
    private SecurityTokenProperties securityTokenProperties = SecurityTokenProperties.properties;

    private Map<ColumnConfig, IsField> editorsMap;

    private List<ColumnConfig<JWTSecurityTokenDTO, ?>> columnConfigList;

    public SecurityTokenColumnConfigService() {
        columnConfigList = new ArrayList<>();
        editorsMap = new HashMap<>();

        // selection box column
        ColumnConfig<JWTSecurityTokenDTO, Boolean> selectedColumn = new ColumnConfig<>(securityTokenProperties.selected());
        CheckBoxCell checkBoxCell = new CheckBoxCell();
        selectedColumn.setCell(checkBoxCell);
        selectedColumn.setHeader(LocaleDictionary.getConstantValue("fm_select_column_header"));
        // A 30-pixel selection column; setFixed keeps it out of automatic width redistribution,
        // and it cannot be sorted or hidden.
        selectedColumn.setWidth(30);
        selectedColumn.setFixed(true);
        selectedColumn.setSortable(false);
        selectedColumn.setHideable(false);

        // jti column
        ColumnConfig<JWTSecurityTokenDTO, String> jtiColumn = new ColumnConfig<>(securityTokenProperties.jti());
        jtiColumn.setHideable(false);
        jtiColumn.setHeader(LocaleDictionary.getConstantValue("jti_header"));

        // username column
        ColumnConfig<JWTSecurityTokenDTO, String> usernameColumn = new ColumnConfig<>(securityTokenProperties.username());
        usernameColumn.setHideable(false);
        usernameColumn.setHeader(LocaleDictionary.getConstantValue("username_header"));

        // expiry column
        ColumnConfig<JWTSecurityTokenDTO, String> expiryColumn = new ColumnConfig<>(securityTokenProperties.expiry());
        // Expiry is read as a String, so sorting on this column orders the text rather than a time
        // value.
        expiryColumn.setHideable(false);
        expiryColumn.setHeader(LocaleDictionary.getConstantValue("expiry_header"));

        // The order of these adds fixes the column order: selection, jti, username, expiry.
        columnConfigList.add(selectedColumn);
        columnConfigList.add(jtiColumn);
        columnConfigList.add(usernameColumn);
        columnConfigList.add(expiryColumn);
    }

    @Override
    public <V> List<ColumnConfig<JWTSecurityTokenDTO, ?>> getColumnConfig() {
        // Returns the live list filled in the constructor; every caller shares the same instance.
        return columnConfigList;
    }

    @Override
    public Map<ColumnConfig, IsField> getEditorsMap() {
        return editorsMap;
    }

    @Override
    public ModelKeyProvider<JWTSecurityTokenDTO> getKeyProvider() {
        // Reads the static accessor directly instead of the field, but both refer to
        // SecurityTokenProperties.properties.
        return SecurityTokenProperties.properties.id();
    }

    @Override
    public List<Filter<JWTSecurityTokenDTO, ?>> getFilters() {
        // null stands for no filters, so callers must check for it.
        return null;
    }
}
