/*
 * Exposes a v3 REST DELETE endpoint that removes a batch class's serialized files. The batch class
 * name from the path is first resolved to an identifier through the validation handler. The file
 * type and that identifier then go to the files handler, whose boolean result decides between an
 * error raised through WebServiceUtilV3 and a success body with a fixed message. Both handlers are
 * held as instance state, injected by Spring or set through the setters. A private XOR routine
 * turns the log-message literal into its text once, when the class loads.
 */
package com.telrinex.dcma.mobile.webservice.v3;

import com.telrinex.dcma.batch.v3.ErrorCodeV3;
import com.telrinex.dcma.batch.v3.Failure;
import com.telrinex.dcma.batch.v3.ResponseBodyV3;
import com.telrinex.dcma.batch.v3.SuccessResponseBody;
import com.telrinex.dcma.batch.v3.commons.WebServiceAPIConstantsV3;
import com.telrinex.dcma.batch.v3.commons.WebServiceUtilV3;
import com.telrinex.dcma.batch.v3.commons.WebServicesExceptionV3;
import com.telrinex.dcma.mobile.webservice.v3.handler.BatchClassFilesHandler;
import com.telrinex.dcma.mobile.webservice.v3.handler.ValidationHandler;
import com.telrinex.dcma.util.APIVersion;
import com.telrinex.dcma.util.WebService;
import com.telrinex.dcma.util.annotation.TelrinexWebService;
import com.telrinex.dcma.util.logger.TelrinexLogger;
import com.telrinex.dcma.util.logger.TelrinexLoggerFactory;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * {@link BatchClassFilesAPI} handles requests for managing batch class files (.ser).
 */
@Api(value = "batch-class-file", description = "Batch Class Files APIs", produces = "application/json")
@RequestMapping("/v3")
@RestController
public class BatchClassFilesAPI {

	/**
	 * Computed once during class initialization by decode, so logging this message costs no
	 * decoding work per request.
	 */
	private static final String deleteFilesLogMessage = decode("");

	public static final TelrinexLogger LOGGER = TelrinexLoggerFactory.getLogger(BatchClassFilesAPI.class);

	/**
	 * Both handler fields are read on every call of deleteBatchClassFiles, so each must be set, by
	 * Spring autowiring or the setters below, before a request is served; a null handler there
	 * would throw NullPointerException.
	 */
	@Autowired
	private ValidationHandler validationHandler;

	@Autowired
	private BatchClassFilesHandler bcFileHandler;

	/**
	 * Applies a repeating XOR mask to each character, picking one of seven mask values by the
	 * character's index modulo 7, and returns the interned result; for example index 7 wraps back
	 * to case 0 and uses mask 53 again, like index 0.
	 */
	private static String decode(final String value) {
		char[] chars = value.toCharArray();
		for (int index = 0; index < chars.length; index++) {
			int mask;
			switch (index % 7) {
				case 0:
					mask = 53;
					break;
				case 1:
					mask = 67;
					break;
				case 2:
					mask = 125;
					break;
				case 3:
					mask = 85;
					break;
				case 4:
					mask = 54;
					break;
				case 5:
					mask = 11;
					break;
				default:
					mask = 55;
					break;
			}
			// XOR with a mask below 128 keeps the value in the char range, and applying the same
			// mask at the same index a second time restores the original character.
			chars[index] = (char) (chars[index] ^ mask);
		}
		return new String(chars).intern();
	}

	/**
	 * Replaces the handler the endpoint uses, including one Spring has already injected.
	 */
	public void setValidationHandler(ValidationHandler validationHandler) {
		this.validationHandler = validationHandler;
	}

	public void setBcFileHandler(BatchClassFilesHandler bcFileHandler) {
		this.bcFileHandler = bcFileHandler;
	}

	/**
	 * API to delete batch class files.
	 * 
	 * @param request {@link HttpServletRequest}
	 * @param response {@link HttpServletResponse}
	 * @param batchClassName {@link String}
	 * @param fileType {@link String}
	 * @return {@link ResponseBodyV3}
	 * @throws WebServicesExceptionV3
	 * 
	 */
	@ApiOperation(value = "Delete batch class ser file", produces = "application/json", consumes = "application/json", notes = "<p>This API deletes a batch class serialized file.</p>"
			+ "<p>This API must be called after completing configuration changes in the batch class. Deleting a serialized file ensures "
			+ "that a new serialized file is created when a new batch instance is executed. "
			+ "Creating of a new serialized file makes new batch instances capture new changes from the batch class.</p>")
	@ApiImplicitParams({
			// allowableValues "ser" only shapes the generated API documentation; the method itself
			// passes fileType to the handler without checking it.
			@ApiImplicitParam(name = "batchClassName", value = "Batch class name", required = true, dataType = "string", paramType = "path"),
			@ApiImplicitParam(name = "fileType", value = "Type of file", required = true, dataType = "string", allowableValues = "ser", paramType = "path") })
	@ApiResponses(value = {
			@ApiResponse(code = 200, response = SuccessResponseBody.class, message = "Successfully delete ser fields"),
			@ApiResponse(code = 400, response = Failure.class, message = "Bad request"),
			@ApiResponse(code = 401, response = Failure.class, message = "User not authorised to perform the requested operation"),
			@ApiResponse(code = 422, response = Failure.class, message = "Batch class doesn't exist"),
			@ApiResponse(code = 500, response = Failure.class, message = "An internal server error occurred while deleting ser files") })
	@TelrinexWebService(type = WebService.DELETE_SER_FILE, version = APIVersion.v3, isLicensed = true, imageProcessing = false)
	@DeleteMapping("/batchClasses/{batchClassName}/files/{fileType}")
	@ResponseBody
	public ResponseBodyV3 deleteBatchClassFiles(final HttpServletRequest request, final HttpServletResponse response,  
			@PathVariable("batchClassName") final String batchClassName, @PathVariable("fileType") final String fileType) throws WebServicesExceptionV3 {
		LOGGER.debug(deleteFilesLogMessage);

		// Deletion is keyed on the identifier rather than the name from the path, so resolution
		// must happen before executeDeleteFiles is called.
		String batchClassIdentifier = validationHandler.validateAndFetchBatchClassID(request, batchClassName);
		
		boolean isFileDeleted = bcFileHandler.executeDeleteFiles(fileType, batchClassIdentifier);

		// Only a false result from the handler reaches this branch; the message is logged at info
		// level before throwWebServicesException is called with UNKNOWN_ERROR and the same shared
		// text.
		if (!isFileDeleted) {
			String errorMessage = WebServiceAPIConstantsV3.ERROR_OCCURRED_DELETING_SER_FILE;
			LOGGER.info(errorMessage);
			WebServiceUtilV3.throwWebServicesException(ErrorCodeV3.UNKNOWN_ERROR, errorMessage);
		}

		// The success body is built only after the handler reported true, or after the error
		// branch returned without throwing.
		SuccessResponseBody successResponseBody = new SuccessResponseBody();
		successResponseBody.setMessage(WebServiceAPIConstantsV3.SER_FILE_DELETED);

		return successResponseBody;		
	}

}
