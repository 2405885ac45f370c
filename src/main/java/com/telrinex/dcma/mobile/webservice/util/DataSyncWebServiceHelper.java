/*
 * Prepares batch-class data for mobile clients and answers their follow-up requests.
 * checkForModificationORDeletion compares a client timestamp with the stored batch class.
 * prepareMetaData diffs the client's checksum carrier against the server's stored checksums, marks
 * the batch class as mobile-synchronized, and writes a serialized SnapDocBatchClass plus copied
 * sample files under the base folder. It then returns per-document and per-plugin counts with file
 * sizes. getRequestedDocuments and getRequestedActionConfig read that serialized snapshot back, so
 * they only return data after a prepareMetaData call has written it. Every log text and label
 * comes from decode, which fills a shared static cache on first use.
 */
package com.telrinex.dcma.mobile.webservice.util;

import com.telrinex.dcma.batch.service.BatchSchemaService;
import com.telrinex.dcma.core.TelrinexProperty;
import com.telrinex.dcma.da.domain.AdvancedKVExtraction;
import com.telrinex.dcma.da.domain.BatchClass;
import com.telrinex.dcma.da.domain.BatchClassPlugin;
import com.telrinex.dcma.da.domain.BatchClassPluginConfig;
import com.telrinex.dcma.da.domain.DocumentType;
import com.telrinex.dcma.da.domain.FieldType;
import com.telrinex.dcma.da.domain.KVExtraction;
import com.telrinex.dcma.da.domain.PluginConfig;
import com.telrinex.dcma.da.domain.RegexValidation;
import com.telrinex.dcma.da.service.BatchClassService;
import com.telrinex.dcma.da.service.DocumentTypeService;
import com.telrinex.dcma.da.service.PluginConfigService;
import com.telrinex.dcma.datasynchronize.daoservices.BatchClassChecksumService;
import com.telrinex.dcma.datasynchronize.domain.AdvancedKVExtractionChecksum;
import com.telrinex.dcma.datasynchronize.domain.BatchClassChecksum;
import com.telrinex.dcma.datasynchronize.domain.BatchClassPluginConfigChecksum;
import com.telrinex.dcma.datasynchronize.domain.DocumentTypeChecksum;
import com.telrinex.dcma.datasynchronize.domain.FieldTypeChecksum;
import com.telrinex.dcma.datasynchronize.domain.KVExtractionChecksum;
import com.telrinex.dcma.datasynchronize.domain.RegexValidationChecksum;
import com.telrinex.dcma.mobile.webservice.datacarrier.BatchClassChecksumCarrier;
import com.telrinex.dcma.mobile.webservice.datacarrier.BatchClassDifferenceCarrier;
import com.telrinex.dcma.mobile.webservice.datacarrier.enums.BatchClassSyncStatus;
import com.telrinex.dcma.mobile.webservice.datacarrier.enums.PluginNameMapping;
import com.telrinex.dcma.mobile.webservice.models.ActionConfigurations;
import com.telrinex.dcma.mobile.webservice.models.BatchClassMetaData;
import com.telrinex.dcma.mobile.webservice.models.SnapDocActionConfig;
import com.telrinex.dcma.mobile.webservice.models.SnapDocBatchClass;
import com.telrinex.dcma.mobile.webservice.models.SnapDocDocumentType;
import com.telrinex.dcma.mobile.webservice.models.SnapDocFieldType;
import com.telrinex.dcma.mobile.webservice.models.SnapDocKVExtraction;
import com.telrinex.dcma.mobile.webservice.models.SnapDocPageType;
import com.telrinex.dcma.mobile.webservice.models.SnapDocRegexValidation;
import com.telrinex.dcma.util.CollectionUtil;
import com.telrinex.dcma.util.TelrinexStringUtil;
import com.telrinex.dcma.util.FileType;
import com.telrinex.dcma.util.FileUtils;
import com.telrinex.dcma.util.logger.TelrinexLogger;
import com.telrinex.dcma.util.logger.TelrinexLoggerFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.SerializationUtils;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Spring-managed helper with no mutable instance state apart from the injected services; the
 * converter field is also filled lazily in prepareMetaData if injection left it null.
 */
public class DataSyncWebServiceHelper {

	@Autowired
	private BatchClassService batchClassService;

	@Autowired
	private BatchSchemaService batchSchemaService;

	@Autowired
	private SnapDocBatchClassConverter snapDocBatchClassConverter;

	@Autowired
	private BatchClassChecksumService batchClassChecksumService;

	@Autowired
	private PluginConfigService pluginConfigService;

	@Autowired
	private DocumentTypeService documentTypeService;

	/**
	 * Resolved once per instance through decode; the first decode call for a slot fixes the cached
	 * text for every later call.
	 */
	private final String resolvedValue = decode(-23961, -23772);

	/**
	 * Shared by all instances; the logger's info and error overloads take extra values after the
	 * decoded message text.
	 */
	private static final TelrinexLogger logger = TelrinexLoggerFactory.getLogger(DataSyncWebServiceHelper.class);

	/*
	 * encoded string table, unpacked once at class load; entries are decoded lazily by decode(int, int)
	 */
	private static final String[] encodedStrings;

	/**
	 * Cache running parallel to encodedStrings, with the same 45 slots; a slot stays null until
	 * decode first fills it, after which the stored string is returned for any seed.
	 */
	private static final String[] decodedStrings;

	static {
		// Unpacks the string table into 45 slots by reading chunks from the packed text; each
		// chunk is unmasked character by character and stored in order.
		String[] strings = new String[45];
		int count = 0;
		String packed = "";
		int packedLength = packed.length();
		// The first chunk's length is fixed here; each later chunk's length is read from the
		// character just before that chunk.
		int chunkLength = 19;
		// Starts at -1 because the loop increments before reading, so the first substring begins
		// at index 0; after that the increment steps over the length character.
		int offset = -1;
		boolean secondPart = false;
		while (true) {
			offset++;
			char[] chars = packed.substring(offset, offset + chunkLength).toCharArray();
			int position = 0;
			do {
				// maskFor repeats every seven positions, so characters 0, 7, 14 and so on are
				// XORed with the same value.
				chars[position] = (char) (chars[position] ^ maskFor(position));
				position++;
			} while (position < chars.length);
			strings[count++] = new String(chars).intern();
			// Moves offset onto the length character of the next chunk; if that lies past the end,
			// the packed text is exhausted.
			offset += chunkLength;
			if (offset < packedLength) {
				// each chunk is preceded by its length
				chunkLength = packed.charAt(offset);
			} else if (!secondPart) {
				// Switches to the second packed segment, resetting length, offset and the first
				// chunk length of 18, then sets the flag so that the next exhaustion ends the
				// loop.
				packed = "";
				packedLength = packed.length();
				chunkLength = 18;
				offset = -1;
				secondPart = true;
			} else {
				break;
			}
		}
		encodedStrings = strings;
		// Created empty; decode fills it lazily and indexes it with the same slot number as
		// encodedStrings.
		decodedStrings = new String[45];
	}

	/*
	 * Check whether a batch class is modified or deleted based on last modified field
	 */
	public BatchClassSyncStatus checkForModificationORDeletion(final String batchClassIdentifier, final String lastModified) {
		// Returns NO_CHANGES only when both arguments are null or empty; if just one is empty, the
		// lookup still runs with whatever identifier was given.
		logger.info(decode(-23987, 28767));
		BatchClassSyncStatus status = null;
		if (TelrinexStringUtil.isNullOrEmpty(lastModified) && TelrinexStringUtil.isNullOrEmpty(batchClassIdentifier)) {
			logger.error(decode(-23976, -17223));
			status = BatchClassSyncStatus.NO_CHANGES;
		} else {
			// A missing batch class gives DELETED. Otherwise the stored lastModified value,
			// rendered through toString, is compared ignoring case with the client string: equal
			// gives NO_CHANGES, any other text gives MODIFIED.
			BatchClass batchClass = batchClassService.getBatchClassByIdentifier(batchClassIdentifier);
			if (null == batchClass) {
				status = BatchClassSyncStatus.DELETED;
			} else {
				if (batchClass.getLastModified().toString().equalsIgnoreCase(lastModified)) {
					status = BatchClassSyncStatus.NO_CHANGES;
				} else {
					status = BatchClassSyncStatus.MODIFIED;
				}
			}
		}
		return status;
	}

	/*
	 * prepares meta data of Batch Class based on difference
	 */
	public BatchClassMetaData prepareMetaData(final String batchClassIdentifier, final String path,
			final BatchClassChecksumCarrier checksumCarrier) {
		// Stays null, and null is returned, when the identifier or path is empty, when conversion
		// yields null, or when a file step throws.
		BatchClassMetaData batchClassMetaData = null;
		try {
			logger.info(decode(-23979, -2933));
			if (!TelrinexStringUtil.isNullOrEmpty(batchClassIdentifier) && !TelrinexStringUtil.isNullOrEmpty(path)) {
				// A null batch class also yields a null difference carrier, so a missing batch
				// class ends in the NO_CHANGES response below rather than a deletion status.
				BatchClass batchClass = batchClassService.getBatchClassByIdentifier(batchClassIdentifier);

				// The difference is computed from the stored checksums before the batch class is
				// saved or reloaded.
				BatchClassDifferenceCarrier differenceCarrier = compareAndComputeDifference(checksumCarrier, batchClass);
				// Logs only whether a difference was found, not its contents.
				logger.info(decode(-23972, -5972), null == differenceCarrier);
				if (null != batchClass && null != differenceCarrier) {
					if (null == snapDocBatchClassConverter) {
						snapDocBatchClassConverter = new SnapDocBatchClassConverter();
					}

					// setting Synchronizable
					if (null == batchClass.getIsMobileSynchronized() || !batchClass.getIsMobileSynchronized()) {
						// Persists the flag only when it is unset or false, so repeat syncs skip
						// the save.
						batchClass.setIsMobileSynchronized(true);
						batchClassService.saveOrUpdate(batchClass);
					}

					// fetching loaded batch class
					batchClass = batchClassService.getLoadedBatchClassByIdentifier(batchClassIdentifier);

					// Converts the batch class re-fetched after the save, so the snapshot reflects
					// the persisted flag.
					SnapDocBatchClass snapDocBatchClass = snapDocBatchClassConverter.convert(batchClass);
					if (null != snapDocBatchClass) {
						// serialization
						serializeBatchClass(snapDocBatchClass, path);

						// get all the required files with size
						Map<String, Double> moduleFilePathsWithSize = copyRequiredFiles(batchClass, path);

						// traversing snap doc bacth class to put required info ina meta data carrier
						batchClassMetaData = createMetaData(snapDocBatchClass, moduleFilePathsWithSize, differenceCarrier);

					}
				} else {
					// nothing to synchronize
					batchClassMetaData = new BatchClassMetaData();
					// Reached when there is no difference (or no batch class); the response then
					// carries only the NO_CHANGES status text and no counts.
					batchClassMetaData.setResponseMessage(BatchClassSyncStatus.NO_CHANGES.getStatus());
				}
			}
		} catch (FileNotFoundException fileNotFoundException) {
			// File errors are logged and swallowed; the caller then receives null, or the metadata
			// built so far if the failure came late.
			logger.error(fileNotFoundException, fileNotFoundException.getMessage());
		} catch (IOException ioException) {
			logger.error(ioException, ioException.getMessage());
		}
		return batchClassMetaData;
	}

	/*
	 * create the meta data of the batch class based on difference
	 */
	private BatchClassMetaData createMetaData(final SnapDocBatchClass snapDocBatchClass,
			final Map<String, Double> moduleFilePathsWithSize, BatchClassDifferenceCarrier differenceCarrier) {
		// The populate steps mutate the difference carrier's lists. populateFileAndSizeInfo must
		// run before populateDocumentInfo, because the latter removes found document ids from the
		// same list; swapping them would leave file info only for ids missing from the snapshot.
		BatchClassMetaData batchClassMetaData = new BatchClassMetaData();

		// Always reports MODIFIED, since this method is only reached when a difference carrier
		// exists.
		batchClassMetaData.setResponseMessage(BatchClassSyncStatus.MODIFIED.getStatus());
		batchClassMetaData.setBatchClassDescription(snapDocBatchClass.getBcDescription());
		batchClassMetaData.setBatchClassIdentifier(snapDocBatchClass.getBcIdentifier());
		batchClassMetaData.setBatchClassName(snapDocBatchClass.getBcName());
		batchClassMetaData.setBatchClassVersion(snapDocBatchClass.getBcVersion());
		batchClassMetaData.setLastModified(snapDocBatchClass.getLastModified());

		populatePluginAndPropertyInfo(snapDocBatchClass, batchClassMetaData, differenceCarrier.getUpdatedPluginProperties());

		populateFileAndSizeInfo(batchClassMetaData, moduleFilePathsWithSize, differenceCarrier.getUpdatedDocTypeID());

		// document info setting
		populateDocumentInfo(snapDocBatchClass, batchClassMetaData, differenceCarrier.getUpdatedDocTypeID());

		return batchClassMetaData;
	}

	/**
	 * Counts changed document-assembler and search-classification configurations. Names matched in
	 * the snapshot are removed from the incoming list, so the final loop only looks at names the
	 * snapshot no longer holds. Example: names [A,B,C] with A among DA configs and B among SC
	 * configs; if C is a deleted config of the DA plugin, the counts are DA 2 and SC 1.
	 */
	private void populatePluginAndPropertyInfo(final SnapDocBatchClass snapDocBatchClass, BatchClassMetaData batchClassMetaData,
			List<String> updatedPluginPropertiesName) {
		if (null != snapDocBatchClass && null != batchClassMetaData) {
			// plugin info
			if (null == updatedPluginPropertiesName || updatedPluginPropertiesName.isEmpty()) {
				// With no changed plugin properties, two labels are still sent with zero counts so
				// the client always receives plugin entries.
				batchClassMetaData.addPluginPropertyInfo(decode(-23995, -3773), 0);
				batchClassMetaData.addPluginPropertyInfo(decode(-23992, 11653), 0);
			} else {
				// get the plugin information added
				SnapDocActionConfig snapDocActionConfig = snapDocBatchClass.getPluginConfigurations();
				// If the snapshot has no plugin configurations, no plugin counts are added at all.
				if (null != snapDocActionConfig) {
					List<ActionConfigurations> daConfigurations = snapDocActionConfig.getDaConfigurations();
					int daCount = 0;
					int scCount = 0;
					if (null != daConfigurations) {
						for (ActionConfigurations actionConfigurations : daConfigurations) {
							if (updatedPluginPropertiesName.contains(actionConfigurations.getConfigurationName())) {
								// same configuration
								daCount++;
								// Removes from the carrier's name list, not from the configuration
								// list being iterated, so the loop is unaffected; only the first
								// occurrence of a duplicate name is removed.
								updatedPluginPropertiesName.remove(actionConfigurations.getConfigurationName());
							}
						}
					}

					List<ActionConfigurations> scConfigurations = snapDocActionConfig.getSearchClassificationConfigurations();
					if (null != scConfigurations) {
						for (ActionConfigurations actionConfigurations : scConfigurations) {
							if (updatedPluginPropertiesName.contains(actionConfigurations.getConfigurationName())) {
								// same configuration
								scCount++;
								updatedPluginPropertiesName.remove(actionConfigurations.getConfigurationName());
							}
						}
					}

					// remaining names may belong to deleted plugin configurations
					for (String pluginConfigName : updatedPluginPropertiesName) {
						if (!TelrinexStringUtil.isNullOrEmpty(pluginConfigName)) {
							// A remaining name is counted only if its config still exists in the
							// database with the deleted flag set; unknown names and non-deleted
							// leftovers add nothing.
							PluginConfig pluginConfig = pluginConfigService.getPluginConfigByName(pluginConfigName);
							if (null != pluginConfig && pluginConfig.isDeleted()) {
								// for deleted
								if (null != pluginConfig.getPlugin()) {
									String pluginName = pluginConfig.getPlugin().getPluginName();
									// The plugin name is compared ignoring case with the same
									// decoded labels that key the counts below.
									if (decode(-23963, 2988).equalsIgnoreCase(pluginName)) {
										daCount++;
									} else if (decode(-23962, -12127).equalsIgnoreCase(pluginName)) {
										scCount++;
									}
								}
							}
						}
					}

					batchClassMetaData.addPluginPropertyInfo(decode(-23963, 2988), daCount);
					batchClassMetaData.addPluginPropertyInfo(decode(-23962, -12127), scCount);
				}
			}
		}
	}

	/**
	 * For each changed document id, adds every copied file whose absolute path contains the
	 * document type's name as a substring. A short name can therefore also match paths of other
	 * types, and a path matching two names is added twice.
	 */
	private void populateFileAndSizeInfo(BatchClassMetaData batchClassMetaData, final Map<String, Double> moduleFilePathsWithSize,
			List<String> updatedDocTypeId) {
		if (null != batchClassMetaData && null != moduleFilePathsWithSize && null != updatedDocTypeId) {
			// file, size and document info
			Set<String> moduleFilePaths = moduleFilePathsWithSize.keySet();

			for (String docTypeId : updatedDocTypeId) {

				DocumentType documentType = documentTypeService.getDocTypeByIdentifier(docTypeId);
				if (null == documentType) {
					// An id with no matching document type is recorded as a file entry keyed by
					// the id itself with size 0.0.
					batchClassMetaData.addFileInfo(docTypeId, 0.0);
					continue;
				}
				String docTypeName = documentType.getName();
				for (String filePath : moduleFilePaths) {
					if (filePath.contains(docTypeName)) {
						double fileSize = moduleFilePathsWithSize.get(filePath);
						batchClassMetaData.addFileInfo(filePath, fileSize);
					}
				}
			}
		}

	}

	/**
	 * Adds one entry per changed document type with an object count, then gives a count of zero to
	 * ids not found in the snapshot. Does nothing when the id list is null or empty.
	 */
	private void populateDocumentInfo(final SnapDocBatchClass snapDocBatchClass, BatchClassMetaData batchClassMetaData,
			List<String> updatedDocTypeId) {
		if (null != snapDocBatchClass && null != batchClassMetaData) {

			List<SnapDocDocumentType> snapDocDocumentTypes = snapDocBatchClass.getBCToDocType();
			if (null != updatedDocTypeId && !updatedDocTypeId.isEmpty()) {
				for (SnapDocDocumentType snapDocDocumentType : snapDocDocumentTypes) {
					if (updatedDocTypeId.contains(snapDocDocumentType.getIdentifier())) {
						// this document type is present
						int fieldTypeCount = 0;
						int kvExtractionCount = 0;
						int advanKvExtractionCount = 0;
						int regexValidationCount = 0;
						int pageTypeCount = 0;

						List<SnapDocFieldType> fieldTypes = snapDocDocumentType.getSnapDocFieldTypes();
						if (null != fieldTypes) {
							fieldTypeCount = fieldTypes.size();
						}
						List<SnapDocPageType> pageTypes = snapDocDocumentType.getSnapDocPageTypes();
						if (null != pageTypes) {
							pageTypeCount = pageTypes.size();
						}

						// Advanced extractions are counted on top of their parent KV extraction,
						// so a KV extraction with an advanced part counts twice.
						if (null != fieldTypes) {
							for (SnapDocFieldType snapDocFieldType : fieldTypes) {
								List<SnapDocKVExtraction> kvExtractions = snapDocFieldType.getFieldTypeToKVExtraction();
								if (null != kvExtractions) {
									kvExtractionCount += kvExtractions.size();

									for (SnapDocKVExtraction snapDocKVExtraction : kvExtractions) {
										if (null != snapDocKVExtraction.getAdvancedKVExtraction()) {
											advanKvExtractionCount++;
										}
									}
								}

								List<SnapDocRegexValidation> regexValidations = snapDocFieldType.getFieldTypeToRegexValidation();
								if (null != regexValidations) {
									regexValidationCount += regexValidations.size();
								}
							}
						}
						// adding doc type with count
						// +1 is for document itself
						int snapDocCount = fieldTypeCount + kvExtractionCount + advanKvExtractionCount + regexValidationCount
								+ pageTypeCount + 1;
						batchClassMetaData.addDocumentInfo(snapDocDocumentType.getIdentifier(), snapDocCount);
						// Removing the found id leaves only the ids missing from the snapshot for
						// the zero-count loop below; this also empties the shared carrier list.
						updatedDocTypeId.remove(snapDocDocumentType.getIdentifier());
					}
				}
				if (!updatedDocTypeId.isEmpty()) {
					// document types not found in the snap doc batch class get a count of zero
					for (String docTypeId : updatedDocTypeId) {
						batchClassMetaData.addDocumentInfo(docTypeId, 0);
					}
				}
			}
		}
	}

	/*
	 * create serialized object snapdoc batch class and put it inside the path provided.
	 */
	private void serializeBatchClass(final SnapDocBatchClass snapDocBatchClass, final String path) throws FileNotFoundException {
		// Writes the snapshot to <base>/<sync folder>/<path>/<bcIdentifier>/<bcIdentifier> plus
		// the SER extension.
		if (null != snapDocBatchClass && !TelrinexStringUtil.isNullOrEmpty(path)) {
			String syncParentPath = TelrinexStringUtil.concatenate(batchSchemaService.getBaseFolderLocation(), File.separator,
					decode(-23970, -11437), File.separator, path);
			File syncParentFile = new File(syncParentPath);
			File syncRootFolder = new File(TelrinexStringUtil.concatenate(batchSchemaService.getBaseFolderLocation(),
					File.separator, decode(-23970, -11437)));
			// If the client-supplied path resolves outside the sync root (for example through
			// ".."), the method returns silently without writing anything.
			if (!isWithinFolder(syncRootFolder, syncParentFile)) {
				return;
			}
			if (!syncParentFile.exists()) {
				// mkdirs creates any missing intermediate folders; its boolean result is not
				// checked, so a failure surfaces when the output stream is opened.
				syncParentFile.mkdirs();
			}
			String batchClassPath = TelrinexStringUtil.concatenate(syncParentPath, File.separator,
					snapDocBatchClass.getBcIdentifier());

			File batchClassLocation = new File(batchClassPath);
			if (!batchClassLocation.exists()) {
				batchClassLocation.mkdirs();
			}

			File batchClassSerializedFile = new File(TelrinexStringUtil.concatenate(batchClassPath, File.separator,
					snapDocBatchClass.getBcIdentifier(), FileType.SER.getExtensionWithDot()));
			// Throws FileNotFoundException if the target cannot be opened; prepareMetaData catches
			// it and returns null.
			FileOutputStream outputStream = new FileOutputStream(batchClassSerializedFile);
			SerializationUtils.serialize(snapDocBatchClass, outputStream);
		}
	}

	/*
	 * copy all the required files inside destination path provided
	 */
	private Map<String, Double> copyRequiredFiles(final BatchClass batchClass, final String path) throws IOException {
		// Never returns null: an empty map means nothing was copied, either because the inputs
		// were missing or because the sample folder does not exist.
		final Map<String, Double> moduleFilesWithSize = new HashMap<String, Double>();
		if (null != batchClass && !TelrinexStringUtil.isNullOrEmpty(path)) {
			copyLuceneLearnedFiles(batchClass, path, moduleFilesWithSize);
		}
		return moduleFilesWithSize;
	}

	private void copyLuceneLearnedFiles(final BatchClass batchClass, final String path,
			final Map<String, Double> moduleFilesWithSize) throws IOException {
		if (null != batchClass && !TelrinexStringUtil.isNullOrEmpty(path)) {
			// Sample folder path comes from the schema service for this batch class identifier; if
			// that folder does not exist, nothing is copied.
			String classificationSamplePath = batchSchemaService
					.getSearchClassSamplePath(batchClass.getIdentifier(), false);
			final File classificationSampleFolder = new File(classificationSamplePath);
			if (classificationSampleFolder.exists()) {
				List<File> hocrFileList = getAllHocrFiles(classificationSampleFolder);

				// Target is <base>/<sync folder>/<path>/<batch class identifier>/<sample folder
				// name>, next to the serialized snapshot's folder.
				String targetPath = TelrinexStringUtil.concatenate(batchSchemaService.getBaseFolderLocation(), File.separator,
						decode(-23970, -11437), File.separator, path, File.separator, batchClass.getIdentifier(), File.separator,
						classificationSampleFolder.getName());
				File targetFolder = new File(targetPath);
				File syncRootFolder = new File(TelrinexStringUtil.concatenate(batchSchemaService.getBaseFolderLocation(),
						File.separator, decode(-23970, -11437)));
				// Same containment rule as in serializeBatchClass: an escaping path skips the copy
				// and leaves the map empty.
				if (!isWithinFolder(syncRootFolder, targetFolder)) {
					return;
				}
				if (!targetFolder.exists()) {
					targetFolder.mkdirs();
				}

				copyAllHocrWithDocumentFolder(hocrFileList, targetFolder, moduleFilesWithSize);
			}
		}
	}

	/*
	 * @param hocrFileList all the hocr files to copy
	 * 
	 * @param targetFolder destination of the same file copy along with size map
	 */
	private void copyAllHocrWithDocumentFolder(List<File> hocrFileList, final File targetFolder,
			Map<String, Double> moduleFilesWithSize) throws IOException {
		// Does nothing for a null or empty list; getAllHocrFiles returns null for a missing
		// folder, and CollectionUtil.isEmpty is expected to cover that case.
		if (!CollectionUtil.isEmpty(hocrFileList) && null != targetFolder) {

			// trying to create root if not present
			if (!targetFolder.exists()) {
				targetFolder.mkdirs();
			}

			for (File file : hocrFileList) {
				if (null != file && file.exists()) {

					// Keeps the file's parent and grandparent folder names, so
					// sample/Set1/Invoice/a.hocr is copied to target/Set1/Invoice/a.hocr;
					// document-name matching in populateFileAndSizeInfo depends on this layout.
					String documentName = file.getParentFile().getName();
					String batchClassSampleName = file.getParentFile().getParentFile().getName();

					String documentFolderPath = TelrinexStringUtil.concatenate(targetFolder.getAbsolutePath(), File.separator,
							batchClassSampleName, File.separator, documentName);
					File documentFolder = new File(documentFolderPath);
					if (!documentFolder.exists()) {
						documentFolder.mkdirs();
					}

					String destinationPath = TelrinexStringUtil.concatenate(documentFolderPath, File.separator,
							file.getName());

					File destinationFile = new File(destinationPath);
					// Existing destination files are overwritten by the copy, and a repeated
					// destination path replaces its earlier map entry.
					FileUtils.copyFile(file, destinationFile);

					// Size in kilobytes taken from the copied file, e.g. 2048 bytes becomes 2.0
					// and 1536 bytes becomes 1.5.
					double kbSize = destinationFile.length() / 1024.0;
					moduleFilesWithSize.put(destinationFile.getAbsolutePath(), kbSize);
				}
			}
		}
	}

	/*
	 * get all hocr files from the input folder
	 */
	private List<File> getAllHocrFiles(File inputFolder) {
		// Returns null when the folder is null, missing or not a directory; otherwise returns a
		// list, possibly empty.
		List<File> hocrFileList = null;
		if (null != inputFolder && inputFolder.exists() && inputFolder.isDirectory()) {
			File[] innerFiles = inputFolder.listFiles();
			hocrFileList = new ArrayList<File>();

			for (File file : innerFiles) {
				if (file.isDirectory()) {
					// A recursive call on a listed subdirectory never gets null back, because that
					// subdirectory exists and is a directory, so addAll is given a list.
					hocrFileList.addAll(getAllHocrFiles(file));
				} else if (file.getName().contains(decode(-23958, -1472))) {
					hocrFileList.add(file);
				}
			}
		}
		return hocrFileList;
	}

	/*
	 * gives the list of document type requested by user
	 */
	public List<SnapDocDocumentType> getRequestedDocuments(final String batchClassIdentifier,
			final String[] documentTypeIdentifiers, final String destinationFolder) {
		// Returns null when arguments are missing or no snapshot exists. Otherwise it returns a
		// list, empty if nothing matches, ordered as in the snapshot rather than as requested.
		List<SnapDocDocumentType> requestedDocumentTypes = null;
		try {
			if (!TelrinexStringUtil.isNullOrEmpty(batchClassIdentifier) && null != documentTypeIdentifiers) {
				if (!TelrinexStringUtil.isNullOrEmpty(destinationFolder)) {
					List<String> requestedDocTypeIdList = Arrays.asList(documentTypeIdentifiers);
					// Reads the snapshot written by prepareMetaData; the destination folder plays
					// the role of that call's path argument.
					SnapDocBatchClass snapDocBatchClass = getBatchClass(destinationFolder, batchClassIdentifier);
					if (null != snapDocBatchClass) {
						List<SnapDocDocumentType> docTypes = snapDocBatchClass.getBCToDocType();
						if (null != docTypes) {

							requestedDocumentTypes = new ArrayList<SnapDocDocumentType>();
							for (SnapDocDocumentType snapDocDocumentType : docTypes) {
								String docTypeIdentifier = snapDocDocumentType.getIdentifier();
								if (requestedDocTypeIdList.contains(docTypeIdentifier)) {
									requestedDocumentTypes.add(snapDocDocumentType);
								}
							}
						}
					}
				}
			}
		} catch (FileNotFoundException fileNotFoundException) {
			// Only a missing snapshot file is caught here; the result is then still null.
			logger.error(fileNotFoundException, decode(-23996, -6848), fileNotFoundException.getMessage());
		}
		return requestedDocumentTypes;
	}

	/*
	 * give requested snapdoc action config for requested plugin in param
	 */
	public SnapDocActionConfig getRequestedActionConfig(final String batchClassIdentifier, final String[] pluginNames,
			final String destinationFolder) {
		// Builds a new action config holding only the requested plugin's configuration lists,
		// taken by reference from the freshly deserialized snapshot.
		SnapDocActionConfig snapDocActionConfitReturn = null;
		try {
			if (!TelrinexStringUtil.isNullOrEmpty(batchClassIdentifier) && null != pluginNames) {
				if (!TelrinexStringUtil.isNullOrEmpty(destinationFolder)) {
					List<String> pluginNameList = Arrays.asList(pluginNames);
					SnapDocBatchClass snapDocBatchClass = getBatchClass(destinationFolder, batchClassIdentifier);
					if (null != snapDocBatchClass) {
						SnapDocActionConfig snapDocActionConfig = snapDocBatchClass.getPluginConfigurations();
						if (null != snapDocActionConfig) {
							snapDocActionConfitReturn = new SnapDocActionConfig();
							PluginNameMapping[] pluginNameMappings = PluginNameMapping.values();
							// Walks the enum rather than the request, so duplicate or unknown
							// requested names are ignored and each mapping is applied at most
							// once.
							for (PluginNameMapping pluginNameMapping : pluginNameMappings) {
								String pluginNameInput = pluginNameMapping.getName();
								if (pluginNameList.contains(pluginNameInput)) {
									// requested plugin
									switch (pluginNameMapping) {
										case DOCUMENT_ASSEMBLER:
											snapDocActionConfitReturn.setDaConfigurations(snapDocActionConfig.getDaConfigurations());
											break;
										case SEARCH_CLASSIFICATION:
											snapDocActionConfitReturn.setSearchClassificationConfigurations(snapDocActionConfig
													.getSearchClassificationConfigurations());
											break;
										default:
											// Mappings other than document assembler and search
											// classification are matched but only logged, leaving
											// their lists unset.
											logger.error(decode(-23986, -25613));
											break;
									}
								}
							}
						}
					}
				}
			}
		} catch (FileNotFoundException fileNotFoundException) {
			logger.error(fileNotFoundException, decode(-23960, 15561), fileNotFoundException.getMessage());
		}
		return snapDocActionConfitReturn;
	}

	/**
	 * Returns null unless the folder exists inside the sync root and the <identifier>.SER file is
	 * present; the stream result is cast to SnapDocBatchClass.
	 */
	private SnapDocBatchClass getBatchClass(final String path, final String batchClassIdentifier) throws FileNotFoundException {
		SnapDocBatchClass snapDocBatchClass = null;
		if (!TelrinexStringUtil.isNullOrEmpty(path) && !TelrinexStringUtil.isNullOrEmpty(batchClassIdentifier)) {
			String fullPath = TelrinexStringUtil.concatenate(batchSchemaService.getBaseFolderLocation(), File.separator,
					decode(-23977, 897), File.separator, path, File.separator, batchClassIdentifier);
			File batchClassFolder = new File(fullPath);
			File syncRootFolder = new File(TelrinexStringUtil.concatenate(batchSchemaService.getBaseFolderLocation(),
					File.separator, decode(-23977, 897)));
			if (batchClassFolder.exists() && isWithinFolder(syncRootFolder, batchClassFolder)) {
				String serFilePath = TelrinexStringUtil.concatenate(fullPath, File.separator, batchClassIdentifier,
						FileType.SER.getExtensionWithDot());
				File serFile = new File(serFilePath);
				if (serFile.exists()) {
					InputStream inputStream = new FileInputStream(serFile);
					snapDocBatchClass = (SnapDocBatchClass) SerializationUtils.deserialize(inputStream);
				}
			}
		}
		return snapDocBatchClass;
	}

	/**
	 * Three outcomes: no client carrier or no stored server checksums gives a full fresh-sync
	 * difference. Otherwise document-type and plugin-config checksums are compared, and a carrier
	 * is created only when either comparison lists something. Null means nothing to sync.
	 */
	private BatchClassDifferenceCarrier compareAndComputeDifference(BatchClassChecksumCarrier checksumCarrier,
			final BatchClass batchClass) {
		logger.info(decode(-23959, -24062));
		BatchClassDifferenceCarrier differenceCarrier = null;
		if (null != batchClass) {

			// Looked up before the carrier is checked, because its absence also forces a fresh
			// sync.
			BatchClassChecksum batchClassChecksum = batchClassChecksumService.getChecksumByBatchClass(batchClass);

			if (null == checksumCarrier) {
				// first sync
				differenceCarrier = getAllFreshSyncDifferences(batchClass);
				logger.info(decode(-23975, -31968));
			} else if (null == batchClassChecksum) {
				// checksums not available for current batch class
				differenceCarrier = getAllFreshSyncDifferences(batchClass);
				logger.info(decode(-23982, -13083));
			} else {
				logger.info(decode(-23990, 9837));
				// difference must be compared between batch classes
				// checking difference between doc types first
				List<DocumentTypeChecksum> documentTypeChecksums = batchClassChecksum.getDocumentTypeChecksums();

				// A non-empty list marks document types to resend; a null or empty list leaves the
				// carrier unset at this point.
				List<String> updatedDocTypeIds = compareDocumentTypeChecksums(documentTypeChecksums, checksumCarrier);
				logger.info(decode(-23998, 24428), Boolean.valueOf(null == updatedDocTypeIds), decode(-24000, -29772),
						Boolean.valueOf(CollectionUtil.isEmpty(updatedDocTypeIds)));
				if (null != updatedDocTypeIds && !updatedDocTypeIds.isEmpty()) {
					// having difference so create difference carrier
					differenceCarrier = new BatchClassDifferenceCarrier();
					differenceCarrier.setUpdatedDocTypeID(updatedDocTypeIds);
				}

				// comparing plugin config checksum
				List<BatchClassPluginConfigChecksum> batchClassPluginConfigChecksums = batchClassChecksum
						.getBatchClassPluginConfigChecksums();
				// The plugin comparison runs even when no document type changed, and creates the
				// carrier if needed.
				List<String> updatedPluginProps = comparePluginConfigChecksum(batchClassPluginConfigChecksums,
						checksumCarrier.getBatchClassPluginConfigChecksums());
				if (null != updatedPluginProps && !updatedPluginProps.isEmpty()) {
					if (null == differenceCarrier) {
						differenceCarrier = new BatchClassDifferenceCarrier();
					}
					differenceCarrier.setUpdatedPluginProperties(updatedPluginProps);
				}
			}
		}
		if (null != differenceCarrier) {
			logger.info(decode(-23983, 6895));
			logger.info(differenceCarrier.toString());
		}
		return differenceCarrier;
	}

	/**
	 * Marks every document type and every configuration name of the two named plugins as updated.
	 * Only the first plugin returned for each name is read. The carrier is non-null whenever the
	 * batch class is.
	 */
	private BatchClassDifferenceCarrier getAllFreshSyncDifferences(final BatchClass batchClass) {
		BatchClassDifferenceCarrier differenceCarrier = null;
		if (null != batchClass) {
			List<DocumentType> documentTypes = batchClass.getDocumentTypes();
			if (null != documentTypes) {
				differenceCarrier = new BatchClassDifferenceCarrier();
				List<String> docTypeId = new ArrayList<String>();
				for (DocumentType documentType : documentTypes) {
					docTypeId.add(documentType.getIdentifier());
				}
				differenceCarrier.setUpdatedDocTypeID(docTypeId);
			}

			List<String> pluginConfigNames = new ArrayList<String>();

			List<BatchClassPlugin> daPlugins = batchClass.getBatchClassPluginsByPluginName(decode(-23963, 2988));
			if (null != daPlugins && !daPlugins.isEmpty()) {
				// Only the first plugin of this name is read; configurations of any further
				// instances are not listed.
				List<BatchClassPluginConfig> batchClassPluginConfigs = daPlugins.get(0).getBatchClassPluginConfigs();
				if (null != batchClassPluginConfigs) {
					for (BatchClassPluginConfig batchClassPluginConfig : batchClassPluginConfigs) {
						if (null != batchClassPluginConfig) {
							pluginConfigNames.add(batchClassPluginConfig.getName());
						}
					}
				}
			}
			List<BatchClassPlugin> scPlugins = batchClass.getBatchClassPluginsByPluginName(decode(-23962, -12127));
			if (null != scPlugins && !scPlugins.isEmpty()) {
				List<BatchClassPluginConfig> batchClassPluginConfigs = scPlugins.get(0).getBatchClassPluginConfigs();
				if (null != batchClassPluginConfigs) {
					for (BatchClassPluginConfig batchClassPluginConfig : batchClassPluginConfigs) {
						if (null != batchClassPluginConfig) {
							pluginConfigNames.add(batchClassPluginConfig.getName());
						}
					}
				}
			}
			// Created here when the batch class has no document type list, so plugin names are
			// still reported.
			if (null == differenceCarrier) {
				differenceCarrier = new BatchClassDifferenceCarrier();
			}
			differenceCarrier.setUpdatedPluginProperties(pluginConfigNames);
		}
		return differenceCarrier;
	}

	/*
	 * compare two list one in String and other in server incorporated data with complexity O(mn)
	 */
	private List<String> comparePluginConfigChecksum(final List<BatchClassPluginConfigChecksum> serverPluginConfigs,
			final Map<String, BatchClassChecksumCarrier.ClientBatchClassPluginConfigChecksum> clientPluginConfigs) {
		// Starts from every client name, removes names whose server checksum equals the client's,
		// and adds server names the client lacks. Example: client {A:5, B:7}, server A=5, B=8, C=1
		// gives [B, C]. Client names with no server counterpart stay listed.
		List<String> updatedPluginConfigNames = null;
		// Null on either side returns null, which the caller treats the same as no plugin change.
		if (null != serverPluginConfigs && null != clientPluginConfigs) {
			updatedPluginConfigNames = new ArrayList<String>();
			Set<String> clientPluginConfigKeySetList = clientPluginConfigs.keySet();
			for (String name : clientPluginConfigKeySetList) {
				updatedPluginConfigNames.add(name);
			}
			for (BatchClassPluginConfigChecksum batchClassPluginConfigChecksum : serverPluginConfigs) {
				BatchClassPluginConfig batchClassPluginConfig = batchClassPluginConfigChecksum.getBatchClassPluginConfig();
				if (null != batchClassPluginConfig && clientPluginConfigs.containsKey(batchClassPluginConfig.getName())) {
					BatchClassChecksumCarrier.ClientBatchClassPluginConfigChecksum clientBatchClassPluginConfigChecksum = clientPluginConfigs
							.get(batchClassPluginConfig.getName());
					long serverPluginConfigChecksum = batchClassPluginConfigChecksum.getChecksum();
					Long clientPluginConfigChecksum = clientBatchClassPluginConfigChecksum.getChecksum();

					// A null client checksum never equals the server value, so that name stays in
					// the updated list.
					if (null != clientPluginConfigChecksum && clientPluginConfigChecksum.equals(serverPluginConfigChecksum)) {
						updatedPluginConfigNames.remove(batchClassPluginConfig.getName());
					}
				} else {
					updatedPluginConfigNames.add(batchClassPluginConfig.getName());
				}
			}
		}
		return updatedPluginConfigNames;
	}

	/*
	 * compare two list one in String and other in server incorporated data with complexity O(mn)
	 */
	private List<String> compareDocumentTypeChecksums(final List<DocumentTypeChecksum> serverDocumentTypeChecksums,
			BatchClassChecksumCarrier checksumCarrier) {
		// Same start as the plugin comparison: all client ids are listed first and removed once
		// proven unchanged. Server ids absent on the client are appended.
		logger.info(decode(-23989, 10202));
		List<String> updatedDocTypeIds = null;
		if (null != serverDocumentTypeChecksums && null != checksumCarrier) {
			logger.info(decode(-23985, -22055));
			updatedDocTypeIds = new ArrayList<String>();

			Map<String, BatchClassChecksumCarrier.ClientDocumentTypeChecksum> clientDocumentTypeChecksums = checksumCarrier
					.getDocumentTypeChecksums();
			if (null != clientDocumentTypeChecksums) {
				for (String clientDocTypeIdentifier : clientDocumentTypeChecksums.keySet()) {
					logger.info(decode(-23994, 19021), clientDocTypeIdentifier);
					updatedDocTypeIds.add(clientDocTypeIdentifier);
				}
			}

			for (DocumentTypeChecksum documentTypeChecksum : serverDocumentTypeChecksums) {
				// fetching from server side
				DocumentType documentType = documentTypeChecksum.getDocumentType();
				// The client map null check here means a null map sends every server document type
				// to the else branch as new.
				if (null != documentType && null != clientDocumentTypeChecksums
						&& clientDocumentTypeChecksums.containsKey(documentType.getIdentifier())) {
					// both contain same document type
					BatchClassChecksumCarrier.ClientDocumentTypeChecksum clientDocumentTypeChecksum = clientDocumentTypeChecksums
							.get(documentType.getIdentifier());
					long serverCheckSumValue = documentTypeChecksum.getChecksum();
					Long clientCheckSumValue = clientDocumentTypeChecksum.getChecksum();

					// Unlike the plugin comparison, a null client checksum is treated as a match
					// and leads on to the field-type check.
					if (null != clientCheckSumValue && !clientCheckSumValue.equals(serverCheckSumValue)) {
						// mismatch in checksum value, so the doc id stays in the updated list
						logger.info(decode(-23974, -15658));
					} else {
						logger.info(decode(-23953, 27672));
						// matching checksums so check further in field ids
						List<FieldTypeChecksum> serverFieldTypeChecksums = documentTypeChecksum.getFieldTypeChecksum();
						Map<String, BatchClassChecksumCarrier.ClientFieldTypeChecksum> clientFieldTypeChecksums = clientDocumentTypeChecksum
								.getFieldTypeChecksum();
						List<String> updatedFieldTypeId = compareFieldTypeChecksums(serverFieldTypeChecksums,
								clientFieldTypeChecksums);
						if (null == updatedFieldTypeId || updatedFieldTypeId.isEmpty()) {
							// if no difference then remove this doc type from the list
							if (updatedDocTypeIds.contains(documentType.getIdentifier())) {
								// Removes by index of the first occurrence, so if an id was listed
								// twice only one copy goes.
								updatedDocTypeIds.remove(updatedDocTypeIds.indexOf(documentType.getIdentifier()));
							}
						}
					}
				} else {
					logger.info(decode(-23955, 4636));
					// not containing so add updated id and continue
					updatedDocTypeIds.add(documentType.getIdentifier());
				}
			}
		}
		return updatedDocTypeIds;
	}

	/*
	 * compare two list one in String and other in server incorporated data with complexity O(mn)
	 */
	private List<String> compareFieldTypeChecksums(final List<FieldTypeChecksum> serverFieldTypeChecksums,
			final Map<String, BatchClassChecksumCarrier.ClientFieldTypeChecksum> clientFieldTypeChecksums) {
		// Returns null only when the server list is null, which the caller treats as unchanged.
		// Otherwise the list starts with every client field id and keeps those that differ.
		logger.info(decode(-23957, 2888));
		List<String> updatedFieldTypeIds = null;
		if (null != serverFieldTypeChecksums) {
			logger.info(decode(-23981, -17761));

			updatedFieldTypeIds = new ArrayList<String>();

			if (null != clientFieldTypeChecksums) {
				for (String clientFieldTypeIdentifier : clientFieldTypeChecksums.keySet()) {
					logger.info(decode(-23999, 1124), clientFieldTypeIdentifier);
					updatedFieldTypeIds.add(clientFieldTypeIdentifier);
				}
			}

			for (FieldTypeChecksum fieldTypeChecksum : serverFieldTypeChecksums) {
				FieldType fieldType = fieldTypeChecksum.getFieldType();
				boolean changesPresent;
				if (null != fieldType && null != clientFieldTypeChecksums
						&& clientFieldTypeChecksums.containsKey(fieldType.getIdentifier())) {
					BatchClassChecksumCarrier.ClientFieldTypeChecksum clientFieldTypeChecksum = clientFieldTypeChecksums
							.get(fieldType.getIdentifier());
					long serverFieldTypeChecksumValue = fieldTypeChecksum.getChecksum();
					Long clientFieldTypecheckSumValue = clientFieldTypeChecksum.getChecksum();
					logger.info(decode(-23973, 28155), fieldType.getIdentifier(), decode(-23966, 31109),
							serverFieldTypeChecksumValue, decode(-23964, 2575), clientFieldTypecheckSumValue);
					logger.info(decode(-23969, -11254)
							+ (null != clientFieldTypecheckSumValue && clientFieldTypecheckSumValue
									.equals(serverFieldTypeChecksumValue)));
					// A null client checksum falls through to the KV and regex comparison, as at
					// document level.
					if (null != clientFieldTypecheckSumValue && !clientFieldTypecheckSumValue.equals(serverFieldTypeChecksumValue)) {
						logger.info(decode(-23988, -15360));
						// field type changes not in sync
						changesPresent = true;
					} else {
						logger.info(decode(-23978, 863));
						// field type changes in sync so checking further for regex and kv
						List<KVExtractionChecksum> serverKvExtractionChecksums = fieldTypeChecksum.getKvExtractionChecksums();
						Map<String, BatchClassChecksumCarrier.ClientKVExtractionChecksum> clientKvExtractionChecksums = clientFieldTypeChecksum
								.getKvExtractionChecksums();
						List<String> updatedKvIds = compareKVExtractionChecksums(serverKvExtractionChecksums,
								clientKvExtractionChecksums);

						// regex checking
						Map<String, BatchClassChecksumCarrier.ClientRegexValidationChecksum> clientRegexChecksums = clientFieldTypeChecksum
								.getRegexValidationChecksums();
						List<RegexValidationChecksum> serverRegexChecksums = fieldTypeChecksum.getRegexValidationChecksums();
						List<String> updatedRegexIds = compareRegexValidationChecksums(serverRegexChecksums, clientRegexChecksums);

						// if no difference then remove from updated field type
						if (((null == updatedKvIds) || updatedKvIds.isEmpty())
								&& ((null == updatedRegexIds) || updatedRegexIds.isEmpty())) {
							changesPresent = false;
							updatedFieldTypeIds.remove(fieldType.getIdentifier());
						}
					}
				} else {
					// field type missing on the client side, so it is added and the comparison stops
					logger.info(decode(-23954, 9645));
					// The loop stops at the first server field type the client lacks. The list is
					// already non-empty at that point, so the document type counts as changed and
					// later field types are not examined.
					changesPresent = true;
					updatedFieldTypeIds.add(fieldType.getIdentifier());
					break;
				}
			}
		}
		return updatedFieldTypeIds;
	}

	/*
	 * compare two list one in String and other in server incorporated data with complexity O(mn)
	 */
	private List<String> compareRegexValidationChecksums(final List<RegexValidationChecksum> serverRegexValidationChecksums,
			final Map<String, BatchClassChecksumCarrier.ClientRegexValidationChecksum> clientRegexValidationChecksums) {
		// Same list-building rule as the other comparisons. Unlike the KV comparison, it does not
		// stop at the first server entry the client lacks.
		List<String> updatedRegexValidationId = null;
		if (null != serverRegexValidationChecksums) {
			updatedRegexValidationId = new ArrayList<String>();

			if (null != clientRegexValidationChecksums) {
				for (String temp : clientRegexValidationChecksums.keySet()) {
					updatedRegexValidationId.add(temp);
				}
			}

			for (RegexValidationChecksum regexValidationChecksum : serverRegexValidationChecksums) {
				RegexValidation regexValidation = regexValidationChecksum.getRegexValidation();
				// Client keys are the type prefix plus the hexadecimal id, e.g. id 255 gives the
				// prefix followed by "ff"; the client map must use the same form for entries to
				// match.
				String regexValidationIdentifier = TelrinexStringUtil.concatenate(
						TelrinexProperty.REGEX_VALIDATION_TYPE.getProperty(), Long.toHexString(regexValidation.getId()));

				boolean changePresent;
				if (null != regexValidation && null != clientRegexValidationChecksums
						&& clientRegexValidationChecksums.containsKey(regexValidationIdentifier)) {
					BatchClassChecksumCarrier.ClientRegexValidationChecksum clientRegexValidationChecksum = clientRegexValidationChecksums
							.get(regexValidationIdentifier);
					long serverCheckSumValue = regexValidationChecksum.getChecksum();
					Long clientCheckSumValue = clientRegexValidationChecksum.getChecksum();

					// A mismatching checksum keeps the id listed; an equal or null client checksum
					// removes it.
					if (null != clientCheckSumValue && !clientCheckSumValue.equals(serverCheckSumValue)) {
						changePresent = true;
					} else {
						updatedRegexValidationId.remove(regexValidationIdentifier);
					}
				} else {
					changePresent = true;
					updatedRegexValidationId.add(regexValidationIdentifier);
				}
			}
		}
		return updatedRegexValidationId;
	}

	/*
	 * compare two list one in String and other in server incorporated data with complexity O(mn)
	 */
	private List<String> compareKVExtractionChecksums(final List<KVExtractionChecksum> serverKvExtractionChecksums,
			final Map<String, BatchClassChecksumCarrier.ClientKVExtractionChecksum> clientKvExtractionChecksums) {
		// Lists client KV keys that are not proven unchanged, plus the first server extraction the
		// client lacks; a KV entry counts as unchanged only when its advanced part matches too.
		logger.info(decode(-23991, 943));
		List<String> updatedKVExtractionId = null;
		boolean changePreset = false;
		if (null != serverKvExtractionChecksums) {
			logger.info(decode(-23956, -5765));
			updatedKVExtractionId = new ArrayList<String>();

			if (null != clientKvExtractionChecksums) {
				for (String temp : clientKvExtractionChecksums.keySet()) {
					logger.info(decode(-23997, -19955), temp);
					updatedKVExtractionId.add(temp);
				}
			}

			for (KVExtractionChecksum kvExtractionChecksum : serverKvExtractionChecksums) {
				KVExtraction kvExtraction = kvExtractionChecksum.getKvExtraction();
				// Key built the same way as for regex validations, using the KV type prefix and
				// the hexadecimal id.
				String kvExtractionIdentifier = TelrinexStringUtil.concatenate(TelrinexProperty.KV_EXTRACTION_TYPE.getProperty(),
						Long.toHexString(kvExtraction.getId()));

				if (null != kvExtraction && null != clientKvExtractionChecksums
						&& clientKvExtractionChecksums.containsKey(kvExtractionIdentifier)) {
					BatchClassChecksumCarrier.ClientKVExtractionChecksum clientKvExtractionChecksum = clientKvExtractionChecksums
							.get(kvExtractionIdentifier);
					long serverCheckSumValue = kvExtractionChecksum.getChecksum();
					Long clientCheckSumValue = clientKvExtractionChecksum.getChecksum();

					if (null != clientCheckSumValue && !clientCheckSumValue.equals(serverCheckSumValue)) {
						logger.info(decode(-23971, -16985));
						changePreset = true;
					} else {
						logger.info(decode(-23993, -23332));
						// advanced kv extraction
						AdvancedKVExtractionChecksum serverAdvKVExtractionChecksum = kvExtractionChecksum
								.getAdvancedKVExtractionChecksum();
						Map<String, BatchClassChecksumCarrier.ClientAdvancedKVExtractionChecksum> clientAdvKvExtractionChecksum = clientKvExtractionChecksum
								.getAdvancedKVExtractionChecksum();
						// Even when the KV checksums match, a difference in the advanced part
						// keeps this key listed.
						boolean advancedChangePresent = compareAdvKVExtractionChecksums(serverAdvKVExtractionChecksum,
								clientAdvKvExtractionChecksum);
						if (!advancedChangePresent) {
							changePreset = false;
							updatedKVExtractionId.remove(kvExtractionIdentifier);
						}
					}
				} else {
					// kv extraction missing on the client side, so it is added and the comparison stops
					logger.info(decode(-23980, -17273));
					changePreset = true;
					updatedKVExtractionId.add(kvExtractionIdentifier);
					// Stops at the first missing extraction, as the field comparison does; the
					// caller only checks whether the list is empty.
					break;
				}
			}
		}
		return updatedKVExtractionId;
	}

	private boolean compareAdvKVExtractionChecksums(AdvancedKVExtractionChecksum serverAdvKVExtractionChecksum,
			Map<String, BatchClassChecksumCarrier.ClientAdvancedKVExtractionChecksum> clientAdvKvExtractionChecksum) {
		// Both sides absent means no change; exactly one side absent means change. When both
		// exist, the server's advanced extraction key must be in the client map with an equal,
		// non-null checksum. A null client checksum counts as a change here, unlike at the KV and
		// document levels.
		boolean changePresent = false;
		if (((null == clientAdvKvExtractionChecksum) && (null == serverAdvKVExtractionChecksum))) {
			// both are null
			// no change
			changePresent = false;
		} else if (null == serverAdvKVExtractionChecksum) {
			// adv kv extraction checksum present on client side only
			changePresent = true;
		} else if (null == clientAdvKvExtractionChecksum) {
			// adv kv extraction checksum present on server side only
			changePresent = true;
		} else {
			// both adv kv extraction present so checking for differences
			AdvancedKVExtraction advanceKVExtraction = serverAdvKVExtractionChecksum.getAdvanceKVExtraction();
			// Example: an advanced extraction with id 26 is looked up under the advanced prefix
			// followed by "1a".
			String advanceKVExtractionIdentifier = TelrinexStringUtil.concatenate(
					TelrinexProperty.ADV_KV_EXTRACTION_TYPE.getProperty(), Long.toHexString(advanceKVExtraction.getId()));

			if (null != advanceKVExtraction && clientAdvKvExtractionChecksum.containsKey(advanceKVExtractionIdentifier)) {
				BatchClassChecksumCarrier.ClientAdvancedKVExtractionChecksum clientAdvancedKVExtractionChecksum = clientAdvKvExtractionChecksum
						.get(advanceKVExtractionIdentifier);
				long serverCheckSumValue = serverAdvKVExtractionChecksum.getChecksum();
				Long clientCheckSumValue = clientAdvancedKVExtractionChecksum.getChecksum();

				if (null != clientCheckSumValue && clientCheckSumValue.equals(serverCheckSumValue)) {
					changePresent = false;
				} else {
					changePresent = true;
				}
			} else {
				// adv kv checksum present on one side
				changePresent = true;
			}
		}
		return changePresent;
	}

	/**
	 * Deletes <base>/<sync folder>/<macAddress>/<identifier> recursively. Returns false for empty
	 * arguments, a missing folder, a path resolving outside the sync root, or a failed delete.
	 */
	public boolean deletedSyncedData(final String identifier, final String macAddress) {
		boolean isSuccess = false;
		if (!TelrinexStringUtil.isNullOrEmpty(identifier) && !TelrinexStringUtil.isNullOrEmpty(macAddress)) {
			String path = TelrinexStringUtil.concatenate(batchSchemaService.getBaseFolderLocation(), File.separator,
					decode(-23970, -11437), File.separator, macAddress, File.separator, identifier);
			File file = new File(path);
			File syncRootFolder = new File(TelrinexStringUtil.concatenate(batchSchemaService.getBaseFolderLocation(),
					File.separator, decode(-23970, -11437)));
			if (file.exists() && isWithinFolder(syncRootFolder, file)) {
				try {
					FileUtils.deleteDirectoryAndContentsRecursive(file);
					isSuccess = true;
				} catch (IOException e) {
					logger.error(e, decode(-23984, -23649), path, e.getMessage());
				}
			}
		}
		return isSuccess;
	}

	/*
	 * checks whether the file resolves to a location below the sync folder, where the files handed to the mobile client are copied
	 */
	public boolean isWithinSyncFolder(final File file) {
		// Public form of the containment check for callers that build sync paths themselves; it
		// uses the same root as the methods that write and delete sync data.
		File syncRootFolder = new File(TelrinexStringUtil.concatenate(batchSchemaService.getBaseFolderLocation(),
				File.separator, decode(-23970, -11437)));
		return isWithinFolder(syncRootFolder, file);
	}

	/*
	 * checks whether the file resolves to a location below the given folder
	 */
	private static boolean isWithinFolder(final File folder, final File file) {
		// Canonical paths resolve ".." segments and symbolic links before the prefix test. The
		// folder itself is not inside, because "/data/sync" does not start with "/data/sync/".
		try {
			String folderPath = folder.getCanonicalPath();
			// The trailing separator stops a sibling such as "/data/sync2" from passing as inside
			// "/data/sync".
			if (!folderPath.endsWith(File.separator)) {
				folderPath = folderPath + File.separator;
			}
			return file.getCanonicalPath().startsWith(folderPath);
		} catch (IOException ioException) {
			// Any failure to resolve a path counts as outside, so callers skip the write or
			// delete.
			return false;
		}
	}

	/*
	 * decodes the string stored at the slot selected by code, caching the result
	 */
	private static String decode(int code, int seed) {
		// The code is XORed with a fixed constant and cut to 16 bits to pick the slot; for example
		// code -23961 is 0xFFFFA267, which gives 0x29, slot 41 of 45.
		int index = (code ^ 0xffffa24e) & 0xffff;
		if (decodedStrings[index] == null) {
			char[] chars = encodedStrings[index].toCharArray();
			// Both starting keys depend on the seed and on a table value chosen by the low byte of
			// the slot's first character.
			int tableValue = tableValueFor(chars[0] & 0xff);
			// Low seed byte minus the table value, wrapped into 0..255; e.g. a low byte of 16 with
			// table value 40 gives -24, then 232.
			int evenKey = (seed & 0xff) - tableValue;
			if (evenKey < 0) {
				evenKey += 256;
			}
			// Second key from the seed's second byte, wrapped the same way; it handles odd
			// positions while the even key handles even ones.
			int oddKey = ((seed & 0xffff) >>> 8) - tableValue;
			if (oddKey < 0) {
				oddKey += 256;
			}
			for (int position = 0; position < chars.length; position++) {
				if (position % 2 == 0) {
					chars[position] = (char) (chars[position] ^ evenKey);
					// Each key is rotated right by three bits within a byte, then mixed with the
					// character just produced. Every output therefore depends on all earlier
					// characters at the same parity; e.g. key 8 rotates to 1 before the XOR.
					evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 0xff;
				} else {
					chars[position] = (char) (chars[position] ^ oddKey);
					oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 0xff;
				}
			}
			// Cached without synchronization; concurrent first calls for a slot each compute and
			// store a value, and callers then get the stored one.
			decodedStrings[index] = new String(chars).intern();
		}
		return decodedStrings[index];
	}

	/*
	 * mask applied to each character of the packed string table
	 */
	private static int maskFor(int position) {
		// Seven masks repeat in a cycle over positions; the position is never negative, so the
		// modulo stays in 0..6.
		switch (position % 7) {
			case 0:
				return 56;
			case 1:
				return 74;
			case 2:
				return 81;
			case 3:
				return 27;
			case 4:
				return 7;
			case 5:
				return 14;
			default:
				return 17;
		}
	}

	/*
	 * substitution table used to derive the per-string keys in decode(int, int)
	 */
	private static int tableValueFor(int value) {
		// Callers pass a byte in 0..255; inputs 0 to 254 have their own case and 255 reaches the
		// default.
		switch (value) {
			case 0: return 83;
			case 1: return 8;
			case 2: return 25;
			case 3: return 69;
			case 4: return 120;
			case 5: return 215;
			case 6: return 76;
			case 7: return 191;
			case 8: return 160;
			case 9: return 109;
			case 10: return 38;
			case 11: return 93;
			case 12: return 14;
			case 13: return 104;
			case 14: return 135;
			case 15: return 221;
			case 16: return 239;
			case 17: return 52;
			case 18: return 45;
			case 19: return 195;
			case 20: return 107;
			case 21: return 188;
			case 22: return 82;
			case 23: return 63;
			case 24: return 246;
			case 25: return 33;
			case 26: return 145;
			case 27: return 179;
			case 28: return 240;
			case 29: return 22;
			case 30: return 138;
			case 31: return 64;
			case 32: return 51;
			case 33: return 137;
			case 34: return 20;
			case 35: return 105;
			case 36: return 197;
			case 37: return 201;
			case 38: return 44;
			case 39: return 35;
			case 40: return 121;
			case 41: return 53;
			case 42: return 212;
			case 43: return 157;
			case 44: return 235;
			case 45: return 224;
			case 46: return 158;
			case 47: return 152;
			case 48: return 151;
			case 49: return 68;
			case 50: return 184;
			case 51: return 227;
			case 52: return 19;
			case 53: return 106;
			case 54: return 167;
			case 55: return 85;
			case 56: return 218;
			case 57: return 236;
			case 58: return 178;
			case 59: return 6;
			case 60: return 26;
			case 61: return 228;
			case 62: return 253;
			case 63: return 164;
			case 64: return 126;
			case 65: return 130;
			case 66: return 80;
			case 67: return 1;
			case 68: return 150;
			case 69: return 48;
			case 70: return 95;
			case 71: return 18;
			case 72: return 251;
			case 73: return 100;
			case 74: return 211;
			case 75: return 73;
			case 76: return 59;
			case 77: return 155;
			case 78: return 55;
			case 79: return 173;
			case 80: return 102;
			case 81: return 159;
			case 82: return 96;
			case 83: return 97;
			case 84: return 77;
			case 85: return 62;
			case 86: return 171;
			case 87: return 249;
			case 88: return 110;
			case 89: return 133;
			case 90: return 181;
			case 91: return 27;
			case 92: return 242;
			case 93: return 248;
			case 94: return 139;
			case 95: return 154;
			case 96: return 255;
			case 97: return 86;
			case 98: return 161;
			case 99: return 12;
			case 100: return 216;
			case 101: return 16;
			case 102: return 237;
			case 103: return 4;
			case 104: return 94;
			case 105: return 207;
			case 106: return 245;
			case 107: return 111;
			case 108: return 144;
			case 109: return 56;
			case 110: return 254;
			case 111: return 146;
			case 112: return 176;
			case 113: return 29;
			case 114: return 132;
			case 115: return 141;
			case 116: return 87;
			case 117: return 165;
			case 118: return 222;
			case 119: return 23;
			case 120: return 232;
			case 121: return 203;
			case 122: return 36;
			case 123: return 206;
			case 124: return 183;
			case 125: return 101;
			case 126: return 32;
			case 127: return 226;
			case 128: return 140;
			case 129: return 108;
			case 130: return 127;
			case 131: return 50;
			case 132: return 75;
			case 133: return 190;
			case 134: return 84;
			case 135: return 147;
			case 136: return 58;
			case 137: return 114;
			case 138: return 204;
			case 139: return 61;
			case 140: return 217;
			case 141: return 233;
			case 142: return 40;
			case 143: return 208;
			case 144: return 172;
			case 145: return 49;
			case 146: return 103;
			case 147: return 182;
			case 148: return 223;
			case 149: return 200;
			case 150: return 70;
			case 151: return 163;
			case 152: return 42;
			case 153: return 202;
			case 154: return 47;
			case 155: return 5;
			case 156: return 30;
			case 157: return 123;
			case 158: return 220;
			case 159: return 46;
			case 160: return 115;
			case 161: return 66;
			case 162: return 229;
			case 163: return 118;
			case 164: return 198;
			case 165: return 241;
			case 166: return 60;
			case 167: return 91;
			case 168: return 250;
			case 169: return 9;
			case 170: return 3;
			case 171: return 122;
			case 172: return 10;
			case 173: return 41;
			case 174: return 116;
			case 175: return 243;
			case 176: return 89;
			case 177: return 196;
			case 178: return 13;
			case 179: return 7;
			case 180: return 168;
			case 181: return 244;
			case 182: return 37;
			case 183: return 113;
			case 184: return 92;
			case 185: return 187;
			case 186: return 34;
			case 187: return 136;
			case 188: return 2;
			case 189: return 142;
			case 190: return 129;
			case 191: return 149;
			case 192: return 194;
			case 193: return 39;
			case 194: return 112;
			case 195: return 54;
			case 196: return 177;
			case 197: return 186;
			case 198: return 67;
			case 199: return 252;
			case 200: return 162;
			case 201: return 28;
			case 202: return 180;
			case 203: return 74;
			case 204: return 134;
			case 205: return 21;
			case 206: return 175;
			case 207: return 153;
			case 208: return 225;
			case 209: return 11;
			case 210: return 24;
			case 211: return 124;
			case 212: return 170;
			case 213: return 156;
			case 214: return 209;
			case 215: return 189;
			case 216: return 219;
			case 217: return 230;
			case 218: return 119;
			case 219: return 57;
			case 220: return 79;
			case 221: return 72;
			case 222: return 247;
			case 223: return 214;
			case 224: return 81;
			case 225: return 125;
			case 226: return 117;
			case 227: return 78;
			case 228: return 71;
			case 229: return 0;
			case 230: return 128;
			case 231: return 234;
			case 232: return 98;
			case 233: return 31;
			case 234: return 210;
			case 235: return 131;
			case 236: return 185;
			case 237: return 143;
			case 238: return 205;
			case 239: return 193;
			case 240: return 148;
			case 241: return 17;
			case 242: return 238;
			case 243: return 99;
			case 244: return 213;
			case 245: return 166;
			case 246: return 88;
			case 247: return 174;
			case 248: return 199;
			case 249: return 90;
			case 250: return 169;
			case 251: return 231;
			case 252: return 192;
			case 253: return 65;
			case 254: return 43;
			default: return 15;
		}
	}
}
