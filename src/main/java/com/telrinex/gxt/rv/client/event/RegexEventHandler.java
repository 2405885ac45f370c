/*
 * Handler contract with a single callback, generateRegex, which receives a RegexEvent.
 */
package com.telrinex.gxt.rv.client.event;

import com.google.gwt.event.shared.EventHandler;

public interface RegexEventHandler extends EventHandler {
	void generateRegex(RegexEvent event);
}
