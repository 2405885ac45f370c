/*
 * Groups login-time figures for images left and annual image counts. Each figure is held twice,
 * once plain and once under an ide prefix, alongside a string switch, and all five fields travel
 * together over GWT RPC.
 */
package com.telrinex.gxt.core.shared.dto;

import com.google.gwt.user.client.rpc.IsSerializable;

public class LoginMetaData implements IsSerializable {

	/**
	 * Boxed Long, so an unknown count stays null rather than reading as 0; code that unboxes it
	 * must check for null first.
	 */
	private Long numberOfImagesLeft;
	private Long ideNumberOfImagesLeft;	
	private Long annualImageCount;
	private Long ideAnnualImageCount;	
	/**
	 * Kept as a string rather than a boolean, so its accepted values depend on the code that reads
	 * it.
	 */
	private String ideSwitch;

	
	public String getIdeSwitch() {
		return ideSwitch;
	}

	public void setIdeSwitch(String ideSwitch) {
		this.ideSwitch = ideSwitch;
	}


	public Long getNumberOfImagesLeft() {
		return numberOfImagesLeft;
	}

	public void setNumberOfImagesLeft(Long numberOfImagesLeft) {
		this.numberOfImagesLeft = numberOfImagesLeft;
	}

	public Long getAnnualImageCount() {
		return annualImageCount;
	}

	public void setAnnualImageCount(Long annualImageCount) {
		this.annualImageCount = annualImageCount;
	}

	public Long getIdeNumberOfImagesLeft() {
		return ideNumberOfImagesLeft;
	}

	public void setIdeNumberOfImagesLeft(Long ideNumberOfImagesLeft) {
		this.ideNumberOfImagesLeft = ideNumberOfImagesLeft;
	}

	public Long getIdeAnnualImageCount() {
		return ideAnnualImageCount;
	}

	public void setIdeAnnualImageCount(Long ideAnnualImageCount) {
		this.ideAnnualImageCount = ideAnnualImageCount;
	}


}
