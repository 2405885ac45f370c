/*
 * A plain mutable pair of booleans; both are false when the no-argument constructor is used.
 */
package com.telrinex.gxt.webscannerwithoutapplet.shared;

import com.google.gwt.user.client.rpc.IsSerializable;

/**
 * This class designed for two boolean type input/output of server call.
 * 
 */
public class TwoBooleansType implements IsSerializable {
	
	private boolean firstBoolean;
	private boolean secondBoolean;
	
	/**
	 * GWT RPC needs this no-argument constructor to deserialise IsSerializable types, so keep it
	 * even if nothing calls it directly.
	 */
	public TwoBooleansType() {
	}
	
	public TwoBooleansType(final boolean firstBoolean, final boolean secondBoolean) {
		this.firstBoolean = firstBoolean;
		this.secondBoolean = secondBoolean;
	}
	
	public boolean isFirstBoolean() {
		return firstBoolean;
	}
	
	public void setFirstBoolean(final boolean firstBoolean) {
		this.firstBoolean = firstBoolean;
	}
	
	public boolean isSecondBoolean() {
		return secondBoolean;
	}
	
	public void setSecondBoolean(final boolean secondBoolean) {
		this.secondBoolean = secondBoolean;
	}

}
