package com.telrinex.dcma.telemetry.service;

import com.telrinex.dcma.core.common.TelrinexService;
import com.telrinex.dcma.telemetry.dto.TelemetrySnapshotDTO;
import com.telrinex.dcma.telemetry.dto.TelemetrySnapshotReportDTO;

import java.util.Date;
import java.util.List;

/**
 * Service of the license consumption snapshots: takes them, keeps them and uploads them.
 */
public interface TelemetryService extends TelrinexService {

	/**
	 * @return true when the service runs
	 */
	boolean isServiceEnabled();

	/**
	 * Takes a snapshot of the license consumption and stores it.
	 */
	void createLicenseConsumptionSnapshot();

	/**
	 * @return the latest stored snapshot, null when there is none
	 */
	TelemetrySnapshotDTO getLatestTelemetrySnapshot();

	/**
	 * Marks the snapshot as uploaded now.
	 * 
	 * @param snapshotId {@link Long} id of the snapshot
	 * @return true when the snapshot was marked
	 */
	Boolean updateAutoUploadDateTelemetrySnapshot(Long snapshotId);

	/**
	 * Uploads the latest snapshot when automatic upload is on.
	 */
	void uploadLicenseConsumptionSnapshot();

	/**
	 * @return when a snapshot was last uploaded, null when none was
	 */
	Date getMostRecentAutoUploadDate();

	/**
	 * @return one report line per month, the current month and the configured number of past months, for which
	 *         snapshots exist
	 */
	List<TelemetrySnapshotReportDTO> findAllReportDtoForCurrentAndPastNumberOfMonths();

	/**
	 * Writes the snapshots of the month as a JSON file into the folder.
	 * 
	 * @param downloadPath {@link String} folder
	 * @param year {@link Integer}
	 * @param month {@link Integer} 1 to 12
	 */
	void createSnapshotsJsonFileForMonthYear(String downloadPath, Integer year, Integer month);

	/**
	 * @return the address reports are mailed to
	 */
	String getReportingMailToAddress();
}
