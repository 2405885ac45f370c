package com.telrinex.dcma.encryption.constant;

/**
 * Constants of the encryption of the batch data.
 */
public final class CryptographyConstant {

	/**
	 * Name of the key store file kept in the folder of an encrypted batch class or batch instance.
	 */
	public static final String KEYSTORE_FILE_NAME = "keystore.p12";

	/**
	 * Constants only; no instances are made.
	 */
	private CryptographyConstant() {
	}
}
