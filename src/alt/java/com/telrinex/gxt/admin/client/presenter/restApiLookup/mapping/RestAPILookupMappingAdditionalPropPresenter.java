/*
 * Manages the grid of extra field mappings for a REST API lookup group. bind clears the view,
 * keeps the controller's cloned group and selected document type, shows the group's non-deleted
 * mappings and gives the view the index field names. New rows get a generated id and a new flag,
 * and the blank entry row carries the "+" button value. saveDataInBatchClassDTO writes back only
 * grid rows whose button value is the dash. Deleting a row marks it deleted, removes it from the
 * grid store and fires dirty and resize events on the shared bus.
 */
package com.telrinex.gxt.admin.client.presenter.restApiLookup.mapping;

import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.event.DialogWindowResizeEvent;
import com.telrinex.gxt.admin.client.event.RestAPILookupApplyMappingDirtyEvent;
import com.telrinex.gxt.admin.client.presenter.BatchClassInlinePresenter;
import com.telrinex.gxt.admin.client.view.restApiLookup.mapping.RestAPILookupMappingAdditionalPropView;
import com.telrinex.gxt.core.client.RandomIdGenerator;
import com.telrinex.gxt.core.shared.dto.DocumentTypeDTO;
import com.telrinex.gxt.core.shared.dto.RestAPILookupFieldMappingDTO;
import com.telrinex.gxt.core.shared.dto.RestAPILookupGroupDTO;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.event.shared.EventBus;
import com.google.web.bindery.event.shared.binder.EventBinder;

import java.util.List;

public class RestAPILookupMappingAdditionalPropPresenter extends BatchClassInlinePresenter<RestAPILookupMappingAdditionalPropView> {

	/**
	 * Set by bind from the controller's clone, or by the setter. setSaveModelInDTO adds to its
	 * mapping list, so it must be set first.
	 */
	private RestAPILookupGroupDTO restAPILookupGroupDTO;

	private DocumentTypeDTO selectedDocumentType;

	private List<String> indexFieldNames;

	public RestAPILookupMappingAdditionalPropPresenter(final BatchClassManagementController controller,
			final RestAPILookupMappingAdditionalPropView view) {
		super(controller, view);
	}

	interface CustomEventBinder extends EventBinder<RestAPILookupMappingAdditionalPropPresenter> {
	}

	private static final CustomEventBinder eventBinder = GWT.create(CustomEventBinder.class);

	@Override
	public void bind() {
		((RestAPILookupMappingAdditionalPropView) view).clear();
		restAPILookupGroupDTO = ((BatchClassManagementController) controller).getClonedRestAPILookupGroupDTO();
		selectedDocumentType = ((BatchClassManagementController) controller).getSelectedDocumentType();
		// Without a group, the grid stays as cleared.
		if (null != restAPILookupGroupDTO) {
			populateAdditionalPropertiesInView();
		}
		// Index field names reach the view only when a document type is selected. They come from
		// setIndexFieldNames, so that call belongs before bind.
		if (null != selectedDocumentType) {
			createListOfIndexFieldNamesForMapping();
		}
	}

	/**
	 * Creates the list of the index fields for mapping in order to display in the form.
	 */
	private void createListOfIndexFieldNamesForMapping() {
		List<String> listOfIndexFieldNames = getIndexFieldNames();
		((RestAPILookupMappingAdditionalPropView) view).setListOfIndexFieldNames(listOfIndexFieldNames);
		((RestAPILookupMappingAdditionalPropView) view).setFieldTypes();
	}

	/**
	 * Getter for restAPILookupGroupDTO.
	 * 
	 * @return restAPILookupGroupDTO
	 */
	public RestAPILookupGroupDTO getRestAPILookupGroupDTO() {
		return restAPILookupGroupDTO;
	}

	/**
	 * Setter for restAPILookupGroupDTO.
	 * 
	 * @param restAPILookupGroupDTO
	 */
	public void setRestAPILookupGroupDTO(RestAPILookupGroupDTO restAPILookupGroupDTO) {
		this.restAPILookupGroupDTO = restAPILookupGroupDTO;
	}

	/**
	 * Populates the addition properties in view.
	 */
	private void populateAdditionalPropertiesInView() {
		if (restAPILookupGroupDTO != null) {
			((RestAPILookupMappingAdditionalPropView) view).setSelectedRestApiLookupGroupDTO(restAPILookupGroupDTO);
			List<RestAPILookupFieldMappingDTO> lstRestAPILookupFieldMappingDTO = restAPILookupGroupDTO.getRestAPILookupFieldMappingDTO();
			// A group with no mapping list leaves the grid empty.
			if (null != lstRestAPILookupFieldMappingDTO) {
				((RestAPILookupMappingAdditionalPropView) view).addNonDeletedMappingsToGrid(lstRestAPILookupFieldMappingDTO);
			}
		}
	}

	public void injectEvents(EventBus eventBus) {
		eventBinder.bindEventHandlers(this, eventBus);
	}

	public boolean isGlobal() {
		// True only when the selected lookup's document type is global and the batch class is not.
		return ((BatchClassManagementController) controller).getRestApiLookupPresenter().isSelectedRestAPILookupGlobal()
				&& !(((BatchClassManagementController) controller).isBatchGlobal());
	}

	/**
	 * Adds the given RestAPILookupFieldMappingDTO to the field mappings of the current rest api lookup group.
	 * 
	 */
	public void setSaveModelInDTO(RestAPILookupFieldMappingDTO model) {
		restAPILookupGroupDTO.getRestAPILookupFieldMappingDTO().add(model);
	}

	/**
	 * Creates a new field mapping marked as new with a generated identifier.
	 * 
	 * @return {@link RestAPILookupFieldMappingDTO}
	 */
	public RestAPILookupFieldMappingDTO createRestAPILookupFieldMappingDTO() {
		RestAPILookupFieldMappingDTO fieldMappingDTO = new RestAPILookupFieldMappingDTO();
		fieldMappingDTO.setNew(true);
		// Each row gets its own random identifier at creation, so rows not yet saved still have an
		// id.
		fieldMappingDTO.setId(RandomIdGenerator.getIdentifier());
		return fieldMappingDTO;
	}

	public void saveDataInBatchClassDTO(RestAPILookupGroupDTO restAPILookupGroupDTO) {
		List<RestAPILookupFieldMappingDTO> toBeModifiedRestAPILookupFieldMappingDTOs = ((RestAPILookupMappingAdditionalPropView) view)
				.getIndexFieldMappingGrid().getStore().getAll();
		List<RestAPILookupFieldMappingDTO> lstRestAPILookUpFieldMappingDTO = restAPILookupGroupDTO.getRestAPILookupFieldMappingDTO();
		// The group's existing list is emptied in place and refilled, so holders of that list see
		// the new contents. Mappings already removed from the grid are dropped.
		lstRestAPILookUpFieldMappingDTO.clear();
		for (RestAPILookupFieldMappingDTO mappingDTO : toBeModifiedRestAPILookupFieldMappingDTOs) {
			// Only rows showing the dash button are kept; the entry row from
			// getDefaultFieldMapping has "+" and is skipped. For example, store rows [–, –, +]
			// save two mappings.
			if (mappingDTO.getButtonVal().equals("–")) {
				lstRestAPILookUpFieldMappingDTO.add(mappingDTO);
			}
		}
		restAPILookupGroupDTO.setRestAPILookupFieldMappingDTO(lstRestAPILookUpFieldMappingDTO);
	}

	public boolean isValid() {
		return ((RestAPILookupMappingAdditionalPropView) view).isValid();
	}

	/**
	 * Gets the default field mapping for the grid.
	 * 
	 * @return {@link RestAPILookupFieldMappingDTO}
	 */
	public RestAPILookupFieldMappingDTO getDefaultFieldMapping() {
		RestAPILookupFieldMappingDTO defaultMapping = createRestAPILookupFieldMappingDTO();
		// The "+" value marks this as the entry row that saveDataInBatchClassDTO leaves out.
		defaultMapping.setButtonVal("+");
		return defaultMapping;
	}

	/**
	 * Deletes the selected items from the grid.
	 * 
	 * @param selectedItem
	 *            {@link RestAPILookupFieldMappingDTO}.
	 */
	public void deleteItemsFromGrid(RestAPILookupFieldMappingDTO selectedItem) {
		// The item is flagged deleted before it leaves the store; saveDataInBatchClassDTO later
		// reads only what remains in the store.
		selectedItem.setDeleted(true);
		// Tells listeners that the applied mappings have changed.
		BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new RestAPILookupApplyMappingDirtyEvent(true));
		((RestAPILookupMappingAdditionalPropView) view).getGrid().getStore().remove(selectedItem);
		((RestAPILookupMappingAdditionalPropView) view).getGrid().getStore().commitChanges();
		((RestAPILookupMappingAdditionalPropView) view).setFieldTypes();
		// Fired last, after the row is gone and the field types are refreshed, so the dialog
		// resizes to the updated grid.
		BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new DialogWindowResizeEvent());
	}

	public void setIndexFieldNames(List<String> fieldNames) {
		this.indexFieldNames = fieldNames;
	}

	public List<String> getIndexFieldNames() {
		return indexFieldNames;
	}
}
