package com.telrinex.gxt.admin.server;

import com.telrinex.dcma.batch.service.BatchSchemaService;
import com.telrinex.dcma.core.common.FileType;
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
import java.util.Locale;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.FileUploadException;
import org.apache.commons.fileupload.servlet.ServletFileUpload;

/**
 * Servlet the advanced barcode screens upload their test images to (one image per request, with the post parameters
 * batchClassId and docName). The image is saved in the advanced barcode folder of the batch class (of the document type
 * when one is given), where the barcode test and the image address of the RPC service find it. The answer is
 * "fileName;pageCount".
 */
public class UploadAdvanceBarcodeImageFileServlet extends DCMAHttpServlet {

	private static final TelrinexLogger LOGGER = TelrinexLoggerFactory.getLogger(UploadAdvanceBarcodeImageFileServlet.class);

	/**
	 * Constant to hold the serial version id of the class.
	 */
	private static final long serialVersionUID = 1L;

	@Override
	public final void doGet(final HttpServletRequest request, final HttpServletResponse response) throws IOException {
		response.sendError(HttpServletResponse.SC_METHOD_NOT_ALLOWED);
	}

	/**
	 * The steps run in order: multipart check, parse, required values, permission, file type, then
	 * save. Each failure ends the request with its own status and message.
	 */
	@Override
	public void doPost(final HttpServletRequest req, final HttpServletResponse resp) {
		resp.setCharacterEncoding("UTF-8");
		// The body is parsed only as multipart, so any other request is answered 400 before it is
		// read.
		if (!ServletFileUpload.isMultipartContent(req)) {
			LOGGER.error("Request is not multi-part.");
			ServletUtil.respondCodeAndMessage(HttpServletResponse.SC_BAD_REQUEST, "Request is not multi-part.Please try again.", resp);
			return;
		}
		try {
			final List<FileItem> items = UploadFolderUtil.getRequestPayload(req);
			// batchClassId and docName are form fields of the multipart body, not query
			// parameters.
			final Map<String, String> postBodyParams = RequestUtil.getPostBodyParams(items);
			final String batchClassId = postBodyParams.get("batchClassId");
			final String docName = postBodyParams.get("docName");
			final FileItem uploadedFile = UploadFolderUtil.getUploadedFile(items);
			// docName is optional here. Without it the image goes to the batch class level of the
			// advanced barcode folder.
			if (TelrinexStringUtil.isNullOrEmpty(batchClassId) || null == uploadedFile) {
				final String errMsg = TelrinexStringUtil.concatenate("Either batch class id or the image is missing. Batch Class Id :: ",
						batchClassId);
				LOGGER.error(errMsg);
				ServletUtil.respondCodeAndMessage(HttpServletResponse.SC_BAD_REQUEST, errMsg, resp);
			} else if (!isBatchViewable(req, batchClassId)) {
				LOGGER.error("User is not allowed to perform upload action for batch class: ", batchClassId);
				ServletUtil.respondCodeAndMessage(HttpServletResponse.SC_BAD_REQUEST,
						"User is not allowed to perform upload action for requested batch class.", resp);
			} else if (!FileType.isValidFileName(uploadedFile.getName().toLowerCase(Locale.ROOT))) {
				LOGGER.error("File type is not supported: ", uploadedFile.getName());
				ServletUtil.respondCodeAndMessage(HttpServletResponse.SC_BAD_REQUEST, TelrinexStringUtil.concatenate(
						"File type is not supported. File name is :", uploadedFile.getName()), resp);
			} else {
				final File folder = UploadFolderUtil.getAdvancedBarcodeFolder(getSingleBeanOfType(BatchSchemaService.class), batchClassId,
						docName, true);
				final File image = UploadFolderUtil.saveUploadedFile(uploadedFile, folder);
				LOGGER.debug("Advanced barcode image uploaded to ", image.getAbsolutePath());
				// The answer is "name;pageCount", e.g. "scan.tif;3" for a three-page TIFF.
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
