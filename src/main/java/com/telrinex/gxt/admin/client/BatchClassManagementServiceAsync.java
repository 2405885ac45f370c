package com.telrinex.gxt.admin.client;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.sencha.gxt.data.shared.loader.PagingLoadResult;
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
import com.telrinex.gxt.core.client.DCMARemoteServiceAsync;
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
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Asynchronous counterpart of {@link BatchClassManagementService}: each method takes the same parameters followed by the
 * callback that receives the result.
 */
public interface BatchClassManagementServiceAsync extends DCMARemoteServiceAsync {

	/**
	 * GWT pairs each method here with the one of the same name in BatchClassManagementService.
	 * Parameters match in type and order, and the callback's type argument is that method's return
	 * type, so a change on one side needs the same change on the other. offset and limit select
	 * the page of batch classes.
	 */
	void getBatchClasses(int offset, int limit, Order order, final AsyncCallback<PagingLoadResult<BatchClassDTO>> callback);

	void getBatchClassIdentifierForBatchClassName(String batchClassIdentifier, final AsyncCallback<String> callback);

	void getBatchClass(String batchClassIdentifier, final AsyncCallback<BatchClassDTO> callback);

	void deleteBatchClasses(List<BatchClassDTO> batchClassDtos, final AsyncCallback<DeleteBatchClassStatus> callback);

	/**
	 * Result types, here a presenter's nested Results, must be serializable by GWT RPC, as must
	 * every parameter type.
	 */
	void clearCurrentUser(List<BatchClassDTO> batchClassDTOs, final AsyncCallback<BatchClassPresenter.Results> callback);

	void isBtachesInRunningOrErrorState(String batchClassIdentifier, final AsyncCallback<Boolean> callback);

	/**
	 * Shares the BatchClassPresenter.Results result type with clearCurrentUser.
	 */
	void isEncryptionAllowed(String batchClassIdentifier, final AsyncCallback<BatchClassPresenter.Results> callback);

	void getCurrentBatchClassEncryptionAlgo(String batchClassIdentifier, final AsyncCallback<String> callback);

	void generateBatchClassLevelKey(String batchClassIdentifier, String algorithm, String keyLength, final AsyncCallback<Integer> callback);

	/**
	 * A Void callback receives null on success. Failures, including exceptions thrown by the
	 * service, reach onFailure.
	 */
	void sampleGeneration(List<String> batchClassIdentifiers, final AsyncCallback<Void> callback);

	void learnFileForBatchClass(String batchClassIdentifier, final AsyncCallback<Void> callback);

	void getAllBatchClasses(final AsyncCallback<List<BatchClassDTO>> callback);

	void createUncFolder(String absoluteNetworkPath, final AsyncCallback<Void> callback);

	/**
	 * isExactCopy is a boxed Boolean, so null can be sent.
	 */
	void copyBatchClass(BatchClassDTO batchClassDTO, Boolean isExactCopy, final AsyncCallback<String> callback);

	void getAllTableColumnsFromPool(final AsyncCallback<List<TableColumnInfoDTO>> callback);

	void getAllTableRules(final AsyncCallback<List<RuleInfoDTO>> callback);

	void releaseAllLocks(final AsyncCallback<Void> callback);

	void updateBatchClass(BatchClassDTO batchClass, final AsyncCallback<BatchClassDTO> callback);

	void verifyEmailConfig(final EmailConfigurationDTO email, final AsyncCallback<Boolean> callback);

	void getScannerMasterConfigs(final AsyncCallback<Map<String, List<String>>> callback);

	void getEncryptedPasswordString(EmailConfigurationDTO email, final AsyncCallback<String> callback);

	void testExtraction(String currentBCId, String docType, List<String> selectedAdvKvPageProcessTypes, String advkvUploadFolderPath, String advKVPageProcessSelectionOR, final AsyncCallback<Batch> callback);

	void clearExtractionFolder(String advKVUploadFolderPath, final AsyncCallback<Void> callback);

	void getBatchClassExtractionPlugins(String batChClassId, final AsyncCallback<List<String>> callback);

	void isExtractionFolderEmpty(String uploadPath, final AsyncCallback<Boolean> callback);

	void createAndDeployWorkflowJPDL(String workflowId, BatchClassDTO batchClass, boolean isEscalationEnabled, final AsyncCallback<BatchClassDTO> callback);

	void getBatchFolderList(final AsyncCallback<BatchFolderListDTO> callback);

	void getAdvancedKVImageUploadPath(String batchClassIdentifier, DocumentTypeDTO docType, String advkvUploadFolderPath, boolean isRearrange, final AsyncCallback<List<String>> callback);

	void generateHOCR(BatchClassDTO batchClassDTO, String docTypeId, String fileName, SpanType type, boolean isRearrange, final AsyncCallback<Void> callback);

	void generateHOCRForAdvTable(BatchClassDTO currentBatchClassDTO, String currentDocumentTypeId, String fileName, SpanType spanType, String advkvUploadFolderPath, boolean updateHocrFile, final AsyncCallback<Void> callback);

	/**
	 * isClassiFy and isAutomatic are boxed Booleans and may be sent as null.
	 */
	void createDocTypeBySampleUsingSemantik(BatchClassDTO batchClass, String sample, String projectFilePath, String category, Boolean isClassiFy, Boolean isAutomatic, final AsyncCallback<DocumentTypeDTO> callback);

	void getPageCount(String folderName, final AsyncCallback<Integer> callback);

	void testAdvancedKVExtraction(BatchClassDTO currentBatchClass, KVExtractionDTO kvExtractionDTO, DocumentTypeDTO currentDocType, String currentFile, OcrTextSource ocrTextSource, final AsyncCallback<List<OutputDataCarrierDTO>> callback);

	void testAdvancedCSExtraction(BatchClassDTO currentBatchClass, KVExtractionDTO kvExtractionDTO, DocumentTypeDTO currentDocType, String currentFile, OcrTextSource ocrTextSource, final AsyncCallback<List<IntersectionPointDTO>> callback);

	void testAdvancedParagraphExtraction(BatchClassDTO currentBatchClass, KVExtractionDTO extractionDTO, DocumentTypeDTO currentDocType, String currentFile, OcrTextSource ocrTextSource, final AsyncCallback<List<OutputDataCarrierDTO>> callback);

	/**
	 * indices is declared as LinkedList, and the service method must declare the same concrete
	 * type for GWT to pair them.
	 */
	void getSpanValues(BatchClassDTO batchClassDTO, String fileName, DocumentTypeDTO currentDocumentTypeDTO, LinkedList<Integer> indices, SpanType advkviExtraction, OcrTextSource ocrTextSource, final AsyncCallback<List<HocrPages.HocrPage.Spans.Span>> callback);

	void deleteEmptyFile(BatchClassDTO batchClassDTO, String docTypeId, String fileName, SpanType type, final AsyncCallback<Void> callback);

	void getAllModules(final AsyncCallback<List<ModuleDTO>> callback);

	void getAllPluginDetailDTOs(final AsyncCallback<List<PluginDetailsDTO>> callback);

	void createNewModule(ModuleDTO module, final AsyncCallback<ModuleDTO> callback);

	/**
	 * isRunBcVdlAfterImport is a primitive boolean and cannot be null, unlike the boxed flags of
	 * other methods.
	 */
	void importBatchClass(ImportBatchClassUserOptionDTO userOption, boolean isRunBcVdlAfterImport, final AsyncCallback<BatchClassPresenter.Results> callback);

	void importBatchClassCancel(ImportBatchClassUserOptionDTO userOption, final AsyncCallback<Void> callback);

	void getProjectFilesForDocumentType(String batchClassIdentifier, String documentName, final AsyncCallback<List<String>> callback);

	void getLearnFileDetails(String batchClassIdentifier, String documentName, final AsyncCallback<List<ViewLearnFileDTO>> callback);

	void updateBatchClassList(BatchClassListDTO batchClassListDTO, final AsyncCallback<Void> callback);

	void importDocumentType(String importFolderPath, String currentBatchClassId, boolean overwriteExisting, final AsyncCallback<Map<ImportExportDocument, DocumentTypeDTO>> callback);

	void importIndexField(String importFolderPath, DocumentTypeDTO documentTypeDTO, boolean overwriteExisting, final AsyncCallback<Map<ImportExportIndexField, FieldTypeDTO>> callback);

	void importTableInfo(String folderPath, DocumentTypeDTO documentTypeDTO, boolean overwriteExisting, final AsyncCallback<Map<ImportExportTableInfo, TableInfoDTO>> callback);

	void testContentClassification(String rearrangeFolderpath, String type, String currentFormTypeId, final AsyncCallback<List<TestClassificationDataCarrierDTO>> callback);

	void clearClassificationFolder(String classificationFolderPath, final AsyncCallback<Void> callback);

	void isClassificationFolderEmpty(String uploadPath, final AsyncCallback<Boolean> callback);

	void testTablePattern(BatchClassDTO currentBatchClassDTO, TableInfoDTO selectedTableDTO, String fileName, final AsyncCallback<List<TestTableResultDTO>> callback);

	void acquireLock(String key, final AsyncCallback<Void> callback);

	void getBatchClassManagementPPMData(List<String> batchInstanceIdentifiers, final AsyncCallback<List<CategorisedData>> callback);

	void getAllColumnsForTable(ConnectionsDTO connectionsDTO, String type, final AsyncCallback<Map<String, String>> callback);

	void getAllTables(ConnectionsDTO connectionsDTO, final AsyncCallback<Map<String, List<String>>> callback);

	void getAllConnectionsDTO(final AsyncCallback<List<ConnectionsDTO>> callback);

	void findMatchedIndexesList(String rearrangeFolderPath, String currentFileType, final AsyncCallback<List<String>> callback);

	void getRegexGroupMap(final AsyncCallback<Map<String, RegexGroupDTO>> callback);

	void learnFuzzyDatabase(String fileFolderName, String regexGroupName, final AsyncCallback<Void> callback);

	/**
	 * Declared as Collection, so GWT RPC has to be ready to serialize any Collection
	 * implementation sent here.
	 */
	void getCmisConfiguration(Collection<BatchClassPluginConfigDTO> configs, final AsyncCallback<Map<String, String>> callback);

	void getAuthenticationURL(Collection<BatchClassPluginConfigDTO> configs, final AsyncCallback<String> callback);

	/**
	 * The first of two overloads. This one takes connection details as separate strings and
	 * returns a list; the next takes a ConnectionsDTO and a type and returns a map. GWT tells them
	 * apart by parameter types.
	 */
	void getAllPrimaryKeysForTable(String url, String username, String password, String sid, String schemaName, String tableName, final AsyncCallback<List<String>> callback);

	void getAllPrimaryKeysForTable(ConnectionsDTO connectionsDTO, String type, String tableName, final AsyncCallback<Map<String, Boolean>> callback);

	void getAllRoles(final AsyncCallback<List<RoleDTO>> callback);

	/**
	 * threshold and prDA are boxed, so null may be sent for either.
	 */
	void copyDocumentType(String bcTypeName, String docTypeName, String importFolderPath, String bcId, Float threshold, Boolean prDA, final AsyncCallback<DocumentTypeDTO> callback);

	void checkCmisConnection(Collection<BatchClassPluginConfigDTO> pluginConfigs, final AsyncCallback<Map<String, String>> callback);

	/**
	 * Overloaded with the four-argument rotateImage below; each form needs its own counterpart in
	 * the service.
	 */
	void rotateImage(String batchInstanceIdentifier, String imageName, String rotateType, Direction angle, boolean image, ExtractionType extractionType, final AsyncCallback<String> callback);

	void rotateImageAdvanceTable(String oCRFolderName, String copyFrom, String selectedFileName, Direction direction, boolean isTable, final AsyncCallback<String> callback);

	void deleteAdvKVTempFolder(String almostClearId, String advkviTempFolderPath, final AsyncCallback<Boolean> callback);

	void getAdvKVPageProcessPageCount(String batchClassId, String advkviTempFolderPath, final AsyncCallback<Integer> callback);

	void getAdvKVPageProcessUploadPath(String batchClassIdentifier, String advkviTempFolderPath, final AsyncCallback<String> callback);

	void rotateImage(String batchInstanceIdentifier, String selectedPageName, Direction direction, boolean isRearrange, final AsyncCallback<String> callback);

	void getAdvancedCSImageUploadPath(String batchClassIdentifier, DocumentTypeDTO docType, String folderPath, boolean fillTextBox, final AsyncCallback<List<String>> callback);

	void getAdvancedParagraphImageUploadPath(String batchClassIdentifier, DocumentTypeDTO currentDocType, String advkvTempFolderPath, boolean fillTextBox, final AsyncCallback<List<String>> callback);

	void deleteAdvKVPPTempFolder(String advkvTempFolderPath, final AsyncCallback<Boolean> callback);

	void testAdvancedPP(BatchClassDTO currentBatchClass, KVPageProcessDTO pageProcess, OcrTextSource ocrTextSource, final AsyncCallback<List<OutputDataCarrierDTO>> callback);

	void getAddedBatchClassDTO(final AsyncCallback<ImportBatchClassUserOptionDTO> callback);

	/**
	 * Parameter names play no part in the pairing with the service; only the method name and the
	 * parameter types and order do.
	 */
	void getSPSubWebDetails(String urlString, String UserName, String Password, String siteURLUserName, String sitePassword, final AsyncCallback<Map<String, String>> callback);

	void getSpMetaData(String urlString, String UserName, String Password, String siteURLUserName, String sitePassword, String listName, String selectedMetaData, SPType spMetaDataType, final AsyncCallback<Map<String, String>> callback);

	void checkBatchClassHealthToBeOverride(String batchClassIdentifier, final AsyncCallback<Integer> callback);

	void checkImportCmisConnection(CmisConfigurationDTO cmisConfigurationDTO, final AsyncCallback<Boolean> callback);

	void getOverrideRunningBatchValidationSwitch(final AsyncCallback<Boolean> callback);

	void getOCRConfidenceSwitch(final AsyncCallback<Boolean> callback);

	void copyFieldType(String bcTypeName, String docName, String fieldName, String destinationBatchClass, final AsyncCallback<FieldTypeDTO> callback);

	void copyTable(String bcTypeName, String tableName, final AsyncCallback<TableInfoDTO> callback);

	void isDAPluginPresent(String daPluginIdentifier, final AsyncCallback<Boolean> callback);

	/**
	 * Exceptions thrown by the service reach the callback's onFailure, not the caller of this
	 * method.
	 */
	void testAdvBarcode(BatchClassPluginDTO barcode, String barcodeImagePath, String selectedImage, String barcodeImageFolder, String barcodeType, final AsyncCallback<List<BarcodeResultDTO>> callback) throws UIException;

	void getAdvBarcodeUploadPath(String currentTestFolderName, String advkvpTempFolderPath, DocumentTypeDTO currentDocType, final AsyncCallback<String> callback);

	void getAdvBarcodeUploadedImagePath(String currentTestFolderName, final AsyncCallback<String> callback);

	void learnDatabaseForGroup(String fileFolderName, String currentBatchClassIdentifier, String groupName, final AsyncCallback<Void> callback);

	void getSpanValuesForOverlay(BatchClassDTO batchClassDTO, String fileName, String documentTypeName, SpanType advkviExtraction, PointCoordinate startPoint, PointCoordinate endPoint, OcrTextSource ocrTextSource, final AsyncCallback<RegexSuggestDTO> callback);

	void insertRegexPattern(RegexPatternDTO regexPatternDTO, RegexGroupDTO regexGroup, final AsyncCallback<Boolean> callback);

	void getTestTableFileDetails(BatchClassDTO batchClassDTO, final AsyncCallback<List<ViewTestTableFileDTO>> callback);

	/**
	 * Map results need both the key and the value types to be serializable.
	 */
	void getGlobalDocumentListing(final AsyncCallback<Map<String, GlobalDocumentTypeDTO>> callback);

	void addGlobalDocumentInBatchClass(BatchClassDTO bathClass, GlobalDocumentTypeDTO doc, final AsyncCallback<AddGlobalDTCustomObject> callback);

	void returnLearnFilePath(String currentLeftPaneSelectedBCId, ViewLearnFileDTO viewLearnFileDTO, String extractionType, boolean isImage, final AsyncCallback<String> callback);

	void returnClassificationFilePath(String currentLeftPaneSelectedBCId, TestClassificationDataCarrierDTO testDataCarrierDTO, final AsyncCallback<String> callback);

	void returnExtractionFilePath(String currentLeftPaneSelectedBCId, ExtractedDlfDTO extractedDlfDTO, String extractionType, String extractionFileName, final AsyncCallback<String> callback);

	void deleteLearnFile(String currentLeftPaneSelectedBCId, ViewLearnFileDTO viewLearnFileDTO, String extractionType, final AsyncCallback<Void> callback);

	void testAdvanceTestTable(String nodeIdentifier, TableInfoDTO tableInfoDTO, String imagePath, String fileName, TableExtractionRuleDTO columnRule, OcrTextSource ocrTextSource, final AsyncCallback<TestTableResultDTO> callback);

	void applyNamedRegexGroupFormat(String groupName, String extractedValue, String selectedFormat, final AsyncCallback<String> callback);

	void getConfiguredCurrencies(final AsyncCallback<Map<String, Integer>> callback);

	void isDateFormatValid(Map<Long, FormatDateRulesDTO> formatDateRules, final AsyncCallback<Map<Long, FormatDateRulesDTO>> callback);

	/**
	 * Overloaded: this form takes a source format and a selected type as strings, while the form
	 * below takes a list of FormatDateRulesDTO.
	 */
	void applyFormatDateConversion(String extractedValue, String sourceDateFormat, String formatDateTypeSelected, final AsyncCallback<String> callback);

	void applyCurrencyConversion(int eventCurrencyNameSelectedIndex, String inputValue, int outputCurrencyNameSelectedIndex, String inputFormat, String conversionRate, final AsyncCallback<String> callback);

	void isValidRegexPattern(String regex, final AsyncCallback<Boolean> callback);

	void validateKVPPRulesExpression(BatchClassPluginConfigDTO pageProcessPluginConfig, String expressionStr, final AsyncCallback<Boolean> callback);

	void getAdvancedTEImageUploadPath(String batchClassIdentifier, DocumentTypeDTO docType, String advkvUploadFolderPath, boolean isTable, final AsyncCallback<List<String>> callback);

	void validateRegexTableColumnExtrRuleDTOs(Map<String, TableColumnExtractionRuleDTO> regexColExtractionRuleMap, final AsyncCallback<Boolean> callback);

	void applyFormatDateConversion(String extractedValue, List<FormatDateRulesDTO> formatDateRules, final AsyncCallback<String> callback);

	void getSupportedDateTypeFormats(final AsyncCallback<List<String>> callback);

	void getFormatExtractionSwitchValue(String batchClassIdentifier, final AsyncCallback<String> callback);

	void returnImageName(String imageSrc, final AsyncCallback<String> callback);

	void deploayJarAndFetchClassNames(String inputFormPath, String uniqueDepFolderPath, final AsyncCallback<List<String>> callback);

	void getLoadedBatchClass(String batchClassIdentifier, final AsyncCallback<LoadedBatchClassDTO> callback);

	void loadDocumentType(BatchClassDTO batchClass, DocumentTypeDTO documentType, final AsyncCallback<DocumentTypeDTO> callback);

	void loadSharePointConfiguration(BatchClassDTO batchClass, final AsyncCallback<BatchClassDTO> callback);

	void isRegexValid(Map<Long, FormatReplaceRulesDTO> formatReplRules, final AsyncCallback<Map<Long, FormatReplaceRulesDTO>> callback);

	/**
	 * final on interface parameters has no effect on callers or on the pairing with the service.
	 */
	void importDictionary(final String srcDictionaryFolder, final String currentBatchClassIdentifier, final String selectedDocTypeName, final Map<String, Boolean> dictionariesToLearnReplace, final AsyncCallback<Void> callback);

	void getDictionaryFolderContent(final String inputFlowValue, final AsyncCallback<List<MachineLearningDictionaryDTO>> callback);

	void getBaseHttpURL(final AsyncCallback<String> callback);

	void deleteSelectedDictionaries(List<MachineLearningDictionaryDTO> selectedModels, final AsyncCallback<Boolean> callback);

	void getAlreadyExistingDictionaries(final String sourceDictionaryFolder, final String uniqueFolderName, final String batClsGenId, final AsyncCallback<List<MachineLearningConditionalImportDTO>> callback);

	void useSameImageForAllIndexConfig(String currentBatchClassIdentifier, String currentDocumentType, String currentLeftPaneSelectedFileName, String regexGroupFormatImageFolder, String regexGroupFormatImagePath, final AsyncCallback<String> callback);

	void getOCRLanguageMetaData(final AsyncCallback<OCRLanguageMetaData> callback);

	void updateOCREngineLanguageDetails(String languageCode, boolean languageCodeListDTO, final AsyncCallback<Void> callback);

	void testRestAPILookupConnection(RestLookupTestConnectionDTO restLookupTestConnectionDTO, final AsyncCallback<RestAPILookupHTTPResponse> callback);

	void testCustomLookupConnection(CustomLookupTestConnectionDTO customLookupTestConnectionDTO, final AsyncCallback<RestAPILookupHTTPResponse> callback);

	void getParametersCustomLookupConnection(CustomLookupTestConnectionDTO customLookupTestConnectionDTO, final AsyncCallback<Set<String>> callback);

	void testBoxConnection(BoxConnectionDTO boxConnectionDto, BoxExportFileDetailsDTO boxExportFileDetailsDto, final AsyncCallback<BoxPluginConnectionStatusDTO> callback);

	void getHostServerPath(final AsyncCallback<String> callback);

	void keepUISessionActive(final AsyncCallback<Void> callback);

	void getAllPremiumBatchClass(final AsyncCallback<Map<String, BatchClassPremiumDTO>> callback);

	void getAllBCCategoryNames(final AsyncCallback<List<String>> callback);

	void getMLFieldNamesForBC(String bathClassName, final AsyncCallback<List<String>> callback);

	void verifyAndProcessEText(String currentBatchClassIdentifier, String currentSelectedFileName, String selectedDocumentType, SpanType advkvfupExtraction, final AsyncCallback<Boolean> callback);

	void loadCustomExportSchemaFileAndContent(DocWriterMetaData docWriterMetaData, final AsyncCallback<DocWriterMetaData> callback);

	void fetchSchemaFileNames(DocWriterMetaData docWriterMetaData, final AsyncCallback<List<String>> callback);

	void fetchSchemaFileContent(DocWriterMetaData docWriterMetaData, final AsyncCallback<String> callback);

	void fetchTVTValue(final AsyncCallback<List<String>> callback);

	void fetchETValue(final AsyncCallback<List<String>> callback);

	void fetchOperationalModeValue(final AsyncCallback<List<String>> callback);

	void getOSType(final AsyncCallback<String> callback);

	void getGeminiServiceAvailable(final AsyncCallback<Boolean> callback);

	void importKVPageProcessClassificationRule(final String importDirPath, final String batchClassIdentifier, final String pageProcessName, final String pluginName, final String docTypeName, boolean overrideExisting, final AsyncCallback<Map<ImportExportClassificationRule, KVPPClassificationDTO>> callback);

	void importKVExtractionRule(String filePath, FieldTypeDTO fieldType, boolean overwrite, final AsyncCallback<Map<ImportExportKVExtraction, KVExtractionDTO>> callback);

	void importPageProcess(String importDirPath, BatchClassPluginConfigDTO pluginConfig, String docType, boolean overrideExisting, final AsyncCallback<Map<ImportExportKVPageProcess, KVPageProcessDTO>> callback);

	/**
	 * These last methods declare the callback without final, which makes no difference to callers
	 * or to GWT.
	 */
	void generateToken(AsyncCallback<String> callback);

	void getCloudURL(AsyncCallback<String> callback);

	void getCmisImportConfigurations(String batchClassIdentifier, AsyncCallback<List<CmisConfigurationDTO>> callback);

	void updateCmisImportConfigurations(String batchClassIdentifier, List<CmisConfigurationDTO> cmisConfigurations,
			AsyncCallback<Void> callback);
}
