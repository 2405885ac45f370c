package com.telrinex.gxt.systemconfig.client.view.connectionmanager;

import com.telrinex.gxt.systemconfig.client.presenter.connectionmanager.ConnectionsPresenter;
import com.telrinex.gxt.systemconfig.client.view.SystemConfigCompositeView;
import com.telrinex.gxt.systemconfig.client.view.SystemConfigInlineView;

/**
 * Connection manager screen: the menu (add, edit, delete) at the top, the grid of database connections in the centre and
 * the form of the connection added or edited at the bottom.
 */
public class ConnectionsView extends SystemConfigCompositeView<ConnectionsPresenter> {

	private final ConnectionMenuView connectionMenuView;

	private final ConnectionsGridView connectionsGridView;

	private final ConnectionDetailsView connectionDetailsView;

	/**
	 * The three parts are made once. ConnectionsPresenter takes them through the getters below, so
	 * each sub-presenter drives the instance the layout shows.
	 */
	public ConnectionsView() {
		super();
		connectionMenuView = new ConnectionMenuView();
		connectionsGridView = new ConnectionsGridView();
		connectionDetailsView = new ConnectionDetailsView();
	}

	@Override
	public SystemConfigInlineView<?> getTopPanelView() {
		return connectionMenuView;
	}

	@Override
	public SystemConfigInlineView<?> getCenterPanelView() {
		return connectionsGridView;
	}

	@Override
	public SystemConfigInlineView<?> getBottomPanelView() {
		// Unlike the screens that return null here, this one fills the bottom panel with the
		// connection form.
		return connectionDetailsView;
	}

	public ConnectionMenuView getConnectionMenuView() {
		return connectionMenuView;
	}

	public ConnectionsGridView getConnectionsGridView() {
		return connectionsGridView;
	}

	public ConnectionDetailsView getConnectionDetailsView() {
		return connectionDetailsView;
	}
}
