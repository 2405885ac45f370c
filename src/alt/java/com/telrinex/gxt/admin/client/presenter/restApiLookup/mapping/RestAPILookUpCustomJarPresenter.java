/*
 * Edits the custom-jar settings of a REST API lookup group. bind loads the controller's cloned
 * group and fills the view from its custom jar data. saveDataInBatchClassDTO copies the view's
 * class name, jar paths and response type back into a group. getCurrentConnection and
 * setConnection read and replace the connection object on that same cloned group, so a connection
 * can be carried between this tab and other tabs working on the same clone. Index field names are
 * only held here, through a plain getter and setter.
 */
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
	 * CustomEventBinder Binder.
	 * 
	 */
	interface CustomEventBinder extends EventBinder<RestAPILookUpCustomJarPresenter> {
	}

	/**
	 * Event Binder
	 */
	private static final CustomEventBinder eventBinder = GWT.create(CustomEventBinder.class);

	/**
	 * RestAPILookupGroupDTO.
	 */
	private RestAPILookupGroupDTO restAPILookupGroupDTO;

	private List<String> indexFieldNames;

	public RestAPILookUpCustomJarPresenter(final BatchClassManagementController controller, final RestAPILookUpCustomJarView view) {
		super(controller, view);
	}

	@Override
	public void bind() {
		// Re-read on each bind, so the presenter works on the controller's current clone rather
		// than one kept from an earlier bind.
		restAPILookupGroupDTO = ((BatchClassManagementController) controller).getClonedRestAPILookupGroupDTO();

		if (null != restAPILookupGroupDTO) {
			// The custom jar object may be null for a group that never had one; it is passed to
			// the view as is.
			RestAPILookupCustomJarDTO restAPILookupCustomJarDTO = restAPILookupGroupDTO.getRestAPILookupCustomJarDTO();
			((RestAPILookUpCustomJarView) view).populateFields(restAPILookupCustomJarDTO);
		}
	}

	public void injectEvents(EventBus eventBus) {
		eventBinder.bindEventHandlers(this, eventBus);
	}

	public boolean isGlobal() {
		// True only when the selected lookup's document type is global and the batch class itself
		// is not. For example, a global document type inside a global batch class gives false.
		return ((BatchClassManagementController) controller).getRestApiLookupPresenter().isSelectedRestAPILookupGlobal()
				&& !(((BatchClassManagementController) controller).isBatchGlobal());
	}

	/**
	 * API to return the connection dto object to manage connection state properties (connection dto and/or connection properties)
	 * appropriately when user switches between tabs Sets connection dto to null when current document type selected is null.
	 */
	public RestAPILookupConnectionDTO getCurrentConnection() {
		RestAPILookupConnectionDTO connectionDTO = null;
		// The document type is read live from the controller here, not from a value cached at bind
		// time as the REST URL presenter does.
		final DocumentTypeDTO currentDocument = ((BatchClassManagementController) controller).getSelectedDocumentType();
		if (null != currentDocument) {
			final RestAPILookupGroupDTO restAPILookupGroupDTO = ((BatchClassManagementController) controller)
					.getClonedRestAPILookupGroupDTO();
			if (null != restAPILookupGroupDTO) {
				connectionDTO = restAPILookupGroupDTO.getRestAPILookupConnectionDTO();
			}
		}
		return connectionDTO;
	}

	/**
	 * API to set the connection from current tab to the new connection to be used in the new tab.
	 */
	public void setConnection(final RestAPILookupConnectionDTO connection) {
		// A null connection is ignored, so this method cannot clear the group's existing
		// connection.
		if (null != connection) {
			final RestAPILookupGroupDTO restAPILookupGroupDTO = ((BatchClassManagementController) controller)
					.getClonedRestAPILookupGroupDTO();
			if (null != restAPILookupGroupDTO) {
				restAPILookupGroupDTO.setRestAPILookupConnectionDTO(connection);
			}
		}
	}

	public void saveDataInBatchClassDTO(RestAPILookupGroupDTO restAPILookupGroupDTO) {
		RestAPILookupCustomJarDTO customJarDTO = restAPILookupGroupDTO.getRestAPILookupCustomJarDTO();
		// A group without custom jar data gets a new object attached first, so the four setters
		// below always have a target.
		if (null == customJarDTO) {
			customJarDTO = new RestAPILookupCustomJarDTO();
			restAPILookupGroupDTO.setRestAPILookupCustomJarDTO(customJarDTO);
		}
		customJarDTO.setClassName(((RestAPILookUpCustomJarView) view).getFullyQualifiedClassName());
		customJarDTO.setJarPath(((RestAPILookUpCustomJarView) view).getUploadedJarFile());
		customJarDTO.setJarPathTemp(((RestAPILookUpCustomJarView) view).getUploadedTempJarName());
		customJarDTO.setResponseType(((RestAPILookUpCustomJarView) view).getResponseType());
	}

	public void setIndexFieldNames(List<String> fieldNames) {
		this.indexFieldNames = fieldNames;
	}

	public List<String> getIndexFieldNames() {
		return indexFieldNames;
	}
}
