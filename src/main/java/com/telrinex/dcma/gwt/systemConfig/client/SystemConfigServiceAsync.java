package com.telrinex.dcma.gwt.systemConfig.client;

import com.telrinex.dcma.gwt.core.shared.ImportPoolDTO;
import com.telrinex.dcma.gwt.core.shared.MultiServerProperties;
import com.telrinex.dcma.gwt.core.shared.RegexGroupDTO;
import com.telrinex.dcma.gwt.core.shared.TableColumnInfoDTO;
import com.telrinex.dcma.gwt.customWorkflow.client.CustomWorkflowServiceAsync;
import com.google.gwt.user.client.rpc.AsyncCallback;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Asynchronous client counterpart to {@link SystemConfigService}.
 *
 */
public interface SystemConfigServiceAsync extends CustomWorkflowServiceAsync {

	/**
	 * It will get java regex list and sent it to view to display.
	 *
	 * @param callback async call back by which the result obtained from remote service
	 */
	void getRegexGroupDTOList(AsyncCallback<Collection<RegexGroupDTO>> callback);

	/**
	 * It will import regex from given file and put to the list of regex and show at view.
	 *
	 * @param regexPoolDTO {@link ImportPoolDTO}
	 * @param callback wrapper to wrap the return object which is instance of AsyncCallback(used for asynchronous call)
	 */
	void importRegexGroup(ImportPoolDTO regexPoolDTO, AsyncCallback<Boolean> callback);

	/**
	 * It will get Table column list and sent it to view to display.
	 *
	 * @param callback asynchronous call back by which the result obtained from remote service
	 */
	void getTableColumnPoolDTOList(AsyncCallback<List<TableColumnInfoDTO>> callback);

	/**
	 * It will import table column from given file and put to the list of table column and show at view.
	 *
	 * @param poolDTO {@link ImportPoolDTO}
	 * @param callback wrapper to wrap the return object which is instance of AsyncCallback(used for asynchronous call)
	 */
	void importTableColumnPool(ImportPoolDTO poolDTO, AsyncCallback<Boolean> callback);

	/**
	 * Method to get license details.
	 * 
	 * @param callback the call back.
	 */
	void getLicenseDetails(AsyncCallback<Map<String, String>> callback);

	/**
	 * @param callback to wrap the return object rather than throw an exception.
	 */
	void getMultiServerProperties(AsyncCallback<MultiServerProperties> callback);

	/**
	 * @param multiServerProperties {@link MultiServerProperties} to be saved
	 * @param callback to wrap the return object rather than throw an exception.
	 */
	void saveMultiServerProperties(MultiServerProperties multiServerProperties, AsyncCallback<Boolean> callback);

	/**
	 * @param servicePassword service specified password.
	 * @param callback to wrap the return object rather than throw an exception.
	 */
	void generateApplicationLevelKey(String servicePassword, AsyncCallback<Boolean> callback);

	/**
	 * @param callback to wrap the return object rather than throw an exception.
	 */
	void isApplicationKeyGenerated(AsyncCallback<Boolean> callback);

}
