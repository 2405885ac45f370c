package com.telrinex.dcma.util.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 
 * @see TelrinexJsonInclude
 * @see TelrinexJsonSelectiveInclude
 * 
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface TelrinexJsonExclude {
	/**
	 * Returns whether the annotated field is excluded from the JSON.
	 * 
	 * @return Boolean value
	 */
	boolean value() default true;
}
