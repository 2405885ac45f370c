/*
 * Coordinates the advanced SharePoint configuration screen. It builds a child presenter for each
 * sub-view the view supplies: connection and doc type, existing connection, new or offline
 * connection, export details and metadata mapping. It swaps those sub-views in and out in response
 * to events on the controller's bus. Choosing a connection kind detaches the current connection
 * details view along with the export and mapping views before attaching the matching details view.
 * The export and mapping views are attached only on request, and only when not already attached.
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

public class SharePointConfigurationPresenter extends BatchClassInlinePresenter<SharePointConfigurationView> {

	interface CustomEventBinder extends EventBinder<SharePointConfigurationPresenter> {

	}

	private static final CustomEventBinder eventBinder = GWT.create(CustomEventBinder.class);

	/**
	 * Every child presenter shares this presenter's controller, and so the same current
	 * connection, doc type mapping and dirty flag.
	 */
	SharePointConnectionAndDocumentTypePresenter connectionAndDocumentTypePresenter;

	ExistingConnectionDetailsPresenter existingConnectionDetailsPresenter;

	NewAndOfflineConnectionDetailsPresenter newAndOfflineConnectionDetailsPresenter;

	SharePointExportDetailsPresenter exportDetailsPresenter;

	SharePointMappingDetailsPresenter spMappingDetailsPresenter;

	public SharePointConfigurationPresenter(final BatchClassManagementController controller, final SharePointConfigurationView view) {

		super(controller, view);

		// Built in the constructor, so the view's sub-view getters must already return their views
		// at this point.
		connectionAndDocumentTypePresenter = new SharePointConnectionAndDocumentTypePresenter(controller,
				view.getConnectionAndDocumentTypeView());

		existingConnectionDetailsPresenter = new ExistingConnectionDetailsPresenter(controller,
				view.getExistingConnectionDetailsView());

		newAndOfflineConnectionDetailsPresenter = new NewAndOfflineConnectionDetailsPresenter(controller,
				view.getNewAndOfflineConnectionDetailsView());

		exportDetailsPresenter = new SharePointExportDetailsPresenter(controller, view.getExportDetailsView());

		spMappingDetailsPresenter = new SharePointMappingDetailsPresenter(controller, view.getSpMappingDetailsView());

	}

	@Override
	public void bind() {
	}

	@Override
	public void injectEvents(EventBus eventBus) {

		eventBinder.bindEventHandlers(this, controller.getEventBus());

	}

	@EventHandler
	public void handleAddConnectionDetailsView(final AddSharePointConnectionDetailsViewEvent event) {

		final AddSharePointConnectionDetailsViewEvent.ConnectionType connectionType = event.getConnectionType();

		// The connection type must not be null. Any type other than EXISTING gets the
		// new-or-offline view; both branches clear and remove the same views first.
		if (connectionType.equals(AddSharePointConnectionDetailsViewEvent.ConnectionType.EXISTING)) {

			clearAndRemoveExistingConnectionDetailsView();
			// The old details view is cleared and detached, and the export and mapping views
			// dropped, before the new details view is added, so none of them stays on screen from
			// the previous choice.
			removeDependentView();
			view.addConnectionDetailsView(AddSharePointConnectionDetailsViewEvent.ConnectionType.EXISTING);

		}

		else {

			clearAndRemoveExistingConnectionDetailsView();
			removeDependentView();
			view.addConnectionDetailsView(AddSharePointConnectionDetailsViewEvent.ConnectionType.NEW_OR_OFFLINE);

		}

	}

	private void removeDependentView() {

		view.removeExportConfigView();
		view.removeMappingView();

	}

	@EventHandler
	public void handleAddExportConfigView(final SPExportConfigEvent event) {

		// The guard makes a repeated SPExportConfigEvent harmless: an export view that is already
		// attached keeps its contents instead of being cleared.
		if (!view.isExportConfigViewAttached()) {

			view.clearExportConfigView();
			view.attachExportConfigView();

		}

	}

	@EventHandler
	public void handleAddMetadataMappingView(final GenerateSPMetaDataMappingEvent event) {

		// Same rule as the export view: an attached mapping view is neither cleared nor added
		// twice.
		if (!view.isMetadataViewAttached()) {

			view.clearMappingView();
			view.attachSPMetadataMappingView();

		}

	}

	private void clearAndRemoveExistingConnectionDetailsView() {

		// Cleared before it is detached, so it is empty when it is next attached.
		view.clearConnectionDetailsView();
		view.removeConnectionDetailsViewFromParent();

	}

	/**
	 * 
	 * Checks if the current selected doc type has metadata mapping.
	 * @return
	 */
	public boolean isMetadataMappingConfigured() {

		final SPDocumentTypeMappingDTO documentTypeMapping = controller.getSelectedSPDocumentTypeMappingDTO();

		boolean configured = false;

		List<SPMetadataMappingDTO> metadataMappings = null;

		if (null != documentTypeMapping) {

			metadataMappings = documentTypeMapping.getSpMetadataMappingDTOs();

		}

		// No selected mapping, a null list and an empty list all give false.
		if (null != metadataMappings && metadataMappings.size() > 0) {

			configured = true;

		}

		return configured;

	}

}
