package com.telrinex.dcma.pathlock.domain;

/**
 * States of a lock request on a path.
 */
public enum PathLockStatus {

	/**
	 * The four states carry no data of their own; they are compared only by identity.
	 */
	ACQUIRED, WAITING, RELEASED, ERROR;
}
