/*
 * Declares the blocking side of the GWT RPC contract that the batch class admin screens call on
 * the server. The calls cover listing, loading, copying, importing, updating and deleting batch
 * classes; trial runs of extraction, classification, table, barcode and page process settings on
 * uploaded sample files; checks of outside connections; and value formatting helpers. Every
 * argument is serialized to the server and every result back, so each parameter, return and
 * declared exception type must be GWT-serializable. Several calls pass the same folder path or key
 * tuple, so one call can fetch a path and later calls can use, test or clear it.
 */
package com.telrinex.gxt.admin.client;

import com.telrinex.dcma.batch.schema.Batch;
import com.telrinex.dcma.batch.schema.Direction;
import com.telrinex.dcma.batch.schema.HocrPages;
import com.telrinex.dcma.core.common.ExtractionType;
import com.telrinex.dcma.core.common.ImportExportClassificationRule;
import com.telrinex.dcma.core.common.ImportExportDocument;
import com.telrinex.dcma.core.common.ImportExportIndexField;
import com.telrinex.dcma.core.common.ImportExportKVExtraction;
import com.telrinex.dcma.core.common.ImportExportKVPageProcess;
import com.telrinex.dcma.core.common.ImportExportTableInfo;
import com.telrinex.dcma.core.common.Order;
import com.telrinex.dcma.core.common.SPType;
import com.telrinex.dcma.shared.dto.BoxConnectionDTO;
import com.telrinex.dcma.shared.dto.BoxExportFileDetailsDTO;
import com.telrinex.dcma.shared.dto.BoxPluginConnectionStatusDTO;
import com.telrinex.dcma.shared.dto.CustomLookupTestConnectionDTO;
import com.telrinex.dcma.shared.dto.RestLookupTestConnectionDTO;
import com.telrinex.dcma.shared.enums.OcrTextSource;
import com.telrinex.gxt.admin.client.presenter.BatchClassPresenter;
import com.telrinex.gxt.admin.shared.DeleteBatchClassStatus;
import com.telrinex.gxt.admin.shared.DocWriterMetaData;
import com.telrinex.gxt.admin.shared.OCRLanguageMetaData;
import com.telrinex.gxt.admin.shared.constant.SpanType;
import com.telrinex.gxt.core.client.DCMARemoteService;
import com.telrinex.gxt.core.shared.CategorisedData;
import com.telrinex.gxt.core.shared.dto.AddGlobalDTCustomObject;
import com.telrinex.gxt.core.shared.dto.BarcodeResultDTO;
import com.telrinex.gxt.core.shared.dto.BatchClassDTO;
import com.telrinex.gxt.core.shared.dto.BatchClassListDTO;
import com.telrinex.gxt.core.shared.dto.BatchClassPluginConfigDTO;
import com.telrinex.gxt.core.shared.dto.BatchClassPluginDTO;
import com.telrinex.gxt.core.shared.dto.BatchClassPremiumDTO;
import com.telrinex.gxt.core.shared.dto.BatchFolderListDTO;
import com.telrinex.gxt.core.shared.dto.CmisConfigurationDTO;
import com.telrinex.gxt.core.shared.dto.ConnectionsDTO;
import com.telrinex.gxt.core.shared.dto.DocumentTypeDTO;
import com.telrinex.gxt.core.shared.dto.EmailConfigurationDTO;
import com.telrinex.gxt.core.shared.dto.ExtractedDlfDTO;
import com.telrinex.gxt.core.shared.dto.FieldTypeDTO;
import com.telrinex.gxt.core.shared.dto.FormatDateRulesDTO;
import com.telrinex.gxt.core.shared.dto.FormatReplaceRulesDTO;
import com.telrinex.gxt.core.shared.dto.GlobalDocumentTypeDTO;
import com.telrinex.gxt.core.shared.dto.ImportBatchClassUserOptionDTO;
import com.telrinex.gxt.core.shared.dto.IntersectionPointDTO;
import com.telrinex.gxt.core.shared.dto.KVExtractionDTO;
import com.telrinex.gxt.core.shared.dto.KVPPClassificationDTO;
import com.telrinex.gxt.core.shared.dto.KVPageProcessDTO;
import com.telrinex.gxt.core.shared.dto.LoadedBatchClassDTO;
import com.telrinex.gxt.core.shared.dto.MachineLearningConditionalImportDTO;
import com.telrinex.gxt.core.shared.dto.MachineLearningDictionaryDTO;
import com.telrinex.gxt.core.shared.dto.ModuleDTO;
import com.telrinex.gxt.core.shared.dto.OutputDataCarrierDTO;
import com.telrinex.gxt.core.shared.dto.PluginDetailsDTO;
import com.telrinex.gxt.core.shared.dto.PointCoordinate;
import com.telrinex.gxt.core.shared.dto.RegexGroupDTO;
import com.telrinex.gxt.core.shared.dto.RegexPatternDTO;
import com.telrinex.gxt.core.shared.dto.RegexSuggestDTO;
import com.telrinex.gxt.core.shared.dto.RestAPILookupHTTPResponse;
import com.telrinex.gxt.core.shared.dto.RoleDTO;
import com.telrinex.gxt.core.shared.dto.RuleInfoDTO;
import com.telrinex.gxt.core.shared.dto.TableColumnExtractionRuleDTO;
import com.telrinex.gxt.core.shared.dto.TableColumnInfoDTO;
import com.telrinex.gxt.core.shared.dto.TableExtractionRuleDTO;
import com.telrinex.gxt.core.shared.dto.TableInfoDTO;
import com.telrinex.gxt.core.shared.dto.TestClassificationDataCarrierDTO;
import com.telrinex.gxt.core.shared.dto.TestTableResultDTO;
import com.telrinex.gxt.core.shared.dto.ViewLearnFileDTO;
import com.telrinex.gxt.core.shared.dto.ViewTestTableFileDTO;
import com.telrinex.gxt.core.shared.exception.UIException;
import com.telrinex.gxt.core.shared.exception.UIHocrCreationException;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;
import com.sencha.gxt.data.shared.loader.PagingLoadResult;

import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * GWT's generated proxy sends every call to the module base URL plus "bmService", so the server
 * servlet must be mapped to that same relative path; renaming either side alone breaks every call
 * on this interface.
 */
@RemoteServiceRelativePath("bmService")
public interface BatchClassManagementService extends DCMARemoteService {

	/**
	 * Method used to get all batch classes .
	 * 
	 * @return {@link PagingLoadResult} <{@link BatchClassDTO}>
	 * @param offset
	 *            int
	 * @param limit
	 *            int
	 * @param order
	 *            {@link Order}
	 */
	PagingLoadResult<BatchClassDTO> getBatchClasses(int offset, int limit, Order order);

	/**
	 * Method used to get the batch class identifier for batch class name.
	 * 
	 * @param batchClassIdentifier
	 *            String
	 * @return batch class identifier
	 */
	String getBatchClassIdentifierForBatchClassName(String batchClassIdentifier);

	/**
	 * Method to get a batch class with the given identifier.
	 * 
	 * @throws UIException
	 * @see com.telrinex.gxt.admin.client.BatchClassManagementService#getBatchClass(String)
	 */

	BatchClassDTO getBatchClass(String batchClassIdentifier) throws UIException;

	/**
	 * Method to delete all the batch classes.
	 * 
	 * @param batchClassDtos
	 *            list of {@link BatchClassDTO}
	 * @throws UIException
	 * @see com.telrinex.gxt.admin.client.BatchClassManagementService#deleteBatchClasses(List)
	 */
	public DeleteBatchClassStatus deleteBatchClasses(List<BatchClassDTO> batchClassDtos) throws UIException;

	/**
	 * Method to clear current user of batch class.
	 * 
	 * @param batchClassDTOs
	 *            List - Contains list of batchClassDTOs
	 * @throws UIException
	 */
	public BatchClassPresenter.Results clearCurrentUser(List<BatchClassDTO> batchClassDTOs) throws UIException;

	/**
	 * The Boolean wrapper result can be null, and unboxing it straight into a boolean would throw
	 * NullPointerException; declaring Exception lets any checked failure reach the client's
	 * failure path.
	 */
	public Boolean isBtachesInRunningOrErrorState(String batchClassIdentifier) throws Exception;

	/**
	 * The result type is nested in a client presenter class, which ties this server contract to
	 * that class; it must stay GWT-serializable for the interface to compile.
	 */
	public BatchClassPresenter.Results isEncryptionAllowed(String batchClassIdentifier) throws Exception;

	public String getCurrentBatchClassEncryptionAlgo(String batchClassIdentifier) throws UIException;

	/**
	 * The algorithm and key length both travel as text, so any parsing or range check of keyLength
	 * happens on the server; the int result has no documented meaning here.
	 */
	public int generateBatchClassLevelKey(String batchClassIdentifier, String algorithm, String keyLength) throws Exception;

	/**
	 * Returns nothing and declares no checked exception, so the client learns only whether the
	 * call completed or failed with an unchecked error.
	 */
	public void sampleGeneration(List<String> batchClassIdentifiers);

	/**
	 * learns the file for a batch class.
	 * 
	 * @param batchClassIdentifier
	 * @throws Exception
	 */
	public void learnFileForBatchClass(String batchClassIdentifier) throws Exception;

	/**
	 * Retrieves all Batch classes
	 * 
	 * @return {@link List} <{@link BatchClassDTO}>
	 */
	public List<BatchClassDTO> getAllBatchClasses();

	/**
	 * Method to create UNC folder.
	 * 
	 * @param absoluteNetworkPath
	 * @throws Exception
	 */
	public void createUncFolder(String absoluteNetworkPath) throws Exception;

	/**
	 * isExactCopy is a Boolean wrapper, so null is a possible third value besides true and false;
	 * the String result is all the client gets back about the copy.
	 */
	String copyBatchClass(BatchClassDTO batchClassDTO, Boolean isExactCopy) throws Exception;

	List<TableColumnInfoDTO> getAllTableColumnsFromPool();

	List<RuleInfoDTO> getAllTableRules();

	/**
	 * Takes no key, unlike acquireLock, so it cannot release one chosen lock.
	 */
	void releaseAllLocks();

	/**
	 * GWT RPC sends a serialized copy of the argument, so any change the server makes to it never
	 * reaches the client's object; callers must use the returned DTO.
	 */
	public BatchClassDTO updateBatchClass(BatchClassDTO batchClass) throws UIException;

	/**
	 * A final modifier on an interface parameter does not bind implementations, which may still
	 * reassign their own parameter.
	 */
	public Boolean verifyEmailConfig(final EmailConfigurationDTO email) throws UIException;

	public Map<String, List<String>> getScannerMasterConfigs();

	/**
	 * Sends the whole email configuration and gets back only a String.
	 */
	public String getEncryptedPasswordString(EmailConfigurationDTO email);

	/**
	 * Returns a Batch schema object, so that schema type and all it contains must be
	 * GWT-serializable; the selected page process types arrive as a list of names.
	 */
	public Batch testExtraction(String currentBCId, String docType, List<String> selectedAdvKvPageProcessTypes,
			String advkvUploadFolderPath, String advKVPageProcessSelectionOR) throws Exception;

	/**
	 * Takes the same upload folder path that isExtractionFolderEmpty checks, so the two calls work
	 * on one folder.
	 */
	public void clearExtractionFolder(String advKVUploadFolderPath) throws Exception;

	public List<String> getBatchClassExtractionPlugins(String batChClassId) throws UIException;

	/**
	 * A Boolean wrapper result, so callers must allow for null before unboxing.
	 */
	public Boolean isExtractionFolderEmpty(String uploadPath) throws UIException;

	/**
	 * The batch class goes out and a BatchClassDTO comes back; the escalation flag is a primitive
	 * and cannot be null.
	 */
	public BatchClassDTO createAndDeployWorkflowJPDL(String workflowId, BatchClassDTO batchClass, boolean isEscalationEnabled)
			throws UIException;

	public BatchFolderListDTO getBatchFolderList();

	/**
	 * Shares its argument shape with the CS, paragraph and TE upload path calls below: batch class
	 * identifier, document type, folder path and one boolean.
	 */
	public List<String> getAdvancedKVImageUploadPath(String batchClassIdentifier, DocumentTypeDTO docType, String advkvUploadFolderPath,
			boolean isRearrange);

	/**
	 * The batch class, document type id, file name and SpanType form the same key tuple that
	 * deleteEmptyFile takes.
	 */
	public void generateHOCR(BatchClassDTO batchClassDTO, String docTypeId, String fileName, SpanType type, boolean isRearrange)
			throws Exception;

	/**
	 * Adds an upload folder path and a flag on top of the arguments of generateHOCR.
	 */
	public void generateHOCRForAdvTable(BatchClassDTO currentBatchClassDTO, String currentDocumentTypeId, String fileName,
			SpanType spanType, String advkvUploadFolderPath, boolean updateHocrFile) throws Exception;

	/**
	 * Both flags are Boolean wrappers and may arrive as null.
	 */
	public DocumentTypeDTO createDocTypeBySampleUsingSemantik(BatchClassDTO batchClass, String sample, String projectFilePath,
			String category, Boolean isClassiFy, Boolean isAutomatic) throws UIException;

	/**
	 * A primitive int result with no throws clause, so failures can only surface as unchecked
	 * errors.
	 */
	public int getPageCount(String folderName);

	/**
	 * The three test calls starting here take the same five arguments; this one and the paragraph
	 * test return OutputDataCarrierDTO lists, and the CS test returns IntersectionPointDTO lists.
	 */
	public List<OutputDataCarrierDTO> testAdvancedKVExtraction(BatchClassDTO currentBatchClass, KVExtractionDTO kvExtractionDTO,
			DocumentTypeDTO currentDocType, String currentFile, OcrTextSource ocrTextSource) throws Exception;

	public List<IntersectionPointDTO> testAdvancedCSExtraction(BatchClassDTO currentBatchClass, KVExtractionDTO kvExtractionDTO,
			DocumentTypeDTO currentDocType, String currentFile, OcrTextSource ocrTextSource) throws Exception;

	public List<OutputDataCarrierDTO> testAdvancedParagraphExtraction(BatchClassDTO currentBatchClass,
			KVExtractionDTO extractionDTO, DocumentTypeDTO currentDocType, String currentFile, OcrTextSource ocrTextSource)
			throws Exception;

	/**
	 * Declaring LinkedList rather than List pins the concrete type GWT must serialize for indices;
	 * callers must pass a LinkedList.
	 */
	public List<HocrPages.HocrPage.Spans.Span> getSpanValues(BatchClassDTO batchClassDTO, String fileName, DocumentTypeDTO currentDocumentTypeDTO,
			LinkedList<Integer> indices, SpanType advkviExtraction, OcrTextSource ocrTextSource) throws Exception;

	/**
	 * Uses the same key tuple as generateHOCR.
	 */
	public void deleteEmptyFile(BatchClassDTO batchClassDTO, String docTypeId, String fileName, SpanType type) throws Exception;

	public List<ModuleDTO> getAllModules();

	public List<PluginDetailsDTO> getAllPluginDetailDTOs();

	/**
	 * Sends a new module and returns a ModuleDTO, which callers should use in place of the object
	 * they sent.
	 */
	public ModuleDTO createNewModule(ModuleDTO module) throws UIException;

	/**
	 * The same ImportBatchClassUserOptionDTO is what importBatchClassCancel takes.
	 */
	public BatchClassPresenter.Results importBatchClass(ImportBatchClassUserOptionDTO userOption, boolean isRunBcVdlAfterImport)
			throws UIException;

	/**
	 * Void and declares no exception, so the client gets no result from a cancel.
	 */
	public void importBatchClassCancel(ImportBatchClassUserOptionDTO userOption);

	List<String> getProjectFilesForDocumentType(String batchClassIdentifier, String documentName) throws UIException;

	public List<ViewLearnFileDTO> getLearnFileDetails(String batchClassIdentifier, String documentName) throws UIException;

	/**
	 * Void: any state the server changes is not returned, so the client must reload to see it.
	 */
	public void updateBatchClassList(BatchClassListDTO batchClassListDTO) throws UIException;

	/**
	 * Method to import document type.
	 * 
	 * @param importFolderPath
	 *            {@link String}
	 * @param currentBatchClassId
	 *            {@link String}
	 * @param overwriteExisting
	 *            boolean
	 * @throws UIException
	 * @return Map<ImportExportDocument, DocumentTypeDTO> typeMap.
	 */
	Map<ImportExportDocument, DocumentTypeDTO> importDocumentType(String importFolderPath, String currentBatchClassId,
			boolean overwriteExisting) throws UIException;

	/**
	 * Method to import previously exported index.xml of DocType from file import to server and get the data of index.xml in user in
	 * the form if a map of Index fields into actual DTO Index fields.
	 * 
	 * @param importFolderPath
	 *            {@link String}
	 * @param documentTypeDTO
	 *            {@link DocumentTypeDTO}
	 * @param overwriteExisting
	 *            boolean
	 * @throws UIException
	 * @return Map<ImportExportIndexField, FieldTypeDTO> typeMap.
	 */
	public Map<ImportExportIndexField, FieldTypeDTO> importIndexField(String importFolderPath, DocumentTypeDTO documentTypeDTO,
			boolean overwriteExisting) throws UIException;

	/**
	 * Method to import a table.
	 * 
	 * @param folderPath
	 *            {@link String}
	 * @param documentTypeDTO
	 *            {@link DocumentTypeDTO}
	 * @param overwriteExisting
	 *            boolean
	 * @throws UIException
	 * @return Map<ImportExportTableInfo, TableInfoDTO> tableMap.
	 */
	public Map<ImportExportTableInfo, TableInfoDTO> importTableInfo(String folderPath, DocumentTypeDTO documentTypeDTO,
			boolean overwriteExisting) throws UIException;

	/**
	 * Takes the rearrange folder path; clearClassificationFolder and isClassificationFolderEmpty
	 * take a path to the same kind of folder.
	 */
	List<TestClassificationDataCarrierDTO> testContentClassification(String rearrangeFolderpath, String type, String currentFormTypeId)
			throws UIException;

	void clearClassificationFolder(String classificationFolderPath) throws Exception;

	/**
	 * A Boolean wrapper result, so null must be handled before unboxing.
	 */
	Boolean isClassificationFolderEmpty(String uploadPath) throws UIException;

	/**
	 * Returns one TestTableResultDTO per entry in the list for the chosen file.
	 */
	public List<TestTableResultDTO> testTablePattern(BatchClassDTO currentBatchClassDTO, TableInfoDTO selectedTableDTO, String fileName)
			throws UIException;

	@Override
	public void acquireLock(String key) throws UIException;

	/**
	 * Takes a list named for batch instance identifiers and returns CategorisedData entries.
	 */
	public List<CategorisedData> getBatchClassManagementPPMData(List<String> batchInstanceIdentifiers);

	/**
	 * The String type argument goes with the connection to pick which columns are listed.
	 */
	Map<String, String> getAllColumnsForTable(ConnectionsDTO connectionsDTO, String type) throws Exception;

	/**
	 * Each key maps to a list of table names.
	 */
	Map<String, List<String>> getAllTables(ConnectionsDTO connectionsDTO) throws Exception;

	/**
	 * @return all database connections configured, for the fuzzy DB mapping screens
	 */
	List<ConnectionsDTO> getAllConnectionsDTO() throws UIException;

	/**
	 * Takes the same rearrange folder path form used by testContentClassification.
	 */
	List<String> findMatchedIndexesList(String rearrangeFolderPath, String currentFileType) throws UIException;

	Map<String, RegexGroupDTO> getRegexGroupMap();

	public void learnFuzzyDatabase(String fileFolderName, String regexGroupName) throws UIException;

	/**
	 * Reads values from a Collection of plugin configs, so GWT must be able to serialize whatever
	 * Collection class the client passes.
	 */
	public Map<String, String> getCmisConfiguration(Collection<BatchClassPluginConfigDTO> configs) throws UIException;

	public String getAuthenticationURL(Collection<BatchClassPluginConfigDTO> configs) throws UIException;

	/**
	 * An overload taking raw connection fields, including the password, and returning a List; the
	 * other overload takes a ConnectionsDTO and returns a Map from key name to Boolean.
	 */
	public List<String> getAllPrimaryKeysForTable(String url, String username, String password, String sid, String schemaName,
			String tableName) throws UIException;

	public Map<String, Boolean> getAllPrimaryKeysForTable(ConnectionsDTO connectionsDTO, String type, String tableName)
			throws UIException;

	List<RoleDTO> getAllRoles();

	/**
	 * The threshold is a Float wrapper and prDA a Boolean wrapper, so either may arrive as null.
	 */
	public DocumentTypeDTO copyDocumentType(String bcTypeName, String docTypeName, String importFolderPath, String bcId,
			Float threshold, Boolean prDA) throws UIException;

	public Map<String, String> checkCmisConnection(Collection<BatchClassPluginConfigDTO> pluginConfigs) throws UIException;

	/**
	 * Overloaded: this form takes an image name, a rotate type, a Direction, an image flag and an
	 * ExtractionType, and the four-argument form below takes a page name, a Direction and a
	 * rearrange flag; both return a String.
	 */
	public String rotateImage(String batchInstanceIdentifier, String imageName, String rotateType, Direction angle, boolean image,
			ExtractionType extractionType);

	/**
	 * Takes an OCR folder name and a source to copy from, plus the file name and Direction.
	 */
	public String rotateImageAdvanceTable(String oCRFolderName, String copyFrom, String selectedFileName, Direction direction,
			boolean isTable);

	/**
	 * Returns a primitive boolean for whether the temp folder was deleted; it declares no
	 * exception.
	 */
	public boolean deleteAdvKVTempFolder(String almostClearId, String advkviTempFolderPath);

	/**
	 * An Integer wrapper result, so a null count is possible.
	 */
	public Integer getAdvKVPageProcessPageCount(String batchClassId, String advkviTempFolderPath);

	/**
	 * Returns the upload path that the other advanced KV page process calls can then use.
	 */
	public String getAdvKVPageProcessUploadPath(String batchClassIdentifier, String advkviTempFolderPath);

	public String rotateImage(String batchInstanceIdentifier, String selectedPageName, Direction direction, boolean isRearrange);

	/**
	 * Same shape as getAdvancedKVImageUploadPath, with fillTextBox as the flag.
	 */
	public List<String> getAdvancedCSImageUploadPath(String batchClassIdentifier, DocumentTypeDTO docType, String folderPath,
			boolean fillTextBox);

	public List<String> getAdvancedParagraphImageUploadPath(String batchClassIdentifier, DocumentTypeDTO currentDocType,
			String advkvTempFolderPath, boolean fillTextBox);

	/**
	 * Takes only the temp folder path, unlike deleteAdvKVTempFolder, which also takes an
	 * identifier.
	 */
	public boolean deleteAdvKVPPTempFolder(String advkvTempFolderPath);

	/**
	 * Runs a page process set in the KVPageProcessDTO against the batch class and the chosen OCR
	 * text source.
	 */
	public List<OutputDataCarrierDTO> testAdvancedPP(BatchClassDTO currentBatchClass, KVPageProcessDTO pageProcess,
			OcrTextSource ocrTextSource) throws Exception;

	/**
	 * Takes no arguments, so what it returns depends on state the server holds from earlier calls
	 * such as importBatchClass.
	 */
	ImportBatchClassUserOptionDTO getAddedBatchClassDTO();

	/**
	 * Two sets of credentials travel together: one for the URL and one for the site URL.
	 */
	Map<String, String> getSPSubWebDetails(String urlString, String UserName, String Password, String siteURLUserName,
			String sitePassword) throws UIException;

	/**
	 * Adds a list name, the selected metadata and an SPType to the arguments of
	 * getSPSubWebDetails.
	 */
	Map<String, String> getSpMetaData(String urlString, String UserName, String Password, String siteURLUserName, String sitePassword,
			String listName, String selectedMetaData, SPType spMetaDataType) throws UIException;

	/**
	 * An int result with no documented meaning here; no checked exception.
	 */
	public int checkBatchClassHealthToBeOverride(String batchClassIdentifier);

	boolean checkImportCmisConnection(CmisConfigurationDTO cmisConfigurationDTO) throws UIException;

	public boolean getOverrideRunningBatchValidationSwitch();

	public boolean getOCRConfidenceSwitch();

	/**
	 * Copies a field type by batch class type, document and field name into the batch class named
	 * as the destination.
	 */
	public FieldTypeDTO copyFieldType(String bcTypeName, String docName, String fieldName, String destinationBatchClass)
			throws UIException;

	public TableInfoDTO copyTable(String bcTypeName, String tableName) throws UIException;

	public boolean isDAPluginPresent(String daPluginIdentifier);

	/**
	 * All four of the last arguments are plain Strings, so their order matters: image path,
	 * selected image, image folder, then barcode type.
	 */
	public List<BarcodeResultDTO> testAdvBarcode(BatchClassPluginDTO barcode, String barcodeImagePath, String selectedImage, String barcodeImageFolder, String barcodeType) throws UIException;

	/**
	 * Builds a path from the test folder name, the temp folder path and the document type.
	 */
	public String getAdvBarcodeUploadPath(String currentTestFolderName, String advkvpTempFolderPath, DocumentTypeDTO currentDocType);

	public String getAdvBarcodeUploadedImagePath(String currentTestFolderName);

	/**
	 * Takes the same file folder name form as learnFuzzyDatabase, scoped to one batch class and
	 * group.
	 */
	public void learnDatabaseForGroup(String fileFolderName, String currentBatchClassIdentifier, String groupName) throws UIException;

	/**
	 * The two PointCoordinate values mark the start and end points of the overlay region whose
	 * spans are read.
	 */
	public RegexSuggestDTO getSpanValuesForOverlay(BatchClassDTO batchClassDTO, String fileName,
			String documentTypeName, SpanType advkviExtraction, PointCoordinate startPoint, PointCoordinate endPoint, OcrTextSource ocrTextSource)
			throws Exception;
	
	/**
	 * Returns a primitive boolean and declares no exception.
	 */
	public boolean insertRegexPattern(RegexPatternDTO regexPatternDTO, RegexGroupDTO regexGroup);

	List<ViewTestTableFileDTO> getTestTableFileDetails(BatchClassDTO batchClassDTO) throws UIException;

	Map<String, GlobalDocumentTypeDTO> getGlobalDocumentListing();

	/**
	 * Sends the batch class and the global document and returns an AddGlobalDTCustomObject.
	 */
	public AddGlobalDTCustomObject addGlobalDocumentInBatchClass(BatchClassDTO bathClass, GlobalDocumentTypeDTO doc)
			throws UIException;

	/**
	 * The isImage flag and the extraction type both steer which path is returned for the learn
	 * file.
	 */
	public String returnLearnFilePath(String currentLeftPaneSelectedBCId, ViewLearnFileDTO viewLearnFileDTO, String extractionType,
			boolean isImage);

	public String returnClassificationFilePath(String currentLeftPaneSelectedBCId,
			TestClassificationDataCarrierDTO testDataCarrierDTO);

	public String returnExtractionFilePath(String currentLeftPaneSelectedBCId, ExtractedDlfDTO extractedDlfDTO,
			String extractionType, String extractionFileName);

	/**
	 * Takes the same identifier, learn file DTO and extraction type as returnLearnFilePath, but
	 * returns nothing.
	 */
	void deleteLearnFile(String currentLeftPaneSelectedBCId, ViewLearnFileDTO viewLearnFileDTO, String extractionType);

	/**
	 * Declares two exception types, so the client may need to tell a UIHocrCreationException from
	 * a UIException.
	 */
	TestTableResultDTO testAdvanceTestTable(String nodeIdentifier, TableInfoDTO tableInfoDTO, String imagePath, String fileName,
			TableExtractionRuleDTO columnRule, OcrTextSource ocrTextSource) throws UIException, UIHocrCreationException;

	public String applyNamedRegexGroupFormat(String groupName, String extractedValue, String selectedFormat) throws UIException;

	Map<String, Integer> getConfiguredCurrencies();

	/**
	 * Takes a map and returns one with the same Long key type, so results can be matched back to
	 * input rules by key.
	 */
	public Map<Long, FormatDateRulesDTO> isDateFormatValid(Map<Long, FormatDateRulesDTO> formatDateRules) throws UIException;

	/**
	 * Overloaded: this form takes one source format and one target format, while the two-argument
	 * form further down takes a list of rules.
	 */
	public String applyFormatDateConversion(String extractedValue, String sourceDateFormat, String formatDateTypeSelected) throws UIException;

	/**
	 * Currencies are chosen by index, so the indices must line up with the order used for the
	 * currency list on the server.
	 */
	public String applyCurrencyConversion(int eventCurrencyNameSelectedIndex, String inputValue, int outputCurrencyNameSelectedIndex,
			String inputFormat, String conversionRate) throws UIException;

	boolean isValidRegexPattern(String regex) throws UIException;

	/**
	 * Returns a primitive boolean for the expression checked against the page process plugin
	 * config.
	 */
	boolean validateKVPPRulesExpression(BatchClassPluginConfigDTO pageProcessPluginConfig, String expressionStr) throws UIException;

	/**
	 * Same shape as the other upload path calls, with isTable as the flag.
	 */
	List<String> getAdvancedTEImageUploadPath(String batchClassIdentifier, DocumentTypeDTO docType, String advkvUploadFolderPath,
			boolean isTable);

	/**
	 * Returns a Boolean wrapper, so null must be handled before unboxing.
	 */
	Boolean validateRegexTableColumnExtrRuleDTOs(Map<String, TableColumnExtractionRuleDTO> regexColExtractionRuleMap);

	/**
	 * Applies a list of rules to the value instead of the single source and target pair of the
	 * overload above.
	 */
	public String applyFormatDateConversion(String extractedValue, List<FormatDateRulesDTO> formatDateRules) throws UIException;

	public List<String> getSupportedDateTypeFormats();

	public String getFormatExtractionSwitchValue(String batchClassIdentifier);

	String returnImageName(String imageSrc);

	/**
	 * Takes an input path and a unique folder path and returns a list of class names.
	 */
	List<String> deploayJarAndFetchClassNames(String inputFormPath, String uniqueDepFolderPath) throws UIException;

	/**
	 * Returns a LoadedBatchClassDTO rather than the BatchClassDTO that getBatchClass returns.
	 */
	LoadedBatchClassDTO getLoadedBatchClass(String batchClassIdentifier) throws UIException;

	/**
	 * Callers should use the returned DTO, since the argument reaches the server only as a
	 * serialized copy.
	 */
	DocumentTypeDTO loadDocumentType(BatchClassDTO batchClass, DocumentTypeDTO documentType) throws UIException;

	BatchClassDTO loadSharePointConfiguration(BatchClassDTO batchClass);

	/**
	 * Same key matching as isDateFormatValid, with FormatReplaceRulesDTO values; declares no
	 * exception.
	 */
	public Map<Long, FormatReplaceRulesDTO> isRegexValid(Map<Long, FormatReplaceRulesDTO> formatReplRules);

	/**
	 * The map's Boolean values pick, per dictionary name, between learning and replacing.
	 */
	void importDictionary(final String srcDictionaryFolder, final String currentBatchClassIdentifier, final String selectedDocTypeName,
			final Map<String, Boolean> dictionariesToLearnReplace) throws UIException;

	public List<MachineLearningDictionaryDTO> getDictionaryFolderContent(final String inputFlowValue);

	public String getBaseHttpURL();

	/**
	 * Returns a primitive boolean for the whole selection.
	 */
	public boolean deleteSelectedDictionaries(List<MachineLearningDictionaryDTO> selectedModels);

	/**
	 * Takes the source folder, a unique folder name and a batch class identifier; all three are
	 * Strings, so their order matters.
	 */
	List<MachineLearningConditionalImportDTO> getAlreadyExistingDictionaries(final String sourceDictionaryFolder, final String uniqueFolderName,
			final String batClsGenId);

	/**
	 * Five String arguments in a row, so swapping any two still compiles.
	 */
	String useSameImageForAllIndexConfig(String currentBatchClassIdentifier, String currentDocumentType, String currentLeftPaneSelectedFileName,
			String regexGroupFormatImageFolder, String regexGroupFormatImagePath);

	public OCRLanguageMetaData getOCRLanguageMetaData();

	/**
	 * The second argument is a primitive boolean despite its name.
	 */
	public void updateOCREngineLanguageDetails(String languageCode, boolean languageCodeListDTO) throws UIException;

	RestAPILookupHTTPResponse testRestAPILookupConnection(RestLookupTestConnectionDTO restLookupTestConnectionDTO) throws UIException;

	RestAPILookupHTTPResponse testCustomLookupConnection(CustomLookupTestConnectionDTO customLookupTestConnectionDTO)
			throws UIException;

	Set<String> getParametersCustomLookupConnection(CustomLookupTestConnectionDTO customLookupTestConnectionDTO) throws UIException;

	/**
	 * No throws clause, so the result is reported through the returned status DTO.
	 */
	BoxPluginConnectionStatusDTO testBoxConnection(BoxConnectionDTO boxConnectionDto, BoxExportFileDetailsDTO boxExportFileDetailsDto);

	public String getHostServerPath();

	/**
	 * Carries no data either way; any effect comes only from the request reaching the server.
	 */
	void keepUISessionActive();
	
	/**
	 * Maps a String key to a BatchClassPremiumDTO.
	 */
	Map<String, BatchClassPremiumDTO> getAllPremiumBatchClass();

	public List<String> getAllBCCategoryNames();

	public List<String> getMLFieldNamesForBC(String bathClassName);

	/**
	 * Returns a primitive boolean for the chosen file, document type and SpanType.
	 */
	public boolean verifyAndProcessEText(String currentBatchClassIdentifier, String currentSelectedFileName, String selectedDocumentType,
			SpanType advkvfupExtraction) throws UIException;

	/**
	 * Sends a DocWriterMetaData and returns one; callers should use the returned object.
	 */
	public DocWriterMetaData loadCustomExportSchemaFileAndContent(DocWriterMetaData docWriterMetaData) throws UIException;

	public List<String> fetchSchemaFileNames(DocWriterMetaData docWriterMetaData) throws UIException;

	public String fetchSchemaFileContent(DocWriterMetaData docWriterMetaData) throws UIException;
	
	List<String> fetchTVTValue() throws UIException;

	List<String> fetchETValue() throws UIException;

	List<String> fetchOperationalModeValue() throws UIException;

	public String getOSType() throws UIException;

	/**
	 * A Boolean wrapper result, so null must be handled before unboxing.
	 */
	public Boolean getGeminiServiceAvailable() throws UIException;

    /**
     * Returns a map from each imported rule to the DTO built for it; lookups depend on how
     * ImportExportClassificationRule defines equality.
     */
    public Map<ImportExportClassificationRule, KVPPClassificationDTO>  importKVPageProcessClassificationRule(final String importDirPath, final String batchClassIdentifier,
			final String pageProcessName, final String pluginName, final String docTypeName, boolean overrideExisting) throws UIException;

	/**
	 * The overwrite flag is a primitive boolean, so it always has a value.
	 */
	public Map<ImportExportKVExtraction, KVExtractionDTO> importKVExtractionRule(String filePath, FieldTypeDTO fieldType, boolean overwrite) throws UIException;

	/**
	 * As with the other import calls, the map keys are import-export objects and the values are
	 * the DTOs made from them.
	 */
	public Map<ImportExportKVPageProcess, KVPageProcessDTO> importPageProcess(String importDirPath, BatchClassPluginConfigDTO pluginConfig,
			String docType, boolean overrideExisting) throws UIException;

	/**
	 * Makes a security token for an external plugin configuration page to call this server with.
	 * 
	 * @return {@link String} the token
	 * @throws UIException when no token can be made
	 */
	String generateToken() throws UIException;

	/**
	 * @return {@link String} the address of the cloud portal, which the paths of the cloud pages follow; empty for this
	 *         server
	 */
	String getCloudURL();

	/**
	 * @param batchClassIdentifier {@link String} the batch class
	 * @return {@link List} the CMIS import configurations of the batch class
	 * @throws UIException when they can not be read
	 */
	List<CmisConfigurationDTO> getCmisImportConfigurations(String batchClassIdentifier) throws UIException;

	/**
	 * Stores the CMIS import configurations of a batch class: new ones are added, deleted ones removed, the others
	 * updated.
	 * 
	 * @param batchClassIdentifier {@link String} the batch class
	 * @param cmisConfigurations {@link List} the configurations
	 * @throws UIException when they can not be stored
	 */
	void updateCmisImportConfigurations(String batchClassIdentifier, List<CmisConfigurationDTO> cmisConfigurations) throws UIException;
}
