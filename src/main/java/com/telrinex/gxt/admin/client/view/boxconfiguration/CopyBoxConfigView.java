/*
 * Provides the content of a dialog for copying a BOX configuration, made of one mandatory
 * document-type combo box. A caller fills the choices with populateDocumentTypeValues, which also
 * sizes the box to the longest name, and then reads getSelectedDocumentType, using isValid to
 * reject an empty choice. The hosting DialogWindow is only stored and returned here.
 */
package com.telrinex.gxt.admin.client.view.boxconfiguration;

import com.telrinex.gxt.admin.client.presenter.boxConfiguration.CopyBoxConfigPresenter;
import com.telrinex.gxt.core.client.View;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.widget.DialogWindow;
import com.telrinex.gxt.core.client.ui.widget.MandatoryLabel;
import com.telrinex.gxt.core.client.validator.form.EmptyValueValidator;
import com.google.gwt.core.client.GWT;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.sencha.gxt.cell.core.client.form.ComboBoxCell;
import com.sencha.gxt.data.shared.LabelProvider;
import com.sencha.gxt.widget.core.client.form.SimpleComboBox;

import java.util.List;

public class CopyBoxConfigView extends View<CopyBoxConfigPresenter<CopyBoxConfigView>> {

	/**
	 * UiBinder for this view.
	 */
	interface Binder extends UiBinder<VerticalPanel, CopyBoxConfigView> {
	}

	private static final String CSS_DOCUMENT_TYPE_COMBO_BOX = "documentTypeComboBox";

	private static final Binder BINDER = GWT.create(Binder.class);

	private DialogWindow dialogWindow;

	private SimpleComboBox<String> documentTypeComboBox;

	@UiField
	protected VerticalPanel copyBoxConfigViewPanel;

	@UiField
	protected HorizontalPanel documentTypeBoxConfigRowPanel;

	@UiField
	protected MandatoryLabel documentTypeBoxConfigLabel;

	public CopyBoxConfigView() {
		// The UiBinder call fills the @UiField panels and label, so it must come before they are
		// used.
		initWidget(BINDER.createAndBindUi(this));
		copyBoxConfigViewPanel.setSpacing(5);
		addDocumentTypeComboBox();
	}

	/**
	 * With the ALL trigger action, the dropdown lists every item no matter what has been typed.
	 * The EmptyValueValidator makes an empty value fail isValid.
	 */
	private void addDocumentTypeComboBox() {
		documentTypeBoxConfigLabel.setLabelText(LocaleDictionary.getConstantValue("document_type"));
		documentTypeBoxConfigLabel.setStyleName("boldTxt");
		documentTypeComboBox = createDocumentTypeComboBox();
		documentTypeComboBox.setTriggerAction(ComboBoxCell.TriggerAction.ALL);
		documentTypeComboBox.setStyleName(CSS_DOCUMENT_TYPE_COMBO_BOX);
		documentTypeBoxConfigRowPanel.add(documentTypeComboBox);
		documentTypeComboBox.addValidator(new EmptyValueValidator(LocaleDictionary.getConstantValue("empty_field_error")));

	}

	public boolean isValid() {
		return documentTypeComboBox.isValid();
	}

	public void resetValues() {
		documentTypeComboBox.reset();
	}

	public void clearInvalid() {
		documentTypeComboBox.clearInvalid();
	}

	private SimpleComboBox<String> createDocumentTypeComboBox() {
		// The label provider returns each string unchanged, so the names appear exactly as
		// supplied.
		return new SimpleComboBox<String>(new LabelProvider<String>() {

			public String getLabel(final String item) {
				return item;
			}

		});
	}

	/**
	 * 
	 * API to add the documentTypes to the Combo Box.
	 * 
	 * @param documentTypes List<String>
	 * @return width int
	 */
	public int populateDocumentTypeValues(final List<String> documentTypes) {
		// The store is cleared first, so repeated calls replace the list instead of appending to
		// it. The computed width is applied as a px style and is also returned.
		documentTypeComboBox.getStore().clear();
		final int width = getComboBoxWidth(documentTypes);
		documentTypeComboBox.add(documentTypes);
		documentTypeComboBox.setWidth((String.valueOf(width) + "px"));
		return width;
	}

	/**
	 * 
	 * API to calculate the width of Combo Box.
	 * 
	 * @param documentTypes List<String>
	 * @return width int
	 */
	private int getComboBoxWidth(final List<String> documentTypes) {
		// Allows 8 px for each character of the longest name. For example, ["Invoice", "PO"] gives
		// 7 * 8 = 56. An empty list gives 0.
		int maxLength = 0;
		for (String documentType : documentTypes) {
			if (documentType.length() > maxLength) {
				maxLength = documentType.length();
			}
		}
		return maxLength * 8;

	}

	/**
	 * 
	 * API to get the selected value from combo box.
	 * 
	 * @return String the selected document type.
	 */
	public String getSelectedDocumentType() {
		return documentTypeComboBox.getValue();
	}

	/**
	 * Returns the dialogWindow
	 * 
	 * @return DialogWindow
	 */
	public DialogWindow getDialogWindow() {
		return dialogWindow;
	}

	/**
	 * To set the dialogWindow.
	 * 
	 * @param dialogWindow DialogWindow
	 */
	public void setDialogWindow(final DialogWindow dialogWindow) {
		this.dialogWindow = dialogWindow;
	}

	/**
	 * All setup is done in the constructor, so nothing is done here.
	 */
	@Override
	public void initialize() {

	}

}
