package com.telrinex.gxt.admin.server;

import com.telrinex.dcma.batch.service.BatchSchemaService;
import com.telrinex.dcma.util.TelrinexStringUtil;
import com.telrinex.dcma.util.logger.TelrinexLogger;
import com.telrinex.dcma.util.logger.TelrinexLoggerFactory;
import com.telrinex.gxt.admin.server.util.ServletUtil;
import com.telrinex.gxt.core.server.DCMAHttpServlet;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.httpclient.URIException;
import org.apache.commons.httpclient.util.URIUtil;

/**
 * Servlet the document writer (custom export) screen downloads a template (schema) file with: the parameters batchClassID,
 * docName and fileName (each URL-encoded) name the file in the document type's folder of the custom export schema folder
 * of the batch class, where UploadTemplateFileServlet puts the uploaded files. A refused download answers with an error
 * text.
 */
public class DownloadTemplateFileServlet extends DCMAHttpServlet {

	private static final TelrinexLogger LOGGER = TelrinexLoggerFactory.getLogger(DownloadTemplateFileServlet.class);

	private static final long serialVersionUID = 1L;

	@Override
	public final void doPost(final HttpServletRequest request, final HttpServletResponse response) throws IOException {
		// POST is answered exactly like GET, so the screen may use either method.
		doGet(request, response);
	}

	@Override
	public void doGet(final HttpServletRequest req, final HttpServletResponse resp) throws IOException {
		final String batchClassId;
		final String docName;
		final String fileName;
		try {
			batchClassId = decode(req.getParameter("batchClassID"));
			docName = decode(req.getParameter("docName"));
			fileName = decode(req.getParameter("fileName"));
		} catch (final URIException e) {
			LOGGER.error(e, "Unable to decode the template file parameters.");
			ServletUtil.respondCodeAndMessage(HttpServletResponse.SC_BAD_REQUEST, "Error: unable to decode the parameters.", resp);
			return;
		}
		// A docName of "." or ".." would name the schema folder itself or its parent, so both are
		// refused. Spaces-only values were trimmed to empty by decode and are refused here too.
		if (TelrinexStringUtil.isNullOrEmpty(batchClassId) || TelrinexStringUtil.isNullOrEmpty(docName)
				|| TelrinexStringUtil.isNullOrEmpty(fileName) || ".".equals(new File(docName).getName())
				|| "..".equals(new File(docName).getName()) || !isBatchViewable(req, batchClassId)) {
			LOGGER.error("Template file download refused for batch class ", batchClassId, " document type ", docName, " file ", fileName);
			ServletUtil.respondCodeAndMessage(HttpServletResponse.SC_BAD_REQUEST,
					"Error: no template file, or the user may not download from the batch class.", resp);
			return;
		}
		final String folder = getSingleBeanOfType(BatchSchemaService.class).getCustomExportSchemaFolder(batchClassId, false);
		// getName() keeps only the last path element of docName and fileName, so "x/y" is looked
		// up as "y" directly in the document type folder.
		final File file = new File(new File(folder, new File(docName).getName()), new File(fileName).getName());
		// A missing path, or a folder (fileName "." leads here), gives 404 rather than a stream.
		if (!file.isFile()) {
			LOGGER.error("No template file ", file.getAbsolutePath());
			ServletUtil.respondCodeAndMessage(HttpServletResponse.SC_NOT_FOUND, "Error: the template file does not exist.", resp);
			return;
		}
		resp.setContentType("application/octet-stream");
		// Double quotes become "_" so they cannot end the quoted filename early.
		resp.setHeader("Content-Disposition", "attachment; filename=\"" + file.getName().replace('"', '_') + "\"");
		resp.setContentLengthLong(file.length());
		try (ServletOutputStream out = resp.getOutputStream()) {
			Files.copy(file.toPath(), out);
		}
	}

	private static String decode(final String value) throws URIException {
		// Null stays null so the empty check below can refuse it. Decoding happens before
		// trimming, so encoded spaces at the ends are removed too.
		return null == value ? null : URIUtil.decode(value, "UTF-8").trim();
	}
}
