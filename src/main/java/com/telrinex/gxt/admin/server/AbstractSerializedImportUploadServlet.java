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

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.FileUploadException;
import org.apache.commons.fileupload.servlet.ServletFileUpload;
import org.apache.commons.io.FilenameUtils;

/**
 * Upload servlet of an import of exported settings: a zip of serialized objects (one per ".ser" file). The zip is kept
 * in the batch data folder and unzipped into a folder of its own, which the RPC service imports from; the sub class
 * checks the objects against the batch class and writes the answer the screen reads ("key:value|" parts).
 */
public abstract class AbstractSerializedImportUploadServlet extends DCMAHttpServlet {

	private static final TelrinexLogger LOGGER = TelrinexLoggerFactory.getLogger(AbstractSerializedImportUploadServlet.class);

	/**
	 * Constant to hold the serial version id of the class.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * The classes of the exported page processes and rule document mappings the sub classes take; a file holding any other
	 * class is not read.
	 */
	private static final ObjectInputFilter IMPORT_CLASSES = ObjectInputFilter.Config.createFilter(
			BatchClassManagementServiceImpl.KV_PAGE_PROCESS_CLASSES + BatchClassManagementServiceImpl.KV_PROCESS_RULE_CLASSES
					+ BatchClassManagementServiceImpl.ENTITY_CLASSES);

	@Override
	public final void doGet(final HttpServletRequest request, final HttpServletResponse response) throws IOException {
		response.sendError(HttpServletResponse.SC_METHOD_NOT_ALLOWED);
	}

	@Override
	public void doPost(final HttpServletRequest req, final HttpServletResponse resp) {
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
			if (TelrinexStringUtil.isNullOrEmpty(batchClassIdentifier) || !isBatchViewable(req, batchClassIdentifier)) {
				LOGGER.error("User is not allowed to upload for batch class: ", batchClassIdentifier);
				ServletUtil.respondCodeAndMessage(HttpServletResponse.SC_BAD_REQUEST,
						"User is not allowed to perform upload action for requested batch class.", resp);
			} else if (null == uploadedFile || !FileType.isValidZipFileName(uploadedFile.getName())) {
				LOGGER.error("Invalid zip file.");
				ServletUtil.respondCodeAndMessage(HttpServletResponse.SC_BAD_REQUEST, "Invalid zip file.", resp);
			} else {
				final File baseFolder = new File(getSingleBeanOfType(BatchSchemaService.class).getBaseFolderLocation());
				final File zipFile = UploadFolderUtil.saveUploadedFile(uploadedFile, baseFolder);
				final File unzipFolder = new File(new File(baseFolder, FilenameUtils.removeExtension(zipFile.getName())), String
						.valueOf(System.nanoTime()));
				try {
					FileUtils.unzip(zipFile, unzipFolder.getAbsolutePath());
				} finally {
					FileUtils.deleteQuietly(zipFile);
				}
				final List<Object> objects = new ArrayList<Object>();
				final int fileCount = readSerializedObjects(unzipFolder, objects);
				ServletUtil.respondCodeAndMessage(HttpServletResponse.SC_OK, getAnswer(unzipFolder.getAbsolutePath(), params, objects,
						fileCount), resp);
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

	/**
	 * Reads the objects serialized in the ".ser" files of the folder into the list (the files that do not read as an
	 * object of the import classes are left out).
	 * 
	 * @return the number of ".ser" files
	 */
	private static int readSerializedObjects(final File folder, final List<Object> objects) {
		final File[] files = folder.listFiles(file -> file.isFile()
				&& file.getName().toLowerCase(Locale.ROOT).endsWith(FileType.SER.getExtensionWithDot()));
		int fileCount = 0;
		if (null != files) {
			Arrays.sort(files);
			fileCount = files.length;
			for (final File file : files) {
				try (ObjectInputStream input = new ObjectInputStream(new BufferedInputStream(new FileInputStream(file)))) {
					input.setObjectInputFilter(IMPORT_CLASSES);
					objects.add(input.readObject());
				} catch (final IOException | ClassNotFoundException | RuntimeException unreadable) {
					LOGGER.error(unreadable, "Could not read the serialized object of ", file.getName());
				}
			}
		}
		return fileCount;
	}

	/**
	 * @param unzipFolder the folder the RPC service imports from
	 * @param params the post parameters of the upload
	 * @param objects the objects read from the ".ser" files
	 * @param fileCount the number of ".ser" files
	 * @return the answer for the screen
	 */
	protected abstract String getAnswer(String unzipFolder, Map<String, String> params, List<Object> objects, int fileCount);
}
