package com.telrinex.gxt.admin.server;

import com.telrinex.dcma.batch.schema.Batch;
import com.telrinex.dcma.batch.schema.Direction;
import com.telrinex.dcma.batch.schema.HocrPages;
import com.telrinex.dcma.batch.service.BatchSchemaService;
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
import com.telrinex.dcma.encryption.util.TelrinexEncryptionUtil;
import com.telrinex.dcma.da.util.ConnectionPoolFactory;
import com.telrinex.dcma.da.service.FieldFuzzyGroupDetailsService;
import com.telrinex.dcma.util.ApplicationConfigProperties;
import com.telrinex.dcma.da.service.TableInfoService;
import com.telrinex.dcma.da.service.BatchInstanceService;
import com.telrinex.dcma.da.dao.TableColumnsInfoDao;
import com.telrinex.dcma.da.dao.SupportedCurrencyCodesDao;
import com.telrinex.dcma.da.domain.TableRuleInfo;
import com.telrinex.dcma.da.domain.TableColumnsInfo;
import com.telrinex.dcma.da.domain.SupportedCurrencyCodes;
import com.telrinex.dcma.da.domain.BatchClassPlugin;
import com.telrinex.dcma.da.domain.BatchClassModule;
import com.telrinex.dcma.core.common.BatchInstanceStatus;
import com.telrinex.dcma.da.domain.BatchClassPremium;
import com.telrinex.dcma.da.domain.DocumentType;
import com.telrinex.dcma.da.domain.FieldType;
import com.telrinex.dcma.da.domain.Plugin;
import com.telrinex.dcma.da.domain.TableInfo;
import com.telrinex.dcma.da.service.BatchClassPremiumService;
import com.telrinex.dcma.da.service.BatchClassCategoryService;
import com.telrinex.dcma.da.service.BatchClassService;
import com.telrinex.dcma.da.service.DocumentTypeService;
import com.telrinex.dcma.da.service.PluginConfigService;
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
import com.telrinex.gxt.admin.server.util.BatchClassDTOUtil;
import com.telrinex.gxt.admin.server.util.FuzzyFieldGroupDTOUtil;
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

	/**
	 * Session attribute under which {@link DCMARemoteServiceServlet} keeps the locks of the session; the locks are freed
	 * when it leaves the session.
	 */
	private static final String SESSION_LOCKS_ATTRIBUTE = "dcmaLocks";

	/**
	 * Application property of the OCR confidence switch (ON/OFF).
	 */
	private static final String OCR_CONFIDENCE_SWITCH = "ocr_confidence_switch";

	private BatchClassService getBatchClassService() {
		return getSingleBeanOfType(BatchClassService.class);
	}

	/**
	 * The general settings of a batch class, as the screens show them.
	 */
	private BatchClassDTO createBatchClassDTO(final BatchClass batchClass) {
		return BatchClassDTOUtil.createBatchClassDTO(batchClass);
	}

	/**
	 * A document type of a batch class with its fields and tables, as the screens show them.
	 */
	private DocumentTypeDTO createDocumentTypeDTO(final DocumentType documentType, final BatchClassDTO batchClassDTO) {
		return BatchClassDTOUtil.createDocumentTypeDTO(documentType, batchClassDTO);
	}

	/**
	 * Runs the work in one transaction, so that the entities it reads stay attached and their lazy parts load.
	 */
	private <T> T inTransaction(final java.util.function.Supplier<T> work) {
		return new org.springframework.transaction.support.TransactionTemplate(
				getSingleBeanOfType(org.springframework.transaction.PlatformTransactionManager.class)).execute(status -> work.get());
	}

	/**
	 * @return the batch class of the identifier, read in the running transaction
	 * @throws UIException when there is none
	 */
	private BatchClass getExistingBatchClass(final String batchClassIdentifier) throws UIException {
		final BatchClass batchClass = null == batchClassIdentifier ? null : getBatchClassService().getBatchClassByIdentifier(batchClassIdentifier);
		if (null == batchClass) {
			throw new UIException("No batch class " + batchClassIdentifier);
		}
		return batchClass;
	}

	/**
	 * @return the batch class of the identifier, else the (not deleted) batch class of the name, read in the running
	 *         transaction
	 * @throws UIException when there is none
	 */
	private BatchClass findBatchClass(final String identifierOrName) throws UIException {
		BatchClass batchClass = null == identifierOrName ? null : getBatchClassService().getBatchClassByIdentifier(identifierOrName);
		if (null == batchClass && null != identifierOrName) {
			for (final BatchClass named : getBatchClassService().getBatchClassesByName(identifierOrName)) {
				if (!named.isDeleted()) {
					batchClass = named;
				}
			}
		}
		if (null == batchClass) {
			throw new UIException("No batch class " + identifierOrName);
		}
		return batchClass;
	}

	/**
	 * Deletes what the folder holds; the folder stays.
	 */
	private static void clearFolder(final String folderPath) throws UIException {
		final File[] children = null == folderPath ? null : new File(folderPath).listFiles();
		if (null != children) {
			for (final File child : children) {
				if (!deleteFolder(child.getAbsolutePath())) {
					throw new UIException("Could not delete " + child.getAbsolutePath());
				}
			}
		}
	}

	/**
	 * @return true when no file is in the folder or below it (or the folder does not exist)
	 */
	private static boolean isFolderEmpty(final String folderPath) {
		boolean empty = true;
		final File[] children = null == folderPath ? null : new File(folderPath).listFiles();
		if (null != children) {
			for (final File child : children) {
				empty = empty && child.isDirectory() && isFolderEmpty(child.getAbsolutePath());
			}
		}
		return empty;
	}

	/**
	 * Deletes the file, or the folder with its content.
	 * 
	 * @return true when it is gone
	 */
	private static boolean deleteFolder(final String path) {
		boolean deleted = true;
		if (null != path) {
			final File file = new File(path);
			final File[] children = file.listFiles();
			if (null != children) {
				for (final File child : children) {
					deleted = deleteFolder(child.getAbsolutePath()) && deleted;
				}
			}
			deleted = (file.delete() || !file.exists()) && deleted;
		}
		return deleted;
	}

	/**
	 * @return the database connection the DTO names (by id, else by name)
	 * @throws UIException when there is none
	 */
	private com.telrinex.dcma.da.domain.Connections getConnections(final ConnectionsDTO connectionsDTO) throws UIException {
		com.telrinex.dcma.da.domain.Connections connections = null;
		if (null != connectionsDTO) {
			final FieldFuzzyGroupDetailsService service = getSingleBeanOfType(FieldFuzzyGroupDetailsService.class);
			connections = service.getConnection(connectionsDTO.getIdentifier());
			if (null == connections) {
				connections = service.getConnection(connectionsDTO.getConnectionName());
			}
		}
		if (null == connections) {
			throw new UIException("No database connection " + (null == connectionsDTO ? null : connectionsDTO.getConnectionName()));
		}
		return connections;
	}

	/**
	 * @return the custom export schema folder of the document type of the meta data in the batch class (given by
	 *         identifier or name): its sub folder of the document type's name, where UploadTemplateFileServlet puts the
	 *         uploaded schema files
	 */
	private File getCustomExportSchemaFolder(final DocWriterMetaData docWriterMetaData) throws UIException {
		final String batchClassIdentifier = inUITransaction(() -> findBatchClass(docWriterMetaData.getBatchClassID()).getIdentifier());
		final String folder = getSingleBeanOfType(BatchSchemaService.class).getCustomExportSchemaFolder(batchClassIdentifier, false);
		final String docTypeName = docWriterMetaData.getDocTypeName();
		if (null == folder || null == docTypeName || docTypeName.trim().isEmpty()) {
			throw new UIException("No custom export schema folder for " + batchClassIdentifier + " and document type " + docTypeName);
		}
		return new File(folder, new File(docTypeName.trim()).getName());
	}

	/**
	 * Unchecked carrier of a {@link UIException} thrown inside a transaction.
	 */
	private static final class UIExceptionCarrier extends RuntimeException {

		private static final long serialVersionUID = 1L;

		private UIExceptionCarrier(final UIException cause) {
			super(cause);
		}
	}

	/**
	 * Work of a transaction that may fail with a {@link UIException}.
	 */
	private interface UIWork<T> {

		T run() throws UIException;
	}

	/**
	 * Runs the work in one transaction (rolled back when it fails) and passes its {@link UIException} on.
	 */
	private <T> T inUITransaction(final UIWork<T> work) throws UIException {
		try {
			return inTransaction(() -> {
				try {
					return work.run();
				} catch (final UIException uiException) {
					throw new UIExceptionCarrier(uiException);
				}
			});
		} catch (final UIExceptionCarrier carrier) {
			throw (UIException) carrier.getCause();
		}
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

	/**
	 * The batch class with its document types (fields, tables) and its modules (plug-ins and their settings).
	 */
	@Override
	public BatchClassDTO getBatchClass(final String batchClassIdentifier) throws UIException {
		return inUITransaction(() -> createLoadedBatchClassDTO(getExistingBatchClass(batchClassIdentifier)));
	}

	/**
	 * @return the batch class as its screens show it, with its imprinter profile (an empty one when it has none)
	 */
	private BatchClassDTO createLoadedBatchClassDTO(final BatchClass batchClass) {
		final BatchClassDTO batchClassDTO = BatchClassDTOUtil.createLoadedBatchClassDTO(batchClass);
		batchClassDTO.setImprinterProfileDTO(BatchClassDTOUtil.createImprinterProfileDTO(getSingleBeanOfType(
				com.telrinex.dcma.da.service.ImprinterProfileService.class).getImprinterProfileForBatchClass(batchClass.getIdentifier()),
				batchClassDTO));
		BatchClassDTOUtil.addBatchClassKVProcessConfigDTOs(batchClassDTO, getKVProcessConfig(batchClass));
		com.telrinex.gxt.admin.server.util.BoxDTOUtil.addBoxDTOs(batchClassDTO, batchClass);
		com.telrinex.gxt.admin.server.util.WSExportDetailsDTOUtil.addWSExportDetailsDTO(batchClassDTO,
				getSingleBeanOfType(com.telrinex.dcma.da.service.WSExportDetailsService.class).getWSExportDetails(batchClass.getIdentifier()));
		return batchClassDTO;
	}

	/**
	 * @return the stored KV page process configuration of the batch class (its KV page process classification), null for
	 *         none
	 */
	private com.telrinex.dcma.da.domain.BatchClassKVProcessConfig getKVProcessConfig(final BatchClass batchClass) {
		return getSingleBeanOfType(org.hibernate.SessionFactory.class).getCurrentSession().createQuery(
				"from BatchClassKVProcessConfig where batchClass = :batchClass", com.telrinex.dcma.da.domain.BatchClassKVProcessConfig.class)
				.setParameter("batchClass", batchClass).uniqueResult();
	}

	/**
	 * Removes (before the document types are deleted) the KV page process rules of the document types the screen deleted.
	 */
	private void removeKVProcessRulesOfDeletedDocumentTypes(final BatchClass batchClass, final BatchClassDTO batchClassDTO) {
		final com.telrinex.dcma.da.domain.BatchClassKVProcessConfig config = getKVProcessConfig(batchClass);
		if (null != config && null != batchClassDTO.getDocuments(true)) {
			boolean removed = false;
			for (final DocumentTypeDTO documentTypeDTO : batchClassDTO.getDocuments(true)) {
				final com.telrinex.dcma.da.domain.KVProcessRuleDocumentMapping mapping = null == documentTypeDTO
						|| !documentTypeDTO.isDeleted() ? null : config.getKVProcessRuleDocumentMappingByDocument(documentTypeDTO.getName());
				if (null != mapping) {
					config.getKvProcessRuleDocumentMappings().remove(mapping);
					removed = true;
				}
			}
			if (removed) {
				getSingleBeanOfType(org.hibernate.SessionFactory.class).getCurrentSession().flush();
			}
		}
	}

	/**
	 * Stores the KV page process classification the screen edited (carried by the KV_PAGE_PROCESS plug-in of the batch
	 * class DTO) in the configuration of the batch class, made when it has none; nothing when the DTO carries none.
	 * 
	 * @throws UIException when a document type of the classification is not one of the batch class
	 */
	private void saveKVProcessConfig(final BatchClass batchClass, final BatchClassDTO batchClassDTO) throws UIException {
		final com.telrinex.gxt.core.shared.dto.BatchClassKVProcessConfigDTO configDTO = BatchClassDTOUtil.getBatchClassKVProcessConfigDTO(batchClassDTO);
		if (null != configDTO) {
			com.telrinex.dcma.da.domain.BatchClassKVProcessConfig config = getKVProcessConfig(batchClass);
			if (null == config) {
				config = new com.telrinex.dcma.da.domain.BatchClassKVProcessConfig();
				config.setBatchClass(batchClass);
			}
			try {
				BatchClassDTOUtil.applyBatchClassKVProcessConfig(configDTO, config, batchClass);
			} catch (final IllegalArgumentException unknownDocumentType) {
				throw new UIException(unknownDocumentType.getMessage(), unknownDocumentType);
			}
			final org.hibernate.Session session = getSingleBeanOfType(org.hibernate.SessionFactory.class).getCurrentSession();
			session.saveOrUpdate(config);
			session.flush();
		}
	}

	/**
	 * Stores the imprinter profile the screen filled (its batch counter length is then set, 1 to 8) for the batch class,
	 * made when it has none; its page counter reset is the cluster's reset property.
	 */
	private void saveImprinterProfile(final BatchClass batchClass, final com.telrinex.gxt.core.shared.dto.ImprinterProfileDTO profileDTO) {
		if (null != profileDTO && profileDTO.getBatchCounterLength() > 0) {
			final org.hibernate.Session session = getSingleBeanOfType(org.hibernate.SessionFactory.class).getCurrentSession();
			com.telrinex.dcma.da.domain.ImprinterProfile profile = getSingleBeanOfType(com.telrinex.dcma.da.service.ImprinterProfileService.class)
					.getImprinterProfileForBatchClass(batchClass.getIdentifier());
			if (null == profile) {
				profile = new com.telrinex.dcma.da.domain.ImprinterProfile();
				profile.setBatchClass(batchClass);
			}
			if (null == profile.getResetPageCounter()) {
				com.telrinex.dcma.da.domain.ClusterProperty reset = getSingleBeanOfType(com.telrinex.dcma.da.service.ClusterPropertyService.class)
						.getClusterPropertyValue(com.telrinex.dcma.core.common.ClusterPropertyType.RESET_PAGE_COUNTER);
				if (null == reset) {
					reset = new com.telrinex.dcma.da.domain.ClusterProperty();
					reset.setPropertyName(com.telrinex.dcma.core.common.ClusterPropertyType.RESET_PAGE_COUNTER);
				}
				profile.setResetPageCounter(reset);
			}
			BatchClassDTOUtil.applyImprinterProfile(profileDTO, profile);
			session.saveOrUpdate(profile.getBatchCounterLength());
			session.saveOrUpdate(profile.getPageCounterLength());
			session.saveOrUpdate(profile.getResetPageCounter());
			session.saveOrUpdate(profile);
		}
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

	/**
	 * Frees the lock the session holds on each batch class (the lock key is the batch class identifier, as the screens
	 * acquire it).
	 * 
	 * @return SUCCESSFUL when every batch class is free now, PARTIAL_SUCCESS when some are still held by another user,
	 *         FAILURE when all are
	 */
	@Override
	public BatchClassPresenter.Results clearCurrentUser(final List<BatchClassDTO> batchClassDTOs) throws UIException {
		int released = 0;
		int total = 0;
		if (null != batchClassDTOs) {
			for (final BatchClassDTO batchClassDTO : batchClassDTOs) {
				if (null != batchClassDTO && null != batchClassDTO.getIdentifier()) {
					total++;
					if (releaseLock(batchClassDTO.getIdentifier())) {
						released++;
					}
				}
			}
		}
		return released == total ? BatchClassPresenter.Results.SUCCESSFUL
				: released > 0 ? BatchClassPresenter.Results.PARTIAL_SUCCESS : BatchClassPresenter.Results.FAILURE;
	}

	/**
	 * @return true when a batch instance of the batch class is running (or restarting) or in error
	 */
	@Override
	public Boolean isBtachesInRunningOrErrorState(final String batchClassIdentifier) throws Exception {
		final List<BatchInstanceStatus> statuses = java.util.Arrays.asList(BatchInstanceStatus.RUNNING, BatchInstanceStatus.RESTART_IN_PROGRESS,
				BatchInstanceStatus.ERROR);
		return getSingleBeanOfType(BatchInstanceService.class).getCountByBatchClassAndStatuses(batchClassIdentifier, statuses) > 0;
	}

	@Override
	public BatchClassPresenter.Results isEncryptionAllowed(final String batchClassIdentifier) throws Exception {
		throw new UnsupportedOperationException(NOT_JOINED + "isEncryptionAllowed");
	}

	/**
	 * @return the name of the encryption algorithm the batch class's data is encrypted with (AES_128, AES_256), null when
	 *         it is not encrypted
	 */
	@Override
	public String getCurrentBatchClassEncryptionAlgo(final String batchClassIdentifier) throws UIException {
		final com.telrinex.dcma.sdk.textanalyzer.util.PrivateKeyEncryptionAlgorithm algorithm = getSingleBeanOfType(
				com.telrinex.dcma.batch.encryption.service.EncryptionKeyService.class).getBatchClassEncryptionAlgorithm(batchClassIdentifier);
		return null == algorithm ? null : algorithm.name();
	}

	@Override
	public int generateBatchClassLevelKey(final String batchClassIdentifier, final String algorithm, final String keyLength) throws Exception {
		throw new UnsupportedOperationException(NOT_JOINED + "generateBatchClassLevelKey");
	}

	/**
	 * Creates the learning sample folders of the batch classes: in the search classification sample folder of each, one
	 * folder per document type holding one folder per page type (as the review screen's learn files and the web service
	 * fill them).
	 */
	@Override
	public void sampleGeneration(final List<String> batchClassIdentifiers) {
		if (null != batchClassIdentifiers) {
			final BatchSchemaService batchSchemaService = getSingleBeanOfType(BatchSchemaService.class);
			for (final String batchClassIdentifier : batchClassIdentifiers) {
				final List<String[]> pageFolders = inTransaction(() -> {
					final List<String[]> folders = new ArrayList<String[]>();
					final BatchClass batchClass = null == batchClassIdentifier ? null : getBatchClassService().getBatchClassByIdentifier(
							batchClassIdentifier);
					if (null != batchClass) {
						for (final DocumentType documentType : batchClass.getDocumentTypes()) {
							for (final com.telrinex.dcma.da.domain.PageType pageType : documentType.getPages()) {
								folders.add(new String[] {documentType.getName(), pageType.getName()});
							}
						}
					}
					return folders;
				});
				if (!pageFolders.isEmpty()) {
					final String samplePath = batchSchemaService.getSearchClassSamplePath(batchClassIdentifier, true);
					for (final String[] pageFolder : pageFolders) {
						new File(new File(samplePath, pageFolder[0]), pageFolder[1]).mkdirs();
					}
				}
			}
		}
	}

	/**
	 * Learns the samples of the batch class into its search classification index, as the learning web service does.
	 */
	@Override
	public void learnFileForBatchClass(final String batchClassIdentifier) throws Exception {
		inUITransaction(() -> getExistingBatchClass(batchClassIdentifier));
		getSingleBeanOfType(com.telrinex.dcma.lucene.service.SearchClassificationService.class).learnSampleHOCR(
				new com.telrinex.dcma.da.id.BatchClassID(batchClassIdentifier), true, null);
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

	/**
	 * Copies the batch class of the DTO's identifier to a new batch class with the DTO's name, description, priority
	 * and folder: its modules, plug-ins and plug-in settings, its batch class fields and copies of its document types
	 * (pages, fields, tables), its KV process configuration and its Box, SharePoint and web service export settings. An
	 * exact copy keeps the user groups (roles) of the source; otherwise the copy is assigned to the groups of the signed
	 * in user (to those of the source when the user has none). The folder is created when missing.
	 * 
	 * @return the identifier of the new batch class
	 */
	@Override
	public String copyBatchClass(final BatchClassDTO batchClassDTO, final Boolean isExactCopy) throws Exception {
		final String identifier = inUITransaction(() -> {
			final BatchClass source = getExistingBatchClass(batchClassDTO.getIdentifier());
			for (final BatchClass existing : getBatchClassService().getAllBatchClassesExcludeDeleted()) {
				if (null != batchClassDTO.getName() && batchClassDTO.getName().equalsIgnoreCase(existing.getName())) {
					throw new UIException("A batch class named " + batchClassDTO.getName() + " exists already.");
				}
				if (null != batchClassDTO.getUncFolder() && batchClassDTO.getUncFolder().equals(existing.getUncFolder())) {
					throw new UIException("The folder " + batchClassDTO.getUncFolder() + " is the folder of the batch class " + existing.getName() + ".");
				}
			}
			final BatchClass copy = new BatchClass();
			copy.setName(batchClassDTO.getName());
			copy.setDescription(batchClassDTO.getDescription());
			copy.setPriority(batchClassDTO.getPriority());
			copy.setUncFolder(batchClassDTO.getUncFolder());
			copy.setVersion(source.getVersion());
			copy.setIsMobileSynchronized(source.getIsMobileSynchronized());
			final Set<String> userRoles = Boolean.TRUE.equals(isExactCopy) ? null : getUserRoles();
			copy.getAssignedGroups().addAll(null == userRoles || userRoles.isEmpty() ? source.getAssignedGroups() : userRoles);
			BatchClassDTOUtil.copyModulesAndFields(source, copy);
			getBatchClassService().createBatchClass(copy);
			final DocumentTypeService documentTypeService = getSingleBeanOfType(DocumentTypeService.class);
			for (final DocumentType sourceDocumentType : new ArrayList<DocumentType>(source.getDocumentTypes())) {
				final DocumentType documentType = BatchClassDTOUtil.copyDocumentType(sourceDocumentType);
				documentTypeService.saveOrUpdate(documentType);
				copy.addDocumentType(documentType);
			}
			getBatchClassService().saveOrUpdate(copy);
			final com.telrinex.dcma.da.domain.BatchClassKVProcessConfig kvProcessConfig = BatchClassDTOUtil.copyBatchClassKVProcessConfig(
					getKVProcessConfig(source), copy);
			if (null != kvProcessConfig) {
				getSingleBeanOfType(org.hibernate.SessionFactory.class).getCurrentSession().saveOrUpdate(kvProcessConfig);
			}
			BatchClassDTOUtil.copyBoxDocumentMappings(source, copy, getSingleBeanOfType(org.hibernate.SessionFactory.class).getCurrentSession());
			com.telrinex.gxt.admin.server.util.SharePointDTOUtil.copySharePointConfiguration(getSingleBeanOfType(
					org.hibernate.SessionFactory.class).getCurrentSession(), source, copy);
			com.telrinex.gxt.admin.server.util.WSExportDetailsDTOUtil.copyWSExportDetails(source, copy,
					getSingleBeanOfType(com.telrinex.dcma.da.service.WSExportDetailsService.class));
			return copy.getIdentifier();
		});
		if (null != batchClassDTO.getUncFolder() && batchClassDTO.getUncFolder().trim().length() > 0) {
			createUncFolder(batchClassDTO.getUncFolder());
		}
		return identifier;
	}

	/**
	 * @return the columns of the column pool (those of no table)
	 */
	@Override
	public List<TableColumnInfoDTO> getAllTableColumnsFromPool() {
		return inTransaction(() -> {
			final List<TableColumnInfoDTO> columnDTOs = new ArrayList<TableColumnInfoDTO>();
			for (final TableColumnsInfo column : getSingleBeanOfType(TableColumnsInfoDao.class).getAllTableColumnsFromPool()) {
				columnDTOs.add(BatchClassDTOUtil.createTableColumnInfoDTO(column));
			}
			return columnDTOs;
		});
	}

	/**
	 * @return the table rules of the rule pool, by rule name
	 */
	@Override
	public List<RuleInfoDTO> getAllTableRules() {
		return inTransaction(() -> {
			final List<RuleInfoDTO> ruleDTOs = new ArrayList<RuleInfoDTO>();
			for (final TableRuleInfo rule : getSingleBeanOfType(TableInfoService.class).getAllTableRules()) {
				final RuleInfoDTO ruleDTO = new RuleInfoDTO();
				ruleDTO.setIdentifier(rule.getIdentifier());
				ruleDTO.setRule(rule.getRule());
				ruleDTO.setDescription(null == rule.getDescription() ? rule.getRuleName() : rule.getDescription());
				ruleDTOs.add(ruleDTO);
			}
			return ruleDTOs;
		});
	}

	/**
	 * Frees every lock the session holds: the session's lock record leaves the session, which frees its keys.
	 */
	@Override
	public void releaseAllLocks() {
		final javax.servlet.http.HttpSession session = getThreadLocalRequest().getSession(false);
		if (null != session) {
			session.removeAttribute(SESSION_LOCKS_ATTRIBUTE);
		}
	}

	/**
	 * Saves the batch class as edited: its general settings (name, description, priority, folder, version), its document
	 * types with their fields and tables (new, changed, deleted) and the values of its plug-in settings, its imprinter profile, all in one
	 * transaction, and answers the batch class as stored.
	 */
	@Override
	public BatchClassDTO updateBatchClass(final BatchClassDTO batchClassDTO) throws UIException {
		return inUITransaction(() -> {
			final BatchClass batchClass = getExistingBatchClass(batchClassDTO.getIdentifier());
			removeKVProcessRulesOfDeletedDocumentTypes(batchClass, batchClassDTO);
			BatchClassDTOUtil.applyBatchClass(batchClassDTO, batchClass, getSingleBeanOfType(DocumentTypeService.class));
			if (null != batchClassDTO.getDocuments()) {
				for (final DocumentTypeDTO documentTypeDTO : batchClassDTO.getDocuments(false)) {
					final DocumentType documentType = batchClass.getDocumentTypeByIdentifier(documentTypeDTO.getIdentifier());
					if (null != documentType && null != documentTypeDTO.getFuzzyDBDTO()) {
						final ConnectionsDTO connectionsDTO = documentTypeDTO.getFuzzyDBDTO().getConnectionsDTO();
						BatchClassDTOUtil.applyFuzzyDB(documentTypeDTO.getFuzzyDBDTO(), documentType, null == connectionsDTO ? null : getConnections(connectionsDTO));
					}
					if (null != documentType) {
						FuzzyFieldGroupDTOUtil.applyFuzzyFieldGroups(documentTypeDTO, documentType, getSingleBeanOfType(FieldFuzzyGroupDetailsService.class));
					}
				}
			}
			getBatchClassService().saveOrUpdate(batchClass);
			com.telrinex.gxt.admin.server.util.SharePointDTOUtil.applySharePointConfiguration(getSingleBeanOfType(
					org.hibernate.SessionFactory.class).getCurrentSession(), batchClassDTO, batchClass);
			com.telrinex.gxt.admin.server.util.BoxDTOUtil.applyBoxConfiguration(getSingleBeanOfType(org.hibernate.SessionFactory.class)
					.getCurrentSession(), batchClassDTO, batchClass);
			saveImprinterProfile(batchClass, batchClassDTO.getImprinterProfileDTO());
			saveKVProcessConfig(batchClass, batchClassDTO);
			com.telrinex.gxt.admin.server.util.WSExportDetailsDTOUtil.saveWSExportDetails(batchClassDTO.getWsExportDetailsDTO(), batchClass,
					getSingleBeanOfType(com.telrinex.dcma.da.service.WSExportDetailsService.class));
			return createLoadedBatchClassDTO(batchClass);
		});
	}

	/**
	 * Signs in to the mail server of the configuration (IMAP or POP3 as its server type, over SSL or STARTTLS as its
	 * security says) and opens its folder (INBOX when none is given).
	 * 
	 * @return true when that works, false when the server refuses or cannot be reached
	 */
	@Override
	public Boolean verifyEmailConfig(final EmailConfigurationDTO email) throws UIException {
		final String serverType = null == email.getServerType() ? "imap" : email.getServerType().trim().toLowerCase(java.util.Locale.ROOT);
		final boolean ssl = email.isSSL() || com.telrinex.dcma.core.common.EmailSecurity.SSL == email.getSecurityType();
		final String protocol = serverType.startsWith("pop") ? (ssl ? "pop3s" : "pop3") : (ssl ? "imaps" : "imap");
		final java.util.Properties properties = new java.util.Properties();
		if (com.telrinex.dcma.core.common.EmailSecurity.TLS == email.getSecurityType()) {
			properties.put("mail." + protocol + ".starttls.enable", "true");
		}
		properties.put("mail." + protocol + ".connectiontimeout", "20000");
		properties.put("mail." + protocol + ".timeout", "20000");
		boolean verified = false;
		javax.mail.Store store = null;
		try {
			store = javax.mail.Session.getInstance(properties).getStore(protocol);
			store.connect(email.getServerName(), null == email.getPortNumber() ? -1 : email.getPortNumber(), email.getUserName(), email.getPassword());
			final javax.mail.Folder folder = store.getFolder(null == email.getFolderName() || email.getFolderName().trim().isEmpty() ? "INBOX"
					: email.getFolderName());
			folder.open(javax.mail.Folder.READ_ONLY);
			folder.close(false);
			verified = true;
		} catch (final javax.mail.MessagingException | IllegalStateException failure) {
			verified = false;
		} finally {
			if (null != store) {
				try {
					store.close();
				} catch (final javax.mail.MessagingException closeFailure) {
					// the check is done.
				}
			}
		}
		return verified;
	}

	@Override
	public Map<String, List<String>> getScannerMasterConfigs() {
		throw new UnsupportedOperationException(NOT_JOINED + "getScannerMasterConfigs");
	}

	/**
	 * @return the password of the email configuration encrypted as the application stores passwords
	 */
	@Override
	public String getEncryptedPasswordString(final EmailConfigurationDTO email) {
		return TelrinexEncryptionUtil.getEncryptedPasswordString(email.getPassword());
	}

	/**
	 * Test extraction of a document type: the images of the test extraction folder of the batch class (the folder passed,
	 * below the batch data folder, else the batch class's test KV extraction folder) are read by the OCR (hOCR beside each
	 * image, as the CLOUD_OCR plug-in writes it; one already there is used) and the document level fields of the document
	 * type are extracted from them by the regular expression extraction plug-in. The advanced KV page process types are
	 * not used: no page process engine serves them.
	 * 
	 * @return a batch of one document of the document type with the pages read and the fields extracted
	 * @throws UIException when the batch class, the document type or the folder is missing, or the OCR or extraction fails
	 */
	@Override
	public Batch testExtraction(final String currentBCId, final String docType, final List<String> selectedAdvKvPageProcessTypes, final String advkvUploadFolderPath, final String advKVPageProcessSelectionOR) throws Exception {
		final BatchSchemaService batchSchemaService = getSingleBeanOfType(BatchSchemaService.class);
		final boolean knownDocumentType = inUITransaction(() -> null != getExistingBatchClass(currentBCId).getDocumentTypeByName(docType));
		if (!knownDocumentType) {
			throw new UIException("No document type " + docType + " in batch class " + currentBCId);
		}
		final File folder = null == advkvUploadFolderPath || advkvUploadFolderPath.trim().isEmpty() ? new File(batchSchemaService.getAbsolutePath(
				currentBCId, batchSchemaService.getTestKVExtractionFolderName(), false)) : getTestFolder(advkvUploadFolderPath, currentBCId);
		final com.telrinex.dcma.batch.schema.Document document = new com.telrinex.dcma.batch.schema.Document();
		document.setIdentifier("DOC1");
		document.setType(docType);
		document.setPages(new com.telrinex.dcma.batch.schema.Document.Pages());
		final HocrPages hocrPages = new HocrPages();
		for (final File image : getTestImages(folder)) {
			final com.telrinex.dcma.batch.schema.Page page = createTestPage(image, document.getPages().getPage().size());
			document.getPages().getPage().add(page);
			for (final HocrPages.HocrPage hocrPage : readTestHocr(currentBCId, image).getHocrPage()) {
				hocrPage.setPageID(page.getIdentifier());
				hocrPages.getHocrPage().add(hocrPage);
			}
		}
		final List<com.telrinex.dcma.batch.schema.DocField> docFields;
		try {
			docFields = getBeanByName("regexExtractionService", com.telrinex.dcma.regex.service.ExtractionService.class)
					.extractDocumentFieldsFromHOCR(currentBCId, docType, hocrPages);
		} catch (final com.telrinex.dcma.core.DCMAException extractionFailure) {
			throw new UIException("Test extraction failed: " + extractionFailure.getMessage(), extractionFailure);
		}
		document.setDocumentLevelFields(new com.telrinex.dcma.batch.schema.Document.DocumentLevelFields());
		document.getDocumentLevelFields().getDocumentLevelField().addAll(docFields);
		final Batch batch = new Batch();
		batch.setBatchClassIdentifier(currentBCId);
		batch.setDocuments(new Batch.Documents());
		batch.getDocuments().getDocument().add(document);
		return batch;
	}

	/**
	 * Deletes the files and folders inside the test extraction upload folder (the folder itself stays).
	 */
	@Override
	public void clearExtractionFolder(final String advKVUploadFolderPath) throws Exception {
		final File folder = null == advKVUploadFolderPath ? null : getBatchDataFolder(advKVUploadFolderPath);
		clearFolder(null == folder ? null : folder.getAbsolutePath());
	}

	/**
	 * @return the names of the plug-ins of the batch class's extraction module(s) (modules whose workflow name holds
	 *         "extraction"), in their order
	 */
	@Override
	public List<String> getBatchClassExtractionPlugins(final String batChClassId) throws UIException {
		return inUITransaction(() -> {
			final List<String> pluginNames = new ArrayList<String>();
			for (final BatchClassModule module : getExistingBatchClass(batChClassId).getBatchClassModules()) {
				final String workflowName = null == module.getWorkflowName() && null != module.getModule() ? module.getModule().getName() : module.getWorkflowName();
				if (null != workflowName && workflowName.toLowerCase(java.util.Locale.ROOT).contains("extraction")) {
					for (final BatchClassPlugin plugin : module.getBatchClassPluginInOrder()) {
						if (null != plugin.getPlugin()) {
							pluginNames.add(plugin.getPlugin().getPluginName());
						}
					}
				}
			}
			return pluginNames;
		});
	}

	/**
	 * @return true when the test extraction upload folder holds no file (or does not exist)
	 */
	@Override
	public Boolean isExtractionFolderEmpty(final String uploadPath) throws UIException {
		return isFolderEmpty(uploadPath);
	}

	@Override
	public BatchClassDTO createAndDeployWorkflowJPDL(final String workflowId, final BatchClassDTO batchClass, final boolean isEscalationEnabled) throws UIException {
		throw new UnsupportedOperationException(NOT_JOINED + "createAndDeployWorkflowJPDL");
	}

	/**
	 * @return the folder of the batch data and the folders (UNC folders) of the batch classes (not deleted), by name
	 */
	@Override
	public BatchFolderListDTO getBatchFolderList() {
		final java.util.SortedSet<String> folders = new java.util.TreeSet<String>();
		for (final BatchClass batchClass : getBatchClassService().getAllBatchClassesExcludeDeleted()) {
			if (!batchClass.isDeleted() && null != batchClass.getUncFolder() && !batchClass.getUncFolder().trim().isEmpty()) {
				folders.add(batchClass.getUncFolder());
			}
		}
		final BatchFolderListDTO batchFolderListDTO = new BatchFolderListDTO();
		batchFolderListDTO.setBatchFolders(new ArrayList<String>(folders));
		batchFolderListDTO.setBaseFolder(getSingleBeanOfType(BatchSchemaService.class).getBaseFolderLocation());
		return batchFolderListDTO;
	}

	/**
	 * The advanced KV extraction screen (and the advanced table column extraction screen) passes the name of a test image
	 * of the document type (in the test advanced KV extraction folder of the batch class, in its document type sub folder
	 * when there is one): answers the addresses under which the file viewer serves its pages. A PNG or JPG image is its
	 * only page; the pages of a TIFF or PDF are written beside it as PNG images ("&lt;name&gt;_page&lt;n&gt;.png", again
	 * when asked to rearrange).
	 * 
	 * @return the page addresses, first page first; empty when there is no such image or it does not read
	 */
	@Override
	public List<String> getAdvancedKVImageUploadPath(final String batchClassIdentifier, final DocumentTypeDTO docType, final String advkvUploadFolderPath, final boolean isRearrange) {
		return getAdvKVPageURLs(batchClassIdentifier, null == docType ? null : docType.getName(), advkvUploadFolderPath, SpanType.KV_EXTRACTION,
				isRearrange);
	}

	/**
	 * @return the file viewer addresses of the pages of the test image of the span type (see
	 *         {@link #getAdvancedKVImageUploadPath(String, DocumentTypeDTO, String, boolean)}), empty when it is missing or
	 *         does not read
	 */
	private List<String> getAdvKVPageURLs(final String batchClassIdentifier, final String documentTypeName, final String imageName,
			final SpanType spanType, final boolean rewritePages) {
		final List<String> urls = new ArrayList<String>();
		final File image = getAdvKVSpanImage(batchClassIdentifier, documentTypeName, imageName, spanType);
		if (null != image && image.isFile()) {
			final File baseFolder = new File(getSingleBeanOfType(BatchSchemaService.class).getBaseFolderLocation()).getAbsoluteFile();
			try {
				for (final File page : getAdvKVPageImages(image, rewritePages)) {
					final java.nio.file.Path relative = baseFolder.toPath().normalize().relativize(page.getAbsoluteFile().toPath().normalize());
					final String[] parts = new String[relative.getNameCount()];
					for (int index = 0; index < parts.length; index++) {
						parts[index] = relative.getName(index).toString();
					}
					urls.add(getFileViewerURL(parts));
				}
			} catch (final java.io.IOException unreadable) {
				urls.clear();
			}
		}
		return urls;
	}

	/**
	 * @return the test image of the name (its last path part) in the folder of the span type in the batch class folder: the
	 *         test advanced KV extraction folder (in the sub folder of the document type when there is one), the advanced KV
	 *         page process folder or the test table folder; null when no batch class or name is given
	 */
	private File getAdvKVSpanImage(final String batchClassIdentifier, final String documentTypeName, final String imageName, final SpanType spanType) {
		final BatchSchemaService batchSchemaService = getSingleBeanOfType(BatchSchemaService.class);
		final String folderName = SpanType.KV_PAGE_PROCESS == spanType ? batchSchemaService.getAdvancedKVPPFolderName()
				: SpanType.TABLE_EXTRACTION == spanType ? batchSchemaService.getTestTableFolderName() : batchSchemaService.getTestAdvancedKVExtractionFolderName();
		File image = null;
		if (null != batchClassIdentifier && null != imageName && !imageName.trim().isEmpty()) {
			File folder = new File(batchSchemaService.getAbsolutePath(batchClassIdentifier, folderName, false));
			if (null != documentTypeName && !documentTypeName.isEmpty() && new File(folder, new File(documentTypeName).getName()).isDirectory()) {
				folder = new File(folder, new File(documentTypeName).getName());
			}
			image = new File(folder, new File(imageName).getName());
		}
		return image;
	}

	/**
	 * @return the page images of the test image: itself for a PNG or JPG, else its pages written beside it as PNG images
	 *         ("&lt;name&gt;_page&lt;n&gt;.png"; pages already written are kept unless rewritten)
	 * @throws java.io.IOException when it does not read
	 */
	private static List<File> getAdvKVPageImages(final File image, final boolean rewrite) throws java.io.IOException {
		final String name = image.getName();
		final String lowerName = name.toLowerCase(java.util.Locale.ROOT);
		final List<File> pages = new ArrayList<File>();
		if (lowerName.endsWith(".png") || lowerName.endsWith(".jpg") || lowerName.endsWith(".jpeg")) {
			pages.add(image);
		} else {
			final String baseName = name.lastIndexOf('.') > 0 ? name.substring(0, name.lastIndexOf('.')) : name;
			final int pageCount = com.telrinex.gxt.admin.server.util.UploadFolderUtil.getPageCount(image);
			for (int page = 1; page <= pageCount; page++) {
				pages.add(new File(image.getParentFile(), baseName + "_page" + page + ".png"));
			}
			boolean missing = rewrite || pages.isEmpty();
			for (final File page : pages) {
				missing = missing || !page.isFile() || page.lastModified() < image.lastModified();
			}
			if (missing) {
				final List<java.awt.image.BufferedImage> rendered = com.telrinex.gxt.admin.server.util.TableTestUtil.readPages(image, 150);
				pages.clear();
				for (int page = 0; page < rendered.size(); page++) {
					final File pageFile = new File(image.getParentFile(), baseName + "_page" + (page + 1) + ".png");
					if (!javax.imageio.ImageIO.write(rendered.get(page), "png", pageFile)) {
						throw new java.io.IOException("Could not write " + pageFile.getName());
					}
					pages.add(pageFile);
				}
			}
		}
		return pages;
	}

	/**
	 * @return the hOCR page of the test image (the first page of a TIFF or PDF): its hOCR file beside it
	 *         ("&lt;name&gt;_HOCR.xml"), written first by the OCR of the CLOUD_OCR plug-in (Tesseract, in the language of
	 *         the batch class's plug-in) when missing or older than the image
	 * @throws UIException when the image is missing or the OCR fails
	 */
	private HocrPages.HocrPage getAdvKVHocrPage(final String batchClassIdentifier, final String documentTypeName, final String imageName,
			final SpanType spanType) throws UIException {
		final File image = getAdvKVSpanImage(batchClassIdentifier, documentTypeName, imageName, spanType);
		if (null == image || !image.isFile()) {
			throw new UIException("No test image " + imageName);
		}
		final File hocrFile = new File(image.getParentFile(), com.telrinex.dcma.cloudocr.CloudOcrReader.getHocrFileName(image.getName()));
		HocrPages hocrPages = hocrFile.isFile() && hocrFile.lastModified() >= image.lastModified() ? getSingleBeanOfType(BatchSchemaService.class)
				.getHOCR(hocrFile.getAbsolutePath()) : null;
		if (null == hocrPages || hocrPages.getHocrPage().isEmpty()) {
			try {
				final List<File> pages = getAdvKVPageImages(image, false);
				if (pages.isEmpty()) {
					throw new UIException("No page in test image " + imageName);
				}
				hocrPages = getSingleBeanOfType(com.telrinex.dcma.cloudocr.CloudOcrReader.class).generateHOCRFile(pages.get(0), hocrFile,
						getOcrLanguage(batchClassIdentifier));
			} catch (final java.io.IOException | com.telrinex.dcma.core.exception.DCMAApplicationException ocrFailure) {
				throw new UIHocrCreationException("OCR of " + image.getName() + " failed: " + ocrFailure.getMessage(), ocrFailure);
			}
		}
		return hocrPages.getHocrPage().get(0);
	}

	/**
	 * Finds the key value pairs of the key and value pattern (value in the direction of the location) on the hOCR page
	 * through the key value finder of the extraction.
	 * 
	 * @return per pair found (best first) the key text with the value found ("key : value") and the box of the key as
	 *         "x0,y0,x1,y1"
	 * @throws UIException when the key pattern is missing or not a regular expression
	 */
	private List<OutputDataCarrierDTO> findAdvKVPairs(final HocrPages.HocrPage hocrPage, final String keyPattern, final String valuePattern,
			final com.telrinex.gxt.core.client.constant.LocationType location, final String documentName) throws UIException {
		final com.telrinex.dcma.kvfinder.data.KeyValueFieldCarrier definition = new com.telrinex.dcma.kvfinder.data.KeyValueFieldCarrier(keyPattern,
				valuePattern, location);
		final List<com.telrinex.dcma.kvfinder.data.OutputDataCarrier> found;
		try {
			found = getSingleBeanOfType(com.telrinex.dcma.kvfinder.service.KVFinderService.class).findKeyValue(
					new ArrayList<com.telrinex.dcma.kvfinder.data.InputDataCarrier>(), hocrPage,
					new HashMap<String, com.telrinex.dcma.kvfinder.data.KeyValueFieldCarrier>(), definition, 0, documentName,
					new HashMap<String, int[]>());
		} catch (final com.telrinex.dcma.core.DCMAException finderFailure) {
			throw new UIException(finderFailure.getMessage(), finderFailure);
		}
		final List<OutputDataCarrierDTO> results = new ArrayList<OutputDataCarrierDTO>();
		for (final com.telrinex.dcma.kvfinder.data.OutputDataCarrier output : found) {
			final OutputDataCarrierDTO result = new OutputDataCarrierDTO();
			result.setKey(output.getKey() + " : " + output.getValue());
			final com.telrinex.dcma.batch.schema.Coordinates box = null == output.getKeySpan() ? null : output.getKeySpan().getCoordinates();
			if (null != box) {
				result.setKeyCoordinates(box.getX0() + "," + box.getY0() + "," + box.getX1() + "," + box.getY1());
			}
			results.add(result);
		}
		return results;
	}

	/**
	 * Reads a sample image of a screen (the folder of its span type in the batch class folder) with the OCR of the
	 * CLOUD_OCR plug-in (Tesseract) and writes its hOCR file beside it ("&lt;name&gt;_HOCR.xml"). The advanced KV page
	 * process screen passes the image name in place of the document type and no file name.
	 * 
	 * @throws UIHocrCreationException when the image is missing or cannot be read
	 */
	@Override
	public void generateHOCR(final BatchClassDTO batchClassDTO, final String docTypeId, final String fileName, final SpanType type, final boolean isRearrange) throws Exception {
		final File image = getSpanImage(batchClassDTO, docTypeId, fileName, type);
		if (null == image || !image.isFile()) {
			throw new UIHocrCreationException("No image " + (null == fileName ? docTypeId : fileName));
		}
		try {
			getSingleBeanOfType(com.telrinex.dcma.cloudocr.CloudOcrReader.class).generateHOCRFile(image, new File(image.getParentFile(),
					com.telrinex.dcma.cloudocr.CloudOcrReader.getHocrFileName(image.getName())), getOcrLanguage(batchClassDTO.getIdentifier()));
		} catch (final com.telrinex.dcma.core.exception.DCMAApplicationException ocrFailure) {
			throw new UIHocrCreationException("OCR of " + image.getName() + " failed: " + ocrFailure.getMessage(), ocrFailure);
		}
	}

	/**
	 * The advanced table screen passes the batch class, the document type, the name of a test file of the test table
	 * folder of the batch class, the span type and the upload folder (unused: the file is looked up in the test table
	 * folder) and true to read the file again: every page of the file is read by the cloud OCR (Tesseract) into its hOCR
	 * file, once unless asked again.
	 * 
	 * @throws UIHocrCreationException when the file is missing or a page cannot be read
	 */
	@Override
	public void generateHOCRForAdvTable(final BatchClassDTO currentBatchClassDTO, final String currentDocumentTypeId, final String fileName, final SpanType spanType, final String advkvUploadFolderPath, final boolean updateHocrFile) throws Exception {
		final File file = getTableTestFile(null == currentBatchClassDTO ? null : currentBatchClassDTO.getIdentifier(), fileName);
		try {
			for (final File pageImage : com.telrinex.gxt.admin.server.util.TableTestUtil.getPageImages(file)) {
				com.telrinex.gxt.admin.server.util.TableTestUtil.getHocrPages(getSingleBeanOfType(com.telrinex.dcma.cloudocr.CloudOcrReader.class),
						getSingleBeanOfType(BatchSchemaService.class), pageImage, updateHocrFile);
			}
		} catch (final java.io.IOException | com.telrinex.dcma.core.exception.DCMAApplicationException unreadable) {
			throw new UIHocrCreationException("Could not read " + fileName + ": " + unreadable.getMessage(), unreadable);
		}
	}

	/**
	 * @return the test file of that name (its last path part only) of the test table folder of the batch class
	 * @throws UIHocrCreationException when no batch class or name is given or the file is missing
	 */
	private File getTableTestFile(final String batchClassIdentifier, final String fileName) throws UIHocrCreationException {
		final File folder = com.telrinex.gxt.admin.server.util.TableTestUtil.getTestTableFolder(getSingleBeanOfType(BatchSchemaService.class),
				batchClassIdentifier);
		final File file = null == folder || null == fileName || fileName.trim().isEmpty() ? null : new File(folder, new File(fileName).getName());
		if (null == file || !file.isFile()) {
			throw new UIHocrCreationException("No test file " + fileName + " in the test table folder of the batch class " + batchClassIdentifier);
		}
		return file;
	}

	/**
	 * Runs the extraction rules of the table on the hOCR of the pages and gives the rows found as a test result.
	 * 
	 * @return the result, with the data table of the rule that found the most rows and the addresses of the page images;
	 *         null when no rule found a row
	 */
	private TestTableResultDTO runTableTest(final String batchClassIdentifier, final com.telrinex.dcma.da.domain.TableInfo tableInfo,
			final File file, final List<File> pageImages, final boolean allPages) throws UIException {
		final List<HocrPages> hocrPages = new ArrayList<HocrPages>();
		final List<String> pageUrls = new ArrayList<String>();
		try {
			for (final File pageImage : pageImages) {
				hocrPages.add(com.telrinex.gxt.admin.server.util.TableTestUtil.getHocrPages(getSingleBeanOfType(
						com.telrinex.dcma.cloudocr.CloudOcrReader.class), getSingleBeanOfType(BatchSchemaService.class), pageImage, false));
			}
			final List<File> shownPages = allPages ? com.telrinex.gxt.admin.server.util.TableTestUtil.getPageImages(file) : pageImages;
			for (final File pageImage : shownPages) {
				pageUrls.add(getTableTestPageURL(batchClassIdentifier, pageImage));
			}
		} catch (final java.io.IOException | com.telrinex.dcma.core.exception.DCMAApplicationException unreadable) {
			throw new UIHocrCreationException("Could not read " + file.getName() + ": " + unreadable.getMessage(), unreadable);
		}
		final com.telrinex.dcma.tablefinder.share.TableExtractionResult result;
		try {
			result = getSingleBeanOfType(com.telrinex.dcma.tablefinder.service.TableFinderService.class).findTableData(
					Collections.singletonList(tableInfo), hocrPages);
		} catch (final com.telrinex.dcma.core.exception.DCMAApplicationException failed) {
			throw new UIException(failed.getMessage(), failed);
		}
		TestTableResultDTO resultDTO = null;
		if (null != result && null != result.getDataTable() && !result.getRowList().isEmpty()) {
			resultDTO = new TestTableResultDTO();
			resultDTO.setDataTable(result.getDataTable());
			resultDTO.setInputFileName(file.getName());
			resultDTO.setPngPathURL(pageUrls);
		}
		return resultDTO;
	}

	/**
	 * @return the address under which the file viewer serves the page image of a test file of the test table folder
	 */
	private String getTableTestPageURL(final String batchClassIdentifier, final File pageImage) {
		return getFileViewerURL(batchClassIdentifier, getSingleBeanOfType(BatchSchemaService.class).getTestTableFolderName(),
				com.telrinex.gxt.admin.server.util.TableTestUtil.PAGES_FOLDER, pageImage.getName());
	}

	@Override
	public DocumentTypeDTO createDocTypeBySampleUsingSemantik(final BatchClassDTO batchClass, final String sample, final String projectFilePath, final String category, final Boolean isClassiFy, final Boolean isAutomatic) throws UIException {
		throw new UnsupportedOperationException(NOT_JOINED + "createDocTypeBySampleUsingSemantik");
	}

	/**
	 * @return the number of pages of the files of the folder (below the batch data folder): a PDF's pages, a TIFF's
	 *         images, 1 for other images; 0 when the folder is missing or outside the batch data folder
	 */
	@Override
	public int getPageCount(final String folderName) {
		int pageCount = 0;
		final File folder = null == folderName ? null : getBatchDataFolder(folderName);
		final File[] files = null == folder ? null : folder.listFiles(File::isFile);
		if (null != files) {
			for (final File file : files) {
				pageCount += com.telrinex.gxt.admin.server.util.UploadFolderUtil.getPageCount(file);
			}
		}
		return pageCount;
	}

	/**
	 * Tests a KV extraction rule on a test image of the document type (the file passed, else the image of the rule's
	 * advanced settings): the image is read by the OCR (hOCR beside it) and the key value finder looks for the rule's key
	 * pattern and for the value of its value pattern in the direction of its location.
	 * 
	 * @return the key value pairs found, best first
	 * @throws UIException when no rule, batch class or image is given, the image is missing, the OCR fails or a pattern is
	 *             not a regular expression
	 */
	@Override
	public List<OutputDataCarrierDTO> testAdvancedKVExtraction(final BatchClassDTO currentBatchClass, final KVExtractionDTO kvExtractionDTO, final DocumentTypeDTO currentDocType, final String currentFile, final OcrTextSource ocrTextSource) throws Exception {
		if (null == kvExtractionDTO || null == currentBatchClass) {
			throw new UIException("No KV extraction rule to test.");
		}
		final String imageName = null != currentFile && !currentFile.isEmpty() ? currentFile
				: null == kvExtractionDTO.getAdvancedKVExtractionDTO() ? null : kvExtractionDTO.getAdvancedKVExtractionDTO().getSelectedImageName();
		final String documentTypeName = null == currentDocType ? null : currentDocType.getName();
		return findAdvKVPairs(getAdvKVHocrPage(currentBatchClass.getIdentifier(), documentTypeName, imageName, SpanType.KV_EXTRACTION),
				kvExtractionDTO.getKeyPattern(), kvExtractionDTO.getValuePattern(), kvExtractionDTO.getLocationType(), imageName);
	}

	@Override
	public List<IntersectionPointDTO> testAdvancedCSExtraction(final BatchClassDTO currentBatchClass, final KVExtractionDTO kvExtractionDTO, final DocumentTypeDTO currentDocType, final String currentFile, final OcrTextSource ocrTextSource) throws Exception {
		throw new UnsupportedOperationException(NOT_JOINED + "testAdvancedCSExtraction");
	}

	@Override
	public List<OutputDataCarrierDTO> testAdvancedParagraphExtraction(final BatchClassDTO currentBatchClass, final KVExtractionDTO extractionDTO, final DocumentTypeDTO currentDocType, final String currentFile, final OcrTextSource ocrTextSource) throws Exception {
		throw new UnsupportedOperationException(NOT_JOINED + "testAdvancedParagraphExtraction");
	}

	/**
	 * The OCR view of a test image (in the folder of the span type, see
	 * {@link #getAdvancedKVImageUploadPath(String, DocumentTypeDTO, String, boolean)}): the words the OCR read on it (hOCR
	 * beside it, read first when missing), and a blank page of its size beside it ("&lt;name&gt;empty.png", the size
	 * passed as width and height, else the image's) on which the screen shows the words.
	 * 
	 * @return the words with their boxes
	 * @throws UIException when no batch class is given, the image is missing or the OCR fails
	 */
	@Override
	public List<HocrPages.HocrPage.Spans.Span> getSpanValues(final BatchClassDTO batchClassDTO, final String fileName, final DocumentTypeDTO currentDocumentTypeDTO, final LinkedList<Integer> indices, final SpanType advkviExtraction, final OcrTextSource ocrTextSource) throws Exception {
		if (null == batchClassDTO) {
			throw new UIException("No batch class.");
		}
		final String documentTypeName = null == currentDocumentTypeDTO ? null : currentDocumentTypeDTO.getName();
		final HocrPages.HocrPage hocrPage = getAdvKVHocrPage(batchClassDTO.getIdentifier(), documentTypeName, fileName, advkviExtraction);
		final File image = getAdvKVSpanImage(batchClassDTO.getIdentifier(), documentTypeName, fileName, advkviExtraction);
		int width = null != indices && indices.size() >= 2 && null != indices.get(0) ? indices.get(0) : 0;
		int height = null != indices && indices.size() >= 2 && null != indices.get(1) ? indices.get(1) : 0;
		if (width <= 0 || height <= 0) {
			final List<File> pages = getAdvKVPageImages(image, false);
			final java.awt.image.BufferedImage page = pages.isEmpty() ? null : javax.imageio.ImageIO.read(pages.get(0));
			width = null == page ? 1 : page.getWidth();
			height = null == page ? 1 : page.getHeight();
		}
		final java.awt.image.BufferedImage blank = new java.awt.image.BufferedImage(width, height, java.awt.image.BufferedImage.TYPE_BYTE_GRAY);
		final java.awt.Graphics2D graphics = blank.createGraphics();
		graphics.setColor(java.awt.Color.WHITE);
		graphics.fillRect(0, 0, width, height);
		graphics.dispose();
		final String name = image.getName();
		javax.imageio.ImageIO.write(blank, "png", new File(image.getParentFile(), (name.lastIndexOf('.') > 0 ? name.substring(0, name
				.lastIndexOf('.')) : name) + "empty.png"));
		return null == hocrPage.getSpans() ? new ArrayList<HocrPages.HocrPage.Spans.Span>() : hocrPage.getSpans().getSpan();
	}

	/**
	 * Deletes the text layer image of a sample image (its name without extension followed by "empty.png", beside it) that
	 * the OCR view of the screen showed; the sample image stays. Arguments as for
	 * {@link #generateHOCR(BatchClassDTO, String, String, SpanType, boolean)}.
	 */
	@Override
	public void deleteEmptyFile(final BatchClassDTO batchClassDTO, final String docTypeId, final String fileName, final SpanType type) throws Exception {
		final File image = getSpanImage(batchClassDTO, docTypeId, fileName, type);
		if (null != image) {
			final String name = image.getName();
			final File emptyFile = new File(image.getParentFile(), (name.lastIndexOf('.') > 0 ? name.substring(0, name.lastIndexOf('.')) : name)
					+ "empty" + com.telrinex.dcma.util.FileType.PNG.getExtensionWithDot());
			if (emptyFile.isFile() && !emptyFile.delete()) {
				throw new UIException("Could not delete " + emptyFile.getName());
			}
		}
	}

	/**
	 * @return the workflow modules, by name
	 */
	@Override
	public List<ModuleDTO> getAllModules() {
		final List<ModuleDTO> moduleDTOs = new ArrayList<ModuleDTO>();
		for (final com.telrinex.dcma.da.domain.Module module : getSingleBeanOfType(PluginConfigService.class).getAllModules()) {
			moduleDTOs.add(createModuleDTO(module));
		}
		return moduleDTOs;
	}

	private static ModuleDTO createModuleDTO(final com.telrinex.dcma.da.domain.Module module) {
		final ModuleDTO moduleDTO = new ModuleDTO();
		moduleDTO.setIdentifier(String.valueOf(module.getId()));
		moduleDTO.setName(module.getName());
		moduleDTO.setDescription(module.getDescription());
		moduleDTO.setVersion(module.getVersion());
		return moduleDTO;
	}

	/**
	 * @return the plug-ins (not deleted), by name
	 */
	@Override
	public List<PluginDetailsDTO> getAllPluginDetailDTOs() {
		return inTransaction(() -> {
			final List<PluginDetailsDTO> pluginDetailsDTOs = new ArrayList<PluginDetailsDTO>();
			for (final Plugin plugin : getSingleBeanOfType(PluginConfigService.class).getAllPlugins()) {
				pluginDetailsDTOs.add(BatchClassDTOUtil.createPluginDetailsDTO(plugin));
			}
			return pluginDetailsDTOs;
		});
	}

	/**
	 * Stores a new workflow module of the DTO's name, description and version.
	 * 
	 * @return the module as stored
	 * @throws UIException when the name is empty or a module of that name exists
	 */
	@Override
	public ModuleDTO createNewModule(final ModuleDTO module) throws UIException {
		if (null == module || null == module.getName() || module.getName().trim().isEmpty()) {
			throw new UIException("A module needs a name.");
		}
		final PluginConfigService pluginConfigService = getSingleBeanOfType(PluginConfigService.class);
		for (final com.telrinex.dcma.da.domain.Module existing : pluginConfigService.getAllModules()) {
			if (module.getName().trim().equalsIgnoreCase(existing.getName())) {
				throw new UIException("A module named " + module.getName() + " exists already.");
			}
		}
		final com.telrinex.dcma.da.domain.Module newModule = new com.telrinex.dcma.da.domain.Module();
		newModule.setName(module.getName().trim());
		newModule.setDescription(module.getDescription());
		newModule.setVersion(module.getVersion());
		pluginConfigService.createModule(newModule);
		return createModuleDTO(newModule);
	}

	@Override
	public BatchClassPresenter.Results importBatchClass(final ImportBatchClassUserOptionDTO userOption, final boolean isRunBcVdlAfterImport) throws UIException {
		throw new UnsupportedOperationException(NOT_JOINED + "importBatchClass");
	}

	@Override
	public void importBatchClassCancel(final ImportBatchClassUserOptionDTO userOption) {
		throw new UnsupportedOperationException(NOT_JOINED + "importBatchClassCancel");
	}

	/**
	 * @return the names of the project files (RSP files) in the project file folder of the batch class (the folder the
	 *         Recostar and Nuance extraction read them from), by name; the folder is one for all document types
	 */
	@Override
	public List<String> getProjectFilesForDocumentType(final String batchClassIdentifier, final String documentName) throws UIException {
		final BatchSchemaService batchSchemaService = getSingleBeanOfType(BatchSchemaService.class);
		final String folder = batchSchemaService.getAbsolutePath(batchClassIdentifier, batchSchemaService.getProjectFileBaseFolder(), false);
		final List<String> projectFiles = new ArrayList<String>();
		final File[] files = null == folder ? null : new File(folder).listFiles();
		if (null != files) {
			for (final File file : files) {
				if (file.isFile() && file.getName().toLowerCase(java.util.Locale.ROOT).endsWith(com.telrinex.dcma.util.FileType.RSP.getExtensionWithDot())) {
					projectFiles.add(file.getName());
				}
			}
		}
		Collections.sort(projectFiles);
		return projectFiles;
	}

	/**
	 * @return the learning samples of the document type: the files (not their hOCR files) of its page type folders in the
	 *         search classification sample folder of the batch class, by page type and name; a sample counts as learnt
	 *         (Lucene) when its hOCR file ("&lt;name&gt;_hocr.xml", what the learning reads) is beside it
	 */
	@Override
	public List<ViewLearnFileDTO> getLearnFileDetails(final String batchClassIdentifier, final String documentName) throws UIException {
		final List<ViewLearnFileDTO> learnFiles = new ArrayList<ViewLearnFileDTO>();
		final File documentFolder = getLearnFolder(batchClassIdentifier, documentName, null);
		final File[] pageTypeFolders = null == documentFolder ? null : documentFolder.listFiles(File::isDirectory);
		if (null != pageTypeFolders) {
			java.util.Arrays.sort(pageTypeFolders);
			for (final File pageTypeFolder : pageTypeFolders) {
				final File[] files = pageTypeFolder.listFiles(file -> file.isFile() && !file.getName().toLowerCase(java.util.Locale.ROOT).endsWith(
						LEARN_HOCR_SUFFIX));
				if (null != files) {
					java.util.Arrays.sort(files);
					for (final File file : files) {
						final ViewLearnFileDTO learnFile = new ViewLearnFileDTO();
						learnFile.setId(pageTypeFolder.getName() + "/" + file.getName());
						learnFile.setFileName(file.getName());
						learnFile.setPageType(pageTypeFolder.getName());
						learnFile.setLuceneLearned(getLearnHocrFile(file).isFile());
						learnFiles.add(learnFile);
					}
				}
			}
		}
		return learnFiles;
	}

	/**
	 * End of the name of the hOCR file of a learning sample, which the search classification learning reads.
	 */
	private static final String LEARN_HOCR_SUFFIX = "_hocr.xml";

	/**
	 * @return the hOCR file of the learning sample (its name without extension followed by "_hocr.xml", in any case)
	 */
	private static File getLearnHocrFile(final File sample) {
		final String name = sample.getName();
		final String baseName = (name.lastIndexOf('.') > 0 ? name.substring(0, name.lastIndexOf('.')) : name).toLowerCase(java.util.Locale.ROOT);
		File hocrFile = new File(sample.getParentFile(), baseName + LEARN_HOCR_SUFFIX);
		final File[] siblings = sample.getParentFile().listFiles();
		if (null != siblings) {
			for (final File sibling : siblings) {
				if (sibling.getName().toLowerCase(java.util.Locale.ROOT).equals(baseName + LEARN_HOCR_SUFFIX)) {
					hocrFile = sibling;
				}
			}
		}
		return hocrFile;
	}

	/**
	 * @return the folder of the document type in the search classification sample folder of the batch class, or the page
	 *         type folder in it when a page type folder ("&lt;document type&gt;_First_Page" ...) is given; null when no
	 *         batch class or document type is given
	 */
	private File getLearnFolder(final String batchClassIdentifier, final String documentName, final String pageTypeFolder) {
		File folder = null;
		if (null != batchClassIdentifier && null != documentName && !documentName.isEmpty()) {
			folder = new File(getSingleBeanOfType(BatchSchemaService.class).getSearchClassSamplePath(batchClassIdentifier, false), new File(
					documentName).getName());
			if (null != pageTypeFolder) {
				folder = new File(folder, new File(pageTypeFolder).getName());
			}
		}
		return folder;
	}

	/**
	 * @return the document type of a page type folder name ("&lt;document type&gt;_First_Page" ...), null when the name
	 *         does not end with a page type
	 */
	private static String getDocumentTypeOfPageType(final String pageTypeFolder) {
		String documentType = null;
		if (null != pageTypeFolder) {
			for (final com.telrinex.dcma.da.constant.PageType pageType : com.telrinex.dcma.da.constant.PageType.values()) {
				if (pageTypeFolder.endsWith(pageType.getPageType())) {
					documentType = pageTypeFolder.substring(0, pageTypeFolder.length() - pageType.getPageType().length());
				}
			}
		}
		return documentType;
	}

	/**
	 * Saves each batch class of the list as {@link #updateBatchClass(BatchClassDTO)} does, all in one transaction.
	 */
	@Override
	public void updateBatchClassList(final BatchClassListDTO batchClassListDTO) throws UIException {
		if (null != batchClassListDTO && null != batchClassListDTO.getBatchClasses()) {
			inUITransaction(() -> {
				for (final BatchClassDTO batchClassDTO : batchClassListDTO.getBatchClasses()) {
					final BatchClass batchClass = getExistingBatchClass(batchClassDTO.getIdentifier());
					BatchClassDTOUtil.applyBatchClass(batchClassDTO, batchClass, getSingleBeanOfType(DocumentTypeService.class));
					getBatchClassService().saveOrUpdate(batchClass);
				}
				return null;
			});
		}
	}

	/**
	 * Imports the document types exported into the folder (one serialized document type per ".ser" file, as the import
	 * upload unzips them) into the batch class, as copies with their pages, fields and tables under new identifiers. A
	 * document type of a name the batch class has already is left out (marked already existing) unless overwriteExisting
	 * is true; then the existing one leaves the batch class.
	 * 
	 * @return per file its result (name, already existing, not readable) and the stored document type (null when not
	 *         imported)
	 */
	@Override
	public Map<ImportExportDocument, DocumentTypeDTO> importDocumentType(final String importFolderPath, final String currentBatchClassId, final boolean overwriteExisting) throws UIException {
		final List<Object> imported = readSerializedObjects(importFolderPath, DOCUMENT_TYPE_CLASSES);
		return inUITransaction(() -> {
			final BatchClass batchClass = getExistingBatchClass(currentBatchClassId);
			final DocumentTypeService documentTypeService = getSingleBeanOfType(DocumentTypeService.class);
			final Map<ImportExportDocument, DocumentTypeDTO> results = new java.util.LinkedHashMap<ImportExportDocument, DocumentTypeDTO>();
			for (final Object object : imported) {
				if (object instanceof DocumentType) {
					final DocumentType source = (DocumentType) object;
					final DocumentType existing = batchClass.getDocumentTypeByName(source.getName());
					DocumentTypeDTO documentTypeDTO = null;
					if (null == existing || overwriteExisting) {
						if (null != existing) {
							batchClass.getDocumentTypes().remove(existing);
							existing.getBatchClasses().remove(batchClass);
							if (existing.getBatchClasses().isEmpty()) {
								documentTypeService.remove(existing);
							}
						}
						final DocumentType documentType = BatchClassDTOUtil.copyDocumentType(source);
						documentTypeService.saveOrUpdate(documentType);
						batchClass.addDocumentType(documentType);
						documentTypeDTO = createDocumentTypeDTO(documentType, createBatchClassDTO(batchClass));
					}
					results.put(new ImportExportDocument(source.getName(), null != existing, false, false), documentTypeDTO);
				} else {
					results.put(new ImportExportDocument(String.valueOf(object), false, true, true), null);
				}
			}
			getBatchClassService().saveOrUpdate(batchClass);
			return results;
		});
	}

	/**
	 * Reads the fields exported into the folder (one serialized field per ".ser" file) as copies (marked new, under new
	 * identifiers) for the document type; they are stored when the batch class is saved. A field of a name the document
	 * type has already is left out (marked already existing) unless overwriteExisting is true.
	 * 
	 * @return per file its result (name, already existing, not readable) and the copy (null when not imported)
	 */
	@Override
	public Map<ImportExportIndexField, FieldTypeDTO> importIndexField(final String importFolderPath, final DocumentTypeDTO documentTypeDTO, final boolean overwriteExisting) throws UIException {
		final Map<ImportExportIndexField, FieldTypeDTO> results = new java.util.LinkedHashMap<ImportExportIndexField, FieldTypeDTO>();
		for (final Object object : readSerializedObjects(importFolderPath, FIELD_TYPE_CLASSES)) {
			if (object instanceof FieldType) {
				final FieldType source = (FieldType) object;
				boolean exists = false;
				if (null != documentTypeDTO && null != documentTypeDTO.getFields(false)) {
					for (final FieldTypeDTO field : documentTypeDTO.getFields(false)) {
						exists = exists || (null != field && null != field.getName() && field.getName().equals(source.getName()));
					}
				}
				final FieldTypeDTO copy = exists && !overwriteExisting ? null : BatchClassDTOUtil.markNew(BatchClassDTOUtil.createFieldTypeDTO(
						BatchClassDTOUtil.copyFieldType(source), documentTypeDTO));
				results.put(new ImportExportIndexField(source.getName(), exists, false, false), copy);
			} else {
				results.put(new ImportExportIndexField(String.valueOf(object), false, true, true), null);
			}
		}
		return results;
	}

	/**
	 * Reads the tables exported into the folder (one serialized table per ".ser" file, as the table import upload unzips
	 * them) as copies with their columns (marked new, under new identifiers) for the document type; they are stored when
	 * the batch class is saved. A table of a name the document type has already is left out (marked already existing)
	 * unless overwriteExisting is true.
	 * 
	 * @return per file its result (name, already existing, not readable) and the copy (null when not imported)
	 */
	@Override
	public Map<ImportExportTableInfo, TableInfoDTO> importTableInfo(final String folderPath, final DocumentTypeDTO documentTypeDTO, final boolean overwriteExisting) throws UIException {
		final Map<ImportExportTableInfo, TableInfoDTO> results = new java.util.LinkedHashMap<ImportExportTableInfo, TableInfoDTO>();
		for (final Object object : readSerializedObjects(folderPath, TABLE_INFO_CLASSES)) {
			if (object instanceof TableInfo) {
				final TableInfo source = (TableInfo) object;
				final boolean exists = null != documentTypeDTO && null != documentTypeDTO.getTableInfoByName(source.getName());
				final TableInfoDTO copy = exists && !overwriteExisting ? null : BatchClassDTOUtil.markNew(BatchClassDTOUtil.createTableInfoDTO(
						BatchClassDTOUtil.copyTableInfo(source)));
				results.put(new ImportExportTableInfo(source.getName(), exists, false, false), copy);
			} else {
				results.put(new ImportExportTableInfo(String.valueOf(object), false, true, true), null);
			}
		}
		return results;
	}

	/**
	 * The classes of a KV extraction rule as ExportKVExtractionRuleDownloadServlet writes it: without its field type, with a
	 * copy of its advanced KV extraction.
	 */
	static final String KV_EXTRACTION_CLASSES = "com.telrinex.dcma.da.domain.KVExtraction;com.telrinex.dcma.core.common.ExtractionType;"
			+ "com.telrinex.dcma.core.common.KVExtractZone;com.telrinex.dcma.core.common.KVFetchValue;com.telrinex.dcma.core.common.KVPageValue;"
			+ "com.telrinex.dcma.da.domain.AdvancedKVExtraction;com.telrinex.dcma.da.domain.AdvancedKVExtractionDetail;"
			+ "com.telrinex.gxt.core.client.constant.LocationType;java.lang.Float;";

	/**
	 * The classes of a page process exported as the KV extraction rules are: without its plug-in configuration, with its
	 * advanced KV extraction.
	 */
	static final String KV_PAGE_PROCESS_CLASSES = "com.telrinex.dcma.da.domain.KVPageProcess;com.telrinex.dcma.da.domain.AdvancedKVExtraction;"
			+ "com.telrinex.dcma.da.domain.AdvancedKVExtractionDetail;com.telrinex.gxt.core.client.constant.LocationType;java.lang.Float;";

	/**
	 * The classes of a table without its document type: its columns and extraction rules.
	 */
	static final String TABLE_INFO_CLASSES = "com.telrinex.dcma.da.domain.TableInfo;com.telrinex.dcma.da.domain.TableColumnsInfo;"
			+ "com.telrinex.dcma.da.domain.TableExtractionRule;com.telrinex.dcma.da.domain.TableColumnExtractionRule;"
			+ "com.telrinex.dcma.da.domain.Coordinates;com.telrinex.dcma.core.common.CurrencyCode;";

	/**
	 * The classes of a field without its document type: its KV extraction rules, validations, barcodes and formats.
	 */
	private static final String FIELD_TYPE_CLASSES = "com.telrinex.dcma.da.domain.FieldType;com.telrinex.dcma.da.domain.RegexValidation;"
			+ "com.telrinex.dcma.da.domain.FieldTypeBarcode;com.telrinex.dcma.da.domain.FormatExtraction;com.telrinex.dcma.da.domain.FormatReplaceRule;"
			+ "com.telrinex.dcma.da.domain.FormatDateRule;com.telrinex.dcma.da.domain.IdcFieldTypeMapping;com.telrinex.dcma.core.common.DataType;"
			+ "com.telrinex.dcma.core.common.WidgetType;java.lang.Boolean;" + KV_EXTRACTION_CLASSES;

	/**
	 * The classes of a document type without its batch classes: its pages, fields, tables and the settings it holds.
	 */
	private static final String DOCUMENT_TYPE_CLASSES = "com.telrinex.dcma.da.domain.DocumentType;com.telrinex.dcma.da.domain.PageType;"
			+ "com.telrinex.dcma.da.domain.FunctionKey;com.telrinex.dcma.da.domain.RSPPageConfig;com.telrinex.dcma.da.domain.DocumentWriter;"
			+ "com.telrinex.dcma.da.domain.Connections;com.telrinex.dcma.da.domain.FuzzyDBDocumentKeyMapping;"
			+ "com.telrinex.dcma.da.domain.FuzzyDBDocumentFieldMapping;com.telrinex.dcma.da.domain.FuzzyFieldGroupDetails;"
			+ "com.telrinex.dcma.da.domain.FuzzyGroupKeyMapping;com.telrinex.dcma.da.domain.FuzzyGroupIndexFieldMapping;"
			+ "com.telrinex.dcma.da.domain.IdcDocumentTypeMapping;com.telrinex.dcma.da.domain.BoxDocumentMapping;"
			+ "com.telrinex.dcma.da.domain.BoxConnection;com.telrinex.dcma.da.domain.BoxExportDetails;com.telrinex.dcma.da.domain.BoxMappingMetadata;"
			+ "com.telrinex.dcma.restapi.domain.RestAPILookupGroup;com.telrinex.dcma.restapi.domain.RestAPILookupFieldMapping;"
			+ "com.telrinex.dcma.restapi.domain.RestAPILookupParamMapping;" + FIELD_TYPE_CLASSES + TABLE_INFO_CLASSES;

	/**
	 * The classes of a rule document mapping without its KV process configuration: its document type and page rules.
	 */
	static final String KV_PROCESS_RULE_CLASSES = "com.telrinex.dcma.da.domain.KVProcessRuleDocumentMapping;"
			+ "com.telrinex.dcma.da.domain.KVPageProcessRule;com.telrinex.dcma.da.constant.PageType;" + DOCUMENT_TYPE_CLASSES;

	/**
	 * What each of the entities above holds besides (its base classes, enums, numbers, lists with the Object array they read
	 * into, and dates, also as Hibernate loads them); any other class is not read.
	 */
	static final String ENTITY_CLASSES = "com.telrinex.dcma.core.model.common.AbstractChangeableEntity;"
			+ "com.telrinex.dcma.core.model.common.AbstractEntity;com.telrinex.dcma.core.model.common.DomainEntity$EntityState;java.lang.Enum;"
			+ "java.lang.Number;java.lang.Integer;java.lang.Object;java.util.ArrayList;java.util.Date;java.sql.Timestamp;!*";

	/**
	 * @param classes the classes the objects are of (one of the class lists above)
	 * @return the objects serialized in the ".ser" files of the folder, by file name; for a file that does not read as an
	 *         object of those classes, its name
	 * @throws UIException when the folder does not exist
	 */
	private static List<Object> readSerializedObjects(final String folderPath, final String classes) throws UIException {
		final File[] files = null == folderPath ? null : new File(folderPath).listFiles(file -> file.isFile()
				&& file.getName().toLowerCase(java.util.Locale.ROOT).endsWith(com.telrinex.dcma.util.FileType.SER.getExtensionWithDot()));
		if (null == files) {
			throw new UIException("No import folder " + folderPath);
		}
		java.util.Arrays.sort(files);
		final List<Object> objects = new ArrayList<Object>();
		final java.io.ObjectInputFilter filter = java.io.ObjectInputFilter.Config.createFilter(classes + ENTITY_CLASSES);
		for (final File file : files) {
			Object object;
			try (java.io.ObjectInputStream input = new java.io.ObjectInputStream(new java.io.BufferedInputStream(new java.io.FileInputStream(file)))) {
				input.setObjectInputFilter(filter);
				object = input.readObject();
			} catch (final java.io.IOException | ClassNotFoundException | RuntimeException unreadable) {
				object = file.getName();
			}
			objects.add(object);
		}
		return objects;
	}

	/**
	 * Test classification: each image of the test classification folder (below the batch data folder, in the folder of
	 * its batch class) is read by the OCR (hOCR beside it; one already there is used) and classified by the search
	 * classification plug-in (Lucene, against the learnt samples of the batch class).
	 * 
	 * @return one row per image, by name: page, page type and document type found (none when nothing learnt is like it)
	 *         and confidence
	 * @throws UIException when the folder is missing or outside the batch data folder, or the OCR or classification fails
	 */
	@Override
	public List<TestClassificationDataCarrierDTO> testContentClassification(final String rearrangeFolderpath, final String type, final String currentFormTypeId) throws UIException {
		final File folder = getTestFolder(rearrangeFolderpath, null);
		final String batchClassIdentifier = getBatchClassOfFolder(folder);
		final Map<com.telrinex.dcma.lucene.LuceneProperties, String> luceneProperties = new java.util.EnumMap<com.telrinex.dcma.lucene.LuceneProperties, String>(
				com.telrinex.dcma.lucene.LuceneProperties.class);
		final com.telrinex.dcma.batch.service.PluginPropertiesService pluginPropertiesService = getBeanByName("batchClassPluginPropertiesService",
				com.telrinex.dcma.batch.service.PluginPropertiesService.class);
		for (final com.telrinex.dcma.lucene.LuceneProperties property : com.telrinex.dcma.lucene.LuceneProperties.values()) {
			final String value = pluginPropertiesService.getPropertyValue(batchClassIdentifier, TEST_CLASSIFICATION_PLUGIN, property);
			if (null != value) {
				luceneProperties.put(property, value);
			}
		}
		final List<TestClassificationDataCarrierDTO> results = new ArrayList<TestClassificationDataCarrierDTO>();
		for (final File image : getTestImages(folder)) {
			final com.telrinex.dcma.batch.schema.Page page = createTestPage(image, results.size());
			final com.telrinex.dcma.batch.schema.Document document = new com.telrinex.dcma.batch.schema.Document();
			document.setPages(new com.telrinex.dcma.batch.schema.Document.Pages());
			document.getPages().getPage().add(page);
			try {
				getSingleBeanOfType(com.telrinex.dcma.lucene.service.SearchClassificationService.class).generateConfidenceScoreAPI(Collections
						.singletonList(document), readTestHocr(batchClassIdentifier, image), batchClassIdentifier, luceneProperties,
						TEST_CLASSIFICATION_PLUGIN);
			} catch (final com.telrinex.dcma.core.DCMAException classificationFailure) {
				throw new UIException("Test classification of " + image.getName() + " failed: " + classificationFailure.getMessage(),
						classificationFailure);
			}
			final TestClassificationDataCarrierDTO result = new TestClassificationDataCarrierDTO();
			result.setIdentifier(page.getIdentifier());
			result.setPageID(page.getIdentifier());
			result.setPageName(image.getName());
			result.setClassificationType(null == type || type.isEmpty() ? TEST_CLASSIFICATION_PLUGIN : type);
			if (null != page.getPageLevelFields()) {
				for (final com.telrinex.dcma.batch.schema.DocField field : page.getPageLevelFields().getPageLevelField()) {
					result.setPageClassificationValue(field.getValue());
					result.setDocType(field.getType());
					result.setConfidence(field.getConfidence());
					result.setPageConfidence(field.getConfidence());
				}
			}
			results.add(result);
		}
		return results;
	}

	/**
	 * Deletes the files and folders inside the test classification upload folder (the folder itself stays).
	 */
	@Override
	public void clearClassificationFolder(final String classificationFolderPath) throws Exception {
		final File folder = null == classificationFolderPath ? null : getBatchDataFolder(classificationFolderPath);
		clearFolder(null == folder ? null : folder.getAbsolutePath());
	}

	/**
	 * @return true when the test classification upload folder holds no file (or does not exist)
	 */
	@Override
	public Boolean isClassificationFolderEmpty(final String uploadPath) throws UIException {
		return isFolderEmpty(uploadPath);
	}

	/**
	 * Test table: runs the extraction rules of the table (as edited on the screen, saved or not) on each test file of the
	 * test table folder of the batch class, read by the cloud OCR (Tesseract). The test table screen passes the
	 * identifier of one extraction rule of the table to run that rule alone, or null for all rules; the name of a test
	 * file there tests that file alone.
	 * 
	 * @return a result for each test file in which a rule found rows, with the rows of the rule that found the most
	 * @throws UIException when no table is given, the table has no columns or no extraction rules, or there is no test file
	 */
	@Override
	public List<TestTableResultDTO> testTablePattern(final BatchClassDTO currentBatchClassDTO, final TableInfoDTO selectedTableDTO, final String fileName) throws UIException {
		if (null == currentBatchClassDTO || null == selectedTableDTO) {
			throw new UIException("No batch class or table to test.");
		}
		final List<com.telrinex.gxt.core.shared.dto.TableExtractionRuleDTO> rules = new ArrayList<com.telrinex.gxt.core.shared.dto.TableExtractionRuleDTO>();
		String testFileName = fileName;
		if (null != selectedTableDTO.getTableExtractionRuleDTOs()) {
			for (final com.telrinex.gxt.core.shared.dto.TableExtractionRuleDTO rule : selectedTableDTO.getTableExtractionRuleDTOs()) {
				if (null != rule && null != fileName && fileName.equals(rule.getIdentifier())) {
					rules.clear();
					rules.add(rule);
					testFileName = null;
					break;
				}
				rules.add(rule);
			}
		}
		final com.telrinex.dcma.da.domain.TableInfo tableInfo = com.telrinex.gxt.admin.server.util.TableTestUtil.createTableInfo(
				selectedTableDTO, rules);
		if (tableInfo.getTableColumnsInfo().isEmpty() || tableInfo.getTableExtractionRules().isEmpty()) {
			throw new UIException("The table " + selectedTableDTO.getName() + " has no columns or no extraction rules to test.");
		}
		final String batchClassIdentifier = currentBatchClassDTO.getIdentifier();
		final List<File> files = null == testFileName ? com.telrinex.gxt.admin.server.util.TableTestUtil.getTestFiles(
				com.telrinex.gxt.admin.server.util.TableTestUtil.getTestTableFolder(getSingleBeanOfType(BatchSchemaService.class),
						batchClassIdentifier)) : Collections.singletonList(getTableTestFile(batchClassIdentifier, testFileName));
		if (files.isEmpty()) {
			throw new UIException("No test files in the test table folder of the batch class " + batchClassIdentifier);
		}
		final List<TestTableResultDTO> results = new ArrayList<TestTableResultDTO>();
		for (final File file : files) {
			final List<File> pageImages;
			try {
				pageImages = com.telrinex.gxt.admin.server.util.TableTestUtil.getPageImages(file);
			} catch (final java.io.IOException unreadable) {
				throw new UIHocrCreationException("Could not read " + file.getName() + ": " + unreadable.getMessage(), unreadable);
			}
			final TestTableResultDTO result = runTableTest(batchClassIdentifier, tableInfo, file, pageImages, false);
			if (null != result) {
				result.setFractionalSeparator(selectedTableDTO.getFractionalSeperator());
				results.add(result);
			}
		}
		return results;
	}

	@Override
	public List<CategorisedData> getBatchClassManagementPPMData(final List<String> batchInstanceIdentifiers) {
		throw new UnsupportedOperationException(NOT_JOINED + "getBatchClassManagementPPMData");
	}

	/**
	 * The screens pass the table name: answers column name to the Java class of its values (java.lang.String,
	 * java.lang.Long, java.sql.Timestamp..., as the fuzzy DB screens match them to the field types), for the columns of
	 * that table of the database of the connection, in their order.
	 */
	@Override
	public Map<String, String> getAllColumnsForTable(final ConnectionsDTO connectionsDTO, final String type) throws Exception {
		final com.telrinex.dcma.da.domain.Connections connections = getConnections(connectionsDTO);
		final Map<String, String> columns = new java.util.LinkedHashMap<String, String>();
		final java.sql.Connection connection = ConnectionPoolFactory.getConnection(connections);
		try (java.sql.ResultSet resultSet = connection.getMetaData().getColumns(connection.getCatalog(), connections.getDatabaseSchemaName(), type, "%")) {
			while (resultSet.next()) {
				columns.put(resultSet.getString("COLUMN_NAME"), getColumnClassName(resultSet.getInt("DATA_TYPE")));
			}
		} finally {
			ConnectionPoolFactory.releaseConnection(connection);
		}
		return columns;
	}

	/**
	 * @param sqlType {@link java.sql.Types} of a column
	 * @return the Java class of its values, as JDBC maps them
	 */
	private static String getColumnClassName(final int sqlType) {
		final Class<?> type;
		switch (sqlType) {
			case java.sql.Types.BIT:
			case java.sql.Types.BOOLEAN:
				type = Boolean.class;
				break;
			case java.sql.Types.TINYINT:
			case java.sql.Types.SMALLINT:
			case java.sql.Types.INTEGER:
				type = Integer.class;
				break;
			case java.sql.Types.BIGINT:
				type = Long.class;
				break;
			case java.sql.Types.REAL:
				type = Float.class;
				break;
			case java.sql.Types.FLOAT:
			case java.sql.Types.DOUBLE:
				type = Double.class;
				break;
			case java.sql.Types.DECIMAL:
			case java.sql.Types.NUMERIC:
				type = java.math.BigDecimal.class;
				break;
			case java.sql.Types.DATE:
			case java.sql.Types.TIME:
			case java.sql.Types.TIMESTAMP:
				type = java.sql.Timestamp.class;
				break;
			default:
				type = String.class;
				break;
		}
		return type.getName();
	}

	/**
	 * @return table type (TABLE, VIEW) to the names of the tables of that type, of the database of the connection
	 */
	@Override
	public Map<String, List<String>> getAllTables(final ConnectionsDTO connectionsDTO) throws Exception {
		final com.telrinex.dcma.da.domain.Connections connections = getConnections(connectionsDTO);
		final Map<String, List<String>> tables = new java.util.TreeMap<String, List<String>>();
		final java.sql.Connection connection = ConnectionPoolFactory.getConnection(connections);
		try (java.sql.ResultSet resultSet = connection.getMetaData().getTables(connection.getCatalog(), connections.getDatabaseSchemaName(), "%",
				new String[] {"TABLE", "VIEW"})) {
			while (resultSet.next()) {
				tables.computeIfAbsent(resultSet.getString("TABLE_TYPE"), type -> new ArrayList<String>()).add(resultSet.getString("TABLE_NAME"));
			}
		} finally {
			ConnectionPoolFactory.releaseConnection(connection);
		}
		return tables;
	}

	/**
	 * @return the database connections (identifier: database id, as {@link #getAllTables(ConnectionsDTO)} reads it), by
	 *         name
	 */
	@Override
	public List<ConnectionsDTO> getAllConnectionsDTO() throws UIException {
		final List<ConnectionsDTO> connectionsDTOs = new ArrayList<ConnectionsDTO>();
		for (final com.telrinex.dcma.da.domain.Connections connections : getSingleBeanOfType(FieldFuzzyGroupDetailsService.class)
				.getAllConnections()) {
			final ConnectionsDTO connectionsDTO = new ConnectionsDTO();
			connectionsDTO.setIdentifier(String.valueOf(connections.getId()));
			connectionsDTO.setConnectionName(connections.getConnectionName());
			connectionsDTOs.add(connectionsDTO);
		}
		return connectionsDTOs;
	}

	/**
	 * @return the names of the files of the folder (below the batch data folder) of the file type (their extension, with
	 *         or without the dot, in any case), by name
	 * @throws UIException when the folder is missing or outside the batch data folder
	 */
	@Override
	public List<String> findMatchedIndexesList(final String rearrangeFolderPath, final String currentFileType) throws UIException {
		final String extension = null == currentFileType ? "" : "." + currentFileType.replaceFirst("^\\.", "").toLowerCase(java.util.Locale.ROOT);
		final List<String> names = new ArrayList<String>();
		final File[] files = getTestFolder(rearrangeFolderPath, null).listFiles(file -> file.isFile()
				&& file.getName().toLowerCase(java.util.Locale.ROOT).endsWith(extension));
		if (null != files) {
			for (final File file : files) {
				names.add(file.getName());
			}
		}
		Collections.sort(names);
		return names;
	}

	/**
	 * @return the regex groups of the regex pool with their patterns, by identifier, in the order of their names
	 */
	@Override
	public Map<String, RegexGroupDTO> getRegexGroupMap() {
		final Map<String, RegexGroupDTO> regexGroupMap = new java.util.LinkedHashMap<String, RegexGroupDTO>();
		for (final com.telrinex.dcma.da.domain.RegexGroup regexGroup : getSingleBeanOfType(com.telrinex.dcma.da.service.RegexGroupService.class)
				.getAllRegexGroups()) {
			regexGroupMap.put(regexGroup.getIdentifier(), com.telrinex.gxt.admin.server.util.RegexPoolDTOUtil.fillRegexGroupDTO(regexGroup,
					new RegexGroupDTO()));
		}
		return regexGroupMap;
	}

	/**
	 * Not joined: learning goes through FuzzyLuceneEngine to GenericFuzzyDBPaginatedIndexer (MariaDB, MSSQL, Oracle
	 * subclasses), whose queries are hidden strings with empty data; the class fails when it loads.
	 */
	@Override
	public void learnFuzzyDatabase(final String fileFolderName, final String regexGroupName) throws UIException {
		throw new UnsupportedOperationException(NOT_JOINED + "learnFuzzyDatabase");
	}

	/**
	 * @return the settings the CMIS export connects with: those of com/telrinex/dcma/cmis/cmis.properties, each overridden by
	 *         the given plug-in setting of the same name ("cmis.server.url", "cmis.server.user", ...) that has a value
	 */
	@Override
	public Map<String, String> getCmisConfiguration(final Collection<BatchClassPluginConfigDTO> configs) throws UIException {
		final java.util.Properties settings;
		try {
			settings = com.telrinex.dcma.cmis.CMISSessionImpl.readSettings(null);
		} catch (final com.telrinex.dcma.core.exception.DCMAApplicationException exception) {
			throw new UIException(exception.getMessage());
		}
		final Map<String, String> configuration = new HashMap<String, String>();
		for (final String name : settings.stringPropertyNames()) {
			configuration.put(name, settings.getProperty(name));
		}
		if (null != configs) {
			for (final BatchClassPluginConfigDTO config : configs) {
				if (null != config && null != config.getName() && configuration.containsKey(config.getName()) && null != config.getValue()
						&& !config.getValue().trim().isEmpty()) {
					configuration.put(config.getName(), config.getValue().trim());
				}
			}
		}
		return configuration;
	}

	@Override
	public String getAuthenticationURL(final Collection<BatchClassPluginConfigDTO> configs) throws UIException {
		throw new UnsupportedOperationException(NOT_JOINED + "getAuthenticationURL");
	}

	/**
	 * @return the primary key columns of the table, in the database of the JDBC URL (catalog sid, schema as given)
	 */
	@Override
	public List<String> getAllPrimaryKeysForTable(final String url, final String username, final String password, final String sid, final String schemaName, final String tableName) throws UIException {
		final List<String> keyColumns = new ArrayList<String>();
		try (java.sql.Connection connection = java.sql.DriverManager.getConnection(url, username, password);
				java.sql.ResultSet resultSet = connection.getMetaData().getPrimaryKeys(null == sid || sid.isEmpty() ? connection.getCatalog() : sid,
						null == schemaName || schemaName.isEmpty() ? null : schemaName, tableName)) {
			while (resultSet.next()) {
				keyColumns.add(resultSet.getString("COLUMN_NAME"));
			}
		} catch (final java.sql.SQLException sqlException) {
			throw new UIException(sqlException.getMessage());
		}
		return keyColumns;
	}

	/**
	 * The screens pass the table name, then its table type: answers the columns that identify a row, each with true
	 * when it is (part of) the primary key: the primary key columns of a table, or all columns (false) of a view or a
	 * table without primary key.
	 */
	@Override
	public Map<String, Boolean> getAllPrimaryKeysForTable(final ConnectionsDTO connectionsDTO, final String type, final String tableName) throws UIException {
		final Map<String, Boolean> keyColumns = new java.util.LinkedHashMap<String, Boolean>();
		try {
			final com.telrinex.dcma.da.domain.Connections connections = getConnections(connectionsDTO);
			final java.sql.Connection connection = ConnectionPoolFactory.getConnection(connections);
			try {
				if (!"VIEW".equalsIgnoreCase(tableName)) {
					try (java.sql.ResultSet resultSet = connection.getMetaData().getPrimaryKeys(connection.getCatalog(), connections.getDatabaseSchemaName(), type)) {
						while (resultSet.next()) {
							keyColumns.put(resultSet.getString("COLUMN_NAME"), Boolean.TRUE);
						}
					}
				}
				if (keyColumns.isEmpty()) {
					try (java.sql.ResultSet resultSet = connection.getMetaData().getColumns(connection.getCatalog(), connections.getDatabaseSchemaName(), type, "%")) {
						while (resultSet.next()) {
							keyColumns.put(resultSet.getString("COLUMN_NAME"), Boolean.FALSE);
						}
					}
				}
			} finally {
				ConnectionPoolFactory.releaseConnection(connection);
			}
		} catch (final java.sql.SQLException sqlException) {
			throw new UIException(sqlException.getMessage());
		}
		return keyColumns;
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

	/**
	 * Copies the document type of the source batch class (given by identifier or name) with its pages, fields and
	 * tables into the batch class bcId, with the given minimum confidence threshold (the source's when none is given),
	 * and answers the stored copy. The import folder and the prDA flag of the screen are not used by the copy.
	 */
	@Override
	public DocumentTypeDTO copyDocumentType(final String bcTypeName, final String docTypeName, final String importFolderPath, final String bcId, final Float threshold, final Boolean prDA) throws UIException {
		return inUITransaction(() -> {
			final BatchClass source = findBatchClass(bcTypeName);
			final BatchClass target = getExistingBatchClass(bcId);
			final DocumentType sourceDocumentType = source.getDocumentTypeByName(docTypeName);
			if (null == sourceDocumentType) {
				throw new UIException("No document type " + docTypeName + " in the batch class " + bcTypeName);
			}
			if (null != target.getDocumentTypeByName(docTypeName)) {
				throw new UIException("The batch class " + bcId + " has a document type " + docTypeName + " already.");
			}
			final DocumentType documentType = BatchClassDTOUtil.copyDocumentType(sourceDocumentType);
			if (null != threshold) {
				documentType.setMinConfidenceThreshold(threshold);
			}
			getSingleBeanOfType(DocumentTypeService.class).saveOrUpdate(documentType);
			target.addDocumentType(documentType);
			getBatchClassService().saveOrUpdate(target);
			return createDocumentTypeDTO(documentType, createBatchClassDTO(target));
		});
	}

	/**
	 * Opens a session on the CMIS repository of the settings (see {@link #getCmisConfiguration(Collection)}) and reads its
	 * root folder.
	 * 
	 * @return the settings it connected with
	 * @throws UIException when the repository can not be reached or refuses the user
	 */
	@Override
	public Map<String, String> checkCmisConnection(final Collection<BatchClassPluginConfigDTO> pluginConfigs) throws UIException {
		final Map<String, String> configuration = getCmisConfiguration(pluginConfigs);
		final CmisConfigurationDTO connection = new CmisConfigurationDTO();
		connection.setServerURL(configuration.get("cmis.server.url"));
		connection.setUserName(configuration.get("cmis.server.user"));
		connection.setPassword(configuration.get("cmis.server.password"));
		connection.setRepositoryID(configuration.get("cmis.repository.id"));
		connection.setFolderName(configuration.get("cmis.root.folder"));
		if (!checkImportCmisConnection(connection)) {
			throw new UIException("No connection to the CMIS repository " + connection.getRepositoryID() + " at " + connection.getServerURL());
		}
		return configuration;
	}

	/**
	 * Turns a test image of the advanced KV extraction (the image of the name in the batch class's test advanced KV
	 * extraction folder; the identifier passed is the batch class's) by a quarter in place: anticlockwise when the rotate
	 * type says so ("anticlockwise", "ANTI_CLOCKWISE" ...), else clockwise. Cross section extraction keeps no test images.
	 * 
	 * @return the address of the turned image (made unique, so that it is loaded again), null when it is missing, not a
	 *         single page image or not of a KV extraction
	 */
	@Override
	public String rotateImage(final String batchInstanceIdentifier, final String imageName, final String rotateType, final Direction angle, final boolean image, final ExtractionType extractionType) {
		final BatchSchemaService batchSchemaService = getSingleBeanOfType(BatchSchemaService.class);
		final String folderName = batchSchemaService.getTestAdvancedKVExtractionFolderName();
		final String folder = ExtractionType.CROSS_SECTION_EXTRACTION == extractionType || null == imageName || imageName.isEmpty() ? null
				: batchSchemaService.getAbsolutePath(batchInstanceIdentifier, folderName, false);
		final File imageFile = null == folder ? null : new File(folder, new File(imageName).getName());
		final boolean clockwise = null == rotateType || !rotateType.toLowerCase(java.util.Locale.ROOT).contains("anti");
		return null != imageFile && turnQuarter(imageFile, clockwise) ? getFileViewerURL(batchInstanceIdentifier, folderName, imageFile.getName())
				+ "?" + System.currentTimeMillis() : null;
	}

	/**
	 * Turns the (single page) image by a quarter in place.
	 * 
	 * @return true when it was turned; false when it is missing, a PDF, of several pages or not readable
	 */
	private static boolean turnQuarter(final File image, final boolean clockwise) {
		boolean turned = false;
		if (image.isFile() && !image.getName().toLowerCase(java.util.Locale.ROOT).endsWith(".pdf")) {
			try {
				final String name = image.getName();
				final String format = name.lastIndexOf('.') < 0 ? "png" : name.substring(name.lastIndexOf('.') + 1).toLowerCase(java.util.Locale.ROOT);
				final java.awt.image.BufferedImage source = javax.imageio.ImageIO.read(image);
				if (null != source && com.telrinex.dcma.util.TIFFUtil.getTIFFPageCount(image.getAbsolutePath()) == 1) {
					turned = javax.imageio.ImageIO.write(com.telrinex.gxt.admin.server.util.TableTestUtil.turnQuarter(source, clockwise), format, image);
				}
			} catch (final java.io.IOException unreadable) {
				turned = false;
			}
		}
		return turned;
	}

	/**
	 * The advanced table screen passes the batch class identifier, the name of the test file of the test table folder,
	 * the page image shown (its address or name), the direction it shows after the turn and true for a clockwise turn: the
	 * page image is turned by a quarter in place, and its page is read again by the OCR on the next test.
	 * 
	 * @return the address of the turned page image (made unique, so that it is loaded again), null when the page is not
	 *         one of the test file
	 */
	@Override
	public String rotateImageAdvanceTable(final String oCRFolderName, final String copyFrom, final String selectedFileName, final Direction direction, final boolean isTable) {
		String url = null;
		try {
			final File pageImage = getTableTestPage(getTableTestFile(oCRFolderName, copyFrom), selectedFileName);
			if (null != pageImage) {
				com.telrinex.gxt.admin.server.util.TableTestUtil.rotatePageImage(pageImage, isTable);
				url = getTableTestPageURL(oCRFolderName, pageImage) + "?" + System.currentTimeMillis();
			}
		} catch (final UIException | java.io.IOException unreadable) {
			url = null;
		}
		return url;
	}

	/**
	 * @param pageImagePath address or name of a page image
	 * @return the page image of the test file whose name ends that address (query left out), null for none
	 */
	private static File getTableTestPage(final File file, final String pageImagePath) throws java.io.IOException {
		File page = null;
		if (null != pageImagePath) {
			String name = pageImagePath.indexOf('?') < 0 ? pageImagePath : pageImagePath.substring(0, pageImagePath.indexOf('?'));
			name = java.net.URLDecoder.decode(name.substring(name.lastIndexOf('/') + 1), "UTF-8");
			for (final File pageImage : com.telrinex.gxt.admin.server.util.TableTestUtil.getPageImages(file)) {
				if (pageImage.getName().equals(name)) {
					page = pageImage;
				}
			}
		}
		return page;
	}

	/**
	 * Deletes the temporary folder of the advanced KV screen with its content; the folder of a batch class itself is kept.
	 * 
	 * @return true when the folder is gone
	 */
	@Override
	public boolean deleteAdvKVTempFolder(final String almostClearId, final String advkviTempFolderPath) {
		final File folder = null == advkviTempFolderPath ? null : getBatchDataFolder(advkviTempFolderPath);
		return null == advkviTempFolderPath || (null != folder && !isBatchClassFolder(folder) && deleteFolder(folder.getAbsolutePath()));
	}

	/**
	 * The screen passes the name of an image of the advanced KV page process folder of the batch class: answers its
	 * number of pages (a PDF's pages, a TIFF's images, 1 for other images), 0 when it is missing or not readable.
	 */
	@Override
	public Integer getAdvKVPageProcessPageCount(final String batchClassId, final String advkviTempFolderPath) {
		final File image = getAdvKVPageProcessFile(batchClassId, advkviTempFolderPath);
		int pageCount = 0;
		if (null != image && image.isFile()) {
			try {
				if (image.getName().toLowerCase(java.util.Locale.ROOT).endsWith(".pdf")) {
					final com.itextpdf.text.pdf.PdfReader pdfReader = new com.itextpdf.text.pdf.PdfReader(image.getAbsolutePath());
					try {
						pageCount = pdfReader.getNumberOfPages();
					} finally {
						pdfReader.close();
					}
				} else {
					pageCount = com.telrinex.dcma.util.TIFFUtil.getTIFFPageCount(image.getAbsolutePath());
				}
			} catch (final java.io.IOException | RuntimeException unreadable) {
				pageCount = 0;
			}
		}
		return pageCount;
	}

	/**
	 * The screen passes the name of an image of the advanced KV page process folder of the batch class: answers the
	 * address under which the file viewer serves it, null when there is no such file.
	 */
	@Override
	public String getAdvKVPageProcessUploadPath(final String batchClassIdentifier, final String advkviTempFolderPath) {
		final File image = getAdvKVPageProcessFile(batchClassIdentifier, advkviTempFolderPath);
		return null == image || !image.isFile() ? null
				: getFileViewerURL(batchClassIdentifier, getSingleBeanOfType(BatchSchemaService.class).getAdvancedKVPPFolderName(),
						image.getName());
	}

	/**
	 * @return the file of that name (its last path part only) in the advanced KV page process folder of the batch class,
	 *         null when no batch class or name is given
	 */
	private File getAdvKVPageProcessFile(final String batchClassIdentifier, final String fileName) {
		final BatchSchemaService batchSchemaService = getSingleBeanOfType(BatchSchemaService.class);
		final String folder = null == fileName || fileName.trim().isEmpty() ? null
				: batchSchemaService.getAbsolutePath(batchClassIdentifier, batchSchemaService.getAdvancedKVPPFolderName(), false);
		return null == folder ? null : new File(folder, new File(fileName).getName());
	}

	/**
	 * @return the address under which the file viewer servlet (/fileViewer/*, files below the batch data folder) serves
	 *         the file of the path parts (batch class identifier, sub folders, file name) below the batch data folder
	 */
	private String getFileViewerURL(final String... pathParts) {
		final StringBuilder url = new StringBuilder(getBaseHttpURL()).append("/fileViewer");
		for (final String part : pathParts) {
			try {
				url.append('/').append(java.net.URLEncoder.encode(part, "UTF-8").replace("+", "%20"));
			} catch (final java.io.UnsupportedEncodingException notPossible) {
				throw new IllegalStateException(notPossible);
			}
		}
		return url.toString();
	}

	/**
	 * The advanced KV page process screen passes the batch class identifier, the name of the image of its advanced KV page
	 * process folder, the direction it shows after the turn and true for a clockwise turn: the image (its first page) is
	 * turned by a quarter in place.
	 * 
	 * @return the address of the turned image (made unique, so that it is loaded again), null when it is missing or not
	 *         a single page image
	 */
	@Override
	public String rotateImage(final String batchInstanceIdentifier, final String selectedPageName, final Direction direction, final boolean isRearrange) {
		final File image = getAdvKVPageProcessFile(batchInstanceIdentifier, selectedPageName);
		return null != image && turnQuarter(image, isRearrange) ? getFileViewerURL(batchInstanceIdentifier, getSingleBeanOfType(
				BatchSchemaService.class).getAdvancedKVPPFolderName(), image.getName()) + "?" + System.currentTimeMillis() : null;
	}

	/**
	 * The page addresses of a test image of the cross section extraction of the document type, kept where the advanced KV
	 * extraction keeps its test images (see
	 * {@link #getAdvancedKVImageUploadPath(String, DocumentTypeDTO, String, boolean)}).
	 */
	@Override
	public List<String> getAdvancedCSImageUploadPath(final String batchClassIdentifier, final DocumentTypeDTO docType, final String folderPath, final boolean fillTextBox) {
		return getAdvKVPageURLs(batchClassIdentifier, null == docType ? null : docType.getName(), folderPath, SpanType.KV_EXTRACTION, false);
	}

	/**
	 * The page addresses of a test image of the paragraph extraction of the document type, kept where the advanced KV
	 * extraction keeps its test images (see
	 * {@link #getAdvancedKVImageUploadPath(String, DocumentTypeDTO, String, boolean)}).
	 */
	@Override
	public List<String> getAdvancedParagraphImageUploadPath(final String batchClassIdentifier, final DocumentTypeDTO currentDocType, final String advkvTempFolderPath, final boolean fillTextBox) {
		return getAdvKVPageURLs(batchClassIdentifier, null == currentDocType ? null : currentDocType.getName(), advkvTempFolderPath,
				SpanType.KV_EXTRACTION, false);
	}

	/**
	 * Deletes the temporary folder of the advanced KV page process screen with its content; the folder of a batch class
	 * itself (the screen passes the batch class identifier) is kept.
	 * 
	 * @return true when the folder is gone
	 */
	@Override
	public boolean deleteAdvKVPPTempFolder(final String advkvTempFolderPath) {
		final File folder = null == advkvTempFolderPath ? null : getBatchDataFolder(advkvTempFolderPath);
		return null == advkvTempFolderPath || (null != folder && !isBatchClassFolder(folder) && deleteFolder(folder.getAbsolutePath()));
	}

	/**
	 * Tests a key value pattern of the KV page process on the image of its advanced settings (in the advanced KV page
	 * process folder of the batch class): the image is read by the OCR (hOCR beside it) and the key value finder looks for
	 * the key pattern and for the value of the value pattern in the direction of its location.
	 * 
	 * @return the key value pairs found, best first
	 * @throws UIException when no pattern, batch class or image is given, the image is missing, the OCR fails or a pattern
	 *             is not a regular expression
	 */
	@Override
	public List<OutputDataCarrierDTO> testAdvancedPP(final BatchClassDTO currentBatchClass, final KVPageProcessDTO pageProcess, final OcrTextSource ocrTextSource) throws Exception {
		if (null == pageProcess || null == currentBatchClass) {
			throw new UIException("No KV page process to test.");
		}
		final String imageName = null == pageProcess.getAdvancedKVPageProcessDTO() ? null : pageProcess.getAdvancedKVPageProcessDTO()
				.getSelectedImageName();
		return findAdvKVPairs(getAdvKVHocrPage(currentBatchClass.getIdentifier(), null, imageName, SpanType.KV_PAGE_PROCESS), pageProcess
				.getKeyPattern(), pageProcess.getValuePattern(), pageProcess.getLocationType(), imageName);
	}

	@Override
	public ImportBatchClassUserOptionDTO getAddedBatchClassDTO() {
		throw new UnsupportedOperationException(NOT_JOINED + "getAddedBatchClassDTO");
	}

	/**
	 * Reads the document libraries of a SharePoint site (REST: _api/web/lists of base template 101). The screen passes the
	 * connection name, the site URL, the user, the password and the SharePoint type, in this order; a connection without a
	 * site URL uses the site of the connection's name in com/telrinex/dcma/sharepoint/export/sharepoint.properties.
	 * 
	 * @return the title of each library mapped to its (decoded) entity type name
	 * @throws UIException when the site can not be read
	 */
	@Override
	public Map<String, String> getSPSubWebDetails(final String urlString, final String UserName, final String Password, final String siteURLUserName, final String sitePassword) throws UIException {
		final String response = readSharePoint(urlString, UserName, Password, siteURLUserName,
				"/_api/web/lists?$filter=BaseTemplate%20eq%20101&$select=Title,EntityTypeName");
		final com.telrinex.dcma.sharepoint.export.domain.SPDocLibResponse libraries = parseSharePoint(response,
				com.telrinex.dcma.sharepoint.export.domain.SPDocLibResponse.class);
		final Map<String, String> subWebs = null == libraries ? null : libraries.getSubWebList();
		return null == subWebs ? new HashMap<String, String>() : new java.util.TreeMap<String, String>(subWebs);
	}

	/**
	 * Reads the columns of a document library of a SharePoint site (REST: _api/web/lists/GetByTitle('library')/fields), those
	 * SharePoint keeps for itself left out. The screen passes the connection name, the site URL, the user, the password, the
	 * library title, its entity type name, the relative folder path and the SharePoint type, in this order.
	 * 
	 * @return the decoded name of each column mapped to its internal (encoded) name
	 * @throws UIException when the site or the library can not be read
	 */
	@Override
	public Map<String, String> getSpMetaData(final String urlString, final String UserName, final String Password, final String siteURLUserName, final String sitePassword, final String listName, final String selectedMetaData, final SPType spMetaDataType) throws UIException {
		if (null == sitePassword || sitePassword.trim().isEmpty()) {
			throw new UIException("No SharePoint document library to read the columns of.");
		}
		final String response = readSharePoint(urlString, UserName, Password, siteURLUserName, "/_api/web/lists/GetByTitle('"
				+ encodeSharePointPath(sitePassword.trim().replace("'", "''")) + "')/fields?$filter=Hidden%20eq%20false&$select=InternalName");
		final com.telrinex.dcma.sharepoint.export.domain.SPMetadataFromDocLibResponse fields = parseSharePoint(response,
				com.telrinex.dcma.sharepoint.export.domain.SPMetadataFromDocLibResponse.class);
		final com.telrinex.dcma.sharepoint.export.domain.SPMetadataResponse metadata = new com.telrinex.dcma.sharepoint.export.domain.SPMetadataResponse();
		metadata.setMetadataList(null == fields ? null : fields.getMetaDataList());
		final Map<String, String> decodedNames = new java.util.LinkedHashMap<String, String>();
		final List<String> filtered = metadata.getFilteredMetadataList();
		if (null != filtered) {
			for (final String internalName : filtered) {
				decodedNames.put(com.telrinex.dcma.sharepoint.export.common.SPMetadataDecoderUtil.decodeMetadataTitle(internalName),
						internalName);
			}
		}
		return decodedNames;
	}

	/**
	 * GETs a SharePoint REST address of the site (JSON, odata verbose) with HTTP basic sign-in.
	 * 
	 * @param connectionName name of the connection, whose settings fill what the screen leaves empty
	 * @param siteUrl URL of the site
	 * @param apiPath address below the site, starting with /_api/
	 * @return the answer
	 * @throws UIException when the site does not answer with success
	 */
	private String readSharePoint(final String connectionName, final String siteUrl, final String user, final String password,
			final String apiPath) throws UIException {
		final com.telrinex.dcma.sharepoint.export.common.SPExportDetails settings = getSingleBeanOfType(
				com.telrinex.dcma.sharepoint.export.common.SPExportDetails.class);
		String site = null == siteUrl || siteUrl.trim().isEmpty() ? settings.getSiteUrl(connectionName) : siteUrl.trim();
		if (null == site || site.isEmpty()) {
			throw new UIException("No SharePoint site URL.");
		}
		site = site.endsWith("/") ? site.substring(0, site.length() - 1) : site;
		final String userName = null == user || user.isEmpty() ? settings.getUserName(connectionName) : user;
		final String userPassword = null == password || password.isEmpty() ? settings.getPassword(connectionName) : password;
		try {
			final java.net.HttpURLConnection connection = (java.net.HttpURLConnection) new java.net.URL(site + apiPath).openConnection();
			connection.setConnectTimeout(settings.getTimeoutMillis(connectionName));
			connection.setReadTimeout(settings.getTimeoutMillis(connectionName));
			connection.setRequestProperty("Accept", "application/json;odata=verbose");
			if (null != userName) {
				connection.setRequestProperty("Authorization", "Basic " + java.util.Base64.getEncoder().encodeToString(
						(userName + ':' + (null == userPassword ? "" : userPassword)).getBytes(java.nio.charset.StandardCharsets.UTF_8)));
			}
			final int status = connection.getResponseCode();
			if (status / 100 != 2) {
				throw new UIException("SharePoint site " + site + " answered " + status + " to " + apiPath);
			}
			try (java.io.InputStream stream = connection.getInputStream()) {
				return new String(stream.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
			} finally {
				connection.disconnect();
			}
		} catch (final java.io.IOException | IllegalArgumentException exception) {
			throw new UIException("SharePoint site " + site + " could not be read: " + exception.getMessage());
		}
	}

	private static String encodeSharePointPath(final String value) throws UIException {
		try {
			return java.net.URLEncoder.encode(value, "UTF-8").replace("+", "%20");
		} catch (final java.io.UnsupportedEncodingException exception) {
			throw new UIException(exception.getMessage());
		}
	}

	private static <T> T parseSharePoint(final String json, final Class<T> type) throws UIException {
		try {
			return new com.google.gson.Gson().fromJson(json, type);
		} catch (final com.google.gson.JsonParseException exception) {
			throw new UIException("Unexpected SharePoint answer: " + exception.getMessage());
		}
	}

	/**
	 * @return the number of batch instances of the batch class that are still in progress (neither finished, deleted
	 *         nor transferred), which an import overriding the batch class would affect
	 */
	@Override
	public int checkBatchClassHealthToBeOverride(final String batchClassIdentifier) {
		final List<BatchInstanceStatus> statuses = new ArrayList<BatchInstanceStatus>(java.util.Arrays.asList(BatchInstanceStatus.values()));
		statuses.removeAll(java.util.Arrays.asList(BatchInstanceStatus.FINISHED, BatchInstanceStatus.DELETED, BatchInstanceStatus.TRANSFERRED));
		return getSingleBeanOfType(BatchInstanceService.class).getCountByBatchClassAndStatuses(batchClassIdentifier, statuses);
	}

	/**
	 * Opens a session (AtomPub binding, as the CMIS plug-ins use) on the repository of the CMIS import configuration and
	 * looks up its folder, when one is given.
	 * 
	 * @return true when that works, false when the repository refuses or cannot be reached or the folder is missing
	 */
	@Override
	public boolean checkImportCmisConnection(final CmisConfigurationDTO cmisConfigurationDTO) throws UIException {
		if (null == cmisConfigurationDTO || null == cmisConfigurationDTO.getServerURL()) {
			throw new UIException("No CMIS server to test.");
		}
		final Map<String, String> parameters = new HashMap<String, String>();
		parameters.put(org.apache.chemistry.opencmis.commons.SessionParameter.BINDING_TYPE,
				org.apache.chemistry.opencmis.commons.enums.BindingType.ATOMPUB.value());
		parameters.put(org.apache.chemistry.opencmis.commons.SessionParameter.ATOMPUB_URL, cmisConfigurationDTO.getServerURL().trim());
		parameters.put(org.apache.chemistry.opencmis.commons.SessionParameter.USER, cmisConfigurationDTO.getUserName());
		parameters.put(org.apache.chemistry.opencmis.commons.SessionParameter.PASSWORD, cmisConfigurationDTO.getPassword());
		parameters.put(org.apache.chemistry.opencmis.commons.SessionParameter.REPOSITORY_ID, cmisConfigurationDTO.getRepositoryID());
		boolean connected;
		try {
			final org.apache.chemistry.opencmis.client.api.Session session = org.apache.chemistry.opencmis.client.runtime.SessionFactoryImpl
					.newInstance().createSession(parameters);
			final String folderName = cmisConfigurationDTO.getFolderName();
			if (null != folderName && !folderName.trim().isEmpty()) {
				session.getObjectByPath(folderName.trim().startsWith("/") ? folderName.trim() : "/" + folderName.trim());
			}
			connected = true;
		} catch (final org.apache.chemistry.opencmis.commons.exceptions.CmisBaseException | IllegalArgumentException failure) {
			connected = false;
		}
		return connected;
	}

	@Override
	public boolean getOverrideRunningBatchValidationSwitch() {
		throw new UnsupportedOperationException(NOT_JOINED + "getOverrideRunningBatchValidationSwitch");
	}

	/**
	 * @return true when the OCR confidence switch (ocr_confidence_switch of the application properties) is ON
	 */
	@Override
	public boolean getOCRConfidenceSwitch() {
		try {
			return "ON".equalsIgnoreCase(ApplicationConfigProperties.getApplicationConfigProperties().getProperty(OCR_CONFIDENCE_SWITCH));
		} catch (final java.io.IOException unreadable) {
			throw new IllegalStateException("Application properties not readable", unreadable);
		}
	}

	/**
	 * A copy (marked new, under a new identifier) of the field of the document type of the source batch class (given
	 * by identifier or name), to be added to a document type of the destination batch class; it is stored when that
	 * batch class is saved.
	 */
	@Override
	public FieldTypeDTO copyFieldType(final String bcTypeName, final String docName, final String fieldName, final String destinationBatchClass) throws UIException {
		return inUITransaction(() -> {
			final DocumentType documentType = findBatchClass(bcTypeName).getDocumentTypeByName(docName);
			FieldType source = null;
			if (null != documentType) {
				for (final FieldType fieldType : documentType.getFieldTypes()) {
					if (null != fieldType.getName() && fieldType.getName().equals(fieldName)) {
						source = fieldType;
					}
				}
			}
			if (null == source) {
				throw new UIException("No field " + fieldName + " in the document type " + docName + " of the batch class " + bcTypeName);
			}
			return BatchClassDTOUtil.markNew(BatchClassDTOUtil.createFieldTypeDTO(source, null));
		});
	}

	/**
	 * A copy (marked new, under new identifiers) of the table of that name of a document type of the source batch class
	 * (given by identifier or name), with its columns; it is stored when the batch class it is added to is saved.
	 */
	@Override
	public TableInfoDTO copyTable(final String bcTypeName, final String tableName) throws UIException {
		return inUITransaction(() -> {
			TableInfo source = null;
			for (final DocumentType documentType : findBatchClass(bcTypeName).getDocumentTypes()) {
				for (final TableInfo tableInfo : documentType.getTableInfos()) {
					if (null == source && null != tableInfo.getName() && tableInfo.getName().equals(tableName)) {
						source = tableInfo;
					}
				}
			}
			if (null == source) {
				throw new UIException("No table " + tableName + " in the batch class " + bcTypeName);
			}
			return BatchClassDTOUtil.markNew(BatchClassDTOUtil.createTableInfoDTO(source));
		});
	}

	/**
	 * @return true when a plug-in of the identifier (database id, as the plug-in lists give it) or name exists and is
	 *         not deleted
	 */
	@Override
	public boolean isDAPluginPresent(final String daPluginIdentifier) {
		boolean present = false;
		for (final PluginDetailsDTO plugin : getAllPluginDetailDTOs()) {
			present = present || plugin.getIdentifier().equals(daPluginIdentifier) || plugin.getPluginName().equalsIgnoreCase(daPluginIdentifier);
		}
		return present;
	}

	/**
	 * The barcode screens pass the barcode plug-in of the batch class (its settings as shown) and the name of the test
	 * image uploaded to the advanced barcode folder of the batch class (of the document type given as barcodeImageFolder
	 * for a field barcode): the barcodes of the image (its first page) are read with the reader types given as
	 * barcodeType, else those of the plug-in setting barcode.reader_types, else all, by the zxing reader.
	 * 
	 * @return the barcodes found (type, text, corners, the reader's confidence, at most the plug-in's
	 *         barcode.max_confidence)
	 * @throws UIException when the plug-in or the image is missing or the image does not read
	 */
	@Override
	public List<BarcodeResultDTO> testAdvBarcode(final BatchClassPluginDTO barcode, final String barcodeImagePath, final String selectedImage, final String barcodeImageFolder, final String barcodeType) throws UIException {
		if (null == barcode || null == barcode.getIdentifier()) {
			throw new UIException("No barcode plug-in given.");
		}
		final String batchClassIdentifier = inUITransaction(() -> {
			final BatchClassPlugin batchClassPlugin = getSingleBeanOfType(org.hibernate.SessionFactory.class).getCurrentSession().get(
					BatchClassPlugin.class, Long.valueOf(barcode.getIdentifier()));
			if (null == batchClassPlugin || null == batchClassPlugin.getBatchClassModule()
					|| null == batchClassPlugin.getBatchClassModule().getBatchClass()) {
				throw new UIException("No barcode plug-in " + barcode.getIdentifier());
			}
			return batchClassPlugin.getBatchClassModule().getBatchClass().getIdentifier();
		});
		final String imageName = null == selectedImage || selectedImage.trim().isEmpty() ? barcodeImagePath : selectedImage;
		final File folder = com.telrinex.gxt.admin.server.util.UploadFolderUtil.getAdvancedBarcodeFolder(getSingleBeanOfType(
				BatchSchemaService.class), batchClassIdentifier, barcodeImageFolder, false);
		final File image = null == folder || null == imageName ? null : new File(folder, new File(imageName).getName());
		if (null == image || !image.isFile()) {
			throw new UIException("No uploaded image " + imageName);
		}
		String readerTypes = barcodeType;
		final com.telrinex.gxt.core.shared.dto.BatchClassPluginConfigDTO readerTypesConfig = barcode.getBatchClassPluginConfigDTOByName(
				com.telrinex.dcma.barcode.BarcodeProperties.BARCODE_READER_TYPES.getPropertyKey());
		if ((null == readerTypes || readerTypes.trim().isEmpty()) && null != readerTypesConfig) {
			readerTypes = readerTypesConfig.getValue();
		}
		final java.util.EnumSet<com.telrinex.dcma.zxing.common.ZxingReaderType> types = java.util.EnumSet.noneOf(
				com.telrinex.dcma.zxing.common.ZxingReaderType.class);
		for (final String type : null == readerTypes ? new String[0] : readerTypes.split("[;,]")) {
			final com.telrinex.dcma.barcodeextraction.BarcodeExtractionReader.BarcodeReaderTypes readerType = com.telrinex.dcma.barcodeextraction.BarcodeExtractionReader.BarcodeReaderTypes
					.getType(type);
			if (null != readerType) {
				types.add(readerType.getZxingType());
			}
		}
		if (types.isEmpty()) {
			for (final com.telrinex.dcma.barcodeextraction.BarcodeExtractionReader.BarcodeReaderTypes readerType : com.telrinex.dcma.barcodeextraction.BarcodeExtractionReader.BarcodeReaderTypes
					.values()) {
				types.add(readerType.getZxingType());
			}
		}
		final List<com.telrinex.dcma.zxing.common.ZxingReaderResult> found;
		try {
			found = new com.telrinex.dcma.zxing.ZxingBarcodeReader().readBarcode(image.getAbsolutePath(), types);
		} catch (final com.telrinex.dcma.zxing.common.ZxingException | RuntimeException unreadable) {
			throw new UIException("The image " + image.getName() + " does not read: " + unreadable.getMessage());
		}
		final com.telrinex.gxt.core.shared.dto.BatchClassPluginConfigDTO confidenceConfig = barcode.getBatchClassPluginConfigDTOByName(
				com.telrinex.dcma.barcode.BarcodeProperties.BARCODE_MAX_CONFIDENCE.getPropertyKey());
		final Float maxConfidence = null == confidenceConfig ? null : BatchClassDTOUtil.toFloat(confidenceConfig.getValue());
		final List<BarcodeResultDTO> results = new ArrayList<BarcodeResultDTO>();
		if (null != found) {
			for (final com.telrinex.dcma.zxing.common.ZxingReaderResult result : found) {
				final com.telrinex.dcma.barcodeextraction.BarcodeExtractionReader.BarcodeReaderTypes readerType = com.telrinex.dcma.barcodeextraction.BarcodeExtractionReader.BarcodeReaderTypes
						.getType(result.getBarcodeType());
				final BarcodeResultDTO resultDTO = new BarcodeResultDTO();
				resultDTO.setIdentifier(String.valueOf(results.size() + 1));
				resultDTO.setBarcodeType(null == readerType ? String.valueOf(result.getBarcodeType()) : readerType.name());
				resultDTO.setTexts(result.getTexts());
				resultDTO.setX0Cord((double) result.getX0Cord());
				resultDTO.setY0Cord((double) result.getY0Cord());
				resultDTO.setX1Cord((double) (result.getX0Cord() + result.getWidth()));
				resultDTO.setY1Cord((double) (result.getY0Cord() + result.getHeight()));
				resultDTO.setConfidence(null == maxConfidence ? result.getConfidence() : Math.min(maxConfidence, result.getConfidence()));
				resultDTO.setEngine("ZXING");
				results.add(resultDTO);
			}
		}
		return results;
	}

	/**
	 * The advanced barcode screens pass the name of an uploaded test image (and the document type for a field barcode):
	 * answers the address under which the file viewer serves it from the advanced barcode folder of the batch class
	 * (where the upload servlet saved it), null when there is no such image.
	 */
	@Override
	public String getAdvBarcodeUploadPath(final String currentTestFolderName, final String advkvpTempFolderPath, final DocumentTypeDTO currentDocType) {
		final String documentTypeName = null == currentDocType ? null : currentDocType.getName();
		final File folder = com.telrinex.gxt.admin.server.util.UploadFolderUtil.getAdvancedBarcodeFolder(getSingleBeanOfType(
				BatchSchemaService.class), currentTestFolderName, documentTypeName, false);
		final File image = null == folder || null == advkvpTempFolderPath ? null : new File(folder, new File(advkvpTempFolderPath).getName());
		if (null != image && !image.isFile()) {
			createAdvBarcodePageImage(image);
		}
		String url = null;
		if (null != image && image.isFile()) {
			url = null == documentTypeName ? getFileViewerURL(currentTestFolderName, com.telrinex.gxt.admin.server.util.UploadFolderUtil.ADVANCED_BARCODE_FOLDER,
					image.getName()) : getFileViewerURL(currentTestFolderName, com.telrinex.gxt.admin.server.util.UploadFolderUtil.ADVANCED_BARCODE_FOLDER,
					folder.getName(), image.getName());
		}
		return url;
	}

	/**
	 * The advanced field barcode screen asks for the PNG image of a page of an uploaded image: "scan.tif-0007.png" for page 7
	 * of a file of several pages, "scan.pdf.png" for a PDF of one page, "scan.png" for another image of one page (the page
	 * number has four digits at least). Draws that page image beside the uploaded image when it is there.
	 * 
	 * @param pageImage the page image asked for, in the folder of the uploaded image
	 */
	private static void createAdvBarcodePageImage(final File pageImage) {
		final String name = pageImage.getName();
		final java.util.regex.Matcher multiPage = java.util.regex.Pattern.compile("(.+)-(\\d{4,})\\.png").matcher(name);
		File source = null;
		int pageNumber = 1;
		if (multiPage.matches()) {
			source = new File(pageImage.getParentFile(), multiPage.group(1));
			pageNumber = Integer.parseInt(multiPage.group(2));
		} else if (name.toLowerCase(java.util.Locale.ROOT).endsWith(".pdf.png")) {
			source = new File(pageImage.getParentFile(), name.substring(0, name.length() - ".png".length()));
		} else if (name.toLowerCase(java.util.Locale.ROOT).endsWith(".png")) {
			final String baseName = name.substring(0, name.length() - ".png".length());
			final File[] sources = pageImage.getParentFile().listFiles(file -> file.isFile() && !file.getName().equals(name)
					&& file.getName().lastIndexOf('.') == baseName.length() && file.getName().startsWith(baseName));
			source = null == sources || sources.length == 0 ? null : sources[0];
		}
		if (null != source && source.isFile() && pageNumber >= 1) {
			try {
				final List<File> pages = com.telrinex.gxt.admin.server.util.TableTestUtil.getPageImages(source);
				if (pageNumber <= pages.size()) {
					java.nio.file.Files.copy(pages.get(pageNumber - 1).toPath(), pageImage.toPath(),
							java.nio.file.StandardCopyOption.REPLACE_EXISTING);
				}
			} catch (final java.io.IOException unreadable) {
				// the page image stays missing, so the screen gets no address for it
			}
		}
	}

	/**
	 * @return the name of the test image last uploaded to the advanced barcode folder of the batch class (the barcode
	 *         classification one, of no document type), null when there is none
	 */
	@Override
	public String getAdvBarcodeUploadedImagePath(final String currentTestFolderName) {
		final File folder = com.telrinex.gxt.admin.server.util.UploadFolderUtil.getAdvancedBarcodeFolder(getSingleBeanOfType(
				BatchSchemaService.class), currentTestFolderName, null, false);
		final File[] images = null == folder ? null : folder.listFiles(file -> file.isFile()
				&& com.telrinex.dcma.core.common.FileType.isValidFileName(file.getName().toLowerCase(java.util.Locale.ROOT)));
		File latest = null;
		if (null != images) {
			for (final File image : images) {
				if (null == latest || image.lastModified() > latest.lastModified()) {
					latest = image;
				}
			}
		}
		return null == latest ? null : latest.getName();
	}

	/**
	 * Not joined: as {@link #learnFuzzyDatabase(String, String)}, FuzzyLuceneEngine.learnDatabaseForGroupSearch needs
	 * GenericFuzzyDBPaginatedIndexer, whose hidden strings are empty.
	 */
	@Override
	public void learnDatabaseForGroup(final String fileFolderName, final String currentBatchClassIdentifier, final String groupName) throws UIException {
		throw new UnsupportedOperationException(NOT_JOINED + "learnDatabaseForGroup");
	}

	/**
	 * The regex suggestion of a box drawn on a test image (in the folder of the span type, see
	 * {@link #getAdvancedKVImageUploadPath(String, DocumentTypeDTO, String, boolean)}): the text of the words the OCR read
	 * whose middle lies in the box (in reading order), with the expressions that match it: the text itself (its special
	 * characters escaped), then its digits, letters and spaces in classes with their counts, then with any count.
	 * 
	 * @return the suggestion, null when no word lies in the box
	 * @throws UIException when no batch class or box is given, the image is missing or the OCR fails
	 */
	@Override
	public RegexSuggestDTO getSpanValuesForOverlay(final BatchClassDTO batchClassDTO, final String fileName, final String documentTypeName, final SpanType advkviExtraction, final PointCoordinate startPoint, final PointCoordinate endPoint, final OcrTextSource ocrTextSource) throws Exception {
		if (null == batchClassDTO || null == startPoint || null == endPoint || null == startPoint.getxCoordinate()
				|| null == startPoint.getyCoordinate() || null == endPoint.getxCoordinate() || null == endPoint.getyCoordinate()) {
			throw new UIException("No box to suggest a regular expression for.");
		}
		final HocrPages.HocrPage hocrPage = getAdvKVHocrPage(batchClassDTO.getIdentifier(), documentTypeName, fileName, advkviExtraction);
		final int left = Math.min(startPoint.getxCoordinate(), endPoint.getxCoordinate());
		final int right = Math.max(startPoint.getxCoordinate(), endPoint.getxCoordinate());
		final int top = Math.min(startPoint.getyCoordinate(), endPoint.getyCoordinate());
		final int bottom = Math.max(startPoint.getyCoordinate(), endPoint.getyCoordinate());
		final List<HocrPages.HocrPage.Spans.Span> inBox = new ArrayList<HocrPages.HocrPage.Spans.Span>();
		for (final HocrPages.HocrPage.Spans.Span span : null == hocrPage.getSpans() ? new ArrayList<HocrPages.HocrPage.Spans.Span>() : hocrPage
				.getSpans().getSpan()) {
			final com.telrinex.dcma.batch.schema.Coordinates box = span.getCoordinates();
			if (null != span.getValue() && null != box && null != box.getX0() && null != box.getY0() && null != box.getX1() && null != box.getY1()) {
				final double middleX = (box.getX0().doubleValue() + box.getX1().doubleValue()) / 2;
				final double middleY = (box.getY0().doubleValue() + box.getY1().doubleValue()) / 2;
				if (middleX >= left && middleX <= right && middleY >= top && middleY <= bottom) {
					inBox.add(span);
				}
			}
		}
		RegexSuggestDTO suggestion = null;
		if (!inBox.isEmpty()) {
			Collections.sort(inBox, new Comparator<HocrPages.HocrPage.Spans.Span>() {

				@Override
				public int compare(final HocrPages.HocrPage.Spans.Span first, final HocrPages.HocrPage.Spans.Span second) {
					final int firstMiddle = first.getCoordinates().getY0().intValue() + first.getCoordinates().getY1().intValue();
					final int secondMiddle = second.getCoordinates().getY0().intValue() + second.getCoordinates().getY1().intValue();
					final int lineHeight = Math.max(first.getCoordinates().getY1().intValue() - first.getCoordinates().getY0().intValue(), 1);
					return Math.abs(firstMiddle - secondMiddle) < lineHeight ? first.getCoordinates().getX0().compareTo(second.getCoordinates()
							.getX0()) : Integer.compare(firstMiddle, secondMiddle);
				}
			});
			final StringBuilder text = new StringBuilder();
			for (final HocrPages.HocrPage.Spans.Span span : inBox) {
				text.append(text.length() == 0 ? "" : " ").append(span.getValue());
			}
			suggestion = new RegexSuggestDTO();
			suggestion.setTextContent(text.toString());
			suggestion.setSuggestedRegex(suggestAdvKVRegex(text.toString()));
			suggestion.setStartCoordinate(startPoint);
			suggestion.setEndCoordinate(endPoint);
			suggestion.setRegexGroupList(new ArrayList<RegexGroupDTO>());
			suggestion.setMatchedRegexGroupMap(new HashMap<String, List<com.telrinex.gxt.core.shared.dto.RegexConfidenceDTO>>());
		}
		return suggestion;
	}

	/**
	 * @return the expressions that match the text, most exact first, without repeats: the text with its special characters
	 *         escaped; its runs of digits, letters and spaces as classes with their lengths; the same with any length
	 */
	private static List<String> suggestAdvKVRegex(final String text) {
		final StringBuilder literal = new StringBuilder();
		final StringBuilder counted = new StringBuilder();
		final StringBuilder open = new StringBuilder();
		int index = 0;
		while (index < text.length()) {
			final char character = text.charAt(index);
			final String characterClass = Character.isDigit(character) ? "\\d" : Character.isLetter(character) ? "[A-Za-z]"
					: Character.isWhitespace(character) ? "\\s" : null;
			int end = index + 1;
			if (null == characterClass) {
				final String escaped = "\\^$.|?*+()[]{}/-".indexOf(character) >= 0 ? "\\" + character : String.valueOf(character);
				literal.append(escaped);
				counted.append(escaped);
				open.append(escaped);
			} else {
				while (end < text.length() && characterClass.equals(Character.isDigit(text.charAt(end)) ? "\\d" : Character.isLetter(text
						.charAt(end)) ? "[A-Za-z]" : Character.isWhitespace(text.charAt(end)) ? "\\s" : null)) {
					end++;
				}
				for (int position = index; position < end; position++) {
					final char same = text.charAt(position);
					literal.append(Character.isWhitespace(same) ? "\\s" : String.valueOf(same));
				}
				counted.append(characterClass).append(end - index == 1 ? "" : "{" + (end - index) + "}");
				open.append(characterClass).append('+');
			}
			index = end;
		}
		final List<String> suggestions = new ArrayList<String>();
		for (final String suggestion : new String[] {literal.toString(), counted.toString(), open.toString()}) {
			if (!suggestions.contains(suggestion)) {
				suggestions.add(suggestion);
			}
		}
		return suggestions;
	}

	/**
	 * Adds the regex of the "add to regex pool" box of the suggest regex dialog to the regex pool, in the selected group
	 * (a group new in the dialog is made).
	 * 
	 * @return true when the pool holds the pattern, false for an empty or invalid regex or a group without a name
	 */
	@Override
	public boolean insertRegexPattern(final RegexPatternDTO regexPatternDTO, final RegexGroupDTO regexGroup) {
		boolean inserted = false;
		final String pattern = null == regexPatternDTO ? null : regexPatternDTO.getPattern();
		if (null != regexGroup && null != pattern && !pattern.isEmpty()) {
			try {
				Pattern.compile(pattern);
				inserted = getSingleBeanOfType(com.telrinex.dcma.da.service.RegexGroupService.class).addRegexPattern(regexGroup.getIdentifier(),
						regexGroup.getName(), com.telrinex.gxt.admin.server.util.RegexPoolDTOUtil.createRegexPattern(regexPatternDTO));
			} catch (final PatternSyntaxException invalidRegex) {
				inserted = false;
			}
		}
		return inserted;
	}

	/**
	 * @return the files of the test table folder of the batch class, by name
	 */
	@Override
	public List<ViewTestTableFileDTO> getTestTableFileDetails(final BatchClassDTO batchClassDTO) throws UIException {
		final BatchSchemaService batchSchemaService = getSingleBeanOfType(BatchSchemaService.class);
		final String folder = batchSchemaService.getAbsolutePath(batchClassDTO.getIdentifier(), batchSchemaService.getTestTableFolderName(), false);
		final List<String> fileNames = new ArrayList<String>();
		final File[] files = null == folder ? null : new File(folder).listFiles();
		if (null != files) {
			for (final File file : files) {
				if (file.isFile()) {
					fileNames.add(file.getName());
				}
			}
		}
		Collections.sort(fileNames);
		final List<ViewTestTableFileDTO> fileDTOs = new ArrayList<ViewTestTableFileDTO>();
		for (final String fileName : fileNames) {
			final ViewTestTableFileDTO fileDTO = new ViewTestTableFileDTO();
			fileDTO.setFileName(fileName);
			fileDTOs.add(fileDTO);
		}
		return fileDTOs;
	}

	/**
	 * @return identifier to document type, for the document types that belong to more than one batch class, by name
	 */
	@Override
	public Map<String, GlobalDocumentTypeDTO> getGlobalDocumentListing() {
		return inTransaction(() -> {
			final Map<String, GlobalDocumentTypeDTO> globalDocumentTypes = new java.util.LinkedHashMap<String, GlobalDocumentTypeDTO>();
			for (final DocumentType documentType : getSingleBeanOfType(DocumentTypeService.class).getSharedDocumentTypes()) {
				final GlobalDocumentTypeDTO globalDocumentTypeDTO = new GlobalDocumentTypeDTO();
				globalDocumentTypeDTO.setId(documentType.getId());
				globalDocumentTypeDTO.setIdentifier(documentType.getIdentifier());
				globalDocumentTypeDTO.setName(documentType.getName());
				globalDocumentTypes.put(documentType.getIdentifier(), globalDocumentTypeDTO);
			}
			return globalDocumentTypes;
		});
	}

	/**
	 * Adds the global document type (one document type shared by several batch classes, not a copy) to the batch class.
	 * 
	 * @return the batch class as stored, with the added document type
	 * @throws UIException when either is missing or the batch class has a document type of that name already
	 */
	@Override
	public AddGlobalDTCustomObject addGlobalDocumentInBatchClass(final BatchClassDTO bathClass, final GlobalDocumentTypeDTO doc) throws UIException {
		return inUITransaction(() -> {
			final BatchClass batchClass = getExistingBatchClass(null == bathClass ? null : bathClass.getIdentifier());
			final DocumentType documentType = null == doc ? null : getSingleBeanOfType(DocumentTypeService.class).getDocTypeByIdentifier(
					doc.getIdentifier());
			if (null == documentType) {
				throw new UIException("No document type " + (null == doc ? null : doc.getIdentifier()));
			}
			if (null != batchClass.getDocumentTypeByName(documentType.getName())) {
				throw new UIException("The batch class " + batchClass.getIdentifier() + " has a document type " + documentType.getName()
						+ " already.");
			}
			batchClass.addDocumentType(documentType);
			getBatchClassService().saveOrUpdate(batchClass);
			final AddGlobalDTCustomObject added = new AddGlobalDTCustomObject();
			added.setBatchClass(BatchClassDTOUtil.createLoadedBatchClassDTO(batchClass));
			added.setDocumentType(createDocumentTypeDTO(documentType, added.getBatchClass()));
			return added;
		});
	}

	/**
	 * @return the address under which the file viewer serves the learning sample (its hOCR file when isImage is false),
	 *         null when it is missing
	 */
	@Override
	public String returnLearnFilePath(final String currentLeftPaneSelectedBCId, final ViewLearnFileDTO viewLearnFileDTO, final String extractionType, final boolean isImage) {
		String url = null;
		final String pageTypeFolder = null == viewLearnFileDTO ? null : viewLearnFileDTO.getPageType();
		final File folder = getLearnFolder(currentLeftPaneSelectedBCId, getDocumentTypeOfPageType(pageTypeFolder), pageTypeFolder);
		if (null != folder && null != viewLearnFileDTO.getFileName()) {
			File file = new File(folder, new File(viewLearnFileDTO.getFileName()).getName());
			if (!isImage) {
				file = getLearnHocrFile(file);
			}
			if (file.isFile()) {
				final BatchSchemaService batchSchemaService = getSingleBeanOfType(BatchSchemaService.class);
				url = getFileViewerURL(currentLeftPaneSelectedBCId, batchSchemaService.getSearchSampleName(), folder.getParentFile().getName(),
						folder.getName(), file.getName());
			}
		}
		return url;
	}

	/**
	 * @return the address under which the file viewer serves the page of the test classification result row (its page
	 *         name, in the test classification folder of the batch class), null when there is no such file
	 */
	@Override
	public String returnClassificationFilePath(final String currentLeftPaneSelectedBCId, final TestClassificationDataCarrierDTO testDataCarrierDTO) {
		return null == testDataCarrierDTO ? null : getTestFileURL(currentLeftPaneSelectedBCId, TEST_CLASSIFICATION_FOLDER, testDataCarrierDTO
				.getPageName());
	}

	/**
	 * @return the address under which the file viewer serves the page image of the file of the name (else of the page of
	 *         the extracted value, else, for a value found on no page, of the first test file) in the test KV extraction
	 *         folder of the batch class, null when there is no such file
	 */
	@Override
	public String returnExtractionFilePath(final String currentLeftPaneSelectedBCId, final ExtractedDlfDTO extractedDlfDTO, final String extractionType, final String extractionFileName) {
		String fileName = null == extractionFileName || extractionFileName.isEmpty() ? (null == extractedDlfDTO ? null : extractedDlfDTO
				.getPageName()) : extractionFileName;
		final String folderName = getSingleBeanOfType(BatchSchemaService.class).getTestKVExtractionFolderName();
		if (null == fileName || fileName.isEmpty()) {
			final File[] images = new File(getSingleBeanOfType(BatchSchemaService.class).getAbsolutePath(currentLeftPaneSelectedBCId, folderName,
					false)).listFiles(file -> file.isFile() && com.telrinex.dcma.cloudocr.CloudOcrReader.isImage(file.getName()));
			if (null != images && images.length > 0) {
				java.util.Arrays.sort(images);
				fileName = images[0].getName();
			}
		}
		return getTestFileURL(currentLeftPaneSelectedBCId, folderName, fileName);
	}

	/**
	 * Folder (in the batch class folder) of the images uploaded to test the classification.
	 */
	private static final String TEST_CLASSIFICATION_FOLDER = "test-classification";

	/**
	 * Plug-in whose settings the test classification uses.
	 */
	private static final String TEST_CLASSIFICATION_PLUGIN = com.telrinex.dcma.lucene.service.SearchClassificationServiceImpl.SEARCH_CLASSIFICATION_PLUGIN;

	/**
	 * @return the file viewer address of the PNG image (in the pages folder beside it, drawn when missing) of the first
	 *         page of the file of the name (its last path part) in the folder of the batch class, which a browser shows;
	 *         null when there is no such file or it does not read
	 */
	private String getTestFileURL(final String batchClassIdentifier, final String folderName, final String fileName) {
		final String folder = null == fileName || fileName.isEmpty() ? null : getSingleBeanOfType(BatchSchemaService.class).getAbsolutePath(
				batchClassIdentifier, folderName, false);
		final File file = null == folder ? null : new File(folder, new File(fileName).getName());
		String url = null;
		if (null != file && file.isFile()) {
			try {
				url = getFileViewerURL(batchClassIdentifier, folderName, com.telrinex.gxt.admin.server.util.TableTestUtil.PAGES_FOLDER,
						com.telrinex.gxt.admin.server.util.TableTestUtil.getPageImages(file).get(0).getName());
			} catch (final java.io.IOException | IndexOutOfBoundsException unreadable) {
				url = null;
			}
		}
		return url;
	}

	/**
	 * @return the folder of the path (absolute, or relative to the batch data folder) when it lies in the folder of a batch
	 *         class below the batch data folder, else null
	 */
	private File getBatchDataFolder(final String folderPath) {
		final BatchSchemaService batchSchemaService = getSingleBeanOfType(BatchSchemaService.class);
		final java.nio.file.Path baseFolder = new File(batchSchemaService.getBaseFolderLocation()).getAbsoluteFile().toPath().normalize();
		final java.nio.file.Path path = baseFolder.resolve(folderPath.trim()).normalize();
		return path.startsWith(baseFolder) && path.getNameCount() > baseFolder.getNameCount() ? com.telrinex.gxt.admin.server.util.UploadFolderUtil
				.getBatchDataFile(batchSchemaService, baseFolder.relativize(path).toString()) : null;
	}

	/**
	 * @return the test folder of the path (absolute, or relative to the batch data folder)
	 * @throws UIException when it is not a folder in the folder of a batch class (of the one given, when given)
	 */
	private File getTestFolder(final String folderPath, final String batchClassIdentifier) throws UIException {
		final File folder = null == folderPath ? null : getBatchDataFolder(folderPath);
		if (null == folder || !folder.isDirectory() || (null != batchClassIdentifier && !batchClassIdentifier.equals(getBatchClassOfFolder(folder)))) {
			throw new UIException("No test folder " + folderPath + (null == batchClassIdentifier ? "" : " of batch class " + batchClassIdentifier));
		}
		return folder;
	}

	/**
	 * @return true when the folder (below the batch data folder) is the folder of a batch class itself
	 */
	private boolean isBatchClassFolder(final File folder) {
		return 1 == new File(getSingleBeanOfType(BatchSchemaService.class).getBaseFolderLocation()).getAbsoluteFile().toPath().normalize()
				.relativize(folder.getAbsoluteFile().toPath().normalize()).getNameCount();
	}

	/**
	 * @return the identifier of the batch class whose folder holds the folder (the first part of its path below the batch
	 *         data folder)
	 */
	private String getBatchClassOfFolder(final File folder) {
		final java.nio.file.Path relative = new File(getSingleBeanOfType(BatchSchemaService.class).getBaseFolderLocation()).getAbsoluteFile()
				.toPath().normalize().relativize(folder.getAbsoluteFile().toPath().normalize());
		return relative.getName(0).toString();
	}

	/**
	 * @return the page images of the folder (TIFF, PNG, JPG), by name
	 * @throws UIException when it is not a folder
	 */
	private static List<File> getTestImages(final File folder) throws UIException {
		final File[] images = null == folder ? null : folder.listFiles(file -> file.isFile() && com.telrinex.dcma.cloudocr.CloudOcrReader.isImage(file
				.getName()));
		if (null == images) {
			throw new UIException("No test folder " + folder);
		}
		java.util.Arrays.sort(images);
		return java.util.Arrays.asList(images);
	}

	/**
	 * @return a page of the batch XML for the test image: identifier "PG&lt;index&gt;", the image as its file and its hOCR
	 *         file name
	 */
	private static com.telrinex.dcma.batch.schema.Page createTestPage(final File image, final int index) {
		final com.telrinex.dcma.batch.schema.Page page = new com.telrinex.dcma.batch.schema.Page();
		page.setIdentifier("PG" + index);
		page.setNewFileName(image.getName());
		page.setOldFileName(image.getName());
		page.setHocrFileName(com.telrinex.dcma.cloudocr.CloudOcrReader.getHocrFileName(image.getName()));
		return page;
	}

	/**
	 * @return the hOCR of the test image: its hOCR file beside it, written first by the OCR (in the language of the
	 *         batch class's CLOUD_OCR plug-in) when missing
	 * @throws UIException when the OCR fails
	 */
	private HocrPages readTestHocr(final String batchClassIdentifier, final File image) throws UIException {
		final File hocrFile = new File(image.getParentFile(), com.telrinex.dcma.cloudocr.CloudOcrReader.getHocrFileName(image.getName()));
		HocrPages hocrPages = hocrFile.isFile() ? getSingleBeanOfType(BatchSchemaService.class).getHOCR(hocrFile.getAbsolutePath()) : null;
		if (null == hocrPages) {
			try {
				hocrPages = getSingleBeanOfType(com.telrinex.dcma.cloudocr.CloudOcrReader.class).generateHOCRFile(image, hocrFile, getOcrLanguage(
						batchClassIdentifier));
			} catch (final com.telrinex.dcma.core.exception.DCMAApplicationException ocrFailure) {
				throw new UIHocrCreationException("OCR of " + image.getName() + " failed: " + ocrFailure.getMessage(), ocrFailure);
			}
		}
		return hocrPages;
	}

	/**
	 * @return the OCR language of the batch class's CLOUD_OCR plug-in, null for the engine's default
	 */
	private String getOcrLanguage(final String batchClassIdentifier) {
		return getBeanByName("batchClassPluginPropertiesService", com.telrinex.dcma.batch.service.PluginPropertiesService.class).getPropertyValue(
				batchClassIdentifier, com.telrinex.dcma.cloudocr.service.CloudOcrServiceImpl.CLOUD_OCR_PLUGIN,
				com.telrinex.dcma.cloudocr.CloudOcrProperties.CLOUD_OCR_LANGUAGE);
	}

	/**
	 * @return the sample image of a screen: the file of the name (else of the document type argument, which the advanced
	 *         KV page process screen fills with the image name) in the folder of the span type in the batch class folder
	 *         (in its document type sub folder when both are given and it exists); null when no name is given
	 */
	private File getSpanImage(final BatchClassDTO batchClassDTO, final String docTypeId, final String fileName, final SpanType type) {
		final BatchSchemaService batchSchemaService = getSingleBeanOfType(BatchSchemaService.class);
		final String folderName = SpanType.KV_PAGE_PROCESS == type ? batchSchemaService.getAdvancedKVPPFolderName()
				: SpanType.TABLE_EXTRACTION == type ? batchSchemaService.getTestTableFolderName() : batchSchemaService.getTestAdvancedKVExtractionFolderName();
		final boolean named = null != fileName && !fileName.isEmpty();
		final String imageName = named ? fileName : docTypeId;
		File image = null;
		if (null != batchClassDTO && null != imageName && !imageName.isEmpty()) {
			File folder = new File(batchSchemaService.getAbsolutePath(batchClassDTO.getIdentifier(), folderName, false));
			if (named && null != docTypeId && !docTypeId.isEmpty() && new File(folder, new File(docTypeId).getName()).isDirectory()) {
				folder = new File(folder, new File(docTypeId).getName());
			}
			image = new File(folder, new File(imageName).getName());
		}
		return image;
	}

	/**
	 * Deletes the learning sample with its hOCR file from its page type folder; it leaves the search classification index
	 * when the batch class learns again.
	 */
	@Override
	public void deleteLearnFile(final String currentLeftPaneSelectedBCId, final ViewLearnFileDTO viewLearnFileDTO, final String extractionType) {
		final String pageTypeFolder = null == viewLearnFileDTO ? null : viewLearnFileDTO.getPageType();
		final File folder = getLearnFolder(currentLeftPaneSelectedBCId, getDocumentTypeOfPageType(pageTypeFolder), pageTypeFolder);
		if (null != folder && null != viewLearnFileDTO.getFileName()) {
			final File file = new File(folder, new File(viewLearnFileDTO.getFileName()).getName());
			final File hocrFile = getLearnHocrFile(file);
			if (!(file.delete() || !file.exists()) || !(hocrFile.delete() || !hocrFile.exists())) {
				throw new IllegalStateException("Could not delete the learning sample " + file);
			}
		}
	}

	/**
	 * Advanced table test: the screen passes the batch class identifier, the table, the address of the page image shown,
	 * the name of the test file (of the test table folder), the extraction rule being edited and the text source. The rule
	 * runs with the columns of the table on the page shown (on all pages of the file when the address names none of
	 * them), read by the cloud OCR (Tesseract); a PDF's own text is not read, OCR serves both text sources.
	 * 
	 * @return the rows found with the addresses of the pages of the file, null when the rule found no row
	 * @throws UIException when the table or rule is missing or the table has no columns
	 * @throws UIHocrCreationException when the test file is missing or cannot be read
	 */
	@Override
	public TestTableResultDTO testAdvanceTestTable(final String nodeIdentifier, final TableInfoDTO tableInfoDTO, final String imagePath, final String fileName, final TableExtractionRuleDTO columnRule, final OcrTextSource ocrTextSource) throws UIException, UIHocrCreationException {
		if (null == tableInfoDTO || null == columnRule) {
			throw new UIException("No table or extraction rule to test.");
		}
		final com.telrinex.dcma.da.domain.TableInfo tableInfo = com.telrinex.gxt.admin.server.util.TableTestUtil.createTableInfo(
				tableInfoDTO, Collections.singletonList(columnRule));
		if (tableInfo.getTableColumnsInfo().isEmpty()) {
			throw new UIException("The table " + tableInfoDTO.getName() + " has no columns to test.");
		}
		final File file = getTableTestFile(nodeIdentifier, fileName);
		List<File> pageImages;
		try {
			final File pageImage = getTableTestPage(file, imagePath);
			pageImages = null == pageImage ? com.telrinex.gxt.admin.server.util.TableTestUtil.getPageImages(file) : Collections
					.singletonList(pageImage);
		} catch (final java.io.IOException unreadable) {
			throw new UIHocrCreationException("Could not read " + fileName + ": " + unreadable.getMessage(), unreadable);
		}
		final TestTableResultDTO result = runTableTest(nodeIdentifier, tableInfo, file, pageImages, true);
		if (null != result) {
			result.setFractionalSeparator(tableInfoDTO.getFractionalSeperator());
		}
		return result;
	}

	/**
	 * The screen passes the sample value, the regular expression and the name of a group of it: answers the text of
	 * that group in the first match, null when the expression does not match.
	 * 
	 * @throws UIException when the expression is invalid or has no group of that name
	 */
	@Override
	public String applyNamedRegexGroupFormat(final String groupName, final String extractedValue, final String selectedFormat) throws UIException {
		String groupValue = null;
		try {
			final java.util.regex.Matcher matcher = Pattern.compile(extractedValue).matcher(null == groupName ? "" : groupName);
			if (matcher.find()) {
				groupValue = matcher.group(selectedFormat);
			}
		} catch (final IllegalArgumentException invalid) {
			throw new UIException(invalid.getMessage());
		}
		return groupValue;
	}

	/**
	 * @return currency code to id, for the configured currencies, by code
	 */
	@Override
	public Map<String, Integer> getConfiguredCurrencies() {
		return inTransaction(() -> {
			final Map<String, Integer> currencies = new java.util.LinkedHashMap<String, Integer>();
			for (final SupportedCurrencyCodes currency : getSingleBeanOfType(SupportedCurrencyCodesDao.class).getConfiguredCurrency()) {
				currencies.put(currency.getCurrencyCode(), (int) currency.getId());
			}
			return currencies;
		});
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

	/**
	 * Converts the amount of the sample value from one configured currency to another with their stored exchange rates
	 * (units of the currency per unit of the common base), to two decimals. The screen passes: id and code of the source
	 * currency, id and code of the target currency, then the sample value.
	 * 
	 * @throws UIException "enter_valid_sample_value" when the sample holds no amount; another when a currency or its
	 *             exchange rate is missing
	 */
	@Override
	public String applyCurrencyConversion(final int eventCurrencyNameSelectedIndex, final String inputValue, final int outputCurrencyNameSelectedIndex, final String inputFormat, final String conversionRate) throws UIException {
		final String sample = null == conversionRate ? "" : conversionRate.replaceAll("[^0-9.,\\-]", "");
		final java.math.BigDecimal amount;
		try {
			amount = new java.math.BigDecimal(sample.indexOf('.') < 0 ? sample.replace(',', '.') : sample.replace(",", ""));
		} catch (final NumberFormatException notAnAmount) {
			throw new UIException("enter_valid_sample_value");
		}
		final Double[] rates = inTransaction(() -> {
			final SupportedCurrencyCodesDao dao = getSingleBeanOfType(SupportedCurrencyCodesDao.class);
			final List<SupportedCurrencyCodes> from = dao.getConfiguredCurrencyById(eventCurrencyNameSelectedIndex);
			final List<SupportedCurrencyCodes> to = dao.getConfiguredCurrencyById(outputCurrencyNameSelectedIndex);
			return new Double[] {null == from || from.isEmpty() ? null : from.get(0).getExchangeRate(),
					null == to || to.isEmpty() ? null : to.get(0).getExchangeRate()};
		});
		if (null == rates[0] || null == rates[1] || rates[0] == 0) {
			throw new UIException("No exchange rate for " + inputValue + " or " + inputFormat);
		}
		return amount.multiply(java.math.BigDecimal.valueOf(rates[1])).divide(java.math.BigDecimal.valueOf(rates[0]), 2, java.math.RoundingMode.HALF_UP)
				.toPlainString();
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

	/**
	 * @return true when the page rule expression (operators in their canonical form) parses and evaluates as a logical
	 *         expression, as the KV page process plug-in evaluates it
	 */
	@Override
	public boolean validateKVPPRulesExpression(final BatchClassPluginConfigDTO pageProcessPluginConfig, final String expressionStr) throws UIException {
		return null != expressionStr && com.telrinex.dcma.shared.util.KVPPRulesExpressionUtil.validateExpression(expressionStr);
	}

	/**
	 * The advanced table screen passes the batch class identifier, the document type, the name of a test file of the test
	 * table folder of the batch class and true: the addresses of the page images of that file (drawn when missing).
	 * 
	 * @return the page image addresses in page order, empty when the file is missing or cannot be read
	 */
	@Override
	public List<String> getAdvancedTEImageUploadPath(final String batchClassIdentifier, final DocumentTypeDTO docType, final String advkvUploadFolderPath, final boolean isTable) {
		final List<String> pageUrls = new ArrayList<String>();
		try {
			for (final File pageImage : com.telrinex.gxt.admin.server.util.TableTestUtil.getPageImages(getTableTestFile(
					batchClassIdentifier, advkvUploadFolderPath))) {
				pageUrls.add(getTableTestPageURL(batchClassIdentifier, pageImage));
			}
		} catch (final UIException | java.io.IOException unreadable) {
			pageUrls.clear();
		}
		return pageUrls;
	}

	/**
	 * @return true when every regular expression of the column extraction rules (not deleted) is valid: column
	 *         pattern, column header pattern, between left and between right
	 */
	@Override
	public Boolean validateRegexTableColumnExtrRuleDTOs(final Map<String, TableColumnExtractionRuleDTO> regexColExtractionRuleMap) {
		boolean valid = true;
		if (null != regexColExtractionRuleMap) {
			for (final TableColumnExtractionRuleDTO rule : regexColExtractionRuleMap.values()) {
				if (null != rule && !rule.isDeleted()) {
					for (final String regex : new String[] {rule.getColumnPattern(), rule.getColumnHeaderPattern(), rule.getBetweenLeft(),
							rule.getBetweenRight()}) {
						if (null != regex && !regex.isEmpty()) {
							try {
								Pattern.compile(regex);
							} catch (final PatternSyntaxException invalidRegex) {
								valid = false;
							}
						}
					}
				}
			}
		}
		return valid;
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

	/**
	 * @return the file name of the image address (its last path part, without query)
	 */
	@Override
	public String returnImageName(final String imageSrc) {
		String imageName = imageSrc;
		if (null != imageName) {
			final int query = imageName.indexOf('?');
			if (query >= 0) {
				imageName = imageName.substring(0, query);
			}
			imageName = imageName.substring(Math.max(imageName.lastIndexOf('/'), imageName.lastIndexOf('\\')) + 1);
			try {
				imageName = java.net.URLDecoder.decode(imageName, "UTF-8");
			} catch (final java.io.UnsupportedEncodingException | IllegalArgumentException notEncoded) {
				// the name is used as it is.
			}
		}
		return imageName;
	}

	/**
	 * The export to web service screen passes the name of the custom jar archive it uploaded (a zip of jar files, saved by
	 * the plug-in file upload servlet in the custom jar folder of the batch class) and the batch class identifier: the
	 * archive is unzipped into a folder of its name there (replacing an earlier one), and the classes of its jars (and
	 * loose class files) are listed.
	 * 
	 * @return the fully qualified names of the classes (no inner classes), sorted
	 * @throws UIException when the archive is missing, does not unzip or holds no class
	 */
	@Override
	public List<String> deploayJarAndFetchClassNames(final String inputFormPath, final String uniqueDepFolderPath) throws UIException {
		final File folder = com.telrinex.gxt.admin.server.util.UploadFolderUtil.getCustomJarFolder(getSingleBeanOfType(BatchSchemaService.class),
				uniqueDepFolderPath, false);
		final File archive = null == folder || null == inputFormPath ? null : new File(folder, new File(inputFormPath).getName());
		if (null == archive || !archive.isFile()) {
			throw new UIException("No custom jar archive " + inputFormPath);
		}
		final String archiveName = archive.getName();
		final File deployFolder = new File(folder, archiveName.lastIndexOf('.') > 0 ? archiveName.substring(0, archiveName.lastIndexOf('.'))
				: archiveName + "_deployed");
		final java.util.SortedSet<String> classNames = new java.util.TreeSet<String>();
		try {
			deleteFolder(deployFolder.getAbsolutePath());
			com.telrinex.dcma.util.FileUtils.unzip(archive, deployFolder.getAbsolutePath());
			try (java.util.stream.Stream<java.nio.file.Path> paths = java.nio.file.Files.walk(deployFolder.toPath())) {
				for (final java.nio.file.Path path : (Iterable<java.nio.file.Path>) paths::iterator) {
					final String name = path.getFileName().toString().toLowerCase(java.util.Locale.ROOT);
					if (name.endsWith(".jar")) {
						try (java.util.jar.JarFile jarFile = new java.util.jar.JarFile(path.toFile())) {
							for (final java.util.jar.JarEntry entry : java.util.Collections.list(jarFile.entries())) {
								addClassName(entry.getName(), classNames);
							}
						}
					} else if (name.endsWith(".class")) {
						addClassName(deployFolder.toPath().relativize(path).toString().replace(File.separatorChar, '/'), classNames);
					}
				}
			}
		} catch (final java.io.IOException unreadable) {
			throw new UIException("The custom jar archive " + archiveName + " does not unzip: " + unreadable.getMessage());
		}
		if (classNames.isEmpty()) {
			throw new UIException("The custom jar archive " + archiveName + " holds no class.");
		}
		return new ArrayList<String>(classNames);
	}

	/**
	 * Adds the class name of a class file path ("com/a/B.class" gives "com.a.B"); inner classes and module or package
	 * information are left out.
	 */
	private static void addClassName(final String entryName, final Set<String> classNames) {
		if (entryName.endsWith(".class") && !entryName.contains("$") && !entryName.endsWith("module-info.class")
				&& !entryName.endsWith("package-info.class") && !entryName.startsWith("META-INF/")) {
			classNames.add(entryName.substring(0, entryName.length() - ".class".length()).replace('/', '.'));
		}
	}

	/**
	 * The batch class as {@link #getBatchClass(String)} gives it, with the document types shared by several batch
	 * classes (the global document types) that may be added to it.
	 */
	@Override
	public LoadedBatchClassDTO getLoadedBatchClass(final String batchClassIdentifier) throws UIException {
		final LoadedBatchClassDTO loadedBatchClassDTO = new LoadedBatchClassDTO();
		loadedBatchClassDTO.setBatchClassDTO(getBatchClass(batchClassIdentifier));
		loadedBatchClassDTO.setGlobalDocTypes(getGlobalDocumentListing());
		return loadedBatchClassDTO;
	}

	/**
	 * The document type as stored, with its fields and tables, marked loaded.
	 */
	@Override
	public DocumentTypeDTO loadDocumentType(final BatchClassDTO batchClass, final DocumentTypeDTO documentType) throws UIException {
		return inUITransaction(() -> {
			final DocumentType storedDocumentType = getSingleBeanOfType(DocumentTypeService.class).getDocTypeByIdentifier(documentType.getIdentifier());
			if (null == storedDocumentType) {
				throw new UIException("No document type " + documentType.getIdentifier());
			}
			return createDocumentTypeDTO(storedDocumentType, batchClass);
		});
	}

	/**
	 * Fills the SharePoint export settings of the batch class into the given batch class: its connections (site, user and
	 * password as stored, else those of the connection's name from com/telrinex/dcma/sharepoint/export/sharepoint.properties),
	 * their export folders (document library as stored, else the one of those settings),
	 * the document type mappings of these (added to the document types) and the column mappings of those (added to the
	 * fields).
	 * 
	 * @return the batch class, marked as having its SharePoint settings loaded
	 */
	@Override
	public BatchClassDTO loadSharePointConfiguration(final BatchClassDTO batchClass) {
		final com.telrinex.dcma.sharepoint.export.common.SPExportDetails settings = getSingleBeanOfType(
				com.telrinex.dcma.sharepoint.export.common.SPExportDetails.class);
		return inTransaction(() -> {
			final BatchClass storedBatchClass = null == batchClass ? null : getBatchClassService().getBatchClassByIdentifier(
					batchClass.getIdentifier());
			if (null != storedBatchClass) {
				final org.hibernate.Session session = getSingleBeanOfType(org.hibernate.SessionFactory.class).getCurrentSession();
				final List<com.telrinex.gxt.core.shared.dto.SPConnectionDTO> connectionDTOs = new ArrayList<com.telrinex.gxt.core.shared.dto.SPConnectionDTO>();
				for (final com.telrinex.dcma.da.domain.SPConnection connection : session.createQuery(
						"from SPConnection where batchClass = :batchClass order by id", com.telrinex.dcma.da.domain.SPConnection.class)
						.setParameter("batchClass", storedBatchClass).getResultList()) {
					final com.telrinex.gxt.core.shared.dto.SPConnectionDTO connectionDTO = new com.telrinex.gxt.core.shared.dto.SPConnectionDTO();
					connectionDTO.setIdentifier(String.valueOf(connection.getId()));
					connectionDTO.setConnectionName(connection.getName());
					connectionDTO.setConnectionUrl(null == connection.getUrl() ? settings.getSiteUrl(connection.getName()) : connection.getUrl());
					connectionDTO.setUsername(null == connection.getUserName() ? settings.getUserName(connection.getName()) : connection.getUserName());
					connectionDTO.setPassword(null == connection.getPassword() ? settings.getPassword(connection.getName()) : connection.getPassword());
					connectionDTO.setType(null == connection.getType() ? SPType.ON_PREMISE : connection.getType());
					connectionDTO.setBatchClassDTO(batchClass);
					connectionDTO.setSpConfig(new ArrayList<com.telrinex.gxt.core.shared.dto.SPExportConfigDTO>());
					for (final com.telrinex.dcma.da.domain.SPExportConfig exportConfig : session.createQuery(
							"from SPExportConfig where spConnection = :connection order by id", com.telrinex.dcma.da.domain.SPExportConfig.class)
							.setParameter("connection", connection).getResultList()) {
						connectionDTO.addSpConfig(createSPExportConfigDTO(session, exportConfig, connectionDTO, batchClass,
								settings.getDocumentLibrary(connection.getName())));
					}
					connectionDTOs.add(connectionDTO);
				}
				batchClass.setSpConnections(connectionDTOs);
				batchClass.setSharePointConfigLoaded(true);
			}
			return batchClass;
		});
	}

	/**
	 * @return the export folder of a SharePoint connection with its document type mappings, each added to its document type
	 *         of the batch class, and their column mappings, each added to its field
	 */
	private static com.telrinex.gxt.core.shared.dto.SPExportConfigDTO createSPExportConfigDTO(final org.hibernate.Session session,
			final com.telrinex.dcma.da.domain.SPExportConfig exportConfig, final com.telrinex.gxt.core.shared.dto.SPConnectionDTO connectionDTO,
			final BatchClassDTO batchClass, final String documentLibrary) {
		final com.telrinex.gxt.core.shared.dto.SPExportConfigDTO exportConfigDTO = new com.telrinex.gxt.core.shared.dto.SPExportConfigDTO();
		exportConfigDTO.setIdentifier(String.valueOf(exportConfig.getId()));
		exportConfigDTO.setRelativePath(exportConfig.getRelativeFolderPath());
		exportConfigDTO.setWebName(null == exportConfig.getWebName() ? documentLibrary : exportConfig.getWebName());
		exportConfigDTO.setServerRelativeUrl(exportConfig.getServerRelativeUrl());
		exportConfigDTO.setConnectionDTO(connectionDTO);
		final List<com.telrinex.gxt.core.shared.dto.SPDocumentTypeMappingDTO> mappingDTOs = new ArrayList<com.telrinex.gxt.core.shared.dto.SPDocumentTypeMappingDTO>();
		for (final com.telrinex.dcma.da.domain.SPDocumentTypeMapping mapping : session.createQuery(
				"from SPDocumentTypeMapping where spExportConfig = :exportConfig order by id",
				com.telrinex.dcma.da.domain.SPDocumentTypeMapping.class).setParameter("exportConfig", exportConfig).getResultList()) {
			final DocumentTypeDTO documentTypeDTO = null == mapping.getDocumentType() ? null : batchClass.getDocTypeByIdentifier(mapping
					.getDocumentType().getIdentifier());
			final com.telrinex.gxt.core.shared.dto.SPDocumentTypeMappingDTO mappingDTO = new com.telrinex.gxt.core.shared.dto.SPDocumentTypeMappingDTO();
			mappingDTO.setIdentifier(String.valueOf(mapping.getId()));
			mappingDTO.setExportFileName(mapping.getExportFileName());
			mappingDTO.setEnabled(mapping.isEnabled());
			mappingDTO.setSpFileSelection(mapping.getSpFileSelection());
			mappingDTO.setSpExportConfigDTO(exportConfigDTO);
			mappingDTO.setDocumentTypeDTO(documentTypeDTO);
			final List<com.telrinex.gxt.core.shared.dto.SPMetadataMappingDTO> metadataDTOs = new ArrayList<com.telrinex.gxt.core.shared.dto.SPMetadataMappingDTO>();
			for (final com.telrinex.dcma.da.domain.SPMetadataMapping metadata : mapping.getSpMetadataMapping()) {
				final FieldTypeDTO fieldTypeDTO = null == documentTypeDTO || null == metadata.getFieldType() ? null : documentTypeDTO
						.getFieldTypeByName(metadata.getFieldType().getName());
				final com.telrinex.gxt.core.shared.dto.SPMetadataMappingDTO metadataDTO = new com.telrinex.gxt.core.shared.dto.SPMetadataMappingDTO();
				metadataDTO.setIdentifier(String.valueOf(metadata.getId()));
				metadataDTO.setMetadataEncodedName(metadata.getMetadataName());
				metadataDTO.setMetadataDecodedName(com.telrinex.dcma.sharepoint.export.common.SPMetadataDecoderUtil
						.decodeMetadataTitle(metadata.getMetadataName()));
				metadataDTO.setSpDocTypeMappingDTO(mappingDTO);
				metadataDTO.setFieldTypeDTO(fieldTypeDTO);
				metadataDTOs.add(metadataDTO);
				if (null != fieldTypeDTO) {
					fieldTypeDTO.addSpMetaDataMapping(metadataDTO);
					fieldTypeDTO.setSharePointMetaDataConfigured(true);
				}
			}
			mappingDTO.setSpMetadataMappingDTOs(metadataDTOs);
			mappingDTOs.add(mappingDTO);
			if (null != documentTypeDTO) {
				documentTypeDTO.addSpDocumentTypeMappingDTO(mappingDTO);
			}
		}
		exportConfigDTO.setSpDocTypeMappingDTO(mappingDTOs);
		return exportConfigDTO;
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

	/**
	 * The dictionary screen passes the folder the import upload servlet unzipped the dictionaries into, the batch class
	 * and the path of the dictionary folder shown ("/BC1/Machine learning dictionaries/sub", below the batch data folder):
	 * the dictionaries are copied into that folder. A dictionary of a name the folder holds already is learned into it
	 * (its new lines added to the existing ones) when the map says true for its name, and replaces it otherwise. The
	 * upload folder is deleted afterwards.
	 * 
	 * @throws UIException when the batch class or a folder is missing or a file cannot be written
	 */
	@Override
	public void importDictionary(final String srcDictionaryFolder, final String currentBatchClassIdentifier, final String selectedDocTypeName, final Map<String, Boolean> dictionariesToLearnReplace) throws UIException {
		inUITransaction(() -> getExistingBatchClass(currentBatchClassIdentifier));
		final File source = getDictionaryImportFolder(srcDictionaryFolder);
		final File target = getDictionaryFolder(currentBatchClassIdentifier, selectedDocTypeName);
		try {
			copyDictionaries(source, target, null == dictionariesToLearnReplace ? Collections.<String, Boolean> emptyMap()
					: dictionariesToLearnReplace);
		} catch (final java.io.IOException writeFailure) {
			throw new UIException("Could not import the dictionaries: " + writeFailure.getMessage());
		}
		deleteFolder(source.getAbsolutePath());
	}

	/**
	 * @return the folder of an uploaded dictionary import (inside the dictionary import folder)
	 * @throws UIException when it is no such folder
	 */
	private File getDictionaryImportFolder(final String srcDictionaryFolder) throws UIException {
		final File importFolder = com.telrinex.gxt.admin.server.util.UploadFolderUtil.getDictionaryImportFolder(getSingleBeanOfType(
				BatchSchemaService.class)).getAbsoluteFile().toPath().normalize().toFile();
		final File source = null == srcDictionaryFolder ? null : new File(srcDictionaryFolder).getAbsoluteFile().toPath().normalize().toFile();
		if (null == source || !source.isDirectory() || !source.toPath().startsWith(importFolder.toPath()) || source.equals(importFolder)) {
			throw new UIException("No uploaded dictionaries in " + srcDictionaryFolder);
		}
		return source;
	}

	/**
	 * @return the dictionary folder of the path (below the batch data folder), which must lie in the folder of the batch
	 *         class
	 * @throws UIException when the path leaves the folder of the batch class
	 */
	private File getDictionaryFolder(final String batchClassIdentifier, final String nodePath) throws UIException {
		final File folder = com.telrinex.gxt.admin.server.util.UploadFolderUtil.getBatchDataFile(getSingleBeanOfType(BatchSchemaService.class),
				nodePath);
		final String relative = null == nodePath ? "" : nodePath.replace('\\', '/').replaceAll("^/+", "");
		if (null == folder || null == batchClassIdentifier || !(relative + "/").startsWith(batchClassIdentifier + "/")) {
			throw new UIException("No dictionary folder " + nodePath + " of the batch class " + batchClassIdentifier);
		}
		return folder;
	}

	/**
	 * Copies the files and folders of the source folder into the target folder; a file the target holds already is
	 * learned into (its new lines appended) when the map says true for its name, else replaced.
	 */
	private static void copyDictionaries(final File source, final File target, final Map<String, Boolean> learn) throws java.io.IOException {
		if (!target.isDirectory() && !target.mkdirs()) {
			throw new java.io.IOException("Could not create the folder " + target);
		}
		final File[] children = source.listFiles();
		if (null != children) {
			for (final File child : children) {
				final File existing = new File(target, child.getName());
				if (child.isDirectory()) {
					copyDictionaries(child, existing, learn);
				} else if (existing.isFile() && Boolean.TRUE.equals(learn.get(child.getName()))) {
					final List<String> lines = new ArrayList<String>(java.nio.file.Files.readAllLines(existing.toPath(),
							java.nio.charset.StandardCharsets.UTF_8));
					final Set<String> known = new java.util.HashSet<String>(lines);
					for (final String line : java.nio.file.Files.readAllLines(child.toPath(), java.nio.charset.StandardCharsets.UTF_8)) {
						if (known.add(line)) {
							lines.add(line);
						}
					}
					java.nio.file.Files.write(existing.toPath(), lines, java.nio.charset.StandardCharsets.UTF_8);
				} else {
					java.nio.file.Files.copy(child.toPath(), existing.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
				}
			}
		}
	}

	/**
	 * The dictionary screen passes the path of a dictionary folder ("/BC1/Machine learning dictionaries/sub", below the
	 * batch data folder): answers its folders and files (name, kind: DIR, TXT, PROPERTIES or OTHER, size in KB, time of
	 * change; identifier: the path of the entry), folders first, each by name; empty when the folder does not exist.
	 */
	@Override
	public List<MachineLearningDictionaryDTO> getDictionaryFolderContent(final String inputFlowValue) {
		final List<MachineLearningDictionaryDTO> dictionaries = new ArrayList<MachineLearningDictionaryDTO>();
		final File folder = com.telrinex.gxt.admin.server.util.UploadFolderUtil.getBatchDataFile(getSingleBeanOfType(BatchSchemaService.class),
				inputFlowValue);
		final File[] children = null == folder ? null : folder.listFiles();
		if (null != children) {
			java.util.Arrays.sort(children, Comparator.comparing((File file) -> !file.isDirectory()).thenComparing(File::getName));
			final String parentPath = inputFlowValue.replace('\\', '/').replaceAll("/+$", "");
			for (final File child : children) {
				final MachineLearningDictionaryDTO dictionary = new MachineLearningDictionaryDTO();
				dictionary.setName(child.getName());
				dictionary.setIdentifier(parentPath + "/" + child.getName());
				dictionary.setKind(child.isDirectory() ? com.telrinex.gxt.core.shared.dto.FileType.DIR
						: com.telrinex.dcma.core.common.FileType.isValidTextFileName(child.getName()) ? com.telrinex.gxt.core.shared.dto.FileType.TXT
								: com.telrinex.dcma.core.common.FileType.isValidPropertiesFileName(child.getName()) ? com.telrinex.gxt.core.shared.dto.FileType.PROPERTIES
										: com.telrinex.gxt.core.shared.dto.FileType.OTHER);
				dictionary.setSize(child.isDirectory() ? 0 : child.length() / 1024f);
				dictionary.setModifiedAt(new java.util.Date(child.lastModified()));
				dictionaries.add(dictionary);
			}
		}
		return dictionaries;
	}

	/**
	 * @return the URL of the web application, e.g. http://localhost:8080/dcma
	 */
	@Override
	public String getBaseHttpURL() {
		final javax.servlet.http.HttpServletRequest request = getThreadLocalRequest();
		return request.getScheme() + "://" + request.getServerName() + ":" + request.getServerPort() + request.getContextPath();
	}

	/**
	 * Deletes the dictionary files and folders (identifier: their path below the batch data folder, as
	 * {@link #getDictionaryFolderContent(String)} answers it); a path that leaves the folder of its batch class or names
	 * the batch class folder itself is left alone.
	 * 
	 * @return true when every one is gone
	 */
	@Override
	public boolean deleteSelectedDictionaries(final List<MachineLearningDictionaryDTO> selectedModels) {
		boolean deleted = true;
		if (null != selectedModels) {
			final BatchSchemaService batchSchemaService = getSingleBeanOfType(BatchSchemaService.class);
			for (final MachineLearningDictionaryDTO dictionary : selectedModels) {
				final String path = null == dictionary ? null : dictionary.getIdentifier();
				final File file = com.telrinex.gxt.admin.server.util.UploadFolderUtil.getBatchDataFile(batchSchemaService, path);
				final boolean batchClassFolder = null != path && !path.replace('\\', '/').replaceAll("^/+", "").replaceAll("/+$", "").contains("/");
				deleted = null != file && !batchClassFolder && deleteFolder(file.getAbsolutePath()) && deleted;
			}
		}
		return deleted;
	}

	/**
	 * The dictionary screen passes the folder the import upload servlet unzipped the dictionaries into, the batch class
	 * and the path of the dictionary folder shown: answers the dictionaries of the upload (top level files) the folder
	 * holds already, each with the import type MERGE (to be learned into the existing one), by name.
	 */
	@Override
	public List<MachineLearningConditionalImportDTO> getAlreadyExistingDictionaries(final String sourceDictionaryFolder, final String uniqueFolderName, final String batClsGenId) {
		final List<MachineLearningConditionalImportDTO> existing = new ArrayList<MachineLearningConditionalImportDTO>();
		try {
			final File target = getDictionaryFolder(uniqueFolderName, batClsGenId);
			final File[] files = getDictionaryImportFolder(sourceDictionaryFolder).listFiles(File::isFile);
			if (null != files) {
				java.util.Arrays.sort(files);
				for (final File file : files) {
					if (new File(target, file.getName()).isFile()) {
						final MachineLearningConditionalImportDTO dictionary = new MachineLearningConditionalImportDTO();
						dictionary.setFileName(file.getName());
						dictionary.setImportType(com.telrinex.dcma.core.common.ImportType.MERGE);
						existing.add(dictionary);
					}
				}
			}
		} catch (final UIException noFolder) {
			existing.clear();
		}
		return existing;
	}

	/**
	 * The advanced field barcode screen passes the batch class, the document type and the image last used for a field
	 * barcode of that document type (regexGroupFormatImagePath): the test images of the field barcodes of a document type
	 * share its advanced barcode folder, so the image serves every field of the document type when it is there.
	 * 
	 * @return "success" when the image is in the advanced barcode folder of the document type, else "failure"
	 */
	@Override
	public String useSameImageForAllIndexConfig(final String currentBatchClassIdentifier, final String currentDocumentType, final String currentLeftPaneSelectedFileName, final String regexGroupFormatImageFolder, final String regexGroupFormatImagePath) {
		final File folder = null == currentDocumentType || currentDocumentType.trim().isEmpty() ? null
				: com.telrinex.gxt.admin.server.util.UploadFolderUtil.getAdvancedBarcodeFolder(getSingleBeanOfType(BatchSchemaService.class),
						currentBatchClassIdentifier, currentDocumentType, false);
		final boolean available = null != folder && null != regexGroupFormatImagePath
				&& new File(folder, new File(regexGroupFormatImagePath).getName()).isFile();
		return available ? "success" : "failure";
	}

	/**
	 * @return the languages the OCR engine of the CLOUD_OCR plug-in (Tesseract, the program of the setting
	 *         "cloudocr.executable") offers, by code, without its script detection data ("osd"); the default is "eng" when
	 *         offered, else the first
	 * @throws IllegalStateException when the engine cannot be run
	 */
	@Override
	public OCRLanguageMetaData getOCRLanguageMetaData() {
		String executable = "tesseract";
		try {
			executable = com.telrinex.dcma.util.ApplicationConfigProperties.getApplicationConfigProperties().getProperty(
					com.telrinex.dcma.cloudocr.CloudOcrReader.OCR_EXECUTABLE, executable);
		} catch (final java.io.IOException unreadable) {
			executable = "tesseract";
		}
		final List<String> languages = new ArrayList<String>();
		try {
			final Process process = new ProcessBuilder(executable, "--list-langs").redirectErrorStream(true).start();
			final List<String> lines = new java.io.BufferedReader(new java.io.InputStreamReader(process.getInputStream(),
					java.nio.charset.StandardCharsets.UTF_8)).lines().collect(java.util.stream.Collectors.toList());
			if (process.waitFor() != 0) {
				throw new IllegalStateException("OCR engine " + executable + " failed: " + lines);
			}
			for (final String line : lines) {
				if (line.matches("[A-Za-z0-9_]+") && !"osd".equals(line)) {
					languages.add(line);
				}
			}
		} catch (final java.io.IOException notRun) {
			throw new IllegalStateException("OCR engine " + executable + " cannot be run: " + notRun.getMessage(), notRun);
		} catch (final InterruptedException interrupted) {
			Thread.currentThread().interrupt();
			throw new IllegalStateException("Interrupted while asking " + executable + " for its languages", interrupted);
		}
		Collections.sort(languages);
		final OCRLanguageMetaData metaData = new OCRLanguageMetaData();
		metaData.setLanguages(languages);
		metaData.setDefaultLanguage(languages.contains("eng") ? "eng" : languages.isEmpty() ? null : languages.get(0));
		return metaData;
	}

	@Override
	public void updateOCREngineLanguageDetails(final String languageCode, final boolean languageCodeListDTO) throws UIException {
		throw new UnsupportedOperationException(NOT_JOINED + "updateOCREngineLanguageDetails");
	}

	/**
	 * Sends the test request of a REST lookup: the placeholders ("${name}") of the URL are filled with the sample values
	 * of the screen, the query parameters go in the query (GET) or as form body (POST), with basic authentication when
	 * the connection has it, asking for the response type (JSON or XML).
	 * 
	 * @return HTTP status code, its reason and the response body
	 * @throws UIException when no request is given or the server cannot be reached
	 */
	@Override
	public RestAPILookupHTTPResponse testRestAPILookupConnection(final RestLookupTestConnectionDTO restLookupTestConnectionDTO) throws UIException {
		if (null == restLookupTestConnectionDTO || null == restLookupTestConnectionDTO.getRestURL()) {
			throw new UIException("No REST lookup connection to test.");
		}
		final java.nio.charset.Charset utf8 = java.nio.charset.StandardCharsets.UTF_8;
		try {
			String url = restLookupTestConnectionDTO.getRestURL().trim();
			if (null != restLookupTestConnectionDTO.getParamValueMap()) {
				for (final Map.Entry<String, String> placeholder : restLookupTestConnectionDTO.getParamValueMap().entrySet()) {
					if (null != placeholder.getKey()) {
						url = url.replace(placeholder.getKey(), java.net.URLEncoder.encode(null == placeholder.getValue() ? "" : placeholder.getValue(),
								"UTF-8").replace("+", "%20"));
					}
				}
			}
			final StringBuilder query = new StringBuilder();
			if (null != restLookupTestConnectionDTO.getQueryParamsMap()) {
				for (final Map.Entry<String, String> param : restLookupTestConnectionDTO.getQueryParamsMap().entrySet()) {
					if (null != param.getKey()) {
						query.append(query.length() > 0 ? "&" : "").append(java.net.URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
								.append(java.net.URLEncoder.encode(null == param.getValue() ? "" : param.getValue(), "UTF-8"));
					}
				}
			}
			final boolean post = com.telrinex.dcma.shared.enums.RequestMethod.POST == restLookupTestConnectionDTO.getRequestMethod();
			if (!post && query.length() > 0) {
				url = url + (url.contains("?") ? "&" : "?") + query;
			}
			final java.net.HttpURLConnection connection = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
			connection.setConnectTimeout(20000);
			connection.setReadTimeout(20000);
			connection.setRequestMethod(post ? "POST" : "GET");
			connection.setRequestProperty("Accept",
					com.telrinex.dcma.shared.enums.ResponseType.XML == restLookupTestConnectionDTO.getResponseType() ? "application/xml" : "application/json");
			if (com.telrinex.dcma.shared.enums.AuthenticationType.BASIC_AUTHENTICATION == restLookupTestConnectionDTO.getAuthenticationType()) {
				final String credentials = (null == restLookupTestConnectionDTO.getUsername() ? "" : restLookupTestConnectionDTO.getUsername()) + ":"
						+ (null == restLookupTestConnectionDTO.getPassword() ? "" : restLookupTestConnectionDTO.getPassword());
				connection.setRequestProperty("Authorization", "Basic " + java.util.Base64.getEncoder().encodeToString(credentials.getBytes(utf8)));
			}
			if (post) {
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				try (java.io.OutputStream body = connection.getOutputStream()) {
					body.write(query.toString().getBytes(utf8));
				}
			}
			try {
				final int code = connection.getResponseCode();
				final java.io.InputStream stream = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
				final RestAPILookupHTTPResponse response = new RestAPILookupHTTPResponse();
				response.setCode(String.valueOf(code));
				response.setStatus(connection.getResponseMessage());
				response.setResponse(null == stream ? "" : new String(stream.readAllBytes(), utf8));
				if (null != stream) {
					stream.close();
				}
				return response;
			} finally {
				connection.disconnect();
			}
		} catch (final java.io.IOException | IllegalArgumentException failure) {
			throw new UIException("The REST lookup request failed: " + failure.getMessage());
		}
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

	/**
	 * @return scheme, host and port of the server, e.g. http://localhost:8080
	 */
	@Override
	public String getHostServerPath() {
		final javax.servlet.http.HttpServletRequest request = getThreadLocalRequest();
		return request.getScheme() + "://" + request.getServerName() + ":" + request.getServerPort();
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

	/**
	 * Not joined: no screen calls it, and the names would come from the machine learning training service, which no
	 * package serves.
	 */
	@Override
	public List<String> getMLFieldNamesForBC(final String bathClassName) {
		throw new UnsupportedOperationException(NOT_JOINED + "getMLFieldNamesForBC");
	}

	/**
	 * Tells whether a test file carries an eText layer (text of its own): a PDF with text on one of its pages. The advanced
	 * KV page process screen passes the file name in the third place (the second is null); the file is looked up in the
	 * test folder of the span type (advanced KV page process, advanced KV extraction or test table folder of the batch
	 * class).
	 * 
	 * @return true when the file is a PDF with text, false for images and PDFs without text
	 * @throws UIException when the file is missing or not readable
	 */
	@Override
	public boolean verifyAndProcessEText(final String currentBatchClassIdentifier, final String currentSelectedFileName, final String selectedDocumentType, final SpanType advkvfupExtraction) throws UIException {
		final String fileName = null == currentSelectedFileName ? selectedDocumentType : currentSelectedFileName;
		final BatchSchemaService batchSchemaService = getSingleBeanOfType(BatchSchemaService.class);
		final String subFolder = SpanType.KV_EXTRACTION == advkvfupExtraction ? batchSchemaService.getTestAdvancedKVExtractionFolderName()
				: SpanType.TABLE_EXTRACTION == advkvfupExtraction ? batchSchemaService.getTestTableFolderName() : batchSchemaService
						.getAdvancedKVPPFolderName();
		final String folder = batchSchemaService.getAbsolutePath(currentBatchClassIdentifier, subFolder, false);
		final File file = null == folder || null == fileName ? null : new File(folder, new File(fileName).getName());
		if (null == file || !file.isFile()) {
			throw new UIException("No test file " + fileName);
		}
		boolean hasEText = false;
		if (file.getName().toLowerCase(java.util.Locale.ROOT).endsWith(".pdf")) {
			try {
				final com.itextpdf.text.pdf.PdfReader pdfReader = new com.itextpdf.text.pdf.PdfReader(file.getAbsolutePath());
				try {
					for (int page = 1; !hasEText && page <= pdfReader.getNumberOfPages(); page++) {
						hasEText = !com.itextpdf.text.pdf.parser.PdfTextExtractor.getTextFromPage(pdfReader, page).trim().isEmpty();
					}
				} finally {
					pdfReader.close();
				}
			} catch (final java.io.IOException | RuntimeException unreadable) {
				throw new UIException("Could not read " + fileName + ": " + unreadable.getMessage());
			}
		}
		return hasEText;
	}

	/**
	 * The schema files of the custom export of the batch class, with the content of the selected one (when one is
	 * selected).
	 */
	@Override
	public DocWriterMetaData loadCustomExportSchemaFileAndContent(final DocWriterMetaData docWriterMetaData) throws UIException {
		docWriterMetaData.setSchemaFiles(fetchSchemaFileNames(docWriterMetaData));
		if (null != docWriterMetaData.getSelectedSchemaFileName() && !docWriterMetaData.getSelectedSchemaFileName().isEmpty()) {
			docWriterMetaData.setSelectedSchemaFileContent(fetchSchemaFileContent(docWriterMetaData));
		}
		return docWriterMetaData;
	}

	/**
	 * @return the names of the files in the custom export schema folder of the batch class (given by identifier or
	 *         name), by name
	 */
	@Override
	public List<String> fetchSchemaFileNames(final DocWriterMetaData docWriterMetaData) throws UIException {
		final List<String> schemaFileNames = new ArrayList<String>();
		final File[] files = getCustomExportSchemaFolder(docWriterMetaData).listFiles();
		if (null != files) {
			for (final File file : files) {
				if (file.isFile()) {
					schemaFileNames.add(file.getName());
				}
			}
		}
		Collections.sort(schemaFileNames);
		return schemaFileNames;
	}

	/**
	 * @return the content of the selected schema file of the custom export schema folder, read with its encoding
	 *         (UTF-8 when none is given); "selected_template_file_not_exist" when there is no such file (any more), which
	 *         the document writer screen takes as the sign to drop the name from its list
	 */
	@Override
	public String fetchSchemaFileContent(final DocWriterMetaData docWriterMetaData) throws UIException {
		final String fileName = docWriterMetaData.getSelectedSchemaFileName();
		final File file = null == fileName ? null : new File(getCustomExportSchemaFolder(docWriterMetaData), new File(fileName).getName());
		if (null == file) {
			throw new UIException("No schema file " + fileName);
		}
		if (!file.isFile()) {
			return "selected_template_file_not_exist";
		}
		final String encoding = docWriterMetaData.getSelectedSchemaFileEncoding();
		try {
			return new String(java.nio.file.Files.readAllBytes(file.toPath()),
					null == encoding || encoding.trim().isEmpty() ? java.nio.charset.StandardCharsets.UTF_8 : java.nio.charset.Charset.forName(encoding.trim()));
		} catch (final java.io.IOException | IllegalArgumentException readFailure) {
			throw new UIException("Could not read the schema file " + fileName + ": " + readFailure.getMessage());
		}
	}

	/**
	 * Not joined (with fetchETValue and fetchOperationalModeValue): no screen calls them, and no data or engine in the
	 * program gives these values.
	 */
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

	/**
	 * Not joined: no screen calls it; the Gemini service is an engine no package serves.
	 */
	@Override
	public Boolean getGeminiServiceAvailable() throws UIException {
		throw new UnsupportedOperationException(NOT_JOINED + "getGeminiServiceAvailable");
	}

	/**
	 * The KV page process classification screen passes the folder the import upload servlet unzipped the exported rules
	 * into (one serialized rule document mapping, a document type with its page rules, per ".ser" file) and the batch
	 * class: the rules of each document type the batch class has are stored in the KV page process configuration of the
	 * batch class (made when it has none). A document type that has rules there already keeps them (marked already
	 * existing) unless overrideExisting is true; then its rules are replaced.
	 * 
	 * @return per file its result (document type, already existing, no such document type, not readable) and the stored
	 *         rules (null when not imported)
	 */
	@Override
	public Map<ImportExportClassificationRule, KVPPClassificationDTO> importKVPageProcessClassificationRule(final String importDirPath, final String batchClassIdentifier, final String pageProcessName, final String pluginName, final String docTypeName, final boolean overrideExisting) throws UIException {
		final List<Object> imported = readSerializedObjects(importDirPath, KV_PROCESS_RULE_CLASSES);
		final Map<ImportExportClassificationRule, KVPPClassificationDTO> results = inUITransaction(() -> {
			final BatchClass batchClass = getExistingBatchClass(batchClassIdentifier);
			final org.hibernate.Session session = getSingleBeanOfType(org.hibernate.SessionFactory.class).getCurrentSession();
			com.telrinex.dcma.da.domain.BatchClassKVProcessConfig config = session.createQuery(
					"from BatchClassKVProcessConfig where batchClass = :batchClass", com.telrinex.dcma.da.domain.BatchClassKVProcessConfig.class)
					.setParameter("batchClass", batchClass).uniqueResult();
			if (null == config) {
				config = new com.telrinex.dcma.da.domain.BatchClassKVProcessConfig();
				config.setBatchClass(batchClass);
			}
			final Map<ImportExportClassificationRule, com.telrinex.dcma.da.domain.KVProcessRuleDocumentMapping> stored = new java.util.LinkedHashMap<ImportExportClassificationRule, com.telrinex.dcma.da.domain.KVProcessRuleDocumentMapping>();
			for (final Object object : imported) {
				if (object instanceof com.telrinex.dcma.da.domain.KVProcessRuleDocumentMapping
						&& null != ((com.telrinex.dcma.da.domain.KVProcessRuleDocumentMapping) object).getDocumentType()) {
					final com.telrinex.dcma.da.domain.KVProcessRuleDocumentMapping source = (com.telrinex.dcma.da.domain.KVProcessRuleDocumentMapping) object;
					final String documentTypeName = source.getDocumentType().getName();
					final DocumentType documentType = batchClass.getDocumentTypeByName(documentTypeName);
					com.telrinex.dcma.da.domain.KVProcessRuleDocumentMapping mapping = config.getKVProcessRuleDocumentMappingByDocument(documentTypeName);
					final boolean exists = null != mapping;
					if (null == documentType) {
						stored.put(new ImportExportClassificationRule(documentTypeName, false, true, false), null);
					} else if (exists && !overrideExisting) {
						stored.put(new ImportExportClassificationRule(documentTypeName, true, false, false), null);
					} else {
						if (exists) {
							mapping.getKvPageProcessRules().clear();
						} else {
							mapping = new com.telrinex.dcma.da.domain.KVProcessRuleDocumentMapping();
							mapping.setBatchClassKVProcessConfig(config);
							mapping.setDocumentType(documentType);
							config.getKvProcessRuleDocumentMappings().add(mapping);
						}
						mapping.setMultiPageDocument(source.isMultiPageDocument());
						for (final com.telrinex.dcma.da.domain.KVPageProcessRule sourceRule : source.getKvPageProcessRules()) {
							final com.telrinex.dcma.da.domain.KVPageProcessRule rule = new com.telrinex.dcma.da.domain.KVPageProcessRule();
							rule.setKvProcessRuleDocumentMapping(mapping);
							rule.setPageType(sourceRule.getPageType());
							rule.setRuleExpression(sourceRule.getRuleExpression());
							rule.setEnabled(sourceRule.isEnabled());
							mapping.getKvPageProcessRules().add(rule);
						}
						stored.put(new ImportExportClassificationRule(documentTypeName, exists, false, false), mapping);
					}
				} else {
					stored.put(new ImportExportClassificationRule(String.valueOf(object), false, false, true), null);
				}
			}
			session.saveOrUpdate(config);
			session.flush();
			final Map<ImportExportClassificationRule, KVPPClassificationDTO> answer = new java.util.LinkedHashMap<ImportExportClassificationRule, KVPPClassificationDTO>();
			for (final Map.Entry<ImportExportClassificationRule, com.telrinex.dcma.da.domain.KVProcessRuleDocumentMapping> entry : stored.entrySet()) {
				answer.put(entry.getKey(), null == entry.getValue() ? null : createKVPPClassificationDTO(entry.getValue()));
			}
			return answer;
		});
		return results;
	}

	/**
	 * The rules of a document type of the KV page process classification, as the screen shows them (first and last page
	 * rules).
	 */
	private static KVPPClassificationDTO createKVPPClassificationDTO(final com.telrinex.dcma.da.domain.KVProcessRuleDocumentMapping mapping) {
		final KVPPClassificationDTO classificationDTO = new KVPPClassificationDTO();
		classificationDTO.setIdentifier(mapping.getId());
		classificationDTO.setDocumentType(mapping.getDocumentType().getName());
		classificationDTO.setMultiPageDocument(mapping.isMultiPageDocument());
		final List<com.telrinex.gxt.core.shared.dto.KVPPFirstPageRulesDTO> firstPageRules = new ArrayList<com.telrinex.gxt.core.shared.dto.KVPPFirstPageRulesDTO>();
		final List<com.telrinex.gxt.core.shared.dto.KVPPLastPageRulesDTO> lastPageRules = new ArrayList<com.telrinex.gxt.core.shared.dto.KVPPLastPageRulesDTO>();
		for (final com.telrinex.dcma.da.domain.KVPageProcessRule rule : mapping.getKvPageProcessRules()) {
			if (com.telrinex.dcma.da.constant.PageType.LAST_PAGE == rule.getPageType()) {
				final com.telrinex.gxt.core.shared.dto.KVPPLastPageRulesDTO ruleDTO = new com.telrinex.gxt.core.shared.dto.KVPPLastPageRulesDTO();
				ruleDTO.setIdentifier(rule.getId());
				ruleDTO.setRuleExpression(rule.getRuleExpression());
				ruleDTO.setEnabled(rule.isEnabled());
				lastPageRules.add(ruleDTO);
			} else if (com.telrinex.dcma.da.constant.PageType.FIRST_PAGE == rule.getPageType()) {
				final com.telrinex.gxt.core.shared.dto.KVPPFirstPageRulesDTO ruleDTO = new com.telrinex.gxt.core.shared.dto.KVPPFirstPageRulesDTO();
				ruleDTO.setIdentifier(rule.getId());
				ruleDTO.setRuleExpression(rule.getRuleExpression());
				ruleDTO.setEnabled(rule.isEnabled());
				firstPageRules.add(ruleDTO);
			}
		}
		classificationDTO.setKvppFirstPageRulesDTOs(firstPageRules);
		classificationDTO.setKvppLastPageRulesDTOs(lastPageRules);
		return classificationDTO;
	}

	/**
	 * The KV extraction screen passes the folder the import upload servlet unzipped the exported rules into (one
	 * serialized KV extraction rule per ".ser" file) and the field type: each rule the field type has not already (same
	 * key and value pattern, key fuzziness, fetch value, extract zone, weight and offsets) is stored on the field type
	 * under a new identity (with its advanced extraction settings), where the KV extraction reads its rules. A rule the
	 * field type has already is skipped and answered marked already existing, unless overwrite asks for copies: then it is
	 * stored as a new rule beside the existing one. The upload servlet's folder is removed once read.
	 * 
	 * @return per file its result (key pattern, already existing, not readable) and the stored rule (the existing one for
	 *         an already existing rule, null when not readable)
	 * @throws UIException when the field type is not stored or the folder is missing
	 */
	@Override
	public Map<ImportExportKVExtraction, KVExtractionDTO> importKVExtractionRule(final String filePath, final FieldTypeDTO fieldType, final boolean overwrite) throws UIException {
		final List<Object> imported = readSerializedObjects(filePath, KV_EXTRACTION_CLASSES);
		// the upload servlet's folder of the rules (in its import folder) is not needed once they are read.
		final java.nio.file.Path importFolder = new File(new File(getSingleBeanOfType(BatchSchemaService.class).getBaseFolderLocation(),
				getSingleBeanOfType(BatchSchemaService.class).getTempFolderName()), ImportKVExtractionRuleUploadServlet.KV_EXTRACTION_IMPORT_FOLDER)
				.toPath().toAbsolutePath().normalize();
		final java.nio.file.Path rulesFolder = new File(filePath).toPath().toAbsolutePath().normalize();
		if (rulesFolder.startsWith(importFolder) && !rulesFolder.equals(importFolder)) {
			deleteFolder(importFolder.resolve(importFolder.relativize(rulesFolder).getName(0)).toString());
		}
		return inUITransaction(() -> {
			final FieldType storedFieldType = null == fieldType || null == fieldType.getIdentifier() ? null : getSingleBeanOfType(
					com.telrinex.dcma.da.service.FieldTypeService.class).getLoadedFieldTypeByIdentifer(fieldType.getIdentifier());
			if (null == storedFieldType) {
				throw new UIException("The field type is not saved yet: " + (null == fieldType ? null : fieldType.getName()));
			}
			final Map<ImportExportKVExtraction, com.telrinex.dcma.da.domain.KVExtraction> stored = new java.util.LinkedHashMap<ImportExportKVExtraction, com.telrinex.dcma.da.domain.KVExtraction>();
			for (final Object object : imported) {
				if (object instanceof com.telrinex.dcma.da.domain.KVExtraction) {
					final com.telrinex.dcma.da.domain.KVExtraction source = (com.telrinex.dcma.da.domain.KVExtraction) object;
					com.telrinex.dcma.da.domain.KVExtraction rule = null;
					for (final com.telrinex.dcma.da.domain.KVExtraction existing : storedFieldType.getKvExtraction()) {
						if (null == rule && isSameKVExtraction(existing, source)) {
							rule = existing;
						}
					}
					final boolean exists = null != rule && !overwrite;
					if (!exists) {
						rule = copyKVExtraction(source);
						rule.setFieldType(storedFieldType);
						storedFieldType.getKvExtraction().add(rule);
					}
					stored.put(new ImportExportKVExtraction(source.getKeyPattern(), exists, false, false), rule);
				} else {
					stored.put(new ImportExportKVExtraction(String.valueOf(object), false, false, true), null);
				}
			}
			getSingleBeanOfType(org.hibernate.SessionFactory.class).getCurrentSession().flush();
			final Map<ImportExportKVExtraction, KVExtractionDTO> results = new java.util.LinkedHashMap<ImportExportKVExtraction, KVExtractionDTO>();
			for (final Map.Entry<ImportExportKVExtraction, com.telrinex.dcma.da.domain.KVExtraction> entry : stored.entrySet()) {
				results.put(entry.getKey(), null == entry.getValue() ? null : BatchClassDTOUtil.createKVExtractionDTO(entry.getValue(), fieldType));
			}
			return results;
		});
	}

	private static boolean isSameKVExtraction(final com.telrinex.dcma.da.domain.KVExtraction first, final com.telrinex.dcma.da.domain.KVExtraction second) {
		return java.util.Objects.equals(first.getKeyPattern(), second.getKeyPattern())
				&& java.util.Objects.equals(first.getValuePattern(), second.getValuePattern())
				&& java.util.Objects.equals(first.getKeyFuzziness(), second.getKeyFuzziness())
				&& java.util.Objects.equals(first.getFetchValue(), second.getFetchValue())
				&& java.util.Objects.equals(first.getExtractZone(), second.getExtractZone())
				&& java.util.Objects.equals(first.getWeight(), second.getWeight())
				&& java.util.Objects.equals(first.getXoffset(), second.getXoffset())
				&& java.util.Objects.equals(first.getYoffset(), second.getYoffset());
	}

	/**
	 * @return a new rule (not stored yet) with the settings of the exported one, and a new copy of its advanced
	 *         extraction settings
	 */
	private static com.telrinex.dcma.da.domain.KVExtraction copyKVExtraction(final com.telrinex.dcma.da.domain.KVExtraction source) {
		final com.telrinex.dcma.da.domain.KVExtraction rule = new com.telrinex.dcma.da.domain.KVExtraction();
		rule.setExtractionType(source.getExtractionType());
		rule.setExtract_type(source.getExtract_type());
		rule.setKeyPattern(source.getKeyPattern());
		rule.setValuePattern(source.getValuePattern());
		rule.setLocationType(source.getLocationType());
		rule.setNoOfWords(source.getNoOfWords());
		rule.setPageValue(source.getPageValue());
		rule.setExtractZone(source.getExtractZone());
		rule.setFetchValue(source.getFetchValue());
		rule.setKeyFuzziness(source.getKeyFuzziness());
		rule.setWeight(source.getWeight());
		rule.setOrderNo(source.getOrderNo());
		rule.setUseExistingKey(source.isUseExistingKey());
		rule.setLength(source.getLength());
		rule.setWidth(source.getWidth());
		rule.setXoffset(source.getXoffset());
		rule.setYoffset(source.getYoffset());
		rule.setConfidenceThreshold(source.getConfidenceThreshold());
		rule.setPixel_density(source.getPixel_density());
		rule.setRemove_lines(source.isRemove_lines());
		rule.setSearchDirection(source.getSearchDirection());
		rule.setIsEnabled(source.isEnabled());
		rule.setMultiword(source.isMultiword());
		rule.setWordWrap(source.isWordWrap());
		final com.telrinex.dcma.da.domain.AdvancedKVExtraction advanced = source.getAdvancedKVExtraction();
		if (null != advanced) {
			advanced.setId(0);
			for (final com.telrinex.dcma.da.domain.AdvancedKVExtractionDetail detail : advanced.getAdvancedKVExtractionDetail()) {
				detail.setId(0);
				detail.setAdvancedKVExtraction(advanced);
			}
			rule.setAdvancedKVExtraction(advanced);
		}
		return rule;
	}

	/**
	 * The KV page process screen passes the folder the page level field upload servlet unzipped the exported page processes
	 * into (one serialized KV page process per ".ser" file, as the KV extraction rules are exported), the plug-in setting
	 * they go to and the selected document type: each page process becomes a new page process of the setting (with its
	 * advanced settings), which the screen adds and saves with the batch class. One the setting has already (same key and
	 * value pattern and page level field) is answered marked already existing, and only imported again when asked to
	 * override.
	 * 
	 * @return per file its result (key pattern, page level field, already existing, not readable) and the new page process
	 *         (null when skipped or not readable)
	 * @throws UIException when the folder is missing
	 */
	@Override
	public Map<ImportExportKVPageProcess, KVPageProcessDTO> importPageProcess(final String importDirPath, final BatchClassPluginConfigDTO pluginConfig, final String docType, final boolean overrideExisting) throws UIException {
		final Map<ImportExportKVPageProcess, KVPageProcessDTO> results = new java.util.LinkedHashMap<ImportExportKVPageProcess, KVPageProcessDTO>();
		for (final Object object : readSerializedObjects(importDirPath, KV_PAGE_PROCESS_CLASSES)) {
			if (object instanceof com.telrinex.dcma.da.domain.KVPageProcess) {
				final com.telrinex.dcma.da.domain.KVPageProcess source = (com.telrinex.dcma.da.domain.KVPageProcess) object;
				boolean exists = false;
				if (null != pluginConfig && null != pluginConfig.getKvPageProcessDTOs()) {
					for (final KVPageProcessDTO existing : pluginConfig.getKvPageProcessDTOs()) {
						exists = exists || (!existing.isDeleted() && java.util.Objects.equals(existing.getKeyPattern(), source.getKeyPattern())
								&& java.util.Objects.equals(existing.getValuePattern(), source.getValuePattern())
								&& java.util.Objects.equals(existing.getPageLevelFieldName(), source.getPageLevelFieldName()));
					}
				}
				final ImportExportKVPageProcess result = new ImportExportKVPageProcess(source.getKeyPattern(), source.getPageLevelFieldName(), exists,
						false, false);
				result.setOriginalDocName(docType);
				KVPageProcessDTO pageProcess = null;
				if (!exists || overrideExisting) {
					pageProcess = BatchClassDTOUtil.createKVPageProcessDTO(source, pluginConfig);
					pageProcess.setNew(true);
					pageProcess.setIdentifier(com.telrinex.gxt.core.shared.RandomIdGenerator.getIdentifier());
					if (null != pageProcess.getAdvancedKVPageProcessDTO()) {
						pageProcess.getAdvancedKVPageProcessDTO().setNew(true);
					}
				}
				results.put(result, pageProcess);
			} else {
				results.put(new ImportExportKVPageProcess(String.valueOf(object), null, false, false, true), null);
			}
		}
		return results;
	}


	/**
	 * {@inheritDoc} The token names the signed in user, is valid for ten minutes and is kept in the security tokens, as
	 * the system configuration's cloud token is ({@link com.telrinex.dcma.encryption.security.SecurityTokenHandler}).
	 */
	@Override
	public String generateToken() throws UIException {
		try {
			return com.telrinex.dcma.encryption.security.SecurityTokenHandler.createToken(getUserName(), 10L * 60L * 1000L);
		} catch (final com.telrinex.dcma.util.exception.CryptographyException noKey) {
			throw new UIException(noKey.getMessage());
		}
	}

	/**
	 * {@inheritDoc} The setting "telrinex.cloud.url", as for the system configuration's cloud pages.
	 */
	@Override
	public String getCloudURL() {
		try {
			return com.telrinex.dcma.util.ApplicationConfigProperties.getApplicationConfigProperties().getProperty("telrinex.cloud.url", "");
		} catch (final java.io.IOException unreadable) {
			return "";
		}
	}

	/**
	 * @return the CMIS import configurations stored for the batch class, the passwords readable, each identified by its
	 *         database id
	 */
	@Override
	public List<CmisConfigurationDTO> getCmisImportConfigurations(final String batchClassIdentifier) throws UIException {
		return inUITransaction(() -> {
			getExistingBatchClass(batchClassIdentifier);
			final List<CmisConfigurationDTO> configurationDTOs = new ArrayList<CmisConfigurationDTO>();
			for (final com.telrinex.dcma.da.domain.CmisImportConfiguration configuration : getSingleBeanOfType(
					com.telrinex.dcma.da.service.CmisImportConfigurationService.class).getCmisImportConfigurations(batchClassIdentifier)) {
				final CmisConfigurationDTO configurationDTO = new CmisConfigurationDTO();
				configurationDTO.setIdentifier(String.valueOf(configuration.getId()));
				configurationDTO.setServerURL(configuration.getServerURL());
				configurationDTO.setUserName(configuration.getUserName());
				configurationDTO.setPassword(null == configuration.getPassword() ? null : TelrinexEncryptionUtil
						.getDecryptedPasswordString(configuration.getPassword()));
				configurationDTO.setRepositoryID(configuration.getRepositoryID());
				configurationDTO.setCmisProperty(configuration.getCmisProperty());
				configurationDTO.setValue(configuration.getValue());
				configurationDTO.setValueToUpdate(configuration.getValueToUpdate());
				configurationDTO.setFolderName(configuration.getFolderName());
				configurationDTOs.add(configurationDTO);
			}
			return configurationDTOs;
		});
	}

	/**
	 * Stores the CMIS import configurations of the batch class: a new one is added, a deleted one removed, the others get
	 * the values of the screen; passwords are stored encrypted.
	 */
	@Override
	public void updateCmisImportConfigurations(final String batchClassIdentifier, final List<CmisConfigurationDTO> cmisConfigurations)
			throws UIException {
		inUITransaction(() -> {
			final BatchClass batchClass = getExistingBatchClass(batchClassIdentifier);
			final com.telrinex.dcma.da.service.CmisImportConfigurationService service = getSingleBeanOfType(
					com.telrinex.dcma.da.service.CmisImportConfigurationService.class);
			final Map<String, com.telrinex.dcma.da.domain.CmisImportConfiguration> stored = new HashMap<String, com.telrinex.dcma.da.domain.CmisImportConfiguration>();
			for (final com.telrinex.dcma.da.domain.CmisImportConfiguration configuration : service.getCmisImportConfigurations(batchClassIdentifier)) {
				stored.put(String.valueOf(configuration.getId()), configuration);
			}
			if (null != cmisConfigurations) {
				for (final CmisConfigurationDTO configurationDTO : cmisConfigurations) {
					com.telrinex.dcma.da.domain.CmisImportConfiguration configuration = configurationDTO.isNew() ? null : stored
							.get(configurationDTO.getIdentifier());
					if (configurationDTO.isDeleted()) {
						if (null != configuration) {
							service.removeCmisImportConfiguration(configuration);
						}
					} else {
						if (null == configuration) {
							if (!configurationDTO.isNew()) {
								throw new UIException("No CMIS import configuration " + configurationDTO.getIdentifier() + " in batch class "
										+ batchClassIdentifier);
							}
							configuration = new com.telrinex.dcma.da.domain.CmisImportConfiguration();
							configuration.setBatchClass(batchClass);
						}
						configuration.setServerURL(configurationDTO.getServerURL());
						configuration.setUserName(configurationDTO.getUserName());
						configuration.setPassword(null == configurationDTO.getPassword() ? null : TelrinexEncryptionUtil
								.getEncryptedPasswordString(configurationDTO.getPassword()));
						configuration.setRepositoryID(configurationDTO.getRepositoryID());
						configuration.setCmisProperty(configurationDTO.getCmisProperty());
						configuration.setValue(configurationDTO.getValue());
						configuration.setValueToUpdate(configurationDTO.getValueToUpdate());
						configuration.setFolderName(configurationDTO.getFolderName());
						service.saveCmisImportConfiguration(configuration);
					}
				}
			}
			return null;
		});
	}
}
