package com.telrinex.dcma.pathlock;

import com.telrinex.dcma.pathlock.domain.PathLockMetadata;
import com.telrinex.dcma.pathlock.domain.PathLockResponse;
import com.telrinex.dcma.pathlock.domain.PathLockStatus;
import com.telrinex.dcma.pathlock.domain.PathLockType;
import com.telrinex.dcma.pathlock.exception.LockErrorException;
import com.telrinex.dcma.pathlock.exception.UnlockErrorException;
import com.telrinex.dcma.util.logger.TelrinexLogger;
import com.telrinex.dcma.util.logger.TelrinexLoggerFactory;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Read and write locks on paths (folders) of the batch data, held by this server. Any number of read locks may be held on
 * a path at once; a write lock is held alone. A request that can not be served at once waits its turn, in the order of
 * the requests.
 */
public final class PathLockHelper {

	private static final TelrinexLogger LOGGER = TelrinexLoggerFactory.getLogger(PathLockHelper.class);

	/**
	 * Longest time a request waits for its lock, in milliseconds.
	 */
	private static final long MAXIMUM_WAIT_MILLIS = TimeUnit.MINUTES.toMillis(5);

	/**
	 * Guards the maps below.
	 */
	private static final Object MONITOR = new Object();

	/**
	 * The locks held and waited for on each path, in the order of the requests.
	 */
	private static final Map<String, List<PathLockMetadata>> LOCKS_BY_PATH = new HashMap<String, List<PathLockMetadata>>();

	/**
	 * Each lock held or waited for, by its identifier.
	 */
	private static final Map<String, PathLockMetadata> LOCKS_BY_ID = new HashMap<String, PathLockMetadata>();

	/**
	 * Looked up once when the class loads; it falls back to localhost when the name can't be
	 * resolved.
	 */
	private static final String HOST_NAME = findHostName();

	private PathLockHelper() {
	}

	/**
	 * Takes a lock on a path.
	 * 
	 * @param path {@link Path} the path to lock
	 * @param pathLockType {@link PathLockType} read or write
	 * @param parentIdentifier {@link String} identifier of the one asking (a job, a thread)
	 * @param noWait boolean true to answer {@link PathLockStatus#WAITING} at once, and drop the request, when the lock is
	 *            not free; false to wait for it
	 * @return {@link PathLockResponse} the identifier of the lock and its status: {@link PathLockStatus#ACQUIRED} once held,
	 *         {@link PathLockStatus#ERROR} when the wait timed out
	 * @throws LockErrorException when the path or the lock type is missing, or the wait was interrupted
	 */
	public static PathLockResponse lockPath(final Path path, final PathLockType pathLockType, final String parentIdentifier,
			final boolean noWait) throws LockErrorException {
		if (null == path || null == pathLockType) {
			throw new LockErrorException("A path and a lock type are needed to take a lock.");
		}
		// Absolute, normalized paths make a/../b and b share one queue. normalize does not follow
		// symbolic links, so two link paths to one folder lock separately.
		final String key = path.toAbsolutePath().normalize().toString();
		final PathLockMetadata request = new PathLockMetadata(key, pathLockType, HOST_NAME, parentIdentifier);
		PathLockStatus status;
		synchronized (MONITOR) {
			// The request is queued before it is checked, so its place in the list fixes its turn
			// and later requests wait behind it.
			final List<PathLockMetadata> locks = LOCKS_BY_PATH.computeIfAbsent(key, k -> new ArrayList<PathLockMetadata>());
			locks.add(request);
			request.setPathLockStatus(PathLockStatus.WAITING);
			LOCKS_BY_ID.put(request.getLockIdentifier().toString(), request);
			final long deadline = System.currentTimeMillis() + MAXIMUM_WAIT_MILLIS;
			// With noWait the loop never waits. After every wake-up, including a spurious one, the
			// queue is checked again.
			while (!canAcquire(locks, request) && !noWait) {
				final long remaining = deadline - System.currentTimeMillis();
				if (remaining <= 0) {
					break;
				}
				try {
					// wait releases MONITOR, so other threads can release locks and notify
					// meanwhile.
					MONITOR.wait(remaining);
				} catch (final InterruptedException interruptedException) {
					Thread.currentThread().interrupt();
					// Drops the interrupted request so it does not hold up the requests behind it.
					forget(request);
					throw new LockErrorException("Interrupted while waiting for the lock on " + key, interruptedException);
				}
			}
			if (canAcquire(locks, request)) {
				status = PathLockStatus.ACQUIRED;
			} else if (noWait) {
				// The dropped request's identifier is returned with WAITING but no longer names a
				// lock, so unlockPath with it throws.
				forget(request);
				status = PathLockStatus.WAITING;
			} else {
				LOGGER.error("Timed out waiting for the ", pathLockType, " lock on ", key);
				// A timed-out request is dropped so it does not block later ones.
				forget(request);
				status = PathLockStatus.ERROR;
			}
			request.setPathLockStatus(status);
		}
		return new PathLockResponse(request.getLockIdentifier(), status);
	}

	/**
	 * Releases a lock, or drops a request still waiting.
	 * 
	 * @param lockIdentifier {@link String} the identifier of the lock
	 * @return {@link PathLockResponse} the identifier of the lock with the status {@link PathLockStatus#RELEASED}
	 * @throws UnlockErrorException when no lock has the identifier
	 */
	public static PathLockResponse unlockPath(final String lockIdentifier) throws UnlockErrorException {
		PathLockMetadata lock;
		synchronized (MONITOR) {
			// Also drops a request that is still waiting, waking those behind it.
			lock = null == lockIdentifier ? null : LOCKS_BY_ID.get(lockIdentifier);
			if (null == lock) {
				throw new UnlockErrorException("No lock is held under the identifier " + lockIdentifier);
			}
			forget(lock);
			lock.setPathLockStatus(PathLockStatus.RELEASED);
		}
		return new PathLockResponse(lock.getLockIdentifier(), PathLockStatus.RELEASED);
	}

	/**
	 * A request is served when no write request is before it and, for a write request, nothing is before it.
	 */
	private static boolean canAcquire(final List<PathLockMetadata> locks, final PathLockMetadata request) {
		// For example, with a queue of read, read, write, read: both first reads hold together.
		// The write waits for both. The last read waits behind the write even while only reads are
		// held, so writers are not starved.
		boolean free = true;
		for (final PathLockMetadata lock : locks) {
			if (lock == request) {
				break;
			}
			if (request.getPathLockType() == PathLockType.WRITE || lock.getPathLockType() == PathLockType.WRITE) {
				free = false;
				break;
			}
		}
		return free;
	}

	/**
	 * Must be called holding MONITOR; notifyAll throws IllegalMonitorStateException otherwise.
	 */
	private static void forget(final PathLockMetadata lock) {
		LOCKS_BY_ID.remove(lock.getLockIdentifier().toString());
		final List<PathLockMetadata> locks = LOCKS_BY_PATH.get(lock.getPath());
		if (null != locks) {
			locks.remove(lock);
			if (locks.isEmpty()) {
				// Removing empty queues keeps the map from growing with every path ever locked.
				LOCKS_BY_PATH.remove(lock.getPath());
			}
		}
		// notifyAll, because waiters on every path share the one monitor and each rechecks only
		// its own queue.
		MONITOR.notifyAll();
	}

	private static String findHostName() {
		String hostName;
		try {
			hostName = InetAddress.getLocalHost().getHostName();
		} catch (final UnknownHostException unknownHostException) {
			hostName = "localhost";
		}
		return hostName;
	}
}
