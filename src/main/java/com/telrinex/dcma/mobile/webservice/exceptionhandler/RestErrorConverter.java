package com.telrinex.dcma.mobile.webservice.exceptionhandler;

import com.telrinex.dcma.batch.responseXML.RestError;

import org.springframework.core.convert.converter.Converter;

/**
 * An interface defined to convert a <code>RestError</code> object into a converted form of type <code>T</code>.
 * 
 */
public interface RestErrorConverter<T> extends Converter<RestError, T> {

	/**
	 * Converts a <code>RestError</code> to another object format.
	 * 
	 * @param source the object to be converted
	 * @return the converted object.
	 */
	@Override
	T convert(RestError source);

}
