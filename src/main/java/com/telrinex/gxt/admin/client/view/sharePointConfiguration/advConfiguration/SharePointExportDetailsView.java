/*
 * Collects SharePoint export settings and validates them: the sub-web, the relative path, the
 * export file type (one of three localized PDF and TIFF headings) and the export file name. Any
 * change to one of these four fields marks the batch class dirty and saves all four values through
 * the presenter, but only when the whole form is valid. The fetch-metadata button validates the
 * form and then fires one of two events. It fires a mapping-generation event when the offline flag
 * set by setWorkingOffline is true, and otherwise a metadata-fetch event carrying the sub-web and
 * relative path. setValuesFromDTO clears the fields and then refills them from the presenter's
 * export configuration.
 */
package com.telrinex.gxt.admin.client.view.sharePointConfiguration.advConfiguration;

import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.event.FetchMetadataValue;
import com.telrinex.gxt.admin.client.event.GenerateSPMetaDataMappingEvent;
import com.telrinex.gxt.admin.client.presenter.sharePointConfiguration.advConfiguration.SharePointExportDetailsPresenter;
import com.telrinex.gxt.admin.client.view.BatchClassInlineView;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.widget.CustomComboBox;
import com.telrinex.gxt.core.client.ui.widget.MandatoryLabel;
import com.telrinex.gxt.core.client.validator.form.EmptyValueValidator;
import com.telrinex.gxt.core.client.validator.form.ExportFileNamePlaceHolderValidator;
import com.telrinex.gxt.core.client.validator.form.StringRangeValidator;
import com.telrinex.gxt.core.shared.dto.SPExportConfigDTO;
import com.telrinex.gxt.core.shared.util.StringUtil;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.safehtml.shared.SafeHtml;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.form.Field;
import com.sencha.gxt.widget.core.client.form.FieldSet;
import com.sencha.gxt.widget.core.client.form.TextField;
import com.sencha.gxt.widget.core.client.tips.ToolTipConfig;

import java.util.List;

public class SharePointExportDetailsView extends BatchClassInlineView<SharePointExportDetailsPresenter> {

	interface Binder extends UiBinder<Widget, SharePointExportDetailsView> {
	}

	@UiField
	protected VerticalLayoutContainer spExportDetailsContainer;

	@UiField
	protected FieldSet spExportDetailsFieldSet;

	@UiField
	protected com.telrinex.gxt.core.client.ui.widget.ComboBox subWebComboBox;

	@UiField
	protected MandatoryLabel docLibLabel;

	@UiField
	protected CustomComboBox exportFileComboBox;

	@UiField
	protected MandatoryLabel exportFileLabel;

	@UiField
	protected TextField relativePathTextField;

	@UiField
	protected MandatoryLabel exportFileNameLabel;

	@UiField
	protected TextField exportFileNameTextField;

	@UiField
	protected Label relativePathLabel;

	@UiField
	protected Button spFetchMetadataButton;

	/**
	 * setDefaultValue writes this into the file name field, so it must still pass the file name
	 * validators added in addValidators.
	 */
	private final String DEFAULT_EXPORT_FILE_NAME_PLACEHOLDER = "$BATCH_IDENTIFIER & _ & $DOCUMENT_ID";

	/**
	 * Chooses which event the fetch-metadata button fires. It stays false until setWorkingOffline
	 * is called.
	 */
	private boolean isOffline;

	private static final Binder binder = GWT.create(Binder.class);

	/**
	 * Together with newLine and listEnd, this wraps the three tooltip messages as list items
	 * separated by a line break.
	 */
	private String listStart = "<li class=\"MEDIUM\">";

	private String newLine = "</li><br><li class=\"MEDIUM\">";

	private String listEnd = "</li>";

	/**
	 * This buffer is shared and is reused on every render of the tooltip body.
	 */
	StringBuilder tooltipMessage = new StringBuilder();

	public SharePointExportDetailsView() {
		initWidget(binder.createAndBindUi(this));
		initialiseConfigurationItems();
		setStyleNames();
		addHandler();
		addExportFileComboBoxStoreAndSettings();
		addValidators();
		subWebComboBox.setEmptyText(LocaleDictionary
				.getConstantValue("empty_value_text"));
		// The tooltip body is rebuilt from the locale messages each time asString is called, and
		// its width is capped at 500.
		ToolTipConfig tooltipConfig = new ToolTipConfig();
		SafeHtml messageForMetaData = new SafeHtml() {

			@Override
			public String asString() {
				// Resetting the shared builder here is needed; without it, each render would
				// append another copy of the three messages.
				tooltipMessage.setLength(0);
				tooltipMessage
						.append(listStart)
						.append(LocaleDictionary
								.getMessageValue(
										"share_point_invalid_characters"))
						.append(newLine)
						.append(LocaleDictionary
								.getMessageValue(
										"share_point_max_char_in_file_name"))
						.append(newLine)
						.append(LocaleDictionary
								.getMessageValue(
										"share_point_not_recommended_characters"))
						.append(listEnd);
				return tooltipMessage.toString();
			}
		};
		tooltipConfig.setBodyHtml(messageForMetaData);
		tooltipConfig.setMaxWidth(500);
		exportFileNameTextField.setToolTipConfig(tooltipConfig);
	}

	/**
	 * Each field gets its own validators. Sub-web, file type and file name must not be empty. The
	 * relative path and file name are limited to lengths 0 to 255. The file name must also pass
	 * the placeholder validator.
	 */
	private void addValidators() {
		subWebComboBox.addValidator(new EmptyValueValidator(LocaleDictionary
				.getConstantValue("empty_field_error")));
		exportFileComboBox.addValidator(new EmptyValueValidator(LocaleDictionary
				.getConstantValue("empty_field_error")));
		relativePathTextField.addValidator(new StringRangeValidator(LocaleDictionary
				.getMessageValue("field_range_error"),
				0, 255, true));
		exportFileNameTextField.addValidator(new EmptyValueValidator(LocaleDictionary
				.getConstantValue("empty_field_error")));
		exportFileNameTextField.addValidator(new ExportFileNamePlaceHolderValidator(
				LocaleDictionary
						.getMessageValue("document_id_not_found_error_message")));
		exportFileNameTextField.addValidator(new StringRangeValidator(LocaleDictionary
				.getMessageValue("field_range_error"),
				0, 255, true));
	}

	/**
	 * This method add the store to exportFileCombobox.
	 */
	private void addExportFileComboBoxStoreAndSettings() {
		// The three entries are added in this order. setDefaultValue selects the first one, the
		// PDF heading.
		exportFileComboBox.add(LocaleDictionary
				.getConstantValue("pdf_heading"));
		exportFileComboBox.add(LocaleDictionary
				.getConstantValue("tiff_heading"));
		exportFileComboBox.add(LocaleDictionary
				.getConstantValue("pdf_tiff_heading"));
		exportFileComboBox.setEditable(false);
		exportFileComboBox.setForceSelection(true);
	}

	/**
	 * One handler, shared by all four input fields, routes every edit into the same save path.
	 */
	private void addValueChangeHandler(final Field<String> viewField) {
		viewField.addValueChangeHandler(new ValueChangeHandler<String>() {

			public void onValueChange(ValueChangeEvent<String> event) {
				saveValuesInDTO();
			}
		});
	}

	private void addHandler() {
		addValueChangeHandler(exportFileNameTextField);
		addValueChangeHandler(exportFileComboBox);
		addValueChangeHandler(relativePathTextField);
		addValueChangeHandler(subWebComboBox);
		spFetchMetadataButton.addClickHandler(new ClickHandler() {

			public void onClick(ClickEvent event) {
				// validate runs first so that error markers show on all four fields. isValid then
				// decides whether any event is fired at all.
				validate();
				if (isValid()) {
					if (isOffline) {
						BatchClassManagementController.BatchClassManagementEventBus
								.fireEvent(new GenerateSPMetaDataMappingEvent());
					} else {
						BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new FetchMetadataValue(
								subWebComboBox.getValue(), relativePathTextField
										.getValue()));
					}
				}
			}
		});
	}

	/**
	 * Save the value in DTO on valid entry.
	 */
	protected void saveValuesInDTO() {
		// The dirty flag is set on every edit, even an invalid one, while values are saved only
		// when all fields are valid. The second argument is always null from this view.
		presenter.setBatchClassDirty(true);
		if (isValid()) {
			presenter.saveValuesInDTO(subWebComboBox.getValue(), null,
					relativePathTextField.getValue(), exportFileComboBox.getValue(),
					exportFileNameTextField.getValue());
		}
	}

	/**
	 * This method initialise i18n keys.
	 */
	private void initialiseConfigurationItems() {
		relativePathLabel.setText(LocaleDictionary
				.getConstantValue("relative_path_label"));
		docLibLabel.setLabelText(LocaleDictionary
				.getConstantValue("doc_lib_label"));
		exportFileLabel.setLabelText(LocaleDictionary
				.getConstantValue("sp_export_file_label"));
		spFetchMetadataButton.setText(LocaleDictionary
				.getConstantValue("sp_fetch_metadata"));
		spExportDetailsFieldSet.setHeadingText(LocaleDictionary
				.getConstantValue("sp_export_fieldset"));
		exportFileNameLabel.setLabelText(LocaleDictionary
				.getConstantValue("sp_export_file_name_label"));
	}

	/**
	 * This method add the default value for exportFileComboBox and
	 * exportFileNameTextField.
	 */
	public void setDefaultValue() {
		exportFileComboBox.setValue(LocaleDictionary
				.getConstantValue("pdf_heading"));
		exportFileComboBox.setText(LocaleDictionary
				.getConstantValue("pdf_heading"));
		exportFileNameTextField.setValue(DEFAULT_EXPORT_FILE_NAME_PLACEHOLDER);
	}

	/**
	 * This method sets the style names.
	 */
	private void setStyleNames() {
		// Labels and inputs share common style names. The button gets two style names.
		String labelStyle = "spLabelFontWeight";
		String inputStyle = "spInputField";
		relativePathLabel.addStyleName(labelStyle);
		docLibLabel.addStyleName(labelStyle);
		exportFileLabel.addStyleName(labelStyle);
		exportFileNameLabel.addStyleName(labelStyle);
		spExportDetailsContainer
				.addStyleName("spExportDetailsContainer");
		spFetchMetadataButton.addStyleName("spButton");
		subWebComboBox.addStyleName(inputStyle);
		exportFileComboBox.addStyleName(inputStyle);
		exportFileNameTextField.addStyleName(inputStyle);
		relativePathTextField.addStyleName(inputStyle);
		spFetchMetadataButton.addStyleName("spButtonStyle");
	}

	/**
	 * Resets sub-web, relative path and file type, but leaves the export file name and the sub-web
	 * store entries unchanged.
	 */
	public void clear() {
		subWebComboBox.clear();
		subWebComboBox.setEmptyText(LocaleDictionary
				.getConstantValue("empty_value_text"));
		relativePathTextField.clear();
		exportFileComboBox.clear();
	}

	/**
	 * gets the validation of subWebUrl, relative path, export artefact and
	 * export file name
	 * 
	 * @return boolean
	 */
	public boolean isValid() {
		// && short-circuits, so once one field fails, the fields after it are not checked. The
		// sub-web box is checked through validate, which returns its result.
		return subWebComboBox.validate() && relativePathTextField.isValid()
				&& exportFileComboBox.isValid() && exportFileNameTextField.isValid();
	}

	public void validate() {
		subWebComboBox.validate();
		relativePathTextField.validate();
		exportFileComboBox.validate();
		exportFileNameTextField.validate();
	}

	/**
	 * This method sets the values from DTO's.
	 */
	public void setValuesFromDTO() {
		presenter.getSubWebStore();
		SPExportConfigDTO configDTO = presenter.getSPExportConfigDTO();
		// Clearing first means that a null config leaves the sub-web, path and file type empty.
		// The file type is then filled separately from the presenter even when the config is null.
		clear();
		if (null != configDTO) {
			// Passing false stops a ValueChangeEvent, so loading the saved value does not trigger
			// the save handler or mark the batch class dirty.
			subWebComboBox.setValue(configDTO.getWebName(), false);
			subWebComboBox.setText(configDTO.getWebName());
			exportFileNameTextField.setValue(presenter.getExportFileName());
			relativePathTextField.setValue(configDTO.getRelativePath());
		}
		final String exportFileTypeName = presenter.getExportFileTypeName();
		if (!StringUtil.isNullOrEmpty(exportFileTypeName)) {
			exportFileComboBox.setValue(exportFileTypeName);
			exportFileComboBox.setText(exportFileTypeName);
		}
	}

	/**
	 * This method clear the subWebComboBox values.
	 */
	public void clearStore() {
		subWebComboBox.getStore().clear();
	}

	/**
	 * This method add the subWeb values to store.
	 * 
	 * @param subWebNames
	 */
	public void addStoreToSubWeb(List<String> subWebNames) {
		// Entries are appended to the store, so clearStore should be called first to avoid
		// duplicate sub-web names.
		for (String subWeb : subWebNames) {
			subWebComboBox.add(subWeb);
		}
	}

	/**
	 * This method set the is working offline flag.
	 * 
	 * @param isOffLine
	 */
	public void setWorkingOffline(boolean isOffLine) {
		// This only records the flag; it takes effect the next time the fetch-metadata button is
		// clicked.
		this.isOffline = isOffLine;
	}

	/**
	 * This method gets the subWeb path.
	 * 
	 * @return String
	 */
	public String getSubWebPath() {
		return subWebComboBox.getValue();
	}

	/**
	 * This method gets the relative path.
	 * 
	 * @return String
	 */
	public String getRelativePath() {
		return relativePathTextField.getValue();
	}

	/**
	 * This method get the export artefact type.
	 * 
	 * @return String
	 */
	public String getExportArtefact() {
		return exportFileComboBox.getValue();
	}

	/**
	 * This method gets the export file name.
	 * 
	 * @return String
	 */
	public String getExportFileName() {
		return exportFileNameTextField.getValue();
	}
}
