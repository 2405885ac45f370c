/*
 * Builds the imprinter profile editor form from its UiBinder template and moves settings between
 * those widgets and an ImprinterProfileDTO. initializeUIFields loads a profile into the widgets,
 * and populateDTOValues writes the widget state back into a profile. Every change handler marks
 * the batch class dirty through the presenter. Changes to the imprinter string, the counter
 * lengths or the batch leading-zero box also rebuild the preview text from
 * presenter.generateImpPreviewString. The endorser checkbox enables or disables the offset and
 * print direction fields. Because the suggestion box is a provided field, it must exist before the
 * constructor binds the template.
 */
package com.telrinex.gxt.admin.client.view.imprinter;

import com.telrinex.dcma.shared.enums.ImprinterStringAutoSuggestions;
import com.telrinex.dcma.shared.enums.PrintDirection;
import com.telrinex.dcma.shared.enums.ResetPageCounter;
import com.telrinex.gxt.admin.client.presenter.imprinter.ImprinterProfileConfigurationPresenter;
import com.telrinex.gxt.admin.client.view.BatchClassInlineView;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.widget.ComboBox;
import com.telrinex.gxt.core.client.ui.widget.TelrinexSuggestBox;
import com.telrinex.gxt.core.client.ui.widget.KeyValueTextArea;
import com.telrinex.gxt.core.client.ui.widget.MultiSelectSuggestionBox;
import com.telrinex.gxt.core.client.ui.widget.MultiSelectTextArea;
import com.telrinex.gxt.core.client.ui.widget.TextField;
import com.telrinex.gxt.core.client.validator.form.EmptyValueValidator;
import com.telrinex.gxt.core.client.validator.form.NumberRangeValidator;
import com.telrinex.gxt.core.client.validator.form.RangeValidator;
import com.telrinex.gxt.core.shared.dto.ImprinterProfileDTO;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.CheckBox;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.RadioButton;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.form.IntegerSpinnerField;
import com.sencha.gxt.widget.core.client.form.Validator;

import java.util.ArrayList;
import java.util.List;

/**
 * This view is used to display imprinter data
 * 
 */
public class ImprinterProfileConfigurationView extends BatchClassInlineView<ImprinterProfileConfigurationPresenter> {

	/**
	 * used to bind the Imprinter View to the UI XML file
	 * 
	 */
	interface Binder extends UiBinder<Widget, ImprinterProfileConfigurationView> {
	}

	/**
	 * Binder
	 */
	private static final Binder binder = GWT.create(Binder.class);

	@UiField
	protected VerticalLayoutContainer imprinterContainer;

	@UiField
	protected Label impStringPreview;

	@UiField
	protected Label impStringSettingsHeader;

	@UiField
	protected Label impStringLabel;

	@UiField
	protected Label impBatchCounterSettings;

	@UiField
	protected Label impBatchCountLength;

	@UiField
	protected Label impPageCounterSettings;

	@UiField
	protected Label impPageCountLength;

	@UiField
	protected Label importantInformationHeader;

	@UiField
	protected HTML importantInformationBody;

	@UiField
	protected Label printDirection;

	@UiField
	protected Label xOffsetLabel;

	@UiField
	protected Label yOffsetLabel;

	@UiField
	protected Label xOffsetInchLabel;

	@UiField
	protected Label yOffsetInchLabel;

	/**
	 * Read-only result area whose text is always produced by presenter.generateImpPreviewString,
	 * either when a profile is loaded or when one of the string or counter widgets changes.
	 */
	@UiField
	protected TextField impStringPreviewTextField;

	/**
	 * Marked provided, so UiBinder uses whatever box this field already holds when createAndBindUi
	 * runs instead of creating one; initialize fills it, and the constructor's style and handler
	 * steps dereference it.
	 */
	@UiField(provided = true)
	protected MultiSelectSuggestionBox impStringSuggestionBox;

	@UiField
	protected TextField xOffsetTextField;

	@UiField
	protected TextField yOffsetTextField;

	/**
	 * Batch counter length, kept within 1 to 8 both by the spinner bounds set in
	 * initializeUIFields and by the validator in addValidators.
	 */
	@UiField
	protected IntegerSpinnerField batchCounterSpinner;

	/**
	 * Page counter length, kept within 3 to 8 both by the spinner bounds and by its validator.
	 */
	@UiField
	protected IntegerSpinnerField pageCounterSpinner;

	/**
	 * Paired with resetPageCounterPerBatch; initializeUIFields always sets exactly one of the two,
	 * and populateDTOValues reads only the per-batch button.
	 */
	@UiField
	protected RadioButton resetPageCounterPerDay;

	@UiField
	protected RadioButton resetPageCounterPerBatch;

	@UiField
	protected CheckBox batchCounterFillLeadZero;

	/**
	 * Its value decides whether the offset fields and the print direction combo are enabled, both
	 * on load and on every change.
	 */
	@UiField
	protected CheckBox activateEndorserCheckbox;

	/**
	 * Holds PrintDirection display texts rather than stored values; initializeUIFields and
	 * populateDTOValues translate between the two.
	 */
	@UiField
	protected ComboBox printDirectionCombobox;

	/**
	 * Parameterless constructor
	 */
	public ImprinterProfileConfigurationView() {

		// Binding must run first, because every later step uses the @UiField widgets that
		// createAndBindUi fills in.
		this.initWidget(binder.createAndBindUi(this));
		initializeWidget();
		initializeLabels();
		addCssStyle();
		initializeTooltip();
		addHandlers();
		// Validators are attached last, after the handlers and initial widget setup are in place.
		addValidators();
	}

	private void initializeWidget() {
		initializePrintDirection();
	}

	@Override
	public void initialize() {
		// Creates a mandatory box over a plain MultiSelectTextArea rather than a key-value one,
		// using the single-space token list, with suggestions shown while the box is empty.
		this.impStringSuggestionBox = initializeMultiSelectSuggestionBox(true, false, getSuggestedImpTokenList(), true);

	}

	private void addValidators() {
		// The numeric bounds below match the spinner min and max set in initializeUIFields, so
		// typed values outside the spinner range are reported as errors.
		printDirectionCombobox.addValidator(new EmptyValueValidator(LocaleDictionary.getConstantValue("empty_field_error")));
		batchCounterSpinner.addValidator(new NumberRangeValidator<Integer>(LocaleDictionary.getMessageValue("imprinter_batch_counter_range"),Integer.class, 1, 8));
		pageCounterSpinner.addValidator(new NumberRangeValidator<Integer>(LocaleDictionary.getMessageValue("imprinter_page_counter_range"),Integer.class, 3, 8));
		// Offsets are validated as Doubles from 0.0 to 5.0; populateDTOValues later parses the
		// same text with Float.parseFloat.
		xOffsetTextField.addValidator(new RangeValidator(Double.class, LocaleDictionary.getMessageValue("imprinter_offset_range") , 0.0, 5.0));
		yOffsetTextField.addValidator(new RangeValidator(Double.class, LocaleDictionary.getMessageValue("imprinter_offset_range"), 0.0, 5.0));
	}

	private void addValueChangeHandlerForImpSuggestionBox() {
		// The handler goes on the inner suggest box, so it fires when the edited imprinter string
		// changes.
		TelrinexSuggestBox suggestBox = impStringSuggestionBox.getTelrinexSuggestBox();
		ValueChangeHandler<String> handler = new ValueChangeHandler<String>() {

			@Override
			public void onValueChange(final ValueChangeEvent<String> event) {
				// The preview is rebuilt only while both counter lengths pass their validators;
				// otherwise the old preview text stays but the form is still marked dirty. No
				// widget holds a page-counter leading-zero choice, so Boolean.TRUE is passed for
				// it.
				if (batchCounterSpinner.isValid() && pageCounterSpinner.isValid()) {
					impStringPreviewTextField.setText(presenter.generateImpPreviewString(impStringSuggestionBox.getTextField().getValue(),
							batchCounterSpinner.getCurrentValue(), batchCounterFillLeadZero.getValue(), pageCounterSpinner.getCurrentValue(), Boolean.TRUE));
				}
				presenter.setBatchClassDirty(true);
			}
		};
		suggestBox.addValueChangeHandler(handler);
	}

	private void addHandlers() {
		// Every handler below marks the batch class dirty. Only the string box, both counter
		// spinners and the batch leading-zero box also regenerate the preview, because only they
		// feed generateImpPreviewString.
		addValueChangeHandlerForImpSuggestionBox();

		xOffsetTextField.addValueChangeHandler(new ValueChangeHandler<String>() {

			@Override
			public void onValueChange(ValueChangeEvent<String> event) {
				presenter.setBatchClassDirty(true);
			}
		});

		yOffsetTextField.addValueChangeHandler(new ValueChangeHandler<String>() {

			@Override
			public void onValueChange(ValueChangeEvent<String> event) {
				presenter.setBatchClassDirty(true);

			}
		});

		batchCounterSpinner.addValueChangeHandler(new ValueChangeHandler<Integer>() {

			@Override
			public void onValueChange(ValueChangeEvent<Integer> event) {
				if (batchCounterSpinner.isValid() && pageCounterSpinner.isValid()) {
					impStringPreviewTextField.setText(presenter.generateImpPreviewString(impStringSuggestionBox.getTextField().getValue(),
							batchCounterSpinner.getCurrentValue(), batchCounterFillLeadZero.getValue(), pageCounterSpinner.getCurrentValue(), Boolean.TRUE));
				}
				presenter.setBatchClassDirty(true);
			}
		});

		pageCounterSpinner.addValueChangeHandler(new ValueChangeHandler<Integer>() {

			@Override
			public void onValueChange(ValueChangeEvent<Integer> event) {
				if (batchCounterSpinner.isValid() && pageCounterSpinner.isValid()) {
					impStringPreviewTextField.setText(presenter.generateImpPreviewString(impStringSuggestionBox.getTextField().getValue(),
							batchCounterSpinner.getCurrentValue(), batchCounterFillLeadZero.getValue(), pageCounterSpinner.getCurrentValue(), Boolean.TRUE));
				}
				presenter.setBatchClassDirty(true);
			}
		});

		resetPageCounterPerBatch.addValueChangeHandler(new ValueChangeHandler<Boolean>() {

			@Override
			public void onValueChange(ValueChangeEvent<Boolean> event) {
				presenter.setBatchClassDirty(true);
			}
		});

		resetPageCounterPerDay.addValueChangeHandler(new ValueChangeHandler<Boolean>() {

			@Override
			public void onValueChange(ValueChangeEvent<Boolean> event) {
				presenter.setBatchClassDirty(true);
			}
		});

		printDirectionCombobox.addValueChangeHandler(new ValueChangeHandler<String>() {

			@Override
			public void onValueChange(ValueChangeEvent<String> event) {
				presenter.setBatchClassDirty(true);
			}
		});

		batchCounterFillLeadZero.addValueChangeHandler(new ValueChangeHandler<Boolean>() {

			@Override
			public void onValueChange(ValueChangeEvent<Boolean> event) {
				if (batchCounterSpinner.isValid() && pageCounterSpinner.isValid()) {
					impStringPreviewTextField.setText(presenter.generateImpPreviewString(impStringSuggestionBox.getTextField().getValue(),
							batchCounterSpinner.getCurrentValue(), batchCounterFillLeadZero.getValue(), pageCounterSpinner.getCurrentValue(), Boolean.TRUE));
				}
				presenter.setBatchClassDirty(true);
			}
		});

		activateEndorserCheckbox.addValueChangeHandler(new ValueChangeHandler<Boolean>() {

			@Override
			public void onValueChange(ValueChangeEvent<Boolean> event) {
				presenter.setBatchClassDirty(true);
				// The dirty flag is set first, then the three endorser fields follow the new
				// checkbox value.
				enableEndorserFields(activateEndorserCheckbox.getValue());
			}
		});
	}

	/**
	 * Fills every widget from the profile, which must not be null. The suggestion box must already
	 * exist. Values set here with setValue and no event argument may still fire the change
	 * handlers, depending on the widget.
	 */
	public void initializeUIFields(final ImprinterProfileDTO profile) {
		batchCounterSpinner.setValue(profile.getBatchCounterLength());
		// Bounds are applied after the value, so a stored length outside 1 to 8 stays in the
		// spinner until the validator reports it.
		batchCounterSpinner.setMinValue(1);
		batchCounterSpinner.setMaxValue(8);
		pageCounterSpinner.setValue(profile.getPageCounterLength());
		pageCounterSpinner.setMinValue(3);
		pageCounterSpinner.setMaxValue(8);
		batchCounterFillLeadZero.setValue(profile.isBatchCounterFillLeadingZeros());

		String resetPageCounter = profile.getResetPageCounter();
		// Any value other than the per-batch constant, including null, selects per-day, because
		// equalsIgnoreCase returns false for a null argument.
		if (ResetPageCounter.PER_BATCH.getValue().equalsIgnoreCase(resetPageCounter)) {
			resetPageCounterPerBatch.setValue(Boolean.TRUE);
			resetPageCounterPerDay.setValue(Boolean.FALSE);
		} else {
			resetPageCounterPerBatch.setValue(Boolean.FALSE);
			resetPageCounterPerDay.setValue(Boolean.TRUE);
		}

		activateEndorserCheckbox.setValue(profile.isActivateDigitalEndorser());

		// Rounds to two decimals: 1.237 becomes 123.7, rounds to 124, and divides back to 1.24F,
		// shown as "1.24".
		final float xOffset = Math.round(profile.getxOffset() * 100.0) / 100.0F;
		final float yOffset = Math.round(profile.getyOffset() * 100.0) / 100.0F;
		xOffsetTextField.setValue(Float.toString(xOffset));
		yOffsetTextField.setValue(Float.toString(yOffset));

		String direction = profile.getPrintDirection();

		// Null or unknown directions fall back to left-to-right. Passing false to setValue fires
		// no change event, so loading does not mark the form dirty. setText makes the combo show
		// the chosen display text.
		if (PrintDirection.TOP_TO_DOWN.getValue().equalsIgnoreCase(direction)) {
			printDirectionCombobox.setValue(PrintDirection.TOP_TO_DOWN.getDisplayText(), false);
			printDirectionCombobox.setText(PrintDirection.TOP_TO_DOWN.getDisplayText());
		} else {
			printDirectionCombobox.setValue(PrintDirection.LEFT_TO_RIGHT.getDisplayText(), false);
			printDirectionCombobox.setText(PrintDirection.LEFT_TO_RIGHT.getDisplayText());
		}

		impStringSuggestionBox.getMultiSelectArea().setText("");
		impStringSuggestionBox.setValueInTextArea(profile.getImprinterString());
		impStringSuggestionBox.setSuggestionListAndTextArea(ImprinterStringAutoSuggestions.getValuesAsString());
		// The preview is computed from the DTO's own values, including its page-counter
		// leading-zero flag, rather than from the widgets just filled.
		impStringPreviewTextField.setText(presenter.generateImpPreviewString(profile.getImprinterString(), profile.getBatchCounterLength(),
				profile.isBatchCounterFillLeadingZeros(), profile.getPageCounterLength(), profile.isPageCounterFillLeadingZeros()));
		
		// Runs after the checkbox is set so the endorser fields match the stored flag.
		enableEndorserFields(activateEndorserCheckbox.getValue());
		
	}

	/**
	 * Copies widget state into the profile. It should run only after isValid passes:
	 * Float.parseFloat throws NumberFormatException on non-numeric offset text and
	 * NullPointerException on null.
	 */
	public void populateDTOValues(final ImprinterProfileDTO profile) {
		profile.setImprinterString(impStringSuggestionBox.getTextField().getValue());
		profile.setBatchCounterLength(batchCounterSpinner.getValue());
		profile.setPageCounterLength(pageCounterSpinner.getValue());
		profile.setBatchCounterFillLeadingZeros(batchCounterFillLeadZero.getValue());
		// getValue returns a Boolean that is unboxed here. When the per-batch button is not
		// selected, the profile gets per-day.
		if (resetPageCounterPerBatch.getValue()) {
			profile.setResetPageCounter(ResetPageCounter.PER_BATCH.getValue());
		} else {
			profile.setResetPageCounter(ResetPageCounter.PER_DAY.getValue());
		}
		profile.setActivateDigitalEndorser(activateEndorserCheckbox.getValue());
		profile.setxOffset(Float.parseFloat(xOffsetTextField.getValue()));
		profile.setyOffset(Float.parseFloat(yOffsetTextField.getValue()));
		// Maps the displayed text back to its stored value. Anything other than the top-to-down
		// display text, including null, is saved as left-to-right.
		if (PrintDirection.TOP_TO_DOWN.getDisplayText().equalsIgnoreCase(printDirectionCombobox.getValue())) {
			profile.setPrintDirection(PrintDirection.TOP_TO_DOWN.getValue());
		} else {
			profile.setPrintDirection(PrintDirection.LEFT_TO_RIGHT.getValue());
		}
	}

	private void initializePrintDirection() {
		// Clearing first stops the combo from holding duplicate entries if this method runs again.
		printDirectionCombobox.clear();
		printDirectionCombobox.add(PrintDirection.getPrintDirectionList());
	}

	private void initializeTooltip() {
		batchCounterSpinner.setToolTip(LocaleDictionary.getMessageValue("batch_counter_spinner_tooltip"));
		pageCounterSpinner.setToolTip(LocaleDictionary.getMessageValue("page_counter_spinner_tooltip"));
		xOffsetTextField.setToolTip(LocaleDictionary.getMessageValue("xoffset_textfield_tooltip"));
		yOffsetTextField.setToolTip(LocaleDictionary.getMessageValue("yoffset_textfield_tooltip"));
	}

	/**
	 * This function adds style to all the elements
	 */
	private void addCssStyle() {
		impStringPreview.addStyleName("imprinter_label");
		impStringSettingsHeader.addStyleName("imprinter_label");
		impStringLabel.addStyleName("imprinter_label");
		impBatchCounterSettings.addStyleName("imprinter_label");
		impBatchCountLength.addStyleName("imprinter_label");
		impPageCounterSettings.addStyleName("imprinter_label");
		impPageCountLength.addStyleName("imprinter_label");
		importantInformationHeader.addStyleName("imprinter_label");
		importantInformationBody.addStyleName("imprinter_label");
		printDirection.addStyleName("imprinter_label");
		xOffsetLabel.addStyleName("imprinter_label");
		yOffsetLabel.addStyleName("imprinter_label");
		xOffsetInchLabel.addStyleName("imprinter_label");
		yOffsetInchLabel.addStyleName("imprinter_label");
		impStringPreviewTextField.addStyleName("imprinter_textfield");
		xOffsetTextField.addStyleName("imprinter_textfield");
		yOffsetTextField.addStyleName("imprinter_textfield");
		batchCounterSpinner.addStyleName("imprinter_spinner");
		pageCounterSpinner.addStyleName("imprinter_spinner");
		resetPageCounterPerDay.addStyleName("imprinter_radio");
		resetPageCounterPerBatch.addStyleName("imprinter_radio");
		batchCounterFillLeadZero.addStyleName("imprinter_checkbox");
		activateEndorserCheckbox.addStyleName("imprinter_checkbox");
		printDirectionCombobox.addStyleName("imprinter_combobox");
		impStringSettingsHeader.addStyleName("imprinter_heading");
		impBatchCounterSettings.addStyleName("imprinter_heading");
		impPageCounterSettings.addStyleName("imprinter_heading");
		importantInformationHeader.addStyleName("warning_heading");

		impStringSuggestionBox.getTelrinexSuggestBox().addStyleName("boxTextArea");
		impStringSuggestionBox.getTelrinexSuggestBox().addStyleName("imprinter_boxTextArea");

		impStringSuggestionBox.addStyleName("imprinter_suggestion_box");
	}

	/**
	 * This function initializes all localized strings
	 */
	private void initializeLabels() {
		impStringPreview.setText(LocaleDictionary.getConstantValue("imprinter_string_preview_label"));
		impStringSettingsHeader.setText(LocaleDictionary.getConstantValue("imprinter_string_settings_header_label"));
		impStringLabel.setText(LocaleDictionary.getConstantValue("imprinter_string_label"));
		impBatchCounterSettings.setText(LocaleDictionary.getConstantValue("imprinter_batch_counter_settings_label"));
		impBatchCountLength.setText(LocaleDictionary.getConstantValue("imprinter_batch_count_length"));
		impPageCounterSettings.setText(LocaleDictionary.getConstantValue("imprinter_page_counter_settings"));
		impPageCountLength.setText(LocaleDictionary.getConstantValue("imprinter_page_count_length"));
		importantInformationHeader.setText(LocaleDictionary.getConstantValue("imprinter_important_information_header"));
		importantInformationBody.setHTML(LocaleDictionary.getMessageValue("imprinter_important_information_body"));
		printDirection.setText(LocaleDictionary.getConstantValue("imprinter_print_direction"));
		xOffsetLabel.setText(LocaleDictionary.getConstantValue("imprinter_xoffset_label"));
		yOffsetLabel.setText(LocaleDictionary.getConstantValue("imprinter_yoffset_label"));
		xOffsetInchLabel.setText(LocaleDictionary.getConstantValue("imprinter_offset_inch_label"));
		yOffsetInchLabel.setText(LocaleDictionary.getConstantValue("imprinter_offset_inch_label"));
		resetPageCounterPerDay.setText(LocaleDictionary.getConstantValue("imprinter_reset_page_counter_per_day"));
		resetPageCounterPerBatch.setText(LocaleDictionary.getConstantValue("imprinter_reset_page_counter_per_batch"));
		batchCounterFillLeadZero.setText(LocaleDictionary.getConstantValue("imprinter_batch_counter_fill_lead_zero"));
		activateEndorserCheckbox.setText(LocaleDictionary.getConstantValue("imprinter_activate_endorser_settings"));
	}

	public boolean isValid() {

		// The && chain stops at the first invalid widget, so later widgets are not checked once an
		// earlier one fails. The suggestion box's result includes its mandatory empty-value
		// validator.
		return printDirectionCombobox.isValid() 
				&& batchCounterSpinner.isValid()
				&& pageCounterSpinner.isValid()
				&& xOffsetTextField.isValid()
				&& yOffsetTextField.isValid()
				&& impStringSuggestionBox.isValid();
	}

	private List<String> getSuggestedImpTokenList() {
		// The list holds one entry, a single space, which initialize passes to the suggestion box
		// and its text area as their token list.
		final List<String> tokens = new ArrayList<String>();
		tokens.add(" ");
		return tokens;
	}

	/**
	 * Creates a multi select suggestion box on the given suggestion tokens.
	 * 
	 * @param mandatory true when the box may not be left empty
	 * @param keyValueArea true for a text area that maps suggestions to values, false for a plain one
	 * @param suggestionTokens {@link List} of tokens that open the suggestion list
	 * @param showSuggestionsWhenEmpty true to show the suggestions on an empty box
	 * @return {@link MultiSelectSuggestionBox}
	 */
	private MultiSelectSuggestionBox initializeMultiSelectSuggestionBox(final boolean mandatory, final boolean keyValueArea,
			final List<String> suggestionTokens, final boolean showSuggestionsWhenEmpty) {
		// Stays empty when the box is optional, so the box is built with no validators.
		final List<Validator<String>> validators = new ArrayList<Validator<String>>();
		if (mandatory) {
			validators.add(new EmptyValueValidator(LocaleDictionary.getConstantValue("empty_field_error")));
		}
		// A true keyValueArea builds a KeyValueTextArea with null as its first argument.
		// initialize passes false, so this view always uses a plain MultiSelectTextArea.
		final MultiSelectTextArea textArea = keyValueArea ? new KeyValueTextArea(null, suggestionTokens) : new MultiSelectTextArea(
				suggestionTokens);
		return new MultiSelectSuggestionBox(validators, suggestionTokens, textArea, showSuggestionsWhenEmpty);
	}
	
	private void enableEndorserFields(final boolean enabled) {
		// Only the offsets and print direction are toggled. The counter spinners, reset radios and
		// imprinter string stay editable whatever the endorser state.
		xOffsetTextField.setEnabled(enabled);
		yOffsetTextField.setEnabled(enabled);
		printDirectionCombobox.setEnabled(enabled);
	}

}
