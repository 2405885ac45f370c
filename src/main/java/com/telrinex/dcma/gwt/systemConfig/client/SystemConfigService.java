package com.telrinex.dcma.gwt.systemConfig.client;

import com.telrinex.dcma.gwt.core.shared.ImportPoolDTO;
import com.telrinex.dcma.gwt.core.shared.MultiServerProperties;
import com.telrinex.dcma.gwt.core.shared.RegexGroupDTO;
import com.telrinex.dcma.gwt.core.shared.TableColumnInfoDTO;
import com.telrinex.dcma.gwt.core.shared.exception.GWTException;
import com.telrinex.dcma.gwt.customWorkflow.client.CustomWorkflowService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * A service for performing background tasks for System configuration module.
 */
@RemoteServiceRelativePath("systemConfigService")
public interface SystemConfigService extends CustomWorkflowService {

	/**
	 * It will get java regex list and sent it to view to display.
	 * 
	 * @return list of regex type.
	 */
	Collection<RegexGroupDTO> getRegexGroupDTOList();

	/**
	 * It will import regex from given file and put to the list of regex and show at view.
	 * 
	 * @param regexPoolDTO instance of ImportPoolDTO.
	 * @return true if regex imported successfully else false.
	 */
	Boolean importRegexGroup(ImportPoolDTO regexPoolDTO);

	/***
	 * It will get Table column list and sent it to view to display.
	 * 
	 * @return list of table column type.
	 */
	List<TableColumnInfoDTO> getTableColumnPoolDTOList();

	/**
	 * It will import table column from given file and put to the list of table column and show at view.
	 * 
	 * @param poolDTO instance of ImportPoolDTO.
	 * @return true if table column imported successfully else false.
	 */
	Boolean importTableColumnPool(ImportPoolDTO poolDTO);

	/**
	 * Method to get license details.
	 * 
	 * @return the map.
	 */
	Map<String, String> getLicenseDetails();

	/**
	 * @return {@link MultiServerProperties} containing server details.
	 */
	MultiServerProperties getMultiServerProperties();

	/**
	 * @param multiServerProperties {@link MultiServerProperties} to be saved
	 * @return true if properties saved successfully else false.
	 * @throws GWTException
	 */
	boolean saveMultiServerProperties(MultiServerProperties multiServerProperties) throws GWTException;

	/**
	 * @param servicePassword service specified password
	 * @return true if the service-level password matches the service specified password
	 * @throws GWTException
	 */
	boolean generateApplicationLevelKey(String servicePassword) throws GWTException;

	/**
	 * @return true if the application-level password is generated, else false
	 * @throws GWTException
	 */
	boolean isApplicationKeyGenerated() throws GWTException;
}
