package com.telrinex.dcma.da.domain;

import com.telrinex.dcma.core.model.common.AbstractChangeableEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * Domain object of a connection to SharePoint.
 */
@Entity
@Table(name = "sp_connection")
public class SPConnection extends AbstractChangeableEntity {

	private static final long serialVersionUID = 1L;

	@Column(name = "name")
	private String name;

	@ManyToOne
	@JoinColumn(name = "batch_class_id")
	private BatchClass batchClass;

	public String getName() {
		return name;
	}

	public void setName(final String name) {
		this.name = name;
	}

	public BatchClass getBatchClass() {
		return batchClass;
	}

	public void setBatchClass(final BatchClass batchClass) {
		this.batchClass = batchClass;
	}
}
