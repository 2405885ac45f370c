/*
 * Event that carries a single table name string, set in the constructor and replaceable later
 * through setTableName before handlers read it.
 */
package com.telrinex.gxt.rv.client.event.limevents;

import com.google.web.bindery.event.shared.binder.GenericEvent;

public class RefreshLIMData extends GenericEvent {
	
	private String tableName;
	
	public String getTableName() {
		return tableName;
	}
	
	public void setTableName(String tableName) {
		this.tableName = tableName;
	}
	
	public RefreshLIMData(String tableName) {
		this.tableName = tableName;
	}

}
