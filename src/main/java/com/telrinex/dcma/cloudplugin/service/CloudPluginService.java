/*
 * Declares the cloud plugin contract: processing a batch instance's images under a batch class,
 * reading and saving plugin configuration as JSON, and returning a registration URL.
 */
package com.telrinex.dcma.cloudplugin.service;

import com.telrinex.dcma.core.DCMAException;
import com.telrinex.dcma.da.id.BatchInstanceID;
import com.fasterxml.jackson.databind.JsonNode;

public interface CloudPluginService {

	void processImages(final BatchInstanceID batchInstanceID, final String batchClassIdentifier) throws DCMAException;

	JsonNode getPluginConfiguration(final String batchClassIdentifier) throws Exception;

	void savePluginConfiguration(final JsonNode json) throws Exception;

	String getCloudRegistrationURL();

}
