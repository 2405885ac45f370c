package com.telrinex.gxt.admin.client.presenter.restApiLookup.mapping;

import com.telrinex.dcma.shared.enums.RestAPIRequestParamEnum;
import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.event.DialogWindowResizeEvent;
import com.telrinex.gxt.admin.client.event.RestAPILookupApplyMappingDirtyEvent;
import com.telrinex.gxt.admin.client.presenter.BatchClassInlinePresenter;
import com.telrinex.gxt.admin.client.view.restApiLookup.mapping.RestAPILookupParamGridView;
import com.telrinex.gxt.core.client.RandomIdGenerator;
import com.telrinex.gxt.core.shared.dto.DocumentTypeDTO;
import com.telrinex.gxt.core.shared.dto.RestAPILookupGroupDTO;
import com.telrinex.gxt.core.shared.dto.RestAPILookupRequestParamDTO;
import com.telrinex.gxt.core.shared.util.CollectionUtil;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.event.shared.EventBus;
import com.google.web.bindery.event.shared.binder.EventBinder;

import java.util.ArrayList;
import java.util.List;

public class RestAPILookupParamGridPresenter extends BatchClassInlinePresenter<RestAPILookupParamGridView> {


	/**
	 * eventBinder {@link CustomEventBinder}
	 */
	private static final CustomEventBinder eventBinder = GWT.create(CustomEventBinder.class);

	interface CustomEventBinder extends EventBinder<RestAPILookupParamGridPresenter> {
	}

	/**
	 * The group whose mappings are shown, taken from the controller's cloned copy in bind or set
	 * from outside.
	 */
	private RestAPILookupGroupDTO restAPILookupGroupDTO;

	/**
	 * Must be set before bind whenever a document type is selected, because
	 * createListOfIndexFields adds every element of this list.
	 */
	private List<String> indexFieldNames;

	DocumentTypeDTO selectedDocumentType;

	public RestAPILookupParamGridPresenter(final BatchClassManagementController controller,final RestAPILookupParamGridView view) {
		super(controller, view);
	}

	@Override
	public void bind() {
		setRestAPILookupGroupDTO(controller.getClonedRestAPILookupGroupDTO());
		selectedDocumentType = controller.getSelectedDocumentType();
		// Each step of bind runs only when its input exists, so a missing group leaves the grid
		// untouched and a missing document type leaves the view without a field-name list.
		if (null != getRestAPILookupGroupDTO()) {
			populateRequestParamInView();
		}
		if (null != selectedDocumentType) {
			createListOfIndexFields();
		}
	}

	private void populateRequestParamInView() {
		// Clearing first keeps a second bind from stacking duplicate rows on top of the earlier
		// ones.
		view.clear();
		if (restAPILookupGroupDTO != null) {

			List<RestAPILookupRequestParamDTO> requestParams = restAPILookupGroupDTO
					.getRestAPILookupRequestParamDTO(false);
			if (!CollectionUtil.isEmpty(requestParams)) {
				// The view is only called when there is at least one mapping, so an empty or null
				// list is skipped.
				view.addNonDeletedMappingsToGrid(requestParams);
			}
			// The "+" entry row is appended last in every case, so even a group with no mappings
			// shows one row to start from.
			view.getGrid().getStore().add(getDefaultRequestParam());
		}
	}

	/**
	 * This method is used to create the list of request param enum values followed by the index field names and then pass it to view.
	 */
	private void createListOfIndexFields() {
		final List<String> fieldNames = new ArrayList<String>();
		fieldNames.addAll(getIndexFieldNames());
		final List<String> enumValues = RestAPIRequestParamEnum.getValuesAsString();
		// The enum values are inserted at index 0, so they come before the index fields; index
		// fields [A, B] and enum values [X] give [X, A, B].
		fieldNames.addAll(0, enumValues);
		view.setListOfIndexFieldNames(fieldNames);
		// Runs after the name list is set, so the view works from the combined list.
		view.setFieldTypes();
	}


	@Override
	public void injectEvents(final EventBus eventBus) {
		eventBinder.bindEventHandlers(this, eventBus);
	}


	public void addNewItemsInGrid() {
		final RestAPILookupRequestParamDTO newParam = createNewRequestParam();
		newParam.setButtonVal("\u2013");
		view.getGrid().addNewItemInGrid(newParam);
		// Committing right away leaves the new row with no pending store changes.
		view.getGrid().getStore().commitChanges();
		BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new RestAPILookupApplyMappingDirtyEvent(true));
		BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new DialogWindowResizeEvent());
	}

	/**
	 * This method is used to create new RestAPILookupRequestParamDTO
	 * @return {@link RestAPILookupRequestParamDTO}
	 */
	public RestAPILookupRequestParamDTO createNewRequestParam() {
		RestAPILookupRequestParamDTO requestParam = new RestAPILookupRequestParamDTO();
		requestParam.setNew(true);
		requestParam.setIdentifier(RandomIdGenerator.getIdentifier());
		return requestParam;
	}

	public void deleteItemsFromGrid(final RestAPILookupRequestParamDTO requestParam) {
		// The flag is set on the DTO itself before it leaves the store, so any other holder of the
		// same object sees it as deleted.
		requestParam.setDeleted(true);
		BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new RestAPILookupApplyMappingDirtyEvent(true));
		view.getGrid().getStore().remove(requestParam);
		view.getGrid().getStore().commitChanges();
		BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new DialogWindowResizeEvent());
	}

	public void saveDataInBatchClassDTO(final RestAPILookupGroupDTO restAPILookupGroupDTO) {
		// Commits pending cell edits first, so getAll returns rows carrying the values the user
		// typed.
		view.getGrid().getStore().commitChanges();
		final List<RestAPILookupRequestParamDTO> allGridItems = view.getGrid().getStore().getAll();
		List<RestAPILookupRequestParamDTO> paramDTOs = restAPILookupGroupDTO.getRestAPILookupRequestParamDTOs();
		// A non-empty list is cleared and reused. A null or empty list is replaced with a new one,
		// which is then set on the group below.
		if(!CollectionUtil.isEmpty(paramDTOs)){
			paramDTOs.clear();
		}else{
			paramDTOs = new ArrayList<RestAPILookupRequestParamDTO>();
		}
		if (!CollectionUtil.isEmpty(allGridItems)) {
			// Only rows with the remove button are real mappings; the "+" row is the blank entry row.
			for(RestAPILookupRequestParamDTO param: allGridItems){
				if("\u2013".equals(param.getButtonVal())){
					paramDTOs.add(param);
				}
			}
		}
		restAPILookupGroupDTO.setRestAPILookupRequestParamDTOs(paramDTOs);
	}

	public RestAPILookupGroupDTO getRestAPILookupGroupDTO() {
		return restAPILookupGroupDTO;
	}

	public void setRestAPILookupGroupDTO(final RestAPILookupGroupDTO restAPILookupGroupDTO) {
		this.restAPILookupGroupDTO = restAPILookupGroupDTO;
	}

	/**
	 * To check whether global button is selected or not
	 *
	 * @return true if the selected lookup is global and the batch class is not
	 */
	public boolean isGlobal() {
		// True only when the selected lookup is global and the batch class is not; both flags come
		// from the controller.
		return controller.getRestApiLookupPresenter().isSelectedRestAPILookupGlobal() && !controller.isBatchGlobal();
	}

	public RestAPILookupRequestParamDTO getDefaultRequestParam() {
		// A fresh row marked new with its own identifier; the "+" value keeps it out of the
		// mappings that get saved.
		RestAPILookupRequestParamDTO param = createNewRequestParam();
		param.setButtonVal("+");
		return param;
	}


	public List<String> getIndexFieldNames() {
		return indexFieldNames;
	}


	public void setIndexFieldNames(final List<String> indexFieldNames) {
		this.indexFieldNames = indexFieldNames;
	}
}
