// Stand-in for Pentaho Kettle's org.pentaho.di.core.logging.LoggingBuffer (kettle-core is not served by Maven Central): passes each event to its listeners.
package org.pentaho.di.core.logging;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LoggingBuffer {

	private final List<LoggingPluginInterface> eventListeners = new CopyOnWriteArrayList<LoggingPluginInterface>();

	public void addLoggingEventListener(LoggingPluginInterface listener) {
		eventListeners.add(listener);
	}

	public void removeLoggingEventListener(LoggingPluginInterface listener) {
		eventListeners.remove(listener);
	}

	/**
	 * Keeps no events, unlike Kettle's buffer; only notifies listeners.
	 */
	public void doAppend(KettleLoggingEvent event) {
		for (LoggingPluginInterface listener : eventListeners) {
			listener.eventAdded(event);
		}
	}
}
