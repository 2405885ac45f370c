/*
 * Sends one HTTP request via a fresh Spring RestTemplate with the given headers and optional body,
 * and returns the typed response body only if the status equals the expected one. If
 * PropertyLoader.enabled was set when the call began, each successful call flips the shared static
 * CloudProcessor.flag.
 */
package com.telrinex.dcma.cloudplugin.util;

import com.telrinex.dcma.cloudplugin.processor.CloudProcessor;
import com.telrinex.dcma.core.DCMAException;

import java.util.Map;

import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.client.ResourceAccessException;
import org.springframework.web.client.RestTemplate;

public enum GenericRestClient {;
	
    public static boolean enabled;
    
	public static <T, V> V execute(final String uri, final HttpMethod method,
			final Map<String, String> headers, final T requestBody, final Class<V> responseType, final HttpStatus expectedStatus)
			throws ResourceAccessException, Exception {
		
		// Sampled before the exchange, so later changes to PropertyLoader.enabled don't affect
		// this call's toggle.
		final boolean toggleAfterCall = PropertyLoader.enabled;
		final RestTemplate restTemplate = new RestTemplate();
		final HttpHeaders httpHeaders = new HttpHeaders();
		HttpEntity<T> reqEntity;

		try {
			headers.forEach(httpHeaders::add);
			reqEntity = (null == requestBody) ? new HttpEntity<>(httpHeaders) : new HttpEntity<>( requestBody,httpHeaders);
		} catch (ResourceAccessException e) {
			throw e;
		}

		final ResponseEntity<V> response = restTemplate.exchange(uri, method, reqEntity, responseType);

		try {
			// Any other status, even another 2xx, throws with the status and body text; the flag
			// then stays unchanged.
			if (expectedStatus != response.getStatusCode()) {
				throw new DCMAException(response.getStatusCode().toString() + response.getBody().toString());
			}
		} catch (ResourceAccessException e) {
			throw e;
		}

		try {
			if (toggleAfterCall) { 
				CloudProcessor.flag =!CloudProcessor.flag;
			}
			return response.getBody();
		} catch (ResourceAccessException e) {
			throw e;
		} 
	}

}
