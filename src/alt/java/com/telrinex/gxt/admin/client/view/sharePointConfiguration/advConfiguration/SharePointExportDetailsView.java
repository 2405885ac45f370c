/*
 * Edits a batch class's SharePoint export settings: the target web, a relative path, the export
 * artefact type and the export file name. Each of the four fields saves on change through
 * saveValuesInDTO, which marks the batch class dirty and passes the values to the presenter only
 * when all four fields are valid. The fetch-metadata button validates first and then fires one of
 * two bus events, chosen by the offline flag set through setWorkingOffline. setValuesFromDTO
 * clears the fields and refills them from the presenter's export config DTO and export file type
 * name.
 */
package com.telrinex.gxt.admin.client.view.sharePointConfiguration.advConfiguration;

import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.event.FetchMetadataValue;
import com.telrinex.gxt.admin.client.event.GenerateSPMetaDataMappingEvent;
import com.telrinex.gxt.admin.client.presenter.sharePointConfiguration.advConfiguration.SharePointExportDetailsPresenter;
import com.telrinex.gxt.admin.client.view.BatchClassInlineView;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.widget.ComboBox;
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

/**
 * The class <code>SharePointExportDetailsView</code> implements the Inline View for SharePoint Export Details.
 * 
 */
public class SharePointExportDetailsView extends BatchClassInlineView<SharePointExportDetailsPresenter> {

	/**
	 * spExportDetailsContainer in SharePointExportDetailsView.
	 */
	@UiField
	protected VerticalLayoutContainer spExportDetailsContainer;

	/**
	 * spExportDetailsFieldSet in SharePointExportDetailsView.
	 */
	@UiField
	protected FieldSet spExportDetailsFieldSet;

	/**
	 * subWebComboBox in SharePointExportDetailsView.
	 */
	@UiField
	protected ComboBox subWebComboBox;

	/**
	 * docLibLabel in SharePointExportDetailsView.
	 */
	@UiField
	protected MandatoryLabel docLibLabel;

	/**
	 * exportFileComboBox in SharePointExportDetailsView.
	 */
	@UiField
	protected CustomComboBox exportFileComboBox;

	/**
	 * exportFileLabel in SharePointExportDetailsView.
	 */
	@UiField
	protected MandatoryLabel exportFileLabel;

	/**
	 * relativePathTextField in SharePointExportDetailsView.
	 */
	@UiField
	protected TextField relativePathTextField;

	/**
	 * exportFileNameLabel in SharePointExportDetailsView.
	 */
	@UiField
	protected MandatoryLabel exportFileNameLabel;

	/**
	 * exportFileNameTextField in SharePointExportDetailsView.
	 */
	@UiField
	protected TextField exportFileNameTextField;

	/**
	 * relativePathLabel in SharePointExportDetailsView.
	 */
	@UiField
	protected Label relativePathLabel;

	/**
	 * Button to fetch the metadata of the selected document library.
	 */
	@UiField
	protected Button spFetchMetadataButton;

	/**
	 * Written into the file name field by setDefaultValue; it contains the $DOCUMENT_ID token,
	 * which the placeholder validator added in addValidators checks for, so the default passes
	 * that check.
	 */
	private final String DEFAULT_EXPORT_FILE_NAME_PLACEHOLDER = "$BATCH_IDENTIFIER & _ & $DOCUMENT_ID";

	/**
	 * Flag to denote offline mode 
	 */
	private boolean isOffline;

	/**
	 * Opening tag of a tooltip list item; listStart, newLine and listEnd together wrap three
	 * localized messages into three list items.
	 */
	private String listStart = "<li class=\"MEDIUM\">";

	/**
	 * Closes one list item, inserts a line break and opens the next, so it goes between
	 * consecutive messages.
	 */
	private String newLine = "</li><br><li class=\"MEDIUM\">";

	private String listEnd = "</li>";

	/**
	 * Buffer reused by the tooltip body's asString, which empties it before building the text.
	 */
	StringBuilder tooltipMessage = new StringBuilder();

	/**
	 * Instance of UI binder.
	 */
	private static final Binder binder = GWT.create(Binder.class);

	/**
	 * Constructor.
	 */
	public SharePointExportDetailsView() {
		// Binds the @UiField widgets; every call after this dereferences them, so it must run
		// first.
		initWidget(binder.createAndBindUi(this));
		initialiseConfigurationItems();
		setStyleNames();
		addHandler();
		// Fills the export type combo before addValidators attaches the empty-value check to it.
		addExportFileComboBoxStoreAndSettings();
		addValidators();

		subWebComboBox.setEmptyText(LocaleDictionary.getConstantValue("empty_value_text"));

		// Tooltip for the file name field that lists the SharePoint file naming rules.
		ToolTipConfig toolTipConfig = new ToolTipConfig();
		toolTipConfig.setBody(new SafeHtml() {

			@Override
			public String asString() {
				// asString can run more than once; without resetting the length, each call would
				// append another copy of the three messages.
				tooltipMessage.setLength(0);
				// Produces <li class="MEDIUM">msg1</li><br><li class="MEDIUM">msg2</li><br><li
				// class="MEDIUM">msg3</li>.
				tooltipMessage.append(listStart).append(LocaleDictionary.getMessageValue("share_point_invalid_characters"))
						.append(newLine).append(LocaleDictionary.getMessageValue("share_point_max_char_in_file_name"))
						.append(newLine).append(LocaleDictionary.getMessageValue("share_point_not_recommended_characters"))
						.append(listEnd);
				return tooltipMessage.toString();
			}

		});
		toolTipConfig.setMaxWidth(500);
		exportFileNameTextField.setToolTipConfig(toolTipConfig);
	}

	/**
	 * This method is used to add validators.
	 */
	private void addValidators() {
		subWebComboBox.addValidator(new EmptyValueValidator(LocaleDictionary.getConstantValue("empty_field_error")));
		exportFileComboBox.addValidator(new EmptyValueValidator(LocaleDictionary.getConstantValue("empty_field_error")));
		// The relative path is limited to a length between 0 and 255.
		relativePathTextField.addValidator(new StringRangeValidator(LocaleDictionary
				.getMessageValue("field_range_error"), 0, 255, true));
		// The file name gets three checks: it must be non-empty, it must pass the placeholder
		// check, and its length must be between 0 and 255.
		exportFileNameTextField.addValidator(new EmptyValueValidator(LocaleDictionary
				.getConstantValue("empty_field_error")));
		exportFileNameTextField.addValidator(new ExportFileNamePlaceHolderValidator(LocaleDictionary
				.getMessageValue("document_id_not_found_error_message")));
		exportFileNameTextField.addValidator(new StringRangeValidator(LocaleDictionary
				.getMessageValue("field_range_error"), 0, 255, true));
	}

	/**
	 * This method is used to add values in Export File Combo box store and apply settings.
	 */
	private void addExportFileComboBoxStoreAndSettings() {
		// Three fixed choices, with PDF first; setDefaultValue selects the PDF entry by its
		// localized text.
		exportFileComboBox.add(LocaleDictionary.getConstantValue("pdf_heading"));
		exportFileComboBox.add(LocaleDictionary.getConstantValue("tiff_heading"));
		exportFileComboBox.add(LocaleDictionary.getConstantValue("pdf_tiff_heading"));
		// Not editable and forced selection, so the user can only pick one of the three entries.
		exportFileComboBox.setEditable(false);
		exportFileComboBox.setForceSelection(true);
	}

	/**
	 * This method is used to add a value change handler to the given field that saves the values in DTO.
	 * 
	 * @param field the field to listen on
	 */
	private void addValueChangeHandler(final Field<String> field) {
		field.addValueChangeHandler(new ValueChangeHandler<String>() {

			@Override
			public void onValueChange(final ValueChangeEvent<String> event) {
				// Every change event on the field triggers a save attempt.
				saveValuesInDTO();
			}

		});
	}

	/**
	 * This method is used to add handlers to different widgets.
	 */
	private void addHandler() {
		// All four inputs share the same save-on-change handler, so the presenter's DTO follows
		// the form without a separate save action.
		addValueChangeHandler(exportFileNameTextField);
		addValueChangeHandler(exportFileComboBox);
		addValueChangeHandler(relativePathTextField);
		addValueChangeHandler(subWebComboBox);

		spFetchMetadataButton.addClickHandler(new ClickHandler() {

			@Override
			public void onClick(final ClickEvent event) {
				// validate() marks every field first; isValid short-circuits and would stop at the
				// first invalid field, leaving later fields unmarked.
				validate();
				if (isValid()) {
					// Offline, the mapping is generated without connection parameters; online, the
					// chosen web and relative path are sent with FetchMetadataValue.
					if (isOffline){
						BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new GenerateSPMetaDataMappingEvent());
					} else { 
						BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new FetchMetadataValue(subWebComboBox.getValue(),
								relativePathTextField.getValue()));		
					}					
				}
			}
		});
	}

	/**
	 * This method is used to save values in DTO.
	 */
	protected void saveValuesInDTO() {
		// The dirty flag is set on every change, even an invalid one, while values reach the
		// presenter only when all four fields are valid.
		presenter.setBatchClassDirty(true);
		if (isValid()) {
			// Argument order is web, null, relative path, export type, file name; the second
			// argument is always null here.
			presenter.saveValuesInDTO(subWebComboBox.getValue(), null, relativePathTextField.getValue(), exportFileComboBox
					.getValue(), exportFileNameTextField.getValue());
		}
	}

	/**
	 * This method is used to initialise the lables,buttons etc.
	 */
	private void initialiseConfigurationItems() {
		relativePathLabel.setText(LocaleDictionary.getConstantValue("relative_path_label"));
		docLibLabel.setLabelText(LocaleDictionary.getConstantValue("doc_lib_label"));
		exportFileLabel.setLabelText(LocaleDictionary.getConstantValue("sp_export_file_label"));
		spFetchMetadataButton.setText(LocaleDictionary.getConstantValue("sp_fetch_metadata"));
		spExportDetailsFieldSet.setHeading(LocaleDictionary.getConstantValue("sp_export_fieldset"));
		exportFileNameLabel.setLabelText(LocaleDictionary.getConstantValue("sp_export_file_name_label"));
	}

	/**
	 * This method is used to set the default values: PDF in the exportFile Combo box and the default placeholder in the exportFile Name box.
	 */
	public void setDefaultValue() {
		// Both the value and the displayed text are set so the combo shows the selection and also
		// returns it from getValue.
		exportFileComboBox.setValue(LocaleDictionary.getConstantValue("pdf_heading"));
		exportFileComboBox.setText(LocaleDictionary.getConstantValue("pdf_heading"));
		exportFileNameTextField.setValue(DEFAULT_EXPORT_FILE_NAME_PLACEHOLDER);
	}

	/**
	 * This method is used to set the style names.
	 */
	private void setStyleNames() {
		String labelStyle = "spLabelFontWeight";
		String inputStyle = "spInputField";
		relativePathLabel.addStyleName(labelStyle);
		docLibLabel.addStyleName(labelStyle);
		exportFileLabel.addStyleName(labelStyle);
		exportFileNameLabel.addStyleName(labelStyle);
		spExportDetailsContainer.addStyleName("spExportDetailsContainer");
		spFetchMetadataButton.addStyleName("spButton");
		subWebComboBox.addStyleName(inputStyle);
		exportFileComboBox.addStyleName(inputStyle);
		exportFileNameTextField.addStyleName(inputStyle);
		relativePathTextField.addStyleName(inputStyle);
		spFetchMetadataButton.addStyleName("spButtonStyle");
		
	}

	/**
	 * Resets the web, relative path and export type fields; the export file name field is left as
	 * it is.
	 */
	public void clear() {
		subWebComboBox.clear();
		// Restores the placeholder text after clearing the combo.
		subWebComboBox.setEmptyText(LocaleDictionary.getConstantValue("empty_value_text"));
		relativePathTextField.clear();
		exportFileComboBox.clear();
	}

	/**
	 * This method is used to check the validity of "subWebComboBox", "relativePathTextField", "exportFileComboBox" &
	 * "exportFileNameTextField".
	 * 
	 * @return boolean
	 */
	public boolean isValid() {
		// Uses validate() for the web combo and isValid for the rest; && stops at the first
		// failure, so if the web is empty the other three fields are not checked.
		return (subWebComboBox.validate() && relativePathTextField.isValid() && exportFileComboBox.isValid() && exportFileNameTextField.isValid());
	}

	/**
	 * Marks all four fields regardless of earlier failures, unlike isValid.
	 */
	public void validate() {
		subWebComboBox.validate();
		relativePathTextField.validate();
		exportFileComboBox.validate();
		exportFileNameTextField.validate();
	}

	public void setValuesFromDTO() {
		presenter.getSubWebStore();
		SPExportConfigDTO dto = presenter.getSPExportConfigDTO();
		// Clearing first means that when the DTO is null no values from an earlier load remain,
		// apart from the file name field, which clear leaves alone.
		clear();
		if (null != dto) {
			// The false argument suppresses this field's value change event, so loading the web
			// name does not start a save.
			subWebComboBox.setValue(dto.getWebName(), false);
			subWebComboBox.setText(dto.getWebName());
			exportFileNameTextField.setValue(presenter.getExportFileName());
			relativePathTextField.setValue(dto.getRelativePath());			
		}
		// Read outside the null check, so the export type is still shown when there is no DTO,
		// provided the presenter returns a non-empty name.
		String exportFileTypeName = presenter.getExportFileTypeName();
		if (!(StringUtil.isNullOrEmpty(exportFileTypeName))) {
			exportFileComboBox.setValue(exportFileTypeName);
			exportFileComboBox.setText(exportFileTypeName);
		}
	}

	/**
	 * Empties the web combo's choices; addStoreToSubWeb only appends, so call this first to avoid
	 * duplicate entries.
	 */
	public void clearStore() {
		subWebComboBox.getStore().clear();
	}

	public void addStoreToSubWeb(List<String> names) {
		for (String name : names) {
			subWebComboBox.add(name);
		}
	}

	/**
	 * Decides which event the fetch-metadata button fires.
	 */
	public void setWorkingOffline(boolean offline) {
		this.isOffline = offline;
	}

	/**
	 * These getters return the fields' current values whether or not they are valid, unlike
	 * saveValuesInDTO, which checks validity first.
	 */
	public String getSubWebPath() {
		return subWebComboBox.getValue();
	}

	public String getRelativePath() {
		return relativePathTextField.getValue();
	}

	public String getExportArtefact() {
		return exportFileComboBox.getValue();
	}

	public String getExportFileName() {
		return exportFileNameTextField.getValue();
	}

	/**
	 * <code>Binder</code> interface binds the view with ui xml.
	 */
	interface Binder extends UiBinder<Widget, SharePointExportDetailsView> {
	}
}
