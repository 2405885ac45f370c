package com.telrinex.gxt.systemconfig.client.presenter.connectionmanager;

import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.widget.listener.DialogAdapter;
import com.telrinex.gxt.core.client.ui.widget.window.ConfirmationDialog;
import com.telrinex.gxt.core.client.ui.widget.window.DialogIcon;
import com.telrinex.gxt.core.client.util.DialogUtil;
import com.telrinex.gxt.core.shared.dto.ConnectionsDTO;
import com.telrinex.gxt.systemconfig.client.controller.SystemConfigController;
import com.telrinex.gxt.systemconfig.client.presenter.SystemConfigInlinePresenter;
import com.telrinex.gxt.systemconfig.client.view.connectionmanager.ConnectionsGridView;
import com.google.gwt.event.shared.EventBus;
import com.google.gwt.user.client.rpc.AsyncCallback;

import java.util.Collections;
import java.util.List;

/**
 * Grid of the database connections: loads them from the server and deletes the one chosen.
 */
public class ConnectionsGridPresenter extends SystemConfigInlinePresenter<ConnectionsGridView> {

	public ConnectionsGridPresenter(final SystemConfigController controller, final ConnectionsGridView view) {
		super(controller, view);
	}

	@Override
	public void bind() {
		// Runs on every bind, so each time the screen is bound the grid is reloaded from the
		// server. On failure the grid keeps the rows it already had.
		rpcService.getAllConnections(new AsyncCallback<List<ConnectionsDTO>>() {

			@Override
			public void onSuccess(final List<ConnectionsDTO> result) {
				view.setConnections(result);
			}

			@Override
			public void onFailure(final Throwable caught) {
				DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"),
						LocaleDictionary.getMessageValue("unable_to_fetch_connections"), DialogIcon.ERROR);
			}
		});
	}

	@Override
	public void injectEvents(final EventBus eventBus) {
		// no events to handle.
	}

	/**
	 * @param connections the connections to show
	 */
	public void showConnections(final List<ConnectionsDTO> connections) {
		view.setConnections(connections);
	}

	/**
	 * Deletes the connection, once the user confirms.
	 * 
	 * @param connection {@link ConnectionsDTO}
	 */
	public void deleteConnection(final ConnectionsDTO connection) {
		// The dialog names the connection, and nothing is sent to the server until OK is clicked.
		final ConfirmationDialog confirmationDialog = DialogUtil.showConfirmationDialog(LocaleDictionary.getConstantValue("confirmation"),
				LocaleDictionary.getMessageValue("delete_connection_message", connection.getConnectionName()), DialogIcon.QUESTION_MARK);
		confirmationDialog.setDialogListener(new DialogAdapter() {

			@Override
			public void onOkClick() {
				// The dialog is hidden before the call, so it is gone whether the delete succeeds
				// or fails.
				confirmationDialog.hide();
				// The server takes a list, so the one connection goes as a single-element list. On
				// success the returned list replaces all grid rows, and setConnections also clears
				// the selection.
				rpcService.deleteConnections(Collections.singletonList(connection), new AsyncCallback<List<ConnectionsDTO>>() {

					@Override
					public void onSuccess(final List<ConnectionsDTO> result) {
						view.setConnections(result);
					}

					@Override
					public void onFailure(final Throwable caught) {
						DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"),
								LocaleDictionary.getMessageValue("connection_delete_failed"), DialogIcon.ERROR);
					}
				});
			}

			@Override
			public void onCloseClick() {
				// Closing the dialog, like Cancel, deletes nothing.
				confirmationDialog.hide();
			}

			@Override
			public void onCancelClick() {
				confirmationDialog.hide();
			}
		});
	}
}
