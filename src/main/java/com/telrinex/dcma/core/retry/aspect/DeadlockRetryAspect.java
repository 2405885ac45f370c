package com.telrinex.dcma.core.retry.aspect;

import com.telrinex.dcma.core.retry.annotation.DeadlockRetry;
import com.telrinex.dcma.util.TelrinexStringUtil;
import com.telrinex.dcma.util.logger.TelrinexLogger;
import com.telrinex.dcma.util.logger.TelrinexLoggerFactory;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.hibernate.exception.LockAcquisitionException;
import org.springframework.core.Ordered;
import org.springframework.dao.CannotAcquireLockException;
import org.springframework.dao.DataAccessException;

/**
 * This class is used for concurrency retry.
 * 
 *
 */
@Aspect
public class DeadlockRetryAspect implements Ordered {

	/**
	 * LOGGER.
	 */
	private static final TelrinexLogger LOGGER = TelrinexLoggerFactory.getLogger(DeadlockRetryAspect.class);
	
	/**
	 * RETRYING String.
	 */
	private static final String RETRYING = "Retrying(";
	
	/**
	 * EXECUTION_AFTER_DEADLOCK_ERROR_ON String.
	 */
	private static final String EXECUTION_AFTER_DEADLOCK_ERROR_ON = ") execution after deadlock error on: ";
	
	/**
	 * WITH_ARGUMENTS String.
	 */
	private static final String WITH_ARGUMENTS = " with arguments: ";

	/**
	 * order int.
	 */
	private int order = -1;
	
	/**
	 * This method is used in order to retry.
	 * 
	 * @param joinPoint {@link ProceedingJoinPoint}
	 * @param deadlockRetry {@link DeadlockRetry}
	 * @return {@link Object} returns result of the method.
	 * @throws Throwable
	 */
	@Around("@annotation(deadlockRetry)")
	public Object concurrencyRetry(final ProceedingJoinPoint joinPoint, final DeadlockRetry deadlockRetry)
		throws Throwable {
		int maxAttempts = deadlockRetry.retryCount();
		LOGGER.info(TelrinexStringUtil.concatenate("Deadlock Aspect applied with count: ", maxAttempts));
		long sleepDuration = deadlockRetry.sleep();
		Object result = null;
		int i = 0;
		// Runs the method at most retryCount times, and at least once. If every attempt fails
		// with a lock error, the last exception is thrown.
		while (true) {
			try {
				result = joinPoint.proceed();
				break;
			} catch (final CannotAcquireLockException e) {
				i++;
				LOGGER.error(e, RETRYING, i, EXECUTION_AFTER_DEADLOCK_ERROR_ON, joinPoint.getSignature().getName(),
						WITH_ARGUMENTS, joinPoint.getArgs());
				if (i >= maxAttempts) {
					throw e;
				}
				// The same fixed pause follows every failure except the last one. An
				// InterruptedException from the sleep propagates and ends the retries.
				Thread.sleep(sleepDuration);
			} catch (final LockAcquisitionException e) {
				i++;
				LOGGER.error(e, RETRYING, i, EXECUTION_AFTER_DEADLOCK_ERROR_ON, joinPoint.getSignature().getName(),
						WITH_ARGUMENTS, joinPoint.getArgs());
				if (i >= maxAttempts) {
					throw e;
				}
				Thread.sleep(sleepDuration);
			}
			catch (final DataAccessException e) {
				i++;
				LOGGER.error(e, RETRYING, i, EXECUTION_AFTER_DEADLOCK_ERROR_ON, joinPoint.getSignature().getName(),
						WITH_ARGUMENTS, joinPoint.getArgs());
				if (i >= maxAttempts) {
					throw e;
				}
				Thread.sleep(sleepDuration);
			}
		}
		LOGGER.info(TelrinexStringUtil.concatenate("Deadlock Aspect returning result ", result));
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
