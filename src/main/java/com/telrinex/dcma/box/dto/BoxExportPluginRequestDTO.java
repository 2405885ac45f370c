package com.telrinex.dcma.box.dto;

import com.box.sdk.BoxAPIConnection;
import com.telrinex.dcma.shared.dto.BoxExportFileDetailsDTO;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Everything one export of files to Box needs: the connection, the file details, the metadata and the retry settings.
 */
public class BoxExportPluginRequestDTO {

	/** Retry settings of the export. */
	private final ConfigParams configParams;

	/** Connection to Box. */
	private BoxAPIConnection boxAPIConnection;

	/** Details of the file to export. */
	private BoxExportFileDetailsDTO boxExportFileDetailsDTO;

	/** Metadata to set on the exported file. */
	private Map<String, String> mapOfBoxMetadata;

	/**
	 * @param configParams {@link ConfigParams} retry settings of the export
	 */
	public BoxExportPluginRequestDTO(final ConfigParams configParams) {
		// Retry settings are fixed here. The connection, file details and metadata stay null until
		// their setters are called.
		this.configParams = configParams;
	}

	public ConfigParams getConfigParams() {
		return configParams;
	}

	public BoxAPIConnection getBoxAPIConnection() {
		return boxAPIConnection;
	}

	public void setBoxAPIConnection(final BoxAPIConnection boxAPIConnection) {
		this.boxAPIConnection = boxAPIConnection;
	}

	public BoxExportFileDetailsDTO getBoxExportFileDetailsDTO() {
		return boxExportFileDetailsDTO;
	}

	public void setBoxExportFileDetailsDTO(final BoxExportFileDetailsDTO boxExportFileDetailsDTO) {
		this.boxExportFileDetailsDTO = boxExportFileDetailsDTO;
	}

	public Map<String, String> getMapOfBoxMetadata() {
		return mapOfBoxMetadata;
	}

	public void setMapOfBoxMetadata(final Map<String, String> mapOfBoxMetadata) {
		this.mapOfBoxMetadata = mapOfBoxMetadata;
	}

	/**
	 * Retry settings of an export to Box.
	 */
	public static class ConfigParams {

		/** Most attempts made to retry a failed request. */
		private int maxRetryAttempts;

		/** Milliseconds to wait between two attempts. */
		private int retryInterval;

		/** HTTP status codes after which a request is retried. */
		private List<Integer> retryErrorCodes = new ArrayList<Integer>();

		/**
		 * This defaults to 0 when never set.
		 */
		public int getMaxRetryAttempts() {
			return maxRetryAttempts;
		}

		public void setMaxRetryAttempts(final int maxRetryAttempts) {
			this.maxRetryAttempts = maxRetryAttempts;
		}

		/**
		 * Milliseconds.
		 */
		public int getRetryInterval() {
			return retryInterval;
		}

		public void setRetryInterval(final int retryInterval) {
			this.retryInterval = retryInterval;
		}

		/**
		 * This returns the live list, so adding codes to it changes these settings. It starts
		 * empty, so no status is retried until codes are added.
		 */
		public List<Integer> getRetryErrorCodes() {
			return retryErrorCodes;
		}

		/**
		 * This replaces the list and may leave it null.
		 */
		public void setRetryErrorCodes(final List<Integer> retryErrorCodes) {
			this.retryErrorCodes = retryErrorCodes;
		}
	}
}
