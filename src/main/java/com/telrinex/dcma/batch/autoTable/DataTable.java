package com.telrinex.dcma.batch.autoTable;

import java.util.List;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A table of an auto table extraction: its columns, the extracted cells and the extraction rule.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class DataTable {

	@JsonProperty("name")
	private String name;

	/**
	 * Columns and cells are separate lists; nothing here keeps a cell's columnIndex matched to a
	 * column.
	 */
	@JsonProperty("columns")
	private List<Column> columns;

	@JsonProperty("dataCells")
	private List<DataCell> dataCells;

	/**
	 * Null when absent, and then left out of the output.
	 */
	@JsonProperty("autoTableExtractionRule")
	private AutoTableExtractionRule autoTableExtractionRule;

	public String getName() {
		return name;
	}

	public void setName(final String name) {
		this.name = name;
	}

	public List<Column> getColumns() {
		return columns;
	}

	public void setColumns(final List<Column> columns) {
		this.columns = columns;
	}

	public List<DataCell> getDataCells() {
		return dataCells;
	}

	public void setDataCells(final List<DataCell> dataCells) {
		this.dataCells = dataCells;
	}

	public AutoTableExtractionRule getAutoTableExtractionRule() {
		return autoTableExtractionRule;
	}

	public void setAutoTableExtractionRule(final AutoTableExtractionRule autoTableExtractionRule) {
		this.autoTableExtractionRule = autoTableExtractionRule;
	}
}
