package com.telrinex.dcma.core.common;

/**
 * Currencies a table column of amounts can be set up with, by their ISO 4217 codes.
 */
public enum CurrencyCode {

	/**
	 * Each constant name is the three-letter ISO 4217 code, which is why getAbbreviation can
	 * return name().
	 */
	USD, EUR, GBP, JPY, CHF, CAD, AUD, NZD, CNY, INR, SEK, NOK, DKK, PLN, CZK, HUF, RUB, BRL, MXN, ZAR, SGD, HKD, KRW, TRY;

	/**
	 * @return {@link String} the ISO 4217 code of the currency
	 */
	public String getAbbreviation() {
		return name();
	}
}
