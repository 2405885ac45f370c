package com.telrinex.dcma.telemetry.dao;

import com.telrinex.dcma.core.dao.Dao;
import com.telrinex.dcma.telemetry.domain.TelemetrySnapshot;

import java.util.Date;
import java.util.List;

/**
 * Data access of {@link TelemetrySnapshot}.
 */
public interface TelemetrySnapshotDao extends Dao<TelemetrySnapshot> {

	/**
	 * Stores a new snapshot.
	 * 
	 * @param snapshot {@link TelemetrySnapshot}
	 */
	void insertSnapshot(TelemetrySnapshot snapshot);

	/**
	 * @return the snapshot created last, null when there is none
	 */
	TelemetrySnapshot getLatestTelemetrySnapshot();

	/**
	 * Sets the upload date of the snapshot to now.
	 * 
	 * @param snapshotId {@link Long} id of the snapshot
	 * @return true when the snapshot exists and was marked
	 */
	Boolean updateAutoUploadDateTelemetrySnapshot(Long snapshotId);

	/**
	 * @return the snapshot uploaded last, null when none was uploaded
	 */
	TelemetrySnapshot getRecentlyUploadedTelemetrySnapshot();

	/**
	 * @param startDate {@link Date} earliest creation date
	 * @param endDate {@link Date} creation date bound
	 * @param endInclusive true when a snapshot created at the end date counts
	 * @return the snapshot created last within the dates, null when there is none
	 */
	TelemetrySnapshot findFirstDescendingCreationDateBetween(Date startDate, Date endDate, boolean endInclusive);

	/**
	 * @param year {@link Integer}
	 * @param month {@link Integer} 1 to 12
	 * @return the snapshots created in the month, oldest first
	 */
	List<TelemetrySnapshot> findTelemetrySnapshotsByYearAndMonth(Integer year, Integer month);
}
