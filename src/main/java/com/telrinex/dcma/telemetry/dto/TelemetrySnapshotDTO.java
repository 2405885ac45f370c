package com.telrinex.dcma.telemetry.dto;

/**
 * A stored license consumption snapshot.
 */
public class TelemetrySnapshotDTO {

	/**
	 * Database id of the snapshot.
	 */
	private final Long id;

	/**
	 * Identifier of the snapshot.
	 */
	private final String snapshotId;

	/**
	 * The encrypted consumption data.
	 */
	private final String consumptionData;

	/**
	 * @param id {@link Long} database id
	 * @param snapshotId {@link String} identifier of the snapshot
	 * @param consumptionData {@link String} the encrypted consumption data
	 */
	public TelemetrySnapshotDTO(final Long id, final String snapshotId, final String consumptionData) {
		// All fields are final and set only here, so an instance never changes. Values are stored
		// as given, without checks.
		this.id = id;
		this.snapshotId = snapshotId;
		this.consumptionData = consumptionData;
	}

	public Long getId() {
		return id;
	}

	public String getSnapshotId() {
		return snapshotId;
	}

	public String getConsumptionData() {
		return consumptionData;
	}
}
