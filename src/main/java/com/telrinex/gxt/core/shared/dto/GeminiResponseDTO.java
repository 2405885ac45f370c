/*
 * Wraps one page together with its key-value pairs in a single GWT-serializable response,
 * annotated with the JSON keys "Page" and "KeyValuePairs". The page's own toString is nested
 * inside this one, so logging a response also prints the page fields.
 */
package com.telrinex.gxt.core.shared.dto;

import com.fasterxml.jackson.annotation.JsonGetter;
import com.google.gwt.user.client.rpc.IsSerializable;

import java.util.List;

import org.codehaus.jackson.annotate.JsonSetter;

public class GeminiResponseDTO implements IsSerializable {

	private GeminiPageDTO page;
	/**
	 * Null until it is set or passed to the two-argument constructor; the getter returns this same
	 * list.
	 */
	private List<GeminiKVPairDTO> keyValuePairs;

	// GWT requires a no arg constructor
	public GeminiResponseDTO() {
	}

	public GeminiResponseDTO(final GeminiPageDTO page,
			final List<GeminiKVPairDTO> keyValuePairs) {
		super();
		this.page = page;
		this.keyValuePairs = keyValuePairs;
	}

	@JsonGetter("KeyValuePairs")
	public List<GeminiKVPairDTO> getKeyValuePairs() {
		return keyValuePairs;
	}

	@JsonSetter("KeyValuePairs")
	public void setKeyValuePairs(List<GeminiKVPairDTO> keyValuePairs) {
		this.keyValuePairs = keyValuePairs;
	}

	@JsonGetter("Page")
	public GeminiPageDTO getPage() {
		return page;
	}

	@JsonSetter("Page")
	public void setPage(GeminiPageDTO page) {
		this.page = page;
	}

	@Override
	public String toString() {
		return "GeminiResponseDTO{" +
				"page=" + page +
				", keyValuePairs=" + keyValuePairs +
				'}';
	}
}
