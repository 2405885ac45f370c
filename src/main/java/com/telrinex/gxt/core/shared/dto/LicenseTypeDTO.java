/*
 * Carries a single license description string through GWT RPC; it stays null until set.
 */
package com.telrinex.gxt.core.shared.dto;

import com.google.gwt.user.client.rpc.IsSerializable;

public class LicenseTypeDTO implements IsSerializable {

	private String licenseDescription;

	public String getLicenseDescription() {
		return licenseDescription;
	}

	public void setLicenseDescription(String licenseDescription) {
		this.licenseDescription = licenseDescription;
	}
}
