package com.telrinex.gxt.rv.client.view;

import com.telrinex.dcma.batch.schema.DocField;
import com.telrinex.dcma.batch.schema.Document;
import com.telrinex.gxt.core.client.DCMAEntryPoint;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.widget.CustomMenuBar;
import com.telrinex.gxt.core.client.ui.widget.CustomMenuItem;
import com.telrinex.gxt.core.shared.dto.DocumentTypeDTO;
import com.telrinex.gxt.core.shared.dto.FieldTypeDTO;
import com.telrinex.gxt.core.shared.util.CollectionUtil;
import com.telrinex.gxt.rv.client.presenter.InvoiceOptionsPresenter;
import com.telrinex.gxt.rv.client.view.navigator.ReviewValidateNavigator;
import com.google.gwt.core.client.GWT;
import com.google.gwt.core.client.Scheduler;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.safehtml.shared.SafeHtml;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.widget.core.client.container.HorizontalLayoutContainer;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.form.TextField;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Bottom strip of line item matching. It holds the clear menus, the editable display fields of the
 * current document, and the matched and unmatched totals.
 */
public class InvoiceOptionsView extends LineItemMatchingInlineView<InvoiceOptionsPresenter> {

	/**
	 * Binder interface for UI binder.
	 */
	interface Binder extends UiBinder<Widget, InvoiceOptionsView> {
	}

	/**
	 * Binder object for UI binder. This local reference to UI binder generated implementation.
	 */
	private static final Binder binder = GWT.create(Binder.class);

	/**
	 * Main Container that contains all the fields
	 */
	@UiField
	protected HorizontalPanel invoiceOptionsHorizontalPanel;

	/**
	 * Vertical Panel for Display value fields
	 */
	protected VerticalPanel dlfsMainContainer;

	/**
	 * These menus and items are created anew on every initializeFields call.
	 */
	protected CustomMenuBar clearAll;

	protected CustomMenuBar clearSelected;

	protected CustomMenuItem clearAllMenuItem;

	protected CustomMenuItem clearSelectedMenuItem;

	protected Map<String, TextField> objectInstance;

	protected Label totalMatchFieldValueLabel;

	protected Label totalUnMatchFieldValueLabel;
	
	/**
	 * Row counts are kept as text and are only stored and returned here, never displayed.
	 */
	private String validRows;
	
	private String invalidRows;

	public InvoiceOptionsView() {
		initWidget(binder.createAndBindUi(this));
		dlfsMainContainer = new VerticalPanel();
		dlfsMainContainer.addStyleName("bottomDlfsMainContainer");
		objectInstance = new HashMap<String, TextField>();
	}

	/**
	 * In this function add the commands of the clear all and clear selected menu items.
	 */
	private void intializeSelectionHandlers() {
		// Commands delegate to the presenter. This must run after both menu items are created in
		// prepareClearFieldsContainer.
		clearAllMenuItem.setScheduledCommand(new Scheduler.ScheduledCommand() {

			@Override
			public void execute() {
				presenter.clearAll();
			}
		});

		clearSelectedMenuItem.setScheduledCommand(new Scheduler.ScheduledCommand() {

			@Override
			public void execute() {
				presenter.clearSelected();
			}
		});

	}

	/**
	 * This method will get as a parameter list of DocField values to set and construct all the respective components.
	 * 
	 * @param docFields List of DocField containing respective fields in document.
	 */
	public void initializeFields(final List<DocField> docFields) {
		// Clearing first makes repeated calls rebuild the strip rather than append to it. The call
		// order fixes the left-to-right layout: clear menus, fields, totals.
		invoiceOptionsHorizontalPanel.clear();
		prepareClearFieldsContainer();
		prepareDLFView(docFields);
		initilaiseTotalFieldsContainer();
	}

	/**
	 * This function will configure and design clear All and clear Selected . It will add event handlers to both
	 */
	private void prepareClearFieldsContainer() {
		VerticalPanel clearContainer = new VerticalPanel();
		clearAll = new CustomMenuBar();
		clearSelected = new CustomMenuBar();
		clearAllMenuItem = new CustomMenuItem(new SafeHtml() {

			@Override
			public String asString() {
				return LocaleDictionary.getConstantValue("clear_all_menu");
			}
		});
		clearAll.addItem(clearAllMenuItem);
		clearSelectedMenuItem = new CustomMenuItem(new SafeHtml() {

			@Override
			public String asString() {
				return LocaleDictionary.getConstantValue("clear_selected_menu");
			}
		});
		clearSelected.addItem(clearSelectedMenuItem);
		clearContainer.addStyleName("clearOptionsContainer");
		clearAll.addStyleName("clearAllMenuBar");
		clearAllMenuItem.addStyleName("clearAllMenuItem");
		clearSelected.addStyleName("clearSelectedMenuBar");
		clearSelectedMenuItem.addStyleName("clearSelectedMenuItem");
		intializeSelectionHandlers();
		clearContainer.add(clearAll);
		clearContainer.add(clearSelected);
		invoiceOptionsHorizontalPanel.add(clearContainer);
	}

	/**
	 * This method sets the display value fields data to DLF container.
	 * 
	 * @param docFields fields to display
	 */
	private void prepareDLFView(List<DocField> docFields) {
		// dlfsMainContainer is created once in the constructor and reused, so it is emptied before
		// being added again.
		dlfsMainContainer.clear();
		invoiceOptionsHorizontalPanel.add(dlfsMainContainer);
		if (!CollectionUtil.isEmpty(docFields)) {
			HorizontalPanel childWidget;
			Document currentDocument = ReviewValidateNavigator.getCurrentDocument();
			DocumentTypeDTO documentType = ReviewValidateNavigator.getDocumentTypeForDocument(currentDocument);
			for (DocField docField : docFields) {
				// Expects a field type to be found for every field in the current document's type,
				// because its description is the default label.
				FieldTypeDTO fieldType = ReviewValidateNavigator.getField(docField, documentType);
				childWidget = getChildWidget(docField, fieldType.getDescription());
				dlfsMainContainer.add(childWidget);
			}

		}
	}

	/**
	 * Generate the custom container having a label and a textField for each field to display.
	 * 
	 * @param field Field whose value is shown and updated.
	 * @param description Field description used as label unless field names are to be displayed.
	 * @return HorizontalPanel
	 */
	private HorizontalPanel getChildWidget(final DocField field, String description) {
		HorizontalPanel container = new HorizontalPanel();
		Label label;
		String labelName = description;
		// A field display property of "1" shows the field name instead of the description.
		if ("1".equalsIgnoreCase(DCMAEntryPoint.TelrinexUIContext.getFieldDisplayProperty())) {
			labelName = field.getName();
		}
		label = new Label(labelName);
		label.setSize("110px", "15px");
		TextField textField = new TextField();
		textField.setValue(field.getValue());
		container.add(label);
		container.add(textField);
		label.addStyleName("bottomDlfLabel");
		textField.addStyleName("bottomDlfValue");
		container.addStyleName("bottomDlfContainer");
		// Edits are written straight back into the DocField, so the document model changes on each
		// committed value change.
		textField.addValueChangeHandler(new ValueChangeHandler<String>() {

			@Override
			public void onValueChange(final ValueChangeEvent<String> event) {
				if (null != event) {
					String newValue = event.getValue();
					field.setValue(newValue);
				}
			}
		});

		return container;
	}

	/**
	 * Initialises total matched, unmatched fields container.
	 */
	private void initilaiseTotalFieldsContainer() {
		Label matchLabel = new Label(LocaleDictionary.getConstantValue("total_matched_label"));
		Label unmatchLabel = new Label(LocaleDictionary.getConstantValue("total_unmatched_label"));
		matchLabel.addStyleName("labelStyle");
		unmatchLabel.addStyleName("labelStyle");
		matchLabel.setSize("120px", "15px");
		unmatchLabel.setSize("120px", "15px");
		VerticalLayoutContainer totalsContainer = new VerticalLayoutContainer();
		totalsContainer.addStyleName("textFieldsContainer");
		HorizontalLayoutContainer matchedContainer = new HorizontalLayoutContainer();
		matchedContainer.addStyleName("totalMatchedContainer");
		HorizontalLayoutContainer unmatchedContainer = new HorizontalLayoutContainer();
		unmatchedContainer.addStyleName("totalUnmatchedContainer");
		// Both totals start at "0". Because these labels are recreated on every initializeFields
		// call, any total set earlier is reset until setTotalMatched or setTotalUnMatched runs
		// again.
		totalMatchFieldValueLabel = new Label("0");
		totalMatchFieldValueLabel.addStyleName("labelStyle");
		totalMatchFieldValueLabel.addStyleName("totalMatchFieldValueLabel");
		totalUnMatchFieldValueLabel = new Label("0");
		totalUnMatchFieldValueLabel.addStyleName("labelStyle");
		totalUnMatchFieldValueLabel.addStyleName("totalUnMatchFieldValueLabel");
		matchedContainer.add(matchLabel);
		unmatchedContainer.add(unmatchLabel);
		matchedContainer.add(totalMatchFieldValueLabel);
		unmatchedContainer.add(totalUnMatchFieldValueLabel);
		totalsContainer.add(matchedContainer);
		totalsContainer.add(unmatchedContainer);
		invoiceOptionsHorizontalPanel.add(totalsContainer);
	}

	public void setTotalMatched(final String total) {
		totalMatchFieldValueLabel.setText(total);
	}

	public void setTotalUnMatched(final String total) {
		totalUnMatchFieldValueLabel.setText(total);
	}

	/**
	 * Returns the label text, that is, the last value set, or "0" after initialisation.
	 */
	public String getTotalUnmatch() {
		return totalUnMatchFieldValueLabel.getText();
	}

	/**
	 * @return the invalidRows
	 */
	public String getInvalidRowCount() {
		return invalidRows;
	}

	/**
	 * @return the validRows
	 */
	public String getValidRowCount() {
		return validRows;
	}

	/**
	 * @param count the invalidRows to set
	 */
	public void setInvalidRowCount(final String count) {
		this.invalidRows = count;
	}

	/**
	 * @param count the validRows to set
	 */
	public void setValidRowCount(final String count) {
		this.validRows = count;
	}

}
