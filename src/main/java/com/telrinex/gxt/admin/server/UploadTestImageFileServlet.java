package com.telrinex.gxt.admin.server;

import com.telrinex.dcma.batch.service.BatchSchemaService;
import com.telrinex.dcma.cloudocr.CloudOcrReader;
import com.telrinex.dcma.util.TelrinexStringUtil;
import com.telrinex.dcma.util.logger.TelrinexLogger;
import com.telrinex.dcma.util.logger.TelrinexLoggerFactory;
import com.telrinex.gxt.admin.server.util.ServletUtil;
import com.telrinex.gxt.admin.server.util.UploadFolderUtil;
import com.telrinex.gxt.core.server.DCMAHttpServlet;
import com.telrinex.gxt.core.server.util.RequestUtil;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.FileUploadException;
import org.apache.commons.fileupload.servlet.ServletFileUpload;

/**
 * Servlet the test classification and test extraction screens upload their test images to (one image per request, with
 * the post parameters batchClassId and testType, "classification" or "extraction"; TIFF, PNG or JPG, what the OCR
 * reads). The image is saved in the test
 * classification folder ("test-classification") or the test KV extraction folder of the batch class, where the test
 * calls of the RPC service read it. The answer is "fileName;pageCount".
 */
public class UploadTestImageFileServlet extends DCMAHttpServlet {

	private static final TelrinexLogger LOGGER = TelrinexLoggerFactory.getLogger(UploadTestImageFileServlet.class);

	private static final long serialVersionUID = 1L;

	/**
	 * Value of the parameter testType for the test classification.
	 */
	public static final String CLASSIFICATION = "classification";

	/**
	 * Folder (in the batch class folder) of the test classification images.
	 */
	public static final String TEST_CLASSIFICATION_FOLDER = "test-classification";

	@Override
	public final void doGet(final HttpServletRequest request, final HttpServletResponse response) throws IOException {
		response.sendError(HttpServletResponse.SC_METHOD_NOT_ALLOWED);
	}

	@Override
	public void doPost(final HttpServletRequest req, final HttpServletResponse resp) {
		resp.setCharacterEncoding("UTF-8");
		if (!ServletFileUpload.isMultipartContent(req)) {
			ServletUtil.respondCodeAndMessage(HttpServletResponse.SC_BAD_REQUEST, "Request is not multi-part.Please try again.", resp);
			return;
		}
		try {
			final List<FileItem> items = UploadFolderUtil.getRequestPayload(req);
			final Map<String, String> postBodyParams = RequestUtil.getPostBodyParams(items);
			final String batchClassId = postBodyParams.get("batchClassId");
			final String testType = postBodyParams.get("testType");
			final FileItem uploadedFile = UploadFolderUtil.getUploadedFile(items);
			// An item with an empty name counts as a missing image, since the type check needs the
			// name.
			if (TelrinexStringUtil.isNullOrEmpty(batchClassId) || null == uploadedFile || TelrinexStringUtil.isNullOrEmpty(uploadedFile
					.getName())) {
				ServletUtil.respondCodeAndMessage(HttpServletResponse.SC_BAD_REQUEST, TelrinexStringUtil.concatenate(
						"Either batch class id or the image is missing. Batch Class Id :: ", batchClassId), resp);
			} else if (!isBatchViewable(req, batchClassId)) {
				LOGGER.error("User is not allowed to perform upload action for batch class: ", batchClassId);
				ServletUtil.respondCodeAndMessage(HttpServletResponse.SC_BAD_REQUEST,
						"User is not allowed to perform upload action for requested batch class.", resp);
			} else if (!CloudOcrReader.isImage(uploadedFile.getName())) {
				ServletUtil.respondCodeAndMessage(HttpServletResponse.SC_BAD_REQUEST, TelrinexStringUtil.concatenate(
						"File type is not supported. File name is :", uploadedFile.getName()), resp);
			} else {
				final BatchSchemaService batchSchemaService = getSingleBeanOfType(BatchSchemaService.class);
				// Only the exact, case-sensitive value "classification" selects the classification
				// folder. A missing or any other testType saves to the KV extraction folder.
				final String folderName = CLASSIFICATION.equals(testType) ? TEST_CLASSIFICATION_FOLDER : batchSchemaService
						.getTestKVExtractionFolderName();
				final File image = UploadFolderUtil.saveUploadedFile(uploadedFile, new File(batchSchemaService.getAbsolutePath(
						batchClassId, folderName, true)));
				LOGGER.debug("Test image uploaded to ", image.getAbsolutePath());
				// The answer is "name;pageCount", e.g. "page.png;1", which the test screens split
				// at the semicolon.
				ServletUtil.respondCodeAndMessage(HttpServletResponse.SC_OK, TelrinexStringUtil.concatenate(image.getName(), ";",
						UploadFolderUtil.getPageCount(image)), resp);
			}
		} catch (final FileUploadException e) {
			LOGGER.error(e, "Unable to read the form contents.");
			ServletUtil.respondCodeAndMessage(HttpServletResponse.SC_INTERNAL_SERVER_ERROR,
					"Unable to read the form contents.Please try again.", resp);
		} catch (final IOException e) {
			LOGGER.error(e, "Unable to write the file.");
			ServletUtil.respondCodeAndMessage(HttpServletResponse.SC_INTERNAL_SERVER_ERROR, "Unable to write the file.Please try again.",
					resp);
		}
	}
}
