package com.telrinex.gxt.admin.client.widget;

import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.widget.CustomComboBox;
import com.telrinex.gxt.core.client.ui.widget.TextField;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.HorizontalPanel;

import java.util.List;

/**
 * Panel for the class name of a deployed custom jar: after the jar is deployed the class names it holds are offered in a
 * combo box; the chosen class name is then shown in a text field. The deploy button deploys the jar again.
 */
public class DeployJarPanel extends HorizontalPanel {

	/** Holds either the class name combo box or the class name text field. */
	private final HorizontalPanel classNamePanel;

	private final CustomComboBox classNameComboBox;

	private final TextField classNameTextField;

	private final Button deployJarButton;

	public DeployJarPanel() {
		classNamePanel = new HorizontalPanel();
		classNameComboBox = new CustomComboBox();
		// Not editable and forced selection: only a class name offered by the deployed jar can be
		// chosen.
		classNameComboBox.setEditable(false);
		classNameComboBox.setForceSelection(true);
		classNameTextField = new TextField();
		// the class name is only chosen through the combo box.
		classNameTextField.setReadOnly(true);
		deployJarButton = new Button(LocaleDictionary.getConstantValue("deploy_jar_button"));
		add(classNamePanel);
		add(deployJarButton);
		// The panel starts out showing the text field.
		addTextFieldView();
	}

	/**
	 * Removes the combo box and the text field from the panel.
	 */
	public void clearView() {
		// Leaves the panel empty until addComboBoxView or addTextFieldView is called.
		classNamePanel.clear();
	}

	/**
	 * Shows the combo box offering the given class names.
	 * 
	 * @param classNames {@link List} of class names
	 */
	public void addComboBoxView(final List<String> classNames) {
		classNameComboBox.getStore().clear();
		classNameComboBox.clear();
		if (null != classNames) {
			classNameComboBox.add(classNames);
		}
		// The text field is not removed here; call clearView first so that only the combo box
		// shows.
		classNamePanel.add(classNameComboBox);
	}

	/**
	 * Shows the class name text field.
	 */
	public void addTextFieldView() {
		classNamePanel.add(classNameTextField);
	}

	/**
	 * @param className {@link String} the class name to show in the text field
	 */
	public void setclassNameTextField(final String className) {
		classNameTextField.setValue(className);
		classNameTextField.setText(className);
	}

	/**
	 * Empties the class names and the text field, and shows the text field again.
	 */
	public void clearValues() {
		classNameComboBox.getStore().clear();
		classNameComboBox.clear();
		classNameTextField.clear();
		clearView();
		addTextFieldView();
	}

	public void addStyleToTextField(final String styleName) {
		classNameTextField.addStyleName(styleName);
	}

	/**
	 * @return {@link String} the class name shown in the text field
	 */
	public String getClassName() {
		// Reads the text field, not the combo box: a choice counts only once setclassNameTextField
		// has put it there.
		return classNameTextField.getValue();
	}

	public CustomComboBox getClassNameComboBox() {
		return classNameComboBox;
	}

	public TextField getClassNameTextField() {
		return classNameTextField;
	}

	public Button getDeployJarButton() {
		return deployJarButton;
	}
}
