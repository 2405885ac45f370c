/*
 * Root of the extraction result tree: one TRexPageDTO plus a list of TRexTableDTO, which Jackson
 * binds to the keys Page and Tables. Tables hold rows and rows hold cells, so one object carries
 * the whole nested result.
 */
package com.telrinex.gxt.core.shared.dto;

import com.fasterxml.jackson.annotation.JsonGetter;
import com.fasterxml.jackson.annotation.JsonSetter;
import com.google.gwt.user.client.rpc.IsSerializable;

import java.util.List;

public class TRexResponseDTO implements IsSerializable {
    private TRexPageDTO page;
    private List<TRexTableDTO> tables;

    public TRexResponseDTO() {
    }

    public TRexResponseDTO(TRexPageDTO page, List<TRexTableDTO> tables) {
        this.page = page;
        this.tables = tables;
    }

    @JsonGetter("Page")
    public TRexPageDTO getPage() {
        return page;
    }

    @JsonSetter("Page")
    public void setPage(TRexPageDTO page) {
        this.page = page;
    }

    @JsonGetter("Tables")
    public List<TRexTableDTO> getTables() {
        return tables;
    }

    @JsonSetter("Tables")
    public void setTables(List<TRexTableDTO> tables) {
        this.tables = tables;
    }

    /**
     * Builds its text from each nested object's own toString, so printing a response prints every
     * table, row and cell.
     */
    @Override
    public String toString() {
        return "TRexResponseDTO{" +
                "page=" + page +
                ", tables=" + tables +
                '}';
    }
}
