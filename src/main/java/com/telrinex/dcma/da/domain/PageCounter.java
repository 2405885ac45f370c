package com.telrinex.dcma.da.domain;

import com.telrinex.dcma.core.model.common.AbstractChangeableEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * Domain object of the imprinter page counter of a scanning host.
 */
@Entity
@Table(name = "page_counter")
public class PageCounter extends AbstractChangeableEntity {

	private static final long serialVersionUID = 1L;

	@Column(name = "host_name")
	private String hostName;

	/**
	 * Primitive int: a new row starts at 0, the setter takes any value, and adding past
	 * Integer.MAX_VALUE wraps to a negative number.
	 */
	@Column(name = "counter")
	private int counter;

	public String getHostName() {
		return hostName;
	}

	public void setHostName(final String hostName) {
		this.hostName = hostName;
	}

	public int getCounter() {
		return counter;
	}

	public void setCounter(final int counter) {
		this.counter = counter;
	}
}
