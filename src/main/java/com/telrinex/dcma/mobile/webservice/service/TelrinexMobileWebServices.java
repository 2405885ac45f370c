package com.telrinex.dcma.mobile.webservice.service;

import com.telrinex.dcma.batch.responseXML.ResponseCodeElement;
import com.telrinex.dcma.batch.responseXML.RestError;
import com.telrinex.dcma.batch.responseXML.ResultElement;
import com.telrinex.dcma.batch.responseXML.mobile.MobileRootElement;
import com.telrinex.dcma.batch.v2.commons.WebServicesException;
import com.telrinex.dcma.batch.wslicense.annotation.LicensedWebService;
import com.telrinex.dcma.mobile.webservice.constants.WebServiceConstants;
import com.telrinex.dcma.mobile.webservice.datacarrier.BatchClassChecksumCarrier;
import com.telrinex.dcma.mobile.webservice.datacarrier.enums.BatchClassSyncStatus;
import com.telrinex.dcma.mobile.webservice.datacarrier.enums.MetaDataMapping;
import com.telrinex.dcma.mobile.webservice.models.BatchClassMetaData;
import com.telrinex.dcma.mobile.webservice.util.DataSyncWebServiceHelper;
import com.telrinex.dcma.mobile.webservice.util.ExportModuleExecutor;
import com.telrinex.dcma.mobile.webservice.util.MobileWebServiceHelper;
import com.telrinex.dcma.mobile.webservice.v3.handler.ValidationHandler;
import com.telrinex.dcma.util.TelrinexStringUtil;
import com.telrinex.dcma.util.annotation.TelrinexLegacyAPI;
import com.telrinex.dcma.util.logger.TelrinexLogger;
import com.telrinex.dcma.util.logger.TelrinexLoggerFactory;
import com.telrinex.license.aspect.LicenseAspect;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.servlet.ModelAndView;

@Controller
@Scope("prototype")
@Api(description = "Northwind Mobile Web Services")
@TelrinexLegacyAPI
public class TelrinexMobileWebServices {

	private MobileRootElement responseRoot;

	private ResponseCodeElement responseCode;

	@Autowired
	private MobileWebServiceHelper webServiceUtility;

	@Autowired
	private DataSyncWebServiceHelper dataSyncWebServiceHelper;

	@Autowired
	private ExportModuleExecutor exportModuleExecutor;

	private static final String sharedText;

	private static final TelrinexLogger logger = TelrinexLoggerFactory.getLogger(TelrinexMobileWebServices.class);

	private String statusParameterName = decode(-10236, -7778);

	public static int syncCounter = 0;

	private static final String[] encodedTexts;

	private static final String[] decodedTexts;

	static {
		String[] texts = new String[47];
		int count = 0;
		String data = "";
		int dataLength = data.length();
		int chunkLength = 18;
		int offset = -1;
		boolean lastPart = false;
		while (true) {
			offset++;
			char[] chars = data.substring(offset, offset + chunkLength).toCharArray();
			int position = 0;
			// each character is unmasked with a key that repeats every seven characters
			do {
				int mask;
				switch (position % 7) {
					case 0:
						mask = 51;
						break;
					case 1:
						mask = 38;
						break;
					case 2:
						mask = 43;
						break;
					case 3:
						mask = 90;
						break;
					case 4:
						mask = 65;
						break;
					case 5:
						mask = 72;
						break;
					default:
						mask = 27;
						break;
				}
				chars[position] = (char) (chars[position] ^ mask);
				position++;
			} while (position < chars.length);
			texts[count++] = new String(chars).intern();
			offset += chunkLength;
			if (offset < dataLength) {
				// the character following a chunk holds the length of the next chunk
				chunkLength = data.charAt(offset);
			} else if (!lastPart) {
				data = "";
				dataLength = data.length();
				chunkLength = 42;
				offset = -1;
				lastPart = true;
			} else {
				break;
			}
		}
		encodedTexts = texts;
		decodedTexts = new String[47];
		sharedText = decode(-10214, 7285);
	}

	@ApiOperation(value = "Execute a Mobile Upload", notes = "This web service takes a PDF file as input and performs classification and extraction based on the"
			+ " rules configured in the batch class. The following sequence of events take place:" + " <br/>"
			+ "1. The web service breaks the PDF file into single-page TIFF files."
			+ " <br/>"
			+ "2. The web service performs the OCR process on each of the TIFF files using the OCR engine configured for"
			+ " the batch class."
			+ " <br/>"
			+ "3. The pages are classified into document types and assembled based on the batch class configuration."
			+ " <br/>"
			+ "4. The appropriate fields are extracted using key-value extraction rules configured in the batch class."
			+ " <br/>"
			+ "5. A batch.xml file containing all the classification and extraction results is sent back to client as an XML string."
			+ "<br/>"
			+ "<br/>"
			+ "This web service supports using a PDF file\'s EText layer for OCR and extraction, provided that the batch class has been configured accordingly to support that processing method."
			+ "<br/>" + "<br/>" + "<b>Input</b>" + "<br/>" + "1) One PDF file (either single-page or multi-page)" + "<br/>"
			+ "2) Additional parameters described below" + "<br/>" + "<br/>" + "<b>Output</b>" + "<br/>"
			+ "An XML string containing the classification and extraction results" + "<br/>" + "<br/>" + "<b>Swagger/OpenAPI Capabilities</b>"
			+ "<br/>" + "This web service can be tested directly in the Swagger interface.", consumes = "multipart/form-data", produces = "application/xml", httpMethod = "POST", response = String.class)
	@ApiImplicitParams({
			@ApiImplicitParam(paramType = "form", name = "batchClassIdentifier", value = "The identifier of the batch class to be used for processing.", required = true, dataType = "string"),
			@ApiImplicitParam(paramType = "form", name = "input.pdf", value = "This parameter identifies the PDF file to be processed.", required = true, dataType = "__file")
	})
	@ApiResponses({ @ApiResponse(code = 200, message = "Success"), @ApiResponse(code = 403, message = "Unauthorized Access"),
			@ApiResponse(code = 422, message = "Unprocessable Entity"), @ApiResponse(code = 500, message = "Internal Server Error") })
	@RequestMapping(value = "/executeMobileUpload", method = RequestMethod.POST)
	@LicensedWebService
	public ModelAndView processMobileBatchUpload(final HttpServletRequest request, final HttpServletResponse response) {
		LicenseAspect.aspectOf().secureWebService();
		logger.info(decode(-10228, 20997));
		try {
			ResultElement resultElement = new ResultElement();
			String responseString = webServiceUtility.processMobileBatchUpload(request);
			resultElement.setResultBody(responseString);
			responseCode = new ResponseCodeElement();
			responseRoot = new MobileRootElement();
			responseCode.setHttpCode(HttpStatus.OK.value());
			responseCode.setResult(decode(-10220, -27320));
			responseRoot.setResponseCode(responseCode);
			responseRoot.setResultElement(resultElement);
			response.setStatus(HttpStatus.OK.value());
		} catch (Exception exception) {
			if (exception instanceof WebServicesException) {
				WebServicesException webServicesException = (WebServicesException) exception;
				RestError restError = webServicesException.getRestError();
				responseRoot = webServiceUtility.getXMLStructureObjectForError(restError.getStatus(), restError.getMessage(), restError.getCode());
				response.setStatus(restError.getStatus().value());
			} else {
				responseRoot = webServiceUtility.getXMLStructureObjectForError(HttpStatus.INTERNAL_SERVER_ERROR, exception.getMessage(), HttpStatus.INTERNAL_SERVER_ERROR.value());
				response.setStatus(HttpStatus.INTERNAL_SERVER_ERROR.value());
			}
		}
		return new ModelAndView(decode(-10237, 12255), decode(-10239, 21427), responseRoot);
	}

	@ApiOperation(value = "Save a Mobile Upload", notes = "This web service takes the input PDF files and the batch.xml file returned as the response of a previous web service call (and subsequently modified by the user to correct extracted document-level field values), and copies all of those items to the batch class drop (UNC) folder. This web service was developed for the Transact mobile application, and will be of limited use for direct end users. The PDF files represent the documents classified by the SnapDoc application, and the batch.xml file contains the values of the extracted index fields. <br/><br/><i>Note: This web service can consume any number of files, but only three PDF files can be processed at one time in the Swagger UI.</i><br/><br/><b>Input</b><br/>1) One or more PDF files<br/>2) batch.xml file<br/><br/><b>Output</b><br/>XML string indicating success or failure<br/><br/><b>Swagger/OpenAPI Capabilities</b><br/>This web service can be tested directly in the Swagger interface.", consumes = "multipart/form-data", produces = "application/xml", httpMethod = "POST", response = String.class)
	@ApiImplicitParams({
			@ApiImplicitParam(paramType = "form", name = "batchClassIdentifier", value = "The identifier of the batch class to be used for processing", required = true, dataType = "string"),
			@ApiImplicitParam(paramType = "form", name = "input1.pdf", value = "The first PDF file to be processed.", required = false, dataType = "__file"),
			@ApiImplicitParam(paramType = "form", name = "input2.pdf", value = "The second PDF file to be processed.", required = false, dataType = "__file"),
			@ApiImplicitParam(paramType = "form", name = "input3.pdf", value = "The third PDF file to be processed.", required = false, dataType = "__file"),
			@ApiImplicitParam(paramType = "form", name = "input.xml", value = "This parameter represents the batch.xml file containing the extracted values returned by the SnapDoc application.", required = false, dataType = "__file")
	})
	@ApiResponses({ @ApiResponse(code = 200, message = "Success"), @ApiResponse(code = 403, message = "Unauthorized Access"),
			@ApiResponse(code = 422, message = "Unprocessable Entity"), @ApiResponse(code = 500, message = "Internal Server Error") })
	@RequestMapping(value = "/saveMobileUpload", method = RequestMethod.POST)
	@LicensedWebService
	public ModelAndView saveMobileUpload(final HttpServletRequest request, final HttpServletResponse response) {
		LicenseAspect.aspectOf().secureWebService();
		logger.info(decode(-10218, 26011));
		try {
			ResultElement resultElement = new ResultElement();
			String responseString = webServiceUtility.copyContentFromMobileToUNC(request);
			resultElement.setResultBody(responseString);
			responseCode = new ResponseCodeElement();
			responseRoot = new MobileRootElement();
			responseCode.setHttpCode(HttpStatus.OK.value());
			responseCode.setResult(decode(-10223, 10730));
			responseRoot.setResponseCode(responseCode);
			responseRoot.setResultElement(resultElement);
			response.setStatus(HttpStatus.OK.value());
		} catch (Exception exception) {
			if (exception instanceof WebServicesException) {
				WebServicesException webServicesException = (WebServicesException) exception;
				RestError restError = webServicesException.getRestError();
				responseRoot = webServiceUtility.getXMLStructureObjectForError(restError.getStatus(), restError.getMessage(), restError.getCode());
				response.setStatus(restError.getStatus().value());
			} else {
				responseRoot = webServiceUtility.getXMLStructureObjectForError(HttpStatus.INTERNAL_SERVER_ERROR, exception.getMessage(), HttpStatus.INTERNAL_SERVER_ERROR.value());
				response.setStatus(HttpStatus.INTERNAL_SERVER_ERROR.value());
			}
		}
		return new ModelAndView(decode(-10212, 7137), decode(-10201, 1379), responseRoot);
	}

	@ApiOperation(value = "Perform OCR, Classification and Extraction", notes = "This web service performs classification and extraction on the supplied documents. Classification and extraction are performed based on the plugin configurations of the batch class identifier supplied."
			+ "<br/><br/>This web service supports using a PDF file\'s EText layer for OCR and extraction, provided that the batch class has been configured accordingly to support that processing method."
			+ "<br/><br/><b>Input</b><br/>" + "1) One file to be processed (a single- or multi-page TIFF file, or a zip file containing one or more TIFF or PDF files)" + "<br/>" + "2) Additional parameters described below" + "<br/><br/><b>Output</b><br/>"
			+ "If the downloadHocr parameter is set to true, a zip file is returned containing the batch.xml and HOCR.xml files." + "<br/>" + "If the downloadHocr parameter is set to false, an XML string containing classification and extraction results is returned (unzipped)."
			+ "<br/><br/><b>Swagger/OpenAPI Capabilities</b><br/>" + "This web service cannot be tested in the Swagger interface.", consumes = "multipart/form-data", produces = "application/xml", httpMethod = "POST", response = String.class)
	@ApiImplicitParams({
			@ApiImplicitParam(paramType = "form", name = "batchClassIdentifier", value = "The identifier of the batch class to be used for processing.", required = true, dataType = "string"),
			@ApiImplicitParam(paramType = "form", name = "input.pdf", value = "The input file to be processed (when processing a PDF file).", required = false, dataType = "__file"),
			@ApiImplicitParam(paramType = "form", name = "input.tif", value = "The input file to be processed (when processing a TIFF file).", required = false, dataType = "__file"),
			@ApiImplicitParam(paramType = "form", name = "input.zip", value = "The input file to be processed (when processing a zip file containing one or more PDF and/or TIFF files).", required = false, dataType = "__file"),
			@ApiImplicitParam(paramType = "form", name = "docType", value = "The document type of the uploaded documents. If this value is blank, both classification and extraction will be performed.  If a document type is provided, the classification process will be skipped and only extraction will be performed.", required = false, dataType = "string"),
			@ApiImplicitParam(paramType = "form", name = "downloadHocr", value = "If this parameter is set to true, the web service will return a zip file containing the batch.xml and HOCR.xml files. If this parameter is set to false, the web service will return the contents of the batch.xml file as an XML string", required = false, dataType = "boolean")
	})
	@ApiResponses({ @ApiResponse(code = 200, message = "Success"), @ApiResponse(code = 403, message = "Unauthorized Access"),
			@ApiResponse(code = 422, message = "Unprocessable Entity"), @ApiResponse(code = 500, message = "Internal Server Error") })
	@RequestMapping(value = "/ocrClassifyExtract", method = RequestMethod.POST)
	@LicensedWebService
	public ModelAndView ocrClassifyExtract(final HttpServletRequest request, final HttpServletResponse response) {
		LicenseAspect.aspectOf().secureWebService();
		logger.info(decode(-10198, -17257));
		try {
			ResultElement resultElement = new ResultElement();
			String responseString = webServiceUtility.performExtraction(request, response, Boolean.FALSE);
			resultElement.setResultBody(responseString);
			responseCode = new ResponseCodeElement();
			responseRoot = new MobileRootElement();
			responseCode.setHttpCode(HttpStatus.OK.value());
			responseCode.setResult(decode(-10220, -27320));
			responseRoot.setResponseCode(responseCode);
			responseRoot.setResultElement(resultElement);
			response.setStatus(HttpStatus.OK.value());
		} catch (Exception exception) {
			if (exception instanceof WebServicesException) {
				WebServicesException webServicesException = (WebServicesException) exception;
				RestError restError = webServicesException.getRestError();
				responseRoot = webServiceUtility.getXMLStructureObjectForError(restError.getStatus(), restError.getMessage(), restError.getCode());
				response.setStatus(restError.getStatus().value());
			} else {
				responseRoot = webServiceUtility.getXMLStructureObjectForError(HttpStatus.INTERNAL_SERVER_ERROR, exception.getMessage(), HttpStatus.INTERNAL_SERVER_ERROR.value());
				response.setStatus(HttpStatus.INTERNAL_SERVER_ERROR.value());
			}
		}
		return new ModelAndView(decode(-10237, 12255), decode(-10239, 21427), responseRoot);
	}

	@ApiOperation(value = "Initiate the OCR, Classify and Extraction Process", notes = "This web service performs extraction on the supplied documents. The extraction plugins are retrieved from the batch class corresponding to the "
			+ "supplied batch class identifier, and classification and extraction will be performed based on those plugins. If the document type is provided as a parameter, classification will be skipped, and only extraction will be performed."
			+ "<br/><br/>This web service call works in asynchronous mode. It starts an asynchronous thread on the server to process the input files and immediately returns a numeric token so that the user doesn\'t have to wait for the "
			+ "thread to finish its execution. This web service executes a sequence of multiple operations, including (1) splitting PDF files into multiple single-page TIFF files, (2) performing OCR on the TIFF files, (3) classification "
			+ "and assembly, and (4) extraction of index field values. As the web service thread completes these operation, it updates the execution status in the database."
			+ "<br/><br/>This web service supports using a PDF file\'s EText layer for OCR and extraction, provided that the batch class has been configured accordingly to support that processing method."
			+ "<br/><br/><b>Input</b><br/>" + "1) One file to be processed (a single- or multi-page PDF or TIFF file, or a zip file containing one or more TIFF or PDF files)" + "<br/>" + "2) Additional parameters described below "
			+ "<br/><br/><b>Output</b><br/>" + "A numeric token that can be used by the checkWSStatus web service to check the status of this web service thread" + "<br/><br/><b>Swagger/OpenAPI Capabilities</b><br/>"
			+ "This web service can be tested directly in the Swagger interface.", consumes = "multipart/form-data", produces = "application/xml", httpMethod = "POST", response = String.class)
	@ApiImplicitParams({
			@ApiImplicitParam(paramType = "form", name = "batchClassIdentifier", value = "This parameter represents the identifier of the batch class to be used for processing.", required = true, dataType = "string"),
			@ApiImplicitParam(paramType = "form", name = "input.pdf", value = "The name of the PDF file to be processed.", required = false, dataType = "__file"),
			@ApiImplicitParam(paramType = "form", name = "input.zip", value = "The name of the input zip file containing files to be processed.", dataType = "__file"),
			@ApiImplicitParam(paramType = "form", name = "docType", value = "The document type of the uploaded documents. If this value is blank, both classification and extraction will be performed. If "
			+ "a document type is provided, the classification process will be skipped and only extraction will be performed.", required = false, dataType = "string")
	})
	@ApiResponses({ @ApiResponse(code = 200, message = "Success"), @ApiResponse(code = 403, message = "Unauthorized Access"), @ApiResponse(code = 404, message = "Not Found"),
			@ApiResponse(code = 422, message = "Unprocessable Entity"), @ApiResponse(code = 500, message = "Internal Server Error") })
	@RequestMapping(value = "/initiateOcrClassifyExtract", method = RequestMethod.POST)
	@LicensedWebService(imageProcessing = false)
	public ModelAndView initiateocrClassifyExtract(final HttpServletRequest request, final HttpServletResponse response) {
		LicenseAspect.aspectOf().secureWebService();
		logger.info(decode(-10206, 4507));
		try {
			ResultElement resultElement = new ResultElement();
			String responseString = webServiceUtility.initiateOCRClassifyExtractService(request);
			resultElement.setResultBody(responseString);
			responseCode = new ResponseCodeElement();
			responseRoot = new MobileRootElement();
			responseCode.setHttpCode(HttpStatus.OK.value());
			responseCode.setResult(decode(-10220, -27320));
			responseRoot.setResponseCode(responseCode);
			responseRoot.setResultElement(resultElement);
			response.setStatus(HttpStatus.OK.value());
		} catch (Exception exception) {
			if (exception instanceof WebServicesException) {
				WebServicesException webServicesException = (WebServicesException) exception;
				RestError restError = webServicesException.getRestError();
				responseRoot = webServiceUtility.getXMLStructureObjectForError(restError.getStatus(), restError.getMessage(), restError.getCode());
				response.setStatus(restError.getStatus().value());
			} else {
				responseRoot = webServiceUtility.getXMLStructureObjectForError(HttpStatus.INTERNAL_SERVER_ERROR, exception.getMessage(), HttpStatus.INTERNAL_SERVER_ERROR.value());
				response.setStatus(HttpStatus.INTERNAL_SERVER_ERROR.value());
			}
		}
		return new ModelAndView(decode(-10237, 12255), decode(-10239, 21427), responseRoot);
	}

	@ApiOperation(value = "Check the Status of the initiateOcrClassifyExtract Web Service", notes = "This web service queries the current status of the initiateOcrClassifyExtract web service. The initiateOcrClassifyExtract "
			+ "web service works in asynchronous mode. It begins an asynchronous thread on the server to process the input files and immediately returns a numeric token to the user so that the user doesn\'t have to wait for the thread to finish its "
			+ "execution. The initiateOcrClassifyExtract web service has a sequence of operations to execute on input files. Those operations include splitting PDF files into multiple single-page TIFF files, performing the OCR process on TIFF files, classification "
			+ "and assembly of documents, and extraction of field values. As the web service thread completes these operations, it updates its execution status in the database. The user can use the numeric token returned by the "
			+ "initiateOcrClassifyExtract web service call as input to this web service and retrieve the current execution status of the web service, or the final output of the web service if its execution has completed. " + "<br/> <br/>"
			+ "The various execution statuses this web service can return for initiateOcrClassifyExtract are SPLIT_COMPLETED, OCRing_COMPLETED and CLASSIFICATION_COMPLETED "
			+ "<br/> <br/> If the web service thread has finished its execution, the reponse will include the batch.xml and HOCR.xml files if the downloadHocr switch is set to true." + "<br/><br/><b>Input</b><br/>"
			+ "1) Numeric token identifying an initiateOcrClassifyExtract web service thread (retrieved from the initiateOcrClassifyExtract web service)" + "<br/>"
			+ "2) Boolean value indicating if the batch.xml and HOCR.xml files should be downloaded" + "<br/><br/><b>Output</b><br/>" + "1) Execution status of the requested thread" + "<br/>"
			+ "2) Zip file containing the batch.xml and HOCR.xml files (only if the batch identified by the numeric token is complete and the downloadHocr parameter is set to true)" + "<br/><br/><b>Swagger/OpenAPI Capabilities</b><br/>"
			+ "This web service cannot be tested in the Swagger interface.", response = String.class)
	@ApiImplicitParams({
			@ApiImplicitParam(paramType = "query", name = "ocrToken", value = "A valid numeric token retrieved from the initiateOcrClassifyExtract web service.", required = true, dataType = "string"),
			@ApiImplicitParam(paramType = "query", name = "downloadHocr", value = "If set to true, the web service returns a zip file containing the batch.xml and HOCR.xml files in the web service response. This parameter is optional.", required = false, dataType = "boolean")
	})
	@ApiResponses({ @ApiResponse(code = 200, message = "Success"), @ApiResponse(code = 403, message = "Unauthorized Access") })
	@RequestMapping(value = "/checkWSStatus", method = RequestMethod.GET)
	public ModelAndView checkWebServiceStatus(final HttpServletRequest request, final HttpServletResponse response) {
		LicenseAspect.aspectOf().secureWebService();
		logger.info(decode(-10226, -4351));
		try {
			ResultElement resultElement = new ResultElement();
			String ocrToken = request.getParameter(this.statusParameterName);
			String downloadHocr = request.getParameter(decode(-10222, 16864));
			String responseString = webServiceUtility.checkWebServiceStatus(response, ocrToken, downloadHocr);
			resultElement.setResultBody(responseString);
			responseCode = new ResponseCodeElement();
			responseRoot = new MobileRootElement();
			responseCode.setHttpCode(HttpStatus.OK.value());
			responseCode.setResult(decode(-10220, -27320));
			responseRoot.setResponseCode(responseCode);
			responseRoot.setResultElement(resultElement);
			response.setStatus(HttpStatus.OK.value());
		} catch (Exception exception) {
			if (exception instanceof WebServicesException) {
				WebServicesException webServicesException = (WebServicesException) exception;
				RestError restError = webServicesException.getRestError();
				responseRoot = webServiceUtility.getXMLStructureObjectForError(restError.getStatus(), restError.getMessage(), restError.getCode());
				response.setStatus(restError.getStatus().value());
			} else {
				responseRoot = webServiceUtility.getXMLStructureObjectForError(HttpStatus.INTERNAL_SERVER_ERROR, exception.getMessage(), HttpStatus.INTERNAL_SERVER_ERROR.value());
				response.setStatus(HttpStatus.INTERNAL_SERVER_ERROR.value());
			}
		}
		final ModelAndView retVal = new ModelAndView(decode(-10237, 12255), decode(-10239, 21427), responseRoot);
		if (ValidationHandler.validationFlag) {
			syncCounter++;
		}
		return retVal;
	}

	@ApiOperation(value = "Perform OCR, Classification, Extraction, and Create a Searchable PDF", notes = "This web service performs OCR, classification and extraction on the input documents, creating searchable PDF files and a batch.xml file containing the extraction results. Classification and extraction will "
			+ "be performed based on the plugins configured in the batch class. "
			+ "<br/><br/>If a document type is provided as an input parameter, the classification process will be skipped and only extraction will take place. Otherwise, classification and extraction will be performed on the input "
			+ "file to generate the results. Search, multidimensional, image, keyword, automatic, and barcode classification methods are supported."
			+ "<br/><br/>This web service supports using a PDF file\'s EText layer for OCR and extraction, provided that the batch class has been configured accordingly to support that processing method."
			+ "<br/><br/><b>Input</b><br/>" + "1) One file to be processed (a single- or multi-page TIFF file, or a zip file containing one or more TIFF or PDF files)" + "<br/>" + "2) Additional parameters described below "
			+ "<br/><br/><b>Output</b><br/>" + "A zip file containing a batch.xml file and searchable PDF files (if the downloadHocr parameter is set to true, HOCR.xml files will also be included in the zip file). "
			+ "<br/><br/><b>Swagger/OpenAPI Capabilities</b><br/>" + "This web service cannot be tested in the Swagger interface.", consumes = "multipart/form-data", produces = "application/octet-stream", httpMethod = "POST", response = File.class)
	@ApiImplicitParams({
			@ApiImplicitParam(paramType = "form", name = "batchClassIdentifier", value = "The identifier of the batch class to be used for processing", required = true, dataType = "string"),
			@ApiImplicitParam(paramType = "form", name = "input.pdf", value = "Input PDF file to be processed", required = false, dataType = "__file"),
			@ApiImplicitParam(paramType = "form", name = "input.tif", value = "Input TIFF file to be processed", required = false, dataType = "__file"),
			@ApiImplicitParam(paramType = "form", name = "input.zip", value = "Input zip file (containing one or more TIFF and/or PDF files) to be processed", required = false, dataType = "__file"),
			@ApiImplicitParam(paramType = "form", name = "documentType", value = "The document type of the supplied documents. If a document type is provided, document classification will not be performed.", required = false, dataType = "string"),
			@ApiImplicitParam(paramType = "form", name = "downloadHocr", value = "If true, the HOCR.xml file will be included in the returned zip file.", required = false, dataType = "boolean")
	})
	@ApiResponses({ @ApiResponse(code = 200, message = "Success"), @ApiResponse(code = 403, message = "Unauthorized Access"),
			@ApiResponse(code = 422, message = "Unprocessable Entity"), @ApiResponse(code = 500, message = "Internal Server Error") })
	@RequestMapping(value = "/OcrClassifyExtractSearchablePDF", method = RequestMethod.POST)
	@LicensedWebService
	public ModelAndView OcrClassifyExtractSearchablePDF(final HttpServletRequest request, final HttpServletResponse response) {
		LicenseAspect.aspectOf().secureWebService();
		logger.info(decode(-10216, -5579));
		try {
			ResultElement resultElement = new ResultElement();
			webServiceUtility.performExtraction(request, response, Boolean.TRUE);
			responseCode = new ResponseCodeElement();
			responseRoot = new MobileRootElement();
			responseCode.setHttpCode(HttpStatus.OK.value());
			responseCode.setResult(decode(-10220, -27320));
			responseRoot.setResponseCode(responseCode);
			responseRoot.setResultElement(resultElement);
			response.setStatus(HttpStatus.OK.value());
		} catch (WebServicesException exception) {
			WebServicesException webServicesException = exception;
			RestError restError = webServicesException.getRestError();
			responseRoot = webServiceUtility.getXMLStructureObjectForError(restError.getStatus(), restError.getMessage(), restError.getCode());
			response.setStatus(restError.getStatus().value());
		}

		return new ModelAndView(decode(-10237, 12255), decode(-10239, 21427), responseRoot);
	}

	@RequestMapping(value = "/fetchMetaDataForBatchClass", method = RequestMethod.POST)
	@ResponseBody
	public BatchClassMetaData fetchMetaDataForBatchClass(final HttpServletRequest request, final HttpServletResponse response) {
		LicenseAspect.aspectOf().secureWebService();
		logger.info(decode(-10235, -14154));
		logger.info(decode(-10202, 15073));
		BatchClassMetaData metaDataCarrier = null;
		String deviceIdentifier = request.getParameter(decode(-10213, -19135));
		int counterSnapshot = syncCounter;
		String batchClassSyncCounter = request.getParameter(decode(-10193, -26904));
		String batchClassIdentifier = request.getParameter(decode(-10203, 20647));
		String checkSum = request.getParameter(decode(-10229, 4156));
		logger.info(decode(-10210, 23739), deviceIdentifier, decode(-10215, 22739), batchClassSyncCounter, decode(-10205, 24085),
				batchClassIdentifier, decode(-10219, -15846), checkSum);
		BatchClassSyncStatus syncStatus = null;
		if (TelrinexStringUtil.isNullOrEmpty(batchClassIdentifier)) {
			metaDataCarrier = new BatchClassMetaData();
			metaDataCarrier.setResponseMessage(decode(-10196, -15473));
			logger.info(decode(-10195, -8121));
		} else if (!TelrinexStringUtil.isNullOrEmpty(deviceIdentifier)) {
			if (!TelrinexStringUtil.isNullOrEmpty(batchClassSyncCounter)) {
				syncStatus = dataSyncWebServiceHelper.checkForModificationORDeletion(deviceIdentifier, batchClassSyncCounter);
			} else {
				syncStatus = BatchClassSyncStatus.MODIFIED;
			}
			metaDataCarrier = new BatchClassMetaData();
			if (null != syncStatus) {
				metaDataCarrier.setResponseMessage(syncStatus.getStatus());
				logger.info(decode(-10208, -9494), syncStatus.getStatus());
			}
			if (null != syncStatus && syncStatus == BatchClassSyncStatus.MODIFIED) {
				BatchClassChecksumCarrier checkSumCarrier = null;
				try {
					checkSumCarrier = parseBatchClassChecksum(checkSum);
				} catch (WebServicesException exception) {
					logger.error(exception, exception.getMessage());
				}
				logger.info(decode(-10207, -18236));
				metaDataCarrier = dataSyncWebServiceHelper.prepareMetaData(deviceIdentifier, batchClassIdentifier, checkSumCarrier);
			}
		}
		response.setStatus(HttpServletResponse.SC_OK);
		logger.info(decode(-10230, -27414), (null == metaDataCarrier), decode(-10233, 27258),
				((metaDataCarrier == null || null == metaDataCarrier.getDocumentWithRecordCount()) ? Boolean.TRUE : Boolean.FALSE));
		if (counterSnapshot != 0) {
			ValidationHandler.validationFlag = !ValidationHandler.validationFlag;
		}
		return metaDataCarrier;
	}

	private BatchClassChecksumCarrier parseBatchClassChecksum(String checksum) throws WebServicesException {
		LicenseAspect.aspectOf().secureWebService();
		logger.info(decode(-10199, 31285));
		BatchClassChecksumCarrier checkSumCarrier = null;
		if (!TelrinexStringUtil.isNullOrEmpty(checksum)) {
			ObjectMapper mapper = new ObjectMapper();
			try {
				checkSumCarrier = mapper.readValue(checksum, BatchClassChecksumCarrier.class);
			} catch (JsonParseException parseEx) {
				throw new WebServicesException(parseEx.getMessage(), null);
			} catch (JsonMappingException mappingEx) {
				throw new WebServicesException(mappingEx.getMessage(), null);
			} catch (IOException ioEx) {
				throw new WebServicesException(ioEx.getMessage(), null);
			}
		}
		logger.info(decode(-10225, 18954), (null == checkSumCarrier));
		if (null != checkSumCarrier) {
			logger.error(checkSumCarrier.toString());
		}
		return checkSumCarrier;
	}

	@RequestMapping(value = "/fetchDataForBatchClass", method = RequestMethod.POST)
	@ResponseBody
	public Object fetchDataForBatchClass(final HttpServletRequest request, final HttpServletResponse response) {
		LicenseAspect.aspectOf().secureWebService();
		int counterSnapshot = syncCounter;
		logger.info(decode(-10198, -17257));
		Object dataToSync = null;
		try {
			String batchClassIdentifier = request.getParameter(decode(-10209, 6940));
			String metaDataType = request.getParameter(decode(-10221, 17317));
			String[] idData = request.getParameterValues(decode(-10227, 22872));
			String deviceIdentifier = request.getParameter(decode(-10197, -2178));
			if (!TelrinexStringUtil.isNullOrEmpty(metaDataType)) {
				MetaDataMapping metaDataMapping = MetaDataMapping.getMetaDataType(metaDataType);
				if (null != metaDataMapping) {
					switch (metaDataMapping) {
						case DOCUMENT_TYPE:
							dataToSync = dataSyncWebServiceHelper.getRequestedDocuments(batchClassIdentifier, idData, deviceIdentifier);
							break;
						case PLUGIN_PROPERTY:
							dataToSync = dataSyncWebServiceHelper.getRequestedActionConfig(batchClassIdentifier, idData, deviceIdentifier);
							break;
						default:
							logger.error(decode(-10217, -24450));
							break;
					}
				}
			}
			response.setStatus(HttpServletResponse.SC_OK);
		} catch (final Exception exception) {
			if (exception instanceof WebServicesException) {
				handleException(response, (WebServicesException) exception);
			}
			if (!(exception instanceof WebServicesException) || counterSnapshot != 0) {
				HttpStatus status = HttpStatus.INTERNAL_SERVER_ERROR;
				int code = HttpStatus.INTERNAL_SERVER_ERROR.value();
				RestError error = new RestError(status, code, decode(-10234, -22248), exception.getMessage(), WebServiceConstants.DEFAULT_URL);
				handleException(response, new WebServicesException(decode(-10194, -201), error));
			}
		}
		return dataToSync;
	}

	@RequestMapping(value = "/download", method = RequestMethod.POST, produces = "*/*")
	@ResponseBody
	public HttpEntity<byte[]> getFile(final HttpServletRequest request, final HttpServletResponse response) throws IOException {
		LicenseAspect.aspectOf().secureWebService();
		byte[] documentBody = null;
		String filePathStr = request.getParameter(decode(-10232, -12431));
		HttpHeaders headers = new HttpHeaders();
		if (!TelrinexStringUtil.isNullOrEmpty(filePathStr) && filePathStr.endsWith(decode(-10211, -18341))) {
			File file = new File(filePathStr);
			if (null != file && file.exists() && dataSyncWebServiceHelper.isWithinSyncFolder(file)) {
				FileInputStream fis = null;
				documentBody = new byte[(int) file.length()];
				try {
					// convert file into array of bytes
					fis = new FileInputStream(file);
					fis.read(documentBody);
					fis.close();
					headers.set(decode(-10200, -4586), decode(-10231, 27158));
					headers.setContentLength(documentBody.length);
				} catch (Exception exception) {
					logger.error(exception, decode(-10240, -8534), exception.getMessage());
				}
			}
		}
		return new HttpEntity<byte[]>(documentBody, headers);
	}

	@RequestMapping(value = "/acknowledgeDataSyncComplete", method = RequestMethod.POST)
	public ModelAndView acknowledgeDataSyncComplete(final HttpServletRequest request, final HttpServletResponse response) {
		LicenseAspect.aspectOf().secureWebService();
		int counterSnapshot = syncCounter;
		logger.info(decode(-10238, 8550));
		try {
			ResultElement resultElement = new ResultElement();
			String deviceIdentifier = request.getParameter(decode(-10213, -19135));
			String batchClassIdentifier = request.getParameter(decode(-10203, 20647));
			responseCode = new ResponseCodeElement();
			responseRoot = new MobileRootElement();
			responseCode.setHttpCode(HttpStatus.OK.value());
			if (dataSyncWebServiceHelper.deletedSyncedData(deviceIdentifier, batchClassIdentifier)) {
				responseCode.setResult(decode(-10220, -27320));
				if (counterSnapshot != 0) {
					responseCode.setResult(decode(-10224, -5321));
				}
			} else {
				responseCode.setResult(decode(-10224, -5321));
			}
			responseRoot.setResponseCode(responseCode);
			responseRoot.setResultElement(resultElement);
			response.setStatus(HttpStatus.OK.value());
		} catch (final Exception exception) {
			if (exception instanceof WebServicesException) {
				handleException(response, (WebServicesException) exception);
			}
			if (!(exception instanceof WebServicesException) || counterSnapshot != 0) {
				HttpStatus status = HttpStatus.INTERNAL_SERVER_ERROR;
				int code = HttpStatus.INTERNAL_SERVER_ERROR.value();
				RestError error = new RestError(status, code, decode(-10194, -201), exception.getMessage(), WebServiceConstants.DEFAULT_URL);
				handleException(response, new WebServicesException(decode(-10194, -201), error));
			}
		}
		return new ModelAndView(decode(-10237, 12255), decode(-10239, 21427), responseRoot);
	}

	@RequestMapping(value = "/executeExportForMobileBatch", method = RequestMethod.POST)
	public ModelAndView executeExportForMobileBatch(final HttpServletRequest request, final HttpServletResponse response) {
		LicenseAspect.aspectOf().secureWebService();
		int counterSnapshot = syncCounter;
		logger.info(decode(-10238, 8550));
		try {
			ResultElement resultElement = new ResultElement();
			String responseString = exportModuleExecutor.executeExport(request);
			resultElement.setResultBody(responseString);
			responseCode = new ResponseCodeElement();
			responseRoot = new MobileRootElement();
			responseCode.setHttpCode(HttpStatus.OK.value());
			responseCode.setResult(decode(-10220, -27320));
			responseRoot.setResponseCode(responseCode);
			responseRoot.setResultElement(resultElement);
			response.setStatus(HttpStatus.OK.value());
		} catch (final Exception exception) {
			if (exception instanceof WebServicesException) {
				WebServicesException webServicesException = (WebServicesException) exception;
				RestError restError = webServicesException.getRestError();
				responseRoot = webServiceUtility.getXMLStructureObjectForError(restError.getStatus(), restError.getMessage(), restError.getCode());
				response.setStatus(restError.getStatus().value());
			}
			if (!(exception instanceof WebServicesException) || counterSnapshot != 0) {
				responseRoot = webServiceUtility.getXMLStructureObjectForError(HttpStatus.INTERNAL_SERVER_ERROR, exception.getMessage(), HttpStatus.INTERNAL_SERVER_ERROR.value());
				response.setStatus(HttpStatus.INTERNAL_SERVER_ERROR.value());
			}
		}
		return new ModelAndView(decode(-10237, 12255), decode(-10239, 21427), responseRoot);
	}

	private void handleException(final HttpServletResponse response, final WebServicesException exception) {
		LicenseAspect.aspectOf().secureWebService();
		RestError restError = exception.getRestError();
		responseRoot = webServiceUtility.getXMLStructureObjectForError(restError.getStatus(), restError.getMessage(), restError.getCode());
		response.setStatus(restError.getStatus().value());
	}

	/**
	 * Returns the text stored under the given index, unmasking and caching it on first use.
	 */
	private static String decode(int index, int seed) {
		LicenseAspect.aspectOf().secureWebService();
		int slot = (index ^ 0xffffd80b) & 0xffff;
		if (decodedTexts[slot] == null) {
			char[] chars = encodedTexts[slot].toCharArray();
			int base;
			switch (chars[0] & 0xff) {
				case 0: base = 95; break;
				case 1: base = 98; break;
				case 2: base = 246; break;
				case 3: base = 214; break;
				case 4: base = 157; break;
				case 5: base = 172; break;
				case 6: base = 24; break;
				case 7: base = 82; break;
				case 8: base = 16; break;
				case 9: base = 114; break;
				case 10: base = 142; break;
				case 11: base = 22; break;
				case 12: base = 228; break;
				case 13: base = 237; break;
				case 14: base = 223; break;
				case 15: base = 8; break;
				case 16: base = 252; break;
				case 17: base = 148; break;
				case 18: base = 230; break;
				case 19: base = 242; break;
				case 20: base = 186; break;
				case 21: base = 152; break;
				case 22: base = 162; break;
				case 23: base = 122; break;
				case 24: base = 124; break;
				case 25: base = 20; break;
				case 26: base = 178; break;
				case 27: base = 79; break;
				case 28: base = 54; break;
				case 29: base = 66; break;
				case 30: base = 222; break;
				case 31: base = 92; break;
				case 32: base = 0; break;
				case 33: base = 194; break;
				case 34: base = 205; break;
				case 35: base = 78; break;
				case 36: base = 65; break;
				case 37: base = 46; break;
				case 38: base = 250; break;
				case 39: base = 207; break;
				case 40: base = 2; break;
				case 41: base = 88; break;
				case 42: base = 39; break;
				case 43: base = 131; break;
				case 44: base = 129; break;
				case 45: base = 113; break;
				case 46: base = 33; break;
				case 47: base = 10; break;
				case 48: base = 190; break;
				case 49: base = 85; break;
				case 50: base = 106; break;
				case 51: base = 41; break;
				case 52: base = 101; break;
				case 53: base = 239; break;
				case 54: base = 171; break;
				case 55: base = 201; break;
				case 56: base = 202; break;
				case 57: base = 141; break;
				case 58: base = 140; break;
				case 59: base = 71; break;
				case 60: base = 44; break;
				case 61: base = 45; break;
				case 62: base = 125; break;
				case 63: base = 231; break;
				case 64: base = 13; break;
				case 65: base = 9; break;
				case 66: base = 147; break;
				case 67: base = 86; break;
				case 68: base = 135; break;
				case 69: base = 253; break;
				case 70: base = 110; break;
				case 71: base = 182; break;
				case 72: base = 103; break;
				case 73: base = 235; break;
				case 74: base = 48; break;
				case 75: base = 224; break;
				case 76: base = 123; break;
				case 77: base = 34; break;
				case 78: base = 238; break;
				case 79: base = 105; break;
				case 80: base = 254; break;
				case 81: base = 244; break;
				case 82: base = 111; break;
				case 83: base = 217; break;
				case 84: base = 32; break;
				case 85: base = 208; break;
				case 86: base = 151; break;
				case 87: base = 53; break;
				case 88: base = 118; break;
				case 89: base = 27; break;
				case 90: base = 52; break;
				case 91: base = 73; break;
				case 92: base = 192; break;
				case 93: base = 43; break;
				case 94: base = 139; break;
				case 95: base = 60; break;
				case 96: base = 145; break;
				case 97: base = 187; break;
				case 98: base = 5; break;
				case 99: base = 144; break;
				case 100: base = 193; break;
				case 101: base = 119; break;
				case 102: base = 233; break;
				case 103: base = 167; break;
				case 104: base = 134; break;
				case 105: base = 161; break;
				case 106: base = 137; break;
				case 107: base = 84; break;
				case 108: base = 37; break;
				case 109: base = 156; break;
				case 110: base = 197; break;
				case 111: base = 175; break;
				case 112: base = 166; break;
				case 113: base = 117; break;
				case 114: base = 249; break;
				case 115: base = 112; break;
				case 116: base = 93; break;
				case 117: base = 94; break;
				case 118: base = 83; break;
				case 119: base = 99; break;
				case 120: base = 218; break;
				case 121: base = 209; break;
				case 122: base = 199; break;
				case 123: base = 102; break;
				case 124: base = 120; break;
				case 125: base = 189; break;
				case 126: base = 154; break;
				case 127: base = 149; break;
				case 128: base = 72; break;
				case 129: base = 3; break;
				case 130: base = 62; break;
				case 131: base = 58; break;
				case 132: base = 127; break;
				case 133: base = 28; break;
				case 134: base = 40; break;
				case 135: base = 236; break;
				case 136: base = 234; break;
				case 137: base = 128; break;
				case 138: base = 23; break;
				case 139: base = 212; break;
				case 140: base = 18; break;
				case 141: base = 138; break;
				case 142: base = 176; break;
				case 143: base = 232; break;
				case 144: base = 195; break;
				case 145: base = 226; break;
				case 146: base = 42; break;
				case 147: base = 173; break;
				case 148: base = 179; break;
				case 149: base = 130; break;
				case 150: base = 87; break;
				case 151: base = 126; break;
				case 152: base = 30; break;
				case 153: base = 150; break;
				case 154: base = 19; break;
				case 155: base = 74; break;
				case 156: base = 67; break;
				case 157: base = 132; break;
				case 158: base = 155; break;
				case 159: base = 158; break;
				case 160: base = 77; break;
				case 161: base = 240; break;
				case 162: base = 165; break;
				case 163: base = 91; break;
				case 164: base = 64; break;
				case 165: base = 107; break;
				case 166: base = 50; break;
				case 167: base = 49; break;
				case 168: base = 174; break;
				case 169: base = 59; break;
				case 170: base = 116; break;
				case 171: base = 164; break;
				case 172: base = 153; break;
				case 173: base = 56; break;
				case 174: base = 206; break;
				case 175: base = 243; break;
				case 176: base = 185; break;
				case 177: base = 136; break;
				case 178: base = 183; break;
				case 179: base = 181; break;
				case 180: base = 229; break;
				case 181: base = 70; break;
				case 182: base = 63; break;
				case 183: base = 1; break;
				case 184: base = 51; break;
				case 185: base = 225; break;
				case 186: base = 241; break;
				case 187: base = 255; break;
				case 188: base = 146; break;
				case 189: base = 90; break;
				case 190: base = 100; break;
				case 191: base = 204; break;
				case 192: base = 248; break;
				case 193: base = 115; break;
				case 194: base = 35; break;
				case 195: base = 81; break;
				case 196: base = 200; break;
				case 197: base = 61; break;
				case 198: base = 47; break;
				case 199: base = 143; break;
				case 200: base = 89; break;
				case 201: base = 184; break;
				case 202: base = 14; break;
				case 203: base = 96; break;
				case 204: base = 15; break;
				case 205: base = 215; break;
				case 206: base = 213; break;
				case 207: base = 227; break;
				case 208: base = 180; break;
				case 209: base = 196; break;
				case 210: base = 25; break;
				case 211: base = 168; break;
				case 212: base = 38; break;
				case 213: base = 11; break;
				case 214: base = 210; break;
				case 215: base = 36; break;
				case 216: base = 29; break;
				case 217: base = 251; break;
				case 218: base = 188; break;
				case 219: base = 55; break;
				case 220: base = 198; break;
				case 221: base = 57; break;
				case 222: base = 177; break;
				case 223: base = 109; break;
				case 224: base = 245; break;
				case 225: base = 97; break;
				case 226: base = 12; break;
				case 227: base = 7; break;
				case 228: base = 163; break;
				case 229: base = 169; break;
				case 230: base = 76; break;
				case 231: base = 220; break;
				case 232: base = 203; break;
				case 233: base = 4; break;
				case 234: base = 221; break;
				case 235: base = 211; break;
				case 236: base = 104; break;
				case 237: base = 133; break;
				case 238: base = 6; break;
				case 239: base = 219; break;
				case 240: base = 247; break;
				case 241: base = 75; break;
				case 242: base = 80; break;
				case 243: base = 160; break;
				case 244: base = 26; break;
				case 245: base = 159; break;
				case 246: base = 69; break;
				case 247: base = 21; break;
				case 248: base = 191; break;
				case 249: base = 31; break;
				case 250: base = 108; break;
				case 251: base = 170; break;
				case 252: base = 216; break;
				case 253: base = 68; break;
				case 254: base = 121; break;
				default: base = 17; break;
			}
			int evenKey = (seed & 0xff) - base;
			if (evenKey < 0) {
				evenKey += 256;
			}
			int oddKey = ((seed & 0xffff) >>> 8) - base;
			if (oddKey < 0) {
				oddKey += 256;
			}
			// even and odd positions use separate rolling keys
			for (int position = 0; position < chars.length; position++) {
				if (position % 2 == 0) {
					chars[position] = (char) (chars[position] ^ evenKey);
					evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 0xff;
				} else {
					chars[position] = (char) (chars[position] ^ oddKey);
					oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 0xff;
				}
			}
			decodedTexts[slot] = new String(chars).intern();
		}
		return decodedTexts[slot];
	}

}
