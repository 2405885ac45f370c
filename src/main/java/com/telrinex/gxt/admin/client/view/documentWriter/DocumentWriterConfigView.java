/*
 * Drives the admin panel that configures a document writer for one document type of a batch class:
 * metadata export from a chosen template file with an encoding, output file name and folder, and
 * image export with a name, extension and folder. The constructor binds the UiBinder layout, fills
 * the fixed combo boxes and attaches handlers, most of which mark the batch class dirty through
 * the presenter. Two checkboxes gate their sections: enable helpers combine the requested state
 * with them, and mask helpers swap container styles to match. Values move between the widgets and
 * the presenter's selected DocumentWriterDTO, and template files are uploaded and downloaded
 * through server endpoints.
 */
package com.telrinex.gxt.admin.client.view.documentWriter;

import com.telrinex.dcma.shared.enums.ExportFileTypeEnum;
import com.telrinex.dcma.shared.enums.docWriter.DocWriterEncodings;
import com.telrinex.dcma.shared.enums.docWriter.DocWriterSupportedFileTypes;
import com.telrinex.gxt.admin.client.presenter.documentWriter.DocumentWriterConfigPresenter;
import com.telrinex.gxt.admin.client.view.BatchClassInlineView;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.widget.ComboBox;
import com.telrinex.gxt.core.client.ui.widget.ExceptionDialogWindow;
import com.telrinex.gxt.core.client.ui.widget.MandatoryLabel;
import com.telrinex.gxt.core.client.ui.widget.Message;
import com.telrinex.gxt.core.client.ui.widget.MultiFileUploader;
import com.telrinex.gxt.core.client.ui.widget.PlaceHolderSuggestionBox;
import com.telrinex.gxt.core.client.ui.widget.util.HTMLDomUtil;
import com.telrinex.gxt.core.client.ui.widget.window.DialogIcon;
import com.telrinex.gxt.core.client.util.DialogUtil;
import com.telrinex.gxt.core.client.util.ScreenMaskUtility;
import com.telrinex.gxt.core.client.util.URLUtil;
import com.telrinex.gxt.core.client.validator.form.EmptyValueValidator;
import com.telrinex.gxt.core.shared.dto.DocumentTypeDTO;
import com.telrinex.gxt.core.shared.dto.DocumentWriterDTO;
import com.telrinex.gxt.core.shared.util.CollectionUtil;
import com.telrinex.gxt.core.shared.util.StringUtil;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.CheckBox;
import com.google.gwt.user.client.ui.FormPanel;
import com.google.gwt.user.client.ui.Hidden;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.widget.core.client.container.HorizontalLayoutContainer;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.form.TextArea;
import com.sencha.gxt.widget.core.client.form.Validator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.moxieapps.gwt.uploader.client.File;
import org.moxieapps.gwt.uploader.client.events.FileDialogCompleteEvent;
import org.moxieapps.gwt.uploader.client.events.FileDialogCompleteHandler;
import org.moxieapps.gwt.uploader.client.events.FileQueueErrorEvent;
import org.moxieapps.gwt.uploader.client.events.FileQueueErrorHandler;
import org.moxieapps.gwt.uploader.client.events.FileQueuedEvent;
import org.moxieapps.gwt.uploader.client.events.FileQueuedHandler;
import org.moxieapps.gwt.uploader.client.events.UploadCompleteEvent;
import org.moxieapps.gwt.uploader.client.events.UploadCompleteHandler;
import org.moxieapps.gwt.uploader.client.events.UploadErrorEvent;
import org.moxieapps.gwt.uploader.client.events.UploadErrorHandler;
import org.moxieapps.gwt.uploader.client.events.UploadSuccessEvent;
import org.moxieapps.gwt.uploader.client.events.UploadSuccessHandler;

/**
 * Relies on the inherited presenter field for the selected DTO, document type names and DTO, the
 * batch class name, file type checks and the dirty flag.
 */
public class DocumentWriterConfigView extends BatchClassInlineView<DocumentWriterConfigPresenter> {

	interface Binder extends UiBinder<Widget, DocumentWriterConfigView> {
	}

	/**
	 * Created once through GWT.create and shared by every instance of the view.
	 */
	private static final Binder binder = GWT.create(Binder.class);

	@UiField
	protected HorizontalLayoutContainer docWriterConfigMainContainer;
	@UiField
	protected VerticalLayoutContainer docWriterMetaDataContainer;
	@UiField
	protected VerticalLayoutContainer docWriterImgExtContainer;
	@UiField
	protected CheckBox metadataFilesCheckBox;
	@UiField
	protected Label metadataFilesCheckBoxLabel;
	@UiField
	protected MandatoryLabel documentTypeLabel;
	@UiField
	protected ComboBox documentTypeCombobox;
	@UiField
	protected MandatoryLabel schemaFilesLabel;
	@UiField
	protected ComboBox schemaFilesCombobox;
	@UiField
	protected MultiFileUploader uploadSchemaFile;
	@UiField
	protected FormPanel downloadButtonForm;
	@UiField
	protected Button downloadSchemaButton;
	@UiField
	protected Button refreshButton;
	@UiField
	protected MandatoryLabel encodingLabel;
	@UiField
	protected ComboBox encodingCombobox;
	@UiField
	protected MandatoryLabel metaDataFileNameLabel;
	/**
	 * With provided = true, UiBinder takes this widget from the field instead of creating it;
	 * initializeSuggestionWidgets is the code here that assigns all four such boxes.
	 */
	@UiField(provided = true)
	protected PlaceHolderSuggestionBox metaDataFileName;
	@UiField
	protected MandatoryLabel metaDataFolderPathLabel;
	@UiField(provided = true)
	protected PlaceHolderSuggestionBox metaDataFolderPath;
	@UiField
	protected CheckBox imageFilesCheckBox;
	@UiField
	protected Label imageFilesCheckBoxLabel;
	@UiField
	protected MandatoryLabel imageFileNameLabel;
	@UiField(provided = true)
	protected PlaceHolderSuggestionBox imageFileName;
	@UiField
	protected MandatoryLabel exportImageExtLabel;
	@UiField
	protected ComboBox exportImageExtCombobox;
	@UiField
	protected MandatoryLabel imageFolderPathLabel;
	@UiField(provided = true)
	protected PlaceHolderSuggestionBox imageFolderPath;
	@UiField
	protected Label schemaFileLabel;
	@UiField
	protected TextArea schemaFileContent;
	@UiField
	protected Label metaDataFileNameWarning;
	@UiField
	protected Label metaDataFolderPathWarning;
	@UiField
	protected Label imageFileNameWarning;
	@UiField
	protected Label imageFolderPathWarning;

	/**
	 * Maps each rejected file's name, without its path, to a localized reason. The queue handlers
	 * fill it during one file dialog, and filesNotSupportedAction reads and then clears it. A
	 * second rejection of the same name overwrites the first reason.
	 */
	private Map<String, String> invalidFiles = new HashMap<>(1);
	/**
	 * Holds the name of the last file accepted into the upload queue. The success handler adds it
	 * to the template list and then resets it to "", so an empty value makes that handler do
	 * nothing.
	 */
	private String uploadSchemaFileName;
	/**
	 * The enable and disable export classes are swapped on the two section containers. The
	 * disable-button class greys out buttons, the uploader and the template content area.
	 */
	private static final String ENABLE_EXPORT_VIEW_CSS = "enableExportViewCSS";
	private static final String DISABLE_EXPORT_VIEW_CSS = "disableExportViewCSS";
	private static final String DISABLE_BUTTON_VIEW_CSS = "disableButtonViewCSS";

	public DocumentWriterConfigView() {
		// createAndBindUi must run first because it assigns the @UiField widgets that every later
		// step uses. Labels and styles come next, then combo contents and widget properties, and
		// last the handlers and validators.
		initWidget(binder.createAndBindUi(this));
		addWidgetsCss();
		setWidgetsLabelName();
		populateEncodingComboBox();
		populateImageExtComboBox();
		setWidgetsProperties();
		addRefreshButtonHandlers();
		addSchemaFileComboxHandlers();
		addEncodingComboxHandlers();
		addImageExtComboxHandlers();
		addSuggestionBoxesHandlers();
		addValidators();
		addSchemaUploaderHander();
		addDownloadButtonHandler();
		addDownloadFormHandlers();
		addDocTypeComboBoxHandlers();
		addMetaDataFileCheckBoxHanlders();
		addImageFileCheckBoxHanlders();
	}

	@Override
	public void initialize() {
		// Builds the four name and path suggestion boxes. They share one validator list.
		initializeSuggestionWidgets();
	}

	/**
	 * Replaces all template file entries at once. The upload success handler reuses this with a
	 * sorted list.
	 */
	public void populateSchemaFileComboBox(final List<String> schemaFileNames) {
		schemaFilesCombobox.getStore().clear();
		schemaFilesCombobox.add(schemaFileNames);
	}

	public void populateSuggestionWidgets(final List<String> suggestions) {
		metaDataFileName.populateSuggestionWidget(suggestions);
		metaDataFolderPath.populateSuggestionWidget(suggestions);
		imageFileName.populateSuggestionWidget(suggestions);
		imageFolderPath.populateSuggestionWidget(suggestions);
	}

	/**
	 * Applies the presenter's reply for a template. An empty name resets and disables the schema
	 * widgets. The "selected_template_file_not_exist" marker removes that name from the combo,
	 * marks the batch class dirty and shows the message for that same key, with the file name as
	 * its argument. Any other content is shown read-only, and the schema widgets are re-enabled
	 * subject to the checkbox and selection. content must be non-null whenever fileName is
	 * non-empty.
	 */
	public void setWidgetsAsPerSchemaFileContent(final String content, final String fileName) {
		if (StringUtil.isNullOrEmpty(fileName)) {
			resetDisableSchemaContainerWidgets();
		} else if (content.equals("selected_template_file_not_exist")) {
			resetDisableSchemaContainerWidgets();
			schemaFilesCombobox.remove(fileName);
			presenter.setBatchClassDirty(true);
			String errorMessage = LocaleDictionary.getMessageValue(content, fileName);
			DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"), errorMessage, DialogIcon.ERROR);
		} else {
			schemaFileContent.setText(content);
			enableSchemaContainerWidgets(true);
		}
	}

	/**
	 * The document type is always validated, and each section only when its checkbox is ticked.
	 * Each validate call sits before "&& valid", so it still runs after an earlier failure and
	 * every invalid field is marked at once. Example: with an empty document type and an empty
	 * image name while images are ticked, both fields are flagged and false is returned.
	 */
	public boolean isValid() {
		boolean valid = validateDocTypeCombobox();
		if (getExportMetaDataCheckBoxVal()) {
			valid = validateMetaDataView() && valid;
		}
		if (getExportImageCheckBoxVal()) {
			valid = validateImageFileView() && valid;
		}
		return valid;
	}

	/**
	 * Full reset of options, values, content and error marks, leaving the uploader disabled. The
	 * two checkboxes keep their values.
	 */
	public void clearView() {
		clearDocTypeComboBox();
		clearSchemaFilesView();
		clearExportImagesView();
		clearInvalidView();
		setSchemaFileUploaderProperties(false);
	}

	public void clearInvalidView() {
		clearDocTypeBoxInvalidView();
		clearMetaDataInvalidView();
		clearImageFileInvalidView();
	}

	/**
	 * Copies the selected DTO into the widgets, setting both value and text on each combo. The
	 * checkboxes are set with events off, so their handlers neither mark the batch class dirty nor
	 * re-mask the sections. Enabled and masked states are not recomputed in this method.
	 */
	public void populateValuesFromDTO() {
		DocumentWriterDTO dto = presenter.getselectedDocumentWriterDTO();

		String docTypeName = presenter.getSelectedDocumentTypeName();
		documentTypeCombobox.setValue(docTypeName, false, false);
		documentTypeCombobox.setText(docTypeName);

		schemaFilesCombobox.setValue(dto.getSchemaFileName(), false, false);
		schemaFilesCombobox.setText(dto.getSchemaFileName());

		encodingCombobox.setValue(dto.getSchemaFileEncoding(), false, false);
		encodingCombobox.setText(dto.getSchemaFileEncoding());

		String exportedSchemaFileName = dto.getExportedSchemaFileName();
		metaDataFileName.setValueInTextArea(exportedSchemaFileName);
		metaDataFileName.getMultiSelectArea().setTitle(exportedSchemaFileName);

		String exportedSchemaFilePath = dto.getExportedSchemaFilePath();
		metaDataFolderPath.setValueInTextArea(exportedSchemaFilePath);
		metaDataFolderPath.getMultiSelectArea().setTitle(exportedSchemaFilePath);

		metadataFilesCheckBox.setValue(Boolean.valueOf(dto.isExportSchemaFiles()), false);

		String exportedImageFileName = dto.getExportedImageFileName();
		imageFileName.setValueInTextArea(exportedImageFileName);
		imageFileName.getMultiSelectArea().setTitle(exportedImageFileName);

		exportImageExtCombobox.setValue(dto.getExportedImageFileExt(), false, false);
		exportImageExtCombobox.setText(dto.getExportedImageFileExt());

		String exportedImageFilePath = dto.getExportedImageFilePath();
		imageFolderPath.setValueInTextArea(exportedImageFilePath);
		imageFolderPath.getMultiSelectArea().setTitle(exportedImageFilePath);

		imageFilesCheckBox.setValue(Boolean.valueOf(dto.isExportImageFiles()), false);
	}

	/**
	 * Reads the widgets back into the same DTO. Suggestion box text is trimmed, and a null image
	 * extension stays null. The document type DTO comes from the presenter, not from the combo's
	 * text.
	 */
	public void populateValuesToDTO() {
		DocumentWriterDTO dto = presenter.getselectedDocumentWriterDTO();

		dto.setExportSchemaFiles(metadataFilesCheckBox.getValue());
		dto.setSchemaFileName(getSchemaFileName());
		dto.setSchemaFileEncoding(getSchemaFileEncoding());
		dto.setExportedSchemaFileName(metaDataFileName.getTextField().getValue().trim());
		dto.setExportedSchemaFilePath(metaDataFolderPath.getTextField().getValue().trim());

		dto.setExportImageFiles(imageFilesCheckBox.getValue());
		dto.setExportedImageFileName(imageFileName.getTextField().getValue().trim());
		final String exportImgFileExt = exportImageExtCombobox.getValue();
		dto.setExportedImageFileExt(exportImgFileExt == null ? null : exportImgFileExt.trim());
		dto.setExportedImageFilePath(imageFolderPath.getTextField().getValue().trim());
		DocumentTypeDTO documentTypeDTO = presenter.getSelectedDocumentTypeDTO();
		dto.setDocumentTypeDTO(documentTypeDTO);
	}

	public String getSelectedDocumentTypeName() {
		return documentTypeCombobox.getValue();
	}

	public String getSchemaFileName() {
		return schemaFilesCombobox.getValue();
	}

	/**
	 * A null encoding stays null, and any other value is trimmed.
	 */
	public String getSchemaFileEncoding() {
		final String encoding = encodingCombobox.getValue();
		return encoding == null ? null : encoding.trim();
	}

	public void enableSchemaContainerWidgets(boolean enabled) {
		// A false request always disables. Example: a true request with metadata ticked but no
		// template chosen still yields false, so the encoding combo and download button stay
		// disabled.
		enabled = enabled ? (getExportMetaDataCheckBoxVal() && StringUtil.isNotNullAndNotEmpty(getSchemaFileName())) : false;
		encodingCombobox.setEnabled(enabled);
		enableDisableButton(downloadSchemaButton, enabled);
	}

	/**
	 * Clears the template content and selection, then disables the encoding combo and download
	 * button.
	 */
	public void resetDisableSchemaContainerWidgets() {
		schemaFileContent.setText("");
		schemaFilesCombobox.setText("");
		schemaFilesCombobox.setValue("", false, false);
		enableSchemaContainerWidgets(false);
	}

	@Override
	protected void onLoad() {
		super.onLoad();
		setViewOnLoad();
	}

	/**
	 * Every visible text comes from LocaleDictionary. All four warning icons share one localized
	 * tooltip.
	 */
	private void setWidgetsLabelName() {
		metadataFilesCheckBoxLabel.setText(LocaleDictionary.getConstantValue("cus_exp_metafile_label"));
		documentTypeLabel.setLabelText(LocaleDictionary.getConstantValue("cus_exp_document_combobox_label"));
		schemaFilesLabel.setLabelText(LocaleDictionary.getConstantValue("cus_exp_templatefile_combobox_label"));
		downloadSchemaButton.setText(LocaleDictionary.getConstantValue("cus_exp_download_button"));
		refreshButton.setText(LocaleDictionary.getConstantValue("cus_exp_refresh_button"));
		encodingLabel.setLabelText(LocaleDictionary.getConstantValue("cus_exp_encoding_combobox_label"));
		metaDataFileNameLabel.setLabelText(LocaleDictionary.getConstantValue("cus_exp_metafilename_label"));
		metaDataFolderPathLabel.setLabelText(LocaleDictionary.getConstantValue("cus_exp_metafilepath_label"));
		imageFilesCheckBoxLabel.setText(LocaleDictionary.getConstantValue("cus_exp_imagefile_label"));
		imageFileNameLabel.setLabelText(LocaleDictionary.getConstantValue("cus_exp_imgfilename_label"));
		exportImageExtLabel.setLabelText(LocaleDictionary.getConstantValue("cus_exp_export_imgfile_ext"));
		imageFolderPathLabel.setLabelText(LocaleDictionary.getConstantValue("cus_exp_imgfilepath_label"));
		schemaFileLabel.setText(LocaleDictionary.getConstantValue("cus_exp_file_content_label"));
		metaDataFileNameWarning.setTitle(LocaleDictionary.getMessageValue("custom_export_path_warning_label_message"));
		metaDataFolderPathWarning.setTitle(LocaleDictionary.getMessageValue("custom_export_path_warning_label_message"));
		imageFileNameWarning.setTitle(LocaleDictionary.getMessageValue("custom_export_path_warning_label_message"));
		imageFolderPathWarning.setTitle(LocaleDictionary.getMessageValue("custom_export_path_warning_label_message"));
	}

	private void addWidgetsCss() {
		documentTypeLabel.addStyleName("labelCss");
		schemaFilesLabel.addStyleName("labelCss");
		encodingLabel.addStyleName("labelCss");
		metaDataFileNameLabel.addStyleName("labelCss");
		metaDataFolderPathLabel.addStyleName("labelCss");
		imageFileNameLabel.addStyleName("labelCss");
		exportImageExtLabel.addStyleName("labelCss");
		imageFolderPathLabel.addStyleName("labelCss");

		downloadSchemaButton.addStyleName("buttonCss");
		refreshButton.addStyleName("buttonCss");

		schemaFileContent.addStyleName("textAreaCss");
		metaDataFileName.addStyleName("textFieldCss");
		metaDataFolderPath.addStyleName("textFieldCss");
		imageFileName.addStyleName("textFieldCss");
		imageFolderPath.addStyleName("textFieldCss");

		metaDataFileName.getTelrinexSuggestBox().addStyleName("suggestionTextAreaCss");
		metaDataFolderPath.getTelrinexSuggestBox().addStyleName("suggestionTextAreaCss");
		imageFileName.getTelrinexSuggestBox().addStyleName("suggestionTextAreaCss");
		imageFolderPath.getTelrinexSuggestBox().addStyleName("suggestionTextAreaCss");

		schemaFilesCombobox.addStyleName("textFieldCss");
		documentTypeCombobox.addStyleName("textFieldCss");
		encodingCombobox.addStyleName("textFieldCss");
		exportImageExtCombobox.addStyleName("textFieldCss");

		metaDataFileNameWarning.addStyleName("warning_icon_css");
		metaDataFolderPathWarning.addStyleName("warning_icon_css");
		imageFileNameWarning.addStyleName("warning_icon_css");
		imageFolderPathWarning.addStyleName("warning_icon_css");
	}

	/**
	 * The combos accept only listed entries, and the template content is read-only.
	 */
	private void setWidgetsProperties() {
		documentTypeCombobox.setEditable(false);
		schemaFileContent.setReadOnly(true);
		schemaFilesCombobox.setEditable(false);
		encodingCombobox.setEditable(false);
		exportImageExtCombobox.setEditable(false);
	}

	/**
	 * The encoding options are a fixed list, so clearView leaves this store intact.
	 */
	private void populateEncodingComboBox() {
		encodingCombobox.add(DocWriterEncodings.getDocWriterEncodings());
	}

	private void populateImageExtComboBox() {
		exportImageExtCombobox.add(ExportFileTypeEnum.getImageExtsList());
	}

	private void initializeSuggestionWidgets() {
		// A single empty-value validator is shared by all four boxes through one list.
		List<Validator<String>> validators = new ArrayList<>(1);
		validators.add(new EmptyValueValidator(LocaleDictionary.getMessageValue("value_cannot_be_empty")));
		metaDataFileName = new PlaceHolderSuggestionBox(validators);
		metaDataFolderPath = new PlaceHolderSuggestionBox(validators);
		imageFileName = new PlaceHolderSuggestionBox(validators);
		imageFolderPath = new PlaceHolderSuggestionBox(validators);
	}

	/**
	 * Swaps style classes with the enabled state. Enabling removes both disabled classes and
	 * restores buttonCss; disabling does the reverse.
	 */
	private void enableDisableButton(final Button button, final boolean enabled) {
		button.setEnabled(enabled);
		if (enabled) {
			button.removeStyleName("disabledButtonCss");
			button.removeStyleName(DISABLE_BUTTON_VIEW_CSS);
			button.addStyleName("buttonCss");
		} else {
			button.removeStyleName("buttonCss");
			button.addStyleName("disabledButtonCss");
			button.addStyleName(DISABLE_BUTTON_VIEW_CSS);
		}
	}

	private void addRefreshButtonHandlers() {
		refreshButton.addClickHandler(new ClickHandler() {

			@Override
			public void onClick(final ClickEvent event) {
				// Asks the presenter to reload the template list and its content for the current
				// selection.
				presenter.loadCustomExportSchemaFileAndContent();
			}
		});
	}

	private void addSchemaFileComboxHandlers() {
		schemaFilesCombobox.addValueChangeHandler(new ValueChangeHandler<String>() {

			@Override
			public void onValueChange(final ValueChangeEvent<String> event) {
				// Marks the batch class dirty, then loads content for the new template with the
				// encoding currently selected.
				presenter.setBatchClassDirty(true);
				presenter.loadSchemaFileContent(event.getValue(), encodingCombobox.getValue());
			}
		});
	}

	private void addEncodingComboxHandlers() {
		encodingCombobox.addValueChangeHandler(new ValueChangeHandler<String>() {

			@Override
			public void onValueChange(final ValueChangeEvent<String> event) {
				presenter.setBatchClassDirty(true);
				// Mirrors the template handler: the new encoding is used with the template already
				// selected.
				presenter.loadSchemaFileContent(schemaFilesCombobox.getValue(), event.getValue());
			}
		});
	}

	private void addImageExtComboxHandlers() {
		exportImageExtCombobox.addValueChangeHandler(new ValueChangeHandler<String>() {

			@Override
			public void onValueChange(final ValueChangeEvent<String> event) {
				// The image extension only marks the batch class dirty; it loads nothing.
				presenter.setBatchClassDirty(true);
			}
		});
	}

	private void addSuggestionBoxesHandlers() {
		// An edit in any of the four name or path boxes only marks the batch class dirty.
		metaDataFileName.getTelrinexSuggestBox().addValueChangeHandler(new ValueChangeHandler<String>() {

			@Override
			public void onValueChange(final ValueChangeEvent<String> event) {
				presenter.setBatchClassDirty(true);
			}
		});
		metaDataFolderPath.getTelrinexSuggestBox().addValueChangeHandler(new ValueChangeHandler<String>() {

			@Override
			public void onValueChange(final ValueChangeEvent<String> event) {
				presenter.setBatchClassDirty(true);
			}
		});
		imageFileName.getTelrinexSuggestBox().addValueChangeHandler(new ValueChangeHandler<String>() {

			@Override
			public void onValueChange(final ValueChangeEvent<String> event) {
				presenter.setBatchClassDirty(true);
			}
		});
		imageFolderPath.getTelrinexSuggestBox().addValueChangeHandler(new ValueChangeHandler<String>() {

			@Override
			public void onValueChange(final ValueChangeEvent<String> event) {
				presenter.setBatchClassDirty(true);
			}
		});
	}

	private void addValidators() {
		// These empty-value checks run only through validate calls, in isValid or when a section's
		// checkbox is ticked.
		documentTypeCombobox.addValidator(new EmptyValueValidator(LocaleDictionary.getConstantValue("empty_field_error")));
		schemaFilesCombobox.addValidator(new EmptyValueValidator(LocaleDictionary.getConstantValue("empty_field_error")));
		encodingCombobox.addValidator(new EmptyValueValidator(LocaleDictionary.getConstantValue("empty_field_error")));
		exportImageExtCombobox.addValidator(new EmptyValueValidator(LocaleDictionary.getConstantValue("empty_field_error")));
	}

	private void clearDocTypeComboBox() {
		// Empties the document type options as well as the text and value.
		documentTypeCombobox.getStore().clear();
		documentTypeCombobox.setText("");
		documentTypeCombobox.setValue("", false);
		documentTypeCombobox.clear();
	}

	/**
	 * Resets the metadata section and re-enables its widgets. The encoding store is kept because
	 * its options are fixed.
	 */
	private void clearSchemaFilesView() {
		schemaFilesCombobox.getStore().clear();
		schemaFilesCombobox.setText("");
		schemaFilesCombobox.setValue("", false);
		schemaFilesCombobox.clear();
		schemaFilesCombobox.setEnabled(true);
		metaDataFileName.clearWidget();
		metaDataFileName.getTelrinexSuggestBox().setEnabled(true);
		encodingCombobox.setText("");
		encodingCombobox.setValue("", false);
		encodingCombobox.clear();
		encodingCombobox.setEnabled(true);
		metaDataFolderPath.clearWidget();
		metaDataFolderPath.getTelrinexSuggestBox().setEnabled(true);
		schemaFileContent.clear();
		schemaFileContent.setText("");
	}

	/**
	 * Resets the image section and re-enables its widgets. The extension options are kept.
	 */
	private void clearExportImagesView() {
		imageFileName.clearWidget();
		imageFileName.getTelrinexSuggestBox().setEnabled(true);
		exportImageExtCombobox.setText("");
		exportImageExtCombobox.setValue("", false);
		exportImageExtCombobox.clear();
		exportImageExtCombobox.setEnabled(true);
		imageFolderPath.clearWidget();
		imageFolderPath.getTelrinexSuggestBox().setEnabled(true);
	}

	/**
	 * Drag and drop is always off. The button is rendered from HTML built here. Example: outside
	 * IE or Edge the class is "uploadTemplateButtonCSS buttonCss"; in IE or Edge, "
	 * uploadTemplateButtonCSSIE" is appended.
	 */
	private void setSchemaFileUploaderProperties(final boolean enabled) {
		uploadSchemaFile.setEnabled(enabled);
		uploadSchemaFile.setEnableDragDrop(false);
		String uploadButtonText = LocaleDictionary.getConstantValue("cus_exp_upload_button");
		String buttonCss = StringUtil.concatenate("uploadTemplateButtonCSS ", "buttonCss");
		buttonCss = HTMLDomUtil.isIEOrEdge() ? StringUtil.concatenate(buttonCss, " uploadTemplateButtonCSSIE") : buttonCss;
		String buttonHtml = StringUtil.concatenate("<button type=\"button\" class=\"", buttonCss,
				"\">", uploadButtonText, "</button>");
		uploadSchemaFile.getUploader().setButtonText(buttonHtml);
		if (enabled) {
			uploadSchemaFile.removeStyleName(DISABLE_BUTTON_VIEW_CSS);
		} else {
			uploadSchemaFile.addStyleName(DISABLE_BUTTON_VIEW_CSS);
		}
	}

	private void addSchemaUploaderHander() {
		// Dialog and queue handlers decide whether an upload starts. Process handlers react to its
		// result.
		addUploadFileDialogHandlers();
		addUploadFileProcessHandlers();
	}

	private void addUploadFileProcessHandlers() {
		uploadSchemaFile.addUploadCompleteHandler(new UploadCompleteHandler() {

			@Override
			public boolean onUploadComplete(final UploadCompleteEvent event) {
				// Unmasks the screen that startUploadProcess masked, whatever the outcome.
				ScreenMaskUtility.unmaskScreen();
				return true;
			}
		});
		uploadSchemaFile.addUploadSuccessHandler(new UploadSuccessHandler() {

			@Override
			public boolean onUploadSuccess(final UploadSuccessEvent event) {
				// Runs only while a queued name is held. The name is added if absent, and the list
				// is re-sorted case-insensitively. Example: existing "b.xml", "A.xml" plus "c.xml"
				// gives "A.xml", "b.xml", "c.xml". The success message shows even if the name was
				// already listed.
				if (StringUtil.isNotNullAndNotEmpty(uploadSchemaFileName)) {
					List<String> existingFiles = schemaFilesCombobox.getStore().getAll();
					if (!existingFiles.contains(uploadSchemaFileName)) {
						List<String> sortedFiles = new ArrayList<>(existingFiles);
						sortedFiles.add(uploadSchemaFileName);
						Collections.sort(sortedFiles, String.CASE_INSENSITIVE_ORDER);
						populateSchemaFileComboBox(sortedFiles);
					}
					uploadSchemaFileName = "";
					Message.display(LocaleDictionary.getConstantValue("success_title"),
							LocaleDictionary.getMessageValue("successfully_uploaded_template_file"));
				}
				return true;
			}
		});
		uploadSchemaFile.addUploadErrorHandler(new UploadErrorHandler() {

			@Override
			public boolean onUploadError(UploadErrorEvent event) {
				// Only error messages containing "500" show a dialog. Other upload errors produce
				// no message here.
				String message = event.getMessage();
				if (message.contains("500")) {
					DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"),
							LocaleDictionary.getMessageValue("error_occured_while_uploading_template_file"), DialogIcon.ERROR);
				}
				return false;
			}
		});
	}

	private void addUploadFileDialogHandlers() {
		uploadSchemaFile.addFileQueuedHandler(new FileQueuedHandler() {

			@Override
			public boolean onFileQueued(FileQueuedEvent event) {
				// Accepts the file when the presenter approves its type, and remembers its name
				// for the success handler. Otherwise the reason is recorded under the bare file
				// name and that file is cancelled. With several accepted files, the name of the
				// last one is kept.
				boolean queued = false;
				File file = event.getFile();
				if (presenter.isValidFileType(file.getName())) {
					uploadSchemaFileName = file.getName();
					queued = true;
				} else {
					invalidFiles.put(StringUtil.getNameExcludingPath(file.getName()),
							LocaleDictionary.getMessageValue("unsupported_file_format"));
					uploadSchemaFile.cancelUpload(event.getFile().getId(), false);
				}
				return queued;
			}
		});
		uploadSchemaFile.addFileQueuedErrorHandler(new FileQueueErrorHandler() {

			@Override
			public boolean onFileQueueError(FileQueueErrorEvent event) {
				boolean result = true;
				// Only zero-byte files are recorded and cancelled. Any other queue error returns
				// true and records nothing.
				if ((event.getFile().getSize() == 0)) {
					invalidFiles.put(StringUtil.getNameExcludingPath(event.getFile().getName()),
							LocaleDictionary.getMessageValue("zero_byte_file_error"));
					uploadSchemaFile.cancelUpload(event.getFile().getId(), false);
					result = false;
				} else {
					result = true;
				}
				return result;
			}
		});
		uploadSchemaFile.addFileDialogCompleteHandler(new FileDialogCompleteHandler() {

			@Override
			public boolean onFileDialogComplete(FileDialogCompleteEvent event) {
				boolean result = true;
				// Any recorded rejection shows the list and blocks the upload. Otherwise an upload
				// starts only with exactly one queued file and none in progress. Example: picking
				// two valid files gives a total of 2, so the count error is shown.
				if (CollectionUtil.isEmpty(invalidFiles)) {
					// Only a single template file may be uploaded at a time.
					if ((event.getTotalFilesInQueue() == 1) && uploadSchemaFile.getUploadsInProgress() <= 0) {
						startUploadProcess();
					} else {
						String errorMessage = LocaleDictionary.getMessageValue("max_file_template_input_count");
						DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"), errorMessage, DialogIcon.ERROR);
						result = false;
					}
				} else {
					// The supported extensions, upper-cased, are passed as the message argument.
					String errorMessage = LocaleDictionary.getMessageValue("invalid_template_input_file",
							DocWriterSupportedFileTypes.getSupportedExtsString().toUpperCase());
					filesNotSupportedAction(errorMessage);
					result = false;
				}

				return result;
			}

			// Posts to the upload endpoint with the URL-encoded batch class and document type
			// names. The screen is masked before start and unmasked by the complete handler.
			private void startUploadProcess() {
				String uploadUrl = "/dcma/uploadTemplateFile";
				uploadSchemaFile.setUploadURL(uploadUrl);
				Map<String, String> postParams = new HashMap<>(2);
				postParams.put("batchClassID", URLUtil.encodeString(presenter.getSelectedBatchClassName()));
				postParams.put("docName", URLUtil.encodeString(getSelectedDocumentTypeName()));
				uploadSchemaFile.setPostBodyParams(postParams);
				ScreenMaskUtility.maskScreen();
				uploadSchemaFile.startUpload();
			}
		});

	}

	/**
	 * Lists each rejected file as "name : reason" in HashMap order, not selection order. The map
	 * is cleared afterwards, so the next dialog starts empty.
	 */
	private void filesNotSupportedAction(String errorMessage) {
		ExceptionDialogWindow dialog = new ExceptionDialogWindow(LocaleDictionary.getConstantValue("error_title"), errorMessage,
				DialogIcon.ERROR);
		dialog.setExceptionMessage(LocaleDictionary.getMessageValue("inavlid_file_list"));
		Set<String> fileKeys = invalidFiles.keySet();
		for (String key : fileKeys) {
			dialog.addExceptionMessage(StringUtil.concatenate(key, " : ", invalidFiles.get(key)));
		}
		dialog.setButtonText(LocaleDictionary.getConstantValue("invalid_files"));
		dialog.show();
		invalidFiles.clear();
	}

	private void addDownloadButtonHandler() {
		downloadSchemaButton.addClickHandler(new ClickHandler() {

			@Override
			public void onClick(final ClickEvent event) {
				// FormPanel holds a single child, so the previous hidden-field container is
				// removed before the submit handler adds a new one; adding to an occupied panel
				// throws.
				downloadButtonForm.clear();
				String downloadUrl = "gxt-admin/downloadTemplateFile";
				downloadButtonForm.setAction(downloadUrl);
				downloadButtonForm.setMethod(FormPanel.METHOD_POST);
				downloadButtonForm.submit();
			}
		});
	}

	private void addDownloadFormHandlers() {
		downloadButtonForm.addSubmitHandler(new FormPanel.SubmitHandler() {

			@Override
			public void onSubmit(FormPanel.SubmitEvent event) {
				// The hidden fields are built at submit time so they carry the current selection.
				// The file name comes from the template combo's displayed text, and all three
				// values are URL-encoded.
				VerticalLayoutContainer container = new VerticalLayoutContainer();
				Hidden batchClassIdField = new Hidden("batchClassID");
				batchClassIdField.setValue(URLUtil.encodeString(presenter.getSelectedBatchClassName()));
				Hidden docNameField = new Hidden("docName");
				docNameField.setValue(URLUtil.encodeString(getSelectedDocumentTypeName()));
				Hidden fileNameField = new Hidden("fileName");
				fileNameField.setValue(URLUtil.encodeString(schemaFilesCombobox.getText()));
				container.add(batchClassIdField);
				container.add(docNameField);
				container.add(fileNameField);
				downloadButtonForm.add(container);
			}
		});
		downloadButtonForm.addSubmitCompleteHandler(new FormPanel.SubmitCompleteHandler() {

			@Override
			public void onSubmitComplete(FormPanel.SubmitCompleteEvent event) {
				String results = event.getResults();
				// Any case-insensitive "error" in the returned text counts as failure; otherwise a
				// success message is shown.
				if (results.toLowerCase().indexOf("error") > -1) {
					DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"),
							LocaleDictionary.getMessageValue("error_occured_while_downloading_template_file"), DialogIcon.ERROR);
				} else {
					Message.display(LocaleDictionary.getConstantValue("success_title"),
							LocaleDictionary.getMessageValue("successfully_downloaded_template_file"));
				}
			}
		});
	}

	private void setViewOnLoad() {
		// Appends the presenter's document type names. With no type selected, both sections are
		// disabled. Otherwise the image section is enabled without validation, the suggestions are
		// filled, and the template list is loaded. Masking follows the checkboxes in both cases.
		populateDocTypeComboBox();
		String docTypeName = getSelectedDocumentTypeName();
		if (StringUtil.isNullOrEmpty(docTypeName)) {
			enableSchemaContainerWidgets(false);
			enableDocumentContainerWidgets(false);
			enableMetaDataFileNameAndPath(false);
			enableImageFileView(false, false);
		} else {
			enableImageFileView(true, false);
			presenter.populateSuggestionBoxes();
			enableDocumentContainerWidgets(true);
			enableMetaDataFileNameAndPath(true);
			presenter.loadCustomExportSchemaFileAndContent();
		}
		maskUnMaskView();
	}

	private void maskUnMaskView() {
		maskMetaDataFileView();
		maskImageFileView();
	}

	private void populateDocTypeComboBox() {
		List<String> docTypeNames = presenter.getDocumentTypeNameList();
		documentTypeCombobox.add(docTypeNames);
	}

	private void addDocTypeComboBoxHandlers() {
		documentTypeCombobox.addValueChangeHandler(new ValueChangeHandler<String>() {

			@Override
			public void onValueChange(final ValueChangeEvent<String> event) {
				// Marks the batch class dirty and masks the screen before the presenter fetches
				// templates for the new type. Names and paths are cleared before their boxes are
				// re-enabled. The image section is enabled with validation off, so the
				// just-emptied fields are not flagged.
				presenter.setBatchClassDirty(true);
				ScreenMaskUtility.maskScreen();
				enableDocumentContainerWidgets(true);
				resetMetaDataFileNameAndPath();
				enableMetaDataFileNameAndPath(true);
				resetImageFileNameAndPath();
				enableImageFileView(true, false);
				maskUnMaskView();
				presenter.populateSuggestionBoxes();
				presenter.fetchSchemaFilesOnDocChange();
			}
		});
	}

	private void enableDocumentContainerWidgets(boolean enabled) {
		// Example: a true request with metadata ticked and type "Invoice" selected enables the
		// template combo, refresh button and uploader. An unticked box or an empty type disables
		// all three.
		enabled = enabled ? (getExportMetaDataCheckBoxVal() && StringUtil.isNotNullAndNotEmpty(getSelectedDocumentTypeName())) : false;
		schemaFilesCombobox.setEnabled(enabled);
		enableDisableButton(refreshButton, enabled);
		setSchemaFileUploaderProperties(enabled);
	}

	private void enableMetaDataFileWidgets(boolean enabled) {
		// Applies one request to the document widgets, the schema widgets and the name and path
		// boxes. Each helper re-checks the checkbox itself.
		enableDocumentContainerWidgets(enabled);
		enableSchemaContainerWidgets(enabled);
		enableMetaDataFileNameAndPath(enabled);
	}

	private void addMetaDataFileCheckBoxHanlders() {
		metadataFilesCheckBox.addValueChangeHandler(new ValueChangeHandler<Boolean>() {

			@Override
			public void onValueChange(final ValueChangeEvent<Boolean> event) {
				presenter.setBatchClassDirty(true);
				// Unboxes the checkbox's new Boolean value.
				boolean enabled = event.getValue();
				enableMetaDataFileView(enabled);
				maskMetaDataFileView();
			}
		});
	}

	private void enableMetaDataFileView(boolean enabled) {
		// Enabling validates at once, so missing required fields show immediately. Disabling
		// clears their marks.
		enableMetaDataFileWidgets(enabled);
		if (enabled) {
			validateMetaDataView();
		} else {
			clearMetaDataInvalidView();
		}
	}

	private void maskMetaDataFileView() {
		boolean exportMetaData = getExportMetaDataCheckBoxVal();
		if (exportMetaData) {
			docWriterMetaDataContainer.removeStyleName(DISABLE_EXPORT_VIEW_CSS);
			docWriterMetaDataContainer.addStyleName(ENABLE_EXPORT_VIEW_CSS);
			schemaFileContent.removeStyleName(DISABLE_BUTTON_VIEW_CSS);
		} else {
			docWriterMetaDataContainer.removeStyleName(ENABLE_EXPORT_VIEW_CSS);
			docWriterMetaDataContainer.addStyleName(DISABLE_EXPORT_VIEW_CSS);
			// When metadata export is off, the template content area is greyed out along with the
			// container.
			schemaFileContent.addStyleName(DISABLE_BUTTON_VIEW_CSS);
		}
	}

	private void clearDocTypeBoxInvalidView() {
		documentTypeCombobox.clearInvalid();
	}

	private void clearMetaDataInvalidView() {
		schemaFilesCombobox.clearInvalid();
		metaDataFileName.clearInvalid();
		encodingCombobox.clearInvalid();
		metaDataFolderPath.clearInvalid();
	}

	private void clearImageFileInvalidView() {
		imageFileName.clearInvalid();
		exportImageExtCombobox.clearInvalid();
		imageFolderPath.clearInvalid();
	}

	private boolean validateDocTypeCombobox() {
		return documentTypeCombobox.validate();
	}

	private boolean validateMetaDataView() {
		// Each field is validated separately rather than short-circuited, so every one shows its
		// own error.
		boolean schemaFilesValid = schemaFilesCombobox.validate();
		boolean encodingValid = encodingCombobox.validate();
		boolean fileNameValid = metaDataFileName.validateExpression();
		boolean folderPathValid = metaDataFolderPath.validateExpression();
		return schemaFilesValid && encodingValid && fileNameValid && folderPathValid;
	}

	private boolean validateImageFileView() {
		boolean fileNameValid = imageFileName.validateExpression();
		boolean extValid = exportImageExtCombobox.validate();
		boolean folderPathValid = imageFolderPath.validateExpression();
		return fileNameValid && extValid && folderPathValid;
	}

	private void addImageFileCheckBoxHanlders() {
		imageFilesCheckBox.addValueChangeHandler(new ValueChangeHandler<Boolean>() {

			@Override
			public void onValueChange(final ValueChangeEvent<Boolean> event) {
				presenter.setBatchClassDirty(true);
				boolean enabled = event.getValue();
				enableImageFileView(enabled, true);
				maskImageFileView();
			}
		});
	}

	private void enableImageFileWidgets(boolean enabled) {
		imageFileName.getTelrinexSuggestBox().setEnabled(enabled);
		imageFolderPath.getTelrinexSuggestBox().setEnabled(enabled);
		exportImageExtCombobox.setEnabled(enabled);
	}

	private void enableImageFileView(boolean enabled, boolean validate) {
		// Example: enableImageFileView(true, false) with the image box unticked disables the three
		// widgets and clears their marks. A ticked box enables them and validates only when
		// validate is true.
		enabled = enabled ? getExportImageCheckBoxVal() : false;
		enableImageFileWidgets(enabled);
		if (enabled) {
			if (validate) {
				validateImageFileView();
			}
		} else {
			clearImageFileInvalidView();
		}
	}

	private void maskImageFileView() {
		boolean exportImage = getExportImageCheckBoxVal();
		if (exportImage) {
			docWriterImgExtContainer.removeStyleName(DISABLE_EXPORT_VIEW_CSS);
			docWriterImgExtContainer.addStyleName(ENABLE_EXPORT_VIEW_CSS);
		} else {
			docWriterImgExtContainer.removeStyleName(ENABLE_EXPORT_VIEW_CSS);
			docWriterImgExtContainer.addStyleName(DISABLE_EXPORT_VIEW_CSS);
		}
	}

	private boolean getExportMetaDataCheckBoxVal() {
		return metadataFilesCheckBox.getValue();
	}

	private boolean getExportImageCheckBoxVal() {
		return imageFilesCheckBox.getValue();
	}

	private void resetMetaDataFileNameAndPath() {
		// Empties the text and error marks but leaves the enabled state as it is.
		metaDataFileName.setValueInTextArea("");
		metaDataFileName.clearInvalid();
		metaDataFolderPath.setValueInTextArea("");
		metaDataFolderPath.clearInvalid();
	}

	private void resetImageFileNameAndPath() {
		imageFileName.setValueInTextArea("");
		imageFileName.clearInvalid();
		imageFolderPath.setValueInTextArea("");
		imageFolderPath.clearInvalid();
	}

	private void enableMetaDataFileNameAndPath(boolean enabled) {
		// Enabled only when both requested and metadata export is ticked.
		enabled = enabled ? getExportMetaDataCheckBoxVal() : false;
		metaDataFileName.getTelrinexSuggestBox().setEnabled(enabled);
		metaDataFolderPath.getTelrinexSuggestBox().setEnabled(enabled);
	}
}
