package com.telrinex.dcma.core.retry.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * This annotation is used for placing the retry feature upon deadlock.
 * 
 *
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface DeadlockRetry {
	
	/**
	 * This attribute is used in order to provide further sleep.
	 * 
	 * @return the sleep time in milliseconds between retries
	 */
	long sleep() default 1000;

	/**
	 * This attribute is used in order to provide the retry count.
	 * 
	 * @return the number of retries
	 */
	int retryCount() default 3;
}
