package com.telrinex.dcma.bytescout.common;

/**
 * Ways of calling the ByteScout barcode reader.
 */
public enum ByteScoutType {

	/** Through its Java library. */
	BYTESCOUTJAVA,
	/** Through its native library. */
	BYTESCOUTJNI
}
