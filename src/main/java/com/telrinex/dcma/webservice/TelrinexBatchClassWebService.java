/*
 * Exposes batch class management operations as POST endpoints under /batchClass: copying batch
 * classes and document types, creating document types, uploading learning files and running
 * learning, fuzzy database learning, key-value and table extraction, HOCR generation and document
 * deletion. Each handler runs the license aspect's check, logs an entry message, hands the request
 * to the autowired WebServiceHelper, and stores the resulting WebServiceRootElement in an instance
 * field that it then returns inside a ModelAndView. When the helper throws, the RestError carried
 * by the exception supplies the status, message and code for an error root element, and the same
 * status is set on the HTTP response. Every log text, result text, view name and model key is
 * looked up through decode, which reads a 24-entry string table that the static initializer builds
 * and caches each entry after its first use. The static initializer also installs the JVM-wide
 * default SSL socket factory for HttpsURLConnection.
 */
package com.telrinex.dcma.webservice;

import com.telrinex.dcma.batch.responseXML.ResponseCodeElement;
import com.telrinex.dcma.batch.responseXML.ResultElement;
import com.telrinex.dcma.batch.responseXML.ws.WebServiceRootElement;
import com.telrinex.dcma.batch.schema.BatchClassParams;
import com.telrinex.dcma.batch.wslicense.annotation.LicensedWebService;
import com.telrinex.dcma.util.TelrinexStringUtil;
import com.telrinex.dcma.util.annotation.TelrinexLegacyAPI;
import com.telrinex.dcma.util.logger.TelrinexLogger;
import com.telrinex.dcma.util.logger.TelrinexLoggerFactory;
import com.telrinex.dcma.mobile.webservice.constants.WebServiceConstants;
import com.telrinex.dcma.webservice.customexceptions.InternalServerException;
import com.telrinex.dcma.webservice.customexceptions.ValidationException;
import com.telrinex.dcma.webservice.customexceptions.WebServicesException;
import com.telrinex.dcma.batch.responseXML.RestError;
import com.telrinex.dcma.util.annotation.TelrinexWebService;
import com.telrinex.dcma.webservice.util.WebServiceHelper;
import com.telrinex.license.aspect.LicenseAspect;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;

import java.security.SecureRandom;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.servlet.ModelAndView;

/**
 * This controller contains all of the REST APIs that deal with Batch Class management in the Telrinex Application.
 * 
 */
@Controller
@Scope("prototype")
@RequestMapping("/batchClass")
@Api(description = "Telrinex Batch Class Management Web Services")
@TelrinexLegacyAPI
public class TelrinexBatchClassWebService {

	/**
	 * Instance of the WebServiceRootElement class.
	 */
	private WebServiceRootElement rootElement;

	/**
	 * ResponseCodeElement instance.
	 */
	private ResponseCodeElement responseCode;

	/**
	 * Instance of the webServiceHelper object.
	 */
	@Autowired
	private WebServiceHelper webServiceHelper;

	/**
	 * Logger instance object of TelrinexWebService.
	 */
	private static final TelrinexLogger LOGGER;

	/**
	 * String resolved from the string table when the class is loaded.
	 */
	private static final String label;

	/**
	 * Encoded string table read by decode(int, int).
	 */
	private static final String[] encodedStrings;

	/**
	 * Cache of the strings already decoded by decode(int, int).
	 */
	private static final String[] decodedStrings;

	static {
		// Build the encoded string table from its two packed parts.
		String[] strings = new String[24];
		// Next free slot in strings; each decoded chunk fills one slot in order, so the two packed
		// parts together can yield at most 24 chunks before the array store runs out of room.
		int index = 0;
		// Holds the first packed part; once that part is used up it is replaced by the second
		// part, and the same loop carries on.
		String data = "";
		int dataLength = data.length();
		// The first chunk's length is fixed at 55; every later chunk's length in the same part is
		// read from the packed data itself, from the single char that sits just before that chunk.
		int chunkLength = 55;
		// Starts at -1 because the loop increments before reading, so the first chunk begins at
		// offset 0; after each chunk it points at the next length char, and that increment then
		// steps over it.
		int position = -1;
		// Part-wide key that is combined with a per-position mask; the first part uses 97 and the
		// second part switches to 59.
		int key = 97;
		// Tells the end-of-part branch whether to load the second part or to stop the loop.
		boolean secondPart = false;
		// Each pass decodes exactly one chunk into one slot; the only way out is the break taken
		// after the second part is exhausted.
		while (true) {
			position++;
			// The end index is exclusive, so the chunk covers position up to position +
			// chunkLength - 1, and the whole range must lie inside data or substring throws.
			char[] chars = data.substring(position, position + chunkLength).toCharArray();
			int charIndex = 0;
			// Runs over every char of the chunk, replacing each one in place by itself XORed with
			// the part key and the mask for its position.
			do {
				int mask;
				// The mask cycles through seven values by position within the chunk, so chars 0,
				// 7, 14 and so on share one mask; for example char 9 gives 9 % 7 = 2, mask 55, and
				// with key 97 that char is XORed with 97 ^ 55 = 86.
				switch (charIndex % 7) {
					case 0:
						mask = 115;
						break;
					case 1:
						mask = 30;
						break;
					case 2:
						mask = 55;
						break;
					case 3:
						mask = 11;
						break;
					case 4:
						mask = 72;
						break;
					case 5:
						mask = 36;
						break;
					default:
						mask = 81;
						break;
				}
				// XOR with the same value is its own inverse, so this single step both encodes and
				// decodes a char.
				chars[charIndex] = (char) (chars[charIndex] ^ (key ^ mask));
				charIndex++;
			} while (charIndex < chars.length);
			// Interning makes equal decoded strings share one instance across the JVM.
			strings[index++] = new String(chars).intern();
			// Moves position past the chunk just read; if data still has chars, the char found
			// there is used by its numeric value as the length of the next chunk, and the next
			// position++ skips over it.
			if ((position += chunkLength) < dataLength) {
				chunkLength = data.charAt(position);
			} else if (!secondPart) {
				data = "";
				dataLength = data.length();
				chunkLength = 4;
				position = -1;
				key = 59;
				secondPart = true;
			} else {
				break;
			}
		}
		// Must be assigned before the first decode call below, because decode reads its input from
		// encodedStrings.
		encodedStrings = strings;
		// Same size as the encoded table; a null slot means that entry has not been decoded yet,
		// which is how decode chooses between decoding and returning the cache.
		decodedStrings = new String[24];
		// Has to follow the two array assignments above, since decode dereferences both arrays and
		// would fail on either being null.
		label = decode(-21292, 29542);
		// Assigned before the SSL block so that its catch clause has a logger to write to.
		LOGGER = TelrinexLoggerFactory.getLogger(TelrinexWebService.class);

		// Any failure while setting up SSL is caught so that class loading still completes; the
		// default factory then stays whatever it was before.
		try {
			// Default SSL socket factory for the configured protocol, using the platform's trust managers.
			SSLContext sc = SSLContext.getInstance(decode(-21302, 20085));
			// Passing null key managers makes JSSE fall back to its default key managers, and the
			// new SecureRandom supplies the randomness the context uses.
			sc.init(null, null, new SecureRandom());
			// The default factory is static on HttpsURLConnection, so it applies to every
			// HttpsURLConnection the JVM opens afterwards that does not set its own factory, not
			// only to connections opened by this class.
			HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
		} catch (Exception e) {
			// Logs the exception itself together with its message, filled into the decoded log
			// text.
			LOGGER.error(e, decode(-21308, -14060), e.getMessage());
		}
	}

	/**
	 * API to copy a batch class.
	 * 
	 * @param request {@link HttpServletRequest}
	 * @param response {@link HttpServletResponse}
	 * @return ModelAndView instance containing the response.
	 */
	@ApiOperation(value = "Copy a Batch Class", notes = "This web service creates a copy of an existing batch class.<br/><br/>"
			+ "<b>Input</b><br/>"
			+ "XML file containing web service parameters<br/><br/>"
			+ "<b>Output</b><br/>"
			+ "XML string indicating success or failure<br/><br/>"
			+ "<b>Swagger/OpenAPI Capabilities</b><br/>"
			+ "This web service can be tested directly in the Swagger interface.<br/><br/>"
			+ "<b>Fields in the Web Service Parameters XML File</b><br/><table><thead><td>Field</td><td>Description</td></thead><tbody><tr>"
			+ "<td>batchClassName</td>"
			+ "<td>Name of the new batch class. The batch class name may contain uppercase and lowercase letters, underscores, "
			+ "and numbers. It cannot start with a number and may be up to 255 characters long.</td></tr>"
			+ "<tr><td>batchClassDescription</td>"
			+ "<td>Description of the new batch class. This value cannot be blank "
			+ "and cannot exceed 255 characters.</td></tr><tr><td>batchClassPriority</td>"
			+ "<td>The priority of the new batch class. This value cannot be blank. Valid values are from 1 to 100.</td></tr>"
			+ "<tr><td>batchUNCFolder</td>"
			+ "<td>The drop folder path for the new batch class. This value cannot be empty, "
			+ "and it cannot exceed 255 characters.</td></tr><tr><td>copyBatchClassIdentifier</td>"
			+ "<td>The batch class identifier of the existing batch class being copied. This value cannot be "
			+ "blank and must contain the batch class identifier of an existing batch class.</td></tr></tbody></table><br/><br/>"
			+ "<b>Sample Web Service Parameters XML File</b><br/>"
			+ "&lt;?xml version=\"1.0\" encoding=\"UTF-8\"?&gt;\n&lt;WebServiceParams&gt;<br/>"
			+ "&emsp;&lt;Params&gt;<br/>"
			+ "&emsp;&emsp;&lt;Param&gt;<br/>&emsp;&emsp;&emsp;&lt;Name&gt;batchClassName&lt;/Name&gt;<br/>"
			+ "&emsp;&emsp;&emsp;&lt;Value&gt;CopiedBatchClassName&lt;/Value&gt;<br/>&emsp;&emsp;&lt;/Param&gt;<br/>"
			+ "&emsp;&emsp;&lt;Param&gt;<br/>&emsp;&emsp;&emsp;&lt;Name&gt;batchClassDescription&lt;/Name&gt;<br/>"
			+ "&emsp;&emsp;&emsp;&lt;Value&gt;Copied Batch Class Description&lt;/Value&gt;<br/>&emsp;&emsp;&lt;/Param&gt;<br/>"
			+ "&emsp;&emsp;&lt;Param&gt;<br/>&emsp;&emsp;&emsp;&lt;Name&gt;batchClassPriority&lt;/Name&gt;<br/>"
			+ "&emsp;&emsp;&emsp;&lt;Value&gt;100&lt;/Value&gt;<br/>&emsp;&emsp;&lt;/Param&gt;<br/>"
			+ "&emsp;&emsp;&lt;Param&gt;<br/>&emsp;&emsp;&emsp;&lt;Name&gt;batchUNCFolder&lt;/Name&gt;<br/>"
			+ "&emsp;&emsp;&emsp;&lt;Value&gt;E:\\Ephesoft\\DropFolders\\NewBatchClassName&lt;/Value&gt;<br/>&emsp;&emsp;&lt;/Param&gt;<br/>"
			+ "&emsp;&emsp;&lt;Param&gt;<br/>&emsp;&emsp;&emsp;&lt;Name&gt;copyBatchClassIdentifier&lt;/Name&gt;"
			+ "<br/>&emsp;&emsp;&emsp;&lt;Value&gt;BC1&lt;/Value&gt;<br/>&emsp;&emsp;&lt;/Param&gt;"
			+ "<br/>&emsp;&lt;/Params&gt;<br/>&lt;/WebServiceParams&gt;", response = String.class, consumes = "multipart/form-data", produces = "application/xml")
	@ApiImplicitParam(name = "parameters.xml", value = "This XML file supplies details about the batch class being copied and the new batch class being created.", required = true, dataType = "__file", paramType = "form")
	@ApiResponses({ @ApiResponse(code = HttpServletResponse.SC_OK, message = "Success"),
			@ApiResponse(code = HttpServletResponse.SC_FORBIDDEN, message = "Unauthorized Access"),
			@ApiResponse(code = 422, message = "Unprocessable Entity"),
			@ApiResponse(code = HttpServletResponse.SC_INTERNAL_SERVER_ERROR, message = "Internal server error"),
			@ApiResponse(code = HttpServletResponse.SC_BAD_REQUEST, message = "Bad Request") })
	@RequestMapping(value = "/copyBatchClass", method = RequestMethod.POST)
	@ResponseBody
	public ModelAndView copyBatchClass(final HttpServletRequest request, final HttpServletResponse response)
			{

		// Every method in this class, including decode and the private helpers, calls this license
		// check first, before any logging or request handling.
		LicenseAspect.aspectOf().secureWebService();
		// Each handler logs a fixed entry message; the decode pair passed in selects which table
		// entry is used.
		LOGGER.info(decode(-21291, -20665));
		try {
			// The helper reads the parameters from the multipart request and performs the copy;
			// any failure leaves this try before the success elements are built, so the client
			// never gets a partial success response.
			webServiceHelper.processCopyBatchClass(request);
			// The response elements are instance fields rather than locals: each call overwrites
			// them, and the ModelAndView below is built from whatever rootElement holds once the
			// try or catch finishes.
			responseCode = new ResponseCodeElement();
			rootElement = new WebServiceRootElement();
			responseCode.setHttpCode(HttpStatus.OK.value());
			// Most handlers in this class share this decode pair for their success result text, so
			// changing that table entry changes all of their responses.
			responseCode.setResult(decode(-21300, -21534));
			rootElement.setResponseCode(responseCode);
			// The status is set explicitly so that the HTTP status line agrees with the http code
			// placed in the XML body.
			response.setStatus(HttpStatus.OK.value());
		} catch (Exception exception) {
			// The catch block reads the failure as a WebServicesException so that it can pull out
			// the RestError describing it.
			WebServicesException webServicesException = (WebServicesException) exception;
			// The RestError supplies the HTTP status, message and code that the helper turns into
			// the error XML structure.
			RestError restError = webServicesException.getRestError();
			rootElement = webServiceHelper.getXMLStructureObjectForError(restError.getStatus(), restError.getMessage(),
					restError.getCode());
			// Copying the RestError status to the response keeps the HTTP status and the error
			// body consistent, for example 422 in both places.
			response.setStatus(restError.getStatus().value());
		}

		// Instantiate modelAndView instance and return.
		return new ModelAndView(decode(-21309, -3090), decode(-21290, -6751), rootElement);

	}

	/**
	 * API to learning files of batch class.
	 * 
	 * @param batchClassIdentifier {@link String}
	 * @param request {@link HttpServletRequest}
	 * @param response {@link HttpServletResponse}
	 * @return ModelAndView instance containing the response.
	 */
	@ApiOperation(value = "Perform File Learning for a Batch Class", notes = "This web service will learn all the files present in the search classification and image classification learning folders of the batch class.<br/><br/>"
			+ "This web service supports using a PDF file's EText layer for OCR, provided that the batch class has been configured accordingly to support that processing method.<br/><br/>"
			+ "<b>Input</b><br/>Batch class identifier<br/><br/>"
			+ "<b>Output</b><br/>XML string indicating success or failure<br/><br/>"
			+ "<b>Swagger/OpenAPI Capabilities</b><br/>"
			+ "This web service can be tested directly in the Swagger interface.", response = String.class, produces = "application/xml")
	@ApiImplicitParam(name = "batchClassIdentifier", value = "The identifier of the batch class whose files will be learned.", required = true, dataType = "string", paramType = "path")
	@ApiResponses({ @ApiResponse(code = HttpServletResponse.SC_OK, message = "Success"),
			@ApiResponse(code = HttpServletResponse.SC_FORBIDDEN, message = "Unauthorized Access"),
			@ApiResponse(code = 422, message = "Unprocessable Entity"),
			@ApiResponse(code = HttpServletResponse.SC_INTERNAL_SERVER_ERROR, message = "Internal server error"),
			@ApiResponse(code = HttpServletResponse.SC_BAD_REQUEST, message = "Bad Request") })
	@RequestMapping(value = "/learnFile/{batchClassIdentifier}", method = RequestMethod.POST)
	public ModelAndView fileLearningService(@PathVariable("batchClassIdentifier") final String batchClassIdentifier,
			final HttpServletRequest request, final HttpServletResponse response)
			{

		// Same license check as every other method of the class, done before the path variable is
		// used.
		LicenseAspect.aspectOf().secureWebService();
		// This decode pair is also the one deleteDocuments logs on entry, so both endpoints write
		// the same entry message.
		LOGGER.info(decode(-21293, -1424));
		try {
			// The identifier comes straight from the URL path and is passed on as it is; any
			// checks on it are left to the helper, whose exceptions land in the catch below.
			webServiceHelper.performLearningForBatchClass(batchClassIdentifier);
			// Success elements are built only after learning has returned without throwing.
			responseCode = new ResponseCodeElement();
			rootElement = new WebServiceRootElement();
			responseCode.setHttpCode(HttpStatus.OK.value());
			// Same shared success text as the copy endpoints.
			responseCode.setResult(decode(-21300, -21534));
			rootElement.setResponseCode(responseCode);
			// Explicit 200 so the status line agrees with the http code in the body.
			response.setStatus(HttpStatus.OK.value());
		} catch (Exception exception) {
			// Failures from the learning helper are unpacked into their RestError here.
			WebServicesException webServicesException = (WebServicesException) exception;
			RestError restError = webServicesException.getRestError();
			// Builds the error XML from the RestError's status, message and code, in that order.
			rootElement = webServiceHelper.getXMLStructureObjectForError(restError.getStatus(), restError.getMessage(),
					restError.getCode());
			// The response status follows the RestError, so a 400 from the helper reaches the
			// client as a 400.
			response.setStatus(restError.getStatus().value());
		}

		// Instantiate modelAndView instance and return.
		return new ModelAndView(decode(-21309, -3090), decode(-21290, -6751), rootElement);

	}

	/**
	 * API loads the fuzzy database on the basis of the configuration available in the batch class.
	 * 
	 * @param request {@link HttpServletRequest}
	 * @param response {@link HttpServletResponse}
	 * @return The response ModelAndView.
	 */
	@ApiOperation(value = "Perform the LearnDB Command", notes = "This web service performs database learning for the Fuzzy DB feature. "
			+ "The database table to be learned is based on the 'Document Fuzzy' and 'Field Fuzzy' configurations defined inside the document type of the batch class. "
			+ "This web service emulates clicking the LearnDB command in the Transact user interface.<br/><br/><b>Input</b><br/>"
			+ "Various parameters described below<br/><br/><b>Output</b><br/>"
			+ "XML string indicating success or failure"
			+ "<br/><br/><b>Swagger/OpenAPI Capabilities</b><br/>"
			+ "This web service can be tested directly in the Swagger interface.", response = String.class, consumes = "multipart/form-data", produces = "application/xml")
	@ApiImplicitParams({
			@ApiImplicitParam(name = "batchClassIdentifier", value = "This is a required field. The batch class identifier of the batch class for which the learning process will be performed. "
					+ "Fuzzy database configurations for the provided document type must exist, otherwise the web service will return a status of 'Success' "
					+ "but no learning will be performed.", required = true, dataType = "string", paramType = "form"),
			@ApiImplicitParam(name = "documentType", value = "The document type inside the batch class where fuzzy database configuration is defined. "
					+ "If this field is left blank, both 'Document Fuzzy' and 'Field Fuzzy' learning is performed for all of the document types in the batch class.", dataType = "string", paramType = "form"),
			@ApiImplicitParam(name = "groupNames", value = "This parameter defines the group names to be learned inside the 'Field Fuzzy' configuration for the "
					+ "provided document type. Multiple groups can be passed if separated with a semicolon (;) and 'ALL' can be passed "
					+ "if all groups need to be learned. If this field is left empty, 'Field Fuzzy' learning is not performed (unless "
					+ "documentType is also left blank, in which case both 'Document Fuzzy' and 'Field Fuzzy' learning will be performed).", dataType = "string", paramType = "form") })
	@ApiResponses({ @ApiResponse(code = HttpServletResponse.SC_OK, message = "Success"),
			@ApiResponse(code = HttpServletResponse.SC_FORBIDDEN, message = "Unauthorized Access"),
			@ApiResponse(code = 422, message = "Unprocessable Entity"),
			@ApiResponse(code = HttpServletResponse.SC_INTERNAL_SERVER_ERROR, message = "Internal server error") })
	@RequestMapping(value = "/learnFuzzyDatabase", method = RequestMethod.POST)
	public ModelAndView learnFuzzyDatabase(final HttpServletRequest request, final HttpServletResponse response)
			{
		
		// License check runs before the request's form fields are read.
		LicenseAspect.aspectOf().secureWebService();
		// Entry log with this endpoint's own decode pair.
		LOGGER.info(decode(-21294, 9429));
		try {
			// The helper takes the whole request and reads the batch class identifier, document
			// type and group names from its form fields.
			webServiceHelper.performFuzzyDBLearning(request);
			responseCode = new ResponseCodeElement();
			rootElement = new WebServiceRootElement();
			responseCode.setHttpCode(HttpStatus.OK.value());
			// Unlike most handlers, the success result text here comes from its own decode pair
			// rather than the shared one.
			responseCode.setResult(decode(-21307, -12531));
			rootElement.setResponseCode(responseCode);
			// Status 200 set explicitly to match the body's http code.
			response.setStatus(HttpStatus.OK.value());
		} catch (Exception exception) {
			// Failures are expected to carry a RestError, which is read from the exception here.
			WebServicesException webServicesException = (WebServicesException) exception;
			RestError restError = webServicesException.getRestError();
			// Error XML is built from the RestError fields and replaces the instance's
			// rootElement.
			rootElement = webServiceHelper.getXMLStructureObjectForError(restError.getStatus(), restError.getMessage(),
					restError.getCode());
			// The HTTP status mirrors the RestError status.
			response.setStatus(restError.getStatus().value());
		}

		// Instantiate modelAndView instance and return.
		return new ModelAndView(decode(-21296, -29943), decode(-21311, -25408), rootElement);
	}
	
	/**
	 * This API is used to create new document type.
	 * 
	 * @param request {@link HttpServletRequest}
	 * @param response {@link HttpServletResponse}
	 * @return ModelAndView instance.
	 */
	@ApiOperation(value = "Create a Document Type", notes = "This web service will create a new document type.<br/><br/>"
			+ "<b>Input</b><br/>"
			+ "XML file containing web service parameters<br/><br/>"
			+ "<b>Output</b><br/>"
			+ "XML string indicating success or failure<br/><br/>"
			+ "<b>Swagger/OpenAPI Capabilities</b><br/>"
			+ "This web service can be tested directly in the Swagger interface."
			+ "<br/><br/><b>Fields in the Web Service Parameters XML File</b><br/><table><thead><td>Field</td><td>Description</td></thead><tbody>"
			+ "<tr><td>documentTypeName</td><td>The name of the new document type. The document type name must not be blank and must not "
			+ "contain the asterisk (*) symbol.</td></tr><tr><td>"
			+ "documentTypeDescription</td><td>The description of the new document type. This value must not be blank.</td></tr><tr><td>"
			+ "minConfidenceThreshold</td><td>The minimum confidence threshold value for the new document type. This value cannot be blank, "
			+ "and must be between 0 and 100.</td></tr><tr><td>"
			+ "firstPageProjectFile</td><td>The name of the RSP/ZON file for RecoStar or OmniPage OCR extraction of the first page. This "
			+ "file will be used for KV extraction by the RecoStar or OmniPage OCR engine. This is an optional field, and is blank by "
			+ "default.</td></tr><tr><td>secondPageProjectFile</td><td>The name of the RSP/ZON file for RecoStar or OmniPage OCR extraction "
			+ "of the second page. This file will be used for KV extraction by the RecoStar or OmniPage OCR engine. This is an optional "
			+ "field, and is blank by default.</td></tr><tr><td>thirdPageProjectFile</td><td>The name of the RSP/ZON file for RecoStar or "
			+ "OmniPage OCR extraction of the third page. This file will be used for KV extraction by the RecoStar or OmniPage OCR engine. "
			+ "This is an optional field, and is blank by default.</td></tr><tr><td>lastPageProjectFile</td><td>The name of the RSP/ZON "
			+ "file for RecoStar or OmniPage OCR extraction of the last page. This file will be used for KV extraction by the RecoStar or "
			+ "OmniPage OCR engine. This is an optional field, and is blank by default.</td></tr><tr><td>batchClassIdentifier</td><td>The "
			+ "identifier of the batch class under which the new document type is to be created. This value must not be blank, and must "
			+ "represent an existing batch class.</td></tr><tr><td>hidden</td><td>This parameter indicates whether the new document type "
			+ "should be hidden. This is a required field, and valid values are true or false.</td></tr></tbody></table><br/><br/><i>NOTE: "
			+ " Each ProjectFile parameter value must be a name of an existing RSP or ZON file inside the "
			+ "Telrinex/SharedFolders/&lt;batch-class-id&gt;/fixed-form-extraction folder.</i><br/><br/><b>Sample Web Service Parameters "
			+ "XML File</b><br/>&lt;?xml version=\"1.0\" encoding=\"UTF-8\"?&gt; <br/>&lt;WebServiceParams&gt;"
			+ " <br/>&emsp;&lt;Params&gt; <br/>&emsp;&emsp;&lt;Param&gt; <br/>&emsp;&emsp;&emsp;&lt;Name&gt;documentTypeName"
			+ "&lt;/Name&gt;<br/>&emsp;&emsp;&emsp;&lt;Value&gt;MyDocumentType&lt;/Value&gt; <br/>&emsp;&emsp;"
			+ "&lt;/Param&gt; <br/>&emsp;&emsp;&lt;Param&gt; <br/>&emsp;&emsp;&emsp;&lt;Name&gt;"
			+ "documentTypeDescription&lt;/Name&gt;<br/>&emsp;&emsp;&emsp;&lt;Value&gt;This is the "
			+ "description&lt;/Value&gt; <br/>&emsp;&emsp;&lt;/Param&gt; <br/>&emsp;&emsp;&lt;Param&gt; "
			+ "<br/>&emsp;&emsp;&emsp;&lt;Name&gt;minConfidenceThreshold&lt;/Name&gt;<br/>&emsp;&emsp;&emsp;"
			+ "&lt;Value&gt;100&lt;/Value&gt; <br/>&emsp;&emsp;&lt;/Param&gt; <br/>&emsp;&emsp;&lt;Param&gt; <br/>"
			+ "&emsp;&emsp;&emsp;&lt;Name&gt;firstPageProjectFile&lt;/Name&gt;<br/>"
			+ "&emsp;&emsp;&emsp;&lt;Value&gt;FPR.rsp&lt;/Value&gt; <br/>&emsp;&emsp;&lt;/Param&gt;"
			+ " <br/>&emsp;&emsp;&lt;Param&gt; <br/>&emsp;&emsp;&emsp;"
			+ "&lt;Name&gt;batchClassIdentifier&lt;/Name&gt;<br/>&emsp;&emsp;&emsp;&lt;Value&gt;BC4&lt;/Value&gt;"
			+ " <br/>&emsp;&emsp;&lt;/Param&gt; <br/>&emsp;&emsp;&lt;Param&gt; <br/>&emsp;&emsp;&emsp;&lt;Name&gt;"
			+ "hidden&lt;/Name&gt;<br/>&emsp;&emsp;&emsp;&lt;Value&gt;FALSE&lt;/Value&gt; <br/>&emsp;&emsp;&lt;/Param&gt"
			+ "; <br/>&emsp;&lt;/Params&gt; <br/>&lt;/WebServiceParams&gt;", response = String.class, consumes = "multipart/form-data", produces = "application/xml")
	@ApiImplicitParams({ @ApiImplicitParam(name = "parameters.xml", value = "This XML file supplies details about the new document type to be created.", required = true, dataType = "__file", paramType = "form") })
	@ApiResponses({ @ApiResponse(code = HttpServletResponse.SC_OK, message = "Success"),
			@ApiResponse(code = HttpServletResponse.SC_FORBIDDEN, message = "Unauthorized Access"),
			@ApiResponse(code = HttpServletResponse.SC_INTERNAL_SERVER_ERROR, message = "Internal Server Error"),
			@ApiResponse(code = 422, message = "Unprocessable Entity"),
			@ApiResponse(code = HttpServletResponse.SC_BAD_REQUEST, message = "Bad Request") })
	@RequestMapping(value = "/documentTypeCreator", method = RequestMethod.POST)
	public ModelAndView documentTypeCreator(final HttpServletRequest request,
			final HttpServletResponse response){
		// License check first, as everywhere in the class.
		LicenseAspect.aspectOf().secureWebService();
		// Entry log for document type creation.
		LOGGER.info(decode(-21306, -30206));
		try {
			// perform the document type creation
			webServiceHelper.documentTypeCreation(request);

			// Reached only when the helper returned normally; the elements describe a successful
			// creation.
			responseCode = new ResponseCodeElement();
			// A new root element is stored in the field, replacing whatever an earlier call on
			// this instance left there.
			rootElement = new WebServiceRootElement();
			responseCode.setHttpCode(HttpStatus.OK.value());
			// Shared success text.
			responseCode.setResult(decode(-21300, -21534));
			// The root element carries only the response code; no result element is attached for
			// this endpoint.
			rootElement.setResponseCode(responseCode);
		} catch (Exception exception) {
			// The catch reads the failure's RestError from the exception.
			WebServicesException webServicesException = (WebServicesException) exception;
			RestError restError = webServicesException.getRestError();
			// Error XML built from status, message and code.
			rootElement = webServiceHelper.getXMLStructureObjectForError(restError.getStatus(), restError.getMessage(),
					restError.getCode());
			// The response status is taken from the RestError so the client sees the same code as
			// in the body.
			response.setStatus(restError.getStatus().value());
		}
		// Instantiate modelAndView instance and return.
		return new ModelAndView(decode(-21309, -3090), decode(-21290, -6751), rootElement);
	}
	
	/**
	 * Service to upload files in res-lucene-search-classification and res-image-classification folders.
	 * 
	 * @param request {@link HttpServletRequest} HTTP Servlet Request
	 * @param response {@link HttpServletResponse} HTTP Servlet Response
	 * @return {@link ModelAndView}
	 */
	@ApiOperation(value = "Upload Learning Files", notes = "This web service uploads learning files for one or more document types in a batch class. As opposed to the uploadLearnFile "
			+ "web service, which automatically places pages in the appropriate first/middle/last folders based on their positions "
			+ "in the uploaded files, this web service allows the developer to choose the exact folder (first, middle or last) where "
			+ "individual pages will be placed. "
			+ "The files are uploaded to one or more of the following folders depending on the 'learning_type' value defined in the web service parameters file.<br/><br/>"
			+ "The following conditions must be met before using this web service:<br/>"
			+ "<ul><li>The names of the learning files in the XML must match the file names uploaded with the request. "
			+ "The file names in this interface are hard-coded as firstPage.tif, middlePage1.tif, lastPage.tif etc. "
			+ "When using this web service in Postman, these fields will be editable.</li><li>The batch_class_id, doc_type_name "
			+ "and learning_type values are mandatory.</li><li>If the user doesn't upload a file for a particular page type (first, "
			+ "middle or last), then the whole block starting from page_type_first, page_type_middle or page_type_last can be "
			+ "omitted.</li><li>The parameters.xml file can only contain a single batch_class_id value, but it can contain multiple "
			+ "doc_type values. Inside a doc_type block, there can be only one doc_type_name, learning_type, page_type_first, page_type_middle "
			+ "and page_type_last. Files have to be uploaded separately for every doc_type section.</li><li> If learning files for a "
			+ "particular page type (for example, first_page) are being uploaded in a single zip file, the zip file needs to match the "
			+ "following structure: {zipfileName.zip}/{zipFileName folder}/{file1, file2, file3 and so on}. The name of the zip file "
			+ "and name of the folder inside the zip file need to be the same. The inside folder should contain all the TIFF files to be "
			+ "learned. In this case, the 'file_name' field inside the parameters.xml will contain the name of the zip file attached.</li></ul>"
			+ "<b>Input</b><br/>"
			+ "1) XML file containing web service parameters<br/>"
			+ "2) One or more TIFF files, or a zip file containing one or more TIFF files. <i>(Note: This web service can "
			+ "consume any number of TIFF files, but due to a limitation of the Swagger interface, only a few file upload "
			+ "fields are shown here.)</i><br/><br/><b>Output</b><br/>"
			+ "XML string indicating success or failure<br/><br/>"
			+ "<b>Swagger/OpenAPI Capabilities</b><br/>"
			+ "This web service can be tested directly in the Swagger interface.<br/><br/>"
			+ "<b>Fields in the Web Service Parameters XML File</b><br/><table><thead><td>Field</td><td>Description</td></thead><tbody>"
			+ "<tr><td>batch_class_id</td><td>This parameter specifies the identifier of the batch class for which file learning is to "
			+ "be performed. This ID must represent an existing batch class.</td></tr><tr><td>doc_type_name</td><td>This parameter "
			+ "specifies the document type for which files are to be learned. In a single parameters.xml file, multiple document type "
			+ "names (in the same batch class) can be present as the web service can upload files for more than one document type at "
			+ "a time. The document types must already exist.</td></tr><tr><td>learning_type</td><td>If learning_type is listed as 'lucene' "
			+ "files will be uploaded to the lucene-search-classification-sample folder only. If learning_type is listed as 'image' files "
			+ "will be uploaded to the image-classification-sample folder only. If learning_type is listed as 'both', files will be "
			+ "uploaded to both folders.</td></tr><tr><td>file_name</td><td>This web service accepts learning files in the form of TIFF "
			+ "files or a zip archive of TIFF files. To learn multiple files, a user can either use multiple file_name tags "
			+ "or create a zip archive of all files and upload that zip file. The structure of the zip file is fixed and can be found "
			+ "in the instructions above."
			+ "</td></tr></tbody></table><br/><br/>"
			+ "<b>Sample Web Service Parameters XML File</b><br/>"
			+ "&lt;?xml version=\"1.0\" encoding=\"UTF-8\"?&gt;\n&lt;upload_learning_files&gt;<br/>&emsp;&lt;batch_class_id&gt;BC5&lt;/batch_class_id&gt;<br/>"
			+ "&emsp;&lt;doc_type&gt;<br/>&emsp;&emsp;&lt;doc_type_name&gt;invoice&lt;/doc_type_name&gt;<br/>&emsp;&emsp;&lt;learning_type&gt;lucene&lt;/learning_type&gt;<br/>"
			+ "&emsp;&emsp;&lt;page_type_first&gt;<br/>&emsp;&emsp;&emsp;&lt;files_to_be_uploaded&gt;<br/>&emsp;&emsp;&emsp;&emsp;&lt;file_name&gt;firstPage.tif&lt;/file_name&gt;<br/>"
			+ "&emsp;&emsp;&emsp;&lt;/files_to_be_uploaded&gt;<br/>&emsp;&emsp;&lt;/page_type_first&gt;<br/>&emsp;&emsp;&lt;page_type_middle&gt;<br/>"
			+ "&emsp;&emsp;&emsp;&lt;files_to_be_uploaded&gt;<br/>&emsp;&emsp;&emsp;&emsp;&lt;file_name&gt;middlePage1.tif&lt;/file_name&gt;<br/>"
			+ "&emsp;&emsp;&emsp;&emsp;&lt;file_name&gt;middlePage2.tif&lt;/file_name&gt;<br/>"
			+ "&emsp;&emsp;&emsp;&lt;/files_to_be_uploaded&gt;<br/>&emsp;&emsp;&lt;/page_type_middle&gt;<br/>&emsp;&emsp;&lt;page_type_last&gt;<br/>"
			+ "&emsp;&emsp;&emsp;&lt;files_to_be_uploaded&gt;<br/>&emsp;&emsp;&emsp;&emsp;&lt;file_name&gt;lastPage.tif&lt;/file_name&gt;<br/>"
			+ "&emsp;&emsp;&emsp;&lt;/files_to_be_uploaded&gt;<br/>&emsp;&emsp;&lt;/page_type_last&gt;<br/>&emsp;&lt;/doc_type&gt;<br/>"
			+ "&lt;/upload_learning_files&gt;", response = String.class, consumes = "multipart/form-data", produces = "application/xml")
	@ApiImplicitParams({
			@ApiImplicitParam(name = "parameters.xml", value = "This XML parameters file provides details about the learning files to be uploaded.",
					dataType = "__file", paramType = "form", required = true),
			@ApiImplicitParam(name = "firstPage.tif", value = "TIFF file for the first page of the document.",
					dataType = "__file", paramType = "form"),
			@ApiImplicitParam(name = "middlePage1.tif", value = "TIFF file for the first middle page of the document.",
					dataType = "__file", paramType = "form"),
			@ApiImplicitParam(name = "middlePage2.tif", value = "TIFF file for the second middle page of the document.",
					dataType = "__file", paramType = "form"),
			@ApiImplicitParam(name = "lastPage.tif", value = "TIFF file for the last page of the document.",
					dataType = "__file", paramType = "form"),
			@ApiImplicitParam(name = "firstPage.zip", value = "A zip file containing a folder named the same as the zip file (here it is shown as firstPage.zip, "
					+ "so the zip file should have a folder named firstPage). "
					+ "The inner folder should contain all the TIFF files to be learned for the first page of the document.",
					dataType = "__file", paramType = "form"),
			@ApiImplicitParam(name = "middlePage.zip", value = "A zip file containing a folder named the same as the zip file (here it is shown as middlePage.zip, "
					+ "so the zip file should have a folder named middlePage). "
					+ "The inner folder should contain all the TIFF files to be learned for the middle page of the document.",
					dataType = "__file", paramType = "form"),
			@ApiImplicitParam(name = "lastPage.zip", value = "A zip file containing a folder named the same as the zip file (here it is shown as lastPage.zip, "
					+ "so the zip file should have a folder named lastPage). "
					+ "The inner folder should contain all the TIFF files to be learned for the last page of document.",
					dataType = "__file", paramType = "form")})
		@ApiResponses({ @ApiResponse(code = HttpServletResponse.SC_OK, message = "Success"),
			@ApiResponse(code = HttpServletResponse.SC_FORBIDDEN, message = "Unauthorized Access"),
			@ApiResponse(code = 422, message = "Unprocessable Entity"),
			@ApiResponse(code = HttpServletResponse.SC_INTERNAL_SERVER_ERROR, message = "Internal server error"),
			@ApiResponse(code = HttpServletResponse.SC_BAD_REQUEST, message = "Bad Request") })
	@RequestMapping(value = "/uploadLearningFile", method = RequestMethod.POST)
	public ModelAndView uploadFilesForLearning(final HttpServletRequest request,
			final HttpServletResponse response)
			{
		
		// License check before the uploaded files are touched.
		LicenseAspect.aspectOf().secureWebService();
		// Entry log for the per-page learning upload.
		LOGGER.info(decode(-21312, 31527));
		// Try to load the uploaded file and perform learning.
		try {
			// Invoke the helper method to perform file uploading.
			webServiceHelper.getUploadFilesforLearning(request);
			// The helper has finished uploading when control reaches this point; a thrown
			// exception skips straight to the catch.
			responseCode = new ResponseCodeElement();
			// Stored in the field so the final return picks it up.
			rootElement = new WebServiceRootElement();

			// Set the http code response code and result element in the root element.
			responseCode.setHttpCode(HttpStatus.OK.value());
			// Shared success text.
			responseCode.setResult(decode(-21300, -21534));
			// Only the response code goes into the root element; the upload returns no result
			// body.
			rootElement.setResponseCode(responseCode);

			// Set success status of the response.
			response.setStatus(HttpStatus.OK.value());
		} catch (Exception exception) {
			// Failures from the upload are unpacked into their RestError.
			WebServicesException webServicesException = (WebServicesException) exception;
			RestError restError = webServicesException.getRestError();
			// Builds the error XML in place of the success element.
			rootElement = webServiceHelper.getXMLStructureObjectForError(restError.getStatus(), restError.getMessage(),
					restError.getCode());
			// Mirrors the RestError status onto the response.
			response.setStatus(restError.getStatus().value());
		}

		// Instantiate modelAndView instance and return.
		return new ModelAndView(decode(-21309, -3090), decode(-21290, -6751), rootElement);
	}
	/**
	 * Service to accept uploaded files and page type to upload files in res-lucene-search-classification and res-image-classification learn
	 * folders.
	 * 
	 * @param request {@link HttpServletRequest} HTTP Servlet Request
	 * @param response {@link HttpServletResponse} HTTP Servlet Response
	 * @return {@link ModelAndView}
	 */
	@ApiOperation(value = "Upload Learn Files", notes = "This web service uploads files to the specified learning folder of a batch class based on the specified learning type. "
			+ "This web service approximates the process of learning files through the Transact user interface, where the user only "
			+ "needs to supply the batch class, document type, learning type, and files, and the web services will distribute the "
			+ "individual pages into the appropriate first, middle and last page folders in the operating system automatically.<br/><br/>"
			+ "<b>Input</b><br/>"
			+ "1) One file to be processed (a single- or multi-page TIFF file, or a zip file containing one or more TIFF or PDF files)<br/>"
			+ "2) Additional parameters described below<br/><br/><br/>"
			+ "<b>Output</b><br/>"
			+ "XML string indicating success or failure<br/><br/>"
			+ "<b>Swagger/OpenAPI Capabilities</b><br/>"
			+ "This web service can be tested directly in the Swagger interface.", produces = "application/json", response = String.class)
	@ApiImplicitParams({
			@ApiImplicitParam(name = "batchClassIdentifier", value = "This parameter represents the identifier of the batch class to be used for processing.", required = true, dataType = "string", paramType = "form"),
			@ApiImplicitParam(name = "documentType", value = "This parameter represents the document type to be used for processing.", required = true, dataType = "string", paramType = "form"),
			@ApiImplicitParam(name = "learningType", value = "This parameter represents the learning type to be used for processing. Allowed values are Lucene, Image or Both", required = true, dataType = "string", allowableValues = "Lucene,Image,Both", defaultValue = "Both", paramType = "form"),
			@ApiImplicitParam(name = "input file", value = "This parameter represents the input file to be uploaded.", dataType = "__file", required = true, paramType = "form"), })
	@ApiResponses({ @ApiResponse(code = HttpServletResponse.SC_OK, message = "Success"),
			@ApiResponse(code = HttpServletResponse.SC_FORBIDDEN, message = "Unauthorized Access"),
			@ApiResponse(code = 422, message = "Unprocessable Entity"),
			@ApiResponse(code = HttpServletResponse.SC_INTERNAL_SERVER_ERROR, message = "Internal Server Error"),
			@ApiResponse(code = HttpServletResponse.SC_BAD_REQUEST, message = "Bad Request") })
	@RequestMapping(value = "/uploadLearnFiles", method = RequestMethod.POST)
	public ModelAndView uploadLearnFiles(final HttpServletRequest request,
			final HttpServletResponse response)
			{
		
		// License check before any upload work.
		LicenseAspect.aspectOf().secureWebService();
		// Entry log for the automatic-placement upload.
		LOGGER.info(decode(-21289, 15023));
		// Try to load the uploaded file and perform learning.
		try {
			// Invoke the helper method to perform file uploading.
			webServiceHelper.uploadLearnFiles(request);
			// Built only after uploadLearnFiles returned normally.
			responseCode = new ResponseCodeElement();
			// Replaces any root element left in the field by an earlier call on this instance.
			rootElement = new WebServiceRootElement();

			// Set the http code response code and result element in the root element.
			responseCode.setHttpCode(HttpStatus.OK.value());
			// Shared success text.
			responseCode.setResult(decode(-21300, -21534));
			// Response code attached; this endpoint has no result body.
			rootElement.setResponseCode(responseCode);

			// Set success status of the response.
			response.setStatus(HttpStatus.OK.value());
		} catch (WebServicesException exWeb) {
			// WebServicesException failures already carry a RestError, so they go straight to the
			// shared error path.
			handleException(response, exWeb);
		} catch (Exception exception) {
			// Log the error
			LOGGER.error(exception, exception.getMessage());
			// Any other exception is reported as an internal server error; for example an
			// exception raised while reading the upload gives status 500 and http code 500.
			HttpStatus status = HttpStatus.INTERNAL_SERVER_ERROR;
			// The numeric code is taken from the same enum constant, so status and code always
			// agree here.
			int httpCode = HttpStatus.INTERNAL_SERVER_ERROR.value();
			// Create rest error object
			RestError restError = new RestError(status, httpCode, decode(-21301, 11365), exception.getMessage(),
					WebServiceConstants.DEFAULT_URL);
			// Wrapping the RestError in a WebServicesException lets it go through handleException
			// like the branch above.
			handleException(response, new WebServicesException(decode(-21297, -29760), restError));
		}

		// Instantiate modelAndView instance and return.
		LOGGER.info(decode(-21295, -20415));
		// The exit log runs on both success and failure, since both branches complete normally
		// before it.
		return new ModelAndView(decode(-21309, -3090), decode(-21290, -6751), rootElement);
	}

	
	/**
	 * API to perform key-value extraction.
	 * 
	 * @param request {@link HttpServletRequest}
	 * @param response {@link HttpServletResponse}
	 * @return ModelAndView instance containing the response.
	 */
	@ApiOperation(value = "Perform Key-Value Extraction", notes = "This web service performs key-value extraction on an HOCR.xml file. "
			+ "The batch class ID and document type identified in the parameters.xml file are used to identify the key-value extraction rules "
			+ "that will be executed.<br/><br/><b>Input</b><br/>"
			+ "1) XML file containing web service parameters<br/>"
			+ "2) HOCR.xml file<br/><br/><b>Output</b><br/>"
			+ "XML string containing extraction results<br/><br/><b>Swagger/OpenAPI Capabilities</b><br/>"
			+ "This web service can be tested directly in the Swagger interface.<br/><br/>"
			+ "<b>Fields in the Web Service Parameters XML File</b><br/><table><thead><td>Field</td><td>Description</td></thead><tbody>"
			+ "<tr><td>Batch_Class</td><td>Identifier of the batch class which contains the document type.</td></tr><tr>"
			+ "<td>Document_Type</td><td>Name of the document type where key-value extraction rules have been defined.</td></tr>"
			+ "<tr><td>HOCR_File</td><td>A zip file that contains the HOCR.xml file containing the results of an OCR process. The name of the "
			+ "zip file must match the name defined in the input.xml file or an Internal Server Error message will be returned.</td></tr></tbody></table><br/><br/>"
			+ "<b>Sample Web Service Parameters XML File</b><br/>"
			+ "&lt;?xml version=\"1.0\" encoding=\"UTF-8\"?&gt;\n&lt;KV_Extraction_DocType&gt;<br/>&emsp;&lt;Batch_Class&gt;BCE&lt;/Batch_Class&gt;"
			+ "<br/>&emsp;&lt;Document_Type&gt;US Invoice&lt;/Document_Type&gt;<br/>&emsp;&lt;HOCR_File&gt;hocrFile.zip&lt;/HOCR_File&gt;"
			+ "<br/>&lt;/KV_Extraction_DocType&gt;", response = String.class, consumes = "multipart/form-data", produces = "application/xml")
	@ApiImplicitParams({
			@ApiImplicitParam(name = "parameters.xml", value = "This XML file supplies details about the batch class, "
					+ "document type and HOCR.xml zip file to be used for key-value extraction.", required = true, dataType = "__file", paramType = "form"),
			@ApiImplicitParam(name = "hocrFile.zip", value = "Zip file containing the HOCR.xml file.",
					required = true, dataType = "__file", paramType = "form") })
	@ApiResponses({ @ApiResponse(code = HttpServletResponse.SC_OK, message = "Success"),
			@ApiResponse(code = HttpServletResponse.SC_FORBIDDEN, message = "Unauthorized Access"),
			@ApiResponse(code = 422, message = "Unprocessable Entity"),
			@ApiResponse(code = HttpServletResponse.SC_INTERNAL_SERVER_ERROR, message = "Internal server error"),
			@ApiResponse(code = HttpServletResponse.SC_BAD_REQUEST, message = "Bad Request") })
	@RequestMapping(value = "/ExtractKVForDocumentType", method = RequestMethod.POST)
	@LicensedWebService
	public ModelAndView performKVExtractionDocType(final HttpServletRequest request,
			final HttpServletResponse response){
		// The method is also marked @LicensedWebService; the explicit check still runs first, as
		// in every method.
		LicenseAspect.aspectOf().secureWebService();
		// Entry log for key-value extraction.
		LOGGER.info(decode(-21310, -14143));

		// Everything, including the helper call, is inside the try, so an extraction failure skips
		// all success building.
		try {
			// Holds the extraction output; this is one of the few endpoints whose success response
			// carries a result body.
			ResultElement resultElement = new ResultElement();
			// Set the extraction result as the result body.
			resultElement.setResultBody(webServiceHelper.processKVLearningDocType(request));
			// Created after extraction succeeds, so a failed call leaves no half-built success
			// element in the fields.
			responseCode = new ResponseCodeElement();
			// The new root element replaces the field's previous value.
			rootElement = new WebServiceRootElement();
			// Set the http code response code and result element in the root element.
			responseCode.setHttpCode(HttpStatus.OK.value());
			// Shared success text.
			responseCode.setResult(decode(-21300, -21534));
			// Response code first, then the result element below, so the root carries both.
			rootElement.setResponseCode(responseCode);
			// Attaching the result element is what puts the extracted key-value data into the XML
			// sent back.
			rootElement.setResultElement(resultElement);

			// Set success status of the response.
			response.setStatus(HttpStatus.OK.value());
		} catch (Exception exception) {
			// Failures are read as a WebServicesException to get at the RestError.
			WebServicesException webServicesException = (WebServicesException) exception;
			// The RestError supplies the status, message and code for the error XML.
			RestError restError = webServicesException.getRestError();
			// The error XML has no result element, only the error details.
			rootElement = webServiceHelper.getXMLStructureObjectForError(restError.getStatus(), restError.getMessage(),
					restError.getCode());
			// Response status mirrors the RestError.
			response.setStatus(restError.getStatus().value());
		}
		// Same view and model key as most handlers.
		return new ModelAndView(decode(-21309, -3090), decode(-21290, -6751), rootElement);
	}


	/**
	 * API to copy a document type.
	 * 
	 * @param request {@link HttpServletRequest}
	 * @param response {@link HttpServletResponse}
	 * @return ModelAndView instance containing the response.
	 */
	@ApiOperation(value = "Copy a Document Type", notes = "This web service copies an existing document type to create a new document type in the same batch class.<br/><br/>"
			+ "<b>Input</b><br/>XML file containing web service parameters<br/><br/><b>Output</b><br/>"
			+ "XML string indicating success or failure<br/><br/><b>Swagger/OpenAPI Capabilities</b><br/>"
			+ "This web service can be tested directly in the Swagger interface.<br/><br/><b>Fields in the "
			+ "Web Service Parameters XML File</b><br/><table><thead><td>Field</td><td>Description</td></thead>"
			+ "<tbody><tr><td>Batch_Class_Id</td><td>The batch class containing the document type to be copied.</td>"
			+ "</tr><tr><td>Existing_Doc_Type_Name</td><td>The name of the document type to be copied</td></tr>"
			+ "<tr><td>Name</td><td>The name of the new document type.</td></tr><tr><td>Description</td>"
			+ "<td>The description of the new document type.</td></tr><tr><td>Confidence_Threshold</td>"
			+ "<td>The confidence threshold of the new document type.</td></tr></tbody></table><br/><br/>"
			+ "<b>Sample Web Service Parameters XML File</b><br/>&lt;?xml version=\"1.0\" encoding=\"UTF-8\"?&gt;<br/>"
			+ "&lt;Copy_Document_Type&gt;<br/>&emsp;&lt;Batch_Class_Id&gt;BC5&lt;/Batch_Class_Id&gt;<br/>"
			+ "&emsp;&lt;Existing_Doc_Type_Name&gt;Invoice&lt;/Existing_Doc_Type_Name&gt;<br/>"
			+ "&emsp;&lt;New_Document_Type&gt;<br/>&emsp;&emsp;&lt;Name&gt;Invoice-new&lt;/Name&gt;<br/>"
			+ "&emsp;&emsp;&lt;Description&gt;Invoice copy&lt;/Description&gt;<br/>&emsp;&emsp;&lt;Confidence_Threshold&gt;"
			+ "10&lt;/Confidence_Threshold&gt;<br/>&emsp;&lt;/New_Document_Type&gt;<br/>&lt;/Copy_Document_Type&gt;", response = String.class, consumes = "multipart/form-data", produces = "application/xml")
	@ApiImplicitParam(name = "parameters.xml", value = "This XML file supplies details about the document type being copied.", required = true, dataType = "__file", paramType = "form")
	@ApiResponses({ @ApiResponse(code = HttpServletResponse.SC_OK, message = "Success"),
			@ApiResponse(code = 422, message = "Unprocessable Entity"),
			@ApiResponse(code = HttpServletResponse.SC_INTERNAL_SERVER_ERROR, message = "Internal server error"),
			@ApiResponse(code = HttpServletResponse.SC_BAD_REQUEST, message = "Bad Request") })
	@RequestMapping(value = "/copyDocumentType", method = RequestMethod.POST)
	public ModelAndView copyDocumentType(final HttpServletRequest request, final HttpServletResponse response)
			{
		// License check before the parameters file is read.
		LicenseAspect.aspectOf().secureWebService();
		// Entry log for copying a document type.
		LOGGER.info(decode(-21299, -21895));
		// The helper reads the parameters file from the request and performs the copy.
		try {
			// Any failure in the copy leaves the try before success is recorded.
			webServiceHelper.processCopyDocumentType(request);
			// Success elements are built only after the copy returns.
			responseCode = new ResponseCodeElement();
			// Stored in the field read by the final return.
			rootElement = new WebServiceRootElement();
			responseCode.setHttpCode(HttpStatus.OK.value());
			// Shared success text.
			responseCode.setResult(decode(-21300, -21534));
			// No result element; the response reports only success.
			rootElement.setResponseCode(responseCode);
			// 200 set explicitly to match the body.
			response.setStatus(HttpStatus.OK.value());
		} catch (Exception exception) {
			// The catch reads the failure's RestError.
			WebServicesException webServicesException = (WebServicesException) exception;
			RestError restError = webServicesException.getRestError();
			// Error XML built from the RestError and stored in the field.
			rootElement = webServiceHelper.getXMLStructureObjectForError(restError.getStatus(), restError.getMessage(),
					restError.getCode());
			// Response status follows the RestError.
			response.setStatus(restError.getStatus().value());
		}

		// Instantiate modelAndView instance and return.
		return new ModelAndView(decode(-21309, -3090), decode(-21290, -6751), rootElement);

	}

	/**
	 * API to create HOCR xml generates a zip file for the input.xml files uploaded to the service.
	 * 
	 * @param request {@link HttpServletRequest}
	 * @param response {@link HttpServletResponse}
	 * @return The response ModelAndView.
	 */
	@ApiOperation(value = "Create an HOCR.xml File", notes = "This web service generates HOCR.xml files for TIFF or PDF files.<br/><br/><b>Input</b><br/>"
			+ "1) XML file containing web service parameters<br/>"
			+ "2) One file to be processed (a single- or multi-page TIFF file, or a zip file containing one or more TIFF or PDF files)<br/><br/>"
			+ "<b>Output</b><br/>"
			+ "A zip file containing an HOCR.xml file for each image<br/><br/>"
			+ "<b>Swagger/OpenAPI Capabilities</b><br/>"
			+ "This web service cannot be tested in the Swagger interface.<br/><br/>"
			+ "<b>Fields in the Web Service Parameters XML File</b><br/>"
			+ "<table><thead><td>Field</td><td>Description</td></thead><tbody><tr><td>batchClassIdentifier</td>"
			+ "<td>The ID of the batch class to be used to generate the HOCR file.</td></tr></tbody></table><br/><br/>"
			+ "<b>Sample Web Service Parameters XML File</b><br/>&lt;?xml version=\"1.0\" encoding=\"UTF-8\"?&gt; <br/>"
			+ "&lt;WebServiceParams&gt; <br/>&emsp;&lt;Params&gt; <br/>&emsp;&emsp;&lt;Param&gt; <br/>&emsp;&emsp;&emsp;&lt;Name"
			+ "&gt;batchClassIdentifier&lt;/Name&gt;<br/>&emsp;&emsp;&emsp;&lt;Value&gt;BC1&lt;/Value&gt;"
			+ " <br/>&emsp;&emsp;&lt;/Param&gt; <br/>&emsp;&lt;/Params&gt; <br/>&lt;/WebServiceParams&gt;\n", response = String.class, consumes = "multipart/form-data", produces = "application/zip")
	@ApiImplicitParams({ @ApiImplicitParam(name = "parameters.xml", value = "This XML file supplies details about the batch class to be used for generating the HOCR.xml files.", required = true, dataType = "__file", paramType = "form"),
		@ApiImplicitParam(name = "image.tif", value = "The TIFF file to be processed.", required = false, dataType = "__file", paramType = "form"),
		@ApiImplicitParam(name = "file.zip", value = "A zip file containing TIFF and/or PDF files to be processed.", required = false, dataType = "__file", paramType = "form") })
	@ApiResponses({ @ApiResponse(code = HttpServletResponse.SC_OK, message = "Success"),
			@ApiResponse(code = HttpServletResponse.SC_FORBIDDEN, message = "Unauthorized Access"),
			@ApiResponse(code = HttpServletResponse.SC_INTERNAL_SERVER_ERROR, message = "Internal Server Error"),
			@ApiResponse(code = 422, message = "Unprocessable Entity"),
			@ApiResponse(code = HttpServletResponse.SC_BAD_REQUEST, message = "Bad Request") })
	@RequestMapping(value = "/createHOCRforBatchClass", method = RequestMethod.POST)
	public ModelAndView createHOCRXML(final HttpServletRequest request,
			final HttpServletResponse response){
		// License check before processing starts.
		LicenseAspect.aspectOf().secureWebService();
		// Entry log for HOCR generation.
		LOGGER.info(decode(-21298, 7779));
		// Only this helper call and the table extraction one receive the response as well as the
		// request.
		try {
			// Both request and response go to the helper, which does all of the HOCR work; a
			// failure jumps to the catch.
			webServiceHelper.processCreateHOCRXML(request, response);
			// Success elements are built only after the helper returns.
			responseCode = new ResponseCodeElement();
			// New root element replaces the field's earlier value.
			rootElement = new WebServiceRootElement();
			// Set the http code response code and result element in the root element.
			responseCode.setHttpCode(HttpStatus.OK.value());
			// Shared success text.
			responseCode.setResult(decode(-21300, -21534));
			// Response code attached with no result body.
			rootElement.setResponseCode(responseCode);

			// Set success status of the response.
			response.setStatus(HttpStatus.OK.value());
		} catch (Exception exception) {
			// The failure is read as a WebServicesException for its RestError.
			WebServicesException webServicesException = (WebServicesException) exception;
			// RestError gives the status, message and code.
			RestError restError = webServicesException.getRestError();
			// Error XML replaces the field's root element.
			rootElement = webServiceHelper.getXMLStructureObjectForError(restError.getStatus(), restError.getMessage(),
					restError.getCode());
			// Response status mirrors the RestError.
			response.setStatus(restError.getStatus().value());
		}
		// Same view and model key as most handlers.
		return new ModelAndView(decode(-21309, -3090), decode(-21290, -6751), rootElement);
	}

	/**
	 * Extract table data from HOCRXML service.
	 * 
	 * @param request {@link HttpServletRequest} HTTP Servlet request.
	 * @param response {@link HttpServletResponse} HTTP Servlet response.
	 * @return ModelAndView
	 */
	@ApiOperation(value = "Perform Table Extraction on an HOCR.xml File", notes = "This web service will extract table data from the HOCR.xml file. It takes a minimum of 2 files as parameters: one parameters.xml configuration file; "
			+ "and one or more HOCR.xml files. The parameters.xml file must contain the identifier of the batch class where table "
			+ "extraction rules are defined, the name of the document and the name of the HOCR files being uploaded. The web service "
			+ "will return an XML string containing table data if any table extraction rule is defined, otherwise a simple "
			+ "'Success' response is returned.<br/><br/><b>Input</b><br/>"
			+ "1) XML file containing web service parameters<br/>"
			+ "2) One or more HOCR.xml files<br/><br/>"
			+ "<b>Output</b><br/>XML string indicating success or failure, and (if data was found) an XML string containing extracted table data<br/><br/>"
			+ "<b>Swagger/OpenAPI Capabilities</b><br/>"
			+ "This web service can be tested directly in the Swagger interface.<br/><br/>"
			+ "<b>Fields in the Web Service Parameters XML File</b><br/><table><thead><td>Field</td><td>Description</td></thead>"
			+ "<tbody><tr><td>BatchClassId</td><td>The batch class to be used for processing</td></tr>"
			+ "<tr><td>Name</td><td>The name of the document type whose table definitions should be used for extraction</td></tr>"
			+ "<tr><td>Page</td><td>The name of the HOCR.xml file for each page. Multiple pages can be supplied as long as they appear in different lines of the parameter file.</td></tr></tbody>"
			+ "</table><br/><br/>"
			+ "<b>Sample Web Service Parameters XML File</b><br/>"
			+ "&lt;?xml version=\"1.0\" encoding=\"UTF-8\"?&gt;<br />&lt;ExtractTableParam&gt;<br />"
			+ "&emsp;&lt;BatchClassId&gt;BCC&lt;/BatchClassId&gt;<br />&emsp;&lt;Documents&gt;<br />&emsp;&emsp;&lt;Document&gt;<br />"
			+ "&emsp;&emsp;&emsp;&lt;Name&gt;Invoice&lt;/Name&gt;<br />&emsp;&emsp;&emsp;&lt;Page&gt;HOCRFile_1_HOCR.xml&lt;/Page&gt;"
			+ "<br />&emsp;&emsp;&emsp;&lt;Page&gt;HOCRFile_2_HOCR.xml&lt;/Page&gt;<br />&emsp;&emsp;&lt;/Document&gt;<br />&emsp;&lt;/Documents&gt;<br />&lt;/ExtractTableParam&gt;"
			, response = String.class, consumes = "multipart/form-data", produces = "application/xml")
	@ApiImplicitParams({
			@ApiImplicitParam(name = "parameters.xml", value = "This XML parameters file provides details about the HOCR file, batch class and document type to be used for table extraction.",
					required = true, dataType = "__file", paramType = "form"),
			@ApiImplicitParam(name = "HOCRFile_1_HOCR.xml", value = "An HOCR.xml file from which table data will be extracted.",
					required = true, dataType = "__file", paramType = "form"),
			@ApiImplicitParam(name = "HOCRFile_2_HOCR.xml", value = "An HOCR.xml file from which table data will be extracted.  Multiple HOCR.xml files can be listed as long as the names are unique.",
					required = false, dataType = "__file", paramType = "form")
			})
	@ApiResponses({ @ApiResponse(code = HttpServletResponse.SC_OK, message = "Success"),
			@ApiResponse(code = HttpServletResponse.SC_FORBIDDEN, message = "Unauthorized Access"),
			@ApiResponse(code = 422, message = "Unprocessable Entity"),
			@ApiResponse(code = HttpServletResponse.SC_INTERNAL_SERVER_ERROR, message = "Internal Server Error"),
			@ApiResponse(code = HttpServletResponse.SC_BAD_REQUEST, message = "Bad Request") })
	@RequestMapping(value = "/tableExtractionHOCR", method = RequestMethod.POST)
	@ResponseBody
	@LicensedWebService
	public ModelAndView tableExtractionHOCR(final HttpServletRequest request, final HttpServletResponse response)
			{
		// License check first; unlike most handlers this one writes no entry log.
		LicenseAspect.aspectOf().secureWebService();
		// Read once before the try; whether it is null or not decides, in the catch below, whether
		// a WebServicesException keeps its own status or is reported as a 500.
		String controlFlag = TelrinexWebServiceAPI.getControlFlag();
		// All of the extraction work and the building of the response is inside this try.
		try {
			// Result holder for the extracted table data.
			ResultElement resultElement = new ResultElement();
			// Built before the helper call, so if extraction fails these fields already hold fresh
			// objects, and rootElement is then replaced on the error path.
			responseCode = new ResponseCodeElement();
			// Replaced by the error root element if extraction throws.
			rootElement = new WebServiceRootElement();
			// The helper receives the response as well; its return value becomes the result body
			// unchanged.
			resultElement.setResultBody(webServiceHelper.processtableExtractionHOCR(request,response));
			// Reached only when extraction returned normally.
			responseCode.setHttpCode(HttpStatus.OK.value());
			// Shared success text.
			responseCode.setResult(decode(-21300, -21534));
			// Response code attached to the root element.
			rootElement.setResponseCode(responseCode);
			// Result element attached so that the table data appears in the XML sent back.
			rootElement.setResultElement(resultElement);
			// 200 set explicitly to match the body.
			response.setStatus(HttpStatus.OK.value());
		} catch (ValidationException exValidation) {
			// Validation failures keep their own status and error details.
			handleException(response, exValidation);
		} catch (InternalServerException exWebServices) {
			// Same shared error path as the clause above.
			handleException(response, exWebServices);
		} catch (Exception serverException) {
			// A WebServicesException outside the two types above first gets its own error XML and
			// status.
			if (serverException instanceof WebServicesException) {
				// Cast only after the instanceof check above.
				WebServicesException webServicesException = (WebServicesException) serverException;
				// Its RestError supplies the error details.
				RestError restError = webServicesException.getRestError();
				// Error XML from the exception's own status, message and code.
				rootElement = webServiceHelper.getXMLStructureObjectForError(restError.getStatus(), restError.getMessage(),
						restError.getCode());
				// Response status follows that RestError.
				response.setStatus(restError.getStatus().value());
				// Without the control flag the generic error handling below still applies.
				if (controlFlag != null) {
					// With the flag set, the exception's own error is returned here; without it,
					// control falls through and the generic handling below overwrites both
					// rootElement and the status, so for example a 400 reaches the client as a
					// 500.
					return new ModelAndView(decode(-21309, -3090), decode(-21290, -6751), rootElement);
				}
			}
			// Log the error
			LOGGER.error(serverException, serverException.getMessage());
			// Every exception that reaches this point is reported as an internal server error.
			HttpStatus status = HttpStatus.INTERNAL_SERVER_ERROR;
			// The http code comes from the same constant, so status and code agree.
			int httpCode = HttpStatus.INTERNAL_SERVER_ERROR.value();
			// Create rest error object
			RestError restError = new RestError(status, httpCode, decode(-21297, -29760), serverException.getMessage(),
					WebServiceConstants.DEFAULT_URL);
			// Wrapping lets the generic failure take the same error path as the specific ones.
			handleException(response, new WebServicesException(decode(-21297, -29760), restError));
		}
		// Returns the success element, or the error element left by whichever catch branch ran.
		return new ModelAndView(decode(-21309, -3090), decode(-21290, -6751), rootElement);
	}


	/**
	 * To handle exceptions thrown
	 * 
	 * @param response Http Servlet Response
	 * @param webServicesException Instance of WebServicesException
	 */
	private void handleException(final HttpServletResponse response, final WebServicesException webServicesException) {
		// License check, like every method of the class, even on the error path.
		LicenseAspect.aspectOf().secureWebService();
		// Error details come from the RestError the exception carries.
		RestError restError = webServicesException.getRestError();
		// Writes the error XML into the shared rootElement field; callers return that field
		// afterwards, so this call must come before their return.
		rootElement = webServiceHelper.getXMLStructureObjectForError(restError.getStatus(), restError.getMessage(), restError.getCode());
		// Keeps the HTTP status the same as the status in the error body.
		response.setStatus(restError.getStatus().value());
	}

	/**
	 * To handle deletion of documents, On the basis of batch class parameters.
	 * 
	 * @param request request
	 * @param response response
	 * @return ModelAndView instance.
	 */
	@RequestMapping(value = "/deleteDocuments", method = RequestMethod.POST)
	public ModelAndView deleteDocuments(final HttpServletRequest request, final HttpServletResponse response) {
		// License check before the request is read.
		LicenseAspect.aspectOf().secureWebService();
		// Read once up front; whether it is null or not decides below which result text a learning
		// run ends with.
		String controlFlag = TelrinexWebServiceAPI.getControlFlag();
		// Uses the same entry log decode pair as fileLearningService.
		LOGGER.info(decode(-21293, -1424));
		// Outer try: any failure, including one rethrown from the inner try, ends in the outer
		// catch.
		try {
			// Built before the deletion, so on failure rootElement is replaced by the error
			// element.
			responseCode = new ResponseCodeElement();
			// New root element stored in the shared field.
			rootElement = new WebServiceRootElement();
			// The helper performs the deletion and returns the batch class parameters it read; a
			// null return is allowed and handled below.
			BatchClassParams batchClassParams = webServiceHelper.processDocumentDeletion(request);
			// Inner try around result building and the optional learning run; its failures are
			// passed on unchanged through wrap.
			try {
				// Default result is the shared success text plus a suffix; it stays as it is when
				// the helper returned null parameters.
				responseCode.setResult(TelrinexStringUtil.concatenate(decode(-21300, -21534), decode(-21305, 18284)));
				// Http code 200 for every path that reaches here without throwing.
				responseCode.setHttpCode(HttpStatus.OK.value());
				// Null parameters skip the learning decision and keep the default result.
				if (null != batchClassParams) {
					// When the parameters ask for learning, the same learning helper as the
					// learnFile endpoint runs for the returned batch class identifier.
					if (batchClassParams.isLearnFiles()) {
						// A failure here goes to the inner catch and then the outer one, even
						// though the deletion has already happened.
						webServiceHelper.performLearningForBatchClass(batchClassParams.getBatchClassIdentifier());
						// Result after learning: success text plus a learning suffix.
						responseCode.setResult(TelrinexStringUtil.concatenate(decode(-21300, -21534), decode(-21303, 23680)));
						// Without the control flag the learning result is replaced by the one below.
						if (controlFlag == null) {
							// Same text as the not-learning branch below.
							responseCode
									.setResult(TelrinexStringUtil.concatenate(decode(-21300, -21534), decode(-21304, -19009)));
						}
					} else {
						// Learning not requested: the result is the success text plus this suffix;
						// for example, with learning on and the control flag null, the client also
						// gets this text.
						responseCode
								.setResult(TelrinexStringUtil.concatenate(decode(-21300, -21534), decode(-21304, -19009)));
					}
				}
				// Attached after all the result overwrites above, so the last setResult wins.
				rootElement.setResponseCode(responseCode);
				// 200 set explicitly to match the body.
				response.setStatus(HttpStatus.OK.value());
			} catch (Exception e) {
				// wrap returns the same exception, so this rethrows the original unchanged, stack
				// trace included, to the outer catch.
				throw wrap(e);
			}
		} catch (Exception exception) {
			// The outer catch reads the failure as a WebServicesException to get at its RestError.
			WebServicesException webServicesException = (WebServicesException) exception;
			// RestError supplies status, message and code.
			RestError restError = webServicesException.getRestError();
			// Error XML replaces the root element built at the start of the try.
			rootElement = webServiceHelper.getXMLStructureObjectForError(restError.getStatus(), restError.getMessage(),
					restError.getCode());
			// Response status mirrors the RestError.
			response.setStatus(restError.getStatus().value());
		}
		// Returns success or error root element under the shared model key.
		return new ModelAndView(decode(-21309, -3090), decode(-21290, -6751), rootElement);
	}

	/**
	 * Returns the given exception unchanged after the license check.
	 * 
	 * @param e the exception to pass on
	 * @return the same exception
	 */
	private static Exception wrap(final Exception e) {
		// The license check is the only work done; the exception itself is not changed.
		LicenseAspect.aspectOf().secureWebService();
		// Returning the same instance keeps the original type and stack trace for the caller's
		// throw.
		return e;
	}

	/**
	 * Decodes an entry of the string table and caches the result.
	 * 
	 * @param index encoded index of the entry
	 * @param key key used to decode the entry
	 * @return the decoded string
	 */
	private static String decode(int index, int key) {
		// The license check runs on every lookup, including ones served from the cache.
		LicenseAspect.aspectOf().secureWebService();
		// XORs the index with a fixed constant and keeps the low 16 bits, so the sign of the
		// negative arguments is discarded; the result must fall in 0 to 23 to index the two
		// 24-entry arrays, or the lookup throws.
		int slot = (index ^ 0xffffacc6) & 0xffff;
		// First lookup of a slot decodes and caches it; later lookups skip straight to the return.
		if (decodedStrings[slot] == null) {
			// A copy of the encoded entry is decoded in place, so the table entry itself is never
			// changed.
			char[] chars = encodedStrings[slot].toCharArray();
			int seed;
			// The low byte of the entry's first char picks a seed from a fixed 256-entry table;
			// that first char is decoded by the loop below as well.
			switch (chars[0] & 0xff) {
				// Cases run 0 to 254; the masked value can only be 0 to 255, so the default branch
				// covers 255 alone.
				case 0:
					seed = 55;
					break;
				case 1:
					seed = 46;
					break;
				case 2:
					seed = 147;
					break;
				case 3:
					seed = 246;
					break;
				case 4:
					seed = 154;
					break;
				case 5:
					seed = 124;
					break;
				case 6:
					seed = 15;
					break;
				case 7:
					seed = 84;
					break;
				case 8:
					seed = 9;
					break;
				case 9:
					seed = 242;
					break;
				case 10:
					seed = 27;
					break;
				case 11:
					seed = 47;
					break;
				case 12:
					seed = 161;
					break;
				case 13:
					seed = 252;
					break;
				case 14:
					seed = 37;
					break;
				case 15:
					seed = 255;
					break;
				case 16:
					seed = 88;
					break;
				case 17:
					seed = 30;
					break;
				case 18:
					seed = 34;
					break;
				case 19:
					seed = 144;
					break;
				case 20:
					seed = 0;
					break;
				case 21:
					seed = 169;
					break;
				case 22:
					seed = 239;
					break;
				case 23:
					seed = 117;
					break;
				case 24:
					seed = 42;
					break;
				case 25:
					seed = 43;
					break;
				case 26:
					seed = 250;
					break;
				case 27:
					seed = 128;
					break;
				case 28:
					seed = 50;
					break;
				case 29:
					seed = 17;
					break;
				case 30:
					seed = 205;
					break;
				case 31:
					seed = 92;
					break;
				case 32:
					seed = 148;
					break;
				case 33:
					seed = 63;
					break;
				case 34:
					seed = 8;
					break;
				case 35:
					seed = 232;
					break;
				case 36:
					seed = 70;
					break;
				case 37:
					seed = 71;
					break;
				case 38:
					seed = 172;
					break;
				case 39:
					seed = 185;
					break;
				case 40:
					seed = 111;
					break;
				case 41:
					seed = 134;
					break;
				case 42:
					seed = 97;
					break;
				case 43:
					seed = 95;
					break;
				case 44:
					seed = 24;
					break;
				case 45:
					seed = 90;
					break;
				case 46:
					seed = 7;
					break;
				case 47:
					seed = 145;
					break;
				case 48:
					seed = 122;
					break;
				case 49:
					seed = 182;
					break;
				case 50:
					seed = 254;
					break;
				case 51:
					seed = 200;
					break;
				case 52:
					seed = 155;
					break;
				case 53:
					seed = 146;
					break;
				case 54:
					seed = 177;
					break;
				case 55:
					seed = 203;
					break;
				case 56:
					seed = 178;
					break;
				case 57:
					seed = 26;
					break;
				case 58:
					seed = 32;
					break;
				case 59:
					seed = 106;
					break;
				case 60:
					seed = 131;
					break;
				case 61:
					seed = 12;
					break;
				case 62:
					seed = 173;
					break;
				case 63:
					seed = 28;
					break;
				case 64:
					seed = 66;
					break;
				case 65:
					seed = 190;
					break;
				case 66:
					seed = 222;
					break;
				case 67:
					seed = 83;
					break;
				case 68:
					seed = 1;
					break;
				case 69:
					seed = 152;
					break;
				case 70:
					seed = 181;
					break;
				case 71:
					seed = 201;
					break;
				case 72:
					seed = 80;
					break;
				case 73:
					seed = 238;
					break;
				case 74:
					seed = 224;
					break;
				case 75:
					seed = 65;
					break;
				case 76:
					seed = 79;
					break;
				case 77:
					seed = 191;
					break;
				case 78:
					seed = 102;
					break;
				case 79:
					seed = 142;
					break;
				case 80:
					seed = 253;
					break;
				case 81:
					seed = 78;
					break;
				case 82:
					seed = 187;
					break;
				case 83:
					seed = 54;
					break;
				case 84:
					seed = 107;
					break;
				case 85:
					seed = 223;
					break;
				case 86:
					seed = 13;
					break;
				case 87:
					seed = 168;
					break;
				case 88:
					seed = 114;
					break;
				case 89:
					seed = 52;
					break;
				case 90:
					seed = 5;
					break;
				case 91:
					seed = 96;
					break;
				case 92:
					seed = 160;
					break;
				case 93:
					seed = 91;
					break;
				case 94:
					seed = 213;
					break;
				case 95:
					seed = 109;
					break;
				case 96:
					seed = 75;
					break;
				case 97:
					seed = 53;
					break;
				case 98:
					seed = 82;
					break;
				case 99:
					seed = 19;
					break;
				case 100:
					seed = 16;
					break;
				case 101:
					seed = 11;
					break;
				case 102:
					seed = 170;
					break;
				case 103:
					seed = 44;
					break;
				case 104:
					seed = 89;
					break;
				case 105:
					seed = 99;
					break;
				case 106:
					seed = 157;
					break;
				case 107:
					seed = 153;
					break;
				case 108:
					seed = 163;
					break;
				case 109:
					seed = 211;
					break;
				case 110:
					seed = 68;
					break;
				case 111:
					seed = 233;
					break;
				case 112:
					seed = 196;
					break;
				case 113:
					seed = 112;
					break;
				case 114:
					seed = 221;
					break;
				case 115:
					seed = 158;
					break;
				case 116:
					seed = 162;
					break;
				case 117:
					seed = 108;
					break;
				case 118:
					seed = 184;
					break;
				case 119:
					seed = 69;
					break;
				case 120:
					seed = 57;
					break;
				case 121:
					seed = 58;
					break;
				case 122:
					seed = 202;
					break;
				case 123:
					seed = 174;
					break;
				case 124:
					seed = 248;
					break;
				case 125:
					seed = 105;
					break;
				case 126:
					seed = 218;
					break;
				case 127:
					seed = 39;
					break;
				case 128:
					seed = 98;
					break;
				case 129:
					seed = 45;
					break;
				case 130:
					seed = 216;
					break;
				case 131:
					seed = 3;
					break;
				case 132:
					seed = 140;
					break;
				case 133:
					seed = 192;
					break;
				case 134:
					seed = 198;
					break;
				case 135:
					seed = 20;
					break;
				case 136:
					seed = 133;
					break;
				case 137:
					seed = 56;
					break;
				case 138:
					seed = 29;
					break;
				case 139:
					seed = 127;
					break;
				case 140:
					seed = 81;
					break;
				case 141:
					seed = 18;
					break;
				case 142:
					seed = 247;
					break;
				case 143:
					seed = 199;
					break;
				case 144:
					seed = 48;
					break;
				case 145:
					seed = 237;
					break;
				case 146:
					seed = 235;
					break;
				case 147:
					seed = 60;
					break;
				case 148:
					seed = 241;
					break;
				case 149:
					seed = 4;
					break;
				case 150:
					seed = 206;
					break;
				case 151:
					seed = 62;
					break;
				case 152:
					seed = 249;
					break;
				case 153:
					seed = 240;
					break;
				case 154:
					seed = 204;
					break;
				case 155:
					seed = 14;
					break;
				case 156:
					seed = 22;
					break;
				case 157:
					seed = 227;
					break;
				case 158:
					seed = 156;
					break;
				case 159:
					seed = 167;
					break;
				case 160:
					seed = 10;
					break;
				case 161:
					seed = 100;
					break;
				case 162:
					seed = 21;
					break;
				case 163:
					seed = 149;
					break;
				case 164:
					seed = 132;
					break;
				case 165:
					seed = 129;
					break;
				case 166:
					seed = 86;
					break;
				case 167:
					seed = 188;
					break;
				case 168:
					seed = 104;
					break;
				case 169:
					seed = 215;
					break;
				case 170:
					seed = 230;
					break;
				case 171:
					seed = 93;
					break;
				case 172:
					seed = 214;
					break;
				case 173:
					seed = 179;
					break;
				case 174:
					seed = 59;
					break;
				case 175:
					seed = 40;
					break;
				case 176:
					seed = 234;
					break;
				case 177:
					seed = 135;
					break;
				case 178:
					seed = 183;
					break;
				case 179:
					seed = 41;
					break;
				case 180:
					seed = 61;
					break;
				case 181:
					seed = 137;
					break;
				case 182:
					seed = 220;
					break;
				case 183:
					seed = 136;
					break;
				case 184:
					seed = 121;
					break;
				case 185:
					seed = 87;
					break;
				case 186:
					seed = 64;
					break;
				case 187:
					seed = 186;
					break;
				case 188:
					seed = 85;
					break;
				case 189:
					seed = 251;
					break;
				case 190:
					seed = 51;
					break;
				case 191:
					seed = 236;
					break;
				case 192:
					seed = 151;
					break;
				case 193:
					seed = 245;
					break;
				case 194:
					seed = 180;
					break;
				case 195:
					seed = 38;
					break;
				case 196:
					seed = 225;
					break;
				case 197:
					seed = 125;
					break;
				case 198:
					seed = 73;
					break;
				case 199:
					seed = 207;
					break;
				case 200:
					seed = 123;
					break;
				case 201:
					seed = 23;
					break;
				case 202:
					seed = 175;
					break;
				case 203:
					seed = 228;
					break;
				case 204:
					seed = 209;
					break;
				case 205:
					seed = 208;
					break;
				case 206:
					seed = 77;
					break;
				case 207:
					seed = 159;
					break;
				case 208:
					seed = 231;
					break;
				case 209:
					seed = 212;
					break;
				case 210:
					seed = 25;
					break;
				case 211:
					seed = 210;
					break;
				case 212:
					seed = 116;
					break;
				case 213:
					seed = 110;
					break;
				case 214:
					seed = 74;
					break;
				case 215:
					seed = 229;
					break;
				case 216:
					seed = 113;
					break;
				case 217:
					seed = 118;
					break;
				case 218:
					seed = 166;
					break;
				case 219:
					seed = 2;
					break;
				case 220:
					seed = 31;
					break;
				case 221:
					seed = 194;
					break;
				case 222:
					seed = 6;
					break;
				case 223:
					seed = 101;
					break;
				case 224:
					seed = 36;
					break;
				case 225:
					seed = 76;
					break;
				case 226:
					seed = 49;
					break;
				case 227:
					seed = 139;
					break;
				case 228:
					seed = 115;
					break;
				case 229:
					seed = 138;
					break;
				case 230:
					seed = 150;
					break;
				case 231:
					seed = 176;
					break;
				case 232:
					seed = 226;
					break;
				case 233:
					seed = 165;
					break;
				case 234:
					seed = 217;
					break;
				case 235:
					seed = 195;
					break;
				case 236:
					seed = 243;
					break;
				case 237:
					seed = 94;
					break;
				case 238:
					seed = 67;
					break;
				case 239:
					seed = 193;
					break;
				case 240:
					seed = 33;
					break;
				case 241:
					seed = 197;
					break;
				case 242:
					seed = 189;
					break;
				case 243:
					seed = 72;
					break;
				case 244:
					seed = 120;
					break;
				case 245:
					seed = 119;
					break;
				case 246:
					seed = 126;
					break;
				case 247:
					seed = 171;
					break;
				case 248:
					seed = 143;
					break;
				case 249:
					seed = 35;
					break;
				case 250:
					seed = 130;
					break;
				case 251:
					seed = 141;
					break;
				case 252:
					seed = 219;
					break;
				case 253:
					seed = 244;
					break;
				case 254:
					seed = 103;
					break;
				// Reached only for a low byte of 255.
				default:
					seed = 164;
					break;
			}

			// Starting key for even positions: the low byte of key minus the seed, brought back
			// into 0 to 255; for example a low byte of 10 with seed 55 gives -45, then 211.
			int evenKey = (key & 0xff) - seed;
			if (evenKey < 0) {
				evenKey += 256;
			}

			// Starting key for odd positions: the second byte of key minus the seed; for example
			// key 0x1234 gives 0x12 = 18, and with seed 9 that is 9.
			int oddKey = ((key & 0xffff) >>> 8) - seed;
			if (oddKey < 0) {
				oddKey += 256;
			}

			// Even and odd positions each use their own running key, and each key changes after
			// every char it decodes.
			for (int position = 0; position < chars.length; position++) {
				// Positions 0, 2, 4 and so on use the even key.
				if (position % 2 == 0) {
					// XOR with the current even key yields the decoded char.
					chars[position] = (char) (chars[position] ^ evenKey);
					// Rotates the key right by 3 within 8 bits, then mixes in the char just
					// decoded; for example key 1 rotates to 32 before the XOR, so every char
					// depends on all earlier chars at the same parity and decoding must run in
					// order from position 0.
					evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 0xff;
				} else {
					// Positions 1, 3, 5 and so on use the odd key.
					chars[position] = (char) (chars[position] ^ oddKey);
					// Same rotate-and-mix update as the even branch, applied to the odd key.
					oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 0xff;
				}
			}

			// Interned and cached, so later lookups of this slot return the same instance without
			// decoding again.
			decodedStrings[slot] = new String(chars).intern();
		}

		// Returns the cached string, freshly decoded or stored by an earlier call.
		return decodedStrings[slot];
	}

}
