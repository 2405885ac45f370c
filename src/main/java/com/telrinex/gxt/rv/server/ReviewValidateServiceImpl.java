package com.telrinex.gxt.rv.server;

import com.telrinex.dcma.batch.schema.Batch;
import com.telrinex.dcma.batch.schema.BatchStatus;
import com.telrinex.dcma.batch.schema.Document;
import com.telrinex.dcma.batch.schema.Page;
import com.telrinex.dcma.batch.service.BatchSchemaService;
import com.telrinex.dcma.core.common.BatchInstanceStatus;
import com.telrinex.dcma.core.common.LearnFilesObject;
import com.telrinex.dcma.da.constant.PageType;
import com.telrinex.dcma.da.dao.BatchInstanceDao;
import com.telrinex.dcma.da.domain.BatchClass;
import com.telrinex.dcma.da.domain.BatchInstance;
import com.telrinex.dcma.da.domain.DocumentType;
import com.telrinex.dcma.da.domain.FieldType;
import com.telrinex.dcma.da.domain.TableInfo;
import com.telrinex.dcma.da.service.BatchClassService;
import com.telrinex.dcma.da.service.BatchInstanceService;
import com.telrinex.dcma.lucene.service.AutoLearnService;
import com.telrinex.dcma.util.ApplicationConfigProperties;
import com.telrinex.dcma.util.TelrinexStringUtil;
import com.telrinex.dcma.util.logger.TelrinexLogger;
import com.telrinex.dcma.util.logger.TelrinexLoggerFactory;
import com.telrinex.dcma.workflows.service.WorkflowService;
import com.telrinex.gxt.core.server.DCMARemoteServiceServlet;
import com.telrinex.gxt.core.shared.dto.BatchClassDTO;
import com.telrinex.gxt.core.shared.dto.DocumentTypeDTO;
import com.telrinex.gxt.core.shared.dto.FieldTypeDTO;
import com.telrinex.gxt.core.shared.dto.TableInfoDTO;
import com.telrinex.gxt.core.shared.exception.UIException;
import com.telrinex.gxt.rv.client.ReviewValidateService;
import com.telrinex.gxt.rv.shared.metadata.ReviewValidateMetaData;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * Server side of the review validate screens: reads and writes the batch XML through {@link BatchSchemaService}, and the batch
 * instance through the data access services.
 */
public class ReviewValidateServiceImpl extends DCMARemoteServiceServlet implements ReviewValidateService {

	private static final long serialVersionUID = 1L;

	private static final TelrinexLogger LOGGER = TelrinexLoggerFactory.getLogger(ReviewValidateServiceImpl.class);

	/**
	 * Folder, under the module, from which {@link BatchImageServlet} serves the files of the batch instances.
	 */
	public static final String BATCH_IMAGE_PATH = "batchImage";

	/**
	 * Settings of the mail sent on suspension.
	 */
	private static final String MAIL_HOST = "mail.smtp.host";

	private static final String MAIL_PORT = "mail.smtp.port";

	private static final String MAIL_FROM = "mail.from";

	private static final String EMAIL_SEPARATOR = ";";

	/**
	 * These are the only batch XML statuses the screens open, save or finish.
	 */
	private static final List<BatchStatus> OPEN_STATUSES = Arrays.asList(BatchStatus.READY_FOR_REVIEW, BatchStatus.READY_FOR_VALIDATION);

	@Override
	public ReviewValidateMetaData getReviewValidateMetaData(final String batchInstanceIdentifier,
			final String openBatchInstanceIdentifier) throws UIException {
		final BatchSchemaService batchSchemaService = getSingleBeanOfType(BatchSchemaService.class);
		String identifier = batchInstanceIdentifier;
		Batch batch = null;
		// With no identifier given, the next waiting batch instance is picked, starting after the
		// one open now.
		if (TelrinexStringUtil.isNullOrEmpty(identifier)) {
			identifier = getNextBatchInstanceIdentifier(batchSchemaService, openBatchInstanceIdentifier);
		}
		if (null != identifier) {
			batch = batchSchemaService.getBatch(identifier);
			// isWaiting is false for a null batch, so an identifier with no batch XML also gets
			// this message.
			if (!isWaiting(batch)) {
				throw new UIException(TelrinexStringUtil.concatenate("Batch instance ", identifier,
						" is not waiting for review or validation."));
			}
			if (!mayOpen(batch)) {
				throw new UIException(TelrinexStringUtil.concatenate("Batch instance ", identifier, " is not assigned to you."));
			}
		}
		ReviewValidateMetaData metaData = null;
		if (null != batch) {
			metaData = new ReviewValidateMetaData();
			metaData.setBatch(batch);
			metaData.setBatchClassIdentifier(batch.getBatchClassIdentifier());
			// BatchStatus names are mapped by name; valueOf throws IllegalArgumentException for a
			// name that BatchInstanceStatus lacks.
			metaData.setBatchInstanceStatus(BatchInstanceStatus.valueOf(batch.getBatchStatus().name()));
			// A relative address, for example "batchImage/BI1", under which BatchImageServlet
			// serves the files.
			metaData.setBatchInstanceURL(TelrinexStringUtil.concatenate(BATCH_IMAGE_PATH, "/", identifier));
			metaData.setCurrentUser(getUserName());
			final BatchClass batchClass = getSingleBeanOfType(BatchClassService.class).getLoadedBatchClassByIdentifier(batch
					.getBatchClassIdentifier());
			metaData.setBatchClassDTO(createBatchClassDTO(batchClass));
			final File shortcutFolder = new File(batchSchemaService.getBaseFolderLocation());
			// The shortcut files are chosen by the language of the request's locale.
			ShortcutKeyLoader.loadShortcutFiles(metaData, shortcutFolder, getThreadLocalRequest().getLocale().getLanguage());
			// Assigned last, so an exception while the metadata is built leaves the instance
			// unassigned.
			assignToUser(identifier, batch.getBatchStatus());
		}
		// Null when no identifier was given and no batch instance is waiting.
		return metaData;
	}

	/**
	 * @return the identifier of the first batch instance of the local folder, in order of name starting after the one given,
	 *         waiting for review or validation that the user may open, other than the one given; null when there is none.
	 */
	private String getNextBatchInstanceIdentifier(final BatchSchemaService batchSchemaService, final String excludedIdentifier) {
		String nextIdentifier = null;
		// listFiles returns null when the folder cannot be listed; then there is no next
		// identifier.
		final File[] folders = new File(batchSchemaService.getLocalFolderLocation()).listFiles(File::isDirectory);
		if (null != folders) {
			// Sorts by key false before true, then by name, so names after the excluded one come
			// first and the rest wrap round. With "BI3" excluded, the order is BI4, BI5, BI1, BI2,
			// BI3. With no excluded identifier, it is plain name order.
			Arrays.sort(folders, Comparator.comparing((File folder) -> null != excludedIdentifier
					&& folder.getName().compareTo(excludedIdentifier) <= 0).thenComparing(File::getName));
			for (File folder : folders) {
				final String identifier = folder.getName();
				// Folders without their "<identifier><suffix>" batch XML are skipped before
				// getBatch is called.
				if (!identifier.equals(excludedIdentifier)
						&& new File(folder, TelrinexStringUtil.concatenate(identifier, BatchSchemaService.BATCH_XML_SUFFIX)).exists()) {
					final Batch batch = batchSchemaService.getBatch(identifier);
					if (isWaiting(batch) && mayOpen(batch)) {
						nextIdentifier = identifier;
						break;
					}
				}
			}
		}
		return nextIdentifier;
	}

	/**
	 * @return true when the batch XML waits for review or validation and the batch instance is not deleted.
	 */
	private boolean isWaiting(final Batch batch) {
		boolean waiting = null != batch && OPEN_STATUSES.contains(batch.getBatchStatus());
		if (waiting) {
			final BatchInstance batchInstance = getBatchInstance(batch.getBatchInstanceIdentifier());
			// An instance missing from the database still counts as waiting; only DELETED stops
			// it.
			waiting = null == batchInstance || BatchInstanceStatus.DELETED != batchInstance.getStatus();
		}
		return waiting;
	}

	/**
	 * @return true when the user's roles include one of the batch class and the batch instance is not assigned to another user.
	 */
	private boolean mayOpen(final Batch batch) {
		// A super admin skips the role check but not the check below on the current user.
		boolean mayOpen = isSuperAdmin();
		if (!mayOpen) {
			final BatchClass batchClass = getSingleBeanOfType(BatchClassService.class).getBatchClassByIdentifier(batch
					.getBatchClassIdentifier());
			final Set<String> userRoles = getUserRoles();
			// A null batch class, group list or role set means the user may not open the batch.
			mayOpen = null != batchClass && null != batchClass.getAssignedGroups() && null != userRoles
					&& !Collections.disjoint(batchClass.getAssignedGroups(), userRoles);
		}
		if (mayOpen) {
			final BatchInstance batchInstance = getBatchInstance(batch.getBatchInstanceIdentifier());
			// Allowed when the instance is unassigned, assigned to this user, or missing from the
			// database.
			mayOpen = null == batchInstance || null == batchInstance.getCurrentUser()
					|| batchInstance.getCurrentUser().equals(getUserName());
		}
		return mayOpen;
	}

	private TransactionTemplate getTransactionTemplate() {
		return new TransactionTemplate(getSingleBeanOfType(PlatformTransactionManager.class));
	}

	/**
	 * @return the batch instance of the identifier, null when the database has none.
	 */
	private BatchInstance getBatchInstance(final String batchInstanceIdentifier) {
		final BatchInstanceDao batchInstanceDao = getSingleBeanOfType(BatchInstanceDao.class);
		// The DAO runs inside a transaction, built afresh on each call.
		return getTransactionTemplate().execute(status -> batchInstanceDao.getBatchInstancesForIdentifier(batchInstanceIdentifier));
	}

	/**
	 * Records the user as reviewer or validator of the batch instance opened.
	 */
	private void assignToUser(final String batchInstanceIdentifier, final BatchStatus batchStatus) {
		final BatchInstance batchInstance = getBatchInstance(batchInstanceIdentifier);
		if (null != batchInstance) {
			final String userName = getUserName();
			batchInstance.setCurrentUser(userName);
			// The XML status decides which user field gets the name: the reviewer for
			// READY_FOR_REVIEW, otherwise the validator.
			if (BatchStatus.READY_FOR_REVIEW == batchStatus) {
				batchInstance.setReviewUserName(userName);
			} else {
				batchInstance.setValidationUserName(userName);
			}
			// Passes the current status unchanged; the call only stores the user fields.
			getSingleBeanOfType(BatchInstanceService.class).updateBatchInstanceStatus(batchInstance, batchInstance.getStatus());
		}
	}

	/**
	 * @return the configuration of the batch class the screens need: its document types with their fields and tables.
	 */
	private static BatchClassDTO createBatchClassDTO(final BatchClass batchClass) {
		BatchClassDTO batchClassDTO = null;
		if (null != batchClass) {
			batchClassDTO = new BatchClassDTO();
			batchClassDTO.setIdentifier(batchClass.getIdentifier());
			batchClassDTO.setName(batchClass.getName());
			batchClassDTO.setDescription(batchClass.getDescription());
			final List<DocumentTypeDTO> documentTypeDTOs = new ArrayList<DocumentTypeDTO>();
			if (null != batchClass.getDocumentTypes()) {
				for (DocumentType documentType : batchClass.getDocumentTypes()) {
					documentTypeDTOs.add(createDocumentTypeDTO(documentType, batchClassDTO));
				}
			}
			batchClassDTO.setDocuments(documentTypeDTOs);
		}
		return batchClassDTO;
	}

	private static DocumentTypeDTO createDocumentTypeDTO(final DocumentType documentType, final BatchClassDTO batchClassDTO) {
		final DocumentTypeDTO documentTypeDTO = new DocumentTypeDTO();
		// Each field DTO points back to its document type DTO, and that to the batch class DTO.
		documentTypeDTO.setBatchClass(batchClassDTO);
		documentTypeDTO.setIdentifier(documentType.getIdentifier());
		documentTypeDTO.setName(documentType.getName());
		documentTypeDTO.setDescription(documentType.getDescription());
		final List<FieldTypeDTO> fieldTypeDTOs = new ArrayList<FieldTypeDTO>();
		if (null != documentType.getFieldTypes()) {
			for (FieldType fieldType : documentType.getFieldTypes()) {
				final FieldTypeDTO fieldTypeDTO = new FieldTypeDTO();
				fieldTypeDTO.setDocTypeDTO(documentTypeDTO);
				fieldTypeDTO.setIdentifier(fieldType.getIdentifier());
				fieldTypeDTO.setName(fieldType.getName());
				fieldTypeDTO.setDescription(fieldType.getDescription());
				fieldTypeDTO.setDataType(fieldType.getDataType());
				fieldTypeDTO.setFieldOrderNumber(fieldType.getFieldOrderNumber());
				fieldTypeDTO.setPattern(fieldType.getPattern());
				fieldTypeDTO.setRegexListingSeparator(fieldType.getRegexListingSeparator());
				fieldTypeDTO.setSampleValue(fieldType.getSampleValue());
				fieldTypeDTO.setFieldOptionValueList(fieldType.getFieldOptionValueList());
				fieldTypeDTO.setHidden(fieldType.isHidden());
				// A null read-only flag counts as false.
				fieldTypeDTO.setReadOnly(Boolean.TRUE.equals(fieldType.getIsReadOnly()));
				fieldTypeDTOs.add(fieldTypeDTO);
			}
		}
		documentTypeDTO.setFields(fieldTypeDTOs);
		final List<TableInfoDTO> tableInfoDTOs = new ArrayList<TableInfoDTO>();
		if (null != documentType.getTableInfos()) {
			for (TableInfo tableInfo : documentType.getTableInfos()) {
				final TableInfoDTO tableInfoDTO = new TableInfoDTO();
				tableInfoDTO.setIdentifier(tableInfo.getIdentifier());
				tableInfoDTO.setName(tableInfo.getName());
				tableInfoDTOs.add(tableInfoDTO);
			}
		}
		documentTypeDTO.setTableInfos(tableInfoDTOs);
		return documentTypeDTO;
	}

	@Override
	public Batch saveBatch(final Batch batch) throws UIException {
		// Checked against the stored batch XML, not the status the client sends.
		checkOpen(batch);
		getSingleBeanOfType(BatchSchemaService.class).updateBatch(batch);
		return batch;
	}

	/**
	 * @throws UIException when the batch XML of the batch instance on disk is not waiting for review or validation, the batch
	 *         instance is deleted, or the user may not open it.
	 */
	private Batch checkOpen(final Batch batch) throws UIException {
		if (null == batch || TelrinexStringUtil.isNullOrEmpty(batch.getBatchInstanceIdentifier())) {
			throw new UIException("No batch instance given.");
		}
		final Batch storedBatch = getSingleBeanOfType(BatchSchemaService.class).getBatch(batch.getBatchInstanceIdentifier());
		if (!isWaiting(storedBatch)) {
			throw new UIException(TelrinexStringUtil.concatenate("Batch instance ", batch.getBatchInstanceIdentifier(),
					" is not waiting for review or validation."));
		}
		if (!mayOpen(storedBatch)) {
			throw new UIException(TelrinexStringUtil.concatenate("Batch instance ", batch.getBatchInstanceIdentifier(),
					" is not assigned to you."));
		}
		return storedBatch;
	}

	@Override
	public String finishBatch(final Batch batch) throws UIException {
		final Batch storedBatch = checkOpen(batch);
		// Only validation needs every document valid, judged by the stored status. A null validity
		// passes.
		if (BatchStatus.READY_FOR_VALIDATION == storedBatch.getBatchStatus() && null != batch.getDocuments()) {
			for (com.telrinex.dcma.batch.schema.Document document : batch.getDocuments().getDocument()) {
				if (Boolean.FALSE.equals(document.isValid())) {
					throw new UIException(TelrinexStringUtil.concatenate("Document ", document.getIdentifier(), " is not valid."));
				}
			}
		}
		// The batch instance goes back to the workflow: it resumes after the review or validation plug-in it waits at.
		batch.setBatchStatus(storedBatch.getBatchStatus());
		final BatchSchemaService batchSchemaService = getSingleBeanOfType(BatchSchemaService.class);
		batchSchemaService.updateBatch(batch);
		final BatchInstance batchInstance = getBatchInstance(batch.getBatchInstanceIdentifier());
		if (null != batchInstance) {
			// Clears the assignment and the suspension before the workflow resumes.
			batchInstance.setCurrentUser(null);
			batchInstance.setIsSuspend(false);
			getSingleBeanOfType(BatchInstanceService.class).updateBatchInstanceStatus(batchInstance, batchInstance.getStatus());
		}
		LOGGER.info("Batch instance ", batch.getBatchInstanceIdentifier(), " finished by ", getUserName());
		if (null == getSingleBeanOfType(WorkflowService.class).resumeWorkflow(batch.getBatchInstanceIdentifier())
				&& null != batchInstance) {
			// not startable here now: the workflow picks up the batch instances that are ready.
			getSingleBeanOfType(BatchInstanceService.class).updateBatchInstanceStatus(batchInstance, BatchInstanceStatus.READY);
		}
		// Returns the next waiting instance after this one to open, or null.
		return getNextBatchInstanceIdentifier(batchSchemaService, batch.getBatchInstanceIdentifier());
	}

	/**
	 * Writes the pages chosen as search classification samples of their document types (the page image and its hOCR) and learns
	 * the samples of their batch classes.
	 */
	@Override
	public int learnFiles(final String batchInstanceIdentifier, final List<LearnFilesObject> learnFilesObjects) throws UIException {
		int copied = 0;
		final BatchSchemaService batchSchemaService = getSingleBeanOfType(BatchSchemaService.class);
		final File batchFolder = new File(batchSchemaService.getLocalFolderLocation(), batchInstanceIdentifier);
		final Batch batch = batchSchemaService.getBatch(batchInstanceIdentifier);
		// Only the user's rights are checked here, not isWaiting, so pages can be learned from a
		// batch in any status.
		if (null == batch || !mayOpen(batch)) {
			throw new UIException(TelrinexStringUtil.concatenate("Batch instance ", batchInstanceIdentifier, " is not assigned to you."));
		}
		final List<Page> pages = getPages(batch);
		final Set<String> batchClassIdentifiers = new HashSet<String>();
		if (null != learnFilesObjects) {
			for (LearnFilesObject learnFilesObject : learnFilesObjects) {
				// The document type must be one path segment, and the batch class must be this
				// batch's own; "a/b" or "..", for example, is rejected.
				if (!isPlainName(learnFilesObject.getDocumentType())
						|| !batch.getBatchClassIdentifier().equals(learnFilesObject.getBatchClassIdentifier())) {
					throw new UIException(TelrinexStringUtil.concatenate("Invalid document type ", learnFilesObject.getDocumentType()));
				}
				final String samplePath = batchSchemaService.getSearchClassSamplePath(learnFilesObject.getBatchClassIdentifier(), true);
				final File documentTypeFolder = new File(samplePath, learnFilesObject.getDocumentType());
				// Each document type gets three folders, its name followed by the first-, middle-
				// and last-page suffix of PageType.
				copied += copyPages(batchFolder, pages, new File(documentTypeFolder, TelrinexStringUtil.concatenate(learnFilesObject
						.getDocumentType(), PageType.FIRST_PAGE.getPageType())), learnFilesObject.getFirstPagedocuments());
				copied += copyPages(batchFolder, pages, new File(documentTypeFolder, TelrinexStringUtil.concatenate(learnFilesObject
						.getDocumentType(), PageType.MIDDLE_PAGE.getPageType())), learnFilesObject.getMiddlePagesdocuments());
				copied += copyPages(batchFolder, pages, new File(documentTypeFolder, TelrinexStringUtil.concatenate(learnFilesObject
						.getDocumentType(), PageType.LAST_PAGE.getPageType())), learnFilesObject.getLastPagedocuments());
				// Kept in a set, so auto-learning starts once per batch class, and only after all
				// copying is done.
				batchClassIdentifiers.add(learnFilesObject.getBatchClassIdentifier());
			}
		}
		for (String batchClassIdentifier : batchClassIdentifiers) {
			getSingleBeanOfType(AutoLearnService.class).initiateAutoLearning(batchClassIdentifier);
		}
		return copied;
	}

	private static boolean isPlainName(final String name) {
		// new File(name).getName() equals name only when the name has no separator.
		return null != name && !name.isEmpty() && !".".equals(name) && !"..".equals(name)
				&& new File(name).getName().equals(name);
	}

	private static List<Page> getPages(final Batch batch) {
		final List<Page> pages = new ArrayList<Page>();
		if (null != batch && null != batch.getDocuments()) {
			for (Document document : batch.getDocuments().getDocument()) {
				if (null != document.getPages()) {
					pages.addAll(document.getPages().getPage());
				}
			}
		}
		return pages;
	}

	/**
	 * Copies the pages whose images (page, display or thumbnail image) are named by the last part of the addresses, their image and
	 * hOCR, from the batch instance folder to the learning folder.
	 */
	private static int copyPages(final File batchFolder, final List<Page> pages, final File targetFolder, final List<String> urls)
			throws UIException {
		int copied = 0;
		if (null != urls && !urls.isEmpty()) {
			// The folder is made only when there are addresses to copy.
			if (!targetFolder.exists() && !targetFolder.mkdirs()) {
				throw new UIException(TelrinexStringUtil.concatenate("Cannot create folder ", targetFolder.getPath()));
			}
			for (String url : urls) {
				// Keeps the last segment of the address: "batchImage/BI1/p1_thumb.png" gives
				// "p1_thumb.png". A query string is not removed.
				final String fileName = new File(url.substring(url.lastIndexOf('/') + 1)).getName();
				for (Page page : pages) {
					if (fileName.equals(page.getNewFileName()) || fileName.equals(page.getDisplayFileName())
							|| fileName.equals(page.getThumbnailFileName())) {
						for (String pageFileName : Arrays.asList(page.getNewFileName(), page.getHocrFileName())) {
							final File source = null == pageFileName ? null : new File(batchFolder, pageFileName);
							// A missing image or hOCR file is skipped, but the page is still
							// counted.
							if (null != source && source.isFile()) {
								try {
									Files.copy(source.toPath(), new File(targetFolder, pageFileName).toPath(),
											StandardCopyOption.REPLACE_EXISTING);
								} catch (IOException ioException) {
									throw new UIException(TelrinexStringUtil.concatenate("Cannot copy ", pageFileName, ": ", ioException
											.getMessage()), ioException);
								}
							}
						}
						// Counts matched pages, not files; a page matched by two addresses is
						// counted twice.
						copied++;
					}
				}
			}
		}
		return copied;
	}

	@Override
	public String suspendBatchWithEmailNotification(final String userName, final String roleName, final String email,
			final boolean assignedToUser, final String batchInstanceIdentifier, final boolean confirmed, final boolean notifyByEmail)
			throws UIException {
		// Only an unconfirmed suspension to a role checks that the role has users.
		// SUSPEND_NO_USER_IN_ROLE lets the caller ask again with confirmed set.
		if (!assignedToUser && !confirmed) {
			final Set<String> roleUsers = getAuthorizationService().getGroupUsers(roleName);
			if (null == roleUsers || roleUsers.isEmpty()) {
				return SUSPEND_NO_USER_IN_ROLE;
			}
		}
		final BatchInstance batchInstance = getBatchInstance(batchInstanceIdentifier);
		if (null == batchInstance) {
			throw new UIException(TelrinexStringUtil.concatenate("No batch instance ", batchInstanceIdentifier));
		}
		final Batch batch = getSingleBeanOfType(BatchSchemaService.class).getBatch(batchInstanceIdentifier);
		if (null == batch || !mayOpen(batch)) {
			throw new UIException(TelrinexStringUtil.concatenate("Batch instance ", batchInstanceIdentifier, " is not assigned to you."));
		}
		batchInstance.setIsSuspend(true);
		// Suspended to a user, the instance is assigned to that user; suspended to a role, it is
		// assigned to no one.
		batchInstance.setCurrentUser(assignedToUser ? userName : null);
		getSingleBeanOfType(BatchInstanceService.class).updateBatchInstanceStatus(batchInstance, batchInstance.getStatus());
		String result = SUSPEND_SUCCESS;
		// The suspension stands even when the mail fails; only the result returned differs.
		if (notifyByEmail && !sendMail(email, batchInstanceIdentifier, assignedToUser ? userName : roleName)) {
			result = SUSPEND_MAIL_FAILURE;
		}
		return result;
	}

	/**
	 * Sends the suspension mail through the SMTP server of the settings.
	 * 
	 * @return false when no SMTP server is set or the mail cannot be sent.
	 */
	private boolean sendMail(final String emails, final String batchInstanceIdentifier, final String assignee) {
		boolean sent = false;
		try {
			final ApplicationConfigProperties properties = ApplicationConfigProperties.getApplicationConfigProperties();
			final String host = properties.getProperty(MAIL_HOST);
			// With no host or no addresses, nothing is sent and the caller gets
			// SUSPEND_MAIL_FAILURE.
			if (!TelrinexStringUtil.isNullOrEmpty(host) && !TelrinexStringUtil.isNullOrEmpty(emails)) {
				final Properties mailProperties = new Properties();
				mailProperties.put(MAIL_HOST, host);
				// The port defaults to 25 when the settings have none.
				mailProperties.put(MAIL_PORT, properties.getProperty(MAIL_PORT, "25"));
				final MimeMessage message = new MimeMessage(Session.getInstance(mailProperties));
				message.setFrom(new InternetAddress(properties.getProperty(MAIL_FROM, TelrinexStringUtil.concatenate("dcma@", host))));
				// Blank parts are skipped: "a@x; ;b@y" gives two recipients.
				for (String email : emails.split(EMAIL_SEPARATOR)) {
					if (!email.trim().isEmpty()) {
						message.addRecipient(Message.RecipientType.TO, new InternetAddress(email.trim()));
					}
				}
				message.setSubject(TelrinexStringUtil.concatenate("Batch instance ", batchInstanceIdentifier, " suspended"));
				message.setText(TelrinexStringUtil.concatenate("Batch instance ", batchInstanceIdentifier, " was suspended by ",
						getUserName(), " and assigned to ", assignee, "."));
				Transport.send(message);
				sent = true;
			}
		} catch (IOException | MessagingException exception) {
			// Failures are logged, not thrown. A bad address throws AddressException, which is a
			// MessagingException.
			LOGGER.error(exception, "Could not send the suspension mail of batch instance ", batchInstanceIdentifier);
		}
		return sent;
	}

	@Override
	public Set<String> getAllUsers() {
		final Set<String> users = getAuthorizationService().getAllUser(getThreadLocalRequest());
		// Never null: the result is an empty set when the authorization service returns none.
		return null == users ? new HashSet<String>() : new HashSet<String>(users);
	}

	@Override
	public Set<String> getAllRoles() {
		final Set<String> roles = getAuthorizationService().getAllGroups(getThreadLocalRequest());
		return null == roles ? new HashSet<String>() : new HashSet<String>(roles);
	}

	@Override
	public String getAllEmails(final String userOrRole, final boolean isUser) {
		final List<String> emails = new ArrayList<String>();
		final Set<String> userNames = isUser ? Collections.singleton(userOrRole) : getAuthorizationService().getGroupUsers(userOrRole);
		if (null != userNames) {
			for (String userName : userNames) {
				final String email = getAuthorizationService().getUserEmail(userName);
				if (!TelrinexStringUtil.isNullOrEmpty(email)) {
					emails.add(email);
				}
			}
		}
		// Joined with the same ";" that sendMail splits on. Users with no email are left out.
		return String.join(EMAIL_SEPARATOR, emails);
	}
}
