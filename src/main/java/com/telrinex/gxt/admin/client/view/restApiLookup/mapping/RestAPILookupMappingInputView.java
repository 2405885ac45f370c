/*
 * Builds the form for editing one REST API lookup group: a group-name field, two radio buttons in
 * a toggle group that switch between the REST URL child view and the custom jar child view, and
 * field-name and column-name combos. The presenter hands in the selected group DTO through
 * setSelectedRestApiLookupGroupDTO, and populateFields then sets the radio choice and the group
 * name from it. Edits to the group name, the column combo or the field-name combo fire a
 * RestAPILookupApplyMappingDirtyEvent on the BatchClassManagementController event bus. isValid
 * combines the group-name validator with the validity of whichever child view the radio selection
 * points to, and setPanelSize resizes the child panels after each switch.
 */
package com.telrinex.gxt.admin.client.view.restApiLookup.mapping;

import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.event.RestAPILookupApplyMappingDirtyEvent;
import com.telrinex.gxt.admin.client.presenter.restApiLookup.mapping.RestAPILookupMappingInputPresenter;
import com.telrinex.gxt.admin.client.view.BatchClassInlineView;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.widget.DialogWindow;
import com.telrinex.gxt.core.client.ui.widget.TextField;
import com.telrinex.gxt.core.client.util.WidgetUtil;
import com.telrinex.gxt.core.client.validator.form.EmptyValueValidator;
import com.telrinex.gxt.core.shared.dto.FieldTypeDTO;
import com.telrinex.gxt.core.shared.dto.RestAPILookupFieldMappingDTO;
import com.telrinex.gxt.core.shared.dto.RestAPILookupGroupDTO;
import com.telrinex.gxt.core.shared.util.CollectionUtil;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.logical.shared.SelectionEvent;
import com.google.gwt.event.logical.shared.SelectionHandler;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.cell.core.client.form.ComboBoxCell;
import com.sencha.gxt.core.client.dom.ScrollSupport;
import com.sencha.gxt.core.client.util.ToggleGroup;
import com.sencha.gxt.widget.core.client.ContentPanel;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.form.FieldSet;
import com.sencha.gxt.widget.core.client.form.Radio;
import com.sencha.gxt.widget.core.client.form.StringComboBox;

import java.util.Collection;
import java.util.List;

public class RestAPILookupMappingInputView extends BatchClassInlineView<RestAPILookupMappingInputPresenter> {

	/**
	 * Resolved once from LocaleDictionary when the class is initialised; setAttributes uses each
	 * as both the label text and its tooltip.
	 */
	private static final String REST_URL_LOOKUP = LocaleDictionary.getConstantValue("label_rest_url_lookup");
	private static final String CUSTOM_JAR_LOOKUP = LocaleDictionary.getConstantValue("label_custom_jar_lookup");
	private RestAPILookUpRestURLView restURLView;
	private RestAPILookUpCustomJarView customJarView;
	private RestAPILookupTestConnectionRequestView testConnectionRequestView;
	private RestAPILookupTestConnectionResponseView testConnectionResponseView;
	@UiField
	protected VerticalLayoutContainer userInputViewPanel;
	@UiField
	protected TextField groupName;
	@UiField
	protected Label connectionRadioLabel;
	@UiField
	protected Radio connectionRadioButton;
	@UiField
	protected Label customJarLabel;
	@UiField
	protected Radio customJarRadioButton;
	@UiField
	protected Label groupNameLabel;
	/**
	 * Both combos are created in the constructor and made non-editable, so only entries in their
	 * stores can be picked.
	 */
	private final StringComboBox columnNameCombo;
	private final StringComboBox fieldNamesCombo;
	/**
	 * The mapping that the field-name selection handler rewrites; onUnload resets it to null, and
	 * while it is null that handler only clears the combo store.
	 */
	private RestAPILookupFieldMappingDTO selectedMappingDTO;
	private List<String> listOfIndexFieldNames;
	private RestAPILookupGroupDTO selectedRestApiLookupGroupDTO;
	private DialogWindow testConnectionDialogWindow;
	/**
	 * Makes the two radio buttons mutually exclusive; bindRadioButton selects through it, so
	 * selecting one button deselects the other and fires both value-change handlers.
	 */
	private final ToggleGroup toggleGroup;
	@UiField
	protected ContentPanel indexFieldContenPanel;

	@UiField
	protected RestAPILookupMappingAdditionalPropView restAPILookupMappingAdditionalPropView;
	@UiField
	protected FieldSet indexFieldFieldSet;

	/**
	 * The Binder interface.
	 */
	interface Binder extends UiBinder<Widget, RestAPILookupMappingInputView> {

	}

	/**
	 * 
	 * Single instance of UiBinder.
	 */
	private static final Binder binder = GWT.<Binder> create(Binder.class);

	/**
	 * A view class for binding index field name and its respective value to the fields.
	 */
	public RestAPILookupMappingInputView() {
		// Must run first: binding fills the @UiField widgets that every later step uses.
		initWidget(binder.<Widget> createAndBindUi(this));
		// The child views have to exist before the next lines add them to userInputViewPanel.
		initialiseChildViews();
		userInputViewPanel.setScrollMode(ScrollSupport.ScrollMode.AUTO);
		userInputViewPanel.add(restURLView);
		userInputViewPanel.add(customJarView);
		// The form starts on the REST URL view; the radio value-change handlers swap the two views
		// later.
		customJarView.setVisible(false);
		toggleGroup = new ToggleGroup();
		toggleGroup.add(connectionRadioButton);
		toggleGroup.add(customJarRadioButton);
		fieldNamesCombo = new StringComboBox();
		fieldNamesCombo.setTriggerAction(ComboBoxCell.TriggerAction.ALL);
		fieldNamesCombo.setEditable(false);
		// Registered right after the combo is created because the handler calls methods on it.
		addFieldNamesSelectionHandler();
		columnNameCombo = new StringComboBox();
		columnNameCombo.setTriggerAction(ComboBoxCell.TriggerAction.ALL);
		columnNameCombo.setEditable(false);
		userInputViewPanel.addStyleName("restAPIUserInputPanel");
		addSelectionChangeHandler();
		addChangeHandler();
		// Runs only after both combos exist, since it sets ids on each combo and its drop-down
		// list.
		setWidgetIds();
		addValidators();
		setAttributes();
	}

	/**
	 * Method to set attributes on labels.
	 */
	private void setAttributes() {
		connectionRadioLabel.setTitle(REST_URL_LOOKUP);
		connectionRadioLabel.setText(REST_URL_LOOKUP);
		customJarLabel.setTitle(CUSTOM_JAR_LOOKUP);
		customJarLabel.setText(CUSTOM_JAR_LOOKUP);
		groupNameLabel.setText(LocaleDictionary.getConstantValue("group_name"));
		indexFieldFieldSet.setHeadingText("Index Field Mappings");
	}

	/**
	 * Method to set validators.
	 */
	private void addValidators() {
		// An empty group name makes groupName.isValid() false, which in turn makes isValid()
		// return false.
		groupName.addValidator(new EmptyValueValidator(LocaleDictionary.getConstantValue("mandatory_fields_error_msg")));
	}

	/**
	 * Call after setSelectedRestApiLookupGroupDTO; with no group DTO set, neither the radio choice
	 * nor the group name changes.
	 */
	public void populateFields() {
		bindRadioButton();
		bindGroupName();
	}

	/**
	 * Method to bind radio buttons to the either rest URL or to the custom Jar view.
	 */
	private void bindRadioButton() {
		// A new group always starts on REST URL; an existing group shows REST URL if it carries a
		// connection DTO and custom jar if it does not.
		if (null != selectedRestApiLookupGroupDTO) {
			if (selectedRestApiLookupGroupDTO.isNew()) {
				toggleGroup.setValue(connectionRadioButton, true);
			} else if (null != selectedRestApiLookupGroupDTO.getRestAPILookupConnectionDTO()) {
				toggleGroup.setValue(connectionRadioButton, true);
			} else {
				toggleGroup.setValue(customJarRadioButton, true);
			}
		}
	}

	/**
	 * Method to set group name.
	 */
	private void bindGroupName() {
		if (null != selectedRestApiLookupGroupDTO) {
			groupName.setText(selectedRestApiLookupGroupDTO.getGroupName());
			groupName.setValue(selectedRestApiLookupGroupDTO.getGroupName());
		}
	}

	/**
	 * Method to initialise rest API Lookup views.
	 */
	private void initialiseChildViews() {
		// Builds all four child views; the constructor places only the REST URL and custom jar
		// views in userInputViewPanel, while the test connection views are exposed through
		// getters.
		setRestURLView(new RestAPILookUpRestURLView());
		setCustomJarView(new RestAPILookUpCustomJarView());
		setTestConnectionRequestView(new RestAPILookupTestConnectionRequestView());
		setTestConnectionResponseView(new RestAPILookupTestConnectionResponseView());
	}

	/**
	 * Sets the ids for all the widgets in this view.
	 */
	private void setWidgetIds() {
		WidgetUtil.setID(fieldNamesCombo, "fieldNamesCombo");
		fieldNamesCombo.getListView().setId("fieldNamesCombo-drop-down");
		WidgetUtil.setID(columnNameCombo, "columnNameCombo");
		columnNameCombo.getListView().setId("columnNameCombo-drop-down");
	}

	/**
	 * Adds the selection handler on fieldNamesCombo widget. This handler marks a clone of the selected mapping as deleted in the
	 * cloned group of the batch class management controller and resets the selected mapping to the chosen field type.
	 */
	private void addFieldNamesSelectionHandler() {

		fieldNamesCombo.addSelectionHandler(new SelectionHandler<String>() {

			@Override
			public void onSelection(SelectionEvent<String> event) {
				final String selectedFieldName = event.getSelectedItem();
				// A null field type means no matching field was found, and the mapping is then
				// left unchanged.
				final FieldTypeDTO selectedFieldType = presenter
						.getSelectedFieldTypeByName(selectedFieldName);
				if (null != selectedFieldType && selectedMappingDTO != null) {
					// A clone flagged as deleted is pushed into the controller's cloned group so
					// the old mapping is recorded there, while the original object is reused as a
					// new mapping for the chosen field with an empty mapping path.
					final RestAPILookupFieldMappingDTO clonedMapping = selectedMappingDTO.clone();
					clonedMapping.setDeleted(true);
					presenter.getController()
							.getClonedRestAPILookupGroupDTO().update(clonedMapping);
					selectedMappingDTO.setFieldType(selectedFieldName);
					selectedMappingDTO.setMappingPath("");
					selectedMappingDTO.setNew(true);
					// The mapping changed, so the apply action is marked dirty.
					BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new RestAPILookupApplyMappingDirtyEvent(true));
				}
				// Runs after every selection whatever the outcome, emptying the field-name combo's
				// store.
				setFieldTypes();
				fieldNamesCombo.finishEditing();
			}
		});
	}

	@Override
	protected void onUnload() {
		super.onUnload();
		// Drops the current mapping, so a field-name selection made while no mapping is set makes
		// no mapping change.
		selectedMappingDTO = null;
	}

	@Override
	protected void onLoad() {
		super.onLoad();
		// The REST URL view's onLoad is called directly so it sets itself up whenever this view
		// loads.
		getRestURLView().onLoad();
		// For a global group the group name and both radio buttons are disabled; otherwise they
		// are enabled.
		showReferencedView(!presenter.isGlobal());

		if (!presenter.isGlobal()) {
			// Overrides the enable above: a non-global group's name stays editable only while the
			// presenter reports a new group DTO.
			groupName.setEnabled(presenter.isNewGroupDTO());
		}

	}

	/**
	 * Enables or disables the group name field and the lookup type radio buttons.
	 * 
	 * @param view true to enable the widgets
	 */
	private void showReferencedView(boolean view) {
		groupName.setEnabled(view);
		connectionRadioButton.setEnabled(view);
		customJarRadioButton.setEnabled(view);

	}

	private void addChangeHandler() {

		connectionRadioButton.addValueChangeHandler(new ValueChangeHandler<Boolean>() {

			@Override
			public void onValueChange(ValueChangeEvent<Boolean> event) {
				Boolean value = event.getValue();

				// Deselection events (false) are ignored, so only the button being selected drives
				// which child view is shown.
				if (value != null && value) {
					restURLView.setVisible(value);
					customJarView.setVisible(!value);
					// Sizes are recomputed because setPanelSize sizes the REST URL panel only
					// while this radio is selected.
					setPanelSize();
				}

			}
		});

		customJarRadioButton.addValueChangeHandler(new ValueChangeHandler<Boolean>() {

			@Override
			public void onValueChange(ValueChangeEvent<Boolean> event) {
				Boolean value = event.getValue();
				if (value != null && value) {
					restURLView.setVisible(!value);
					customJarView.setVisible(value);
					setPanelSize();
				}

			}
		});

	}

	/**
	 * Adds the selection change handler on groupName and columnNameCombo widgets.
	 */
	private void addSelectionChangeHandler() {

		groupName.addValueChangeHandler(new ValueChangeHandler<String>() {

			@Override
			public void onValueChange(ValueChangeEvent<String> event) {
				// Any change to the group name marks the apply action dirty.
				BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new RestAPILookupApplyMappingDirtyEvent(true));

			}
		});

		columnNameCombo.addSelectionHandler(new SelectionHandler<String>() {

			@Override
			public void onSelection(SelectionEvent<String> event) {
				// The selected item is written back with events enabled before the dirty event is
				// fired.
				columnNameCombo.setValue(event.getSelectedItem(), true, true);
				BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new RestAPILookupApplyMappingDirtyEvent(true));
				columnNameCombo.finishEditing();

			}
		});
	}

	/**
	 * Only empties the field-name combo's store; nothing is added back here.
	 */
	public void setFieldTypes() {
		fieldNamesCombo.getStore().clear();
	}

	/**
	 * Replaces the column entries and preselects colName only when the list holds it; for example,
	 * list [a, b] with colName c gives entries a and b and no value, and an empty list leaves the
	 * combo empty.
	 */
	public void setColumsForField(final Collection<String> colList, final String colName) {
		columnNameCombo.clear();
		columnNameCombo.getStore().clear();
		if (!CollectionUtil.isEmpty(colList)) {
			columnNameCombo.getStore().addAll(colList);
			if (colList.contains(colName)) {
				columnNameCombo.setValue(colName);
			}
		}
	}

	public void clearComboStores(final boolean namesListOrig, final boolean valueListOrig, final boolean valuesList,
			final boolean fieldNamesList, final boolean fieldValuesList) {
		// Only this flag acts: it empties the field-name store and sets the combo's value to an
		// empty string.
		if (fieldNamesList) {
			fieldNamesCombo.getStore().clear();
			fieldNamesCombo.setValue("", false, true);
		}

	}

	public void clearGroupName(final boolean fieldDisable) {
		if (fieldDisable) {
			// Passing true fires a value change, which through the groupName handler also marks
			// the apply action dirty.
			groupName.setValue("", true);
		}
	}

	/**
	 * Resets the name, both combos and both child views, but keeps the radio selection and the
	 * selected group DTO.
	 */
	public void clear() {
		groupName.clear();
		columnNameCombo.getStore().clear();
		columnNameCombo.clear();
		fieldNamesCombo.clear();
		restURLView.clear();
		customJarView.clear();
	}

	public boolean isValid() {
		boolean isValid = groupName.isValid();
		// Both child validations run before the && so their validation state is refreshed even
		// when the group name is already invalid; for example, an empty name with a valid URL view
		// still returns false.
		if (null != connectionRadioButton && connectionRadioButton.getValue()) {
			boolean urlViewValid = restURLView.isValid();
			isValid = isValid && urlViewValid;
		} else {
			boolean jarViewValid = customJarView.isValid();
			isValid = isValid && jarViewValid;
		}
		return isValid;
	}

	public List<String> getListOfIndexFieldNames() {
		return listOfIndexFieldNames;
	}

	public void setListOfIndexFieldNames(List<String> listOfIndexFieldNames) {
		this.listOfIndexFieldNames = listOfIndexFieldNames;
	}

	public void setGroupName(String groupNameValue) {
		// Passing false fires no value change, so setting the name from code does not mark the
		// form dirty.
		this.groupName.setValue(groupNameValue, false);
	}

	public RestAPILookupGroupDTO getSelectedRestApiLookupGroupDTO() {
		return selectedRestApiLookupGroupDTO;
	}

	public void setSelectedRestApiLookupGroupDTO(RestAPILookupGroupDTO selectedRestApiLookupGroupDTO) {
		this.selectedRestApiLookupGroupDTO = selectedRestApiLookupGroupDTO;
	}

	/**
	 * Styles and shows the REST URL view, then appends it to userInputViewPanel.
	 */
	public void initialiseRestURLView() {
		getRestURLView().addStyleName("restURLPanel");
		getRestURLView().setVisible(true);
		userInputViewPanel.add(getRestURLView());
	}

	public RestAPILookUpRestURLView getRestURLView() {
		return restURLView;
	}

	public void setRestURLView(RestAPILookUpRestURLView pRestApiLookupRestURLView) {
		this.restURLView = pRestApiLookupRestURLView;
	}

	public RestAPILookUpCustomJarView getCustomJarView() {
		return customJarView;
	}

	public void setCustomJarView(RestAPILookUpCustomJarView customJarView) {
		this.customJarView = customJarView;
	}

	public TextField getGroupName() {
		return groupName;
	}

	public Radio getConnectionRadioButton() {
		return connectionRadioButton;
	}

	public Radio getCustomJarRadioButton() {
		return customJarRadioButton;
	}

	public RestAPILookupMappingAdditionalPropView getRestAPILookupMappingAdditionalPropView() {
		return restAPILookupMappingAdditionalPropView;
	}

	public ContentPanel getIndexFieldMappingPanel() {
		return indexFieldContenPanel;
	}

	/**
	 * The REST URL panel is sized only when its radio is selected; the index mapping panel is
	 * always set to the input panel's width minus 44 pixels, for example 800 to 756, and then laid
	 * out again.
	 */
	public void setPanelSize() {
		if (connectionRadioButton.getValue()) {
			getRestURLView().setPanelSize();
		}
		getRestAPILookupMappingAdditionalPropView().setPanelSize();
		getIndexFieldMappingPanel().setWidth(userInputViewPanel.getOffsetWidth() - 44);
		getIndexFieldMappingPanel().forceLayout();
	}

	public DialogWindow getTestConnectionDialogWindow() {
		return testConnectionDialogWindow;
	}

	public void setTestConnectionDialogWindow(DialogWindow testConnectionDialogWindow) {
		this.testConnectionDialogWindow = testConnectionDialogWindow;
	}

	public RestAPILookupTestConnectionRequestView getTestConnectionRequestView() {
		return testConnectionRequestView;
	}

	public void setTestConnectionRequestView(RestAPILookupTestConnectionRequestView testConnectionRequestView) {
		this.testConnectionRequestView = testConnectionRequestView;
	}

	public RestAPILookupTestConnectionResponseView getTestConnectionResponseView() {
		return testConnectionResponseView;
	}

	public void setTestConnectionResponseView(RestAPILookupTestConnectionResponseView testConnectionResponseView) {
		this.testConnectionResponseView = testConnectionResponseView;
	}

}
