package com.telrinex.dcma.util;

import java.text.DecimalFormatSymbols;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Currency;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Currency helpers: recognising amounts of money in text and the decimal separator of a currency.
 */
public final class CurrencyUtil {

	/**
	 * An amount with a currency symbol or code before or after it, for example "$1,234.50", "1.234,50 EUR" or "EUR 12".
	 */
	private static final Pattern AMOUNT = Pattern.compile("^\\s*(?:([^\\d\\s.,+-]{1,3}|[A-Z]{3})\\s*)?[+-]?\\d[\\d.,' ]*"
			+ "(?:\\s*([^\\d\\s.,+-]{1,3}|[A-Z]{3}))?\\s*$");

	private CurrencyUtil() {
	}

	/**
	 * @param text {@link String} the text of a cell
	 * @return {@link Currency} the currency of the amount the text holds; null when it holds no amount of money
	 */
	public static Currency getCurrency(final String text) {
		Currency currency = null;
		if (null != text) {
			final Matcher matcher = AMOUNT.matcher(text);
			if (matcher.matches()) {
				// A mark before the amount wins over one after it: "$12 EUR" gives the currency of
				// "$".
				final String mark = null != matcher.group(1) ? matcher.group(1) : matcher.group(2);
				// An amount without a mark, such as "12.50", matches but gives no currency.
				if (null != mark) {
					currency = findCurrency(mark);
				}
			}
		}
		return currency;
	}

	/**
	 * @param currencyCode {@link String} the ISO 4217 code of a currency
	 * @return char the decimal separator of the amounts of the currency in the first locale (by name) that uses it; '.'
	 *         when no locale uses it
	 */
	public static char getFractionSeperatorFromCode(final String currencyCode) {
		char separator = '.';
		if (null != currencyCode) {
			final Locale[] locales = Locale.getAvailableLocales();
			// Sorted by name so the pick does not depend on the JVM's locale order; many locales
			// share a currency with different separators.
			Arrays.sort(locales, Comparator.comparing(Locale::toString));
			for (final Locale locale : locales) {
				// Only country locales have a currency; variant locales are skipped.
				if (!locale.getCountry().isEmpty() && locale.getVariant().isEmpty()) {
					try {
						final Currency currency = Currency.getInstance(locale);
						// The code is compared without regard to case, so "eur" finds the euro.
						if (null != currency && currency.getCurrencyCode().equalsIgnoreCase(currencyCode)) {
							separator = DecimalFormatSymbols.getInstance(locale).getMonetaryDecimalSeparator();
							break;
						}
					} catch (final IllegalArgumentException illegalArgumentException) {
						// a locale without a currency
					}
				}
			}
		}
		return separator;
	}

	private static Currency findCurrency(final String mark) {
		Currency found = null;
		for (final Currency currency : Currency.getAvailableCurrencies()) {
			// The currency set is not ordered, so when several currencies share a symbol the one
			// found may vary.
			if (currency.getCurrencyCode().equals(mark) || currency.getSymbol(Locale.US).equals(mark)
					|| currency.getSymbol(Locale.ROOT).equals(mark)) {
				found = currency;
				break;
			}
		}
		if (null == found) {
			for (final Locale locale : Locale.getAvailableLocales()) {
				try {
					if (!locale.getCountry().isEmpty() && Currency.getInstance(locale).getSymbol(locale).equals(mark)) {
						found = Currency.getInstance(locale);
						break;
					}
				} catch (final IllegalArgumentException illegalArgumentException) {
					// a locale without a currency
				}
			}
		}
		return found;
	}
}
