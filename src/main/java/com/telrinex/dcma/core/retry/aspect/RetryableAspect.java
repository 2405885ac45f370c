package com.telrinex.dcma.core.retry.aspect;

import com.telrinex.dcma.core.retry.annotation.Retryable;
import com.telrinex.dcma.util.TelrinexStringUtil;
import com.telrinex.dcma.util.logger.TelrinexLogger;
import com.telrinex.dcma.util.logger.TelrinexLoggerFactory;

import java.util.Arrays;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.springframework.core.Ordered;

/**
 * This class is used for general retry.
 * 
 *
 */
@Aspect
public class RetryableAspect implements Ordered {
	
	/**
	 * LOGGER.
	 */
	private static final TelrinexLogger LOGGER = TelrinexLoggerFactory.getLogger(RetryableAspect.class);

	/**
	 * order int.
	 */
	private int order = -1;

	/**
	 * This method is used in order to retry.
	 * 
	 * @param joinPoint {@link ProceedingJoinPoint}
	 * @param retryable {@link Retryable}
	 * @return {@link Object} returns result of the method.
	 * @throws Throwable
	 */
	@Around("@annotation(retryable)")
	public Object retry(final ProceedingJoinPoint joinPoint, final Retryable retryable) throws Throwable {
		int maxAttempts = retryable.retryCount();
		Object result = null;
		int i = 0;
		// As in the deadlock aspect, the call runs at least once, and exhausting all attempts
		// rethrows the last exception.
		while (true) {
			try {
				LOGGER.info(TelrinexStringUtil.concatenate("Retry aspect applied with count: ", maxAttempts));
				result = joinPoint.proceed();
				break;
			} catch (final Exception e) {
				@SuppressWarnings("unchecked")
				Class<? extends Exception>[] forException = retryable.forException();
				// Matches the exact runtime class only, so subclasses of a listed exception are
				// rethrown, not retried.
				if (Arrays.asList(forException).contains(e.getClass())) {
					i++;
					if (i >= maxAttempts) {
						throw e;
					}
					LOGGER.info(TelrinexStringUtil.concatenate("Retrying the method invocation ", maxAttempts, " time"));
					// waitTime defaults to 0, so retries then follow each other without pause.
					Thread.sleep(retryable.waitTime());
				} else {
					// Any exception not listed in forException propagates at once, without using
					// up an attempt.
					throw e;
				}
			}
		}
		LOGGER.info(TelrinexStringUtil.concatenate("Retry aspect returning result ", result));
		return result;
	}

	/**
	 * Defaults to -1, so this aspect takes precedence over advice with a higher order value.
	 */
	public int getOrder() {
		return this.order;
	}

	public void setOrder(final int order) {
		this.order = order;
	}
}
