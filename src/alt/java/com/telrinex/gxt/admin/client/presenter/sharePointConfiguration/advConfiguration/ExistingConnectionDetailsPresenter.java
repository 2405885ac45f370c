/*
 * Keeps the controller's shared SharePoint connection DTO in step with the form for an existing
 * connection. The controller holds both the selected batch class and the current connection DTO.
 * Looking a connection up by name sets that DTO, and saving copies the view's field values onto
 * it. A DocumentTypeChangeEvent on the controller's event bus triggers a save, but only after
 * injectEvents has bound the handlers. showModificationAlert asks the user to confirm an edit,
 * then either pushes the view's values into the DTO or reloads the view from it.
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

public class ExistingConnectionDetailsPresenter extends BatchClassInlinePresenter<ExistingConnectionDetailsView>{
	
	interface CustomEventBinder extends EventBinder<ExistingConnectionDetailsPresenter> {
	};

	// Binder to bind custom events.
	private static final CustomEventBinder eventBinder = GWT.create(CustomEventBinder.class);

	
	public ExistingConnectionDetailsPresenter(final BatchClassManagementController controller,
			final ExistingConnectionDetailsView view) {
		super(controller, view);
	}
	

	@Override
	public void bind() {
	}


	public void injectEvents(EventBus eventBus) {
		// The handlers are bound to the controller's event bus, not to the eventBus argument, so
		// events must be fired through the controller's bus to reach this presenter.
		eventBinder.bindEventHandlers(this, ((BatchClassManagementController) controller).getEventBus());
		
	}
	

	/* (non-Javadoc)
	 * @see com.telrinex.gxt.admin.client.presenter.BatchClassInlinePresenter#setBatchClassDirty(boolean)
	 */
	@Override
	public void setBatchClassDirty(boolean dirty) {
		((BatchClassManagementController)controller).setBatchClassDirtyFlag(dirty);
	}

	/**
	 * Saves the view's connection values into the DTO when the view is attached and valid.
	 * 
	 * @param event
	 *            DocumentTypeChangeEvent.
	 */
	@EventHandler
	public void handleDocumentTypeChangeEvent(final DocumentTypeChangeEvent event){
		// A detached or invalid form is skipped, so a document type change elsewhere never copies
		// partial or rejected values into the connection.
		if(view.isAttached() && view.isValid()){
			saveValuesInDTO(view.getSpConnectionName(), view.getUrl() , view.getUsername(), view.getPassword(), view.getSpTypeString());
		}
	}

	/**
	 * Method to save the connection detail in connectiondto
	 * 
	 * @param spConnectionName
	 *            String.
	 * @param url
	 *            String.
	 * @param username
	 *            String.
	 * @param password
	 *            String.
	 * @param spType
	 *            String.
	 */
	public void saveValuesInDTO(final String spConnectionName, final String url , final String username, final String password, final String spType) {
		// The controller's current connection wins; it is only looked up by name when the
		// controller holds none.
		SPConnectionDTO spConnectionDTO = ((BatchClassManagementController) controller).getSpConnectionDTO();
		final BatchClassDTO batchClassDTO = ((BatchClassManagementController) controller).getSelectedBatchClass();
		// With no selected batch class nothing is written, even if the controller already holds a
		// connection.
		if (null != batchClassDTO) {
			if (null == spConnectionDTO) {
				// The looked-up connection is stored back in the controller, so later saves update
				// the same object without repeating the lookup.
				spConnectionDTO = batchClassDTO.getSPConnectionByName(spConnectionName);
				((BatchClassManagementController) controller).setSpConnectionDTO(spConnectionDTO);
			}
			// If no connection has the given name, the lookup yields null and the values are
			// dropped.
			if (null != spConnectionDTO) {
				spConnectionDTO.setConnectionName(spConnectionName);
				spConnectionDTO.setConnectionUrl(url);
				spConnectionDTO.setPassword(password);
				spConnectionDTO.setUsername(username);
				// The view supplies the type as a key string, which SPType.valueByKey turns into
				// the enum value.
				spConnectionDTO.setType(SPType.valueByKey(spType));
			}
		}
	}


	/**
	 * Method to get connectins present in batch class
	 * 
	 * @return Collection<SPConnectionDTO>
	 */
	public Collection<SPConnectionDTO> getConnectionList() {
		final BatchClassDTO batchClassDTO = ((BatchClassManagementController) controller).getSelectedBatchClass();
		// Callers get null, not an empty collection, when no batch class is selected.
		Collection<SPConnectionDTO> connectionList = null;
		if (null != batchClassDTO) {
			connectionList = batchClassDTO.getSPConnectionExcludeDeleted();
		}
		return connectionList;
	}

	/**
	 * Method to get SPConnectionDTO with respect to connection name
	 * 
	 * @param spConnectionName
	 *            String
	 * @return SPConnectionDTO
	 */
	public SPConnectionDTO getConnectionDTO(final String spConnectionName) {
		final BatchClassDTO batchClassDTO = ((BatchClassManagementController) controller).getSelectedBatchClass();
		SPConnectionDTO connectionDTO = null;
		if (null != batchClassDTO) {
			// The controller's current connection is replaced even when no batch class is selected
			// or the name matches nothing, so a failed lookup clears the previous selection to
			// null.
			connectionDTO = batchClassDTO.getSPConnectionByName(spConnectionName);
		}
		((BatchClassManagementController) controller).setSpConnectionDTO(connectionDTO);
		return connectionDTO;
	}


	/**
	 * Method to get the currently selected SPConnectionDTO from the controller.
	 * @return SPConnectionDTO
	 */
	public SPConnectionDTO getConnectionDTO() {
		return ((BatchClassManagementController) controller).getSpConnectionDTO();
	}

	/**
	 * Method to get the batch class connections other than the one named in the view.
	 * 
	 * @return Collection<SPConnectionDTO>
	 */
	public Collection<SPConnectionDTO> getListOfConfiguredSPConnectionDTOs() {
		
		final BatchClassDTO batchClassDTO = ((BatchClassManagementController) controller).getSelectedBatchClass();
		final Collection<SPConnectionDTO> allConnections = batchClassDTO.getSPConnectionExcludeDeleted();
		// The initial capacity of 1 only sizes the first allocation; the list grows as connections
		// are added.
		final Collection<SPConnectionDTO> configuredConnections = new ArrayList<SPConnectionDTO>(1);
		if(!CollectionUtil.isEmpty(allConnections)){
			for(SPConnectionDTO connectionDTO : allConnections){
				// Names are compared ignoring case, so the connection being edited is left out.
				// For example, with "Main" and "Archive" stored and "main" in the view, only
				// "Archive" is returned.
				if(!connectionDTO.getConnectionName().equalsIgnoreCase(view.getSpConnectionName())){
					configuredConnections.add(connectionDTO);
				}
			}
		}
		return configuredConnections;
	}
	
	/**
	 * Shows a localized warning before an existing connection is changed; the user's choice
	 * decides whether the view or the DTO wins.
	 */
	public void showModificationAlert(){
		final ConfirmationDialog dialog = new ConfirmationDialog(LocaleDictionary.getConstantValue("warning"),
				LocaleDictionary.getMessageValue("edit_sp_connection_notification"),DialogIcon.WARNING);
		final TextButton okButton = dialog.getButton(Dialog.PredefinedButton.OK);
		okButton.addSelectHandler(new SelectEvent.SelectHandler() {
			
			@Override
			public void onSelect(SelectEvent event) {
				// OK commits the form through the view's own save, which writes its current values
				// into the DTO.
				view.saveValuesInDTO();
			}
		});
		
		final TextButton cancelButton = dialog.getButton(Dialog.PredefinedButton.CANCEL);
		cancelButton.addSelectHandler(new SelectEvent.SelectHandler() {
			public void onSelect(final SelectEvent event) {
				// Cancel discards the edits by reloading the form from the DTO.
				view.setValuesFromDTO();
			}
		});
		dialog.show();
		dialog.center();
	}

}
