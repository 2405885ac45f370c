package com.telrinex.dcma.mobile.webservice.datacarrier;

import java.util.Map;

/**
 * Checksums of the batch class copy on a mobile device, as the device sends them (JSON), keyed by identifier: the
 * document types (with their field types, key-value extractions, advanced key-value extractions and regex validations)
 * and the batch class plug-in configurations.
 * 
 */
public class BatchClassChecksumCarrier {

	/**
	 * Keyed by document type identifier. Each entry also carries its field type checksums.
	 */
	private Map<String, ClientDocumentTypeChecksum> documentTypeChecksums;

	/**
	 * Keyed by plug-in configuration identifier.
	 */
	private Map<String, ClientBatchClassPluginConfigChecksum> batchClassPluginConfigChecksums;

	public Map<String, ClientDocumentTypeChecksum> getDocumentTypeChecksums() {
		return documentTypeChecksums;
	}

	public void setDocumentTypeChecksums(final Map<String, ClientDocumentTypeChecksum> documentTypeChecksums) {
		this.documentTypeChecksums = documentTypeChecksums;
	}

	public Map<String, ClientBatchClassPluginConfigChecksum> getBatchClassPluginConfigChecksums() {
		return batchClassPluginConfigChecksums;
	}

	public void setBatchClassPluginConfigChecksums(
			final Map<String, ClientBatchClassPluginConfigChecksum> batchClassPluginConfigChecksums) {
		this.batchClassPluginConfigChecksums = batchClassPluginConfigChecksums;
	}

	@Override
	public String toString() {
		// Prints both maps; each checksum prints as its number, or "null" when absent.
		return new StringBuilder("BatchClassChecksumCarrier [documentTypeChecksums=").append(documentTypeChecksums)
				.append(", batchClassPluginConfigChecksums=").append(batchClassPluginConfigChecksums).append(']').toString();
	}

	/**
	 * A checksum value sent by the device.
	 */
	public static class ClientChecksum {

		/**
		 * A Long rather than a long, so a checksum the device omitted stays null instead of
		 * reading as 0.
		 */
		private Long checksum;

		public Long getChecksum() {
			return checksum;
		}

		public void setChecksum(final Long checksum) {
			this.checksum = checksum;
		}

		@Override
		public String toString() {
			// Prints only the number ("null" when absent), so the maps print compactly.
			return String.valueOf(checksum);
		}
	}

	/**
	 * Checksum of a document type and of its field types.
	 */
	public static class ClientDocumentTypeChecksum extends ClientChecksum {

		/**
		 * Keyed by field type identifier.
		 */
		private Map<String, ClientFieldTypeChecksum> fieldTypeChecksum;

		public Map<String, ClientFieldTypeChecksum> getFieldTypeChecksum() {
			return fieldTypeChecksum;
		}

		public void setFieldTypeChecksum(final Map<String, ClientFieldTypeChecksum> fieldTypeChecksum) {
			this.fieldTypeChecksum = fieldTypeChecksum;
		}
	}

	/**
	 * Checksum of a field type and of its key-value extractions and regex validations.
	 */
	public static class ClientFieldTypeChecksum extends ClientChecksum {

		/**
		 * Keyed by key-value extraction identifier.
		 */
		private Map<String, ClientKVExtractionChecksum> kvExtractionChecksums;

		/**
		 * Keyed by regex validation identifier.
		 */
		private Map<String, ClientRegexValidationChecksum> regexValidationChecksums;

		public Map<String, ClientKVExtractionChecksum> getKvExtractionChecksums() {
			return kvExtractionChecksums;
		}

		public void setKvExtractionChecksums(final Map<String, ClientKVExtractionChecksum> kvExtractionChecksums) {
			this.kvExtractionChecksums = kvExtractionChecksums;
		}

		public Map<String, ClientRegexValidationChecksum> getRegexValidationChecksums() {
			return regexValidationChecksums;
		}

		public void setRegexValidationChecksums(final Map<String, ClientRegexValidationChecksum> regexValidationChecksums) {
			this.regexValidationChecksums = regexValidationChecksums;
		}
	}

	/**
	 * Checksum of a key-value extraction and of its advanced key-value extraction.
	 */
	public static class ClientKVExtractionChecksum extends ClientChecksum {

		/**
		 * Keyed by advanced key-value extraction identifier.
		 */
		private Map<String, ClientAdvancedKVExtractionChecksum> advancedKVExtractionChecksum;

		public Map<String, ClientAdvancedKVExtractionChecksum> getAdvancedKVExtractionChecksum() {
			return advancedKVExtractionChecksum;
		}

		public void setAdvancedKVExtractionChecksum(
				final Map<String, ClientAdvancedKVExtractionChecksum> advancedKVExtractionChecksum) {
			this.advancedKVExtractionChecksum = advancedKVExtractionChecksum;
		}
	}

	/**
	 * Checksum of an advanced key-value extraction.
	 */
	public static class ClientAdvancedKVExtractionChecksum extends ClientChecksum {
	}

	/**
	 * Checksum of a regex validation.
	 */
	public static class ClientRegexValidationChecksum extends ClientChecksum {
	}

	/**
	 * Checksum of a batch class plug-in configuration.
	 */
	public static class ClientBatchClassPluginConfigChecksum extends ClientChecksum {
	}
}
