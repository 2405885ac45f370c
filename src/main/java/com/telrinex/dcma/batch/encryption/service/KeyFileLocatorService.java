/*
 * Declares lookups that map a batch class identifier, definition file name or batch class folder
 * to key locations, returned either as a File or as a directory path String.
 */
package com.telrinex.dcma.batch.encryption.service;

import com.telrinex.dcma.util.exception.KeyNotFoundException;

import java.io.File;

public interface KeyFileLocatorService {

	/**
	 * Every File-returning lookup here declares the checked KeyNotFoundException, so callers must
	 * handle a missing key, while the String directory lookups declare none.
	 */
	File getBatchClassKeyFile(String batchClassIdentifier) throws KeyNotFoundException;

	/**
	 * Returns the key folder as a File rather than a String path, and can still throw
	 * KeyNotFoundException.
	 */
	File getBatchClassKeyFolder(String batchClassIdentifier) throws KeyNotFoundException;

	String getBatchClassKeyDirectory(String batchClassIdentifier);

	/**
	 * The application-level lookups take no argument.
	 */
	File getApplicationKeyFile() throws KeyNotFoundException;

	String getApplicationKeyDirectory();

	File getBatchInstanceKeyFile(String batchClassIdentifier) throws KeyNotFoundException;

	String getBatchInstanceKeyDirectory(String batchClassIdentifier);

	String getLuceneKeyDirectory(String batchClassIdentifier);

	File getLuceneKeyFile(String batchClassIdentifier) throws KeyNotFoundException;

	File getFuzzyKeyFile(String batchClassIdentifier) throws KeyNotFoundException;

	String getFuzzyKeyDirectory(String batchClassIdentifier);

	/**
	 * Takes a definition file name, while its directory counterpart below takes a batch class
	 * identifier.
	 */
	File getTestKVKeyFile(String definitionFileName) throws KeyNotFoundException;

	String getTestKVKeyDirectory(String batchClassIdentifier);

	File getTestClassificationKeyFile(String definitionFileName) throws KeyNotFoundException;

	String getTestClassificationKeyDirectory(String definitionFileName);

	File getTestTableKeyFile(String definitionFileName) throws KeyNotFoundException;

	String getTestTableKeyDirectory(String definitionFileName);

	File getTestAdvanceKVKeyFile(String definitionFileName) throws KeyNotFoundException;

	String getTestAdvanceKVDirectory(String definitionFileName);

	File getTestKvPageProcessKeyFile(String definitionFileName) throws KeyNotFoundException;

	String getTestKvPageProcessKeyDirectory(String definitionFileName);
	
	/**
	 * Has no directory counterpart in this interface.
	 */
	File getMachineLearningExtractionKeyFile(String mlDefinitionFileName) throws KeyNotFoundException;

	/**
	 * Takes a batch class folder rather than an identifier.
	 */
	File getKeyStoreFile(String batchClassFolder) throws KeyNotFoundException;

}
