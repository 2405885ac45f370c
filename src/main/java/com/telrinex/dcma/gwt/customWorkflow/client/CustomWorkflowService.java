package com.telrinex.dcma.gwt.customWorkflow.client;

import com.telrinex.dcma.gwt.core.client.DCMARemoteService;

/**
 * RPC service of the custom workflow screens; the system configuration service extends it.
 */
public interface CustomWorkflowService extends DCMARemoteService {
}
