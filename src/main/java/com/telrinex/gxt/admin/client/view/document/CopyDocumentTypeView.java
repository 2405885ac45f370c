package com.telrinex.gxt.admin.client.view.document;

import com.telrinex.gxt.admin.client.presenter.document.CopyDocumentTypePresenter;
import com.telrinex.gxt.admin.client.view.BatchClassInlineView;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.widget.DialogWindow;
import com.telrinex.gxt.core.client.ui.widget.FloatField;
import com.telrinex.gxt.core.client.ui.widget.MandatoryLabel;
import com.telrinex.gxt.core.client.validator.form.EmptyValueValidator;
import com.telrinex.gxt.core.client.validator.form.NumberRangeValidator;
import com.telrinex.gxt.core.client.validator.form.RegexMatcherValidator;
import com.telrinex.gxt.core.client.validator.form.UniqueNameValidator;
import com.google.gwt.core.client.GWT;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.RadioButton;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.core.client.GXT;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.form.TextField;

import java.util.List;

/**
 * Renders the view to get details while copying a document.
 */
public class CopyDocumentTypeView extends BatchClassInlineView<CopyDocumentTypePresenter> {

    /**
     * Binder for the UI object.
     */
    interface Binder extends UiBinder<VerticalLayoutContainer, CopyDocumentTypeView> {}
    
   /**
    * {@link VerticalLayoutContainer} : UI component of this view.
    */
   @UiField
   protected VerticalLayoutContainer copyDocumentViewContainer;

   /**
    * Document name Text field for input.
    */
   @UiField
   protected TextField documentNameTextField;
   
   /**
    * Mandatory label asterisk is set with the document name field.
    */
   @UiField
   protected MandatoryLabel documentNameLabel;
   
   /**
    * Document description text field for input.
    */
   @UiField
   protected TextField documentDescriptionTextField;
   
   /**
    * Mandatory label asterisk is set with the document description field.
    */
   @UiField
   protected MandatoryLabel documentDescriptionLabel;
   
   /**
    * Document confidence float field for input.
    */
   @UiField
   protected FloatField documentConfidenceFloatField;
   
   /**
    * Mandatory label asterisk is set with the document confidence field.
    */
   @UiField
   protected MandatoryLabel documentConfidenceLabel;
   
   @UiField
   protected RadioButton withLearnFilesRadioButton;
   
   @UiField
   protected RadioButton withoutLearnFilesRadioButton;
   
   /**
    * Dialog Window holds the view which contains to get information regarding duplicate document.
    */
   private DialogWindow dialogWindow;
   
   /**
    * Unique name validator run on documents created/duplicated.
    */
   private UniqueNameValidator docNameUniqueValidator;

   /**
    * Regex for document name validator.
    */
   private RegexMatcherValidator docNameInvalidNameValidator;
   
   /**
    * Static binder instance mechanism provided by GWT for binding UI.
    */
   private static final Binder BINDER = GWT.create(Binder.class);

   /**
    * Custom constructor for the class thus which calls initWidget and adds style name.
    */
   public CopyDocumentTypeView() {
      // Fields are null until the UiBinder creates and binds them, so this must come before any
      // use of them.
      super.initWidget(BINDER.createAndBindUi(this));
      addStyleName("copyDocumentTypeView");
      documentNameLabel.setLabelText(LocaleDictionary.getConstantValue("document_name"));
      documentDescriptionLabel.setLabelText(LocaleDictionary.getConstantValue("document_description"));
      documentConfidenceLabel.setLabelText(LocaleDictionary.getConstantValue("minimum_confidence_threshold"));
      withLearnFilesRadioButton.setText(LocaleDictionary.getConstantValue("with_learned_files"));
      withoutLearnFilesRadioButton.setText(LocaleDictionary.getConstantValue("without_learned_files"));
      // With learned files is the default choice; nothing here sets the other radio button, so the
      // two are expected to form one group in the template.
      withLearnFilesRadioButton.setValue(true);
      addStyles();
      // Validators come before auto-validation so that every check runs from the first edit.
      addValidators();
      documentNameTextField.setAutoValidate(true);
      documentDescriptionTextField.setAutoValidate(true);
      documentConfidenceFloatField.setAutoValidate(true);
   }
   
   @Override
   protected void onLoad() {
      super.onLoad();
      // The default is set again on each load, so reopening the dialog always starts on with
      // learned files, whatever was picked last time.
      withLearnFilesRadioButton.setValue(true);
      presenter.bind();
      documentNameTextField.setWidth(150);
   }
   
   /**
    * Adds validators to document name and description field.
    */
   private void addValidators() {
      String emptyMessage = LocaleDictionary.getMessageValue("value_cannot_be_empty");
      documentNameTextField.addValidator(new EmptyValueValidator(emptyMessage));
      documentDescriptionTextField.addValidator(new EmptyValueValidator(emptyMessage));
      
      //validator to check if document name is unique.
      docNameUniqueValidator = new UniqueNameValidator(LocaleDictionary.getMessageValue("document_name_not_unique"));
      documentNameTextField.addValidator(docNameUniqueValidator);

      // validator to check if document name contains invalid characters
      if (GXT.isWindows()) {
          // The pattern rejects / \ ? : < > | * and " and needs at least one character. Both
          // branches are identical, so the platform has no effect.
          docNameInvalidNameValidator = new RegexMatcherValidator("^[^/\\\\?:<>|*\"]+$", 
    		  LocaleDictionary.getMessageValue("error_message_document_name_contain_invalid_characters_windows"));
      } else {
          docNameInvalidNameValidator = new RegexMatcherValidator("^[^/\\\\?:<>|*\"]+$", 
        		  LocaleDictionary.getMessageValue("error_message_document_name_contain_invalid_characters_windows"));
      }
      documentNameTextField.addValidator(docNameInvalidNameValidator);
      
      // Confidence must be between 0 and 100, both included, so 0.0 and 100.0 pass and 100.5
      // fails. No empty-value validator is added for this field.
      documentConfidenceFloatField.addValidator(new NumberRangeValidator<Float>(
    		  LocaleDictionary.getMessageValue("minimum_confidence_threshold_should_be_between_0_and_100"), Float.class , 0F ,100F));
   }
   
   /**
    * Add styles.
    */
   private void addStyles() {
      documentNameLabel.addStyleName("copyDocumentTypeNameLabel");
      documentDescriptionLabel.addStyleName("copyDocumentTypeDescriptionLabel");
      documentConfidenceLabel.addStyleName("copyDocumentTypeConfidenceLabel");  
      documentNameTextField.addStyleName("copyDocumentTypeNameText");
      documentDescriptionTextField.addStyleName("copyDocumentTypeDescriptionText");
      documentConfidenceFloatField.addStyleName("copyDocumentTypeConfidenceText");
      withLearnFilesRadioButton.addStyleName("copyDocumentTypeLearnFiles");
      withoutLearnFilesRadioButton.addStyleName("copyDocumentTypeNotLearnFiles");
   }

   /**
    * Getter for document name field.
    * 
    * @return {@link String} contains document name.
    */
   public String getDocumentName() {
      documentNameTextField.finishEditing();
      String name = documentNameTextField.getValue();
      // An empty field gives "" rather than null; the value is trimmed.
      return name == null ? "" : name.trim();
   }

   /**
    * Getter for document description field.
    * 
    * @return {@link String} contains description
    */
   public String getDocumentDescription() {
      documentDescriptionTextField.finishEditing();
      String description = documentDescriptionTextField.getValue();
      return description == null ? "" : description.trim();
   }

   public Float getDocumentConfidence() {
      documentConfidenceFloatField.finishEditing();
	  // Unlike the text getters, this can return null when the field is empty or cannot be parsed.
	  return documentConfidenceFloatField.getValue();
   }

   public TextField getDocumentNameTextField() {
      return documentNameTextField;
   }


   /**
    * Getter for dialog window.
    * 
    * @return dialog window instance.
    */
   public DialogWindow getDialogWindow() {
      return dialogWindow;
   }

   public void setDialogWindow(final DialogWindow dialog) {
      this.dialogWindow = dialog;
   }

   /**
    * Method to get the import decision; with or without learning files.
    * @return true, if learning files will be imported.
    */
   public boolean importWithLearnFiles() {
      // Reads only this button, so false means the other option or no option is selected.
      return withLearnFilesRadioButton.getValue();
   }
   
   /**
    * Method to clear all the fields.
    */
   public void clearAllFields() {
      documentNameTextField.clear();
      documentNameTextField.clearInvalid();
      documentDescriptionTextField.clear();
      documentDescriptionTextField.clearInvalid();
      // The radio buttons are not reset here; onLoad puts back the default the next time the view
      // is shown.
      documentConfidenceFloatField.clear();
      documentConfidenceFloatField.clearInvalid();
   }

   public void setDocNameUniqueValidator(final List<String> names) {
      // Replaces the names the uniqueness check uses; it must be set before validation for
      // duplicates to be caught.
      this.docNameUniqueValidator.setListOfString(names);
   }

   public void setDocumentName(final String name) {
      documentNameTextField.setValue(name);
      documentNameTextField.finishEditing();
      documentNameTextField.validate();
   }
   
   public void setDocumentDescription(final String description) {
      documentDescriptionTextField.setValue(description);
      documentDescriptionTextField.finishEditing();
      documentDescriptionTextField.validate();
   }
   
   public void setDocumentConfidence(final Float confidence) {
      documentConfidenceFloatField.setValue(confidence);
      documentConfidenceFloatField.finishEditing();
      // Validates right away so an out-of-range prefilled value, such as 150, is flagged as soon
      // as the dialog opens.
      documentConfidenceFloatField.validate();
   }

   public boolean isValid() {
      boolean valid = true;
      documentNameTextField.finishEditing();
      documentDescriptionTextField.finishEditing();
      documentConfidenceFloatField.finishEditing();
      // The view is valid only if all three fields pass; finishEditing above makes sure text that
      // is still being typed gets checked.
      if (!documentNameTextField.isValid() || !documentDescriptionTextField.isValid() || !documentConfidenceFloatField.isValid()) {
         valid = false;
      }
      return valid;
   }

   public void addViewInDialogWindow(CopyDocumentTypeView copyDocumentTypeView) {
      // Adds the view passed in, so the caller normally passes this instance; this needs
      // setDialogWindow to have been called first.
      dialogWindow.add(copyDocumentTypeView);
      dialogWindow.setResizable(false);      
   }

   /**
    * Align the dialog window to center.
    */
   public void centerAlignDialogWindow() {
      dialogWindow.center();
   }

   public void showDialogWindow() {
      dialogWindow.show();


   }

   public void hideDialogWindow() {
      dialogWindow.hide();       
   }

   public void setDailogWindowTitle(String title) {
      dialogWindow.setHeadingText(title);       
   }

}
