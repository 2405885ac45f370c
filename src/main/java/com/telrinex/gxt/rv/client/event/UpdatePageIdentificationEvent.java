package com.telrinex.gxt.rv.client.event;

import com.telrinex.dcma.batch.schema.Page;
import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * This class handles the updation of Page Identification.
 */
public class UpdatePageIdentificationEvent extends GenericEvent {

	/**
	 * selectedPage {@link Page}
	 */
	private Page selectedPage;

	/**
	 * Parameterized constructor to initialize selectedPage.
	 * 
	 * @param selectedPage {@link Page}
	 */
	public UpdatePageIdentificationEvent(final Page selectedPage) {
		// The page is stored by reference, so updates handlers make to it change the sender's
		// page.
		this.selectedPage = selectedPage;
	}

	/**
	 * Getter for selectedPage field.
	 * 
	 * @return {@link Page}
	 */
	public Page getSelectedPage() {
		return selectedPage;
	}

}
