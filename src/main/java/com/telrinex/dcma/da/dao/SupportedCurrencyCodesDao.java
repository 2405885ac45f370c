package com.telrinex.dcma.da.dao;

import com.telrinex.dcma.core.dao.CacheableDao;
import com.telrinex.dcma.da.domain.SupportedCurrencyCodes;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 
 * SupportedCurrencyCodesDao provides methods for searching,fetching,deleting,inserting and updating supported currency records.
 */
public interface SupportedCurrencyCodesDao extends CacheableDao<SupportedCurrencyCodes> {

	/**
	 * @param currencyCodes Map<String,String>
	 */

	void insertSupportedCurrency(Map<String, String> currencyCodes);

	/**
	 * @return List<SupportedCurrencyCodes>
	 */
	List<SupportedCurrencyCodes> getConfiguredCurrency();

	/**
	 * @return List<Integer>
	 */
	List<Integer> getSupportedCurrencyCodes();

	/**
	 * @param integerCurrencyId int
	 * @return List<SupportedCurrencyCodes>
	 */
	List<SupportedCurrencyCodes> getConfiguredCurrencyById(int integerCurrencyId);

	/**
	 * @return List<String>
	 */
	List<String> getSupportedCurrencies();

	/**
	 * @return List<SupportedCurrencyCodes>
	 */
	List<SupportedCurrencyCodes> getSupportedCurrencyList();

	/**
	 * @param currencyCode String
	 * @return Long
	 */
	Long getConfiguredCurrencyByCurrencyCode(String currencyCode);

	/**
	 * Update of existing currency multi field value.
	 * 
	 * @param updated {@link SupportedCurrencyCodes}.
	 * @param existing {@link SupportedCurrencyCodes}.
	 */
	void updateValuesToDB(SupportedCurrencyCodes updated, SupportedCurrencyCodes existing);

	/**
	 * Change configuration status of the passed currencies to non configured.
	 * 
	 * @param supportedCurrencyCodes {@link List} of {@link SupportedCurrencyCodes}.
	 */
	void markCurrenciesToBeNonConfigured(List<SupportedCurrencyCodes> supportedCurrencyCodes);

	/**
	 * Takes currency codes as a Set, so each code is passed at most once. Codes here are plain
	 * strings. The neighbouring methods take other keys: markCurrenciesToBeNonConfigured takes
	 * SupportedCurrencyCodes entities and markCurrenciesNonConfigured takes Long entry field ids.
	 * Pass the key type each method declares.
	 */
	void updateCurrencyValue(Set<String> currencyCodes);

	/**
	 * Passed entry fields will be marked non configured.
	 * 
	 * @param entryFieldIds {@link List} of {@link Long}.
	 */
	void markCurrenciesNonConfigured(List<Long> entryFieldIds);
}
