/*
 * Represents one column of an extracted table: its header text, bounding box, position index, a
 * generated flag and a width. Jackson binds Coordinates, Text, Index and Generated through
 * annotated accessors. Width has no annotation, so it takes whatever name the Jackson mapper
 * derives from getWidth.
 */
package com.telrinex.gxt.core.shared.dto;

import com.fasterxml.jackson.annotation.JsonGetter;
import com.fasterxml.jackson.annotation.JsonSetter;
import com.google.gwt.user.client.rpc.IsSerializable;

public class TRexColumnDTO implements IsSerializable {
    private String text;
    private TRexCoordinateDTO coordinates;
    /**
     * Plain int position; nothing keeps it unique or within the table's column count.
     */
    private int index;
    /**
     * Stays false when the JSON has no Generated key, since a primitive field keeps its zero
     * value.
     */
    private boolean generated;
    private int width;

    /**
     * Lets Jackson and GWT RPC build the object empty and then fill it through the setters.
     */
    public TRexColumnDTO() {
    }

    public TRexColumnDTO(TRexCoordinateDTO coordinates, String text, int index, boolean generated, int width) {
        this.coordinates = coordinates;
        this.text = text;
        this.index = index;
        this.generated = generated;
        this.width = width;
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

    @JsonGetter("Index")
    public int getIndex() {
        return index;
    }

    @JsonSetter("Index")
    public void setIndex(int index) {
        this.index = index;
    }

    @JsonGetter("Generated")
    public boolean isGenerated() {
        return generated;
    }

    @JsonSetter("Generated")
    public void setGenerated(boolean generated) {
        this.generated = generated;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public String toString() {
        return "TRexColumnDTO{" +
                "coordinates=" + coordinates +
                ", text='" + text + '\'' +
                ", index=" + index +
                ", generated=" + generated +
                ", width=" + width +
                '}';
    }
}
