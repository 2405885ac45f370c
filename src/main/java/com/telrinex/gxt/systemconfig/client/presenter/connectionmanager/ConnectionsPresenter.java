package com.telrinex.gxt.systemconfig.client.presenter.connectionmanager;

import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.systemconfig.client.controller.SystemConfigController;
import com.telrinex.gxt.systemconfig.client.presenter.SystemConfigCompositePresenter;
import com.telrinex.gxt.systemconfig.client.view.connectionmanager.ConnectionsView;

/**
 * Connection manager screen: holds the presenters of its menu, of the grid of connections and of the connection form.
 */
public class ConnectionsPresenter extends SystemConfigCompositePresenter<ConnectionsView, String> {

	private final ConnectionMenuPresenter connectionMenuPresenter;

	private final ConnectionsGridPresenter connectionsGridPresenter;

	private final ConnectionDetailsPresenter connectionDetailsPresenter;

	/**
	 * Each sub-presenter is made once, with the matching sub view of this screen's view. The
	 * layout and the presenters therefore work on the same view instances for the life of the
	 * screen.
	 */
	public ConnectionsPresenter(final SystemConfigController controller, final ConnectionsView view) {
		super(controller, view);
		connectionMenuPresenter = new ConnectionMenuPresenter(controller, view.getConnectionMenuView());
		connectionsGridPresenter = new ConnectionsGridPresenter(controller, view.getConnectionsGridView());
		connectionDetailsPresenter = new ConnectionDetailsPresenter(controller, view.getConnectionDetailsView());
	}

	@Override
	public void bind() {
		// The bottom panel of this screen holds the connection form, so its header is set to the
		// connection details title.
		controller.setBottomPanelHeader(LocaleDictionary.getConstantValue("connection_details"));
	}

	public ConnectionMenuPresenter getConnectionMenuPresenter() {
		return connectionMenuPresenter;
	}

	public ConnectionsGridPresenter getConnectionsGridPresenter() {
		return connectionsGridPresenter;
	}

	public ConnectionDetailsPresenter getConnectionDetailsPresenter() {
		return connectionDetailsPresenter;
	}
}
