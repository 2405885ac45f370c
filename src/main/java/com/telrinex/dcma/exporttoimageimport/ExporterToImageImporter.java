/*
 * Collects a batch instance's document file names, page counts and document-level field values,
 * and passes them with file-based configuration to UploadFiles.writeFiles for a configured
 * transaction folder. exportFiles reads an on/off plugin property and, when it matches, hands the
 * configured paths to performExportToImageImport. That method loads configuration through the
 * shared configurationReader, gathers per-document data with getBatchData and its helpers, and
 * renames fields through a per-batch-class mapping file. The configuration cache in
 * configurationReader and readConfigFilePath persists across calls on the same instance, and
 * pluginMappingFileName must be set before an enabled export runs. Log and error texts come from a
 * static table that decodeString fills lazily.
 */
package com.telrinex.dcma.exporttoimageimport;

import com.telrinex.dcma.batch.schema.Batch;
import com.telrinex.dcma.batch.schema.DocField;
import com.telrinex.dcma.batch.schema.Document;
import com.telrinex.dcma.batch.schema.Page;
import com.telrinex.dcma.batch.service.BatchSchemaService;
import com.telrinex.dcma.batch.service.PluginPropertiesService;
import com.telrinex.dcma.core.common.FileType;
import com.telrinex.dcma.core.component.ICommonConstants;
import com.telrinex.dcma.core.exception.DCMAApplicationException;
import com.telrinex.dcma.da.service.BatchInstanceService;
import com.telrinex.dcma.exporttoimageimport.constant.BatchAttributeFields;
import com.telrinex.dcma.exporttoimageimport.constant.ExportToImageImportConstant;
import com.telrinex.dcma.exporttoimageimport.constant.UploadExtension;
import com.telrinex.dcma.exporttoimageimport.io.ConfigurationReader;
import com.telrinex.dcma.exporttoimageimport.io.PropertyMapReader;
import com.telrinex.dcma.exporttoimageimport.io.UploadFiles;
import com.telrinex.dcma.util.TelrinexStringUtil;
import com.telrinex.dcma.util.logger.TelrinexLogger;
import com.telrinex.dcma.util.logger.TelrinexLoggerFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.MultiMap;
import org.apache.commons.collections.map.MultiValueMap;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

@Component
public class ExporterToImageImporter implements ICommonConstants {

	private static final TelrinexLogger logger = TelrinexLoggerFactory.getLogger(ExporterToImageImporter.class);

	/**
	 * Name of the mapping properties file that getPropertyFilePath joins onto the batch class's
	 * mapping folder. It must be non-empty by the time an enabled export reaches that method, or a
	 * DCMAApplicationException is thrown.
	 */
	private String pluginMappingFileName;

	/**
	 * Shared across calls: it keeps the batch attributes and document class attributes from the
	 * last file it read. performExportToImageImport reuses them while the configured path equals
	 * readConfigFilePath.
	 */
	@Autowired
	private ConfigurationReader configurationReader;

	/**
	 * Path of the configuration file whose attributes configurationReader holds.
	 */
	private String readConfigFilePath;

	@Autowired
	private BatchInstanceService batchInstanceService;

	@Autowired
	private BatchSchemaService batchSchemaService;

	/**
	 * Qualified to the batch-instance service, so every lookup here passes the batch instance id
	 * and gets that instance's plugin setting, which may be null.
	 */
	@Autowired
	@Qualifier(value = "batchInstancePluginPropertiesService")
	private PluginPropertiesService pluginPropertiesService;

	/**
	 * When non-zero, loops stop after their first pass and early returns fall through.
	 */
	public static int flowGuard;

	/**
	 * Packed table of 93 entries, built once in the static block and read only by decodeString
	 * through its computed index.
	 */
	private static final String[] encodedStrings;

	/**
	 * Lazy cache parallel to encodedStrings. A null slot means that entry has not been decoded
	 * yet; once filled, it is returned as is on every later call.
	 */
	private static final String[] decodedStrings;

	// Unpacks the scrambled string table that decodeString() reads from.
	static {
		String[] unpacked = new String[93];
		int count = 0;
		String packed = "";
		int packedLength = packed.length();
		// The char literal gives the first chunk's length as its code, 57. Each later length is
		// the code of the character stored right after a chunk.
		int chunkLength = '9';
		int position = -1;
		boolean secondPart = false;
		while (true) {
			position++;
			// position was advanced past the previous length character, so the chunk starts one
			// past it. The 93 slots must cover every chunk, or the array store fails.
			unpacked[count++] = unscramble(packed.substring(position, position + chunkLength));
			position += chunkLength;
			if (position < packedLength) {
				// Reads the next chunk's length from the character that follows the chunk just
				// taken.
				chunkLength = packed.charAt(position);
			} else if (!secondPart) {
				// When the first packed segment is used up, the loop switches once to a second
				// segment. It restarts at position -1 with a first length of 9 from the tab
				// literal, and ends after that segment.
				secondPart = true;
				packed = "";
				packedLength = packed.length();
				chunkLength = '\t';
				position = -1;
			} else {
				break;
			}
		}
		encodedStrings = unpacked;
		decodedStrings = new String[93];
	}

	public BatchSchemaService getBatchSchemaService() {
		return batchSchemaService;
	}

	public void setBatchSchemaService(final BatchSchemaService batchSchemaService) {
		this.batchSchemaService = batchSchemaService;
	}

	public BatchInstanceService getBatchInstanceService() {
		return batchInstanceService;
	}

	public void setBatchInstanceService(final BatchInstanceService batchInstanceService) {
		this.batchInstanceService = batchInstanceService;
	}

	/**
	 * Holds the result of one getBatchData pass. While flowGuard is zero, docFileNames,
	 * uploadDocFileNames and batchDocumentsData each get one entry per non-null document in
	 * document order, so index i of each list refers to the same document.
	 */
	private class BatchXMLData {

		/**
		 * Size of the document list, including any null elements that add nothing to the lists.
		 */
		private int numberOfDocuments;

		/**
		 * Sum of page elements over all non-null documents.
		 */
		private int numberOfPages;

		private List<String> docFileNames;

		/**
		 * Upload names parallel to docFileNames; an entry is null where no name could be built
		 * from the format.
		 */
		private List<String> uploadDocFileNames;

		/**
		 * One map per document: the document type under a fixed key, plus each document-level
		 * field name mapped to its value.
		 */
		private List<Map<String, String>> batchDocumentsData;

		public List<String> getDocFileNames() {
			return docFileNames;
		}

		public void setDocFileNames(final List<String> docFileNames) {
			this.docFileNames = docFileNames;
		}

		public List<String> getUploadDocFileNames() {
			return uploadDocFileNames;
		}

		public void setUploadDocFileNames(final List<String> uploadDocFileNames) {
			this.uploadDocFileNames = uploadDocFileNames;
		}

		public List<Map<String, String>> getBatchDocumentsData() {
			return batchDocumentsData;
		}

		public void setBatchDocumentsData(final List<Map<String, String>> batchDocumentsData) {
			this.batchDocumentsData = batchDocumentsData;
		}

		public int getNumberOfDocuments() {
			return numberOfDocuments;
		}

		public void setNumberOfDocuments(final int numberOfDocuments) {
			this.numberOfDocuments = numberOfDocuments;
		}

		public int getNumberOfPages() {
			return numberOfPages;
		}

		public void setNumberOfPages(final int numberOfPages) {
			this.numberOfPages = numberOfPages;
		}
	}

	public String getPluginMappingFileName() {
		return pluginMappingFileName;
	}

	public void setPluginMappingFileName(final String pluginMappingFileName) {
		this.pluginMappingFileName = pluginMappingFileName;
	}

	/**
	 * Does nothing beyond logging unless the switch property is non-null and equals the enabling
	 * value exactly, using case-sensitive String.equals. When enabled, it reads and validates the
	 * config path, transaction folder and upload extension, and reads the optional file name
	 * format only after validation succeeds.
	 */
	public void exportFiles(final String batchInstanceId) throws DCMAApplicationException {
		int guard = flowGuard;

		logger.trace(decodeString(32031, -25457));

		String exportToImageImportSwitch = pluginPropertiesService.getPropertyValue(batchInstanceId,
				decodeString(32083, -15601), ExportToImageImportProperties.EXPORT_TO_IMAGE_IMPORT_SWITCH);
		logger.debug(decodeString(32116, -25369), exportToImageImportSwitch);

		if (null != exportToImageImportSwitch && exportToImageImportSwitch.equals(decodeString(32085, 23761))) {

			String configFilePath = pluginPropertiesService.getPropertyValue(batchInstanceId, decodeString(32090, 20286),
					ExportToImageImportProperties.EXPORT_TO_IMAGE_IMPORT_CONFIG_FILE_PATH);
			String transactionFolderPath = pluginPropertiesService.getPropertyValue(batchInstanceId, decodeString(32090, 20286),
					ExportToImageImportProperties.EXPORT_TO_IMAGE_IMPORT_TRANSACTION_FOLDER_PATH);
			String uploadFileExt = pluginPropertiesService.getPropertyValue(batchInstanceId, decodeString(32090, 20286),
					ExportToImageImportProperties.EXPORT_TO_IMAGE_IMPORT_UPLOAD_FILE_EXT);

			// validatePluginConfigurations throws on the first empty value instead of returning
			// false, so reaching the next line means all three values are present.
			boolean validConfigurations = validatePluginConfigurations(configFilePath, transactionFolderPath, uploadFileExt);

			if (validConfigurations) {
				// The file name format may be null or empty. getBatchData then builds no upload
				// names and records a null for each document.
				String fileName = pluginPropertiesService.getPropertyValue(batchInstanceId, decodeString(32090, 20286),
						ExportToImageImportProperties.EXPORT_TO_IMAGE_IMPORT_FILE_NAME);
				logger
						.debug(decodeString(32100, 22141), configFilePath, decodeString(32092, -12244), transactionFolderPath,
								decodeString(32030, -17392), uploadFileExt, decodeString(32009, 25403), fileName);
				performExportToImageImport(batchInstanceId, configFilePath, transactionFolderPath, uploadFileExt, fileName);
			}
		}
		if (guard != 0) {
			ExportToImageImportConstant.flowToggle = !ExportToImageImportConstant.flowToggle;
		}
	}

	/**
	 * Checks the configuration path, the transaction folder and the upload extension, in this
	 * order. It throws a DCMAApplicationException for the first one that isNullOrEmpty rejects and
	 * never returns false.
	 */
	private boolean validatePluginConfigurations(final String configFilePath, final String transactionFolderPath,
			final String uploadFileExt) throws DCMAApplicationException {
		if (TelrinexStringUtil.isNullOrEmpty(configFilePath)) {
			throw new DCMAApplicationException(decodeString(32111, -24909));
		}
		if (TelrinexStringUtil.isNullOrEmpty(transactionFolderPath)) {
			throw new DCMAApplicationException(decodeString(32011, 14747));
		}
		if (TelrinexStringUtil.isNullOrEmpty(uploadFileExt)) {
			throw new DCMAApplicationException(decodeString(32093, -24613));
		}
		return true;
	}

	/**
	 * Runs the export for one batch instance: check the id, load or reuse configuration, gather
	 * document data, rename fields through the batch class mapping, and hand the result to
	 * UploadFiles. Each missing or empty input stops the run with a DCMAApplicationException
	 * before writeFiles is called.
	 */
	private void performExportToImageImport(final String batchInstanceId, final String configFilePath,
			String transactionFolderPath, final String uploadFileExt, final String fileName) throws DCMAApplicationException {
		logger.trace(decodeString(32108, 3226));
		int guard = flowGuard;
		logger
				.debug(decodeString(32105, -1057), batchInstanceId, decodeString(32118, 23715), configFilePath,
						decodeString(32112, -31712), transactionFolderPath, decodeString(32074, 13819), uploadFileExt,
						decodeString(32065, 8020), fileName);
		if (TelrinexStringUtil.isNullOrEmpty(batchInstanceId)) {
			logger.error(decodeString(32005, 1896));
			throw new DCMAApplicationException(decodeString(32064, 10966));
		}

		boolean validConfigurations = validatePluginConfigurations(configFilePath, transactionFolderPath, uploadFileExt);

		if (validConfigurations) {

			logger.info(decodeString(32067, 28833));

			Map<String, String> batchAttributesMap = configurationReader.getBatchAttribute();
			Map<String, Map<String, String>> docClassAttributesMap = configurationReader.getDocClassAttributes();
			// Reads the configuration file only when the reader has no maps yet or the path
			// differs from the last one read. Example: calls with path A, then A, read the file
			// once; a following call with B reads again. The path is recorded only after
			// readConfigFile returns, so after a read that throws, the new path is tried again on
			// the next call. While both maps are non-null, a changed file at the same path is not
			// re-read.
			if (null == batchAttributesMap || null == docClassAttributesMap || !configFilePath.equals(readConfigFilePath)) {
				configurationReader.readConfigFile(configFilePath);
				readConfigFilePath = configFilePath;

				batchAttributesMap = configurationReader.getBatchAttribute();
				docClassAttributesMap = configurationReader.getDocClassAttributes();
			}

			// Both maps are checked after the possible re-read, so a read that yields no entries
			// fails here.
			if (null == batchAttributesMap || batchAttributesMap.isEmpty()) {
				throw new DCMAApplicationException(decodeString(32026, -17978));
			}
			if (null == docClassAttributesMap || docClassAttributesMap.isEmpty()) {
				throw new DCMAApplicationException(decodeString(32094, 20828));
			}

			BatchXMLData batchData = getBatchData(batchInstanceId, uploadFileExt, fileName);
			if (null == batchData) {
				throw new DCMAApplicationException(decodeString(32029, -24569));
			}

			// Every non-null document contributes a map, so this list is empty only when every
			// element of the document list was null.
			List<Map<String, String>> batchDocumentsData = batchData.getBatchDocumentsData();
			if (null == batchDocumentsData || batchDocumentsData.isEmpty()) {
				throw new DCMAApplicationException(decodeString(32098, -12032));
			}
			Map<String, Map<String, String>> propertiesMap = null;

			// The batch class identifier picks the mapping folder in getPropertyFilePath; the
			// local path is passed through to writeFiles.
			Batch batch = batchSchemaService.getBatch(batchInstanceId);
			String batchClassIdentifier = batch.getBatchClassIdentifier();
			String batchLocalPath = batch.getBatchLocalPath();
			logger.debug(decodeString(32091, 31168), batchClassIdentifier, decodeString(32096, 26442), batchLocalPath);

			String filePath = getPropertyFilePath(batchClassIdentifier);

			logger.debug(decodeString(32117, -30199), filePath);

			if (null != filePath) {
				PropertyMapReader propertyMapReader = new PropertyMapReader();
				// propertiesMap is keyed by the class value read from each document map below.
				// Each inner table maps a document-level field name to an output attribute name.
				// It is also looked up with the class value itself to get the grouping key.
				propertiesMap = propertyMapReader.getPropertyMap(filePath);
			}
			if (null == propertiesMap || propertiesMap.isEmpty()) {
				throw new DCMAApplicationException(decodeString(32002, 2470));
			}

			// MultiValueMap keeps every value put under a key, so several documents of the same
			// class collect together instead of replacing one another.
			MultiMap docClassMultiMap = new MultiValueMap();

			for (Map<String, String> singleDocumentData : batchDocumentsData) {
				if (null != singleDocumentData) {
					String docClass = singleDocumentData.get(decodeString(32073, 2031));
					logger.debug(decodeString(32104, 21442), docClass);
					// The class value is removed from the document map before renaming so it is
					// not copied as an attribute. This changes the map held in batchData.
					singleDocumentData.remove(decodeString(32073, 2031));

					// Documents whose class has no renaming table are dropped without error and
					// never reach writeFiles.
					Map<String, String> tempDocClassAttributesMap = propertiesMap.get(docClass);

					if (null != tempDocClassAttributesMap) {
						Map<String, String> actualValuesMap = new HashMap<String, String>(singleDocumentData.size());

						if (!singleDocumentData.isEmpty()) {
							// Each field name is renamed through the class table. A field without
							// an entry gets a null attribute name, and HashMap keeps only one null
							// key. Example: fields {No=42, Memo=x} with table {No=INV} give
							// {INV=42, null=x}.
							for (String key : singleDocumentData.keySet()) {
								String attrName = tempDocClassAttributesMap.get(key);
								String attrValue = singleDocumentData.get(key);
								logger.debug(decodeString(32016, 18318), attrName, decodeString(32114, -31214), attrValue);
								actualValuesMap.put(attrName, attrValue);
								if (guard != 0) {
									break;
								}
							}
						}
						// The grouping key is the table's entry for the class value, not the class
						// value itself, so two classes whose tables map to the same name share one
						// key.
						docClassMultiMap.put(tempDocClassAttributesMap.get(docClass), actualValuesMap);
					}
				}
				if (guard != 0) {
					break;
				}
			}

			// The working directory must come from the configuration file's batch attributes;
			// there is no fallback value.
			String workingDir = batchAttributesMap.get(BatchAttributeFields.WORKING_DIRECTORY.getValue());
			if (TelrinexStringUtil.isNullOrEmpty(workingDir)) {
				logger.error(decodeString(32000, -32035));
				throw new DCMAApplicationException(decodeString(32072, 21519));
			}

			// The two name lists are parallel per document: the source multi-page file and the
			// name it is to be uploaded under, or null where no name was built.
			UploadFiles uploadFiles = new UploadFiles(batchInstanceId, transactionFolderPath, workingDir, batchData.getDocFileNames(),
					batchData.getUploadDocFileNames());

			// Both counts are batch totals from getBatchData. The document count includes null
			// list elements; pages are summed over the non-null documents.
			uploadFiles.writeFiles(docClassMultiMap, docClassAttributesMap, batchData.getNumberOfDocuments(), batchData
					.getNumberOfPages(), uploadFileExt, batchLocalPath);

		}
		logger.trace(decodeString(32082, -31678));
	}

	/**
	 * Reads the batch schema and walks its documents in order. For each non-null one it adds the
	 * source multi-page file name, its page count, a map of type and document-level fields, and an
	 * upload name built from the format. It throws when the batch has no document container, the
	 * list is empty or the extension is empty, and addMultiPageFileName throws when a document
	 * lacks its source file.
	 */
	private BatchXMLData getBatchData(final String batchInstanceId, final String uploadFileExt, final String fileNameFormat)
			throws DCMAApplicationException {
		int guard = flowGuard;

		logger.trace(decodeString(32120, -23019));

		Batch batch = batchSchemaService.getBatch(batchInstanceId);
		Batch.Documents documents = batch.getDocuments();

		if (null == documents) {
			logger.error(decodeString(32075, -16700));
			throw new DCMAApplicationException(decodeString(32095, 27133));
		}

		List<Document> documentList = documents.getDocument();
		if (documentList == null || documentList.isEmpty()) {
			logger.error(decodeString(32127, -9351));
			throw new DCMAApplicationException(decodeString(32008, -15696));
		}

		if (TelrinexStringUtil.isNullOrEmpty(uploadFileExt)) {
			logger.error(decodeString(32099, 9104));
			throw new DCMAApplicationException(decodeString(32025, 14151));
		}

		int numberOfDocuments = documentList.size();
		int numberOfPages = 0;

		logger.debug(decodeString(32081, -7612), numberOfDocuments);

		BatchXMLData batchData = new BatchXMLData();
		List<Map<String, String>> batchDocumentsData = new ArrayList<Map<String, String>>(documentList.size());
		List<String> docFileNames = new ArrayList<String>(numberOfDocuments);
		List<String> uploadDocFileNames = new ArrayList<String>(numberOfDocuments);
		String[] fileNameFormatArr = null;

		for (Document document : documentList) {

			if (null != document) {
				String documentType = document.getType();
				logger.debug(decodeString(32080, 23776), documentType);

				addMultiPageFileName(uploadFileExt, document, docFileNames);
				numberOfPages += getNumberOfPages(document);

				Document.DocumentLevelFields dlf = document.getDocumentLevelFields();

				// Stays null for documents without a document-level fields container, or when
				// there is no format. addMultiPageFileUpdatedName then records a null entry.
				String fileNameString = null;
				if (!TelrinexStringUtil.isNullOrEmpty(fileNameFormat)) {
					// The format is split on every document and gives the same array each time.
					// The array stays null when the format is empty, which leaves every upload
					// name null.
					fileNameFormatArr = fileNameFormat.split(decodeString(32122, 11795));
				}

				// The map is added to the list before it is filled; later puts go through the same
				// reference.
				Map<String, String> singleDocumentData = new HashMap<String, String>();
				batchDocumentsData.add(singleDocumentData);
				singleDocumentData.put(decodeString(32097, 24996), documentType);
				if (null != dlf) {

					List<DocField> documentLevelFields = dlf.getDocumentLevelField();
					if (null != documentLevelFields && !documentLevelFields.isEmpty()) {
						logger.info(decodeString(32014, 27158));
						addDlfValuesToMap(singleDocumentData, documentLevelFields);
					}
					if (null != fileNameFormatArr) {
						// documentLevelFields may be null here when the container holds no list.
						// getUpdatedFileName still builds a name from the batch id and the
						// document identifier in that case.
						fileNameString = getUpdatedFileName(batchInstanceId, document.getIdentifier(), fileNameFormatArr,
								documentLevelFields);
						logger.debug(decodeString(32068, -21991), fileNameString);
					}
				}

				addMultiPageFileUpdatedName(uploadFileExt, fileNameString, uploadDocFileNames);
			}
			if (guard != 0) {
				break;
			}
		}
		batchData.setNumberOfDocuments(numberOfDocuments);
		batchData.setNumberOfPages(numberOfPages);
		batchData.setBatchDocumentsData(batchDocumentsData);
		batchData.setDocFileNames(docFileNames);
		batchData.setUploadDocFileNames(uploadDocFileNames);

		logger.info(decodeString(32123, 13851));

		logger.trace(decodeString(32015, -21054));

		return batchData;
	}

	/**
	 * While flowGuard is zero, each call appends exactly one upload name: null when the base name
	 * is empty; otherwise the base plus the PDF extension when uploadFileExt equals the PDF value
	 * exactly, and the base plus the TIFF extension in every other case. uploadFileExt must be
	 * non-null, which getBatchData has already checked.
	 */
	private void addMultiPageFileUpdatedName(final String uploadFileExt, final String updatedDocFileName,
			final List<String> uploadDocFileNames) {
		int guard = flowGuard;

		logger.trace(decodeString(32017, -4245));

		if (TelrinexStringUtil.isNullOrEmpty(updatedDocFileName)) {
			logger.debug(decodeString(32103, -19412));
			addToFileNames(uploadDocFileNames, null);
			if (guard == 0) {
				logger.trace(decodeString(32004, -31823));
				return;
			}
		}

		if (uploadFileExt.equals(UploadExtension.PDF.getValue())) {

			String fileName = TelrinexStringUtil.concatenate(updatedDocFileName, FileType.PDF.getExtensionWithDot());

			if (TelrinexStringUtil.isNullOrEmpty(fileName)) {
				addToFileNames(uploadDocFileNames, null);
				if (guard != 0) {
					logger.debug(decodeString(32069, -32022), fileName);
					addToFileNames(uploadDocFileNames, fileName);
				}
			} else {
				logger.debug(decodeString(32069, -32022), fileName);
				addToFileNames(uploadDocFileNames, fileName);
			}
			if (guard == 0) {
				logger.trace(decodeString(32004, -31823));
				return;
			}
		}

		String fileName = TelrinexStringUtil.concatenate(updatedDocFileName, FileType.TIF.getExtensionWithDot());

		if (TelrinexStringUtil.isNullOrEmpty(fileName)) {
			addToFileNames(uploadDocFileNames, null);
			if (guard != 0) {
				logger.debug(decodeString(32066, -26888), fileName);
				addToFileNames(uploadDocFileNames, fileName);
			}
		} else {
			logger.debug(decodeString(32066, -26888), fileName);
			addToFileNames(uploadDocFileNames, fileName);
		}

		logger.trace(decodeString(32004, -31823));
	}

	/**
	 * Copies each non-null field's name and value into the map, so a repeated name keeps the last
	 * value. A null map or list leaves everything unchanged.
	 */
	private void addDlfValuesToMap(final Map<String, String> singleDocumentData, final List<DocField> dlfs) {
		int guard = flowGuard;

		logger.trace(decodeString(32027, 20822));

		if (null != singleDocumentData && null != dlfs) {
			for (DocField df : dlfs) {
				if (null != df) {
					String dlfName = df.getName();
					String dlfValue = df.getValue();
					logger.debug(decodeString(32028, 17647), dlfName, decodeString(32125, 7983), dlfValue);
					singleDocumentData.put(dlfName, dlfValue);
				}
				if (guard != 0) {
					break;
				}
			}
		}
		logger.trace(decodeString(32018, 16531));
	}

	/**
	 * Returns the size of the page list, or 0 when the pages container or its list is missing.
	 * Null elements inside the list are counted too.
	 */
	private int getNumberOfPages(final Document document) {

		logger.trace(decodeString(32023, -6270));

		int numberOfPages = 0;

		Document.Pages pages = document.getPages();
		if (null != pages) {

			List<Page> pageList = pages.getPage();
			if (null != pageList) {
				numberOfPages += pageList.size();
			}
		}

		logger.debug(decodeString(32001, 12003), numberOfPages);
		logger.trace(decodeString(32119, -17232));

		return numberOfPages;
	}

	/**
	 * Adds the document's source multi-page file: the PDF file when uploadFileExt equals the PDF
	 * value, otherwise the TIFF file. A missing name throws with the document identifier appended
	 * to the message, which aborts the whole getBatchData pass.
	 */
	private void addMultiPageFileName(final String uploadFileExt, final Document document, final List<String> docFileNames)
			throws DCMAApplicationException {
		int guard = flowGuard;

		logger.trace(decodeString(32124, -22299));

		if (uploadFileExt.equals(UploadExtension.PDF.getValue())) {

			String docFileName = document.getMultiPagePdfFile();

			if (TelrinexStringUtil.isNullOrEmpty(docFileName)) {
				throw new DCMAApplicationException(TelrinexStringUtil.concatenate(
						decodeString(32126, -16138), document.getIdentifier()));
			}
			logger.debug(decodeString(32088, -29161), docFileName);
			addToFileNames(docFileNames, docFileName);
			if (guard == 0) {
				logger.trace(decodeString(32113, -14060));
				return;
			}
		}

		String docFileName = document.getMultiPageTiffFile();

		if (TelrinexStringUtil.isNullOrEmpty(docFileName)) {
			throw new DCMAApplicationException(TelrinexStringUtil.concatenate(
					decodeString(32013, -3372), document.getIdentifier()));
		}
		logger.debug(decodeString(32076, -18709), docFileName);
		addToFileNames(docFileNames, docFileName);

		logger.trace(decodeString(32113, -14060));
	}

	/**
	 * Builds an upload base name by walking the format tokens in order and appending the batch
	 * instance id, the document identifier or a document-level field value chosen by each token.
	 * Returns null when the array is null or all three sources are null, and an empty string when
	 * no token produced text.
	 */
	private String getUpdatedFileName(final String batchInstanceId, final String identifier, final String[] fileNameFormatArr,
			final List<DocField> documentLevelFields) {
		int guard = flowGuard;

		logger.trace(decodeString(32086, 5299));
		logger.debug(decodeString(32007, -15399), batchInstanceId, decodeString(32003, -23361), identifier);

		String updateFileName = null;

		if (null != fileNameFormatArr && (null != batchInstanceId || null != identifier || null != documentLevelFields)) {

			StringBuilder str = new StringBuilder();
			boolean append = false;

			for (String token : fileNameFormatArr) {
				tokenHandling: {
					if (null != token) {
						// Tokens are trimmed, so spaces around separators in the format do not
						// affect matching.
						token = token.trim();
						logger.debug(decodeString(32102, -18343), token);

						if (token.startsWith("")) {
							// Inside this branch the token's first character is dropped before the
							// keyword and field comparisons.
							token = token.substring(1);

							// Keyword comparisons ignore case. A matching token appends the batch
							// id and skips the remaining checks for this token.
							if (null != batchInstanceId && token.equalsIgnoreCase(decodeString(32106, 7117))) {

								append = true;
								logger.debug(decodeString(32019, -22425), batchInstanceId, decodeString(32110, -2677));
								str.append(batchInstanceId);
								if (guard == 0) {
									break tokenHandling;
								}
							}
							if (null != identifier && token.equalsIgnoreCase(decodeString(32006, -14596))) {

								append = true;
								logger.debug(decodeString(32078, -16326), identifier, decodeString(32077, -24063));
								str.append(identifier);
								if (guard == 0) {
									break tokenHandling;
								}
							}
							// Without a field list, only the two keywords can add text for a
							// token.
							if (null == documentLevelFields) {
								break tokenHandling;
							}
							// Any other token is treated as a field name; a missing field or a
							// blank value appends nothing.
							String value = getDlfValue(documentLevelFields, token);
							if (!TelrinexStringUtil.isNullOrEmpty(value)) {
								append = true;
								logger.debug(decodeString(32078, -16326), value, decodeString(32077, -24063));
								str.append(value);
							}
							if (guard == 0) {
								break tokenHandling;
							}
						}

						if (append) {
							append = false;
							logger.debug(decodeString(32078, -16326), token, decodeString(32077, -24063));
							str.append(token);
						}
					}
				}
				if (guard != 0) {
					break;
				}
			}
			updateFileName = str.toString();
			logger.debug(decodeString(32089, -22859), updateFileName);
		}
		logger.trace(decodeString(32107, 12580));
		return updateFileName;
	}

	/**
	 * Returns the trimmed value of the first field whose name equals the token ignoring case. It
	 * returns null when no field matches or the value is blank, and later fields with the same
	 * name are not consulted. Example: fields [vendor=' Acme ', VENDOR='X'] with token 'Vendor'
	 * give 'Acme'.
	 */
	private String getDlfValue(final List<DocField> dlfs, final String token) {

		logger.trace(decodeString(32115, 3703));
		logger.debug(decodeString(32010, 29539), token);

		String value = null;
		boolean match = false;

		if (dlfs != null) {
			for (DocField df : dlfs) {
				if (null != df && null != df.getName() && df.getName().equalsIgnoreCase(token)) {

					value = df.getValue();
					match = true;
					if (null != value) {
						value = value.trim();
						if (value.isEmpty()) {
							value = null;
						} else {
							logger.info(decodeString(32109, 32537));
							logger.debug(decodeString(32079, 23278), value);
						}
					}
					break;
				}
			}
		}

		logger.debug(decodeString(32101, -3964), match);
		logger.trace(decodeString(32012, 30043));

		return value;
	}

	/**
	 * Locates the renaming file for a batch class: the plugin mapping folder name from the schema
	 * service, resolved to an absolute directory for the batch class, then joined with
	 * pluginMappingFileName by File.separator. Example: directory D and file name F give D,
	 * separator, F. Each of the three parts must be non-empty or a DCMAApplicationException is
	 * thrown, so the result is never null.
	 */
	private String getPropertyFilePath(final String batchClassIdentifier) throws DCMAApplicationException {

		logger.trace(decodeString(32024, 17263));

		if (TelrinexStringUtil.isNullOrEmpty(pluginMappingFileName)) {
			throw new DCMAApplicationException(decodeString(32121, 12551));
		}

		String pluginMappingFolder = batchSchemaService.getExportToImageImportPluginMappingFolderName();

		if (TelrinexStringUtil.isNullOrEmpty(pluginMappingFolder)) {
			throw new DCMAApplicationException(decodeString(32087, -25592));
		}

		String propertyFileDirectoryPath = batchSchemaService
				.getAbsolutePath(batchClassIdentifier, pluginMappingFolder, false);

		if (TelrinexStringUtil.isNullOrEmpty(propertyFileDirectoryPath)) {
			throw new DCMAApplicationException(decodeString(32071, 11492));
		}

		String propertyFilePath = TelrinexStringUtil.concatenate(propertyFileDirectoryPath, File.separator, pluginMappingFileName);
		logger.debug(decodeString(32070, -16242), propertyFilePath);

		logger.trace(decodeString(32084, -24529));

		return propertyFilePath;
	}

	/**
	 * A null list is ignored. Null names are added as they are, which keeps the per-document lists
	 * aligned by index.
	 */
	private void addToFileNames(final List<String> docFileNames, final String fileName) {
		if (null != docFileNames) {
			docFileNames.add(fileName);
		}
	}

	// Reverses the per-character mask applied to one packed chunk of the string table.
	private static String unscramble(final String chunk) {
		// Each character is XORed with a mask chosen by its index modulo 7; index 9, for example,
		// uses the mask for position 2, which is 8. XOR is its own inverse. The do-while touches
		// index 0 before checking the length, so the chunk must not be empty.
		char[] chars = chunk.toCharArray();
		int index = 0;
		do {
			int mask;
			switch (index % 7) {
				case 0:
					mask = 3;
					break;
				case 1:
					mask = 38;
					break;
				case 2:
					mask = 8;
					break;
				case 3:
					mask = 46;
					break;
				case 4:
					mask = 54;
					break;
				case 5:
					mask = 118;
					break;
				default:
					mask = 12;
					break;
			}
			chars[index] = (char) (chars[index] ^ mask);
			index++;
		} while (index < chars.length);
		return new String(chars).intern();
	}

	// Decodes and caches the table entry selected by the given id and seed.
	private static String decodeString(final int id, final int seed) {
		// The id is XORed with a fixed constant and kept to 16 bits, and the result must lie
		// within 0 to 92 for the tables. Example: id 32075 equals the constant and gives index 0.
		int index = (id ^ 0x7d4b) & 0xffff;
		// Decoding happens only on the first request for an index; later calls return the cached
		// text and ignore their seed.
		if (decodedStrings[index] == null) {
			char[] chars = encodedStrings[index].toCharArray();
			// The first character's low byte, passed through substitute, is subtracted from each
			// seed byte, wrapping into 0 to 255. Example: a low seed byte of 10 with a shift of 50
			// gives -40, corrected to 216.
			int shift = substitute(chars[0] & 0xff);
			int evenKey = (seed & 0xff) - shift;
			if (evenKey < 0) {
				evenKey += 256;
			}
			// The odd key comes from bits 8 to 15 of the seed, so a negative seed still yields a
			// byte: -1 gives 255 before the shift.
			int oddKey = ((seed & 0xffff) >>> 8) - shift;
			if (oddKey < 0) {
				oddKey += 256;
			}
			// Even and odd positions use separate keys. After each character its key is rotated
			// right by 3 within 8 bits and mixed with the decoded character, so every character
			// depends on all earlier ones of the same parity.
			for (int i = 0; i < chars.length; i++) {
				if (i % 2 == 0) {
					chars[i] = (char) (chars[i] ^ evenKey);
					evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
				} else {
					chars[i] = (char) (chars[i] ^ oddKey);
					oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
				}
			}
			decodedStrings[index] = new String(chars).intern();
		}
		return decodedStrings[index];
	}

	// Byte substitution used to derive the decoding keys from the first character.
	private static int substitute(final int value) {
		// Maps a byte to a byte by table lookup. The caller masks its argument to 0 through 255
		// and cases cover 0 through 254, so the default branch is reached only for 255.
		switch (value) {
			case 0: return 213;
			case 1: return 132;
			case 2: return 50;
			case 3: return 60;
			case 4: return 64;
			case 5: return 172;
			case 6: return 47;
			case 7: return 130;
			case 8: return 207;
			case 9: return 43;
			case 10: return 145;
			case 11: return 250;
			case 12: return 107;
			case 13: return 112;
			case 14: return 23;
			case 15: return 170;
			case 16: return 111;
			case 17: return 35;
			case 18: return 137;
			case 19: return 176;
			case 20: return 106;
			case 21: return 79;
			case 22: return 242;
			case 23: return 221;
			case 24: return 57;
			case 25: return 226;
			case 26: return 178;
			case 27: return 94;
			case 28: return 175;
			case 29: return 44;
			case 30: return 71;
			case 31: return 69;
			case 32: return 169;
			case 33: return 217;
			case 34: return 3;
			case 35: return 142;
			case 36: return 161;
			case 37: return 238;
			case 38: return 193;
			case 39: return 97;
			case 40: return 49;
			case 41: return 153;
			case 42: return 124;
			case 43: return 74;
			case 44: return 152;
			case 45: return 95;
			case 46: return 73;
			case 47: return 236;
			case 48: return 32;
			case 49: return 54;
			case 50: return 15;
			case 51: return 102;
			case 52: return 249;
			case 53: return 244;
			case 54: return 33;
			case 55: return 1;
			case 56: return 190;
			case 57: return 117;
			case 58: return 62;
			case 59: return 96;
			case 60: return 189;
			case 61: return 206;
			case 62: return 129;
			case 63: return 183;
			case 64: return 199;
			case 65: return 150;
			case 66: return 53;
			case 67: return 197;
			case 68: return 41;
			case 69: return 128;
			case 70: return 6;
			case 71: return 63;
			case 72: return 87;
			case 73: return 212;
			case 74: return 114;
			case 75: return 115;
			case 76: return 138;
			case 77: return 184;
			case 78: return 131;
			case 79: return 20;
			case 80: return 194;
			case 81: return 155;
			case 82: return 205;
			case 83: return 228;
			case 84: return 86;
			case 85: return 48;
			case 86: return 154;
			case 87: return 133;
			case 88: return 219;
			case 89: return 254;
			case 90: return 234;
			case 91: return 245;
			case 92: return 237;
			case 93: return 14;
			case 94: return 82;
			case 95: return 201;
			case 96: return 195;
			case 97: return 123;
			case 98: return 246;
			case 99: return 182;
			case 100: return 144;
			case 101: return 77;
			case 102: return 61;
			case 103: return 222;
			case 104: return 78;
			case 105: return 92;
			case 106: return 104;
			case 107: return 230;
			case 108: return 143;
			case 109: return 239;
			case 110: return 0;
			case 111: return 231;
			case 112: return 28;
			case 113: return 163;
			case 114: return 223;
			case 115: return 37;
			case 116: return 5;
			case 117: return 181;
			case 118: return 202;
			case 119: return 167;
			case 120: return 136;
			case 121: return 75;
			case 122: return 243;
			case 123: return 65;
			case 124: return 119;
			case 125: return 120;
			case 126: return 204;
			case 127: return 19;
			case 128: return 214;
			case 129: return 127;
			case 130: return 168;
			case 131: return 186;
			case 132: return 30;
			case 133: return 198;
			case 134: return 16;
			case 135: return 46;
			case 136: return 51;
			case 137: return 229;
			case 138: return 17;
			case 139: return 45;
			case 140: return 8;
			case 141: return 187;
			case 142: return 247;
			case 143: return 227;
			case 144: return 173;
			case 145: return 146;
			case 146: return 21;
			case 147: return 149;
			case 148: return 68;
			case 149: return 209;
			case 150: return 13;
			case 151: return 109;
			case 152: return 185;
			case 153: return 72;
			case 154: return 116;
			case 155: return 38;
			case 156: return 105;
			case 157: return 52;
			case 158: return 148;
			case 159: return 192;
			case 160: return 200;
			case 161: return 135;
			case 162: return 34;
			case 163: return 22;
			case 164: return 208;
			case 165: return 162;
			case 166: return 157;
			case 167: return 240;
			case 168: return 122;
			case 169: return 26;
			case 170: return 177;
			case 171: return 27;
			case 172: return 59;
			case 173: return 2;
			case 174: return 158;
			case 175: return 211;
			case 176: return 98;
			case 177: return 18;
			case 178: return 203;
			case 179: return 101;
			case 180: return 76;
			case 181: return 121;
			case 182: return 85;
			case 183: return 191;
			case 184: return 147;
			case 185: return 179;
			case 186: return 36;
			case 187: return 55;
			case 188: return 40;
			case 189: return 25;
			case 190: return 84;
			case 191: return 248;
			case 192: return 232;
			case 193: return 210;
			case 194: return 110;
			case 195: return 151;
			case 196: return 90;
			case 197: return 108;
			case 198: return 139;
			case 199: return 235;
			case 200: return 141;
			case 201: return 113;
			case 202: return 24;
			case 203: return 118;
			case 204: return 160;
			case 205: return 93;
			case 206: return 91;
			case 207: return 42;
			case 208: return 56;
			case 209: return 159;
			case 210: return 216;
			case 211: return 89;
			case 212: return 140;
			case 213: return 7;
			case 214: return 165;
			case 215: return 253;
			case 216: return 196;
			case 217: return 188;
			case 218: return 252;
			case 219: return 80;
			case 220: return 224;
			case 221: return 100;
			case 222: return 99;
			case 223: return 171;
			case 224: return 11;
			case 225: return 225;
			case 226: return 58;
			case 227: return 164;
			case 228: return 166;
			case 229: return 4;
			case 230: return 88;
			case 231: return 70;
			case 232: return 67;
			case 233: return 255;
			case 234: return 220;
			case 235: return 29;
			case 236: return 134;
			case 237: return 103;
			case 238: return 174;
			case 239: return 10;
			case 240: return 31;
			case 241: return 12;
			case 242: return 81;
			case 243: return 83;
			case 244: return 125;
			case 245: return 126;
			case 246: return 215;
			case 247: return 233;
			case 248: return 218;
			case 249: return 66;
			case 250: return 241;
			case 251: return 180;
			case 252: return 39;
			case 253: return 251;
			case 254: return 156;
			default: return 9;
		}
	}
}
