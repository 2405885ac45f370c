package com.telrinex.dcma.kvfinder.data;

import com.telrinex.dcma.batch.schema.HocrPages;

/**
 * One learnt key-value sample handed to the key-value finder: the key span and the value span found on a learn page.
 */
public class InputDataCarrier {

	private HocrPages.HocrPage.Spans.Span keySpan;

	private HocrPages.HocrPage.Spans.Span valueSpan;

	/**
	 * Stores the spans as given; nothing here checks them for null.
	 */
	public InputDataCarrier(final HocrPages.HocrPage.Spans.Span keySpan, final HocrPages.HocrPage.Spans.Span valueSpan) {
		this.keySpan = keySpan;
		this.valueSpan = valueSpan;
	}

	public HocrPages.HocrPage.Spans.Span getKeySpan() {
		return keySpan;
	}

	public void setKeySpan(final HocrPages.HocrPage.Spans.Span keySpan) {
		this.keySpan = keySpan;
	}

	public HocrPages.HocrPage.Spans.Span getValueSpan() {
		return valueSpan;
	}

	public void setValueSpan(final HocrPages.HocrPage.Spans.Span valueSpan) {
		this.valueSpan = valueSpan;
	}
}
