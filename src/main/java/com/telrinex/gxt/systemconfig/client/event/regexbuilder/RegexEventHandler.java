package com.telrinex.gxt.systemconfig.client.event.regexbuilder;

import com.google.gwt.event.shared.EventHandler;

/**
 * Handler of {@link RegexEvent}.
 */
public interface RegexEventHandler extends EventHandler {

	/**
	 * Called when a regex is to be generated.
	 * 
	 * @param event {@link RegexEvent}
	 */
	void generateRegex(RegexEvent event);
}
