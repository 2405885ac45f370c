// Stand-in for Pentaho Kettle's org.pentaho.di.core.logging.LoggingPlugin annotation (kettle-core is not served by Maven Central).
package org.pentaho.di.core.logging;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface LoggingPlugin {

	String id();
}
