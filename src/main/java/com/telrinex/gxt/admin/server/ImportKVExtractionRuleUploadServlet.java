package com.telrinex.gxt.admin.server;

import com.telrinex.dcma.batch.service.BatchSchemaService;
import com.telrinex.dcma.core.common.FileType;
import com.telrinex.dcma.da.domain.FieldType;
import com.telrinex.dcma.da.domain.KVExtraction;
import com.telrinex.dcma.da.service.FieldTypeService;
import com.telrinex.dcma.util.TelrinexStringUtil;
import com.telrinex.dcma.util.FileUtils;
import com.telrinex.dcma.util.logger.TelrinexLogger;
import com.telrinex.dcma.util.logger.TelrinexLoggerFactory;
import com.telrinex.gxt.core.server.DCMAHttpServlet;
import com.telrinex.gxt.core.server.util.RequestUtil;
import com.telrinex.gxt.core.shared.util.StringUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.FileUploadException;
import org.apache.commons.fileupload.disk.DiskFileItemFactory;
import org.apache.commons.fileupload.servlet.ServletFileUpload;
import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang.StringUtils;

public class ImportKVExtractionRuleUploadServlet extends DCMAHttpServlet {

	/**
	 * INVALID_ZIP_FILE is a constant for the invalid zip file message.
	 */
	public static final String INVALID_ZIP_FILE = "Invalid zip file.";

	/**
	 * Folder (inside the temp folder of the batch data folder) the uploaded rules wait in until they are imported
	 * (BatchClassManagementServiceImpl.importKVExtractionRule removes them).
	 */
	public static final String KV_EXTRACTION_IMPORT_FOLDER = "kv-extraction-import";

	private static final TelrinexLogger LOGGER = TelrinexLoggerFactory.getLogger(ImportKVExtractionRuleUploadServlet.class);

	/**
	 * SERIALIZATION_EXT is a constant for serialized file extension.
	 */
	private static final String SERIALIZATION_EXT = FileType.SER.getExtension();

	/**
	 * The classes ExportKVExtractionRuleDownloadServlet writes into a ".ser" file (a rule without its field type, with a copy of
	 * its advanced KV extraction); a file holding any other class is not read.
	 */
	private static final ObjectInputFilter KV_EXTRACTION_CLASSES = ObjectInputFilter.Config.createFilter(
			BatchClassManagementServiceImpl.KV_EXTRACTION_CLASSES + BatchClassManagementServiceImpl.ENTITY_CLASSES);

	/**
	 * Serializable
	 */
	private static final long serialVersionUID = 1L;

	@Override
	public final void doGet(final HttpServletRequest request, final HttpServletResponse response) throws IOException {
		try {
			doPost(request, response);
		} catch (final IOException ex) {
			LOGGER.error(ex, "Unable to handle the request.");
		}
	}

	public boolean isMultipartContent(final HttpServletRequest req) {
		return ServletFileUpload.isMultipartContent(req);
	}

	@Override
	public void doPost(final HttpServletRequest req, final HttpServletResponse resp) throws IOException {
		PrintWriter printWriter = null;
		try {
			printWriter = resp.getWriter();
		} catch (final IOException ex) {
			LOGGER.error(ex, "Unable to handle the request.");
			return;
		}		
		if (!isMultipartContent(req)) {
			LOGGER.error("Request contents type is not supported.");
			printWriter.write("Request contents type is not supported.");
			return;
		}
		 
		final BatchSchemaService bSService = getBean(BatchSchemaService.class);
		List<FileItem> fileItems;
		try {
			fileItems = getRequestPayload(req);
		} catch (final FileUploadException e) {
			LOGGER.error(e, "Unable to read the form contents.Please try again.");
			printWriter.write("Unable to read the form contents.Please try again.");
			return;
		}
		String serializedDirPath = String.join(File.separator, bSService.getBaseFolderLocation(), bSService.getTempFolderName(),
				KV_EXTRACTION_IMPORT_FOLDER);
		if (!Paths.get(serializedDirPath).toFile().exists()) {
			Paths.get(serializedDirPath).toFile().mkdirs();
		}
		Optional<FileItem> uploadedFile = fileItems.stream().filter(e -> !e.isFormField()).findFirst();
		if (!uploadedFile.isPresent()) {
			LOGGER.error("Unable to read the import KVExtraction Zip File.");
			printWriter.write("Unable to read the import KVExtraction Zip File.");
			return;
		}
		Map<String, String> params = RequestUtil.getPostBodyParams(fileItems);
		String unzipFileLocation = saveUploadedKVExtractionFile(uploadedFile.get(), params, printWriter, serializedDirPath);
		if (StringUtils.isBlank(unzipFileLocation)) {
			LOGGER.error(INVALID_ZIP_FILE);
			printWriter.write(INVALID_ZIP_FILE);
			return;

		}
		// an export holds its rules in a folder of the zip's name.
		final String rulesLocation = getRulesFolder(unzipFileLocation);
		KVImportInfo info = checkIfAnyKVExtractionAlreadyExists(params, rulesLocation);
		if (info.isSerializationError) {
			// the screen imports nothing then.
			FileUtils.deleteDirectoryAndContentsRecursive(new File(unzipFileLocation), true);
		}
		writeServerResponse(rulesLocation, info, printWriter);
		printWriter.flush();
	}

	/**
	 * Copies the uploaded file into the given folder.
	 * 
	 * @param fileItem the uploaded file
	 * @param exportFolderLocation the target folder
	 * @param kvExtractionImportFileName the name of the saved file
	 * @param printWriter writer for error messages to the client
	 * @return the saved file
	 */
	private File copyUploadedFileToBatchClassExportLocation(FileItem fileItem, String exportFolderLocation, String kvExtractionImportFileName,
			PrintWriter printWriter) {
		Path pathForSavedUploadedFile = Paths.get(exportFolderLocation, kvExtractionImportFileName);
		try (InputStream inStream = fileItem.getInputStream()) {
			Files.copy(inStream, pathForSavedUploadedFile, StandardCopyOption.REPLACE_EXISTING);
		} catch (final IOException e) {
			LOGGER.error(e, "Unable to copy the file.Please try again.");
			printWriter.write("Unable to copy the file.Please try again.");
		}
		return pathForSavedUploadedFile.toFile();
	}

	/**
	 * Deletes a previously uploaded file or directory, if it lies inside the base folder.
	 * 
	 * @param uploadedFile path of the previously uploaded file
	 * @param baseFolderPath folder the uploads are kept in
	 * @throws IOException
	 */
	private void deleteOldUploadedFile(String uploadedFile, String baseFolderPath) throws IOException {
		if (uploadedFile != null && Paths.get(uploadedFile).toFile().exists()
				&& Paths.get(uploadedFile).toAbsolutePath().normalize().startsWith(Paths.get(baseFolderPath).toAbsolutePath().normalize())) {
			FileUtils.deleteDirectoryAndContentsRecursive(Paths.get(uploadedFile).toFile());
		}
	}

	/**
	 * Saves the uploaded zip file and unzips it into a new folder.
	 * 
	 * @param fileItem the uploaded file
	 * @param params the form parameters
	 * @param printWriter writer for error messages to the client
	 * @param serializedFilePath folder the file is saved in
	 * @return the unzip folder, or null or empty if the file is invalid
	 */
	private String saveUploadedKVExtractionFile(FileItem fileItem, Map<String, String> params, PrintWriter printWriter,
			String serializedFilePath) {
		File tempZipFile;
		String kvExtractionImportFileName;
		try {
			String importKVExtractionRuleZipLocation = params.get("importKVExtractionRuleLocation");
			deleteOldUploadedFile(importKVExtractionRuleZipLocation, serializedFilePath);
			kvExtractionImportFileName = FilenameUtils.getName(fileItem.getName());
			if (StringUtils.isBlank(kvExtractionImportFileName)) {
				LOGGER.error(INVALID_ZIP_FILE);
				printWriter.write(INVALID_ZIP_FILE);
				return null;
			}
			tempZipFile = copyUploadedFileToBatchClassExportLocation(fileItem, serializedFilePath, kvExtractionImportFileName, printWriter);
		} catch (IOException e) {
			LOGGER.error(e, "Error processing request. Please try again!");
			printWriter.write("Error processing request. Please try again!");
			return null;
		}
		String tempUnZipDir = String.join(File.separator, serializedFilePath,
				FilenameUtils.removeExtension(kvExtractionImportFileName) + "-" + System.nanoTime());

		try {
			FileUtils.unzip(tempZipFile, tempUnZipDir);
			FileUtils.deleteQuietly(tempZipFile);
			if (!FileUtils.isDirectoryHasAllValidExtensionFiles(tempUnZipDir,
					new String[] { SERIALIZATION_EXT, FileType.TIF.getExtension(), FileType.TIFF.getExtension(), FileType.PDF.getExtension() })) {
				FileUtils.deleteDirectoryAndContentsRecursive(new File(tempUnZipDir), true);
				tempUnZipDir = "";
				LOGGER.error(INVALID_ZIP_FILE);
			}
		} catch (Exception e) {
			LOGGER.error(e, "Unable to unzip the file. Please try again!");
			printWriter.write("Unable to unzip the file. Please try again.");
			FileUtils.deleteDirectoryAndContentsRecursive(new File(tempUnZipDir), true);
			tempUnZipDir = "";
			try {
				Files.delete(Paths.get(tempZipFile.toURI()));
			} catch (IOException ex) {
				LOGGER.error(e, "Error in deleting the file " + tempZipFile);
			}
		}
		return tempUnZipDir;
	}

	/**
	 * @param unZipFileLocation the unzipped folder
	 * @return the folder of the ".ser" files: the unzipped folder, or its one folder when it holds none itself (as
	 *         ExportKVExtractionRuleDownloadServlet zips them)
	 */
	private String getRulesFolder(final String unZipFileLocation) {
		final String[] rules = Paths.get(unZipFileLocation).toFile().list((e, k) -> k.endsWith(SERIALIZATION_EXT));
		final File[] folders = Paths.get(unZipFileLocation).toFile().listFiles(File::isDirectory);
		return null != rules && 0 == rules.length && null != folders && 1 == folders.length ? folders[0].getAbsolutePath()
				: unZipFileLocation;
	}

	/**
	 * Parses the multipart request.
	 * 
	 * @param request the request
	 * @return the file items of the request
	 * @throws FileUploadException
	 */
	public List<FileItem> getRequestPayload(final HttpServletRequest request) throws FileUploadException {
		final ServletFileUpload upload = new ServletFileUpload(new DiskFileItemFactory());
		return upload.parseRequest(request);
	}

	/**
	 * Writes the import result to the client.
	 * 
	 * @param tempZipFile the unzip folder
	 * @param info the import information
	 * @param printWriter writer to the client
	 */
	private void writeServerResponse(String tempZipFile, KVImportInfo info, PrintWriter printWriter) {
		printWriter.write(TelrinexStringUtil.concatenate("importedKVExtractionPath:", tempZipFile));
		printWriter.append("|");

		printWriter.write(TelrinexStringUtil.concatenate("importedKVExtractionAlreadyExist:", info.isAtleastOneKVRuleExists));
		printWriter.append("|");
		
		printWriter.write(TelrinexStringUtil.concatenate("allImportedKVExtractionAlreadyExist:", info.isAllKVRulesExist));
		printWriter.append("|");

		printWriter.write(TelrinexStringUtil.concatenate("serializationErrorWhileImporting:", info.isSerializationError));
		printWriter.append("|");
		
		printWriter.write(TelrinexStringUtil.concatenate("kvExtractionRulesSize:", info.importedKVRulesSize));
		printWriter.append("|");
	}

	/**
	 * Get a registered bean in spring context.
	 * @param obj class for the expected bean type
	 * @return instance of bean
	 */
	public <T> T getBean(final Class<T> obj) {
		return getSingleBeanOfType(obj);
	}

	/**
	 * Gets the field type.
	 * 
	 * @param fieldIdentifier
	 *            the field type identifier
	 * @return the field type
	 */
	private FieldType getFieldType(final String fieldIdentifier) {
		FieldTypeService fieldTypeService = getBean(FieldTypeService.class);
		return fieldTypeService.getLoadedFieldTypeByIdentifer(fieldIdentifier);
	}

	private KVImportInfo checkIfAnyKVExtractionAlreadyExists(Map<String, String> params, String unZipFileLocation) {
		boolean alreadyExist = false;
		boolean isSerializationError = false;
		boolean isAllAlreadyExists = false;
		int importedKvRulesSize = 0;
		String fieldTypeIdentifier = params.get("fieldTypeName");
		if (!StringUtil.isNullOrEmpty(fieldTypeIdentifier)) {
			FieldType fieldByIdentifier = getFieldType(fieldTypeIdentifier);
			List<KVExtraction> kvExtractionList = fieldByIdentifier.getKvExtraction();
			String[] unZipFieldDirList = Paths.get(unZipFileLocation).toFile().list((e, k) -> k.endsWith(FileType.SER.getExtension()));
			if (unZipFieldDirList == null || unZipFieldDirList.length == 0) {
				return new KVImportInfo(alreadyExist, true, false);
			}
			importedKvRulesSize = unZipFieldDirList.length;
			List<KVExtraction> importedKvExtractionList = Arrays.stream(unZipFieldDirList)
					.map(e -> String.join(File.separator, unZipFileLocation, FileUtils.getName(e))).map(this::deserializeObject)
					.filter(Objects::nonNull).collect(Collectors.toList());
			if (importedKvExtractionList.isEmpty() || importedKvExtractionList.size() != unZipFieldDirList.length ) {
				isSerializationError = true;
			}
			List<Boolean> duplicateKVs = importedKvExtractionList.stream().map(e -> checkKVExtractionExistence(e, kvExtractionList))
					.filter(e -> e).collect(Collectors.toList());
			if (!duplicateKVs.isEmpty()) {
				alreadyExist = true;
			}
			if(duplicateKVs.size() == unZipFieldDirList.length)
			{
				isAllAlreadyExists = true;
			}
		}
		KVImportInfo info = new KVImportInfo(alreadyExist, isSerializationError, isAllAlreadyExists);
		info.setImportedKVRulesSize(importedKvRulesSize);
		return info;
	}

	/**
	 * Method to deserialize the serialized KV extraction rule.
	 * 
	 * @param serializeFilePath
	 *            {@link String}
	 * @return {@link KVExtraction}, or null if it cannot be read
	 */
	private KVExtraction deserializeObject(final String serializeFilePath) {
		KVExtraction importFieldType = null;
		try (ObjectInputStream input = new ObjectInputStream(new FileInputStream(serializeFilePath))) {
			input.setObjectInputFilter(KV_EXTRACTION_CLASSES);
			importFieldType = (KVExtraction) input.readObject();
		} catch (final Exception exception) {
			LOGGER.error(exception, "Error while deserializing the KVExtraction Rule");
		}
		return importFieldType;
	}

	private boolean checkKVExtractionExistence(final KVExtraction importKvExtraction, final List<KVExtraction> kvExtractionList) {
		return kvExtractionList.stream().anyMatch(e -> isEqual(e, importKvExtraction));
	}

	private boolean isEqual(final KVExtraction kv1, final KVExtraction kv2) {
		return checkEqual(kv1.getKeyPattern(), kv2.getKeyPattern()) && checkEqual(kv1.getValuePattern(), kv2.getValuePattern())
				&& checkEqual(kv1.getKeyFuzziness(), kv2.getKeyFuzziness()) && checkEqual(kv1.getFetchValue(), kv2.getFetchValue())
				&& checkEqual(kv1.getExtractZone(), kv2.getExtractZone()) && checkEqual(kv1.getWeight(), kv2.getWeight())
				&& checkEqual(kv1.getXoffset(), kv2.getXoffset()) && checkEqual(kv1.getYoffset(), kv2.getYoffset());
	}

	private boolean checkEqual(Object o1, Object o2) {
		if (o1 == null && o2 == null) {
			return true;
		} else if (o1 == null || o2 == null) {
			return false;
		} else {
			return o1.equals(o2);
		}

	}
	private static class KVImportInfo{
		private final boolean isAtleastOneKVRuleExists;
		private final boolean isSerializationError;
		private final boolean isAllKVRulesExist;
		private int importedKVRulesSize;
		public KVImportInfo(boolean isAtleastOneKVRuleExists, boolean isSerializationError, boolean isAllKVRulesExist) {
			this.isAtleastOneKVRuleExists = isAtleastOneKVRuleExists;
			this.isSerializationError = isSerializationError;
			this.isAllKVRulesExist = isAllKVRulesExist;
		}
		
		public void setImportedKVRulesSize(int importedKVRulesSize) {
			this.importedKVRulesSize = importedKVRulesSize;
		}
		
	}
}
