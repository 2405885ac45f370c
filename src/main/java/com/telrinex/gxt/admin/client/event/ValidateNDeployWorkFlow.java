package com.telrinex.gxt.admin.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * This class will be used to fire event for validating and deploying the workflow.
 * 
 * 
 */
public class ValidateNDeployWorkFlow extends GenericEvent {

	/**
	 * Boolean to determine if from grid work flow or detailed work flow.
	 */
	private boolean isGridWorkFlow;

	/**
	 * Boolean to determine if on close click.
	 */
	private boolean onCloseClick;

	/**
	 * @param isGridWorkFlow boolean
	 * @param onCloseClick boolean
	 */
	public ValidateNDeployWorkFlow(boolean isGridWorkFlow, boolean onCloseClick) {
		// The two flags are independent; a close click can come from either the grid or the
		// detailed workflow.
		this.isGridWorkFlow = isGridWorkFlow;
		this.onCloseClick = onCloseClick;
	}

	/**
	 * Getter for isGridWorkFlow
	 * 
	 * @return the isGridWorkFlow
	 */
	public boolean isGridWorkFlow() {
		return isGridWorkFlow;
	}

	/**
	 * Setter for isGridWorkFlow
	 * 
	 * @param isGridWorkFlow the isGridWorkFlow to set
	 */
	public void setGridWorkFlow(boolean isGridWorkFlow) {
		// Only the grid flag can change after construction; the close-click flag is fixed.
		this.isGridWorkFlow = isGridWorkFlow;
	}

	/**
	 * Getter for onCloseClick
	 * 
	 * @return onCloseClick
	 */
	public boolean isOnCloseClick() {
		// True when the event was fired by clicking close rather than by an explicit deploy
		// action.
		return onCloseClick;
	}

}
