/*
 * Receives a multipart POST that carries one template file plus the batchClassID and docName form
 * fields, and stores the file in a folder named after the document type, inside the custom export
 * schema folder of that batch class. doPost parses the request, URL-decodes both fields and calls
 * isValidParameters to check that the caller may view the batch class and that the document type
 * exists. processFileToUpload then takes the first file item and passes its stream to uploadFile,
 * which checks the extension, builds the target path with getUploadPath and writes the file.
 * Failures go back to the client as a status code and message through ServletUtil, and GET
 * requests get 405.
 */
package com.telrinex.gxt.admin.server;

import com.telrinex.dcma.batch.service.BatchSchemaService;
import com.telrinex.dcma.core.component.ICommonConstants;
import com.telrinex.dcma.da.domain.BatchClass;
import com.telrinex.dcma.da.domain.DocumentType;
import com.telrinex.dcma.da.service.BatchClassService;
import com.telrinex.dcma.shared.enums.docWriter.DocWriterSupportedFileTypes;
import com.telrinex.dcma.util.TelrinexStringUtil;
import com.telrinex.dcma.util.FileUtils;
import com.telrinex.dcma.util.logger.TelrinexLogger;
import com.telrinex.dcma.util.logger.TelrinexLoggerFactory;
import com.telrinex.gxt.admin.server.exception.CustomExportException;
import com.telrinex.gxt.admin.server.util.ServletUtil;
import com.telrinex.gxt.core.server.DCMAHttpServlet;
import com.telrinex.gxt.core.server.util.RequestUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.FileItemFactory;
import org.apache.commons.fileupload.FileUploadException;
import org.apache.commons.fileupload.disk.DiskFileItemFactory;
import org.apache.commons.fileupload.servlet.ServletFileUpload;
import org.apache.commons.httpclient.URIException;
import org.apache.commons.httpclient.util.URIUtil;

/**
 * Servlet is used to upload template file reference to server
 */
public class UploadTemplateFileServlet extends DCMAHttpServlet implements ICommonConstants {

	private static final TelrinexLogger LOGGER = TelrinexLoggerFactory.getLogger(UploadTemplateFileServlet.class);

	/**
	 * Constant to hold the serial version id of the class.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Uploads arrive only as POST bodies, so a GET is refused with 405 and does no work.
	 */
	@Override
	public final void doGet(final HttpServletRequest request, final HttpServletResponse response) throws IOException {
		response.sendError(HttpServletResponse.SC_METHOD_NOT_ALLOWED);
	}

	@Override
	public void doPost(final HttpServletRequest req, final HttpServletResponse resp) {
		// This is set before any message is written, so response text that contains decoded batch
		// class or document names is sent as UTF-8.
		resp.setCharacterEncoding("UTF-8");
		String errMsg;
		if (ServletFileUpload.isMultipartContent(req)) {
			final FileItemFactory factory = new DiskFileItemFactory();
			final ServletFileUpload upload = new ServletFileUpload(factory);
			// Part headers are read as UTF-8, so file names with non-ASCII characters reach
			// item.getName() intact.
			upload.setHeaderEncoding("UTF-8");
			try {
				List<FileItem> items;
				items = upload.parseRequest(req);
				// A null or empty item list is answered with 400, so the code below never runs
				// without form data.
				if (null != items && !items.isEmpty()) {
					final Map<String, String> postBodyParams = RequestUtil.getPostBodyParams(items);
					String batchClassId = postBodyParams.get("batchClassID");
					String docName = postBodyParams.get("docName");
					if (!TelrinexStringUtil.isNullOrEmpty(batchClassId) && !TelrinexStringUtil.isNullOrEmpty(docName)) {
						// Decoding happens only after the null and empty check, so the decode
						// never sees null. For example, "Invoice%20Type" becomes "Invoice Type". A
						// malformed escape raises URIException, which is answered with 500.
						batchClassId = URIUtil.decode(batchClassId, "UTF-8");
						docName = URIUtil.decode(docName, "UTF-8");
						// When this returns false, isValidParameters has already written a 400
						// response, so nothing more is sent.
						if (isValidParameters(batchClassId, docName, req, resp)) {
							LOGGER.debug("Executing Servlet for batchClassId", batchClassId, " docName: ", docName);
							processFileToUpload(batchClassId, docName, items);
							// The success message is written only if processFileToUpload returns
							// normally. A CustomExportException it throws is caught below, and its
							// own message is sent with 500.
							ServletUtil.respondCodeAndMessage(HttpServletResponse.SC_OK, "Template file is uploaded successfully.", resp);
						}
					} else {
						errMsg = TelrinexStringUtil.concatenate(
								"Error while loading file... Either batchClassId or doc type is null/empty. Batch Class Id :: ",
								batchClassId, " Doc Type :: ", docName);
						LOGGER.error(errMsg);
						ServletUtil.respondCodeAndMessage(HttpServletResponse.SC_BAD_REQUEST, errMsg, resp);
					}
				} else {
					LOGGER.error("Unable to parse the request.");
					ServletUtil.respondCodeAndMessage(HttpServletResponse.SC_BAD_REQUEST,
							"Unable to parse the request.Please try again.", resp);
				}
			} catch (final FileUploadException e) {
				LOGGER.error(e, "Unable to read the form contents.");
				ServletUtil.respondCodeAndMessage(HttpServletResponse.SC_INTERNAL_SERVER_ERROR,
						"Unable to read the form contents.Please try again.", resp);
			} catch (final URIException e) {
				LOGGER.error(e, "Unable to decode the either batch class id or doc name.");
				ServletUtil.respondCodeAndMessage(HttpServletResponse.SC_INTERNAL_SERVER_ERROR,
						"Unable to decode the either batch class id or doc name.Please try again.", resp);
			} catch (CustomExportException e) {
				LOGGER.error(e);
				ServletUtil.respondCodeAndMessage(HttpServletResponse.SC_INTERNAL_SERVER_ERROR,
						TelrinexStringUtil.concatenate(e.getMessage(), " Please try again."), resp);
			} catch (Exception e) {
				LOGGER.error(e);
				ServletUtil.respondCodeAndMessage(HttpServletResponse.SC_INTERNAL_SERVER_ERROR,
						TelrinexStringUtil.concatenate("Internal error occurs.", " Please try again."), resp);
			}
		} else {
			LOGGER.error("Request is not multi-part.");
			ServletUtil.respondCodeAndMessage(HttpServletResponse.SC_BAD_REQUEST, "Request is not multi-part.Please try again.", resp);
		}
	}

	/**
	 * Method to check if parameters are valid or not.
	 * 
	 * @param batchClassId {@link String}
	 * @param docName {@link String}
	 * @param req {@link HttpServletRequest}
	 * @param resp {@link HttpServletResponse}
	 * @return boolean value.
	 */
	private boolean isValidParameters(String batchClassId, String docName, HttpServletRequest req, HttpServletResponse resp) {
		String errMsg;
		boolean isValidParameters = true;
		// The view permission is checked first, so a caller who may not see the batch class gets
		// the permission message and the document type lookup never runs.
		if (!isBatchViewable(req, batchClassId)) {
			errMsg = TelrinexStringUtil.concatenate("User is not allowed to perform upload action for batch class: ", batchClassId);
			LOGGER.error(errMsg);
			ServletUtil.respondCodeAndMessage(HttpServletResponse.SC_BAD_REQUEST,
					"User is not allowed to perform upload action for requested batch class.", resp);
			isValidParameters = false;
		} else if (!isDocTypeValid(batchClassId, docName)) {
			errMsg = TelrinexStringUtil.concatenate("Document type does not exist. Document type name: ", docName);
			LOGGER.error(errMsg);
			ServletUtil.respondCodeAndMessage(HttpServletResponse.SC_BAD_REQUEST,
					"Document type does not exist. Please check the document type.", resp);
			isValidParameters = false;
		}
		return isValidParameters;
	}

	/**
	 * Checks if document type name is valid or not.
	 * 
	 * @param batchClassId {@link String}
	 * @param docTypeName {@link String}
	 * @return boolean <code>true</code> if doc type exists.
	 */
	private boolean isDocTypeValid(String batchClassId, String docTypeName) {
		boolean isDocTypeValid = true;
		final BatchClassService batchClassService = getSingleBeanOfType(BatchClassService.class);
		final BatchClass batchClass = batchClassService.getLoadedBatchClassByIdentifier(batchClassId);
		// A null result means no document type has this name in the batch class, and that makes
		// the parameters invalid.
		final DocumentType docType = batchClass.getDocumentTypeByName(docTypeName);
		if (null == docType) {
			isDocTypeValid = false;
		}
		return isDocTypeValid;
	}

	/**
	 * Uploads the first file found in the request items to the template folder of the document type.
	 * 
	 * @param batchClassId {@link String}
	 * @param docName {@link String}
	 * @param items {@link List}
	 * @throws CustomExportException
	 */
	private void processFileToUpload(String batchClassId, String docName, List<FileItem> items) throws CustomExportException {
		InputStream inStream = null;
		try {
			String fileName = null;
			// Only the first non-form item is used, and later files are ignored. If there is no
			// file item, fileName and inStream stay null, and uploadFile throws the "File name is
			// null or empty" exception.
			for (final FileItem item : items) {
				if (!item.isFormField()) {
					fileName = item.getName();
					LOGGER.debug("Executing Servlet for fileName from item:", fileName);
					if (fileName != null) {
						fileName = FileUtils.getName(fileName);
					}
					inStream = item.getInputStream();
					break;
				}
			}
			uploadFile(batchClassId, docName, fileName, inStream);
		} catch (IOException e) {
			throw new CustomExportException("Unable to write the file.", e);
		} finally {
			// The stream is closed here whether uploadFile finished or threw. A close failure is
			// only logged, so it never replaces the outcome of the upload.
			if (inStream != null) {
				try {
					inStream.close();
				} catch (IOException e) {
					LOGGER.warn(e, "Input read stream could not be closed.");
				}
			}
		}
	}

	/**
	 * Writes the stream to the upload path if the file type is supported.
	 * 
	 * @param batchClassId
	 * @param docName
	 * @param fileName
	 * @param instream
	 * @throws IOException
	 * @throws CustomExportException
	 */
	private void uploadFile(String batchClassId, String docName, String fileName, InputStream instream) throws IOException,
			CustomExportException {
		if (TelrinexStringUtil.isNotNullOrEmpty(fileName)) {
			// The extension is the text after the last dot, so "report.docx" gives "docx". A name
			// with no dot gives the whole name, because lastIndexOf returns -1 and substring
			// starts at 0. That whole name must then pass isFileTypeSupported.
			final String fileExtension = fileName.substring(fileName.lastIndexOf('.') + 1);
			if (TelrinexStringUtil.isNotNullOrEmpty(fileExtension) && DocWriterSupportedFileTypes.isFileTypeSupported(fileExtension)) {
				final String uploadPath = getUploadPath(batchClassId, docName, fileName);
				LOGGER.debug("Full file upload path is: ", uploadPath);
				if (TelrinexStringUtil.isNotNullOrEmpty(uploadPath)) {
					File file = new File(uploadPath);
					// The path is checked with FileUtils.isPathTraversal before anything is
					// written. A flagged path raises CustomExportException, and no file is
					// created.
					if (!FileUtils.isPathTraversal(file)) {
						LOGGER.info("Uploading the file.");
						FileUtils.writeFileViaStream(new File(uploadPath), instream);
					} else {
						throw new CustomExportException("Path traversal attack is suspected.");
					}
				} else {
					throw new CustomExportException(
							"Unable to create the upload folder path. Please check if folder name is correct in dcma-batch.properties.");
				}
			} else {
				throw new CustomExportException(TelrinexStringUtil.concatenate("File type is not supported.File type is :",
						fileExtension));
			}
		} else {
			throw new CustomExportException(TelrinexStringUtil.concatenate("File name is null or empty. File Name: ", fileName));
		}
	}

	/**
	 * Gets the output schema path.
	 * 
	 * @param batchClassId {@link String}
	 * @param docName {@link String}
	 * @param fileName
	 * @return String
	 * @throws CustomExportException
	 */
	private String getUploadPath(final String batchClassId, final String docName, final String fileName) throws CustomExportException {
		String uploadTempFolder;
		final BatchSchemaService batchSchemaService = getSingleBeanOfType(BatchSchemaService.class);
		String uploadPath = null;
		// The batch class id is trimmed before the folder lookup, so spaces around the posted id
		// do not change which folder is returned.
		uploadTempFolder = batchSchemaService.getCustomExportSchemaFolder(batchClassId.trim(), true);
		if (TelrinexStringUtil.isNotNullOrEmpty(uploadTempFolder)) {
			uploadPath = TelrinexStringUtil.concatenate(uploadTempFolder, File.separator, docName.trim(), File.separator);
			LOGGER.debug("File upload path is: ", uploadPath);
			File uploadFolder = new File(uploadPath);
			// The document type folder is created only when it is missing. If mkdirs fails, the
			// request stops here, before the file name is added or any data is written.
			if (!uploadFolder.exists() && !uploadFolder.mkdirs()) {
				throw new CustomExportException(
						"Unable to create the folders in the template directory specified. Change the path and permissions in dcma-batch.properties.");
			}
			uploadPath = TelrinexStringUtil.concatenate(uploadPath, File.separator, fileName);
		}
		// The method returns null when the schema folder setting is empty. uploadFile treats that
		// null as "Unable to create the upload folder path".
		return uploadPath;
	}
}
