package com.telrinex.dcma.da.domain;

import com.telrinex.dcma.core.model.common.AbstractChangeableEntity;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Domain object of the time a batch spent in a module.
 */
@Entity
@Table(name = "throughput_module_data")
public class ThroughputModuleData extends AbstractChangeableEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * The batch is held as identifier text, not as a mapped relation, so no join, cascade or
	 * delete ties these rows to a batch.
	 */
	@Column(name = "batch_identifier")
	private String batchIdentifier;

	@Column(name = "module_name")
	private String moduleName;

	/**
	 * TIMESTAMP keeps the time of day. A DATE mapping would drop it and make every duration within
	 * one day zero.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "start_time")
	private Date startTime;

	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "end_time")
	private Date endTime;

	public String getBatchIdentifier() {
		return batchIdentifier;
	}

	public void setBatchIdentifier(final String batchIdentifier) {
		this.batchIdentifier = batchIdentifier;
	}

	public String getModuleName() {
		return moduleName;
	}

	public void setModuleName(final String moduleName) {
		this.moduleName = moduleName;
	}

	public Date getStartTime() {
		return startTime;
	}

	public void setStartTime(final Date startTime) {
		this.startTime = startTime;
	}

	public Date getEndTime() {
		return endTime;
	}

	public void setEndTime(final Date endTime) {
		this.endTime = endTime;
	}
}
