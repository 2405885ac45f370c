package com.telrinex.dcma.webservice.util;

import com.telrinex.dcma.batch.responseXML.ErrorElement;
import com.telrinex.dcma.batch.responseXML.ResponseCodeElement;
import com.telrinex.dcma.batch.responseXML.RestError;
import com.telrinex.dcma.batch.responseXML.ws.WebServiceRootElement;
import com.telrinex.dcma.batch.schema.BatchClassParams;
import com.telrinex.dcma.batch.schema.Column;
import com.telrinex.dcma.batch.schema.CopyDocumentType;
import com.telrinex.dcma.batch.schema.ExtractTableParam;
import com.telrinex.dcma.batch.schema.HocrPages;
import com.telrinex.dcma.batch.schema.KVExtractionDocType;
import com.telrinex.dcma.batch.schema.Row;
import com.telrinex.dcma.batch.schema.WebServiceParams;
import com.telrinex.dcma.batch.service.BatchSchemaService;
import com.telrinex.dcma.cloudocr.CloudOcrReader;
import com.telrinex.dcma.core.exception.DCMAApplicationException;
import com.telrinex.dcma.da.domain.BatchClass;
import com.telrinex.dcma.da.domain.BatchClassField;
import com.telrinex.dcma.da.domain.BatchClassModule;
import com.telrinex.dcma.da.domain.BatchClassPlugin;
import com.telrinex.dcma.da.domain.BatchClassPluginConfig;
import com.telrinex.dcma.da.domain.DocumentType;
import com.telrinex.dcma.da.domain.FieldType;
import com.telrinex.dcma.da.domain.PageType;
import com.telrinex.dcma.da.domain.TableExtractionRule;
import com.telrinex.dcma.da.domain.TableInfo;
import com.telrinex.dcma.da.id.BatchClassID;
import com.telrinex.dcma.da.service.BatchClassService;
import com.telrinex.dcma.da.service.DocumentTypeService;
import com.telrinex.dcma.fuzzydb.FuzzyLuceneEngine;
import com.telrinex.dcma.lucene.service.SearchClassificationService;
import com.telrinex.dcma.mobile.webservice.constants.WebServiceConstants;
import com.telrinex.dcma.tableextraction.TableExtraction;
import com.telrinex.dcma.tablefinder.share.DataTableService;
import com.telrinex.dcma.tablefinder.share.TableExtractionResult;
import com.telrinex.dcma.util.FileUtils;
import com.telrinex.dcma.util.TelrinexStringUtil;
import com.telrinex.dcma.util.logger.TelrinexLogger;
import com.telrinex.dcma.util.logger.TelrinexLoggerFactory;
import com.telrinex.dcma.webservice.customexceptions.InternalServerException;
import com.telrinex.dcma.webservice.customexceptions.ValidationException;
import com.telrinex.dcma.webservice.customexceptions.WebServicesException;
import com.telrinex.gxt.core.shared.RandomIdGenerator;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.xml.bind.DataBindingException;
import javax.xml.bind.JAXB;

import org.apache.commons.lang.StringEscapeUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.beans.factory.config.AutowireCapableBeanFactory;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.multipart.MultipartHttpServletRequest;

/**
 * Does the work of the batch class web services: reads the request (parameters.xml and the uploaded files), checks it and
 * runs the batch class services. Each call runs in one transaction, so that the lazily loaded parts of the batch class can be
 * read.
 * 
 */
@Component
@Transactional(rollbackFor = Exception.class)
public class WebServiceHelper {

	/**
	 * Logger instance.
	 */
	private static final TelrinexLogger LOGGER = TelrinexLoggerFactory.getLogger(WebServiceHelper.class);

	/**
	 * Name of the XML file carrying the web service parameters.
	 */
	private static final String PARAMETERS_XML = "parameters.xml";

	/**
	 * Custom code of errors in the client's input.
	 */
	private static final int UNPROCESSABLE_ENTITY = 422;

	/**
	 * Suffixes of the page types of a document type, used as folder names of the learning samples.
	 */
	private static final String FIRST_PAGE = "_First_Page", MIDDLE_PAGE = "_Middle_Page", LAST_PAGE = "_Last_Page";

	/**
	 * Prefixes of the identifiers of the document, page and field types created here.
	 */
	private static final String DOCUMENT_TYPE_PREFIX = "DT", PAGE_TYPE_PREFIX = "PG", FIELD_TYPE_PREFIX = "FT";

	/**
	 * Highest confidence threshold of a document type.
	 */
	private static final float MAX_CONFIDENCE = 100.0f;

	/**
	 * Prefix of the identifiers of the batch class fields created here.
	 */
	private static final String BATCH_CLASS_FIELD_PREFIX = "BF";

	/**
	 * A batch class name: letters, numbers and underscores, not starting with a number, at most 255 characters.
	 */
	private static final Pattern BATCH_CLASS_NAME = Pattern.compile("[A-Za-z_][A-Za-z0-9_]{0,254}");

	/**
	 * Longest description and UNC folder of a batch class, highest batch class priority.
	 */
	private static final int MAX_LENGTH = 255, MAX_PRIORITY = 100;

	@Autowired
	private BatchClassService batchClassService;

	@Autowired
	private BatchSchemaService batchSchemaService;

	@Autowired
	private SearchClassificationService searchClassificationService;

	@Autowired
	private AutowireCapableBeanFactory beanFactory;

	@Autowired
	private DocumentTypeService documentTypeService;

	@Autowired
	private TableExtraction tableExtraction;

	/**
	 * How far (pixels) a word may stand outside the value coordinates of its table column.
	 */
	@Value("${tablefinder.gap_between_column_words:30}")
	private int gapBetweenColumnWords;

	/**
	 * Builds the XML answer of a failed call.
	 * 
	 * @param status {@link HttpStatus}
	 * @param message {@link String} the cause
	 * @param customCode int the application's error code
	 * @return {@link WebServiceRootElement}
	 */
	public WebServiceRootElement getXMLStructureObjectForError(final HttpStatus status, final String message, final int customCode) {
		final WebServiceRootElement rootElement = new WebServiceRootElement();
		// The HTTP status code and its reason phrase, e.g. 422 "Unprocessable Entity".
		rootElement.setResponseCode(new ResponseCodeElement(status.value(), status.getReasonPhrase()));
		rootElement.setError(new ErrorElement(customCode, message, WebServiceConstants.DEFAULT_URL));
		return rootElement;
	}

	/**
	 * Learns the samples of a batch class (search classification index).
	 * 
	 * @param batchClassIdentifier {@link String}
	 * @throws WebServicesException when the batch class is unknown or learning fails.
	 */
	public void performLearningForBatchClass(final String batchClassIdentifier) throws WebServicesException {
		// Called only so that an unknown or missing identifier fails as an input error before
		// learning starts.
		getBatchClass(batchClassIdentifier);
		try {
			searchClassificationService.learnSampleHOCR(new BatchClassID(batchClassIdentifier), true, null);
		} catch (final Exception exception) {
			throw internalError("Learning failed for batch class " + batchClassIdentifier, exception);
		}
	}

	/**
	 * Learns the fuzzy database of the document types of a batch class; parameters.xml names the batchClassIdentifier and
	 * optionally one documentType.
	 * 
	 * @param request {@link HttpServletRequest}
	 * @throws WebServicesException on invalid input or when learning fails.
	 */
	public void performFuzzyDBLearning(final HttpServletRequest request) throws WebServicesException {
		final Map<String, String> params = getWebServiceParams(request);
		final String batchClassIdentifier = getRequiredParam(params, "batchClassIdentifier");
		final BatchClass batchClass = getBatchClass(batchClassIdentifier);
		final List<DocumentType> documentTypes = new ArrayList<DocumentType>();
		final String documentTypeName = params.get("documentType");
		// No documentType learns every document type of the batch class.
		if (TelrinexStringUtil.isNullOrEmpty(documentTypeName)) {
			documentTypes.addAll(batchClass.getDocumentTypes());
		} else {
			documentTypes.add(getDocumentType(batchClass, documentTypeName));
		}
		// createBean builds a new engine with its dependencies injected; it is used only for this
		// call.
		final FuzzyLuceneEngine fuzzyLuceneEngine = beanFactory.createBean(FuzzyLuceneEngine.class);
		try {
			for (final DocumentType documentType : documentTypes) {
				fuzzyLuceneEngine.learnFuzzyDatabaseForDocumentType(batchClassIdentifier, documentType);
			}
		} catch (final Exception exception) {
			throw internalError("Fuzzy database learning failed for batch class " + batchClassIdentifier, exception);
		}
	}

	/**
	 * Stores the uploaded files as learning samples of a document type; the request parameters name the
	 * batchClassIdentifier, the documentType and the learningType (the page type: first, middle or last).
	 * 
	 * @param request {@link HttpServletRequest}
	 * @throws WebServicesException on invalid input or when a file can not be stored.
	 */
	public void getUploadFilesforLearning(final HttpServletRequest request) throws WebServicesException {
		final BatchClass batchClass = getBatchClass(request.getParameter("batchClassIdentifier"));
		final DocumentType documentType = getDocumentType(batchClass, request.getParameter("documentType"));
		final String learningType = request.getParameter("learningType");
		String pageTypeSuffix = FIRST_PAGE;
		// Only the start of learningType counts, in any case, e.g. "MiddlePage" or "middle". Null
		// or any other value stores to the first page type.
		if (null != learningType && learningType.toLowerCase().startsWith("middle")) {
			pageTypeSuffix = MIDDLE_PAGE;
		} else if (null != learningType && learningType.toLowerCase().startsWith("last")) {
			pageTypeSuffix = LAST_PAGE;
		}
		final File folder = getSampleFolder(batchClass, documentType, pageTypeSuffix);
		int stored = 0;
		for (final MultipartFile file : getMultipartRequest(request).getFileMap().values()) {
			storeFile(file, folder);
			stored++;
		}
		// Counted after the loop, so a multipart request with no files fails.
		if (stored == 0) {
			throw validationError("No file to learn was uploaded.");
		}
	}

	/**
	 * Stores the uploaded files as learning samples; parameters.xml names the batchClassIdentifier and the documentType,
	 * each file goes to the page type its name starts with (firstPage, middlePage, lastPage; first page otherwise).
	 * 
	 * @param request {@link HttpServletRequest}
	 * @throws WebServicesException on invalid input or when a file can not be stored.
	 */
	public void uploadLearnFiles(final HttpServletRequest request) throws WebServicesException {
		final Map<String, String> params = getWebServiceParams(request);
		final BatchClass batchClass = getBatchClass(getRequiredParam(params, "batchClassIdentifier"));
		final DocumentType documentType = getDocumentType(batchClass, getRequiredParam(params, "documentType"));
		storeSampleFiles(request, batchClass, documentType);
	}

	/**
	 * Deletes document types of a batch class together with their learning samples. The request carries a BatchClassParams
	 * XML (parameters.xml) naming the batch class and the document types.
	 * 
	 * @param request {@link HttpServletRequest}
	 * @return {@link BatchClassParams} the parameters read, so that the caller can learn the batch class again.
	 * @throws WebServicesException on invalid input.
	 */
	public BatchClassParams processDocumentDeletion(final HttpServletRequest request) throws WebServicesException {
		final BatchClassParams batchClassParams = unmarshal(getParametersFile(request), BatchClassParams.class);
		final BatchClass batchClass = batchClassService.getLoadedBatchClassByIdentifier(batchClassParams.getBatchClassIdentifier());
		if (null == batchClass) {
			throw validationError("Batch class does not exist: " + batchClassParams.getBatchClassIdentifier());
		}
		if (null == batchClassParams.getDocumentTypeParams() || batchClassParams.getDocumentTypeParams().getDocument().isEmpty()) {
			throw validationError("No document to delete was given.");
		}
		// All names are resolved before anything is removed or deleted, so one unknown document
		// type fails the call with nothing changed.
		final List<DocumentType> toDelete = new ArrayList<DocumentType>();
		for (final BatchClassParams.DocumentTypeParams.Document document : batchClassParams.getDocumentTypeParams().getDocument()) {
			toDelete.add(getDocumentType(batchClass, document.getName()));
		}
		final String samplePath = batchSchemaService.getSearchClassSamplePath(batchClass.getIdentifier(), false);
		// Both sides of the many-to-many link are cleared. The batch class is saved afterwards,
		// and the check below reads the document type's side.
		for (final DocumentType documentType : toDelete) {
			batchClass.getDocumentTypes().remove(documentType);
			documentType.getBatchClasses().remove(batchClass);
			try {
				// Each sample folder is deleted as its type is unlinked. If a later deletion
				// fails, folders already deleted stay deleted; only the database changes are
				// undone by the transaction.
				FileUtils.deleteDirectoryAndContentsRecursive(new File(samplePath, documentType.getName()));
			} catch (final IOException exception) {
				throw internalError("Could not delete the learning samples of " + documentType.getName(), exception);
			}
			LOGGER.info("Deleted document type ", documentType.getName(), " of batch class ", batchClass.getIdentifier());
		}
		batchClassService.saveOrUpdate(batchClass);
		// Document types are removed only once no batch class refers to them any more. This runs
		// after saveOrUpdate, so the association removals above are already applied when the type
		// is removed.
		for (final DocumentType documentType : toDelete) {
			if (documentType.getBatchClasses().isEmpty()) {
				documentTypeService.remove(documentType);
			}
		}
		return batchClassParams;
	}

	/**
	 * Copies a batch class (copyBatchClassIdentifier): its settings, groups, fields, document types (settings, page types and
	 * fields), modules with their plug-ins and plug-in settings, and its folder, under a new batchClassName,
	 * batchClassDescription, batchClassPriority and batchUNCFolder.
	 * 
	 * @param request {@link HttpServletRequest}
	 * @throws WebServicesException on invalid input or when the folder can not be copied.
	 */
	public void processCopyBatchClass(final HttpServletRequest request) throws WebServicesException {
		final Map<String, String> params = getWebServiceParams(request);
		final String name = getRequiredParam(params, "batchClassName").trim();
		// Checked after trimming. E.g. "Invoices_2" passes; "2Invoices" and "My Class" fail.
		if (!BATCH_CLASS_NAME.matcher(name).matches()) {
			throw validationError("Invalid batch class name " + name
					+ ": letters, numbers and underscores, not starting with a number, at most 255 characters.");
		}
		if (!batchClassService.getBatchClassesByName(name).isEmpty()) {
			throw validationError("A batch class named " + name + " already exists.");
		}
		final String description = getRequiredParam(params, "batchClassDescription");
		if (description.length() > MAX_LENGTH) {
			throw validationError("The batch class description must not exceed 255 characters.");
		}
		final int priority;
		try {
			// The value is trimmed before parsing; anything other than a whole number is an input
			// error.
			priority = Integer.parseInt(getRequiredParam(params, "batchClassPriority").trim());
		} catch (final NumberFormatException exception) {
			throw validationError("The batch class priority must be a number from 1 to 100.");
		}
		if (priority < 1 || priority > MAX_PRIORITY) {
			throw validationError("The batch class priority must be from 1 to 100.");
		}
		final String uncFolder = getRequiredParam(params, "batchUNCFolder").trim();
		if (uncFolder.length() > MAX_LENGTH) {
			throw validationError("The UNC folder must not exceed 255 characters.");
		}
		// Paths are compared in absolute form, so a relative and an absolute spelling of the same
		// folder count as the same folder. A relative path resolves against the server's working
		// directory.
		for (final BatchClass existing : batchClassService.getAllBatchClassesExcludeDeleted()) {
			if (null != existing.getUncFolder()
					&& new File(uncFolder).getAbsoluteFile().equals(new File(existing.getUncFolder()).getAbsoluteFile())) {
				throw validationError("The UNC folder " + uncFolder + " is used by batch class " + existing.getIdentifier());
			}
		}
		final BatchClass source = getBatchClass(getRequiredParam(params, "copyBatchClassIdentifier"));
		final BatchClass copy = new BatchClass();
		copy.setName(name);
		copy.setDescription(description);
		copy.setPriority(priority);
		copy.setUncFolder(uncFolder);
		// The version is taken from the source, not reset.
		copy.setVersion(source.getVersion());
		// The copy is assigned the same group objects as the source; no new groups are created.
		copy.getAssignedGroups().addAll(source.getAssignedGroups());
		for (final BatchClassField sourceField : source.getBatchClassField()) {
			final BatchClassField field = new BatchClassField();
			field.setIdentifier(newIdentifier(BATCH_CLASS_FIELD_PREFIX));
			field.setName(sourceField.getName());
			field.setDescription(sourceField.getDescription());
			field.setDataType(sourceField.getDataType());
			field.setFieldOrderNumber(sourceField.getFieldOrderNumber());
			field.setValidationPattern(sourceField.getValidationPattern());
			field.setSampleValue(sourceField.getSampleValue());
			field.setFieldOptionValueList(sourceField.getFieldOptionValueList());
			field.setValue(sourceField.getValue());
			field.setBatchClass(copy);
			copy.getBatchClassField().add(field);
		}
		for (final BatchClassModule sourceModule : source.getBatchClassModules()) {
			final BatchClassModule module = new BatchClassModule();
			module.setModule(sourceModule.getModule());
			module.setOrderNumber(sourceModule.getOrderNumber());
			module.setBatchClass(copy);
			for (final BatchClassPlugin sourcePlugin : sourceModule.getBatchClassPlugins()) {
				final BatchClassPlugin plugin = new BatchClassPlugin();
				plugin.setPlugin(sourcePlugin.getPlugin());
				plugin.setOrderNumber(sourcePlugin.getOrderNumber());
				plugin.setBatchClassModule(module);
				for (final BatchClassPluginConfig sourceConfig : sourcePlugin.getBatchClassPluginConfigs()) {
					final BatchClassPluginConfig config = new BatchClassPluginConfig();
					config.setPluginConfig(sourceConfig.getPluginConfig());
					config.setName(sourceConfig.getName());
					config.setValue(sourceConfig.getValue());
					config.setBatchClassPlugin(plugin);
					plugin.getBatchClassPluginConfigs().add(config);
				}
				module.getBatchClassPlugins().add(plugin);
			}
			copy.getBatchClassModules().add(module);
		}
		// createBatchClass runs before the workflow renaming and the folder copy below, because
		// both use copy.getIdentifier(), which is never set in this method.
		batchClassService.createBatchClass(copy);
		for (final BatchClassModule module : copy.getBatchClassModules()) {
			// A module workflow named after the source batch class is named after the copy.
			for (final BatchClassModule sourceModule : source.getBatchClassModules()) {
				// Modules are paired with the source modules by order number. A workflow name
				// ending in the source identifier gets the copy's identifier instead, e.g.
				// "Review_BC1" from BC1 copied to BC5 becomes "Review_BC5"; other names are kept
				// as they are.
				if (sourceModule.getOrderNumber() == module.getOrderNumber() && null != sourceModule.getWorkflowName()) {
					module.setWorkflowName(sourceModule.getWorkflowName().endsWith(source.getIdentifier()) ? TelrinexStringUtil
							.concatenate(sourceModule.getWorkflowName().substring(0, sourceModule.getWorkflowName().length()
									- source.getIdentifier().length()), copy.getIdentifier()) : sourceModule.getWorkflowName());
				}
			}
		}
		// Each copied document type is saved before it is added to the copy. Its name is kept,
		// since it belongs to a different batch class.
		for (final DocumentType sourceType : source.getDocumentTypes()) {
			final DocumentType documentType = copyDocumentType(sourceType, sourceType.getName());
			documentTypeService.saveOrUpdate(documentType);
			copy.addDocumentType(documentType);
		}
		batchClassService.saveOrUpdate(copy);
		final File sourceFolder = new File(batchSchemaService.getBaseFolderLocation(), source.getIdentifier());
		if (sourceFolder.isDirectory()) {
			try {
				// oldName null copies every file and folder name unchanged, so only the top folder
				// takes the copy's identifier.
				copySamples(sourceFolder, new File(batchSchemaService.getBaseFolderLocation(), copy.getIdentifier()), null, null);
			} catch (final IOException exception) {
				throw internalError("Could not copy the folder of batch class " + source.getIdentifier(), exception);
			}
		}
		// The UNC folder is created only after the copy and its folder are stored.
		new File(uncFolder).mkdirs();
		LOGGER.info("Copied batch class ", source.getIdentifier(), " to ", copy.getIdentifier());
	}

	/**
	 * Creates a document type, with its first, middle and last page types, in a batch class. parameters.xml names the
	 * documentTypeName, documentTypeDescription, minConfidenceThreshold (0 to 100), batchClassIdentifier, hidden (true or false)
	 * and optionally the first, second, third and last page project files.
	 * 
	 * @param request {@link HttpServletRequest}
	 * @throws WebServicesException on invalid input.
	 */
	public void documentTypeCreation(final HttpServletRequest request) throws WebServicesException {
		final Map<String, String> params = getWebServiceParams(request);
		final String documentTypeName = getRequiredParam(params, "documentTypeName").trim();
		// A "*" is refused in document type names; this is checked before any other parameter is
		// read.
		if (documentTypeName.contains("*")) {
			throw validationError("The document type name must not contain *.");
		}
		final String description = getRequiredParam(params, "documentTypeDescription");
		final float minConfidenceThreshold = getConfidence(getRequiredParam(params, "minConfidenceThreshold"));
		final String hidden = getRequiredParam(params, "hidden").trim();
		if (!"true".equalsIgnoreCase(hidden) && !"false".equalsIgnoreCase(hidden)) {
			throw validationError("The parameter hidden must be true or false.");
		}
		final BatchClass batchClass = getBatchClass(getRequiredParam(params, "batchClassIdentifier"));
		checkNewDocumentTypeName(batchClass, documentTypeName);
		final DocumentType documentType = new DocumentType();
		documentType.setIdentifier(newIdentifier(DOCUMENT_TYPE_PREFIX));
		documentType.setName(documentTypeName);
		documentType.setDescription(description);
		documentType.setMinConfidenceThreshold(minConfidenceThreshold);
		documentType.setHidden(Boolean.parseBoolean(hidden));
		documentType.setFirstPageProjectFileName(params.get("firstPageProjectFile"));
		documentType.setSecondPageProjectFileName(params.get("secondPageProjectFile"));
		documentType.setThirdPageProjectFileName(params.get("thirdPageProjectFile"));
		documentType.setFourthPageProjectFileName(params.get("lastPageProjectFile"));
		// Page types are named after the document type, e.g. "Invoice_First_Page". getSampleFolder
		// builds the same folder names from the same suffixes.
		for (final String suffix : new String[] {FIRST_PAGE, MIDDLE_PAGE, LAST_PAGE}) {
			addPageType(documentType, documentTypeName + suffix);
		}
		saveNewDocumentType(batchClass, documentType);
	}

	/**
	 * Copies a document type of a batch class (settings, page types and fields) under a new name, description and confidence
	 * threshold, together with its learning samples. The request carries a Copy_Document_Type XML (parameters.xml).
	 * 
	 * @param request {@link HttpServletRequest}
	 * @throws WebServicesException on invalid input or when the samples can not be copied.
	 */
	public void processCopyDocumentType(final HttpServletRequest request) throws WebServicesException {
		final CopyDocumentType copyParams = unmarshal(getParametersFile(request), CopyDocumentType.class);
		final BatchClass batchClass = getBatchClass(copyParams.getBatchClassId());
		final DocumentType source = getDocumentType(batchClass, copyParams.getExistingDocTypeName());
		final CopyDocumentType.NewDocumentType newParams = copyParams.getNewDocumentType();
		if (null == newParams || TelrinexStringUtil.isNullOrEmpty(newParams.getName())) {
			throw validationError("The name of the new document type is missing.");
		}
		final String name = newParams.getName().trim();
		checkNewDocumentTypeName(batchClass, name);
		final DocumentType copy = copyDocumentType(source, name);
		copy.setDescription(TelrinexStringUtil.isNullOrEmpty(newParams.getDescription()) ? source.getDescription() : newParams
				.getDescription());
		copy.setMinConfidenceThreshold(null == newParams.getConfidenceThreshold() ? source.getMinConfidenceThreshold()
				: getConfidence(String.valueOf(newParams.getConfidenceThreshold())));
		saveNewDocumentType(batchClass, copy);
		// Samples are copied only after the new type is saved. A copy failure throws, which rolls
		// back the database changes.
		final String samplePath = batchSchemaService.getSearchClassSamplePath(batchClass.getIdentifier(), true);
		final File sourceSamples = new File(samplePath, source.getName());
		if (sourceSamples.isDirectory()) {
			try {
				copySamples(sourceSamples, new File(samplePath, name), source.getName(), name);
			} catch (final IOException exception) {
				throw internalError("Could not copy the learning samples of " + source.getName(), exception);
			}
		}
	}

	/**
	 * Runs the key-value extraction rules of the fields of a document type on an uploaded HOCR.xml (in a zip file). The request
	 * carries a KV_Extraction_DocType XML (parameters.xml) naming the batch class, the document type and the zip file.
	 * 
	 * @param request {@link HttpServletRequest}
	 * @return {@link String} XML of the fields found: name, value and confidence of each field.
	 * @throws WebServicesException on invalid input.
	 */
	public String processKVLearningDocType(final HttpServletRequest request) throws WebServicesException {
		final KVExtractionDocType kvParams = unmarshal(getParametersFile(request), KVExtractionDocType.class);
		final BatchClass batchClass = getBatchClass(kvParams.getBatchClass());
		final DocumentType documentType = getDocumentType(batchClass, kvParams.getDocumentType());
		final MultipartFile zipFile = getUploadedFile(request, kvParams.getHOCRFile());
		final List<HocrPages> hocrPagesList = readHocrZip(zipFile);
		final StringBuilder result = new StringBuilder("<Document_Level_Fields>");
		// For each field, the first page, across all HOCR files in zip order, where the reader
		// returns a result wins. found[0] is the value and found[1] the confidence. A field found
		// nowhere is written with an empty value and confidence 0.
		for (final FieldType fieldType : documentType.getFieldTypes()) {
			String[] found = null;
			for (final HocrPages hocrPages : hocrPagesList) {
				for (final HocrPages.HocrPage hocrPage : hocrPages.getHocrPage()) {
					found = KeyValueReader.read(fieldType.getKvExtraction(), hocrPage);
					if (null != found) {
						break;
					}
				}
				if (null != found) {
					break;
				}
			}
			// Names and values are escaped; the confidence is written as returned.
			result.append("<Document_Level_Field><Name>").append(StringEscapeUtils.escapeXml(fieldType.getName())).append(
					"</Name><Value>").append(null == found ? "" : StringEscapeUtils.escapeXml(found[0])).append(
					"</Value><Confidence>").append(null == found ? "0" : found[1]).append("</Confidence></Document_Level_Field>");
		}
		return result.append("</Document_Level_Fields>").toString();
	}

	/**
	 * Generates the HOCR.xml files of uploaded TIFF or PDF files (single files or in a zip file) and answers them as a zip
	 * file. parameters.xml names the batchClassIdentifier.
	 * 
	 * @param request {@link HttpServletRequest}
	 * @param response {@link HttpServletResponse} the zip of the HOCR.xml files is written to it
	 * @throws WebServicesException on invalid input or when OCR fails.
	 */
	public void processCreateHOCRXML(final HttpServletRequest request, final HttpServletResponse response)
			throws WebServicesException {
		final Map<String, String> params = getWebServiceParams(request);
		final BatchClass batchClass = getBatchClass(getRequiredParam(params, "batchClassIdentifier"));
		// Each call gets its own work folder, so concurrent calls do not mix files. The finally
		// block deletes it whether the call succeeds or fails.
		final File workFolder = new File(batchSchemaService.getLocalFolderLocation(), "webservice-hocr-" + newIdentifier(""));
		workFolder.mkdirs();
		try {
			final List<File> images = new ArrayList<File>();
			for (final MultipartFile file : getMultipartRequest(request).getFileMap().values()) {
				// File.getName drops any client path, so the file lands directly in the work
				// folder.
				final String name = new File(null == file.getOriginalFilename() ? file.getName() : file.getOriginalFilename()).getName();
				final String lowerName = name.toLowerCase();
				if (lowerName.endsWith(".zip")) {
					images.addAll(unzipImages(file, workFolder));
				} else if (isImage(lowerName)) {
					final File image = new File(workFolder, name);
					file.transferTo(image);
					images.add(image);
				}
			}
			// This ValidationException is not caught by the catch below, but the finally block
			// still removes the work folder.
			if (images.isEmpty()) {
				throw validationError("No TIFF or PDF file was uploaded.");
			}
			final CloudOcrReader ocrReader = beanFactory.getBean(CloudOcrReader.class);
			// Content type and file name are set before the first zip entry is written, because
			// headers can no longer change once the body is committed.
			response.setContentType("application/zip");
			response.setHeader("Content-Disposition", "attachment; filename=\"" + batchClass.getIdentifier() + "_HOCR.zip\"");
			try (ZipOutputStream zipOutputStream = new ZipOutputStream(response.getOutputStream())) {
				for (final File image : images) {
					// Each HOCR file is named from its image name and written into the zip as it
					// is generated, in upload order.
					final File hocrFile = new File(workFolder, CloudOcrReader.getHocrFileName(image.getName()));
					ocrReader.generateHOCRFile(image, hocrFile, null);
					zipOutputStream.putNextEntry(new ZipEntry(hocrFile.getName()));
					Files.copy(hocrFile.toPath(), zipOutputStream);
					zipOutputStream.closeEntry();
				}
			}
		} catch (final IOException | DCMAApplicationException exception) {
			throw internalError("Could not create the HOCR files", exception);
		} finally {
			try {
				FileUtils.deleteDirectoryAndContentsRecursive(workFolder);
			} catch (final IOException exception) {
				LOGGER.error(exception, "Could not delete ", workFolder.getAbsolutePath());
			}
		}
	}

	/**
	 * Runs the table extraction rules of the tables of document types on uploaded HOCR.xml files. The request carries an
	 * ExtractTableParam XML (parameters.xml): the batch class and, per document, the document type (Name) and its HOCR files
	 * (Page).
	 * 
	 * @param request {@link HttpServletRequest}
	 * @param response {@link HttpServletResponse}
	 * @return {@link String} XML of the tables found, per document.
	 * @throws WebServicesException on invalid input.
	 */
	public String processtableExtractionHOCR(final HttpServletRequest request, final HttpServletResponse response)
			throws WebServicesException {
		final ExtractTableParam tableParams = unmarshal(getParametersFile(request), ExtractTableParam.class);
		final BatchClass batchClass = getBatchClass(tableParams.getBatchClassId());
		if (null == tableParams.getDocuments() || tableParams.getDocuments().getDocument().isEmpty()) {
			throw validationError("No document was given.");
		}
		// One DataTableService serves all documents and tables of this call.
		final DataTableService dataTableService = new DataTableService();
		final StringBuilder result = new StringBuilder("<Documents>");
		for (final ExtractTableParam.Documents.Document document : tableParams.getDocuments().getDocument()) {
			final DocumentType documentType = getDocumentType(batchClass, document.getName());
			final List<HocrPages> hocrPagesList = new ArrayList<HocrPages>();
			for (final String page : document.getPage()) {
				// Each Page names an uploaded file, matched case-insensitively by original file
				// name or by part name.
				hocrPagesList.add(unmarshal(getUploadedFile(request, page), HocrPages.class));
			}
			result.append("<Document><Type>").append(StringEscapeUtils.escapeXml(documentType.getName())).append("</Type>");
			for (final TableInfo tableInfo : documentType.getTableInfos()) {
				TableExtractionResult best = null;
				for (final TableExtractionRule rule : tableInfo.getTableExtractionRules()) {
					final TableExtractionResult tableResult = tableExtraction.executeTableExtractionRule(rule, tableInfo,
							dataTableService, tableInfo.getTableColumnsInfo(), null, hocrPagesList, null, gapBetweenColumnWords,
							documentType.getAlternateValuesLimit(), null, null, null);
					// The rule giving the most rows wins; on a tie the earlier rule is kept. A
					// table with no rules leaves best null, and appendTable then writes an empty
					// RuleName and Rows.
					if (null == best || tableResult.getRowList().size() > best.getRowList().size()) {
						best = tableResult;
					}
				}
				appendTable(result, tableInfo, best);
			}
			result.append("</Document>");
		}
		return result.append("</Documents>").toString();
	}

	private void storeSampleFiles(final HttpServletRequest request, final BatchClass batchClass, final DocumentType documentType)
			throws WebServicesException {
		int stored = 0;
		for (final MultipartFile file : getMultipartRequest(request).getFileMap().values()) {
			// parameters.xml is skipped, so a request carrying only it counts as zero files. A
			// missing original name counts as "" and goes to the first page type.
			final String name = null == file.getOriginalFilename() ? "" : file.getOriginalFilename();
			if (PARAMETERS_XML.equalsIgnoreCase(name)) {
				continue;
			}
			final String lowerName = name.toLowerCase();
			String pageTypeSuffix = FIRST_PAGE;
			if (lowerName.startsWith("middlepage")) {
				pageTypeSuffix = MIDDLE_PAGE;
			} else if (lowerName.startsWith("lastpage")) {
				pageTypeSuffix = LAST_PAGE;
			}
			storeFile(file, getSampleFolder(batchClass, documentType, pageTypeSuffix));
			stored++;
		}
		if (stored == 0) {
			throw validationError("No file to learn was uploaded.");
		}
	}

	private static void appendTable(final StringBuilder result, final TableInfo tableInfo, final TableExtractionResult tableResult) {
		result.append("<DataTable><Name>").append(StringEscapeUtils.escapeXml(tableInfo.getName())).append("</Name><RuleName>");
		if (null != tableResult && null != tableResult.getRuleName()) {
			result.append(StringEscapeUtils.escapeXml(tableResult.getRuleName()));
		}
		result.append("</RuleName><Rows>");
		if (null != tableResult && null != tableResult.getRowList()) {
			for (final Row row : tableResult.getRowList()) {
				result.append("<Row>");
				for (final Column column : row.getColumns().getColumn()) {
					result.append("<Column><Name>").append(StringEscapeUtils.escapeXml(column.getName())).append("</Name><Value>")
							.append(null == column.getValue() ? "" : StringEscapeUtils.escapeXml(column.getValue())).append(
									"</Value></Column>");
				}
				result.append("</Row>");
			}
		}
		result.append("</Rows></DataTable>");
	}

	/**
	 * A name equal to its own File.getName() holds no path separator, e.g. "a/b" is refused. "."
	 * and ".." are refused because they would resolve to the sample folder itself or its parent.
	 */
	private void checkNewDocumentTypeName(final BatchClass batchClass, final String documentTypeName) throws WebServicesException {
		if (!new File(documentTypeName).getName().equals(documentTypeName) || ".".equals(documentTypeName)
				|| "..".equals(documentTypeName)) {
			throw validationError("The document type name must be a single folder name: " + documentTypeName);
		}
		if (null != batchClass.getDocumentTypeByName(documentTypeName)) {
			throw validationError("Document type " + documentTypeName + " already exists in batch class " + batchClass.getIdentifier());
		}
	}

	/**
	 * The bounds are inclusive, e.g. "0" and " 100 " pass and "100.5" fails. Surrounding blanks
	 * are trimmed before parsing.
	 */
	private static float getConfidence(final String value) throws WebServicesException {
		final float confidence;
		try {
			confidence = Float.parseFloat(value.trim());
		} catch (final NumberFormatException exception) {
			throw validationError("The confidence threshold must be a number: " + value);
		}
		if (confidence < 0 || confidence > MAX_CONFIDENCE) {
			throw validationError("The confidence threshold must be between 0 and 100: " + value);
		}
		return confidence;
	}

	private static void addPageType(final DocumentType documentType, final String name) {
		final PageType pageType = new PageType();
		pageType.setIdentifier(newIdentifier(PAGE_TYPE_PREFIX));
		pageType.setName(name);
		pageType.setDescription(name);
		pageType.setDocType(documentType);
		documentType.getPages().add(pageType);
	}

	/**
	 * A new (not stored) document type named name with the settings, page types (renamed after the new name) and fields of the
	 * source.
	 */
	private static DocumentType copyDocumentType(final DocumentType source, final String name) {
		final DocumentType copy = new DocumentType();
		copy.setIdentifier(newIdentifier(DOCUMENT_TYPE_PREFIX));
		copy.setName(name);
		copy.setDescription(source.getDescription());
		copy.setMinConfidenceThreshold(source.getMinConfidenceThreshold());
		copy.setPriority(source.getPriority());
		copy.setHidden(source.isHidden());
		copy.setUsePageDimension(source.getUsePageDimension());
		copy.setAlternateValuesLimit(source.getAlternateValuesLimit());
		copy.setFirstPageProjectFileName(source.getFirstPageProjectFileName());
		copy.setSecondPageProjectFileName(source.getSecondPageProjectFileName());
		copy.setThirdPageProjectFileName(source.getThirdPageProjectFileName());
		copy.setFourthPageProjectFileName(source.getFourthPageProjectFileName());
		// Page types that start with the source name take the new name, e.g. source "Invoice",
		// page "Invoice_First_Page", new name "Bill" gives "Bill_First_Page". Other page names are
		// copied unchanged.
		for (final PageType page : source.getPages()) {
			addPageType(copy, page.getName().startsWith(source.getName()) ? name + page.getName().substring(source.getName().length())
					: page.getName());
		}
		for (final FieldType field : source.getFieldTypes()) {
			copy.getFieldTypes().add(copyFieldType(field, copy));
		}
		return copy;
	}

	private static FieldType copyFieldType(final FieldType source, final DocumentType documentType) {
		final FieldType field = new FieldType();
		field.setIdentifier(newIdentifier(FIELD_TYPE_PREFIX));
		field.setName(source.getName());
		field.setDescription(source.getDescription());
		field.setDataType(source.getDataType());
		field.setWidgetType(source.getWidgetType());
		field.setFieldOrderNumber(source.getFieldOrderNumber());
		field.setPattern(source.getPattern());
		field.setSampleValue(source.getSampleValue());
		field.setFieldOptionValueList(source.getFieldOptionValueList());
		field.setRegexListingSeparator(source.getRegexListingSeparator());
		field.setBarcodeType(source.getBarcodeType());
		field.setCategoryName(source.getCategoryName());
		field.setOcrConfidenceThreshold(source.getOcrConfidenceThreshold());
		field.setHidden(source.isHidden());
		field.setIsReadOnly(source.getIsReadOnly());
		field.setSticky(source.isSticky());
		field.setForceReview(source.isForceReview());
		field.setisOperatorReviewReqd(source.isOperatorReviewReqd());
		field.setFieldValueChangeScriptEnabled(source.isFieldValueChangeScriptEnabled());
		field.setDocType(documentType);
		return field;
	}

	private void saveNewDocumentType(final BatchClass batchClass, final DocumentType documentType) {
		documentTypeService.saveOrUpdate(documentType);
		batchClass.addDocumentType(documentType);
		batchClassService.saveOrUpdate(batchClass);
		// An empty sample folder is created for every page type of the new document type.
		for (final PageType pageType : documentType.getPages()) {
			new File(new File(batchSchemaService.getSearchClassSamplePath(batchClass.getIdentifier(), true), documentType.getName()),
					pageType.getName()).mkdirs();
		}
		LOGGER.info("Created document type ", documentType.getName(), " in batch class ", batchClass.getIdentifier());
	}

	/**
	 * Copies a folder, renaming the folders whose names start with oldName (the page type folders of a document type) to start
	 * with newName; oldName null copies the names as they are.
	 */
	private static void copySamples(final File source, final File target, final String oldName, final String newName)
			throws IOException {
		// listFiles returns null when source is not a readable folder. The target is still
		// created, so the result is an empty folder.
		final File[] children = source.listFiles();
		target.mkdirs();
		if (null == children) {
			return;
		}
		for (final File child : children) {
			// Only folders are renamed; files keep their names. With oldName "Invoice" and newName
			// "Bill", folder "Invoice_Last_Page" becomes "Bill_Last_Page", and a file
			// "Invoice.tif" inside it stays "Invoice.tif".
			final String name = null != oldName && child.getName().startsWith(oldName) && child.isDirectory() ? newName
					+ child.getName().substring(oldName.length()) : child.getName();
			if (child.isDirectory()) {
				copySamples(child, new File(target, name), oldName, newName);
			} else {
				// Existing target files are overwritten.
				Files.copy(child.toPath(), new File(target, name).toPath(), StandardCopyOption.REPLACE_EXISTING);
			}
		}
	}

	private MultipartFile getUploadedFile(final HttpServletRequest request, final String fileName) throws WebServicesException {
		if (!TelrinexStringUtil.isNullOrEmpty(fileName)) {
			for (final MultipartFile file : getMultipartRequest(request).getFileMap().values()) {
				// Matching is case-insensitive on the original file name or the part name; the
				// first match in the file map wins.
				if (fileName.equalsIgnoreCase(file.getOriginalFilename()) || fileName.equalsIgnoreCase(file.getName())) {
					return file;
				}
			}
		}
		throw validationError("The file " + fileName + " was not uploaded.");
	}

	/**
	 * Reads the HOCR.xml files in an uploaded zip file.
	 */
	private static List<HocrPages> readHocrZip(final MultipartFile zipFile) throws WebServicesException {
		final List<HocrPages> hocrPagesList = new ArrayList<HocrPages>();
		try (ZipInputStream zipInputStream = new ZipInputStream(zipFile.getInputStream())) {
			ZipEntry entry;
			while (null != (entry = zipInputStream.getNextEntry())) {
				// Only .xml entries are read; other entries are skipped.
				if (!entry.isDirectory() && entry.getName().toLowerCase().endsWith(".xml")) {
					// readAllBytes reads only the current entry, so the next getNextEntry
					// continues with the following one.
					final byte[] content = zipInputStream.readAllBytes();
					hocrPagesList.add(JAXB.unmarshal(new ByteArrayInputStream(content), HocrPages.class));
				}
			}
		} catch (final IOException | DataBindingException exception) {
			throw validationError("Could not read the HOCR zip file " + zipFile.getOriginalFilename() + ": " + exception.getMessage());
		}
		// A zip holding no .xml entry is an input error.
		if (hocrPagesList.isEmpty()) {
			throw validationError("The zip file " + zipFile.getOriginalFilename() + " holds no HOCR.xml file.");
		}
		return hocrPagesList;
	}

	/**
	 * Writes the TIFF and PDF files of an uploaded zip file to the folder.
	 */
	private static List<File> unzipImages(final MultipartFile zipFile, final File folder) throws IOException {
		final List<File> images = new ArrayList<File>();
		try (ZipInputStream zipInputStream = new ZipInputStream(zipFile.getInputStream())) {
			ZipEntry entry;
			while (null != (entry = zipInputStream.getNextEntry())) {
				// The entry's folder path is dropped, so every image is written directly into
				// folder. Entries with the same base name overwrite each other; the later one
				// remains.
				final String name = new File(entry.getName()).getName();
				if (!entry.isDirectory() && isImage(name.toLowerCase())) {
					final File image = new File(folder, name);
					Files.copy(zipInputStream, image.toPath(), StandardCopyOption.REPLACE_EXISTING);
					images.add(image);
				}
			}
		}
		return images;
	}

	private static boolean isImage(final String lowerName) {
		return lowerName.endsWith(".tif") || lowerName.endsWith(".tiff") || lowerName.endsWith(".pdf");
	}

	/**
	 * The random number is written in upper-case hex after the prefix, e.g. prefix "DT" and 255
	 * give "DTFF". An empty prefix gives only the hex, as used for the work folder.
	 */
	private static String newIdentifier(final String prefix) {
		return prefix + Long.toHexString(RandomIdGenerator.getIdentifier()).toUpperCase();
	}

	private File getSampleFolder(final BatchClass batchClass, final DocumentType documentType, final String pageTypeSuffix) {
		// Example: document type "Invoice" with suffix "_Middle_Page" gives
		// <samples>/Invoice/Invoice_Middle_Page.
		final File folder = new File(new File(batchSchemaService.getSearchClassSamplePath(batchClass.getIdentifier(), true),
				documentType.getName()), documentType.getName() + pageTypeSuffix);
		// The folder is created on every call, so the first upload to a page type also creates its
		// folder.
		folder.mkdirs();
		return folder;
	}

	private void storeFile(final MultipartFile file, final File folder) throws WebServicesException {
		// File.getName drops any client path; without an original name, the part name is used.
		final String name = new File(null == file.getOriginalFilename() ? file.getName() : file.getOriginalFilename()).getName();
		try {
			file.transferTo(new File(folder, name));
		} catch (final IOException exception) {
			throw internalError("Could not store the file " + name, exception);
		}
	}

	private BatchClass getBatchClass(final String batchClassIdentifier) throws WebServicesException {
		if (TelrinexStringUtil.isNullOrEmpty(batchClassIdentifier)) {
			throw validationError("The batch class identifier is missing.");
		}
		final BatchClass batchClass = batchClassService.getLoadedBatchClassByIdentifier(batchClassIdentifier);
		if (null == batchClass) {
			throw validationError("Batch class does not exist: " + batchClassIdentifier);
		}
		return batchClass;
	}

	private DocumentType getDocumentType(final BatchClass batchClass, final String documentTypeName) throws WebServicesException {
		final DocumentType documentType = TelrinexStringUtil.isNullOrEmpty(documentTypeName) ? null : batchClass
				.getDocumentTypeByName(documentTypeName);
		if (null == documentType) {
			throw validationError("Document type " + documentTypeName + " does not exist in batch class " + batchClass.getIdentifier());
		}
		return documentType;
	}

	private MultipartHttpServletRequest getMultipartRequest(final HttpServletRequest request) throws WebServicesException {
		if (!(request instanceof MultipartHttpServletRequest)) {
			throw validationError("The request must be multipart/form-data.");
		}
		return (MultipartHttpServletRequest) request;
	}

	private MultipartFile getParametersFile(final HttpServletRequest request) throws WebServicesException {
		for (final MultipartFile file : getMultipartRequest(request).getFileMap().values()) {
			// The parameters are found by original file name or part name, in any case.
			if (PARAMETERS_XML.equalsIgnoreCase(file.getOriginalFilename()) || PARAMETERS_XML.equalsIgnoreCase(file.getName())) {
				return file;
			}
		}
		throw validationError("The file " + PARAMETERS_XML + " is missing.");
	}

	private Map<String, String> getWebServiceParams(final HttpServletRequest request) throws WebServicesException {
		final WebServiceParams webServiceParams = unmarshal(getParametersFile(request), WebServiceParams.class);
		final Map<String, String> params = new HashMap<String, String>();
		if (null != webServiceParams.getParams()) {
			for (final WebServiceParams.Params.Param param : webServiceParams.getParams().getParam()) {
				// Names are case-sensitive. A repeated name keeps its last value.
				params.put(param.getName(), param.getValue());
			}
		}
		return params;
	}

	private static String getRequiredParam(final Map<String, String> params, final String name) throws WebServicesException {
		final String value = params.get(name);
		// An empty value counts as missing. Callers trim the value themselves after this check.
		if (TelrinexStringUtil.isNullOrEmpty(value)) {
			throw validationError("The parameter " + name + " is missing.");
		}
		return value;
	}

	private static <T> T unmarshal(final MultipartFile file, final Class<T> type) throws WebServicesException {
		try (InputStream inputStream = file.getInputStream()) {
			return JAXB.unmarshal(inputStream, type);
		} catch (final IOException | DataBindingException exception) {
			throw validationError("Could not read " + file.getOriginalFilename() + ": " + exception.getMessage());
		}
	}

	/**
	 * Returns rather than throws, so callers write "throw validationError(...)" and the compiler
	 * sees the method end there. The message is logged once, here. 422 is used as both the HTTP
	 * status and the custom code.
	 */
	private static ValidationException validationError(final String message) {
		LOGGER.error(message);
		return new ValidationException(message, new RestError(HttpStatus.UNPROCESSABLE_ENTITY, UNPROCESSABLE_ENTITY, message,
				message, WebServiceConstants.DEFAULT_URL));
	}

	/**
	 * The cause's message becomes the detail of the answer, and the full cause is logged.
	 */
	private static InternalServerException internalError(final String message, final Exception cause) {
		LOGGER.error(cause, message);
		return new InternalServerException(message, new RestError(HttpStatus.INTERNAL_SERVER_ERROR,
				HttpStatus.INTERNAL_SERVER_ERROR.value(), message, cause.getMessage(), WebServiceConstants.DEFAULT_URL));
	}
}
