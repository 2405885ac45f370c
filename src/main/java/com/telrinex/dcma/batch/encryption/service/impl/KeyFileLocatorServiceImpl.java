package com.telrinex.dcma.batch.encryption.service.impl;

import java.io.File;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import com.telrinex.dcma.batch.encryption.service.KeyFileLocatorService;
import com.telrinex.dcma.batch.service.BatchSchemaService;
import com.telrinex.dcma.util.TelrinexStringUtil;
import com.telrinex.dcma.util.exception.KeyNotFoundException;

/**
 * {@link KeyFileLocatorService} over the key folders of {@link EncryptionKeyServiceImpl}: a key is the file
 * "&lt;folder&gt;/keys/&lt;name&gt;.key", the application key in the "keys" folder of the batch data folder, a batch class's
 * keys in its batch class folder, a batch instance's in its local folder, the test and machine learning keys beside their
 * definition files. A file lookup answers the file whether it exists or not; it throws {@link KeyNotFoundException} only
 * when it is given no name.
 */
@Service
public class KeyFileLocatorServiceImpl implements KeyFileLocatorService {

	/**
	 * Same folder name and extension as EncryptionKeyServiceImpl, so both classes name the same
	 * files.
	 */
	private static final String KEY_FOLDER = "keys";

	private static final String KEY_EXTENSION = ".key";

	@Autowired
	private BatchSchemaService batchSchemaService;

	@Override
	public File getBatchClassKeyFile(final String batchClassIdentifier) throws KeyNotFoundException {
		// The identifier is checked by getBatchClassKeyFolder, so a null or empty identifier
		// throws here.
		return new File(getBatchClassKeyFolder(batchClassIdentifier), "batch-class" + KEY_EXTENSION);
	}

	@Override
	public File getBatchClassKeyFolder(final String batchClassIdentifier) throws KeyNotFoundException {
		return new File(getBatchClassKeyDirectory(checkName(batchClassIdentifier)));
	}

	@Override
	public String getBatchClassKeyDirectory(final String batchClassIdentifier) {
		// String.valueOf turns a null identifier into the folder name "null" instead of throwing.
		// Only the lookups that return a File reject a missing name.
		return getKeyDirectory(new File(batchSchemaService.getBaseFolderLocation(), String.valueOf(batchClassIdentifier)));
	}

	@Override
	public File getApplicationKeyFile() throws KeyNotFoundException {
		return new File(getApplicationKeyDirectory(), "application" + KEY_EXTENSION);
	}

	@Override
	public String getApplicationKeyDirectory() {
		// The application keys folder sits directly under the base folder, beside the batch class
		// folders rather than inside one.
		return getKeyDirectory(new File(batchSchemaService.getBaseFolderLocation()));
	}

	@Override
	public File getBatchInstanceKeyFile(final String batchInstanceIdentifier) throws KeyNotFoundException {
		return new File(getBatchInstanceKeyDirectory(checkName(batchInstanceIdentifier)), "batch-instance" + KEY_EXTENSION);
	}

	@Override
	public String getBatchInstanceKeyDirectory(final String batchInstanceIdentifier) {
		// Like the batch class directory, a null identifier yields a path ending in "null/keys".
		return getKeyDirectory(new File(batchSchemaService.getLocalFolderLocation(), String.valueOf(batchInstanceIdentifier)));
	}

	@Override
	public String getLuceneKeyDirectory(final String batchClassIdentifier) {
		return getBatchClassKeyDirectory(batchClassIdentifier);
	}

	@Override
	public File getLuceneKeyFile(final String batchClassIdentifier) throws KeyNotFoundException {
		return new File(getBatchClassKeyFolder(batchClassIdentifier), "lucene-index" + KEY_EXTENSION);
	}

	@Override
	public File getFuzzyKeyFile(final String batchClassIdentifier) throws KeyNotFoundException {
		return new File(getBatchClassKeyFolder(batchClassIdentifier), "fuzzy" + KEY_EXTENSION);
	}

	@Override
	public String getFuzzyKeyDirectory(final String batchClassIdentifier) {
		return getBatchClassKeyDirectory(batchClassIdentifier);
	}

	@Override
	public File getTestKVKeyFile(final String definitionFileName) throws KeyNotFoundException {
		return getDefinitionKeyFile(definitionFileName, "test-kv");
	}

	@Override
	public String getTestKVKeyDirectory(final String batchClassIdentifier) {
		return getBatchClassKeyDirectory(batchClassIdentifier);
	}

	@Override
	public File getTestClassificationKeyFile(final String definitionFileName) throws KeyNotFoundException {
		return getDefinitionKeyFile(definitionFileName, "test-classification");
	}

	@Override
	public String getTestClassificationKeyDirectory(final String definitionFileName) {
		return getDefinitionKeyDirectory(definitionFileName);
	}

	@Override
	public File getTestTableKeyFile(final String definitionFileName) throws KeyNotFoundException {
		return getDefinitionKeyFile(definitionFileName, "test-table");
	}

	@Override
	public String getTestTableKeyDirectory(final String definitionFileName) {
		return getDefinitionKeyDirectory(definitionFileName);
	}

	@Override
	public File getTestAdvanceKVKeyFile(final String definitionFileName) throws KeyNotFoundException {
		return getDefinitionKeyFile(definitionFileName, "test-advance-kv");
	}

	@Override
	public String getTestAdvanceKVDirectory(final String definitionFileName) {
		return getDefinitionKeyDirectory(definitionFileName);
	}

	@Override
	public File getTestKvPageProcessKeyFile(final String definitionFileName) throws KeyNotFoundException {
		return getDefinitionKeyFile(definitionFileName, "test-kv-page-process");
	}

	@Override
	public String getTestKvPageProcessKeyDirectory(final String definitionFileName) {
		return getDefinitionKeyDirectory(definitionFileName);
	}

	@Override
	public File getMachineLearningExtractionKeyFile(final String mlDefinitionFileName) throws KeyNotFoundException {
		return getDefinitionKeyFile(mlDefinitionFileName, "machine-learning");
	}

	@Override
	public File getKeyStoreFile(final String batchClassFolder) throws KeyNotFoundException {
		// The argument is used as the folder path itself, not as an identifier resolved under the
		// base folder.
		return new File(getKeyDirectory(new File(checkName(batchClassFolder))), "batch-instance" + KEY_EXTENSION);
	}

	private static String getKeyDirectory(final File folder) {
		return new File(folder, KEY_FOLDER).getPath();
	}

	/**
	 * @return the key folder beside the definition file
	 */
	private static String getDefinitionKeyDirectory(final String definitionFileName) {
		// A relative name is made absolute against the working directory before its parent is
		// taken. Example: "defs/kv.xml" gives "<working dir>/defs/keys".
		return getKeyDirectory(new File(String.valueOf(definitionFileName)).getAbsoluteFile().getParentFile());
	}

	private static File getDefinitionKeyFile(final String definitionFileName, final String keyName) throws KeyNotFoundException {
		// Example: "/data/BC1/test/kv.xml" with test-kv gives "/data/BC1/test/keys/test-kv.key".
		return new File(getDefinitionKeyDirectory(checkName(definitionFileName)), keyName + KEY_EXTENSION);
	}

	private static String checkName(final String name) throws KeyNotFoundException {
		// Null and empty names are rejected before any path is built.
		if (TelrinexStringUtil.isNullOrEmpty(name)) {
			throw new KeyNotFoundException("No key file: no name given.");
		}
		return name;
	}
}
