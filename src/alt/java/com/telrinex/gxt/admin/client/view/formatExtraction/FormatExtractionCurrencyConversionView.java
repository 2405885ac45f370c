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

import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

/**
 * This class is responsible for display of Currency Conversion Rule in Format Extraction Screen.
 */
public class FormatExtractionCurrencyConversionView extends BatchClassInlineView<FormatExtractionCurrencyConversionPresenter> {

	/**
	 * Interface class for Binder.
	 */
	interface Binder extends UiBinder<Widget, FormatExtractionCurrencyConversionView> {
		// No implementation needed
	}

	/**
	 * Binder instance for {@link FormatExtractionCurrencyConversionView}.
	 */
	private static final Binder BINDER = GWT.create(Binder.class);

	/**
	 * currencyConversionLabel - Label.
	 */
	@UiField
	protected Label currencyConversionLabel;

	/**
	 * oldCurrencyLabel - MandatoryLabel.
	 */
	@UiField
	protected MandatoryLabel oldCurrencyLabel;

	/**
	 * newCurrencyLabel - MandatoryLabel.
	 */
	@UiField
	protected MandatoryLabel newCurrencyLabel;

	/**
	 * oldCurrencyCombobox - CustomComboBox.
	 */
	@UiField
	protected CustomComboBox oldCurrencyCombobox;

	/**
	 * newCurrencyCombobox - CustomComboBox.
	 */
	@UiField
	protected CustomComboBox newCurrencyCombobox;

	/**
	 * oldCurrencyComboBoxValidator is instance of old currency validator for {@link FormatExtractionCurrencyConversionValidator}.
	 */
	private FormatExtractionCurrencyConversionValidator oldCurrencyComboBoxValidator;

	/**
	 * newCurrencyComboBoxValidator is instance of new currency validator for {@link FormatExtractionCurrencyConversionValidator}.
	 */
	private FormatExtractionCurrencyConversionValidator newCurrencyComboBoxValidator;

	/**
	 * Tells whether model DTO is loaded into View.
	 */
	private boolean isLoadedFromDTO;

	/**
	 * Constructor for the class which builds the view for the Currency Conversion panel.
	 */
	public FormatExtractionCurrencyConversionView() {
		// The binder creates the @UiField widgets, so every setup step below depends on this call
		// running first.
		initWidget(BINDER.createAndBindUi(this));
		setStyleName();
		initialiseTestPanelItems();
		addValidator();
		addValueChangeHandler();
	}

	protected void onLoad() {
		super.onLoad();
	}

	/**
	 * This method add value change handler for New and Old currency combo box.
	 */
	private void addValueChangeHandler() {
		ValueChangeHandler<String> changeHandler = new ValueChangeHandler<String>() {

			@Override
			public void onValueChange(ValueChangeEvent<String> event) {
				// Each validator compares its own box against the other box. The values captured
				// in addValidator are refreshed here before validating.
				oldCurrencyComboBoxValidator.setCurrencyToBeChecked(newCurrencyCombobox.getValue());
				newCurrencyComboBoxValidator.setCurrencyToBeChecked(oldCurrencyCombobox.getValue());
				oldCurrencyCombobox.validate();
				newCurrencyCombobox.validate();
				presenter.setBatchClassDirty(true);
				// A user edit means the shown values no longer come from the DTO as loaded.
				isLoadedFromDTO = false;
				saveValuesInDTO();
			}
		};
		oldCurrencyCombobox.addValueChangeHandler(changeHandler);
		newCurrencyCombobox.addValueChangeHandler(changeHandler);
		// With forceSelection on and editing off, each box can only hold entries from its store.
		oldCurrencyCombobox.setEditable(false);
		newCurrencyCombobox.setEditable(false);
	}
	
	/**
	 * This method add validator for New and Old currency combo box.
	 */
	private void addValidator() {
		String sameCurrencyMessage = LocaleDictionary.getMessageValue("same_currency_code");
		oldCurrencyCombobox.addValidator(new EmptyValueValidator(LocaleDictionary
				.getConstantValue("format_extraction_empty_message")));
		newCurrencyCombobox.addValidator(new EmptyValueValidator(LocaleDictionary
				.getConstantValue("format_extraction_empty_message")));
		// These start with whatever the boxes hold at construction time. The change handler keeps
		// the compared value current afterwards.
		oldCurrencyComboBoxValidator = new FormatExtractionCurrencyConversionValidator(sameCurrencyMessage,
				newCurrencyCombobox.getValue());
		newCurrencyComboBoxValidator = new FormatExtractionCurrencyConversionValidator(sameCurrencyMessage,
				oldCurrencyCombobox.getValue());
		oldCurrencyCombobox.addValidator(oldCurrencyComboBoxValidator);
		newCurrencyCombobox.addValidator(newCurrencyComboBoxValidator);
	}

	/**
	 * This method initializes the test panel items.
	 */
	private void initialiseTestPanelItems() {
		currencyConversionLabel.setText(LocaleDictionary.getConstantValue("format_extraction_change_currency_label"));
		newCurrencyCombobox.setForceSelection(true);
		oldCurrencyCombobox.setForceSelection(true);
		oldCurrencyLabel.setLabelText(LocaleDictionary.getConstantValue("old_currency"));
		newCurrencyLabel.setLabelText(LocaleDictionary.getConstantValue("new_currency"));
	}

	/**
	 * This method is used to set the CSS for the view.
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
	 * This method sets value of DTO to view by an api call from Format Extraction Controller.
	 * 
	 * @param oldCurrencyCode String
	 * @param newCurrencyCode String
	 */
	public void setValuesOfDTO(String oldCurrencyCode, String newCurrencyCode) {
		// This marks the combo box values as coming from the DTO. The change handler and
		// setComboBoxDefaultValue clear it again.
		isLoadedFromDTO = true;
		oldCurrencyCombobox.setValue(oldCurrencyCode);
		oldCurrencyCombobox.setText(oldCurrencyCode);
		newCurrencyCombobox.setText(newCurrencyCode);
		newCurrencyCombobox.setValue(newCurrencyCode);
	}

	/**
	 * This method sets default value in view when Currency Conversion Rule is clicked.
	 */
	public void setDefaultValues() {
		FormatExtractionDTO dto = presenter.getFormatExtractionDTO();
		// Defaults are used when there is no DTO, when either currency is null, or when either
		// code is null or empty. Stored values are shown only if both codes are present.
		if (null == dto) {
			setComboBoxDefaultValue();
		} else {
			SupportedCurrencyDTO oldCurrency = dto.getOldcurrency();
			SupportedCurrencyDTO newCurrency = dto.getNewcurrency();
			if (null != oldCurrency && null != newCurrency) {
				String oldCode = oldCurrency.getCurrencyCode();
				String newCode = newCurrency.getCurrencyCode();
				if (!StringUtil.isNullOrEmpty(oldCode) && !StringUtil.isNullOrEmpty(newCode)) {
					setValuesOfDTO(oldCode, newCode);
				} else {
					setComboBoxDefaultValue();
				}
			} else {
				setComboBoxDefaultValue();
			}
		}
	}

	/**
	 * This method sets set the default combo box values in store and in view as well.
	 */
	private void setComboBoxDefaultValue() {
		// Old takes the first store entry and new takes the last, so they differ whenever the
		// store has at least two entries. For a store of [A, B, C], old becomes A and new becomes
		// C. Passing false fires no change event, so the batch class is not marked dirty and
		// nothing is saved.
		isLoadedFromDTO = false;
		ListStore<String> oldStore = oldCurrencyCombobox.getStore();
		ListStore<String> newStore = newCurrencyCombobox.getStore();
		if (null != oldStore) {
			String firstOldCurrency = oldStore.get(0);
			oldCurrencyCombobox.setValue(firstOldCurrency, false);
			oldCurrencyCombobox.setText(firstOldCurrency);
		}
		if (null != newStore) {
			int newCount = newStore.size();
			String lastNewCurrency = newStore.get(newCount - 1);
			newCurrencyCombobox.setText(lastNewCurrency);
			newCurrencyCombobox.setValue(lastNewCurrency, false);
		}
	}
	
	/**
	 * This method clears all values of Currency Conversion view.
	 */
	public void clearValues() {
		oldCurrencyCombobox.clear();
		newCurrencyCombobox.clear();
	}

	/**
	 * This method sets the values of currencies in the old and new currency combo box store.
	 */
	public void setComboBoxStore() {
		// Both stores are emptied first so repeated calls do not pile up entries. Only the map
		// keys are used, and their iteration order sets the combo order and therefore the
		// defaults.
		oldCurrencyCombobox.getStore().clear();
		newCurrencyCombobox.getStore().clear();
		Map<String, Integer> configuredCurrencyMap = presenter.getConfiguredCurrencyMap();
		if (null != configuredCurrencyMap) {
			Set<Entry<String, Integer>> entrySet = configuredCurrencyMap.entrySet();
			for (Entry<String, Integer> entry : entrySet) {
				oldCurrencyCombobox.add(entry.getKey());
				newCurrencyCombobox.add(entry.getKey());
			}
		}
	}

	/**
	 * This method gets the value of new currency code as per selection from combo box.
	 * 
	 * @return String
	 */
	public String getNewCurrencyCode() {
		return newCurrencyCombobox.getValue();
	}

	/**
	 * This method gets the value of old currency code as per selection from combo box.
	 * 
	 * @return String
	 */
	public String getOldCurrencyCode() {
		return oldCurrencyCombobox.getValue();
	}

	/**
	 * This method clears invalid values of the combo box if set from settings.
	 */
	public void clearInValid() {
		oldCurrencyCombobox.clearInvalid();
		newCurrencyCombobox.clearInvalid();
	}

	/**
	 * This method will save current value of view into DTO.
	 */
	public void saveValuesInDTO() {
		presenter.saveValuesInDTO();
	}

	/**
	 * This method validates all field in Currency Conversion Rule
	 * 
	 * @return boolean
	 */
	public boolean isValid() {
		// This short-circuits, so if the old box fails, the new box is not validated and shows no
		// error. validate() below always checks both.
		return oldCurrencyCombobox.validate() && newCurrencyCombobox.validate();
	}

	/**
	 * This method validates all field in Currency Conversion Rule
	 */
	public void validate() {
		newCurrencyCombobox.validate();
		oldCurrencyCombobox.validate();
	}
	
	/**
	 * Returns true if isLoadedFromDTO is true else false.
	 * 
	 * @return boolean
	 */
	public boolean isLoadedFromDTO(){
		return isLoadedFromDTO;
	}

	/**
	 * Set true if loading model DTO into view else false.
	 * 
	 * @param isLoadedFromDTO boolean
	 */
	public void setLoadedFromDTO(boolean isLoadedFromDTO) {
		this.isLoadedFromDTO = isLoadedFromDTO;
	}
}
