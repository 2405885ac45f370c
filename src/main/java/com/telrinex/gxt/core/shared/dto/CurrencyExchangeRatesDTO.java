package com.telrinex.gxt.core.shared.dto;

import java.io.Serializable;

/**
 * This class is the DTO class for exchange rates.
 * 
 */
public class CurrencyExchangeRatesDTO implements Serializable {

	/**
	 * Of type {@link long}.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * exchangeRate: Of type {@link Double}.
	 */
	private Double exchangeRate;

	/**
	 * newCurrencyCode: Of type {@link SupportedCurrencyDTO}.
	 */
	private SupportedCurrencyDTO newCurrencyCode;

	/**
	 * oldCurrencyCode: Of type {@link SupportedCurrencyDTO}.
	 */
	private SupportedCurrencyDTO oldCurrencyCode;

	/**
	 * isDeleted : Of type boolean
	 */
	private boolean isDeleted;

	/**
	 * isNew: Of type {@link boolean}.
	 */
	private boolean isNew;

	/**
	 * @return the exchangeRate
	 */
	public Double getExchangeRate() {
		// Boxed, so an unset rate reads as null rather than 0; unboxing it without a check throws.
		return exchangeRate;
	}

	/**
	 * @param exchangeRate
	 *            the exchangeRate to set
	 */
	public void setExchangeRate(final Double exchangeRate) {
		// No range check; zero, negative or null rates are stored as given.
		this.exchangeRate = exchangeRate;
	}

	/**
	 * @return the newCurrencyCode
	 */
	public SupportedCurrencyDTO getNewCurrencyCode() {
		// Old and new currencies are separate references; nothing here requires them to differ.
		return newCurrencyCode;
	}

	/**
	 * @param newCurrencyCode
	 *            the newCurrencyCode to set
	 */
	public void setNewCurrencyCode(final SupportedCurrencyDTO newCurrencyCode) {
		this.newCurrencyCode = newCurrencyCode;
	}

	/**
	 * @return the oldCurrencyCode
	 */
	public SupportedCurrencyDTO getOldCurrencyCode() {
		return oldCurrencyCode;
	}

	/**
	 * @param oldCurrencyCode
	 *            the oldCurrencyCode to set
	 */
	public void setOldCurrencyCode(final SupportedCurrencyDTO oldCurrencyCode) {
		this.oldCurrencyCode = oldCurrencyCode;
	}

	/**
	 * @return the isDeleted
	 */
	public boolean isDeleted() {
		// isDeleted and isNew both start false and are set independently, so one object can carry
		// both.
		return isDeleted;
	}

	/**
	 * @param isDeleted
	 *            the isDeleted to set
	 */
	public void setDeleted(final boolean isDeleted) {
		this.isDeleted = isDeleted;
	}

	/**
	 * @return the isNew
	 */
	public boolean isNew() {
		return isNew;
	}

	/**
	 * @param isNew
	 *            the isNew to set
	 */
	public void setNew(boolean isNew) {
		this.isNew = isNew;
	}

}
