/*
 * Event object that carries a list of PO index strings from the code that fires it to its
 * handlers.
 */
package com.telrinex.gxt.rv.client.event.limevents;

import com.google.web.bindery.event.shared.binder.GenericEvent;

import java.util.List;

public class LIMFilterPOLinesEvent extends GenericEvent {
	
	private List<String> poIndexes;
	
	public LIMFilterPOLinesEvent(List<String> indexes){
		// Keeps the caller's list itself, so later changes to that list show through getPoIndexes.
		this.poIndexes = indexes;
		
	}
	
	public List<String> getPoIndexes() {
		return poIndexes;
	}
	
	public void setPoIndexes(List<String> poIndexList) {
		poIndexes = poIndexList;
		
	}

}
