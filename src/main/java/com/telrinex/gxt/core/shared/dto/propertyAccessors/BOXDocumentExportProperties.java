/*
 * Supplies GXT value providers for rows of a Box document-type mapping grid. The three
 * hand-written providers keep string values free of null: reads turn a missing value into "", and
 * writes trim input and store "" for null. The folder ID lives in a nested export-details object,
 * so its provider reads and writes through that object and skips the write when it is absent.
 */
package com.telrinex.gxt.core.shared.dto.propertyAccessors;

import com.telrinex.dcma.shared.dto.BoxExportFileDetailsDTO;
import com.telrinex.gxt.core.shared.dto.BoxDocumentTypeMappingGridDTO;
import com.google.gwt.core.client.GWT;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.data.shared.PropertyAccess;

public interface BOXDocumentExportProperties extends PropertyAccess<BoxDocumentTypeMappingGridDTO> {

	static public class ConnectionNameProvider implements ValueProvider<BoxDocumentTypeMappingGridDTO, String> {

		public static final ConnectionNameProvider INSTANCE = new ConnectionNameProvider();

		/**
		 * Private so that INSTANCE is the only instance.
		 */
		private ConnectionNameProvider() {
		}

		@Override
		public String getValue(final BoxDocumentTypeMappingGridDTO dto) {
			return null == dto.getConnectionName() ? "" : dto.getConnectionName();
		}

		@Override
		public void setValue(final BoxDocumentTypeMappingGridDTO dto, final String value) {
			// Example: "  Sales  " is stored as "Sales", and null is stored as "".
			String tempValue = value == null ? "" : value.trim();
			dto.setConnectionName(tempValue);
		}

		@Override
		public String getPath() {
			return "boxConnectionName";
		}
	}

	static public class DocNameProvider implements ValueProvider<BoxDocumentTypeMappingGridDTO, String> {

		public static final DocNameProvider INSTANCE = new DocNameProvider();

		private DocNameProvider() {
		}

		@Override
		public String getValue(final BoxDocumentTypeMappingGridDTO dto) {
			return null == dto.getDocumentName() ? "" : dto.getDocumentName();
		}

		@Override
		public void setValue(final BoxDocumentTypeMappingGridDTO dto, final String value) {
			String tempValue = value == null ? "" : value.trim();
			dto.setDocumentName(tempValue);
		}

		@Override
		public String getPath() {
			return "docName";
		}
	}

	static public class FolderIDProvider implements ValueProvider<BoxDocumentTypeMappingGridDTO, String> {

		public static final FolderIDProvider INSTANCE = new FolderIDProvider();

		private FolderIDProvider() {
		}

		@Override
		public String getValue(final BoxDocumentTypeMappingGridDTO dto) {
			// When details exist, the folder ID is returned as stored, without the null-to-empty
			// mapping the other getters apply.
			return null == dto.getBoxExportDetailsDTO() ? "" : dto.getBoxExportDetailsDTO().getFolderID();
		}

		@Override
		public void setValue(final BoxDocumentTypeMappingGridDTO dto, final String value) {
			BoxExportFileDetailsDTO fileNameDTO = dto.getBoxExportDetailsDTO();
			// No details object is created here, so an edit made while it is missing is dropped.
			if (null != fileNameDTO) {
				String tempValue = value == null ? "" : value.trim();
				fileNameDTO.setFolderID(tempValue);
			}
		}

		@Override
		public String getPath() {
			return "boxFolderID";
		}
	}

	/**
	 * GWT.create builds the implementation of the abstract accessors below from the DTO's matching
	 * properties.
	 */
	BOXDocumentExportProperties properties = GWT.create(BOXDocumentExportProperties.class);

	ModelKeyProvider<BoxDocumentTypeMappingGridDTO> identifier();

	ValueProvider<BoxDocumentTypeMappingGridDTO, Boolean> enabled();

	ValueProvider<BoxDocumentTypeMappingGridDTO, Boolean> selected();
}
