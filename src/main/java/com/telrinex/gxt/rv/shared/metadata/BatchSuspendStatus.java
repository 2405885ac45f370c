package com.telrinex.gxt.rv.shared.metadata;

/**
 * Statuses pairing a numeric id with a display name. The ids are 0, 1 and 2 in declaration order.
 */
public enum BatchSuspendStatus {
	
	/**
	 * This enum contains different statuses which can be used to provide correct 
	 * batch suspend status and name accordingly.
	 */
	
	SUSPEND(0, "Suspend"), RESUME(1, "Resume"), NONE(2, "None");
	
	/**
	 * Boxed Integer, although it is only ever set from an int in the constructor.
	 */
	private Integer statusId;
	private String name;
	
	private BatchSuspendStatus(final int statusInt, final String stringValue) {
		this.statusId = statusInt;
		this.name = stringValue;
	}
	
	

	/**
	 * Gives the id associated with the current Batch Suspended Status.
	 * 
	 * @return the status id.
	 */

	public Integer getId() {
		return this.statusId;
	}
	
	/**
	 * Gives the String associated with the current Batch Suspended Status.
	 * 
	 * @return the status name.
	 */
	
	public String getName() {
		return this.name;
	}

}
