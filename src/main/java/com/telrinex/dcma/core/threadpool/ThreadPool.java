package com.telrinex.dcma.core.threadpool;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Registry of the work running for each batch instance: its {@link BatchInstanceThread}s and the process ids of the
 * third party processes it started, so that a deleted or restarted batch instance can stop them.
 */
public final class ThreadPool {

	/**
	 * The thread of each batch instance.
	 */
	private static final Map<String, BatchInstanceThread<?>> BATCH_INSTANCE_THREADS = new ConcurrentHashMap<String, BatchInstanceThread<?>>();

	/**
	 * The process ids of each batch instance.
	 */
	private static final Map<String, List<Integer>> BATCH_INSTANCE_PIDS = new ConcurrentHashMap<String, List<Integer>>();

	/**
	 * Holds only static state and is never created.
	 */
	private ThreadPool() {
	}

	/**
	 * @param batchInstanceId {@link String}
	 * @return {@link BatchInstanceThread} the thread running for the batch instance, null when none
	 */
	public static BatchInstanceThread<?> getBatchInstanceThreadList(final String batchInstanceId) {
		// ConcurrentHashMap throws NullPointerException on a null key, so null gives null instead.
		return null == batchInstanceId ? null : BATCH_INSTANCE_THREADS.get(batchInstanceId);
	}

	/**
	 * @param batchInstanceId {@link String}
	 * @param thread {@link BatchInstanceThread} the thread running for the batch instance
	 */
	public static void putBatchInstanceThread(final String batchInstanceId, final BatchInstanceThread<?> thread) {
		// A null key or value would make ConcurrentHashMap throw, so such a call does nothing.
		if (null != batchInstanceId && null != thread) {
			BATCH_INSTANCE_THREADS.put(batchInstanceId, thread);
			// The empty list is made on registration, so a registered batch instance gives an
			// empty list, not null.
			BATCH_INSTANCE_PIDS.computeIfAbsent(batchInstanceId, key -> new CopyOnWriteArrayList<Integer>());
		}
	}

	/**
	 * Forgets the thread and the process ids of a batch instance.
	 * 
	 * @param batchInstanceId {@link String}
	 */
	public static void removeBatchInstance(final String batchInstanceId) {
		if (null != batchInstanceId) {
			BATCH_INSTANCE_THREADS.remove(batchInstanceId);
			// Dropping the list makes getBatchInstancePIDMapList return null, the sign that the
			// batch instance was removed.
			BATCH_INSTANCE_PIDS.remove(batchInstanceId);
		}
	}

	/**
	 * @param batchInstanceId {@link String}
	 * @param pid int the id of a process started for the batch instance
	 */
	public static void putBatchInstancePIDMap(final String batchInstanceId, final int pid) {
		if (null != batchInstanceId) {
			// A pid added after removal creates the entry again. CopyOnWriteArrayList lets one
			// thread read the list while another adds to it without
			// ConcurrentModificationException.
			BATCH_INSTANCE_PIDS.computeIfAbsent(batchInstanceId, key -> new CopyOnWriteArrayList<Integer>()).add(Integer.valueOf(pid));
		}
	}

	/**
	 * @param batchInstanceId {@link String}
	 * @return {@link List} the ids of the processes started for the batch instance; null once the batch instance was
	 *         removed
	 */
	public static List<Integer> getBatchInstancePIDMapList(final String batchInstanceId) {
		return null == batchInstanceId ? null : BATCH_INSTANCE_PIDS.get(batchInstanceId);
	}
}
