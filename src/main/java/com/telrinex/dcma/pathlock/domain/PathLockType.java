package com.telrinex.dcma.pathlock.domain;

/**
 * Kinds of lock on a path: read locks are shared, a write lock is held alone. Requests of a higher priority are served first.
 */
public enum PathLockType {

	/**
	 * WRITE outranks READ (2 over 1), so by the rule above waiting writes are served before reads.
	 */
	READ(1), WRITE(2);

	/**
	 * The priority of the constant.
	 */
	private final int priority;

	private PathLockType(final int priority) {
		this.priority = priority;
	}

	/**
	 * @return {@link int} the priority
	 */
	public int getPriority() {
		return priority;
	}
}
