/*
 * Copies the Box connection form into DTOs. The connection name and environment type go into the
 * selected mapping configuration, and the credentials go into a connection DTO, either the
 * controller's selected one on save or one passed in by the caller. The presenter also lists the
 * batch class's stored connections and fills or clears the view's suggestion widgets for a
 * document type.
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

	interface CustomEventBinder extends EventBinder<BOXConnectionDetailsPresenter> {

	}

	private static final CustomEventBinder eventBinder = GWT.create(CustomEventBinder.class);

	public BOXConnectionDetailsPresenter(final BatchClassManagementController controller, final BOXConnectionDetailsView view) {
		super(controller, view);
	}

	@Override
	public void bind() {
		// EVENT BINDING [OPTIONAL]
	}

	@Override
	public void injectEvents(final EventBus eventBus) {
		eventBinder.bindEventHandlers(this, controller.getEventBus());
	}

	public void populateValuesInDTO() {
		final BoxDocumentTypeMappingGridDTO mappingConfig = controller.getSelectedBoxMappingConfigDTO();
		// Without a selected mapping configuration neither DTO is touched; with one, the values go
		// into the controller's selected connection, which must then be non-null.
		if (mappingConfig != null) {
			populateBoxMappingConfig(mappingConfig);
			BoxConnectionDTO connectionDTO = controller.getSelectedBoxConnectionDTO();
			populateBoxConnectionDTO(connectionDTO);

		}
	}

	public void populateBoxMappingConfig(final BoxDocumentTypeMappingGridDTO mappingConfig) {
		if (mappingConfig != null) {
			mappingConfig.setConnectionName(view.getBoxConnectionName());
			mappingConfig.setConnectionEnvironmentType(view.getConnectionEnvironment());
		}
	}
	
	/**
	 * Only connections that are not new are marked dirty; for example, the DTO flagged new when a
	 * new connection is chosen keeps its dirty flag unset. The environment type is stored before
	 * the branch below reads it back, so the branch follows what the view currently shows.
	 */
	public void populateBoxConnectionDTO(final BoxConnectionDTO connectionDTO) {
		if(!connectionDTO.isNew()){
			connectionDTO.setDirty(true);
		}
		final String environmentType = view.getConnectionEnvironment();
		connectionDTO.setConnectionEnvironmentType(environmentType);
		final String connectionName = view.getBoxConnectionName();
		connectionDTO.setConnectionName(connectionName);
		// Environment type "0" takes the full key based credentials; any other type only a developer token.
		if ("0".equals(connectionDTO.getConnectionEnvironmentType())) {
			connectionDTO.setBoxClientID(view.getBoxClientID());
			connectionDTO.setBoxClientSecret(view.getBoxClientSecret());
			connectionDTO.setBoxPrivateKey(view.getPrivateKeyFilePath());
			connectionDTO.setBoxPrivateKeyPassword(view.getPrivateKeyPassword());
			connectionDTO.setBoxPublicKeyID(view.getPublicKeyID());
			connectionDTO.setBoxUserID(view.getBOXUserID());
			connectionDTO.setBoxEnterpriseID(view.getBoxEnterpriseID());
			connectionDTO.setBoxUserName(view.getBOXUserName());
		} else {
			// Key-based fields set earlier on the same DTO are not cleared here, so switching a
			// connection to another environment type keeps them on the DTO.
			connectionDTO.setBoxDeveloperToken(view.getDeveloperToken());
		}
	}

	/**
	 * Returns null, not an empty list, when no batch class is selected.
	 */
	public List<BoxConnectionDTO> getConnectionList() {
		BatchClassDTO batchClass = controller.getSelectedBatchClass();
		List<BoxConnectionDTO> connections = null;
		if (null != batchClass) {
			connections =  batchClass.getBoxConnections();
		}
		return connections;
	}
	public BoxConnectionDTO getConnectionDTO(){
		return controller.getSelectedBoxConnectionDTO();
	}

	public void clearSuggestionsList() {
		view.clearSuggestionWidgets();
	}
	
	/**
	 * The view gets the suggestion list and its formatted form, both built from a single lookup on
	 * the given batch class and document type.
	 */
	public void populateSuggestionsList(final BatchClassDTO batchClass, final String documentType) {
		final List<String> suggestions = getBoxConfigSuggestionList(batchClass, documentType);
		view.populateSuggestionWidgets(suggestions, formatSuggestionsList(suggestions));
	}
	
}
