package com.telrinex.dcma.batch.autoTable;

import java.util.List;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A document of a batch instance sent to the auto table extraction, with the tables (and their column synonyms) of its type.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class BatchDocument {

	@JsonProperty("identifier")
	private String identifier;

	@JsonProperty("type")
	private String type;

	@JsonProperty("description")
	private String description;

	/**
	 * Null when absent, and then left out of the output rather than written as an empty list.
	 */
	@JsonProperty("dataTables")
	private List<DataTable> dataTables;

	/**
	 * A primitive int: it reads as 0 when the JSON omits it, and NON_NULL never drops it from the
	 * output.
	 */
	@JsonProperty("dynamicColumnWidthThreshold")
	private int dynamicColumnWidthThreshold;

	public String getIdentifier() {
		return identifier;
	}

	public void setIdentifier(final String identifier) {
		this.identifier = identifier;
	}

	public String getType() {
		return type;
	}

	public void setType(final String type) {
		this.type = type;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(final String description) {
		this.description = description;
	}

	public List<DataTable> getDataTables() {
		return dataTables;
	}

	public void setDataTables(final List<DataTable> dataTables) {
		this.dataTables = dataTables;
	}

	public int getDynamicColumnWidthThreshold() {
		return dynamicColumnWidthThreshold;
	}

	public void setDynamicColumnWidthThreshold(final int dynamicColumnWidthThreshold) {
		this.dynamicColumnWidthThreshold = dynamicColumnWidthThreshold;
	}
}
