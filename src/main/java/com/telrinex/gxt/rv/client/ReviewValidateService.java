package com.telrinex.gxt.rv.client;

import com.telrinex.dcma.batch.schema.Batch;
import com.telrinex.dcma.core.common.LearnFilesObject;
import com.telrinex.gxt.core.client.DCMARemoteService;
import com.telrinex.gxt.core.shared.exception.UIException;
import com.telrinex.gxt.rv.shared.metadata.ReviewValidateMetaData;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;

import java.util.List;
import java.util.Set;

/**
 * Review validate service: opens a batch instance waiting for review or validation, saves and finishes it, suspends it to a user
 * or role.
 */
@RemoteServiceRelativePath("rvService")
public interface ReviewValidateService extends DCMARemoteService {

	/**
	 * Result of {@link #suspendBatchWithEmailNotification}: the batch is suspended and assigned.
	 */
	String SUSPEND_SUCCESS = "SUCCESS";

	/**
	 * Result of {@link #suspendBatchWithEmailNotification}: the batch is suspended and assigned, the mail could not be sent.
	 */
	String SUSPEND_MAIL_FAILURE = "MAIL_FAILURE";

	/**
	 * Result of {@link #suspendBatchWithEmailNotification}: the role has no user, nothing done until confirmed.
	 */
	String SUSPEND_NO_USER_IN_ROLE = "NO_USER_IN_ROLE";

	/**
	 * Opens a batch instance waiting for review or validation.
	 * 
	 * @param batchInstanceIdentifier the batch instance to open; when empty, the next one waiting that the user may open.
	 * @param openBatchInstanceIdentifier the batch instance open on the screen, left out of the next one; may be null.
	 * @return what the screens need of it; null when none is waiting.
	 * @throws UIException when the batch instance is not waiting for review or validation (or is deleted) or its batch XML
	 *         cannot be read.
	 */
	ReviewValidateMetaData getReviewValidateMetaData(String batchInstanceIdentifier, String openBatchInstanceIdentifier)
			throws UIException;

	/**
	 * Writes the batch XML changed by the user.
	 * 
	 * @param batch the batch XML.
	 * @return the batch XML written.
	 * @throws UIException when the batch instance is not waiting for review or validation.
	 */
	Batch saveBatch(Batch batch) throws UIException;

	/**
	 * Writes the batch XML and ends its review or validation: the batch instance is given back to the workflow.
	 * 
	 * @param batch the batch XML.
	 * @return identifier of the next batch instance waiting for the user, or null.
	 * @throws UIException when a document is not valid or the batch instance is not waiting for review or validation.
	 */
	String finishBatch(Batch batch) throws UIException;

	/**
	 * Keeps the pages chosen by the user as learning samples (first, middle and last pages) of the document types of the batch
	 * class.
	 * 
	 * @param batchInstanceIdentifier the batch instance whose page images are kept.
	 * @param learnFilesObjects the pages chosen, by document.
	 * @return the number of page images kept.
	 * @throws UIException when a page image cannot be copied.
	 */
	int learnFiles(String batchInstanceIdentifier, List<LearnFilesObject> learnFilesObjects) throws UIException;

	/**
	 * Suspends a batch instance and assigns it to a user or a role.
	 * 
	 * @param userName user assigned to.
	 * @param roleName role assigned to.
	 * @param email address to notify.
	 * @param assignedToUser true to assign to the user, false to the role.
	 * @param batchInstanceIdentifier the batch instance.
	 * @param confirmed true to assign to a role that has no user.
	 * @param notifyByEmail true to notify by mail.
	 * @return {@link #SUSPEND_SUCCESS}, {@link #SUSPEND_MAIL_FAILURE} or {@link #SUSPEND_NO_USER_IN_ROLE}.
	 * @throws UIException when the batch instance cannot be suspended.
	 */
	String suspendBatchWithEmailNotification(String userName, String roleName, String email, boolean assignedToUser,
			String batchInstanceIdentifier, boolean confirmed, boolean notifyByEmail) throws UIException;

	/**
	 * @return names of all users.
	 */
	Set<String> getAllUsers();

	/**
	 * @return names of all roles.
	 */
	Set<String> getAllRoles();

	/**
	 * @param userOrRole a user or a role.
	 * @param isUser true for a user.
	 * @return the mail address of the user, or those of the users of the role separated by ";".
	 */
	String getAllEmails(String userOrRole, boolean isUser);
}
