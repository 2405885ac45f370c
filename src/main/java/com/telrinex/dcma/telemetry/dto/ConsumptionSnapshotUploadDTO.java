package com.telrinex.dcma.telemetry.dto;

/**
 * A license consumption snapshot as it is uploaded or written to file.
 */
public class ConsumptionSnapshotUploadDTO {

	/**
	 * Identifier of the snapshot.
	 */
	private String ssid;

	/**
	 * The encrypted consumption data.
	 */
	private String consumptionData;

	/**
	 * A plain bean with no checks; either field may be null.
	 */
	public String getSsid() {
		return ssid;
	}

	public void setSsid(final String ssid) {
		this.ssid = ssid;
	}

	public String getConsumptionData() {
		return consumptionData;
	}

	public void setConsumptionData(final String consumptionData) {
		this.consumptionData = consumptionData;
	}
}
