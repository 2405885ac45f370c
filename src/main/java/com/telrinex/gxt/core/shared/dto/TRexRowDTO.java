/*
 * Represents one row of an extracted table as a bounding box and its list of cells, which Jackson
 * binds to the keys Coordinates and Cells.
 */
package com.telrinex.gxt.core.shared.dto;

import com.fasterxml.jackson.annotation.JsonGetter;
import com.fasterxml.jackson.annotation.JsonSetter;
import com.google.gwt.user.client.rpc.IsSerializable;

import java.util.List;

public class TRexRowDTO implements IsSerializable {
    private TRexCoordinateDTO coordinates;
    /**
     * Cells are kept by reference in the order given; nothing checks that their count matches the
     * table's column count.
     */
    private List<TRexCellDTO> cells;

    public TRexRowDTO() {
    }

    public TRexRowDTO(TRexCoordinateDTO coordinates, List<TRexCellDTO> cells) {
        this.coordinates = coordinates;
        this.cells = cells;
    }

    @JsonGetter("Coordinates")
    public TRexCoordinateDTO getCoordinates() {
        return coordinates;
    }

    @JsonSetter("Coordinates")
    public void setCoordinates(TRexCoordinateDTO coordinates) {
        this.coordinates = coordinates;
    }

    @JsonGetter("Cells")
    public List<TRexCellDTO> getCells() {
        return cells;
    }

    @JsonSetter("Cells")
    public void setCells(List<TRexCellDTO> cells) {
        this.cells = cells;
    }

    @Override
    public String toString() {
        return "TRexRowDTO{" +
                "coordinates=" + coordinates +
                ", cells=" + cells +
                '}';
    }
}
