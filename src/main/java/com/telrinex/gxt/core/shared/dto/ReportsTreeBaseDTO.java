package com.telrinex.gxt.core.shared.dto;

import com.google.gwt.user.client.rpc.IsSerializable;

/**
 * Base of the nodes of the reports tree: an id and the name shown to the user.
 */
public class ReportsTreeBaseDTO implements IsSerializable {

	/**
	 * id of the node.
	 */
	private Integer id;

	/**
	 * name of the node.
	 */
	private String name;

	/**
	 * No-argument constructor for GWT RPC.
	 */
	public ReportsTreeBaseDTO() {
	}

	/**
	 * @param id id of the node.
	 * @param name name of the node.
	 */
	public ReportsTreeBaseDTO(final Integer id, final String name) {
		// Both values are stored as given, and a null id is accepted.
		this.id = id;
		this.name = name;
	}

	/**
	 * @return the id.
	 */
	public Integer getId() {
		// This is null when the no-argument constructor was used or null was passed, and unboxing
		// it to int then throws NullPointerException.
		return id;
	}

	/**
	 * @param id the id to set.
	 */
	public void setId(final Integer id) {
		this.id = id;
	}

	/**
	 * @return the name.
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param name the name to set.
	 */
	public void setName(final String name) {
		this.name = name;
	}
}
