package com.telrinex.gxt.rv.client;

import com.telrinex.dcma.batch.schema.Batch;
import com.telrinex.dcma.core.common.LearnFilesObject;
import com.telrinex.gxt.core.client.DCMARemoteServiceAsync;
import com.telrinex.gxt.rv.shared.metadata.ReviewValidateMetaData;
import com.google.gwt.user.client.rpc.AsyncCallback;

import java.util.List;
import java.util.Set;

/**
 * Asynchronous counterpart of {@link ReviewValidateService}.
 */
public interface ReviewValidateServiceAsync extends DCMARemoteServiceAsync {

	/**
	 * @param batchInstanceIdentifier the batch instance to open; when empty, the next one waiting.
	 * @param openBatchInstanceIdentifier the batch instance open on the screen, left out of the next one; may be null.
	 * @param callback receives what the screens need of it.
	 */
	void getReviewValidateMetaData(String batchInstanceIdentifier, String openBatchInstanceIdentifier,
			AsyncCallback<ReviewValidateMetaData> callback);

	/**
	 * @param batch the batch XML.
	 * @param callback receives the batch XML written.
	 */
	void saveBatch(Batch batch, AsyncCallback<Batch> callback);

	/**
	 * @param batch the batch XML.
	 * @param callback receives the identifier of the next batch instance waiting, or null.
	 */
	void finishBatch(Batch batch, AsyncCallback<String> callback);

	/**
	 * @param batchInstanceIdentifier the batch instance whose page images are kept.
	 * @param learnFilesObjects the pages chosen, by document.
	 * @param callback receives the number of page images kept.
	 */
	void learnFiles(String batchInstanceIdentifier, List<LearnFilesObject> learnFilesObjects, AsyncCallback<Integer> callback);

	/**
	 * @param userName user assigned to.
	 * @param roleName role assigned to.
	 * @param email address to notify.
	 * @param assignedToUser true to assign to the user.
	 * @param batchInstanceIdentifier the batch instance.
	 * @param confirmed true to assign to a role that has no user.
	 * @param notifyByEmail true to notify by mail.
	 * @param callback receives the result.
	 */
	void suspendBatchWithEmailNotification(String userName, String roleName, String email, boolean assignedToUser,
			String batchInstanceIdentifier, boolean confirmed, boolean notifyByEmail, AsyncCallback<String> callback);

	/**
	 * @param callback receives the names of all users.
	 */
	void getAllUsers(AsyncCallback<Set<String>> callback);

	/**
	 * @param callback receives the names of all roles.
	 */
	void getAllRoles(AsyncCallback<Set<String>> callback);

	/**
	 * @param userOrRole a user or a role.
	 * @param isUser true for a user.
	 * @param callback receives the mail addresses.
	 */
	void getAllEmails(String userOrRole, boolean isUser, AsyncCallback<String> callback);
}
