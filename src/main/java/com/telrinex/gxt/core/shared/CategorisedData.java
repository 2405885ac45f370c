package com.telrinex.gxt.core.shared;

import com.google.gwt.user.client.rpc.IsSerializable;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Values grouped under a category (for example the figures of one batch instance), sent to the screens.
 */
public class CategorisedData implements IsSerializable {

	/**
	 * Name of the category.
	 */
	private String category;

	/**
	 * Values of the category by name, in their order.
	 */
	private Map<String, String> data = new LinkedHashMap<String, String>();

	/**
	 * No-argument constructor for GWT RPC.
	 */
	public CategorisedData() {
	}

	/**
	 * @param category name of the category.
	 */
	public CategorisedData(final String category) {
		this.category = category;
	}

	/**
	 * @return the name of the category.
	 */
	public String getCategory() {
		return category;
	}

	/**
	 * @param category the name of the category.
	 */
	public void setCategory(final String category) {
		this.category = category;
	}

	/**
	 * @return the values of the category by name.
	 */
	public Map<String, String> getData() {
		// Returns the live map, so changes made through it change this object.
		return data;
	}

	/**
	 * @param data the values of the category by name.
	 */
	public void setData(final Map<String, String> data) {
		// Null is replaced by an empty ordered map, so getData and addData never meet null.
		this.data = null == data ? new LinkedHashMap<String, String>() : data;
	}

	/**
	 * @param name name of a value.
	 * @param value the value.
	 */
	public void addData(final String name, final String value) {
		// Adding a name again replaces its value but keeps the name's first position, because the
		// map is a LinkedHashMap.
		data.put(name, value);
	}
}
