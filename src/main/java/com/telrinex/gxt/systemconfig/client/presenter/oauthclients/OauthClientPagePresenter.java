/*
 * Manages the OAuth client grid. It loads clients over RPC and handles add, apply, delete and
 * download-credentials events, which arrive through the event bus once injectEvents has bound
 * them. Shared state links these steps: oAuthClientDTOList backs the grid, clientDto holds the one
 * unsaved client being added, and addDeleteApplyEvent tells the selection handler to clear
 * selections after an action. Adding fetches a setup client and appends it as clientDto; apply
 * saves it and swaps in the saved copy; delete drops an unsaved row locally or confirms, calls the
 * server and reloads the list. lastOffset and lastLimit record the grid's paging, so a page change
 * can be told apart from a row click.
 */
package com.telrinex.gxt.systemconfig.client.presenter.oauthclients;

import com.telrinex.gxt.core.client.DCMAEntryPoint;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.widget.listener.DialogAdapter;
import com.telrinex.gxt.core.client.ui.widget.window.ConfirmationDialog;
import com.telrinex.gxt.core.client.ui.widget.window.DialogIcon;
import com.telrinex.gxt.core.client.util.DialogUtil;
import com.telrinex.gxt.core.shared.dto.OauthClientDTO;
import com.telrinex.gxt.core.shared.util.CollectionUtil;
import com.telrinex.gxt.systemconfig.client.controller.SystemConfigController;
import com.telrinex.gxt.systemconfig.client.event.OauthClientAddEvent;
import com.telrinex.gxt.systemconfig.client.event.OauthClientApplyEvent;
import com.telrinex.gxt.systemconfig.client.event.OauthClientDeleteEvent;
import com.telrinex.gxt.systemconfig.client.event.OauthClientDownloadCredentialsEvent;
import com.telrinex.gxt.systemconfig.client.presenter.SystemConfigInlinePresenter;
import com.telrinex.gxt.systemconfig.client.view.oauthclients.OauthClientPageView;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.event.shared.EventBus;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.web.bindery.event.shared.binder.EventBinder;
import com.google.web.bindery.event.shared.binder.EventHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * Handles logic for {@link OauthClientPageView}.
 */
public class OauthClientPagePresenter extends SystemConfigInlinePresenter<OauthClientPageView> {

	/**
	 * Creates an {@link EventBinder}.
	 */
	interface CustomEventBinder extends EventBinder<OauthClientPagePresenter> {
	}

	/**
	 * The instance of CustomEventBinder that is used to handle the registered events.
	 */
	private static final CustomEventBinder eventBinder = GWT.create(CustomEventBinder.class);

	/**
	 * The Oauth client's list.
	 */
	private List<OauthClientDTO> oAuthClientDTOList = new ArrayList<OauthClientDTO>(1);

	/**
	 * The Oauth client DTO.
	 */
	private OauthClientDTO clientDto = null;

	/**
	 * Constant that is used for error.
	 */
	private static final String ERROR_BAD_REQUEST = "400";

	/**
	 * Constant that is used for admin role.
	 */
	private static final String SUPER_ADMIN_ROLE = "Admin(SA)";

	/**
	 * The boolean for add, delete and apply events.
	 */
	private boolean addDeleteApplyEvent = false;

	/**
	 * The offset in the grid
	 */
	private Integer lastOffset = 0;
	
	/**
	 * The limit in the grid.
	 */
	private Integer lastLimit = 0;

	/**
	 * Instantiates presenter.
	 * 
	 * @param controller
	 * @param view
	 */
	public OauthClientPagePresenter(final SystemConfigController controller, final OauthClientPageView view) {
		// Fills the role combo box once, at construction, independent of bind.
		super(controller, view);
		loadRoles();
	}

	/**
	 * Binds the required items.
	 */
	@Override
	public void bind() {
		// A non-null clientDto means an unsaved client is being added. A reload would replace the
		// list and drop that row from the grid, so the list is fetched only when nothing is
		// pending.
		if (clientDto == null) {
			getOAuthClientList();
		}
	}

	/**
	 * Injects the event bus.
	 */
	@Override
	public void injectEvents(final EventBus eventBus) {
		eventBinder.bindEventHandlers(this, eventBus);
	}

	/**
	 * Loads the Oauth client list into the grid.
	 */
	private void getOAuthClientList() {
		// The list is emptied before the request is sent, so it holds no clients until the reply
		// arrives; an empty reply leaves it empty.
		oAuthClientDTOList.clear();
		controller.getRpcService().getOauthClientList(new AsyncCallback<List<OauthClientDTO>>() {

			public void onFailure(final Throwable throwable) {
				DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"),
						"Internal server error. Please check logs for further details.\n", DialogIcon.ERROR);
			}

			@Override
			public void onSuccess(final List<OauthClientDTO> clientList) {
				// A non-empty reply replaces the list reference itself, so later add and remove
				// calls change the list returned by the server. An empty reply gives the grid a
				// fresh empty list instead.
				if (!CollectionUtil.isEmpty(clientList)) {
					oAuthClientDTOList.clear();
					oAuthClientDTOList = clientList;
					view.setValueToGrid(oAuthClientDTOList);
				} else {
					view.setValueToGrid(new ArrayList<OauthClientDTO>());
				}
				view.refreshGrid(true);
				// Recording the paging state after every load lets
				// fireCustomGridSelectionChangeEvent detect a later page change by comparing
				// against these values.
				setLastOffset(view.getGrid().getPaginationLoader().getOffset());
				setLastLimit(view.getGrid().getPaginationLoader().getLimit());	
			}
		});
	}

	/**
	 * Handles the add event.
	 * 
	 * @param event
	 *            The {@link OauthClientAddEvent} Object.
	 */
	@EventHandler
	public void handleAddEvent(final OauthClientAddEvent event) {
		// Adding needs a valid view and allows only one unsaved client at a time; if clientDto is
		// already new, the event is ignored.
		if (null != event && view.isValid()) {
			if (clientDto != null && clientDto.isNew()) {
				return;
			} else {
				// Clears every selection so that only the new row, which addClient marks selected,
				// ends up highlighted.
				for (OauthClientDTO client : oAuthClientDTOList) {
					client.setSelected(false);
				}
				view.setValueToGrid(oAuthClientDTOList);
				view.refreshGrid(true);
				addClient();
			}
		}
	}

	/**
	 * Handles the apply event.
	 * 
	 * @param event
	 *            The {@link OauthClientApplyEvent} Object.
	 */
	@EventHandler
	public void handleApplyEvent(final OauthClientApplyEvent event) {
		// Apply acts only when addClient has set clientDto; otherwise the event does nothing.
		if (null != event && clientDto != null) {
			// Invalid fields stop the save and show a warning instead.
			if (view.isSelectedFieldValid(clientDto)) {
				controller.getRpcService().saveOauthClient(clientDto, new AsyncCallback<OauthClientDTO>() {

					@Override
					public void onFailure(final Throwable throwable) {
						// A message of "400" after trimming is treated as a duplicate entry, and
						// the unsaved row (already in the list) is shown again selected so the user
						// can change it. A null message would throw here.
						if (throwable.getMessage().trim().equals(ERROR_BAD_REQUEST)) {
							view.setValueToGrid(oAuthClientDTOList);
							clientDto.setNew(true);
							clientDto.setSelected(true);
							view.getGrid().reLoad();

							DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"),
									LocaleDictionary.getMessageValue("oauth_client_duplicate_entry_error_msg"), DialogIcon.ERROR);
						} else {
							DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"),
									"Internal server error. Please check logs for further details.\n", DialogIcon.ERROR);
						}
					}

					@Override
					public void onSuccess(final OauthClientDTO savedClient) {
						// Makes the next click on a selected row clear all selections once.
						addDeleteApplyEvent = true;
						// The unsaved object is swapped for the server's copy, which is added
						// deselected at the end of the list. Clearing clientDto lets bind reload
						// again and allows a new add.
						oAuthClientDTOList.remove(clientDto);
						clientDto = null;
						savedClient.setSelected(Boolean.FALSE);
						oAuthClientDTOList.add(savedClient);
						view.setValueToGrid(oAuthClientDTOList);
						view.refreshGrid(true);
						// Clears the dirty mark in both the page and menu views and re-enables the
						// add and download buttons.
						setOauthClientDirty(Boolean.FALSE);
						clientDto = null;
						enableButton(Boolean.TRUE);
					}
				});
			} else {
				DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("warning_title"),
						LocaleDictionary.getMessageValue("current_view_not_validated_err_msg"), DialogIcon.WARNING);
			}
		}
	}

	/**
	 * Handles the delete event.
	 * 
	 * @param event
	 *            The {@link OauthClientDeleteEvent} Object.
	 */
	@EventHandler
	public void handleDeleteEvent(final OauthClientDeleteEvent event) {
		// The flag is set before the null check, so even an ignored event makes the next click on
		// a selected row clear selections.
		addDeleteApplyEvent = true;
		if (null != event) {
			List<OauthClientDTO> selectedClients = null;
			// A pending unsaved client takes priority over the grid selection.
			if (clientDto != null && clientDto.isNew()) {
				// deleting unsaved client
				selectedClients = new ArrayList<OauthClientDTO>(0);
				selectedClients.add(clientDto);
			} else
				selectedClients = view.getSelectedOauthClient();
			final List<OauthClientDTO> clients = selectedClients;
			if (CollectionUtil.isEmpty(clients)) {
				DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_tittle"),
						LocaleDictionary.getMessageValue("no_row_selected"), DialogIcon.ERROR);
				view.refreshGrid(true);
			} else {
				// Only the first client in the list is acted on; any further selected rows are
				// left alone.
				final OauthClientDTO client = clients.get(0);
				// An unsaved row exists only locally, so it is dropped from the list with no RPC
				// or confirmation, and the buttons and dirty state are reset as after a successful
				// apply.
				if (client.isNew()) {
					oAuthClientDTOList.remove(clientDto);
					clientDto = null;
					addDeleteApplyEvent = true;
					view.setValueToGrid(oAuthClientDTOList);
					enableButton(Boolean.TRUE);
					setOauthClientDirty(Boolean.FALSE);
					view.refreshGrid(true);
				} else {
					// Saved clients are deleted only after the user confirms; the server call is
					// made in onOkClick.
					final ConfirmationDialog dialog = DialogUtil.showConfirmationDialog(LocaleDictionary
							.getConstantValue("confirmation"), LocaleDictionary.getMessageValue("delete_the_selected_client_message"),
							false, DialogIcon.QUESTION_MARK);

					dialog.setDialogListener(new DialogAdapter() {
						@Override
						public void onOkClick() {
							dialog.hide();
							deleteClient(client);
						}

						// Closing the dialog deletes nothing.
						@Override
						public void onCloseClick() {

						}

						@Override
						public void onCancelClick() {
							dialog.hide();
						}
					});
				}
			}
		}
	}

	/**
	 * Deletes registered client.
	 * 
	 * @param client 
	 *            the {@link OauthClientDTO} to delete.
	 */
	private void deleteClient(final OauthClientDTO client) {
		// On success the whole list is fetched again instead of removing the row locally, which
		// also records the paging state again.
		controller.getRpcService().deleteRegisteredClientById(client, new AsyncCallback<Void>() {

			public void onFailure(final Throwable throwable) {
				DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_tittle"),
						LocaleDictionary.getMessageValue("failed_to_delete_client"), DialogIcon.ERROR);
				view.refreshGrid(true);
			}

			@Override
			public void onSuccess(final Void result) {
				getOAuthClientList();
				addDeleteApplyEvent = true;
			}
		});

	}

	/**
	 * Handles the download credentials event.
	 * 
	 * @param event
	 *            the {@link OauthClientDownloadCredentialsEvent} object
	 */
	@EventHandler
	public void handleDownloadCredentialsEvent(final OauthClientDownloadCredentialsEvent event) {
		// As in delete, the flag is set before the null check.
		addDeleteApplyEvent = true;
		if (null != event) {
			List<OauthClientDTO> selectedClients = view.getSelectedOauthClient();
			if (CollectionUtil.isNotEmpty(selectedClients)) {
				final OauthClientDTO client = selectedClients.get(0);
				// Credentials are downloaded only when exactly one saved client is selected.
				// Several selected rows, or a single unsaved one, do nothing and show no message.
				if (selectedClients.size() == 1 && !client.isNew()) {
					// Submits the view's export form with the client's id and name.
					view.submitExportFormPanel(client.getClientId(), client.getClientName());
					view.refreshGrid(true);
				}
			} else {
				DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_tittle"),
						LocaleDictionary.getMessageValue("no_row_selected"), DialogIcon.ERROR);
				view.refreshGrid(true);
			}
		}
	}

	/**
	 * Method which is invoked when a new row is selected in the grid.
	 * 
	 * @param client
	 *            Refers to the selected {@link OauthClientDTO} in the grid.
	 */
	public void fireCustomGridSelectionChangeEvent(final OauthClientDTO client) {
		// Four cases are checked in order: a page change, a click on an unselected unsaved row, a
		// click on a row that is already selected, and a click on an unselected saved row.
		final List<OauthClientDTO> clients = oAuthClientDTOList;
		int rowIndex;
		// A saved row with a changed offset but an unchanged limit is read as a page change, so
		// all selections are cleared and the new offset and limit are stored. For example, after a
		// load at offset 0 and limit 10, paging to offset 10 takes this branch, while changing the
		// page size does not.
		if (!client.isNew() && !Integer.valueOf(view.getGrid().getPaginationLoader().getOffset()).equals(lastOffset) && Integer.valueOf(view.getGrid().getPaginationLoader().getLimit()).equals(lastLimit)) { 
			for (OauthClientDTO item : oAuthClientDTOList) {
		        item.setSelected(Boolean.FALSE);
			}
			view.getGrid().deSelectModels();
			lastOffset = view.getGrid().getPaginationLoader().getOffset();
			lastLimit = view.getGrid().getPaginationLoader().getLimit();
		} else if (clientDto != null && client.isNew() && !client.isSelected()) {
			for (OauthClientDTO item : clients) {
				if (item.isNew()) {
					item.setSelected(true);
				} else {
					item.setSelected(false);
				}
			}
			view.setValueToGrid(clients);
			view.getGrid().reLoad();
			rowIndex = view.getGrid().getRowIndex(client);
			view.getGrid().refreshRow(rowIndex, true);
		} else if (client.isSelected()) {
			rowIndex = 3;
			// While a client is pending, clicking a selected saved row moves the selection back to
			// the row whose id matches clientDto.
			if (clientDto != null && !client.isNew()) {
				for (OauthClientDTO item : clients) {
					if ((item.getClientId()).equals(clientDto.getClientId())) {
						item.setSelected(true);
					} else {
						item.setSelected(false);
					}
				}
				view.setValueToGrid(clients);
				view.getGrid().reLoad();
				view.getGrid().refreshRow(rowIndex, true);
			} else if (addDeleteApplyEvent) {
				for (OauthClientDTO item : clients) {
					item.setSelected(false);
				}
				view.setValueToGrid(clients);
				view.getGrid().reLoad();
				addDeleteApplyEvent = false;
			}
		} else {
			rowIndex = 0;
			// With nothing pending, clicking an unselected saved row selects it alone by matching
			// client ids; for ids A, B and C, a click on B leaves only B selected.
			if (null != client && clientDto == null && !client.isNew()) {
				for (OauthClientDTO item : oAuthClientDTOList) {
					rowIndex++;
					if ((item.getClientId()).equals(client.getClientId())) {
						item.setSelected(true);
					} else {
						item.setSelected(false);
					}
				}
				view.setValueToGrid(oAuthClientDTOList);
				view.getGrid().reLoad();
				view.getGrid().refreshRow(rowIndex, true);
			}
		}
	}

	/**
	 * Sets the boolean for Oauth client if it is dirty.
	 * 
	 * @param isDirty
	 *            the boolean.
	 */
	public void setOauthClientDirty(final boolean isDirty) {
		// Keeps the page view's dirty flag and the menu view in step, reaching the menu through
		// the controller's client view.
		view.setOuathClientDirty(isDirty);
		controller.getOauthClientView().getOauthClientMenuView().onOuathClientDirty(isDirty);
	}

	/**
	 * Loads roles.
	 */
	public void loadRoles() {
		final Set<String> allGroups = DCMAEntryPoint.TelrinexUIContext.getAllGroups();
		final Set<String> superAdminGroup = DCMAEntryPoint.TelrinexUIContext.getSuperAdminGroup();
		// The list always starts with the fixed super admin entry, followed by the super admin
		// groups in alphabetical order and then the other groups in alphabetical order. For groups
		// {ops, admins, dev} with super admin group {admins}, the result is Admin(SA), admins,
		// dev, ops.
		List<String> roles = new ArrayList<String>(1);
		roles.add(SUPER_ADMIN_ROLE);
		// If either group set is null, only the fixed entry is offered.
		if (null != allGroups && null != superAdminGroup) {
			List<String> sortedGroups = new ArrayList<String>(allGroups);
			Collections.sort(sortedGroups);
			for (String group : sortedGroups) {
				if (superAdminGroup.contains(group)) {
					roles.add(group);
				}
			}
			for (String group : sortedGroups) {
				if (!superAdminGroup.contains(group)) {
					roles.add(group);
				}
			}
		}
		view.setRolePropComboBox(roles);
	}

	/**
	 * Adds new Oauth client.
	 */
	public void addClient() {
		// The server supplies the new client's initial values; a null reply adds nothing.
		controller.getRpcService().getClientSetup(new AsyncCallback<OauthClientDTO>() {

			public void onFailure(final Throwable throwable) {
				DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"),
						"Internal server error. Please check logs for further details.\n", DialogIcon.ERROR);
			}

			@Override
			public void onSuccess(final OauthClientDTO newClient) {
				if (newClient != null) {
					// The new client becomes the pending clientDto, which blocks further adds and
					// bind reloads until apply or delete clears it.
					clientDto = newClient;
					clientDto.setSelected(true);
					oAuthClientDTOList.add(clientDto);
					view.addNewAuthClient(oAuthClientDTOList, clientDto);
				}
			}
		});
	}

	/**
	 * Enables/disables add and download credentials buttons.
	 * 
	 * @param enable
	 *            the boolean for enabling the add and download credentials buttons.
	 */
	public void enableButton(final boolean enable) {
		// Only these two menu items are changed here.
		controller.getOauthClientView().getOauthClientMenuView().getAddButtonMenuItem().setEnabled(enable);
		controller.getOauthClientView().getOauthClientMenuView().getDownloadClientCredentialsButtonMenuItem().setEnabled(enable);
	}

	/**
	 * Getter for lastOffset.
	 * 
	 * @return offset of the grid.
	 */
	public Integer getLastOffset() {
		return lastOffset;
	}

	/**
	 * Setter for lastOffset.
	 * 
	 * @param offSet
	 *            the {@link Integer} object.
	 */
	public void setLastOffset(final Integer offSet) {
		// Set after each list load and on a detected page change.
		this.lastOffset = offSet;
	}
	
	/**
	 * Getter for lastLimit
	 * 
	 * @return the limt
	 */
	public Integer getLastLimit() {
		return lastLimit;
	}

	/**
	 * Setter for lastLimit
	 * 
	 * @param limit the limit of the grid.
	 */
	public void setLastLimit(final Integer limit) {
		// Set after each list load and on a detected page change.
		this.lastLimit = limit;
	}
}
