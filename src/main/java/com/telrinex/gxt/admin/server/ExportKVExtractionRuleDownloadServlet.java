/*
 * Builds and streams a zip download of the selected key-value extraction rules of one field type.
 * The request's "identifier" parameter carries the rule ids, the field type identifier and the
 * batch class identifier. doGet checks that the batch class stays under the base folder, loads the
 * field type and keeps only the requested rules. process then fills a temporary folder under the
 * export location with one serialized file per rule plus any referenced test images, zips that
 * folder into the response and deletes it. doPost delegates to doGet and turns any escaping
 * exception into a 500.
 */
package com.telrinex.gxt.admin.server;

import com.telrinex.dcma.batch.service.BatchSchemaService;
import com.telrinex.dcma.core.common.ExtractionType;
import com.telrinex.dcma.core.common.FileType;
import com.telrinex.dcma.da.domain.AdvancedKVExtraction;
import com.telrinex.dcma.da.domain.AdvancedKVExtractionDetail;
import com.telrinex.dcma.da.domain.DocumentType;
import com.telrinex.dcma.da.domain.FieldType;
import com.telrinex.dcma.da.domain.KVExtraction;
import com.telrinex.dcma.da.service.FieldTypeService;
import com.telrinex.dcma.util.FileUtils;
import com.telrinex.dcma.util.logger.TelrinexLogger;
import com.telrinex.dcma.util.logger.TelrinexLoggerFactory;
import com.telrinex.gxt.core.server.BatchClassUtil;
import com.telrinex.gxt.core.server.DCMAHttpServlet;
import com.telrinex.gxt.core.shared.util.CollectionUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import java.util.zip.ZipOutputStream;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.SerializationUtils;

public class ExportKVExtractionRuleDownloadServlet extends DCMAHttpServlet {

	private static final long serialVersionUID = 1L;
	private static final TelrinexLogger LOGGER = TelrinexLoggerFactory.getLogger(ExportKVExtractionRuleDownloadServlet.class);

	private static final String SERIALIZATION_EXT = FileType.SER.getExtensionWithDot();
	private static final String ZIP_EXT = FileType.ZIP.getExtensionWithDot();

	private static final String ERROR_MSG_SERIALIZED_FILE = "Error occurred while creating the serializable file.";
	private static final String ERROR_MSG_NO_KV_SELECTED = "No KV Extraction Field selected to export.";

	/**
	 * Do post.
	 */
	@Override
	public final void doPost(final HttpServletRequest request, final HttpServletResponse response) throws IOException {
		try {
			// Includes unchecked exceptions from doGet, such as a malformed identifier with fewer
			// than three parts.
			doGet(request, response);
		} catch (Exception ex) {
			final String msg = "Error in downloading the KV Extraction Rules Export";
			LOGGER.error(ex, new Object[] { msg });
			sendError(response, 500, msg);
		}
	}

	/**
	 * Files.delete removes only a file or an empty directory; a non-empty directory makes it
	 * throw, the error is logged, and mkdirs then leaves the existing directory in place.
	 */
	private File createDirectory(String dirPath) {
		Path path = Paths.get(dirPath);
		File directoryFile = path.toFile();
		if(directoryFile.exists()) {
			try {
				Files.delete(path);
			} catch (IOException e) {
				e.printStackTrace();
				LOGGER.error(e, new Object[] { "Error in creating the directory "+dirPath });
			}
		}
		directoryFile.mkdirs();
		return directoryFile;
	}

	/**
	 * Prepares a KV rule for serializing by detaching its field type and copying its advanced KV extraction.
	 * @param kvExtraction
	 * @return kvExtraction 
	 */
	private KVExtraction modifyKVExtractionRuleForExport(final KVExtraction kvExtraction) {
		// Clearing the field type keeps the parent field type out of the serialized object graph.
		kvExtraction.setFieldType(null);
		BatchClassUtil.copyAdvancedKVExtraction(kvExtraction);
		return kvExtraction;
	}


	private void processExportKVExtractionRule(final List<KVExtraction> kvExtractList, final String batchClassidentifier,
			final BatchSchemaService bsService, final DocumentType documentType, final HttpServletResponse resp,
			final String zipFileName) {

		String exportSerFdPath = bsService.getBatchExportFolderLocation();
		// For example, an export location of /exp and a field type named Invoice give
		// /exp/Invoice_KVExtractionRules, the same folder process already created.
		String parentFdPath = exportSerFdPath + File.separator + zipFileName;
		String batchClassPath = bsService.getBaseSampleFDLock() + File.separator + batchClassidentifier + File.separator;
		// Source images are read from base folder / batch class / test folder name / document type
		// name.
		String testAdvanceKvFolderPath = batchClassPath + bsService.getTestAdvancedKVExtractionFolderName() + File.separator
				+ documentType.getName();

		if (!kvExtractList.isEmpty()) {
			// The folder already exists as an empty directory from process, so this deletes and
			// recreates it.
			createDirectory(parentFdPath);
		}

		for (KVExtraction kvExtraction : kvExtractList) {
			// Taken before the id is reset, so a rule with id 42 is written as KVE_42 plus the
			// serialization extension.
			String kvServFileName = String.join("_", "KVE", String.valueOf(kvExtraction.getId()));
			kvExtraction.setId(0L);
			try { //check if images for particular KVE record exist
				List<String> imageNames = getKVExtractionImageNames(kvExtraction);
				if(!CollectionUtil.isEmpty(imageNames)) {
					// Null when the source image folder does not exist, so no images are copied.
					String[] testAdvanceKvList = getKVImageList(testAdvanceKvFolderPath, imageNames);
					if(null != testAdvanceKvList) {
						// Images keep the test folder's name inside the export folder.
						String parentTestKvFolderPath = parentFdPath + File.separator + bsService.getTestAdvancedKVExtractionFolderName();
						//copy images
						copyImageFiles(testAdvanceKvList, testAdvanceKvFolderPath, parentTestKvFolderPath);						
					}
				}
				//persist
				kvExtraction = modifyKVExtractionRuleForExport(kvExtraction);
				File serializedFile = new File(parentFdPath + File.separator + kvServFileName + SERIALIZATION_EXT);
				SerializationUtils.serialize(kvExtraction, new FileOutputStream(serializedFile));
			} catch (FileNotFoundException e) {
				LOGGER.error(e, new Object[] { ERROR_MSG_SERIALIZED_FILE });
				sendError(resp, 500, ERROR_MSG_SERIALIZED_FILE);
			} catch (IOException e) {
				LOGGER.error(e, new Object[] { ERROR_MSG_SERIALIZED_FILE });
				sendError(resp, 500, ERROR_MSG_SERIALIZED_FILE + " Please try again");
			}
		}

	}	

	private void process(final List<KVExtraction> kvExtractList, final FieldType fieldType, final String batchClassIdentifier,
			final HttpServletResponse resp) {

		final BatchSchemaService bSService = getBean(BatchSchemaService.class);
		String exportSerDirPath = bSService.getBatchExportFolderLocation();
		// Used both as the temporary folder name and as the base name of the downloaded zip.
		String zipFileName = fieldType.getName() + "_KVExtractionRules";
		String copiedParentFolderPath = exportSerDirPath + File.separator + zipFileName;
		// Kept so the finally block can remove the whole temporary folder.
		File copiedFd = createDirectory(copiedParentFolderPath);

		processExportKVExtractionRule(kvExtractList, batchClassIdentifier, bSService, fieldType.getDocType(), resp, zipFileName);

		// Headers are set before the output stream is obtained, since headers set after the body
		// is committed have no effect.
		resp.setContentType("application/x-zip\r\n");
		resp.setHeader("Content-Disposition", "attachment; filename=\"" + zipFileName + ZIP_EXT + "\"\r\n");

		// Try-with-resources closes the zip stream before the servlet stream, which finishes the
		// zip written straight to the client.
		try (ServletOutputStream out = resp.getOutputStream(); final ZipOutputStream zout = new ZipOutputStream(out)) {
			FileUtils.zipDirectory(copiedParentFolderPath, zout, zipFileName);

			resp.setStatus(200);
		} catch (final IOException e) {
			LOGGER.error(e, new Object[] { "Error occurred while creating the zip file." });
			sendError(resp, 500, "Unable to export.Please try again.");
		} finally {
			try {
				// Runs whether or not zipping succeeded, so no temporary export folder is left
				// behind.
				FileUtils.deleteDirectoryAndContentsRecursive(copiedFd);
			} catch (final IOException e) {
				e.printStackTrace();
			}
		}

	}

	private List<KVExtraction> getExtractionRulesToExport(final FieldType fieldType, RequestParams requestParams) {
		// For ids "3;7" this yields ["3","7"].
		List<String> kvIds = requestParams.getKvExtractionRuleIds();
		List<KVExtraction> kvExtractionList = new ArrayList<>();
		kvExtractionList.addAll(fieldType.getKvExtraction());

		// Ids are compared as strings, so rules with ids 3 and 7 are kept; requested ids with no
		// matching rule are ignored and a repeated id does not repeat a rule.
		kvExtractionList = kvExtractionList.stream().filter(e -> kvIds.contains(String.valueOf(e.getId())))
				.collect(Collectors.toList());
		return kvExtractionList;
	}

	private FieldType getFieldType(RequestParams requestParams) {
		FieldTypeService fieldTypeService = getBean(FieldTypeService.class);
		// A null result is handled by doGet.
		return fieldTypeService.getLoadedFieldTypeByIdentifer(requestParams.getFieldTypeIdentifier());
	}

	/**
	 * Returns the single bean of the given type.
	 */
	public <T> T getBean(Class<T> beanClass) {
		return getSingleBeanOfType(beanClass);
	}

	private RequestParams getRequestParams(HttpServletRequest req) {
		final String identifier = req.getParameter("identifier");
		// A missing or empty parameter yields null, which doGet reports as no rule being selected.
		if (null != identifier && !identifier.isEmpty()) {
			return new RequestParams(identifier);
		}
		return null;
	}

	/**
	 * Do get.
	 */
	public void doGet(final HttpServletRequest req, final HttpServletResponse resp) throws IOException {

		RequestParams requestParams = getRequestParams(req);
		if (requestParams == null) {
			LOGGER.error(new Object[] { ERROR_MSG_NO_KV_SELECTED });
			sendError(resp, 500, ERROR_MSG_NO_KV_SELECTED);
			return;
		}

		// Checked before any path is built from the identifier.
		if (!isBatchClassPathWithinBase(requestParams.getBatchClassIdentifier())) {
			final String message = "Invalid batch class identifier.";
			LOGGER.error(new Object[] { message });
			sendError(resp, 500, message);
			return;
		}

		FieldType fieldType = getFieldType(requestParams);

		if (fieldType == null) {
			final String message = "No KV Extraction Field Found to export.";
			LOGGER.error(new Object[] { message });
			sendError(resp, 500, message);
			return;
		}

		List<KVExtraction> kvExtractionList = getExtractionRulesToExport(fieldType, requestParams);

		if (kvExtractionList.isEmpty()) {
			LOGGER.error(new Object[] { ERROR_MSG_NO_KV_SELECTED });
			sendError(resp, 500, ERROR_MSG_NO_KV_SELECTED);
			return;
		}

		process(kvExtractionList, fieldType, requestParams.getBatchClassIdentifier(), resp);
	}

	private boolean isBatchClassPathWithinBase(final String batchClassIdentifier) {
		if (null == batchClassIdentifier || batchClassIdentifier.isEmpty()) {
			return false;
		}
		try {
			final String baseFolder = getBean(BatchSchemaService.class).getBaseSampleFDLock();
			// Normalizing both paths removes "." and ".." segments before comparing.
			final Path basePath = Paths.get(baseFolder + File.separator).toAbsolutePath().normalize();
			final Path batchClassPath = Paths.get(baseFolder + File.separator + batchClassIdentifier).toAbsolutePath().normalize();
			// With base /data, "BC1" gives /data/BC1 and passes; "../x" normalizes to /x and "."
			// to /data itself, and both fail.
			return batchClassPath.startsWith(basePath) && !batchClassPath.equals(basePath);
		} catch (final java.nio.file.InvalidPathException e) {
			// Characters that cannot form a path reject the identifier instead of throwing.
			return false;
		}
	}

	/**
	 * Swallows the IOException so callers can carry on or return without their own handling.
	 */
	private void sendError(final HttpServletResponse resp, final int statusCode, final String msg) {
		try {
			resp.sendError(statusCode, msg);
		} catch (final IOException e) {
			LOGGER.error(e, new Object[] { "Exception in sending error to response stream" });
		}
	}

	private String[] getKVImageList(final String dirPath, final List<String> imageNames) {
		String[] dirList = null;
		File classificationDir = new File(dirPath);
		if (classificationDir.exists() && classificationDir.isDirectory()) {
			// Keeps only entries whose names exactly match an image name of the rule, in sorted
			// order.
			dirList = classificationDir.list((e, k) -> imageNames.contains(k));
			Arrays.sort(dirList);
		}
		// Null when the folder is missing or is not a directory.
		return dirList;
	}

	/**
	 * A null or empty list copies nothing and creates no destination folder.
	 */
	private void copyImageFiles(final String[] dirList, final String srcPath, final String destPath) throws IOException {
		File srcFolder = new File(srcPath);
		if (null != dirList && dirList.length > 0) {			
			for (final String s : dirList) {
				File destFolder = new File(destPath);
				if (!destFolder.exists()) {
					// The destination is created only once the first entry is about to be copied.
					destFolder.mkdirs();
				}	
				FileUtils.copyDirectoryWithContents(new File(srcFolder, s), new File(destFolder, s));
			}

		}
	}

	/**
	 * get the list of corresponding Image names column values for a particular KVE record, if Exists
	 * @param extract
	 * @return
	 */

	private List<String> getKVExtractionImageNames(KVExtraction extract) {
		// Stays null, rather than an empty list, unless the rule is a key-value extraction with at
		// least one advanced detail.
		List<String> images = null;
		if(ExtractionType.KEY_VALUE_EXTRACTION.equals(extract.getExtractionType())) {
			AdvancedKVExtraction advancedKVExtraction = null;
			advancedKVExtraction = extract.getAdvancedKVExtraction();
			if (null != advancedKVExtraction) {				
				List<AdvancedKVExtractionDetail> details = advancedKVExtraction.getAdvancedKVExtractionDetail();
				if (!CollectionUtil.isEmpty(details)) {
					for (AdvancedKVExtractionDetail detail : details) {
						if (null == images) {
							images = new ArrayList<>();
						}
						// One entry per detail, so details sharing a file name produce duplicates.
						images.add(detail.getFileName());
					}
				}	
			}
		}				
		return images;
	}

	/**
	 * Parsed from a single parameter whose parts are separated by ";;".
	 */
	private class RequestParams {

		String batchClassIdentifier;
		String fieldTypeIdentifier;
		String kvExtractionRuleIds;

		RequestParams(final String param) {
			// For "3;7;;FT12;;BC1" the ids are "3;7", the field type is FT12 and the batch class
			// is BC1; parts after the third are ignored.
			String[] params = param.split(";;");
			this.kvExtractionRuleIds = params[0];
			this.fieldTypeIdentifier = params[1];
			this.batchClassIdentifier = params[2];
		}

		public String getBatchClassIdentifier() {
			return batchClassIdentifier;
		}

		public String getFieldTypeIdentifier() {
			return fieldTypeIdentifier;
		}

		public List<String> getKvExtractionRuleIds() {
			// Splits again on each call, so every call returns a new fixed-size list.
			return Arrays.asList(kvExtractionRuleIds.split(";"));
		}
	}

}
