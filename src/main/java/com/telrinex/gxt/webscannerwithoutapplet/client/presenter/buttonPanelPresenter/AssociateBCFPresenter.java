/*
 * Builds and runs the batch class field dialog: bind() lays out one label and one input per
 * BatchClassFieldDTO, using a combo box when the DTO has an option list and a text field
 * otherwise. The inputs are tracked twice: docFieldWidgets holds them in the same order as
 * batchClassFieldDTOs, and mapOfFields holds them by field description. When the dialog is shown,
 * values may be pre-filled from a JavaScript source and combo options loaded from it. onSave
 * validates the inputs, copies their values back into the DTOs by position and passes the list to
 * the controller.
 */
package com.telrinex.gxt.webscannerwithoutapplet.client.presenter.buttonPanelPresenter;

import com.telrinex.gxt.core.client.BasePresenter;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.NativeJSUtility;
import com.telrinex.gxt.core.client.ui.widget.ComboBox;
import com.telrinex.gxt.core.client.ui.widget.DialogWindow;
import com.telrinex.gxt.core.client.ui.widget.TextField;
import com.telrinex.gxt.core.client.ui.widget.window.DialogIcon;
import com.telrinex.gxt.core.client.util.BatchClassFieldJSON;
import com.telrinex.gxt.core.client.util.BatchClassFieldUtil;
import com.telrinex.gxt.core.client.util.DialogUtil;
import com.telrinex.gxt.core.client.util.JSONUtil;
import com.telrinex.gxt.core.client.util.ViewUtil;
import com.telrinex.gxt.core.shared.dto.BatchClassFieldDTO;
import com.telrinex.gxt.core.shared.util.CollectionUtil;
import com.telrinex.gxt.core.shared.util.StringUtil;
import com.telrinex.gxt.webscannerwithoutapplet.client.WebScannerController;
import com.telrinex.gxt.webscannerwithoutapplet.client.view.buttonPanelView.AssociateBCFView;
import com.telrinex.gxt.webscannerwithoutapplet.client.view.buttonPanelView.ButtonPanelView;
import com.google.gwt.event.logical.shared.ResizeEvent;
import com.google.gwt.event.logical.shared.ResizeHandler;
import com.google.gwt.event.shared.EventBus;
import com.google.gwt.json.client.JSONException;
import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.ui.Label;
import com.sencha.gxt.widget.core.client.form.ValueBaseField;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * AssociateBCFPresenter manages the Associate BatchClass Fields view.
 * 
 */
public class AssociateBCFPresenter extends BasePresenter<WebScannerController, AssociateBCFView> {

	/**
	 * docFieldWidgets is used to store the field names and widgets.
	 */
	private List<EditableWidgetStorage> docFieldWidgets;

	/**
	 * Field definitions that drive the layout; setProperties, onSave, setWidthOfWidgets and
	 * resetBatchClassFieldValues all walk this list and use its positions to index
	 * docFieldWidgets.
	 */
	private List<BatchClassFieldDTO> batchClassFieldDTOs;

	/**
	 * Per-field option values taken from ViewUtil.getMapOfValues over mapOfFields; handed to
	 * BatchClassFieldUtil when options are loaded from JavaScript.
	 */
	private Map<String, List<String>> bcfComboBoxValuesMap = new HashMap<String, List<String>>();

	/**
	 * Input widgets keyed by the field description, so two DTOs with the same description leave
	 * only the later widget here.
	 */
	private Map<String, ValueBaseField> mapOfFields = new HashMap<String, ValueBaseField>();

	/**
	 * fieldsValid holds the validity of the fields on save.
	 */
	private boolean fieldsValid;

	/**
	 * onFinish holds the value true if on finish is pressed.
	 */
	private boolean onFinish;

	/**
	 * firstFocusableWidget is the first focus.
	 */
	private TextField firstFocusableWidget;

	/**
	 * Set by fireScriptForPrePopulatingBCF when at least one value is being filled from
	 * JavaScript; setProperties reads it to decide whether to seed the widgets from the DTO
	 * values.
	 */
	private boolean bcfFromJS;
	
	/**
	 * Set to true by onSave when any text field exists, and back to false by
	 * resetBatchClassFieldValues.
	 */
	private boolean validationRequired = false;

	/**
	 * @return mapOfFields.
	 */
	public Map<String, ValueBaseField> getMapOfFields() {
		return this.mapOfFields;
	}

	/**
	 * @param mapOfFields void
	 */
	public void setMapOfFields(final Map<String, ValueBaseField> mapOfFields) {
		this.mapOfFields = mapOfFields;
	}

	/**
	 * @return bcfComboBoxValuesMap.
	 */
	public Map<String, List<String>> getBcfComboBoxValuesMap() {
		return bcfComboBoxValuesMap;
	}

	/**
	 * @param bcfComboBoxValuesMap void
	 */
	public void setBcfComboBoxValuesMap(final Map<String, List<String>> bcfComboBoxValuesMap) {
		this.bcfComboBoxValuesMap = bcfComboBoxValuesMap;
	}

	/**
	 * Constructor of the class.
	 * 
	 * @param controller {@link WebScannerController}
	 * @param view {@link AssociateBCFView}
	 */
	public AssociateBCFPresenter(final WebScannerController controller, final AssociateBCFView view) {
		super(controller, view);
	}

	@Override
	public void bind() {
		// The view must be set up before setProperties adds rows to it.
		view.setView();
		setProperties();
	}

	/**
	 * Invoked on pressing save button in the view.
	 */
	public void onSave() {
		// Runs first, so the dialog is hidden only when every input passes validation; the values
		// below are copied into the DTOs whether or not it passed.
		validateBatchClassFields();
		int index = 0;
		boolean validationPatternRequired = false;
		if (null != batchClassFieldDTOs) {
			for (BatchClassFieldDTO batchClassFieldDTO : batchClassFieldDTOs) {
				// Same position as the DTO, because setProperties adds exactly one widget per DTO
				// in list order.
				EditableWidgetStorage editableWidgetStorage = docFieldWidgets.get(index);
				if (editableWidgetStorage.isComboBox()) {
					batchClassFieldDTO.setValue(editableWidgetStorage.getComboBoxwidget().getValue());
				} else {
					// A null text value becomes "" and others are trimmed, so "  abc " is stored
					// as "abc".
					String textValue = (editableWidgetStorage.getTextBoxWidget().getValue() != null) ? editableWidgetStorage.getTextBoxWidget()
							.getValue().trim() : "";
					batchClassFieldDTO.setValue(textValue);
					// Any text field, with or without a validation pattern, marks validation as
					// required.
					validationPatternRequired = true;
				}
				index++;
			}
			if(validationPatternRequired){
				setValidationRequired(true);
			}
			// Hands over the same list object, now carrying the edited values.
			controller.setBatchClassFieldDTOs(batchClassFieldDTOs);
		}
	}

	/**
	 * To validate the batch class fields.
	 */
	public void validateBatchClassFields() {
		if (null != docFieldWidgets) {
			boolean doCloseDialog = true;
			for (EditableWidgetStorage editableWidgetStorage : docFieldWidgets) {
				if (editableWidgetStorage.isComboBox()) {
					boolean bool = editableWidgetStorage.getComboBoxwidget().isValid();
					// ANDed across all inputs, so one invalid combo or text field keeps the dialog
					// open.
					doCloseDialog = bool && doCloseDialog;
					if (!bool) {
						editableWidgetStorage.getComboBoxwidget().markInvalid(
								LocaleDictionary.getLocaleDictionary().getConstantValue("invalid_value_error_label"));
					}
				} else {
					if (!StringUtil.isNullOrEmpty(editableWidgetStorage.getValidationPattern())) {
						// Only text fields with a non-empty validation pattern are checked;
						// fieldsValid is overwritten per text field, so after the loop it holds
						// the result of the last one.
						fieldsValid = editableWidgetStorage.getTextBoxWidget().isValid();
					} else {
						fieldsValid = true;
					}
					if (!fieldsValid) {
						doCloseDialog = false;
					}
				}
			}
			if (doCloseDialog) {
				view.hideDialogBox(true);
			}
		}
	}

	/**
	 * To set/add the properties of batchclass fields.
	 */
	private void setProperties() {
		if (!CollectionUtil.isEmpty(batchClassFieldDTOs)) {
			// Sized for one widget per DTO so the two lists stay parallel by index.
			docFieldWidgets = new ArrayList<EditableWidgetStorage>(batchClassFieldDTOs.size());
			view.resetWidthParameters();
			int index = 0;
			for (BatchClassFieldDTO dto : batchClassFieldDTOs) {
				ValueBaseField docType;
				// Each DTO gets one row: column 0 holds its label and column 1 its input.
				view.formatRow(index);
				String fieldName = dto.getDescription();
				Label docField = new Label(StringUtil.concatenate(fieldName, ":"));
				docField.setTitle(dto.getDescription());
				view.addWidget(index, 0, docField);
				// A non-empty option list string makes the field a drop-down; everything else
				// becomes a free-text field.
				if (!StringUtil.isNullOrEmpty(dto.getFieldOptionValueList())) {
					ComboBox comboBox = view.addDropDown(dto);
					// When values come from JavaScript, the DTO value is shown; an empty value
					// clears the combo rather than leaving an earlier selection.
					if (isBcfFromJS()) {
						if (!StringUtil.isNullOrEmpty(dto.getValue())) {
							comboBox.setValue(dto.getValue(), false, true);
						} else {
							comboBox.clear();
						}
					}
					docType = comboBox;
					view.addWidget(index, 1, docType);
					docFieldWidgets.add(new EditableWidgetStorage(comboBox, dto.getValidationPattern()));
					mapOfFields.put(dto.getDescription(), comboBox);
				} else {
					TextField textBox = view.addTextBox(dto);
					if (isBcfFromJS()) {
						textBox.setValue(dto.getValue());
					}
					docType = textBox;
					view.addWidget(index, 1, docType);
					docFieldWidgets.add(new EditableWidgetStorage(textBox, dto.getValidationPattern()));
					mapOfFields.put(dto.getDescription(), textBox);
				}
				index++;
			}
			if (!CollectionUtil.isEmpty(docFieldWidgets)) {
				EditableWidgetStorage firstEditable = docFieldWidgets.get(0);
				// Focus goes to the first field, whichever widget kind it is.
				if (null != firstEditable.getTextBoxWidget()) {
					view.getDialogBox().setFocusWidget(firstEditable.getTextBoxWidget());
				} else if (null != firstEditable.getComboBoxwidget()) {
					view.getDialogBox().setFocusWidget(firstEditable.getComboBoxwidget());
				}
			}
			// Entries are put into the existing map, so keys from earlier builds that are absent
			// now are kept.
			Map<String, List<String>> mapOfValues = ViewUtil.getMapOfValues(mapOfFields);
			for (Map.Entry<String, List<String>> entry : mapOfValues.entrySet()) {
				bcfComboBoxValuesMap.put(entry.getKey(), entry.getValue());
			}
			addResizeHandler();
			// Applies the current view width immediately rather than waiting for the first resize.
			setWidthOfWidgets();
		}
	}

	/**
	 * Add a resize handler so that when the browser is resized, the screen can be resized accordingly.
	 */
	private void addResizeHandler() {
		// Registered on the browser window; each call to setProperties registers another handler.
		Window.addResizeHandler(new ResizeHandler() {

			@Override
			public void onResize(final ResizeEvent event) {
				// The client width is applied to both the window limit and the view limit before
				// the widgets are resized to the view's max width.
				int windowWidth = Window.getClientWidth();
				view.setWindowMaxWidth(windowWidth);
				view.setMaxWidth(windowWidth);
				setWidthOfWidgets();
			}
		});
	}

	/**
	 * Sets every input to the view's max width; walks batchClassFieldDTOs only for its length and
	 * position, reading the widget from docFieldWidgets at the same index.
	 */
	public void setWidthOfWidgets() {
		int index = 0;
		if (!CollectionUtil.isEmpty(docFieldWidgets)) {
			for (BatchClassFieldDTO dto : batchClassFieldDTOs) {
				EditableWidgetStorage editableWidgetStorage = docFieldWidgets.get(index);
				if (editableWidgetStorage.isComboBox()) {
					editableWidgetStorage.getComboBoxwidget().setWidth(view.getMaxWidth());
				} else {
					editableWidgetStorage.getTextBoxWidget().setWidth(view.getMaxWidth());
				}
				index++;
			}
		}
	}

	/**
	 * Clear the batch class fields values.
	 */
	public void clearBatchClassFieldValues() {
		// Drops the widget list and the controller's DTOs and starts a fresh field map; this
		// presenter's own batchClassFieldDTOs is left as it is.
		docFieldWidgets = null;
		controller.setBatchClassFieldDTOs(null);
		setMapOfFields(new HashMap<String, ValueBaseField>());
	}

	/**
	 * Holds one input together with its validation pattern; isComboBox decides which of the two
	 * widget getters returns the widget, the other stays null.
	 */
	private static class EditableWidgetStorage {

		private TextField widget;

		private ComboBox comboBoxwidget;

		private final boolean isComboBox;

		private String validationPattern;

		public EditableWidgetStorage(final TextField widget, final String validationPattern) {
			this.widget = widget;
			this.isComboBox = false;
			this.validationPattern = validationPattern;
		}

		/**
		 * Combo without a validation pattern; validateFieldsOnFinish skips such a field.
		 */
		public EditableWidgetStorage(final ComboBox comboBoxwidget) {
			this.comboBoxwidget = comboBoxwidget;
			this.isComboBox = true;
			this.validationPattern = null;
		}

		public EditableWidgetStorage(final ComboBox comboBoxwidget, final String validationPattern) {
			this.comboBoxwidget = comboBoxwidget;
			this.isComboBox = true;
			this.validationPattern = validationPattern;
		}

		public TextField getTextBoxWidget() {
			return widget;
		}

		public ComboBox getComboBoxwidget() {
			return comboBoxwidget;
		}

		public boolean isComboBox() {
			return isComboBox;
		}

		public String getValidationPattern() {
			return validationPattern;
		}

		/**
		 * @param validationPattern void
		 */
		public void setValidationPattern(final String validationPattern) {
			this.validationPattern = validationPattern;
		}
	}

	/**
	 * To show the associate BCF view.
	 */
	public void showAssociateBCFView() {
		// Pre-filling runs before the dialog is built and shown; its values arrive later through
		// timers.
		fireScriptForPrePopulatingBCF();
		view.getDialogBox().setWidth("30%");
		view.getDialogBox().add(view);
		view.getDialogBox().setFocusWidget(firstFocusableWidget);
		view.getDialogBox().show();
		view.getDialogBox().setHeading("Batch Class Field(s)");
		view.getScrollPanel().scrollToTop();
		view.getDialogBox().addStyleName("batchClassFieldsDialogWindow");
		// Options are loaded after the dialog is shown, from the combo values gathered so far.
		fireScriptForPopulatingOptionsFromJs();
		// Replaces the map object with one read from the current widgets, rather than merging as
		// setProperties does.
		bcfComboBoxValuesMap = ViewUtil.getMapOfValues(getMapOfFields());
	}

	/**
	 * To populate all the bcf values which are empty, with JS Values and with same description.
	 */
	private void fireScriptForPrePopulatingBCF() {
		// Reset on every show, so the flag reflects only this run.
		setBcfFromJS(false);
		try {
			// The JavaScript lookup is keyed by the selected batch class name and its description,
			// read from the button panel view.
			String batchClassFields = NativeJSUtility.getBatchClassFieldsFromJS(controller.getMainPresenter().getButtonPanelPresenter().getView().getSelectedBatchClassNameListBoxValue(), controller.getMainPresenter().getButtonPanelPresenter().getView().getBatchClassDescription());
			final Map<String, BatchClassFieldJSON> fieldValueMap = JSONUtil.getBatchClassFieldsMapFromJSON(batchClassFields);
			final Map<String, ValueBaseField> mapOfFields = getMapOfFields();
			// Nothing is filled when parsing gives no map or no fields are registered.
			if (fieldValueMap != null && mapOfFields != null) {
				List<BatchClassFieldDTO> batchClassFieldDtos = getBatchClassFieldDTOs();
				for (BatchClassFieldDTO dto : batchClassFieldDtos) {
					// Only DTOs with an empty value are filled, so values the user already has are
					// kept.
					if (StringUtil.isNullOrEmpty(dto.getValue())) {
						final String description = dto.getDescription();
						// The JavaScript data and the widgets are matched by field description.
						if (fieldValueMap.containsKey(description) && mapOfFields.containsKey(description)) {
							Timer timer = new Timer() {

								@Override
								public void run() {
									// A null value in the JavaScript data leaves the widget
									// unchanged.
									if (fieldValueMap.get(description).getValue() != null) {
										// GXT setValue with fireEvents false sets the value
										// without value-change events; validate() then refreshes
										// the field's error state.
										mapOfFields.get(description).setValue(
												fieldValueMap.get(description).getValue(), false, true);
										mapOfFields.get(description).validate();
									}
								}

							};
							// Deferred by 100 ms, so the value lands after showAssociateBCFView
							// has shown the dialog and loaded options.
							timer.schedule(100);
							setBcfFromJS(true);
						}
					}
				}
			}
		} catch (JSONException e) {
			// A malformed JSON reply shows an error dialog and stops pre-filling; timers already
			// scheduled still run.
			DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"),
					LocaleDictionary.getMessageValue("error_parsing_json"), DialogIcon.ERROR);
		}
	}

	/**
	 * To fire script for populating options on the basis of dependent BCF.
	 */
	private void fireScriptForPopulatingOptionsFromJs() {
		final ButtonPanelView buttonPanelView = controller.getMainPresenter().getButtonPanelPresenter().getView();
		try {
			final Map<String, List<String>> bcfComboBoxMap = getBcfComboBoxValuesMap();
			// Uses the selected value of the batch class combo box, together with the description,
			// to look up dependent options.
			final String className = buttonPanelView.getSelectedBatchClassComboBoxValue();
			final String batchClassDescription = buttonPanelView.getBatchClassDescription();
			BatchClassFieldUtil.addBCFOptionsOnLoad(bcfComboBoxMap, getMapOfFields(), className, batchClassDescription, getBatchClassFieldDTOs());
		} catch (JSONException e) {
			DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"),
					LocaleDictionary.getMessageValue("error_parsing_json"), DialogIcon.ERROR);
		}
	}

	/**
	 * @return {@link List<BatchClassFieldDTO>}
	 */
	public List<BatchClassFieldDTO> getBatchClassFieldDTOs() {
		return this.batchClassFieldDTOs;
	}

	/**
	 * No event-bus handlers are registered.
	 */
	@Override
	public void injectEvents(final EventBus eventBus) {

	}

	/**
	 * Set the BatchClassFieldDTOs.
	 * 
	 * @param batchClassFieldDTOs {@link List<BatchClassFieldDTO>}
	 */
	public void setBatchClassFieldDTOs(final List<BatchClassFieldDTO> batchClassFieldDTOs) {
		this.batchClassFieldDTOs = batchClassFieldDTOs;
	}

	/**
	 * This function is used to set the batch class fields dialog window.
	 * 
	 * @param dialogBox {@link DialogWindow}
	 */
	public void setAssociatedBCFVeiwDialogBox(final DialogWindow dialogBox) {
		if (null != dialogBox) {
			// The dialog is asked to prefer its cookie-stored dimensions; a null dialog is ignored
			// and the view keeps its current one.
			dialogBox.setPreferCookieDimension(true);
			view.setDialogBox(dialogBox);
		}
	}

	/**
	 * @return onFinish {@link boolean}
	 */
	public boolean isOnFinish() {
		return this.onFinish;
	}

	/**
	 * @param onFinish void
	 */
	public void setOnFinish(final boolean onFinish) {
		this.onFinish = onFinish;
	}

	/**
	 * @return fieldsValid {@link boolean}
	 */
	public boolean isFieldsValid() {
		return this.fieldsValid;
	}

	/**
	 * @param fieldsValid void
	 */
	public void setFieldsValid(final boolean fieldsValid) {
		this.fieldsValid = fieldsValid;
	}

	/**
	 * @return bcfFromJS {@link boolean}
	 */
	public boolean isBcfFromJS() {
		return this.bcfFromJS;
	}

	/**
	 * @param bcfFromJS void
	 */
	public void setBcfFromJS(final boolean bcfFromJS) {
		this.bcfFromJS = bcfFromJS;
	}

	/**
	 * To validate the fields on finish.
	 * 
	 * @return doValidate {@link boolean}
	 */
	public boolean validateFieldsOnFinish() {
		// Starts true, so an empty or null widget list passes.
		boolean doValidate = true;
		if (!CollectionUtil.isEmpty(docFieldWidgets)) {
			for (EditableWidgetStorage editableWidgetStorage : docFieldWidgets) {
				// Inputs without a validation pattern are never checked here, combos included,
				// unlike validateBatchClassFields which checks every combo.
				if (!StringUtil.isNullOrEmpty(editableWidgetStorage.getValidationPattern())) {
					if (editableWidgetStorage.isComboBox()) {
						doValidate = editableWidgetStorage.getComboBoxwidget().isValid();
					} else {
						doValidate = editableWidgetStorage.getTextBoxWidget().isValid();
					}
				}
				// Stops at the first invalid field and returns false.
				if (!doValidate) {
					break;
				}
			}
		}
		return doValidate;
	}

	/**
	 * To reset the batch class fields values.
	 */
	public void resetBatchClassFieldValues() {
		int index = 0;
		for (BatchClassFieldDTO batchClassFieldDTO : batchClassFieldDTOs) {
			EditableWidgetStorage editableWidgetStorage = docFieldWidgets.get(index);
			if (editableWidgetStorage.isComboBox()) {
				ComboBox<String> comboBox = editableWidgetStorage.getComboBoxwidget();
				// The default is the first store item, so each combo needs at least one option.
				String comboBoxDefaultString = comboBox.getStore().get(0);
				comboBox.clear();
				comboBox.clearInvalid();
				comboBox.setErrors(null);
				// Events are fired here, unlike the JavaScript pre-fill, and the DTO value is set
				// to null rather than the shown default.
				comboBox.setValue(comboBoxDefaultString, true, true);
				batchClassFieldDTO.setValue(null);
			} else {
				TextField textField = editableWidgetStorage.getTextBoxWidget();
				textField.clear();
				textField.clearInvalid();
				// Clearing the focus value together with errors returns the text field to an
				// empty, unflagged state; its DTO value becomes "".
				textField.setOnFocusValue(null);
				textField.setErrors(null);
				batchClassFieldDTO.setValue("");
			}
			index++;
		}
		// After a reset no input is considered pending validation until the next save.
		setValidationRequired(false);
	}

	/**
	 * @return the docFieldWidgets
	 */
	public List<EditableWidgetStorage> getDocFieldWidgets() {
		return docFieldWidgets;
	}
	
	/**
	 * @return the validationRequired
	 */
	public boolean isValidationRequired() {
		return validationRequired;
	}

	/**
	 * @param validationRequired the validationRequired to set
	 */
	public void setValidationRequired(final boolean validationRequired) {
		this.validationRequired = validationRequired;
	}

}
