package com.telrinex.gxt.admin.server;

import com.telrinex.dcma.batch.service.BatchSchemaService;
import com.telrinex.dcma.core.common.FileType;
import com.telrinex.dcma.util.TelrinexStringUtil;
import com.telrinex.dcma.util.logger.TelrinexLogger;
import com.telrinex.dcma.util.logger.TelrinexLoggerFactory;
import com.telrinex.gxt.admin.server.util.UploadFolderUtil;
import com.telrinex.gxt.core.server.DCMAHttpServlet;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.FileUploadException;
import org.apache.commons.fileupload.servlet.ServletFileUpload;

/**
 * Servlet the export to web service screen submits its custom jar archive (a zip of jar files) to, with the batch class
 * as request parameter batchClassIdentifier. The archive is saved in the custom jar folder of the batch class, where the
 * RPC service deploys it and lists its classes. The answer is "filename:&lt;name&gt;|", or a text holding "error".
 */
public class PluginFileUploadServlet extends DCMAHttpServlet {

	private static final TelrinexLogger LOGGER = TelrinexLoggerFactory.getLogger(PluginFileUploadServlet.class);

	/**
	 * Constant to hold the serial version id of the class.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * GET is refused with 405, so the archive can only arrive through the multipart POST below.
	 */
	@Override
	public final void doGet(final HttpServletRequest request, final HttpServletResponse response) throws IOException {
		response.sendError(HttpServletResponse.SC_METHOD_NOT_ALLOWED);
	}

	@Override
	public void doPost(final HttpServletRequest req, final HttpServletResponse resp) throws IOException {
		// Encoding and content type are set before getWriter is called, because the writer's
		// charset is fixed once it has been obtained.
		resp.setCharacterEncoding("UTF-8");
		resp.setContentType("text/html");
		final PrintWriter printWriter = resp.getWriter();
		// The batch class comes from the request parameters, not from the multipart items that the
		// other upload servlets read.
		final String batchClassIdentifier = req.getParameter("batchClassIdentifier");
		if (!ServletFileUpload.isMultipartContent(req)) {
			LOGGER.error("Request contents type is not supported.");
			printWriter.write("error: Request contents type is not supported.");
		} else if (TelrinexStringUtil.isNullOrEmpty(batchClassIdentifier) || !isBatchViewable(req, batchClassIdentifier)) {
			LOGGER.error("User is not allowed to upload for batch class: ", batchClassIdentifier);
			printWriter.write("error: User is not allowed to perform upload action for requested batch class.");
		} else {
			try {
				final List<FileItem> items = UploadFolderUtil.getRequestPayload(req);
				final FileItem uploadedFile = UploadFolderUtil.getUploadedFile(items);
				if (null == uploadedFile || !FileType.isValidZipFileName(uploadedFile.getName())) {
					LOGGER.error("No zip file uploaded.");
					printWriter.write("error: Only zip files can be uploaded.");
				} else {
					final File archive = UploadFolderUtil.saveUploadedFile(uploadedFile, UploadFolderUtil.getCustomJarFolder(
							getSingleBeanOfType(BatchSchemaService.class), batchClassIdentifier, true));
					LOGGER.info("Custom jar archive uploaded to ", archive.getAbsolutePath());
					// The client reads the saved name between "filename:" and "|", e.g.
					// "filename:jars.zip|".
					printWriter.write(TelrinexStringUtil.concatenate("filename:", archive.getName(), "|"));
				}
			} catch (final FileUploadException e) {
				LOGGER.error(e, "Unable to read the form contents.");
				printWriter.write("error: Unable to read the form contents.Please try again.");
			} catch (final IOException e) {
				LOGGER.error(e, "Unable to write the file.");
				printWriter.write("error: Unable to write the file.Please try again.");
			}
		}
		// Every branch, including errors, answers with status 200; the client tells failures apart
		// by the "error" text.
		printWriter.flush();
	}
}
