package com.telrinex.dcma.mobile.webservice.util;

import com.telrinex.dcma.batch.responseXML.ErrorElement;
import com.telrinex.dcma.batch.responseXML.ResponseCodeElement;
import com.telrinex.dcma.batch.responseXML.RestError;
import com.telrinex.dcma.batch.responseXML.mobile.MobileRootElement;
import com.telrinex.dcma.batch.service.BatchSchemaService;
import com.telrinex.dcma.batch.v2.commons.WebServicesException;
import com.telrinex.dcma.core.common.BatchInstanceStatus;
import com.telrinex.dcma.da.domain.BatchClass;
import com.telrinex.dcma.da.domain.BatchInstance;
import com.telrinex.dcma.da.service.BatchClassService;
import com.telrinex.dcma.da.service.BatchInstanceService;
import com.telrinex.dcma.mobile.webservice.constants.WebServiceConstants;
import com.telrinex.dcma.mobile.webservice.customexceptions.InternalServerException;
import com.telrinex.dcma.mobile.webservice.customexceptions.ValidationException;
import com.telrinex.dcma.util.TelrinexStringUtil;
import com.telrinex.dcma.util.logger.TelrinexLogger;
import com.telrinex.dcma.util.logger.TelrinexLoggerFactory;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Component;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.multipart.MultipartHttpServletRequest;

/**
 * Does the work of the mobile web services: reads the request, checks it and hands the uploaded files to the batch class.
 * 
 */
@Component
public class MobileWebServiceHelper {

	/**
	 * Logger instance.
	 */
	private static final TelrinexLogger LOGGER = TelrinexLoggerFactory.getLogger(MobileWebServiceHelper.class);

	/**
	 * Request parameter naming the batch class.
	 */
	private static final String BATCH_CLASS_IDENTIFIER = "batchClassIdentifier";

	/**
	 * Custom code of errors in the client's input.
	 */
	private static final int UNPROCESSABLE_ENTITY = 422;

	/**
	 * Start and separator of the tokens of initiateOCRClassifyExtractService; a token names the batch class.
	 */
	private static final String TOKEN_PREFIX = "ws_", TOKEN_SEPARATOR = "_";

	/**
	 * Status of a started batch whose files wait in the drop folder.
	 */
	private static final String WAITING = "WAITING";

	@Autowired
	private BatchClassService batchClassService;

	@Autowired
	private BatchInstanceService batchInstanceService;

	@Autowired
	private BatchSchemaService batchSchemaService;

	/**
	 * Builds the XML answer of a failed call.
	 * 
	 * @param status {@link HttpStatus}
	 * @param message {@link String} the cause
	 * @param customCode int the application's error code
	 * @return {@link MobileRootElement}
	 */
	public MobileRootElement getXMLStructureObjectForError(final HttpStatus status, final String message, final int customCode) {
		final MobileRootElement rootElement = new MobileRootElement();
		rootElement.setResponseCode(new ResponseCodeElement(status.value(), status.getReasonPhrase()));
		rootElement.setError(new ErrorElement(customCode, message, WebServiceConstants.DEFAULT_URL));
		return rootElement;
	}

	/**
	 * Copies the uploaded documents (PDF files) and the batch.xml of a mobile upload into a new sub folder of the drop (UNC)
	 * folder of the batch class, where the folder monitor picks them up as a new batch.
	 * 
	 * @param request {@link HttpServletRequest} multipart request naming the batchClassIdentifier
	 * @return {@link String} the name of the sub folder created in the drop folder.
	 * @throws WebServicesException on invalid input or when the files can not be stored.
	 */
	public String copyContentFromMobileToUNC(final HttpServletRequest request) throws WebServicesException {
		final BatchClass batchClass = getBatchClass(request.getParameter(BATCH_CLASS_IDENTIFIER));
		// For example "mobile_1234", where the number is the current time in milliseconds.
		final String folderName = TelrinexStringUtil.concatenate("mobile_", String.valueOf(System.currentTimeMillis()));
		copyToUNC(request, batchClass, folderName);
		return folderName;
	}

	/**
	 * Copies the uploaded files into a new sub folder of the drop (UNC) folder of the batch class.
	 */
	private void copyToUNC(final HttpServletRequest request, final BatchClass batchClass, final String folderName)
			throws WebServicesException {
		final MultipartHttpServletRequest multipartRequest = getMultipartRequest(request);
		// Both input checks run before any folder is created, so a rejected request leaves nothing
		// in the drop folder.
		if (multipartRequest.getFileMap().isEmpty()) {
			throw validationError("No file was uploaded.");
		}
		if (TelrinexStringUtil.isNullOrEmpty(batchClass.getUncFolder())) {
			throw validationError("Batch class " + batchClass.getIdentifier() + " has no drop folder.");
		}
		final File uploadFolder = new File(batchClass.getUncFolder(), folderName);
		// The files are first written to a sibling folder with a ".part" suffix. mkdirs() also
		// returns false when that folder already exists, so a name already in use ends the call
		// here instead of mixing two uploads.
		final File workFolder = new File(batchClass.getUncFolder(), folderName + ".part");
		if (!workFolder.mkdirs()) {
			throw internalError("Could not create the folder " + workFolder, null);
		}
		for (final MultipartFile file : multipartRequest.getFileMap().values()) {
			// Only the last path element of the client's file name is kept, so every file lands
			// directly in the work folder. When the client sends no original file name, the form
			// field name is used instead.
			final String name = new File(null == file.getOriginalFilename() ? file.getName() : file.getOriginalFilename()).getName();
			try {
				file.transferTo(new File(workFolder, name));
			} catch (final IOException exception) {
				throw internalError("Could not store the file " + name, exception);
			}
		}
		// The folder gets its final name only once every file is in, so that the folder monitor sees it complete.
		if (!workFolder.renameTo(uploadFolder)) {
			throw internalError("Could not move " + workFolder + " to " + uploadFolder, null);
		}
		LOGGER.info("Copied the upload to ", uploadFolder.getAbsolutePath());
	}

	/**
	 * Classifies and extracts an uploaded PDF synchronously.
	 * 
	 * @param request {@link HttpServletRequest}
	 * @return {@link String} the result.
	 * @throws WebServicesException always until synchronous processing is available here.
	 */
	public String processMobileBatchUpload(final HttpServletRequest request) throws WebServicesException {
		// The batch class is checked first, so a missing or unknown class answers 422 rather than
		// 501.
		getBatchClass(request.getParameter(BATCH_CLASS_IDENTIFIER));
		throw notAvailable("executeMobileUpload");
	}

	/**
	 * Runs OCR, classification and extraction on the uploaded files synchronously.
	 * 
	 * @param request {@link HttpServletRequest}
	 * @param response {@link HttpServletResponse}
	 * @param searchablePdf {@link Boolean} whether searchable PDF files are to be created
	 * @return {@link String} the result.
	 * @throws WebServicesException always until synchronous processing is available here.
	 */
	public String performExtraction(final HttpServletRequest request, final HttpServletResponse response, final Boolean searchablePdf)
			throws WebServicesException {
		getBatchClass(request.getParameter(BATCH_CLASS_IDENTIFIER));
		throw notAvailable(Boolean.TRUE.equals(searchablePdf) ? "OcrClassifyExtractSearchablePDF" : "ocrClassifyExtract");
	}

	/**
	 * Starts OCR, classification and extraction of the uploaded files: they go to a new sub folder of the drop (UNC) folder of
	 * the batch class, from where the batch class's workflow processes them as a batch.
	 * 
	 * @param request {@link HttpServletRequest} multipart request naming the batchClassIdentifier
	 * @return {@link String} the token to ask checkWebServiceStatus with (the name of the sub folder).
	 * @throws WebServicesException on invalid input or when the files can not be stored.
	 */
	public String initiateOCRClassifyExtractService(final HttpServletRequest request) throws WebServicesException {
		final BatchClass batchClass = getBatchClass(request.getParameter(BATCH_CLASS_IDENTIFIER));
		// A batch class "BC4" gives a token like "ws_BC4_1234". checkWebServiceStatus relies on
		// this exact form to find the batch class again.
		final String token = TelrinexStringUtil.concatenate(TOKEN_PREFIX, batchClass.getIdentifier(), TOKEN_SEPARATOR, String
				.valueOf(System.currentTimeMillis()));
		copyToUNC(request, batchClass, token);
		return token;
	}

	/**
	 * Answers the status of the batch started by initiateOCRClassifyExtractService: WAITING while the drop folder still holds the
	 * files, else the status of the batch instance. With downloadHocr true the XML files of the batch (batch.xml and HOCR.xml) are
	 * written to the response as a zip file once the batch is finished.
	 * 
	 * @param response {@link HttpServletResponse}
	 * @param ocrToken {@link String}
	 * @param downloadHocr {@link String} "true" to download the XML files
	 * @return {@link String} the status.
	 * @throws WebServicesException when the token is unknown.
	 */
	public String checkWebServiceStatus(final HttpServletResponse response, final String ocrToken, final String downloadHocr)
			throws WebServicesException {
		// The token later becomes a file name under the drop folder and is compared with folder
		// names, so path separators and ".." are refused before any lookup.
		if (TelrinexStringUtil.isNullOrEmpty(ocrToken) || !ocrToken.startsWith(TOKEN_PREFIX) || !ocrToken.contains(TOKEN_SEPARATOR)
				|| ocrToken.contains("/") || ocrToken.contains("\\") || ocrToken.contains("..")) {
			throw validationError("Invalid ocrToken: " + ocrToken);
		}
		// The batch class identifier is the text between the prefix and the last separator.
		// Because the timestamp holds no separator, identifiers that contain "_" still parse:
		// "ws_BC_4_123" gives "BC_4".
		final BatchClass batchClass = getBatchClass(ocrToken.substring(TOKEN_PREFIX.length(), ocrToken.lastIndexOf(TOKEN_SEPARATOR)));
		// Every status is searched, and the first batch instance whose sub folder matches decides
		// the answer.
		for (final BatchInstanceStatus status : BatchInstanceStatus.values()) {
			for (final BatchInstance batchInstance : batchInstanceService.getBatchInstByStatus(status)) {
				// Only the last path element of the instance's drop sub folder is compared, which
				// is the token that copyToUNC gave the folder.
				if (null != batchInstance.getUncSubfolder() && ocrToken.equals(new File(batchInstance.getUncSubfolder()).getName())) {
					// Boolean.parseBoolean is true only for "true" in any letter case. Null and
					// any other value mean no download.
					if (BatchInstanceStatus.FINISHED == status && Boolean.parseBoolean(downloadHocr)) {
						writeXmlFiles(response, batchInstance);
					}
					return status.name();
				}
			}
		}
		// A folder still under its final name in the drop folder means no batch instance has taken
		// it yet.
		if (null != batchClass.getUncFolder() && new File(batchClass.getUncFolder(), ocrToken).exists()) {
			return WAITING;
		}
		throw validationError("Unknown ocrToken: " + ocrToken);
	}

	/**
	 * Writes the XML files of the batch instance's folder (batch.xml and HOCR.xml files) to the response as a zip file.
	 */
	private void writeXmlFiles(final HttpServletResponse response, final BatchInstance batchInstance) throws WebServicesException {
		final File folder = new File(batchSchemaService.getLocalFolderLocation(), batchInstance.getIdentifier());
		// listFiles returns null when the folder is missing or cannot be read. A folder without
		// XML files gives an empty zip.
		final File[] xmlFiles = folder.listFiles((directory, name) -> name.toLowerCase().endsWith(".xml"));
		if (null == xmlFiles) {
			throw internalError("The folder of batch " + batchInstance.getIdentifier() + " does not exist any more.", null);
		}
		// The headers must be set before the output stream is written to. Closing the zip stream
		// at the end of the try block finishes the archive and also closes the response stream.
		response.setContentType("application/zip");
		response.setHeader("Content-Disposition", "attachment; filename=\"" + batchInstance.getIdentifier() + ".zip\"");
		try (ZipOutputStream zipOutputStream = new ZipOutputStream(response.getOutputStream())) {
			for (final File xmlFile : xmlFiles) {
				zipOutputStream.putNextEntry(new ZipEntry(xmlFile.getName()));
				Files.copy(xmlFile.toPath(), zipOutputStream);
				zipOutputStream.closeEntry();
			}
		} catch (final IOException exception) {
			throw internalError("Could not write the files of batch " + batchInstance.getIdentifier(), exception);
		}
	}

	private BatchClass getBatchClass(final String batchClassIdentifier) throws WebServicesException {
		if (TelrinexStringUtil.isNullOrEmpty(batchClassIdentifier)) {
			throw validationError("The batch class identifier is missing.");
		}
		final BatchClass batchClass = batchClassService.getBatchClassByIdentifier(batchClassIdentifier);
		if (null == batchClass) {
			throw validationError("Batch class does not exist: " + batchClassIdentifier);
		}
		return batchClass;
	}

	private MultipartHttpServletRequest getMultipartRequest(final HttpServletRequest request) throws WebServicesException {
		// Only a request already parsed as multipart has a file map. Any other request is answered
		// with 422.
		if (!(request instanceof MultipartHttpServletRequest)) {
			throw validationError("The request must be multipart/form-data.");
		}
		return (MultipartHttpServletRequest) request;
	}

	/**
	 * The exception is returned, not thrown, so callers write "throw validationError(...)". HTTP
	 * status and custom code are both 422.
	 */
	private static ValidationException validationError(final String message) {
		LOGGER.error(message);
		return new ValidationException(message, new RestError(HttpStatus.UNPROCESSABLE_ENTITY, UNPROCESSABLE_ENTITY, message,
				message, WebServiceConstants.DEFAULT_URL));
	}

	private static InternalServerException internalError(final String message, final Exception cause) {
		LOGGER.error(message);
		// The detail carries the cause's message when there is a cause, otherwise the message
		// again.
		return new InternalServerException(message, new RestError(HttpStatus.INTERNAL_SERVER_ERROR,
				HttpStatus.INTERNAL_SERVER_ERROR.value(), message, null == cause ? message : cause.getMessage(),
				WebServiceConstants.DEFAULT_URL));
	}

	private static InternalServerException notAvailable(final String service) {
		final String message = "The web service " + service + " is not available on this server.";
		LOGGER.error(message);
		return new InternalServerException(message, new RestError(HttpStatus.NOT_IMPLEMENTED, HttpStatus.NOT_IMPLEMENTED.value(),
				message, message, WebServiceConstants.DEFAULT_URL));
	}
}
