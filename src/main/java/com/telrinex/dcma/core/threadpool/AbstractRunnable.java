package com.telrinex.dcma.core.threadpool;

import com.telrinex.dcma.core.exception.DCMAApplicationException;

/**
 * Task run by a {@link BatchInstanceThread}. A failure is kept in the task, and {@link BatchInstanceThread#execute()}
 * throws it once all the tasks have run.
 */
public abstract class AbstractRunnable implements Runnable {

	/**
	 * The failure of the task, null while it did not fail.
	 */
	private DCMAApplicationException dcmaApplicationException;

	/**
	 * True once a pool started the task.
	 */
	private volatile boolean started;

	/**
	 * True once the task ended.
	 */
	private volatile boolean completed;

	/**
	 * @return {@link DCMAApplicationException} the failure of the task, null when it did not fail
	 */
	public DCMAApplicationException getDcmaApplicationException() {
		return dcmaApplicationException;
	}

	/**
	 * @param dcmaApplicationException {@link DCMAApplicationException} the failure of the task
	 */
	public void setDcmaApplicationException(final DCMAApplicationException dcmaApplicationException) {
		// Not volatile: execute reads it only after waiting on the task's future, and that wait
		// makes the task's write visible to the waiting thread.
		this.dcmaApplicationException = dcmaApplicationException;
	}

	/**
	 * @param started boolean true once a pool started the task
	 */
	public void setStarted(final boolean started) {
		// Volatile, like completed, so a thread other than the one running the task sees the
		// change without locking.
		this.started = started;
	}

	/**
	 * @param completed boolean true once the task ended
	 */
	public void setCompleted(final boolean completed) {
		this.completed = completed;
	}
}
