package com.telrinex.dcma.da.domain;

import com.telrinex.dcma.core.model.common.AbstractChangeableEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * Domain object of a currency with its exchange rate.
 */
@Entity
@Table(name = "supported_currency_codes")
public class SupportedCurrencyCodes extends AbstractChangeableEntity {

	private static final long serialVersionUID = 1L;

	@Column(name = "currency_code")
	private String currencyCode;

	/**
	 * Boxed, so an unset rate stays null instead of 0; callers converting with it must handle
	 * null.
	 */
	@Column(name = "exchange_rate")
	private Double exchangeRate;

	/**
	 * Primitive; a new currency is unconfigured until set.
	 */
	@Column(name = "configured")
	private boolean configured;

	public String getCurrencyCode() {
		return currencyCode;
	}

	public void setCurrencyCode(final String currencyCode) {
		this.currencyCode = currencyCode;
	}

	public Double getExchangeRate() {
		return exchangeRate;
	}

	public void setExchangeRate(final Double exchangeRate) {
		this.exchangeRate = exchangeRate;
	}

	public boolean isConfigured() {
		return configured;
	}

	public void setConfigured(final boolean configured) {
		this.configured = configured;
	}
}
