package com.telrinex.dcma.kvfieldcreation.constant;

/**
 * Constants of the creation of key value fields from a selection on an image.
 */
public final class KVFieldCreatorConstants {

	/**
	 * Tolerance, in percent, added to the length and the width of the box of a key value field made from a selection.
	 */
	public static final int DEFAULT_TOLEANCE_THRESHOLD = 10;

	/**
	 * Holds constants only; no instances.
	 */
	private KVFieldCreatorConstants() {
	}
}
