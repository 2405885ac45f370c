/*
 * Callback form of ReportingService that client code calls; each method mirrors a synchronous one,
 * and its result or failure goes to the given callback instead of being returned.
 */
package com.telrinex.gxt.reporting.client;

import com.telrinex.gxt.core.client.DCMARemoteServiceAsync;
import com.telrinex.gxt.core.shared.dto.ReportsTreeFolderDTO;
import com.google.gwt.user.client.rpc.AsyncCallback;

public interface ReportingServiceAsync extends DCMARemoteServiceAsync {

	void getReportTreeData(AsyncCallback<ReportsTreeFolderDTO> callback);

	void getDefaultUrl(AsyncCallback<String> callback);

	void getLogiServerSecurityToken(String currentUserName, AsyncCallback<String> callback);

}
