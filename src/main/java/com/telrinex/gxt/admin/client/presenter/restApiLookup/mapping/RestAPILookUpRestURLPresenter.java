/*
 * Fills the REST URL tab of a lookup group and writes it back. bind clears the view, records the
 * selected document type, offers request parameters and index field names as URL placeholders,
 * fills the view from the cloned group's connection, and rebinds a nested parameter grid
 * presenter. saveDataInBatchClassDTO copies the view's values into a group's connection, creating
 * the connection if absent, then has the parameter grid save its rows into the same group. When a
 * document type is selected, setIndexFieldNames must be given a list before bind, because both
 * placeholder building and URL validation call addAll on it.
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
	 * EventBinder of RestAPILookUp rest URL presenter.
	 */
	interface CustomEventBinder extends EventBinder<RestAPILookUpRestURLPresenter> {

	}

	/**
	 * Instance for EventBinder.
	 */
	private static final CustomEventBinder eventBinder = GWT.create(CustomEventBinder.class);

	/**
	 * Snapshot taken at each bind; getCurrentConnection returns null while this is null.
	 */
	private DocumentTypeDTO selectedDocumentType;

	/**
	 * Instance of all the fields suggested list box.
	 */
	private List<String> indexFieldNames;

	/**
	 * Created once over the view's parameter grid view and rebound on every bind of this
	 * presenter.
	 */
	private final RestAPILookupParamGridPresenter restAPILookupParamGridPresenter;

	/**
	 * Constructor to initialize the presenter with controller and view.
	 * @param controller BatchClassManagementController.
	 * @param view RestAPILookUpRestURLView.
	 */
	public RestAPILookUpRestURLPresenter(final BatchClassManagementController controller, final RestAPILookUpRestURLView view) {
		super(controller, view);
		this.restAPILookupParamGridPresenter = new RestAPILookupParamGridPresenter(controller, view.getRestAPILookupParamGridView());
	}

	@Override
	public void bind() {

		// Clearing first keeps values from a previously shown group from surviving when the new
		// group has no connection.
		view.clear();
		selectedDocumentType = controller.getSelectedDocumentType();
		// Placeholder lists are built only when a document type is selected.
		if (null != getSelectedDocumentType()) {
			updateFields();
		}
		view.initializeConnectionURLSuggestionBox();
		RestAPILookupConnectionDTO connectionDTO = getCurrentConnection();
		view.populateFields(connectionDTO);

		// The grid receives this presenter's index field list before binding, so both share the
		// same names.
		restAPILookupParamGridPresenter.setIndexFieldNames(getIndexFieldNames());
		restAPILookupParamGridPresenter.bind();

		// Validation runs only for an existing connection; an invalid URL marks the suggestion
		// box.
		if (null != connectionDTO) {
			if (!isValidRestUrl()) {
				view.invalidateURLSuggestionBox();
			}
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

	public void saveDataInBatchClassDTO(final RestAPILookupGroupDTO groupDTO) {
		String responseType = view.getResponseTypeComboBox().getValue();
		String requestType = view.getRequestMethodComboBox().getValue();
		String authenticationType = view.getAuthenticationTypeComboBox().getValue();
		String userName = view.getUserNameTextField().getValue();
		String password = view.getPasswordField().getPasswordValue();
		String connectionURL = view.getConnectionURL();

		// The authentication type is stored on the group itself, not on its connection.
		groupDTO.setAuthenticationType(authenticationType);

		RestAPILookupConnectionDTO connectionDTO = groupDTO.getRestAPILookupConnectionDTO();
		if (null == connectionDTO) {
			connectionDTO = new RestAPILookupConnectionDTO();
			groupDTO.setRestAPILookupConnectionDTO(connectionDTO);
		}
		connectionDTO.setRequestType(requestType);
		connectionDTO.setResponseType(responseType);
		connectionDTO.setRestURL(connectionURL);

		// Basic authentication reuses an existing credentials object or creates one; any other
		// type sets it to null, so old credentials are dropped.
		if (AuthenticationType.BASIC_AUTHENTICATION.getName().equals(authenticationType)) {
			if (null == connectionDTO.getRestAPILookupBasicAuthDTO()) {
				connectionDTO.setRestAPILookupBasicAuthDTO(new RestAPILookupBasicAuthDTO());
			}
			RestAPILookupBasicAuthDTO basicAuthDTO = connectionDTO.getRestAPILookupBasicAuthDTO();
			basicAuthDTO.setUsername(userName);
			basicAuthDTO.setPassword(password);
		} else {
			connectionDTO.setRestAPILookupBasicAuthDTO(null);
		}
		// The parameter grid writes its own rows into the same group after the connection is
		// filled.
		view.getRestAPILookupParamGridView().getPresenter().saveDataInBatchClassDTO(groupDTO);
	}

	/**
	 * True only when the selected lookup is global and the batch class is not.
	 */
	public boolean isGlobal() {
		return controller.getRestApiLookupPresenter().isSelectedRestAPILookupGlobal()
			&& !controller.isBatchGlobal();
	}

	/**
	 * Null when no document type was selected at the last bind or the controller has no cloned
	 * group.
	 */
	public RestAPILookupConnectionDTO getCurrentConnection() {
		RestAPILookupConnectionDTO connectionDTO = null;
		if (null != getSelectedDocumentType()) {
			RestAPILookupGroupDTO groupDTO = controller.getClonedRestAPILookupGroupDTO();
			if (null != groupDTO) {
				connectionDTO = groupDTO.getRestAPILookupConnectionDTO();
			}
		}
		return connectionDTO;
	}

	/**
	 * A null connection, or a missing cloned group, leaves the group unchanged.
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
	 *  Method to update list of fields and respective values to be shown in connection URL field and as a tool tip.
	 */
	private void updateFields() {
		//fields and respective values to be shown in connection URL field and as a tool tip
		List<String> fieldNames = getIndexFieldAndRequestParams();
		Map<String, String> fieldValues = new HashMap<>();

		for (String fieldName : fieldNames) {
			// Each name maps to itself in braces, for example InvoiceNo maps to {InvoiceNo}.
			fieldValues.put(fieldName, StringUtil.concatenate("{", fieldName, "}"));
		}
		view.setListOfFields(fieldNames);
		view.setMapOfFieldValues(fieldValues);
	}

	private List<String> getIndexFieldAndRequestParams(){
		// A fresh list is built, so the stored index field list is not modified.
		List<String> fieldNames = new ArrayList<>();
		//Request Parameters
		List<String> requestParams = RestAPIRequestParamEnum.getValuesAsString();

		//add all request parameters at beginning of fieldNames List
		fieldNames.addAll(getIndexFieldNames());
		// Request parameters go in at index 0, ahead of the index fields: index fields [A, B] and
		// parameters [P] give [P, A, B].
		fieldNames.addAll(0, requestParams);
		return fieldNames;
	}

	/**
	 * Return <code>true</code> if connection URL is valid else returns <code>false</code>
	 */
	public boolean isValidRestUrl() {
		// The URL is checked against the same names offered as placeholders.
		List<String> fieldNames = getIndexFieldAndRequestParams();
		String connectionURL = view.getConnectionURL();
		return RestAPILookupUtil.isValidURL(connectionURL, fieldNames);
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

	public RestAPILookupParamGridPresenter getRestAPILookupParamGridPresenter() {
		return restAPILookupParamGridPresenter;
	}

	public DocumentTypeDTO getSelectedDocumentType() {
		return selectedDocumentType;
	}

}
