package com.telrinex.dcma.batch.autoTable;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A document of an auto table extraction request: its type, identifier and the table worked on.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Document {

	@JsonProperty("type")
	private String type;

	@JsonProperty("identifier")
	private String identifier;

	/**
	 * A request carries one table per document, unlike BatchDocument, which carries a list.
	 */
	@JsonProperty("dataTable")
	private DataTable dataTable;

	public String getType() {
		return type;
	}

	public void setType(final String type) {
		this.type = type;
	}

	public String getIdentifier() {
		return identifier;
	}

	public void setIdentifier(final String identifier) {
		this.identifier = identifier;
	}

	public DataTable getDataTable() {
		return dataTable;
	}

	public void setDataTable(final DataTable dataTable) {
		this.dataTable = dataTable;
	}
}
