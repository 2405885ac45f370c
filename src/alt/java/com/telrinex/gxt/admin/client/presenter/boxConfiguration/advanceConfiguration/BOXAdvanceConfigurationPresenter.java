/*
 * Coordinates the advanced Box configuration screen. It builds four child presenters over the
 * connection/document-type, connection details, export details and metadata sub-views, and routes
 * bus events between them. Verifying a connection reads values from the connection presenter, and
 * from the export presenter when that view is shown, then sends them to the RPC service. On
 * success, or after the user agrees to go on offline, it fires the event that adds the export and
 * metadata views. That event then fires a suggestion update for the selected document, which fills
 * or clears suggestions in three child presenters. Shared state lives in the controller's selected
 * batch class, connection and mapping configuration.
 */
package com.telrinex.gxt.admin.client.presenter.boxConfiguration.advanceConfiguration;

import com.telrinex.dcma.shared.dto.BoxConnectionDTO;
import com.telrinex.dcma.shared.dto.BoxExportFileDetailsDTO;
import com.telrinex.dcma.shared.dto.BoxPluginConnectionStatusDTO;
import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.event.boxConfigurationEvents.AddBoxExportDetailsViewEvent;
import com.telrinex.gxt.admin.client.event.boxConfigurationEvents.AddBoxProdConnectionDetailsViewEvent;
import com.telrinex.gxt.admin.client.event.boxConfigurationEvents.ChangeDependentViewStylesEvent;
import com.telrinex.gxt.admin.client.event.boxConfigurationEvents.UpdateBoxSuggestionsForDocumentChangeEvent;
import com.telrinex.gxt.admin.client.event.boxConfigurationEvents.VerifyBoxConnectionDetailsEvent;
import com.telrinex.gxt.admin.client.i18n.boxconstants.BOXConnectionType;
import com.telrinex.gxt.admin.client.presenter.BatchClassInlinePresenter;
import com.telrinex.gxt.admin.client.view.boxconfiguration.advanceConfiguration.BOXAdvanceConfigurationView;
import com.telrinex.gxt.admin.client.view.boxconfiguration.advanceConfiguration.BOXExportDetailsView;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.ScreenMaskUtility;
import com.telrinex.gxt.core.client.ui.widget.Message;
import com.telrinex.gxt.core.client.ui.widget.window.ConfirmationDialog;
import com.telrinex.gxt.core.client.ui.widget.window.DialogIcon;
import com.telrinex.gxt.core.shared.dto.BatchClassDTO;
import com.telrinex.gxt.core.shared.dto.BoxMappingMetadataGridDTO;
import com.telrinex.gxt.core.shared.util.StringUtil;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.event.shared.EventBus;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.web.bindery.event.shared.binder.EventBinder;
import com.google.web.bindery.event.shared.binder.EventHandler;
import com.sencha.gxt.widget.core.client.Dialog;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.event.SelectEvent;

import java.util.Collection;

public class BOXAdvanceConfigurationPresenter extends BatchClassInlinePresenter<BOXAdvanceConfigurationView> {
	
	/**
	 * Each child presenter is built over the matching sub-view taken from this view, so this
	 * presenter and its children share one view tree and one controller.
	 */
	public BOXAdvanceConfigurationPresenter (final BatchClassManagementController controller, final BOXAdvanceConfigurationView view) {
		super (controller, view);
		connectionAndDocumentTypePresenter = new BOXConnectionAndDocumentTypePresenter(controller, view.getConnectionAndDocumentTypeView());
		boxConnectionDetailsPresenter = new BOXConnectionDetailsPresenter (controller, view.getBOXConnectionDetailsView());
		boxExportDetailsPresenter = new BOXExportDetailsPresenter (controller, view.getBOXExportDetailsView());
		boxDocumentMetadataPresenter = new BOXDocumentMetadataPresenter(controller, view.getBOXDocumentMetadataView());
	}
	
	private final BOXConnectionAndDocumentTypePresenter connectionAndDocumentTypePresenter;
	
	private final BOXConnectionDetailsPresenter boxConnectionDetailsPresenter;
	
	private final BOXExportDetailsPresenter boxExportDetailsPresenter;
	
	private final BOXDocumentMetadataPresenter boxDocumentMetadataPresenter;
	
	interface CustomEventBinder extends EventBinder<BOXAdvanceConfigurationPresenter> {
	}

	private static final CustomEventBinder eventBinder = GWT.create(CustomEventBinder.class);
	
	@Override
	public void bind() {
	}
	
	/**
	 * Inject all the events associated with the BOXAdvanceConfigurationPresenter class.
	 * 
	 * @param eventBus {@link EventBus}
	 */
	public void injectEvents(final EventBus eventBus) {
		// Handlers attach to the event bus returned by the controller, so the presenter reacts to
		// nothing before this call.
		eventBinder.bindEventHandlers(this, ((BatchClassManagementController) controller).getEventBus());
	}

	@SuppressWarnings("boxing")
	@EventHandler
	public void handleVerifyBoxConnectionDetailsEvent(final VerifyBoxConnectionDetailsEvent event) {
		ScreenMaskUtility.maskScreen();
		view.getBOXConnectionDetailsView().setOffline();
		final BoxConnectionDTO connectionDTO = new BoxConnectionDTO();
		boxConnectionDetailsPresenter.populateBoxConnectionDTO (connectionDTO);
		BoxExportFileDetailsDTO exportFileDetailsDTO = null;
		// Export details are sent only while the export view is attached; otherwise null goes to
		// the service as the export argument.
		if (((BOXExportDetailsView)boxExportDetailsPresenter.getView()).isAttached()) {
			exportFileDetailsDTO = new BoxExportFileDetailsDTO();
			boxExportDetailsPresenter.populateValuesInDTO (exportFileDetailsDTO);
		}
		rpcService.testBoxConnection(connectionDTO, exportFileDetailsDTO, new AsyncCallback<BoxPluginConnectionStatusDTO>() {

			@SuppressWarnings("boxing")
			@Override
			public void onSuccess(BoxPluginConnectionStatusDTO status) {
				ScreenMaskUtility.unmaskScreen();
				// Success marks the view online and fires AddBoxExportDetailsViewEvent, which
				// handleAddBoxExportDetailsView in this class handles by showing the export and
				// metadata sections.
				if (status.isSuccess()) {
					view.getBOXConnectionDetailsView().setOnline();
					BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new AddBoxExportDetailsViewEvent());
					Message.display(LocaleDictionary.getConstantValue("success"), LocaleDictionary
							.getMessageValue("box_connection_success"));
				} else {
					// A status that reports failure goes through the same confirmation dialog as
					// an RPC failure, but shows the server's error text.
					offlineConnectBoxConfig (status.getErrorMessage());
				}
			}

			@Override
			public void onFailure(Throwable caught) {
				ScreenMaskUtility.unmaskScreen();
				// A transport failure carries no message, so the dialog falls back to the
				// localized default warning.
				offlineConnectBoxConfig();
			}
			
			private void offlineConnectBoxConfig() {
				offlineConnectBoxConfig(null);
			}
			
			// Asks whether to continue with the configuration although the connection could not be verified.
			private void offlineConnectBoxConfig(String message) {
				String warningMessage = null;
				// Null or empty text, for example a failed status with an empty error message, is
				// replaced by the localized box_mapping_configuration_warning_msg.
				if (StringUtil.isNullOrEmpty(message)) {
					warningMessage = LocaleDictionary.getMessageValue("box_mapping_configuration_warning_msg");
				} else {
					warningMessage = message;
				}
				final ConfirmationDialog confirmationDialog = new ConfirmationDialog(LocaleDictionary
						.getConstantValue("warning"), warningMessage, DialogIcon.WARNING);
				TextButton okButton = confirmationDialog.getButton(Dialog.PredefinedButton.OK);
				okButton.setText(LocaleDictionary.getConstantValue("yes"));
				okButton.addSelectHandler(new SelectEvent.SelectHandler() {

					@Override
					public void onSelect(SelectEvent event) {
						// Yes keeps the connection marked offline but still fires the same event
						// as the success path, so export and metadata views are added.
						view.getBOXConnectionDetailsView().setOffline();
						BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new AddBoxExportDetailsViewEvent());
						confirmationDialog.hide();
					}
				});
				TextButton cancelButton = confirmationDialog.getButton(Dialog.PredefinedButton.CANCEL);
				cancelButton.setText(LocaleDictionary.getConstantValue("no"));
				cancelButton.addSelectHandler(new SelectEvent.SelectHandler() {

					@Override
					public void onSelect(SelectEvent event) {
						confirmationDialog.hide();
					}
				});
				confirmationDialog.show();
				confirmationDialog.center();
			}
		});

	}
	
	@EventHandler
	public void handleAddConnectionDetailsView (final AddBoxProdConnectionDetailsViewEvent event) {
		final BOXConnectionType connectionType = event.getConnectionType();
		if (connectionType.equals (BOXConnectionType.EXISTING)) {
			view.removeDependentViews();
			view.clearDependentViews();
			view.addProductionWidgetInConnectionView();
			view.addConnectionDetailsView(BOXConnectionType.EXISTING);
		} else {
			// Any type other than EXISTING starts a blank connection flagged new and stores it as
			// the controller's selected connection; populateBoxConnectionDTO then skips the dirty
			// flag for it.
			final BoxConnectionDTO connectionDTO = new BoxConnectionDTO();
			connectionDTO.setNew(true);
			((BatchClassManagementController)controller).setSelectedBoxConnectionDTO(connectionDTO);
			view.removeDependentViews();
			view.clearDependentViews();
			view.addProductionWidgetInConnectionView();
			view.addConnectionDetailsView(BOXConnectionType.NEW);
		}
	}
	
	@EventHandler
	public void handleAddBoxExportDetailsView (final AddBoxExportDetailsViewEvent event) {
		// Runs after a successful or confirmed-offline verification, then fires a suggestion
		// update for the document currently chosen in the connection and document type view.
		view.addExportViews();
		view.addMetadataMappings();
		final String documentName = connectionAndDocumentTypePresenter.getSelectedDocumentName();
		BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new UpdateBoxSuggestionsForDocumentChangeEvent(documentName));
	}
	
	@EventHandler
	public void handleChangeDependentViewStylesEvent (final ChangeDependentViewStylesEvent event) {
		view.changeDependentViewPanelStyleName (event.isTestView());
	}
	
	@EventHandler
	public void handleUpdateBoxSuggestionsOnDocumentChange (final UpdateBoxSuggestionsForDocumentChangeEvent event) {
		final BatchClassDTO batchClass = ((BatchClassManagementController)controller).getSelectedBatchClass();
		String documentType = event.getDocumentType();
		// Suggestions are filled only when a batch class is selected and the document type is
		// non-empty; for example, an empty document name coming from handleAddBoxExportDetailsView
		// clears all three lists.
		if (batchClass != null && !StringUtil.isNullOrEmpty (documentType)) {
			boxConnectionDetailsPresenter.populateSuggestionsList (batchClass, documentType);
			boxExportDetailsPresenter.populateSuggestionsList (batchClass, documentType);
			boxDocumentMetadataPresenter.populateSuggestionsList(batchClass, documentType);
		} else {
			boxConnectionDetailsPresenter.clearSuggestionsList();
			boxExportDetailsPresenter.clearSuggestionsList();
			boxDocumentMetadataPresenter.clearSuggestionsList();
		}
	}	
	
	/**
	 * Each save helper delegates to a single child presenter and writes that child's current view
	 * values into the controller's DTOs.
	 */
	public void saveConnectionAndDocTypeValue() {
		connectionAndDocumentTypePresenter.saveValuesInDTO();
	}
	
	public void saveConnectionDetails() {
		// Also refreshes the controller's selected connection, which must be non-null whenever a
		// mapping configuration is selected.
		boxConnectionDetailsPresenter.populateValuesInDTO();
	}
	
	public void saveExportDetails() {
		boxExportDetailsPresenter.saveValuesInDTO();
	}
	
	public String getSelectedDocumentName() {
		return connectionAndDocumentTypePresenter.getSelectedDocumentName();
	}
	
	/**
	 * Returns the live list held by the controller's selected mapping configuration, the same list
	 * BOXDocumentMetadataPresenter adds rows to and removes rows from.
	 */
	public Collection<BoxMappingMetadataGridDTO> getMetadataMappings() {
		return ((BatchClassManagementController)controller).getSelectedBoxMappingConfigDTO().getBoxMappingMetadataDTOList();
	}
}
