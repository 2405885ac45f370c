/*
 * Builds an editing strip for the document level fields of a selected line item row: a table-name
 * combo box, one labelled text field per field, and a fetch menu item. Each call to prepareDLFView
 * rebuilds the strip. Edits in the text fields are written straight into their DocField and also
 * recorded by field name in changedValuesMap. The fetch item hands that map to the presenter.
 * Picking a table name in the combo box asks the presenter for new metadata for that name, while
 * populateCombobox supplies the choices and keeps a name-to-table map.
 */
package com.telrinex.gxt.rv.client.view;

import com.telrinex.dcma.batch.schema.DataTable;
import com.telrinex.dcma.batch.schema.DocField;
import com.telrinex.dcma.batch.schema.Document;
import com.telrinex.gxt.core.client.DCMAEntryPoint;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.widget.ComboBox;
import com.telrinex.gxt.core.client.ui.widget.CustomMenuBar;
import com.telrinex.gxt.core.client.ui.widget.CustomMenuItem;
import com.telrinex.gxt.core.shared.dto.DocumentTypeDTO;
import com.telrinex.gxt.core.shared.dto.FieldTypeDTO;
import com.telrinex.gxt.core.shared.util.CollectionUtil;
import com.telrinex.gxt.core.shared.util.StringUtil;
import com.telrinex.gxt.rv.client.presenter.DocumentLevelFieldPresenter;
import com.telrinex.gxt.rv.client.view.navigator.ReviewValidateNavigator;
import com.google.gwt.core.client.GWT;
import com.google.gwt.core.client.Scheduler;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.safehtml.shared.SafeHtml;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.cell.core.client.form.ComboBoxCell;
import com.sencha.gxt.data.shared.ListStore;
import com.sencha.gxt.widget.core.client.container.HorizontalLayoutContainer;
import com.sencha.gxt.widget.core.client.form.TextField;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * View Class for Document Level Fields Container
 */
public class DocumentLevelFieldView extends LineItemMatchingInlineView<DocumentLevelFieldPresenter> {

	interface Binder extends UiBinder<Widget, DocumentLevelFieldView> {
	}

	private static final Binder binder = GWT.create(Binder.class);

	/**
	 * The only widget bound from the template; prepareDLFView refills it with the combo box
	 * column, the fields container and the menu bar, in that order.
	 */
	@UiField
	protected HorizontalPanel topViewContainer;

	protected VerticalPanel comboboxContainer;

	protected HorizontalLayoutContainer dlfsMainContainer;

	protected Label selectTableLabel;

	/**
	 * Maps each field name to its last edited value, so a later edit of the same field overwrites
	 * the earlier entry; a fresh map replaces it whenever prepareDLFView receives a non-empty
	 * field list.
	 */
	private Map<String, String> changedValuesMap;

	protected ComboBox tableNamesCombobox;

	/**
	 * Rebuilt by populateCombobox; if two tables share a name, the later table replaces the
	 * earlier one here while the store lists the name twice.
	 */
	private Map<String, DataTable> dataTableMap;

	protected CustomMenuBar updatePOTableMenuBar;

	private CustomMenuItem fetchResultsMenuItem;

	public DocumentLevelFieldView() {
		initWidget(binder.createAndBindUi(this));
		initiliseTablesContainer();
		setMenuBar();
		// Must exist before addStyleNames runs on the next line, since that method styles this
		// container along with the widgets built by the two calls above.
		dlfsMainContainer = new HorizontalLayoutContainer();
		addStyleNames();
	}

	/**
	 * 
	 * Method to initialise the table containers.
	 */
	private void initiliseTablesContainer() {
		comboboxContainer = new VerticalPanel();
		selectTableLabel = new Label(LocaleDictionary.getConstantValue("select_table_label"));
		comboboxContainer.add(selectTableLabel);
		setTableNamesCombobox();
		comboboxContainer.add(tableNamesCombobox);
	}

	/**
	 * Method to set the table name combo box.
	 */
	private void setTableNamesCombobox() {
		tableNamesCombobox = new ComboBox();
		tableNamesCombobox.setEditable(Boolean.FALSE);
		// With ALL, opening the trigger lists every stored table name instead of filtering by the
		// current text.
		tableNamesCombobox.setTriggerAction(ComboBoxCell.TriggerAction.ALL);
		tableNamesCombobox.addValueChangeHandler(new ValueChangeHandler<String>() {

			@Override
			public void onValueChange(ValueChangeEvent<String> event) {
				String value = event.getValue();
				// Null or empty values are ignored, so the presenter is only asked for metadata of
				// an actual table name.
				if (!StringUtil.isNullOrEmpty(value)) {
					presenter.getNewMetaData(value);
				}
			}
		});
	}

	/**
	 * Method to set the custom menu bar.
	 */
	private void setMenuBar() {
		updatePOTableMenuBar = new CustomMenuBar();
		updatePOTableMenuBar.setFocusOnHoverEnabled(false);
		fetchResultsMenuItem = new CustomMenuItem(new SafeHtml() {

			@Override
			public String asString() {
				return LocaleDictionary.getConstantValue("fetch_menu_item");
			}
		});
		updatePOTableMenuBar.addItem(fetchResultsMenuItem);
		intializeSelectionHandlers();
	}

	/**
	 * Method to intialise the menu item click handlers.
	 */
	private void intializeSelectionHandlers() {
		fetchResultsMenuItem.setScheduledCommand(new Scheduler.ScheduledCommand() {

			@Override
			public void execute() {
				// Reads the field at click time, so the presenter gets the map holding edits made
				// since the last prepareDLFView.
				presenter.fetchResults(changedValuesMap);
			}
		});
	}

	/**
	 * Method to add style names.
	 */
	private void addStyleNames() {
		comboboxContainer.addStyleName("comboboxContainer");
		selectTableLabel.addStyleName("selectTableLabel");
		tableNamesCombobox.addStyleName("tableNamesCombobox");
		dlfsMainContainer.addStyleName("dlfsMainContainer");
		updatePOTableMenuBar.addStyleName("updatePOTableMenuBar");
		fetchResultsMenuItem.addStyleName("fetchResultsMenuItem");
	}

	/**
	 * Method to prepare DLF View for selected Line Item Row.
	 * 
	 * @param filteredDlfList {@link List}.
	 * @param dlfCommentFld {@link String}.
	 * @param limDocField {@link DocField}.
	 */
	public void prepareDLFView(final List<DocField> filteredDlfList, final String dlfCommentFld, final DocField limDocField) {
		// Clearing first makes each call show only the selected row's fields; the menu bar is
		// appended after the loop so it always ends up last.
		topViewContainer.clear();
		topViewContainer.add(comboboxContainer);
		tableNamesCombobox.focus();
		topViewContainer.add(dlfsMainContainer);
		dlfsMainContainer.clear();
		if (!CollectionUtil.isEmpty(filteredDlfList)) {
			// Starting a new map drops edits recorded for a previously shown row.
			changedValuesMap = new HashMap<String, String>();
			for (final DocField docField : filteredDlfList) {
				Document currentDocument = ReviewValidateNavigator.getCurrentDocument();
				DocumentTypeDTO docType = ReviewValidateNavigator.getDocumentTypeForDocument(currentDocument);
				FieldTypeDTO fieldType = ReviewValidateNavigator.getField(docField, docType);
				// getChildWidget returns null for the comment field and the LIM check box field,
				// so the null check below leaves them out of the strip.
				VerticalPanel childWidget = getChildWidget(docField, dlfCommentFld, limDocField.getName(), fieldType.getDescription());
				if (null != childWidget) {
					dlfsMainContainer.add(childWidget);
				}
			}
		}

		topViewContainer.add(updatePOTableMenuBar);
		alterWidth();
	}

	/**
	 * Sets the width of the fields container relative to the browser window width.
	 */
	private void alterWidth() {
		int clientWidth = Window.getClientWidth();
		// The fields container gets the window width minus 350 px; for example, a 1280 px wide
		// window gives it 930 px.
		int dlfsWidth = clientWidth - 350;
		dlfsMainContainer.setWidth(dlfsWidth);
	}

	/**
	 * Populates the combobox with data tables' name.
	 * 
	 * @param allDataTables List<DataTable>
	 * @param tableName {@link String}
	 */
	public void populateCombobox(final List<DataTable> allDataTables, final String tableName) {
		// Cleared first so repeated calls do not pile up names; with an empty list the store stays
		// empty and dataTableMap keeps its previous content.
		tableNamesCombobox.getStore().clear();
		if (!CollectionUtil.isEmpty(allDataTables)) {
			dataTableMap = new HashMap<String, DataTable>(allDataTables.size());
			for (DataTable table : allDataTables) {
				// Null entries are skipped, so they add neither a combo entry nor a map key.
				if (null != table) {
					String key = table.getName();
					tableNamesCombobox.getStore().add(key);
					dataTableMap.put(key, table);
				}
			}
			// Events are not fired here, so filling the combo box does not trigger a
			// getNewMetaData call.
			setComboboxValue(tableName, Boolean.FALSE);
		}
	}

	/**
	 * Sets the given table name as the combobox value, or the first element of the store if the name is empty.
	 */
	public void setComboboxValue(final String tableName, final boolean fireEvents) {
		ListStore<String> store = tableNamesCombobox.getStore();
		// With an empty store nothing is set and the combo box keeps its current text.
		if (null != store && store.size() != 0) {
			String valueToSet = store.get(0);
			// With store entries A and B, an empty tableName selects A; tableName C selects C even
			// though C is not in the store.
			if (!StringUtil.isNullOrEmpty(tableName)) {
				valueToSet = tableName;
			}
			tableNamesCombobox.setText(valueToSet);
			// With fireEvents true, the value change handler then calls presenter.getNewMetaData
			// with this name.
			tableNamesCombobox.setValue(valueToSet, fireEvents);
		}
	}

	/**
	 * Method to create and return a label and text field for the docField, or null for the comment and LIM check box fields.
	 * 
	 * @param docField {@link DocField}.
	 * @param dlfCommentFld {@link String}.
	 * @param limCheckBoxFld {@link String}.
	 * @param indexFieldDesc {@link String}
	 * @return {@link VerticalPanel}.
	 */
	private VerticalPanel getChildWidget(final DocField docField, final String dlfCommentFld, final String limCheckBoxFld,
			final String indexFieldDesc) {
		VerticalPanel childWidget = null;
		final String name = docField.getName();
		String labelText = indexFieldDesc;
		// The comment field name must match exactly, while the LIM check box name matches ignoring
		// case; a field matching either gets no widget.
		if (!name.equals(dlfCommentFld) && !name.equalsIgnoreCase(limCheckBoxFld)) {
			// When the display property is "1", the label shows the raw field name instead of the
			// field type description.
			if ("1".equalsIgnoreCase(DCMAEntryPoint.TelrinexUIContext.getFieldDisplayProperty())) {
				labelText = name;
			}
			childWidget = new VerticalPanel();
			Label dlfName = new Label(labelText);
			TextField dlfValueTextField = new TextField();
			dlfValueTextField.setValue(docField.getValue());

			childWidget.add(dlfName);
			childWidget.add(dlfValueTextField);
			dlfName.addStyleName("dlfLabel");
			dlfValueTextField.addStyleName("dlfValue");
			childWidget.addStyleName("dlfContainer");

			ValueChangeHandler<String> valueChangeHandler = new ValueChangeHandler<String>() {

				@Override
				public void onValueChange(ValueChangeEvent<String> event) {
					if (null != event) {
						String value = event.getValue();
						// Updating the DocField keeps the document in step with the text field,
						// while the map records which fields changed for the fetch request.
						docField.setValue(value);
						changedValuesMap.put(name, value);
					}
				}
			};

			dlfValueTextField.addValueChangeHandler(valueChangeHandler);
		}
		return childWidget;
	}

	/**
	 * @return the changedValuesMap
	 */
	public Map<String, String> getChangedValuesMap() {
		return changedValuesMap;
	}

	/**
	 * @param changedValuesMap the changedValuesMap to set
	 */
	public void setChangedValuesMap(final Map<String, String> changedValuesMap) {
		this.changedValuesMap = changedValuesMap;
	}

	/**
	 * Method to clear changed fields map.
	 */
	public void clearChangedFieldsMap() {
		// Empties the map in place, so anyone holding the reference returned by
		// getChangedValuesMap sees it emptied too.
		changedValuesMap.clear();
	}

}
