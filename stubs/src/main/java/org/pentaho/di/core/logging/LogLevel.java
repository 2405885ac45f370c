// Stand-in for Pentaho Kettle's org.pentaho.di.core.logging.LogLevel (kettle-core is not served by Maven Central).
package org.pentaho.di.core.logging;

public enum LogLevel {
	NOTHING, ERROR, MINIMAL, BASIC, DETAILED, DEBUG, ROWLEVEL;
}
