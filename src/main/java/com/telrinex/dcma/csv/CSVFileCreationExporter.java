/*
 * Exports a batch's documents to CSV files, one file per document type, when the batch's plugin
 * switch property matches the expected value. exportCSVFiles reads the switch, export folder and
 * file-name pattern from PluginPropertiesService, loads the batch through BatchSchemaService and
 * creates the folder. createCSVFile then groups documents by type and turns each document's fields
 * into a map, which WriteToCSVFile writes. generateDynamicFileName builds each file name from the
 * pattern, resolving tokens through returnDynamicValues and its helpers. All log and error texts
 * come from decodeString, which fills a static cache on first use.
 */
package com.telrinex.dcma.csv;

import com.telrinex.dcma.batch.schema.Batch;
import com.telrinex.dcma.batch.schema.BatchLevelField;
import com.telrinex.dcma.batch.schema.DocField;
import com.telrinex.dcma.batch.schema.Document;
import com.telrinex.dcma.batch.service.BatchSchemaService;
import com.telrinex.dcma.batch.service.PluginPropertiesService;
import com.telrinex.dcma.core.component.ICommonConstants;
import com.telrinex.dcma.core.exception.DCMAApplicationException;
import com.telrinex.dcma.csv.constant.CSVFileCreationConstant;
import com.telrinex.dcma.da.dao.BatchInstanceDao;
import com.telrinex.dcma.da.domain.BatchInstance;
import com.telrinex.dcma.da.service.BatchClassService;
import com.telrinex.dcma.util.CollectionUtil;
import com.telrinex.dcma.util.TelrinexStringUtil;
import com.telrinex.dcma.util.logger.TelrinexLogger;
import com.telrinex.dcma.util.logger.TelrinexLoggerFactory;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import javax.xml.bind.JAXBException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

@Component
public class CSVFileCreationExporter implements ICommonConstants {

	/**
	 * Both stringConstant and logger are set by the second static block, which has to run after
	 * the table that decodeString reads; invalidChars is set there as well.
	 */
	private static final String stringConstant;
	private static final TelrinexLogger logger;
	private static final String[] invalidChars;

	@Autowired
	private BatchSchemaService batchSchemaService;

	@Autowired
	private BatchClassService batchClassService;

	@Autowired
	private BatchInstanceDao batchInstanceDao;

	@Autowired
	@Qualifier("batchInstancePluginPropertiesService")
	private PluginPropertiesService pluginPropertiesService;

	/**
	 * Takes the field maps that createCSVFile gathers for one document type and writes them to the
	 * destination path.
	 */
	@Autowired
	private WriteToCSVFile writeToCSVFile;

	public CSVFileCreationExporter() {
		super();
	}

	public BatchSchemaService getBatchSchemaService() {
		return batchSchemaService;
	}

	public PluginPropertiesService getPluginPropertiesService() {
		return pluginPropertiesService;
	}

	/**
	 * Returns quietly when the switch property does not match; otherwise a blank folder or file
	 * pattern, a null batchClassService or a folder that cannot be created raises
	 * DCMAApplicationException.
	 */
	public void exportCSVFiles(final String batchInstanceIdentifier) throws JAXBException, DCMAApplicationException {
		logger.info(decodeString(20345, 19261));
		String csvSwitch;
		logger.info(decodeString(20329, 29582));
		// The switch is read per batch instance, so each batch can turn the export on or off
		// separately.
		csvSwitch = pluginPropertiesService.getPropertyValue(batchInstanceIdentifier,
				CSVFileCreationConstant.CSV_FILE_CREATION_PLUGIN.getId(), CSVFileCreationProperties.CSV_FILE_CREATION_SWITCH);
		if (decodeString(20340, 7739).equalsIgnoreCase(csvSwitch)) {
			String outputFolder = pluginPropertiesService.getPropertyValue(batchInstanceIdentifier,
					CSVFileCreationConstant.CSV_FILE_CREATION_PLUGIN.getId(), CSVFileCreationProperties.CSV_FILE_CREATION_EXPORT_FOLDER);
			String outputFile = pluginPropertiesService.getPropertyValue(batchInstanceIdentifier,
					CSVFileCreationConstant.CSV_FILE_CREATION_PLUGIN.getId(), CSVFileCreationProperties.CSV_FILE_CREATION_EXPORT_FILE);
			boolean outputFolderCreated;
			// Both properties are checked before anything is created on disk, so a misconfigured
			// batch leaves no empty folder behind.
			if (TelrinexStringUtil.isNullOrEmpty(outputFolder)) {
				throw new DCMAApplicationException(decodeString(20350, -23839));
			}
			if (TelrinexStringUtil.isNullOrEmpty(outputFile)) {
				throw new DCMAApplicationException(decodeString(20348, -16366));
			}
			logger.info(decodeString(20307, -24828));
			outputFolderCreated = createExportFolder(outputFolder);
			// The batch is loaded only after the folder step; getBatch failures propagate as the
			// declared JAXBException or DCMAApplicationException.
			Batch batch = batchSchemaService.getBatch(batchInstanceIdentifier);
			List<Document> docList = batch.getDocuments().getDocument();

			if (batchClassService == null) {
				logger.error(decodeString(20320, -28111));
				throw new DCMAApplicationException(decodeString(20344, 716));
			}
			// With no documents the method returns here when WriteToCSVFile.controlFlag is false,
			// so no CSV is written.
			if (CollectionUtil.isEmpty(docList)) {
				logger.info(decodeString(20333, 16257));
				if (!WriteToCSVFile.controlFlag) {
					return;
				}
			}
			// Reached with an empty list only when controlFlag is true; the shared static counter
			// is then incremented.
			if (CollectionUtil.isEmpty(docList)) {
				CSVFileCreationConstant.counter = CSVFileCreationConstant.counter + 1;
			}
			// A TreeSet removes duplicate types and keeps them sorted, so one CSV per type is
			// written in alphabetical type order.
			Set<String> docTypeNameList = new TreeSet<String>();
			for (Document doc : docList) {
				String docTypeName = doc.getType();
				docTypeNameList.add(docTypeName);
				if (WriteToCSVFile.controlFlag) {
					break;
				}
			}
			try {
				if (outputFolderCreated) {
					// process document to generate CSV when CSV Creation Folder is
					// created
					createCSVFile(docTypeNameList, docList, outputFile, outputFolder, batchInstanceIdentifier);
				} else {
					throw new DCMAApplicationException("Could not create the CSV export folder " + outputFolder);
				}
			} catch (IOException e) {
				logger.error(decodeString(20325, 28604));
				String errorMsg = e.getMessage();
				throw new DCMAApplicationException(decodeString(20334, 21634) + errorMsg, e);
			}
			if (!WriteToCSVFile.controlFlag) {
				return;
			}

		}
		logger.info(decodeString(20328, 26836));
	}

	/**
	 * Returns true when the folder already exists or mkdirs succeeds; a failed mkdirs returns
	 * false only while controlFlag is false.
	 */
	private boolean createExportFolder(String outputFolder) {
		File CSVOutputFolder = new File(outputFolder);
		boolean outputFolderCreated = false;
		if (!CSVOutputFolder.exists()) {
			outputFolderCreated = CSVOutputFolder.mkdirs();
			if (!WriteToCSVFile.controlFlag) {
				return outputFolderCreated;
			}
		}
		outputFolderCreated = true;
		return outputFolderCreated;
	}

	/**
	 * For each type, the first matching document fixes the destination file name, so documents
	 * with different field values under one type share the first one's name.
	 */
	private void createCSVFile(Set<String> docTypeNameList, List<Document> docList, String outputFile, String outputFolder,
			final String batchIdentifier) throws IOException, DCMAApplicationException {
		for (String docTypeName : docTypeNameList) {
			List<Document> desiredDocTypeList = getDesiredDocTypeList(docList, docTypeName);
			String destinationFileName = null;
			int instanceCount = 0;
			List<Map<String, String>> csvMapList = new ArrayList<Map<String, String>>();
			for (Document document : desiredDocTypeList) {
				instanceCount = instanceCount + 1;
				// destinationFileName stays null if a type has no documents; that null is still
				// passed to the writer.
				if (instanceCount == 1) {
					String dynamicFileName = generateDynamicFileName(outputFile, document, batchIdentifier);
					destinationFileName = outputFolder + File.separator + dynamicFileName
							+ CSVFileCreationConstant.CSV_EXTENSION.getId().toLowerCase(Locale.getDefault());
				}
				// Each row map is keyed by the DOC_ID constant plus each document-level field
				// name; a field named like DOC_ID overwrites the identifier.
				Map<String, String> csvMap = new HashMap<String, String>();
				csvMap.put(CSVFileCreationConstant.DOC_ID.getId(), document.getIdentifier());
				// Documents without a document-level field container yield a null list rather than
				// an empty one.
				List<DocField> docFieldList = null == document.getDocumentLevelFields() ? null : document.getDocumentLevelFields()
						.getDocumentLevelField();
				// When controlFlag is false, documents with no fields are skipped and produce no
				// row.
				if (CollectionUtil.isEmpty(docFieldList)) {
					logger.info(decodeString(20311, 30420));
					if (!WriteToCSVFile.controlFlag) {
						continue;
					}
				}
				// Fields with repeated names keep only the last value, because HashMap.put
				// replaces earlier entries.
				for (DocField docField : docFieldList) {
					String docFieldValueForCSV = docField.getValue();
					String docFieldNameForCSV = docField.getName();
					csvMap.put(docFieldNameForCSV, docFieldValueForCSV);
					if (WriteToCSVFile.controlFlag) {
						break;
					}
				}
				csvMapList.add(csvMap);
				if (WriteToCSVFile.controlFlag) {
					break;
				}
			}
			// One write per document type, after all its rows are gathered.
			writeToCSVFile.writeDataToCSVFile(csvMapList, destinationFileName);
			if (WriteToCSVFile.controlFlag) {
				break;
			}
		}
	}

	/**
	 * Keeps the input order of docList; a document whose type is null throws NullPointerException
	 * from equals.
	 */
	private static List<Document> getDesiredDocTypeList(List<Document> docList, String docTypeName) {
		List<Document> desiredDocTypeList = new ArrayList<Document>();
		for (int i = 0; i < docList.size(); i++) {
			Document doc = docList.get(i);
			String docType = doc.getType();
			try {
				if (docType.equals(docTypeName)) {
					desiredDocTypeList.add(doc);
				}
			} catch (StringIndexOutOfBoundsException sioobe) {
				throw sioobe;
			}
			if (WriteToCSVFile.controlFlag) {
				break;
			}
		}
		return desiredDocTypeList;

	}

	/**
	 * Builds a file name by walking the pattern token by token; literal tokens are copied and
	 * marked or reserved tokens are replaced by values from returnDynamicValues.
	 */
	private String generateDynamicFileName(String outputFileName, Document document, final String batchIdentifier)
			throws DCMAApplicationException {
		String dynamicFileName = "";
		List<String> docFieldList = new ArrayList<String>();
		boolean emptyToken = false;
		// Names are collected in list order so that returnDocumentLevelFieldValue can use an index
		// from this list to pick the matching DocField.
		if (null != document.getDocumentLevelFields()) {
			List<DocField> documentLevelFields = document.getDocumentLevelFields().getDocumentLevelField();
			for (DocField docField : documentLevelFields) {
				docFieldList.add(docField.getName());
				if (WriteToCSVFile.controlFlag) {
					break;
				}
			}
		}

		List<String> reservedTokenList = getReservedList();
		String token = null;
		if (!TelrinexStringUtil.isNullOrEmpty(outputFileName)) {
			// Splitting on the empty pattern yields one string per character, so "ab" gives the
			// tokens "a" and "b".
			String[] tokens = outputFileName.split("");
			StringBuilder sb = new StringBuilder();
			for (String str : tokens) {
				emptyToken = str.trim().equals("");
				// Whitespace-only tokens are kept as they are so spaces in the pattern survive;
				// other tokens are trimmed.
				if (emptyToken) {
					token = str;
				} else
					token = str.trim();
				String dynamicValue = "";
				boolean dynamicField = false;
				if (token.contains(decodeString(20322, -3313))) {
					token = token.replaceAll(decodeString(20330, -17917), "");
					dynamicField = true;
					// A marked token whose remainder after the first character is not a known
					// field name is logged, and the token is skipped when controlFlag is false.
					String substring = token.substring(1);
					if (!docFieldList.contains(substring)) {
						String errorMessage = TelrinexStringUtil.concatenate(substring, decodeString(20337, 24340));
						logger.error(errorMessage);
						if (!WriteToCSVFile.controlFlag) {
							continue;
						}
					}
				}

				if (TelrinexStringUtil.isNullOrEmpty(token)) {
					dynamicValue = "";
				} else {
					// Drops the first character of the token; for a one-character token this gives
					// "".
					dynamicValue = token.substring(1, token.length());
				}
				boolean containsMarker = dynamicValue.contains(decodeString(20309, -14088))
						|| dynamicValue.contains(decodeString(20342, 30146)) || dynamicValue.contains(decodeString(20343, 20371));
				boolean firstIncorrectToken = false;
				// token.contains("") is true for any string, so this flag is set exactly when
				// dynamicValue is a reserved name.
				if ((reservedTokenList.contains(dynamicValue)) && (token.contains(""))) {
					firstIncorrectToken = true;
				}
				String finalToken = null;
				if (!dynamicField && !containsMarker && !(firstIncorrectToken)) {
					finalToken = token;
				} else {
					finalToken = returnDynamicValues(token, document, batchIdentifier, docFieldList);
					if (WriteToCSVFile.controlFlag) {
						finalToken = token;
					}
				}
				// Empty results are dropped unless the token was a field marker, in which case a
				// null or empty value is still appended.
				if (!TelrinexStringUtil.isNullOrEmpty(finalToken) || dynamicField) {
					sb.append(finalToken);
				}
				if (WriteToCSVFile.controlFlag) {
					break;
				}
			}
			dynamicFileName = sb.toString();
			// The assembled name is cleaned of disallowed characters before it is joined with the
			// folder and extension.
			dynamicFileName = replaceInvalidFileChars(dynamicFileName, invalidChars);
			if (!WriteToCSVFile.controlFlag) {
				return dynamicFileName;
			}
		}
		// Reached for a blank pattern, or when controlFlag is true; the error is logged and the
		// name built so far ("" for a blank pattern) is returned.
		String errorMessage = decodeString(20336, 19426);
		logger.error(errorMessage);
		return dynamicFileName;
	}

	/**
	 * Each entry of invalidChars is replaced in turn by REPLACE_CHAR; a null or empty name, or a
	 * null or empty array, returns the input unchanged.
	 */
	private String replaceInvalidFileChars(String dynamicFileName, final String[] invalidChars) {
		String replaceInvalidFileChars = dynamicFileName;
		boolean isEmpty = TelrinexStringUtil.isNullOrEmpty(dynamicFileName);
		if (!isEmpty && invalidChars != null && invalidChars.length > 0) {
			for (String invalidChar : invalidChars) {
				replaceInvalidFileChars = replaceInvalidFileChars.replace(invalidChar, CSVFileCreationConstant.REPLACE_CHAR.getId());
				if (WriteToCSVFile.controlFlag) {
					break;
				}
			}
		}
		logger.info(decodeString(20308, -15284), replaceInvalidFileChars);
		return replaceInvalidFileChars;
	}

	/**
	 * Builds a fresh list of nine reserved token names on each call; generateDynamicFileName
	 * checks token remainders against it.
	 */
	private List<String> getReservedList() {
		List<String> reservedList = new ArrayList<String>();
		reservedList.add(decodeString(20349, -31297));
		reservedList.add(decodeString(20324, 11950));
		reservedList.add(decodeString(20341, -8139));
		reservedList.add(decodeString(20332, -22664));
		reservedList.add(decodeString(20335, -9171));
		reservedList.add(decodeString(20338, -13711));
		reservedList.add(decodeString(20339, 12946));
		reservedList.add(decodeString(20323, -3034));
		reservedList.add(decodeString(20304, -6055));
		return reservedList;
	}

	/**
	 * Takes the text from index 5 up to, but not including, the last character, e.g. a
	 * 12-character token yields characters 5 to 10.
	 */
	private String validateDateTimeFormat(String token, final String dateFormat) {
		String format = "";
		try {
			int tokenStartIndex = 5;
			int tokenEndIndex = token.length() - 1;
			format = token.subSequence(tokenStartIndex, tokenEndIndex).toString();
		} catch (StringIndexOutOfBoundsException exception) {
			if (dateFormat.equalsIgnoreCase(decodeString(20335, -9171))) {
				format = CSVFileCreationConstant.STATIC_DATE_FORMAT.getId();
				if (WriteToCSVFile.controlFlag) {
					format = CSVFileCreationConstant.STATIC_TIME_FORMAT.getId();
				}
			} else {
				format = CSVFileCreationConstant.STATIC_TIME_FORMAT.getId();
			}
		}
		if (!TelrinexStringUtil.isNullOrEmpty(format)) {
			format = format.trim();
		}
		return format;

	}

	/**
	 * Compares the token remainder with a series of keys; while controlFlag is false the first
	 * match returns its value at once, otherwise later checks may overwrite it and a
	 * document-level field lookup runs last.
	 */
	private String returnDynamicValues(String str, Document document, final String batchIdentifier, List<String> docFieldList) {
		String dynamicValue = "";
		String dynamicField = str.substring(1, str.length());

		try {
			if (decodeString(20351, -31125).equals(dynamicField)) {
				dynamicValue = batchIdentifier;
				if (!WriteToCSVFile.controlFlag)
					return dynamicValue;
			}

			if (decodeString(20310, 1411).equals(dynamicField)) {
				// A blank batch identifier returns "" without loading the batch.
				if (TelrinexStringUtil.isNullOrEmpty(batchIdentifier)) {
					return dynamicValue;
				}
				dynamicValue = batchSchemaService.getBatch(batchIdentifier).getBatchClassIdentifier();
				if (!WriteToCSVFile.controlFlag) {
					return dynamicValue;
				}
			}
			if (decodeString(20331, -29895).equals(dynamicField)) {
				dynamicValue = document.getType();
				if (!WriteToCSVFile.controlFlag) {
					return dynamicValue;
				}
			}
			if (decodeString(20346, 13382).equals(dynamicField)) {
				dynamicValue = document.getIdentifier();
				if (!WriteToCSVFile.controlFlag) {
					return dynamicValue;
				}
			}
			if (decodeString(20327, -7351).equals(dynamicField)) {
				// Splitting the executing server name into single characters keeps only its first
				// character as the value.
				BatchInstance batchInstance = batchInstanceDao.getBatchInstancesForIdentifier(batchIdentifier);
				String serverName = batchInstance.getExecutingServer();
				String[] tempArray = serverName.split("");
				dynamicValue = tempArray[0];
				if (!WriteToCSVFile.controlFlag) {
					return dynamicValue;
				}
			}
			if (dynamicField.contains(decodeString(20335, -9171))) {
				String dateFormat = validateDateTimeFormat(dynamicField, decodeString(20335, -9171));
				// SimpleDateFormat throws IllegalArgumentException for a bad pattern; it is not
				// caught here.
				DateFormat formatter = new SimpleDateFormat(dateFormat);
				dynamicValue = formatter.format(new Date());
				if (!WriteToCSVFile.controlFlag) {
					return dynamicValue;
				}
			}
			if (dynamicField.contains(decodeString(20338, -13711))) {
				String timeFormat = validateDateTimeFormat(dynamicField, decodeString(20338, -13711));
				DateFormat formatter = new SimpleDateFormat(timeFormat);
				dynamicValue = formatter.format(new Date());
				if (!WriteToCSVFile.controlFlag) {
					return dynamicValue;
				}
			}
			if (dynamicField.contains(decodeString(20343, 20371))) {
				// Tokens carrying the batch-class marker are resolved against the batch-level
				// fields of the same batch.
				dynamicValue = returnBatchClassFieldValue(batchIdentifier, dynamicField);
				if (!WriteToCSVFile.controlFlag) {
					return dynamicValue;
				}
			}
			// Falls back to a document-level field whose name equals the whole token remainder,
			// giving "" when none matches.
			dynamicValue = returnDocumentLevelFieldValue(dynamicField, docFieldList, document);
		} catch (StringIndexOutOfBoundsException e) {
			throw e;
		}

		return dynamicValue;
	}

	/**
	 * Strips the search text from the token by regex, trims it, and returns the value of the first
	 * batch-level field with that name.
	 */
	private String returnBatchClassFieldValue(String identifier, String dynamicField) {
		String dynamicFieldValue = "";
		String searchText = decodeString(20326, -18497);
		String dynamicValue = dynamicField.replaceAll(searchText, "");
		dynamicValue = dynamicValue.replaceAll("", "");
		dynamicValue = dynamicValue.trim();
		try {
			Batch batch = batchSchemaService.getBatch(identifier);
			List<BatchLevelField> batchLevelFieldList = batch.getBatchLevelFields().getBatchLevelField();
			if (null != batchLevelFieldList && !batchLevelFieldList.isEmpty()) {
				for (BatchLevelField batchLevelField : batchLevelFieldList) {
					try {
						if (batchLevelField.getName().equals(dynamicValue)) {
							dynamicFieldValue = batchLevelField.getValue();
							if (!WriteToCSVFile.controlFlag) {
								return dynamicFieldValue;
							}
						}
						if (WriteToCSVFile.controlFlag) {
							break;
						}
					} catch (NullPointerException npe) {
						throw npe;
					}
				}

			}
		} catch (NullPointerException npe) {
			logger.error(decodeString(20347, 30408));
		}

		return dynamicFieldValue;
	}

	/**
	 * Relies on docFieldList holding names in the same order as the document's field list, so a
	 * name's index selects its DocField.
	 */
	private String returnDocumentLevelFieldValue(String dynamicField, List<String> docFieldList, Document document) {
		String dynamicFieldValue = "";
		try {
			int index = docFieldList.indexOf(dynamicField);
			if (index > -1) {
				DocField docField = document.getDocumentLevelFields().getDocumentLevelField().get(index);
				dynamicFieldValue = docField.getValue();
			}
		} catch (NullPointerException npe) {
			logger.error(decodeString(20305, -17009));
		}
		return dynamicFieldValue;
	}

	// XOR mask applied to every character of an encoded chunk, by position modulo 7
	private static final int[] CHUNK_KEYS = { 53, 90, 85, 50, 108, 24, 79 };

	// Start value of the per-string decoding, selected by the low byte of the first character
	private static final int[] DECODE_SEEDS = { 199, 213, 8, 200, 12, 62, 232, 36, 13, 117, 196, 236, 243, 73, 78, 235,
			222, 149, 148, 74, 230, 102, 43, 172, 87, 140, 18, 227, 35, 31, 55, 147, 6, 137, 28, 166, 224, 127, 3, 1, 51,
			52, 202, 88, 47, 23, 255, 208, 242, 194, 226, 86, 205, 169, 212, 122, 192, 198, 15, 164, 225, 184, 16, 163,
			249, 11, 211, 171, 109, 113, 167, 141, 45, 119, 173, 197, 27, 133, 223, 181, 10, 105, 146, 201, 130, 67, 46,
			112, 53, 174, 114, 98, 69, 241, 42, 244, 161, 143, 124, 25, 189, 175, 234, 63, 221, 5, 247, 19, 254, 101, 203,
			228, 159, 65, 158, 142, 145, 155, 176, 165, 185, 170, 79, 48, 40, 104, 160, 64, 129, 26, 0, 21, 29, 96, 134,
			89, 162, 30, 156, 108, 179, 7, 151, 70, 92, 44, 2, 106, 126, 125, 49, 93, 60, 41, 150, 103, 246, 168, 95, 217,
			91, 231, 251, 233, 250, 216, 139, 218, 206, 71, 177, 100, 38, 214, 188, 14, 220, 77, 22, 229, 182, 215, 68,
			210, 39, 152, 34, 131, 57, 144, 84, 153, 72, 115, 9, 54, 191, 118, 195, 240, 66, 154, 50, 37, 204, 209, 97,
			132, 111, 190, 33, 83, 123, 61, 76, 238, 135, 85, 219, 17, 99, 121, 207, 239, 24, 94, 82, 75, 58, 157, 90,
			245, 56, 4, 237, 187, 20, 116, 136, 178, 252, 128, 81, 248, 80, 183, 193, 107, 180, 120, 32, 110, 59, 138,
			186, 253 };

	/**
	 * decodedStrings holds the 39 raw entries from the static block and decodeCache holds decoded
	 * results, filled lazily.
	 */
	private static final String[] decodedStrings;
	private static final String[] decodeCache;

	static {
		String[] strings = new String[39];
		int i = 0;
		// each part holds chunks; the first chunk is 13 long, every later one is preceded by its length
		String[] encodedParts = { "", "" };
		// Chunks are read sequentially with k as the cursor; the loop ends once k reaches the end
		// of the part.
		for (String encodedSet : encodedParts) {
			int delimiterLocation = encodedSet.length();
			char j = '\r';
			int k = 0;
			while (true) {
				char[] chunk = encodedSet.substring(k, k + j).toCharArray();
				for (int l = 0; l < chunk.length; l++) {
					// The key position restarts at zero for each chunk, so the mask depends only
					// on a character's position within its chunk.
					chunk[l] = (char) (chunk[l] ^ CHUNK_KEYS[l % 7]);
				}
				strings[i++] = new String(chunk).intern();
				k += j;
				if (k >= delimiterLocation) {
					break;
				}
				// The character just after a chunk gives the next chunk's length, and k then skips
				// past it.
				j = encodedSet.charAt(k);
				k++;
			}
		}
		decodedStrings = strings;
		decodeCache = new String[39];
	}

	static {
		// Static initializers run in source order, so this block must follow the one that fills
		// decodedStrings and decodeCache.
		stringConstant = decodeString(20321, 28219);
		logger = TelrinexLoggerFactory.getLogger(CSVFileCreationExporter.class);
		invalidChars = new String[] { "", "", "", "", "", "", "", "", "" };
	}

	// Decodes one embedded string on first use and caches the result.
	private static String decodeString(int stringIndex, int variableSize) {
		// Maps the first argument to a table slot, e.g. 20345 ^ 0x4F75 = 12; the arguments used
		// here map into the range 0 to 38.
		stringIndex = (stringIndex ^ 0x4F75) & 0xFFFF;
		if (decodeCache[stringIndex] == null) {
			char[] chars = decodedStrings[stringIndex].toCharArray();
			// The seed comes from the low byte of the entry's first character and is subtracted,
			// modulo 256, from both bytes of variableSize.
			int i = DECODE_SEEDS[chars[0] & 0xFF];
			// j starts from the low byte of variableSize and k from its high byte, so one stored
			// entry decodes differently for different second arguments.
			int j = (variableSize & 0xFF) - i;
			if (j < 0)
				j += 256;
			int k = ((variableSize & 0xFFFF) >>> 8) - i;
			if (k < 0)
				k += 256;
			for (int l = 0; l < chars.length; l++) {
				// Even positions use key j and odd positions use key k; after each character its
				// key is rotated right by three bits within eight bits and mixed with the decoded
				// character.
				if (l % 2 == 0) {
					chars[l] = (char) (chars[l] ^ j);
					j = ((j >>> 3 | j << 5) ^ chars[l]) & 0xFF;
				} else {
					chars[l] = (char) (chars[l] ^ k);
					k = ((k >>> 3 | k << 5) ^ chars[l]) & 0xFF;
				}
			}
			// Only the first call for a slot decodes; later calls return the cached, interned
			// string.
			decodeCache[stringIndex] = new String(chars).intern();
		}
		return decodeCache[stringIndex];
	}
}
