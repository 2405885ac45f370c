/*
 * Runs the test-connection dialog for a REST or custom-jar lookup group: it lists the dynamic
 * parameters that need sample values, sends a test request over RPC and broadcasts the reply. bind
 * fills the grid from the cloned group. For a REST connection it lists the dynamic parameters
 * found in each mapping's value and in the URL. For a custom jar the grid starts empty and is
 * filled when an RPC returns the jar's parameter names. On a test click, grid sample values are
 * substituted into each mapping's sample value. A REST or custom request DTO is then built from
 * the connection or jar settings and sent. Each callback unmasks the screen, and success fires a
 * RestAPITestConnectionResponseEvent.
 */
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

public class RestAPILookupTestConnectionRequestPresenter extends
		BasePresenter<BatchClassManagementController, RestAPILookupTestConnectionRequestView> {

	public RestAPILookupTestConnectionRequestPresenter(final BatchClassManagementController controller,
			final RestAPILookupTestConnectionRequestView view) {
		super(controller, view);
	}

	@Override
	public void bind() {
		// The list is empty for a custom jar group; that grid is filled later by the parameter RPC
		// callback.
		List<RestAPILookupTestConnectionRequestParamDTO> params = getTestConnRequestParamDTOs();
		view.populateGrid(params);
	}

	public void onTestConnectionClick(final boolean isRestLookup) {
		sendRequest(isRestLookup);
	}

	private void sendRequest(final boolean isRestLookup) {
		final RestAPILookupGroupDTO groupDTO = getController().getClonedRestAPILookupGroupDTO();
		final List<RestAPILookupRequestParamDTO> requestParamDTOs = groupDTO.getRestAPILookupRequestParamDTOs();
		// Writes the substituted sample values into the cloned group's own mapping objects, so the
		// query map built afterwards from the same group sees them.
		saveFromGridToDTO(requestParamDTOs);
		if (isRestLookup) {
			sendRestLookupRequest(groupDTO);
		} else {
			sendCustomLookupRequest(groupDTO);
		}
	}

	private void saveFromGridToDTO(final List<RestAPILookupRequestParamDTO> requestParamDTOs) {
		// With no mappings there is nothing to substitute; the request is still sent.
		if (CollectionUtil.isEmpty(requestParamDTOs)) {
			return;
		}
		ListStore<RestAPILookupTestConnectionRequestParamDTO> gridStore = view.getGrid().getStore();
		List<RestAPILookupTestConnectionRequestParamDTO> testConnParams = gridStore.getAll();
		if (!CollectionUtil.isEmpty(testConnParams)) {
			for (RestAPILookupRequestParamDTO requestParam : requestParamDTOs) {
				// Each mapping's sample value is reset to its raw value before substitution, so
				// repeated test clicks start from the template and not from an earlier result.
				requestParam.setSampleValue(requestParam.getParamValue());
				Iterator<RestAPILookupTestConnectionRequestParamDTO> iterator = testConnParams.iterator();
				while (iterator.hasNext()) {
					RestAPILookupTestConnectionRequestParamDTO param = iterator.next();
					// Every grid row is tried against every mapping, so one mapping value can take
					// several dynamic parameters.
					mergeDTOs(requestParam, param);
				}
			}
		}
	}

	/**
	 * Replaces the dynamic parameter in the request param's sample value with the sample value entered in the grid.
	 */
	private void mergeDTOs(final RestAPILookupRequestParamDTO requestParam, final RestAPILookupTestConnectionRequestParamDTO param) {
		// The grid row's param value is the dynamic parameter text to find, and its sample value
		// is what replaces it.
		String requestKey = param.getParamValue();
		String requestValue = param.getSampleValue();
		if (null != requestParam.getSampleValue() && requestParam.getSampleValue().contains(requestKey)) {
			String oldValue = requestParam.getSampleValue();
			// String.replace is literal and replaces every occurrence; for example a value "a KEY
			// b KEY" with grid row KEY→"42" becomes "a 42 b 42".
			String newValue = oldValue.replace(requestKey, requestValue);
			requestParam.setSampleValue(newValue);
		}
	}

	private void sendCustomLookupRequest(final RestAPILookupGroupDTO groupDTO) {
		List<RestAPILookupTestConnectionRequestParamDTO> gridParams = view.getGrid().getStore().getAll();
		// false means this is a real test call, so the grid's parameter/sample pairs are attached
		// as parameters.
		CustomLookupTestConnectionDTO customLookupTestConnectionDTO = createCustomLookupTestConnectionDTO(groupDTO, gridParams, false);

		try {
			getController().getRpcService().testCustomLookupConnection(customLookupTestConnectionDTO,
					new AsyncCallback<RestAPILookupHTTPResponse>() {

						@Override
						public void onFailure(final Throwable ex) {
							ScreenMaskUtility.unmaskScreen();
							// UIException messages are shown as they are; any other failure gets
							// the generic localized error text.
							if (ex instanceof UIException) {
								DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"),
										ex.getMessage(), DialogIcon.ERROR);
							} else {
								DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"),
										LocaleDictionary.getMessageValue("error_test_custom_lookup"),
										DialogIcon.ERROR);
							}
						}

						@Override
						public void onSuccess(final RestAPILookupHTTPResponse restAPILookupHTTPResponse) {
							ScreenMaskUtility.unmaskScreen();
							BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new RestAPITestConnectionResponseEvent(restAPILookupHTTPResponse));
						}
					});
		} catch (Exception exception) {
			ScreenMaskUtility.unmaskScreen();
			DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"), exception.getMessage(),
					DialogIcon.ERROR);
		}
	}

	private void sendRestLookupRequest(final RestAPILookupGroupDTO groupDTO) {
		List<RestAPILookupTestConnectionRequestParamDTO> gridParams = view.getGrid().getStore().getAll();
		// Built before the try block, so an exception while building the DTO is not handled by the
		// catch below.
		RestLookupTestConnectionDTO restLookupTestConnectionDTO = createRestLookupTestConnectionDTO(groupDTO, gridParams);

		try {
			getController().getRpcService().testRestAPILookupConnection(restLookupTestConnectionDTO,
					new AsyncCallback<RestAPILookupHTTPResponse>() {

						@Override
						public void onFailure(final Throwable ex) {
							ScreenMaskUtility.unmaskScreen();
							// Same error handling as the custom lookup: a UIException shows its
							// own message, and anything else shows the generic text.
							if (ex instanceof UIException) {
								DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"),
										ex.getMessage(), DialogIcon.ERROR);
							} else {
								DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"),
										LocaleDictionary.getMessageValue("error_test_custom_lookup"),
										DialogIcon.ERROR);
							}
						}

						@Override
						public void onSuccess(final RestAPILookupHTTPResponse restAPILookupHTTPResponse) {
							ScreenMaskUtility.unmaskScreen();
							BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new RestAPITestConnectionResponseEvent(restAPILookupHTTPResponse));
						}
					});
		} catch (Exception exception) {
			ScreenMaskUtility.unmaskScreen();
			DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"), exception.getMessage(),
					DialogIcon.ERROR);
		}
	}

	private RestLookupTestConnectionDTO createRestLookupTestConnectionDTO(final RestAPILookupGroupDTO groupDTO,
			final List<RestAPILookupTestConnectionRequestParamDTO> gridParams) {
		RestLookupTestConnectionDTO restLookupTestConnectionDTO = new RestLookupTestConnectionDTO();
		RestAPILookupConnectionDTO connectionDTO = groupDTO.getRestAPILookupConnectionDTO();
		List<RestAPILookupRequestParamDTO> requestParams = groupDTO.getRestAPILookupRequestParamDTOs();
		// With no connection settings nothing is sent to build from, and null is returned.
		if (null == connectionDTO) {
			return null;
		}
		long connectionId = connectionDTO.getIdentifier();
		String requestType = connectionDTO.getRequestType();
		String restURL = connectionDTO.getRestURL();
		String responseType = connectionDTO.getResponseType();
		// Maps each dynamic parameter in the grid to the sample value the user entered.
		Map<String, String> paramValueMap = convertToMap(gridParams);
		// Built from the mappings after saveFromGridToDTO ran, so their values already carry the
		// substituted samples.
		Map<String, String> queryParamsMap = getTestQueryParamsMap(requestParams);

		RestAPILookupBasicAuthDTO restAPILookupBasicAuthDTO = connectionDTO.getRestAPILookupBasicAuthDTO();
		// Basic auth is chosen only when the connection has basic-auth settings, and then its
		// username and password are copied; otherwise the type is NONE.
		if (null != restAPILookupBasicAuthDTO) {
			restLookupTestConnectionDTO.setAuthenticationType(AuthenticationType.BASIC_AUTHENTICATION);
			restLookupTestConnectionDTO.setUsername(restAPILookupBasicAuthDTO.getUsername());
			restLookupTestConnectionDTO.setPassword(restAPILookupBasicAuthDTO.getPassword());
		} else {
			restLookupTestConnectionDTO.setAuthenticationType(AuthenticationType.NONE);
		}
		restLookupTestConnectionDTO.setRestURL(restURL);
		restLookupTestConnectionDTO.setParamValueMap(paramValueMap);
		// valueOf needs the stored response and request types to be exact constant names of
		// ResponseType and RequestMethod.
		restLookupTestConnectionDTO.setResponseType(ResponseType.valueOf(responseType));
		restLookupTestConnectionDTO.setRequestMethod(RequestMethod.valueOf(requestType));
		restLookupTestConnectionDTO.setQueryParamsMap(queryParamsMap);
		restLookupTestConnectionDTO.setLookupConnectionID(connectionId);
		return restLookupTestConnectionDTO;
	}

	private Map<String, String> getTestQueryParamsMap(final List<RestAPILookupRequestParamDTO> requestParams) {
		Map<String, String> paramMap = new HashMap<String, String>();
		if (!CollectionUtil.isEmpty(requestParams)) {
			for (RestAPILookupRequestParamDTO requestParam : requestParams) {
				String sampleValue = requestParam.getSampleValue();
				String paramKey = requestParam.getParamKey();
				String paramValue = requestParam.getParamValue();

				// The sample value is preferred and the raw value is the fallback; key "q" with
				// value "X" and sample "42" gives q=42, and with a null sample gives q=X. If two
				// mappings share a key, the later one overwrites the earlier.
				if (null != sampleValue) {
					paramMap.put(paramKey, sampleValue);
				} else {
					paramMap.put(paramKey, paramValue);
				}
			}
		}
		return paramMap;
	}

	private CustomLookupTestConnectionDTO createCustomLookupTestConnectionDTO(final RestAPILookupGroupDTO groupDTO,
			final List<RestAPILookupTestConnectionRequestParamDTO> gridParams, final boolean isGetParamRequest) {
		// Read before the jar check, so a selected document type is needed even when the method
		// then returns null.
		String documentTypeName = getController().getSelectedDocumentType().getName();
		CustomLookupTestConnectionDTO customLookupTestConnectionDTO = new CustomLookupTestConnectionDTO();
		RestAPILookupCustomJarDTO restAPILookupCustomJarDTO = groupDTO.getRestAPILookupCustomJarDTO();
		String groupName = groupDTO.getGroupName();
		// A group without custom jar settings yields null.
		if (null == restAPILookupCustomJarDTO) {
			return null;
		}
		String batchClassID = getController().getSelectedBatchClass().getIdentifier();
		String className = restAPILookupCustomJarDTO.getClassName();
		String jarPathTemp = restAPILookupCustomJarDTO.getJarPathTemp();
		String jarPath = restAPILookupCustomJarDTO.getJarPath();
		String responseType = restAPILookupCustomJarDTO.getResponseType();
		// An uploaded temporary jar path takes priority over the saved jar path, and the temp flag
		// tells the server which one it is.
		if (null != jarPathTemp) {
			customLookupTestConnectionDTO.setJarName(jarPathTemp);
			customLookupTestConnectionDTO.setTempJar(true);
		} else {
			customLookupTestConnectionDTO.setJarName(jarPath);
			customLookupTestConnectionDTO.setTempJar(false);
		}
		customLookupTestConnectionDTO.setGroupName(groupName);
		customLookupTestConnectionDTO.setJarClassName(className);
		customLookupTestConnectionDTO.setDocumentTypeName(documentTypeName);
		if (isGetParamRequest) {
			customLookupTestConnectionDTO.setGetParameterRequest(isGetParamRequest);
		} else {
			customLookupTestConnectionDTO.setGetParameterRequest(isGetParamRequest);
			Map<String, String> parameters = convertToMap(gridParams);
			customLookupTestConnectionDTO.setParameters(parameters);
		}
		customLookupTestConnectionDTO.setBatchClassIdentifier(batchClassID);
		customLookupTestConnectionDTO.setResponseType(ResponseType.valueOf(responseType));
		return customLookupTestConnectionDTO;
	}

	private Map<String, String> convertToMap(final List<RestAPILookupTestConnectionRequestParamDTO> gridParams) {
		// LinkedHashMap keeps the grid's row order; duplicate param values keep the last row's
		// sample value.
		Map<String, String> paramForCustomLookup = new LinkedHashMap<String, String>();
		if (null != gridParams) {
			Iterator<RestAPILookupTestConnectionRequestParamDTO> iterator = gridParams.iterator();
			while (iterator.hasNext()) {
				RestAPILookupTestConnectionRequestParamDTO param = iterator.next();
				paramForCustomLookup.put(param.getParamValue(), param.getSampleValue());
			}
			return paramForCustomLookup;
		}
		// A null list gives null, while an empty list gives an empty map.
		return null;
	}

	private List<RestAPILookupTestConnectionRequestParamDTO> getTestConnRequestParamDTOs() {
		RestAPILookupGroupDTO restAPIGroupDTO = controller.getClonedRestAPILookupGroupDTO();
		List<RestAPILookupTestConnectionRequestParamDTO> testConnReqParamDTOs = null;
		if (null != restAPIGroupDTO) {
			RestAPILookupConnectionDTO restAPILookupConnectionDTO = restAPIGroupDTO.getRestAPILookupConnectionDTO();
			RestAPILookupCustomJarDTO restAPILookupCustomJarDTO = restAPIGroupDTO.getRestAPILookupCustomJarDTO();
			// A REST connection wins when both connection and jar settings are present.
			if (null != restAPILookupConnectionDTO) {
				List<RestAPILookupRequestParamDTO> restAPILookupRequestParamDTOs = restAPIGroupDTO.getRestAPILookupRequestParamDTOs();
				String url;
				if (null != restAPIGroupDTO.getRestAPILookupConnectionDTO()) {
					url = restAPIGroupDTO.getRestAPILookupConnectionDTO().getRestURL();
				} else {
					url = null;
				}
				// The URL is scanned along with the mappings, so parameters that appear only in
				// the URL are listed too.
				testConnReqParamDTOs = createTestConnRequestParamDTOForRestLookup(restAPILookupRequestParamDTOs, url);
			} else if (null != restAPILookupCustomJarDTO) {
				testConnReqParamDTOs = Collections.<RestAPILookupTestConnectionRequestParamDTO> emptyList();
				// The grid is filled asynchronously once the custom jar reports its parameters.
				createTestConnRequestParamDTOForCustomLookup(restAPIGroupDTO);
			} else {
				// A group with neither connection nor jar settings, or no group at all, shows an
				// empty grid.
				testConnReqParamDTOs = Collections.<RestAPILookupTestConnectionRequestParamDTO> emptyList();
			}
		} else {
			testConnReqParamDTOs = Collections.<RestAPILookupTestConnectionRequestParamDTO> emptyList();
		}
		return testConnReqParamDTOs;
	}

	private void createTestConnRequestParamDTOForCustomLookup(final RestAPILookupGroupDTO restAPIGroupDTO) {
		// Masks the screen until the parameter call returns; each path below unmasks it again.
		ScreenMaskUtility.maskScreen();
		try {
			// Null grid params are fine here because a parameter-name request never converts them.
			CustomLookupTestConnectionDTO customLookupTestConnectionDTO = createCustomLookupTestConnectionDTO(restAPIGroupDTO, null, true);
			getController().getRpcService().getParametersCustomLookupConnection(customLookupTestConnectionDTO,
					new AsyncCallback<Set<String>>() {

						@Override
						public void onFailure(final Throwable ex) {
							ScreenMaskUtility.unmaskScreen();
							if (ex instanceof UIException) {
								DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"),
										ex.getMessage(), DialogIcon.ERROR);
							} else {
								DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"),
										LocaleDictionary.getMessageValue("error_test_custom_lookup"),
										DialogIcon.ERROR);
							}
						}

						@Override
						public void onSuccess(final Set<String> resultList) {
							ScreenMaskUtility.unmaskScreen();
							// The returned names become rows with empty sample values, listed in
							// the set's iteration order.
							List<RestAPILookupTestConnectionRequestParamDTO> requestParamDTOs = convertToConnRequestParamDTOs(resultList);
							view.populateGrid(requestParamDTOs);
						}
					});
		} catch (Exception exception) {
			ScreenMaskUtility.unmaskScreen();
			DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"), exception.getMessage(),
					DialogIcon.ERROR);
		}
	}

	private List<RestAPILookupTestConnectionRequestParamDTO> createTestConnRequestParamDTOForRestLookup(
			final List<RestAPILookupRequestParamDTO> restAPILookupRequestParamDTOs, final String restURL) {
		// A set, so a parameter used in several mappings or in both a mapping and the URL shows up
		// as one row; its order is not fixed.
		Set<String> mappedStrings = new HashSet<String>();
		for (RestAPILookupRequestParamDTO dto : restAPILookupRequestParamDTOs) {
			String paramValue = dto.getParamValue();
			Set<String> paramValues = getParamValuesFromString(paramValue);
			if (!CollectionUtil.isEmpty(paramValues)) {
				mappedStrings.addAll(paramValues);
			}
		}
		Set<String> restURLStringSet = getParamValuesFromString(restURL);
		if (!CollectionUtil.isEmpty(restURLStringSet)) {
			mappedStrings.addAll(restURLStringSet);
		}
		return convertToConnRequestParamDTOs(mappedStrings);
	}

	private Set<String> getParamValuesFromString(final String value) {
		// Null or empty text yields an empty set without calling the parsing utility.
		if (StringUtil.isNullOrEmpty(value)) {
			return Collections.<String> emptySet();
		}
		return RestAPILookupUtil.getDynamicParamsFromURL(value);
	}

	private List<RestAPILookupTestConnectionRequestParamDTO> convertToConnRequestParamDTOs(final Set<String> inputParameterList) {
		List<RestAPILookupTestConnectionRequestParamDTO> requestParamDTOs = new ArrayList<RestAPILookupTestConnectionRequestParamDTO>();
		Iterator<String> iterator = inputParameterList.iterator();
		RestAPILookupTestConnectionRequestParamDTO requestParamDTO = null;
		String paramValue = null;
		while (iterator.hasNext()) {
			paramValue = iterator.next();
			requestParamDTO = new RestAPILookupTestConnectionRequestParamDTO();
			requestParamDTO.setParamValue(paramValue);
			// Starts each sample value as an empty string, and gives each row a fresh identifier.
			requestParamDTO.setSampleValue("");
			requestParamDTO.setIdentifier(RandomIdGenerator.getIdentifier());
			requestParamDTOs.add(requestParamDTO);
		}
		return requestParamDTOs;
	}

	@Override
	public void injectEvents(final EventBus eventBus) {

	}

	public boolean isValid() {
		// Validity is decided entirely by the view.
		return view.isValid();
	}
}
