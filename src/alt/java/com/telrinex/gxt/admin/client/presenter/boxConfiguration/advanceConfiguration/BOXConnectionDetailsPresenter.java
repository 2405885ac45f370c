/*
 * Carries Box connection settings from the connection details view into the controller's DTOs and
 * supplies the view with connections and suggestions. populateValuesInDTO writes the connection
 * name and environment into the selected mapping configuration, then writes all connection fields
 * into the selected connection. populateBoxConnectionDTO can also fill a fresh DTO, as the
 * connection test in BOXAdvanceConfigurationPresenter does.
 */
package com.telrinex.gxt.admin.client.presenter.boxConfiguration.advanceConfiguration;

import com.telrinex.dcma.shared.dto.BoxConnectionDTO;
import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.presenter.BatchClassInlinePresenter;
import com.telrinex.gxt.admin.client.view.boxconfiguration.advanceConfiguration.BOXConnectionDetailsView;
import com.telrinex.gxt.core.shared.dto.BatchClassDTO;
import com.telrinex.gxt.core.shared.dto.BoxDocumentTypeMappingGridDTO;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.event.shared.EventBus;
import com.google.web.bindery.event.shared.binder.EventBinder;

import java.util.List;
import java.util.Map;

public class BOXConnectionDetailsPresenter extends BatchClassInlinePresenter<BOXConnectionDetailsView> {
	
	public BOXConnectionDetailsPresenter (final BatchClassManagementController controller, final BOXConnectionDetailsView view) {
		super(controller, view);
	}
	
	interface CustomEventBinder extends EventBinder<BOXConnectionDetailsPresenter> {
	}

	private static final CustomEventBinder eventBinder = GWT.create(CustomEventBinder.class);
	
	@Override
	public void bind() {
	}
	
	public void injectEvents(final EventBus eventBus) {
		eventBinder.bindEventHandlers(this, ((BatchClassManagementController) controller).getEventBus());
	}
	
	/**
	 * Does nothing when no mapping configuration is selected; otherwise the controller's selected
	 * connection must be non-null or populateBoxConnectionDTO fails.
	 */
	public void populateValuesInDTO() {
		final BoxDocumentTypeMappingGridDTO mappingConfig = ((BatchClassManagementController) controller).getSelectedBoxMappingConfigDTO();
		if (mappingConfig != null) {
			populateBoxMappingConfig (mappingConfig);
			final BoxConnectionDTO connectionDTO = ((BatchClassManagementController) controller).getSelectedBoxConnectionDTO();
			populateBoxConnectionDTO (connectionDTO);
		}
	}
	
	public void populateBoxMappingConfig (final BoxDocumentTypeMappingGridDTO mappingConfig) {
		if (mappingConfig != null) {
			mappingConfig.setConnectionName(view.getBoxConnectionName());
			mappingConfig.setConnectionEnvironmentType(view.getConnectionEnvironment());
		}
	}
	
	/**
	 * connectionDTO must not be null. A connection not flagged new is marked dirty on every call,
	 * whether or not any field changed.
	 */
	public void populateBoxConnectionDTO (final BoxConnectionDTO connectionDTO) {
		if (!connectionDTO.isNew()) {
			connectionDTO.setDirty(true);
		}
		String environmentType = view.getConnectionEnvironment();
		connectionDTO.setConnectionEnvironmentType(environmentType);
		String connectionName = view.getBoxConnectionName();
		connectionDTO.setConnectionName(connectionName);
		// The branch follows the environment value just copied. "0" fills client ID, client
		// secret, private key path and password, public key ID, user ID, enterprise ID and user
		// name. Any other value, null included, sets only the developer token, and the fields of
		// the other branch keep whatever the DTO already held.
		if ("0".equals (connectionDTO.getConnectionEnvironmentType())) {
			connectionDTO.setBoxClientID(view.getBoxClientID());
			connectionDTO.setBoxClientSecret(view.getBoxClientSecret());
			connectionDTO.setBoxPrivateKey(view.getPrivateKeyFilePath());
			connectionDTO.setBoxPrivateKeyPassword(view.getPrivateKeyPassword());
			connectionDTO.setBoxPublicKeyID(view.getPublicKeyID());
			connectionDTO.setBoxUserID(view.getBOXUserID());
			connectionDTO.setBoxEnterpriseID(view.getBoxEnterpriseID());
			connectionDTO.setBoxUserName(view.getBOXUserName());
		} else {
			connectionDTO.setBoxDeveloperToken(view.getDeveloperToken());
		}
	}
	
	/**
	 * Returns null when no batch class is selected; otherwise returns the batch class's
	 * connections keyed by String.
	 */
	public Map<String, BoxConnectionDTO> getConnectionList () {
		final BatchClassDTO batchClass = ((BatchClassManagementController)controller).getSelectedBatchClass();
		Map<String, BoxConnectionDTO> connectionList = null;
		if (null != batchClass) {
			connectionList = batchClass.getBoxConnections();
		}
		return connectionList;
	}
	
	public BoxConnectionDTO getConnectionDTO () {
		return ((BatchClassManagementController)controller).getSelectedBoxConnectionDTO();
	}
	
	public void clearSuggestionsList () {
		view.clearSuggestionWidgets();
	}

	/**
	 * The view receives both the raw suggestions and their formatted form, built from the same
	 * list.
	 */
	public void populateSuggestionsList(BatchClassDTO batchClass, String documentType) {
		List<String> suggestions = getBoxConfigSuggestionList (batchClass, documentType);
		view.populateSuggestionWidgets (suggestions, formatSuggestionsList (suggestions));
	}
}
