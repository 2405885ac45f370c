// Stand-in for Pentaho Kettle's org.pentaho.di.core.logging.KettleLoggingEvent (kettle-core is not served by Maven Central).
package org.pentaho.di.core.logging;

public class KettleLoggingEvent {

	private Object message;

	private long timeStamp;

	private LogLevel level;

	public KettleLoggingEvent(Object message, long timeStamp, LogLevel level) {
		this.message = message;
		this.timeStamp = timeStamp;
		this.level = level;
	}

	public Object getMessage() {
		return message;
	}

	public long getTimeStamp() {
		return timeStamp;
	}

	public LogLevel getLevel() {
		return level;
	}
}
