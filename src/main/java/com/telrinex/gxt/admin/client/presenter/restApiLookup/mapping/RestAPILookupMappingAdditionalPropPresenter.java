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

/**
 * This class <code>RestAPILookupMappingAdditionalPropPresenter</code> is presenter class for FieldMapping Tab that will contain all the
 * content to be shown there and will display data as per business logic.
 */
public class RestAPILookupMappingAdditionalPropPresenter extends BatchClassInlinePresenter<RestAPILookupMappingAdditionalPropView> {

	/**
	 * EventBinder of RestAPILookUp Additional property presenter.
	 */
	interface CustomEventBinder extends EventBinder<RestAPILookupMappingAdditionalPropPresenter> {

	}

	/**
	 * Instance of RestAPILookupGroupDTO to bind all data coming from controller.
	 */
	private RestAPILookupGroupDTO restAPILookupGroupDTO;

	private DocumentTypeDTO selectedDocumentType;

	/**
	 * Instance of all the fields suggested list box.
	 */
	private List<String> indexFieldNames;

	/**
	 * Constructor to initialize the presenter with controller and view.
	 * @param controller BatchClassManagementController.
	 * @param view RestAPILookupMappingAdditionalPropView.
	 */
	public RestAPILookupMappingAdditionalPropPresenter(final BatchClassManagementController controller,
			final RestAPILookupMappingAdditionalPropView view) {
		super(controller, view);
	}

	/**
	 * Instance for EventBinder.
	 */
	private static final CustomEventBinder eventBinder = GWT.create(CustomEventBinder.class);

	@Override
	public void bind() {
		view.clear();
		restAPILookupGroupDTO = controller.getClonedRestAPILookupGroupDTO();
		selectedDocumentType = controller.getSelectedDocumentType();
		// Group and document type are checked apart, so mappings can show even when no index field
		// list is set.
		if (null != restAPILookupGroupDTO) {
			populateAdditionalPropertiesInView();
		}
		if(null != selectedDocumentType){
			createListOfIndexFieldNamesForMapping();
		}
	}

	private void createListOfIndexFieldNamesForMapping() {
		List<String> indexFieldNames = getIndexFieldNames();
		view.setListOfIndexFieldNames(indexFieldNames);
		view.setFieldTypes();
	}

	public RestAPILookupGroupDTO getRestAPILookupGroupDTO() {
		return restAPILookupGroupDTO;
	}

	public void setRestAPILookupGroupDTO(final RestAPILookupGroupDTO restAPILookupGroupDTO) {
		this.restAPILookupGroupDTO = restAPILookupGroupDTO;
	}

	private void populateAdditionalPropertiesInView() {
		if (restAPILookupGroupDTO != null) {
			view.setSelectedRestApiLookupGroupDTO(restAPILookupGroupDTO);	
			List<RestAPILookupFieldMappingDTO> mappings = restAPILookupGroupDTO.getRestAPILookupFieldMappingDTO();
			if (null != mappings) {
				view.addNonDeletedMappingsToGrid(mappings);
			}
		}
	}

	@Override
	public void injectEvents(final EventBus eventBus) {
		eventBinder.bindEventHandlers(this, eventBus);
	}

	/**
	 * Returns if item is global in comparision with batch class.
	 */
	public boolean isGlobal() {
		return controller.getRestApiLookupPresenter().isSelectedRestAPILookupGlobal() && !controller.isBatchGlobal();
	}

	/**
	 * Adds record to {@link RestAPILookupFieldMappingDTO}.
	 * @param fieldMappingDTO {@link RestAPILookupFieldMappingDTO}.
	 */
	public void setSaveModelInDTO(final RestAPILookupFieldMappingDTO fieldMappingDTO) {
		// Assumes bind has set the group and that its mapping list is not null; otherwise this
		// throws.
		restAPILookupGroupDTO.getRestAPILookupFieldMappingDTO().add(fieldMappingDTO);
	}

	/**
	 * Creates {@link RestAPILookupFieldMappingDTO}.
	 * @return {@link RestAPILookupFieldMappingDTO}.
	 */
	public RestAPILookupFieldMappingDTO createRestAPILookupFieldMappingDTO() {
		RestAPILookupFieldMappingDTO fieldMappingDTO = new RestAPILookupFieldMappingDTO();
		fieldMappingDTO.setNew(true);
		// New rows get a client-side random id and the new flag so they can be told apart from
		// stored mappings.
		fieldMappingDTO.setId(RandomIdGenerator.getIdentifier());
		return fieldMappingDTO;
	}

	public void saveDataInBatchClassDTO(final RestAPILookupGroupDTO groupDTO) {
		List<RestAPILookupFieldMappingDTO> gridItems = view.getIndexFieldMappingGrid().getStore().getAll();
		List<RestAPILookupFieldMappingDTO> mappings = groupDTO.getRestAPILookupFieldMappingDTO();
		// The group's list is cleared and refilled in place, so deleted rows vanish and grid order
		// becomes the saved order.
		mappings.clear();
		for (RestAPILookupFieldMappingDTO gridItem : gridItems) {
			// getButtonVal must not be null for any row, or this throws.
			if (gridItem.getButtonVal().equals("\u2013")) {
				mappings.add(gridItem);
			}
		}
		groupDTO.setRestAPILookupFieldMappingDTO(mappings);
	}

	/**
	 * To validate each row in Field mapping grid.
	 */
	public boolean isValid() {
		return view.isValid();
	}

	/**
	 * To get default Row data.
	 * @return defaultFieldMappingDTO {@link RestAPILookupFieldMappingDTO}
	 */
	public RestAPILookupFieldMappingDTO getDefaultFieldMapping() {
		// The "+" button marks the blank row used to add mappings; it is never saved.
		RestAPILookupFieldMappingDTO fieldMappingDTO = createRestAPILookupFieldMappingDTO();
		fieldMappingDTO.setButtonVal("+");
		return fieldMappingDTO;
	}

	public void deleteItemsFromGrid(final RestAPILookupFieldMappingDTO fieldMappingDTO) {
		// The mapping is flagged deleted before leaving the store, so the flag stays on any other
		// reference to it; the dirty event marks unsaved changes.
		fieldMappingDTO.setDeleted(true);
		BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new RestAPILookupApplyMappingDirtyEvent(true));
		view.getGrid().getStore().remove(fieldMappingDTO);
		// Committing keeps the removal from showing as a pending store change; field types are
		// then refreshed and the dialog resized to the smaller grid.
		view.getGrid().getStore().commitChanges();
		view.setFieldTypes();
		BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new DialogWindowResizeEvent());
	}

	/**
	 * This method is used to set the index Field Names.
	 * @param indexFieldNames {@link List}
	 */
	public void setIndexFieldNames(final List<String> indexFieldNames) {
		this.indexFieldNames = indexFieldNames;
	}

	/**
	 * This method is used to get the index Field Names.
	 * @return {@link List}
	 */
	public List<String> getIndexFieldNames() {
		return indexFieldNames;
	}

}
