/*
 * Creates or updates the controller's current SharePoint connection DTO from the form for a new or
 * offline connection, and attaches that DTO to the selected batch class. Saves run when a
 * DocumentTypeChangeEvent arrives on the controller's bus while the form is attached and valid.
 * The first complete save creates the DTO and stores it in the controller. Later saves rewrite
 * that same object until the controller's DTO is replaced. The remaining methods read the selected
 * batch class's non-deleted connections for the view.
 */
package com.telrinex.gxt.admin.client.presenter.sharePointConfiguration.advConfiguration;

import com.telrinex.dcma.core.common.SPType;
import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.event.DocumentTypeChangeEvent;
import com.telrinex.gxt.admin.client.presenter.BatchClassInlinePresenter;
import com.telrinex.gxt.admin.client.view.sharePointConfiguration.advConfiguration.NewAndOfflineConnectionDetailsView;
import com.telrinex.gxt.core.shared.RandomIdGenerator;
import com.telrinex.gxt.core.shared.dto.BatchClassDTO;
import com.telrinex.gxt.core.shared.dto.SPConnectionDTO;
import com.telrinex.gxt.core.shared.util.StringUtil;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.event.shared.EventBus;
import com.google.web.bindery.event.shared.binder.EventBinder;
import com.google.web.bindery.event.shared.binder.EventHandler;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class NewAndOfflineConnectionDetailsPresenter extends BatchClassInlinePresenter<NewAndOfflineConnectionDetailsView>{

	interface CustomEventBinder extends EventBinder<NewAndOfflineConnectionDetailsPresenter> {
	};

	// Binder to bind custom events.
	private static final CustomEventBinder eventBinder = GWT.create(CustomEventBinder.class);

	/**
	 * @param controller {@link BatchClassManagementController};
	 * @param view {@code NewAndOfflineConnectionDetailsView};
	 */
	public NewAndOfflineConnectionDetailsPresenter(final BatchClassManagementController controller,
			final NewAndOfflineConnectionDetailsView view) {
		super(controller, view);
	}

	@Override
	public void bind() {
	}

	public void injectEvents(EventBus eventBus) {
		// The handlers are bound to the controller's bus, not to the eventBus argument.
		eventBinder.bindEventHandlers(this, ((BatchClassManagementController) controller).getEventBus());

	}

	/* (non-Javadoc)
	 * @see com.telrinex.gxt.admin.client.presenter.BatchClassInlinePresenter#setBatchClassDirty(boolean)
	 */
	@Override
	public void setBatchClassDirty(boolean dirty) {
		((BatchClassManagementController) controller).setBatchClassDirtyFlag(dirty);
	}

	/**
	 * Saves the view's connection values into the DTO when the view is attached and valid.
	 * 
	 * @param event
	 *            DocumentTypeChangeEvent.
	 */
	@EventHandler
	public void handleDocumentTypeChangeEvent(final DocumentTypeChangeEvent event){
		// The save is skipped for a detached or invalid form, so incomplete input never reaches
		// the DTO.
		if(view.isAttached() && view.isValid()){
			saveValuesInDTO(view.getSpConnectionName(), view.getUrl() , view.getUsername(), view.getPassword(), view.getSpTypeString());
		}
	}


	/**
	 * Method to save the connection detail in connectiondto
	 * 
	 * @param connectionName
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
	public void saveValuesInDTO(final String connectionName, final String url , final String username, final String password, final String spType) {
		// Name, url, username and password must all be non-empty, otherwise the call does nothing;
		// spType is not checked.
		if(!StringUtil.isNullOrEmpty(connectionName) && !StringUtil.isNullOrEmpty(url)
				&& !StringUtil.isNullOrEmpty(username)
				&& !StringUtil.isNullOrEmpty(password)){
			SPConnectionDTO connectionDTO = ((BatchClassManagementController) controller).getSpConnectionDTO();
			final BatchClassDTO batchClassDTO = ((BatchClassManagementController) controller).getSelectedBatchClass();
			if (null != batchClassDTO) {
				// The first complete save creates a connection marked new and online, with a
				// random identifier. It is stored in the controller so later saves update this
				// object rather than building another.
				if(null == connectionDTO){
					connectionDTO = new SPConnectionDTO();
					connectionDTO.setNew(true);
					connectionDTO.setOnline(true);
					connectionDTO.setIdentifier(String.valueOf(RandomIdGenerator.getIdentifier()));
					((BatchClassManagementController) controller).setSpConnectionDTO(connectionDTO);
				}
				connectionDTO.setConnectionName(connectionName);
				connectionDTO.setConnectionUrl(url);
				connectionDTO.setPassword(password);
				connectionDTO.setUsername(username);
				// The link is set both ways: the DTO references the batch class, and the batch
				// class receives the DTO on every save, including saves that update an existing
				// connection.
				connectionDTO.setBatchClassDTO(batchClassDTO);
				batchClassDTO.addSPConnections(connectionDTO);
				connectionDTO.setType(SPType.valueByKey(spType));
			}
		}
	}

	/**
	 * Returns an empty list, never null, when no batch class is selected. Otherwise it holds the
	 * names of the non-deleted connections in the batch class's iteration order.
	 */
	public List<String> getListOfConfiguredSPConnections(){
		final List<String> connectionNames = new ArrayList<String>();
		final BatchClassDTO batchClassDTO = ((BatchClassManagementController) controller).getSelectedBatchClass();
		if (null != batchClassDTO) {
			final Collection<SPConnectionDTO> spConnections = batchClassDTO.getSPConnectionExcludeDeleted();
			for(final SPConnectionDTO spConnectionDTO : spConnections){
				connectionNames.add(spConnectionDTO.getConnectionName());
			}
		}
		return connectionNames;
	}

	/**
	 * Method to get the non-deleted connections of the selected batch class.
	 * 
	 * @return Collection<SPConnectionDTO>
	 */
	public Collection<SPConnectionDTO> getListOfConfiguredSPConnectionDTOs() {
		final BatchClassDTO batchClassDTO = ((BatchClassManagementController) controller).getSelectedBatchClass();
		// Unlike getListOfConfiguredSPConnections, this returns the batch class's own collection
		// rather than a new list.
		return batchClassDTO.getSPConnectionExcludeDeleted();
	}

	/**
	 * Method to get the currently selected SPConnectionDTO from the controller.
	 * @return SPConnectionDTO
	 */
	public SPConnectionDTO getConnectionDTO() {
		return ((BatchClassManagementController) controller).getSpConnectionDTO();
	}

}
