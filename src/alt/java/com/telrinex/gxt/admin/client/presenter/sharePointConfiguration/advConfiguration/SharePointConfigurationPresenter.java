/*
 * Drives the SharePoint configuration screen. It builds five sub-presenters, pairing each with the
 * matching sub-view taken from the parent view. Controller-bus events swap which
 * connection-details form is shown and attach the export and mapping views on demand. Choosing a
 * connection type removes the current form and the export and mapping views before adding the
 * chosen form. The export and mapping views are each attached only while they are absent, and are
 * cleared before attaching. isMetadataMappingConfigured checks whether the controller's selected
 * document type mapping has any metadata mappings.
 */
package com.telrinex.gxt.admin.client.presenter.sharePointConfiguration.advConfiguration;

import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.event.AddSharePointConnectionDetailsViewEvent;
import com.telrinex.gxt.admin.client.event.GenerateSPMetaDataMappingEvent;
import com.telrinex.gxt.admin.client.event.SPExportConfigEvent;
import com.telrinex.gxt.admin.client.presenter.BatchClassInlinePresenter;
import com.telrinex.gxt.admin.client.view.sharePointConfiguration.advConfiguration.SharePointConfigurationView;
import com.telrinex.gxt.core.shared.dto.SPDocumentTypeMappingDTO;
import com.telrinex.gxt.core.shared.dto.SPMetadataMappingDTO;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.event.shared.EventBus;
import com.google.web.bindery.event.shared.binder.EventBinder;
import com.google.web.bindery.event.shared.binder.EventHandler;

import java.util.List;

public class SharePointConfigurationPresenter extends BatchClassInlinePresenter<SharePointConfigurationView>{

	interface CustomEventBinder extends EventBinder<SharePointConfigurationPresenter> {
	};

	// Binder to bind custom events.
	private static final CustomEventBinder eventBinder = GWT.create(CustomEventBinder.class);

// sub view presenters.
	SharePointConnectionAndDocumentTypePresenter connectionAndDocumentTypePresenter;
	ExistingConnectionDetailsPresenter existingConnectionDetailsPresenter;
	NewAndOfflineConnectionDetailsPresenter newAndOfflineConnectionDetailsPresenter;
	SharePointExportDetailsPresenter exportDetailsPresenter;
    SharePointMappingDetailsPresenter spMappingDetailsPresenter;

	public SharePointConfigurationPresenter(final BatchClassManagementController controller, final SharePointConfigurationView view) {
		super(controller, view);
		// Every sub-presenter receives the same controller, so all of them read and write the same
		// selected batch class and connection DTO.
		connectionAndDocumentTypePresenter = new SharePointConnectionAndDocumentTypePresenter(controller,view.getConnectionAndDocumentTypeView());
		existingConnectionDetailsPresenter = new ExistingConnectionDetailsPresenter(controller,view.getExistingConnectionDetailsView());
		newAndOfflineConnectionDetailsPresenter = new NewAndOfflineConnectionDetailsPresenter(controller,view.getNewAndOfflineConnectionDetailsView());
		exportDetailsPresenter = new SharePointExportDetailsPresenter(controller,view.getExportDetailsView());
        spMappingDetailsPresenter = new SharePointMappingDetailsPresenter(controller, view.getSpMappingDetailsView());
	}

	@Override
	public void bind() {
	}

	public void injectEvents(EventBus eventBus) {
		// Only this presenter's handlers are bound here.
		eventBinder.bindEventHandlers(this, ((BatchClassManagementController) controller).getEventBus());
	}

	@EventHandler
	public void handleAddConnectionDetailsView(AddSharePointConnectionDetailsViewEvent event){
		final AddSharePointConnectionDetailsViewEvent.ConnectionType connectionType = event.getConnectionType();
		// Both branches first clear and remove the shown form and its dependent views; only the
		// form added differs. Any type other than EXISTING gets the new or offline form.
		if(connectionType.equals(AddSharePointConnectionDetailsViewEvent.ConnectionType.EXISTING)){
			clearAndRemoveExistingConnectionDetailsView();
			removeDependentView();
			view.addConnectionDetailsView(AddSharePointConnectionDetailsViewEvent.ConnectionType.EXISTING);
		}else{
			clearAndRemoveExistingConnectionDetailsView();
			removeDependentView();
			view.addConnectionDetailsView(AddSharePointConnectionDetailsViewEvent.ConnectionType.NEW_OR_OFFLINE);
		}
	}

	/**
	 * The export and mapping views are removed whenever the connection form is replaced, so they
	 * never stay shown for a connection that is no longer selected.
	 */
	private void removeDependentView() {
		view.removeExportConfigView();
        view.removeMappingView();
	}

	@EventHandler
	public void handleAddExportConfigView(SPExportConfigEvent event){
		// While the export view is attached, repeated events leave it and its entries untouched;
		// it is cleared only just before being attached again.
		if(!view.isExportConfigViewAttached()){
			view.clearExportConfigView();
			view.attachExportConfigView();
		}
	}

    @EventHandler
    public void handleAddMetadataMappingView(GenerateSPMetaDataMappingEvent event) {
        // Same rule as the export view: the mapping view is cleared and attached only when absent.
        if (!view.isMetadataViewAttached()) {
            view.clearMappingView();
            view.attachSPMetadataMappingView();
        }
    }

	private void clearAndRemoveExistingConnectionDetailsView() {
		// The form is cleared before being removed, so it starts empty the next time it is added.
		view.clearConnectionDetailsView();
		view.removeConnectionDetailsViewFromParent();
	}
	
	public boolean isMetadataMappingConfigured(){
		final SPDocumentTypeMappingDTO mappingDTO = ((BatchClassManagementController) controller).getSelectedSPDocumentTypeMappingDTO();
		boolean configured = false;
		List<SPMetadataMappingDTO> metadataMappings = null;
		if(null != mappingDTO){
			metadataMappings = mappingDTO.getSpMetadataMappingDTOs();
		}
		// The result is true only when a mapping is selected and its list holds at least one
		// entry; a missing mapping, a null list or an empty list all give false.
		if(null != metadataMappings && metadataMappings.size() > 0){
			configured = true;
		}
		return configured;
	}

}
