package com.telrinex.dcma.mobile.webservice.exceptionhandler;

import com.telrinex.dcma.batch.responseXML.RestError;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Converts a <code>RestError</code> into a <code>Map</code> of its non-empty fields.
 * 
 */
public class MapRestErrorConverter implements RestErrorConverter<Map<String, Object>> {

	@Override
	public Map<String, Object> convert(final RestError source) {
		final Map<String, Object> map = new LinkedHashMap<String, Object>();
		map.put("status", source.getStatus().value());
		map.put("code", source.getCode());
		if (null != source.getMessage()) {
			map.put("message", source.getMessage());
		}
		if (null != source.getDeveloperMessage()) {
			map.put("developerMessage", source.getDeveloperMessage());
		}
		if (null != source.getMoreInfoUrl()) {
			map.put("moreInfoUrl", source.getMoreInfoUrl());
		}
		return map;
	}
}
