/*
 * Reads and saves the document type choice for the Box mapping. The selected name comes from the
 * view, the document list comes from the controller's selected batch class, and saving copies the
 * view's name into the controller's selected mapping configuration.
 */
package com.telrinex.gxt.admin.client.presenter.boxConfiguration.advanceConfiguration;

import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.presenter.BatchClassInlinePresenter;
import com.telrinex.gxt.admin.client.view.boxconfiguration.advanceConfiguration.BOXConnectionAndDocumentTypeView;
import com.telrinex.gxt.core.shared.dto.BoxDocumentTypeMappingGridDTO;
import com.telrinex.gxt.core.shared.dto.DocumentTypeDTO;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.event.shared.EventBus;
import com.google.web.bindery.event.shared.binder.EventBinder;

import java.util.Collection;

public class BOXConnectionAndDocumentTypePresenter extends BatchClassInlinePresenter<BOXConnectionAndDocumentTypeView> {
	
	public BOXConnectionAndDocumentTypePresenter (final BatchClassManagementController controller, final BOXConnectionAndDocumentTypeView view) {
		super (controller, view);
	}
	
	interface CustomEventBinder extends
	EventBinder<BOXConnectionAndDocumentTypePresenter> {
	}

	private static final CustomEventBinder eventBinder = GWT
			.create(CustomEventBinder.class);
	
	@Override
	public void bind() {
	}
	
	public void injectEvents(final EventBus eventBus) {
		eventBinder.bindEventHandlers(this, ((BatchClassManagementController) controller).getEventBus());
	}
	
	public Collection<DocumentTypeDTO> getDocTypeDTOsList() {
		return ((BatchClassManagementController)controller).getSelectedBatchClass().getDocuments();
	}
	
	/**
	 * With no mapping configuration selected nothing is saved; otherwise the view's name goes into
	 * the new mapped document name field, not into the document name.
	 */
	public void saveValuesInDTO() {
		BoxDocumentTypeMappingGridDTO mappingConfig = ((BatchClassManagementController) controller).getSelectedBoxMappingConfigDTO();
		if (mappingConfig != null) {
			mappingConfig.setNewMappedDocumentName(view.getDocTypeName());
		}
	}
	
	/**
	 * Returns the stored document name, which saveValuesInDTO does not change;
	 * getSelectedDocumentName instead reads the view on every call.
	 */
	public String getMappedDocumentType() {
		BoxDocumentTypeMappingGridDTO mappingConfig = ((BatchClassManagementController) controller).getSelectedBoxMappingConfigDTO();
		return mappingConfig.getDocumentName();
	}
	
	public String getSelectedDocumentName() {
		return view.getDocTypeName();
	}
	
}
