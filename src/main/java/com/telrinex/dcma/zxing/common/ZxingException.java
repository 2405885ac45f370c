package com.telrinex.dcma.zxing.common;

/**
 * This class is extension of general Exception. It is thrown when barcodes cannot be read.
 * 
 */
public class ZxingException extends Exception {

	/**
	 * Fixed version id keeps serialized instances compatible while the class shape stays
	 * unchanged.
	 */
	private static final long serialVersionUID = 1L;

	public ZxingException(String message) {
		super(message);
	}

	public ZxingException(String message, Throwable cause) {
		super(message, cause);
	}

	public ZxingException() {
		super();
	}
}
