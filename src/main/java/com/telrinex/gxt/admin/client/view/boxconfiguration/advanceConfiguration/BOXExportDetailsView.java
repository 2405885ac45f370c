/*
 * Edits the Box export settings of a batch class: a folder ID, a file name pattern, a file
 * description pattern and a file type. The widgets are built in initialize, bound by UiBinder in
 * the constructor, and then given labels, styles and value-change handlers. Each handler compares
 * the edited value with the presenter's export details DTO and marks the batch class dirty on the
 * first difference. The presenter pushes stored values in through populateValuesFromDTO and
 * suggestion lists through populateSuggestionWidgets. It reads edits back through isValid and the
 * getters.
 */
package com.telrinex.gxt.admin.client.view.boxconfiguration.advanceConfiguration;

import com.telrinex.dcma.shared.dto.BoxExportFileDetailsDTO;
import com.telrinex.dcma.shared.enums.BoxExportFileTypeEnum;
import com.telrinex.dcma.shared.enums.BoxPluginAutoSuggestions;
import com.telrinex.gxt.admin.client.presenter.boxConfiguration.advanceConfiguration.BOXExportDetailsPresenter;
import com.telrinex.gxt.admin.client.view.BatchClassInlineView;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.widget.CustomComboBox;
import com.telrinex.gxt.core.client.ui.widget.TelrinexSuggestBox;
import com.telrinex.gxt.core.client.ui.widget.KeyValueTextArea;
import com.telrinex.gxt.core.client.ui.widget.MandatoryLabel;
import com.telrinex.gxt.core.client.ui.widget.MultiSelectSuggestionBox;
import com.telrinex.gxt.core.client.ui.widget.MultiSelectTextArea;
import com.telrinex.gxt.core.client.validator.form.EmptyValueValidator;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.widget.core.client.form.FieldSet;
import com.sencha.gxt.widget.core.client.form.Validator;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BOXExportDetailsView extends BatchClassInlineView<BOXExportDetailsPresenter> {

	interface Binder extends UiBinder<Widget, BOXExportDetailsView> {

	}

	/**
	 * Concatenation yields "$BATCH_IDENTIFIER&_&$DOCUMENT_ID&": two suggestion tokens, each opened
	 * by "$" and closed by "&", joined by "_". It is both the default text and the HTML
	 * placeholder of the file name and description boxes.
	 */
	private static final String DEFAULT_FILE_NAME_PLACEHOLDER = "$".concat(BoxPluginAutoSuggestions.BATCH_IDENTIFIER.name()).concat("&_&")
			.concat("$").concat(BoxPluginAutoSuggestions.DOCUMENT_ID.name()).concat("&");

	/** The Constant binder. */
	private static final Binder binder = GWT.create(Binder.class);

	/** The Constant CSS_BOX_TEXT_AREA. */
	private static final String CSS_BOX_TEXT_AREA = "boxTextArea";

	/** The Constant CSS_BOX_FILE_TYPE. */
	private static final String CSS_BOX_FILE_TYPE = "boxFileType";

	/** The Constant CSS_BOX_FILE_NAME. */
	private static final String CSS_BOX_FILE_NAME = "boxFileName";

	/** The Constant CSS_BOX_FILE_DESCRIPTION. */
	private static final String CSS_BOX_FILE_DESCRIPTION = "boxFileDescription";

	/** The Constant CSS_BOX_LABEL_FONT_WEIGHT. */
	private static final String CSS_BOX_LABEL_FONT_WEIGHT = "boxLabelFontWeight";

	/** The Constant DEFAULT_BOX_EXPORT_FILE_TYPE. */
	private static final String DEFAULT_BOX_EXPORT_FILE_TYPE = BoxExportFileTypeEnum.PDF.name();

	/** The box export details fieldset. */
	@UiField
	protected FieldSet boxExportDetailsFieldSet;

	/** The folder id label. */
	@UiField
	protected MandatoryLabel folderIDLabel;

	/** The folder id multi select suggestion box. */
	@UiField(provided = true)
	protected MultiSelectSuggestionBox folderIDSuggestionBox;

	/** The file name label. */
	@UiField
	protected Label fileNameLabel;

	/** The file type label. */
	@UiField
	protected MandatoryLabel fileTypeLabel;

	/** The file type combo box. */
	@UiField(provided = true)
	protected CustomComboBox fileTypeComboBox;

	/** The file name multi select suggestion box. */
	@UiField(provided = true)
	protected MultiSelectSuggestionBox fileNameSuggestionBox;

	/** The file description label. */
	@UiField
	protected Label fileDescriptionLabel;

	/** The file description multi select suggestion box. */
	@UiField(provided = true)
	protected MultiSelectSuggestionBox fileDescriptionSuggestionBox;

	/**
	 * Instantiates a new BOX export details view. Builds the UI using the UI binder, then sets labels, styles and value change
	 * handlers.
	 */
	public BOXExportDetailsView() {
		// The provided=true fields are read by UiBinder, not created by it, so initialize must
		// already have assigned them when createAndBindUi runs. The steps after it dereference the
		// bound labels and field set, so they must follow binding.
		initWidget(binder.createAndBindUi(this));
		setLabels();
		setStyleNames();
		// These calls attach nothing when their widget is still null, so they rely on the same
		// precondition as the binding above.
		addValueChangeHandlerForFolderID();
		addValueChangeHandlerForFileName();
		addValueChangeHandlerForFileType();
		addValueChangeHandlerForFileDescription();
	}

	/**
	 * This method initializes widgets on the view.
	 */
	@Override
	public void initialize() {
		initializeSuggestionWidgets();
		populateFileTypeStore();
	}

	/**
	 * This method initializes default suggestion box widgets.
	 */
	private void initializeSuggestionWidgets() {
		// Only the folder ID box gets the empty-value validator. All three boxes use a key/value
		// text area, which populateSuggestionWidgets depends on when it casts.
		folderIDSuggestionBox = initializeMultiSelectSuggestionBox(true, true);
		fileNameSuggestionBox = initializeMultiSelectSuggestionBox(false, true);
		// The default pattern is both set as the value and used as the placeholder. If the user
		// empties the box, the pattern is still shown as a hint.
		fileNameSuggestionBox.setValueInTextArea(DEFAULT_FILE_NAME_PLACEHOLDER);
		setPlaceholder(fileNameSuggestionBox, DEFAULT_FILE_NAME_PLACEHOLDER);
		fileDescriptionSuggestionBox = initializeMultiSelectSuggestionBox(false, true);
		fileDescriptionSuggestionBox.setValueInTextArea(DEFAULT_FILE_NAME_PLACEHOLDER);
		setPlaceholder(fileDescriptionSuggestionBox, DEFAULT_FILE_NAME_PLACEHOLDER);
		// The value and the displayed text are both set to "PDF" so the model value and the
		// visible text agree before the store is filled.
		fileTypeComboBox = new CustomComboBox();
		fileTypeComboBox.setValue(DEFAULT_BOX_EXPORT_FILE_TYPE);
		fileTypeComboBox.setText(DEFAULT_BOX_EXPORT_FILE_TYPE);
	}

	/**
	 * This method populates file type combo box with values provided in {@link BoxExportFileTypeEnum}.
	 */
	private void populateFileTypeStore() {
		if (fileTypeComboBox != null) {
			// The store holds only the enum's names, and the combo is made non-editable with
			// forced selection. getFileType therefore returns one of those names, or the preset
			// default.
			fileTypeComboBox.add(BoxExportFileTypeEnum.valuesAsStringList());
			fileTypeComboBox.setEditable(false);
			fileTypeComboBox.setForceSelection(true);
		}
	}

	/**
	 * This method adds value change handler for folder ID.
	 */
	private void addValueChangeHandlerForFolderID() {
		if (folderIDSuggestionBox != null) {
			TelrinexSuggestBox suggestBox = folderIDSuggestionBox.getTelrinexSuggestBox();
			ValueChangeHandler<String> handler = new ValueChangeHandler<String>() {

				@Override
				public void onValueChange(ValueChangeEvent<String> event) {
					// Once the batch class is dirty, no comparison is done, so the flag is only
					// ever raised here and never cleared. For example, a stored folder "123"
					// edited to "123" leaves it clean, while "124" sets it. A missing DTO counts
					// as a change.
					boolean isBatchClassDirty = presenter.isBatchClassDirty();
					if (!isBatchClassDirty) {
						BoxExportFileDetailsDTO exportDetailsDTO = presenter.getExportDetailsDTO();
						if (exportDetailsDTO != null) {
							String folderID = exportDetailsDTO.getFolderID();
							if (folderID == null || !folderID.equals(event.getValue())) {
								presenter.setBatchClassDirty(true);
							}
						} else {
							presenter.setBatchClassDirty(true);
						}

					}
				}
			};
			suggestBox.addValueChangeHandler(handler);
		}
	}

	/**
	 * This method adds value change handler for file name.
	 */
	private void addValueChangeHandlerForFileName() {
		if (fileNameSuggestionBox != null) {
			TelrinexSuggestBox suggestBox = fileNameSuggestionBox.getTelrinexSuggestBox();
			ValueChangeHandler<String> handler = new ValueChangeHandler<String>() {

				@Override
				public void onValueChange(ValueChangeEvent<String> event) {
					boolean isBatchClassDirty = presenter.isBatchClassDirty();
					if (!isBatchClassDirty) {
						BoxExportFileDetailsDTO exportDetailsDTO = presenter.getExportDetailsDTO();
						if (exportDetailsDTO != null) {
							// As for the folder ID, a null stored name counts as different from
							// any typed value.
							String fileName = exportDetailsDTO.getFileName();
							if (fileName == null || !fileName.equals(event.getValue())) {
								presenter.setBatchClassDirty(true);
							}
						} else {
							presenter.setBatchClassDirty(true);
						}

					}
				}
			};
			suggestBox.addValueChangeHandler(handler);
		}
	}

	/**
	 * This method adds value change handler for file type.
	 */
	private void addValueChangeHandlerForFileType() {
		if (fileTypeComboBox != null) {
			fileTypeComboBox.addValueChangeHandler(new ValueChangeHandler<String>() {

				@Override
				public void onValueChange(ValueChangeEvent<String> event) {
					boolean isBatchClassDirty = presenter.isBatchClassDirty();
					if (!isBatchClassDirty) {
						BoxExportFileDetailsDTO exportDetailsDTO = presenter.getExportDetailsDTO();
						// The stored type is an enum, so it is compared by name(). A stored PDF
						// with a combo value "PDF" stays clean. A null DTO or null stored type
						// marks the batch class dirty on any selection.
						if (exportDetailsDTO != null && exportDetailsDTO.getFileType() != null) {
							String fileType = exportDetailsDTO.getFileType().name();
							if (fileType == null || !fileType.equals(event.getValue())) {
								presenter.setBatchClassDirty(true);
							}
						} else {
							presenter.setBatchClassDirty(true);
						}

					}
				}
			});
		}
	}

	/**
	 * This method adds value change handler for file description.
	 */
	private void addValueChangeHandlerForFileDescription() {
		if (fileDescriptionSuggestionBox != null) {
			TelrinexSuggestBox suggestBox = fileDescriptionSuggestionBox.getTelrinexSuggestBox();
			ValueChangeHandler<String> handler = new ValueChangeHandler<String>() {

				@Override
				public void onValueChange(ValueChangeEvent<String> event) {
					boolean isBatchClassDirty = presenter.isBatchClassDirty();
					if (!isBatchClassDirty) {
						BoxExportFileDetailsDTO exportDetailsDTO = presenter.getExportDetailsDTO();
						if (exportDetailsDTO != null) {
							// Same rule as for the file name: a null stored description differs
							// from anything typed, and equal text leaves the flag untouched.
							String fileDescription = exportDetailsDTO.getFileDescription();
							if (fileDescription == null || !fileDescription.equals(event.getValue())) {
								presenter.setBatchClassDirty(true);
							}
						} else {
							presenter.setBatchClassDirty(true);
						}

					}
				}
			};
			suggestBox.addValueChangeHandler(handler);
		}
	}

	/**
	 * This method sets style names on view components.
	 */
	private void setStyleNames() {
		fileTypeLabel.addStyleName(CSS_BOX_LABEL_FONT_WEIGHT);
		fileDescriptionLabel.addStyleName(CSS_BOX_LABEL_FONT_WEIGHT);
		folderIDLabel.addStyleName(CSS_BOX_LABEL_FONT_WEIGHT);
		fileNameLabel.addStyleName(CSS_BOX_LABEL_FONT_WEIGHT);
		fileTypeComboBox.addStyleName(CSS_BOX_FILE_TYPE);
		// The style is added to the inner suggest box, not to the wrapping widget, so CSS rules
		// target the input itself.
		folderIDSuggestionBox.getTelrinexSuggestBox().addStyleName(CSS_BOX_TEXT_AREA);
		fileNameSuggestionBox.getTelrinexSuggestBox().addStyleName(CSS_BOX_FILE_NAME);
		fileDescriptionSuggestionBox.getTelrinexSuggestBox().addStyleName(CSS_BOX_FILE_DESCRIPTION);
	}

	/**
	 * This method sets labels for view components.
	 */
	private void setLabels() {
		// The folder ID uses setLabelText on the MandatoryLabel, while the plain labels use
		// setText. All texts come from locale keys, so wording changes belong in the dictionary.
		folderIDLabel.setLabelText(LocaleDictionary.getConstantValue("box_folder_id_label"));
		fileNameLabel.setText(LocaleDictionary.getConstantValue("box_file_name_label"));
		fileTypeLabel.setText(LocaleDictionary.getConstantValue("box_file_type_label"));
		fileDescriptionLabel.setText(LocaleDictionary.getConstantValue("box_file_description_label"));
		boxExportDetailsFieldSet.setHeadingText(LocaleDictionary.getConstantValue("box_mapping_export_details_label"));
	}

	public void clearView() {
		// The folder ID is emptied and its error marker cleared. With no default, it is left for
		// the mandatory validator to flag again on the next validation.
		folderIDSuggestionBox.setValueInTextArea("");
		folderIDSuggestionBox.clearInvalid();
		fileNameSuggestionBox.setValueInTextArea("");
		fileDescriptionSuggestionBox.setValueInTextArea("");
		// Name and description are first set to "" and then reset to the default pattern, so after
		// clearing they hold "$BATCH_IDENTIFIER&_&$DOCUMENT_ID&", not an empty value.
		fileNameSuggestionBox.setValueInTextArea(DEFAULT_FILE_NAME_PLACEHOLDER);
		fileNameSuggestionBox.clearInvalid();
		fileDescriptionSuggestionBox.setValueInTextArea(DEFAULT_FILE_NAME_PLACEHOLDER);
		fileDescriptionSuggestionBox.clearInvalid();
		fileTypeComboBox.setValue(DEFAULT_BOX_EXPORT_FILE_TYPE);
		fileTypeComboBox.setText(DEFAULT_BOX_EXPORT_FILE_TYPE);
	}

	/**
	 * This method sets a placeholder string on multi select suggestion box.
	 *
	 * @param suggestionBox {@link MultiSelectSuggestionBox} on which placeholder string is required to be set.
	 * @param placeholder {@link String} that contains the text to be used as placeholder.
	 */
	private void setPlaceholder(MultiSelectSuggestionBox suggestionBox, String placeholder) {
		// The HTML placeholder property is written directly on the value box's DOM element. The
		// browser shows it only while the box is empty.
		suggestionBox.getTelrinexSuggestBox().getValueBox().getElement().setPropertyString("placeholder", placeholder);
	}

	/**
	 * Populates the folder ID, file name, file type and file description widgets from the presenter's export details DTO.
	 */
	public void populateValuesFromDTO() {
		// The DTO is dereferenced without a null check, so the presenter must have set it before
		// calling this method.
		BoxExportFileDetailsDTO exportDetailsDTO = presenter.getExportDetailsDTO();
		// Name and description are emptied before the stored values are written. Setting the
		// folder ID, file name and description directly replaces their text with the DTO values,
		// nulls included.
		fileNameSuggestionBox.setValueInTextArea("");
		fileDescriptionSuggestionBox.setValueInTextArea("");

		folderIDSuggestionBox.setValueInTextArea(exportDetailsDTO.getFolderID());
		fileNameSuggestionBox.setValueInTextArea(exportDetailsDTO.getFileName());

		// A null stored type falls back to "PDF", matching the default used by
		// initializeSuggestionWidgets and clearView.
		if (exportDetailsDTO.getFileType() != null) {
			fileTypeComboBox.setValue(exportDetailsDTO.getFileType().name());
			fileTypeComboBox.setText(exportDetailsDTO.getFileType().name());
		} else {
			fileTypeComboBox.setValue(DEFAULT_BOX_EXPORT_FILE_TYPE);
			fileTypeComboBox.setText(DEFAULT_BOX_EXPORT_FILE_TYPE);
		}

		fileDescriptionSuggestionBox.setValueInTextArea(exportDetailsDTO.getFileDescription());

	}

	public void clearSuggestionWidgets() {
		// Passing null for both the list and the map resets every box's suggestions and operations
		// in one call.
		populateSuggestionWidgets(null, null);
	}

	public void populateSuggestionWidgets(List<String> suggestions, Map<String, String> operationsMap) {
		// The cast holds because initializeMultiSelectSuggestionBox is called with keyValueArea
		// true for all three boxes. A plain MultiSelectTextArea here would throw
		// ClassCastException. The same list and map are shared by all three boxes.
		KeyValueTextArea folderIDTextArea = (KeyValueTextArea) folderIDSuggestionBox.getMultiSelectArea();
		folderIDTextArea.setOperationsMap(operationsMap);
		folderIDSuggestionBox.setSuggestionListAndTextArea(suggestions);
		KeyValueTextArea fileNameTextArea = (KeyValueTextArea) fileNameSuggestionBox.getMultiSelectArea();
		fileNameTextArea.setOperationsMap(operationsMap);
		fileNameSuggestionBox.setSuggestionListAndTextArea(suggestions);
		KeyValueTextArea fileDescriptionTextArea = (KeyValueTextArea) fileDescriptionSuggestionBox.getMultiSelectArea();
		fileDescriptionTextArea.setOperationsMap(operationsMap);
		fileDescriptionSuggestionBox.setSuggestionListAndTextArea(suggestions);
	}

	public boolean isValid() {
		// The folder expression is checked first, and the && short-circuit skips the type check
		// when it fails. Enum.valueOf throws on a name outside BoxExportFileTypeEnum rather than
		// returning, which the forced selection from the enum's own names is meant to prevent.
		return folderIDSuggestionBox.validateExpression() && BoxExportFileTypeEnum.valueOf(fileTypeComboBox.getValue()) != null;
	}

	public String getFileDescription() {
		// A null value passes through as null. Otherwise surrounding whitespace is trimmed, so "
		// Invoice  " becomes "Invoice".
		return null == fileDescriptionSuggestionBox.getTextField().getValue() ? null : (fileDescriptionSuggestionBox.getTextField()
				.getValue()).trim();
	}

	public String getFileName() {
		return null == fileNameSuggestionBox.getTextField().getValue() ? null : (fileNameSuggestionBox.getTextField().getValue()).trim();
	}

	public String getFileType() {
		// Unlike the other getters, the type is returned untrimmed, since it comes from the fixed
		// list of enum names.
		return fileTypeComboBox.getValue();
	}

	public String getFolderID() {
		// Trimmed like the name and description, so " 123 " is returned as "123". The dirty-check
		// handlers compare the untrimmed event value, however.
		return null == folderIDSuggestionBox.getTextField().getValue() ? null : (folderIDSuggestionBox.getTextField().getValue()).trim();
	}

	/**
	 * Creates a multi select suggestion box whose suggestions open on the "$" token.
	 * 
	 * @param mandatory true when the box may not be left empty
	 * @param keyValueArea true for a text area that maps suggestions to values, false for a plain one
	 * @return {@link MultiSelectSuggestionBox}
	 */
	private MultiSelectSuggestionBox initializeMultiSelectSuggestionBox(final boolean mandatory, final boolean keyValueArea) {
		// "$" is the only token, so typing "$" in any box opens the suggestion list. The same list
		// instance is given to both the text area and the suggestion box.
		final List<String> suggestionTokens = new ArrayList<String>();
		suggestionTokens.add("$");
		final List<Validator<String>> validators = new ArrayList<Validator<String>>();
		// With mandatory false the validator list stays empty, so the name and description boxes
		// accept empty input.
		if (mandatory) {
			validators.add(new EmptyValueValidator(LocaleDictionary.getMessageValue("value_cannot_be_empty")));
		}
		final MultiSelectTextArea textArea = keyValueArea ? new KeyValueTextArea(null, suggestionTokens) : new MultiSelectTextArea(
				suggestionTokens);
		return new MultiSelectSuggestionBox(validators, suggestionTokens, textArea, true);
	}

}
