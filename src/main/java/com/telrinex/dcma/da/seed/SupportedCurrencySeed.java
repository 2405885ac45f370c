package com.telrinex.dcma.da.seed;

import com.telrinex.dcma.core.common.CurrencyCode;
import com.telrinex.dcma.da.dao.SupportedCurrencyCodesDao;

import java.util.LinkedHashMap;
import java.util.Map;

import org.springframework.beans.factory.SmartInitializingSingleton;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Fills the supported currency codes (table supported_currency_codes) with the currencies the program names
 * ({@link CurrencyCode}), not configured and without exchange rate, when missing; the Currency Configuration screen of the
 * system configuration offers them and marks the chosen ones configured.
 */
@Component
public class SupportedCurrencySeed implements SmartInitializingSingleton {

	@Autowired
	private SupportedCurrencyCodesDao supportedCurrencyCodesDao;

	/**
	 * Runs once every singleton exists, so the DAO is fully set up before the seed is written.
	 */
	@Override
	public void afterSingletonsInstantiated() {
		final Map<String, String> currencyCodes = new LinkedHashMap<String, String>();
		for (final CurrencyCode currencyCode : CurrencyCode.values()) {
			// A null value leaves the currency without an exchange rate. The LinkedHashMap keeps
			// the enum's declaration order.
			currencyCodes.put(currencyCode.getAbbreviation(), null);
		}
		supportedCurrencyCodesDao.insertSupportedCurrency(currencyCodes);
	}
}
