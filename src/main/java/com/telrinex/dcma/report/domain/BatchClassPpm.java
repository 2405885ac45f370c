/*
 * Read-only Hibernate entity that maps each row of the batch_class_ppm_v table to a batch class
 * identifier, which is the primary key, and a ppm value. The accessors are plain field reads and
 * writes.
 */
package com.telrinex.dcma.report.domain;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.Immutable;

@Immutable
@Entity
@Table(name = "batch_class_ppm_v")
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class BatchClassPpm implements Serializable {

	/**
	 * Public, static and mutable, so one value is shared by every instance; nothing in this class
	 * reads it.
	 */
	public static boolean flag = false;

	private static final long serialVersionUID = 5694761325202724778L;

	@Id
	@Column(name = "batch_class")
	private String batchClassIdentifier;

	@Column(name = "ppm")
	private double ppm;

	public String getBatchClassIdentifier() {
		return batchClassIdentifier;
	}

	public void setBatchClassIdentifier(final String batchClassIdentifier) {
		this.batchClassIdentifier = batchClassIdentifier;
	}

	public double getPpm() {
		return ppm;
	}

	public void setPpm(double ppm) {
		this.ppm = ppm;
	}
}
