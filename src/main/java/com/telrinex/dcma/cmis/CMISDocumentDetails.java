package com.telrinex.dcma.cmis;

/**
 * This is the model class to store the details of the CMIS document.
 */
public class CMISDocumentDetails {
	private String dateFormat;
	private String pluginMappingFileName;
	private String aspectMappingFileName;
	private String documentVersioningState;
    private int retryCount;
    private long retryInterval;

	public String getDateFormat() {
		return dateFormat;
	}

	public void setDateFormat(final String dateFormat) {
		this.dateFormat = dateFormat;
	}

	public String getPluginMappingFileName() {
		return pluginMappingFileName;
	}

	public void setPluginMappingFileName(final String pluginMappingFileName) {
		this.pluginMappingFileName = pluginMappingFileName;
	}

	public String getAspectMappingFileName() {
		return aspectMappingFileName;
	}

	public void setAspectMappingFileName(final String aspectMappingFileName) {
		this.aspectMappingFileName = aspectMappingFileName;
	}

	/**
	 * @return the documentVersioningState
	 */
	public String getDocumentVersioningState() {
		return documentVersioningState;
	}

	/**
	 * @param documentVersioningState the documentVersioningState to set
	 */
	public void setDocumentVersioningState(final String documentVersioningState) {
		this.documentVersioningState = documentVersioningState;
	}

	/**
	 * @return the retryCount
	 */
	public int getRetryCount() {
		return retryCount;
	}

	/**
	 * @param retryCount the retryCount to set
	 */
	public void setRetryCount(int retryCount) {
		this.retryCount = retryCount;
	}

	/**
	 * @return the retryInterval
	 */
	public long getRetryInterval() {
		return retryInterval;
	}

	/**
	 * @param retryInterval the retryInterval to set
	 */
	public void setRetryInterval(long retryInterval) {
		this.retryInterval = retryInterval;
	}
}
