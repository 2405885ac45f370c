/*
 * Event that hands handlers a presenter reference fixed at construction, plus two flags. Both
 * flags start false, so they must be set before firing for handlers to see them true.
 */
package com.telrinex.gxt.admin.client.event;

import com.telrinex.gxt.admin.client.presenter.BatchClassCompositePresenter;
import com.google.web.bindery.event.shared.binder.GenericEvent;

public class CompositePresenterSelectionEvent extends GenericEvent {
	
	 /**
	  * Package-private and final; it is assigned once, and null is not checked.
	  */
	 final BatchClassCompositePresenter compositePresenter;
	 private boolean onCtrlKey = false;
	 private boolean isOnOpenButton = false;
	 
	 public CompositePresenterSelectionEvent(BatchClassCompositePresenter compositePresenter) {
		  this.compositePresenter = compositePresenter;
	 }

	 public BatchClassCompositePresenter getCompositePresenter() {
		  return compositePresenter;
	 }

	public boolean isOnCtrlKey() {
		return onCtrlKey;
	}

	public void setOnCtrlKey(boolean onCtrlKey) {
		this.onCtrlKey = onCtrlKey;
	}

	public boolean isOnOpenButton() {
		return isOnOpenButton;
	}

	public void setOnOpenButton(boolean isOnOpenButton) {
		this.isOnOpenButton = isOnOpenButton;
	}

}
