package com.telrinex.gxt.core.shared.dto.propertyAccessors;

import com.telrinex.gxt.core.shared.dto.SupportedCurrencyDTO;
import com.google.gwt.core.shared.GWT;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.data.shared.PropertyAccess;

/**
 * Property access of {@link SupportedCurrencyDTO} for grids and editors.
 */
public interface CurrencyConfigProperties extends PropertyAccess<SupportedCurrencyDTO> {

	/**
	 * The generated property access.
	 */
	CurrencyConfigProperties INSTANCE = GWT.create(CurrencyConfigProperties.class);

	/**
	 * Names resolve to the bean getters and setters of SupportedCurrencyDTO.
	 */
	ValueProvider<SupportedCurrencyDTO, String> currencyCode();

	ValueProvider<SupportedCurrencyDTO, Boolean> selected();

	ValueProvider<SupportedCurrencyDTO, String> displayableCurrencyDescription();

	/**
	 * Row key; it must be unique in a store, because rows are found and replaced by it.
	 */
	ModelKeyProvider<SupportedCurrencyDTO> identifier();
}
