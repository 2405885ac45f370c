package com.telrinex.gxt.foldermanager.server;

import com.telrinex.dcma.batch.service.BatchSchemaService;
import com.telrinex.dcma.util.logger.TelrinexLogger;
import com.telrinex.dcma.util.logger.TelrinexLoggerFactory;
import com.telrinex.gxt.core.server.DCMAHttpServlet;

import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.FileUploadException;
import org.apache.commons.fileupload.disk.DiskFileItemFactory;
import org.apache.commons.fileupload.servlet.ServletFileUpload;
import org.apache.commons.io.FilenameUtils;

/**
 * Receives the files the folder manager uploads (multipart POST) into the folder named by the "folder" parameter, relative to
 * the shared folder.
 */
public class FolderManagerUploadServlet extends DCMAHttpServlet {

	private static final long serialVersionUID = 1L;

	private static final TelrinexLogger LOGGER = TelrinexLoggerFactory.getLogger(FolderManagerUploadServlet.class);

	/**
	 * Request parameter naming the target folder.
	 */
	public static final String FOLDER_PARAMETER = "folder";

	@Override
	public final void doGet(final HttpServletRequest request, final HttpServletResponse response) throws IOException {
		response.sendError(HttpServletResponse.SC_METHOD_NOT_ALLOWED);
	}

	@Override
	public void doPost(final HttpServletRequest request, final HttpServletResponse response) throws IOException {
		response.setCharacterEncoding("UTF-8");
		final Path base = Paths.get(getSingleBeanOfType(BatchSchemaService.class).getBaseFolderLocation()).toAbsolutePath().normalize();
		final String folderPath = request.getParameter(FOLDER_PARAMETER);
		final Path folder = Paths.get(base.toString(), null == folderPath ? "" : folderPath).toAbsolutePath().normalize();
		if (!ServletFileUpload.isMultipartContent(request) || !folder.startsWith(base) || !folder.toFile().isDirectory()) {
			response.sendError(HttpServletResponse.SC_BAD_REQUEST, "Multipart request to an existing folder expected.");
			return;
		}
		final ServletFileUpload upload = new ServletFileUpload(new DiskFileItemFactory());
		upload.setHeaderEncoding("UTF-8");
		int saved = 0;
		try {
			final List<FileItem> items = upload.parseRequest(request);
			for (final FileItem item : items) {
				if (!item.isFormField() && null != item.getName() && !item.getName().isEmpty()) {
					item.write(new File(folder.toFile(), FilenameUtils.getName(item.getName())));
					saved++;
				}
			}
		} catch (final FileUploadException exception) {
			LOGGER.error(exception, "Unable to read the uploaded files.");
			response.sendError(HttpServletResponse.SC_BAD_REQUEST, "Unable to read the uploaded files.");
			return;
		} catch (final Exception exception) {
			LOGGER.error(exception, "Unable to store the uploaded files in ", folder);
			response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR, "Unable to store the uploaded files.");
			return;
		}
		response.setContentType("text/plain");
		response.getWriter().write(String.valueOf(saved));
	}
}
