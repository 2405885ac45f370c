/*
 * Holds the imprinter settings for one batch class: the text to imprint, batch and page counter
 * widths with their leading-zero flags, a page counter reset setting, an endorser switch, print
 * offsets and a print direction. It is a plain bean with no logic linking its fields. Each value
 * is read and written through its own accessor, and the whole profile travels over GWT RPC as one
 * object.
 */
package com.telrinex.gxt.core.shared.dto;

import com.google.gwt.user.client.rpc.IsSerializable;

public class ImprinterProfileDTO implements IsSerializable {

	/**
	 * Holds the same batch class object that was passed to the setter, not a copy.
	 */
	private BatchClassDTO batchClass;

	private String imprinterString;

	/**
	 * Primitive ints and booleans default to 0 and false when never set, so an unset profile reads
	 * as zero-length counters with padding off.
	 */
	private int batchCounterLength;

	private boolean batchCounterFillLeadingZeros;

	private boolean pageCounterFillLeadingZeros;

	private int pageCounterLength;

	/**
	 * Stored as a string rather than a boolean or a number, so its format is decided by whatever
	 * code reads it.
	 */
	private String resetPageCounter;

	private boolean activateDigitalEndorser;

	private float xOffset;
	
	private float yOffset;
	
	private String printDirection;

	public BatchClassDTO getBatchClass() {
		return batchClass;
	}

	public void setBatchClass(BatchClassDTO batchClass) {
		this.batchClass = batchClass;
	}

	public String getImprinterString() {
		return imprinterString;
	}

	public void setImprinterString(String imprinterString) {
		this.imprinterString = imprinterString;
	}

	public int getBatchCounterLength() {
		return batchCounterLength;
	}

	public void setBatchCounterLength(int batchCounterLength) {
		this.batchCounterLength = batchCounterLength;
	}

	public boolean isBatchCounterFillLeadingZeros() {
		return batchCounterFillLeadingZeros;
	}

	public void setBatchCounterFillLeadingZeros(boolean batchCounterFillLeadingZeros) {
		this.batchCounterFillLeadingZeros = batchCounterFillLeadingZeros;
	}

	public boolean isPageCounterFillLeadingZeros() {
		return pageCounterFillLeadingZeros;
	}

	public void setPageCounterFillLeadingZeros(boolean pageCounterFillLeadingZeros) {
		this.pageCounterFillLeadingZeros = pageCounterFillLeadingZeros;
	}

	public int getPageCounterLength() {
		return pageCounterLength;
	}

	public void setPageCounterLength(int pageCounterLength) {
		this.pageCounterLength = pageCounterLength;
	}

	public boolean isActivateDigitalEndorser() {
		return activateDigitalEndorser;
	}

	public void setActivateDigitalEndorser(boolean activateDigitalEndorser) {
		this.activateDigitalEndorser = activateDigitalEndorser;
	}
	
	/**
	 * The lowercase x follows the JavaBeans naming rule: introspection maps getxOffset to the
	 * property xOffset, whereas getXOffset would map to XOffset.
	 */
	public float getxOffset() {
		return xOffset;
	}
	
	public void setxOffset(float xOffset) {
		this.xOffset = xOffset;
	}
	
	public float getyOffset() {
		return yOffset;
	}
	
	public void setyOffset(float yOffset) {
		this.yOffset = yOffset;
	}
	
	public String getPrintDirection() {
		return printDirection;
	}
	
	public void setPrintDirection(String printDirection) {
		this.printDirection = printDirection;
	}

	public String getResetPageCounter() {
		return resetPageCounter;
	}

	public void setResetPageCounter(String resetPageCounter) {
		this.resetPageCounter = resetPageCounter;
	}

}
