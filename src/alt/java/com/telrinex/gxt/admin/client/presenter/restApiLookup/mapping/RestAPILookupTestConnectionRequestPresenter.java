package com.telrinex.gxt.admin.client.presenter.restApiLookup.mapping;

import com.telrinex.dcma.shared.dto.CustomLookupTestConnectionDTO;
import com.telrinex.dcma.shared.dto.RestLookupTestConnectionDTO;
import com.telrinex.dcma.shared.enums.AuthenticationType;
import com.telrinex.dcma.shared.enums.RequestMethod;
import com.telrinex.dcma.shared.enums.ResponseType;
import com.telrinex.dcma.shared.util.RestAPILookupUtil;
import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.event.RestAPITestConnectionResponseEvent;
import com.telrinex.gxt.admin.client.view.restApiLookup.mapping.RestAPILookupTestConnectionRequestView;
import com.telrinex.gxt.core.client.BasePresenter;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.ScreenMaskUtility;
import com.telrinex.gxt.core.client.ui.widget.window.DialogIcon;
import com.telrinex.gxt.core.client.util.DialogUtil;
import com.telrinex.gxt.core.shared.RandomIdGenerator;
import com.telrinex.gxt.core.shared.dto.RestAPILookupBasicAuthDTO;
import com.telrinex.gxt.core.shared.dto.RestAPILookupConnectionDTO;
import com.telrinex.gxt.core.shared.dto.RestAPILookupCustomJarDTO;
import com.telrinex.gxt.core.shared.dto.RestAPILookupGroupDTO;
import com.telrinex.gxt.core.shared.dto.RestAPILookupHTTPResponse;
import com.telrinex.gxt.core.shared.dto.RestAPILookupRequestParamDTO;
import com.telrinex.gxt.core.shared.dto.RestAPILookupTestConnectionRequestParamDTO;
import com.telrinex.gxt.core.shared.exception.UIException;
import com.telrinex.gxt.core.shared.util.CollectionUtil;
import com.telrinex.gxt.core.shared.util.StringUtil;
import com.google.gwt.event.shared.EventBus;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.sencha.gxt.data.shared.ListStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 
 * This class will act as a presenter for Test Connection request tab.
 * 
 */
public class RestAPILookupTestConnectionRequestPresenter extends
		BasePresenter<BatchClassManagementController, RestAPILookupTestConnectionRequestView> {

	/**
	 * Constructor for the Presenter.
	 * 
	 * @param controller
	 *            BatchClassManagementController
	 * @param view
	 *            RestAPILookupTestConnectionRequestView
	 */
	public RestAPILookupTestConnectionRequestPresenter(
			final BatchClassManagementController controller, final RestAPILookupTestConnectionRequestView view) {
		super(controller, view);
	}

	@Override
	public void bind() {
		// For a REST lookup the grid is filled right away from the placeholders found in the
		// parameters and URL. For a custom lookup this list is empty and the grid is filled later,
		// when the parameter RPC returns.
		List<RestAPILookupTestConnectionRequestParamDTO> paramDTOs = getTestConnRequestParamDTOs();
		view.populateGrid(paramDTOs);
	}

	@Override
	public void injectEvents(final EventBus eventBus) {
		// No events fired-no implementation required
	}

	/**
	 * This method will be called when test connection button is clicked.
	 * 
	 * @param isRestLookup
	 *            boolean
	 */
	public void onTestConnectionClick(final boolean isRestLookup) {
		sendRequest(isRestLookup);
	}

	/**
	 * This method will be used to send the test connection request to the server.
	 * 
	 * @param isRestLookup
	 *            boolean
	 */
	private void sendRequest(final boolean isRestLookup) {

		// retrieving group data
		RestAPILookupGroupDTO groupDTO = getController().getClonedRestAPILookupGroupDTO();
		// The group is a clone from the controller, so the sample values written below go only
		// into the copy sent for testing.
		List<RestAPILookupRequestParamDTO> requestParamDTOs = groupDTO.getRestAPILookupRequestParamDTOs();

		// saving sample data to DTOs
		saveFromGridToDTO(requestParamDTOs);

		// sending the request for the selected lookup type
		if (isRestLookup) {
			sendRestLookupRequest(groupDTO);
		} else {
			sendCustomLookupRequest(groupDTO);
		}

	}

	/**
	 * This method will populate the unsaved data from grid to DTO objects.
	 * 
	 * @param requestParamDTOs
	 *            List<RestAPILookupRequestParamDTO>
	 */
	private void saveFromGridToDTO(final List<RestAPILookupRequestParamDTO> requestParamDTOs) {

		// if no data is present
		if (CollectionUtil.isEmpty(requestParamDTOs)) {
			return;
		}

		// retrieving grid data
		ListStore<RestAPILookupTestConnectionRequestParamDTO> store = view.getGrid().getStore();
		List<RestAPILookupTestConnectionRequestParamDTO> gridDTOs = store.getAll();

		if (!CollectionUtil.isEmpty(gridDTOs)) {
			// iterating the DTO list for comparison
			for (RestAPILookupRequestParamDTO requestParamDTO : requestParamDTOs) {
				// Each pass starts from the configured value, so grid samples replace placeholders
				// in a fresh string and never pile up on the result of an earlier test.
				requestParamDTO.setSampleValue(requestParamDTO.getParamValue());
				Iterator<RestAPILookupTestConnectionRequestParamDTO> gridIterator = gridDTOs.iterator();
				while (gridIterator.hasNext()) {
					RestAPILookupTestConnectionRequestParamDTO gridDTO = gridIterator.next();
					// Every grid row is tried against every parameter. One parameter value can
					// hold several placeholders and each is replaced in turn.
					mergeDTOs(requestParamDTO, gridDTO);
				}
			}
		}

	}

	/**
	 * This method will be used to merge the sample data of grid to sample value of proper DTO.
	 * 
	 * @param requestParamDTO
	 *            RestAPILookupRequestParamDTO
	 * @param gridDTO
	 *            RestAPILookupTestConnectionRequestParamDTO
	 */
	private void mergeDTOs(final RestAPILookupRequestParamDTO requestParamDTO,
			final RestAPILookupTestConnectionRequestParamDTO gridDTO) {

		// retrieve values to be compared/updated
		String paramValue = gridDTO.getParamValue();
		String sampleValue = gridDTO.getSampleValue();

		// if sample value contains the parameter
		if (null != requestParamDTO.getSampleValue() && requestParamDTO.getSampleValue().contains(paramValue)) {
			String currentSampleValue = requestParamDTO.getSampleValue();
			// Every occurrence is replaced. For example, "id={id}&x={id}" with {id} -> "7" gives
			// "id=7&x=7".
			String replacedSampleValue = currentSampleValue.replace(paramValue, sampleValue);
			requestParamDTO.setSampleValue(replacedSampleValue);
		}
	}

	/**
	 * This method will be used to send the custom lookup test connection request to the server.
	 * 
	 * @param groupDTO
	 *            RestAPILookupGroupDTO
	 */
	private void sendCustomLookupRequest(final RestAPILookupGroupDTO groupDTO) {
		List<RestAPILookupTestConnectionRequestParamDTO> gridDTOs = view.getGrid().getStore().getAll();

		// false means a real test call, so the grid samples go along as parameters.
		CustomLookupTestConnectionDTO customDTO = createCustomLookupTestConnectionDTO(groupDTO, gridDTOs, false);

		try {
			getController().getRpcService().testCustomLookupConnection(customDTO, new AsyncCallback<RestAPILookupHTTPResponse>() {
				@Override
				public void onFailure(final Throwable caught) {
					// Every callback path unmasks the screen, whether the call succeeds, fails or
					// throws a UIException, so the UI never stays locked.
					ScreenMaskUtility.unmaskScreen();
					// checking the type of exception
					if (caught instanceof UIException) {
						// A UIException carries a message meant for the user, so it is shown as
						// is. Any other failure gets the generic localized text.
						DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"), caught.getMessage(), DialogIcon.ERROR);
					} else {
						DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"), LocaleDictionary
								.getMessageValue("error_test_custom_lookup"), DialogIcon.ERROR);
					}
				}

				@Override
				public void onSuccess(final RestAPILookupHTTPResponse response) {
					// The response presenter is not called directly; the event carries the
					// response to whoever shows it.
					ScreenMaskUtility.unmaskScreen();
					// fire Test Connection Response event
					BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new RestAPITestConnectionResponseEvent(response));
				}
			});
		} catch (UIException exception) {
			// Unmasking here covers a UIException thrown synchronously while the call is issued,
			// before any callback runs.
			ScreenMaskUtility.unmaskScreen();
			DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"), exception.getMessage(), DialogIcon.ERROR);
		}
	}

	/**
	 * This method will be used to send the rest lookup test connection request to the server.
	 * 
	 * @param groupDTO
	 *            RestAPILookupGroupDTO
	 */
	private void sendRestLookupRequest(final RestAPILookupGroupDTO groupDTO) {
		List<RestAPILookupTestConnectionRequestParamDTO> gridDTOs = view.getGrid().getStore().getAll();

		RestLookupTestConnectionDTO restDTO = createRestLookupTestConnectionDTO(groupDTO, gridDTOs);

		try {
			// Both lookup types use the same failure message key.
			getController().getRpcService().testRestAPILookupConnection(restDTO, new AsyncCallback<RestAPILookupHTTPResponse>() {
				@Override
				public void onFailure(final Throwable caught) {
					ScreenMaskUtility.unmaskScreen();
					// checking the type of exception
					if (caught instanceof UIException) {
						DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"), caught.getMessage(), DialogIcon.ERROR);
					} else {
						DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"), LocaleDictionary
								.getMessageValue("error_test_custom_lookup"), DialogIcon.ERROR);
					}
				}

				@Override
				public void onSuccess(final RestAPILookupHTTPResponse response) {
					ScreenMaskUtility.unmaskScreen();
					// fire Test Connection Response event
					BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new RestAPITestConnectionResponseEvent(response));
				}
			});
		} catch (UIException exception) {
			ScreenMaskUtility.unmaskScreen();
			DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"), exception.getMessage(), DialogIcon.ERROR);
		}
	}

	/**
	 * This method will be used to create the DTO which will be sent to server for test connection for Rest Lookup.
	 * 
	 * @param groupDTO
	 *            RestAPILookupGroupDTO
	 * @param gridDTOs
	 *            List<RestAPILookupTestConnectionRequestParamDTO>
	 * @return RestLookupTestConnectionDTO
	 */
	private RestLookupTestConnectionDTO createRestLookupTestConnectionDTO(final RestAPILookupGroupDTO groupDTO,
			final List<RestAPILookupTestConnectionRequestParamDTO> gridDTOs) {
		RestLookupTestConnectionDTO restDTO = new RestLookupTestConnectionDTO();
		RestAPILookupConnectionDTO connectionDTO = groupDTO.getRestAPILookupConnectionDTO();
		List<RestAPILookupRequestParamDTO> requestParamDTOs = groupDTO.getRestAPILookupRequestParamDTOs();
		// Returns null when the group has no REST connection. The result then goes to the RPC call
		// unchecked.
		if (null == connectionDTO) {
			return null;
		}
		long identifier = connectionDTO.getIdentifier();
		String requestType = connectionDTO.getRequestType();
		String restURL = connectionDTO.getRestURL();
		String responseType = connectionDTO.getResponseType();

		// Map from placeholder to sample value, in grid row order.
		Map<String, String> paramValueMap = convertToMap(gridDTOs);

		// Uses the sample values that saveFromGridToDTO wrote, so the substitution must happen
		// before this call.
		Map<String, String> queryParamsMap = getTestQueryParamsMap(requestParamDTOs);
		RestAPILookupBasicAuthDTO basicAuthDTO = connectionDTO.getRestAPILookupBasicAuthDTO();
		// Whether a basic-auth DTO is present is the only thing that picks the authentication
		// type.
		if (null != basicAuthDTO) {
			restDTO.setAuthenticationType(AuthenticationType.BASIC_AUTHENTICATION);
			restDTO.setUsername(basicAuthDTO.getUsername());
			restDTO.setPassword(basicAuthDTO.getPassword());
		} else {
			restDTO.setAuthenticationType(AuthenticationType.NONE);
		}
		restDTO.setRestURL(restURL);
		restDTO.setParamValueMap(paramValueMap);
		// valueOf throws IllegalArgumentException for a null or unknown name. The stored strings
		// must match the enum constant names exactly.
		restDTO.setResponseType(ResponseType.valueOf(responseType));
		restDTO.setRequestMethod(RequestMethod.valueOf(requestType));
		restDTO.setQueryParamsMap(queryParamsMap);
		// Set lookup connection identifier
		restDTO.setLookupConnectionID(identifier);
		return restDTO;
	}

	/**
	 * This method will be used to create a map of query parameter for test connection for REST lookup.
	 * 
	 * @param requestParamDTOs
	 *            List<RestAPILookupRequestParamDTO> = used to retrieve.
	 * @return Map<String, String>
	 */
	private Map<String, String> getTestQueryParamsMap(final List<RestAPILookupRequestParamDTO> requestParamDTOs) {
		Map<String, String> queryParamsMap = new HashMap<String, String>();
		if (!CollectionUtil.isEmpty(requestParamDTOs)) {
			for (RestAPILookupRequestParamDTO requestParamDTO : requestParamDTOs) {
				String sampleValue = requestParamDTO.getSampleValue();
				String paramKey = requestParamDTO.getParamKey();
				String paramValue = requestParamDTO.getParamValue();
				// If a parameter has no sample value, its raw configured value, placeholders
				// included, is sent instead.
				if (null != sampleValue) {
					// Parameters with the same key overwrite each other, and the last one in the
					// list wins.
					queryParamsMap.put(paramKey, sampleValue);
				} else {
					queryParamsMap.put(paramKey, paramValue);
				}
			}
		}
		return queryParamsMap;
	}

	/**
	 * This method will be used to create the DTO which will be sent to server for test connection.
	 * 
	 * @param groupDTO
	 *            RestAPILookupGroupDTO
	 * @param gridDTOs
	 *            List<RestAPILookupTestConnectionRequestParamDTO>
	 * @param isGetParameterRequest
	 *            boolean used to check if DTO is being used to retrieve supplied/required parameters.
	 * @return CustomLookupTestConnectionDTO
	 */
	private CustomLookupTestConnectionDTO createCustomLookupTestConnectionDTO(final RestAPILookupGroupDTO groupDTO,
			final List<RestAPILookupTestConnectionRequestParamDTO> gridDTOs, final boolean isGetParameterRequest) {
		String documentTypeName = getController().getSelectedDocumentType().getName();

		CustomLookupTestConnectionDTO customDTO = new CustomLookupTestConnectionDTO();
		RestAPILookupCustomJarDTO customJarDTO = groupDTO.getRestAPILookupCustomJarDTO();

		String groupName = groupDTO.getGroupName();

		// Returns null when the group has no custom jar. Callers pass the result on without
		// checking it.
		if (null == customJarDTO) {
			return null;
		}
		String batchClassIdentifier = getController().getSelectedBatchClass().getIdentifier();
		String className = customJarDTO.getClassName();
		String jarPathTemp = customJarDTO.getJarPathTemp();
		String jarPath = customJarDTO.getJarPath();
		String responseType = customJarDTO.getResponseType();

		// A jar uploaded but not saved yet takes priority over the saved jar path, and the temp
		// flag tells the server which one to use.
		if (null != jarPathTemp) {
			customDTO.setJarName(jarPathTemp);
			customDTO.setTempJar(true);
		} else {
			customDTO.setJarName(jarPath);
			customDTO.setTempJar(false);
		}

		customDTO.setGroupName(groupName);
		customDTO.setJarClassName(className);
		customDTO.setDocumentTypeName(documentTypeName);
		// A parameter-discovery request sends no parameter map. A test request sends the grid
		// samples.
		if (isGetParameterRequest) {
			customDTO.setGetParameterRequest(isGetParameterRequest);
		} else {
			customDTO.setGetParameterRequest(isGetParameterRequest);
			Map<String, String> parameters = convertToMap(gridDTOs);
			customDTO.setParameters(parameters);
		}
		customDTO.setBatchClassIdentifier(batchClassIdentifier);
		customDTO.setResponseType(ResponseType.valueOf(responseType));
		return customDTO;
	}

	/**
	 * This method will be used to convert the sample value data to Map.
	 * 
	 * @param gridDTOs
	 *            List<RestAPILookupTestConnectionRequestParamDTO>
	 * @return Map<String, String>
	 */
	private Map<String, String> convertToMap(final List<RestAPILookupTestConnectionRequestParamDTO> gridDTOs) {
		// converting to LinkedHashMap to preserve the order of insertion
		Map<String, String> paramValueMap = new LinkedHashMap<String, String>();
		if (null != gridDTOs) {
			Iterator<RestAPILookupTestConnectionRequestParamDTO> gridIterator = gridDTOs.iterator();
			while (gridIterator.hasNext()) {
				RestAPILookupTestConnectionRequestParamDTO gridDTO = gridIterator.next();
				// Duplicate placeholders keep their first position, but the last row's sample
				// value wins.
				paramValueMap.put(gridDTO.getParamValue(), gridDTO.getSampleValue());
			}
			return paramValueMap;
		}
		// A null grid list gives a null map, not an empty one.
		return null;
	}

	/**
	 * This method will return list of DTOs for grid population.
	 * 
	 * @return List<RestAPILookupTestConnectionRequestParamDTO>
	 */
	private List<RestAPILookupTestConnectionRequestParamDTO> getTestConnRequestParamDTOs() {
		List<RestAPILookupTestConnectionRequestParamDTO> paramDTOs;
		RestAPILookupGroupDTO groupDTO = getController().getClonedRestAPILookupGroupDTO();
		if (null != groupDTO) {
			RestAPILookupConnectionDTO connectionDTO = groupDTO.getRestAPILookupConnectionDTO();
			RestAPILookupCustomJarDTO customJarDTO = groupDTO.getRestAPILookupCustomJarDTO();
			if (null != connectionDTO) {
				List<RestAPILookupRequestParamDTO> requestParamDTOs = groupDTO.getRestAPILookupRequestParamDTOs();
				String restURL;
				// This repeats the null check made above, so the else branch cannot be reached.
				if (null != groupDTO.getRestAPILookupConnectionDTO()) {
					restURL = groupDTO.getRestAPILookupConnectionDTO().getRestURL();
				} else {
					restURL = null;
				}
				paramDTOs = createTestConnRequestParamDTOForRestLookup(requestParamDTOs, restURL);
			} else if (null != customJarDTO) {
				paramDTOs = Collections.emptyList();
				// The parameter list comes back asynchronously. This call fills the grid itself
				// when it returns, and the empty list returned here is what bind shows until then.
				createTestConnRequestParamDTOForCustomLookup(groupDTO);
			} else {
				paramDTOs = Collections.emptyList();
			}
		} else {
			paramDTOs = Collections.emptyList();
		}
		return paramDTOs;
	}

	/**
	 * This method will be used to create list of parameter sent by custom jar.
	 * 
	 * @param groupDTO
	 *            RestAPILookupGroupDTO to be sent to RPC call
	 */
	private void createTestConnRequestParamDTOForCustomLookup(final RestAPILookupGroupDTO groupDTO) {
		// The screen is masked before the RPC and unmasked in every callback path.
		ScreenMaskUtility.maskScreen();
		try {
			// null grid rows and true ask the server only for the custom jar's parameter names.
			CustomLookupTestConnectionDTO customDTO = createCustomLookupTestConnectionDTO(groupDTO, null, true);
			getController().getRpcService().getParametersCustomLookupConnection(customDTO, new AsyncCallback<Set<String>>() {

				@Override
				public void onFailure(final Throwable caught) {
					ScreenMaskUtility.unmaskScreen();
					// checking the type of exception
					if (caught instanceof UIException) {
						DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"), caught.getMessage(), DialogIcon.ERROR);
					} else {
						DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"), LocaleDictionary
								.getMessageValue("error_test_custom_lookup"), DialogIcon.ERROR);
					}

				}

				@Override
				public void onSuccess(final Set<String> parameters) {
					ScreenMaskUtility.unmaskScreen();
					List<RestAPILookupTestConnectionRequestParamDTO> paramDTOs = convertToConnRequestParamDTOs(parameters);
					view.populateGrid(paramDTOs);
				}
			});
		} catch (Exception exception) {
			ScreenMaskUtility.unmaskScreen();
			DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"), exception.getMessage(), DialogIcon.ERROR);
		}
	}

	/**
	 * This method is used to create parameters sent to grid view from values present in request parameters and URL sample value.
	 * 
	 * @param requestParamDTOs
	 *            List<RestAPILookupRequestParamDTO>
	 * @param restURL
	 *            String
	 * @return List<RestAPILookupTestConnectionRequestParamDTO>
	 */
	private List<RestAPILookupTestConnectionRequestParamDTO> createTestConnRequestParamDTOForRestLookup(
			final List<RestAPILookupRequestParamDTO> requestParamDTOs, final String restURL) {

		// list of parameters generated from all fields of request parameters
		Set<String> paramValues = new HashSet<String>();
		// iterate over request parameter DTOs
		for (RestAPILookupRequestParamDTO requestParamDTO : requestParamDTOs) {
			// retrieve parameter value
			String paramValue = requestParamDTO.getParamValue();
			// Placeholders inside parameter values count as well as those in the URL.
			Set<String> dynamicParams = getParamValuesFromString(paramValue);

			if (!CollectionUtil.isEmpty(dynamicParams)) {
				paramValues.addAll(dynamicParams);
			}
		}

		// retrieve parameters from dynamic url
		Set<String> urlParams = getParamValuesFromString(restURL);
		// The HashSet drops placeholders that occur in several places, so each one gets a single
		// grid row. Row order follows the set's iteration order, not the order in the request.
		if (!CollectionUtil.isEmpty(urlParams)) {
			paramValues.addAll(urlParams);
		}

		// populate DTOs in grid
		return convertToConnRequestParamDTOs(paramValues);

	}

	/**
	 * This method will be used to generate parameters list from the string passed.
	 * 
	 * @param value
	 *            String from which parameters are generated
	 * @return Set<String>
	 */
	private Set<String> getParamValuesFromString(final String value) {
		// if value is null/empty
		if (StringUtil.isNullOrEmpty(value)) {
			return Collections.emptySet();
		}
		// retrieve parameters from the value passed
		return RestAPILookupUtil.getDynamicParamsFromURL(value);
	}

	/**
	 * This method is used to convert parameter values to list of DTOs.
	 * 
	 * @param paramValues
	 *            Set<String> parameters to be converted to Test Connection Request Param DTO
	 * @return List<RestAPILookupTestConnectionRequestParamDTO> after conversion
	 */
	private List<RestAPILookupTestConnectionRequestParamDTO> convertToConnRequestParamDTOs(final Set<String> paramValues) {
		List<RestAPILookupTestConnectionRequestParamDTO> paramDTOs = new ArrayList<RestAPILookupTestConnectionRequestParamDTO>();
		Iterator<String> valueIterator = paramValues.iterator();
		RestAPILookupTestConnectionRequestParamDTO paramDTO = null;
		while (valueIterator.hasNext()) {
			String paramValue = valueIterator.next();
			paramDTO = new RestAPILookupTestConnectionRequestParamDTO();
			paramDTO.setParamValue(paramValue);
			// An empty sample value, not null, keeps the contains/replace calls in mergeDTOs from
			// failing on rows the user left blank.
			paramDTO.setSampleValue("");
			// Each row gets a random identifier, which the grid store can use as its key.
			paramDTO.setIdentifier(RandomIdGenerator.getIdentifier());
			paramDTOs.add(paramDTO);
		}
		return paramDTOs;
	}

	/**
	 * This method will be used to check the validity of the presenter.
	 * 
	 * @return boolean
	 */
	public boolean isValid() {
		return view.isValid();
	}
}
