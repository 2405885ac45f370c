/*
 * Holds one page's identifier, origin, width and height as a GWT-serializable value whose
 * accessors carry Jackson JSON names. Each getter and setter pair is annotated with a capitalized
 * key, so the width field pairs with the key "Width".
 */
package com.telrinex.gxt.core.shared.dto;

import com.fasterxml.jackson.annotation.JsonGetter;
import com.google.gwt.user.client.rpc.IsSerializable;

import java.util.List;

import org.codehaus.jackson.annotate.JsonSetter;

public class GeminiPageDTO implements IsSerializable {

	private String id;
	/**
	 * The constructor and setter store the caller's list itself, so later changes the caller makes
	 * to that list show through here.
	 */
	private List<Integer> origin;
	/**
	 * Boxed Integer, so an absent width or height stays null instead of defaulting to 0.
	 */
	private Integer width;
	private Integer height;
	
	public GeminiPageDTO() {
	}
	
	public GeminiPageDTO(final String id, final List<Integer> origin,
			final Integer width, final Integer height) {
		super();
		this.id = id;
		this.origin = origin;
		this.width = width;
		this.height = height;
	}

	@JsonGetter("Id")
	public String getId() {
		return id;
	}

	@JsonSetter("Id")
	public void setId(String id) {
		this.id = id;
	}

	@JsonGetter("Origin")
	public List<Integer> getOrigin() {
		return origin;
	}

	@JsonSetter("Origin")
	public void setOrigin(List<Integer> origin) {
		this.origin = origin;
	}

	@JsonGetter("Width")
	public Integer getWidth() {
		return width;
	}

	@JsonSetter("Width")
	public void setWidth(Integer width) {
		this.width = width;
	}

	@JsonGetter("Height")
	public Integer getHeight() {
		return height;
	}

	@JsonSetter("Height")
	public void setHeight(Integer height) {
		this.height = height;
	}

	/**
	 * Produces output like GeminiPageDTO{id='p1', origin=[0, 0], width=800, height=600}; the
	 * origin list prints through its own toString.
	 */
	@Override
	public String toString() {
		return "GeminiPageDTO{" +
				"id='" + id + '\'' +
				", origin=" + origin +
				", width=" + width +
				", height=" + height +
				'}';
	}
}
