package com.telrinex.dcma.export.webservice;

import com.telrinex.dcma.batch.schema.Batch;
import com.telrinex.dcma.batch.schema.BatchLevelField;
import com.telrinex.dcma.batch.schema.DocField;
import com.telrinex.dcma.batch.schema.Document;
import com.telrinex.dcma.batch.service.BatchSchemaService;
import com.telrinex.dcma.batch.service.PluginPropertiesService;
import com.telrinex.dcma.core.DCMAException;
import com.telrinex.dcma.core.component.ICommonConstants;
import com.telrinex.dcma.da.dao.BatchInstanceDao;
import com.telrinex.dcma.da.domain.BatchInstance;
import com.telrinex.dcma.util.TelrinexStringUtil;
import com.telrinex.dcma.util.logger.TelrinexLogger;
import com.telrinex.dcma.util.logger.TelrinexLoggerFactory;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

import javax.xml.transform.stream.StreamResult;

import org.apache.commons.io.FileUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.oxm.jaxb.Jaxb2Marshaller;
import org.springframework.stereotype.Component;

/**
 * This class is used for fetching information related to ExportToWebService plugin from plugin properties and the batch.
 * 
 */
@Component
public class ExportToWebServicePluginConfigurationDetails implements ICommonConstants {

	/**
	 * Plugin properties service for batch instances.
	 */
	@Autowired
	@Qualifier ("batchInstancePluginPropertiesService")
	private PluginPropertiesService pluginPropertiesService;

	/**
	 * Plugin properties service for batch classes.
	 */
	@Autowired
	@Qualifier ("batchClassPluginPropertiesService")
	private PluginPropertiesService pluginPropertiesServiceBatchClass;

	/**
	 * Batch schema service.
	 */
	@Autowired
	private BatchSchemaService batchSchemaService;

	/**
	 * Batch instance DAO.
	 */
	@Autowired
	private BatchInstanceDao batchInstanceDao;

	/**
	 * Marshaller used to write the batch.
	 */
	@Autowired
	@Qualifier ("batchMarshaller")
	private Jaxb2Marshaller jaxb2Marshaller;

	/**
	 * TelrinexLogger instance.
	 */
	private static final TelrinexLogger LOGGER = TelrinexLoggerFactory.getLogger(ExportToWebServicePluginConfigurationDetails.class);

	/**
	 * Keys applied to each chunk of the encoded string table.
	 */
	private static final int[] CHUNK_KEYS = {14, 48, 82, 13, 89, 31, 72};

	/**
	 * Seed table used when decoding a string table entry, indexed by its first character.
	 */
	private static final int[] SEED_TABLE = {164, 102, 60, 4, 221, 72, 202, 133, 167, 14, 74, 166, 58, 128, 153, 54, 207, 143,
			100, 201, 68, 8, 41, 123, 5, 35, 187, 234, 177, 144, 103, 247, 129, 200, 17, 149, 38, 18, 175, 124, 95, 156, 76, 174,
			79, 252, 3, 107, 2, 105, 70, 24, 159, 240, 246, 158, 212, 42, 16, 53, 118, 197, 116, 49, 88, 126, 43, 27, 77, 106,
			125, 254, 230, 227, 127, 25, 10, 86, 90, 189, 214, 15, 195, 112, 209, 34, 232, 71, 52, 12, 205, 255, 11, 46, 1, 6,
			198, 155, 203, 57, 119, 168, 63, 51, 99, 96, 236, 224, 184, 151, 244, 192, 241, 249, 28, 66, 162, 208, 148, 185, 110,
			37, 7, 157, 231, 140, 120, 169, 9, 194, 213, 218, 97, 210, 139, 160, 199, 39, 32, 179, 0, 135, 239, 87, 145, 165, 141,
			13, 170, 59, 161, 48, 220, 152, 134, 47, 26, 61, 233, 36, 78, 206, 142, 250, 137, 29, 115, 183, 73, 193, 237, 93,
			245, 91, 121, 223, 80, 173, 146, 147, 122, 114, 45, 21, 181, 50, 216, 186, 229, 33, 226, 111, 222, 104, 150, 40, 75,
			251, 243, 130, 20, 109, 238, 30, 94, 182, 108, 172, 62, 235, 19, 196, 83, 31, 253, 113, 64, 190, 69, 81, 188, 56, 191,
			101, 176, 217, 89, 98, 171, 242, 219, 44, 67, 178, 117, 55, 228, 204, 82, 23, 92, 163, 131, 138, 85, 132, 22, 180, 225,
			248, 154, 136, 84, 211, 65, 215};

	/**
	 * Encoded string table.
	 */
	private static final String[] ENCODED_STRINGS;

	/**
	 * Cache of decoded strings.
	 */
	private static final String[] DECODED_STRINGS;

	static {
		String[] strings = new String[43];
		int count = 0;
		String[] blocks = {"", ""};
		char[] firstChunkLengths = {'?', '\n'};
		for (int block = 0; block < blocks.length; block++) {
			String data = blocks[block];
			int length = data.length();
			int chunkLength = firstChunkLengths[block];
			int offset = 0;
			while (true) {
				char[] chars = data.substring(offset, offset + chunkLength).toCharArray();
				for (int position = 0; position < chars.length; position++) {
					chars[position] = (char) (chars[position] ^ CHUNK_KEYS[position % 7]);
				}
				strings[count++] = new String(chars).intern();
				offset += chunkLength;
				if (offset >= length) {
					break;
				}
				// Each following chunk is prefixed by its length.
				chunkLength = data.charAt(offset);
				offset++;
			}
		}
		ENCODED_STRINGS = strings;
		DECODED_STRINGS = new String[43];
	}

	/**
	 * <p>
	 * This method is used to check whether the export to web service switch is on.
	 * </p>
	 * 
	 * @param identifier {@link String}
	 * @return boolean
	 */
	public final boolean isExportToWebServiceSwitchOn(final String identifier) {
		String propertyValue = pluginPropertiesService.getPropertyValue(identifier, decodeString(23398, -11548),
				ExportToWebServiceProperties.EXPORT_TO_WEB_SERVICE_SWITCH);
		boolean isOn = false;
		if (decodeString(23400, -6649).equalsIgnoreCase(propertyValue)) {
			isOn = true;
			LOGGER.info(decodeString(23361, -17207));
		}
		return isOn;
	}

	/**
	 * <p>
	 * This method is used to copy the multipage tiff and multipage pdf files from local folder to the temp folder and return list of
	 * path of file stored in temp folder.
	 * </p>
	 * 
	 * @param batchInstanceId the batchInstanceId to set
	 * @param extractionType the extractionType to set
	 * @param batchClassId the batchClassId to set
	 * @return List of file path of file stored in temp folder copied from local folder.
	 * @throws DCMAException if error occur during copying file.
	 */
	public List<String> getFilePaths(final String batchInstanceId, final String extractionType, final String batchClassId)
			throws DCMAException {
		List<String> filePathList = new ArrayList<String>(3);

		Batch batch = this.batchSchemaService.getBatch(batchInstanceId);
		if (null != batch) {
			String baseFolderLocation = this.batchSchemaService.getBaseFolderLocation();
			String tempFolderName = this.batchSchemaService.getTempFolderName();
			String localFolderLocation = this.batchSchemaService.getLocalFolderLocation();
			String dynamicFolderName = getDynamicFolderName(batchInstanceId, null, batchClassId);

			String exportPath = dynamicFolderName + decodeString(23403, 13818);

			exportPath = TelrinexStringUtil.concatenate(baseFolderLocation, File.separator, tempFolderName, File.separator,
					exportPath);
			checkInsideFolder(TelrinexStringUtil.concatenate(baseFolderLocation, File.separator, tempFolderName), exportPath);

			marshallingBatch(exportPath, batch);

			String batchClassPath = batchSchemaService.getBaseFolderLocation();
			Batch.Documents documents = batch.getDocuments();
			if (documents != null && null != documents.getDocument()) {
				List<Document> docs = documents.getDocument();
				filePathList.add(exportPath);
				for (Document document : docs) {
					if (null != document) {
						if (extractionType.contains(decodeString(23392, -6409))) {
							if (TelrinexStringUtil.isNullOrEmpty(document.getFinalMultiPagePdfFilePath())) {
								throw new DCMAException(decodeString(23390, 10178));
							}
							String multipageFilePath = TelrinexStringUtil.concatenate(localFolderLocation, File.separator,
									batchInstanceId, File.separator, document.getMultiPagePdfFile());
							dynamicFolderName = getDynamicFolderName(batchInstanceId, document, batchClassId);

							String destinationPath = TelrinexStringUtil.concatenate(batchClassPath, File.separator, tempFolderName,
									File.separator, dynamicFolderName, decodeString(23363, -17682));
							checkInsideFolder(TelrinexStringUtil.concatenate(batchClassPath, File.separator, tempFolderName),
									destinationPath);
							File pdfFile = new File(multipageFilePath);
							File copyPdfFile = new File(destinationPath);
							try {
								FileUtils.copyFile(pdfFile, copyPdfFile, false);
							} catch (IOException e) {
								String message = TelrinexStringUtil.concatenate(decodeString(23369, -17301), dynamicFolderName,
										decodeString(23380, -22461));
								LOGGER.error(message);
								throw new DCMAException(message, e);
							}
							filePathList.add(destinationPath);
						}
						if (extractionType.contains(decodeString(23397, -3645))) {
							if (TelrinexStringUtil.isNullOrEmpty(document.getFinalMultiPageTiffFilePath())) {
								throw new DCMAException(decodeString(23362, -16513));
							}
							String multipageFilePath = TelrinexStringUtil.concatenate(localFolderLocation, File.separator,
									batchInstanceId, File.separator, document.getMultiPageTiffFile());
							dynamicFolderName = getDynamicFolderName(batchInstanceId, document, batchClassId);

							String destinationPath = TelrinexStringUtil.concatenate(batchClassPath, File.separator, tempFolderName,
									File.separator, dynamicFolderName, decodeString(23402, 31119));
							checkInsideFolder(TelrinexStringUtil.concatenate(batchClassPath, File.separator, tempFolderName),
									destinationPath);
							File tiffFile = new File(multipageFilePath);
							File copyTiffFile = new File(destinationPath);
							try {
								FileUtils.copyFile(tiffFile, copyTiffFile, false);
							} catch (IOException e) {
								String message = TelrinexStringUtil.concatenate(decodeString(23385, -15126), dynamicFolderName,
										decodeString(23377, -6473));
								LOGGER.error(e, message);
								throw new DCMAException(message, e);
							}
							filePathList.add(destinationPath);
						}
					}
				}
			}
		}
		return filePathList;
	}

	/**
	 * Checks that the given file path lies inside the given folder.
	 * 
	 * @param folderPath folder that has to contain the file
	 * @param filePath path of the file
	 * @throws DCMAException if the file path lies outside the folder or cannot be resolved.
	 */
	private static void checkInsideFolder(final String folderPath, final String filePath) throws DCMAException {
		try {
			String folder = new File(folderPath).getCanonicalPath();
			String file = new File(filePath).getCanonicalPath();
			if (!file.startsWith(folder.endsWith(File.separator) ? folder : folder + File.separator)) {
				throw new DCMAException(TelrinexStringUtil.concatenate("Path lies outside folder ", folderPath, ": ", filePath));
			}
		} catch (IOException e) {
			throw new DCMAException(TelrinexStringUtil.concatenate("Unable to resolve path: ", filePath), e);
		}
	}

	/**
	 * <p>
	 * This method is used to marshal batch object and write it to the specified location.
	 * </p>
	 * 
	 * @param exportPath the exportPath to set
	 * @param batch the batch to set
	 * @throws DCMAException if path is null or writing fails.
	 */
	private void marshallingBatch(String exportPath, Batch batch) throws DCMAException {

		if (null != exportPath) {
			try (FileWriter fileWriter = new FileWriter(exportPath)) {
				jaxb2Marshaller.marshal(batch, new StreamResult(fileWriter));
			} catch (IOException e) {
				LOGGER.error(decodeString(23376, -6391));
				throw new DCMAException(decodeString(23395, -27992), e);
			}
		} else {
			String message = decodeString(23399, -9932);
			LOGGER.error(message);
			throw new DCMAException(decodeString(23383, 3483));
		}
	}

	/**
	 * <p>
	 * getDynamicFolderName This method is used to return the dynamic folder name for batch class or document
	 * </p>
	 * 
	 * @param location String
	 * @param doc Document of the batch class
	 * @param batchClassIdentifier String
	 * @return String
	 */
	public String getDynamicFolderName(final String location, Document doc, final String batchClassIdentifier) {
		String folderName = "";
		if (null == doc) {
			Batch batch = batchSchemaService.getBatch(location);
			if (null != batch) {
				Batch.Documents documents = batch.getDocuments();
				if (null != documents) {
					List<Document> document = documents.getDocument();
					if (null != document && null != document.get(0)) {
						folderName = generateDynamicFolderName(location, batchClassIdentifier, false, document.get(0), null);

					}
				}
			}
		} else {
			folderName = generateDynamicFolderName(location, batchClassIdentifier, false, doc, null);
		}
		return folderName;
	}

	/**
	 * <p>
	 * generateDynamicFolderName This method is used to generate dynamic folder name
	 * </p>
	 * 
	 * @param batchIdentifier String
	 * @param batchClassId String
	 * @param isClassIdentifier boolean
	 * @param doc Document from which field values will be used
	 * @param batch object
	 * @return generated dynamic folder name
	 * */
	private String generateDynamicFolderName(String batchIdentifier, String batchClassId, boolean isClassIdentifier, Document doc,
			Batch batch) {
		String dynamicFolderName = batchClassId;

		StringBuilder generatedFolderName = new StringBuilder();

		dynamicFolderName = dynamicFolderName.trim();

		String[] pathSegments = dynamicFolderName.split(Pattern.quote(File.separator));
		boolean contains = false;
		List<String> docLevelFields = new ArrayList<String>();
		if (null != doc.getDocumentLevelFields()) {
			List<DocField> docFields = doc.getDocumentLevelFields().getDocumentLevelField();
			for (DocField docField : docFields) {
				docLevelFields.add(docField.getName());
			}
		}

		List<String> reservedList = getReservedList();

		String dynamicValue = "";

		for (String pathSegment : pathSegments) {
			if (TelrinexStringUtil.isNullOrEmpty(pathSegment)) {
				continue;
			}
			String[] pathSegmentChars = pathSegment.split("");

			StringBuilder validatedPathSegmentBuilder = new StringBuilder();

			for (String pathSegmentChar : pathSegmentChars) {
				contains = false;
				if (!pathSegmentChar.trim().equals("")) {
					pathSegmentChar = pathSegmentChar.trim();
				}

				dynamicValue = pathSegmentChar;

				if (pathSegmentChar.contains(decodeString(23372, -21695))) {
					pathSegmentChar = pathSegmentChar.replaceAll(decodeString(23375, -28044), "");
					contains = true;

					// Logs an error and skips the entry if the document level field name is invalid.
					String lastString = pathSegmentChar.substring(1);
					if (!docLevelFields.contains(lastString)) {
						String errorMessage = TelrinexStringUtil.concatenate(lastString, decodeString(23393, 11915));
						LOGGER.error(errorMessage);
						continue;
					}
				}

				String trimmedString;

				if (TelrinexStringUtil.isNullOrEmpty(pathSegmentChar)) {
					trimmedString = "";
				} else {
					trimmedString = pathSegmentChar.substring(1, pathSegmentChar.length());
				}
				boolean considerAsPattern = false;
				if (trimmedString.contains(decodeString(23379, -14395))) {
					considerAsPattern = true;
				} else if (trimmedString.contains(decodeString(23374, 3218))) {
					considerAsPattern = true;
				} else if (trimmedString.contains(decodeString(23378, -6574))) {
					considerAsPattern = true;
				}

				if ((reservedList.contains(trimmedString) && pathSegmentChar.contains("")) || contains || considerAsPattern) {
					if (null == batch) {
						dynamicValue = returnDynamicValues(pathSegmentChar, doc, batchIdentifier, docLevelFields);
					}
				} else {
					dynamicValue = pathSegmentChar;
				}
				if (!TelrinexStringUtil.isNullOrEmpty(dynamicValue) || contains) {
					validatedPathSegmentBuilder.append(dynamicValue);
				}
			}

			String validatedPathSegment = validatedPathSegmentBuilder.toString();
			generatedFolderName.append(validatedPathSegment);
			generatedFolderName.append(File.separator);
		}
		String folderName = "";

		if (!isClassIdentifier) {
			// Generating exact folder name by dropping the last appended file separator.
			folderName = generatedFolderName.toString().substring(0, generatedFolderName.length() - 1);
		} else {
			folderName = generatedFolderName.toString();
		}
		return folderName;
	}

	/**
	 * <p>
	 * This method is used to return the dynamic value for batchClass,exportType and other system values.
	 * </p>
	 * 
	 * @param pathSegmentChar {@link String}
	 * @param doc {@link Document}
	 * @param batchName {@link String}
	 * @param docLevelFieldsName {@link String}
	 * @return String
	 */
	private String returnDynamicValues(String pathSegmentChar, Document doc, String batchName, List<String> docLevelFieldsName) {
		String value = "";
		String trimmedPathSegment = pathSegmentChar.substring(1, pathSegmentChar.length());
		if (decodeString(23394, -12852).equals(trimmedPathSegment)) {
			value = batchName;
			return value;
		} else if (decodeString(23367, -11294).equals(trimmedPathSegment)) {
			if (TelrinexStringUtil.isNullOrEmpty(batchName)) {
				return value;
			}
			Batch batch = batchSchemaService.getBatch(batchName);
			value = batch.getBatchClassIdentifier();
			return value;
		} else if (decodeString(23387, 11416).equals(trimmedPathSegment)) {
			value = doc.getType();
			return value;
		} else if (decodeString(23370, -29597).equals(trimmedPathSegment)) {
			value = doc.getIdentifier();
			return value;
		} else if (decodeString(23381, -31321).equals(trimmedPathSegment)) {
			BatchInstance batchInstance = batchInstanceDao.getBatchInstancesForIdentifier(batchName);
			String executingServer = batchInstance.getExecutingServer();
			String hostName[] = executingServer.split("");
			value = hostName[0];
			return value;
		} else if (trimmedPathSegment.contains(decodeString(23360, 15925))) {

			String dateFormat = validateDateTimeFormat(trimmedPathSegment, decodeString(23360, 15925));

			SimpleDateFormat requiredDateFormat = new SimpleDateFormat(dateFormat);
			Date d = new Date();

			value = requiredDateFormat.format(d);
			return value;
		} else if (trimmedPathSegment.contains(decodeString(23388, -13047))) {

			String timeFormat = validateDateTimeFormat(trimmedPathSegment, decodeString(23388, -13047));

			SimpleDateFormat requiredTimeFormat = new SimpleDateFormat(timeFormat);
			Date t = new Date();

			value = requiredTimeFormat.format(t);
			return value;
		} else if (trimmedPathSegment.contains(decodeString(23378, -6574))) {
			value = returnBatchClassFieldValue(batchName, trimmedPathSegment);
			return value;
		} else {
			value = returnDocumentLevelFieldValue(trimmedPathSegment, docLevelFieldsName, doc);
			return value;
		}
	}

	/**
	 * <p>
	 * This method is used to return the value of the document level field with the given name.
	 * </p>
	 * 
	 * @param lastString {@link String}
	 * @param docLevelFields names of the document level fields
	 * @param doc {@link Document}
	 * @return String
	 */
	private String returnDocumentLevelFieldValue(String lastString, List<String> docLevelFields, Document doc) {
		String fetchedValue = "";
		try {
			int index = docLevelFields.indexOf(lastString);

			if (index > -1) {
				DocField docField = doc.getDocumentLevelFields().getDocumentLevelField().get(index);
				fetchedValue = docField.getValue();
			}

		} catch (NullPointerException e) {
			LOGGER.error(decodeString(23368, 7363));
		}
		return fetchedValue;
	}

	/**
	 * <p>
	 * This method is used to return the field value from batch class field names.
	 * </p>
	 * 
	 * @param batchName {@link String}
	 * @param pathSegmentChar {@link String}
	 * @return String
	 */
	private String returnBatchClassFieldValue(String batchName, String pathSegmentChar) {
		String value = "";
		String fieldName = pathSegmentChar.replaceAll(decodeString(23391, 23397), "");
		fieldName = fieldName.replaceAll("", "");
		fieldName = fieldName.trim();
		Batch batch;
		try {
			batch = batchSchemaService.getBatch(batchName);
			List<BatchLevelField> batchLevelFields = batch.getBatchLevelFields().getBatchLevelField();
			if (null != batchLevelFields && !batchLevelFields.isEmpty()) {
				for (BatchLevelField batchLevelField : batchLevelFields) {
					if (batchLevelField.getName().equals(fieldName)) {
						value = batchLevelField.getValue();
						break;
					}
				}
			}
		} catch (NullPointerException e) {
			LOGGER.error(e, decodeString(23382, -17905));
		}

		return value;
	}

	/**
	 * <p>
	 * This method is used to extract the date or time format from the given path segment.
	 * </p>
	 * 
	 * @param pathSegmentChar {@link String}
	 * @param dateVar {@link String}
	 * @return String
	 */
	private String validateDateTimeFormat(String pathSegmentChar, String dateVar) {
		String format = "";
		try {
			format = (String) pathSegmentChar.subSequence(5, pathSegmentChar.length() - 1);
		} catch (StringIndexOutOfBoundsException exception) {
			if (dateVar.equalsIgnoreCase(decodeString(23360, 15925))) {
				format = decodeString(23366, -2738);
			} else {
				format = decodeString(23389, 13705);
			}

		}
		if (!TelrinexStringUtil.isNullOrEmpty(format)) {
			format = format.trim();
		}
		return format;
	}

	/**
	 * <p>
	 * This method is used to get the list of reserved keywords.
	 * </p>
	 * 
	 * @return List<String> reserved hard coded strings.
	 */
	private List<String> getReservedList() {
		List<String> reservedList = new ArrayList<String>();
		reservedList.add(decodeString(23371, 5664));
		reservedList.add(decodeString(23373, -20272));
		reservedList.add(decodeString(23365, -12595));
		reservedList.add(decodeString(23384, 9182));
		reservedList.add(decodeString(23360, 15925));
		reservedList.add(decodeString(23388, -13047));
		reservedList.add(decodeString(23396, 21988));
		reservedList.add(decodeString(23386, 31460));
		reservedList.add(decodeString(23364, -17835));
		return reservedList;
	}

	/**
	 * Decodes the string table entry selected by the given id, using the given key, and caches the result.
	 * 
	 * @param id entry id
	 * @param key decoding key
	 * @return decoded string
	 */
	private static String decodeString(int id, int key) {
		int index = (id ^ 0x5b42) & 0xffff;
		if (DECODED_STRINGS[index] == null) {
			char[] chars = ENCODED_STRINGS[index].toCharArray();
			int seed = SEED_TABLE[chars[0] & 0xff];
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
			DECODED_STRINGS[index] = new String(chars).intern();
		}
		return DECODED_STRINGS[index];
	}
}
