/*
 * Builds the editing form for a REST API lookup group: a group name field, two radio buttons that
 * switch between a REST URL child view and a custom jar child view, and two non-editable combo
 * boxes for field and column names. The constructor binds the UiBinder template, creates the four
 * child views, wires the handlers, and applies the validator and labels. The presenter later
 * passes in the selected group DTO through setSelectedRestApiLookupGroupDTO and calls
 * populateFields to set the radio choice and the name from it. Edits to the name, the column combo
 * or the field combo fire a RestAPILookupApplyMappingDirtyEvent on the shared event bus. isValid
 * combines the name check with the REST URL view when the connection radio is set, and with the
 * custom jar view otherwise.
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

	interface Binder extends UiBinder<Widget, RestAPILookupMappingInputView> {
	}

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

	private final StringComboBox columnNameCombo;
	private final StringComboBox fieldNamesCombo;
	private RestAPILookupFieldMappingDTO selectedMappingDTO;
	private List<String> listOfIndexFieldNames;
	private RestAPILookupGroupDTO selectedRestApiLookupGroupDTO;
	private DialogWindow testConnectionDialogWindow;
	private final ToggleGroup toggleGroup;
	
	@UiField
	protected ContentPanel indexFieldContenPanel;

	@UiField
	protected RestAPILookupMappingAdditionalPropView restAPILookupMappingAdditionalPropView;

	@UiField
	protected FieldSet indexFieldFieldSet;

	private static final Binder binder = GWT.create(Binder.class);

	public RestAPILookupMappingInputView() {
		// initWidget must run first, because createAndBindUi is what assigns the @UiField widgets,
		// and every later step uses them.
		initWidget(binder.createAndBindUi(this));
		// The child views must exist before the next lines add them to userInputViewPanel.
		initialiseChildViews();
		userInputViewPanel.setScrollMode(ScrollSupport.ScrollMode.AUTO);
		userInputViewPanel.add(restURLView);
		userInputViewPanel.add(customJarView);
		// Both child views are added, but only the REST URL view starts visible; the radio
		// handlers swap the two later.
		customJarView.setVisible(false);
		// The ToggleGroup makes the two radios mutually exclusive, so selecting one clears the
		// other.
		toggleGroup = new ToggleGroup();
		toggleGroup.add(connectionRadioButton);
		toggleGroup.add(customJarRadioButton);

		fieldNamesCombo = new StringComboBox();
		// TriggerAction.ALL lists the whole store when the trigger is clicked, instead of
		// filtering by typed text. Together with setEditable(false), the user can only pick an
		// existing entry.
		fieldNamesCombo.setTriggerAction(ComboBoxCell.TriggerAction.ALL);
		fieldNamesCombo.setEditable(false);
		addFieldNamesSelectionHandler();

		columnNameCombo = new StringComboBox();
		columnNameCombo.setTriggerAction(ComboBoxCell.TriggerAction.ALL);
		columnNameCombo.setEditable(false);
		
		userInputViewPanel.addStyleName("restAPIUserInputPanel");
		// The handlers are attached only after both combos are assigned, because
		// addSelectionChangeHandler registers on columnNameCombo.
		addSelectionChangeHandler();
		addChangeHandler();
		setWidgetIds();
		addValidators();
		setAttributes();
	}
	
	private void setAttributes() {
		connectionRadioLabel.setTitle(REST_URL_LOOKUP);
		connectionRadioLabel.setText(REST_URL_LOOKUP);
		customJarLabel.setTitle(CUSTOM_JAR_LOOKUP);
		customJarLabel.setText(CUSTOM_JAR_LOOKUP);
		groupNameLabel.setText(LocaleDictionary.getConstantValue("group_name"));
		// Unlike the other labels, this heading is a fixed string and is not read from
		// LocaleDictionary.
		indexFieldFieldSet.setHeading("Index Field Mappings");
	}

	private void addValidators() {
		// With an empty group name, groupName.isValid() fails with the mandatory-field message, so
		// the whole form is invalid.
		groupName.addValidator(new EmptyValueValidator(LocaleDictionary.getConstantValue("mandatory_fields_error_msg")));
	}

	/**
	 * setSelectedRestApiLookupGroupDTO must be called first; while that DTO is null, neither step
	 * changes the form.
	 */
	public void populateFields() {
		bindRadioButton();
		bindGroupName();
	}

	/**
	 * A new group selects REST URL. An existing group with a connection DTO also selects REST URL.
	 * An existing group without a connection DTO selects the custom jar.
	 */
	private void bindRadioButton() {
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

	private void bindGroupName() {
		if (null != selectedRestApiLookupGroupDTO) {
			groupName.setText(selectedRestApiLookupGroupDTO.getGroupName());
			groupName.setValue(selectedRestApiLookupGroupDTO.getGroupName());
		}
	}

	private void initialiseChildViews() {
		setRestURLView(new RestAPILookUpRestURLView());
		setCustomJarView(new RestAPILookUpCustomJarView());
		setTestConnectionRequestView(new RestAPILookupTestConnectionRequestView());
		setTestConnectionResponseView(new RestAPILookupTestConnectionResponseView());
	}

	private void setWidgetIds() {
		WidgetUtil.setID(fieldNamesCombo, "fieldNamesCombo");
		fieldNamesCombo.getListView().setId("fieldNamesCombo-drop-down");
		WidgetUtil.setID(columnNameCombo, "columnNameCombo");
		columnNameCombo.getListView().setId("columnNameCombo-drop-down");
	}

	private void addFieldNamesSelectionHandler() {
		fieldNamesCombo.addSelectionHandler(new SelectionHandler<String>() {
			@Override
			public void onSelection(final SelectionEvent<String> event) {
				// The update runs only when the picked name resolves to a field type and a mapping
				// is selected. A deleted copy of the old mapping is pushed into the controller's
				// cloned group, and the selected mapping is then rewritten in place as a new
				// mapping for the chosen field, with an empty path.
				String selectedName = event.getSelectedItem();
				FieldTypeDTO fieldType = presenter.getSelectedFieldTypeByName(selectedName);
				if (null != fieldType && selectedMappingDTO != null) {
					// The clone is taken before selectedMappingDTO is changed, so the record
					// marked deleted still carries the previous field type and mapping path.
					final RestAPILookupFieldMappingDTO clonedMapping = selectedMappingDTO.clone();
					clonedMapping.setDeleted(true);
					presenter.getController().getClonedRestAPILookupGroupDTO().update(clonedMapping);
					selectedMappingDTO.setFieldType(selectedName);
					selectedMappingDTO.setMappingPath("");
					selectedMappingDTO.setNew(true);
					BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new RestAPILookupApplyMappingDirtyEvent(true));
				}
				// The store is cleared on every selection, whether or not a mapping was updated,
				// so the list stays empty until it is refilled.
				setFieldTypes();
				fieldNamesCombo.finishEditing();
			}
		});
	}

	@Override
	protected void onUnload() {
		super.onUnload();
		// While selectedMappingDTO is null, the field-name handler skips its mapping update and
		// only clears the store.
		selectedMappingDTO = null;
	}

	@Override
	protected void onLoad() {
		super.onLoad();
		this.getRestURLView().onLoad();
		// In global mode the name and both radios are disabled. Otherwise they are enabled, and
		// then the name stays editable only for a new group, so an existing group can change its
		// lookup type but not its name.
		showReferencedView(!presenter.isGlobal());
		if (!presenter.isGlobal()) {
			groupName.setEnabled(presenter.isNewGroupDTO());
		}
	}

	private void showReferencedView(final boolean enabled) {
		groupName.setEnabled(enabled);
		connectionRadioButton.setEnabled(enabled);
		customJarRadioButton.setEnabled(enabled);
	}

	private void addChangeHandler() {
		connectionRadioButton.addValueChangeHandler(new ValueChangeHandler<Boolean>() {

			@Override
			public void onValueChange(final ValueChangeEvent<Boolean> event) {
				Boolean value = event.getValue();
				// Only the radio being switched on acts. The false event from the radio the
				// ToggleGroup switches off is ignored, so both views never end up hidden together.
				if (value != null && value) {
					restURLView.setVisible(value);
					customJarView.setVisible(!value);
					// The layout is resized after the visibility swap, because setPanelSize
					// depends on which radio is on.
					setPanelSize();
				}
			}
		});
		customJarRadioButton.addValueChangeHandler(new ValueChangeHandler<Boolean>() {

			@Override
			public void onValueChange(final ValueChangeEvent<Boolean> event) {
				Boolean value = event.getValue();
				if (value != null && value) {
					restURLView.setVisible(!value);
					customJarView.setVisible(value);
					setPanelSize();
				}
			}
		});
	}

	private void addSelectionChangeHandler() {
		groupName.addValueChangeHandler(new ValueChangeHandler<String>() {
			@Override
			public void onValueChange(final ValueChangeEvent<String> event) {
				BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new RestAPILookupApplyMappingDirtyEvent(true));
			}
		});

		columnNameCombo.addSelectionHandler(new SelectionHandler<String>() {
			@Override
			public void onSelection(final SelectionEvent<String> event) {
				// The picked item is committed as the combo's value, with events fired, before the
				// mapping is marked dirty.
				columnNameCombo.setValue(event.getSelectedItem(), true, true);
				BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new RestAPILookupApplyMappingDirtyEvent(true));
				columnNameCombo.finishEditing();
			}
		});

	}

	public void setFieldTypes() {
		fieldNamesCombo.getStore().clear();
	}

	/**
	 * The old value and list are dropped first. With columnNames [a, b] and selectedColumn "c",
	 * the store holds a and b and no value is selected. With an empty collection, the combo stays
	 * blank.
	 */
	public void setColumsForField(final Collection<String> columnNames, final String selectedColumn) {
		columnNameCombo.clear();
		columnNameCombo.getStore().clear();
		if (!CollectionUtil.isEmpty(columnNames)) {
			columnNameCombo.getStore().addAll(columnNames);
			if (columnNames.contains(selectedColumn)) {
				columnNameCombo.setValue(selectedColumn);
			}
		}
	}

	/**
	 * Only clearFieldTypes is read; the other four flags change nothing in this view.
	 */
	public void clearComboStores(final boolean clearMultiInput, final boolean clearTableName, final boolean clearConditionFieldTypes,
			final boolean clearFieldTypes, final boolean clearDropDownTypes) {
		if (clearFieldTypes) {
			fieldNamesCombo.getStore().clear();
			// The empty value is set with events off, so clearing does not mark the mapping dirty.
			fieldNamesCombo.setValue("", false, true);
		}

	}

	public void clearGroupName(final boolean clear) {
		if (clear) {
			// Setting the value with events on runs the groupName change handler, so clearing a
			// non-empty name marks the mapping dirty.
			this.groupName.setValue("", true);
		}
	}

	public void clear() {
		groupName.clear();
		columnNameCombo.getStore().clear();
		columnNameCombo.clear();
		fieldNamesCombo.clear();
		restURLView.clear();
		customJarView.clear();
	}

	public boolean isValid() {
		boolean valid = groupName.isValid();
		if (connectionRadioButton != null && connectionRadioButton.getValue()) {
			// The child check runs before the && combination, so it is always evaluated, even when
			// the group name has already failed.
			boolean isRestURLValid = restURLView.isValid();
			valid = valid && isRestURLValid;
		} else {
			boolean isCustomJarValid = customJarView.isValid();
			valid = valid && isCustomJarValid;
		}
		return valid;
	}

	public List<String> getListOfIndexFieldNames() {
		return listOfIndexFieldNames;
	}

	public void setListOfIndexFieldNames(final List<String> fieldNames) {
		this.listOfIndexFieldNames = fieldNames;
	}

	public void setGroupName(String name) {
		// No event is fired, so setting the name from code does not mark the mapping dirty.
		this.groupName.setValue(name, false);

	}

	public RestAPILookupGroupDTO getSelectedRestApiLookupGroupDTO() {
		return selectedRestApiLookupGroupDTO;
	}

	public void setSelectedRestApiLookupGroupDTO(RestAPILookupGroupDTO selectedRestApiLookupGroupDTO) {
		this.selectedRestApiLookupGroupDTO = selectedRestApiLookupGroupDTO;
	}

	public void initialiseRestURLView() {
		this.getRestURLView().addStyleName("restURLPanel");
		this.getRestURLView().setVisible(true);
		userInputViewPanel.add(this.getRestURLView());
	}

	public RestAPILookUpRestURLView getRestURLView() {
		return restURLView;
	}

	public void setRestURLView(RestAPILookUpRestURLView restURLView) {
		this.restURLView = restURLView;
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
	 * The REST URL panel is resized only while its radio is on. The index field panel is set 44
	 * pixels narrower than userInputViewPanel's current offset width, so 600 gives 556.
	 */
	public void setPanelSize() {
		if (connectionRadioButton.getValue()) {
			this.getRestURLView().setPanelSize();
		}
		this.getRestAPILookupMappingAdditionalPropView().setPanelSize();
		this.getIndexFieldMappingPanel().setWidth(userInputViewPanel.getOffsetWidth() - 44);
		this.getIndexFieldMappingPanel().forceLayout();
		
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
