package com.telrinex.dcma.telemetry.domain;

import com.telrinex.dcma.core.model.common.AbstractEntity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Stores data in the table name as "telemetry_snapshot". It consists of attributes as id, snapshotId, licenseId.
 */
@Entity
@Table(name = "telemetry_snapshot")
@NamedQueries(value = { @NamedQuery(name = "TelemetrySnapshot.findByYearAndMonth", query = "from TelemetrySnapshot where year(creationDate)=:year and month(creationDate) = :month") })
public class TelemetrySnapshot extends AbstractEntity implements Serializable, Cloneable {

	/**
	 * Serial version id of class.
	 */
	private static final long serialVersionUID = 7702425569857870425L;
	/**
	 * snapshotId in String.
	 */
	@Column(name = "snapshot_id", length = 38)
	private String snapshotId;

	/**
	 * licenseId in String.
	 */
	@Column(name = "license_id", length = 38)
	private String licenseId;

	/**
	 * snapshot in String.
	 */
	@Column(name = "snapshot", length = 500)
	private String snapshot;

	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "auto_upload_date")
	private Date autoUploadDate;

	/**
	 * Getter for Snapshot Id.
	 * 
	 * @return String.
	 */
	public String getSnapshotId() {
		return this.snapshotId;
	}

	/**
	 * Setter for Snapshot Id.
	 * 
	 * @param snapshotId to set.
	 */
	public void setSnapshotId(final String snapshotId) {
		this.snapshotId = snapshotId;
	}

	/**
	 * Getter for License Id.
	 * 
	 * @return String.
	 */
	public String getLicenseId() {
		return this.licenseId;
	}

	/**
	 * Setter for License Id.
	 * 
	 * @param licenseId to set.
	 */
	public void setLicenseId(final String licenseId) {
		this.licenseId = licenseId;
	}

	/**
	 * Getter for snapshot.
	 * 
	 * @return String.
	 */
	public String getSnapshot() {
		return this.snapshot;
	}

	/**
	 * Setter for Snapshot.
	 * 
	 * @param snapshot to set.
	 */
	public void setSnapshot(final String snapshot) {
		this.snapshot = snapshot;
	}

	/**
	 * Getter for Auto Upload Date.
	 * 
	 * @return Date.
	 */
	public Date getAutoUploadDate() {
		return autoUploadDate;
	}

	/**
	 * Setter for Auto Upload Date.
	 * 
	 * @param autoUploadDate to set.
	 */
	public void setAutoUploadDate(Date autoUploadDate) {
		this.autoUploadDate = autoUploadDate;
	}

}
