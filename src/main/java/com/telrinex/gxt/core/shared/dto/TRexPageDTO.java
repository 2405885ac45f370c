/*
 * Describes one page of an extraction result: a string id, an origin given as a list of integers,
 * and the page width and height. Jackson maps these to the keys Id, Origin, Width and Height
 * through the annotated accessors.
 */
package com.telrinex.gxt.core.shared.dto;

import com.fasterxml.jackson.annotation.JsonGetter;
import com.fasterxml.jackson.annotation.JsonSetter;
import com.google.gwt.user.client.rpc.IsSerializable;

import java.util.List;

public class TRexPageDTO implements IsSerializable {

    private String id;
    /**
     * Held as a List rather than fixed x and y fields, so its length is never checked. The list is
     * stored by reference and may be null.
     */
    private List<Integer> origin;
    private int width;
    private int height;

    public TRexPageDTO() {
    }

    public TRexPageDTO(String id, List<Integer> origin, int width, int height) {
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
    public int getWidth() {
        return width;
    }

    @JsonSetter("Width")
    public void setWidth(int width) {
        this.width = width;
    }

    @JsonGetter("Height")
    public int getHeight() {
        return height;
    }

    @JsonSetter("Height")
    public void setHeight(int height) {
        this.height = height;
    }

    @Override
    public String toString() {
        return "TRexPageDTO{" +
                "id='" + id + '\'' +
                ", origin=" + origin +
                ", width=" + width +
                ", height=" + height +
                '}';
    }
}
