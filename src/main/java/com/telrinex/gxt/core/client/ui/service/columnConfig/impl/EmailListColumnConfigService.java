/*
 * Defines, at construction, the columns and inline editors of a grid of EmailConfigurationDTO
 * rows, using accessors from EmailImportConfigurationProperties. Twelve columns go into
 * columnConfigList in display order. Eight of them get an input widget in editorsMap, keyed by the
 * same column objects held in that list. The security editor is a combo box of every EmailSecurity
 * constant, with a mouse-move handler that sets the hovered option's name as the list's title. The
 * getters return these same instances, and filters come back null.
 */
package com.telrinex.gxt.core.client.ui.service.columnConfig.impl;

import com.telrinex.dcma.core.common.EmailSecurity;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.service.columnConfig.ColumnConfigService;
import com.telrinex.gxt.core.client.ui.widget.AutoFillDisabledPasswordField;
import com.telrinex.gxt.core.client.ui.widget.IntegerField;
import com.telrinex.gxt.core.shared.dto.EmailConfigurationDTO;
import com.telrinex.gxt.core.shared.dto.propertyAccessors.EmailImportConfigurationProperties;
import com.google.gwt.dom.client.Element;
import com.google.gwt.event.dom.client.MouseMoveEvent;
import com.google.gwt.event.dom.client.MouseMoveHandler;
import com.sencha.gxt.cell.core.client.form.CheckBoxCell;
import com.sencha.gxt.cell.core.client.form.ComboBoxCell;
import com.sencha.gxt.data.shared.ListStore;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.data.shared.StringLabelProvider;
import com.sencha.gxt.widget.core.client.ListView;
import com.sencha.gxt.widget.core.client.form.IsField;
import com.sencha.gxt.widget.core.client.form.PasswordField;
import com.sencha.gxt.widget.core.client.form.SimpleComboBox;
import com.sencha.gxt.widget.core.client.form.TextField;
import com.sencha.gxt.widget.core.client.grid.ColumnConfig;
import com.sencha.gxt.widget.core.client.grid.filters.Filter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This class have functions to add Email Configuration columns to a Email Configuration Table. 
 * 
 */
public class EmailListColumnConfigService implements ColumnConfigService<EmailConfigurationDTO> {

	/** EmailImportConfigurationProperties properties. */
	EmailImportConfigurationProperties properties = EmailImportConfigurationProperties.getEmailProperties();
	
	/** List of columns for defining Email configuration table's columns. */
	private List<ColumnConfig<EmailConfigurationDTO, ?>> columnConfigList = new ArrayList<ColumnConfig<EmailConfigurationDTO, ?>>();
	
	/** The map of editors for editable columns of table. */
	private Map<ColumnConfig, IsField> editorsMap = new HashMap<ColumnConfig, IsField>();

	/** 
	 * This constructor defines all the columns of Email Configuration Table.
	 */
	public EmailListColumnConfigService() {
		// The selection checkbox column is pinned at 45 pixels: fixed, and not resizable, sortable
		// or hideable.
		final ColumnConfig<EmailConfigurationDTO, Boolean> selectColumn = new ColumnConfig(properties.getSelected());
		CheckBoxCell selectCell = new CheckBoxCell();
		selectColumn.setCell(selectCell);
		selectColumn.setHeader(LocaleDictionary.getConstantValue("label_table_column_select"));
		selectColumn.setWidth(45);
		selectColumn.setFixed(true);
		selectColumn.setResizable(false);
		selectColumn.setSortable(false);
		selectColumn.setHideable(false);

		final ColumnConfig<EmailConfigurationDTO, String> userNameColumn = new ColumnConfig(properties.getUserName());
		userNameColumn.setHeader(LocaleDictionary.getConstantValue("label_table_column_username"));
		userNameColumn.setHideable(false);

		final ColumnConfig<EmailConfigurationDTO, String> passwordColumn = new ColumnConfig(properties.getPassword());
		passwordColumn.setHeader(LocaleDictionary.getConstantValue("label_table_column_password"));
		passwordColumn.setHideable(false);
		passwordColumn.setSortable(false);

		final ColumnConfig<EmailConfigurationDTO, String> serverNameColumn = new ColumnConfig(properties.getServerName());
		serverNameColumn.setHeader(LocaleDictionary.getConstantValue("label_table_column_incoming_server"));
		serverNameColumn.setHideable(false);

		final ColumnConfig<EmailConfigurationDTO, String> serverTypeColumn = new ColumnConfig(properties.getServerType());
		serverTypeColumn.setHeader(LocaleDictionary.getConstantValue("label_table_column_protocol"));
		serverTypeColumn.setHideable(false);

		// Folder and security leave hideable unset, unlike most columns here, so they keep the
		// grid's default for hiding.
		final ColumnConfig<EmailConfigurationDTO, String> folderNameColumn = new ColumnConfig(properties.getFolderName());
		folderNameColumn.setHeader(LocaleDictionary.getConstantValue("label_table_column_folder"));
		folderNameColumn.setSortable(false);

		final ColumnConfig<EmailConfigurationDTO, EmailSecurity> securityColumn = new ColumnConfig(properties.securityType());
		securityColumn.setHeader(LocaleDictionary.getConstantValue("table_column_security_type_header"));

		// The combo lists every EmailSecurity constant in values() order, labelled through
		// StringLabelProvider; this same combo is registered below as the security column's
		// editor.
		SimpleComboBox<EmailSecurity> securityCombo = new SimpleComboBox<EmailSecurity>(new StringLabelProvider<EmailSecurity>());
		ListStore<EmailSecurity> securityStore = securityCombo.getStore();
		securityStore.addAll(Arrays.asList(EmailSecurity.values()));
		// With TriggerAction.ALL, opening the list shows every entry instead of only those
		// matching typed text.
		securityCombo.setTriggerAction(ComboBoxCell.TriggerAction.ALL);
		final ListView<EmailSecurity, ?> listView = securityCombo.getListView();
		// The handler is attached only when the combo has a list view; without one the combo still
		// works but shows no hover title.
		if (null != listView) {
			// Shows the name of the hovered security option as the list's tooltip.
			listView.addDomHandler(new MouseMoveHandler() {

				@Override
				public void onMouseMove(MouseMoveEvent event) {
					// Maps the raw DOM target to its list item element and then to its store
					// index, whose constant's name() becomes the title. For example, hovering the
					// third entry gives index 2 and title values()[2].name(). Outside any item,
					// findElement gives null or indexOf gives -1, and the last title stays. The
					// title uses name(), which can differ from the label shown by
					// StringLabelProvider.
					Element target = (Element) event.getNativeEvent().getEventTarget().cast();
					if (null != target) {
						target = listView.findElement(target);
						if (target != null) {
							int index = listView.indexOf(target);
							if (index != -1) {
								listView.setTitle(listView.getStore().get(index).name());
							}
						}
					}
				}
			}, MouseMoveEvent.getType());
		}

		// The processing column gets no entry in editorsMap.
		final ColumnConfig<EmailConfigurationDTO, String> processingColumn = new ColumnConfig<EmailConfigurationDTO, String>(
				properties.getDownloadMailType());
		processingColumn.setHeader(LocaleDictionary.getConstantValue("table_column_processing_header"));
		processingColumn.setHideable(false);

		// enabledColumn is created here but added last below, so it is the rightmost column; only
		// the add order decides placement.
		final ColumnConfig<EmailConfigurationDTO, Boolean> enabledColumn = new ColumnConfig(properties.getIsEnabled());
		CheckBoxCell enabledCell = new CheckBoxCell();
		enabledColumn.setCell(enabledCell);
		enabledColumn.setHeader(LocaleDictionary.getConstantValue("label_table_column_enable"));
		enabledColumn.setSortable(false);
		enabledColumn.setWidth(35);

		final ColumnConfig<EmailConfigurationDTO, Integer> portColumn = new ColumnConfig<EmailConfigurationDTO, Integer>(
				properties.getPortNumber());
		portColumn.setHeader(LocaleDictionary.getConstantValue("label_table_column_port"));
		portColumn.setSortable(false);
		portColumn.setHideable(false);

		final ColumnConfig<EmailConfigurationDTO, String> clientIdColumn = new ColumnConfig(properties.getClientId());
		clientIdColumn.setHeader(LocaleDictionary.getConstantValue("label_table_column_clientid"));
		clientIdColumn.setHideable(false);
		clientIdColumn.setSortable(false);

		final ColumnConfig<EmailConfigurationDTO, String> clientSecretColumn = new ColumnConfig(properties.getClientSecret());
		clientSecretColumn.setHeader(LocaleDictionary.getConstantValue("label_table_column_clientsecret"));
		clientSecretColumn.setHideable(false);
		clientSecretColumn.setSortable(false);

		// These twelve adds fix the left-to-right order. Editors are looked up by column object,
		// not by position, so reordering here keeps them attached.
		columnConfigList.add(selectColumn);
		columnConfigList.add(userNameColumn);
		columnConfigList.add(passwordColumn);
		columnConfigList.add(serverNameColumn);
		columnConfigList.add(serverTypeColumn);
		columnConfigList.add(folderNameColumn);
		columnConfigList.add(securityColumn);
		columnConfigList.add(processingColumn);
		columnConfigList.add(portColumn);
		columnConfigList.add(clientIdColumn);
		columnConfigList.add(clientSecretColumn);
		columnConfigList.add(enabledColumn);
		
		// The password editor is an AutoFillDisabledPasswordField and accepts a blank value during
		// validation.
		PasswordField passwordField = new AutoFillDisabledPasswordField();
		passwordField.setAllowBlank(true);
		editorsMap.put(userNameColumn, new TextField());
		editorsMap.put(passwordColumn, passwordField);
		editorsMap.put(serverNameColumn, new TextField());
		// Port is edited through IntegerField, matching the column's Integer value type.
		editorsMap.put(portColumn, new IntegerField());
		editorsMap.put(folderNameColumn, new TextField());
		editorsMap.put(securityColumn, securityCombo);
		editorsMap.put(clientIdColumn, new TextField());
		editorsMap.put(clientSecretColumn, new TextField());

	}

	/** 
	 * Get the Email Configuration table column configurration list
	 *  
	 * @return columnConfigList
	 */
	@Override
	public <V> List<ColumnConfig<EmailConfigurationDTO, ?>> getColumnConfig() {
		// Returns the constructor's list itself, not a copy, so changes made by a caller are
		// shared.
		return columnConfigList;
	}

	/** 
	 * Get the Email Configuration table's editors map in order to make table Editable
	 *  
	 * @return editorsMap
	 */
	@Override
	public Map<ColumnConfig, IsField> getEditorsMap() {
		// Only the eight editable columns are keys. A lookup for select, server type, processing
		// or enabled yields null.
		return editorsMap;
	}

	/** 
	 * Get the key provider for Email Configuration ModelData (In plain words every ModelData class has unique Identifier property using which we can compare the objects)
	 *  
	 * @return key provider properties
	 */
	@Override
	public ModelKeyProvider<EmailConfigurationDTO> getKeyProvider() {
		// Rows are identified by the identifier accessor, so a store treats two DTOs with the same
		// identifier as one model.
		return properties.getIdentifier();
	}

	/** 
	 * Not used
	 *  
	 * @return filters
	 */
	@Override
	public List<Filter<EmailConfigurationDTO, ?>> getFilters() {
		// Returns null rather than an empty list; callers must check before use.
		return null;
	}

}
