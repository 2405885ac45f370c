package com.telrinex.dcma.util.annotation;

import com.telrinex.dcma.util.APIVersion;
import com.telrinex.dcma.util.WebService;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marker annotation for Web Service API
 * 
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface TelrinexWebService {

	/** Type of the web service endpoint */
	WebService type() default WebService.DEFAULT;

	/** Version of the service endpoint */
	APIVersion version() default APIVersion.v3;

	/** Whether the service endpoint is licensed */
	boolean isLicensed() default false;

	/** Whether the service endpoint performs image processing */
	boolean imageProcessing() default true;

}
