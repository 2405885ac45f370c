/*
 * Links the document type picker to the controller's selected Box mapping configuration. It
 * supplies the batch class's document types and reports the chosen name. On save it writes that
 * name into the mapping configuration as the new mapped document name, while the previously mapped
 * name stays readable from the same configuration.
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

	interface CustomEventBinder extends EventBinder<BOXConnectionAndDocumentTypePresenter> {

	}

	private static final CustomEventBinder eventBinder = GWT.create(CustomEventBinder.class);

	public BOXConnectionAndDocumentTypePresenter(final BatchClassManagementController controller,
			final BOXConnectionAndDocumentTypeView view) {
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

	public Collection<DocumentTypeDTO> getDocTypeDTOsList() {
		return controller.getSelectedBatchClass().getDocuments();
	}

	/**
	 * With no mapping configuration selected, saving does nothing and the view's choice is not
	 * stored.
	 */
	public void saveValuesInDTO() {
		BoxDocumentTypeMappingGridDTO mappingConfig = controller.getSelectedBoxMappingConfigDTO();
		if (mappingConfig != null) {
			mappingConfig.setNewMappedDocumentName(view.getDocTypeName());
		}
	}

	/**
	 * Returns the stored mapped name, which saveValuesInDTO leaves untouched because it writes the
	 * separate new-name field.
	 */
	public String getMappedDocumentType() {
		BoxDocumentTypeMappingGridDTO mappingConfig = controller.getSelectedBoxMappingConfigDTO();
		return mappingConfig.getDocumentName();
	}

	/**
	 * Reads straight from the view, so the result includes a selection that has not been saved
	 * yet.
	 */
	public String getSelectedDocumentName() {
		return view.getDocTypeName();
	}
}
