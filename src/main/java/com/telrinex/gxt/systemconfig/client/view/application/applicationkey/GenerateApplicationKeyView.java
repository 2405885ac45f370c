package com.telrinex.gxt.systemconfig.client.view.application.applicationkey;

import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.util.WidgetUtil;
import com.telrinex.gxt.systemconfig.client.presenter.application.applicationkey.GenerateApplicationKeyPresenter;
import com.telrinex.gxt.systemconfig.client.view.SystemConfigInlineView;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.sencha.gxt.widget.core.client.form.FieldLabel;
import com.sencha.gxt.widget.core.client.form.PasswordField;

/**
 * Page of the application key screen: tells whether the application key exists, and takes the service password the
 * key is generated with.
 */
public class GenerateApplicationKeyView extends SystemConfigInlineView<GenerateApplicationKeyPresenter> {

	private final Label keyStatusLabel;

	private final PasswordField servicePasswordField;

	private final FieldLabel servicePasswordLabel;

	public GenerateApplicationKeyView() {
		final VerticalPanel panel = new VerticalPanel();
		keyStatusLabel = new Label();
		servicePasswordField = new PasswordField();
		// An empty field is marked invalid only when it is validated; getServicePassword below
		// does not validate.
		servicePasswordField.setAllowBlank(false);
		servicePasswordLabel = new FieldLabel(servicePasswordField, LocaleDictionary.getConstantValue("service_password"));
		panel.add(keyStatusLabel);
		panel.add(servicePasswordLabel);
		panel.setSpacing(10);
		initWidget(panel);
		WidgetUtil.setID(servicePasswordField, "GAKV_servicePassword");
	}

	/**
	 * @param keyGenerated true once the application key exists; the password is then no longer asked for
	 */
	public void setKeyGenerated(final boolean keyGenerated) {
		keyStatusLabel.setText(LocaleDictionary.getConstantValue(keyGenerated ? "application_key_generated"
				: "application_key_not_generated"));
		// The field lives inside its FieldLabel, so hiding the label also hides the field.
		servicePasswordLabel.setVisible(!keyGenerated);
		// The field is cleared on every status change, so a password typed earlier does not stay
		// in it.
		servicePasswordField.clear();
	}

	/**
	 * @return the service password typed, never null
	 */
	public String getServicePassword() {
		// getCurrentValue can be null for an empty field. Mapping it to "" means callers never
		// need a null check.
		final String password = servicePasswordField.getCurrentValue();
		return null == password ? "" : password;
	}
}
