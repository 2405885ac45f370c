package com.telrinex.dcma.sharepoint.export;

import com.telrinex.dcma.batch.dao.xml.BatchSchemaDao;
import com.telrinex.dcma.batch.schema.Batch;
import com.telrinex.dcma.batch.schema.BatchLevelField;
import com.telrinex.dcma.batch.schema.DocField;
import com.telrinex.dcma.batch.schema.Document;
import com.telrinex.dcma.batch.service.BatchSchemaService;
import com.telrinex.dcma.batch.service.PluginPropertiesService;
import com.telrinex.dcma.core.common.SPFileSelection;
import com.telrinex.dcma.core.exception.TelrinexServiceFailureException;
import com.telrinex.dcma.da.dao.BatchInstanceDao;
import com.telrinex.dcma.da.domain.BatchInstance;
import com.telrinex.dcma.da.domain.DocumentType;
import com.telrinex.dcma.da.domain.SPDocumentTypeMapping;
import com.telrinex.dcma.da.domain.SPExportConfig;
import com.telrinex.dcma.da.domain.SPMetadataMapping;
import com.telrinex.dcma.da.service.DocumentTypeService;
import com.telrinex.dcma.da.service.SPDocumentTypeMappingService;
import com.telrinex.dcma.sharepoint.export.common.SPExportDetails;
import com.telrinex.dcma.sharepoint.export.domain.SPUploadArtifact;
import com.telrinex.dcma.sharepoint.export.exception.SPExportException;
import com.telrinex.dcma.util.CollectionUtil;
import com.telrinex.dcma.util.TelrinexStringUtil;
import com.telrinex.dcma.util.logger.TelrinexLogger;
import com.telrinex.dcma.util.logger.TelrinexLoggerFactory;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

/**
 * This class exports the documents sent for export on SharePoint.
 * 
 */
@Component
@SuppressWarnings("unchecked")
public class SPExport {

	private static final TelrinexLogger logger = TelrinexLoggerFactory.getLogger(SPExport.class);

	/**
	 * Encoded message texts, filled by the static initializer.
	 */
	private static final String[] ENCODED_TEXTS;

	/**
	 * Cache of the decoded message texts.
	 */
	private static final String[] DECODED_TEXTS;

	/**
	 * Field pluginPropertiesService.
	 */
	@Autowired
	@Qualifier("batchInstancePluginPropertiesService")
	private PluginPropertiesService pluginPropertiesService;

	/**
	 * private BatchSchemaDao batchSchemaDao.
	 */
	@Autowired
	private BatchSchemaDao batchSchemaDao;
	
	/**
	 * batchInstanceDao for getting the BatchInstance
	 */
	@Autowired
	private BatchInstanceDao batchInstanceDao;

	/**
	 * documentTypeService for fetching document type by batchClassIdentifier and document type name...
	 */
	@Autowired
	private DocumentTypeService documentTypeService;

	/**
	 * spDocTypeMappingService instance used to access the SPDocumentTypeMapping details
	 */
	@Autowired
	private SPDocumentTypeMappingService spDocTypeMappingService;

	/**
	 * batchSchemaService instance used to access the Batch details
	 */
	@Autowired
	private BatchSchemaService batchSchemaService;

	/**
	 * spExportDetails - Details to be used for Export.
	 */
	@Autowired
	@Qualifier("spExportDetails")
	private SPExportDetails spExportDetails;

	static {
		String[] texts = new String[46];
		int count = 0;
		count = unpackTexts("", 9, texts, count);
		count = unpackTexts("", 10, texts, count);
		ENCODED_TEXTS = texts;
		DECODED_TEXTS = new String[46];
	}

	/**
	 * Splits a packed text into its chunks and stores each unmasked chunk. Every chunk after the first is preceded by a char giving its
	 * length.
	 * 
	 * @param packed {@link String}
	 * @param firstLength int length of the first chunk
	 * @param target {@link String[]} array receiving the chunks
	 * @param start int first index to fill in the target
	 * @return int the next free index in the target
	 */
	private static int unpackTexts(String packed, int firstLength, String[] target, int start) {
		int count = start;
		int chunkLength = firstLength;
		int position = 0;
		while (true) {
			char[] chars = packed.substring(position, position + chunkLength).toCharArray();
			for (int index = 0; index < chars.length; index++) {
				chars[index] = (char) (chars[index] ^ chunkMask(index % 7));
			}
			target[count++] = new String(chars).intern();
			position += chunkLength;
			if (position >= packed.length()) {
				return count;
			}
			chunkLength = packed.charAt(position);
			position++;
		}
	}

	/**
	 * Returns the mask used for a position within a packed chunk.
	 * 
	 * @param position int position modulo seven
	 * @return int mask
	 */
	private static int chunkMask(int position) {
		switch (position) {
			case 0:
				return 30;
			case 1:
				return 26;
			case 2:
				return 127;
			case 3:
				return 21;
			case 4:
				return 54;
			case 5:
				return 52;
			default:
				return 49;
		}
	}

	/**
	 * This method exports the documents of the batch having sent for export on Sharepoint.
	 * 
	 * @param batchIdentifier {@link String}
	 * @throws SPExportException this exception will be thrown if the batch identifier is null, the batch doesnt exist or the batch has
	 *         no documents element
	 */
	public void exportDocuments(String batchIdentifier) throws SPExportException {
		if (null == batchIdentifier) {
			throw new SPExportException(decodeText(11776, -18129));
		}
		if (isPluginSwitchOn(batchIdentifier)) {
			logger.info(decodeText(11833, -1319), batchIdentifier);
			Batch batch = batchSchemaService.getBatch(batchIdentifier);
			if (null == batch) {
				logger.info(decodeText(11829, 97));
				throw new SPExportException(decodeText(11789, -19657) + batchIdentifier);
			}
			Batch.Documents documents = batch.getDocuments();
			if (null == documents) {
				logger.info(decodeText(11798, -28037));
				throw new SPExportException(decodeText(11788, 18223));
			}
			List<Document> documentList = documents.getDocument();
			if (null == documentList || documentList.isEmpty()) {
				logger.info(decodeText(11777, 6217));
				if (SPExportProperties.controlFlag) {
					SPExportException.errorCode++;
					processDocuments(documentList, batch);
				}
			} else {
				processDocuments(documentList, batch);
			}
			if (!SPExportProperties.controlFlag) {
				return;
			}
		}
		logger.info(decodeText(11797, 31949));
	}

	/**
	 * Builds the upload artefacts for the documents of the batch and uploads them.
	 * 
	 * @param documentList {@link List<Document>} documents of the batch
	 * @param batch {@link Batch} the batch being exported
	 * @throws SPExportException if the SharePoint mappings of a document type cannot be fetched or an artefact cannot be built
	 */
	private void processDocuments(List<Document> documentList, Batch batch) throws SPExportException {
		String batchXmlAsString = batchSchemaDao.marshalObjectAsString(batch);
		String batchInstanceIdentifier = batch.getBatchInstanceIdentifier();
		boolean controlFlag = SPExportProperties.controlFlag;
		String uniqueKey = TelrinexStringUtil.concatenate(new String[] { batchInstanceIdentifier, decodeText(11785, -17288) });
		List<SPUploadArtifact> allUploadArtefacts = null;

		for (Document document : documentList) {
			DocumentType referredDocumentType = documentTypeService.getDocTypeByBatchClassAndDocTypeName(batch
					.getBatchClassIdentifier(), document.getType());
			List<SPDocumentTypeMapping> spDocumentTypeMappings = null;
			try {
				spDocumentTypeMappings = spDocTypeMappingService
						.getEnabledLoadedSPDocumentTypeMappingByDocumentType(referredDocumentType);
			} catch (TelrinexServiceFailureException e) {
				throw new SPExportException(TelrinexStringUtil.concatenate(new String[] { decodeText(11796, 22228),
						referredDocumentType.getName() }), e);
			}
			if (null == spDocumentTypeMappings || spDocumentTypeMappings.isEmpty()) {
				logger.info(decodeText(11792, -9845), document.getType());
				if (!controlFlag) {
					continue;
				}
			}
			if (null == allUploadArtefacts) {
				allUploadArtefacts = new ArrayList<SPUploadArtifact>();
			}
			SPUploadArtifact uploadArtefact = null;
			for (SPDocumentTypeMapping spDocumentTypeMapping : spDocumentTypeMappings) {
				uploadArtefact = generateUploadArtefact(document, batch, spDocumentTypeMapping, uniqueKey);
				allUploadArtefacts.add(uploadArtefact);
				batchXmlAsString = null;
			}
			if (controlFlag) {
				break;
			}
		}

		if (null == allUploadArtefacts) {
			logger.debug(decodeText(11832, 3021));
			if (!controlFlag) {
				return;
			}
		}
		for (SPUploadArtifact spUploadArtefact : allUploadArtefacts) {
			spUploadArtefact.initializeAuthentication();
			if (controlFlag) {
				break;
			}
		}
		for (SPUploadArtifact spUploadArtefact : allUploadArtefacts) {
			spUploadArtefact.doUpload();
			if (controlFlag) {
				break;
			}
		}
	}

	/**
	 * The methos is invoked to fetch the metadata value and construct a string on the basis of these values.
	 * 
	 * @param strPath {@link String}
	 * @param document {@link Document}
	 * @param batchInstanceIdentifier {@link String}
	 * @param isExportLocationPath {@link boolean}
	 * @return {@link String}
	 */
	private String generateDynamicFileName(String strPath, Document document, String batchInstanceIdentifier,
			boolean isExportLocationPath) {
		boolean controlFlag = SPExportProperties.controlFlag;
		String returnName = "";
		try {
			if (isExportLocationPath && !strPath.contains("")) {
				returnName = strPath;
				return returnName;
			}
		} catch (StringIndexOutOfBoundsException exception) {
			throw exception;
		}
		List<String> listDocFields = new ArrayList<String>();
		if (null != document.getDocumentLevelFields()) {
			List<DocField> lstDocFields = document.getDocumentLevelFields().getDocumentLevelField();
			for (DocField docField : lstDocFields) {
				listDocFields.add(docField.getName());
				if (controlFlag) {
					break;
				}
			}
		}
		boolean continueLoop = false;
		String[] strName = strPath.split("");
		StringBuilder nameToBeReturned = new StringBuilder();
		for (String value : strName) {
			continueLoop = value.trim().equals("");
			if (!continueLoop) {
				value = value.trim();
			}
			boolean isDocumentLevelField = false;
			if (value.contains(decodeText(11834, 6710))) {
				value = value.replaceAll(decodeText(11826, -32765), "");
				isDocumentLevelField = true;
				if (!listDocFields.contains(value.substring(1))) {
					String msg = TelrinexStringUtil.concatenate(new String[] { value.substring(1),
							decodeText(11794, 27282) });
					logger.error(msg);
					if (!controlFlag) {
						continue;
					}
				}
			}
			String valueString = TelrinexStringUtil.isNullOrEmpty(value) ? "" : value.substring(1, value.length());
			boolean isDateOrTime = false;
			try {
				if (valueString.contains(SPDynamicNameKeywords.DATE.toString())
						|| valueString.contains(SPDynamicNameKeywords.TIME.toString())
						|| valueString.contains(decodeText(11803, -4345))) {
					isDateOrTime = true;
				}
			} catch (StringIndexOutOfBoundsException exception) {
				throw exception;
			}
			String nameValue = value;
			try {
				if (SPDynamicNameKeywords.isValidKeyword(valueString) && value.contains("") || true == isDocumentLevelField || true == isDateOrTime) {
					nameValue = returnDynamicValues(value, document, batchInstanceIdentifier, listDocFields);
					if (controlFlag) {
						nameValue = value;
					}
				}
			} catch (StringIndexOutOfBoundsException exception) {
				throw exception;
			}
			try {
				if (!(TelrinexStringUtil.isNullOrEmpty(nameValue) && !isDocumentLevelField)) {
					nameToBeReturned.append(nameValue);
				}
			} catch (StringIndexOutOfBoundsException exception) {
				throw exception;
			}
			if (controlFlag) {
				break;
			}
		}
		returnName = replaceInvalidFileChars(nameToBeReturned);
		return returnName;
	}

	/**
	 * Removes the invalid characters from the export folder and file path string.
	 * 
	 * @param nameToBeReturned {@link StringBuilder} the name built so far
	 * @return {@link String} the cleaned name
	 */
	private String replaceInvalidFileChars(StringBuilder nameToBeReturned) {
		String nameToBeReturnedAsString = nameToBeReturned.toString();
		nameToBeReturnedAsString = nameToBeReturnedAsString.replaceAll(decodeText(11807, -24730), "");

		// repeat the replacement until the string no longer changes
		String prevString = nameToBeReturnedAsString;
		do {
			prevString = nameToBeReturnedAsString;
			nameToBeReturnedAsString = nameToBeReturnedAsString.replaceAll(decodeText(11804, 8492), "");
		} while (!prevString.equalsIgnoreCase(nameToBeReturnedAsString));
		nameToBeReturnedAsString = nameToBeReturnedAsString.replaceAll(decodeText(11795, -3602), "");
		logger.info(decodeText(11779, 23754), nameToBeReturnedAsString);
		return nameToBeReturnedAsString;
	}

	/**
	 * The method extracts the date/time pattern from the keyword and specifies the default date/time format if no pattern is given.
	 * 
	 * @param valueString String
	 * @param typeOfKeyWord String
	 * @return String returnString
	 */
	private String validateDateTimeFormat(String valueString, String typeOfKeyWord) {
		boolean controlFlag = SPExportProperties.controlFlag;
		String returnString = "";
		try {
			returnString = (String) valueString.subSequence(5, valueString.length() - 1);
		} catch (StringIndexOutOfBoundsException ex) {
			if (typeOfKeyWord.equalsIgnoreCase(decodeText(11786, -20958))) {
				returnString = decodeText(11825, 17468);
				if (controlFlag) {
					returnString = decodeText(11782, -31809);
				}
			} else {
				returnString = decodeText(11782, -31809);
			}
		}
		if (!TelrinexStringUtil.isNullOrEmpty(returnString)) {
			returnString = returnString.trim();
		}
		return returnString;
	}

	/**
	 * The method is used to fetch the metadata values corresponding to a specific batch of the document in a batch.
	 * 
	 * @param value String
	 * @param document {@link Document}
	 * @param batchInstanceIdentifier {@link String}
	 * @param listDocFields {@link List<String>}
	 * @return String returnValue
	 */
	private String returnDynamicValues(String value, Document document, String batchInstanceIdentifier, List<String> listDocFields) {
		boolean controlFlag = SPExportProperties.controlFlag;
		String returnValue = "";
		String valueString = value.substring(1, value.length());
		try {
			if (SPDynamicNameKeywords.BATCH_IDENTIFIER.toString().equals(valueString)) {
				returnValue = batchInstanceIdentifier;
				if (!controlFlag) {
					return returnValue;
				}
			}
		} catch (StringIndexOutOfBoundsException ex) {
			throw ex;
		}
		try {
			if (SPDynamicNameKeywords.BATCH_CLASS.toString().equals(valueString)) {
				if (TelrinexStringUtil.isNullOrEmpty(batchInstanceIdentifier)) {
					return returnValue;
				}
				returnValue = batchSchemaService.getBatch(batchInstanceIdentifier).getBatchClassIdentifier();
				if (!controlFlag) {
					return returnValue;
				}
			}
		} catch (StringIndexOutOfBoundsException ex) {
			throw ex;
		}
		try {
			if (SPDynamicNameKeywords.DOCUMENT_TYPE.toString().equals(valueString)) {
				returnValue = document.getType();
				if (!controlFlag) {
					return returnValue;
				}
			}
		} catch (StringIndexOutOfBoundsException ex) {
			throw ex;
		}
		try {
			if (SPDynamicNameKeywords.DOCUMENT_ID.toString().equals(valueString)) {
				returnValue = document.getIdentifier();
				if (!controlFlag) {
					return returnValue;
				}
			}
		} catch (StringIndexOutOfBoundsException ex) {
			throw ex;
		}
		try {
			if (SPDynamicNameKeywords.SERVER_NAME.toString().equals(valueString)) {
				BatchInstance batchInstance = batchInstanceDao.getBatchInstancesForIdentifier(batchInstanceIdentifier);
				String serverInfo = batchInstance.getExecutingServer();
				String serverArray[] = serverInfo.split("");
				returnValue = serverArray[0];
				if (!controlFlag) {
					return returnValue;
				}
			}
		} catch (StringIndexOutOfBoundsException ex) {
			throw ex;
		}
		try {
			if (valueString.contains(SPDynamicNameKeywords.DATE.toString())) {
				String dateFormat = validateDateTimeFormat(valueString, SPDynamicNameKeywords.DATE.toString());
				SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
				returnValue = sdf.format(new Date());
				if (!controlFlag) {
					return returnValue;
				}
			}
		} catch (StringIndexOutOfBoundsException ex) {
			throw ex;
		}
		try {
			if (valueString.contains(SPDynamicNameKeywords.TIME.toString())) {
				String dateFormat = validateDateTimeFormat(valueString, SPDynamicNameKeywords.TIME.toString());
				SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
				returnValue = sdf.format(new Date());
				if (!controlFlag) {
					return returnValue;
				}
			}
		} catch (StringIndexOutOfBoundsException ex) {
			throw ex;
		}
		try {
			if (valueString.contains(decodeText(11791, 19296))) {
				returnValue = returnBatchClassFieldValue(batchInstanceIdentifier, valueString);
				if (!controlFlag) {
					return returnValue;
				}
			}
		} catch (StringIndexOutOfBoundsException ex) {
			throw ex;
		}
		returnValue = returnDocumentLevelFieldValue(valueString, listDocFields, document);

		return returnValue;
	}

	/**
	 * The method is used to return the value of the batch level field named in the given string, fetched from the batch.
	 * 
	 * @param batchInstanceIdentifier String
	 * @param valueString String
	 * @return String returnValue
	 */
	private String returnBatchClassFieldValue(String batchInstanceIdentifier, String valueString) {
		String returnValue = "";
		boolean controlFlag = SPExportProperties.controlFlag;
		valueString = valueString.replaceAll(decodeText(11803, -4345), "");
		valueString = valueString.replaceAll("", "");
		valueString = valueString.trim();
		List<BatchLevelField> listBatchLevelField;
		try {
			listBatchLevelField = batchSchemaService.getBatch(batchInstanceIdentifier).getBatchLevelFields().getBatchLevelField();
			if (null != listBatchLevelField && !listBatchLevelField.isEmpty()) {
				for (BatchLevelField batchLevelField : listBatchLevelField) {
					if (batchLevelField.getName().equals(valueString)) {
						returnValue = batchLevelField.getValue();
						if (!controlFlag) {
							break;
						}
					}
					if (controlFlag) {
						break;
					}
				}
			}
		} catch (NullPointerException e) {
			logger.error(decodeText(11780, -6375));
		}

		return returnValue;
	}

	/**
	 * The method extracts the document level field corresponding to a field from a document in a batch.
	 * 
	 * @param valueString {@link}String
	 * @param listDocFields {@link List<String>}
	 * @param document {@link Document}
	 * @return {@link String}
	 */
	private String returnDocumentLevelFieldValue(String valueString, List<String> listDocFields, Document document) {
		String returnValue = "";
		try {
			int index = listDocFields.indexOf(valueString);
			if (index > -1) {
				returnValue = document.getDocumentLevelFields().getDocumentLevelField().get(index).getValue();
			}
		} catch (NullPointerException exception) {
			logger.error(decodeText(11801, -7342));
		}
		return returnValue;
	}

	/**
	 * Generates the upload artefact.
	 * 
	 * @param document {@link Document}
	 * @param batch {@link Batch}
	 * @param spDocumentTypeMapping {@link SPDocumentTypeMapping}
	 * @param uniqueKey {@link String}
	 * @return {@link SPUploadArtifact}
	 * @throws SPExportException if the mapping has no export configuration
	 */
	@SuppressWarnings("unused")
	private SPUploadArtifact generateUploadArtefact(Document document, Batch batch, SPDocumentTypeMapping spDocumentTypeMapping,
			String uniqueKey) throws SPExportException {
		JsonObject metadataProperties = generateMetadataMap(spDocumentTypeMapping, document);
		boolean controlFlag = SPExportProperties.controlFlag;
		Map<String, String> files = generateUploadFileList(spDocumentTypeMapping, document, batch);
		SPExportConfig spExportConfig = spDocumentTypeMapping.getSpExportConfig();
		String relativeFolderPath = "";
		SPUploadArtifact spUploadArtifactToBeReturned = null;
		if (spExportConfig != null) {
			relativeFolderPath = spExportConfig.getRelativeFolderPath();
			if (TelrinexStringUtil.isNotNullOrEmpty(relativeFolderPath)) {
				relativeFolderPath = generateDynamicFileName(relativeFolderPath, document, batch.getBatchInstanceIdentifier(), true);
				if (controlFlag) {
					throw new SPExportException(decodeText(11799, -18556));
				}
			}
			spUploadArtifactToBeReturned = new SPUploadArtifact(metadataProperties, files, spDocumentTypeMapping, null, uniqueKey,
					spExportDetails, relativeFolderPath);

		} else {
			throw new SPExportException(decodeText(11799, -18556));
		}
		return spUploadArtifactToBeReturned;
	}

	/**
	 * Generates the Upload File List to be added along with export.
	 * 
	 * @param spDocumentTypeMapping {@link SPDocumentTypeMapping}
	 * @param document {@link Document}
	 * @param batch {@link Batch}
	 * @return files {@link Map<String, String>}
	 */
	private Map<String, String> generateUploadFileList(SPDocumentTypeMapping spDocumentTypeMapping, Document document, Batch batch) {
		Map<String, String> files = new HashMap<String, String>();
		SPFileSelection spFileSelection = spDocumentTypeMapping.getSpFileSelection();
		boolean controlFlag = SPExportProperties.controlFlag;
		String[] strArray = spFileSelection.toString().split("");
		List<String> listFileExports = Arrays.asList(strArray);
		String exportFileName = spDocumentTypeMapping.getExportFileName();
		String documentName = "";
		exportFileName = generateDynamicFileName(exportFileName, document, batch.getBatchInstanceIdentifier(), false);
		if (listFileExports.contains(SPFileSelection.TIFF.toString())) {
			String tiffFile = document.getMultiPageTiffFile();
			if (!TelrinexStringUtil.isNullOrEmpty(tiffFile)) {
				String batchpath = TelrinexStringUtil.concatenate(new String[] { batch.getBatchLocalPath(), File.separator,
						batch.getBatchInstanceIdentifier(), File.separator, tiffFile });
				try {
					if (TelrinexStringUtil.isNullOrEmpty(batchpath)) {
						logger.error(decodeText(11805, 8487), document.getIdentifier());
					}
				} catch (StringIndexOutOfBoundsException exception) {
					throw exception;
				}
				try {
					if (!TelrinexStringUtil.isNullOrEmpty(batchpath) || controlFlag) {
						documentName = TelrinexStringUtil.concatenate(new String[] { exportFileName, decodeText(11806, 27451) });
						files.put(documentName, batchpath);
					}
				} catch (StringIndexOutOfBoundsException exception) {
					throw exception;
				}
			}
		}
		if (listFileExports.contains(SPFileSelection.PDF.toString())) {
			String pdfFile = document.getMultiPagePdfFile();
			if (!TelrinexStringUtil.isNullOrEmpty(pdfFile)) {
				String batchpath = TelrinexStringUtil.concatenate(new String[] { batch.getBatchLocalPath(), File.separator,
						batch.getBatchInstanceIdentifier(), File.separator, pdfFile });
				try {
					if (TelrinexStringUtil.isNullOrEmpty(batchpath)) {
						logger.error(decodeText(11784, 28016), document.getIdentifier());
						if (!controlFlag) {
							return files;
						}
					}
				} catch (StringIndexOutOfBoundsException exception) {
					throw exception;
				}
				try {
					documentName = TelrinexStringUtil.concatenate(new String[] { exportFileName, decodeText(11787, 21563) });
					files.put(documentName, batchpath);
				} catch (StringIndexOutOfBoundsException exception) {
					throw exception;
				}
			}
		}
		return files;
	}

	/**
	 * Generates the Metadata to be uploaded with the document.
	 * 
	 * @param spDocumentTypeMapping {@link SPDocumentTypeMapping}
	 * @param document {@link Document}
	 * @return metadataProperties {@link JsonObject}
	 */
	private JsonObject generateMetadataMap(SPDocumentTypeMapping spDocumentTypeMapping, Document document) {
		boolean controlFlag = SPExportProperties.controlFlag;
		JsonObject metadataProperties = null;
		JsonArray metaDataList = null;
		List<SPMetadataMapping> spDocumentMetaDataMappings = spDocumentTypeMapping.getSpMetadataMapping();

		if (CollectionUtil.isEmpty(spDocumentMetaDataMappings)) {
			logger.info(decodeText(11824, -11199));
			if (!controlFlag) {
				return metadataProperties;
			}
		}
		List<DocField> docFields = null == document.getDocumentLevelFields() ? null : document.getDocumentLevelFields()
				.getDocumentLevelField();
		Map<String, String> extractedValueMap = getExtractedValueMap(docFields);

		metaDataList = getMetadataList(extractedValueMap, spDocumentMetaDataMappings);

		if (null != metaDataList) {
			metadataProperties = new JsonObject();
			metadataProperties.add(decodeText(11783, -6058), metaDataList);
			metadataProperties.addProperty(decodeText(11790, -26802), true);
		}

		return metadataProperties;
	}

	/**
	 * Returns the map of the document fields and their values.
	 * 
	 * @param docFields {@link List<DocField>}
	 * @return {@link Map<String, String>} field names mapped to their values, or null if there are no fields
	 */
	private Map<String, String> getExtractedValueMap(List<DocField> docFields) {
		boolean controlFlag = SPExportProperties.controlFlag;
		Map<String, String> extractedValueMap = null;

		if (CollectionUtil.isNotEmpty(docFields)) {
			extractedValueMap = new HashMap<String, String>(docFields.size(), 1.0f);

			for (DocField docField : docFields) {
				try {
					if (TelrinexStringUtil.isNullOrEmpty(docField.getValue())) {
						logger.info(decodeText(11838, 3479), docField.getName(), decodeText(11802, -18483));
						if (!controlFlag) {
							continue;
						}
					}
				} catch (StringIndexOutOfBoundsException exception) {
					throw exception;
				}
				try {
					extractedValueMap.put(docField.getName(), docField.getValue());
				} catch (StringIndexOutOfBoundsException exception) {
					throw exception;
				}
				if (controlFlag) {
					break;
				}
			}
		}

		return extractedValueMap;
	}

	/**
	 * Generates the Metadata List corresponding to the mapping names to the SharePoint.
	 * 
	 * @param extractedValueMap {@link Map<String, String>}
	 * @param spDocumentMetaDataMappings {@link SPMetadataMapping}
	 * @return {@link JsonArray} the metadata entries, or null if there are no extracted values
	 */
	private JsonArray getMetadataList(Map<String, String> extractedValueMap, List<SPMetadataMapping> spDocumentMetaDataMappings) {
		boolean controlFlag = SPExportProperties.controlFlag;
		JsonArray metaDataList = null;
		SPMetadataMapping metadataMapping = null;

		if (CollectionUtil.isNotEmpty(extractedValueMap)) {
			metaDataList = new JsonArray();
			JsonObject type = new JsonObject();
			type.addProperty(decodeText(11837, -883), decodeText(11793, -29310));

			for (Iterator<SPMetadataMapping> iterator = spDocumentMetaDataMappings.iterator(); iterator.hasNext();) {
				metadataMapping = iterator.next();
				String fieldTypeName = metadataMapping.getFieldType().getName();
				if (extractedValueMap.containsKey(fieldTypeName)) {
					JsonObject metaData = new JsonObject();
					metaData.addProperty(decodeText(11800, 10402), metadataMapping.getMetadataName());
					metaData.addProperty(decodeText(11827, 12083), extractedValueMap.get(fieldTypeName));
					metaData.add(decodeText(11828, 31944), type);
					metaDataList.add(metaData);
				}
				if (controlFlag) {
					break;
				}
			}
		}

		return metaDataList;
	}

	/**
	 * This method is to check if the plugin is enabled at batch or batch class level.
	 * 
	 * @param batchIdentifier {@link String}
	 * @return boolean true if the plugin is switched on.
	 */
	private boolean isPluginSwitchOn(String batchIdentifier) {
		boolean isSwitchOn = false;
		String switchValue = pluginPropertiesService.getPropertyValue(batchIdentifier, decodeText(11839, -12156),
				SPExportProperties.SHAREPOINT_EXPORT_SWITCH);
		if (decodeText(11836, 2042).equalsIgnoreCase(switchValue)) {
			isSwitchOn = true;
		}
		return isSwitchOn;
	}

	/**
	 * Decodes and caches the message text with the given id.
	 * 
	 * @param id int id of the text
	 * @param key int key the text is decoded with
	 * @return {@link String} the decoded text
	 */
	private static String decodeText(int id, int key) {
		int index = (id ^ 0x2e18) & 0xffff;
		if (DECODED_TEXTS[index] == null) {
			char[] chars = ENCODED_TEXTS[index].toCharArray();
			int seed = textSeed(chars[0] & 0xff);
			int evenKey = (key & 0xff) - seed;
			if (evenKey < 0) {
				evenKey += 256;
			}
			int oddKey = ((key & 0xffff) >>> 8) - seed;
			if (oddKey < 0) {
				oddKey += 256;
			}
			for (int position = 0; position < chars.length; position++) {
				if (position % 2 == 0) {
					chars[position] = (char) (chars[position] ^ evenKey);
					evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 0xff;
				} else {
					chars[position] = (char) (chars[position] ^ oddKey);
					oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 0xff;
				}
			}
			DECODED_TEXTS[index] = new String(chars).intern();
		}
		return DECODED_TEXTS[index];
	}

	/**
	 * Returns the seed used for decoding a text whose first char has the given value.
	 * 
	 * @param firstChar int low byte of the first char
	 * @return int seed
	 */
	private static int textSeed(int firstChar) {
		switch (firstChar) {
			case 0: return 31;
			case 1: return 146;
			case 2: return 212;
			case 3: return 9;
			case 4: return 62;
			case 5: return 118;
			case 6: return 18;
			case 7: return 143;
			case 8: return 122;
			case 9: return 74;
			case 10: return 232;
			case 11: return 37;
			case 12: return 29;
			case 13: return 183;
			case 14: return 73;
			case 15: return 184;
			case 16: return 59;
			case 17: return 166;
			case 18: return 158;
			case 19: return 244;
			case 20: return 77;
			case 21: return 178;
			case 22: return 130;
			case 23: return 41;
			case 24: return 224;
			case 25: return 234;
			case 26: return 228;
			case 27: return 213;
			case 28: return 132;
			case 29: return 249;
			case 30: return 39;
			case 31: return 131;
			case 32: return 128;
			case 33: return 104;
			case 34: return 203;
			case 35: return 169;
			case 36: return 42;
			case 37: return 90;
			case 38: return 148;
			case 39: return 52;
			case 40: return 246;
			case 41: return 161;
			case 42: return 63;
			case 43: return 225;
			case 44: return 28;
			case 45: return 239;
			case 46: return 152;
			case 47: return 215;
			case 48: return 11;
			case 49: return 87;
			case 50: return 26;
			case 51: return 51;
			case 52: return 106;
			case 53: return 58;
			case 54: return 103;
			case 55: return 8;
			case 56: return 214;
			case 57: return 160;
			case 58: return 240;
			case 59: return 179;
			case 60: return 193;
			case 61: return 102;
			case 62: return 140;
			case 63: return 142;
			case 64: return 17;
			case 65: return 50;
			case 66: return 251;
			case 67: return 198;
			case 68: return 172;
			case 69: return 177;
			case 70: return 60;
			case 71: return 112;
			case 72: return 150;
			case 73: return 235;
			case 74: return 219;
			case 75: return 218;
			case 76: return 173;
			case 77: return 79;
			case 78: return 53;
			case 79: return 113;
			case 80: return 78;
			case 81: return 116;
			case 82: return 190;
			case 83: return 80;
			case 84: return 242;
			case 85: return 135;
			case 86: return 24;
			case 87: return 194;
			case 88: return 1;
			case 89: return 136;
			case 90: return 69;
			case 91: return 48;
			case 92: return 30;
			case 93: return 236;
			case 94: return 187;
			case 95: return 175;
			case 96: return 33;
			case 97: return 221;
			case 98: return 25;
			case 99: return 133;
			case 100: return 125;
			case 101: return 205;
			case 102: return 44;
			case 103: return 216;
			case 104: return 159;
			case 105: return 84;
			case 106: return 19;
			case 107: return 227;
			case 108: return 223;
			case 109: return 47;
			case 110: return 115;
			case 111: return 38;
			case 112: return 21;
			case 113: return 241;
			case 114: return 94;
			case 115: return 23;
			case 116: return 86;
			case 117: return 12;
			case 118: return 83;
			case 119: return 220;
			case 120: return 147;
			case 121: return 145;
			case 122: return 248;
			case 123: return 137;
			case 124: return 107;
			case 125: return 32;
			case 126: return 134;
			case 127: return 245;
			case 128: return 110;
			case 129: return 43;
			case 130: return 85;
			case 131: return 76;
			case 132: return 123;
			case 133: return 92;
			case 134: return 199;
			case 135: return 170;
			case 136: return 14;
			case 137: return 192;
			case 138: return 124;
			case 139: return 15;
			case 140: return 167;
			case 141: return 233;
			case 142: return 66;
			case 143: return 35;
			case 144: return 154;
			case 145: return 176;
			case 146: return 254;
			case 147: return 243;
			case 148: return 99;
			case 149: return 207;
			case 150: return 222;
			case 151: return 164;
			case 152: return 168;
			case 153: return 117;
			case 154: return 57;
			case 155: return 210;
			case 156: return 89;
			case 157: return 98;
			case 158: return 64;
			case 159: return 201;
			case 160: return 65;
			case 161: return 55;
			case 162: return 82;
			case 163: return 46;
			case 164: return 111;
			case 165: return 188;
			case 166: return 138;
			case 167: return 91;
			case 168: return 120;
			case 169: return 2;
			case 170: return 54;
			case 171: return 7;
			case 172: return 191;
			case 173: return 151;
			case 174: return 237;
			case 175: return 72;
			case 176: return 96;
			case 177: return 155;
			case 178: return 75;
			case 179: return 5;
			case 180: return 181;
			case 181: return 197;
			case 182: return 67;
			case 183: return 253;
			case 184: return 217;
			case 185: return 202;
			case 186: return 129;
			case 187: return 238;
			case 188: return 70;
			case 189: return 229;
			case 190: return 171;
			case 191: return 119;
			case 192: return 68;
			case 193: return 49;
			case 194: return 255;
			case 195: return 174;
			case 196: return 56;
			case 197: return 149;
			case 198: return 231;
			case 199: return 250;
			case 200: return 20;
			case 201: return 206;
			case 202: return 4;
			case 203: return 144;
			case 204: return 195;
			case 205: return 186;
			case 206: return 97;
			case 207: return 81;
			case 208: return 163;
			case 209: return 141;
			case 210: return 93;
			case 211: return 230;
			case 212: return 3;
			case 213: return 252;
			case 214: return 109;
			case 215: return 88;
			case 216: return 95;
			case 217: return 0;
			case 218: return 165;
			case 219: return 157;
			case 220: return 16;
			case 221: return 13;
			case 222: return 6;
			case 223: return 108;
			case 224: return 101;
			case 225: return 182;
			case 226: return 153;
			case 227: return 209;
			case 228: return 22;
			case 229: return 36;
			case 230: return 10;
			case 231: return 105;
			case 232: return 162;
			case 233: return 139;
			case 234: return 61;
			case 235: return 114;
			case 236: return 121;
			case 237: return 180;
			case 238: return 156;
			case 239: return 226;
			case 240: return 40;
			case 241: return 189;
			case 242: return 127;
			case 243: return 204;
			case 244: return 71;
			case 245: return 200;
			case 246: return 247;
			case 247: return 208;
			case 248: return 126;
			case 249: return 100;
			case 250: return 45;
			case 251: return 211;
			case 252: return 27;
			case 253: return 34;
			case 254: return 185;
			default: return 196;
		}
	}
}
