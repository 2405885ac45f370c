package com.telrinex.dcma.batch.service;

import java.util.List;

import com.telrinex.dcma.batch.constant.PluginProperty;
import com.telrinex.dcma.batch.dao.impl.BatchPluginPropertyContainer.BatchPlugin;
import com.telrinex.dcma.batch.dao.impl.BatchPluginPropertyContainer.BatchPluginConfiguration;
import com.telrinex.dcma.da.domain.DocumentType;
import com.telrinex.dcma.da.domain.FieldType;

/**
 * The plugin configuration, document types and index fields of the batch class of a batch (bean
 * "batchClassPluginPropertiesService": identified by the batch class identifier; bean "batchInstancePluginPropertiesService":
 * identified by the batch instance identifier).
 */
public interface PluginPropertiesService {

	/**
	 * @param identifier {@link String} batch class or batch instance identifier.
	 * @param pluginName {@link String}
	 * @param property {@link PluginProperty}
	 * @return {@link String} the value of the property, null when it is not configured.
	 */
	String getPropertyValue(String identifier, String pluginName, PluginProperty property);

	/**
	 * @return {@link BatchPlugin} the plugin with its configuration, null when the batch class does not use the plugin.
	 */
	BatchPlugin getPluginProperties(String identifier, String pluginName);

	/**
	 * @return {@link BatchPluginConfiguration}[] all values of the property, empty when it is not configured.
	 */
	BatchPluginConfiguration[] getPluginProperties(String identifier, String pluginName, PluginProperty property);

	/**
	 * @return {@link List} of the {@link DocumentType}s of the batch class.
	 */
	List<DocumentType> getDocumentTypes(String identifier);

	/**
	 * @return {@link DocumentType} of the batch class with the given name, null when there is none.
	 */
	DocumentType getDocumentTypeByName(String identifier, String documentTypeName);

	/**
	 * @return {@link List} of the {@link FieldType}s (index fields) of the named document type, empty when there is none.
	 */
	List<FieldType> getFieldTypes(String identifier, String documentTypeName);
}
