package com.telrinex.gxt.uploadbatch.server;

import com.telrinex.dcma.batch.service.BatchSchemaService;
import com.telrinex.dcma.util.logger.TelrinexLogger;
import com.telrinex.dcma.util.logger.TelrinexLoggerFactory;
import com.telrinex.gxt.core.server.DCMAHttpServlet;

import java.io.File;
import java.io.IOException;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.FileUploadException;
import org.apache.commons.fileupload.disk.DiskFileItemFactory;
import org.apache.commons.fileupload.servlet.ServletFileUpload;
import org.apache.commons.io.FilenameUtils;

/**
 * Receives the files of the batch being uploaded (multipart POST) and keeps them in the folder of the user's current batch.
 */
public class UploadBatchFileServlet extends DCMAHttpServlet {

	private static final long serialVersionUID = 1L;

	private static final TelrinexLogger LOGGER = TelrinexLoggerFactory.getLogger(UploadBatchFileServlet.class);

	@Override
	public final void doGet(final HttpServletRequest request, final HttpServletResponse response) throws IOException {
		// Files are only accepted by POST.
		response.sendError(HttpServletResponse.SC_METHOD_NOT_ALLOWED);
	}

	@Override
	public void doPost(final HttpServletRequest request, final HttpServletResponse response) throws IOException {
		response.setCharacterEncoding("UTF-8");
		if (!ServletFileUpload.isMultipartContent(request)) {
			response.sendError(HttpServletResponse.SC_BAD_REQUEST, "Multipart request expected.");
			return;
		}
		final ServletFileUpload upload = new ServletFileUpload(new DiskFileItemFactory());
		// Non-ASCII file names in the part headers decode correctly only with this header
		// encoding.
		upload.setHeaderEncoding("UTF-8");
		int saved = 0;
		try {
			final List<FileItem> items = upload.parseRequest(request);
			final BatchSchemaService batchSchemaService = getSingleBeanOfType(BatchSchemaService.class);
			// Passing true names a folder for the session on its first upload. Later uploads of
			// the same session go to the same folder until the batch is finished.
			final File folder = new File(UploadBatchFolder.getRoot(batchSchemaService), UploadBatchFolder.getFolderName(
					request.getSession(), true));
			// isDirectory is tested first because mkdirs returns false for a folder that already
			// exists.
			if (!folder.isDirectory() && !folder.mkdirs()) {
				throw new IOException("Could not create " + folder);
			}
			for (final FileItem item : items) {
				if (!item.isFormField() && null != item.getName() && !item.getName().isEmpty()) {
					// Keeps only the last path segment, since some browsers send the client path,
					// e.g. "C:\docs\a.pdf" gives "a.pdf".
					final String fileName = FilenameUtils.getName(item.getName());
					item.write(new File(folder, fileName));
					saved++;
				}
			}
		} catch (final FileUploadException exception) {
			LOGGER.error(exception, "Unable to read the uploaded files.");
			response.sendError(HttpServletResponse.SC_BAD_REQUEST, "Unable to read the uploaded files.");
			return;
		} catch (final Exception exception) {
			LOGGER.error(exception, "Unable to store the uploaded files.");
			response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR, "Unable to store the uploaded files.");
			return;
		}
		response.setContentType("text/plain");
		// The body is the number of files written. Files written before a failure stay in the
		// folder.
		response.getWriter().write(String.valueOf(saved));
	}
}
