package com.telrinex.license.core.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * This annotation is attached to get the information about the package of the Preference.
 * 
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface PreferencePackage {

	/**
	 * Value of the package.
	 * 
	 * @return String.
	 */
	String value() default "";
}
