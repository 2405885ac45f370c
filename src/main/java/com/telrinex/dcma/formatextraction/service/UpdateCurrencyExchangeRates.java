/*
 * Declares refreshing exchange rates and looking up the rate from one supported currency to
 * another.
 */
package com.telrinex.dcma.formatextraction.service;

import com.telrinex.dcma.da.domain.SupportedCurrencyCodes;

public interface UpdateCurrencyExchangeRates {
	public void updateCurrencyExchangeRates();
	public double getExchangeRates(SupportedCurrencyCodes fromCurrency, SupportedCurrencyCodes toCurrency);
}
