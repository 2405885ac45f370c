package com.telrinex.gxt.webscannerwithoutapplet.client.view.buttonPanelView;

import com.telrinex.gxt.core.client.View;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.widget.ComboBox;
import com.telrinex.gxt.core.client.ui.widget.DialogWindow;
import com.telrinex.gxt.core.client.ui.widget.TextField;
import com.telrinex.gxt.core.client.ui.widget.listener.DialogAdapter;
import com.telrinex.gxt.core.client.ui.widget.window.DialogIcon;
import com.telrinex.gxt.core.client.util.BatchClassFieldUtil;
import com.telrinex.gxt.core.client.util.DialogUtil;
import com.telrinex.gxt.core.client.util.WidgetUtil;
import com.telrinex.gxt.core.client.validator.form.RegexMatcherValidator;
import com.telrinex.gxt.core.client.validator.impl.RegexValidator;
import com.telrinex.gxt.core.shared.dto.BatchClassFieldDTO;
import com.telrinex.gxt.core.shared.util.StringUtil;
import com.telrinex.gxt.webscannerwithoutapplet.client.presenter.buttonPanelPresenter.AssociateBCFPresenter;
import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.Style;
import com.google.gwt.event.logical.shared.ResizeEvent;
import com.google.gwt.event.logical.shared.ResizeHandler;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.json.client.JSONException;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.Event;
import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.google.gwt.user.client.ui.HasVerticalAlignment;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.ScrollPanel;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.widget.core.client.event.BlurEvent;
import com.sencha.gxt.widget.core.client.event.FocusEvent;
import com.sencha.gxt.widget.core.client.form.ValueBaseField;

import java.util.List;
import java.util.Map;

/**
 * 
 * {@link View} implementation to edit the batch class field values to be associated.
 * 
 * 
 */
public class AssociateBCFView extends View<AssociateBCFPresenter> {

	/**
	 * Minimum value for length.
	 */
	private static final int MIN_LENGTH = 170;

	/**
	 * Maximum width allowed for fields, derived from the window width.
	 */
	private int windowMaxWidth = MIN_LENGTH;

	/**
	 * Length required.
	 */
	private int requiredWidth = MIN_LENGTH;

	/**
	 * Id : flexEditTable.
	 * 
	 */
	@UiField(provided = true)
	protected FlexTable flexEditTable;

	/**
	 * 
	 * Scroll panel for controlling the height of dialog if required.
	 */
	private ScrollPanel scrollPanel;

	/**
	 * 
	 * Validation message label value.
	 */
	private Label validationMessageLabel;

	/**
	 * 
	 * Edit table.
	 */
	private FlexTable editTable;

	/**
	 * A Dialog Box.
	 */
	private DialogWindow dialogBox;

	/**
	 * Max length of any text field.
	 */
	private int maxWidth = MIN_LENGTH;

	/**
	 * Binder for the AssociateBCFView UI File binding with java file.
	 * 
	 */
	interface Binder extends UiBinder<FlexTable, AssociateBCFView> {
	}

	private static final Binder binder = GWT.create(Binder.class);

	/**
	 * 
	 * Default Constructor.
	 */
	public AssociateBCFView() {
		// flexEditTable is a provided field, so initialize() must have created it before this
		// binding runs.
		initWidget(binder.createAndBindUi(this));
		// The label and the edit table are created here, but setView() is what places them in
		// flexEditTable.
		validationMessageLabel = new Label();
		editTable = new FlexTable();
		validationMessageLabel.addStyleName("errorStyle");
		// This caps field widths at 80 percent of the current browser width; for example, 1280 px
		// gives 1024 px.
		setWindowMaxWidth(Window.getClientWidth());
	}

	/**
	 * 
	 * {@inheritDoc}
	 */
	@Override
	public void initialize() {
		flexEditTable = new FlexTable() {

			@Override
			protected void onLoad() {
				super.onLoad();
				// Without a dialog set through setDialogBox() there is nothing to resize, so
				// loading the table does nothing else.
				if (null != dialogBox) {
					// Resize and center the dialog once the table has been laid out.
					Timer timer = new Timer() {

						@Override
						public void run() {
							int height = flexEditTable.getOffsetHeight();
							// For example, a client height of 900 px caps the scroll panel at 700
							// px; shorter tables keep their natural height.
							int maxHeight = Window.getClientHeight() - 200;
							if (height > maxHeight) {
								scrollPanel.setHeight(StringUtil.concatenate(Integer.valueOf(maxHeight), Style.Unit.PX));
							}
							// The dialog height is the table's offset height plus 100 px.
							dialogBox.setHeight(flexEditTable.getOffsetHeight() + 100);
							int dialogWidth = dialogBox.getOffsetWidth();
							// For example, a 1280 px browser limits the dialog to 1230 px wide
							// before it is centered.
							int maxDialogWidth = Window.getClientWidth() - 50;
							if (dialogWidth > maxDialogWidth) {
								dialogBox.setWidth(maxDialogWidth);
							}
							dialogBox.center();
						}
					};
					timer.schedule(50);
				}
			}
		};
	}

	/**
	 * 
	 * Method to hide or show the dialog.
	 * 
	 * @param hide {@link boolean}
	 */
	public void hideDialogBox(boolean hide) {
		// setDialogBox() must have been called first, or dialogBox is null here.
		if (hide) {
			this.dialogBox.hide();
		} else {
			this.dialogBox.show();
		}
	}

	/**
	 * 
	 * Set the widgets or the view on the window.
	 */
	public void setView() {

		// Requires a dialog from setDialogBox(); addTextBox() and addDropDown() also attach
		// handlers to it, so the dialog must be set before they are called.
		dialogBox.setDialogListener(new DialogAdapter() {

			@Override
			public void onOkClick() {
				presenter.onSave();
			}

			/**
			 * 
			 * Overriding the click on close event to reset the flag and hide the dialog.
			 */
			@Override
			public void onCloseClick() {
				// Close and Cancel clear the JS flag, so the fields' validate() no longer runs for
				// that reason.
				presenter.setBcfFromJS(false);
				dialogBox.hide();
			}

			/**
			 * 
			 * Overriding the click on cancel event to reset the flag and hide the dialog.
			 */
			@Override
			public void onCancelClick() {
				presenter.setBcfFromJS(false);
				dialogBox.hide();
			}

			/**
			 * 
			 * Overriding the click on yes event to reset the flag and the batch class field values.
			 */
			@Override
			public void onYesClick() {
				// Yes resets the values but leaves the dialog open.
				presenter.setBcfFromJS(false);
				presenter.resetBatchClassFieldValues();
			}

		});

		scrollPanel = new ScrollPanel();
		editTable.setWidth("100%");
		scrollPanel.add(editTable);
		// Row 0 holds the validation message above the scrollable field table in row 1.
		flexEditTable.setWidget(1, 0, scrollPanel);
		flexEditTable.setWidget(0, 0, validationMessageLabel);
		flexEditTable.getCellFormatter().setVerticalAlignment(0, 0, HasVerticalAlignment.ALIGN_TOP);
	}

	/**
	 * 
	 * To format the edit table widgets according to the required format.
	 * 
	 * @param row {@link int}
	 */
	public void formatRow(final int row) {
		editTable.getFlexCellFormatter().addStyleName(row, 0, "boldTxt");
		editTable.getFlexCellFormatter().setAlignment(row, 0, HasHorizontalAlignment.ALIGN_RIGHT, HasVerticalAlignment.ALIGN_MIDDLE);
		editTable.getFlexCellFormatter().addStyleName(row, 0, "boldTxt");
		// Setting the style attribute replaces the cell's whole inline style with this max-width
		// rule.
		editTable.getFlexCellFormatter().getElement(row, 0).setAttribute("style", "max-width: 100px;");
	}

	/**
	 * 
	 * Adds the widget to the specific row and column.
	 * 
	 * @param row {@link int}
	 * @param column {@link int}
	 * @param widget {@link Widget}
	 */
	public void addWidget(final int row, final int column, final Widget widget) {
		editTable.setWidget(row, column, widget);
	}

	/**
	 * 
	 * Adds a label with mandatory field to the specific row and column.
	 * 
	 * @param row {@link int}
	 * @param column {@link int}
	 */
	public void addWidgetStar(final int row, final int column) {
		Label star = new Label("*");
		editTable.setWidget(row, column, star);
		star.setStyleName("fontRed");
	}

	/**
	 * 
	 * Adds a text field for data element addition or editing.
	 * 
	 * @param batchClassField BatchClassFieldDTO
	 * @return TextField
	 */
	public TextField addTextBox(final BatchClassFieldDTO batchClassField) {

		final TextField textField = new TextField() {

			// Until the field gains focus, validate() reports valid unless the presenter says the
			// values came from JS or validation is required, so untouched fields show no error.
			private boolean hasFocus = false;

			@Override
			protected void onFocus(Event event) {
				super.onFocus(event);
				hasFocus = true;
			}

			@Override
			public boolean validate() {
				boolean valid = true;
				if (hasFocus || presenter.isBcfFromJS() || presenter.isValidationRequired()) {
					valid = super.validate();
				}
				return valid;
			}

		};
		textField.setValidateOnBlur(true);
		textField.setValidationDelay(100);
		// Each call adds another resize handler to the same dialog, which revalidates this field
		// whenever the dialog is resized.
		dialogBox.addResizeHandler(new ResizeHandler() {

			@Override
			public void onResize(ResizeEvent event) {
				textField.finishEditing();
				textField.redraw();
				textField.clearInvalid();
				textField.validate();
			}
		});
		textField.setWidth(MIN_LENGTH);
		WidgetUtil.setID(textField, StringUtil.concatenate(batchClassField.getName(), "Textbox"));
		textField.setValue(batchClassField.getValue(), true);
		// A field checks its format only when it has a non-empty pattern.
		if (!StringUtil.isNullOrEmpty(batchClassField.getValidationPattern())) {
			textField.addValidator(new RegexMatcherValidator(batchClassField.getValidationPattern()));
		}
		textField.addFocusHandler(new FocusEvent.FocusHandler() {

			@Override
			public void onFocus(final FocusEvent event) {
				// With no sample value the message stays empty, which clears any text left by
				// another field.
				String message = "";
				// The value at focus time is remembered so that blur can tell whether the user
				// actually changed it.
				textField.setOnFocusValue(textField.getValue());
				if (!StringUtil.isNullOrEmpty(batchClassField.getSampleValue())) {
					message = StringUtil.concatenate(LocaleDictionary.getLocaleDictionary().getMessageValue("bcf_validation_regex_message"),
							batchClassField.getSampleValue());
				}
				setValidationMessage(message);
			}
		});

		textField.addBlurHandler(new BlurEvent.BlurHandler() {

			@Override
			public void onBlur(BlurEvent event) {
				String value = textField.getValue();
				// Null and empty count as equal, so a field that goes from null to empty does not
				// trigger dependent updates.
				if (value == null) {
					value = "";
				}
				String onFocusValue = textField.getOnFocusValue();
				if (onFocusValue == null) {
					onFocusValue = "";
				}
				if (!value.equals(onFocusValue)) {
					handleBCFonFieldValueChange(batchClassField.getBatchClass().getIdentifier(), batchClassField.getBatchClass()
							.getDescription(), batchClassField.getDescription(), textField.getValue());
					textField.validate();
				}
			}
		});

		return textField;
	}

	/**
	 * 
	 * Method performed when the value of a field is changed to update the options of the dependent fields.
	 * 
	 * @param identifier {@link String}
	 * @param batchClassDescription {@link String}
	 * @param description {@link String}
	 * @param value {@link String}
	 */
	private void handleBCFonFieldValueChange(String identifier, String batchClassDescription, String description, String value) {
		try {
			Map<String, ValueBaseField> fieldMap = presenter.getMapOfFields();
			Map<String, List<String>> comboValues = presenter.getBcfComboBoxValuesMap();
			BatchClassFieldUtil.updateBCFOptionsOnChange(comboValues, fieldMap, identifier, batchClassDescription, description, value,
					presenter.getBatchClassFieldDTOs());
		} catch (JSONException exception) {
			DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"),
					LocaleDictionary.getMessageValue("error_parsing_json"), DialogIcon.ERROR);
		}
	}

	/**
	 * 
	 * Adds a drop down for data element addition or editing.
	 * 
	 * @param batchClassField BatchClassFieldDTO
	 * @return ComboBox
	 */
	public ComboBox addDropDown(final BatchClassFieldDTO batchClassField) {
		// Options are separated by ';' and the option list must not be null; blank entries and
		// repeats are dropped below.
		String[] options = batchClassField.getFieldOptionValueList().split(";");
		int maxLength = 0;
		for (String option : options) {
			maxLength = option != null && option.length() > maxLength ? option.length() : maxLength;
		}
		// Up to 14 characters keeps the 170 px minimum; for example, 20 characters gives 55 + 9 *
		// 20 = 235 px.
		int width = maxLength <= 14 ? MIN_LENGTH : getPixelForCharacterLength(maxLength);
		final ComboBox comboBox = new ComboBox() {

			private boolean hasFocus = false;

			@Override
			protected void onFocus(Event event) {
				super.onFocus(event);
				hasFocus = true;
			}

			@Override
			public boolean validate() {
				boolean valid = true;
				if (hasFocus || presenter.isBcfFromJS() || presenter.isValidationRequired()) {
					valid = super.validate();
				}
				return valid;
			}
		};

		// requiredWidth keeps the widest drop-down seen, while maxWidth is capped at
		// windowMaxWidth; for example, 235 against 1024 gives 235.
		if (width > maxWidth) {
			requiredWidth = width > requiredWidth ? width : requiredWidth;
			maxWidth = width > windowMaxWidth ? windowMaxWidth : width;
		}
		String firstValue = null;
		WidgetUtil.setID(comboBox, "ComboBox");
		for (String option : options) {
			if (!option.trim().isEmpty()) {
				if (null == firstValue) {
					firstValue = option;
				}
				if (comboBox.getStore().findModel(option) == null) {
					comboBox.add(option);
				}
			}
		}
		// A stored value is used even if it is not among the options; otherwise the first
		// non-blank option is used, or null when every option is blank.
		if (batchClassField.getValue() != null) {
			comboBox.setValue(batchClassField.getValue(), true, true);
		} else if (StringUtil.isNullOrEmpty(comboBox.getValue())) {
			comboBox.setValue(firstValue, true, true);
		}

		if (!StringUtil.isNullOrEmpty(batchClassField.getValidationPattern())) {
			comboBox.addValidatorList(new RegexValidator(batchClassField.getValidationPattern()));
			comboBox.addValidator(new RegexMatcherValidator(batchClassField.getValidationPattern()));
		}

		// The field is not editable, so the user can pick only a listed option.
		comboBox.setEditable(false);
		comboBox.addFocusHandler(new FocusEvent.FocusHandler() {
			@Override
			public void onFocus(final FocusEvent event) {
				// Drop-downs have no sample hint, so focusing one clears the message.
				setValidationMessage("");
			}
		});
		comboBox.addValueChangeHandler(new ValueChangeHandler<String>() {
			@Override
			public void onValueChange(final ValueChangeEvent<String> event) {
				handleBCFonFieldValueChange(batchClassField.getBatchClass().getIdentifier(), batchClassField.getBatchClass()
						.getDescription(), batchClassField.getDescription(), comboBox.getValue());
			}
		});
		dialogBox.addResizeHandler(new ResizeHandler() {

			@Override
			public void onResize(ResizeEvent event) {
				comboBox.finishEditing();
				comboBox.redraw();
				comboBox.clearInvalid();
				comboBox.validate();
			}
		});
		return comboBox;
	}

	/**
	 * 
	 * Returns the width in pixels needed to show the given number of characters.
	 * 
	 * @param length {@link int}
	 */
	private int getPixelForCharacterLength(int length) {
		return 55 + (9 * length);
	}

	/**
	 * 
	 * Returns the dialog box.
	 * 
	 * @return DialogWindow
	 */
	public DialogWindow getDialogBox() {
		return this.dialogBox;
	}

	/**
	 * 
	 * Set the dialogWindow pop up.
	 * 
	 * @param dialogWindow {@link DialogWindow}
	 */
	public void setDialogBox(final DialogWindow dialogWindow) {
		this.dialogBox = dialogWindow;
	}

	/**
	 * 
	 * Returns the validation message.
	 * 
	 * @return {@link String}
	 */
	public String getValidationMessage() {
		return validationMessageLabel.getText();
	}

	/**
	 * 
	 * Set the validation message.
	 * 
	 * @param message {@link String}
	 */
	public void setValidationMessage(final String message) {
		this.validationMessageLabel.setText(message);
	}

	/**
	 * 
	 * Returns the scroll panel.
	 * 
	 * @return ScrollPanel
	 */
	public ScrollPanel getScrollPanel() {
		return this.scrollPanel;
	}

	/**
	 * 
	 * Returns the {@link FlexTable}.
	 * 
	 * @return FlexTable
	 */
	public FlexTable getFlexEditTable() {
		return flexEditTable;
	}

	/**
	 * Get the maximum length of drop down or text boxes.
	 * 
	 * @return int
	 */
	public int getMaxWidth() {
		// Returns the smaller of maxWidth and requiredWidth.
		return ((maxWidth > requiredWidth) ? requiredWidth : maxWidth);
	}

	/**
	 * Sets the maximum length of drop down or text boxes.
	 * 
	 * @param width int
	 */
	public void setMaxWidth(int width) {
		// Widths of 170 or less give 170, and larger widths are capped at windowMaxWidth; for
		// example, 500 gives 500 and 2000 gives 1024 when the window limit is 1024.
		this.maxWidth = (width > MIN_LENGTH) ? (width < windowMaxWidth) ? width : windowMaxWidth : MIN_LENGTH;
	}

	/**
	 * Sets the maximum allowed width to 80 percent of the given window width.
	 * 
	 * @param width int
	 */
	public void setWindowMaxWidth(int width) {
		// The cast truncates, so 1366 * 0.8 = 1092.8 becomes 1092.
		this.windowMaxWidth = (int) (width * 0.8);
	}

	/**
	 * Method to reset width parameters.
	 */
	public void resetWidthParameters() {
		// Passing 0 always resets maxWidth to MIN_LENGTH.
		setMaxWidth(0);
		requiredWidth = MIN_LENGTH;
		setWindowMaxWidth(Window.getClientWidth());
	}
}
