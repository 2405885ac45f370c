package com.telrinex.gxt.systemconfig.client.view.connectionmanager;

import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.util.WidgetUtil;
import com.telrinex.gxt.core.shared.dto.ConnectionsDTO;
import com.telrinex.gxt.systemconfig.client.presenter.connectionmanager.ConnectionDetailsPresenter;
import com.telrinex.gxt.systemconfig.client.view.SystemConfigInlineView;
import com.google.gwt.user.client.ui.FlowPanel;
import com.sencha.gxt.cell.core.client.form.ComboBoxCell;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.sencha.gxt.widget.core.client.event.SelectEvent.SelectHandler;
import com.sencha.gxt.widget.core.client.form.FieldLabel;
import com.sencha.gxt.widget.core.client.form.PasswordField;
import com.sencha.gxt.widget.core.client.form.StringComboBox;
import com.sencha.gxt.widget.core.client.form.TextField;

import java.util.Arrays;

/**
 * Form of one database connection of the connection manager screen (new or chosen for edit): name, database type, JDBC URL,
 * user, password (left empty, the stored one is kept), database and schema; Apply stores it, Cancel empties the form.
 */
public class ConnectionDetailsView extends SystemConfigInlineView<ConnectionDetailsPresenter> {

	/**
	 * Database types a connection can have (the names of com.telrinex.dcma.core.common.ConnectionType).
	 */
	private static final String[] DATABASE_TYPES = {"MariaDB", "MySQL", "MSSQL", "MSSQL AlwaysOn", "MSSQL Windows Authentication", "Oracle"};

	private final TextField connectionName = new TextField();

	/**
	 * The combo offers only DATABASE_TYPES, and setForceSelection below rejects typed text that is
	 * not one of them.
	 */
	private final StringComboBox databaseType = new StringComboBox(Arrays.asList(DATABASE_TYPES));

	private final TextField connectionURL = new TextField();

	private final TextField userName = new TextField();

	private final PasswordField password = new PasswordField();

	private final TextField databaseName = new TextField();

	private final TextField databaseSchemaName = new TextField();

	/**
	 * The connection shown, whose identifier is kept on save.
	 */
	private ConnectionsDTO connection = new ConnectionsDTO();

	public ConnectionDetailsView() {
		super();
		connectionName.setAllowBlank(false);
		connectionURL.setAllowBlank(false);
		databaseType.setAllowBlank(false);
		// With forced selection, free text is not accepted as a database type.
		databaseType.setForceSelection(true);
		// ALL makes the trigger show the whole list rather than only the entries matching the
		// typed text.
		databaseType.setTriggerAction(ComboBoxCell.TriggerAction.ALL);
		final FlowPanel panel = new FlowPanel();
		panel.add(new FieldLabel(connectionName, LocaleDictionary.getConstantValue("connection_name")));
		panel.add(new FieldLabel(databaseType, LocaleDictionary.getConstantValue("database_type")));
		panel.add(new FieldLabel(connectionURL, LocaleDictionary.getConstantValue("connection_url")));
		panel.add(new FieldLabel(userName, LocaleDictionary.getConstantValue("user_name")));
		panel.add(new FieldLabel(password, LocaleDictionary.getConstantValue("password")));
		panel.add(new FieldLabel(databaseName, LocaleDictionary.getConstantValue("database_name")));
		panel.add(new FieldLabel(databaseSchemaName, LocaleDictionary.getConstantValue("database_schema_name")));
		final TextButton applyButton = new TextButton(LocaleDictionary.getConstantValue("apply_button"));
		applyButton.addSelectHandler(new SelectHandler() {

			@Override
			public void onSelect(final SelectEvent event) {
				presenter.saveConnection();
			}
		});
		final TextButton cancelButton = new TextButton(LocaleDictionary.getConstantValue("cancel_button"));
		cancelButton.addSelectHandler(new SelectHandler() {

			@Override
			public void onSelect(final SelectEvent event) {
				// Cancel swaps in a fresh DTO. The next Apply therefore saves a new connection
				// without the identifier of the one being edited.
				setConnection(null);
			}
		});
		panel.add(applyButton);
		panel.add(cancelButton);
		initWidget(panel);
		WidgetUtil.setID(connectionName, "CDV_connectionName");
		WidgetUtil.setID(databaseType, "CDV_databaseType");
		WidgetUtil.setID(connectionURL, "CDV_connectionURL");
		WidgetUtil.setID(userName, "CDV_userName");
		WidgetUtil.setID(password, "CDV_password");
		WidgetUtil.setID(databaseName, "CDV_databaseName");
		WidgetUtil.setID(databaseSchemaName, "CDV_databaseSchemaName");
		WidgetUtil.setID(applyButton, "CDV_apply");
		WidgetUtil.setID(cancelButton, "CDV_cancel");
	}

	/**
	 * Shows the connection in the form.
	 * 
	 * @param connection {@link ConnectionsDTO}, null for a new one
	 */
	public void setConnection(final ConnectionsDTO connection) {
		this.connection = null == connection ? new ConnectionsDTO() : connection;
		connectionName.setValue(this.connection.getConnectionName());
		databaseType.setValue(this.connection.getDatabaseType());
		connectionURL.setValue(this.connection.getConnectionURL());
		userName.setValue(this.connection.getUserName());
		// The stored password is never put back into the form. Unless the user types a new one,
		// getConnection carries an empty or null password.
		password.setValue(null);
		databaseName.setValue(this.connection.getDatabaseName());
		databaseSchemaName.setValue(this.connection.getDatabaseSchemaName());
	}

	/**
	 * @return the connection shown, with the values of the form
	 */
	public ConnectionsDTO getConnection() {
		// The form is applied to a clone, so the connection shown keeps its values until
		// setConnection replaces it. Fields the form does not show, such as the identifier, come
		// from the clone.
		final ConnectionsDTO edited = connection.clone();
		edited.setConnectionName(connectionName.getCurrentValue());
		edited.setDatabaseType(databaseType.getCurrentValue());
		edited.setConnectionURL(connectionURL.getCurrentValue());
		edited.setUserName(userName.getCurrentValue());
		edited.setPassword(password.getCurrentValue());
		edited.setDatabaseName(databaseName.getCurrentValue());
		edited.setDatabaseSchemaName(databaseSchemaName.getCurrentValue());
		return edited;
	}

	/**
	 * @return whether the name, the database type and the URL are given
	 */
	public boolean isValid() {
		// The non-short-circuit & runs all three validations, so each empty field is marked even
		// when an earlier one has already failed.
		return connectionName.validate() & databaseType.validate() & connectionURL.validate();
	}
}
