/*
 * Narrows Spring's Converter so that its source is always a RestError, producing any chosen type
 * T.
 */
package com.telrinex.dcma.webservice.exceptionhandler;

import com.telrinex.dcma.batch.responseXML.RestError;

import org.springframework.core.convert.converter.Converter;

public interface RestErrorConverter<T> extends Converter<RestError, T> {

	@Override
	T convert(RestError restError);
}
