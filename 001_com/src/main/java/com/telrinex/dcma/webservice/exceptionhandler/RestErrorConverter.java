package com.telrinex.dcma.webservice.exceptionhandler;

import org.springframework.core.convert.converter.Converter;

public interface RestErrorConverter<T> extends Converter<RestError, T> {

	@Override
	T convert(RestError restError);
}
