/*
 * Carries one text value with its coordinates, two float confidence scores and a list of
 * GeminiSpanDTO, sent over GWT RPC and mapped to capitalized JSON names through Jackson
 * annotations on each accessor pair; GeminiKVPairDTO holds one instance as its key and another as
 * its value.
 */
package com.telrinex.gxt.core.shared.dto;

import com.fasterxml.jackson.annotation.JsonGetter;
import com.google.gwt.user.client.rpc.IsSerializable;

import java.util.List;

import org.codehaus.jackson.annotate.JsonSetter;

/**
 * DTO class for the hocr data obtained from gemini.
 *
 */
public class GeminiHocrDataDTO implements IsSerializable {

	private String text;

	private GeminiCoordinateDTO coordinates;

	/**
	 * Both confidences are primitive floats, so they read 0.0 when never set, unlike the
	 * coordinates and spans, which stay null.
	 */
	private float confidence;

	private float ocrConfidence;

	private List<GeminiSpanDTO> spans;

	public GeminiHocrDataDTO() {
		super();
	}

	/**
	 * Unlike GeminiKVPairDTO, coordinates come before the two confidences here; the spans list is
	 * kept as passed, not copied.
	 */
	public GeminiHocrDataDTO(String text, GeminiCoordinateDTO coordinates, float confidence, float ocrConfidence, List<GeminiSpanDTO> spans)
	{
		this.text = text;
		this.coordinates = coordinates;
		this.confidence = confidence;
		this.ocrConfidence = ocrConfidence;
		this.spans = spans;
	}

	@JsonGetter("Text")
	public String getText() {
		return text;
	}

	@JsonSetter("Text")
	public void setText(String newText) {
		this.text = newText;
	}

	@JsonGetter("Coordinates")
	public GeminiCoordinateDTO getCoordinates() {
		return coordinates;
	}

	@JsonSetter("Coordinates")
	public void setCoordinates(GeminiCoordinateDTO newCoordinates) {
		this.coordinates = newCoordinates;
	}

	@JsonGetter("OcrConfidence")
	public float getOcrConfidence() {
		return ocrConfidence;
	}

	@JsonSetter("OcrConfidence")
	public void setOcrConfidence(float newOcrConfidence) {
		this.ocrConfidence = newOcrConfidence;
	}

	@JsonGetter("Spans")
	public List<GeminiSpanDTO> getSpans() {
		return spans;
	}

	@JsonSetter("Spans")
	public void setSpans(List<GeminiSpanDTO> newSpans) {
		this.spans = newSpans;
	}

	@JsonGetter("Confidence")
	public float getConfidence() {
		return confidence;
	}

	@JsonSetter("Confidence")
	public void setConfidence(float newConfidence) {
		this.confidence = newConfidence;
	}

	/**
	 * toString nests the coordinates' and the spans list's own toString output and wraps the text
	 * in single quotes.
	 */
	@Override
	public String toString() {
		return "GeminiHocrDataDTO{" + "text='" + text + '\'' + ", coordinates=" + coordinates + ", confidence=" + confidence
				+ ", ocrConfidence=" + ocrConfidence + ", spans=" + spans + '}';
	}
}
