package com.telrinex.gxt.rv.server;

import com.telrinex.dcma.batch.schema.Batch;
import com.telrinex.dcma.batch.service.BatchSchemaService;
import com.telrinex.gxt.core.server.DCMAHttpServlet;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Serves the files (page images, thumbnails) of a batch instance folder to the review validate screens, at
 * ".../batchImage/BATCH_INSTANCE_IDENTIFIER/FILE_NAME", to users who may see its batch class.
 */
public class BatchImageServlet extends DCMAHttpServlet {

	private static final long serialVersionUID = 1L;

	@Override
	protected void doGet(final HttpServletRequest request, final HttpServletResponse response) throws IOException {
		final String pathInfo = request.getPathInfo();
		// The leading slash is dropped first, or the first part would be empty: "/BI1/p1.png"
		// gives ["BI1", "p1.png"].
		final String[] parts = null == pathInfo ? new String[0] : pathInfo.replaceFirst("^/", "").split("/");
		// Exactly two non-empty parts, neither holding "..". "/BI1" and "/BI1/a/b" both get 400.
		if (parts.length != 2 || parts[0].isEmpty() || parts[1].isEmpty() || parts[0].contains("..") || parts[1].contains("..")) {
			response.sendError(HttpServletResponse.SC_BAD_REQUEST);
			return;
		}
		final BatchSchemaService batchSchemaService = getSingleBeanOfType(BatchSchemaService.class);
		final Batch batch = batchSchemaService.getBatch(parts[0]);
		final File file = new File(new File(batchSchemaService.getLocalFolderLocation(), parts[0]), parts[1]);
		// A missing batch and a missing file both get 404, and both are checked before the user's
		// rights to the batch class.
		if (null == batch || !file.isFile()) {
			response.sendError(HttpServletResponse.SC_NOT_FOUND);
		} else if (!isBatchViewable(request, batch.getBatchClassIdentifier())) {
			response.sendError(HttpServletResponse.SC_FORBIDDEN);
		} else {
			final String contentType = getServletContext().getMimeType(file.getName());
			// A file name with no known MIME type is sent as application/octet-stream.
			response.setContentType(null == contentType ? "application/octet-stream" : contentType);
			response.setContentLengthLong(file.length());
			Files.copy(file.toPath(), response.getOutputStream());
		}
	}
}
