package com.telrinex.dcma.core.threadpool;

import com.telrinex.dcma.core.exception.DCMAApplicationException;
import com.telrinex.dcma.util.logger.TelrinexLogger;
import com.telrinex.dcma.util.logger.TelrinexLoggerFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * A set of tasks run in parallel for a batch instance. The tasks are added, then {@link #execute()} runs them all on the
 * thread pool of this object and waits for them. A registered object is kept in {@link ThreadPool} under the batch
 * instance, so that a deleted batch instance can be told apart ({@link #isBatchInstanceDeleted()}).
 * 
 * @param <T> the type of the results of the {@link Callable} tasks
 */
public class BatchInstanceThread<T> {

	/**
	 * Logs the failures of tasks that threw.
	 */
	private static final TelrinexLogger LOGGER = TelrinexLoggerFactory.getLogger(BatchInstanceThread.class);

	/**
	 * Time a thread of the pool waits for work before it ends, in seconds.
	 */
	private static final long KEEP_ALIVE_SECONDS = 60L;

	/**
	 * The batch instance the tasks run for; null when they run for none.
	 */
	private final String batchInstanceId;

	/**
	 * Number of threads the tasks run on.
	 */
	private final int poolSize;

	/**
	 * True to register this object in {@link ThreadPool} under the batch instance while the tasks run.
	 */
	private final boolean registered;

	/**
	 * Neither list is synchronized; tasks are meant to be added from one thread before execute
	 * runs.
	 */
	private final List<Runnable> runnables = new ArrayList<Runnable>();

	private final List<Callable<T>> callables = new ArrayList<Callable<T>>();

	private ThreadPoolExecutor threadPoolExecutor;

	/**
	 * Volatile because the deletion is flagged from another thread while the tasks read it.
	 */
	private volatile boolean batchInstanceDeleted;

	/**
	 * Tasks that run for no batch instance, on as many threads as there are processors.
	 */
	public BatchInstanceThread() {
		this(null, false);
	}

	/**
	 * @param batchInstanceId {@link String} the batch instance the tasks run for, registered in {@link ThreadPool}
	 */
	public BatchInstanceThread(final String batchInstanceId) {
		this(batchInstanceId, true);
	}

	/**
	 * @param batchInstanceId {@link String} the batch instance the tasks run for
	 * @param registered boolean true to register the tasks in {@link ThreadPool} under the batch instance
	 */
	public BatchInstanceThread(final String batchInstanceId, final boolean registered) {
		this(batchInstanceId, Runtime.getRuntime().availableProcessors(), registered);
	}

	/**
	 * @param batchInstanceId {@link String} the batch instance the tasks run for
	 * @param poolSize int the number of threads the tasks run on (at least one)
	 * @param registered boolean true to register the tasks in {@link ThreadPool} under the batch instance
	 */
	public BatchInstanceThread(final String batchInstanceId, final int poolSize, final boolean registered) {
		this.batchInstanceId = batchInstanceId;
		// A zero or negative size would make ThreadPoolExecutor fail, so it is raised to one; for
		// example -3 gives a single thread.
		this.poolSize = Math.max(1, poolSize);
		this.registered = registered;
	}

	/**
	 * @return {@link String} the batch instance the tasks run for
	 */
	public String getBatchInstanceId() {
		return batchInstanceId;
	}

	/**
	 * @param runnable {@link Runnable} a task to run
	 */
	public void add(final Runnable runnable) {
		runnables.add(runnable);
	}

	/**
	 * @param callable {@link Callable} a task with a result to run
	 */
	public void add(final Callable<T> callable) {
		callables.add(callable);
	}

	/**
	 * @return {@link ThreadPoolExecutor} the pool the tasks run on; its sizes may be changed before {@link #execute()}
	 */
	public synchronized ThreadPoolExecutor getThreadPoolInstance() {
		// A new pool is built once the last one was shut down, so the same object can run tasks
		// again after execute.
		if (null == threadPoolExecutor || threadPoolExecutor.isShutdown()) {
			// the queue has no bound, so only the core threads run; the maximum only lets callers raise the core size
			threadPoolExecutor = new ThreadPoolExecutor(poolSize, Integer.MAX_VALUE, KEEP_ALIVE_SECONDS, TimeUnit.SECONDS,
					new LinkedBlockingQueue<Runnable>());
			// Idle core threads end after KEEP_ALIVE_SECONDS even when the pool is not shut down,
			// as after execute(false).
			threadPoolExecutor.allowCoreThreadTimeOut(true);
		}
		return threadPoolExecutor;
	}

	/**
	 * Runs the {@link Runnable} tasks added and waits for them. The first failure a task kept (see
	 * {@link AbstractRunnable#getDcmaApplicationException()}) is thrown once all have run; else the first task that threw
	 * fails the call.
	 * 
	 * @throws DCMAApplicationException when a task failed or the wait was interrupted
	 */
	public void execute() throws DCMAApplicationException {
		final List<Runnable> tasks = new ArrayList<Runnable>(runnables);
		// The list is copied and cleared first, so each task runs once and tasks added meanwhile
		// wait for a later call.
		runnables.clear();
		// Registered before any task is submitted, so a deletion during the run can already find
		// this object.
		register();
		try {
			final ThreadPoolExecutor executor = getThreadPoolInstance();
			final List<Future<?>> futures = new ArrayList<Future<?>>(tasks.size());
			for (final Runnable task : tasks) {
				futures.add(executor.submit(task));
			}
			Throwable failure = null;
			// Every future is waited for before anything is thrown, so the call returns only once
			// all tasks ended; only the first failure is kept.
			for (final Future<?> future : futures) {
				final Throwable cause = waitFor(future);
				failure = null == failure ? cause : failure;
			}
			// A failure a task kept wins over one a task threw, and the first in adding order is
			// the one thrown.
			for (final Runnable task : tasks) {
				if (task instanceof AbstractRunnable && null != ((AbstractRunnable) task).getDcmaApplicationException()) {
					throw ((AbstractRunnable) task).getDcmaApplicationException();
				}
			}
			if (null != failure) {
				throw new DCMAApplicationException("A task failed.", failure);
			}
		} finally {
			// Runs even when the wait was interrupted; shutdown lets tasks already running finish.
			shutdown();
		}
	}

	/**
	 * Runs the {@link Callable} tasks added and waits for them.
	 * 
	 * @param waitForResults boolean true to wait for every task before returning
	 * @return {@link List} the futures of the tasks, in the order they were added
	 * @throws DCMAApplicationException when the wait was interrupted
	 */
	public List<Future<T>> execute(final boolean waitForResults) throws DCMAApplicationException {
		final List<Callable<T>> tasks = new ArrayList<Callable<T>>(callables);
		callables.clear();
		register();
		final List<Future<T>> futures = new ArrayList<Future<T>>(tasks.size());
		try {
			final ThreadPoolExecutor executor = getThreadPoolInstance();
			for (final Callable<T> task : tasks) {
				futures.add(executor.submit(task));
			}
			if (waitForResults) {
				for (final Future<T> future : futures) {
					waitFor(future);
				}
			}
		} finally {
			// Without the wait the pool stays open so the returned futures can still complete.
			if (waitForResults) {
				shutdown();
			}
		}
		return futures;
	}

	/**
	 * Drops the tasks not run yet, stops the pool and forgets the batch instance in {@link ThreadPool}.
	 */
	public void remove() {
		runnables.clear();
		callables.clear();
		synchronized (this) {
			if (null != threadPoolExecutor) {
				// Interrupts the running tasks and drops the queued ones.
				threadPoolExecutor.shutdownNow();
			}
		}
		// Only an entry that still points to this object is removed, so a newer object registered
		// for the same batch instance is kept.
		if (null != batchInstanceId && ThreadPool.getBatchInstanceThreadList(batchInstanceId) == this) {
			ThreadPool.removeBatchInstance(batchInstanceId);
		}
	}

	/**
	 * @return boolean true once the batch instance of the tasks was deleted or restarted
	 */
	public boolean isBatchInstanceDeleted() {
		return batchInstanceDeleted;
	}

	/**
	 * @param batchInstanceDeleted boolean true when the batch instance of the tasks was deleted or restarted
	 */
	public void setBatchInstanceDeleted(final boolean batchInstanceDeleted) {
		this.batchInstanceDeleted = batchInstanceDeleted;
	}

	private void register() {
		if (registered && null != batchInstanceId) {
			ThreadPool.putBatchInstanceThread(batchInstanceId, this);
		}
	}

	/**
	 * Synchronized with getThreadPoolInstance so a pool being replaced is not shut down halfway.
	 */
	private synchronized void shutdown() {
		if (null != threadPoolExecutor) {
			threadPoolExecutor.shutdown();
		}
	}

	/**
	 * @return the cause of the task's failure, logged here, or null when the task ended normally.
	 */
	private static Throwable waitFor(final Future<?> future) throws DCMAApplicationException {
		Throwable cause = null;
		try {
			future.get();
		} catch (final InterruptedException interruptedException) {
			// Restores the interrupt flag that catching the exception cleared.
			Thread.currentThread().interrupt();
			throw new DCMAApplicationException("Interrupted while waiting for a task.", interruptedException);
		} catch (final ExecutionException executionException) {
			// The exception thrown inside the task; it is returned, not thrown, so the remaining
			// futures are still waited for.
			cause = executionException.getCause();
			LOGGER.error(cause, "A task failed: ", String.valueOf(cause));
		}
		return cause;
	}
}
