package com.telrinex.gxt.admin.server;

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
import com.telrinex.dcma.da.domain.BatchClass;
import com.telrinex.dcma.da.domain.BatchClassPremium;
import com.telrinex.dcma.da.domain.DocumentType;
import com.telrinex.dcma.da.domain.FieldType;
import com.telrinex.dcma.da.service.BatchClassPremiumService;
import com.telrinex.dcma.da.service.BatchClassCategoryService;
import com.telrinex.dcma.da.service.BatchClassService;
import com.telrinex.dcma.shared.dto.BoxConnectionDTO;
import com.telrinex.dcma.shared.dto.BoxExportFileDetailsDTO;
import com.telrinex.dcma.shared.dto.BoxPluginConnectionStatusDTO;
import com.telrinex.dcma.shared.dto.CustomLookupTestConnectionDTO;
import com.telrinex.dcma.shared.dto.RestLookupTestConnectionDTO;
import com.telrinex.dcma.shared.enums.OcrTextSource;
import com.telrinex.gxt.admin.client.BatchClassManagementService;
import com.telrinex.gxt.admin.client.presenter.BatchClassPresenter;
import com.telrinex.gxt.admin.shared.DeleteBatchClassStatus;
import com.telrinex.gxt.admin.shared.DocWriterMetaData;
import com.telrinex.gxt.admin.shared.OCRLanguageMetaData;
import com.telrinex.gxt.admin.shared.constant.SpanType;
import com.telrinex.gxt.core.server.DCMARemoteServiceServlet;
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
import com.sencha.gxt.data.shared.loader.PagingLoadResult;
import com.sencha.gxt.data.shared.loader.PagingLoadResultBean;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.regex.PatternSyntaxException;
import java.util.regex.Pattern;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Server side of {@link BatchClassManagementService}, the GWT RPC service of the batch class management screens. It is
 * registered in web.xml at the module path of the admin module followed by "bmService". Each call does its work through
 * the data access services, found as Spring beans. acquireLock is inherited from {@link DCMARemoteServiceServlet}, which
 * declares it for every RPC service.
 */
public class BatchClassManagementServiceImpl extends DCMARemoteServiceServlet implements BatchClassManagementService {

	private static final long serialVersionUID = 1L;

	/**
	 * Start of the message of a call whose server side is not joined yet.
	 */
	private static final String NOT_JOINED = "Batch class management call not available on this server: ";

	private BatchClassService getBatchClassService() {
		return getSingleBeanOfType(BatchClassService.class);
	}

	/**
	 * The general settings of a batch class, as the screens show them.
	 */
	private BatchClassDTO createBatchClassDTO(final BatchClass batchClass) {
		final BatchClassDTO batchClassDTO = new BatchClassDTO();
		batchClassDTO.setIdentifier(batchClass.getIdentifier());
		batchClassDTO.setName(batchClass.getName());
		batchClassDTO.setDescription(batchClass.getDescription());
		batchClassDTO.setPriority(batchClass.getPriority());
		batchClassDTO.setUncFolder(batchClass.getUncFolder());
		batchClassDTO.setVersion(batchClass.getVersion());
		batchClassDTO.setDeleted(batchClass.isDeleted());
		return batchClassDTO;
	}

	/**
	 * A document type of a batch class with its fields, as the screens show them.
	 */
	private DocumentTypeDTO createDocumentTypeDTO(final DocumentType documentType, final BatchClassDTO batchClassDTO) {
		final DocumentTypeDTO documentTypeDTO = new DocumentTypeDTO();
		documentTypeDTO.setBatchClass(batchClassDTO);
		documentTypeDTO.setIdentifier(documentType.getIdentifier());
		documentTypeDTO.setName(documentType.getName());
		documentTypeDTO.setDescription(documentType.getDescription());
		documentTypeDTO.setPriority(documentType.getPriority());
		documentTypeDTO.setMinConfidenceThreshold(String.valueOf(documentType.getMinConfidenceThreshold()));
		final List<FieldTypeDTO> fieldTypeDTOs = new ArrayList<FieldTypeDTO>();
		if (null != documentType.getFieldTypes()) {
			for (final FieldType fieldType : documentType.getFieldTypes()) {
				final FieldTypeDTO fieldTypeDTO = new FieldTypeDTO();
				fieldTypeDTO.setDocTypeDTO(documentTypeDTO);
				fieldTypeDTO.setIdentifier(fieldType.getIdentifier());
				fieldTypeDTO.setName(fieldType.getName());
				fieldTypeDTO.setDescription(fieldType.getDescription());
				fieldTypeDTO.setFieldOrderNumber(fieldType.getFieldOrderNumber());
				fieldTypeDTO.setPattern(fieldType.getPattern());
				fieldTypeDTO.setSampleValue(fieldType.getSampleValue());
				fieldTypeDTO.setFieldOptionValueList(fieldType.getFieldOptionValueList());
				fieldTypeDTO.setRegexListingSeparator(fieldType.getRegexListingSeparator());
				fieldTypeDTO.setBarcodeType(fieldType.getBarcodeType());
				fieldTypeDTO.setOcrConfidenceThreshold(String.valueOf(fieldType.getOcrConfidenceThreshold()));
				fieldTypeDTO.setHidden(fieldType.isHidden());
				fieldTypeDTOs.add(fieldTypeDTO);
			}
		}
		documentTypeDTO.setFields(fieldTypeDTOs);
		return documentTypeDTO;
	}

	/**
	 * Sorts by the property of the order ("identifier", "description", "priority", "uncFolder", "version"; anything else
	 * sorts by name).
	 */
	private void sortBatchClasses(final List<BatchClassDTO> batchClassDTOs, final Order order) {
		final String property = null == order || null == order.getSortProperty() ? "name" : order.getSortProperty().getProperty();
		Comparator<BatchClassDTO> comparator = new Comparator<BatchClassDTO>() {

			@Override
			public int compare(final BatchClassDTO first, final BatchClassDTO second) {
				final int result;
				if ("priority".equalsIgnoreCase(property)) {
					result = Integer.compare(first.getPriority(), second.getPriority());
				} else {
					result = compareText(valueOf(first, property), valueOf(second, property));
				}
				return result;
			}
		};
		if (null != order && !order.isAscending()) {
			comparator = Collections.reverseOrder(comparator);
		}
		Collections.sort(batchClassDTOs, comparator);
	}

	private static String valueOf(final BatchClassDTO batchClassDTO, final String property) {
		final String value;
		if ("identifier".equalsIgnoreCase(property)) {
			value = batchClassDTO.getIdentifier();
		} else if ("description".equalsIgnoreCase(property)) {
			value = batchClassDTO.getDescription();
		} else if ("uncFolder".equalsIgnoreCase(property)) {
			value = batchClassDTO.getUncFolder();
		} else if ("version".equalsIgnoreCase(property)) {
			value = batchClassDTO.getVersion();
		} else {
			value = batchClassDTO.getName();
		}
		return value;
	}

	private static boolean isValidDatePattern(final String pattern) {
		boolean valid = null != pattern && pattern.trim().length() > 0;
		if (valid) {
			try {
				new SimpleDateFormat(pattern);
			} catch (final IllegalArgumentException illegalPattern) {
				valid = false;
			}
		}
		return valid;
	}

	/**
	 * @return the value read with the source date pattern and written with the target one, null when the value does not
	 *         read as a whole with the source pattern or a pattern is invalid
	 */
	private static String convertDate(final String value, final String sourcePattern, final String targetPattern) {
		String converted = null;
		if (null != value && isValidDatePattern(sourcePattern) && isValidDatePattern(targetPattern)) {
			final SimpleDateFormat source = new SimpleDateFormat(sourcePattern);
			source.setLenient(false);
			final java.text.ParsePosition position = new java.text.ParsePosition(0);
			final java.util.Date date = source.parse(value.trim(), position);
			if (null != date && position.getIndex() == value.trim().length()) {
				converted = new SimpleDateFormat(targetPattern).format(date);
			}
		}
		return converted;
	}

	private static int compareText(final String first, final String second) {
		return (null == first ? "" : first).compareToIgnoreCase(null == second ? "" : second);
	}

	/**
	 * One page of the batch classes the user may see, sorted by the given order (by name when none is given).
	 */
	@Override
	public PagingLoadResult<BatchClassDTO> getBatchClasses(final int offset, final int limit, final Order order) {
		final List<BatchClassDTO> batchClassDTOs = getAllBatchClasses();
		sortBatchClasses(batchClassDTOs, order);
		final int total = batchClassDTOs.size();
		final int from = Math.max(0, Math.min(offset, total));
		final int to = limit <= 0 ? total : Math.min(total, from + limit);
		return new PagingLoadResultBean<BatchClassDTO>(new ArrayList<BatchClassDTO>(batchClassDTOs.subList(from, to)), total, from);
	}

	/**
	 * @return the identifier of the (not deleted) batch class with the given name, null when there is none
	 */
	@Override
	public String getBatchClassIdentifierForBatchClassName(final String batchClassName) {
		String identifier = null;
		if (null != batchClassName) {
			for (final BatchClass batchClass : getBatchClassService().getAllBatchClassesExcludeDeleted()) {
				if (batchClassName.equals(batchClass.getName())) {
					identifier = batchClass.getIdentifier();
					break;
				}
			}
		}
		return identifier;
	}

	@Override
	public BatchClassDTO getBatchClass(final String batchClassIdentifier) throws UIException {
		final BatchClass batchClass = getBatchClassService().getLoadedBatchClassByIdentifier(batchClassIdentifier);
		if (null == batchClass) {
			throw new UIException("No batch class " + batchClassIdentifier);
		}
		final BatchClassDTO batchClassDTO = createBatchClassDTO(batchClass);
		final List<DocumentTypeDTO> documentTypeDTOs = new ArrayList<DocumentTypeDTO>();
		if (null != batchClass.getDocumentTypes()) {
			for (final DocumentType documentType : batchClass.getDocumentTypes()) {
				documentTypeDTOs.add(createDocumentTypeDTO(documentType, batchClassDTO));
			}
		}
		batchClassDTO.setDocuments(documentTypeDTOs);
		return batchClassDTO;
	}

	/**
	 * Marks each batch class deleted (batch classes are never removed, so their batches keep their configuration).
	 */
	@Override
	public DeleteBatchClassStatus deleteBatchClasses(final List<BatchClassDTO> batchClassDtos) throws UIException {
		final DeleteBatchClassStatus status = new DeleteBatchClassStatus();
		if (null != batchClassDtos) {
			for (final BatchClassDTO batchClassDTO : batchClassDtos) {
				final BatchClass batchClass = getBatchClassService().getBatchClassByIdentifier(batchClassDTO.getIdentifier());
				if (null == batchClass) {
					status.addNotDeletedName(batchClassDTO.getName());
				} else {
					batchClass.setDeleted(true);
					getBatchClassService().saveOrUpdate(batchClass);
					status.addDeletedIdentifier(batchClass.getIdentifier());
				}
			}
		}
		return status;
	}

	@Override
	public BatchClassPresenter.Results clearCurrentUser(final List<BatchClassDTO> batchClassDTOs) throws UIException {
		throw new UnsupportedOperationException(NOT_JOINED + "clearCurrentUser");
	}

	@Override
	public Boolean isBtachesInRunningOrErrorState(final String batchClassIdentifier) throws Exception {
		throw new UnsupportedOperationException(NOT_JOINED + "isBtachesInRunningOrErrorState");
	}

	@Override
	public BatchClassPresenter.Results isEncryptionAllowed(final String batchClassIdentifier) throws Exception {
		throw new UnsupportedOperationException(NOT_JOINED + "isEncryptionAllowed");
	}

	@Override
	public String getCurrentBatchClassEncryptionAlgo(final String batchClassIdentifier) throws UIException {
		throw new UnsupportedOperationException(NOT_JOINED + "getCurrentBatchClassEncryptionAlgo");
	}

	@Override
	public int generateBatchClassLevelKey(final String batchClassIdentifier, final String algorithm, final String keyLength) throws Exception {
		throw new UnsupportedOperationException(NOT_JOINED + "generateBatchClassLevelKey");
	}

	@Override
	public void sampleGeneration(final List<String> batchClassIdentifiers) {
		throw new UnsupportedOperationException(NOT_JOINED + "sampleGeneration");
	}

	@Override
	public void learnFileForBatchClass(final String batchClassIdentifier) throws Exception {
		throw new UnsupportedOperationException(NOT_JOINED + "learnFileForBatchClass");
	}

	/**
	 * @return the batch classes (not deleted) the signed in user may see: all of them for a super admin, else those
	 *         assigned to one of the user's roles
	 */
	@Override
	public List<BatchClassDTO> getAllBatchClasses() {
		final List<BatchClass> batchClasses = isSuperAdmin() ? getBatchClassService().getAllBatchClassesExcludeDeleted()
				: getBatchClassService().getAllBatchClassesByUserRoles(getUserRoles());
		final List<BatchClassDTO> batchClassDTOs = new ArrayList<BatchClassDTO>();
		if (null != batchClasses) {
			for (final BatchClass batchClass : batchClasses) {
				if (!batchClass.isDeleted()) {
					batchClassDTOs.add(createBatchClassDTO(batchClass));
				}
			}
		}
		return batchClassDTOs;
	}

	@Override
	public void createUncFolder(final String absoluteNetworkPath) throws Exception {
		final File folder = new File(absoluteNetworkPath);
		if (!folder.isDirectory() && !folder.mkdirs()) {
			throw new UIException("Could not create the folder " + absoluteNetworkPath);
		}
	}

	@Override
	public String copyBatchClass(final BatchClassDTO batchClassDTO, final Boolean isExactCopy) throws Exception {
		throw new UnsupportedOperationException(NOT_JOINED + "copyBatchClass");
	}

	@Override
	public List<TableColumnInfoDTO> getAllTableColumnsFromPool() {
		throw new UnsupportedOperationException(NOT_JOINED + "getAllTableColumnsFromPool");
	}

	@Override
	public List<RuleInfoDTO> getAllTableRules() {
		throw new UnsupportedOperationException(NOT_JOINED + "getAllTableRules");
	}

	@Override
	public void releaseAllLocks() {
		throw new UnsupportedOperationException(NOT_JOINED + "releaseAllLocks");
	}

	/**
	 * Saves the general settings of the batch class (name, description, priority, folder, version) and answers the
	 * batch class as stored.
	 */
	@Override
	public BatchClassDTO updateBatchClass(final BatchClassDTO batchClassDTO) throws UIException {
		final BatchClass batchClass = getBatchClassService().getBatchClassByIdentifier(batchClassDTO.getIdentifier());
		if (null == batchClass) {
			throw new UIException("No batch class " + batchClassDTO.getIdentifier());
		}
		batchClass.setName(batchClassDTO.getName());
		batchClass.setDescription(batchClassDTO.getDescription());
		batchClass.setPriority(batchClassDTO.getPriority());
		batchClass.setUncFolder(batchClassDTO.getUncFolder());
		batchClass.setVersion(batchClassDTO.getVersion());
		getBatchClassService().saveOrUpdate(batchClass);
		return getBatchClass(batchClass.getIdentifier());
	}

	@Override
	public Boolean verifyEmailConfig(final EmailConfigurationDTO email) throws UIException {
		throw new UnsupportedOperationException(NOT_JOINED + "verifyEmailConfig");
	}

	@Override
	public Map<String, List<String>> getScannerMasterConfigs() {
		throw new UnsupportedOperationException(NOT_JOINED + "getScannerMasterConfigs");
	}

	@Override
	public String getEncryptedPasswordString(final EmailConfigurationDTO email) {
		throw new UnsupportedOperationException(NOT_JOINED + "getEncryptedPasswordString");
	}

	@Override
	public Batch testExtraction(final String currentBCId, final String docType, final List<String> selectedAdvKvPageProcessTypes, final String advkvUploadFolderPath, final String advKVPageProcessSelectionOR) throws Exception {
		throw new UnsupportedOperationException(NOT_JOINED + "testExtraction");
	}

	@Override
	public void clearExtractionFolder(final String advKVUploadFolderPath) throws Exception {
		throw new UnsupportedOperationException(NOT_JOINED + "clearExtractionFolder");
	}

	@Override
	public List<String> getBatchClassExtractionPlugins(final String batChClassId) throws UIException {
		throw new UnsupportedOperationException(NOT_JOINED + "getBatchClassExtractionPlugins");
	}

	@Override
	public Boolean isExtractionFolderEmpty(final String uploadPath) throws UIException {
		throw new UnsupportedOperationException(NOT_JOINED + "isExtractionFolderEmpty");
	}

	@Override
	public BatchClassDTO createAndDeployWorkflowJPDL(final String workflowId, final BatchClassDTO batchClass, final boolean isEscalationEnabled) throws UIException {
		throw new UnsupportedOperationException(NOT_JOINED + "createAndDeployWorkflowJPDL");
	}

	@Override
	public BatchFolderListDTO getBatchFolderList() {
		throw new UnsupportedOperationException(NOT_JOINED + "getBatchFolderList");
	}

	@Override
	public List<String> getAdvancedKVImageUploadPath(final String batchClassIdentifier, final DocumentTypeDTO docType, final String advkvUploadFolderPath, final boolean isRearrange) {
		throw new UnsupportedOperationException(NOT_JOINED + "getAdvancedKVImageUploadPath");
	}

	@Override
	public void generateHOCR(final BatchClassDTO batchClassDTO, final String docTypeId, final String fileName, final SpanType type, final boolean isRearrange) throws Exception {
		throw new UnsupportedOperationException(NOT_JOINED + "generateHOCR");
	}

	@Override
	public void generateHOCRForAdvTable(final BatchClassDTO currentBatchClassDTO, final String currentDocumentTypeId, final String fileName, final SpanType spanType, final String advkvUploadFolderPath, final boolean updateHocrFile) throws Exception {
		throw new UnsupportedOperationException(NOT_JOINED + "generateHOCRForAdvTable");
	}

	@Override
	public DocumentTypeDTO createDocTypeBySampleUsingSemantik(final BatchClassDTO batchClass, final String sample, final String projectFilePath, final String category, final Boolean isClassiFy, final Boolean isAutomatic) throws UIException {
		throw new UnsupportedOperationException(NOT_JOINED + "createDocTypeBySampleUsingSemantik");
	}

	@Override
	public int getPageCount(final String folderName) {
		throw new UnsupportedOperationException(NOT_JOINED + "getPageCount");
	}

	@Override
	public List<OutputDataCarrierDTO> testAdvancedKVExtraction(final BatchClassDTO currentBatchClass, final KVExtractionDTO kvExtractionDTO, final DocumentTypeDTO currentDocType, final String currentFile, final OcrTextSource ocrTextSource) throws Exception {
		throw new UnsupportedOperationException(NOT_JOINED + "testAdvancedKVExtraction");
	}

	@Override
	public List<IntersectionPointDTO> testAdvancedCSExtraction(final BatchClassDTO currentBatchClass, final KVExtractionDTO kvExtractionDTO, final DocumentTypeDTO currentDocType, final String currentFile, final OcrTextSource ocrTextSource) throws Exception {
		throw new UnsupportedOperationException(NOT_JOINED + "testAdvancedCSExtraction");
	}

	@Override
	public List<OutputDataCarrierDTO> testAdvancedParagraphExtraction(final BatchClassDTO currentBatchClass, final KVExtractionDTO extractionDTO, final DocumentTypeDTO currentDocType, final String currentFile, final OcrTextSource ocrTextSource) throws Exception {
		throw new UnsupportedOperationException(NOT_JOINED + "testAdvancedParagraphExtraction");
	}

	@Override
	public List<HocrPages.HocrPage.Spans.Span> getSpanValues(final BatchClassDTO batchClassDTO, final String fileName, final DocumentTypeDTO currentDocumentTypeDTO, final LinkedList<Integer> indices, final SpanType advkviExtraction, final OcrTextSource ocrTextSource) throws Exception {
		throw new UnsupportedOperationException(NOT_JOINED + "getSpanValues");
	}

	@Override
	public void deleteEmptyFile(final BatchClassDTO batchClassDTO, final String docTypeId, final String fileName, final SpanType type) throws Exception {
		throw new UnsupportedOperationException(NOT_JOINED + "deleteEmptyFile");
	}

	@Override
	public List<ModuleDTO> getAllModules() {
		throw new UnsupportedOperationException(NOT_JOINED + "getAllModules");
	}

	@Override
	public List<PluginDetailsDTO> getAllPluginDetailDTOs() {
		throw new UnsupportedOperationException(NOT_JOINED + "getAllPluginDetailDTOs");
	}

	@Override
	public ModuleDTO createNewModule(final ModuleDTO module) throws UIException {
		throw new UnsupportedOperationException(NOT_JOINED + "createNewModule");
	}

	@Override
	public BatchClassPresenter.Results importBatchClass(final ImportBatchClassUserOptionDTO userOption, final boolean isRunBcVdlAfterImport) throws UIException {
		throw new UnsupportedOperationException(NOT_JOINED + "importBatchClass");
	}

	@Override
	public void importBatchClassCancel(final ImportBatchClassUserOptionDTO userOption) {
		throw new UnsupportedOperationException(NOT_JOINED + "importBatchClassCancel");
	}

	@Override
	public List<String> getProjectFilesForDocumentType(final String batchClassIdentifier, final String documentName) throws UIException {
		throw new UnsupportedOperationException(NOT_JOINED + "getProjectFilesForDocumentType");
	}

	@Override
	public List<ViewLearnFileDTO> getLearnFileDetails(final String batchClassIdentifier, final String documentName) throws UIException {
		throw new UnsupportedOperationException(NOT_JOINED + "getLearnFileDetails");
	}

	@Override
	public void updateBatchClassList(final BatchClassListDTO batchClassListDTO) throws UIException {
		throw new UnsupportedOperationException(NOT_JOINED + "updateBatchClassList");
	}

	@Override
	public Map<ImportExportDocument, DocumentTypeDTO> importDocumentType(final String importFolderPath, final String currentBatchClassId, final boolean overwriteExisting) throws UIException {
		throw new UnsupportedOperationException(NOT_JOINED + "importDocumentType");
	}

	@Override
	public Map<ImportExportIndexField, FieldTypeDTO> importIndexField(final String importFolderPath, final DocumentTypeDTO documentTypeDTO, final boolean overwriteExisting) throws UIException {
		throw new UnsupportedOperationException(NOT_JOINED + "importIndexField");
	}

	@Override
	public Map<ImportExportTableInfo, TableInfoDTO> importTableInfo(final String folderPath, final DocumentTypeDTO documentTypeDTO, final boolean overwriteExisting) throws UIException {
		throw new UnsupportedOperationException(NOT_JOINED + "importTableInfo");
	}

	@Override
	public List<TestClassificationDataCarrierDTO> testContentClassification(final String rearrangeFolderpath, final String type, final String currentFormTypeId) throws UIException {
		throw new UnsupportedOperationException(NOT_JOINED + "testContentClassification");
	}

	@Override
	public void clearClassificationFolder(final String classificationFolderPath) throws Exception {
		throw new UnsupportedOperationException(NOT_JOINED + "clearClassificationFolder");
	}

	@Override
	public Boolean isClassificationFolderEmpty(final String uploadPath) throws UIException {
		throw new UnsupportedOperationException(NOT_JOINED + "isClassificationFolderEmpty");
	}

	@Override
	public List<TestTableResultDTO> testTablePattern(final BatchClassDTO currentBatchClassDTO, final TableInfoDTO selectedTableDTO, final String fileName) throws UIException {
		throw new UnsupportedOperationException(NOT_JOINED + "testTablePattern");
	}

	@Override
	public List<CategorisedData> getBatchClassManagementPPMData(final List<String> batchInstanceIdentifiers) {
		throw new UnsupportedOperationException(NOT_JOINED + "getBatchClassManagementPPMData");
	}

	@Override
	public Map<String, String> getAllColumnsForTable(final ConnectionsDTO connectionsDTO, final String type) throws Exception {
		throw new UnsupportedOperationException(NOT_JOINED + "getAllColumnsForTable");
	}

	@Override
	public Map<String, List<String>> getAllTables(final ConnectionsDTO connectionsDTO) throws Exception {
		throw new UnsupportedOperationException(NOT_JOINED + "getAllTables");
	}

	@Override
	public List<String> findMatchedIndexesList(final String rearrangeFolderPath, final String currentFileType) throws UIException {
		throw new UnsupportedOperationException(NOT_JOINED + "findMatchedIndexesList");
	}

	@Override
	public Map<String, RegexGroupDTO> getRegexGroupMap() {
		throw new UnsupportedOperationException(NOT_JOINED + "getRegexGroupMap");
	}

	@Override
	public void learnFuzzyDatabase(final String fileFolderName, final String regexGroupName) throws UIException {
		throw new UnsupportedOperationException(NOT_JOINED + "learnFuzzyDatabase");
	}

	@Override
	public Map<String, String> getCmisConfiguration(final Collection<BatchClassPluginConfigDTO> configs) throws UIException {
		throw new UnsupportedOperationException(NOT_JOINED + "getCmisConfiguration");
	}

	@Override
	public String getAuthenticationURL(final Collection<BatchClassPluginConfigDTO> configs) throws UIException {
		throw new UnsupportedOperationException(NOT_JOINED + "getAuthenticationURL");
	}

	@Override
	public List<String> getAllPrimaryKeysForTable(final String url, final String username, final String password, final String sid, final String schemaName, final String tableName) throws UIException {
		throw new UnsupportedOperationException(NOT_JOINED + "getAllPrimaryKeysForTable");
	}

	@Override
	public Map<String, Boolean> getAllPrimaryKeysForTable(final ConnectionsDTO connectionsDTO, final String type, final String tableName) throws UIException {
		throw new UnsupportedOperationException(NOT_JOINED + "getAllPrimaryKeysForTable");
	}

	/**
	 * @return the user groups (roles) known to the authorization service
	 */
	@Override
	public List<RoleDTO> getAllRoles() {
		final List<RoleDTO> roles = new ArrayList<RoleDTO>();
		final Set<String> groups = getAuthorizationService().getAllGroups(getThreadLocalRequest());
		if (null != groups) {
			for (final String group : groups) {
				final RoleDTO role = new RoleDTO();
				role.setName(group);
				roles.add(role);
			}
		}
		return roles;
	}

	@Override
	public DocumentTypeDTO copyDocumentType(final String bcTypeName, final String docTypeName, final String importFolderPath, final String bcId, final Float threshold, final Boolean prDA) throws UIException {
		throw new UnsupportedOperationException(NOT_JOINED + "copyDocumentType");
	}

	@Override
	public Map<String, String> checkCmisConnection(final Collection<BatchClassPluginConfigDTO> pluginConfigs) throws UIException {
		throw new UnsupportedOperationException(NOT_JOINED + "checkCmisConnection");
	}

	@Override
	public String rotateImage(final String batchInstanceIdentifier, final String imageName, final String rotateType, final Direction angle, final boolean image, final ExtractionType extractionType) {
		throw new UnsupportedOperationException(NOT_JOINED + "rotateImage");
	}

	@Override
	public String rotateImageAdvanceTable(final String oCRFolderName, final String copyFrom, final String selectedFileName, final Direction direction, final boolean isTable) {
		throw new UnsupportedOperationException(NOT_JOINED + "rotateImageAdvanceTable");
	}

	@Override
	public boolean deleteAdvKVTempFolder(final String almostClearId, final String advkviTempFolderPath) {
		throw new UnsupportedOperationException(NOT_JOINED + "deleteAdvKVTempFolder");
	}

	@Override
	public Integer getAdvKVPageProcessPageCount(final String batchClassId, final String advkviTempFolderPath) {
		throw new UnsupportedOperationException(NOT_JOINED + "getAdvKVPageProcessPageCount");
	}

	@Override
	public String getAdvKVPageProcessUploadPath(final String batchClassIdentifier, final String advkviTempFolderPath) {
		throw new UnsupportedOperationException(NOT_JOINED + "getAdvKVPageProcessUploadPath");
	}

	@Override
	public String rotateImage(final String batchInstanceIdentifier, final String selectedPageName, final Direction direction, final boolean isRearrange) {
		throw new UnsupportedOperationException(NOT_JOINED + "rotateImage");
	}

	@Override
	public List<String> getAdvancedCSImageUploadPath(final String batchClassIdentifier, final DocumentTypeDTO docType, final String folderPath, final boolean fillTextBox) {
		throw new UnsupportedOperationException(NOT_JOINED + "getAdvancedCSImageUploadPath");
	}

	@Override
	public List<String> getAdvancedParagraphImageUploadPath(final String batchClassIdentifier, final DocumentTypeDTO currentDocType, final String advkvTempFolderPath, final boolean fillTextBox) {
		throw new UnsupportedOperationException(NOT_JOINED + "getAdvancedParagraphImageUploadPath");
	}

	@Override
	public boolean deleteAdvKVPPTempFolder(final String advkvTempFolderPath) {
		throw new UnsupportedOperationException(NOT_JOINED + "deleteAdvKVPPTempFolder");
	}

	@Override
	public List<OutputDataCarrierDTO> testAdvancedPP(final BatchClassDTO currentBatchClass, final KVPageProcessDTO pageProcess, final OcrTextSource ocrTextSource) throws Exception {
		throw new UnsupportedOperationException(NOT_JOINED + "testAdvancedPP");
	}

	@Override
	public ImportBatchClassUserOptionDTO getAddedBatchClassDTO() {
		throw new UnsupportedOperationException(NOT_JOINED + "getAddedBatchClassDTO");
	}

	@Override
	public Map<String, String> getSPSubWebDetails(final String urlString, final String UserName, final String Password, final String siteURLUserName, final String sitePassword) throws UIException {
		throw new UnsupportedOperationException(NOT_JOINED + "getSPSubWebDetails");
	}

	@Override
	public Map<String, String> getSpMetaData(final String urlString, final String UserName, final String Password, final String siteURLUserName, final String sitePassword, final String listName, final String selectedMetaData, final SPType spMetaDataType) throws UIException {
		throw new UnsupportedOperationException(NOT_JOINED + "getSpMetaData");
	}

	@Override
	public int checkBatchClassHealthToBeOverride(final String batchClassIdentifier) {
		throw new UnsupportedOperationException(NOT_JOINED + "checkBatchClassHealthToBeOverride");
	}

	@Override
	public boolean checkImportCmisConnection(final CmisConfigurationDTO cmisConfigurationDTO) throws UIException {
		throw new UnsupportedOperationException(NOT_JOINED + "checkImportCmisConnection");
	}

	@Override
	public boolean getOverrideRunningBatchValidationSwitch() {
		throw new UnsupportedOperationException(NOT_JOINED + "getOverrideRunningBatchValidationSwitch");
	}

	@Override
	public boolean getOCRConfidenceSwitch() {
		throw new UnsupportedOperationException(NOT_JOINED + "getOCRConfidenceSwitch");
	}

	@Override
	public FieldTypeDTO copyFieldType(final String bcTypeName, final String docName, final String fieldName, final String destinationBatchClass) throws UIException {
		throw new UnsupportedOperationException(NOT_JOINED + "copyFieldType");
	}

	@Override
	public TableInfoDTO copyTable(final String bcTypeName, final String tableName) throws UIException {
		throw new UnsupportedOperationException(NOT_JOINED + "copyTable");
	}

	@Override
	public boolean isDAPluginPresent(final String daPluginIdentifier) {
		throw new UnsupportedOperationException(NOT_JOINED + "isDAPluginPresent");
	}

	@Override
	public List<BarcodeResultDTO> testAdvBarcode(final BatchClassPluginDTO barcode, final String barcodeImagePath, final String selectedImage, final String barcodeImageFolder, final String barcodeType) throws UIException {
		throw new UnsupportedOperationException(NOT_JOINED + "testAdvBarcode");
	}

	@Override
	public String getAdvBarcodeUploadPath(final String currentTestFolderName, final String advkvpTempFolderPath, final DocumentTypeDTO currentDocType) {
		throw new UnsupportedOperationException(NOT_JOINED + "getAdvBarcodeUploadPath");
	}

	@Override
	public String getAdvBarcodeUploadedImagePath(final String currentTestFolderName) {
		throw new UnsupportedOperationException(NOT_JOINED + "getAdvBarcodeUploadedImagePath");
	}

	@Override
	public void learnDatabaseForGroup(final String fileFolderName, final String currentBatchClassIdentifier, final String groupName) throws UIException {
		throw new UnsupportedOperationException(NOT_JOINED + "learnDatabaseForGroup");
	}

	@Override
	public RegexSuggestDTO getSpanValuesForOverlay(final BatchClassDTO batchClassDTO, final String fileName, final String documentTypeName, final SpanType advkviExtraction, final PointCoordinate startPoint, final PointCoordinate endPoint, final OcrTextSource ocrTextSource) throws Exception {
		throw new UnsupportedOperationException(NOT_JOINED + "getSpanValuesForOverlay");
	}

	@Override
	public boolean insertRegexPattern(final RegexPatternDTO regexPatternDTO, final RegexGroupDTO regexGroup) {
		throw new UnsupportedOperationException(NOT_JOINED + "insertRegexPattern");
	}

	@Override
	public List<ViewTestTableFileDTO> getTestTableFileDetails(final BatchClassDTO batchClassDTO) throws UIException {
		throw new UnsupportedOperationException(NOT_JOINED + "getTestTableFileDetails");
	}

	@Override
	public Map<String, GlobalDocumentTypeDTO> getGlobalDocumentListing() {
		throw new UnsupportedOperationException(NOT_JOINED + "getGlobalDocumentListing");
	}

	@Override
	public AddGlobalDTCustomObject addGlobalDocumentInBatchClass(final BatchClassDTO bathClass, final GlobalDocumentTypeDTO doc) throws UIException {
		throw new UnsupportedOperationException(NOT_JOINED + "addGlobalDocumentInBatchClass");
	}

	@Override
	public String returnLearnFilePath(final String currentLeftPaneSelectedBCId, final ViewLearnFileDTO viewLearnFileDTO, final String extractionType, final boolean isImage) {
		throw new UnsupportedOperationException(NOT_JOINED + "returnLearnFilePath");
	}

	@Override
	public String returnClassificationFilePath(final String currentLeftPaneSelectedBCId, final TestClassificationDataCarrierDTO testDataCarrierDTO) {
		throw new UnsupportedOperationException(NOT_JOINED + "returnClassificationFilePath");
	}

	@Override
	public String returnExtractionFilePath(final String currentLeftPaneSelectedBCId, final ExtractedDlfDTO extractedDlfDTO, final String extractionType, final String extractionFileName) {
		throw new UnsupportedOperationException(NOT_JOINED + "returnExtractionFilePath");
	}

	@Override
	public void deleteLearnFile(final String currentLeftPaneSelectedBCId, final ViewLearnFileDTO viewLearnFileDTO, final String extractionType) {
		throw new UnsupportedOperationException(NOT_JOINED + "deleteLearnFile");
	}

	@Override
	public TestTableResultDTO testAdvanceTestTable(final String nodeIdentifier, final TableInfoDTO tableInfoDTO, final String imagePath, final String fileName, final TableExtractionRuleDTO columnRule, final OcrTextSource ocrTextSource) throws UIException, UIHocrCreationException {
		throw new UnsupportedOperationException(NOT_JOINED + "testAdvanceTestTable");
	}

	@Override
	public String applyNamedRegexGroupFormat(final String groupName, final String extractedValue, final String selectedFormat) throws UIException {
		throw new UnsupportedOperationException(NOT_JOINED + "applyNamedRegexGroupFormat");
	}

	@Override
	public Map<String, Integer> getConfiguredCurrencies() {
		throw new UnsupportedOperationException(NOT_JOINED + "getConfiguredCurrencies");
	}

	/**
	 * Marks each date rule valid when both its extracted and its new date format are valid date patterns.
	 */
	@Override
	public Map<Long, FormatDateRulesDTO> isDateFormatValid(final Map<Long, FormatDateRulesDTO> formatDateRules) throws UIException {
		if (null != formatDateRules) {
			for (final FormatDateRulesDTO rule : formatDateRules.values()) {
				if (null != rule) {
					rule.setValid(isValidDatePattern(rule.getExtractedDateFormat()) && isValidDatePattern(rule.getDateFormat()));
				}
			}
		}
		return formatDateRules;
	}

	@Override
	public String applyFormatDateConversion(final String extractedValue, final String sourceDateFormat, final String formatDateTypeSelected) throws UIException {
		final String converted = convertDate(extractedValue, sourceDateFormat, formatDateTypeSelected);
		if (null == converted) {
			throw new UIException("The value " + extractedValue + " is not a date of the format " + sourceDateFormat);
		}
		return converted;
	}

	@Override
	public String applyCurrencyConversion(final int eventCurrencyNameSelectedIndex, final String inputValue, final int outputCurrencyNameSelectedIndex, final String inputFormat, final String conversionRate) throws UIException {
		throw new UnsupportedOperationException(NOT_JOINED + "applyCurrencyConversion");
	}

	@Override
	public boolean isValidRegexPattern(final String regex) throws UIException {
		boolean valid = false;
		if (null != regex) {
			try {
				Pattern.compile(regex);
				valid = true;
			} catch (final PatternSyntaxException syntaxException) {
				valid = false;
			}
		}
		return valid;
	}

	@Override
	public boolean validateKVPPRulesExpression(final BatchClassPluginConfigDTO pageProcessPluginConfig, final String expressionStr) throws UIException {
		throw new UnsupportedOperationException(NOT_JOINED + "validateKVPPRulesExpression");
	}

	@Override
	public List<String> getAdvancedTEImageUploadPath(final String batchClassIdentifier, final DocumentTypeDTO docType, final String advkvUploadFolderPath, final boolean isTable) {
		throw new UnsupportedOperationException(NOT_JOINED + "getAdvancedTEImageUploadPath");
	}

	@Override
	public Boolean validateRegexTableColumnExtrRuleDTOs(final Map<String, TableColumnExtractionRuleDTO> regexColExtractionRuleMap) {
		throw new UnsupportedOperationException(NOT_JOINED + "validateRegexTableColumnExtrRuleDTOs");
	}

	@Override
	/**
	 * Applies the first date rule (not deleted) whose extracted date format reads the value; the value is returned
	 * unchanged when no rule reads it.
	 */
	public String applyFormatDateConversion(final String extractedValue, final List<FormatDateRulesDTO> formatDateRules) throws UIException {
		String result = extractedValue;
		if (null != formatDateRules) {
			for (final FormatDateRulesDTO rule : formatDateRules) {
				if (null != rule && !rule.isDeleted()) {
					final String converted = convertDate(extractedValue, rule.getExtractedDateFormat(), rule.getDateFormat());
					if (null != converted) {
						result = converted;
						break;
					}
				}
			}
		}
		return result;
	}

	@Override
	public List<String> getSupportedDateTypeFormats() {
		throw new UnsupportedOperationException(NOT_JOINED + "getSupportedDateTypeFormats");
	}

	@Override
	public String getFormatExtractionSwitchValue(final String batchClassIdentifier) {
		throw new UnsupportedOperationException(NOT_JOINED + "getFormatExtractionSwitchValue");
	}

	@Override
	public String returnImageName(final String imageSrc) {
		throw new UnsupportedOperationException(NOT_JOINED + "returnImageName");
	}

	@Override
	public List<String> deploayJarAndFetchClassNames(final String inputFormPath, final String uniqueDepFolderPath) throws UIException {
		throw new UnsupportedOperationException(NOT_JOINED + "deploayJarAndFetchClassNames");
	}

	@Override
	public LoadedBatchClassDTO getLoadedBatchClass(final String batchClassIdentifier) throws UIException {
		throw new UnsupportedOperationException(NOT_JOINED + "getLoadedBatchClass");
	}

	@Override
	public DocumentTypeDTO loadDocumentType(final BatchClassDTO batchClass, final DocumentTypeDTO documentType) throws UIException {
		throw new UnsupportedOperationException(NOT_JOINED + "loadDocumentType");
	}

	@Override
	public BatchClassDTO loadSharePointConfiguration(final BatchClassDTO batchClass) {
		throw new UnsupportedOperationException(NOT_JOINED + "loadSharePointConfiguration");
	}

	/**
	 * Marks each replace rule valid when the text it replaces is a valid regex.
	 */
	@Override
	public Map<Long, FormatReplaceRulesDTO> isRegexValid(final Map<Long, FormatReplaceRulesDTO> formatReplRules) {
		if (null != formatReplRules) {
			for (final FormatReplaceRulesDTO rule : formatReplRules.values()) {
				if (null != rule) {
					boolean valid = null != rule.getReplaceFrom();
					if (valid) {
						try {
							Pattern.compile(rule.getReplaceFrom());
						} catch (final PatternSyntaxException syntaxException) {
							valid = false;
						}
					}
					rule.setValid(valid);
				}
			}
		}
		return formatReplRules;
	}

	@Override
	public void importDictionary(final String srcDictionaryFolder, final String currentBatchClassIdentifier, final String selectedDocTypeName, final Map<String, Boolean> dictionariesToLearnReplace) throws UIException {
		throw new UnsupportedOperationException(NOT_JOINED + "importDictionary");
	}

	@Override
	public List<MachineLearningDictionaryDTO> getDictionaryFolderContent(final String inputFlowValue) {
		throw new UnsupportedOperationException(NOT_JOINED + "getDictionaryFolderContent");
	}

	/**
	 * @return the URL of the web application, e.g. http://localhost:8080/dcma
	 */
	@Override
	public String getBaseHttpURL() {
		final javax.servlet.http.HttpServletRequest request = getThreadLocalRequest();
		return request.getScheme() + "://" + request.getServerName() + ":" + request.getServerPort() + request.getContextPath();
	}

	@Override
	public boolean deleteSelectedDictionaries(final List<MachineLearningDictionaryDTO> selectedModels) {
		throw new UnsupportedOperationException(NOT_JOINED + "deleteSelectedDictionaries");
	}

	@Override
	public List<MachineLearningConditionalImportDTO> getAlreadyExistingDictionaries(final String sourceDictionaryFolder, final String uniqueFolderName, final String batClsGenId) {
		throw new UnsupportedOperationException(NOT_JOINED + "getAlreadyExistingDictionaries");
	}

	@Override
	public String useSameImageForAllIndexConfig(final String currentBatchClassIdentifier, final String currentDocumentType, final String currentLeftPaneSelectedFileName, final String regexGroupFormatImageFolder, final String regexGroupFormatImagePath) {
		throw new UnsupportedOperationException(NOT_JOINED + "useSameImageForAllIndexConfig");
	}

	@Override
	public OCRLanguageMetaData getOCRLanguageMetaData() {
		throw new UnsupportedOperationException(NOT_JOINED + "getOCRLanguageMetaData");
	}

	@Override
	public void updateOCREngineLanguageDetails(final String languageCode, final boolean languageCodeListDTO) throws UIException {
		throw new UnsupportedOperationException(NOT_JOINED + "updateOCREngineLanguageDetails");
	}

	@Override
	public RestAPILookupHTTPResponse testRestAPILookupConnection(final RestLookupTestConnectionDTO restLookupTestConnectionDTO) throws UIException {
		throw new UnsupportedOperationException(NOT_JOINED + "testRestAPILookupConnection");
	}

	@Override
	public RestAPILookupHTTPResponse testCustomLookupConnection(final CustomLookupTestConnectionDTO customLookupTestConnectionDTO) throws UIException {
		throw new UnsupportedOperationException(NOT_JOINED + "testCustomLookupConnection");
	}

	@Override
	public Set<String> getParametersCustomLookupConnection(final CustomLookupTestConnectionDTO customLookupTestConnectionDTO) throws UIException {
		throw new UnsupportedOperationException(NOT_JOINED + "getParametersCustomLookupConnection");
	}

	@Override
	public BoxPluginConnectionStatusDTO testBoxConnection(final BoxConnectionDTO boxConnectionDto, final BoxExportFileDetailsDTO boxExportFileDetailsDto) {
		throw new UnsupportedOperationException(NOT_JOINED + "testBoxConnection");
	}

	@Override
	public String getHostServerPath() {
		throw new UnsupportedOperationException(NOT_JOINED + "getHostServerPath");
	}

	/**
	 * The call itself keeps the HTTP session of the screens alive; the last access time is all it needs to touch.
	 */
	@Override
	public void keepUISessionActive() {
		getThreadLocalRequest().getSession(true);
	}

	/**
	 * @return premium identifier to premium batch class, for every premium batch class
	 */
	@Override
	public Map<String, BatchClassPremiumDTO> getAllPremiumBatchClass() {
		final Map<String, BatchClassPremiumDTO> premiumBatchClasses = new HashMap<String, BatchClassPremiumDTO>();
		final List<BatchClassPremium> premiums = getSingleBeanOfType(BatchClassPremiumService.class).getAllBatchClassPremium();
		if (null != premiums) {
			for (final BatchClassPremium premium : premiums) {
				premiumBatchClasses.put(premium.getPremiumIdentifier(), new BatchClassPremiumDTO());
			}
		}
		return premiumBatchClasses;
	}

	@Override
	public List<String> getAllBCCategoryNames() {
		return getSingleBeanOfType(BatchClassCategoryService.class).getAllBCCategoryNames();
	}

	@Override
	public List<String> getMLFieldNamesForBC(final String bathClassName) {
		throw new UnsupportedOperationException(NOT_JOINED + "getMLFieldNamesForBC");
	}

	@Override
	public boolean verifyAndProcessEText(final String currentBatchClassIdentifier, final String currentSelectedFileName, final String selectedDocumentType, final SpanType advkvfupExtraction) throws UIException {
		throw new UnsupportedOperationException(NOT_JOINED + "verifyAndProcessEText");
	}

	@Override
	public DocWriterMetaData loadCustomExportSchemaFileAndContent(final DocWriterMetaData docWriterMetaData) throws UIException {
		throw new UnsupportedOperationException(NOT_JOINED + "loadCustomExportSchemaFileAndContent");
	}

	@Override
	public List<String> fetchSchemaFileNames(final DocWriterMetaData docWriterMetaData) throws UIException {
		throw new UnsupportedOperationException(NOT_JOINED + "fetchSchemaFileNames");
	}

	@Override
	public String fetchSchemaFileContent(final DocWriterMetaData docWriterMetaData) throws UIException {
		throw new UnsupportedOperationException(NOT_JOINED + "fetchSchemaFileContent");
	}

	@Override
	public List<String> fetchTVTValue() throws UIException {
		throw new UnsupportedOperationException(NOT_JOINED + "fetchTVTValue");
	}

	@Override
	public List<String> fetchETValue() throws UIException {
		throw new UnsupportedOperationException(NOT_JOINED + "fetchETValue");
	}

	@Override
	public List<String> fetchOperationalModeValue() throws UIException {
		throw new UnsupportedOperationException(NOT_JOINED + "fetchOperationalModeValue");
	}

	/**
	 * @return the name of the operating system of the server
	 */
	@Override
	public String getOSType() throws UIException {
		return System.getProperty("os.name");
	}

	@Override
	public Boolean getGeminiServiceAvailable() throws UIException {
		throw new UnsupportedOperationException(NOT_JOINED + "getGeminiServiceAvailable");
	}

	@Override
	public Map<ImportExportClassificationRule, KVPPClassificationDTO> importKVPageProcessClassificationRule(final String importDirPath, final String batchClassIdentifier, final String pageProcessName, final String pluginName, final String docTypeName, final boolean overrideExisting) throws UIException {
		throw new UnsupportedOperationException(NOT_JOINED + "importKVPageProcessClassificationRule");
	}

	@Override
	public Map<ImportExportKVExtraction, KVExtractionDTO> importKVExtractionRule(final String filePath, final FieldTypeDTO fieldType) throws UIException {
		throw new UnsupportedOperationException(NOT_JOINED + "importKVExtractionRule");
	}

	@Override
	public Map<ImportExportKVPageProcess, KVPageProcessDTO> importPageProcess(final String importDirPath, final BatchClassPluginConfigDTO pluginConfig, final String docType, final boolean overrideExisting) throws UIException {
		throw new UnsupportedOperationException(NOT_JOINED + "importPageProcess");
	}

}
