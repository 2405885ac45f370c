package com.telrinex.gxt.systemconfig.client.presenter.connectionmanager;

import com.telrinex.gxt.core.client.ui.widget.window.DialogIcon;
import com.telrinex.gxt.core.client.util.DialogUtil;
import com.telrinex.gxt.core.shared.dto.ConnectionsDTO;
import com.telrinex.gxt.systemconfig.client.controller.SystemConfigController;
import com.telrinex.gxt.systemconfig.client.event.ConnectionsGridSelectionChangeEvent;
import com.telrinex.gxt.systemconfig.client.presenter.SystemConfigInlinePresenter;
import com.telrinex.gxt.systemconfig.client.view.connectionmanager.ConnectionMenuView;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.event.shared.EventBus;
import com.google.web.bindery.event.shared.binder.EventBinder;
import com.google.web.bindery.event.shared.binder.EventHandler;

/**
 * Connection Menu Presenter: keeps the connection selected in the connections grid; Add and Edit show a new or the selected
 * connection in the connection form, Delete deletes the selected one.
 * 
 */
public class ConnectionMenuPresenter extends SystemConfigInlinePresenter<ConnectionMenuView> {

	interface CustomEventBinder extends EventBinder<ConnectionMenuPresenter> {
	}

	private static final CustomEventBinder eventBinder = GWT.create(CustomEventBinder.class);

	/**
	 * The connection selected in the connections grid, null when none is selected.
	 */
	private ConnectionsDTO selectedConnection;

	public ConnectionMenuPresenter(final SystemConfigController controller, final ConnectionMenuView view) {
		super(controller, view);
	}

	@Override
	public void bind() {
	}

	@Override
	public void injectEvents(final EventBus eventBus) {
		eventBinder.bindEventHandlers(this, eventBus);
	}

	@EventHandler
	public void onConnectionsGridSelectionChange(final ConnectionsGridSelectionChangeEvent event) {
		// The event's DTO is stored as is and replaces any earlier selection.
		selectedConnection = event.getDto();
	}

	public void showAddConnectionView() {
		// Null asks the form for a new, empty connection.
		controller.getConnectionsCompositePresenter().getConnectionDetailsPresenter().showConnection(null);
	}

	public void showEditConnectionView() {
		if (isConnectionSelected()) {
			// The form receives a clone of the selected connection, not the object itself.
			controller.getConnectionsCompositePresenter().getConnectionDetailsPresenter().showConnection(selectedConnection);
		}
	}

	public void deleteSelectedConnection() {
		if (isConnectionSelected()) {
			// The grid presenter does the delete. The selection kept here is not cleared by it.
			controller.getConnectionsCompositePresenter().getConnectionsGridPresenter().deleteConnection(selectedConnection);
		}
	}

	/**
	 * Returns false and shows an error when nothing is selected. Edit and Delete then do nothing.
	 */
	private boolean isConnectionSelected() {
		if (null == selectedConnection) {
			DialogUtil.showMessageDialog("Error", "Please select a connection.", DialogIcon.ERROR);
			return false;
		}
		return true;
	}
}
