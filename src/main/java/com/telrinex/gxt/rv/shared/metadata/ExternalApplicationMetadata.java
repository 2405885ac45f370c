package com.telrinex.gxt.rv.shared.metadata;

import com.google.gwt.user.client.rpc.IsSerializable;

/**
 * Metadata for External Application.
 *
 */
public class ExternalApplicationMetadata implements IsSerializable {

	/** The title. */
	private String title;

	/** The url. */
	private String url;

	/** The x_ dimension. */
	private String x_Dimension;

	/** The y_ dimension. */
	private String y_Dimension;

	/**
	 * Instantiates a new external application metadata.
	 */
	public ExternalApplicationMetadata() {
		// The no-argument constructor is kept for GWT RPC serialization and leaves all fields
		// null.
		super();
	}

	/**
	 * Parameterized Constructor for External Application Metadata.
	 * 
	 * @param title
	 * @param url
	 * @param x_Dimension
	 * @param y_Dimension
	 */
	public ExternalApplicationMetadata(final String title, final String url, final String x_Dimension, final String y_Dimension) {
		super();
		this.title = title;
		this.url = url;
		// The dimensions go through their setters, while title and url are assigned directly. Both
		// paths just store the value.
		setX_Dimension(x_Dimension);
		setY_Dimension(y_Dimension);
	}

	/**
	 * Returns the title.
	 * 
	 * @return String
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * Sets the title.
	 * 
	 * @param title
	 *            the new title
	 */
	public void setTitle(final String title) {
		this.title = title;
	}

	/**
	 * Returns the url.
	 * 
	 * @return the url
	 */
	public String getUrl() {
		return url;
	}

	/**
	 * Sets the url.
	 * 
	 * @param url
	 *            the new url
	 */
	public void setUrl(final String url) {
		this.url = url;
	}

	/**
	 * Returns the x_Dimension.
	 * 
	 * @return string.
	 */
	public String getX_Dimension() {
		// The dimension is held as a String, and this class performs no parsing or validation of
		// it.
		return x_Dimension;
	}

	/**
	 * Sets the X_Dimension.
	 * 
	 * @param x_Dimension
	 *            the new x_Dimension
	 */
	public void setX_Dimension(final String x_Dimension) {
		this.x_Dimension = x_Dimension;
	}

	/**
	 * Returns the y_Dimension.
	 * 
	 * @return string.
	 */
	public String getY_Dimension() {
		return y_Dimension;
	}

	/**
	 * Sets the y_Dimension.
	 * 
	 * @param y_Dimension
	 *            the new y_Dimension
	 */
	public void setY_Dimension(final String y_Dimension) {
		this.y_Dimension = y_Dimension;
	}

}
