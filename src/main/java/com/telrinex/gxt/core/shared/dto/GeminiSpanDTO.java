/*
 * Carries one recognized text span: its id, text value, coordinates and an OCR confidence score,
 * annotated with the JSON keys "Id", "Value", "Coordinates" and "OcrConfidence". The all-argument
 * constructor and the setters write the same fields, so either path builds an equivalent instance.
 */
package com.telrinex.gxt.core.shared.dto;

import com.fasterxml.jackson.annotation.JsonGetter;
import com.fasterxml.jackson.annotation.JsonSetter;
import com.google.gwt.user.client.rpc.IsSerializable;

public class GeminiSpanDTO implements IsSerializable {

	private String id;
	private String value;
	private GeminiCoordinateDTO coordinates;
	/**
	 * Boxed Float, so a span with no reported confidence keeps null instead of 0.0.
	 */
	private Float ocrConfidence;
	
	public GeminiSpanDTO() {
	}

	public GeminiSpanDTO(final String id, final String value,
			final GeminiCoordinateDTO coordinates, final Float ocrConfidence) {
		super();
		this.id = id;
		this.value = value;
		this.coordinates = coordinates;
		this.ocrConfidence = ocrConfidence;
	}
	
	@JsonGetter("Id")
	public String getId() {
		return id;
	}

	@JsonSetter("Id")
	public void setId(String id) {
		this.id = id;
	}

	@JsonGetter("Value")
	public String getValue() {
		return value;
	}

	@JsonSetter("Value")
	public void setValue(String value) {
		this.value = value;
	}

	@JsonGetter("Coordinates")
	public GeminiCoordinateDTO getCoordinates() {
		return coordinates;
	}

	@JsonSetter("Coordinates")
	public void setCoordinates(GeminiCoordinateDTO coordinates) {
		this.coordinates = coordinates;
	}

	@JsonGetter("OcrConfidence")
	public Float getOcrConfidence() {
		return ocrConfidence;
	}

	@JsonSetter("OcrConfidence")
	public void setOcrConfidence(Float ocrConfidence) {
		this.ocrConfidence = ocrConfidence;
	}

	/**
	 * Only the string fields are quoted, so a null id prints as id='null' while null coordinates
	 * print as coordinates=null.
	 */
	@Override
	public String toString() {
		return "GeminiSpanDTO{" +
				"id='" + id + '\'' +
				", value='" + value + '\'' +
				", coordinates=" + coordinates +
				", ocrConfidence=" + ocrConfidence +
				'}';
	}
}
