package com.telrinex.dcma.mail.threadpool;

import com.telrinex.dcma.core.threadpool.AbstractRunnable;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * This class is used to execute mail service tasks.
 * 
 */
public class TelrinexMailServiceThreadPool extends ThreadPoolExecutor {

	/**
	 * Maximum pool size.
	 */
	private static final int MAX_POOL_SIZE = Integer.MAX_VALUE;

	/**
	 * Default pool size.
	 */
	private static final int DEFAULT_POOL_SIZE = 5;

	/**
	 * Keep alive time for the threads.
	 */
	private static final long KEEP_ALIVE_TIME = 15000;

	/**
	 * Instance of the pool.
	 * 
	 */
	private static TelrinexMailServiceThreadPool telrinexMailServiceThreadPool;

	/**
	 * Lock for synchronized operations on pool reference.
	 */
	private static Object lockObject = new Object();

	/**
	 * Constructor
	 * 
	 */
	public TelrinexMailServiceThreadPool(final int poolSize) {
		super(poolSize, MAX_POOL_SIZE, KEEP_ALIVE_TIME, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());
	}

	/**
	 * API to get the instance of the pool.
	 */
	public static TelrinexMailServiceThreadPool getInstance() {
		return getMailThreadPoolInstance(DEFAULT_POOL_SIZE);
	}

	/**
	 * API to get the instance of the pool.
	 * 
	 */
	private static TelrinexMailServiceThreadPool getMailThreadPoolInstance(int poolSize) {
		if (null == telrinexMailServiceThreadPool) {
			synchronized (lockObject) {
				if (null == telrinexMailServiceThreadPool) {
					telrinexMailServiceThreadPool = new TelrinexMailServiceThreadPool(poolSize);
				}
			}
		}
		return telrinexMailServiceThreadPool;
	}

	/**
	 * API to get the instance of the pool.
	 * 
	 */
	public static TelrinexMailServiceThreadPool getInstance(int poolSize) {
		return getMailThreadPoolInstance(poolSize);
	}

	/**
	 * 
	 * @param task Runnable
	 * @throws RejectedExecutionException
	 */
	public void addTask(Runnable task) throws RejectedExecutionException {
		super.execute(task);
	}

	/**
	 * @see java.util.concurrent.ThreadPoolExecutor#remove(java.lang.Runnable)
	 */
	public boolean removeTask(Runnable task) {
		return super.remove(task);
	}

	/**
	 * This method is invoked upon completion of execution of the given Runnable. Sets the completed flag as true in task.
	 * 
	 * @param task
	 * @param throwable the exception that caused termination, or null if execution completed normally.
	 */
	@Override
	protected void afterExecute(Runnable task, Throwable throwable) {
		if (task instanceof AbstractRunnable) {
			AbstractRunnable runnable = (AbstractRunnable) task;
			runnable.setCompleted(true);
		}
		super.afterExecute(task, throwable);
	}

	/**
	 * This method is invoked prior to execution of the given Runnable. Sets the started flag as true in task
	 * 
	 * @param thread Thread
	 * @param task Runnable
	 */
	@Override
	protected void beforeExecute(Thread thread, Runnable task) {
		if (task instanceof AbstractRunnable) {
			AbstractRunnable runnable = (AbstractRunnable) task;
			runnable.setStarted(true);
		}
		super.beforeExecute(thread, task);
	}

}
