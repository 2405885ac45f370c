package com.telrinex.dcma.batch.wslicense.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * It is an annotation for method or REST web service which are to be licensed. 
 * 
 */
@Target({ ElementType.METHOD, ElementType.TYPE })
@Retention(RetentionPolicy.RUNTIME)
public @interface LicensedWebService {

	/**
	 * @return whether image processing is required or not.
	 */
	boolean imageProcessing() default true;

}
