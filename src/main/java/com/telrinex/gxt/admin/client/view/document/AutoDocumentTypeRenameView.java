/*
 * Collects a document type's name and description plus two processing-option checkboxes in a
 * UiBinder form that is shown inside a DialogWindow supplied through setDialogWindow. The
 * constructor binds the widgets, labels them from LocaleDictionary, attaches validators and sets
 * the checkboxes from the geminiServiceAvailable flag; onLoad binds the presenter and re-applies
 * that flag. The getters trim the typed text and isValid runs the field validators. The two
 * checkbox click handlers enable the dialog's OK button while at least one option is checked and
 * disable it when both are cleared, so the dialog window must be set before any click.
 */
package com.telrinex.gxt.admin.client.view.document;

import com.telrinex.gxt.admin.client.presenter.document.AutoDocumentTypeRenamePresenter;
import com.telrinex.gxt.admin.client.view.BatchClassInlineView;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.widget.DialogWindow;
import com.telrinex.gxt.core.client.ui.widget.MandatoryLabel;
import com.telrinex.gxt.core.client.validator.form.EmptyValueValidator;
import com.telrinex.gxt.core.client.validator.form.RegexMatcherValidator;
import com.telrinex.gxt.core.client.validator.form.UniqueNameValidator;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.uibinder.client.UiHandler;
import com.google.gwt.user.client.ui.CheckBox;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.core.client.GXT;
import com.sencha.gxt.widget.core.client.Dialog;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.form.TextField;

import java.util.List;

/**
 * Renders the view to get details while creating an automation document type.
 */
public class AutoDocumentTypeRenameView extends BatchClassInlineView<AutoDocumentTypeRenamePresenter> {

    /**
     * Binder for the UI object.
     */
    interface Binder extends UiBinder<VerticalLayoutContainer, AutoDocumentTypeRenameView> {}

    /**
     * {@link VerticalLayoutContainer} : UI component of this view.
     */
    @UiField
    protected VerticalLayoutContainer autoDocumentTypeRenameViewContainer;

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
     * Caption label above the two processing checkboxes; it reuses the description label's style.
     */
    @UiField
    protected Label documentProcessingCheckBoxLabel;

    /**
     * Key-value processing option; it is enabled and checked only while geminiServiceAvailable is
     * true.
     */
    @UiField
    protected CheckBox semantikKVProcessingCheckBox;

    /**
     * Table processing option; it follows the same enable and check rule as the key-value
     * checkbox.
     */
    @UiField
    protected CheckBox semantikTableProcessingCheckBox;

    /**
     * Dialog Window holds the view which contains to get information regarding document.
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
     * Drives both checkboxes' enabled and checked state each time they are reset; it starts false,
     * so the constructor always leaves both disabled and unchecked.
     */
    private boolean geminiServiceAvailable = false;

    /**
     * Static binder instance mechanism provided by GWT for binding UI.
     */
    private static final Binder BINDER = GWT.create(Binder.class);

    /**
     * Custom constructor for the class thus which calls initWidget and adds style name.
     */
    public AutoDocumentTypeRenameView() {
        // Must run first, because the @UiField widgets used below are null until createAndBindUi
        // fills them.
        super.initWidget(BINDER.createAndBindUi(this));
        addStyleName("autoDocumentTypeRenameView");
        documentNameLabel.setLabelText(LocaleDictionary.getConstantValue("document_name"));
        documentDescriptionLabel.setLabelText(LocaleDictionary.getConstantValue("document_description"));
        semantikKVProcessingCheckBox.setText(LocaleDictionary.getConstantValue("text_auto_document_kvprocessing_checkbox_semantik_option"));
        semantikTableProcessingCheckBox.setText(LocaleDictionary.getConstantValue("text_auto_document_tableprocessing_checkbox_semantik_option"));
        // geminiServiceAvailable is still false here, so both boxes start disabled and unchecked
        // until onLoad or clearAllFields re-applies the flag.
        setSemantikKVProcessingCheckBox();
        setSemantikTableProcessingCheckBox();
        addStyles();
        // Validators are attached before auto-validation is switched on, so the first auto-run
        // already checks emptiness, uniqueness and characters.
        addValidators();
        documentNameTextField.setAutoValidate(true);
        documentDescriptionTextField.setAutoValidate(true);
    }

    @Override
    protected void onLoad() {
        super.onLoad();
        // The presenter field comes from BatchClassInlineView and is bound on each attach, not in
        // the constructor.
        presenter.bind();
        documentNameTextField.setWidth(150);
        // Re-applied on attach so the checkboxes show the flag's value at display time rather than
        // the default false they got in the constructor.
        setSemantikKVProcessingCheckBox();
        setSemantikTableProcessingCheckBox();
    }

    /**
     * Adds validators to document name and description field.
     */
    private void addValidators() {
        // One empty-value message is shared by both fields, so name and description report the
        // same text.
        String emptyMessage = LocaleDictionary.getMessageValue("value_cannot_be_empty");
        documentNameTextField.addValidator(new EmptyValueValidator(emptyMessage));
        documentDescriptionTextField.addValidator(new EmptyValueValidator(emptyMessage));

        // validator to check if document name is unique.
        docNameUniqueValidator = new UniqueNameValidator(LocaleDictionary.getMessageValue("document_name_not_unique"));
        documentNameTextField.addValidator(docNameUniqueValidator);

        // validator to check if document name contains invalid characters
        if (GXT.isWindows()) {
            // The pattern needs at least one character and rejects any name containing / \ ? : < >
            // | * or a double quote, for example "a/b" fails and "Invoice" passes.
            docNameInvalidNameValidator = new RegexMatcherValidator("^[^/\\\\?:<>|*\"]+$", 
            		LocaleDictionary.getMessageValue("error_message_document_name_contain_invalid_characters_windows"));
        } else {
            docNameInvalidNameValidator = new RegexMatcherValidator("^[^/\\\\?:<>|*\"]+$", 
            		LocaleDictionary.getMessageValue("error_message_document_name_contain_invalid_characters_windows"));
        }
        // The name field now carries three validators: empty value, unique name and invalid
        // characters.
        documentNameTextField.addValidator(docNameInvalidNameValidator);
    }

    /**
     * Add styles.
     */
    private void addStyles() {
        documentNameLabel.addStyleName("autoDocumentTypeNameLabel");
        documentDescriptionLabel.addStyleName("autoDocumentTypeDescriptionLabel");
        documentNameTextField.addStyleName("autoDocumentTypeNameText");
        documentDescriptionTextField.addStyleName("autoDocumentTypeDescriptionText");
        documentProcessingCheckBoxLabel.addStyleName("autoDocumentTypeDescriptionLabel");
        semantikKVProcessingCheckBox.addStyleName("semantikKVProcessingCheckBox");
        semantikTableProcessingCheckBox.addStyleName("semantikTableProcessingCheckBox");
    }

    /**
     * Getter for document name field.
     * 
     * @return {@link String} contains document name.
     */
    public String getDocumentName() {
        // Commits text still being typed so getValue sees it; a null value becomes "", and "
        // Invoice " becomes "Invoice".
        documentNameTextField.finishEditing();
        String name = documentNameTextField.getValue();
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

    /**
     * Exposes the raw widget so callers can work on the field directly, for example to focus it.
     */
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

    /**
     * Has to be called before any dialog method or checkbox click, since those use dialogWindow
     * without a null check.
     */
    public void setDialogWindow(final DialogWindow dialog) {
        this.dialogWindow = dialog;
    }

    /**
     * Method to clear all the fields.
     */
    public void clearAllFields() {
        // clearInvalid follows clear so an emptied field does not keep showing the previous
        // validation error.
        documentNameTextField.clear();
        documentNameTextField.clearInvalid();
        documentDescriptionTextField.clear();
        documentDescriptionTextField.clearInvalid();
        // Resets both options from the current flag, but it does not change the OK button's
        // enabled state.
        setSemantikKVProcessingCheckBox();
        setSemantikTableProcessingCheckBox();
    }

    /**
     * Replaces the list of existing names that the unique-name validator checks the name field
     * against.
     */
    public void setDocNameUniqueValidator(final List<String> names) {
        docNameUniqueValidator.setListOfString(names);
    }

    /**
     * finishEditing and validate run straight after setValue, so a programmatic name is checked at
     * once, for example against the unique-name list.
     */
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

    /**
     * Both checks evaluate the validators on the committed text; the checkbox options have no part
     * in the result.
     */
    public boolean isValid() {
        boolean valid = true;
        documentNameTextField.finishEditing();
        documentDescriptionTextField.finishEditing();

        // Because of short-circuit evaluation, the description field is not checked when the name
        // field is already invalid.
        if (!documentNameTextField.isValid() || !documentDescriptionTextField.isValid()) {
            valid = false;
        }

        return valid;
    }

    /**
     * Places the given view into the dialog and locks its size; this needs setDialogWindow to have
     * run.
     */
    public void addViewInDialogWindow(AutoDocumentTypeRenameView autoDocumentTypeRenameView) {
        dialogWindow.add(autoDocumentTypeRenameView);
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

    /**
     * Sets the dialog's heading text, so it needs the dialog window set first.
     */
    public void setDailogWindowTitle(String title) {
        dialogWindow.setHeadingText(title);
    }
    
    /**
     * The Boolean is unboxed for setEnabled and passed to setValue, so available means enabled and
     * checked, and unavailable means disabled and unchecked.
     */
    public void setSemantikKVProcessingCheckBox() {
        Boolean geminiAvailable = isGeminiServiceAvailable();
        semantikKVProcessingCheckBox.setEnabled(geminiAvailable);
        semantikKVProcessingCheckBox.setValue(geminiAvailable);
    }

    public void setSemantikTableProcessingCheckBox() {
        Boolean geminiAvailable = isGeminiServiceAvailable();
        semantikTableProcessingCheckBox.setEnabled(geminiAvailable);
        semantikTableProcessingCheckBox.setValue(geminiAvailable);
    }
    
    /**
     * Swaps the style pair and disables the OK button; it assumes the dialog offers a predefined
     * OK button.
     */
    private void disableOKButton() {
        DialogWindow dialogWindow = getDialogWindow();
        dialogWindow.getButton(Dialog.PredefinedButton.OK).addStyleName("dialogBoxButtonStyleDisabled");
        dialogWindow.getButton(Dialog.PredefinedButton.OK).removeStyleName("dialogBoxButtonStyle");
        dialogWindow.getButton(Dialog.PredefinedButton.OK).disable();
    }

    /**
     * Mirror of disableOKButton, so the two style names never sit on the button together after
     * either call.
     */
    private void enableOKButton() {
        DialogWindow dialogWindow = getDialogWindow();
        dialogWindow.getButton(Dialog.PredefinedButton.OK).removeStyleName("dialogBoxButtonStyleDisabled");
        dialogWindow.getButton(Dialog.PredefinedButton.OK).addStyleName("dialogBoxButtonStyle");
        dialogWindow.getButton(Dialog.PredefinedButton.OK).enable();
    }
    
    @UiHandler("semantikKVProcessingCheckBox")
    public void semantikKVProcessingCheckBoxValueHandler(final ClickEvent event) {
        boolean Ischecked = ((CheckBox) event.getSource()).getValue();
        // Reads the other box's state so the OK button stays enabled while the table option is
        // still checked, for example KV unchecked and table checked leaves OK enabled.
        boolean tableProcessingCheckbox = semantikTableProcessingCheckBox.getValue();
        semantikKVProcessingCheckBox.setValue(Ischecked);
        // OK is disabled only when both options are unchecked.
        if(Ischecked || tableProcessingCheckbox)
        enableOKButton();
        else
        disableOKButton();
    }
    
    @UiHandler("semantikTableProcessingCheckBox")
    public void semantikTableProcessingCheckBoxValueHandler(final ClickEvent event) {
        boolean Ischecked = ((CheckBox) event.getSource()).getValue();
        boolean kvProcessingvalue = semantikKVProcessingCheckBox.getValue();
        semantikTableProcessingCheckBox.setValue(Ischecked);
        if(Ischecked || kvProcessingvalue)
        enableOKButton();
        else
        disableOKButton();
    }

	/**
	 * Read each time a checkbox is reset, so a new value takes effect at the next onLoad or
	 * clearAllFields, not immediately.
	 */
	public boolean isGeminiServiceAvailable() {
		return geminiServiceAvailable;
	}

	/**
	 * Only stores the flag; the checkboxes are not refreshed until one of the reset methods runs.
	 */
	public void setGeminiServiceAvailable(boolean geminiServiceAvailable) {
		this.geminiServiceAvailable = geminiServiceAvailable;
	}
}
