package com.telrinex.gxt.admin.client.view.exporttowebserviceconfig;

import com.telrinex.dcma.shared.enums.ExportFileTypeEnum;
import com.telrinex.gxt.admin.client.presenter.exporttowebserviceconfig.ExportFileDetailsPresenter;
import com.telrinex.gxt.admin.client.view.BatchClassInlineView;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.widget.CustomComboBox;
import com.telrinex.gxt.core.client.ui.widget.MandatoryLabel;
import com.telrinex.gxt.core.client.ui.widget.TextField;
import com.telrinex.gxt.core.client.validator.form.EmptyValueValidator;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.CheckBox;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.form.FieldSet;

/**
 * <code>ExportFileDetailsView</code> holds the name and the type of the exported file, and whether a custom jar builds
 * the request.
 */
public class ExportFileDetailsView extends BatchClassInlineView<ExportFileDetailsPresenter> {

	interface Binder extends UiBinder<Widget, ExportFileDetailsView> {
	}

	private static final Binder binder = GWT.create(Binder.class);

	@UiField
	protected VerticalLayoutContainer wseExportDetailsContainer;

	@UiField
	protected FieldSet wseExportDetailsFieldSet;

	@UiField
	protected MandatoryLabel wseExportFileNameLabel;

	@UiField
	protected TextField wseExportFileNameTextField;

	@UiField
	protected MandatoryLabel wseExportFileTypeLabel;

	@UiField
	protected CustomComboBox wseExportFileTypeComboBox;

	@UiField
	protected CheckBox wseCustomJarCheckBox;

	public ExportFileDetailsView() {
		// The bound fields are null until createAndBindUi runs, so this call comes first.
		initWidget(binder.createAndBindUi(this));
		initialiseConfigurationItems();
		setStyleNames();
		addHandlers();
		addValidators();
	}

	private void initialiseConfigurationItems() {
		wseExportDetailsFieldSet.setHeadingText(LocaleDictionary.getConstantValue("wse_export_details_fieldset"));
		wseExportFileNameLabel.setLabelText(LocaleDictionary.getConstantValue("wse_export_file_name_label"));
		wseExportFileTypeLabel.setLabelText(LocaleDictionary.getConstantValue("wse_export_file_type_label"));
		wseCustomJarCheckBox.setText(LocaleDictionary.getConstantValue("wse_custom_jar_label"));
		// The list is the image extension list. With the combo not editable and forced to a
		// selection, the value is always one of its entries or empty.
		wseExportFileTypeComboBox.add(ExportFileTypeEnum.getImageExtsList());
		wseExportFileTypeComboBox.setEditable(false);
		wseExportFileTypeComboBox.setForceSelection(true);
	}

	private void setStyleNames() {
		wseExportDetailsFieldSet.addStyleName(WseStyleConstants.WSE_FIELD_SET_STYLE);
		wseExportFileNameLabel.addStyleName(WseStyleConstants.WSE_BOLD_TXT_LABEL_STYLE);
		wseExportFileTypeLabel.addStyleName(WseStyleConstants.WSE_BOLD_TXT_LABEL_STYLE);
		wseExportFileNameTextField.addStyleName(WseStyleConstants.WSE_TEXT_FIELD_STYLE);
		wseExportFileTypeComboBox.addStyleName(WseStyleConstants.WSE_TEXT_FIELD_STYLE);
	}

	private void addHandlers() {
		// One handler serves both the name and the type: any edit marks the batch class dirty and
		// saves both values.
		final ValueChangeHandler<String> valueChangeHandler = new ValueChangeHandler<String>() {

			@Override
			public void onValueChange(final ValueChangeEvent<String> event) {
				presenter.setBatchClassDirty(true);
				presenter.saveValuesInDTO();
			}
		};
		wseExportFileNameTextField.addValueChangeHandler(valueChangeHandler);
		wseExportFileTypeComboBox.addValueChangeHandler(valueChangeHandler);
		wseCustomJarCheckBox.addValueChangeHandler(new ValueChangeHandler<Boolean>() {

			@Override
			public void onValueChange(final ValueChangeEvent<Boolean> event) {
				// the custom jar section is shown or hidden with the check box.
				presenter.setBatchClassDirty(true);
				presenter.saveValuesInDTO();
				presenter.showCustomJarView();
			}
		});
	}

	private void addValidators() {
		wseExportFileNameTextField.addValidator(new EmptyValueValidator(LocaleDictionary.getConstantValue("empty_field_error")));
		wseExportFileTypeComboBox.addValidator(new EmptyValueValidator(LocaleDictionary.getConstantValue("empty_field_error")));
	}

	/**
	 * Shows the given values; nothing fires, so the batch class stays as it is.
	 * 
	 * @param exportFileName {@link String}
	 * @param exportFileType {@link String} display name of an {@link ExportFileTypeEnum}
	 * @param customJarUploaded {@link Boolean}, null counts as false
	 */
	public void setValues(final String exportFileName, final String exportFileType, final Boolean customJarUploaded) {
		// The false arguments fire no value change, so loading neither marks the batch class dirty
		// nor toggles the custom jar view.
		wseExportFileNameTextField.setValue(exportFileName, false);
		wseExportFileNameTextField.setText(exportFileName);
		wseExportFileTypeComboBox.setValue(exportFileType, false);
		wseExportFileTypeComboBox.setText(exportFileType);
		wseCustomJarCheckBox.setValue(Boolean.TRUE.equals(customJarUploaded), false);
	}

	public String getExportFileName() {
		// The name is returned trimmed, so " out " gives "out"; null stays null.
		return null == wseExportFileNameTextField.getValue() ? null : wseExportFileNameTextField.getValue().trim();
	}

	/**
	 * @return {@link String} the display name of the chosen export file type
	 */
	public String getExportFiles() {
		// This value is not trimmed, and it is null when no type is chosen.
		return wseExportFileTypeComboBox.getValue();
	}

	public boolean isCustomJarSelected() {
		return Boolean.TRUE.equals(wseCustomJarCheckBox.getValue());
	}

	/**
	 * Used to reset the input controls.
	 */
	public void clear() {
		wseExportFileNameTextField.clear();
		wseExportFileTypeComboBox.clear();
		// The false argument keeps the check box handler from firing, so a reset neither marks the
		// batch class dirty nor changes the custom jar view.
		wseCustomJarCheckBox.setValue(false, false);
	}

	public void validate() {
		// Runs the validators so that both fields show their error state; isValid only reports the
		// result.
		wseExportFileNameTextField.validate();
		wseExportFileTypeComboBox.validate();
	}

	public boolean isValid() {
		return wseExportFileNameTextField.isValid() && wseExportFileTypeComboBox.isValid();
	}

	public void markValid() {
		// Removes the error marks without changing the values.
		wseExportFileNameTextField.clearInvalid();
		wseExportFileTypeComboBox.clearInvalid();
	}
}
