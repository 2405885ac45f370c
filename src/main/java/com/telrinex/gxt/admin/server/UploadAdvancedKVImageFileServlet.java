package com.telrinex.gxt.admin.server;

import com.telrinex.dcma.batch.service.BatchSchemaService;
import com.telrinex.dcma.core.common.FileType;
import com.telrinex.dcma.util.TelrinexStringUtil;
import com.telrinex.dcma.util.logger.TelrinexLogger;
import com.telrinex.dcma.util.logger.TelrinexLoggerFactory;
import com.telrinex.gxt.admin.server.util.ServletUtil;
import com.telrinex.gxt.admin.server.util.TableTestUtil;
import com.telrinex.gxt.admin.server.util.UploadFolderUtil;
import com.telrinex.gxt.core.server.DCMAHttpServlet;
import com.telrinex.gxt.core.server.util.RequestUtil;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import javax.imageio.ImageIO;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.FileUploadException;
import org.apache.commons.fileupload.servlet.ServletFileUpload;

/**
 * Servlet the advanced KV extraction screen uploads its test images to (one image per request, with the post parameters
 * batchClassId and docName). The image is saved in the test advanced KV extraction folder of the batch class, in the sub
 * folder of the document type, where the image addresses, the OCR view and the test of the RPC service find it. With the
 * post parameter kvPageProcess "true" (the advanced KV page process screen, no docName) it is saved in the advanced KV page
 * process folder of the batch class, its pages beside it under the names that screen shows and tests them by. The answer
 * is "fileName;pageCount".
 */
public class UploadAdvancedKVImageFileServlet extends DCMAHttpServlet {

	private static final TelrinexLogger LOGGER = TelrinexLoggerFactory.getLogger(UploadAdvancedKVImageFileServlet.class);

	/**
	 * Constant to hold the serial version id of the class.
	 */
	private static final long serialVersionUID = 1L;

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
			final Map<String, String> postBodyParams = RequestUtil.getPostBodyParams(items);
			final String batchClassId = postBodyParams.get("batchClassId");
			final String docName = postBodyParams.get("docName");
			// parseBoolean yields true only for "true" in any case. A missing value or any other
			// text means the extraction screen.
			final boolean kvPageProcess = Boolean.parseBoolean(postBodyParams.get("kvPageProcess"));
			final FileItem uploadedFile = UploadFolderUtil.getUploadedFile(items);
			// docName is required only outside page-process mode, where it names the sub folder.
			if (TelrinexStringUtil.isNullOrEmpty(batchClassId) || (!kvPageProcess && TelrinexStringUtil.isNullOrEmpty(docName)) || null == uploadedFile) {
				final String errMsg = TelrinexStringUtil.concatenate("Either batch class id, document type or the image is missing. Batch Class Id :: ",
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
				final BatchSchemaService batchSchemaService = getSingleBeanOfType(BatchSchemaService.class);
				// new File(docName.trim()).getName() keeps only the last path element, so a
				// docName "a/b" gives the sub folder "b".
				final File folder = new File(kvPageProcess ? batchSchemaService.getAbsolutePath(batchClassId, batchSchemaService
						.getAdvancedKVPPFolderName(), true) : batchSchemaService.getAbsolutePath(batchClassId, batchSchemaService
						.getTestAdvancedKVExtractionFolderName() + File.separator + new File(docName.trim()).getName(), true));
				final File image = UploadFolderUtil.saveUploadedFile(uploadedFile, folder);
				// Pages are derived from the file as saved, so they sit beside it in the same
				// folder.
				if (kvPageProcess) {
					writeKVPageProcessPages(image);
				}
				LOGGER.debug("Advanced KV extraction image uploaded to ", image.getAbsolutePath());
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

	/**
	 * Writes the pages of a sample image of the advanced KV page process screen beside it, as its menu names them: a single
	 * page "&lt;name without extension&gt;.png" ("&lt;name&gt;.tif" and "&lt;name&gt;.png" of a PDF), else each page
	 * "&lt;name&gt;-0001.tif" and "&lt;name&gt;-0001.png".
	 */
	private static void writeKVPageProcessPages(final File image) throws IOException {
		final List<BufferedImage> pages = TableTestUtil.readPages(image, 150);
		final String name = image.getName();
		final boolean pdf = name.toLowerCase(Locale.ROOT).endsWith(".pdf");
		for (int page = 1; page <= pages.size(); page++) {
			// With several pages the full name is kept and the page number padded to four digits,
			// e.g. "form.tif" page 12 becomes "form.tif-0012". A single PDF page keeps "doc.pdf".
			// Any other single page drops its extension, so "scan.jpg" becomes "scan". That last
			// case needs a dot in the name, or substring throws.
			final String pageName = pages.size() > 1 ? String.format("%s-%04d", name, page) : pdf ? name : name.substring(0, name
					.lastIndexOf('.'));
			// A TIFF copy is written only for PDFs and multi-page files. A single-page image gets
			// only the PNG.
			if (pdf || pages.size() > 1) {
				ImageIO.write(pages.get(page - 1), "tif", new File(image.getParentFile(), pageName + ".tif"));
			}
			// For a single-page "scan.png" this PNG has the path of the uploaded file and replaces
			// it.
			ImageIO.write(pages.get(page - 1), "png", new File(image.getParentFile(), pageName + ".png"));
		}
	}
}
