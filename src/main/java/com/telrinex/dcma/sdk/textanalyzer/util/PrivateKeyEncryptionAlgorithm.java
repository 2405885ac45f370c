package com.telrinex.dcma.sdk.textanalyzer.util;

/**
 * Supported AES specifications for key length, and the algorithm for generation of key.
 * 
 */
public enum PrivateKeyEncryptionAlgorithm {
	/**
	 * The digest algorithm is the one used to make the key, and its output length matches the key
	 * length: MD5 gives 16 bytes and SHA-256 gives 32 bytes.
	 */
	AES_128("MD5", 16, "AES", "AES/CBC/PKCS5PADDING"), AES_256("SHA-256", 32, "AES", "AES/CBC/PKCS5PADDING");

	private String keyDigestAlgorithm;
	private int privateKeyLength;
	private String algorithm;
	private String paddingParameter;

	/**
	 * Constructor
	 * 
	 * @param keyDigestAlgorithm
	 * @param privateKeyLength
	 * @param algorithm
	 * @param paddingParameter
	 */
	PrivateKeyEncryptionAlgorithm(final String keyDigestAlgorithm, final int privateKeyLength, final String algorithm,
			final String paddingParameter) {
		this.keyDigestAlgorithm = keyDigestAlgorithm;
		this.privateKeyLength = privateKeyLength;
		this.algorithm = algorithm;
		this.paddingParameter = paddingParameter;
	}

	/**
	 * Getter for digest algorithm
	 * 
	 * @return key digest algorithm
	 */
	public String getKeyDigestAlgorithm() {
		return keyDigestAlgorithm;
	}

	/**
	 * Getter for secret key length
	 * 
	 * @return key length
	 */
	public int getPrivateKeyLength() {
		return privateKeyLength;
	}

	/**
	 * Getter for algorithm
	 * 
	 * @return algorithm
	 */
	public String getAlgorithm() {
		return algorithm;
	}

	/**
	 * Getter for padding
	 * 
	 * @return padding
	 */
	public String getPaddingParameter() {
		return paddingParameter;
	}
}
