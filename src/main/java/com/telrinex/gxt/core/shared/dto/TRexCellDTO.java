/*
 * Represents one cell of an extracted table row: its text, its bounding box and two confidence
 * scores. Jackson maps each property to a capitalized JSON key such as Text or OcrConfidence
 * through the annotated getters and setters. GWT RPC can send the same object to the client.
 */
package com.telrinex.gxt.core.shared.dto;

import com.fasterxml.jackson.annotation.JsonGetter;
import com.fasterxml.jackson.annotation.JsonSetter;
import com.google.gwt.user.client.rpc.IsSerializable;

public class TRexCellDTO implements IsSerializable {
    /**
     * Stored by reference; both the constructor and the setter keep the given TRexCoordinateDTO
     * without copying it.
     */
    private TRexCoordinateDTO coordinates;
    private String text;
    /**
     * Kept apart from ocrConfidence; both are plain doubles with no range check, so any number
     * read from JSON is stored unchanged.
     */
    private double confidence;
    private double ocrConfidence;

    /**
     * Needed by Jackson and GWT RPC, which create the object empty and then fill it through the
     * setters.
     */
    public TRexCellDTO() {
    }

    public TRexCellDTO(TRexCoordinateDTO coordinates, String text, double confidence, double ocrConfidence) {
        this.coordinates = coordinates;
        this.text = text;
        this.confidence = confidence;
        this.ocrConfidence = ocrConfidence;
    }

    @JsonGetter("Coordinates")
    public TRexCoordinateDTO getCoordinates() {
        return coordinates;
    }

    @JsonSetter("Coordinates")
    public void setCoordinates(TRexCoordinateDTO coordinates) {
        this.coordinates = coordinates;
    }

    @JsonGetter("Text")
    public String getText() {
        return text;
    }

    @JsonSetter("Text")
    public void setText(String text) {
        this.text = text;
    }

    @JsonGetter("Confidence")
    public double getConfidence() {
        return confidence;
    }

    @JsonSetter("Confidence")
    public void setConfidence(double confidence) {
        this.confidence = confidence;
    }

    @JsonGetter("OcrConfidence")
    public double getOcrConfidence() {
        return ocrConfidence;
    }

    @JsonSetter("OcrConfidence")
    public void setOcrConfidence(double ocrConfidence) {
        this.ocrConfidence = ocrConfidence;
    }

    @Override
    public String toString() {
        return "TRexCellDTO{" +
                "coordinates=" + coordinates +
                ", text='" + text + '\'' +
                ", confidence=" + confidence +
                ", ocrConfidence=" + ocrConfidence +
                '}';
    }
}
