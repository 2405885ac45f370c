package com.telrinex.dcma.da.dao.hibernate;

import com.telrinex.dcma.core.dao.hibernate.HibernateDao;
import com.telrinex.dcma.da.dao.SupportedCurrencyCodesDao;
import com.telrinex.dcma.da.domain.SupportedCurrencyCodes;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

/**
 * Hibernate implementation of {@link SupportedCurrencyCodesDao}.
 */
@Repository
public class SupportedCurrencyCodesDaoImpl extends HibernateDao<SupportedCurrencyCodes> implements SupportedCurrencyCodesDao {

	private static final String CURRENCY_CODE = "currencyCode";

	private static final String CONFIGURED = "configured";

	private static final String ID = "id";

	/**
	 * Inserts the currency codes not stored yet (key: the currency code, value: its exchange rate, none when empty or not a
	 * number), not configured.
	 */
	@Override
	public void insertSupportedCurrency(final Map<String, String> currencyCodes) {
		if (null != currencyCodes) {
			// Codes already stored. The check uses equals, so "usd" and "USD" count as different
			// codes and both get inserted.
			final List<String> existing = getSupportedCurrencies();
			for (final Map.Entry<String, String> currencyCode : currencyCodes.entrySet()) {
				// Entries with a null key are skipped.
				if (null != currencyCode.getKey() && !existing.contains(currencyCode.getKey())) {
					final SupportedCurrencyCodes supportedCurrency = new SupportedCurrencyCodes();
					supportedCurrency.setCurrencyCode(currencyCode.getKey());
					supportedCurrency.setExchangeRate(toDouble(currencyCode.getValue()));
					create(supportedCurrency);
					existing.add(currencyCode.getKey());
				}
			}
		}
	}

	@Override
	public List<SupportedCurrencyCodes> getConfiguredCurrency() {
		final DetachedCriteria criteria = criteria();
		criteria.add(Restrictions.eq(CONFIGURED, true));
		criteria.addOrder(Order.asc(CURRENCY_CODE));
		return find(criteria);
	}

	/**
	 * @return the ids of all currency codes
	 */
	@Override
	public List<Integer> getSupportedCurrencyCodes() {
		final List<Integer> ids = new ArrayList<Integer>();
		for (final SupportedCurrencyCodes supportedCurrency : getSupportedCurrencyList()) {
			// The long id is narrowed to int. getConfiguredCurrencyById widens it back, which
			// matches the row only for ids within int range.
			ids.add((int) supportedCurrency.getId());
		}
		return ids;
	}

	@Override
	public List<SupportedCurrencyCodes> getConfiguredCurrencyById(final int integerCurrencyId) {
		final DetachedCriteria criteria = criteria();
		// Widened to long to match the type of the id property.
		criteria.add(Restrictions.eq(ID, (long) integerCurrencyId));
		criteria.add(Restrictions.eq(CONFIGURED, true));
		return find(criteria);
	}

	@Override
	public List<String> getSupportedCurrencies() {
		final List<String> currencies = new ArrayList<String>();
		for (final SupportedCurrencyCodes supportedCurrency : getSupportedCurrencyList()) {
			currencies.add(supportedCurrency.getCurrencyCode());
		}
		return currencies;
	}

	@Override
	public List<SupportedCurrencyCodes> getSupportedCurrencyList() {
		final DetachedCriteria criteria = criteria();
		criteria.addOrder(Order.asc(CURRENCY_CODE));
		return find(criteria);
	}

	/**
	 * @return the id of the configured currency of the code, null when the code is not configured
	 */
	@Override
	public Long getConfiguredCurrencyByCurrencyCode(final String currencyCode) {
		final DetachedCriteria criteria = criteria();
		criteria.add(Restrictions.eq(CURRENCY_CODE, currencyCode));
		criteria.add(Restrictions.eq(CONFIGURED, true));
		// At most one configured row per code is expected here.
		final SupportedCurrencyCodes supportedCurrency = findSingle(criteria);
		return null == supportedCurrency ? null : supportedCurrency.getId();
	}

	@Override
	public void updateValuesToDB(final SupportedCurrencyCodes updated, final SupportedCurrencyCodes existing) {
		// Does nothing when either argument is null. The three fields are copied onto the stored
		// entity, so its id is kept.
		if (null != updated && null != existing) {
			existing.setCurrencyCode(updated.getCurrencyCode());
			existing.setExchangeRate(updated.getExchangeRate());
			existing.setConfigured(updated.isConfigured());
			saveOrUpdate(existing);
		}
	}

	@Override
	public void markCurrenciesToBeNonConfigured(final List<SupportedCurrencyCodes> supportedCurrencyCodes) {
		if (null != supportedCurrencyCodes) {
			for (final SupportedCurrencyCodes supportedCurrency : supportedCurrencyCodes) {
				supportedCurrency.setConfigured(false);
				saveOrUpdate(supportedCurrency);
			}
		}
	}

	/**
	 * Marks the currencies of the codes configured.
	 */
	@Override
	public void updateCurrencyValue(final Set<String> currencyCodes) {
		// A null or empty set does nothing. An empty in-list would give "in ()", which many
		// databases reject.
		if (null != currencyCodes && !currencyCodes.isEmpty()) {
			final DetachedCriteria criteria = criteria();
			criteria.add(Restrictions.in(CURRENCY_CODE, currencyCodes));
			// Codes in the set that have no stored row are ignored.
			for (final Object supportedCurrency : find(criteria)) {
				((SupportedCurrencyCodes) supportedCurrency).setConfigured(true);
				saveOrUpdate((SupportedCurrencyCodes) supportedCurrency);
			}
		}
	}

	@Override
	public void markCurrenciesNonConfigured(final List<Long> entryFieldIds) {
		// Same guard as above: a null or empty id list does nothing.
		if (null != entryFieldIds && !entryFieldIds.isEmpty()) {
			final DetachedCriteria criteria = criteria();
			criteria.add(Restrictions.in(ID, entryFieldIds));
			final List<SupportedCurrencyCodes> supportedCurrencyCodes = find(criteria);
			markCurrenciesToBeNonConfigured(supportedCurrencyCodes);
		}
	}

	/**
	 * Parses the trimmed text, so " 1.25 " gives 1.25. Null, blank or unparsable text such as
	 * "1,25" gives null.
	 */
	private static Double toDouble(final String value) {
		Double number = null;
		if (null != value && !value.trim().isEmpty()) {
			try {
				number = Double.valueOf(value.trim());
			} catch (final NumberFormatException notANumber) {
				number = null;
			}
		}
		return number;
	}
}
