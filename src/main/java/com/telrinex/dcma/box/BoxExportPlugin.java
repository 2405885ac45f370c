package com.telrinex.dcma.box;

import com.box.sdk.BoxAPIConnection;
import com.box.sdk.BoxAPIException;
import com.box.sdk.BoxFolder;
import com.telrinex.dcma.batch.constant.BatchConstants;
import com.telrinex.dcma.batch.schema.Batch;
import com.telrinex.dcma.batch.schema.BatchLevelField;
import com.telrinex.dcma.batch.schema.DocField;
import com.telrinex.dcma.batch.schema.Document;
import com.telrinex.dcma.batch.service.BatchSchemaService;
import com.telrinex.dcma.batch.service.PluginPropertiesService;
import com.telrinex.dcma.box.dto.BoxExportPluginRequestDTO;
import com.telrinex.dcma.box.util.BoxExportPluginUtil;
import com.telrinex.dcma.common.BoxExportPluginProperty;
import com.telrinex.dcma.core.exception.DCMAApplicationException;
import com.telrinex.dcma.da.dao.BatchClassPluginConfigDao;
import com.telrinex.dcma.da.dao.BatchInstanceDao;
import com.telrinex.dcma.da.domain.BatchInstance;
import com.telrinex.dcma.da.domain.BoxConnection;
import com.telrinex.dcma.da.domain.BoxDocumentMapping;
import com.telrinex.dcma.da.domain.BoxExportDetails;
import com.telrinex.dcma.da.domain.DocumentType;
import com.telrinex.dcma.encryption.util.TelrinexEncryptionUtil;
import com.telrinex.dcma.shared.dto.BoxConnectionDTO;
import com.telrinex.dcma.shared.dto.BoxExportFileDetailsDTO;
import com.telrinex.dcma.shared.dto.BoxPluginConnectionStatusDTO;
import com.telrinex.dcma.shared.enums.BoxExportFileTypeEnum;
import com.telrinex.dcma.shared.enums.BoxPluginAutoSuggestions;
import com.telrinex.dcma.shared.util.StringUtils;
import com.telrinex.dcma.util.CollectionUtil;
import com.telrinex.dcma.util.TelrinexStringUtil;
import com.telrinex.dcma.util.logger.TelrinexLogger;
import com.telrinex.dcma.util.logger.TelrinexLoggerFactory;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class BoxExportPlugin {

	private static final TelrinexLogger logger = TelrinexLoggerFactory.getLogger(BoxExportPlugin.class);

	/**
	 * Masks applied, in turn, to the characters of each packed text chunk.
	 */
	private static final int[] CHUNK_MASKS = {117, 108, 107, 12, 65, 92, 42};

	/**
	 * Seed values selected by the first character of an encoded text.
	 */
	private static final int[] SEED_TABLE = {71, 62, 47, 205, 48, 8, 163, 91, 80, 199, 130, 186, 167, 109, 106, 170, 206,
			21, 237, 118, 0, 77, 210, 31, 85, 6, 102, 86, 129, 121, 108, 90, 204, 147, 61, 12, 192, 65, 141, 120, 254, 139, 110,
			196, 11, 50, 113, 45, 168, 195, 20, 76, 42, 59, 247, 127, 144, 28, 3, 154, 240, 223, 30, 9, 157, 151, 160, 13, 29,
			66, 132, 46, 188, 126, 251, 93, 226, 32, 4, 78, 217, 159, 24, 96, 36, 117, 165, 250, 34, 64, 142, 184, 235, 245,
			15, 216, 149, 156, 145, 69, 100, 243, 231, 203, 227, 123, 56, 140, 54, 27, 99, 143, 229, 75, 241, 181, 232, 57, 41,
			26, 17, 5, 95, 104, 246, 79, 178, 87, 193, 25, 23, 2, 138, 198, 128, 171, 175, 16, 153, 158, 200, 83, 162, 183,
			228, 253, 55, 49, 208, 44, 1, 207, 190, 122, 43, 37, 180, 74, 114, 137, 112, 18, 73, 39, 58, 197, 70, 67, 225, 89,
			220, 233, 218, 103, 133, 84, 152, 221, 107, 238, 215, 60, 236, 135, 155, 214, 111, 201, 234, 219, 40, 179, 173,
			68, 174, 19, 202, 72, 249, 98, 252, 88, 185, 131, 209, 211, 224, 161, 82, 63, 94, 150, 176, 52, 169, 242, 164,
			182, 177, 172, 124, 7, 33, 10, 51, 194, 97, 222, 244, 81, 230, 213, 255, 116, 101, 115, 92, 136, 53, 119, 38, 248,
			148, 191, 14, 105, 22, 212, 166, 187, 189, 134, 125, 239, 35, 146};

	private static final String[] ENCODED_TEXTS;

	private static final String[] DECODED_TEXTS;

	private static final String PRELOADED_TEXT_41;

	private static final String PRELOADED_TEXT_50;

	private static final String PRELOADED_TEXT_53;

	private static final String PRELOADED_TEXT_1;

	static {
		// Unpacks the length-prefixed text chunks of both data blocks.
		String[] texts = new String[54];
		int count = 0;
		String packed = "";
		int packedLength = packed.length();
		int chunkLength = '4';
		int position = -1;
		boolean lastBlock = false;
		while (true) {
			position++;
			texts[count++] = unmask(packed.substring(position, position + chunkLength));
			position += chunkLength;
			if (position < packedLength) {
				chunkLength = packed.charAt(position);
			} else if (!lastBlock) {
				packed = "";
				packedLength = packed.length();
				chunkLength = '\u000e';
				position = -1;
				lastBlock = true;
			} else {
				break;
			}
		}
		ENCODED_TEXTS = texts;
		DECODED_TEXTS = new String[54];
		PRELOADED_TEXT_41 = decodeText(-24117, -26004);
		PRELOADED_TEXT_50 = decodeText(-24112, 10800);
		PRELOADED_TEXT_53 = decodeText(-24105, -8313);
		PRELOADED_TEXT_1 = decodeText(-24093, -16952);
	}

	@Autowired
	@Qualifier("batchInstancePluginPropertiesService")
	private PluginPropertiesService pluginPropertiesService;

	@Autowired
	protected BatchClassPluginConfigDao batchClassPluginConfigDao;

	@Autowired
	protected BatchInstanceDao batchInstanceDao;

	@Autowired
	private BatchSchemaService batchSchemaService;

	@Value("$box{box.api.max.retry.attempts:3}")
	private int maxRetryAttempts;

	@Value("$box{box.api.retry.interval:2000}")
	private int retryInterval;

	@Value("$box{box.api.retry.statusCode:429}")
	private String retryErrorCodes;

	/**
	 * Initialize the config params.
	 * 
	 * @return the {@link BoxExportPluginRequestDTO.ConfigParams}.
	 */
	public BoxExportPluginRequestDTO.ConfigParams initBoxConfigParams() {
		BoxExportPluginRequestDTO.ConfigParams configParams = new BoxExportPluginRequestDTO.ConfigParams();
		configParams.setMaxRetryAttempts(maxRetryAttempts);
		configParams.setRetryInterval(retryInterval);
		if (!StringUtils.isNullOrEmpty(retryErrorCodes)) {
			String[] codes = retryErrorCodes.split("");
			List<Integer> codesList = new ArrayList<Integer>(retryErrorCodes.length());
			for (String code : codes) {
				try {
					if (!StringUtils.isNullOrEmpty(code)) {
						codesList.add(Integer.parseInt(code));
					}
				} catch (BoxAPIException boxAPIException) {
					throw boxAPIException;
				}
			}
			configParams.setRetryErrorCodes(codesList);
		}
		return configParams;
	}

	/**
	 * To check the validity of box connection.
	 * 
	 * @param boxExportPluginRequestDTO {@link BoxExportPluginRequestDTO} boxExportPluginRequestDTO.
	 * @param boxConnectionDTO {@link BoxConnectionDTO} boxConnectionDTO.
	 * @return {@link BoxPluginConnectionStatusDTO} boxPluginConnectionStatusDTO.
	 */
	public BoxPluginConnectionStatusDTO isBoxConnectionValid(final BoxExportPluginRequestDTO boxExportPluginRequestDTO,
			final BoxConnectionDTO boxConnectionDTO) {
		logger.info(decodeText(-24125, -707));
		BoxPluginConnectionStatusDTO boxConnectionStatusDTO = new BoxPluginConnectionStatusDTO();
		try {
			final BoxAPIConnection boxAPIConnection = BoxExportPluginUtil.getBoxConnection(boxConnectionDTO);

			if (null != boxAPIConnection) {
				boxExportPluginRequestDTO.setBoxAPIConnection(boxAPIConnection);
				BoxExportFileDetailsDTO boxExportFileDetailsDTO = boxExportPluginRequestDTO.getBoxExportFileDetailsDTO();
				String folderID = boxExportFileDetailsDTO != null ? boxExportFileDetailsDTO.getFolderID() : null;
				final BoxFolder boxFolder = getBoxFolder(boxAPIConnection, folderID);
				logger.info(decodeText(-24094, 31610));
				String dummyFile = TelrinexStringUtil.concatenate(decodeText(-24088, -4707), System.currentTimeMillis(),
						decodeText(-24115, 25594));
				boxFolder.canUpload(dummyFile, 1);
				logger.info(decodeText(-24078, -11572));

				final BoxFolder.Info boxFolderInfo = boxFolder.getInfo();

				boxConnectionStatusDTO.setSuccess();
				logger.info(decodeText(-24119, 3316), boxFolderInfo.getID());
			} else {
				boxConnectionStatusDTO.setFailure();
				boxConnectionStatusDTO.setErrorMessage(decodeText(-24114, 7050));
				logger.info(decodeText(-24124, 16718));
			}
		} catch (DCMAApplicationException dcmaApplicationException) {
			String errorMessage = TelrinexStringUtil.concatenate(decodeText(-24123, -23826),
					dcmaApplicationException.getMessage());
			boxConnectionStatusDTO.setFailure();
			boxConnectionStatusDTO.setErrorMessage(errorMessage);
			logger.error(dcmaApplicationException, errorMessage);
		} catch (BoxAPIException boxAPIException) {
			final String message = BoxExportPluginUtil.getBoxAPIExceptionMessage(boxAPIException);
			String errorMessage = TelrinexStringUtil.concatenate(decodeText(-24127, 24461), boxAPIException.getResponseCode(),
					decodeText(-24067, 26019), message);
			boxConnectionStatusDTO.setFailure();
			boxConnectionStatusDTO.setErrorMessage(errorMessage);
			logger.error(boxAPIException, errorMessage);
		}

		return boxConnectionStatusDTO;
	}

	/**
	 * Export batch to Box for given {@code batchInstanceIdentifier}.
	 * 
	 * @param batchInstanceIdentifier
	 * @throws DCMAApplicationException
	 */
	public void exportBatchToBox(final String batchInstanceIdentifier) throws DCMAApplicationException {
		logger.info(decodeText(-24120, 20971), batchInstanceIdentifier, decodeText(-24128, -22269));
		final String batchExportSwitchState = pluginPropertiesService.getPropertyValue(batchInstanceIdentifier,
				BatchConstants.BOX_PLUGIN_NAME, BoxExportPluginProperty.BOX_EXPORT_SWITCH);
		if (BatchConstants.ON.equals(batchExportSwitchState)) {
			exportDocumentsToBox(batchInstanceIdentifier);
		} else {
			logger.info(decodeText(-24111, -11423));
		}
	}

	/**
	 * Method to get {@link BoxFolder} based on {@code boxFolderId}
	 * @param boxAPIConnection {@link BoxAPIConnection} boxAPIConnection
	 * @param boxFolderId {@link String} boxFolderId
	 * @return {@link BoxFolder} boxFolder
	 */
	private BoxFolder getBoxFolder(final BoxAPIConnection boxAPIConnection, final String boxFolderId) {
		BoxFolder boxFolder = null;
		if (TelrinexStringUtil.isNullOrEmpty(boxFolderId) || boxFolderId.contains("")) {
			boxFolder = BoxExportPluginUtil.getBoxFolder(boxAPIConnection, "");
		} else {
			boxFolder = BoxExportPluginUtil.getBoxFolder(boxAPIConnection, boxFolderId);
		}
		return boxFolder;
	}

	/**
	 * Export documents to box for given {@code batchInstanceIdentifier}.
	 * 
	 * @param batchInstanceIdentifier
	 */
	private void exportDocumentsToBox(final String batchInstanceIdentifier) throws DCMAApplicationException {
		logger.info(decodeText(-24073, -28986));
		Batch batch = batchSchemaService.getBatch(batchInstanceIdentifier);
		List<Document> documents = batch.getDocuments().getDocument();
		if (CollectionUtil.isNotEmpty(documents)) {
			Map<String, BoxAPIConnection> boxConnectionMap = new HashMap<String, BoxAPIConnection>();
			for (Document document : documents) {
				exportDocumentToBox(batchInstanceIdentifier, batch, document, boxConnectionMap);
			}
			logger.info(decodeText(-24084, -17034));
		} else {
			logger.info(decodeText(-24110, 7884));
		}
	}

	/**
	 * Export document to box for given {@code identifier}.
	 * 
	 * @param batchIdentifier
	 * @param batch
	 * @param document
	 * @param boxConnectionMap
	 */
	private void exportDocumentToBox(final String batchIdentifier, final Batch batch, final Document document,
			Map<String, BoxAPIConnection> boxConnectionMap) throws DCMAApplicationException {
		logger.info(decodeText(-24095, -11766), document.getIdentifier(), decodeText(-24109, -28257), document.getType());
		final DocumentType documentType = pluginPropertiesService.getDocumentTypeByName(batchIdentifier, document.getType());
		final List<BoxDocumentMapping> boxDocumentMappings = documentType.getBoxDocumentMappings();
		if (CollectionUtil.isNotEmpty(boxDocumentMappings)) {
			for (final BoxDocumentMapping boxDocumentMapping : boxDocumentMappings) {
				exportDocumentToBox(batch, document, boxConnectionMap, boxDocumentMapping);
			}
		} else {
			logger.info(decodeText(-24116, 12826), document.getType());
		}
	}

	/**
	 * Export document to box for given {@code document}.
	 * 
	 * @param batch
	 * @param document
	 * @param boxConnectionMap
	 * @param boxDocumentMapping
	 */
	private void exportDocumentToBox(final Batch batch, final Document document, Map<String, BoxAPIConnection> boxConnectionMap,
			final BoxDocumentMapping boxDocumentMapping) throws DCMAApplicationException {
		if (boxDocumentMapping.isEnable()) {
			final BoxConnection boxConnection = boxDocumentMapping.getBoxConnection();
			if (boxConnection == null) {
				throw new DCMAApplicationException(decodeText(-24085, -28370));
			}

			logger.info(decodeText(-24118, 30587), document.getIdentifier(), decodeText(-24068, 24433),
					boxConnection.getConnectionName());

			final BoxExportDetails boxExportDetails = boxDocumentMapping.getBoxExportDetails();
			if (boxExportDetails == null || boxExportDetails.getFileType() == null) {
				throw new DCMAApplicationException(decodeText(-24077, -3302));
			}
			BoxExportPluginRequestDTO boxExportPluginRequestDTO = new BoxExportPluginRequestDTO(initBoxConfigParams());

			if (!boxConnectionMap.containsKey(boxConnection.getConnectionName())) {
				boxConnectionMap.put(boxConnection.getConnectionName(),
						getBoxConnection(document, batch, boxConnection));
			}
			BoxAPIConnection boxAPIConnection = boxConnectionMap.get(boxConnection.getConnectionName());
			boxExportPluginRequestDTO.setBoxAPIConnection(boxAPIConnection);
			boxExportPluginRequestDTO.setBoxExportFileDetailsDTO(getBoxExportFileDetails(document, batch, boxExportDetails));
			BoxExportFileDetailsDTO boxExportFileDetailsDTO = boxExportPluginRequestDTO.getBoxExportFileDetailsDTO();
			final BoxExportFileTypeEnum boxExportFileTypeEnum = boxExportFileDetailsDTO.getFileType();
			final Map<String, String> mapOfFilesToExport = getMapOfFilesToBeExported(batch, document,
					boxExportFileDetailsDTO, boxExportFileTypeEnum);
			if (CollectionUtil.isNotEmpty(mapOfFilesToExport)) {
				exportFilesToBox(batch, document, boxDocumentMapping, boxExportPluginRequestDTO, mapOfFilesToExport);
			} else {
				throw new DCMAApplicationException(TelrinexStringUtil.concatenate(decodeText(-24091, -25337),
						document.getIdentifier(), decodeText(-24076, -3428), boxExportFileTypeEnum.name()));
			}
		} else {
			logger.info(decodeText(-24075, -23227), document.getIdentifier());
		}
	}

	/**
	 * Export Files to box for given {@code mapOfFilesToExport}.
	 * 
	 * @param batch
	 * @param document
	 * @param boxDocumentMapping
	 * @param boxExportPluginRequestDTO
	 * @param mapOfFilesToExport
	 */
	private void exportFilesToBox(final Batch batch, final Document document,
			final BoxDocumentMapping boxDocumentMapping, BoxExportPluginRequestDTO boxExportPluginRequestDTO,
			final Map<String, String> mapOfFilesToExport) throws DCMAApplicationException {
		Map<String, String> mapOfBoxMetadata = new HashMap<String, String>(boxDocumentMapping.getBoxMappingMetadatas().size());
		try {
			if (CollectionUtil.isNotEmpty(boxDocumentMapping.getBoxMappingMetadatas())) {
				boxDocumentMapping.getBoxMappingMetadatas().forEach(
						boxMappingMetadata -> mapOfBoxMetadata.put(boxMappingMetadata.getKey(),
								replaceVariables(document, batch, boxMappingMetadata.getValue())));
				boxExportPluginRequestDTO.setMapOfBoxMetadata(mapOfBoxMetadata);
			}
		} catch (final BoxAPIException boxAPIException) {
			throw boxAPIException;
		}
		try {
			BoxExportPluginUtil.performExportToBox(boxExportPluginRequestDTO, mapOfBoxMetadata, mapOfFilesToExport);
		} catch (BoxAPIException boxAPIException) {
			BoxExportPluginUtil.handleBoxAPIException(boxAPIException);
		}
		logger.info(decodeText(-24087, -29810), document.getIdentifier(), decodeText(-24071, 24320), document.getType(),
				decodeText(-24092, 31684));
	}

	/**
	 * Get the {@link BoxExportFileDetailsDTO} based on {@code document}, {@code batch} and {@code boxExportDetails}.
	 * 
	 * @param document
	 * @param batch
	 * @param boxExportDetails
	 * @return {@link BoxExportFileDetailsDTO}
	 */
	private BoxExportFileDetailsDTO getBoxExportFileDetails(final Document document, final Batch batch,
			final BoxExportDetails boxExportDetails) {
		final BoxExportFileDetailsDTO boxExportFileDetailsDTO = new BoxExportFileDetailsDTO();
		boxExportFileDetailsDTO.setFolderID((replaceVariables(document, batch, boxExportDetails.getFolderID())));
		boxExportFileDetailsDTO.setFileType(BoxExportFileTypeEnum.valueOf(boxExportDetails.getFileType()));
		boxExportFileDetailsDTO.setFileName(replaceInvalidFileChars(replaceVariables(document, batch,
				boxExportDetails.getFileName())));
		boxExportFileDetailsDTO.setFileDescription((replaceVariables(document, batch, boxExportDetails.getFileDescription())));

		return boxExportFileDetailsDTO;
	}

	/**
	 * Get the {@link BoxAPIConnection} based on {@code document}, {@code batch} and {@code boxConnection}.
	 * 
	 * @param document
	 * @param batch
	 * @param boxConnection
	 * @return {@link BoxAPIConnection}
	 * @throws DCMAApplicationException
	 */
	private BoxAPIConnection getBoxConnection(final Document document, final Batch batch, final BoxConnection boxConnection)
			throws DCMAApplicationException {
		BoxConnectionDTO boxConnectionDTO = new BoxConnectionDTO();
		boxConnectionDTO.setConnectionEnvironmentType(boxConnection.getConnectionType());
		boxConnectionDTO.setBoxPublicKeyID(replaceVariables(document, batch, boxConnection.getBoxPublicKeyID()));
		boxConnectionDTO.setBoxPrivateKey(replaceVariables(document, batch, boxConnection.getBoxPrivateKey()));
		boxConnectionDTO.setBoxPrivateKeyPassword(replaceVariables(document, batch,
				getDecryptedPassword(boxConnection.getBoxPrivateKeyPassword())));
		boxConnectionDTO.setBoxUserID(replaceVariables(document, batch, boxConnection.getBoxUserID()));
		boxConnectionDTO.setBoxUserName(replaceVariables(document, batch, boxConnection.getBoxUserName()));
		boxConnectionDTO.setBoxEnterpriseID(replaceVariables(document, batch, boxConnection.getBoxEnterpriseID()));
		boxConnectionDTO.setBoxClientID(replaceVariables(document, batch, boxConnection.getBoxClientID()));
		boxConnectionDTO.setBoxClientSecret(replaceVariables(document, batch,
				getDecryptedPassword(boxConnection.getBoxClientSecret())));
		boxConnectionDTO.setBoxDeveloperToken(replaceVariables(document, batch, boxConnection.getBoxDeveloperToken()));
		return BoxExportPluginUtil.getBoxConnection(boxConnectionDTO);
	}

	/**
	 * Get map of files to be exported for given {@code boxExportFileDetailsDTO}.
	 * 
	 * @param batch
	 * @param document
	 * @param boxExportFileDetailsDTO
	 * @param boxExportFileTypeEnum
	 * @return {@link Map<String, String>}
	 */
	private Map<String, String> getMapOfFilesToBeExported(final Batch batch, final Document document,
			BoxExportFileDetailsDTO boxExportFileDetailsDTO, final BoxExportFileTypeEnum boxExportFileTypeEnum) {
		try {
			Map<String, String> mapOfFilesToExport = new HashMap<String, String>(2);
			if (boxExportFileTypeEnum == BoxExportFileTypeEnum.TIFF || boxExportFileTypeEnum == BoxExportFileTypeEnum.PDF_TIFF) {
				// export tiff file
				updateMapOfFilesForTIFF(batch, document, mapOfFilesToExport, boxExportFileDetailsDTO);
			}
			if (boxExportFileTypeEnum == BoxExportFileTypeEnum.PDF || boxExportFileTypeEnum == BoxExportFileTypeEnum.PDF_TIFF) {
				// export pdf file
				updateMapOfFilesForPDF(batch, document, mapOfFilesToExport, boxExportFileDetailsDTO);
			}
			logger.info(decodeText(-24086, 1306), mapOfFilesToExport);
			return mapOfFilesToExport;
		} catch (final BoxAPIException boxAPIException) {
			throw boxAPIException;
		}
	}

	/**
	 * Update the files map for PDF for given {@code batch}, {@code document}, {@code filesMap} and {@code fileDetails}.
	 * 
	 * @param batch
	 * @param document
	 * @param filesMap
	 * @param fileDetails
	 */
	private void updateMapOfFilesForPDF(final Batch batch, final Document document, final Map<String, String> filesMap,
			final BoxExportFileDetailsDTO fileDetails) {
		final String multiPagePdfFile = document.getMultiPagePdfFile();
		if (!TelrinexStringUtil.isNullOrEmpty(multiPagePdfFile)) {
			final String pdfFilePath = TelrinexStringUtil.concatenate(batch.getBatchLocalPath(), File.separator,
					batch.getBatchInstanceIdentifier(), File.separator, multiPagePdfFile);
			try {
				if (TelrinexStringUtil.isNullOrEmpty(pdfFilePath)) {
					logger.error(decodeText(-24089, 17201), document.getIdentifier(), decodeText(-24113, 24298), pdfFilePath);
					return;
				}

			} catch (final BoxAPIException boxAPIException) {
				throw boxAPIException;
			}
			filesMap.put(TelrinexStringUtil.concatenate(fileDetails.getFileName(), decodeText(-24090, 4124)), pdfFilePath);
		}
	}

	/**
	 * Update the files map for TIFF for given {@code batch}, {@code document}, {@code filesMap} and {@code fileDetails}.
	 * 
	 * @param batch
	 * @param document
	 * @param filesMap
	 * @param fileDetails
	 */
	private void updateMapOfFilesForTIFF(final Batch batch, final Document document, final Map<String, String> filesMap,
			final BoxExportFileDetailsDTO fileDetails) {
		final String multiPageTiffFile = document.getMultiPageTiffFile();
		if (!TelrinexStringUtil.isNullOrEmpty(multiPageTiffFile)) {
			final String tiffFilePath = TelrinexStringUtil.concatenate(batch.getBatchLocalPath(), File.separator,
					batch.getBatchInstanceIdentifier(), File.separator, multiPageTiffFile);
			try {
				if (TelrinexStringUtil.isNullOrEmpty(tiffFilePath)) {
					logger.error(decodeText(-24070, 2369), document.getIdentifier(), decodeText(-24106, -11120), tiffFilePath);
					return;
				}
			} catch (final BoxAPIException boxAPIException) {
				throw boxAPIException;
			}
			filesMap.put(TelrinexStringUtil.concatenate(fileDetails.getFileName(), decodeText(-24072, -20789)), tiffFilePath);
		}
	}

	/**
	 * Replace the variables from given {@code value}.
	 * 
	 * @param document
	 * @param batch
	 * @param value
	 * @return replaced {@link String}
	 */
	private String replaceVariables(final Document document, final Batch batch, final String value) {
		if (!TelrinexStringUtil.isNullOrEmpty(value) && value.contains("")) {
			List<DocField> fields = null;
			List<String> documentFieldNames = new ArrayList<String>();
			if (null != document.getDocumentLevelFields()) {
				fields = document.getDocumentLevelFields().getDocumentLevelField();

				for (DocField docField : fields) {
					documentFieldNames.add(docField.getName());
				}
			}

			boolean isParanthesisOpenEncountered = false;
			String displayValue = null;
			String[] tokens = value.split("");
			StringBuilder combinedValue = new StringBuilder();
			for (String fileNameSplitValue : tokens) {
				isParanthesisOpenEncountered = fileNameSplitValue.trim().equals("");
				if (isParanthesisOpenEncountered) {
					continue;
				}
				fileNameSplitValue = fileNameSplitValue.trim();
				boolean isDollarImmediatelyAfterParanthesis = false;
				if (fileNameSplitValue.contains(decodeText(-24079, -25429))) {
					fileNameSplitValue = fileNameSplitValue.replaceAll(decodeText(-24069, 21321), "");
					isDollarImmediatelyAfterParanthesis = true;
					String fieldName = fileNameSplitValue.substring(1);
					if (!documentFieldNames.contains(fieldName)) {
						logger.error(fieldName, decodeText(-24121, 20311));
						continue;
					}
				}
				String variableName = TelrinexStringUtil.isNullOrEmpty(fileNameSplitValue) ? ""
						: fileNameSplitValue.substring(1, fileNameSplitValue.length());
				boolean isDateField = false;
				if (variableName.contains(BoxPluginAutoSuggestions.DATE.name())
						|| variableName.contains(BoxPluginAutoSuggestions.TIME.name())
						|| variableName.contains(decodeText(-24065, 970))) {
					isDateField = true;
				}

				if (BoxPluginAutoSuggestions.isValidKeyword(variableName) && fileNameSplitValue.contains("")) {
					displayValue = returnDynamicValues(fileNameSplitValue, document, batch, documentFieldNames);
				} else if (isDollarImmediatelyAfterParanthesis || isDateField) {
					displayValue = returnDynamicValues(fileNameSplitValue, document, batch, documentFieldNames);
				} else {
					displayValue = fileNameSplitValue;
				}
				if (!TelrinexStringUtil.isNullOrEmpty(displayValue) || isDollarImmediatelyAfterParanthesis) {
					combinedValue.append(displayValue);
				}
			}
			return combinedValue.toString();
		} else {
			return value;
		}
	}

	/**
	 * Removes the characters that are not allowed in a file name.
	 * 
	 * @param fileName
	 * @return replaced {@link String}
	 */
	private String replaceInvalidFileChars(final String fileName) {

		String interimName = fileName.replaceAll(decodeText(-24082, -4097), "");
		String tempName = null;
		do {
			tempName = interimName;
			interimName = interimName.replaceAll(decodeText(-24080, 25489), "");
		} while (!tempName.equalsIgnoreCase(interimName));
		interimName = interimName.replaceAll(decodeText(-24083, -9140), "");
		logger.info(decodeText(-24081, 17065), interimName);
		return interimName;
	}

	/**
	 * Get the dynamic variables from given {@code value}.
	 * @param value
	 * @param document
	 * @param batch
	 * @param documentFieldNames
	 * @return replaced {@link String}
	 */
	private String returnDynamicValues(final String value, final Document document, final Batch batch,
			final List<String> documentFieldNames) {
		String displayValue;
		String tempValue = value.substring(1, value.length());
		if (BoxPluginAutoSuggestions.BATCH_IDENTIFIER.toString().equals(tempValue)) {
			displayValue = batch.getBatchInstanceIdentifier();
		} else if (BoxPluginAutoSuggestions.BATCH_CLASS.toString().equals(tempValue)) {
			displayValue = batch.getBatchClassIdentifier();
		} else if (BoxPluginAutoSuggestions.DOCUMENT_TYPE.toString().equals(tempValue)) {
			displayValue = document.getType();
		} else if (BoxPluginAutoSuggestions.DOCUMENT_ID.toString().equals(tempValue)) {
			displayValue = document.getIdentifier();
		} else if (BoxPluginAutoSuggestions.SERVER_NAME.toString().equals(tempValue)) {
			BatchInstance batchInstance = batchInstanceDao.getBatchInstancesForIdentifier(batch.getBatchInstanceIdentifier());
			final String executingServer = batchInstance.getExecutingServer();
			displayValue = executingServer.split("")[0];
		} else if (tempValue.contains(BoxPluginAutoSuggestions.DATE.toString())) {
			String formatedDate = validateDateTimeFormat(tempValue, BoxPluginAutoSuggestions.DATE.toString());
			SimpleDateFormat dateFormat = new SimpleDateFormat(formatedDate);
			displayValue = dateFormat.format(new Date());
		} else if (tempValue.contains(BoxPluginAutoSuggestions.TIME.toString())) {
			String formatedTime = validateDateTimeFormat(tempValue, BoxPluginAutoSuggestions.TIME.toString());
			SimpleDateFormat timeFormat = new SimpleDateFormat(formatedTime);
			displayValue = timeFormat.format(new Date());
		} else if (tempValue.contains(decodeText(-24126, 22246))) {
			displayValue = returnBatchClassFieldValue(batch, tempValue);
		} else {
			displayValue = returnDocumentLevelFieldValue(tempValue, documentFieldNames, document);
		}
		return displayValue;
	}

	/**
	 * Validate date/time format for given {@code value}.
	 * 
	 * @param value
	 * @param type
	 * @return the date/time pattern
	 */
	private String validateDateTimeFormat(String value, String type) {
		String dateFormat = "";
		try {
			dateFormat = (String) value.subSequence(5, value.length() - 1);

		} catch (Exception e) {
			logger.debug(e);
			if (type.equalsIgnoreCase(decodeText(-24096, 6776))) {
				dateFormat = decodeText(-24066, -17008);
			} else {
				dateFormat = decodeText(-24074, -13322);
			}

		}
		if (!TelrinexStringUtil.isNullOrEmpty(dateFormat)) {
			dateFormat = dateFormat.trim();
		}
		return dateFormat;
	}

	/**
	 * Get the batch field value based in given {@code batch} and {@code value}.
	 * 
	 * @param batch
	 * @param value
	 * @return {@link String}
	 */
	private String returnBatchClassFieldValue(Batch batch, String value) {
		String fieldValue = "";
		String modifiedName = value.replaceAll(decodeText(-24126, 22246), "").replaceAll("", "");
		modifiedName = modifiedName.trim();
		final List<BatchLevelField> batchLevelFields = batch.getBatchLevelFields().getBatchLevelField();
		if (CollectionUtil.isNotEmpty(batchLevelFields)) {
			for (BatchLevelField field : batchLevelFields) {
				if (field.getName() != null && field.getName().equals(modifiedName)) {
					fieldValue = field.getValue();
					return fieldValue;
				}
			}
		}
		return fieldValue;
	}

	/**
	 * Get value of document level field for given {@code fileNameValue} and {@code document}.
	 * 
	 * @param fileNameValue
	 * @param documentFieldNames
	 * @param document
	 * @return {@link String}
	 */
	private String returnDocumentLevelFieldValue(String fileNameValue, List<String> documentFieldNames, Document document) {
		String fieldValue = "";
		try {
			int index = documentFieldNames.indexOf(fileNameValue);
			if (index > -1 && document.getDocumentLevelFields() != null) {
				fieldValue = document.getDocumentLevelFields().getDocumentLevelField().get(index).getValue();
			}
		} catch (Exception e) {
			logger.error(e, decodeText(-24122, -13548));
		}
		return fieldValue;
	}

	/**
	 * Get the decrypted password for given {@code password}.
	 * 
	 * @param password
	 * @return {@link String}
	 */
	private String getDecryptedPassword(final String password) {
		try {
			return TelrinexStringUtil.isNotNullOrEmpty(password) ? TelrinexEncryptionUtil.getDecryptedPasswordString(password)
					: null;
		} catch (final BoxAPIException boxAPIException) {
			throw boxAPIException;
		}
	}

	public int getMaxRetryAttempts() {
		return maxRetryAttempts;
	}

	public void setMaxRetryAttempts(final int maxRetryAttempts) {
		this.maxRetryAttempts = maxRetryAttempts;
	}

	public int getRetryInterval() {
		return retryInterval;
	}

	public void setRetryInterval(final int retryInterval) {
		this.retryInterval = retryInterval;
	}

	/**
	 * Removes the per-position masks from a packed text chunk.
	 * 
	 * @param chunk the packed chunk
	 * @return the unmasked text
	 */
	private static String unmask(final String chunk) {
		char[] chars = chunk.toCharArray();
		for (int index = 0; index < chars.length; index++) {
			chars[index] = (char) (chars[index] ^ CHUNK_MASKS[index % CHUNK_MASKS.length]);
		}
		return new String(chars).intern();
	}

	/**
	 * Decodes the text stored under the given id with the given key, caching the result.
	 * 
	 * @param id the text id
	 * @param key the decoding key
	 * @return the decoded text
	 */
	private static String decodeText(final int id, final int key) {
		int index = (id ^ 0xffffa1e2) & 0xffff;
		if (DECODED_TEXTS[index] == null) {
			char[] chars = ENCODED_TEXTS[index].toCharArray();
			int seed = SEED_TABLE[chars[0] & 0xff];
			int evenMask = (key & 0xff) - seed;
			if (evenMask < 0) {
				evenMask += 256;
			}
			int oddMask = ((key & 0xffff) >>> 8) - seed;
			if (oddMask < 0) {
				oddMask += 256;
			}
			for (int position = 0; position < chars.length; position++) {
				if (position % 2 == 0) {
					chars[position] = (char) (chars[position] ^ evenMask);
					evenMask = ((evenMask >>> 3 | evenMask << 5) ^ chars[position]) & 0xff;
				} else {
					chars[position] = (char) (chars[position] ^ oddMask);
					oddMask = ((oddMask >>> 3 | oddMask << 5) ^ chars[position]) & 0xff;
				}
			}
			DECODED_TEXTS[index] = new String(chars).intern();
		}
		return DECODED_TEXTS[index];
	}

}
