/*
 * Builds five grid columns for OAuth client rows: a fixed select checkbox, client name, client id,
 * roles and created date. Every value except roles comes from an accessor created through GWT
 * deferred binding. Roles come from the RoleValueProvider singleton. The editor map is created
 * empty and never filled, so its getter returns an empty map, not null. The filter list is null.
 */
package com.telrinex.gxt.core.client.ui.service.columnConfig.impl;

import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.service.columnConfig.ColumnConfigService;
import com.telrinex.gxt.core.shared.dto.OauthClientDTO;
import com.telrinex.gxt.core.shared.dto.propertyAccessors.OauthClientConfigProperties;
import com.google.gwt.core.client.GWT;
import com.sencha.gxt.cell.core.client.form.CheckBoxCell;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.widget.core.client.form.IsField;
import com.sencha.gxt.widget.core.client.grid.ColumnConfig;
import com.sencha.gxt.widget.core.client.grid.filters.Filter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OauthClientColumnConfigService implements ColumnConfigService<OauthClientDTO> {

	/**
	 * Static, so one generated accessor is shared by all instances of this service.
	 */
	private static final OauthClientConfigProperties OAUTH_CLIENT_CONFIG_PROPERTIES = GWT.create(OauthClientConfigProperties.class);

	private List<ColumnConfig<OauthClientDTO, ?>> columnConfigList;
	private Map<ColumnConfig, IsField> editorsMap;

	/**
	 * Constructor
	 */
	public OauthClientColumnConfigService() {

		// Both collections are built before any column is added, so their getters never return
		// null.
		columnConfigList = new ArrayList<ColumnConfig<OauthClientDTO, ?>>();
		editorsMap = new HashMap<ColumnConfig, IsField>();

		final ColumnConfig<OauthClientDTO, Boolean> selectColumn = new ColumnConfig<OauthClientDTO, Boolean>(
				OAUTH_CLIENT_CONFIG_PROPERTIES.selected());
		final CheckBoxCell selectCell = new CheckBoxCell();
		selectColumn.setCell(selectCell);
		selectColumn.setHeader(LocaleDictionary.getConstantValue("fm_select_column_header"));
		selectColumn.setWidth(35);
		selectColumn.setFixed(true);
		selectColumn.setSortable(false);
		selectColumn.setHideable(false);

		final ColumnConfig<OauthClientDTO, String> clientNameColumn = new ColumnConfig<OauthClientDTO, String>(
				OAUTH_CLIENT_CONFIG_PROPERTIES.clientName());
		clientNameColumn.setHeader(LocaleDictionary.getConstantValue("name"));
		clientNameColumn.setHideable(false);

		final ColumnConfig<OauthClientDTO, String> clientIdColumn = new ColumnConfig<OauthClientDTO, String>(
				OAUTH_CLIENT_CONFIG_PROPERTIES.clientId());
		// Left with the default settings, so unlike the name and roles columns, this one can be
		// hidden by the user.
		clientIdColumn.setHeader(LocaleDictionary.getConstantValue("oauth_client_id_header"));

		final ValueProvider<OauthClientDTO, String> roleValueProvider = OauthClientConfigProperties.OauthClientMappingValueProvider.RoleValueProvider
				.getInstance();
		final ColumnConfig<OauthClientDTO, String> rolesColumn = new ColumnConfig<OauthClientDTO, String>(roleValueProvider);
		rolesColumn.setHeader(LocaleDictionary.getConstantValue("oauth_client_roles_header"));
		// The roles column is neither sortable nor hideable, so it always stays visible in its
		// place.
		rolesColumn.setSortable(false);
		rolesColumn.setHideable(false);

		// The created date is a String value with no date cell, so it is shown, and sorted, as the
		// text the DTO holds.
		final ColumnConfig<OauthClientDTO, String> createdDateColumn = new ColumnConfig<OauthClientDTO, String>(
				OAUTH_CLIENT_CONFIG_PROPERTIES.createdDate());
		createdDateColumn.setHeader(LocaleDictionary.getConstantValue("oauth_client_create_date"));

		columnConfigList.add(selectColumn);
		columnConfigList.add(clientNameColumn);
		columnConfigList.add(clientIdColumn);
		columnConfigList.add(rolesColumn);
		columnConfigList.add(createdDateColumn);
	}

	@SuppressWarnings("rawtypes")
	@Override
	public <V> List<ColumnConfig<OauthClientDTO, ?>> getColumnConfig() {
		// Returns the field itself, so every caller shares one list of five columns.
		return columnConfigList;
	}

	@Override
	public Map<ColumnConfig, IsField> getEditorsMap() {
		return editorsMap;
	}

	@Override
	public ModelKeyProvider<OauthClientDTO> getKeyProvider() {
		return OAUTH_CLIENT_CONFIG_PROPERTIES.identifier();
	}

	@Override
	public List<Filter<OauthClientDTO, ?>> getFilters() {
		// Returns null rather than an empty list, so callers must check for null before iterating.
		return null;
	}

}
