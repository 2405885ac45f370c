package com.telrinex.gxt.admin.client.presenter.restApiLookup.mapping;

import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.presenter.BatchClassInlinePresenter;
import com.telrinex.gxt.admin.client.view.restApiLookup.mapping.RestAPILookUpCustomJarView;
import com.telrinex.gxt.core.shared.dto.DocumentTypeDTO;
import com.telrinex.gxt.core.shared.dto.RestAPILookupConnectionDTO;
import com.telrinex.gxt.core.shared.dto.RestAPILookupCustomJarDTO;
import com.telrinex.gxt.core.shared.dto.RestAPILookupGroupDTO;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.shared.EventBus;
import com.google.web.bindery.event.shared.binder.EventBinder;

import java.util.List;

public class RestAPILookUpCustomJarPresenter extends BatchClassInlinePresenter<RestAPILookUpCustomJarView> {
	
	/**
	 * EventBinder of RestAPILookUp custom jar presenter.
	 */
	interface CustomEventBinder extends EventBinder<RestAPILookUpCustomJarPresenter> {
		
	}
	
	/**
	 * Instance for EventBinder.
	 */
	private static final CustomEventBinder eventBinder = GWT.create(CustomEventBinder.class);
	
	/**
	 * Instance of {@link RestAPILookupGroupDTO}.
	 */
	private RestAPILookupGroupDTO restAPILookupGroupDTO;

	/**
	 * List of fields to be shown as suggestion box in presenter.
	 */
	private List<String> indexFieldNames;
	
    /**
     * Constructor to initialize the presenter with controller and view.
     * @param controller BatchClassManagementController.
     * @param view RestAPILookUpCustomJarView.
     */
    public RestAPILookUpCustomJarPresenter(final BatchClassManagementController controller, final RestAPILookUpCustomJarView view) {
        super(controller, view);
    }

	@Override
	public void bind() {
		// Reads the controller's cloned group, so edits shown in the view land on the clone; when
		// no group is selected the view is left as it was.
		restAPILookupGroupDTO = controller.getClonedRestAPILookupGroupDTO();
		if (null != restAPILookupGroupDTO) {
			RestAPILookupCustomJarDTO customJarDTO = restAPILookupGroupDTO.getRestAPILookupCustomJarDTO();
			view.populateFields(customJarDTO);
		}
	}
	
	/**
	 * Method to inject Event.
	 * @param eventBus EventBus.
	 */
	@Override
	public void injectEvents(final EventBus eventBus) {
	    eventBinder.bindEventHandlers(this, eventBus);
	}

	/**
	 * True only when the selected lookup is global and the batch class is not, i.e. the item is
	 * inherited and shown to this batch class.
	 */
	public boolean isGlobal() {
		return controller.getRestApiLookupPresenter().isSelectedRestAPILookupGlobal()
			&& !controller.isBatchGlobal();
	}

	/**
	 * Returns null when no document type is selected or no cloned group exists; the document type
	 * must be checked first.
	 */
	public RestAPILookupConnectionDTO getCurrentConnection() {
		RestAPILookupConnectionDTO connectionDTO = null;
		DocumentTypeDTO selectedDocumentType = controller.getSelectedDocumentType();
		if (null != selectedDocumentType) {
			RestAPILookupGroupDTO groupDTO = controller.getClonedRestAPILookupGroupDTO();
			if (null != groupDTO) {
				connectionDTO = groupDTO.getRestAPILookupConnectionDTO();
			}
		}
		return connectionDTO;
	}

	/**
	 * A null connection is ignored, so this can never clear the connection on the group.
	 */
	public void setConnection(final RestAPILookupConnectionDTO connectionDTO) {
		if (null != connectionDTO) {
			RestAPILookupGroupDTO groupDTO = controller.getClonedRestAPILookupGroupDTO();
			if (null != groupDTO) {
				groupDTO.setRestAPILookupConnectionDTO(connectionDTO);
			}
		}
	}

	/**
	 * Creates the custom jar entry on first save; afterwards the existing one is overwritten field
	 * by field from the view, including empty values.
	 */
	public void saveDataInBatchClassDTO(final RestAPILookupGroupDTO groupDTO) {
		RestAPILookupCustomJarDTO customJarDTO = groupDTO.getRestAPILookupCustomJarDTO();
		if (null == customJarDTO) {
			customJarDTO = new RestAPILookupCustomJarDTO();
			groupDTO.setRestAPILookupCustomJarDTO(customJarDTO);
		}
		customJarDTO.setClassName(view.getFullyQualifiedClassName());
		customJarDTO.setJarPath(view.getUploadedJarFile());
		customJarDTO.setJarPathTemp(view.getUploadedTempJarName());
		customJarDTO.setResponseType(view.getResponseType());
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
