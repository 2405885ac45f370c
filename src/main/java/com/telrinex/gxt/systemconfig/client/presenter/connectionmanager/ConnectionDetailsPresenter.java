package com.telrinex.gxt.systemconfig.client.presenter.connectionmanager;

import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.widget.Message;
import com.telrinex.gxt.core.client.ui.widget.window.DialogIcon;
import com.telrinex.gxt.core.client.util.DialogUtil;
import com.telrinex.gxt.core.shared.dto.ConnectionsDTO;
import com.telrinex.gxt.systemconfig.client.controller.SystemConfigController;
import com.telrinex.gxt.systemconfig.client.presenter.SystemConfigInlinePresenter;
import com.telrinex.gxt.systemconfig.client.view.connectionmanager.ConnectionDetailsView;
import com.google.gwt.event.shared.EventBus;
import com.google.gwt.user.client.rpc.AsyncCallback;

import java.util.List;

/**
 * Form of the connection added or edited: shows it and stores it on Apply.
 */
public class ConnectionDetailsPresenter extends SystemConfigInlinePresenter<ConnectionDetailsView> {

	public ConnectionDetailsPresenter(final SystemConfigController controller, final ConnectionDetailsView view) {
		super(controller, view);
	}

	@Override
	public void bind() {
		// The form starts empty each time the presenter is bound.
		view.setConnection(null);
	}

	@Override
	public void injectEvents(final EventBus eventBus) {
		// no events to handle.
	}

	/**
	 * @param connection the connection to edit, null for a new one
	 */
	public void showConnection(final ConnectionsDTO connection) {
		// Works on a clone, so edits in the form do not change the connection held by the grid
		// until they are saved. Null gives an empty form for a new connection.
		view.setConnection(null == connection ? null : connection.clone());
	}

	/**
	 * Stores the connection of the form and shows the connections again.
	 */
	public void saveConnection() {
		// An invalid form sends nothing to the server.
		if (!view.isValid()) {
			DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"),
					LocaleDictionary.getMessageValue("connection_invalid"), DialogIcon.ERROR);
		} else {
			rpcService.saveConnection(view.getConnection(), new AsyncCallback<List<ConnectionsDTO>>() {

				@Override
				public void onSuccess(final List<ConnectionsDTO> result) {
					// The grid is refreshed from the list the server returns, then the form is
					// emptied.
					controller.getConnectionsCompositePresenter().getConnectionsGridPresenter().showConnections(result);
					view.setConnection(null);
					Message.display(LocaleDictionary.getConstantValue("info_title"), LocaleDictionary.getMessageValue("connection_saved"));
				}

				@Override
				public void onFailure(final Throwable caught) {
					DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"),
							LocaleDictionary.getMessageValue("connection_save_failed"), DialogIcon.ERROR);
				}
			});
		}
	}
}
