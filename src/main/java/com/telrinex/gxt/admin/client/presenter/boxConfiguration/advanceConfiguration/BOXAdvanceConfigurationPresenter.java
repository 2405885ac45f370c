/*
 * Coordinates the advanced Box mapping screen through four child presenters, each built over one
 * sub-view of this view, and reacts to events bound on the controller's event bus. Choosing an
 * existing or new connection rebuilds the dependent views. Verifying a connection masks the screen
 * and sends the connection details to the server, plus the export details when that view is shown.
 * On success, or on an accepted warning, it fires the event type whose handler here adds the
 * export and metadata views. That handler then fires a document change event, whose handler
 * refills or clears the suggestion lists of three child presenters.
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
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.ScreenMaskUtility;
import com.telrinex.gxt.core.client.ui.widget.Message;
import com.telrinex.gxt.core.client.ui.widget.window.ConfirmationDialog;
import com.telrinex.gxt.core.client.ui.widget.window.DialogIcon;
import com.telrinex.gxt.core.client.ui.widget.window.MessageDialog;
import com.telrinex.gxt.core.client.util.DialogUtil;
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

	private static final CustomEventBinder eventBinder = GWT.create(CustomEventBinder.class);

	/**
	 * Each child presenter shares the controller and drives one sub-view of the advanced
	 * configuration view; all four are created once in the constructor and never replaced.
	 */
	private final BOXConnectionAndDocumentTypePresenter connectionAndDocumentTypePresenter;
	private final BOXConnectionDetailsPresenter boxConnectionDetailsPresenter;
	private final BOXExportDetailsPresenter boxExportDetailsPresenter;
	private final BOXDocumentMetadataPresenter boxDocumentMetadataPresenter;

	interface CustomEventBinder extends EventBinder<BOXAdvanceConfigurationPresenter> {

	}

	public BOXAdvanceConfigurationPresenter(final BatchClassManagementController controller,
			final BOXAdvanceConfigurationView advanceConfigurationView) {
		super(controller, advanceConfigurationView);
		this.connectionAndDocumentTypePresenter = new BOXConnectionAndDocumentTypePresenter(controller,
				advanceConfigurationView.getConnectionAndDocumentTypeView());
		this.boxConnectionDetailsPresenter = new BOXConnectionDetailsPresenter(controller,
				advanceConfigurationView.getBOXConnectionDetailsView());
		this.boxExportDetailsPresenter = new BOXExportDetailsPresenter(controller, advanceConfigurationView.getBOXExportDetailsView());
		this.boxDocumentMetadataPresenter = new BOXDocumentMetadataPresenter(controller, advanceConfigurationView
				.getBOXDocumentMetadataView());
	}

	@Override
	public void bind() {
		// WIDGET HANDLERS ONLY

	}

	@Override
	public void injectEvents(final EventBus eventBus) {
		// Handlers bind to the controller's bus, not to the EventBus passed in.
		eventBinder.bindEventHandlers(this, controller.getEventBus());
	}

	@EventHandler
	public void handleVerifyBoxConnectionDetailsEvent(final VerifyBoxConnectionDetailsEvent event) {
		// The screen stays masked until the callback runs; onSuccess and onFailure both unmask
		// before doing anything else, so the screen is unmasked whichever way the call ends.
		ScreenMaskUtility.maskScreen();
		// The view is set offline first, so it shows online only after a successful test.
		view.getBOXConnectionDetailsView().setOffline();
		// A fresh DTO is filled from the form, so the connection held as selected by the
		// controller is not changed by a test.
		BoxConnectionDTO boxConnectionDTO = new BoxConnectionDTO();
		boxConnectionDetailsPresenter.populateBoxConnectionDTO(boxConnectionDTO);
		// Export details go along only when the export view is on screen; otherwise null is sent
		// in their place.
		BoxExportFileDetailsDTO boxExportFileDetailsDTO = null;
		if (boxExportDetailsPresenter.getView().isAttached()) {
			boxExportFileDetailsDTO = new BoxExportFileDetailsDTO();
			boxExportDetailsPresenter.populateValuesInDTO(boxExportFileDetailsDTO);
		}
		rpcService.testBoxConnection(boxConnectionDTO, boxExportFileDetailsDTO, new AsyncCallback<BoxPluginConnectionStatusDTO>() {

			@Override
			public void onSuccess(final BoxPluginConnectionStatusDTO status) {
				ScreenMaskUtility.unmaskScreen();
				// A success flag switches the view online and fires the event that brings in the
				// export and metadata views; any other status takes the warning or error path with
				// the server's message.
				if (status.isSuccess()) {
					view.getBOXConnectionDetailsView().setOnline();
					BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new AddBoxExportDetailsViewEvent());
					Message.display(LocaleDictionary.getConstantValue("success"), LocaleDictionary
							.getMessageValue("box_connection_success"));
				} else {
					offlineConnectBoxConfig(status.getErrorMessage());
				}
			}

			public void onFailure(final Throwable throwable) {
				ScreenMaskUtility.unmaskScreen();
				offlineConnectBoxConfig();
			}

			// A failed call carries no message, so the generic localized warning text is used
			// instead.
			private void offlineConnectBoxConfig() {
				offlineConnectBoxConfig(null);
			}

			private void offlineConnectBoxConfig(final String errorMessage) {
				// A null or empty server message falls back to the localized warning. Messages
				// containing the Box API or Box export error prefixes get an error dialog, and any
				// other message gets a yes/no warning that lets the user go on offline.
				final String message = StringUtil.isNullOrEmpty(errorMessage) ? LocaleDictionary
						.getMessageValue("box_mapping_configuration_warning_msg") : errorMessage;
				if (message.contains("Box API Error - ") || message.contains("Box Export Error - ")) {
					showError(message);
				} else {
					showWarning(message);
				}
			}
		});
	}

	@EventHandler
	public void handleAddConnectionDetailsView(final AddBoxProdConnectionDetailsViewEvent event) {
		BOXConnectionType connectionType = event.getConnectionType();
		// Both branches remove and clear the dependent views before re-adding the connection view,
		// so export and metadata views from an earlier verification are dropped. Any type other
		// than EXISTING installs a fresh connection flagged as new, so populateBoxConnectionDTO
		// later leaves its dirty flag unset.
		if (connectionType.equals(BOXConnectionType.EXISTING)) {
			view.removeDependentViews();
			view.clearDependentViews();
			view.addProductionWidgetInConnectionView();
			view.addConnectionDetailsView(BOXConnectionType.EXISTING);
		} else {
			BoxConnectionDTO boxConnection = new BoxConnectionDTO();
			boxConnection.setNew(true);
			controller.setSelectedBoxConnectionDTO(boxConnection);
			view.removeDependentViews();
			view.clearDependentViews();
			view.addProductionWidgetInConnectionView();
			view.addConnectionDetailsView(BOXConnectionType.NEW);
		}
		
	}

	@EventHandler
	public void handleAddBoxExportDetailsView(final AddBoxExportDetailsViewEvent event) {
		view.addExportViews();
		view.addMetadataMappings();
		// The document name is read from the document type view at this moment, so the suggestions
		// follow whatever document is picked when the export views appear.
		String documentName = connectionAndDocumentTypePresenter.getSelectedDocumentName();
		BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new UpdateBoxSuggestionsForDocumentChangeEvent(documentName));
	}

	@EventHandler
	public void handleChangeDependentViewStylesEvent(final ChangeDependentViewStylesEvent event) {
		view.changeDependentViewPanelStyleName(event.isTestView());
	}
	
	
	@EventHandler
	public void handleUpdateBoxSuggestionsOnDocumentChange(final UpdateBoxSuggestionsForDocumentChangeEvent event) {
		BatchClassDTO batchClass = controller.getSelectedBatchClass();
		String documentType = event.getDocumentType();
		// Suggestions need both a selected batch class and a non-empty document type; if either is
		// missing, all three lists are cleared rather than left showing values for a previous
		// document.
		if (batchClass != null && !StringUtil.isNullOrEmpty(documentType)) {
			boxConnectionDetailsPresenter.populateSuggestionsList(batchClass, documentType);
			boxExportDetailsPresenter.populateSuggestionsList(batchClass, documentType);
			boxDocumentMetadataPresenter.populateSuggestionsList(batchClass, documentType);
		} else {
			boxConnectionDetailsPresenter.clearSuggestionsList();
			boxExportDetailsPresenter.clearSuggestionsList();
			boxDocumentMetadataPresenter.clearSuggestionsList();
		}
	}
	
	/**
	 * The save methods copy form values into the controller's selected DTOs; the document type and
	 * connection detail saves write nothing when no mapping configuration is selected.
	 */
	public void saveConnectionAndDocTypeValue() {
		connectionAndDocumentTypePresenter.saveValuesInDTO();
	}

	public void saveConnectionDetails() {
		boxConnectionDetailsPresenter.populateValuesInDTO();
	}

	public void saveExportDetails() {
		boxExportDetailsPresenter.saveValuesInDTO();
	}

	public String getSelectedDocumentName() {
		return connectionAndDocumentTypePresenter.getSelectedDocumentName();
	}

	/**
	 * Reads the metadata list of the controller's selected mapping configuration, so a mapping
	 * configuration must be selected before this is called.
	 */
	public Collection<BoxMappingMetadataGridDTO> getMetadataMappings() {
		return controller.getSelectedBoxMappingConfigDTO().getBoxMappingMetadataDTOList();
	}

	/**
	 * Its OK button is relabelled yes and accepts the connection as offline, still firing the
	 * event that adds the export and metadata views; the button relabelled no only closes the
	 * dialog and leaves the screen as it was.
	 */
	private void showWarning(final String message) {
		final ConfirmationDialog confirmationDialog = new ConfirmationDialog(LocaleDictionary
				.getConstantValue("warning"), message, DialogIcon.WARNING);
		final TextButton okButton = confirmationDialog.getButton(Dialog.PredefinedButton.OK);
		okButton.setText(LocaleDictionary.getConstantValue("yes"));
		okButton.addSelectHandler(new SelectEvent.SelectHandler() {
			public void onSelect(final SelectEvent selectEvent) {
				view.getBOXConnectionDetailsView().setOffline();
				BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new AddBoxExportDetailsViewEvent());
				confirmationDialog.hide();
			}
		});
		final TextButton cancelButton = confirmationDialog.getButton(Dialog.PredefinedButton.CANCEL);
		cancelButton.setText(LocaleDictionary.getConstantValue("no"));
		cancelButton.addSelectHandler(new SelectEvent.SelectHandler() {
			public void onSelect(final SelectEvent selectEvent) {
				confirmationDialog.hide();
			}
		});
		confirmationDialog.show();
		confirmationDialog.center();
	}

	/**
	 * An error offers no way to continue: OK only hides the dialog, so the export and metadata
	 * views are not added.
	 */
	private void showError(final String message) {
		final MessageDialog messageDialog = DialogUtil.showMessageDialog(LocaleDictionary
				.getConstantValue("error_title"), message, DialogIcon.ERROR);
		final TextButton okButton = messageDialog.getButton(Dialog.PredefinedButton.OK);
		okButton.addSelectHandler(new SelectEvent.SelectHandler() {
			public void onSelect(final SelectEvent selectEvent) {
				messageDialog.hide();
			}
		});
	}
}
