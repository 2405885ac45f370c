package com.telrinex.dcma.batch.encryption.service.impl;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.List;

import javax.xml.bind.DatatypeConverter;

import org.hibernate.SessionFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;

import com.telrinex.dcma.batch.encryption.service.EncryptionKeyService;
import com.telrinex.dcma.batch.service.BatchSchemaService;
import com.telrinex.dcma.da.domain.BatchInstance;
import com.telrinex.dcma.util.ApplicationConfigProperties;
import com.telrinex.dcma.util.TelrinexStringUtil;
import com.telrinex.dcma.sdk.textanalyzer.util.PrivateKeyEncryptionAlgorithm;
import com.telrinex.dcma.util.exception.KeyGenerationException;
import com.telrinex.dcma.util.exception.KeyNotFoundException;

/**
 * {@link EncryptionKeyService} keeping each key in a key file "&lt;folder&gt;/keys/&lt;name&gt;.key" (first line the algorithm,
 * second line the key in hex): the batch class keys in the batch class folder, a batch instance key in the batch instance
 * folder. The batch classes use the algorithm of the setting {@value #ENCRYPTION_ALGORITHM_SETTING} (none by default, which
 * leaves the data unencrypted); a batch instance uses the algorithm stored with it.
 */
@Service
public class EncryptionKeyServiceImpl implements EncryptionKeyService {

	/**
	 * Holds the name of a PrivateKeyEncryptionAlgorithm constant. A missing or empty value turns
	 * encryption off for every batch class.
	 */
	public static final String ENCRYPTION_ALGORITHM_SETTING = "batch.encryption_algorithm";

	private static final String KEY_FOLDER = "keys";

	private static final String KEY_EXTENSION = ".key";

	private static final String BATCH_INSTANCE_KEY = "batch-instance";

	/**
	 * One generator shared by all keys. SecureRandom may be used by several threads at once.
	 */
	private static final SecureRandom RANDOM = new SecureRandom();

	@Autowired
	private BatchSchemaService batchSchemaService;

	@Autowired
	private SessionFactory sessionFactory;

	@Autowired
	private PlatformTransactionManager transactionManager;

	@Override
	public PrivateKeyEncryptionAlgorithm getBatchClassEncryptionAlgorithm(final String batchClassIdentifier) {
		String algorithm = null;
		try {
			algorithm = ApplicationConfigProperties.getApplicationConfigProperties().getProperty(ENCRYPTION_ALGORITHM_SETTING);
		} catch (final IOException ioException) {
			// An unreadable configuration counts as no algorithm, so the batch class data is left
			// unencrypted rather than failing.
			algorithm = null;
		}
		// Blanks around the setting are dropped before the lookup. valueOf throws
		// IllegalArgumentException when the setting names no constant. A null identifier answers
		// null whatever the setting.
		return TelrinexStringUtil.isNullOrEmpty(algorithm) || null == batchClassIdentifier ? null : PrivateKeyEncryptionAlgorithm
				.valueOf(algorithm.trim());
	}

	@Override
	public PrivateKeyEncryptionAlgorithm getBatchInstanceEncryptionAlgorithm(final String batchInstanceIdentifier) {
		// The query runs inside a transaction, joining the caller's if there is one, so
		// getCurrentSession finds a bound session.
		return null == batchInstanceIdentifier ? null : new TransactionTemplate(transactionManager).execute(status -> {
			final List<BatchInstance> batchInstances = sessionFactory.getCurrentSession().createQuery(
					"from BatchInstance where identifier = :identifier", BatchInstance.class).setParameter("identifier",
					batchInstanceIdentifier).setMaxResults(1).list();
			// An unknown identifier answers null, the same as an instance whose data is not
			// encrypted.
			return batchInstances.isEmpty() ? null : batchInstances.get(0).getEncryptionAlgorithm();
		});
	}

	@Override
	public byte[] getBatchInstanceKey(final String batchInstanceIdentifier) throws KeyNotFoundException {
		// Batch instance keys are kept under the local folder; batch class keys are kept under the
		// base folder (see getBatchClassFolder).
		return readKey(new File(batchSchemaService.getLocalFolderLocation(), batchInstanceIdentifier), BATCH_INSTANCE_KEY);
	}

	@Override
	public byte[] getLuceneIndexKey(final String batchClassIdentifier) throws KeyNotFoundException {
		return readKey(getBatchClassFolder(batchClassIdentifier), "lucene-index");
	}

	@Override
	public byte[] getTestTableKey(final String batchClassIdentifier) throws KeyNotFoundException {
		return readKey(getBatchClassFolder(batchClassIdentifier), "test-table");
	}

	@Override
	public byte[] getTestKVKey(final String batchClassIdentifier) throws KeyNotFoundException {
		return readKey(getBatchClassFolder(batchClassIdentifier), "test-kv");
	}

	@Override
	public byte[] getTestClassificationKey(final String batchClassIdentifier) throws KeyNotFoundException {
		return readKey(getBatchClassFolder(batchClassIdentifier), "test-classification");
	}

	@Override
	public byte[] getTestAdvanceKVKey(final String batchClassIdentifier) throws KeyNotFoundException {
		return readKey(getBatchClassFolder(batchClassIdentifier), "test-advance-kv");
	}

	@Override
	public byte[] getTestKvPageProcessKey(final String batchClassIdentifier) throws KeyNotFoundException {
		return readKey(getBatchClassFolder(batchClassIdentifier), "test-kv-page-process");
	}

	@Override
	public byte[] getMachineLearningKey(final String batchClassIdentifier, final String folderPath) throws KeyNotFoundException {
		// Unlike the other batch class keys, this key is read from the given folder and not from
		// the batch class folder.
		return readKey(new File(folderPath), "machine-learning");
	}

	@Override
	public byte[] getKVAcceleratorKey(final String batchClassIdentifier, final String folderPath) throws KeyNotFoundException {
		return readKey(getBatchClassFolder(batchClassIdentifier), "kv-accelerator");
	}

	@Override
	public byte[] getKeyFromKeystore(final String batchInstanceIdentifier, final File xmlFile) throws KeyNotFoundException {
		// The key store is the keys folder beside the file, so the file must sit directly in the
		// folder where the key was generated.
		return readKey(xmlFile.getAbsoluteFile().getParentFile(), BATCH_INSTANCE_KEY);
	}

	@Override
	public void generateLuceneIndexKey(final String batchClassIdentifier, final PrivateKeyEncryptionAlgorithm algorithm)
			throws KeyGenerationException {
		generateKey(getBatchClassFolder(batchClassIdentifier), "lucene-index", algorithm);
	}

	@Override
	public void generateTestTableKey(final String batchClassIdentifier, final PrivateKeyEncryptionAlgorithm algorithm)
			throws KeyGenerationException {
		generateKey(getBatchClassFolder(batchClassIdentifier), "test-table", algorithm);
	}

	@Override
	public void generateTestKVKey(final String batchClassIdentifier, final PrivateKeyEncryptionAlgorithm algorithm)
			throws KeyGenerationException {
		generateKey(getBatchClassFolder(batchClassIdentifier), "test-kv", algorithm);
	}

	@Override
	public void generateTestClassificationKey(final String batchClassIdentifier, final PrivateKeyEncryptionAlgorithm algorithm)
			throws KeyGenerationException {
		generateKey(getBatchClassFolder(batchClassIdentifier), "test-classification", algorithm);
	}

	@Override
	public void generateTestAdvanceKVKey(final String batchClassIdentifier, final PrivateKeyEncryptionAlgorithm algorithm)
			throws KeyGenerationException {
		generateKey(getBatchClassFolder(batchClassIdentifier), "test-advance-kv", algorithm);
	}

	@Override
	public void generateTestKvPageProcessKey(final String batchClassIdentifier, final PrivateKeyEncryptionAlgorithm algorithm)
			throws KeyGenerationException {
		generateKey(getBatchClassFolder(batchClassIdentifier), "test-kv-page-process", algorithm);
	}

	@Override
	public void generateKVAcceleratorKey(final String batchClassIdentifier, final PrivateKeyEncryptionAlgorithm algorithm)
			throws KeyGenerationException {
		generateKey(getBatchClassFolder(batchClassIdentifier), "kv-accelerator", algorithm);
	}

	@Override
	public void generateKeystore(final String batchClassIdentifier, final String folderPath,
			final PrivateKeyEncryptionAlgorithm algorithm) throws KeyGenerationException {
		final File folder = new File(folderPath);
		// A path naming an existing file puts the key beside that file. Any other path, whether an
		// existing folder or not yet created, is taken as the folder itself.
		generateKey(folder.isFile() ? folder.getAbsoluteFile().getParentFile() : folder, BATCH_INSTANCE_KEY, algorithm);
	}

	private File getBatchClassFolder(final String batchClassIdentifier) {
		return new File(batchSchemaService.getBaseFolderLocation(), batchClassIdentifier);
	}

	/**
	 * Example: folder /data/BC1 and name test-kv give /data/BC1/keys/test-kv.key.
	 */
	private static File getKeyFile(final File folder, final String keyName) {
		return new File(new File(folder, KEY_FOLDER), keyName + KEY_EXTENSION);
	}

	/**
	 * @return byte[] the key of the key file, null when there is no key file (the data is not encrypted).
	 * @throws KeyNotFoundException when the key file cannot be read.
	 */
	private static byte[] readKey(final File folder, final String keyName) throws KeyNotFoundException {
		final File keyFile = getKeyFile(folder, keyName);
		byte[] key = null;
		// A missing key file is not an error. Null tells the caller the data is not encrypted.
		if (keyFile.isFile()) {
			try {
				final List<String> lines = Files.readAllLines(keyFile.toPath(), StandardCharsets.UTF_8);
				// The first line names the algorithm and the second holds the key. The algorithm
				// line is not compared with anything here.
				if (lines.size() < 2) {
					throw new KeyNotFoundException(TelrinexStringUtil.concatenate("Invalid key file ", keyFile));
				}
				// parseHexBinary throws IllegalArgumentException on an odd length or a non-hex
				// character, which the catch turns into KeyNotFoundException. Example: "0A1B"
				// gives the two bytes 0x0A and 0x1B.
				key = DatatypeConverter.parseHexBinary(lines.get(1).trim());
			} catch (final IOException | IllegalArgumentException exception) {
				throw new KeyNotFoundException(TelrinexStringUtil.concatenate("Could not read the key file ", keyFile));
			}
		}
		return key;
	}

	/**
	 * Writes a new random key of the algorithm's length, unless the key file exists or no algorithm is given.
	 */
	private static void generateKey(final File folder, final String keyName, final PrivateKeyEncryptionAlgorithm algorithm)
			throws KeyGenerationException {
		final File keyFile = getKeyFile(folder, keyName);
		// An existing key is never overwritten, since data already encrypted with it would become
		// unreadable. A null algorithm writes nothing.
		if (null != algorithm && !keyFile.exists()) {
			// The length is in bytes. Example: a length of 16 gives 32 hex characters in the file.
			final byte[] key = new byte[algorithm.getPrivateKeyLength()];
			RANDOM.nextBytes(key);
			try {
				// Creates the keys folder, and any missing parents, on first use.
				Files.createDirectories(keyFile.getParentFile().toPath());
				// Written in the two-line layout readKey expects. printHexBinary writes upper case
				// hex.
				Files.write(keyFile.toPath(), (algorithm.name() + "\n" + DatatypeConverter.printHexBinary(key) + "\n")
						.getBytes(StandardCharsets.UTF_8));
			} catch (final IOException ioException) {
				throw new KeyGenerationException(TelrinexStringUtil.concatenate("Could not write the key file ", keyFile));
			}
		}
	}
}
