package com.telrinex.dcma.sdk.machinelearning.extraction.util;

/**
 * Holds a key together with its value.
 */
public class Pair<T, U> {

	/**
	 * The key.
	 */
	private final T key;

	/**
	 * The value.
	 */
	private final U value;

	/**
	 * Either part may be null; equals and hashCode are not overridden, so two pairs are equal only
	 * when they are the same object.
	 */
	public Pair(T key, U value) {
		this.key = key;
		this.value = value;
	}

	public T getKey() {
		return key;
	}

	public U getValue() {
		return value;
	}
}
