/*
 * Holds one report result row, an entity name with batch, document and page figures, for transfer
 * over GWT RPC.
 */
package com.telrinex.gxt.core.shared.dto;

import com.google.gwt.user.client.rpc.IsSerializable;

/**
 * DTO Representation of SQL Object for results from the Reports
 * 
 */
public class ReportDTO implements IsSerializable {

	private String entityName;
	/**
	 * The figures are doubles, so a stored 3 reads back as 3.0 and an unset one as 0.0.
	 */
	private double batch;
	private double docs;
	private double pages;

	/**
	 * GWT serialization needs this no-argument constructor.
	 */
	public ReportDTO() {}

	public String getEntityName() {
		return entityName;
	}

	public void setEntityName(final String entityName) {
		this.entityName = entityName;
	}

	public double getBatch() {
		return batch;
	}

	public void setBatch(final double batch) {
		this.batch = batch;
	}

	public double getDocs() {
		return docs;
	}

	public void setDocs(final double docs) {
		this.docs = docs;
	}

	public double getPages() {
		return pages;
	}

	public void setPages(final double pages) {
		this.pages = pages;
	}

}
