package com.telrinex.dcma.formatextraction.domain;

import com.telrinex.dcma.da.service.FormatExtractionService;

import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Rates sit in one static map, so every instance and caller shares the same entries.
 */
@Service
public class ExchangeRatesGrid {

	/**
	 * Stores exchange rates keyed by {@link CurrencyCodeKey}.
	 */
	private static Map<CurrencyCodeKey, Double> exchangeRates = new ConcurrentHashMap<CurrencyCodeKey, Double>();

	@Autowired
	private static FormatExtractionService formatExctractionService;

	/**
	 * Return exchangeRates Map in java program.
	 * 
	 * @return Map<CurrencyCodeKey, Double>
	 */
	public static Map<CurrencyCodeKey, Double> getExchangeRate() {
		// Returns the live map, not a copy; any caller's writes are seen by all, and null keys or
		// values are rejected.
		return exchangeRates;
	}

	/**
	 * Exchange rate key.
	 */
	public static final class CurrencyCodeKey {

		/**
		 * Exchange rate from other currency.
		 */
		private double rate;

		/**
		 * Exchange rate for other currency.
		 */
		private double amount;

		/**
		 * Constructor for <code> CurrencyCodeKey</code>.
		 * 
		 * @param rate Exchange rate from other currency.
		 * @param amount Exchange rate for other currency.
		 */
		public CurrencyCodeKey(double rate, double amount) {
			this.rate = rate;
			this.amount = amount;
		}

		@Override
		public boolean equals(Object o) {
			if (this == o)
				return true;
			if (o == null || getClass() != o.getClass())
				return false;
			CurrencyCodeKey that = (CurrencyCodeKey) o;
			// Double.compare treats NaN as equal to NaN and 0.0 as unequal to -0.0, which matches
			// the boxed Double hashes below.
			return Double.compare(that.rate, rate) == 0 && Double.compare(that.amount, amount) == 0;
		}

		@Override
		public int hashCode() {
			return Objects.hash(rate, amount);
		}

	}
}
