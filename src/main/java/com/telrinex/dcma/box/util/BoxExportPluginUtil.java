package com.telrinex.dcma.box.util;

import com.box.sdk.BoxAPIConnection;
import com.box.sdk.BoxAPIException;
import com.box.sdk.BoxDeveloperEditionAPIConnection;
import com.box.sdk.BoxFile;
import com.box.sdk.BoxFolder;
import com.box.sdk.BoxItem;
import com.box.sdk.BoxUser;
import com.box.sdk.EncryptionAlgorithm;
import com.box.sdk.IAccessTokenCache;
import com.box.sdk.InMemoryLRUAccessTokenCache;
import com.box.sdk.JWTEncryptionPreferences;
import com.box.sdk.Metadata;
import com.telrinex.dcma.box.dto.BoxExportPluginRequestDTO;
import com.telrinex.dcma.core.common.DCMABusinessException;
import com.telrinex.dcma.core.component.ICommonConstants;
import com.telrinex.dcma.core.exception.DCMAApplicationException;
import com.telrinex.dcma.shared.dto.BoxConnectionDTO;
import com.telrinex.dcma.shared.dto.BoxExportFileDetailsDTO;
import com.telrinex.dcma.util.CollectionUtil;
import com.telrinex.dcma.util.TelrinexStringUtil;
import com.telrinex.dcma.util.logger.TelrinexLogger;
import com.telrinex.dcma.util.logger.TelrinexLoggerFactory;
import com.jayway.jsonpath.DocumentContext;
import com.jayway.jsonpath.JsonPath;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Map;
import java.util.function.Function;

/**
 * Utility class for Box Export Plugin which encapsulates the Box SDKs Java API methods.
 * 
 */
public class BoxExportPluginUtil implements ICommonConstants {

	/**
	 * To get configured logger.
	 */
	private static final TelrinexLogger logger = TelrinexLoggerFactory.getLogger(BoxExportPluginUtil.class);

	private static final int ACCESS_TOKEN_CACHE_SIZE = 100;

	private static final int HTTP_UNAUTHORIZED = 401;

	private static final int HTTP_NOT_FOUND = 404;

	private static final int HTTP_METHOD_NOT_ALLOWED = 405;

	private static final int HTTP_CONFLICT = 409;

	private static final String RESERVED_MESSAGE_ONE;

	private static final String RESERVED_MESSAGE_TWO;

	private static final String RESERVED_MESSAGE_THREE;

	private static final String RESERVED_MESSAGE_FOUR;

	/**
	 * Masks applied by position to every chunk of the stored string table.
	 */
	private static final int[] STRING_TABLE_MASK = { 5, 60, 67, 45, 79, 2, 94 };

	/**
	 * Start value of the string decoding, selected by the first character of the stored string.
	 */
	private static final int[] DECODE_KEY_TABLE = { 88, 138, 8, 60, 245, 81, 229, 164, 176, 210, 108, 85, 98, 140, 20, 31, 120,
			74, 91, 41, 38, 127, 90, 174, 144, 216, 55, 39, 151, 128, 68, 19, 163, 171, 213, 43, 241, 117, 62, 69, 232, 130, 230, 30,
			240, 4, 185, 184, 122, 106, 63, 114, 190, 158, 182, 198, 22, 252, 13, 247, 45, 131, 46, 129, 160, 172, 64, 208, 242, 99,
			181, 211, 146, 168, 27, 126, 100, 83, 180, 71, 75, 231, 35, 154, 15, 209, 196, 133, 214, 50, 67, 135, 89, 200, 86, 82,
			72, 116, 9, 155, 28, 73, 134, 153, 40, 219, 204, 167, 70, 251, 166, 178, 147, 53, 115, 249, 187, 112, 233, 14, 113, 255,
			145, 1, 12, 175, 192, 215, 179, 142, 118, 239, 29, 107, 16, 193, 23, 94, 121, 225, 44, 119, 137, 17, 246, 33, 104, 203,
			183, 80, 170, 218, 159, 61, 165, 143, 201, 79, 161, 101, 177, 110, 199, 253, 207, 197, 57, 227, 250, 149, 58, 254, 220,
			191, 125, 243, 162, 188, 52, 111, 226, 48, 212, 222, 51, 123, 7, 124, 205, 105, 189, 109, 59, 5, 157, 6, 42, 244, 132,
			0, 173, 194, 84, 202, 206, 195, 228, 248, 54, 2, 237, 141, 47, 238, 49, 18, 3, 224, 93, 102, 150, 65, 169, 236, 37, 78,
			186, 156, 221, 103, 148, 92, 26, 96, 136, 32, 24, 139, 10, 34, 97, 66, 76, 36, 25, 87, 11, 217, 234, 223, 95, 235, 56,
			21, 77, 152 };

	private static final String[] ENCODED_STRINGS;

	private static final String[] DECODED_STRINGS;

	static {
		String[] encodedStrings = new String[80];
		int count = 0;
		// the table is kept in two blocks; every chunk after the first one of a block is preceded by its length
		String[] blocks = { "", "" };
		char[] firstChunkLengths = { '-', 'K' };
		for (int block = 0; block < blocks.length; block++) {
			String data = blocks[block];
			int dataLength = data.length();
			int chunkLength = firstChunkLengths[block];
			int position = 0;
			while (true) {
				char[] chunk = data.substring(position, position + chunkLength).toCharArray();
				for (int i = 0; i < chunk.length; i++) {
					chunk[i] ^= STRING_TABLE_MASK[i % STRING_TABLE_MASK.length];
				}
				encodedStrings[count++] = new String(chunk).intern();
				position += chunkLength;
				if (position >= dataLength) {
					break;
				}
				chunkLength = data.charAt(position);
				position++;
			}
		}
		ENCODED_STRINGS = encodedStrings;
		DECODED_STRINGS = new String[80];
		RESERVED_MESSAGE_THREE = decodeString(-18111, -24178);
		RESERVED_MESSAGE_FOUR = decodeString(-18139, 18547);
		RESERVED_MESSAGE_ONE = decodeString(-18099, -21337);
		RESERVED_MESSAGE_TWO = decodeString(-18142, -12881);
	}

	private BoxExportPluginUtil() {

	}

	/**
	 * This method will connect from Box and push files into Box folders present in the hierarchy
	 * 
	 * @param fileMap {@link Map}<{@link String},{@link String}> : Map with file name along with document path in telrinex
	 * @param metadata {@link Map}<{@link String},{@link String}> : Extraction map
	 * @param requestDTO {@link BoxExportPluginRequestDTO} : Request DTO, carries the necessary properties.
	 * @exception {@link DCMAApplicationException} throws exception if any occurs.
	 */
	public static void performExportToBox(final BoxExportPluginRequestDTO requestDTO, final Map<String, String> metadata,
			final Map<String, String> fileMap) throws DCMAApplicationException {

		if (CollectionUtil.isEmpty(fileMap)) {
			throw new DCMAApplicationException(decodeString(-18144, -30121));
		}

		if (requestDTO == null || requestDTO.getBoxAPIConnection() == null) {
			throw new DCMAApplicationException(decodeString(-18162, 13020));
		}

		if (requestDTO.getBoxExportFileDetailsDTO() == null) {
			throw new DCMAApplicationException(decodeString(-18113, -30756));
		}

		BoxAPIConnection boxAPIConnection = requestDTO.getBoxAPIConnection();

		if (boxAPIConnection == null) {
			throw new DCMAApplicationException(decodeString(-18166, 3017));
		}

		logger.info(decodeString(-18161, -28051));

		BoxExportFileDetailsDTO boxExportFileDetailsDTO = requestDTO.getBoxExportFileDetailsDTO();
		final String fileDescription = boxExportFileDetailsDTO.getFileDescription();
		final String folderId = boxExportFileDetailsDTO.getFolderID();

		final BoxFolder boxFolder = getBoxFolder(boxAPIConnection, folderId);

		// iterate through file list
		for (final Map.Entry<String, String> entry : fileMap.entrySet()) {

			BoxSDKExportMetadata sdkExportMetadata = new BoxSDKExportMetadata(requestDTO.getConfigParams());
			sdkExportMetadata.setFileName(entry.getKey());
			sdkExportMetadata.setFilePath(entry.getValue());
			sdkExportMetadata.setFileDescription(fileDescription);

			BoxFile uploadedFile = uploadFile(boxAPIConnection, boxFolder, sdkExportMetadata);

			if (uploadedFile.getID() != null) {
				uploadMetaData(uploadedFile, metadata, sdkExportMetadata);
			} else {
				throw new DCMAApplicationException(
						TelrinexStringUtil.concatenate(decodeString(-18155, -27856), entry.getValue()));
			}
		}
		logger.info(decodeString(-18127, 16210));
	}

	/**
	 * This method will get box folder object based on folder id given.
	 * 
	 * @param boxAPIConnection - {@link BoxAPIConnection}
	 * @param folderId - {@link String}
	 * @return {@link BoxFolder}
	 */
	public static BoxFolder getBoxFolder(final BoxAPIConnection boxAPIConnection, final String folderId) {
		BoxFolder boxFolder = null;
		logger.info(decodeString(-18122, 30172), folderId);
		if (TelrinexStringUtil.isNullOrEmpty(folderId)) {
			// retrieve root folder details
			logger.info(decodeString(-18110, 13468));
			boxFolder = BoxFolder.getRootFolder(boxAPIConnection);
		} else {
			boxFolder = new BoxFolder(boxAPIConnection, folderId);
		}
		return boxFolder;
	}

	/**
	 * This method will authenticate user and return {@link BoxAPIConnection}.
	 * 
	 * @param boxConnectionDTO - {@link BoxConnectionDTO}
	 * @return {@link BoxAPIConnection}
	 * @throws DCMAApplicationException - thrown when the connection details are missing or the user cannot be found.
	 */
	public static BoxAPIConnection getBoxConnection(final BoxConnectionDTO boxConnectionDTO) throws DCMAApplicationException {

		BoxAPIConnection boxAPIConnection = null;

		if (boxConnectionDTO == null) {
			throw new DCMAApplicationException(decodeString(-18146, 20637));
		}

		String connectionType = boxConnectionDTO.getConnectionEnvironmentType();

		if ("".equals(connectionType)) {
			logger.info(decodeString(-18141, -16599));
			String boxPrivateKey = boxConnectionDTO.getBoxPrivateKey();
			String boxPublicKeyID = boxConnectionDTO.getBoxPublicKeyID();
			String boxPrivateKeyPassword = boxConnectionDTO.getBoxPrivateKeyPassword();
			String boxUserLoginID = boxConnectionDTO.getBoxUserName();
			String boxEnterpriseID = boxConnectionDTO.getBoxEnterpriseID();
			String boxClientID = boxConnectionDTO.getBoxClientID();
			String boxClientSecret = boxConnectionDTO.getBoxClientSecret();
			String boxUserID = boxConnectionDTO.getBoxUserID();

			JWTEncryptionPreferences jwtEncryptionPreferences = new JWTEncryptionPreferences();
			jwtEncryptionPreferences.setPublicKeyID(boxPublicKeyID);
			jwtEncryptionPreferences.setPrivateKey(boxPrivateKey);
			jwtEncryptionPreferences.setPrivateKeyPassword(boxPrivateKeyPassword);
			jwtEncryptionPreferences.setEncryptionAlgorithm(EncryptionAlgorithm.RSA_SHA_256);

			IAccessTokenCache accessTokenCache = new InMemoryLRUAccessTokenCache(ACCESS_TOKEN_CACHE_SIZE);

			if (TelrinexStringUtil.isNotNullOrEmpty(boxUserID)) {
				boxAPIConnection = connectBoxUsingUserID(boxClientID, boxClientSecret, boxUserID, jwtEncryptionPreferences,
						accessTokenCache);
			} else if (TelrinexStringUtil.isNotNullOrEmpty(boxEnterpriseID) && TelrinexStringUtil.isNotNullOrEmpty(boxUserLoginID)) {
				boxAPIConnection = connectBoxUsingLoginIDAndEnterpriseID(boxUserLoginID, boxEnterpriseID, boxClientID,
						boxClientSecret, jwtEncryptionPreferences, accessTokenCache);
			} else {
				throw new DCMAApplicationException(decodeString(-18163, -15916));
			}
		} else {
			boxAPIConnection = connectBoxUsingDeveloperToken(boxConnectionDTO);
		}

		if (boxAPIConnection == null || boxAPIConnection.getAccessToken() == null) {
			logger.error(decodeString(-18102, 15985));
		} else {
			logger.info(decodeString(-18156, 28874));
		}

		return boxAPIConnection;
	}

	/**
	 * This sub class will be having the required details for Box SDK and would able to maintain the retry count for the failed files.
	 * 
	 */
	private static class BoxSDKExportMetadata {

		/**
		 * file name as the destination.
		 */
		private String fileName;

		/**
		 * file path in telrinex system.
		 */
		private String filePath;

		/**
		 * file description.
		 */
		private String fileDescription;
		
		/**
		 * No of retry attempt.
		 */
		private int retryAttempts = 0;
		
		private final BoxExportPluginRequestDTO.ConfigParams configParams;
		
		public BoxSDKExportMetadata(final BoxExportPluginRequestDTO.ConfigParams configParams) {
			this.configParams = configParams;
		}
		
		/**
		 * @param fileName the fileName to set
		 */
		public void setFileName(final String fileName) {
			this.fileName = fileName;
		}

		/**
		 * @param filePath the filePath to set
		 */
		public void setFilePath(final String filePath) {
			this.filePath = filePath;
		}

		/**
		 * @param fileDescription the fileDescription to set
		 */
		public void setFileDescription(final String fileDescription) {
			this.fileDescription = fileDescription;
		}

		/**
		 * @return the fileName
		 */
		public String getFileName() {
			return fileName;
		}

		/**
		 * @return the filePath
		 */
		public String getFilePath() {
			return filePath;
		}

		/**
		 * @return the fileDescription
		 */
		public String getFileDescription() {
			return fileDescription;
		}

		/**
		 * @return the retryAttempts
		 */
		public int getRetryAttempts() {
			return retryAttempts;
		}
		
		public BoxExportPluginRequestDTO.ConfigParams getConfigParams() {
			return configParams;
		}

		public int incrementAndGetRetryAttempt() {
			this.retryAttempts += 1;
			return retryAttempts;
		}
	
		public void resetRetryAttempts() {
			this.retryAttempts = 0;
		}
	}

	private static final class BoxFileUploadDTO {
		private final BoxFolder boxFolder;
		private final File file;
		private final String fileName;

		public BoxFileUploadDTO(final BoxFolder boxFolder, final File file, final String fileName) {
			this.boxFolder = boxFolder;
			this.file = file;
			this.fileName = fileName;
		}

		/**
		 * @return the boxFolder
		 */
		public BoxFolder getBoxFolder() {
			return boxFolder;
		}

		/**
		 * @return the file
		 */
		public File getFile() {
			return file;
		}

		/**
		 * @return the fileName
		 */
		public String getFileName() {
			return fileName;
		}
	}

	private static final class BoxFileVersionUploadDTO {
		private final BoxFile boxFile;
		private final File file;

		public BoxFileVersionUploadDTO(final BoxFile boxFile, final File file) {
			this.boxFile = boxFile;
			this.file = file;
		}

		/**
		 * @return the boxFile
		 */
		public BoxFile getBoxFile() {
			return boxFile;
		}

		/**
		 * @return the file
		 */
		public File getFile() {
			return file;
		}
	}

	/**
	 * Handle the exception thrown by Box Java SDK.
	 * 
	 * @param ex {@link BoxAPIException}
	 * @throws BoxExportPluginException
	 */
	public static void handleBoxAPIException(final BoxAPIException ex) throws BoxExportPluginException {
		if (ex == null) {
			throw new BoxExportPluginException(HTTP_NOT_FOUND, getBoxAPIExceptionMessage(ex));
		}
		logger.error(ex, decodeString(-18123, 1289));
		throw new BoxExportPluginException(ex.getResponseCode(), getBoxAPIExceptionMessage(ex));
	}

	/**
	 * Gets the exception message for the BoxAPIException.
	 * 
	 * @param ex {@link BoxAPIException} {@link BoxAPIException}
	 * @return {@link String}
	 */
	public static String getBoxAPIExceptionMessage(final BoxAPIException ex) {
		if (ex == null) {
			return decodeString(-18131, 9244);
		}

		logger.error(ex, decodeString(-18125, -792));
		String exceptionMessage = null;
		if (TelrinexStringUtil.isNotNullOrEmpty(ex.getResponse())) {
			DocumentContext jsonContext = JsonPath.parse(ex.getResponse());
			try {
				exceptionMessage = jsonContext.read(decodeString(-18108, 28237));
			} catch (Exception e1) {
				logger.error(e1, decodeString(-18116, 31727));
				exceptionMessage = retryForShortErrorMessage(jsonContext);
			}
		} else if (ex.getResponseCode() != HTTP_UNAUTHORIZED && ex.getResponseCode() != HTTP_METHOD_NOT_ALLOWED) {
			exceptionMessage = decodeString(-18101, -28778);
		} else {
			exceptionMessage = decodeString(-18117, -16521);
		}

		return exceptionMessage;
	}

	/**
	 * This method will upload the file into Box folder given with the file path.
	 * 
	 * @param boxAPIConnection {@link BoxAPIConnection}
	 * @param boxFolder={@link BoxFolder}
	 * @param sdkExportMetadata {@link BoxSDKExportMetadata}
	 * @return {@link BoxFile}
	 * @throws DCMAApplicationException
	 */
	private static BoxFile uploadFile(final BoxAPIConnection boxAPIConnection, final BoxFolder boxFolder,
			BoxSDKExportMetadata sdkExportMetadata)
			throws DCMAApplicationException {

		BoxFile.Info uploadedFileInfo = null;
		BoxFile uploadedFile = null;
		final String filePath = sdkExportMetadata.getFilePath();
		logger.info(decodeString(-18138, -9755), filePath);

		File file = new File(filePath);
		if (file.exists()) {
			try {
				String boxFileName = file.getName();
				if (TelrinexStringUtil.isNotNullOrEmpty(sdkExportMetadata.getFileName())) {
					boxFileName = sdkExportMetadata.getFileName();
				}
				sdkExportMetadata.setFileName(boxFileName);
				logger.info(decodeString(-18121, 9064), boxFileName);
				uploadedFileInfo = uploadFileToBox(boxFolder, file, sdkExportMetadata);

				if (uploadedFileInfo == null) {
					throw new DCMAApplicationException(decodeString(-18152, -1900));
				} else {
					logger.info(decodeString(-18104, -22626), filePath);

					String uploadedFileID = uploadedFileInfo.getID();
					uploadedFile = new BoxFile(boxAPIConnection, uploadedFileID);

					boolean setUploadedFileInfo = false;
					// check for file description
					if (TelrinexStringUtil.isNotNullOrEmpty(sdkExportMetadata.getFileDescription())) {
						setUploadedFileInfo = true;
						uploadedFileInfo.setDescription(sdkExportMetadata.getFileDescription());
						logger.info(decodeString(-18145, 5486), sdkExportMetadata.getFileDescription());
					}

					if (setUploadedFileInfo) {
						// update the uploaded file info in Box with file description
						sdkExportMetadata.resetRetryAttempts();
						updateFileInfo(uploadedFile, uploadedFileInfo, sdkExportMetadata);
						logger.info(decodeString(-18100, 26853), filePath);
					}
				}
			} catch (BoxAPIException ex) {
				handleBoxAPIException(ex);
			}
		} else {
			logger.error(decodeString(-18114, -335), filePath);
			throw new DCMAApplicationException(decodeString(-18149, -8254));
		}
		return uploadedFile;
	}

	/**
	 * This method will update and save the file info into Box.
	 * 
	 * @param uploadedFile {@link BoxFile}
	 * @param uploadedFileInfo {@link com.box.sdk.BoxFile.Info}
	 * @return 0 once the file info is updated
	 * @throws DCMAApplicationException
	 */
	private static int updateFileInfo(BoxFile uploadedFile, final com.box.sdk.BoxFile.Info uploadedFileInfo,
			BoxSDKExportMetadata sdkExportMetadata)
			throws DCMAApplicationException {
		try {
			Function<BoxFile, Integer> func = boxFile -> {
				boxFile.updateInfo(uploadedFileInfo);
				return Integer.valueOf(0);
			};
			sdkExportMetadata.resetRetryAttempts();
			Integer updateFlag = executeBoxAPIWithRetryWrapper(sdkExportMetadata, func, uploadedFile);
			if (null == updateFlag) {
				throw new DCMAApplicationException(decodeString(-18148, 4101));
			}
			return updateFlag.intValue();
		} catch (DCMABusinessException ex) {
			throw new DCMAApplicationException(ex.getMessage());
		}
	}

	/**
	 * This method will handle exception and will try to parse the exception message from JSON again in another way.
	 * 
	 * @param jsonContext extracted from response
	 * @return error message
	 */
	private static String retryForShortErrorMessage(DocumentContext jsonContext) {
		String exceptionMessage = null;
		try {
			exceptionMessage = jsonContext.read(decodeString(-18135, 22729));
		} catch (Exception e2) {
			logger.error(e2, decodeString(-18151, -28499));
			exceptionMessage = retryForErrorDescription(jsonContext);
		}
		return exceptionMessage;
	}

	/**
	 * This method will handle exception and will try to parse the exception message from JSON again in another way.
	 * 
	 * @param jsonContext extracted from response
	 * @return error message
	 */
	private static String retryForErrorDescription(DocumentContext jsonContext) {
		String exceptionMessage = null;
		try {
			exceptionMessage = jsonContext.read(decodeString(-18140, 17766));
		} catch (Exception e3) {
			logger.error(e3, decodeString(-18174, -22446));
			exceptionMessage = decodeString(-18154, 23676);
		}
		return exceptionMessage;
	}

	/**
	 * This method will upload a file into Box.
	 * 
	 * @param boxFolder - {@link BoxFolder}
	 * @param file - {@link File}
	 * @return {@link Info}
	 * @throws DCMAApplicationException
	 */
	private static BoxFile.Info uploadFileToBox(final BoxFolder boxFolder, final File file, BoxSDKExportMetadata sdkExportMetadata)
			throws DCMAApplicationException {
		BoxFile.Info uploadedFileInfo = null;
		try {
			uploadedFileInfo = uploadFile(boxFolder, file, sdkExportMetadata);
		} catch (BoxAPIException ex) {
			if (isBoxFileItemInUse(ex)) {
				uploadedFileInfo = uploadNewVersionOfFileToBox(boxFolder, file, sdkExportMetadata);
			} else {
				throw ex;
			}
		}

		return uploadedFileInfo;
	}

	private static boolean isBoxFileItemInUse(final BoxAPIException ex) {
		boolean retVal = false;
		if (ex.getResponseCode() == HTTP_CONFLICT && TelrinexStringUtil.isNotNullOrEmpty(ex.getResponse())) {
			DocumentContext jsonContext = JsonPath.parse(ex.getResponse());

			String errorCode = jsonContext.read(decodeString(-18109, 22558));

			if (TelrinexStringUtil.isNotNullOrEmpty(errorCode) && decodeString(-18172, 30628).equals(errorCode)) {
				logger.info(decodeString(-18115, 18334));
				retVal = true;
			}
		}
		return retVal;
	}

	/**
	 * This method will upload a another version of the passed file into Box.
	 * 
	 * @param boxFolder
	 * @param file
	 * @return {@link Info}
	 * @throws DCMAApplicationException
	 */
	private static BoxFile.Info uploadNewVersionOfFileToBox(final BoxFolder boxFolder, final File file,
			BoxSDKExportMetadata sdkExportMetadata)
			throws DCMAApplicationException {

		BoxFile.Info uploadedFile = null;

		for (BoxItem.Info childItem : boxFolder) {
			if (childItem instanceof BoxFile.Info) {
				BoxFile.Info childFileInfo = (BoxFile.Info) childItem;
				if (childFileInfo.getName().equals(sdkExportMetadata.getFileName())) {
					BoxFile boxFile = childFileInfo.getResource();
					uploadedFile = uploadFileWithVersion(file, boxFile, sdkExportMetadata);
					break;
				}
			} else if (childItem instanceof BoxFolder.Info) {
				logger.debug(decodeString(-18130, -1516));
				continue;
			}
		}

		if (uploadedFile == null) {
			logger.error(decodeString(-18168, -13516));
		}

		return uploadedFile;
	}

	private static boolean isRetryAvailable(BoxSDKExportMetadata sdkExportMetadata) {
		BoxExportPluginRequestDTO.ConfigParams configParams = sdkExportMetadata.getConfigParams();
		int noOfRetryAttemptsDone = sdkExportMetadata.getRetryAttempts();
		// will return true if still retries are there
		return noOfRetryAttemptsDone <= configParams.getMaxRetryAttempts();
	}

	/**
	 * This method will upload a file to box
	 * 
	 * @param boxFolder - {@link BoxFolder}
	 * @param file - {@link File}
	 * @param sdkExportMetadata
	 * @return {@link Info}
	 * @throws DCMAApplicationException
	 */
	private static BoxFile.Info uploadFile(final BoxFolder boxFolder, final File file, BoxSDKExportMetadata sdkExportMetadata)
			throws DCMAApplicationException {
		try {
			Function<BoxFileUploadDTO, BoxFile.Info> func = boxFileUploadDTO -> {
				return funcBoxFileUpload(boxFileUploadDTO);
			};
			BoxFileUploadDTO boxFileUploadDTO = new BoxFileUploadDTO(boxFolder, file, sdkExportMetadata.getFileName());
			sdkExportMetadata.resetRetryAttempts();
			return executeBoxAPIWithRetryWrapper(sdkExportMetadata, func, boxFileUploadDTO);
		} catch (DCMABusinessException ex) {
			throw new DCMAApplicationException(ex.getMessage());
		}
	}

	private static BoxFile.Info funcBoxFileUpload(BoxFileUploadDTO boxFileUploadDTO) {
		BoxAPIException boxFormatException = null;
		BoxFolder boxFolder = boxFileUploadDTO.getBoxFolder();
		File file = boxFileUploadDTO.getFile();
		String boxFileName = boxFileUploadDTO.getFileName();
		BoxFile.Info boxFileInfo = null;
		try (FileInputStream stream = new FileInputStream(file);) {
			logger.info(decodeString(-18128, -7189));
			boxFileInfo = boxFolder.uploadFile(stream, boxFileName, file.length(), (numBytes, totalBytes) -> {
				logger.info(TelrinexStringUtil.concatenate(decodeString(-18153, -1134), (numBytes / totalBytes), ""));
			});
			logger.info(decodeString(-18150, 19450), boxFileName);
		} catch (IOException ex) {
			logger.info(decodeString(-18176, 16076), ex);
			boxFormatException = new BoxAPIException(decodeString(-18120, 4995), ex);
			throw boxFormatException;
		}
		if (boxFileInfo == null) {
			logger.info(decodeString(-18105, -21223));
			boxFormatException = new BoxAPIException(decodeString(-18134, 31784));
			throw boxFormatException;
		}
		return boxFileInfo;
	}

	private static BoxFile.Info funcBoxFileVersionUpload(BoxFileVersionUploadDTO boxFileVersionUploadDTO) {
		BoxAPIException boxFormatException = null;
		BoxFile boxFile = boxFileVersionUploadDTO.getBoxFile();
		File file = boxFileVersionUploadDTO.getFile();
		try (FileInputStream stream = new FileInputStream(file);) {
			logger.info(decodeString(-18167, 884));
			boxFile.uploadVersion(stream);
			logger.info(decodeString(-18126, 28945));
		} catch (IOException ex) {
			logger.info(decodeString(-18160, -23228), ex);
			boxFormatException = new BoxAPIException(decodeString(-18159, -25979), ex);
			throw boxFormatException;
		}
		return boxFile.getInfo();
	}

	/**
	 * This method is a wrapper for performing all the calls to Box SDK. It will check the applicable retry configuration for the given
	 * property value and will retry for the provided details.
	 * 
	 * @param sdkExportMetadata carries the retry configuration and the attempts done so far
	 * @param runnable the Box SDK call
	 * @param argumentObject the argument passed to the call
	 * @return the response of the call, or null when no retry is available
	 * @throws DCMAApplicationException
	 */
	public static <T, R> R executeBoxAPIWithRetryWrapper(final BoxSDKExportMetadata sdkExportMetadata, final Function<T, R> runnable, final T argumentObject)
			throws DCMAApplicationException, DCMABusinessException {
		R functionResponse = null;
		if (!isRetryAvailable(sdkExportMetadata)) {
			logger.info(decodeString(-18098, -13851));
			return functionResponse;
		}

		BoxExportPluginRequestDTO.ConfigParams configParams = sdkExportMetadata.getConfigParams();
		int retryAttempts = sdkExportMetadata.getRetryAttempts();

		try {
			// only will get executed if it is a retry call
			if (retryAttempts > 0) {
				Thread.sleep(configParams.getRetryInterval());
			}
			logger.info(decodeString(-18129, -3155), (retryAttempts + 1), decodeString(-18175, 12364));
			functionResponse = runnable.apply(argumentObject);
			logger.info(decodeString(-18164, 20188), (retryAttempts + 1));
		} catch (BoxAPIException bae) {
			logger.info(decodeString(-18119, 15560));
			if (!isBoxFileItemInUse(bae) && isRetryAllowedForBoxStatusCode(sdkExportMetadata, bae.getResponseCode())) {
				sdkExportMetadata.incrementAndGetRetryAttempt();
				logger.info(decodeString(-18137, 16198), configParams.getRetryInterval(), decodeString(-18097, 9147));
				functionResponse = executeBoxAPIWithRetryWrapper(sdkExportMetadata, runnable, argumentObject);
			} else {
				throw bae;
			}
		} catch (InterruptedException e) {
			logger.error(e, decodeString(-18158, -25527));
			Thread.currentThread().interrupt();
			throw new DCMAApplicationException(decodeString(-18124, 9528), e);
		}

		return functionResponse;
	}

	private static boolean isRetryAllowedForBoxStatusCode(final BoxSDKExportMetadata exportMetadata, final int reponseStatus) {
		final BoxExportPluginRequestDTO.ConfigParams configParams = exportMetadata.getConfigParams();
		return configParams.getRetryErrorCodes().contains(reponseStatus);
	}

	/**
	 * This method will upload new version of the file in Box, for the already existing file.
	 * 
	 * @param file - {@link File}
	 * @param boxFile - {@link BoxFile}
	 * @return {@link Info}
	 * @throws DCMAApplicationException
	 */
	private static BoxFile.Info uploadFileWithVersion(final File file, final BoxFile boxFile, BoxSDKExportMetadata sdkExportMetadata)
			throws DCMAApplicationException {
		try {
			Function<BoxFileVersionUploadDTO, BoxFile.Info> func = boxFileVersionUploadDTO -> {
				return funcBoxFileVersionUpload(boxFileVersionUploadDTO);
			};
			BoxFileVersionUploadDTO boxFileVersionUploadDTO = new BoxFileVersionUploadDTO(boxFile, file);
			sdkExportMetadata.resetRetryAttempts();
			return executeBoxAPIWithRetryWrapper(sdkExportMetadata, func, boxFileVersionUploadDTO);
		} catch (DCMABusinessException ex) {
			throw new DCMAApplicationException(ex.getMessage());
		}
	}

	/**
	 * This method will replace the metadata of the given Box file with the extracted values.
	 * 
	 * @param boxFile {@link BoxFile}
	 * @param metadata {@link Map}<{@link String}, {@link String}>
	 * @param sdkExportMetadata {@link BoxSDKExportMetadata}
	 * @throws DCMAApplicationException
	 */
	private static void uploadMetaData(BoxFile boxFile, Map<String, String> metadata, BoxSDKExportMetadata sdkExportMetadata)
			throws DCMAApplicationException {
		logger.info(decodeString(-18173, -3882));

		// remove any metadata applied previously to the file
		try {
			deletePreviousMetadata(sdkExportMetadata, boxFile);
		} catch (DCMAApplicationException ex) {
			logger.error(ex, decodeString(-18103, 30972));
			throw ex;
		}

		// create metadata and upload
		logger.info(decodeString(-18157, -18331), boxFile.getID());
		// upload metadata only if there are extracted values
		if (CollectionUtil.isNotEmpty(metadata)) {
			Metadata fileMetadata = new Metadata();
			for (final Map.Entry<String, String> entry : metadata.entrySet()) {
				String metaDataKey = "" + entry.getKey();
				String metaDataValue = entry.getValue();
				fileMetadata.add(metaDataKey, metaDataValue);
			}
			logger.info(decodeString(-18106, 29359), fileMetadata);
			boxFile.createMetadata(fileMetadata);
			logger.info(decodeString(-18143, 16011), boxFile.getID(), decodeString(-18169, 981));
		}
	}

	/**
	 * This method will delete the previous metadata from the file.
	 * 
	 * @param boxFile - {@link BoxFile}
	 */
	private static void deletePreviousMetadata(BoxSDKExportMetadata sdkExportMetadata, BoxFile boxFile)
			throws DCMAApplicationException {
		try {
			Function<BoxFile, Integer> func = boxFile2 -> {
				boxFile2.deleteMetadata();
				return Integer.valueOf(0);
			};
			sdkExportMetadata.resetRetryAttempts();
			Integer delFlag = executeBoxAPIWithRetryWrapper(sdkExportMetadata, func, boxFile);
			if (null == delFlag) {
				throw new DCMAApplicationException(decodeString(-18118, 16821));
			}
		} catch (DCMABusinessException ex) {
			logger.error(ex, decodeString(-18147, -23903));
			throw new DCMAApplicationException(ex.getMessage());
		} catch (BoxAPIException ex) {
			if (ex.getResponseCode() != HTTP_NOT_FOUND) {
				throw ex;
			} else {
				logger.info(ex, decodeString(-18107, 3128));
			}
		}
	}

	/**
	 * This method will provide the Box Connection object if needed be authenticated with username and enterprise ID.
	 * 
	 * @param username - {@link String}
	 * @param boxEnterpriseId - {@link String}
	 * @param boxClientId - {@link String}
	 * @param boxClientSecret - {@link String}
	 * @param jwtEncryptionPreferences - {@link JWTEncryptionPreferences}
	 * @param accessTokenCache - {@link IAccessTokenCache}
	 * @return {@link BoxAPIConnection}
	 * @throws DCMAApplicationException
	 */
	private static BoxAPIConnection connectBoxUsingLoginIDAndEnterpriseID(String username, String boxEnterpriseId,
			String boxClientId, String boxClientSecret, JWTEncryptionPreferences jwtEncryptionPreferences,
			IAccessTokenCache accessTokenCache) throws DCMAApplicationException {

		String userID = null;
		logger.info(decodeString(-18136, 29933), boxEnterpriseId, decodeString(-18132, -6507), username);
		BoxAPIConnection boxAPIConnection = BoxDeveloperEditionAPIConnection.getAppEnterpriseConnection(boxEnterpriseId, boxClientId,
				boxClientSecret, jwtEncryptionPreferences, accessTokenCache);
		Iterable<BoxUser.Info> users = BoxUser.getAllEnterpriseUsers(boxAPIConnection);
		if (users != null) {
			for (BoxUser.Info user : users) {
				if (username.equals(user.getLogin())) {
					logger.info(decodeString(-18133, 1657), user.getID());
					userID = user.getID();
					break;
				}
			}
		} else {
			throw new DCMAApplicationException(decodeString(-18170, -20590));
		}
		if (userID != null) {
			refreshBoxConnection(boxAPIConnection);
			boxAPIConnection = BoxDeveloperEditionAPIConnection.getAppUserConnection(userID, boxClientId, boxClientSecret,
					jwtEncryptionPreferences, accessTokenCache);
		} else {
			throw new DCMAApplicationException(decodeString(-18112, -10605));
		}
		return boxAPIConnection;
	}

	/**
	 * This method will provide the Box Connection object if needed be authenticated with only Box User ID.
	 * 
	 * @param boxClientId - {@link String}
	 * @param boxClientSecret - {@link String}
	 * @param boxUserID - {@link String}
	 * @param jwtEncryptionPreferences - {@link JWTEncryptionPreferences}
	 * @param accessTokenCache - {@link IAccessTokenCache}
	 * @return {@link BoxAPIConnection}
	 */
	private static BoxAPIConnection connectBoxUsingUserID(String boxClientId, String boxClientSecret, String boxUserID,
			JWTEncryptionPreferences jwtEncryptionPreferences, IAccessTokenCache accessTokenCache) {

		logger.info(decodeString(-18165, 2097), boxUserID);
		BoxAPIConnection boxAPIConnection = BoxDeveloperEditionAPIConnection.getAppUserConnection(boxUserID, boxClientId,
				boxClientSecret, jwtEncryptionPreferences, accessTokenCache);
		refreshBoxConnection(boxAPIConnection);
		return boxAPIConnection;
	}

	/**
	 * @param boxConnectionDTO - {@link BoxConnectionDTO}
	 * @return {@link BoxAPIConnection}
	 */
	private static BoxAPIConnection connectBoxUsingDeveloperToken(BoxConnectionDTO boxConnectionDTO) {
		String developerToken = boxConnectionDTO.getBoxDeveloperToken();
		logger.info(decodeString(-18171, -1743));
		return BoxServerSettings.apply(new BoxAPIConnection(developerToken));
	}

	/**
	 * this method will check is refresh of access token required and if so, will refresh the Box API connection object.
	 * 
	 * @param boxAPIConnection - {@link BoxAPIConnection}
	 */
	private static void refreshBoxConnection(BoxAPIConnection boxAPIConnection) {
		if (boxAPIConnection != null) {
			if (boxAPIConnection.needsRefresh()) {
				boxAPIConnection.refresh();
			}
		}
	}

	/**
	 * Decodes an entry of the stored string table and caches the result.
	 */
	private static String decodeString(int decodeVal, int seedVal) {
		int index = (decodeVal ^ 0xffffb90c) & 0xffff;
		if (DECODED_STRINGS[index] == null) {
			char[] charArr = ENCODED_STRINGS[index].toCharArray();
			int key = DECODE_KEY_TABLE[charArr[0] & 0xff];
			int keyVal1 = (seedVal & 0xff) - key;
			if (keyVal1 < 0)
				keyVal1 += 256;
			int keyVal2 = ((seedVal & 0xffff) >>> 8) - key;
			if (keyVal2 < 0)
				keyVal2 += 256;
			for (int i = 0; i < charArr.length; ++i) {
				if (i % 2 == 0) {
					charArr[i] ^= keyVal1;
					keyVal1 = ((keyVal1 >>> 3 | keyVal1 << 5) ^ charArr[i]) & 0xff;
				} else {
					charArr[i] ^= keyVal2;
					keyVal2 = ((keyVal2 >>> 3 | keyVal2 << 5) ^ charArr[i]) & 0xff;
				}
			}
			DECODED_STRINGS[index] = new String(charArr).intern();
		}
		return DECODED_STRINGS[index];
	}

}
