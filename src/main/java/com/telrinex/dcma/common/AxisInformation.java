package com.telrinex.dcma.common;

/**
 * <code>AxisInformation</code> contains the Left and Middle Axis information of a Page.
 */
public class AxisInformation {

	/**
	 * Indicates middle X Axis of a page.
	 */
	private int middleXAxis;

	/**
	 * Indicates left axis of Second Page portion when a page is splitted in 2 parts.
	 */
	private int secondPagePartLeftAxis;

	/**
	 * Indicates left axis of First Page portion when a page is splitted in 2 parts.
	 */
	private int firstPagePartLeftAxis;

	/**
	 * Indicates condition whether page is splitted or not.
	 */
	private boolean splittedPart;

	/**
	 * @return int
	 */
	public int getMiddleXAxis() {
		// All values are plain ints that default to 0, so an axis never set cannot be told apart
		// from one set at x = 0.
		return middleXAxis;
	}

	/**
	 * @param middleXAxis int
	 */
	public void setMiddleXAxis(int middleXAxis) {
		this.middleXAxis = middleXAxis;
	}

	/**
	 * @return int
	 */
	public int getSecondPagePartLeftAxis() {
		return secondPagePartLeftAxis;
	}

	/**
	 * @param secondPagePartLeftAxis int
	 */
	public void setSecondPagePartLeftAxis(int secondPagePartLeftAxis) {
		this.secondPagePartLeftAxis = secondPagePartLeftAxis;
	}

	/**
	 * @return int
	 */
	public int getFirstPagePartLeftAxis() {
		return firstPagePartLeftAxis;
	}

	/**
	 * @param firstPagePartLeftAxis int
	 */
	public void setFirstPagePartLeftAxis(int firstPagePartLeftAxis) {
		this.firstPagePartLeftAxis = firstPagePartLeftAxis;
	}

	/**
	 * @return boolean
	 */
	public boolean isSplittedPart() {
		// Nothing in this class ties the two part axes to this flag. They keep whatever was set,
		// whether the page is split or not.
		return splittedPart;
	}

	/**
	 * @param splittedPart boolean
	 */
	public void setSplittedPart(boolean splittedPart) {
		this.splittedPart = splittedPart;
	}
	
}
