/*
 * Pair whose key and value types must both be Serializable, so the pair itself can be serialized.
 */
package com.telrinex.dcma.sdk.machinelearning.extraction.util;

import java.io.Serializable;

public class SerializablePair<T extends Serializable, U extends Serializable> extends Pair<T, U> implements Serializable {
	private static final long serialVersionUID = 1L;

	public SerializablePair(T key, U value) {
		super(key, value);
	}
}
