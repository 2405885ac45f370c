package com.telrinex.gxt.rv.shared.metadata;

import com.google.gwt.user.client.rpc.IsSerializable;

/**
 * Metadata for Pop Up Metadata.
 *
 */

public class FuzzyPopUpMetadata implements IsSerializable {

	/** The x_ dimension. */
	private String x_Dimension;
	
	/** The y_ dimension. */
	private String y_Dimension;
	
	/**
	 * Instantiates a new Fuzzy Pop up Metadata metadata.
	 */
	public FuzzyPopUpMetadata() {
		// The no-argument constructor is kept for GWT RPC serialization and leaves both dimensions
		// null.
		super();
	}

	/**
	 * Parameterized Constructor for Fuzzy Pop Up Metadata.
	 * 
	 * @param x_Dimension
	 * @param y_Dimension
	 */
	public FuzzyPopUpMetadata(String x_Dimension, String y_Dimension) {
		super();
		// The dimensions are stored as given, and null is accepted.
		this.x_Dimension = x_Dimension;
		this.y_Dimension = y_Dimension;
	}
	
	/**
	 * Returns the x_Dimension
	 * 
	 * @return
	 */
	public String getX_Dimension() {
		return x_Dimension;
	}
	
	/**
	 * Sets the X_Dimension.
	 * 
	 * @param x_Dimension
	 */
	public void setX_Dimension(String x_Dimension) {
		this.x_Dimension = x_Dimension;
	}
	
	/**
	 * Return the y_Dimension
	 * 
	 * @return
	 */
	public String getY_Dimension() {
		return y_Dimension;
	}
	
	/**
	 * Sets the y_Dimension 
	 * 
	 * @param y_Dimension
	 */
	public void setY_Dimension(String y_Dimension) {
		this.y_Dimension = y_Dimension;
	}
}
