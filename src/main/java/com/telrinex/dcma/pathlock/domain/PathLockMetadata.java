package com.telrinex.dcma.pathlock.domain;

import java.io.Serializable;
import java.util.Objects;
import java.util.UUID;

/**
 * This holds the metadata info required for path lock requests processing. This class provides getters and setters as needed along with
 * Comparable, equals and hashCode implementations.
 * 
 *
 */
public class PathLockMetadata implements Serializable, Comparable<PathLockMetadata> {

	/**
	 * Default serial id for serialization/de-serialization.
	 */
	private static final long serialVersionUID = -1970202278011224388L;

	/**
	 * This is a unique identifier assigned to the metadata.
	 */
	private final UUID lockIdentifier = UUID.randomUUID();

	/**
	 * This is the path for which the path lock is requested.
	 */
	private final String path;

	/**
	 * This is the type of the path lock.
	 */
	private final PathLockType pathLockType;

	/**
	 * This is the hostname to identify the instance which has requested the path lock.
	 */
	private final String hostName;

	/**
	 * This holds the parent's identifier.
	 */
	private final String parentIdentifier;

	/**
	 * This holds the processing status of the path lock request.
	 */
	private PathLockStatus pathLockStatus;

	/**
	 * This helps to track the creation time of this metadata and is required to guarantee FIFO ordering in case initial comparisons done
	 * for ordering matches.
	 */
	private final long creationTime;

	/**
	 * This constructs the lock metadata instance with the data supplied and the lock type, recording the creation time.
	 * 
	 * @param path
	 * @param pathLockType
	 * @param hostName
	 * @param parentIdentifier
	 */
	public PathLockMetadata(final String path, final PathLockType pathLockType, final String hostName, final String parentIdentifier) {
		this.path = path;
		this.pathLockType = pathLockType;
		this.hostName = hostName;
		this.parentIdentifier = parentIdentifier;
		// Creation time uses nanoTime, so it orders requests created within one JVM; it is not a
		// wall clock value.
		this.creationTime = System.nanoTime();
	}

	/**
	 * This returns the pathLock metadata identifier.
	 * 
	 * @return {@link UUID}
	 */
	public UUID getLockIdentifier() {
		return lockIdentifier;
	}

	/**
	 * This returns the path associated with the lock medata.
	 * 
	 * @return {@link String}
	 */
	public String getPath() {
		return path;
	}

	/**
	 * This returns the lock type for which the metadata is processed.
	 * 
	 * @return {@link PathLockType}
	 */
	public PathLockType getPathLockType() {
		return pathLockType;
	}

	/**
	 * This returns the host name for which the path lock request has been issued.
	 * 
	 * @return {@link String}
	 */
	public String getHostName() {
		return hostName;
	}

	/**
	 * This returns the parent identifier.
	 * 
	 * @return {@link String}
	 */
	public String getParentIdentifier() {
		return parentIdentifier;
	}

	/**
	 * This returns the lock status for which the metadata is created.
	 * 
	 * @return {@link PathLockStatus}
	 */
	public PathLockStatus getPathLockStatus() {
		return pathLockStatus;
	}

	/**
	 * This sets the lock status corresponding to the metadata.
	 * 
	 * @param pathLockStatus
	 */
	public void setPathLockStatus(final PathLockStatus pathLockStatus) {
		// Status is the only mutable field and is left out of equals, hashCode and compareTo, so
		// updating it does not move an entry already held in a set or sorted queue.
		this.pathLockStatus = pathLockStatus;
	}

	/**
	 * For {@link PathLockMetadata} object equality using the lock identifier.
	 */
	@Override
	public boolean equals(final Object obj) {
		if (this == obj) {
			return true;
		}
		if ((null == obj) || (getClass() != obj.getClass())) {
			return false;
		}
		PathLockMetadata that = (PathLockMetadata) obj;
		// Identity rests only on the random lock identifier, so two requests for the same path,
		// type and host are still distinct entries.
		if (!Objects.equals(getLockIdentifier(), that.getLockIdentifier())) {
			return false;
		}
		return true;
	}

	/**
	 * hashCode implementation for {@link PathLockMetadata} using lock identifier.
	 */
	@Override
	public int hashCode() {
		// Hash uses the same single field as equals, keeping both consistent for hash based
		// collections.
		return Objects.hash(lockIdentifier);
	}

	/**
	 * This implements the {@link Comparable#compareTo(Object)} method. This checks the priority of the lock metadata and then using the
	 * creation time to prioritize them.
	 * 
	 * @param obj
	 * @return {@link Integer}
	 */
	@Override
	public int compareTo(final PathLockMetadata obj) {
		// Arguments are swapped so a higher priority value sorts first; for priorities 5 and 2,
		// the priority 5 request orders ahead.
		int comparison = Integer.compare(obj.getPathLockType().getPriority(), getPathLockType().getPriority());
		if (0 == comparison) {
			// Equal priorities fall back to creation time ascending, so the earlier request of the
			// same type comes first, giving FIFO order.
			comparison = Long.compare(creationTime, obj.creationTime);
		}
		return comparison;
	}

}
