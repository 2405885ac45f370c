/*
 * Represents one extracted table: its bounding box, its column headers, its rows of cells and a
 * page number. Jackson binds Coordinates, Columns and Rows to capitalized keys. pageNumber has no
 * annotation, so it uses whatever name the mapper derives from getPageNumber, and it stays 0 when
 * that key is absent.
 */
package com.telrinex.gxt.core.shared.dto;

import com.fasterxml.jackson.annotation.JsonGetter;
import com.fasterxml.jackson.annotation.JsonSetter;
import com.google.gwt.user.client.rpc.IsSerializable;

import java.util.List;

public class TRexTableDTO implements IsSerializable {
    private TRexCoordinateDTO coordinates;
    /**
     * Columns and rows are separate lists, and a row's cells hold no link to these column objects,
     * so any match between them is by position only.
     */
    private List<TRexColumnDTO> columns;
    private List<TRexRowDTO> rows;
    private int pageNumber;

    public TRexTableDTO() {
    }

    public TRexTableDTO(TRexCoordinateDTO coordinates, List<TRexColumnDTO> columns, List<TRexRowDTO> rows, int pageNumber) {
        this.coordinates = coordinates;
        this.columns = columns;
        this.rows = rows;
        this.pageNumber = pageNumber;
    }

    @JsonGetter("Coordinates")
    public TRexCoordinateDTO getCoordinates() {
        return coordinates;
    }

    @JsonSetter("Coordinates")
    public void setCoordinates(TRexCoordinateDTO coordinates) {
        this.coordinates = coordinates;
    }

    @JsonGetter("Columns")
    public List<TRexColumnDTO> getColumns() {
        return columns;
    }

    @JsonSetter("Columns")
    public void setColumns(List<TRexColumnDTO> columns) {
        this.columns = columns;
    }

    @JsonGetter("Rows")
    public List<TRexRowDTO> getRows() {
        return rows;
    }

    @JsonSetter("Rows")
    public void setRows(List<TRexRowDTO> rows) {
        this.rows = rows;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    @Override
    public String toString() {
        return "TRexTableDTO{" +
                "coordinates=" + coordinates +
                ", columns=" + columns +
                ", rows=" + rows +
                ", pageNumber=" + pageNumber +
                '}';
    }
}
