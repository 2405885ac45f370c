// Stand-in for Pentaho Kettle's org.pentaho.di.core.logging.KettleLogStore (kettle-core is not served by Maven Central): one shared logging buffer.
package org.pentaho.di.core.logging;

public final class KettleLogStore {

	private static final LoggingBuffer APPENDER = new LoggingBuffer();

	private KettleLogStore() {
	}

	public static LoggingBuffer getAppender() {
		return APPENDER;
	}
}
