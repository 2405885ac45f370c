package com.telrinex.dcma.batch.encryption.service;

import java.io.File;

import com.telrinex.dcma.sdk.textanalyzer.util.PrivateKeyEncryptionAlgorithm;
import com.telrinex.dcma.util.exception.KeyGenerationException;
import com.telrinex.dcma.util.exception.KeyNotFoundException;

/**
 * Keeps the private keys with which batch class and batch instance data (batch XML, hOCR, test folders, indexes) are
 * encrypted, and the encryption algorithm chosen for each batch class.
 */
public interface EncryptionKeyService {

	/**
	 * @param batchClassIdentifier {@link String}
	 * @return {@link PrivateKeyEncryptionAlgorithm} of the batch class, null when its data is not encrypted.
	 */
	PrivateKeyEncryptionAlgorithm getBatchClassEncryptionAlgorithm(String batchClassIdentifier);

	/**
	 * @param batchInstanceIdentifier {@link String}
	 * @return {@link PrivateKeyEncryptionAlgorithm} of the batch instance, null when its data is not encrypted.
	 */
	PrivateKeyEncryptionAlgorithm getBatchInstanceEncryptionAlgorithm(String batchInstanceIdentifier);

	/**
	 * The key with which the batch instance's data is encrypted. KeyNotFoundException is thrown
	 * when a stored key exists but cannot be read.
	 */
	byte[] getBatchInstanceKey(String batchInstanceIdentifier) throws KeyNotFoundException;

	/**
	 * Each kind of batch class data below has its own key, so data of one kind is never read with
	 * the key of another kind.
	 */
	byte[] getLuceneIndexKey(String batchClassIdentifier) throws KeyNotFoundException;

	byte[] getTestTableKey(String batchClassIdentifier) throws KeyNotFoundException;

	byte[] getTestKVKey(String batchClassIdentifier) throws KeyNotFoundException;

	byte[] getTestClassificationKey(String batchClassIdentifier) throws KeyNotFoundException;

	byte[] getTestAdvanceKVKey(String batchClassIdentifier) throws KeyNotFoundException;

	byte[] getTestKvPageProcessKey(String batchClassIdentifier) throws KeyNotFoundException;

	/**
	 * The machine learning and KV accelerator keys also take the folder of the data they belong
	 * to.
	 */
	byte[] getMachineLearningKey(String batchClassIdentifier, String folderPath) throws KeyNotFoundException;

	byte[] getKVAcceleratorKey(String batchClassIdentifier, String folderPath) throws KeyNotFoundException;

	/**
	 * @param batchInstanceIdentifier {@link String}
	 * @param xmlFile {@link File} a file of the batch instance.
	 * @return byte[] the batch instance key kept in the key store of the file's folder.
	 */
	byte[] getKeyFromKeystore(String batchInstanceIdentifier, File xmlFile) throws KeyNotFoundException;

	/**
	 * The generate methods create the key of one kind for the batch class with the given
	 * algorithm. A key that already exists is kept, so calling them again does not replace it.
	 */
	void generateLuceneIndexKey(String batchClassIdentifier, PrivateKeyEncryptionAlgorithm algorithm)
			throws KeyGenerationException, KeyNotFoundException;

	void generateTestTableKey(String batchClassIdentifier, PrivateKeyEncryptionAlgorithm algorithm)
			throws KeyGenerationException, KeyNotFoundException;

	void generateTestKVKey(String batchClassIdentifier, PrivateKeyEncryptionAlgorithm algorithm)
			throws KeyGenerationException, KeyNotFoundException;

	void generateTestClassificationKey(String batchClassIdentifier, PrivateKeyEncryptionAlgorithm algorithm)
			throws KeyGenerationException, KeyNotFoundException;

	void generateTestAdvanceKVKey(String batchClassIdentifier, PrivateKeyEncryptionAlgorithm algorithm)
			throws KeyGenerationException, KeyNotFoundException;

	void generateTestKvPageProcessKey(String batchClassIdentifier, PrivateKeyEncryptionAlgorithm algorithm)
			throws KeyGenerationException, KeyNotFoundException;

	/**
	 * The KV accelerator key is generated for the batch class as a whole, though reading it also
	 * takes a folder.
	 */
	void generateKVAcceleratorKey(String batchClassIdentifier, PrivateKeyEncryptionAlgorithm algorithm)
			throws KeyGenerationException, KeyNotFoundException;

	/**
	 * Generates a batch instance key and keeps it in a key store in the given folder.
	 * 
	 * @param batchClassIdentifier {@link String} batch class whose algorithm is used.
	 * @param folderPath {@link String}
	 * @param algorithm {@link PrivateKeyEncryptionAlgorithm}
	 */
	void generateKeystore(String batchClassIdentifier, String folderPath, PrivateKeyEncryptionAlgorithm algorithm)
			throws KeyGenerationException, KeyNotFoundException;
}
