package com.telrinex.dcma.advanced.barcode;

import java.util.List;

/**
 * This class represent an mapping between regions and types.
 */
public class BarcodeRegionType {

	/**
	 * Both lists are stored as passed, so the caller and this object share the same list
	 * instances.
	 */
	List<BarcodeRegion> region;
	List<BarcodeType> type;

	/**
     *@param region
     *@param type
     */
	public BarcodeRegionType(final List<BarcodeRegion> region, final List<BarcodeType> type) {
		// No check is made that the two lists are non-null or of equal length.
		this.region = region;
		this.type = type;
	}

	/**
     * @return region
     */
	public List<BarcodeRegion> getRegion() {
		return region;
	}

	/**
     *@param region
     */
	public void setRegion(final List<BarcodeRegion> region) {
		this.region = region;
	}

	/**
     * @return type
     */
	public List<BarcodeType> getType() {
		return type;
	}

	/**
     *@param type
     */
	public void setType(final List<BarcodeType> type) {
		this.type = type;
	}

}
