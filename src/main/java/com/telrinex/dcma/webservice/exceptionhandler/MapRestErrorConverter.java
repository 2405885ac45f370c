package com.telrinex.dcma.webservice.exceptionhandler;

import java.util.Map;

/**
 * Converts a <code>RestError</code> into a <code>Map</code>, as the mobile web services do.
 * 
 */
public class MapRestErrorConverter extends com.telrinex.dcma.mobile.webservice.exceptionhandler.MapRestErrorConverter
		implements RestErrorConverter<Map<String, Object>> {

}
