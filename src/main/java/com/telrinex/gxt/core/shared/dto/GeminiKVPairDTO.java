/*
 * Describes one key-value pair: its own text, two float confidences and coordinates, plus one
 * GeminiHocrDataDTO for the key and another for the value. It travels over GWT RPC and maps to
 * JSON through Jackson annotations under capitalized names such as Key and Value.
 */
package com.telrinex.gxt.core.shared.dto;

import com.fasterxml.jackson.annotation.JsonGetter;
import com.google.gwt.user.client.rpc.IsSerializable;

import org.codehaus.jackson.annotate.JsonSetter;

/**
 * DTO class for the KVPairs extracted from gemini.
 *
 */
public class GeminiKVPairDTO implements IsSerializable {

	private String text;

	/**
	 * Primitive floats default to 0.0 when never set, while the object fields default to null.
	 */
	private float confidence;

	private float ocrConfidence;

	private GeminiCoordinateDTO coordinates;

	private GeminiHocrDataDTO key;

	private GeminiHocrDataDTO value;

	public GeminiKVPairDTO() {
		super();
	}

	/**
	 * Argument order is text, the two confidences, coordinates, then key and value; key and value
	 * are stored as passed, so later changes to those objects show through this pair.
	 */
	public GeminiKVPairDTO(String text, float confidence, float ocrConfidence, GeminiCoordinateDTO coordinates, GeminiHocrDataDTO key, GeminiHocrDataDTO value)
	{
		this.text = text;
		this.confidence = confidence;
		this.ocrConfidence = ocrConfidence;
		this.coordinates = coordinates;
		this.key = key;
		this.value = value;
	}

	@JsonGetter("Text")
	public String getText() {
		return text;
	}

	@JsonSetter("Text")
	public void setText(String newText) {
		this.text = newText;
	}

	@JsonGetter("Confidence")
	public float getConfidence() {
		return confidence;
	}

	@JsonSetter("Confidence")
	public void setConfidence(float newConfidence) {
		this.confidence = newConfidence;
	}

	@JsonGetter("OcrConfidence")
	public float getOcrConfidence() {
		return ocrConfidence;
	}

	@JsonSetter("OcrConfidence")
	public void setOcrConfidence(float newOcrConfidence) {
		this.ocrConfidence = newOcrConfidence;
	}

	@JsonGetter("Coordinates")
	public GeminiCoordinateDTO getCoordinates() {
		return coordinates;
	}

	@JsonSetter("Coordinates")
	public void setCoordinates(GeminiCoordinateDTO newCoordinates) {
		this.coordinates = newCoordinates;
	}

	@JsonGetter("Key")
	public GeminiHocrDataDTO getKey() {
		return key;
	}

	@JsonSetter("Key")
	public void setKey(GeminiHocrDataDTO newKey) {
		this.key = newKey;
	}

	@JsonGetter("Value")
	public GeminiHocrDataDTO getValue() {
		return value;
	}

	@JsonSetter("Value")
	public void setValue(GeminiHocrDataDTO newValue) {
		this.value = newValue;
	}

	/**
	 * Unlike the other labels, Confidence and OcrConfidence are printed capitalized, and a null
	 * key or value prints as "null".
	 */
	@Override
	public String toString() {
		return "GeminiKVPairDTO{" + "text='" + text + '\'' + ", Confidence=" + confidence
				+ ", OcrConfidence=" + ocrConfidence + ", coordinates=" + coordinates + ", key=" + key + ", value=" + value + '}';
	}
}
