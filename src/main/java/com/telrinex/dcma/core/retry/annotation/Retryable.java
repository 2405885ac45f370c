package com.telrinex.dcma.core.retry.annotation;

import com.telrinex.dcma.core.exception.DCMAApplicationException;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * This annotation is used for placing the retry feature.
 * 
 *
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Retryable {

	/**
	 * This attribute is used in order to provide the count for number of retries in case of failure.
	 * 
	 * @return the number of retries
	 */
	int retryCount() default 3;

	/**
	 * This attribute is used in order to provide the wait time between successive tries.
	 * 
	 * @return the wait time in milliseconds
	 */
	long waitTime() default 0;

	/**
	 * This attribute specifies the set of exceptions on which retry will be attempted.
	 * 
	 * @return the exception classes that trigger a retry
	 */
	@SuppressWarnings("unchecked")
	Class<? extends Exception>[] forException() default { DCMAApplicationException.class };
}
