/*
 * Edits the REST URL part of a lookup group: request method, response type, authentication and
 * connection URL, plus a nested parameter grid presenter. bind rebuilds the view in a fixed order.
 * It clears the view, caches the selected document type, fills the URL suggestion lists with the
 * allowed placeholder names, populates from the cloned group's connection and binds the parameter
 * grid. Finally it flags an invalid URL. saveDataInBatchClassDTO writes the view back into a
 * group's connection and then hands the same group to the parameter grid presenter. Index field
 * names must be set before bind, because they feed both the suggestions and the URL check.
 */
package com.telrinex.gxt.admin.client.presenter.restApiLookup.mapping;

import com.telrinex.dcma.shared.enums.AuthenticationType;
import com.telrinex.dcma.shared.enums.RestAPIRequestParamEnum;
import com.telrinex.dcma.shared.util.RestAPILookupUtil;
import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.presenter.BatchClassInlinePresenter;
import com.telrinex.gxt.admin.client.view.restApiLookup.mapping.RestAPILookUpRestURLView;
import com.telrinex.gxt.core.shared.dto.DocumentTypeDTO;
import com.telrinex.gxt.core.shared.dto.RestAPILookupBasicAuthDTO;
import com.telrinex.gxt.core.shared.dto.RestAPILookupConnectionDTO;
import com.telrinex.gxt.core.shared.dto.RestAPILookupGroupDTO;
import com.telrinex.gxt.core.shared.util.StringUtil;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.shared.EventBus;
import com.google.web.bindery.event.shared.binder.EventBinder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RestAPILookUpRestURLPresenter extends BatchClassInlinePresenter<RestAPILookUpRestURLView> {

	/**
	 * CustomEventBinder Binder.
	 * 
	 */
	interface CustomEventBinder extends EventBinder<RestAPILookUpRestURLPresenter> {
	}

	/**
	 * Event Binder
	 */
	private static final CustomEventBinder eventBinder = GWT.create(CustomEventBinder.class);

	/**
	 * Cached by bind. getCurrentConnection tests this cached value, so it reflects the selection
	 * as of the last bind.
	 */
	private DocumentTypeDTO selectedDocumentType;

	private List<String> indexFieldNames;

	private final RestAPILookupParamGridPresenter restAPILookupParamGridPresenter;

	public RestAPILookUpRestURLPresenter(final BatchClassManagementController controller, final RestAPILookUpRestURLView view) {
		super(controller, view);
		// Created once over the view's parameter grid sub-view and rebound from this presenter's
		// bind.
		restAPILookupParamGridPresenter = new RestAPILookupParamGridPresenter(controller, view.getRestAPILookupParamGridView());
	}

	@Override
	public void bind() {
		((RestAPILookUpRestURLView) view).clear();
		selectedDocumentType = ((BatchClassManagementController) controller).getSelectedDocumentType();
		if (null != getSelectedDocumentType()) {
			// Field lists are handed to the view only when a document type is selected; otherwise
			// the suggestion box is initialized with no new lists set here.
			updateFields();
		}
		((RestAPILookUpRestURLView) view).initializeConnectionURLSuggestionBox();
		final RestAPILookupConnectionDTO currentRestAPILookupGroupDTO = getCurrentConnection();
		((RestAPILookUpRestURLView) view).populateFields(currentRestAPILookupGroupDTO);
		// The grid receives the same index field names before its own bind runs.
		restAPILookupParamGridPresenter.setIndexFieldNames(getIndexFieldNames());
		restAPILookupParamGridPresenter.bind();
		// The URL is checked only when a connection exists, so a group with no connection yet is
		// not flagged as invalid.
		if (null != currentRestAPILookupGroupDTO) {
			if (!isValidRestUrl()) {
				((RestAPILookUpRestURLView) view).invalidateURLSuggestionBox();
			}
		}
	}

	public void injectEvents(EventBus eventBus) {
		eventBinder.bindEventHandlers(this, eventBus);
	}

	public void saveDataInBatchClassDTO(RestAPILookupGroupDTO restAPILookupGroupDTO) {
		final String responseType = ((RestAPILookUpRestURLView) view).getResponseTypeComboBox().getValue();
		final String requestType = ((RestAPILookUpRestURLView) view).getRequestMethodComboBox().getValue();
		final String authenticationType = ((RestAPILookUpRestURLView) view).getAuthenticationTypeComboBox().getValue();
		final String userName = ((RestAPILookUpRestURLView) view).getUserNameTextField().getValue();
		final String password = ((RestAPILookUpRestURLView) view).getPasswordField().getPasswordValue();
		final String connectionURL = ((RestAPILookUpRestURLView) view).getConnectionURL();
		// The authentication type is stored on the group itself, while the URL, methods and
		// credentials below go on its connection.
		restAPILookupGroupDTO.setAuthenticationType(authenticationType);

		RestAPILookupConnectionDTO restAPILookupConnectionDTO = restAPILookupGroupDTO.getRestAPILookupConnectionDTO();
		if (null == restAPILookupConnectionDTO) {
			restAPILookupConnectionDTO = new RestAPILookupConnectionDTO();
			restAPILookupGroupDTO.setRestAPILookupConnectionDTO(restAPILookupConnectionDTO);
		}
		restAPILookupConnectionDTO.setRequestType(requestType);
		restAPILookupConnectionDTO.setResponseType(responseType);
		restAPILookupConnectionDTO.setRestURL(connectionURL);
		// Credentials are stored only for basic authentication, reusing the existing basic-auth
		// object when there is one.
		if (AuthenticationType.BASIC_AUTHENTICATION.getName().equals(authenticationType)) {
			if (null == restAPILookupConnectionDTO.getRestAPILookupBasicAuthDTO()) {
				restAPILookupConnectionDTO.setRestAPILookupBasicAuthDTO(new RestAPILookupBasicAuthDTO());
			}
			final RestAPILookupBasicAuthDTO restAPILookupBasicAuthDTO = restAPILookupConnectionDTO.getRestAPILookupBasicAuthDTO();
			restAPILookupBasicAuthDTO.setUsername(userName);
			restAPILookupBasicAuthDTO.setPassword(password);
		} else {
			// Any other authentication type drops the basic-auth object, so credentials entered
			// under an earlier choice are not kept with the connection.
			restAPILookupConnectionDTO.setRestAPILookupBasicAuthDTO(null);
		}
		((RestAPILookupParamGridPresenter) (((RestAPILookUpRestURLView) view).getRestAPILookupParamGridView()).getPresenter())
				.saveDataInBatchClassDTO(restAPILookupGroupDTO);

	}

	public boolean isGlobal() {
		return ((BatchClassManagementController) controller).getRestApiLookupPresenter().isSelectedRestAPILookupGlobal()
				&& !(((BatchClassManagementController) controller).isBatchGlobal());
	}

	/**
	 * API to return the connection dto object to manage connection state properties (connection dto and/or connection properties)
	 * appropriately when user switches between tabs Sets connection dto to null when current document type selected is null.
	 */
	public RestAPILookupConnectionDTO getCurrentConnection() {
		RestAPILookupConnectionDTO connectionDTO = null;
		if (null != getSelectedDocumentType()) {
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
		if (null != connection) {
			final RestAPILookupGroupDTO restAPILookupGroupDTO = ((BatchClassManagementController) controller)
					.getClonedRestAPILookupGroupDTO();
			if (null != restAPILookupGroupDTO) {
				restAPILookupGroupDTO.setRestAPILookupConnectionDTO(connection);
			}
		}
	}

	private void updateFields() {
		final List<String> fieldList = getIndexFieldAndRequestParams();
		Map<String, String> fieldValueMap = new HashMap<String, String>();
		for (String field : fieldList) {
			// Each name maps to itself wrapped in braces; for example, field X gives the value
			// "{X}".
			fieldValueMap.put(field, StringUtil.concatenate("{", field, "}"));
		}
		((RestAPILookUpRestURLView) view).setListOfFields(fieldList);
		((RestAPILookUpRestURLView) view).setMapOfFieldValues(fieldValueMap);
	}

	private List<String> getIndexFieldAndRequestParams() {
		List<String> fieldList = new ArrayList<String>();
		final List<String> apiRequestParamValues = RestAPIRequestParamEnum.getValuesAsString();
		// Throws NullPointerException if setIndexFieldNames has not supplied a list, since
		// ArrayList.addAll rejects null.
		fieldList.addAll(getIndexFieldNames());
		// Request parameter names are inserted at the front. With parameters A, B and index fields
		// X, Y, the result is [A, B, X, Y].
		fieldList.addAll(0, apiRequestParamValues);
		return fieldList;
	}

	public boolean isValidRestUrl() {
		final List<String> listOfIndexFields = getIndexFieldAndRequestParams();
		final String restURl = ((RestAPILookUpRestURLView) view).getConnectionURL();
		// The URL is judged by RestAPILookupUtil.isValidURL against the same combined name list
		// that is offered as suggestions.
		return RestAPILookupUtil.isValidURL(restURl, listOfIndexFields);
	}

	public void setIndexFieldNames(List<String> fieldNames) {
		this.indexFieldNames = fieldNames;
	}

	public List<String> getIndexFieldNames() {
		return indexFieldNames;
	}

	public RestAPILookupParamGridPresenter getRestAPILookupParamGridPresenter() {
		return restAPILookupParamGridPresenter;
	}

	public DocumentTypeDTO getSelectedDocumentType() {
		return selectedDocumentType;
	}

}
