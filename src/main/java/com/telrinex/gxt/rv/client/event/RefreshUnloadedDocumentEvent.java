package com.telrinex.gxt.rv.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * <code>RefreshUnloadedDocumentEvent</code> extends {@link GenericEvent}.<br>
 * This event's listeners called when a document is unloaded.
 * 
 */
public class RefreshUnloadedDocumentEvent extends GenericEvent {

	/**
	 * lastFocusableWidgetValue last Focussable Widget value
	 */
	private String lastFocusableWidgetValue;

	/**
	 * fieldName name of the field
	 */
	private String fieldName;

	/**
	 * Constructor
	 * 
	 * @param lastFocusableWidgetValue
	 * @param fieldName
	 */
	public RefreshUnloadedDocumentEvent(final String lastFocusableWidgetValue, final String fieldName) {
		// Both values are stored without checks; either may be null and handlers must allow for
		// that.
		this.lastFocusableWidgetValue = lastFocusableWidgetValue;
		// The field name goes with the widget value so handlers can tell which field the value
		// came from.
		this.fieldName = fieldName;
	}

	/**
	 * Returns lastFocusableWidgetValue
	 * 
	 * @return lastFocusableWidgetValue
	 */
	public String getLastFocusableWidgetValue() {
		return lastFocusableWidgetValue;
	}

	/**
	 * Returns fieldName
	 * 
	 * @return fieldName
	 */
	public String getFieldName() {
		return fieldName;
	}

}
