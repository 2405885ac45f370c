package com.telrinex.dcma.telemetry.dto;

import java.util.Date;

/**
 * A month for which license consumption snapshots can be downloaded.
 */
public class TelemetrySnapshotReportDTO {

	/**
	 * Month, 1 to 12.
	 */
	private int month;

	/**
	 * Year.
	 */
	private int year;

	/**
	 * Creation date of the latest snapshot of the month.
	 */
	private Date highestSnapshotAvailableDate;

	public int getMonth() {
		return month;
	}

	/**
	 * No range check; any int is stored, so keeping it within 1 to 12 is up to the caller.
	 */
	public void setMonth(final int month) {
		this.month = month;
	}

	public int getYear() {
		return year;
	}

	public void setYear(final int year) {
		this.year = year;
	}

	/**
	 * The same mutable Date that was set is returned to the caller.
	 */
	public Date getHighestSnapshotAvailableDate() {
		return highestSnapshotAvailableDate;
	}

	public void setHighestSnapshotAvailableDate(final Date highestSnapshotAvailableDate) {
		this.highestSnapshotAvailableDate = highestSnapshotAvailableDate;
	}
}
