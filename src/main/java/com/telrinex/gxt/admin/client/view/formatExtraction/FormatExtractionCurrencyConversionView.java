/*
 * Lets the user pick an old and a new currency code from two non-editable combo boxes, filled from
 * the presenter's configured currency map, and keeps the choice in the presenter's DTO. Each box
 * has an empty-value validator plus a currency validator that compares it with the other box's
 * value. One shared change handler refreshes both comparison values, re-validates both boxes,
 * marks the batch class dirty and asks the presenter to save. The isLoadedFromDTO flag records
 * whether the shown pair came from the DTO or from store defaults and user edits.
 */
package com.telrinex.gxt.admin.client.view.formatExtraction;

import com.telrinex.gxt.admin.client.presenter.formatExtraction.FormatExtractionCurrencyConversionPresenter;
import com.telrinex.gxt.admin.client.view.BatchClassInlineView;
import com.telrinex.gxt.admin.client.widget.FormatExtractionCurrencyConversionValidator;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.widget.CustomComboBox;
import com.telrinex.gxt.core.client.ui.widget.MandatoryLabel;
import com.telrinex.gxt.core.client.validator.form.EmptyValueValidator;
import com.telrinex.gxt.core.shared.dto.FormatExtractionDTO;
import com.telrinex.gxt.core.shared.dto.SupportedCurrencyDTO;
import com.telrinex.gxt.core.shared.util.StringUtil;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.data.shared.ListStore;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * @description This class is the main view to display the main UI for currency conversion.
 * 
 */

public class FormatExtractionCurrencyConversionView extends BatchClassInlineView<FormatExtractionCurrencyConversionPresenter> {

	/**
	 * {@link UiBinder} for {@link FormatExtractionCurrencyConversionView} view.
	 * 
	 */
	interface Binder extends UiBinder<Widget, FormatExtractionCurrencyConversionView> {
	}

	private static final Binder BINDER = GWT.create(Binder.class);

	/**
	 * currencyConversionLabel: Label.
	 */
	@UiField
	protected Label currencyConversionLabel;

	/**
	 * oldCurrencyLabel: MandatoryLabel.
	 */
	@UiField
	protected MandatoryLabel oldCurrencyLabel;

	/**
	 * newCurrencyLabel: MandatoryLabel.
	 */
	@UiField
	protected MandatoryLabel newCurrencyLabel;

	/**
	 * oldCurrencyCombobox: CustomComboBox.
	 */
	@UiField
	protected CustomComboBox oldCurrencyCombobox;

	/**
	 * newCurrencyCombobox: CustomComboBox.
	 */
	@UiField
	protected CustomComboBox newCurrencyCombobox;

	/**
	 * oldCurrencyComboBoxValidator: FormatExtractionCurrencyConversionValidator.
	 */
	private FormatExtractionCurrencyConversionValidator oldCurrencyComboBoxValidator;

	/**
	 * newCurrencyComboBoxValidator: FormatExtractionCurrencyConversionValidator.
	 */
	private FormatExtractionCurrencyConversionValidator newCurrencyComboBoxValidator;

	/**
	 * isLoadedFromDTO: Boolean.
	 */
	private boolean isLoadedFromDTO;

	/**
	 * Sets the loaded from dto.
	 * 
	 * @param isLoadedFromDTO the flag to be set.
	 */
	public void setLoadedFromDTO(final boolean isLoadedFromDTO) {
		this.isLoadedFromDTO = isLoadedFromDTO;
	}

	/**
	 * Instantiates a new format extraction currency conversion view.
	 * 
	 */
	public FormatExtractionCurrencyConversionView() {
		initWidget(BINDER.createAndBindUi(this));
		setStyleName();
		initialiseTestPanelItems();
		// Validators must exist before the change handler is attached, because the handler updates
		// them on every change.
		addValidator();
		addValueChangeHandler();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void onLoad() {
		super.onLoad();

	}

	/**
	 * addValueChangeHandler() method.
	 * 
	 */
	private void addValueChangeHandler() {
		ValueChangeHandler<String> handler = new ValueChangeHandler<String>() {

			@Override
			public void onValueChange(ValueChangeEvent<String> event) {
				// Both comparison values are refreshed on any change, so each validator always
				// compares its own box with the other box's latest value, whichever box the user
				// changed.
				oldCurrencyComboBoxValidator.setCurrencyToBeChecked(newCurrencyCombobox.getValue());
				newCurrencyComboBoxValidator.setCurrencyToBeChecked(oldCurrencyCombobox.getValue());
				oldCurrencyCombobox.validate();
				newCurrencyCombobox.validate();
				presenter.setBatchClassDirty(true);
				// A user edit means the shown pair no longer matches what was loaded, so the flag
				// is cleared before the values are saved.
				isLoadedFromDTO = false;
				saveValuesInDTO();
			}
		};
		oldCurrencyCombobox.addValueChangeHandler(handler);
		newCurrencyCombobox.addValueChangeHandler(handler);
		// With editing off, a value can only come from the store's list.
		oldCurrencyCombobox.setEditable(false);
		newCurrencyCombobox.setEditable(false);
	}

	/**
	 * addValidator() method.
	 * 
	 */
	private void addValidator() {
		String sameCurrencyMessage = LocaleDictionary.getMessageValue("same_currency_code");
		oldCurrencyCombobox.addValidator(new EmptyValueValidator(
				LocaleDictionary.getConstantValue("format_extraction_empty_message")));

		newCurrencyCombobox.addValidator(new EmptyValueValidator(
				LocaleDictionary.getConstantValue("format_extraction_empty_message")));

		// The comparison values captured here are whatever the empty boxes hold during
		// construction; the change handler replaces them once a real selection is made.
		oldCurrencyComboBoxValidator = new FormatExtractionCurrencyConversionValidator(sameCurrencyMessage, newCurrencyCombobox
				.getValue());
		newCurrencyComboBoxValidator = new FormatExtractionCurrencyConversionValidator(sameCurrencyMessage, oldCurrencyCombobox
				.getValue());
		oldCurrencyCombobox.addValidator(oldCurrencyComboBoxValidator);
		newCurrencyCombobox.addValidator(newCurrencyComboBoxValidator);
	}

	/**
	 * initialiseTestPanelItems() method.
	 * 
	 */
	private void initialiseTestPanelItems() {
		currencyConversionLabel.setText(LocaleDictionary.getConstantValue("format_extraction_change_currency_label"));
		// Forcing selection keeps the values restricted to entries in each store.
		newCurrencyCombobox.setForceSelection(true);
		oldCurrencyCombobox.setForceSelection(true);
		oldCurrencyLabel.setLabelText(LocaleDictionary.getConstantValue("old_currency"));
		newCurrencyLabel.setLabelText(LocaleDictionary.getConstantValue("new_currency"));
	}

	/**
	 * setStyleName() method.
	 * 
	 */
	private void setStyleName() {
		oldCurrencyLabel.addStyleName("boldCss");
		currencyConversionLabel.addStyleName("boldCss");
		newCurrencyLabel.addStyleName("boldCss");
		oldCurrencyLabel.addStyleName("subLabel1");
		newCurrencyLabel.addStyleName("subLabel");
		oldCurrencyCombobox.addStyleName("inboxField1");
		newCurrencyCombobox.addStyleName("inboxField2");
		oldCurrencyCombobox.setWidth("175");
		newCurrencyCombobox.setWidth("175");

	}

	/**
	 * Set field values from DTO.
	 * 
	 * @param oldCurrencyCode String
	 * @param newCurrencyCode String
	 */
	public void setValuesOfDTO(final String oldCurrencyCode, final String newCurrencyCode) {
		// The flag is set first so that any code reacting to the new values sees them marked as
		// loaded from the DTO; value and text are both set so the shown text matches the value.
		isLoadedFromDTO = true;
		oldCurrencyCombobox.setValue(oldCurrencyCode);
		oldCurrencyCombobox.setText(oldCurrencyCode);
		newCurrencyCombobox.setText(newCurrencyCode);
		newCurrencyCombobox.setValue(newCurrencyCode);
	}

	/**
	 * setDefaultValues() method.
	 */
	public void setDefaultValues() {
		// Uses the DTO pair only when both currency objects exist and both codes are non-empty;
		// for example, old code "EUR" with an empty new code falls back to the store defaults.
		FormatExtractionDTO formatExtractionDTO = presenter.getFormatExtractionDTO();
		if (null == formatExtractionDTO) {
			setComboBoxDefaultValue();

		} else {

			SupportedCurrencyDTO oldCurrency = formatExtractionDTO.getOldcurrency();
			SupportedCurrencyDTO newCurrency = formatExtractionDTO.getNewcurrency();
			if (null != oldCurrency && null != newCurrency) {
				String oldCurrencyCode = oldCurrency.getCurrencyCode();
				String newCurrencyCode = newCurrency.getCurrencyCode();
				if (!StringUtil.isNullOrEmpty(oldCurrencyCode) && !StringUtil.isNullOrEmpty(newCurrencyCode)) {
					setValuesOfDTO(oldCurrencyCode, newCurrencyCode);
				} else {
					setComboBoxDefaultValue();
				}
			} else {
				setComboBoxDefaultValue();
			}
		}
	}

	/**
	 * setComboBoxDefaultValue() method.
	 */
	private void setComboBoxDefaultValue() {
		// Defaults are the first store entry for the old currency and the last for the new one.
		// For a sorted store of EUR, GBP, USD, old becomes EUR and new becomes USD, so any store
		// with two or more entries yields two different codes.
		isLoadedFromDTO = false;
		ListStore<String> oldStore = oldCurrencyCombobox.getStore();
		ListStore<String> newStore = newCurrencyCombobox.getStore();

		if (null != oldStore) {
			String oldValue = oldStore.get(0);
			// Passing false fires no value-change event, so choosing defaults does not mark the
			// batch class dirty or trigger a save.
			oldCurrencyCombobox.setValue(oldValue, false);
			oldCurrencyCombobox.setText(oldValue);
		}
		if (null != newStore) {
			int lastIndex = newStore.size();
			String newValue = newStore.get(lastIndex - 1);
			newCurrencyCombobox.setText(newValue);
			newCurrencyCombobox.setValue(newValue, false);
		}
	}

	/**
	 * Clear all fields
	 */
	public void clearValues() {
		oldCurrencyCombobox.clear();
		newCurrencyCombobox.clear();
	}

	/**
	 * Sets the CustomComboBox store.
	 * 
	 */
	public void setComboBoxStore() {
		// Both stores are emptied first, so repeated calls do not duplicate entries; a null map
		// leaves both boxes with no choices.
		oldCurrencyCombobox.getStore().clear();
		newCurrencyCombobox.getStore().clear();
		Iterator<Map.Entry<String, Integer>> iterator;
		Map<String, Integer> configuredCurrencies = presenter.getConfiguredCurrencyMap();
		if (null != configuredCurrencies) {
			// Copying into a TreeMap lists the currency codes in ascending key order, which fixes
			// what setComboBoxDefaultValue picks as first and last; only the keys are used, and
			// the integer values are ignored.
			iterator = new TreeMap<String, Integer>(configuredCurrencies).entrySet().iterator();
			while (iterator.hasNext()) {
				Map.Entry<String, Integer> entry = iterator.next();
				oldCurrencyCombobox.add(entry.getKey());
				newCurrencyCombobox.add(entry.getKey());
			}
		}

	}

	/**
	 * Gets the new currency code.
	 * 
	 * @return {@link String}
	 */
	public String getNewCurrencyCode() {
		return newCurrencyCombobox.getValue();
	}

	/**
	 * Gets the old currency code.
	 * 
	 * @return {@link String}
	 */
	public String getOldCurrencyCode() {
		return oldCurrencyCombobox.getValue();
	}

	/**
	 * Clears invalid fields.
	 */
	public void clearInValid() {
		// Removes the error marks from both boxes without changing their values.
		oldCurrencyCombobox.clearInvalid();
		newCurrencyCombobox.clearInvalid();
	}

	/**
	 * Save values in DTO.
	 */
	public void saveValuesInDTO() {
		presenter.saveValuesInDTO();
	}

	/**
	 * Checks if it's valid,.
	 * 
	 * @return boolean
	 */
	public boolean isValid() {
		// The && stops early, so when the old box fails, the new box is not validated and shows no
		// error mark; validate() below always checks both.
		return oldCurrencyCombobox.validate() && newCurrencyCombobox.validate();
	}

	/**
	 * validate() method
	 */
	public void validate() {
		// Runs both validators for their error marks and ignores the results, unlike isValid.
		newCurrencyCombobox.validate();
		oldCurrencyCombobox.validate();
	}

	/**
	 * Checks if is loaded from DTO.
	 * 
	 * @return the isLoadedFromDTO
	 */
	public boolean isLoadedFromDTO() {
		return isLoadedFromDTO;
	}

}
