/*
 * Wraps the GXT string grid filter, passing the value provider through a raw cast and letting
 * callers set the filter's text directly.
 */
package com.telrinex.gxt.core.client.ui.widget;

import com.sencha.gxt.core.client.ValueProvider;

public class StringFilter<M> extends com.sencha.gxt.widget.core.client.grid.filters.StringFilter<M> {

	public StringFilter(ValueProvider<? super M, String> valueProvider) {
		super((ValueProvider) valueProvider);
	}
	
	public void setTextFieldValue(String value)
	{
		field.setText(value);
	}

}
