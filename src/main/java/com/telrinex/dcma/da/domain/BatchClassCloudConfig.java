package com.telrinex.dcma.da.domain;

import com.telrinex.dcma.core.model.common.AbstractChangeableEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.OneToOne;
import javax.persistence.Table;

/**
 * Domain object of the limits of a batch class in the cloud.
 */
@Entity
@Table(name = "batch_class_cloud_config")
public class BatchClassCloudConfig extends AbstractChangeableEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * Owning side of the one-to-one, so the batch_class_id foreign key is written from this field.
	 */
	@OneToOne
	@JoinColumn(name = "batch_class_id")
	private BatchClass batchClass;

	/**
	 * Limit, counter and page count are boxed Integers, so a missing value reads as null rather
	 * than zero and must be checked before unboxing.
	 */
	@Column(name = "batch_instance_limit")
	private Integer batchInstanceLimit;

	@Column(name = "current_counter")
	private Integer currentCounter;

	@Column(name = "page_count")
	private Integer pageCount;

	public BatchClass getBatchClass() {
		return batchClass;
	}

	public void setBatchClass(final BatchClass batchClass) {
		this.batchClass = batchClass;
	}

	public Integer getBatchInstanceLimit() {
		return batchInstanceLimit;
	}

	public void setBatchInstanceLimit(final Integer batchInstanceLimit) {
		this.batchInstanceLimit = batchInstanceLimit;
	}

	public Integer getCurrentCounter() {
		return currentCounter;
	}

	public void setCurrentCounter(final Integer currentCounter) {
		this.currentCounter = currentCounter;
	}

	public Integer getPageCount() {
		return pageCount;
	}

	public void setPageCount(final Integer pageCount) {
		this.pageCount = pageCount;
	}
}
