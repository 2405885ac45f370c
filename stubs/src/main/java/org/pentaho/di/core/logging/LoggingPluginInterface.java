// Stand-in for Pentaho Kettle's org.pentaho.di.core.logging.LoggingPluginInterface (kettle-core is not served by Maven Central).
package org.pentaho.di.core.logging;

public interface LoggingPluginInterface {

	void eventAdded(KettleLoggingEvent event);

	void init();

	void dispose();
}
