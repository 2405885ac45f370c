package com.telrinex.dcma.telemetry.dto;

import java.util.List;

/**
 * The snapshots of a month as written to file.
 */
public class Snapshots {

	/**
	 * The snapshots.
	 */
	private List<ConsumptionSnapshotUploadDTO> snapshots;

	/**
	 * Returns the held list itself, not a copy; null until set.
	 */
	public List<ConsumptionSnapshotUploadDTO> getSnapshots() {
		return snapshots;
	}

	public void setSnapshots(final List<ConsumptionSnapshotUploadDTO> snapshots) {
		this.snapshots = snapshots;
	}
}
