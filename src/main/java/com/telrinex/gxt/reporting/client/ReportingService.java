/*
 * Declares the server-side RPC contract, reached at the relative path reportingService, for
 * fetching the report tree, a default URL and a security token for a named user.
 */
package com.telrinex.gxt.reporting.client;

import com.telrinex.gxt.core.client.DCMARemoteService;
import com.telrinex.gxt.core.shared.dto.ReportsTreeFolderDTO;
import com.telrinex.gxt.core.shared.exception.UIException;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;

@RemoteServiceRelativePath("reportingService")
public interface ReportingService extends DCMARemoteService {

	ReportsTreeFolderDTO getReportTreeData() throws UIException;

	String getDefaultUrl() throws UIException;

	String getLogiServerSecurityToken(String currentUserName);
}
