/*
 * Holds imprinter settings and exports them as a GWT JSONObject through getJSONObject. The
 * settings are a text string, batch and page counters with their lengths and leading-zero flags,
 * an endorser switch, x/y offsets and a print direction. Setters store values without validation.
 * getJSONObject reads the fields at call time, so it only reflects setters called before it. Unset
 * fields export as their Java defaults: 0, 0.0 or false.
 */
package com.telrinex.gxt.webscannerwithoutapplet.shared;

import com.google.gwt.json.client.JSONObject;
import com.google.gwt.json.client.JSONString;

import java.io.Serializable;

/**
 * Uses java.io.Serializable with a fixed serialVersionUID, unlike the IsSerializable classes
 * beside it in this package.
 */
public class ImprinterProperty implements Serializable {

	private static final long serialVersionUID = 1L;

	private String imprinterString;

	private int batchCounter;

	/**
	 * This length and the fill flag below are only stored and exported; no padding of batchCounter
	 * happens in this class.
	 */
	private int batchCounterLength;

	private boolean batchCounterFillLeadingZeros;

	private int pageCounter;

	/**
	 * As with the batch counter, these are stored and exported but never applied to pageCounter
	 * here.
	 */
	private int pageCounterLength;

	private boolean pageCounterFillLeadingZeros;

	private boolean activateDigitalEndorser;

	/**
	 * Offsets are floats with no unit or range enforced; negative values pass through unchanged.
	 */
	private float xOffset;

	private float yOffset;

	private String printDirection;

	/**
	 * These keys match the field names one for one and form the JSON contract; renaming a key
	 * changes the output that readers of the JSON see.
	 */
	private static final String IMPRINTER_STRING = "imprinterString";

	private static final String BATCH_COUNTER = "batchCounter";

	private static final String BATCH_COUNTER_LENGTH = "batchCounterLength";

	private static final String BATCH_COUNTER_FILL_LEADING_ZEROES = "batchCounterFillLeadingZeros";

	private static final String PAGE_COUNTER = "pageCounter";

	private static final String PAGE_COUNTER_LENGTH = "pageCounterLength";

	private static final String PAGE_COUNTER_FILL_LEADING_ZEROES = "pageCounterFillLeadingZeros";

	private static final String ACTIVATE_DIGITAL_ENDORSER = "activateDigitalEndorser";

	private static final String X_OFFSET = "xOffset";

	private static final String Y_OFFSET = "yOffset";

	private static final String PRINTER_DIRECTION = "printDirection";

	public ImprinterProperty() {
		super();
	}

	/**
	 * Each call builds a new object, so later setter calls do not alter JSON already returned.
	 */
	public JSONObject getJSONObject() {
		JSONObject json = new JSONObject();
		json.put(IMPRINTER_STRING, new JSONString(imprinterString));
		// Numbers and booleans are written as JSON strings, not as JSON numbers or booleans; for
		// example batchCounter 7 becomes "7" and a false flag becomes "false".
		json.put(BATCH_COUNTER, new JSONString(Integer.toString(batchCounter)));
		json.put(BATCH_COUNTER_LENGTH, new JSONString(Integer.toString(batchCounterLength)));
		json.put(BATCH_COUNTER_FILL_LEADING_ZEROES, new JSONString(Boolean.toString(batchCounterFillLeadingZeros)));
		json.put(PAGE_COUNTER, new JSONString(Integer.toString(pageCounter)));
		json.put(PAGE_COUNTER_LENGTH, new JSONString(Integer.toString(pageCounterLength)));
		json.put(PAGE_COUNTER_FILL_LEADING_ZEROES, new JSONString(Boolean.toString(pageCounterFillLeadingZeros)));
		json.put(ACTIVATE_DIGITAL_ENDORSER, new JSONString(Boolean.toString(activateDigitalEndorser)));
		// Float.toString always keeps a decimal part, so an offset of 2 exports as "2.0" and an
		// unset offset as "0.0".
		json.put(X_OFFSET, new JSONString(Float.toString(xOffset)));
		json.put(Y_OFFSET, new JSONString(Float.toString(yOffset)));
		json.put(PRINTER_DIRECTION, new JSONString(printDirection));
		return json;
	}

	/**
	 * @return the imprinterString
	 */
	public String getImprinterString() {
		return imprinterString;
	}

	/**
	 * @param imprinterString the imprinterString to set
	 */
	public void setImprinterString(String imprinterString) {
		this.imprinterString = imprinterString;
	}

	/**
	 * @return the batchCounter
	 */
	public int getBatchCounter() {
		return batchCounter;
	}

	/**
	 * @param batchCounter the batchCounter to set
	 */
	public void setBatchCounter(int batchCounter) {
		this.batchCounter = batchCounter;
	}

	/**
	 * @return the batchCounterLength
	 */
	public int getBatchCounterLength() {
		return batchCounterLength;
	}

	/**
	 * @param batchCounterLength the batchCounterLength to set
	 */
	public void setBatchCounterLength(int batchCounterLength) {
		this.batchCounterLength = batchCounterLength;
	}

	/**
	 * @return the batchCounterFillLeadingZeros
	 */
	public boolean getBatchCounterFillLeadingZeros() {
		return batchCounterFillLeadingZeros;
	}

	/**
	 * @param batchCounterFillLeadingZeros the batchCounterFillLeadingZeros to set
	 */
	public void setBatchCounterFillLeadingZeros(boolean batchCounterFillLeadingZeros) {
		this.batchCounterFillLeadingZeros = batchCounterFillLeadingZeros;
	}

	/**
	 * @return the pageCounter
	 */
	public int getPageCounter() {
		return pageCounter;
	}

	/**
	 * @param pageCounter the pageCounter to set
	 */
	public void setPageCounter(int pageCounter) {
		this.pageCounter = pageCounter;
	}

	/**
	 * @return the pageCounterLength
	 */
	public int getPageCounterLength() {
		return pageCounterLength;
	}

	/**
	 * @param pageCounterLength the pageCounterLength to set
	 */
	public void setPageCounterLength(int pageCounterLength) {
		this.pageCounterLength = pageCounterLength;
	}

	/**
	 * @return the pageCounterFillLeadingZeros
	 */
	public boolean getPageCounterFillLeadingZeros() {
		return pageCounterFillLeadingZeros;
	}

	/**
	 * @param pageCounterFillLeadingZeros the pageCounterFillLeadingZeros to set
	 */
	public void setPageCounterFillLeadingZeros(boolean pageCounterFillLeadingZeros) {
		this.pageCounterFillLeadingZeros = pageCounterFillLeadingZeros;
	}

	/**
	 * @return the activateDigitalEndorser
	 */
	public boolean getActivateDigitalEndorser() {
		return activateDigitalEndorser;
	}

	/**
	 * @param activateDigitalEndorser the activateDigitalEndorser to set
	 */
	public void setActivateDigitalEndorser(boolean activateDigitalEndorser) {
		this.activateDigitalEndorser = activateDigitalEndorser;
	}

	/**
	 * @return the xOffset
	 */
	public float getxOffset() {
		return xOffset;
	}

	/**
	 * @param xOffset the xOffset to set
	 */
	public void setxOffset(float xOffset) {
		this.xOffset = xOffset;
	}

	/**
	 * @return the yOffset
	 */
	public float getyOffset() {
		return yOffset;
	}

	/**
	 * @param yOffset the yOffset to set
	 */
	public void setyOffset(float yOffset) {
		this.yOffset = yOffset;
	}

	/**
	 * @return the printDirection
	 */
	public String getPrintDirection() {
		return printDirection;
	}

	/**
	 * @param printDirection the printDirection to set
	 */
	public void setPrintDirection(String printDirection) {
		this.printDirection = printDirection;
	}
}
