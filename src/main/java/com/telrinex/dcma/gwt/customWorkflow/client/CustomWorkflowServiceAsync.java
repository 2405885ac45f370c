package com.telrinex.dcma.gwt.customWorkflow.client;

import com.telrinex.dcma.gwt.core.client.DCMARemoteServiceAsync;

/**
 * Each method mirrors one in CustomWorkflowService, taking a callback in place of the return value.
 */
public interface CustomWorkflowServiceAsync extends DCMARemoteServiceAsync {
}
