/*
 * Drives the suspend-batch dialog. It loads users, roles and emails into the view through async
 * RPC calls and suspends the current batch, with optional email notification. bind clears the
 * built flag and loads users, and the view is built on the first successful user load after that.
 * Most calls mask the screen before the RPC and unmask it in the callback; getRoles does not mask.
 * The suspend result string chooses the message shown. SUCCESS and MAIL_FAILURE fire
 * NextBatchOpenEvent on the review-validate bus to move to the next batch.
 */
package com.telrinex.gxt.rv.client.presenter;

import com.telrinex.gxt.core.client.BasePresenter;
import com.telrinex.gxt.core.client.ui.ScreenMaskUtility;
import com.telrinex.gxt.core.client.ui.widget.DialogWindow;
import com.telrinex.gxt.core.client.ui.widget.Message;
import com.telrinex.gxt.core.client.ui.widget.listener.DialogAdapter;
import com.telrinex.gxt.core.client.util.WidgetUtil;
import com.telrinex.gxt.core.shared.util.StringUtil;
import com.telrinex.gxt.rv.client.constant.locale.LocaleConstant;
import com.telrinex.gxt.rv.client.constant.locale.LocaleMessage;
import com.telrinex.gxt.rv.client.controller.ReviewValidateController;
import com.telrinex.gxt.rv.client.event.NextBatchOpenEvent;
import com.telrinex.gxt.rv.client.util.RVDialogUtil;
import com.telrinex.gxt.rv.client.view.SuspendBatchView;
import com.telrinex.gxt.rv.client.view.navigator.ReviewValidateNavigator;
import com.telrinex.gxt.rv.client.widget.RVConfirmationDialog;
import com.google.gwt.event.shared.EventBus;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.sencha.gxt.widget.core.client.Dialog;

import java.util.Set;

public class SuspendBatchPresenter extends BasePresenter<ReviewValidateController, SuspendBatchView> {

	/**
	 * Used both as the confirmation dialog's widget ID and as its recording identifier.
	 */
	private static final String RV_SUSPEND_CONFIRMATION_DIALOG = "rv-suspend-confirmationDialog";

	/**
	 * Initializes and sets the view.
	 * 
	 * @param controller {@link ReviewValidateController}.
	 * @param view {@link SuspendBatchView}.
	 */
	public SuspendBatchPresenter(final ReviewValidateController controller, final SuspendBatchView view) {
		super(controller, view);
	}

	@Override
	public void bind() {		
		// Clearing the flag before getUsers makes the view rebuild once the user list arrives.
		view.setViewBuilt(false);
		getUsers();  
	}

	@Override
	public void injectEvents(EventBus eventBus) {
	}

	/**
	 * Expects a dialog box set earlier through setAssociatedBCFVeiwDialogBox. It adds the view to
	 * that box and shows it.
	 */
	public void showAssociateBCFView() {
		view.getDialogBox().add(view);
		view.getDialogBox().show();

	}

	/**
	 * Sets the DialogBox.
	 * 
	 * @param dialogBox {@link DialogWindow}
	 */
	public void setAssociatedBCFVeiwDialogBox(final DialogWindow dialogBox) {
		// A null argument is ignored, so any dialog box set earlier stays.
		if (null != dialogBox) {
			view.setDialogBox(dialogBox);
		}
	}
	
	public void suspendBatchWithEmailNotification(final String userName, final String roleName, final String email,
			final boolean assignedToUser, final boolean notifyByEmail) {
		// The batch identifier is read from the navigator at call time. The first attempt always
		// sends confirmed=false.
		String batchInstanceIdentifier = ReviewValidateNavigator.getCurrentBatchInstanceIdentifier();
		suspendRPC(userName, roleName, email, assignedToUser, batchInstanceIdentifier, false, notifyByEmail);
	}

	/**
	 * Suspends the batch on the server and reports the outcome; asks for confirmation and retries when the role has no user.
	 */
	private void suspendRPC(final String userName, final String roleName, final String email,
			final boolean assignedToUser, final String batchInstanceIdentifier, final boolean confirmed, final boolean notifyByEmail) {
		// The mask covers the RPC; both callbacks unmask it first.
		ScreenMaskUtility.maskScreen();
		controller.getRpcService().suspendBatchWithEmailNotification(userName, roleName, email, assignedToUser,
				batchInstanceIdentifier, confirmed, notifyByEmail, new AsyncCallback<String>() {

			@Override
			public void onSuccess(String result) {
				ScreenMaskUtility.unmaskScreen();
				// A null, empty or unrecognised result shows nothing and does not move to the next
				// batch.
				if (!StringUtil.isNullOrEmpty(result)) {
					// The suspension went through, so the next batch still opens, but the user is
					// told the mail could not be sent.
					if ("MAIL_FAILURE".equalsIgnoreCase(result)) {
						Message.display(LocaleMessage.MESSAGE, LocaleMessage.MAIL_CANNOT_BE_SENT_TO_THE_USER);
						ReviewValidateController.ReviewValidateEventBus.fireEvent(new NextBatchOpenEvent());
					} else if ("SUCCESS".equalsIgnoreCase(result)) {
						if (assignedToUser) {
							Message.display(LocaleMessage.MESSAGE, LocaleMessage.BATCH_ASSIGNED_TO_USER);
						} else {
							Message.display(LocaleMessage.MESSAGE, LocaleMessage.BATCH_ASSIGNED_TO_ROLE);
						}
						ReviewValidateController.ReviewValidateEventBus.fireEvent(new NextBatchOpenEvent());
					} else if ("NO_USER_IN_ROLE".equalsIgnoreCase(result)) {
						// When the role has no user, the server asks for confirmation. Only OK
						// resends the same arguments with confirmed=true.
						RVConfirmationDialog confirmationDialog = RVDialogUtil.showConfirmationDialog(LocaleConstant.CONFIRMATION,
								LocaleMessage.BATCH_SUSPEND_CONFIRMATION);
						WidgetUtil.setID(confirmationDialog, RV_SUSPEND_CONFIRMATION_DIALOG);
						confirmationDialog.setUserRecordingIdentfier(RV_SUSPEND_CONFIRMATION_DIALOG);
						confirmationDialog.setResponseRecordingButtons(Dialog.PredefinedButton.OK);
						confirmationDialog.setDialogListener(new DialogAdapter() {

							@Override
							public void onOkClick() {
								// Masks again, because the first callback already unmasked before
								// this dialog appeared.
								ScreenMaskUtility.maskScreen();
								super.onOkClick();
								suspendRPC(userName, roleName, email, assignedToUser, batchInstanceIdentifier, true, notifyByEmail);
							}
						});
					}
				}
			}

			@Override
			public void onFailure(Throwable caught) {
				ScreenMaskUtility.unmaskScreen();
				// The error is shown through the confirmation dialog helper.
				RVDialogUtil.showConfirmationDialog(LocaleConstant.ERROR_OCCURED_HEADER,
						LocaleMessage.CANNOT_SUSPEND_THE_BATCH_PLEASE_RETRY);
			}

		});
	}

	public void getUsers() {
		ScreenMaskUtility.maskScreen();
		controller.getRpcService().getAllUsers(new AsyncCallback<Set<String>>() {
			@Override
			public void onFailure(Throwable caught) {
				ScreenMaskUtility.unmaskScreen();
				RVDialogUtil.showConfirmationDialog(LocaleConstant.ERROR_OCCURED_HEADER,
						LocaleMessage.CANNOT_GET_THE_USER_LIST);
			}

			@Override
			public void onSuccess(Set<String> result) {
				view.setUsers(result);
				// Builds the view only once per bind; later user loads only refresh the list.
				if (!view.isViewBuilt()) {
					view.setView();
				}
				// Unmasks only after the view is built, so the user cannot act on a half-built
				// view.
				ScreenMaskUtility.unmaskScreen();
			}
		});
	}

	/**
	 * Runs without a screen mask; the roles go straight to the view.
	 */
	public void getRoles() {
		controller.getRpcService().getAllRoles(new AsyncCallback<Set<String>>() {
			@Override
			public void onFailure(Throwable caught) {
				RVDialogUtil.showConfirmationDialog(LocaleConstant.ERROR_OCCURED_HEADER,
						LocaleMessage.CANNOT_GET_THE_ROLE_LIST);
			}

			@Override
			public void onSuccess(Set<String> result) {
				view.setRoles(result);
			}
		});
	}

	/**
	 * isUser chooses whether userOrRole is treated as a user name or a role name for the email
	 * lookup.
	 */
	public void getEmails(final String userOrRole, final boolean isUser) {
		ScreenMaskUtility.maskScreen();
		controller.getRpcService().getAllEmails(userOrRole, isUser, new AsyncCallback<String>() {
			@Override
			public void onFailure(Throwable caught) {
				ScreenMaskUtility.unmaskScreen();
				// A failed email lookup shows the same message as a failed user-list load.
				RVDialogUtil.showConfirmationDialog(LocaleConstant.ERROR_OCCURED_HEADER,
						LocaleMessage.CANNOT_GET_THE_USER_LIST);
			}

			@Override
			public void onSuccess(String result) {
				// The view receives the result as a single string and applies its own validation.
				view.setEmailsWithValidation(result);
				ScreenMaskUtility.unmaskScreen();
			}
		});
	}

}
