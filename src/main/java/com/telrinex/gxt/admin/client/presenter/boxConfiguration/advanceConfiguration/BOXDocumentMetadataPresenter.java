/*
 * Manages the metadata mapping rows of the selected Box mapping configuration. It creates rows
 * with generated identifiers, adds them to the controller's configuration, and either removes or
 * flags them on delete. Suggestions for the view come from the selected batch class and document
 * type.
 */
package com.telrinex.gxt.admin.client.presenter.boxConfiguration.advanceConfiguration;

import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.presenter.BatchClassInlinePresenter;
import com.telrinex.gxt.admin.client.view.boxconfiguration.advanceConfiguration.BOXDocumentMetadataView;
import com.telrinex.gxt.core.client.RandomIdGenerator;
import com.telrinex.gxt.core.shared.dto.BatchClassDTO;
import com.telrinex.gxt.core.shared.dto.BoxDocumentTypeMappingGridDTO;
import com.telrinex.gxt.core.shared.dto.BoxMappingMetadataGridDTO;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.event.shared.EventBus;
import com.google.web.bindery.event.shared.binder.EventBinder;

import java.util.Collection;
import java.util.List;

public class BOXDocumentMetadataPresenter extends BatchClassInlinePresenter<BOXDocumentMetadataView> {

	public BOXDocumentMetadataPresenter(BatchClassManagementController controller, BOXDocumentMetadataView view) {
		super(controller, view);
	}

	interface CustomEventBinder extends EventBinder<BOXDocumentMetadataPresenter> {
	}

	private static final CustomEventBinder eventBinder = GWT.create(CustomEventBinder.class);

	@Override
	public void bind() {
	}

	public void injectEvents(final EventBus eventBus) {
		// Unlike its sibling presenters, this one binds its handlers to the bus passed in.
		eventBinder.bindEventHandlers(this, eventBus);
	}

	public boolean isGlobal() {
		return controller.getRestApiLookupPresenter().isSelectedRestAPILookupGlobal()
				&& !controller.isBatchGlobal();
	}
	
	/**
	 * New rows are flagged new so that deleteItemsFromDTO removes them outright instead of marking
	 * them deleted.
	 */
	public BoxMappingMetadataGridDTO createMetadataMappingDTO () {
		BoxMappingMetadataGridDTO metadataMapping = new BoxMappingMetadataGridDTO ();
		metadataMapping.setNew(true);
		// The identifier is the string form of RandomIdGenerator's value and is the key later used
		// to find the row in the configuration.
		metadataMapping.setIdentifier(String.valueOf (RandomIdGenerator.getIdentifier()));
		return metadataMapping;
	}
	
	/**
	 * A mapping configuration must be selected on the controller.
	 */
	public void addMetadataMappingInDTO (final BoxMappingMetadataGridDTO metadataMapping) {
		final BoxDocumentTypeMappingGridDTO mappingConfig = controller.getSelectedBoxMappingConfigDTO();
		mappingConfig.addBoxMetadataMappingDTO (metadataMapping);
	}
	
	public BoxMappingMetadataGridDTO getDefaultMetaDataMapping() {
		BoxMappingMetadataGridDTO metadataMapping = createMetadataMappingDTO();
		metadataMapping.setButtonVal ("+");
		return metadataMapping;
	}
	
	/**
	 * Looks the row up by identifier, and an unknown identifier changes nothing. For example, a
	 * row made by createMetadataMappingDTO is dropped from the configuration, while a row without
	 * the new flag stays in the list and the passed object is marked deleted and not dirty.
	 */
	public void deleteItemsFromDTO (final BoxMappingMetadataGridDTO metadataMapping) {
		final BoxDocumentTypeMappingGridDTO mappingConfig = controller.getSelectedBoxMappingConfigDTO();
		final BoxMappingMetadataGridDTO existingMapping = mappingConfig.getBoxMappingMetadataByIdentifier(metadataMapping.getIdentifier());
		if (null != existingMapping) {
			if (existingMapping.isNew()) {
				mappingConfig.removeBoxMetadataMappingDTO(metadataMapping.getIdentifier());
			} else {
				metadataMapping.setDirty(false);
				metadataMapping.setDeleted(true);
			}
		}
	}
	
	public Collection<BoxMappingMetadataGridDTO> getMetadataMappings() {
		return controller.getSelectedBoxMappingConfigDTO().getBoxMappingMetadataDTOList();
	}
	
	public void clearSuggestionsList () {
		view.clearSuggestionWidgets();
	}

	public void populateSuggestionsList(BatchClassDTO batchClass, String documentType) {
		List<String> suggestions = getBoxConfigSuggestionList (batchClass, documentType);
		// Unlike the connection presenter, this view receives only the raw suggestion list.
		view.populateSuggestionWidgets(suggestions);
	}
}
