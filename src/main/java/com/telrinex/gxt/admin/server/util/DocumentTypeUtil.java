/*
 * Builds automatic document-type configuration from the key-value pairs that an external SRE
 * key-value extraction service finds on sample pages. createInputForGeminiCall pairs each page
 * TIFF with its page HOCR by the four-digit page number in their names. getKVDataFromGemini then
 * posts each pair as a multipart request, retrying through callSREWithRetry, and parses the JSON
 * reply into a GeminiResponseDTO. createFieldTypeFromKVPairData turns those replies into FieldType
 * entities, each with one KVExtraction and its advanced detail records. The other static helpers
 * build page types, pick the next automatic document-type number, turn uploaded PDF or TIFF files
 * into page images and delete intermediate files; no mutable state is shared between calls.
 */
package com.telrinex.gxt.admin.server.util;

import com.telrinex.dcma.batch.schema.Coordinates;
import com.telrinex.dcma.batch.schema.HocrPages;
import com.telrinex.dcma.batch.service.BatchSchemaService;
import com.telrinex.dcma.core.DCMAException;
import com.telrinex.dcma.core.common.DCMABusinessException;
import com.telrinex.dcma.core.common.DataType;
import com.telrinex.dcma.core.common.ExtractionType;
import com.telrinex.dcma.core.common.FileType;
import com.telrinex.dcma.core.common.KVExtractZone;
import com.telrinex.dcma.core.common.KVExtractionMethod;
import com.telrinex.dcma.core.common.KVFetchValue;
import com.telrinex.dcma.core.common.KVPageValue;
import com.telrinex.dcma.core.common.SearchDirection;
import com.telrinex.dcma.core.common.WidgetType;
import com.telrinex.dcma.core.exception.DCMAApplicationException;
import com.telrinex.dcma.core.threadpool.BatchInstanceThread;
import com.telrinex.dcma.da.domain.AdvancedKVExtraction;
import com.telrinex.dcma.da.domain.AdvancedKVExtractionDetail;
import com.telrinex.dcma.da.domain.BatchClass;
import com.telrinex.dcma.da.domain.DocumentType;
import com.telrinex.dcma.da.domain.FieldType;
import com.telrinex.dcma.da.domain.KVExtraction;
import com.telrinex.dcma.da.domain.PageType;
import com.telrinex.dcma.da.service.BatchClassService;
import com.telrinex.dcma.da.service.FieldTypeService;
import com.telrinex.dcma.imagemagick.service.ImageProcessService;
import com.telrinex.dcma.kvfieldcreation.constant.KVFieldCreatorConstants;
import com.telrinex.dcma.util.ApplicationConfigProperties;
import com.telrinex.dcma.util.CustomFileFilter;
import com.telrinex.dcma.util.TelrinexStringUtil;
import com.telrinex.dcma.util.FileUtils;
import com.telrinex.dcma.util.PDFUtil;
import com.telrinex.dcma.util.TIFFUtil;
import com.telrinex.dcma.util.logger.TelrinexLogger;
import com.telrinex.dcma.util.logger.TelrinexLoggerFactory;
import com.telrinex.gxt.core.shared.dto.DocumentTypeDTO;
import com.telrinex.gxt.core.shared.dto.GeminiCoordinateDTO;
import com.telrinex.gxt.core.shared.dto.GeminiKVPairDTO;
import com.telrinex.gxt.core.shared.dto.GeminiResponseDTO;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.io.IOException;
import java.io.StringWriter;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Marshaller;

import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;
import org.springframework.web.client.HttpClientErrorException;
import org.springframework.web.client.HttpServerErrorException;
import org.springframework.web.client.RestTemplate;

/**
 * This util class creates document types, field types and KV extractions from gemini key-value data.
 */
public class DocumentTypeUtil {

	private static final TelrinexLogger LOGGER = TelrinexLoggerFactory.getLogger(DocumentTypeUtil.class);

	private static final String EMPTY = "";

	/**
	 * Prefix of generated document-type names; getNextAutoDocTypeNumber removes spaces from each
	 * name, strips this prefix and parses the remainder as the number.
	 */
	private static final String AUTOMATIC_DOCUMENT_TYPE = "AutomaticDocumentType";

	/**
	 * Appended to the configured service base URL, with a slash inserted only when the base does
	 * not already end in one.
	 */
	private static final String SRE_KVA_EXTRACTION_PREDICT = "sre/v1/kv-extraction/predict";

	/**
	 * Number of retries after a 503 reply, not counting the first try: with 3, callSREWithRetry
	 * sends at most four requests and sleeps three times before it gives up.
	 */
	private static final int RETRY_LIMIT = 3;

	/**
	 * Pause in milliseconds before each retry, passed directly to Thread.sleep.
	 */
	private static final int RETRY_INTERVAL = 1000;
	
	private static final String PARAM_SEPARATOR = ";";
	
	/**
	 * Property key whose value processPDFFile passes to the second Ghostscript conversion as its
	 * output parameters.
	 */
	private static final String GHOSTSCRIPT_PNG_PARAMS = "ghostScript.command.png.params";
	
	/**
	 * @param hocrSourcePath String
	 * @param sampleUploadPath String
	 * @param sampleFileName String
	 * @return Map<String, String>
	 * @throws DCMABusinessException
	 */
	public static Map<String, String> createInputForGeminiCall(String hocrSourcePath, String sampleUploadPath, String sampleFileName)
			throws DCMABusinessException {
		// Returns TIFF name to HOCR name in ascending page order, so the i-th page image is
		// matched with the i-th page HOCR; callers get names only, not paths, and must join them
		// with the folders themselves.
		LOGGER.info("+createInputForGeminiCall()");

		Map<String, String> inputMap = null;
		File sourceFolder = new File(hocrSourcePath);
		File sampleUploadFolder = new File(sampleUploadPath);
		List<String> tifFilesList = new ArrayList<String>(Arrays.asList(sampleUploadFolder.list(new CustomFileFilter(false, new String[] {
				".tif", ".tiff" }))));
		List<String> hocrFilesList = new ArrayList<String>(Arrays.asList(sourceFolder.list(new CustomFileFilter(false, new String[] {
				"_HOCR.xml" }))));

		// A multi-page PDF sample also leaves a consolidated HOCR named after the sample file plus
		// the HOCR_XML extension, for example "invoice" plus that extension for "invoice.pdf"; it
		// is removed so the list holds only per-page HOCRs and its size can match the TIFF count.
		if (FileType.PDF.getExtension().equals(FileUtils.getFileExtension(sampleFileName))
				&& PDFUtil.getPDFPageCount(TelrinexStringUtil.concatenate(new String[] { sampleUploadPath, File.separator, sampleFileName })) > 1) {
			String consolidatdeHocrName = TelrinexStringUtil.concatenate(new String[] { FileUtils.getFileNameWithoutExtension(sampleFileName),
					FileType.HOCR_XML.getExtension() });
			hocrFilesList.remove(consolidatdeHocrName);
		}
		// Pairing is by position after sorting, so both lists must be non-empty and of equal
		// length; otherwise the exception below is thrown and no map is returned.
		if (tifFilesList != null && !tifFilesList.isEmpty() && hocrFilesList != null && !hocrFilesList.isEmpty()
				&& tifFilesList.size() == hocrFilesList.size()) {
			// Orders by the four characters just before ".tif", for example "doc_0012.tif" gives
			// 12; ".tiff" names also work because ".tif" is a prefix of ".tiff". A name without
			// four digits in that place throws NumberFormatException from inside the sort.
			tifFilesList.sort(new Comparator<String>() {

				@Override
				public int compare(String name1, String name2) {
					int extIndex = name1.lastIndexOf(".tif");
					int pageNumber1 = Integer.parseInt(name1.substring(extIndex - 4, extIndex));
					extIndex = name2.lastIndexOf(".tif");
					int pageNumber2 = Integer.parseInt(name2.substring(extIndex - 4, extIndex));
					if (pageNumber1 > pageNumber2) {
						return 1;
					} else if (pageNumber1 == pageNumber2) {
						return 0;
					} else {
						return -1;
					}
				}
			});

			// Same ordering for HOCR names: "doc_0012_HOCR.xml" gives page 12, so HOCR and TIFF
			// lists line up page by page.
			hocrFilesList.sort(new Comparator<String>() {

				@Override
				public int compare(String name1, String name2) {
					int extIndex = name1.lastIndexOf("_HOCR.xml");
					int pageNumber1 = Integer.parseInt(name1.substring(extIndex - 4, extIndex));
					extIndex = name2.lastIndexOf("_HOCR.xml");
					int pageNumber2 = Integer.parseInt(name2.substring(extIndex - 4, extIndex));
					if (pageNumber1 > pageNumber2) {
						return 1;
					} else if (pageNumber1 == pageNumber2) {
						return 0;
					} else {
						return -1;
					}
				}
			});
			// LinkedHashMap keeps the sorted insertion order, which callers rely on when they walk
			// the entries page by page.
			inputMap = new LinkedHashMap<String, String>();
			int pageCount = 0;
			for (String fileName : tifFilesList) {
				inputMap.put(fileName, hocrFilesList.get(pageCount));
				pageCount++;
			}
			LOGGER.info("-createInputForGeminiCall()");
		} else {
			throw new DCMABusinessException("Unable to prepare input for Gemini Call.");
		}
		return inputMap;
	}

	/**
	 * @param tiffFilePath String
	 * @param tiffFileName String
	 * @param hocrFilePath String
	 * @param hocrFileName String
	 * @param geminiServiceUrl String
	 * @param batchSchemaService BatchSchemaService
	 * @return GeminiResponseDTO
	 * @throws Exception
	 */
	public static GeminiResponseDTO getKVDataFromGemini(final String tiffFilePath, final String tiffFileName, final String hocrFilePath,
			final String hocrFileName, String geminiServiceUrl, final BatchSchemaService batchSchemaService) throws Exception {
		// Reads the HOCR through batchSchemaService and marshals it back to formatted XML, reads
		// the raw TIFF bytes, posts both as the parts "hocr_file" and "image_file", and maps the
		// JSON body to a GeminiResponseDTO.
		LOGGER.info("+getKVDataFromGemini()");
		LOGGER.debug("Calling Gemini for: tiffFile: ", tiffFileName, ", hocr file: ", hocrFileName);
		final ObjectMapper objMapper = new ObjectMapper();
		GeminiResponseDTO geminiResponseDTO = null;

		try {
			final HocrPages hocrPages = batchSchemaService.getHOCR(hocrFilePath);

			final JAXBContext jaxbContext = JAXBContext.newInstance(HocrPages.class);
			final Marshaller marshaller = jaxbContext.createMarshaller();

			marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
			marshaller.setProperty(Marshaller.JAXB_SCHEMA_LOCATION, "http://www.w3.org/2001/XMLSchema");

			final StringWriter sw = new StringWriter();
			// The HOCR part is this re-serialised XML from the parsed HocrPages object, not the
			// bytes of the file on disk.
			marshaller.marshal(hocrPages, sw);
			final String hocrXml = sw.toString();
			byte[] hocrBytes = hocrXml.getBytes(StandardCharsets.UTF_8);
			byte[] imageBytes = Files.readAllBytes(Paths.get(tiffFilePath));
			// The category argument becomes the form-data name in the part's Content-Disposition,
			// so it must equal the key under which the part is added to the body below.
			HttpEntity<byte[]> hocr = createHttpEntity(hocrBytes, hocrFileName, "hocr_file", "application/xml");
			HttpEntity<byte[]> image = createHttpEntity(imageBytes, tiffFileName, "image_file", "image/tiff");

			RestTemplate restTemplate = GeminiConfigurationUtil.getInstance().getRestTemplate();

			HttpHeaders headers = new HttpHeaders();
			headers.setContentType(MediaType.MULTIPART_FORM_DATA);

			final MultiValueMap<String, Object> body = new LinkedMultiValueMap<String, Object>();
			body.add("hocr_file", hocr);
			body.add("image_file", image);

			HttpEntity<MultiValueMap<String, Object>> requestEntity = new HttpEntity<MultiValueMap<String, Object>>(body, headers);
			// For example a base ending in "/svc" becomes "/svc/sre/v1/kv-extraction/predict", and
			// a base ending in "/svc/" gets no second slash.
			geminiServiceUrl += (geminiServiceUrl.endsWith("/") ? "" : "/") + SRE_KVA_EXTRACTION_PREDICT;
			ResponseEntity<String> response = callSREWithRetry(restTemplate, geminiServiceUrl, requestEntity, tiffFileName, hocrFileName);
			LOGGER.debug("Response from SRE call  : ", response.getBody());
			geminiResponseDTO = objMapper.readValue(response.getBody(), GeminiResponseDTO.class);
		} catch (HttpClientErrorException e) {
			LOGGER.error("Error while Invoking the Gemini Micro-service : Unable to get Index Fields data from Gemini. Tiff file = "
					+ tiffFileName + ", HOCR file name = ", hocrFileName, ", Error in Gemini service : ", e.getMessage());
			throw new DCMAException(e.getMessage());
		}

		LOGGER.info("-getKVDataFromGemini()");

		return geminiResponseDTO;
	}

	private static ResponseEntity<String> callSREWithRetry(RestTemplate restTemplate, String geminiServiceUrl,
			HttpEntity<MultiValueMap<String, Object>> requestEntity, String tiffFileName, String hocrFileName) throws DCMAException {
		// Sends the POST until it ends: a 200 returns the response, a 503 is retried after a
		// pause, and any other HTTP error or non-200 status becomes a DCMAException.
		LOGGER.info("+callSREWithRetry()");
		int attempt = 0;
		boolean retry = true;
		ResponseEntity<String> response = null;
		do {
			try {
				response = restTemplate.exchange(geminiServiceUrl, HttpMethod.POST, requestEntity, String.class);
				// A status that RestTemplate does not raise as an exception but is not 200, such
				// as 204, counts as a failure and is not retried.
				if (response.getStatusCode() != HttpStatus.OK) {
					LOGGER.error("Getting problem while invoking SRE service for KVA, Response code : ", response.getStatusCode());
					retry = false;
					throw new DCMAException("Getting problem while invoking SRE service for KVA, Response code : "
							+ response.getStatusCode());
				} else {
					retry = false;
				}
			} catch (HttpClientErrorException | HttpServerErrorException e) {
				// Only 503 is retried. The attempt counter rises after each sleep: with
				// RETRY_LIMIT 3 the fourth 503 finds attempt equal to 3 and throws.
				if (e.getStatusCode() == HttpStatus.SERVICE_UNAVAILABLE) {
					if (attempt >= RETRY_LIMIT) {
						LOGGER.error("SRE request failed after ", RETRY_LIMIT, " attempt");
						throw new DCMAException("SRE request failed after " + RETRY_LIMIT + " attempt");
					}
					LOGGER.error("SRE Service is unavailable. Retrying again and attempt no : ", attempt + 1);
					try {
						Thread.sleep(RETRY_INTERVAL);
						attempt++;
					} catch (InterruptedException ex) {
						LOGGER.error("Unable to process SRE service request due to ", ex.getLocalizedMessage());
						throw new DCMAException("Unable to process SRE service request due to " + ex.getLocalizedMessage());
					}
				} else if (e.getStatusCode().is4xxClientError()) {
					LOGGER.error("Getting error, while calling SRE service, Status Code: ", e.getStatusCode(), ",StatusText: ",
							e.getStatusText());
					throw new DCMAException(e.getResponseBodyAsString(), e);
				} else if (e.getStatusCode().is5xxServerError()) {
					LOGGER.error("Getting error, while calling SRE service, Status Code: ", e.getStatusCode(), ",StatusText: ",
							e.getStatusText());
					throw new DCMAException(e.getResponseBodyAsString(), e);
				} else {
					LOGGER.error("Unable to get index field data from SRE. Image file = ", tiffFileName, ", HOCR file name = ", hocrFileName);
					throw new DCMAException("sre_gemini_service_error");
				}
			}
		} while (retry);
		LOGGER.info("-callSREWithRetry()");
		return response;
	}

	/**
	 * @param tiffFileNames List<String>
	 * @param pagewiseGeminiResponse List<GeminiResponseDTO>
	 * @param docType DocumentType
	 * @param sampleFileName
	 * 			String sample File Name
	 * @param fieldTypeService
	 * 			FieldTypeService
	 * @return List<FieldType>
	 */
	public static List<FieldType> createFieldTypeFromKVPairData(List<String> tiffFileNames, List<GeminiResponseDTO> pagewiseGeminiResponse,
			DocumentType docType, String sampleFileName, FieldTypeService fieldTypeService) {
		// Makes one FieldType per key-value pair whose cleaned key and trimmed value are both
		// non-empty. Names are made unique case-insensitively across all pages, and order numbers
		// run 10, 20, 30 over the fields actually created.
		LOGGER.info("+createFieldTypeFromKVPairData()");
		List<FieldType> fieldTypes = new ArrayList<FieldType>();
		List<String> keyNames = new ArrayList<String>();
		HashMap<String, Integer> keyCountMap = new HashMap<String, Integer>();
		// pageNo indexes tiffFileNames by position, so the responses must come in the same order
		// as the TIFF names.
		int pageNo = 0;
		int orderNo = 10;
		for (GeminiResponseDTO pageResponse : pagewiseGeminiResponse) {
			List<GeminiKVPairDTO> kvPairs = pageResponse.getKeyValuePairs();
			int pageNum = 0;
			// With more than one response, the page number is the last "-"-separated part of the
			// page id, for example "page-3" gives 3; a single response keeps page number 0.
			if (pagewiseGeminiResponse.size() > 1) {
				String page_ID = pageResponse.getPage().getId();
				String indexVal[] = page_ID.split("-");
				pageNum = Integer.parseInt(indexVal[indexVal.length - 1]);
			}
			String tiffFileName = tiffFileNames.get(pageNo);
			for (GeminiKVPairDTO kvPairItem : kvPairs) {
				String keyText = (kvPairItem.getKey().getText());
				// The description keeps the trimmed original key text, while the name has
				// whitespace and the listed symbols stripped: "Invoice No.:" gives name
				// "InvoiceNo" and description "Invoice No.:".
				String fieldTypeDesc = keyText != null ? keyText.trim() : EMPTY;
				keyText = keyText != null ? keyText.replaceAll("[\\s/\\\\:\\*\\-\\<\\>\\?\"'\\.\\(\\)\\+\\!@#%\\^&;~\\{\\}\\|\\[\\]]", "") : EMPTY;
				String valueText = kvPairItem.getValue().getText();
				valueText = valueText != null ? valueText.trim() : EMPTY;
				// Pairs whose key is only symbols or whitespace, or whose value is blank, are
				// skipped and do not use up an order number.
				if (!keyText.isEmpty() && !valueText.isEmpty()) {
					String fieldTypeName = new String(keyText);
					String fieldTypeNameLC = fieldTypeName.toLowerCase();
					// Makes a duplicate name unique with a counter: the first "Total" keeps its
					// name, the second becomes "Total1" with description "Total 1", the third
					// "Total2". The loop repeats while the numbered name is still taken.
					while (keyNames.contains(fieldTypeNameLC)) {
						int occurrenceCount = 1;
						if (keyCountMap.containsKey(fieldTypeNameLC)) {
							occurrenceCount = keyCountMap.get(fieldTypeNameLC) + 1;
						}
						keyCountMap.put(fieldTypeNameLC, occurrenceCount);
						fieldTypeName = TelrinexStringUtil.concatenate(new String[] { keyText, String.valueOf(occurrenceCount) });
						fieldTypeDesc = TelrinexStringUtil.concatenate(new Object[] { fieldTypeDesc, ' ', String.valueOf(occurrenceCount) });
						fieldTypeNameLC = fieldTypeName.toLowerCase();
					}
					keyNames.add(fieldTypeNameLC);
					// The value is known to be non-empty here, so the regex comes from RegexUtil;
					// an empty result still falls back to ".+" on the next line.
					String valueRegex = valueText.isEmpty() ? ".+" : RegexUtil.generateRegExForString(valueText);
					valueRegex = valueRegex.isEmpty() ? ".+" : valueRegex;

					FieldType autoFieldType = new FieldType();
					autoFieldType.setCreationDate(new Date());
					autoFieldType.setName(fieldTypeName);
					autoFieldType.setDocType(docType);
					autoFieldType.setWidgetType(WidgetType.TEXT);
					autoFieldType.setDataType(DataType.STRING);
					// field order number starts from 10 with a gap of 10
					// Eg: 10, 20, 30 etc...
					autoFieldType.setFieldOrderNumber(orderNo);
					autoFieldType.setDescription(fieldTypeDesc);
					autoFieldType.setCategoryName("Group 1");
					autoFieldType.setFieldValueChangeScriptEnabled(false);
					autoFieldType.setForceReview(false);
					autoFieldType.setHidden(false);
					autoFieldType.setReadOnly(false);
					autoFieldType.setSticky(false);
					autoFieldType.setOcrConfidenceThreshold(90F);
					autoFieldType.setisOperatorReviewReqd(false);
					autoFieldType.setRegexListingSeparator("OR");

					List<KVExtraction> kvExtractions = new ArrayList<KVExtraction>();
					kvExtractions.add(createKVExtractionFromKVPairData(kvPairItem, autoFieldType, valueRegex, pagewiseGeminiResponse.size(),
							pageNum, sampleFileName, tiffFileName));
					autoFieldType.setKvExtraction(kvExtractions);
					fieldTypes.add(autoFieldType);
					// Incremented only after a field is added, so skipped pairs leave no gaps in
					// the 10-step sequence.
					orderNo += 10;
				}
			}
			pageNo++;
		}
		LOGGER.info("-createFieldTypeFromKVPairData()");
		return fieldTypes;
	}

	/**
	 * Builds one machine-extraction KVExtraction: its zone is the value box enlarged by a
	 * tolerance, its offsets run from the key's centre to the value's top-left corner, its key
	 * pattern is the escaped key text and its value pattern the given regex. An
	 * AdvancedKVExtraction holding the raw coordinates and a single page detail is attached to it.
	 */
	private static KVExtraction createKVExtractionFromKVPairData(GeminiKVPairDTO kvPair, FieldType fieldType, String valueRegex,
			int pageCount, int pageNo, String fileName, String imageName) {
		LOGGER.info("+createKVExtractionFromKVPairData()");
		LOGGER.debug("Creating KV Extraction for key: " + kvPair.getKey().getText());
		KVExtraction kvExtraction = null;
		// Each key is a regex matching one metacharacter and each value a replacement that puts a
		// literal backslash before it, so "(" in the key text becomes "\(" and "$" becomes "\$".
		Map<String, String> escapeCharacterPatternMap = new HashMap<String, String>(16);
		escapeCharacterPatternMap.put("\\(", "\\\\(");
		escapeCharacterPatternMap.put("\\)", "\\\\)");
		escapeCharacterPatternMap.put("\\{", "\\\\{");
		escapeCharacterPatternMap.put("\\}", "\\\\}");
		escapeCharacterPatternMap.put("\\[", "\\\\[");
		escapeCharacterPatternMap.put("\\]", "\\\\]");
		escapeCharacterPatternMap.put("\\\\", "\\\\\\\\");
		escapeCharacterPatternMap.put("\\^", "\\\\^");
		escapeCharacterPatternMap.put("\\$", "\\\\\\$");
		escapeCharacterPatternMap.put("\\.", "\\\\.");
		escapeCharacterPatternMap.put("\\|", "\\\\|");
		escapeCharacterPatternMap.put("\\?", "\\\\?");
		escapeCharacterPatternMap.put("\\*", "\\\\*");
		escapeCharacterPatternMap.put("\\+", "\\\\+");
		escapeCharacterPatternMap.put("\\!", "\\\\!");
		if (kvPair != null) {
			Date now = new Date();

			GeminiCoordinateDTO keyGeometry = kvPair.getKey().getCoordinates();
			GeminiCoordinateDTO valueGeometry = kvPair.getValue().getCoordinates();

			// Converted to Coordinates only so getOffsets can read them; the raw Integer geometry
			// is kept below for the advanced extraction.
			Coordinates keyCoordinates = getCoordinate(keyGeometry.getX0(), keyGeometry.getY0(), keyGeometry.getX1(), keyGeometry.getY1());
			Coordinates valueCoordinates = getCoordinate(valueGeometry.getX0(), valueGeometry.getY0(), valueGeometry.getX1(),
					valueGeometry.getY1());

			// Length is the horizontal extent of the value box and width its vertical extent, both
			// in the page's coordinate units.
			int lengthOfBoxInInt = Math.round(valueGeometry.getX1() - valueGeometry.getX0());
			int widthOfBoxInInt = Math.round(valueGeometry.getY1() - valueGeometry.getY0());

			// Enlarges each side by DEFAULT_TOLEANCE_THRESHOLD percent using integer division:
			// with a threshold of 20, say, a length of 153 grows by 20*153/100 = 30 to 183.
			lengthOfBoxInInt += KVFieldCreatorConstants.DEFAULT_TOLEANCE_THRESHOLD * lengthOfBoxInInt / 100;
			widthOfBoxInInt += KVFieldCreatorConstants.DEFAULT_TOLEANCE_THRESHOLD * widthOfBoxInInt / 100;

			LOGGER.debug("value zone length : ", lengthOfBoxInInt);
			LOGGER.debug("value zone width : ", widthOfBoxInInt);

			// The offsets place the value's top-left corner relative to the midpoint of the key
			// box, not to its corner.
			int[] offsets = getOffsets(keyCoordinates, valueCoordinates); // Key
																			// offset-x
																			// and
																			// -y

			kvExtraction = new KVExtraction();
			kvExtraction.setExtractionType(ExtractionType.KEY_VALUE_EXTRACTION);
			kvExtraction.setExtract_type(KVExtractionMethod.MACHINE_EXTRACTION.getExtractionMethod());
			kvExtraction.setWeight(1f);
			kvExtraction.setLength(lengthOfBoxInInt);
			kvExtraction.setWidth(widthOfBoxInInt);
			kvExtraction.setXoffset(offsets[0]);
			kvExtraction.setYoffset(offsets[1]);
			kvExtraction.setOrderNo(1);
			kvExtraction.setCreationDate(now);
			kvExtraction.setConfidence_threshold(0.0f);
			kvExtraction.setExtractZone(KVExtractZone.ALL);

			// Chooses FIRST, LAST or ALL by trying the value regex against the value text itself.
			KVFetchValue fetchStrategy = getKVFetchValueForValueRegEx(valueRegex, kvPair.getValue().getText());

			kvExtraction.setFetchValue(fetchStrategy);
			kvExtraction.setIsEnabled(true);
			kvExtraction.setMultiword(false);
			kvExtraction.setWordWrap(false);

			// Rewrites the key text on the DTO in place, so the debug logs below and any later
			// reader of kvPair see the escaped form.
			for (Map.Entry<String, String> entrySet : escapeCharacterPatternMap.entrySet()) {
				String replacedString = kvPair.getKey().getText().replaceAll(entrySet.getKey(), entrySet.getValue());
				kvPair.getKey().setText(replacedString);
			}
			// With its metacharacters escaped, the key text works as a regex that matches the key
			// literally.
			kvExtraction.setKeyPattern(kvPair.getKey().getText());
			kvExtraction.setNoOfWords(0);
			kvExtraction.setPageValue(KVPageValue.ALL);
			kvExtraction.setPixel_density(0.0f);
			kvExtraction.setRemove_lines(false);
			kvExtraction.setSearchDirection(SearchDirection.NONE.toString());
			kvExtraction.setUseExistingKey(false);
			kvExtraction.setValuePattern(valueRegex);
			kvExtraction.setFieldType(fieldType);

			LOGGER.debug("Creating Advanced KV Extraction for key: " + kvPair.getKey().getText());
			AdvancedKVExtraction advancedKVExtraction = new AdvancedKVExtraction();
			kvExtraction.setAdvancedKVExtraction(advancedKVExtraction);
			advancedKVExtraction.setCreationDate(now);
			advancedKVExtraction.setLastModified(now);
			advancedKVExtraction.setNormalized(false);
			advancedKVExtraction.setFilterX0Coord(0);
			advancedKVExtraction.setFilterX1Coord(0);
			advancedKVExtraction.setFilterY0Coord(0);
			advancedKVExtraction.setFilterY1Coord(0);
			advancedKVExtraction.setSelectedImageName(EMPTY);
			advancedKVExtraction.setSelectedImageDisplayName(EMPTY);
			advancedKVExtraction.setKeyX0Coord(keyGeometry.getX0());
			advancedKVExtraction.setKeyY0Coord(keyGeometry.getY0());
			advancedKVExtraction.setKeyX1Coord(keyGeometry.getX1());
			advancedKVExtraction.setKeyY1Coord(keyGeometry.getY1());
			advancedKVExtraction.setValueX0Coord(valueGeometry.getX0());
			advancedKVExtraction.setValueY0Coord(valueGeometry.getY0());
			advancedKVExtraction.setValueX1Coord(valueGeometry.getX1());
			advancedKVExtraction.setValueY1Coord(valueGeometry.getY1());

			LOGGER.debug("Creating Advanced KV Extraction Detail for key: ", kvPair.getKey().getText());
			AdvancedKVExtractionDetail advancedKVExtractionDetail = new AdvancedKVExtractionDetail();
			advancedKVExtractionDetail.setCreationDate(now);
			advancedKVExtractionDetail.setAdvancedKVExtraction(advancedKVExtraction);
			advancedKVExtractionDetail.setLastModified(now);
			// The page count is the number of responses in the run, and the page number is the one
			// parsed from the page id (0 for a single page).
			advancedKVExtractionDetail.setPageCount(pageCount);
			advancedKVExtractionDetail.setPageNumber(pageNo);
			advancedKVExtractionDetail.setFileName(fileName);
			advancedKVExtractionDetail.setMultiPage(false);
			List<AdvancedKVExtractionDetail> advancedKVExtractionDetailsList = new ArrayList<AdvancedKVExtractionDetail>();
			advancedKVExtractionDetailsList.add(advancedKVExtractionDetail);
			advancedKVExtraction.setAdvancedKVExtractionDetail(advancedKVExtractionDetailsList);
		}
		LOGGER.info("-createKVExtractionFromKVPairData()");
		return kvExtraction;
	}

	/**
	 * Starts from ALL and keeps it unless the regex has capture groups and its first match decides
	 * otherwise. With "(\d+)" on "123", groupCount is 1 and group(0) equals "123", giving FIRST. A
	 * regex with no groups, or one that does not compile, leaves ALL.
	 */
	private static KVFetchValue getKVFetchValueForValueRegEx(String valueRegex, String valueText) {
		KVFetchValue fetchStrategy = KVFetchValue.ALL;
		try {
			Pattern pattern = Pattern.compile(valueRegex, Pattern.CASE_INSENSITIVE);
			Matcher matcher = pattern.matcher(valueText);
			int count = matcher.groupCount();
			if (count > 0) {
				if (matcher.find()) {
					if (matcher.group(0).equals(valueText)) {
						fetchStrategy = KVFetchValue.FIRST;
					} else if (matcher.group(count - 1).equals(valueText)) {
						fetchStrategy = KVFetchValue.LAST;
					}
				}
			}
		} catch (Exception e) {
			LOGGER.error("Unable to get Pattern for - " + valueRegex);
		}
		return fetchStrategy;
	}

	/**
	 * @param docType DocumentType
	 * @return List<PageType>
	 */
	public static List<PageType> createPageTypesForDocumentType(DocumentType docType) {
		// Makes three page types named from the document type, for example "Invoice_First_Page",
		// "Invoice_Middle_Page" and "Invoice_Last_Page", each pointing back to docType and sharing
		// one creation date, with the description equal to the name.
		LOGGER.info("+createPageTypesForDocumentType()");
		Date now = new Date();
		PageType firstPageType = new PageType();
		firstPageType.setDocType(docType);
		String firstPageTypeName = TelrinexStringUtil.concatenate(new String[] { docType.getName(), "_First_Page" });
		firstPageType.setName(firstPageTypeName);
		firstPageType.setDescription(firstPageTypeName);
		firstPageType.setCreationDate(now);

		PageType middlePageType = new PageType();
		middlePageType.setDocType(docType);
		String middlePageTypeName = TelrinexStringUtil.concatenate(new String[] { docType.getName(), "_Middle_Page" });
		middlePageType.setName(middlePageTypeName);
		middlePageType.setDescription(middlePageTypeName);
		middlePageType.setCreationDate(now);

		PageType lastPageType = new PageType();
		lastPageType.setDocType(docType);
		String lastPageTypeName = TelrinexStringUtil.concatenate(new String[] { docType.getName(), "_Last_Page" });
		lastPageType.setName(lastPageTypeName);
		lastPageType.setDescription(lastPageTypeName);
		lastPageType.setCreationDate(now);

		List<PageType> pageTypes = new ArrayList<PageType>();
		pageTypes.add(firstPageType);
		pageTypes.add(middlePageType);
		pageTypes.add(lastPageType);
		LOGGER.info("-createPageTypesForDocumentType()");
		return pageTypes;
	}

	/**
	 * @param x0 Integer
	 * @param y0 Integer
	 * @param x1 Integer
	 * @param y1 Integer
	 * @return Coordinates
	 */
	private static Coordinates getCoordinate(Integer x0, Integer y0, Integer x1, Integer y1) {
		// Returns null unless all four values are present; otherwise each is wrapped as a
		// BigInteger.
		LOGGER.debug("+getCoordinate()");
		Coordinates coordinates = null;
		if (null != x0 && null != y0 && null != x1 && null != y1) {
			coordinates = new Coordinates();
			coordinates.setX0(BigInteger.valueOf(x0));
			coordinates.setY0(BigInteger.valueOf(y0));
			coordinates.setX1(BigInteger.valueOf(x1));
			coordinates.setY1(BigInteger.valueOf(y1));
		}
		LOGGER.debug("-getCoordinate()");

		return coordinates;
	}

	/**
	 * @param keyCoordinates Coordinates
	 * @param valueCoordinates Coordinates
	 * @return int[]
	 */
	private static int[] getOffsets(Coordinates keyCoordinates, Coordinates valueCoordinates) {
		LOGGER.debug("+getOffsets()");
		int keyX0 = Math.round(keyCoordinates.getX0().intValue());
		int keyX1 = Math.round(keyCoordinates.getX1().intValue());
		int keyY0 = Math.round(keyCoordinates.getY0().intValue());
		int keyY1 = Math.round(keyCoordinates.getY1().intValue());
		int valueX0 = Math.round(valueCoordinates.getX0().intValue());
		int valueY0 = Math.round(valueCoordinates.getY0().intValue());
		// For example a key spanning x 100 to 200 and a value starting at x 250 gives xOffset 250
		// - 150 = 100; an odd key width truncates the midpoint by integer division.
		int xOffset = valueX0 - ((keyX0 + keyX1) / 2);
		int yOffset = valueY0 - ((keyY0 + keyY1) / 2);

		int[] offsets = { xOffset, yOffset };
		LOGGER.debug("-getOffsets()");

		return offsets;
	}

	/**
	 * Method to get the next Automatic Document Type Number
	 * 
	 * @param existingDocTypes List<DocumentTypeDTO>
	 * @return int
	 */
	public static int getNextAutoDocTypeNumber(List<DocumentTypeDTO> existingDocTypes) {
		// Returns one more than the highest number found. "Automatic Document Type 7" becomes
		// "AutomaticDocumentType7" and yields 7, so the next is 8; with no matches, or an empty
		// list, the result is 1.
		LOGGER.info("+getNextAutoDocTypeNumber()");
		int count = 0;
		for (DocumentTypeDTO docType : existingDocTypes) {
			String docName = docType.getName().replaceAll(String.valueOf(' '), EMPTY);
			if (docName.contains(AUTOMATIC_DOCUMENT_TYPE)) {
				try {
					// Names containing the prefix but with a non-numeric remainder, such as
					// "MyAutomaticDocumentType" or the bare prefix, throw here and are logged and
					// ignored.
					int docNo = Integer.parseInt(docName.replace(AUTOMATIC_DOCUMENT_TYPE, EMPTY));
					count = docNo > count ? docNo : count;
				} catch (NumberFormatException ex) {
					LOGGER.error("Unable to get Document Type number for - " + docName);
				}
			}
		}
		LOGGER.info("-getNextAutoDocTypeNumber()");
		return ++count;
	}

	/**
	 * Wraps bytes as one multipart part whose headers are Content-Disposition
	 * form-data;name="category";filename="fileName" and, when contentType is non-empty,
	 * Content-Type.
	 */
	private static HttpEntity<byte[]> createHttpEntity(byte[] bytes, String fileName, String category, String contentType) throws IOException {
		MultiValueMap<String, String> fileMap = new LinkedMultiValueMap<String, String>();
		StringBuilder contentDeposition = new StringBuilder();
		contentDeposition.append("form-data").append(";").append("name=\"").append(category).append("\"").append(";").append("filename=\"")
				.append(fileName).append("\"");

		fileMap.add(HttpHeaders.CONTENT_DISPOSITION, contentDeposition.toString());
		if (!TelrinexStringUtil.isNullOrEmpty(contentType)) {
			fileMap.add(HttpHeaders.CONTENT_TYPE, contentType);
		}
		return new HttpEntity<byte[]>(bytes, fileMap);
	}

	/**
	 * Method to get the value of sreKey from Properties file
	 * 
	 * @param sreKey String
	 * @return sreValue String
	 */
	public static String getSREKeyValueFromProp(String sreKey) {
		// Returns whatever the configuration holds for the key, or the empty string when reading
		// the configuration throws.
		String sREValueFromProp = EMPTY;
		try {
			sREValueFromProp = ApplicationConfigProperties.getApplicationConfigProperties().getProperty(sreKey);
			LOGGER.debug("SRE Key Value is retrieved for ", sreKey, " : ", sREValueFromProp);
		} catch (Exception e) {
			LOGGER.error(e,"Unable to read Value for SRE Key: ",sreKey);
		}
		return sREValueFromProp;
	}

	/**
	 * Compares the extension without regard to case; PDFs and TIFFs are converted in their upload
	 * location, and any other extension does nothing.
	 */
	public static void processFilesForAdvancedKVAssociation(String fileExtension, String uploadPath, String batchClassId,
			BatchClassService batchClassService, ImageProcessService imageProcessService) throws DCMAApplicationException, IOException, DCMAException {
		if (fileExtension.equalsIgnoreCase(FileType.PDF.getExtension())) {
			processPDFFile(uploadPath, batchClassId, imageProcessService);
		} else if (fileExtension.equalsIgnoreCase(FileType.TIF.getExtension()) || fileExtension.equalsIgnoreCase(FileType.TIFF.getExtension())) {
			processTiffFile(uploadPath, batchClassId, imageProcessService, batchClassService);
		}
	}

	private static void processPDFFile(String uploadPath, String batchClassId, ImageProcessService imageProcessService)
			throws DCMAApplicationException, IOException, DCMAException {
		// Two Ghostscript conversions of the same PDF into the same location are submitted to one
		// batchInstanceThread, the second with the configured PNG parameters and a different flag,
		// and execute() is called only after both.
		int numberOfPages = PDFUtil.getPDFPageCount(uploadPath);
		BatchInstanceThread batchInstanceThread = new BatchInstanceThread();

		imageProcessService.convertPdfToSinglePagePNGOrTifUsingGSAPI(new File(uploadPath), EMPTY, new File(uploadPath), batchInstanceThread,
				(numberOfPages == 1), true, false, batchClassId);
		String outputParams = ApplicationConfigProperties.getApplicationConfigProperties().getProperty(GHOSTSCRIPT_PNG_PARAMS);

		// Second conversion uses the configured ghostscript PNG parameters
		imageProcessService.convertPdfToSinglePagePNGOrTifUsingGSAPI(outputParams, new File(uploadPath), EMPTY, new File(uploadPath),
				batchInstanceThread, (numberOfPages == 1), false, false, batchClassId);

		batchInstanceThread.execute();
	}

	private static void processTiffFile(String uploadPath, String batchClassId, ImageProcessService imageProcessService,
			BatchClassService batchClassService) throws DCMAApplicationException, IOException, DCMAException {
		// A multi-page TIFF gets two ImageMagick conversions with "-scene 1" that differ only in
		// the last boolean flag, both on one batchInstanceThread; a single-page TIFF goes straight
		// to generatePNGForImage.
		int numberOfPages = TIFFUtil.getTIFFPageCount(uploadPath);
		BatchInstanceThread batchInstanceThread = new BatchInstanceThread();
		BatchClass batchClass = batchClassService.getBatchClassByIdentifier(batchClassId);
		if (numberOfPages != 1) {
			imageProcessService.convertPdfOrMultiPageTiffToPNGOrTifUsingIM("-scene 1", new File(uploadPath), EMPTY, new File(uploadPath),
					batchInstanceThread, false, false, batchClass);
			imageProcessService.convertPdfOrMultiPageTiffToPNGOrTifUsingIM("-scene 1", new File(uploadPath), EMPTY, new File(uploadPath),
					batchInstanceThread, false, true, batchClass);
			batchInstanceThread.execute();
		} else {
			imageProcessService.generatePNGForImage(new File(uploadPath), batchClass);
		}
		LOGGER.info("Png file created successfully for file: ", uploadPath);
	}

	public static List<String> getFileListByExtension(File directory, String... extensions) {
		// Returns bare file names from the folder that pass the extension filter, in whatever
		// order the file system lists them.
		return new ArrayList<String>(Arrays.asList(directory.list(new CustomFileFilter(false, extensions))));
	}

	/**
	 * Sorts in place by the four characters just before the last occurrence of the extension, for
	 * example "doc_0003_HOCR.xml" with "_HOCR.xml" gives 3; names not shaped this way throw
	 * NumberFormatException.
	 */
	public static void sortFilesListByExtension(List<String> filesList, String extension) {
		filesList.sort(new Comparator<String>() {

			@Override
			public int compare(String name1, String name2) {
				int extIndex = name1.lastIndexOf(extension);
				int pageNumber1 = Integer.parseInt(name1.substring(extIndex - 4, extIndex));
				extIndex = name2.lastIndexOf(extension);
				int pageNumber2 = Integer.parseInt(name2.substring(extIndex - 4, extIndex));
				if (pageNumber1 > pageNumber2) {
					return 1;
				} else if (pageNumber1 == pageNumber2) {
					return 0;
				} else {
					return -1;
				}
			}
		});
	}

	/**
	 * Deletes each TIFF named as a map key and then the uploaded sample file itself, all under
	 * baseUploadPath; the HOCR names held as values are left in place. The first IOException ends
	 * the loop, so files after it are not deleted.
	 */
	public static void deleteExtraFilesForKVA(String baseUploadPath, Map<String, String> tiffAndHOCRFileMap, String fileName) {
		if (Files.exists(Paths.get(baseUploadPath))) {
			try {
				for (String key : tiffAndHOCRFileMap.keySet()) {
					Files.deleteIfExists(Paths.get(baseUploadPath + File.separator + key));
				}
				Files.deleteIfExists(Paths.get(baseUploadPath + File.separator + fileName));
			} catch (NoSuchFileException e) {
				LOGGER.error("No such file exists on location", baseUploadPath);
			} catch (IOException e) {
				LOGGER.error("Invalid permissions for delete extra files on location", baseUploadPath);
			}
			LOGGER.info("Deletion successfully for extra files for KVA");
		}
	}

	/**
	 * Counts elements equal to str by equals, so matching is case-sensitive: ["a", "A", "a"] with
	 * "a" gives 2.
	 */
	private static int findCountInList(String str, List<String> list) {
		Iterator<String> listItt = list.iterator();
		int count = 0;
		while (listItt.hasNext()) {
			String value = listItt.next();
			count = value.equals(str) ? ++count : count;
		}
		return count;
	}
}
