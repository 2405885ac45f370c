/*
 * Builds the document writer settings panel of a batch class. The user picks a document type, then
 * sets up metadata export (schema file and encoding) and image export (file name, extension and
 * folder). The constructor binds the widgets. populateValuesFromDTO fills them from the
 * presenter's selected DTO, and populateValuesToDTO writes them back. isValid checks only the
 * sections whose export check box is ticked. User edits mark the batch class dirty through the
 * presenter, and the schema file, encoding and document type selections also ask the presenter to
 * load data. Widget enable state is recomputed from the two check boxes and the current
 * selections. The schema uploader and download form send the batch class and document type names
 * to the server.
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
 * The presenter used throughout is inherited from BatchClassInlineView. The handlers here forward
 * user actions to it and read selections back through it.
 */
public class DocumentWriterConfigView extends BatchClassInlineView<DocumentWriterConfigPresenter> {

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
	 * A provided field is not created by the binder; the instance already held in the field is
	 * used. So it has to exist, built by initializeSuggestionWidgets, before binding takes place.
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
	 * Maps a queued file's name, without its path, to the reason it was rejected. The queue
	 * handlers fill it, onFileDialogComplete checks whether it is empty, and
	 * filesNotSupportedAction empties it after listing it. A second rejection of the same name
	 * replaces the earlier reason.
	 */
	private Map<String, String> invalidFiles = new HashMap<String, String>(1);

	/**
	 * Name of the last file accepted by the queue handler. The upload success handler adds it to
	 * the schema list and then sets it to empty, so a later success with no newly accepted name
	 * shows no message and changes no list.
	 */
	private String uploadSchemaFileName;
	
	/**
	 * Swapped on the metadata and image containers by the mask methods; the opposite name is
	 * removed before one is added, so the two never sit together.
	 */
	private static final String ENABLE_EXPORT_VIEW_CSS = "enableExportViewCSS";
	
	private static final String DISABLE_EXPORT_VIEW_CSS = "disableExportViewCSS";
	
	/**
	 * Added to the disabled buttons, to the uploader and to the schema content area when their
	 * part is off, and removed when it is on.
	 */
	private static final String DISABLE_BUTTON_VIEW_CSS = "disableButtonViewCSS";
	/*
	 * This constructor binds the view's fields and sets up their styles, labels, values and handlers.
	 */
	public DocumentWriterConfigView() {

		// Binding has to come first, because every setup call that follows reads the injected
		// widgets.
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

	interface Binder extends UiBinder<Widget, DocumentWriterConfigView> {
	};

	/**
	 * Creates the four suggestion boxes that the binder takes as provided fields.
	 */
	@Override
	public void initialize() {
		initializeSuggestionWidgets();
	}

	/**
	 * Replaces the schema file choices. The store is emptied first, so the list holds exactly the
	 * given names with no entries left over.
	 */
	public void populateSchemaFileComboBox(final List<String> schemaFileNames) {
		schemaFilesCombobox.getStore().clear();
		schemaFilesCombobox.add(schemaFileNames);
	}

	/**
	 * All four name and path boxes get the same suggestion list.
	 */
	public void populateSuggestionWidgets(final List<String> nonDefaultSuggestionList) {
		metaDataFileName.populateSuggestionWidget(nonDefaultSuggestionList);
		metaDataFolderPath.populateSuggestionWidget(nonDefaultSuggestionList);
		imageFileName.populateSuggestionWidget(nonDefaultSuggestionList);
		imageFolderPath.populateSuggestionWidget(nonDefaultSuggestionList);
	}

	/**
	 * Handles schema content in three cases. An empty file name clears and disables the schema
	 * widgets. The value selected_template_file_not_exist means the chosen file is gone: it is
	 * removed from the list, the batch class is marked dirty, and an error naming the file is
	 * shown. Any other value is shown as the file content, and encoding and download are
	 * re-enabled if the section allows it.
	 */
	public void setWidgetsAsPerSchemaFileContent(final String fileContent, final String fileName) {
		if (StringUtil.isNullOrEmpty(fileName)) {
			resetDisableSchemaContainerWidgets();
		} else if (fileContent.equals("selected_template_file_not_exist")) {
			resetDisableSchemaContainerWidgets();
			schemaFilesCombobox.remove(fileName);
			presenter.setBatchClassDirty(true);
			final String message = LocaleDictionary.getMessageValue(fileContent, fileName);
			DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"), message,
					DialogIcon.ERROR);
		} else {
			schemaFileContent.setText(fileContent);
			enableSchemaContainerWidgets(true);
		}
	}

	/**
	 * Each check runs before the && with the running result, so every ticked section is validated
	 * and marks its own bad fields even after an earlier failure. Example: with the document type
	 * empty and metadata ticked but no schema file, both combo boxes are flagged and false is
	 * returned. Unticked sections are skipped entirely.
	 */
	public boolean isValid() {
		boolean isValid = validateDocTypeCombobox();
		if (getExportMetaDataCheckBoxVal()) {
			isValid = validateMetaDataView() && isValid;
		}
		if (getExportImageCheckBoxVal()) {
			isValid = validateImageFileView() && isValid;
		}
		return isValid;
	}

	/**
	 * Empties both the choices and the selections of the panel, removes every validation mark and
	 * disables the uploader, whose button is rebuilt in its disabled style.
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
	 * Copies the presenter's selected DTO into the widgets. Each combo box gets both value and
	 * text so the shown text matches the value. The name and path boxes also get the value as
	 * their title, so a long value can be read in full as a tooltip. The check boxes are set
	 * without firing events, so their handlers do not mark the batch class dirty or re-derive
	 * enable state here.
	 */
	public void populateValuesFromDTO() {
		final DocumentWriterDTO docDTO = presenter.getselectedDocumentWriterDTO();

		String docTypeName = presenter.getSelectedDocumentTypeName();
		documentTypeCombobox.setValue(docTypeName, false, false);
		documentTypeCombobox.setText(docTypeName);

		schemaFilesCombobox.setValue(docDTO.getSchemaFileName(), false, false);
		schemaFilesCombobox.setText(docDTO.getSchemaFileName());

		encodingCombobox.setValue(docDTO.getSchemaFileEncoding(), false, false);
		encodingCombobox.setText(docDTO.getSchemaFileEncoding());

		final String exportTemFileName = docDTO.getExportedSchemaFileName();
		metaDataFileName.setValueInTextArea(exportTemFileName);
		metaDataFileName.getMultiSelectArea().setTitle(exportTemFileName);

		final String exportTemFilePath = docDTO.getExportedSchemaFilePath();
		metaDataFolderPath.setValueInTextArea(exportTemFilePath);
		metaDataFolderPath.getMultiSelectArea().setTitle(exportTemFilePath);

		metadataFilesCheckBox.setValue(docDTO.isExportSchemaFiles(), false);

		final String exportImgFileName = docDTO.getExportedImageFileName();
		imageFileName.setValueInTextArea(exportImgFileName);
		imageFileName.getMultiSelectArea().setTitle(exportImgFileName);

		exportImageExtCombobox.setValue(docDTO.getExportedImageFileExt(), false, false);
		exportImageExtCombobox.setText(docDTO.getExportedImageFileExt());

		final String exportImgFilePath = docDTO.getExportedImageFilePath();
		imageFolderPath.setValueInTextArea(exportImgFilePath);
		imageFolderPath.getMultiSelectArea().setTitle(exportImgFilePath);

		imageFilesCheckBox.setValue(docDTO.isExportImageFiles(), false);

	}

	/**
	 * Reads the widgets back into the same DTO. Name and path texts are trimmed, so surrounding
	 * spaces are never stored. The document type object comes from the presenter, not from the
	 * combo box text.
	 */
	public void populateValuesToDTO() {
		final DocumentWriterDTO docDTO = presenter.getselectedDocumentWriterDTO();
		docDTO.setExportSchemaFiles(metadataFilesCheckBox.getValue());
		docDTO.setSchemaFileName(getSchemaFileName());
		docDTO.setSchemaFileEncoding(getSchemaFileEncoding());
		docDTO.setExportedSchemaFileName(metaDataFileName.getTextField().getValue().trim());
		docDTO.setExportedSchemaFilePath(metaDataFolderPath.getTextField().getValue().trim());
		docDTO.setExportImageFiles(imageFilesCheckBox.getValue());
		docDTO.setExportedImageFileName(imageFileName.getTextField().getValue().trim());
		// getValue may be null when image export is unchecked, so null is stored as it is.
		final String exportImgFileExt = exportImageExtCombobox.getValue();
		docDTO.setExportedImageFileExt(exportImgFileExt == null ? null : exportImgFileExt.trim());
		docDTO.setExportedImageFilePath(imageFolderPath.getTextField().getValue().trim());

		final DocumentTypeDTO documentTypeDTO = presenter.getSelectedDocumentTypeDTO();
		docDTO.setDocumentTypeDTO(documentTypeDTO);
	}

	/**
	 * Used to gate the schema widgets and as the docName sent with uploads and downloads.
	 */
	public String getSelectedDocumentTypeName() {
		return (String) documentTypeCombobox.getValue();
	}

	/**
	 * May be empty after resetDisableSchemaContainerWidgets or clearView.
	 */
	public String getSchemaFileName() {
		return (String) schemaFilesCombobox.getValue();
	}

	public String getSchemaFileEncoding() {
		// This returns null if no encoding is selected.
		final String encoding = encodingCombobox.getValue();
		return encoding == null ? null : encoding.trim();
	}

	/**
	 * Encoding and download turn on only when enable is asked for, the metadata box is ticked and
	 * a schema file is chosen. Example: enable true, box ticked, schema name empty gives false, so
	 * both stay disabled.
	 */
	public void enableSchemaContainerWidgets(boolean enable) {
		enable = enable ? getExportMetaDataCheckBoxVal() && StringUtil.isNotNullAndNotEmpty(getSchemaFileName()) : false;
		encodingCombobox.setEnabled(enable);
		enableDisableButton(downloadSchemaButton, enable);
	}

	/**
	 * Clears the shown content and the schema selection, then disables encoding and download.
	 * Since the schema name is now empty, those two would stay off even if enable were true.
	 */
	public void resetDisableSchemaContainerWidgets() {
		schemaFileContent.setText("");
		schemaFilesCombobox.setText("");
		schemaFilesCombobox.setValue("", false, false);
		enableSchemaContainerWidgets(false);
	}

	/**
	 * Every attach rebuilds the panel state from the presenter, after the superclass has done its
	 * own load work.
	 */
	@Override
	protected void onLoad() {
		super.onLoad();
		setViewOnLoad();
	}

	/**
	 * Sets every label and button text from the locale dictionary. The four warning labels share
	 * one message, shown as their tooltip.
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

	/**
	 * Adds style names only; no behaviour depends on them.
	 */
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
	 * The combo boxes are made non-editable so only listed values can be chosen. The schema area
	 * is read-only because it only displays loaded content.
	 */
	private void setWidgetsProperties() {
		documentTypeCombobox.setEditable(false);
		schemaFileContent.setReadOnly(true);
		schemaFilesCombobox.setEditable(false);
		encodingCombobox.setEditable(false);
		exportImageExtCombobox.setEditable(false);
	}

	/**
	 * Fills the encoding choices from the enum's list once, at construction.
	 */
	private void populateEncodingComboBox() {
		encodingCombobox.add(DocWriterEncodings.getDocWriterEncodings());
	}

	/**
	 * Fills the image extension choices once, at construction.
	 */
	private void populateImageExtComboBox() {
		exportImageExtCombobox.add(ExportFileTypeEnum.getImageExtsList());
	}

	/**
	 * One list object is shared by all four boxes, each holding the single empty-value check.
	 */
	private void initializeSuggestionWidgets() {
		final List<Validator<String>> validators = new ArrayList<Validator<String>>(1);
		validators.add(new EmptyValueValidator(LocaleDictionary.getMessageValue("value_cannot_be_empty")));
		metaDataFileName = new PlaceHolderSuggestionBox(validators);
		metaDataFolderPath = new PlaceHolderSuggestionBox(validators);
		imageFileName = new PlaceHolderSuggestionBox(validators);
		imageFolderPath = new PlaceHolderSuggestionBox(validators);
	}

	/**
	 * Besides enabling the button, swaps its style names so the enabled look and the disabled look
	 * are never both applied.
	 */
	private void enableDisableButton(final Button button, final boolean enable) {
		button.setEnabled(enable);
		if (enable) {
			button.removeStyleName("disabledButtonCss");
			button.removeStyleName(DISABLE_BUTTON_VIEW_CSS);
			button.addStyleName("buttonCss");
		} else {
			button.removeStyleName("buttonCss");
			button.addStyleName("disabledButtonCss");
			button.addStyleName(DISABLE_BUTTON_VIEW_CSS);
		}
	}

	/**
	 * Refresh makes the same presenter call that setViewOnLoad makes when a document type is
	 * selected.
	 */
	private void addRefreshButtonHandlers() {
		refreshButton.addClickHandler(new ClickHandler() {

			@Override
			public void onClick(final ClickEvent clickEvent) {
				presenter.loadCustomExportSchemaFileAndContent();
			}
		});
	}

	/**
	 * A new schema file choice marks the batch class dirty and requests that file's content using
	 * the currently selected encoding.
	 */
	private void addSchemaFileComboxHandlers() {
		schemaFilesCombobox.addValueChangeHandler(new ValueChangeHandler<String>() {

			@Override
			public void onValueChange(final ValueChangeEvent<String> event) {
				presenter.setBatchClassDirty(true);
				presenter.loadSchemaFileContent(event.getValue(), encodingCombobox.getValue());
			}
		});
	}

	/**
	 * Changing the encoding re-requests the current schema file's content with the new encoding.
	 */
	private void addEncodingComboxHandlers() {
		encodingCombobox.addValueChangeHandler(new ValueChangeHandler<String>() {

			@Override
			public void onValueChange(final ValueChangeEvent<String> event) {
				presenter.setBatchClassDirty(true);
				presenter.loadSchemaFileContent(schemaFilesCombobox.getValue(), event.getValue());
			}
		});
	}

	/**
	 * An extension change only marks the batch class dirty; nothing is reloaded.
	 */
	private void addImageExtComboxHandlers() {
		exportImageExtCombobox.addValueChangeHandler(new ValueChangeHandler<String>() {

			@Override
			public void onValueChange(final ValueChangeEvent<String> event) {
				presenter.setBatchClassDirty(true);
			}
		});
	}

	/**
	 * Any value change in the four name and path boxes marks the batch class dirty. Their text is
	 * read only later, in populateValuesToDTO.
	 */
	private void addSuggestionBoxesHandlers() {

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

	/**
	 * Each combo box gets a validator that rejects an empty value, with the shared empty-field
	 * message.
	 */
	private void addValidators() {
		documentTypeCombobox.addValidator(new EmptyValueValidator(LocaleDictionary.getConstantValue("empty_field_error")));
		schemaFilesCombobox.addValidator(new EmptyValueValidator(LocaleDictionary.getConstantValue("empty_field_error")));
		encodingCombobox.addValidator(new EmptyValueValidator(LocaleDictionary.getConstantValue("empty_field_error")));
		exportImageExtCombobox.addValidator(new EmptyValueValidator(LocaleDictionary.getConstantValue("empty_field_error")));
	}

	/**
	 * Empties both the document type choices and the selection, with event firing turned off for
	 * the empty value.
	 */
	private void clearDocTypeComboBox() {
		documentTypeCombobox.getStore().clear();
		documentTypeCombobox.setText("");
		documentTypeCombobox.setValue("", false);
		documentTypeCombobox.clear();
	}

	/**
	 * Resets the metadata section: schema list and selection, file name, encoding selection,
	 * folder path and shown content. Widgets are re-enabled here; the enable methods decide their
	 * real state afterwards from the check boxes and selections.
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
	 * Resets the image name, extension selection and folder path, re-enabling each widget in the
	 * same way.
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
	 * Enables or disables the uploader and rebuilds its button as an HTML fragment on every call,
	 * with drag and drop always off. Example: outside IE or Edge, the button gets the classes
	 * uploadTemplateButtonCSS and buttonCss plus the localized upload label. When bool is false,
	 * the disable style is also added to the uploader.
	 */
	private void setSchemaFileUploaderProperties(final boolean bool) {

		uploadSchemaFile.setEnabled(bool);
		uploadSchemaFile.setEnableDragDrop(false);
		String buttonName = LocaleDictionary.getConstantValue("cus_exp_upload_button");
		String buttonCSS = StringUtil.concatenate("uploadTemplateButtonCSS ", "buttonCss");
		if (HTMLDomUtil.isIEOrEdge()) {
			// Extra style for the upload button in IE and Edge browsers.
			buttonCSS = StringUtil.concatenate(buttonCSS, " uploadTemplateButtonCSSIE");
		}
		String buttonHTMLTagText = StringUtil.concatenate("<button type=\"button\" class=\"", buttonCSS, "\">", buttonName, "</button>");
		uploadSchemaFile.getUploader().setButtonText(buttonHTMLTagText);
		if (bool) {
			uploadSchemaFile.removeStyleName(DISABLE_BUTTON_VIEW_CSS);
		} else {
			uploadSchemaFile.addStyleName(DISABLE_BUTTON_VIEW_CSS);
		}
	}

	/**
	 * Registers the selection handlers, which accept or reject files, and the process handlers,
	 * which report the upload result.
	 */
	private void addSchemaUploaderHander() {

		addUploadFileDialogHandlers();

		addUploadFileProcessHandlers();
	}

	private void addUploadFileProcessHandlers() {

		// Removes the screen mask that startUploadProcess set before the upload began.
		uploadSchemaFile.addUploadCompleteHandler(new UploadCompleteHandler() {

			@Override
			public boolean onUploadComplete(final UploadCompleteEvent uploadCompleteEvent) {
				ScreenMaskUtility.unmaskScreen();
				return true;
			}
		});

		// After a successful upload, the new name is added to the schema list if it is not there
		// yet, and the list is kept in case-insensitive order. Example: alpha, gamma plus Beta
		// becomes alpha, Beta, gamma. The names are copied into a new list before
		// populateSchemaFileComboBox clears and refills the store.
		uploadSchemaFile.addUploadSuccessHandler(new UploadSuccessHandler() {

			@Override
			public boolean onUploadSuccess(final UploadSuccessEvent uploadSuccessEvent) {
				if (StringUtil.isNotNullAndNotEmpty(uploadSchemaFileName)) {
					List<String> schemaFilesList = schemaFilesCombobox.getStore().getAll();
					if (!schemaFilesList.contains(uploadSchemaFileName)) {
						List<String> updatedList = new ArrayList<String>(schemaFilesList);
						updatedList.add(uploadSchemaFileName);
						Collections.sort(updatedList, String.CASE_INSENSITIVE_ORDER);
						populateSchemaFileComboBox(updatedList);
					}
					uploadSchemaFileName = "";
					Message.display(LocaleDictionary.getConstantValue("success_title"),
							LocaleDictionary.getMessageValue("successfully_uploaded_template_file"));
				}
				return true;
			}

		});

		// Only an error whose message text contains 500 gets an error dialog; any other upload
		// error shows nothing.
		uploadSchemaFile.addUploadErrorHandler(new UploadErrorHandler() {

			@Override
			public boolean onUploadError(final UploadErrorEvent uploadErrorEvent) {
				final String errorMsg = uploadErrorEvent.getMessage();
				if (errorMsg.contains("500")) {
					DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"),
							LocaleDictionary.getMessageValue("error_occured_while_uploading_template_file"),
							DialogIcon.ERROR);
				}
				return false;
			}
		});

	}

	private void addUploadFileDialogHandlers() {

		// Accepts a queued file only if the presenter approves its type, and records its name for
		// the success handler. Otherwise the reason is stored in invalidFiles under the name
		// without its path, and that file's upload is cancelled.
		uploadSchemaFile.addFileQueuedHandler(new FileQueuedHandler() {

			@Override
			public boolean onFileQueued(final FileQueuedEvent fileQueuedEvent) {
				boolean isValidFile = false;
				final File newDroppedFile = fileQueuedEvent.getFile();
				if (presenter.isValidFileType(newDroppedFile.getName())) {
					uploadSchemaFileName = newDroppedFile.getName();
					isValidFile = true;
				} else {
					invalidFiles.put(StringUtil.getNameExcludingPath(newDroppedFile.getName()),
							LocaleDictionary.getMessageValue("unsupported_file_format"));
					uploadSchemaFile.cancelUpload(fileQueuedEvent.getFile().getId(), false);
				}
				return isValidFile;
			}
		});

		// Only a file of size 0 counts as a rejection here. It records the zero-byte message and
		// cancels that file. Any other queue error returns true and leaves invalidFiles unchanged.
		uploadSchemaFile.addFileQueuedErrorHandler(new FileQueueErrorHandler() {

			@Override
			public boolean onFileQueueError(final FileQueueErrorEvent fileQueueErrorEvent) {
				boolean isValidFileSize = true;
				if (fileQueueErrorEvent.getFile().getSize() == 0) {
					invalidFiles.put(StringUtil.getNameExcludingPath(fileQueueErrorEvent.getFile().getName()),
							LocaleDictionary.getMessageValue("zero_byte_file_error"));
					uploadSchemaFile.cancelUpload(fileQueueErrorEvent.getFile().getId(), false);
					isValidFileSize = false;
				} else {
					isValidFileSize = true;
				}
				return isValidFileSize;
			}
		});

		// Runs once the file dialog closes. With no rejected files, the upload starts only if
		// exactly one file is queued and no upload is in progress. Two queued files, or one while
		// another is uploading, gives the single-file error. With any rejected file, the dialog
		// lists every rejection and nothing is uploaded.
		uploadSchemaFile.addFileDialogCompleteHandler(new FileDialogCompleteHandler() {

			@Override
			public boolean onFileDialogComplete(final FileDialogCompleteEvent fileDialogCompleteEvent) {
				boolean isValidFile = true;
				if (CollectionUtil.isEmpty(invalidFiles)) {
					if (fileDialogCompleteEvent.getTotalFilesInQueue() == 1 && uploadSchemaFile.getUploadsInProgress() <= 0) {
						startUploadProcess();
					} else {
						final String message = LocaleDictionary
								.getMessageValue("max_file_template_input_count");
						DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"), message,
								DialogIcon.ERROR);
						isValidFile = false;
					}
				} else {
					final String message = LocaleDictionary.getMessageValue("invalid_template_input_file",
							DocWriterSupportedFileTypes.getSupportedExtsString().toUpperCase());
					filesNotSupportedAction(message);
					isValidFile = false;
				}
				return isValidFile;
			}

			// Posts the file to the template upload address, with the batch class and document
			// type names URL-encoded as body fields. The screen is masked just before the upload
			// starts.
			private void startUploadProcess() {
				final String uploadFormAction = "/dcma/uploadTemplateFile";
				uploadSchemaFile.setUploadURL(uploadFormAction);
				final Map<String, String> postBodyParams = new HashMap<String, String>(2);
				postBodyParams.put("batchClassID", URLUtil.encodeString(presenter
						.getSelectedBatchClassName()));
				postBodyParams.put("docName", URLUtil.encodeString(getSelectedDocumentTypeName()));
				uploadSchemaFile.setPostBodyParams(postBodyParams);
				ScreenMaskUtility.maskScreen();
				uploadSchemaFile.startUpload();
			}
		});
	}

	/**
	 * Shows the summary message with one line per rejected file, as name : reason, then empties
	 * invalidFiles so the next selection starts fresh.
	 */
	private void filesNotSupportedAction(final String errorMessage) {
		final ExceptionDialogWindow dialogWindow = new ExceptionDialogWindow(LocaleDictionary
				.getConstantValue("error_title"), errorMessage, DialogIcon.ERROR);
		dialogWindow.setExceptionMessage(LocaleDictionary.getMessageValue("inavlid_file_list"));
		final Set<String> invalidFileSet = invalidFiles.keySet();
		for (String fileName : invalidFileSet) {
			dialogWindow.addExceptionMessage(StringUtil.concatenate(fileName, " : ", invalidFiles.get(fileName)));
		}
		dialogWindow.setButtonText(LocaleDictionary.getConstantValue("invalid_files"));
		dialogWindow.show();
		invalidFiles.clear();
	}

	/**
	 * Each click clears the form first, so hidden fields added by earlier submits do not pile up,
	 * then posts the form to the download address.
	 */
	private void addDownloadButtonHandler() {
		downloadSchemaButton.addClickHandler(new ClickHandler() {

			@Override
			public void onClick(final ClickEvent clickEvent) {
				downloadButtonForm.clear();
				final String downloadFormAction = "gxt-admin/downloadTemplateFile";
				downloadButtonForm.setAction(downloadFormAction);
				downloadButtonForm.setMethod(FormPanel.METHOD_POST);
				downloadButtonForm.submit();
			}
		});

	}

	private void addDownloadFormHandlers() {

		// The hidden fields are built at submit time, so they carry the current batch class,
		// document type and schema file text, each URL-encoded.
		downloadButtonForm.addSubmitHandler(new FormPanel.SubmitHandler() {

			@Override
			public void onSubmit(final FormPanel.SubmitEvent event) {
				final VerticalLayoutContainer hiddenFieldsContainer = new VerticalLayoutContainer();

				final Hidden batchInstanceIdentifier = new Hidden("batchClassID");
				batchInstanceIdentifier.setValue(URLUtil.encodeString(presenter.getSelectedBatchClassName()));

				final Hidden documentTypeIdentifier = new Hidden("docName");
				documentTypeIdentifier.setValue(URLUtil.encodeString(getSelectedDocumentTypeName()));

				final Hidden fileNameIdentifier = new Hidden("fileName");
				fileNameIdentifier.setValue(URLUtil.encodeString(schemaFilesCombobox.getText()));

				hiddenFieldsContainer.add(batchInstanceIdentifier);
				hiddenFieldsContainer.add(documentTypeIdentifier);
				hiddenFieldsContainer.add(fileNameIdentifier);
				downloadButtonForm.add(hiddenFieldsContainer);
			}
		});

		// The reply is judged by text alone: the word error in any letter case shows the failure
		// dialog, and anything else counts as success.
		downloadButtonForm.addSubmitCompleteHandler(new FormPanel.SubmitCompleteHandler() {

			@Override
			public void onSubmitComplete(final FormPanel.SubmitCompleteEvent event) {
				final String submitEventResult = event.getResults();
				if (submitEventResult.toLowerCase().indexOf("error") > -1) {
					DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"),
							LocaleDictionary.getMessageValue("error_occured_while_downloading_template_file"),
							DialogIcon.ERROR);
				} else {
					Message.display(LocaleDictionary.getConstantValue("success_title"),
							LocaleDictionary.getMessageValue("successfully_downloaded_template_file"));
				}
			}
		});
	}

	/**
	 * Fills the document type list, then sets the enable state from the selection. With no
	 * document type, every section is disabled. With one selected, the widgets follow their check
	 * boxes, suggestions are loaded and the schema files are requested. Image fields are not
	 * validated here, so opening the panel does not flag them. Container styles are applied last.
	 */
	private void setViewOnLoad() {
		populateDocTypeComboBox();
		String docName = getSelectedDocumentTypeName();
		if (StringUtil.isNullOrEmpty(docName)) {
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

	/**
	 * Applies the enabled or greyed styles of both sections from the current check box values.
	 */
	private void maskUnMaskView() {
		maskMetaDataFileView();
		maskImageFileView();
	}

	/**
	 * Adds the presenter's names to the store without emptying it; clearView is what empties it.
	 */
	private void populateDocTypeComboBox() {
		List<String> docTypeNameList = presenter.getDocumentTypeNameList();
		documentTypeCombobox.add(docTypeNameList);
	}
	
	private void addDocTypeComboBoxHandlers() {
		// A new document type marks the batch class dirty, masks the screen, and empties the
		// metadata and image name and path fields along with their marks. It then re-derives the
		// enable state and styles, and finally asks the presenter for suggestions and the schema
		// files of that type.
		documentTypeCombobox.addValueChangeHandler(new ValueChangeHandler<String>() {
			@Override
			public void onValueChange(ValueChangeEvent<String> event) {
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

	/**
	 * The schema list, refresh button and uploader turn on only when enable is asked for, the
	 * metadata box is ticked and a document type is selected.
	 */
	private void enableDocumentContainerWidgets(boolean enable) {
		enable = enable ? getExportMetaDataCheckBoxVal() && StringUtil.isNotNullAndNotEmpty(getSelectedDocumentTypeName()) : false;
		schemaFilesCombobox.setEnabled(enable);
		enableDisableButton(refreshButton, enable);
		setSchemaFileUploaderProperties(enable);
	}

	/**
	 * Applies the three metadata gates in turn: document controls, schema controls, then the name
	 * and path boxes. Each adds its own conditions to the same flag.
	 */
	private void enableMetaDataFileWidgets(boolean enable) {
		enableDocumentContainerWidgets(enable);
		enableSchemaContainerWidgets(enable);
		enableMetaDataFileNameAndPath(enable);
	}

	/**
	 * Ticking or unticking metadata export marks the batch class dirty, updates the widgets and
	 * their validation marks, then the section's style.
	 */
	private void addMetaDataFileCheckBoxHanlders() {
		metadataFilesCheckBox.addValueChangeHandler(new ValueChangeHandler<Boolean>() {

			@Override
			public void onValueChange(final ValueChangeEvent<Boolean> event) {
				presenter.setBatchClassDirty(true);
				final boolean enable = event.getValue();
				enableMetaDataFileView(enable);
				maskMetaDataFileView();
			}
		});
	}

	/**
	 * Turning the section on validates it at once so missing values are shown. Turning it off
	 * removes the marks, matching isValid, which skips unticked sections.
	 */
	private void enableMetaDataFileView(boolean enable) {
		enableMetaDataFileWidgets(enable);
		if (enable) {
			validateMetaDataView();
		} else {
			clearMetaDataInvalidView();
		}
	}

	/**
	 * When metadata export is off, the schema content area gets the disabled style along with the
	 * container.
	 */
	private void maskMetaDataFileView() {
		final boolean mask = getExportMetaDataCheckBoxVal();
		if (mask) {
			docWriterMetaDataContainer.removeStyleName(DISABLE_EXPORT_VIEW_CSS);
			docWriterMetaDataContainer.addStyleName(ENABLE_EXPORT_VIEW_CSS);
			schemaFileContent.removeStyleName(DISABLE_BUTTON_VIEW_CSS);
		} else {
			docWriterMetaDataContainer.removeStyleName(ENABLE_EXPORT_VIEW_CSS);
			docWriterMetaDataContainer.addStyleName(DISABLE_EXPORT_VIEW_CSS);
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

	/**
	 * All four checks run before the results are combined, so every invalid field is marked, not
	 * just the first one found.
	 */
	private boolean validateMetaDataView() {
		boolean isSchemaFilesComboboxValid = schemaFilesCombobox.validate();
		boolean isEncodingComboBOXValid = encodingCombobox.validate();
		boolean isMetaDataFileName = metaDataFileName.validateExpression();
		boolean isMetaDataFolderPath = metaDataFolderPath.validateExpression();
		return isSchemaFilesComboboxValid && isEncodingComboBOXValid && isMetaDataFileName && isMetaDataFolderPath;
	}

	/**
	 * Same pattern for the image fields: each is checked before the results are combined.
	 */
	private boolean validateImageFileView() {
		boolean isImageFileName = imageFileName.validateExpression();
		boolean isImageExtComboboxValid = exportImageExtCombobox.validate();
		boolean isImageFolderPath = imageFolderPath.validateExpression();
		return isImageFileName && isImageExtComboboxValid && isImageFolderPath;
	} 
	
	/**
	 * Unlike the load path, this handler asks for validation, so ticking the box flags empty image
	 * fields at once.
	 */
	private void addImageFileCheckBoxHanlders() {
		imageFilesCheckBox.addValueChangeHandler(new ValueChangeHandler<Boolean>() {

			@Override
			public void onValueChange(final ValueChangeEvent<Boolean> event) {
				presenter.setBatchClassDirty(true);
				final boolean enable = event.getValue();
				enableImageFileView(enable, true);
				maskImageFileView();
			}
		});
	}

	private void enableImageFileWidgets(boolean enable) {
		imageFileName.getTelrinexSuggestBox().setEnabled(enable);
		imageFolderPath.getTelrinexSuggestBox().setEnabled(enable);
		exportImageExtCombobox.setEnabled(enable);
	}
	
	/**
	 * The flag is ANDed with the image check box. Example: enable true with the box unticked still
	 * disables the fields and clears their marks. Validation runs only when applyValidation is
	 * also set.
	 */
	private void enableImageFileView(boolean enable, boolean applyValidation) {
		enable = enable ? getExportImageCheckBoxVal() : false;
		enableImageFileWidgets(enable);
		if (enable) {
			if (applyValidation) {
				validateImageFileView();
			}	
		} else {
			clearImageFileInvalidView();
		}
	}
	
	/**
	 * Only the image container's styles change; no inner widget is restyled, unlike the metadata
	 * section.
	 */
	private void maskImageFileView() {
		final boolean mask = getExportImageCheckBoxVal();
		if (mask) {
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
	
	/**
	 * Empties the metadata name and folder text and removes any error marks on them.
	 */
	private void resetMetaDataFileNameAndPath() {
		metaDataFileName.setValueInTextArea("");
		metaDataFileName.clearInvalid();
		metaDataFolderPath.setValueInTextArea("");
		metaDataFolderPath.clearInvalid();
	}

	/**
	 * Empties the image name and folder text and removes any error marks on them.
	 */
	private void resetImageFileNameAndPath() {
		imageFileName.setValueInTextArea("");
		imageFileName.clearInvalid();
		imageFolderPath.setValueInTextArea("");
		imageFolderPath.clearInvalid();
	}

	/**
	 * The metadata name and path boxes need only the enable request and the ticked metadata box.
	 * Unlike the schema controls, they do not check the document type selection themselves.
	 */
	private void enableMetaDataFileNameAndPath(boolean enable) {
		enable = enable ? getExportMetaDataCheckBoxVal() : false;
		metaDataFileName.getTelrinexSuggestBox().setEnabled(enable);
		metaDataFolderPath.getTelrinexSuggestBox().setEnabled(enable);
	}
}
