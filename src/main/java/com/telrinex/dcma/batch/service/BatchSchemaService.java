package com.telrinex.dcma.batch.service;

import java.io.File;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.List;
import java.util.stream.Stream;

import javax.xml.bind.DataBindingException;

import org.springframework.beans.factory.ObjectProvider;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import com.telrinex.dcma.batch.dao.xml.BatchSchemaDao;
import com.telrinex.dcma.batch.dao.xml.HocrSchemaDao;
import com.telrinex.dcma.batch.schema.Batch;
import com.telrinex.dcma.batch.schema.Document;
import com.telrinex.dcma.batch.schema.HocrPages;
import com.telrinex.dcma.batch.schema.Page;
import com.telrinex.dcma.core.common.DCMABusinessException;
import com.telrinex.dcma.core.exception.DCMAApplicationException;
import com.telrinex.dcma.util.ApplicationConfigProperties;
import com.telrinex.dcma.util.TelrinexStringUtil;
import com.telrinex.dcma.util.logger.TelrinexLogger;
import com.telrinex.dcma.util.logger.TelrinexLoggerFactory;

/**
 * Reads and writes the batch XML and the hOCR XML of the batch instances, and names the folders of the batch data.
 * <p>
 * Folder layout (settings of the "dcma-batch" group of {@link ApplicationConfigProperties}):
 * <ul>
 * <li>base folder ({@value #BASE_FOLDER}): one folder per batch class identifier, holding the batch class's project files,
 * test folders, indexes and schemas (the sub folder names below);</li>
 * <li>local folder ({@value #LOCAL_FOLDER}, default "&lt;base folder&gt;/local-folder"): one folder per batch instance
 * identifier, holding "&lt;id&gt;_batch.xml", the module backups "&lt;id&gt;_&lt;module&gt;..._batch_bak.xml", the page
 * images and the hOCR files;</li>
 * <li>web scanner folder ({@value #WEB_SCANNER_FOLDER}, default "&lt;base folder&gt;/web-scanner-scanned-images").</li>
 * </ul>
 */
@Service
public class BatchSchemaService {

	private static final TelrinexLogger LOGGER = TelrinexLoggerFactory.getLogger(BatchSchemaService.class);

	public static final String BASE_FOLDER = "batch.base_folder";

	public static final String LOCAL_FOLDER = "batch.local_folder";

	public static final String BASE_HTTP_URL = "batch.base_http_url";

	public static final String WEB_SCANNER_FOLDER = "batch.web_scanner_scanned_images_folder";

	/**
	 * Suffix of the batch XML file of a batch instance, after the batch instance identifier.
	 */
	public static final String BATCH_XML_SUFFIX = "_batch.xml";

	/**
	 * Suffix of the module backups of the batch XML.
	 */
	public static final String BATCH_BACKUP_XML_SUFFIX = "_batch_bak.xml";

	/**
	 * Name of the file in the batch instance folder that keeps the imprinted batch counter.
	 */
	public static final String IMPRINTED_BATCH_COUNTER_FILE = "imprinted_batch_counter.ser";

	/**
	 * Strips the leading non-digits of a page identifier, e.g. "PG12" becomes "12".
	 */
	private static final String PAGE_ID_PREFIX_PATTERN = "^\\D*";

	@Autowired
	private BatchSchemaDao batchSchemaDao;

	@Autowired
	private HocrSchemaDao hocrSchemaDao;

	/**
	 * Lazy, optional lookup, so this service works without a resolver bean. Only copyFolder then
	 * fails.
	 */
	@Autowired
	private ObjectProvider<BatchClassFolderResolver> batchClassFolderResolver;

	/**
	 * @param key {@link String} setting of the "dcma-batch" group.
	 * @param defaultValue {@link String}
	 * @return {@link String} the setting, or the default when it is not set.
	 */
	protected String getSetting(final String key, final String defaultValue) {
		// An unreadable configuration is only logged and treated like an unset value, so the
		// default applies.
		String value = null;
		try {
			value = ApplicationConfigProperties.getApplicationConfigProperties().getProperty(key);
		} catch (final IOException ioException) {
			LOGGER.error(ioException, "Could not read the batch settings.");
		}
		return TelrinexStringUtil.isNullOrEmpty(value) ? defaultValue : value.trim();
	}

	private String getSubFolderSetting(final String name, final String defaultName) {
		// Setting key is "batch." plus the name, e.g. "batch.search_sample_name". These return
		// folder names, not paths.
		return getSetting(TelrinexStringUtil.concatenate("batch.", name), defaultName);
	}

	/**
	 * @return {@link String} the folder of the batch data (the shared folders).
	 */
	public String getBaseFolderLocation() {
		// Default base folder is "<user.home>/dcma-data/SharedFolders".
		return getSetting(BASE_FOLDER, TelrinexStringUtil.concatenate(System.getProperty("user.home"), File.separator, "dcma-data",
				File.separator, "SharedFolders"));
	}

	/**
	 * @return {@link String} the folder holding one folder per batch instance.
	 */
	public String getLocalFolderLocation() {
		// The default is derived from the base folder on every call, so moving the base folder
		// moves it unless it is set explicitly.
		return getSetting(LOCAL_FOLDER, TelrinexStringUtil.concatenate(getBaseFolderLocation(), File.separator, "local-folder"));
	}

	/**
	 * @return {@link String} the folder holding the batch class folders with their samples (the base folder).
	 */
	public String getBaseSampleFDLock() {
		return getBaseFolderLocation();
	}

	/**
	 * @return {@link String} the folder in which exports and imports (zips of batch class parts) are put together.
	 */
	public String getBatchExportFolderLocation() {
		return getSetting("batch.export_folder", TelrinexStringUtil.concatenate(getBaseFolderLocation(), File.separator,
				"batch-export"));
	}

	/**
	 * @param batchClassIdentifier {@link String}
	 * @param isCreate boolean true to create the folder when missing.
	 * @return {@link String} the search classification sample folder of the batch class.
	 */
	public String getSearchClassSamplePath(final String batchClassIdentifier, final boolean isCreate) {
		return getAbsolutePath(batchClassIdentifier, getSearchSampleName(), isCreate);
	}

	public String getWebScannerScannedImagesFolderPath() {
		return getSetting(WEB_SCANNER_FOLDER, TelrinexStringUtil.concatenate(getBaseFolderLocation(), File.separator,
				"web-scanner-scanned-images"));
	}

	/**
	 * @return {@link String} address under which the web scanner folder is served.
	 */
	public String getWebScannerScannedImagesURL() {
		final String baseUrl = getSetting(BASE_HTTP_URL, "http://localhost:8080/dcma/dcma-batches");
		return getSetting("batch.web_scanner_scanned_images_url", TelrinexStringUtil.concatenate(baseUrl, "/",
				new File(getWebScannerScannedImagesFolderPath()).getName()));
	}

	public String getProjectFileBaseFolder() {
		return getSubFolderSetting("project_file_base_folder", "project-files");
	}

	public String getSearchSampleName() {
		return getSubFolderSetting("search_sample_name", "lucene-search-classification-sample");
	}

	public String getTestTableFolderName() {
		return getSubFolderSetting("test_table_folder_name", "test-table");
	}

	public String getTestKVExtractionFolderName() {
		return getSubFolderSetting("test_kv_extraction_folder_name", "test-kv-extraction");
	}

	public String getTestAdvancedKVExtractionFolderName() {
		return getSubFolderSetting("test_advanced_kv_extraction_folder_name", "test-advanced-kv-extraction");
	}

	public String getAdvancedKVPPFolderName() {
		return getSubFolderSetting("advanced_kv_page_process_folder_name", "advanced-kv-page-process");
	}

	public String getMachineExtractionFolder() {
		return getSubFolderSetting("machine_extraction_folder_name", "machine-extraction");
	}

	public String getTempFolderName() {
		return getSubFolderSetting("temp_folder_name", "temp");
	}

	public String getExportToImageImportPluginMappingFolderName() {
		return getSubFolderSetting("export_to_image_import_mapping_folder_name", "image-import-mapping");
	}

	/**
	 * @param batchClassIdentifier {@link String}
	 * @param isCreate boolean true to create the folder when missing.
	 * @return {@link String} the fuzzy DB index folder of the batch class.
	 */
	public String getFuzzyDBIndexFolder(final String batchClassIdentifier, final boolean isCreate) {
		return getAbsolutePath(batchClassIdentifier, getSubFolderSetting("fuzzydb_index_folder_name", "fuzzydb-index-folder"),
				isCreate);
	}

	/**
	 * @param batchClassIdentifier {@link String}
	 * @param isCreate boolean true to create the folder when missing.
	 * @return {@link String} the folder of the custom export schemas of the batch class.
	 */
	public String getCustomExportSchemaFolder(final String batchClassIdentifier, final boolean isCreate) {
		return getAbsolutePath(batchClassIdentifier, getSubFolderSetting("custom_export_schema_folder_name",
				"custom-export-schema"), isCreate);
	}

	/**
	 * @param batchClassIdentifier {@link String}
	 * @param relativePath {@link String} path inside the batch class folder.
	 * @param isCreate boolean true to create the folder when missing.
	 * @return {@link String} the absolute path, null when no batch class is given.
	 */
	public String getAbsolutePath(final String batchClassIdentifier, final String relativePath, final boolean isCreate) {
		String absolutePath = null;
		// An empty batch class identifier gives null, never the base folder alone.
		if (!TelrinexStringUtil.isNullOrEmpty(batchClassIdentifier)) {
			absolutePath = TelrinexStringUtil.concatenate(getBaseFolderLocation(), File.separator, batchClassIdentifier);
			if (!TelrinexStringUtil.isNullOrEmpty(relativePath)) {
				absolutePath = TelrinexStringUtil.concatenate(absolutePath, File.separator, relativePath);
			}
			final File folder = new File(absolutePath);
			// A failure to create the folder is only logged. The path is returned either way, so
			// callers may get a folder that does not exist.
			if (isCreate && !folder.exists() && !folder.mkdirs()) {
				LOGGER.error("Could not create the folder ", absolutePath);
			}
		}
		return absolutePath;
	}

	/**
	 * @param batchInstanceIdentifier {@link String}
	 * @return {@link String} the path of the batch XML of the batch instance.
	 */
	private String getBatchXmlPath(final String batchInstanceIdentifier) {
		// For instance "BI1" this gives "<local folder>/BI1/BI1_batch.xml".
		return TelrinexStringUtil.concatenate(getLocalFolderLocation(), File.separator, batchInstanceIdentifier, File.separator,
				batchInstanceIdentifier, BATCH_XML_SUFFIX);
	}

	/**
	 * Reads the batch XML of a batch instance.
	 * 
	 * @param batchInstanceIdentifier {@link String}
	 * @return {@link Batch}, null when the batch instance has no batch XML.
	 */
	public Batch getBatch(final String batchInstanceIdentifier) {
		Batch batch = null;
		if (!TelrinexStringUtil.isNullOrEmpty(batchInstanceIdentifier)) {
			// Zip lookup is always on here. A DataBindingException from the read is not caught and
			// propagates unchecked.
			batch = batchSchemaDao.read(getBatchXmlPath(batchInstanceIdentifier), null, true);
		}
		return batch;
	}

	/**
	 * Reads the batch XML of a batch instance.
	 * 
	 * @param batchInstanceIdentifier {@link String}
	 * @param isZipLookup boolean true to read the zipped batch XML when the plain one is missing.
	 * @return {@link Batch}
	 * @throws DCMAApplicationException when the batch XML is missing or unreadable.
	 */
	public Batch getBatchFromXML(final String batchInstanceIdentifier, final boolean isZipLookup) throws DCMAApplicationException {
		final String batchXmlPath = getBatchXmlPath(batchInstanceIdentifier);
		final Batch batch;
		try {
			// Read and binding failures are wrapped so that callers see only
			// DCMAApplicationException.
			batch = batchSchemaDao.read(batchXmlPath, null, isZipLookup);
		} catch (final DataBindingException exception) {
			throw new DCMAApplicationException(exception.getMessage(), exception);
		}
		if (null == batch) {
			throw new DCMAApplicationException(TelrinexStringUtil.concatenate("No batch XML found at ", batchXmlPath));
		}
		return batch;
	}

	/**
	 * Reads the latest backup of the batch XML that a module (workflow) left in the batch instance folder, i.e. the newest
	 * "&lt;id&gt;_&lt;workflow name&gt;...{@value #BATCH_BACKUP_XML_SUFFIX}".
	 * 
	 * @param batchInstanceIdentifier {@link String}
	 * @param workflowName {@link String} name (or name start) of the module workflow.
	 * @return {@link Batch}
	 * @throws DCMABusinessException when the module left no backup.
	 */
	public Batch getBatchFromModuleBackup(final String batchInstanceIdentifier, final String workflowName)
			throws DCMABusinessException {
		final File batchFolder = new File(getLocalFolderLocation(), batchInstanceIdentifier);
		final String prefix = TelrinexStringUtil.concatenate(batchInstanceIdentifier, "_", workflowName);
		File backupFile = null;
		// listFiles returns null when the folder is missing or unreadable, which ends in the "no
		// backup" exception.
		final File[] files = batchFolder.listFiles();
		if (null != files) {
			for (final File file : files) {
				final String name = file.getName();
				// The name only has to start with "<id>_<workflow>", so a workflow name also
				// matches longer names that begin with it. Plain and zipped backups both count.
				// The newest modification time wins, and on a tie the first one listed stays.
				if (name.startsWith(prefix) && (name.endsWith(BATCH_BACKUP_XML_SUFFIX) || name.endsWith(BATCH_BACKUP_XML_SUFFIX
						+ BatchSchemaDao.ZIP_EXTENSION)) && (null == backupFile || file.lastModified() > backupFile.lastModified())) {
					backupFile = file;
				}
			}
		}
		if (null == backupFile) {
			throw new DCMABusinessException(TelrinexStringUtil.concatenate("No backup of module ", workflowName,
					" found for batch instance ", batchInstanceIdentifier));
		}
		String path = backupFile.getPath();
		// The DAO is given the plain path. With zip lookup on, it reads the zipped file when the
		// plain one is missing.
		if (path.endsWith(BatchSchemaDao.ZIP_EXTENSION)) {
			path = path.substring(0, path.length() - BatchSchemaDao.ZIP_EXTENSION.length());
		}
		return batchSchemaDao.read(path, null, true);
	}

	/**
	 * Writes the batch to the batch XML of its batch instance (in its batch local path, else in the local folder).
	 * 
	 * @param batch {@link Batch}
	 */
	public void updateBatch(final Batch batch) {
		if (null != batch && !TelrinexStringUtil.isNullOrEmpty(batch.getBatchInstanceIdentifier())) {
			final String identifier = batch.getBatchInstanceIdentifier();
			// The batch's own local path takes precedence over the local folder. A null batch or a
			// missing identifier writes nothing.
			final String localFolder = TelrinexStringUtil.isNullOrEmpty(batch.getBatchLocalPath()) ? getLocalFolderLocation() : batch
					.getBatchLocalPath();
			batchSchemaDao.update(batch, TelrinexStringUtil.concatenate(localFolder, File.separator, identifier, File.separator,
					identifier, BATCH_XML_SUFFIX));
		}
	}

	/**
	 * Writes the batch to its batch XML.
	 * 
	 * @param batch {@link Batch}
	 * @throws DCMAApplicationException when the batch has no identifier or cannot be written.
	 */
	public void updateBatchXML(final Batch batch) throws DCMAApplicationException {
		// updateBatch skips such batches without a word, so the check is repeated here to report
		// them.
		if (null == batch || TelrinexStringUtil.isNullOrEmpty(batch.getBatchInstanceIdentifier())) {
			throw new DCMAApplicationException("No batch instance identifier to write the batch XML to.");
		}
		try {
			// DataBindingException is unchecked, so it is wrapped here into the declared
			// exception.
			updateBatch(batch);
		} catch (final DataBindingException exception) {
			throw new DCMAApplicationException(exception.getMessage(), exception);
		}
	}

	/**
	 * Reads an hOCR XML file.
	 * 
	 * @param hocrFilePath {@link String}
	 * @return {@link HocrPages}, null when the file does not exist.
	 */
	public HocrPages getHOCR(final String hocrFilePath) {
		return hocrSchemaDao.read(hocrFilePath, null, true);
	}

	/**
	 * Reads an hOCR XML file of a batch instance.
	 * 
	 * @param batchInstanceIdentifier {@link String}
	 * @param hocrFilePath {@link String} path of the file.
	 * @return {@link HocrPages}, null when the file does not exist.
	 */
	public HocrPages getHOCR(final String batchInstanceIdentifier, final String hocrFilePath) {
		LOGGER.debug("Reading hOCR file of batch instance ", batchInstanceIdentifier, ": ", hocrFilePath);
		return getHOCR(hocrFilePath);
	}

	/**
	 * Reads the hOCR XML of a page of a batch instance.
	 * 
	 * @param batchInstanceIdentifier {@link String}
	 * @param hocrFileName {@link String} name of the hOCR file in the batch instance folder.
	 * @param isZipLookup boolean true to read the zipped hOCR file when the plain one is missing.
	 * @return {@link HocrPages}, null when the file does not exist.
	 */
	public HocrPages getHocrPages(final String batchInstanceIdentifier, final String hocrFileName, final boolean isZipLookup) {
		return hocrSchemaDao.read(TelrinexStringUtil.concatenate(getLocalFolderLocation(), File.separator, batchInstanceIdentifier,
				File.separator, hocrFileName), null, isZipLookup);
	}

	/**
	 * Reads the hOCR XML of a page of test content in the given character set.
	 * 
	 * @param batchIdentifier {@link String} a batch instance identifier, or the folder of the test content.
	 * @param encoding {@link String} character set of the file.
	 * @param hocrFileName {@link String}
	 * @return {@link HocrPages}, null when the file does not exist.
	 */
	public HocrPages getHocrPagesForTestContent(final String batchIdentifier, final String encoding, final String hocrFileName) {
		final File folder = new File(batchIdentifier);
		// An existing directory is used as the folder itself. Anything else is taken as a batch
		// instance identifier under the local folder.
		final String folderPath = folder.isDirectory() ? folder.getPath() : TelrinexStringUtil.concatenate(getLocalFolderLocation(),
				File.separator, batchIdentifier);
		return hocrSchemaDao.read(TelrinexStringUtil.concatenate(folderPath, File.separator, hocrFileName), encoding, true);
	}

	/**
	 * Writes the hOCR XML of a page of a batch instance.
	 * 
	 * @param hocrPages {@link HocrPages}
	 * @param batchInstanceIdentifier {@link String}
	 * @param hocrFileName {@link String} name of the hOCR file in the batch instance folder.
	 */
	public void updateHOCR(final HocrPages hocrPages, final String batchInstanceIdentifier, final String hocrFileName) {
		// Null pages write nothing.
		if (null != hocrPages) {
			hocrSchemaDao.write(hocrPages, TelrinexStringUtil.concatenate(getLocalFolderLocation(), File.separator,
					batchInstanceIdentifier, File.separator, hocrFileName));
		}
	}

	/**
	 * @param documents {@link List} of {@link Document}
	 * @return {@link String} the next free page number: one more than the highest number of the page identifiers (their
	 *         prefix left out), "0" for no pages.
	 * @throws DCMAApplicationException when a page identifier carries no number.
	 */
	public String getNewPageTypeID(final List<Document> documents) throws DCMAApplicationException {
		// Starting at -1 makes no pages give "0". Identifiers "PG0" and "PG3" give "4". A null
		// identifier, trailing non-digits such as "PG1a", or a number beyond the long range all
		// throw.
		long highest = -1;
		if (null != documents) {
			for (final Document document : documents) {
				if (null != document.getPages()) {
					for (final Page page : document.getPages().getPage()) {
						final String number = page.getIdentifier() == null ? "" : page.getIdentifier().replaceFirst(
								PAGE_ID_PREFIX_PATTERN, "");
						try {
							highest = Math.max(highest, Long.parseLong(number));
						} catch (final NumberFormatException numberFormatException) {
							throw new DCMAApplicationException(TelrinexStringUtil.concatenate("Invalid page identifier ", page
									.getIdentifier()), numberFormatException);
						}
					}
				}
			}
		}
		return Long.toString(highest + 1);
	}

	/**
	 * Keeps the imprinted batch counter of a batch instance (serialized) in its batch instance folder.
	 * 
	 * @param batchInstanceIdentifier {@link String}
	 * @param batchCounter int
	 * @throws DCMAApplicationException when the counter cannot be written.
	 */
	public void serializeImprintedBatchCounter(final String batchInstanceIdentifier, final int batchCounter)
			throws DCMAApplicationException {
		final File counterFile = new File(new File(getLocalFolderLocation(), batchInstanceIdentifier), IMPRINTED_BATCH_COUNTER_FILE);
		try {
			// Creates the batch instance folder when it is missing.
			Files.createDirectories(counterFile.getParentFile().toPath());
			// The file is overwritten on every call. A reader must read back an Integer object.
			try (OutputStream outputStream = Files.newOutputStream(counterFile.toPath());
					ObjectOutputStream objectOutputStream = new ObjectOutputStream(outputStream)) {
				objectOutputStream.writeObject(Integer.valueOf(batchCounter));
			}
		} catch (final IOException ioException) {
			throw new DCMAApplicationException(TelrinexStringUtil.concatenate("Could not write the batch counter of ",
					batchInstanceIdentifier), ioException);
		}
	}

	/**
	 * Creates a folder in the web scanner folder.
	 * 
	 * @param folderName {@link String}
	 * @throws DCMAApplicationException when the folder cannot be created.
	 */
	public void createWebScannerFolder(final String folderName) throws DCMAApplicationException {
		final File folder = new File(getWebScannerScannedImagesFolderPath(), folderName);
		// An existing directory is fine. A plain file with that name makes mkdirs fail.
		if (!folder.isDirectory() && !folder.mkdirs()) {
			throw new DCMAApplicationException(TelrinexStringUtil.concatenate("Could not create the folder ", folder.getPath()));
		}
	}

	/**
	 * Copies a folder (with its files) into the UNC folder of a batch class, where the batch class picks it up as a new batch.
	 * 
	 * @param sourceFolderPath {@link String} parent of the folder to copy.
	 * @param folderName {@link String} the folder to copy.
	 * @param batchClassIdentifier {@link String}
	 * @throws DCMAApplicationException when the batch class has no UNC folder or the copy fails.
	 */
	public void copyFolder(final String sourceFolderPath, final String folderName, final String batchClassIdentifier)
			throws DCMAApplicationException {
		final BatchClassFolderResolver resolver = batchClassFolderResolver.getIfAvailable();
		// A missing resolver bean and an unknown batch class both end in the same exception.
		final String uncFolder = null == resolver ? null : resolver.getUncFolder(batchClassIdentifier);
		if (TelrinexStringUtil.isNullOrEmpty(uncFolder)) {
			throw new DCMAApplicationException(TelrinexStringUtil.concatenate("No UNC folder for batch class ", batchClassIdentifier));
		}
		final Path source = new File(sourceFolderPath, folderName).toPath();
		final Path target = new File(uncFolder, folderName).toPath();
		// Files.walk lists a directory before its contents, so each target directory exists before
		// files are copied into it. try-with-resources closes the walk.
		try (Stream<Path> paths = Files.walk(source)) {
			for (final Path path : (Iterable<Path>) paths::iterator) {
				// The source folder itself relativizes to an empty path, so it maps to the target
				// folder.
				final Path targetPath = target.resolve(source.relativize(path).toString());
				if (Files.isDirectory(path)) {
					Files.createDirectories(targetPath);
				} else {
					// Existing target files are replaced. Target files absent from the source are
					// kept. A failure midway leaves a partial copy.
					Files.copy(path, targetPath, StandardCopyOption.REPLACE_EXISTING);
				}
			}
		} catch (final IOException ioException) {
			throw new DCMAApplicationException(TelrinexStringUtil.concatenate("Could not copy ", source, " to ", target), ioException);
		}
	}
}
