package com.telrinex.gxt.systemconfig.client.view.connectionmanager;

import com.telrinex.gxt.core.client.constant.PropertyAccessModel;
import com.telrinex.gxt.core.client.util.WidgetUtil;
import com.telrinex.gxt.core.shared.dto.ConnectionsDTO;
import com.telrinex.gxt.systemconfig.client.controller.SystemConfigController;
import com.telrinex.gxt.systemconfig.client.event.ConnectionsGridSelectionChangeEvent;
import com.telrinex.gxt.systemconfig.client.presenter.connectionmanager.ConnectionsGridPresenter;
import com.telrinex.gxt.systemconfig.client.view.SystemConfigInlineView;
import com.telrinex.gxt.systemconfig.client.widget.SystemConfigGrid;
import com.google.gwt.user.client.ui.RequiresResize;
import com.sencha.gxt.widget.core.client.selection.SelectionChangedEvent;
import com.sencha.gxt.widget.core.client.selection.SelectionChangedEvent.SelectionChangedHandler;

import java.util.List;

/**
 * Grid of the database connections of the connection manager screen; selecting a row fires
 * {@link ConnectionsGridSelectionChangeEvent} for the menu's edit and delete items.
 */
public class ConnectionsGridView extends SystemConfigInlineView<ConnectionsGridPresenter> implements RequiresResize {

	private final SystemConfigGrid<ConnectionsDTO> connectionsGrid;

	public ConnectionsGridView() {
		super();
		connectionsGrid = new SystemConfigGrid<ConnectionsDTO>(PropertyAccessModel.CONNECTIONS_LIST);
		connectionsGrid.getSelectionModel().addSelectionChangedHandler(new SelectionChangedHandler<ConnectionsDTO>() {

			@Override
			public void onSelectionChanged(final SelectionChangedEvent<ConnectionsDTO> event) {
				final List<ConnectionsDTO> selection = event.getSelection();
				// An empty or null selection fires the event with null. When several rows are
				// selected, only the first one is passed.
				SystemConfigController.SystemConfigEventBus.fireEvent(new ConnectionsGridSelectionChangeEvent(null == selection
						|| selection.isEmpty() ? null : selection.get(0)));
			}
		});
		initWidget(connectionsGrid);
		WidgetUtil.setID(connectionsGrid, "CMV_connectionList_Grid");
	}

	/**
	 * @param connections the connections to show, replacing those shown
	 */
	public void setConnections(final List<ConnectionsDTO> connections) {
		// The selection is cleared before the rows go, so no selected connection points at a
		// removed row. Listeners are told that nothing is selected.
		connectionsGrid.getSelectionModel().deselectAll();
		connectionsGrid.getStore().clear();
		// A null list leaves the grid empty.
		if (null != connections) {
			connectionsGrid.getStore().addAll(connections);
		}
	}

	@Override
	public void onResize() {
		// The grid takes the view's own offset size, which is 0 by 0 while the view is not
		// attached or is hidden.
		connectionsGrid.setPixelSize(getOffsetWidth(), getOffsetHeight());
	}
}
