package com.telrinex.gxt.core.shared.dto.propertyAccessors;

import com.telrinex.gxt.core.shared.dto.DocumentWriterDTO;
import com.google.gwt.core.shared.GWT;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.data.shared.PropertyAccess;

/**
 * This interface declares the properties of the {@link DocumentWriterDTO} object and do not need to be implemented. This is a
 * requirement for GXT PropertyAccess to work correctly.
 */
public interface DocumentWriterProperties extends PropertyAccess<DocumentWriterDTO> {

	/**
	 * GWT.create generates the implementation by deferred binding, so each accessor below only
	 * needs a name matching a DocumentWriterDTO property.
	 */
	DocumentWriterProperties INSTANCE = GWT.create(DocumentWriterProperties.class);

	/**
	 * This is used as the identifier for the document writer in list stores.
	 */
	ModelKeyProvider<DocumentWriterDTO> identifier();

	/**
	 * This is simply a boolean which is used to hook up a checkbox column directly to the DocumentWriterDTO.
	 */
	ValueProvider<DocumentWriterDTO, Boolean> selected();

	ValueProvider<DocumentWriterDTO, String> schemaFileName();

	ValueProvider<DocumentWriterDTO, String> exportedSchemaFilePath();

	ValueProvider<DocumentWriterDTO, String> exportedImageFileExt();

	ValueProvider<DocumentWriterDTO, Boolean> exportSchemaFiles();

	ValueProvider<DocumentWriterDTO, Boolean> exportImageFiles();

	class DocNameProvider implements ValueProvider<DocumentWriterDTO, String> {

		public static final DocNameProvider INSTANCE = new DocNameProvider();

		private DocNameProvider() {

		}

		@Override
		public String getValue(final DocumentWriterDTO documentWriter) {
			// A writer with no document type shows an empty name instead of failing on the null.
			return null == documentWriter.getDocumentTypeDTO() ? "" : documentWriter.getDocumentTypeDTO().getName();
		}

		/**
		 * The column is read-only: edits are discarded and the DTO is left unchanged.
		 */
		@Override
		public void setValue(final DocumentWriterDTO documentWriter, final String name) {
			//CHECKSTYLE:OFF
		}
		//CHECKSTYLE:ON

		@Override
		public String getPath() {
			return "docName";
		}
	}
}
