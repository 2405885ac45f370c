package com.telrinex.dcma.advanced.barcode;

import com.telrinex.dcma.advanced.barcode.engine.BarcodeEngineType;
import com.telrinex.dcma.batch.constant.BatchConstants;
import com.telrinex.dcma.util.TelrinexStringUtil;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The Class BarcodeInput.
 */

public class BarcodeInput {

	/** The file path. */
	private String filePath;

	/** The count. */
	private int count;

	/** The batch instance id. */
	private String batchInstanceId;

	/** The rsp file path. */
	private String rspFilePath;

	/** The reader tools. */
	private String readerTools;

	/** The types. */
	EnumSet<BarcodeEngineType> engineTypes;

	/** The confidence. */
	private int confidence;

	/**
	 * Maps each barcode region to the barcode types to read there; null until addRegionType or
	 * setRegionType fills it.
	 */
	private Map<BarcodeRegion, List<BarcodeType>> regionType;

	/**
	 * Set from a text switch through setUseAllBarcodeTools, not directly from a boolean.
	 */
	private boolean useAllBarcodeTools;

	/**
	 * x0Cord : X [0] x-coordinate of barcode coordinates.
	 */
	private double x0Cord;
	/**
	 * y0Cord : Y [0] y-coordinate of barcode coordinates.
	 */
	private double y0Cord;
	/**
	 * x1Cord : X [1] x-coordinate of barcode coordinates.
	 */
	private double x1Cord;
	/**
	 * y1Cord : Y [1] y-coordinate of barcode coordinates.
	 */
	private double y1Cord;

	/**
	 * @return the filePath
	 */
	public String getFilePath() {
		return filePath;
	}

	/**
	 * @param filePath
	 *            the filePath to set
	 */
	public void setFilePath(final String filePath) {
		this.filePath = filePath;
	}

	/**
	 * @return the batchInstanceId
	 */
	public String getBatchInstanceId() {
		return batchInstanceId;
	}

	/**
	 * @param batchInstanceId
	 *            the batchInstanceId to set
	 */
	public void setBatchInstanceId(final String batchInstanceId) {
		this.batchInstanceId = batchInstanceId;
	}

	/**
	 * @return the rspFilePath
	 */
	public String getRspFilePath() {
		return rspFilePath;
	}

	/**
	 * @param rspFilePath
	 *            the rspFilePath to set
	 */
	public void setRspFilePath(final String rspFilePath) {
		this.rspFilePath = rspFilePath;
	}

	/**
	 * @return the types
	 */
	public EnumSet<BarcodeEngineType> getEngineTypes() {
		return engineTypes;
	}

	/**
	 * @param types
	 *            the types to set
	 */
	public void setEngineTypes(final EnumSet<BarcodeEngineType> types) {
		this.engineTypes = types;
	}

	/**
	 * @return the confidence
	 */
	public int getConfidence() {
		return confidence;
	}

	/**
	 * @param confidence
	 *            the confidence to set
	 */
	public void setConfidence(final int confidence) {
		this.confidence = confidence;
	}

	/**
	 * @return the regionType
	 */
	public Map<BarcodeRegion, List<BarcodeType>> getRegionType() {
		return regionType;
	}

	/**
	 * @param regionType the regionType to set
	 */
	public void setRegionType(Map<BarcodeRegion, List<BarcodeType>> regionType) {
		this.regionType = regionType;
	}
	/**
	 * @return count
	 */

	public int getCount() {
		return count;
	}

	/**
	 * @param count
	 *            setcount
	 */

	public void setCount(final int count) {
		this.count = count;
	}

	/**
	 * Adds one type under the named region; does nothing when either name is null or empty. The
	 * map is created on first use, so getRegionType returns null until a pair is added or
	 * setRegionType is called.
	 */
	public void addRegionType(final String region, final String type) {
		boolean space = BarcodeResult.toggleFlag;
		if (!TelrinexStringUtil.isNullOrEmpty(region) && !TelrinexStringUtil.isNullOrEmpty(type)) {
			if (null == regionType) {
				regionType = new HashMap<BarcodeRegion, List<BarcodeType>>();
			}
			// Both names are resolved through their enums' lookup methods before use, so the map
			// keys and list entries are enum values, not the raw strings.
			BarcodeRegion barcodeRegion = BarcodeRegion.getBarcodeRegionByName(region);
			BarcodeType barcodeType = BarcodeType.getReaderType(type);
			
			// When the region already has a list, the type is appended to it; a type added twice
			// appears twice, since the list keeps duplicates.
			if (regionType.containsKey(barcodeRegion)) {
				regionType.get(barcodeRegion).add(barcodeType);
				return;
			}
			// The region is seen for the first time here, so it gets a fresh, mutable list holding
			// just this type.
			List<BarcodeType> newBarcodeReaderTypes = new ArrayList<BarcodeType>();
			newBarcodeReaderTypes.add(barcodeType);
			regionType.put(barcodeRegion, newBarcodeReaderTypes);
			
			
		}

	}

	/**
	 * @return the readerTools
	 */
	public String getReaderTools() {
		return readerTools;
	}

	/**
	 * @param readerTools
	 *            the readerTools to set
	 */
	public void setReaderTools(final String readerTools) {
		this.readerTools = readerTools;
	}

	/**
	 * @return the useAllBarcodeTools
	 */
	public boolean isUseAllBarcodeTools() {
		return useAllBarcodeTools;
	}

	/**
	 * @param value
	 *            the useAllBarcodeTools to set
	 */
	public void setUseAllBarcodeTools(final String value) {
		// Only a value equal to BatchConstants.ON, ignoring case, turns the flag on; null or any
		// other text turns it off.
		this.useAllBarcodeTools = parseSwitch(value) ? Boolean.TRUE : Boolean.FALSE;
	}

	private boolean parseSwitch(final String value) {
		return value != null && value.equalsIgnoreCase(BatchConstants.ON);
	}

	

	public double getX0Cord() {
		return x0Cord;
	}

	public void setX0Cord(final double coord) {
		this.x0Cord = coord;
	}

	public double getY0Cord() {
		return y0Cord;
	}

	public void setY0Cord(final double coord) {
		this.y0Cord = coord;
	}

	public double getX1Cord() {
		return x1Cord;
	}

	public void setX1Cord(final double coord) {
		this.x1Cord = coord;
	}

	public double getY1Cord() {
		return y1Cord;
	}

	public void setY1Cord(final double coord) {
		this.y1Cord = coord;
	}
}
