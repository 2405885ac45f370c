/*
 * Backs the form for editing a SharePoint connection that already exists in the selected batch
 * class. It writes the form's name, URL, credentials and type into the SPConnectionDTO that the
 * controller holds as its current connection. That DTO is shared state on the controller:
 * getConnectionDTO(String) looks a connection up by name and stores it there, and saveValuesInDTO
 * updates whatever is stored, falling back to a name lookup when nothing is. A
 * DocumentTypeChangeEvent on the controller's bus saves the view's fields, and
 * showModificationAlert lets the user either keep an edit or reload the fields from the DTO.
 */
package com.telrinex.gxt.admin.client.presenter.sharePointConfiguration.advConfiguration;

import com.telrinex.dcma.core.common.SPType;
import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.event.DocumentTypeChangeEvent;
import com.telrinex.gxt.admin.client.presenter.BatchClassInlinePresenter;
import com.telrinex.gxt.admin.client.view.sharePointConfiguration.advConfiguration.ExistingConnectionDetailsView;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.widget.window.ConfirmationDialog;
import com.telrinex.gxt.core.client.ui.widget.window.DialogIcon;
import com.telrinex.gxt.core.shared.dto.BatchClassDTO;
import com.telrinex.gxt.core.shared.dto.SPConnectionDTO;
import com.telrinex.gxt.core.shared.util.CollectionUtil;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.event.shared.EventBus;
import com.google.web.bindery.event.shared.binder.EventBinder;
import com.google.web.bindery.event.shared.binder.EventHandler;
import com.sencha.gxt.widget.core.client.Dialog;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.event.SelectEvent;

import java.util.ArrayList;
import java.util.Collection;

public class ExistingConnectionDetailsPresenter extends BatchClassInlinePresenter<ExistingConnectionDetailsView> {

	interface CustomEventBinder extends EventBinder<ExistingConnectionDetailsPresenter> {

	}

	private static final CustomEventBinder eventBinder = GWT.create(CustomEventBinder.class);

	public ExistingConnectionDetailsPresenter(final BatchClassManagementController controller,
			final ExistingConnectionDetailsView view) {

		super(controller, view);

	}

	@Override
	public void bind() {
	}

	@Override
	public void injectEvents(EventBus eventBus) {

		// The eventBus argument is not used; handlers go on the controller's bus, so only events
		// fired there reach this presenter.
		eventBinder.bindEventHandlers(this, controller.getEventBus());

	}

	@Override
	public void setBatchClassDirty(final boolean dirty) {

		controller.setBatchClassDirtyFlag(dirty);
	}

	@EventHandler
	public void handleDocumentTypeChangeEvent(final DocumentTypeChangeEvent event) {

		// A detached view's fields are never written, and an invalid form leaves the shared DTO
		// unchanged.
		if (view.isAttached()) {

			if (view.isValid()) {

				saveValuesInDTO(view.getSpConnectionName(), view.getUrl(), view.getUsername(), view.getPassword(), view.getSpTypeString());

			}

		}

	}

	/**
	 * Updates the controller's current connection in place and, unlike the new-connection
	 * presenter, never adds it to the batch class. Nothing happens when no batch class is
	 * selected.
	 */
	public void saveValuesInDTO(final String connectionName, final String url, final String username, final String password,
			final String spTypeString) {

		SPConnectionDTO spConnectionDTO = controller.getSpConnectionDTO();

		final BatchClassDTO batchClassDTO = controller.getSelectedBatchClass();

		if (null != batchClassDTO) {

			if (null == spConnectionDTO) {

				// With no current connection, the typed name is looked up; the result is stored on
				// the controller even when null, and a name not found in the batch class ends the
				// save with nothing written.
				spConnectionDTO = batchClassDTO.getSPConnectionByName(connectionName);
				controller.setSpConnectionDTO(spConnectionDTO);
				if (null == spConnectionDTO) {
					return;
				}

			}

			spConnectionDTO.setConnectionName(connectionName);
			spConnectionDTO.setConnectionUrl(url);
			spConnectionDTO.setPassword(password);
			spConnectionDTO.setUsername(username);

			// The type string is converted by SPType.valueByKey; what an unknown key gives is
			// decided there.
			spConnectionDTO.setType(SPType.valueByKey(spTypeString));

		}

	}

	/**
	 * Gives null, not an empty collection, when no batch class is selected; deleted connections
	 * are left out.
	 */
	public Collection<SPConnectionDTO> getConnectionList() {

		final BatchClassDTO batchClassDTO = controller.getSelectedBatchClass();

		Collection<SPConnectionDTO> connectionList = null;

		if (null != batchClassDTO) {

			connectionList = batchClassDTO.getSPConnectionExcludeDeleted();

		}

		return connectionList;

	}

	/**
	 * Side effect: the result becomes the controller's current connection, which later
	 * saveValuesInDTO calls update. When the name matches nothing or no batch class is selected,
	 * the current connection is set to null.
	 */
	public SPConnectionDTO getConnectionDTO(final String connectionName) {

		final BatchClassDTO batchClassDTO = controller.getSelectedBatchClass();

		SPConnectionDTO spConnectionDTO = null;

		if (null != batchClassDTO) {

			spConnectionDTO = batchClassDTO.getSPConnectionByName(connectionName);

		}

		controller.setSpConnectionDTO(spConnectionDTO);

		return spConnectionDTO;

	}

	/**
	 * Reads the shared current connection without any lookup.
	 */
	public SPConnectionDTO getConnectionDTO() {

		return controller.getSpConnectionDTO();

	}

	/**
	 * API to get the configured SP connections in the batch class other than the one currently shown in the view.
	 * @return
	 */
	public Collection<SPConnectionDTO> getListOfConfiguredSPConnectionDTOs() {

		final BatchClassDTO batchClassDTO = controller.getSelectedBatchClass();

		final Collection<SPConnectionDTO> connections = batchClassDTO.getSPConnectionExcludeDeleted();

		Collection<SPConnectionDTO> configured = new ArrayList<>(1);

		if (!CollectionUtil.isEmpty(connections)) {

			for (SPConnectionDTO connection : connections) {

				// Names are compared ignoring case, so a connection named "Main" is left out while
				// the view shows "main".
				if (!connection.getConnectionName().equalsIgnoreCase(view.getSpConnectionName())) {

					configured.add(connection);

				}

			}

		}
		return configured;

	}

	/**
	 * OK has the view copy its fields into the DTO; Cancel has the view reload its fields from the
	 * DTO, dropping the edit.
	 */
	public void showModificationAlert() {

		final ConfirmationDialog dialog = new ConfirmationDialog(LocaleDictionary.getConstantValue("warning"),
				LocaleDictionary.getMessageValue("edit_sp_connection_notification"), DialogIcon.WARNING);

		final TextButton okButton = dialog.getButton(Dialog.PredefinedButton.OK);
		okButton.addSelectHandler(new SelectEvent.SelectHandler() {

			@Override
			public void onSelect(SelectEvent event) {

				view.saveValuesInDTO();

			}
		});

		final TextButton cancelButton = dialog.getButton(Dialog.PredefinedButton.CANCEL);
		cancelButton.addSelectHandler(new SelectEvent.SelectHandler() {

			@Override
			public void onSelect(SelectEvent event) {

				view.setValuesFromDTO();

			}
		});

		dialog.show();
		dialog.center();

	}

}
