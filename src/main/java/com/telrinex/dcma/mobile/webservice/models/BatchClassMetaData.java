package com.telrinex.dcma.mobile.webservice.models;

import com.telrinex.dcma.util.TelrinexStringUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * This class holds the meta data for a batch class.
 *
 */
public class BatchClassMetaData implements Serializable {

	/**
	 * Serial version uid.
	 */
	private static final long serialVersionUID = 1L;

	private String responseMessage;

	private String batchClassName;

	private String batchClassDescription;

	private String batchClassIdentifier;

	private String batchClassVersion;

	private Map<String, Integer> pluginWithPropertyCount;

	private Map<String, Integer> documentWithRecordCount;

	private Map<String, Double> fileSizeMap;

	private String lastModified;

	/**
	 * Add documentInfo with records in map.
	 * 
	 * @param documentName {@link String} documentName
	 * @param records {@link Integer} records
	 * @return void
	 */
	public void addDocumentInfo(final String documentName, final int records) {
		if (!TelrinexStringUtil.isNullOrEmpty(documentName)) {
			if (null == getDocumentWithRecordCount()) {
				setDocumentWithRecordCount(new HashMap<String, Integer>());
			}
			getDocumentWithRecordCount().put(documentName, records);
		}
	}

	/**
	 * Add fileInfo with size in map.
	 * 
	 * @param fileName {@link String} fileName
	 * @param size {@link Double} size
	 * @return void
	 */
	public void addFileInfo(final String fileName, final double size) {
		if (!TelrinexStringUtil.isNullOrEmpty(fileName)) {
			if (null == getFileSizeMap()) {
				setFileSizeMap(new HashMap<String, Double>());
			}
			getFileSizeMap().put(fileName, size);
		}
	}

	/**
	 * Add pluginInfo with property counts in map.
	 * 
	 * @param pluginName {@link String} pluginName
	 * @param propCount {@link Integer} propCount
	 * @return void
	 */
	public void addPluginPropertyInfo(final String pluginName, final int propCount) {
		if (!TelrinexStringUtil.isNullOrEmpty(pluginName)) {
			if (null == getPluginWithPropertyCount()) {
				setPluginWithPropertyCount(new HashMap<String, Integer>());
			}
			getPluginWithPropertyCount().put(pluginName, propCount);
		}
	}

	/**
	 * Gets the responseMessage.
	 * 
	 * @return the responseMessage
	 */
	public String getResponseMessage() {
		return responseMessage;
	}

	/**
	 * Sets the responseMessage.
	 * 
	 * @param responseMessage the responseMessage to set
	 */
	public void setResponseMessage(String responseMessage) {
		this.responseMessage = responseMessage;
	}

	/**
	 * Gets the batchClassName.
	 * 
	 * @return the batchClassName
	 */
	public String getBatchClassName() {
		return batchClassName;
	}

	/**
	 * Sets the batchClassName.
	 * 
	 * @param batchClassName the batchClassName to set
	 */
	public void setBatchClassName(String batchClassName) {
		this.batchClassName = batchClassName;
	}

	/**
	 * Gets the batchClassDescription.
	 * 
	 * @return the batchClassDescription
	 */
	public String getBatchClassDescription() {
		return batchClassDescription;
	}

	/**
	 * Sets the batchClassDescription.
	 * 
	 * @param batchClassDescription the batchClassDescription to set
	 */
	public void setBatchClassDescription(String batchClassDescription) {
		this.batchClassDescription = batchClassDescription;
	}

	/**
	 * Gets the batchClassIdentifier.
	 * 
	 * @return the batchClassIdentifier
	 */
	public String getBatchClassIdentifier() {
		return batchClassIdentifier;
	}

	/**
	 * Sets the batchClassIdentifier.
	 * 
	 * @param batchClassIdentifier the batchClassIdentifier to set
	 */
	public void setBatchClassIdentifier(String batchClassIdentifier) {
		this.batchClassIdentifier = batchClassIdentifier;
	}

	/**
	 * Gets the batchClassVersion.
	 * 
	 * @return the batchClassVersion
	 */
	public String getBatchClassVersion() {
		return batchClassVersion;
	}

	/**
	 * Sets the batchClassVersion.
	 * 
	 * @param batchClassVersion the batchClassVersion to set
	 */
	public void setBatchClassVersion(String batchClassVersion) {
		this.batchClassVersion = batchClassVersion;
	}

	/**
	 * Gets the pluginWithPropertyCount.
	 * 
	 * @return the pluginWithPropertyCount
	 */
	public Map<String, Integer> getPluginWithPropertyCount() {
		return pluginWithPropertyCount;
	}

	/**
	 * Sets the pluginWithPropertyCount.
	 * 
	 * @param pluginWithPropertyCount the pluginWithPropertyCount to set
	 */
	public void setPluginWithPropertyCount(Map<String, Integer> pluginWithPropertyCount) {
		this.pluginWithPropertyCount = pluginWithPropertyCount;
	}

	/**
	 * Gets the documentWithRecordCount.
	 * 
	 * @return the documentWithRecordCount
	 */
	public Map<String, Integer> getDocumentWithRecordCount() {
		return documentWithRecordCount;
	}

	/**
	 * Sets the documentWithRecordCount.
	 * 
	 * @param documentWithRecordCount the documentWithRecordCount to set
	 */
	public void setDocumentWithRecordCount(Map<String, Integer> documentWithRecordCount) {
		this.documentWithRecordCount = documentWithRecordCount;
	}

	/**
	 * Gets the fileSizeMap.
	 * 
	 * @return the fileSizeMap
	 */
	public Map<String, Double> getFileSizeMap() {
		return fileSizeMap;
	}

	/**
	 * Sets the fileSizeMap.
	 * 
	 * @param fileSizeMap the fileSizeMap to set
	 */
	public void setFileSizeMap(Map<String, Double> fileSizeMap) {
		this.fileSizeMap = fileSizeMap;
	}

	/**
	 * Gets the lastModified.
	 * 
	 * @return the lastModified
	 */
	public String getLastModified() {
		return lastModified;
	}

	/**
	 * Sets the lastModified.
	 * 
	 * @param lastModified the lastModified to set
	 */
	public void setLastModified(String lastModified) {
		this.lastModified = lastModified;
	}
}
