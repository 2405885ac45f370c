package com.telrinex.gxt.admin.server;

import com.telrinex.dcma.batch.service.BatchSchemaService;
import com.telrinex.dcma.core.common.FileType;
import com.telrinex.dcma.util.FileUtils;
import com.telrinex.dcma.util.TelrinexStringUtil;
import com.telrinex.dcma.util.logger.TelrinexLogger;
import com.telrinex.dcma.util.logger.TelrinexLoggerFactory;
import com.telrinex.gxt.admin.server.util.ServletUtil;
import com.telrinex.gxt.admin.server.util.UploadFolderUtil;
import com.telrinex.gxt.core.server.DCMAHttpServlet;
import com.telrinex.gxt.core.server.util.RequestUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.FileUploadException;
import org.apache.commons.fileupload.servlet.ServletFileUpload;

/**
 * Servlet the machine learning dictionary screen uploads a dictionary file (.txt, .properties) or a zip of dictionaries
 * to, with the post parameters batchClassIdentifier and nodeDisplayName (the dictionary folder shown). The upload is
 * kept (unzipped) in a folder of its own in the dictionary import folder, which the RPC service imports from. The answer
 * is "importedDictionaryPath:&lt;folder&gt;|importedDictionaryAlreadyExist:&lt;true when a dictionary of the same name is in
 * a folder of that name of the batch class&gt;|".
 */
public class ImportDictionaryUploadServlet extends DCMAHttpServlet {

	private static final TelrinexLogger LOGGER = TelrinexLoggerFactory.getLogger(ImportDictionaryUploadServlet.class);

	/**
	 * Constant to hold the serial version id of the class.
	 */
	private static final long serialVersionUID = 1L;

	@Override
	public final void doGet(final HttpServletRequest request, final HttpServletResponse response) throws IOException {
		// Only multipart POST uploads are accepted.
		response.sendError(HttpServletResponse.SC_METHOD_NOT_ALLOWED);
	}

	@Override
	public void doPost(final HttpServletRequest req, final HttpServletResponse resp) {
		// Set first so every answer below, error or success, is written as UTF-8.
		resp.setCharacterEncoding("UTF-8");
		if (!ServletFileUpload.isMultipartContent(req)) {
			LOGGER.error("Request is not multi-part.");
			ServletUtil.respondCodeAndMessage(HttpServletResponse.SC_BAD_REQUEST, "Request is not multi-part.Please try again.", resp);
			return;
		}
		try {
			final List<FileItem> items = UploadFolderUtil.getRequestPayload(req);
			final Map<String, String> params = RequestUtil.getPostBodyParams(items);
			final String batchClassIdentifier = params.get("batchClassIdentifier");
			final FileItem uploadedFile = UploadFolderUtil.getUploadedFile(items);
			// The batch class permission is checked before the file type, so an unpermitted user
			// is refused whatever is uploaded.
			if (TelrinexStringUtil.isNullOrEmpty(batchClassIdentifier) || !isBatchViewable(req, batchClassIdentifier)) {
				LOGGER.error("User is not allowed to upload for batch class: ", batchClassIdentifier);
				ServletUtil.respondCodeAndMessage(HttpServletResponse.SC_BAD_REQUEST,
						"User is not allowed to perform upload action for requested batch class.", resp);
			} else if (null == uploadedFile || !(FileType.isValidZipFileName(uploadedFile.getName())
					|| isDictionaryFileName(uploadedFile.getName()))) {
				LOGGER.error("Invalid dictionary file.");
				ServletUtil.respondCodeAndMessage(HttpServletResponse.SC_BAD_REQUEST, "Invalid dictionary file.", resp);
			} else {
				final BatchSchemaService batchSchemaService = getSingleBeanOfType(BatchSchemaService.class);
				// The nanoTime name gives each upload a folder of its own. Its absolute path is
				// handed back to the client for the later import.
				final File importFolder = new File(UploadFolderUtil.getDictionaryImportFolder(batchSchemaService), String.valueOf(System
						.nanoTime()));
				final File saved = UploadFolderUtil.saveUploadedFile(uploadedFile, importFolder);
				if (FileType.isValidZipFileName(saved.getName())) {
					FileUtils.unzip(saved, importFolder.getAbsolutePath());
					// The zip is removed so that only its content is counted. If the delete fails,
					// the zip itself fails the dictionary name check below and the upload is
					// refused.
					if (!saved.delete()) {
						LOGGER.warn("Could not delete the uploaded zip ", saved.getAbsolutePath());
					}
				}
				final List<String> dictionaryNames = new ArrayList<String>();
				// An invalid or empty upload has its whole folder deleted, so nothing is left to
				// import from.
				if (!collectDictionaryNames(importFolder, dictionaryNames) || dictionaryNames.isEmpty()) {
					FileUtils.deleteDirectoryAndContentsRecursive(importFolder, true);
					LOGGER.error("The upload holds no dictionary or files that are no dictionaries.");
					ServletUtil.respondCodeAndMessage(HttpServletResponse.SC_BAD_REQUEST, "Invalid zip file.", resp);
				} else {
					final boolean alreadyExist = isAnyExisting(new File(batchSchemaService.getBaseFolderLocation(), new File(
							batchClassIdentifier).getName()), params.get("nodeDisplayName"), dictionaryNames);
					ServletUtil.respondCodeAndMessage(HttpServletResponse.SC_OK, TelrinexStringUtil.concatenate("importedDictionaryPath:",
							importFolder.getAbsolutePath(), "|importedDictionaryAlreadyExist:", alreadyExist, "|"), resp);
				}
			}
		} catch (final FileUploadException e) {
			LOGGER.error(e, "Unable to read the form contents.");
			ServletUtil.respondCodeAndMessage(HttpServletResponse.SC_INTERNAL_SERVER_ERROR,
					"Unable to read the form contents.Please try again.", resp);
		} catch (final IOException e) {
			LOGGER.error(e, "Unable to write or unzip the file.");
			ServletUtil.respondCodeAndMessage(HttpServletResponse.SC_INTERNAL_SERVER_ERROR,
					"Unable to write or unzip the file.Please try again.", resp);
		}
	}

	private static boolean isDictionaryFileName(final String fileName) {
		return FileType.isValidTextFileName(fileName) || FileType.isValidPropertiesFileName(fileName);
	}

	/**
	 * Adds the names of the dictionary files of the folder (the top level ones, and the folders) to the list.
	 * 
	 * @return false when a file below the folder is no dictionary
	 */
	private static boolean collectDictionaryNames(final File folder, final List<String> names) {
		boolean valid = true;
		final File[] children = folder.listFiles();
		if (null != children) {
			for (final File child : children) {
				if (child.isDirectory()) {
					// Folder contents are checked at every depth, but only the top-level folder
					// name is recorded. The call comes before "&& valid", so it always runs.
					valid = collectDictionaryNames(child, new ArrayList<String>()) && valid;
					names.add(child.getName());
				} else {
					valid = isDictionaryFileName(child.getName()) && valid;
					names.add(child.getName());
				}
			}
		}
		return valid;
	}

	/**
	 * @return true when a folder of the given name below the batch class folder (or the batch class folder, when no name is
	 *         given) holds a file or folder of one of the names
	 */
	private static boolean isAnyExisting(final File batchClassFolder, final String folderName, final List<String> names) {
		boolean existing = false;
		// An empty folder name, or the batch class folder's own name, means the names are checked
		// directly in this folder.
		if (TelrinexStringUtil.isNullOrEmpty(folderName) || folderName.equals(batchClassFolder.getName())) {
			for (final String name : names) {
				existing = existing || new File(batchClassFolder, name).exists();
			}
		} else {
			final File[] children = batchClassFolder.listFiles(File::isDirectory);
			if (null != children) {
				for (final File child : children) {
					// Every folder of that name at any depth is checked, at its top level only.
					// The "||" stops all further lookups after the first hit.
					existing = existing || (folderName.equals(child.getName()) ? isAnyExisting(child, null, names)
							: isAnyExisting(child, folderName, names));
				}
			}
		}
		return existing;
	}
}
