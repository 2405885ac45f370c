/*
 * Supplies column accessors for SPDocumentTypeMappingDTO rows. The generated part covers the key
 * and the flags; hand-written providers reach into the nested DocumentTypeDTO, SPExportConfigDTO
 * and SPConnectionDTO. Each nested provider is a stateless singleton exposed through INSTANCE. Its
 * getValue returns "" when any link in the chain is null. Its setValue silently does nothing in
 * that case. Neither method checks the row itself for null.
 */
package com.telrinex.gxt.core.shared.dto.propertyAccessors;

import com.telrinex.gxt.core.shared.dto.DocumentTypeDTO;
import com.telrinex.gxt.core.shared.dto.SPConnectionDTO;
import com.telrinex.gxt.core.shared.dto.SPDocumentTypeMappingDTO;
import com.telrinex.gxt.core.shared.dto.SPExportConfigDTO;
import com.google.gwt.core.client.GWT;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.data.shared.PropertyAccess;

/**
 * Typed on the mapping DTO, not on SPConnectionDTO, despite the interface name.
 */
public interface SPConnectionProperties extends PropertyAccess<SPDocumentTypeMappingDTO> {

	/**
	 * Shared generated implementation for the key and the flag accessors.
	 */
	public static final SPConnectionProperties properties = GWT.create(SPConnectionProperties.class);
	
	ModelKeyProvider<SPDocumentTypeMappingDTO> identifier();

	ValueProvider<SPDocumentTypeMappingDTO, Boolean> enabled();
	
	ValueProvider<SPDocumentTypeMappingDTO, Boolean> selected();
	
	/**
	 * Exposes the linked document type's name as a flat column.
	 */
	public static class DocNameProvider implements ValueProvider<SPDocumentTypeMappingDTO, String> {
		
		/**
		 * Single reusable instance; the provider keeps no state.
		 */
		public static final DocNameProvider INSTANCE = new DocNameProvider();
		
		@Override
		public String getValue(SPDocumentTypeMappingDTO object) {
			// A null row throws NullPointerException here, because only the nested document type
			// is checked.
			DocumentTypeDTO documentTypeDTO = object.getDocumentTypeDTO();
			// Default for a mapping with no document type. For example, a row whose
			// getDocumentTypeDTO() is null shows "". A non-null type with a null name still
			// returns null.
			String docName = "";
			if(null != documentTypeDTO) {
				docName = documentTypeDTO.getName();
			}
			return docName;
		}

		@Override
		public void setValue(SPDocumentTypeMappingDTO object, String value) {
			DocumentTypeDTO documentTypeDTO = object.getDocumentTypeDTO();
			// Edits are dropped when no document type is attached, so typing into the cell has no
			// effect on such rows.
			if(null != documentTypeDTO) {
				documentTypeDTO.setName(value);
			}
		}

		@Override
		public String getPath() {
			// Path string identifies the column. It is not a DTO property path.
			return "docName";
		}
	}
	
	/**
	 * Flattens the export config's web name into a column.
	 */
	public static class WebNameProvider implements ValueProvider<SPDocumentTypeMappingDTO, String> {
		
		public static final WebNameProvider INSTANCE = new WebNameProvider();
		
		@Override
		public String getValue(SPDocumentTypeMappingDTO object) {
			SPExportConfigDTO spExportConfigDTO = object.getSpExportConfigDTO();
			String webName = "";
			// Returns "" only when the export config is missing.
			if(null != spExportConfigDTO) {
				webName = spExportConfigDTO.getWebName();
			}
			return webName;
		}

		@Override
		public void setValue(SPDocumentTypeMappingDTO object, String value) {
			SPExportConfigDTO spExportConfigDTO = object.getSpExportConfigDTO();
			// Writes through to the shared export config object, so any other row holding the same
			// config sees the change.
			if(null != spExportConfigDTO) {
				spExportConfigDTO.setWebName(value);
			}
		}

		@Override
		public String getPath() {
			// Path label for this column, distinct from the nested property name.
			return "spWebName";
		}
	}
	
	/**
	 * Same pattern as WebNameProvider, applied to the export config's relative path.
	 */
	public static class RelativePathProvider implements ValueProvider<SPDocumentTypeMappingDTO, String> {
		
		public static final RelativePathProvider INSTANCE = new RelativePathProvider();
		
		@Override
		public String getValue(SPDocumentTypeMappingDTO object) {
			SPExportConfigDTO spExportConfigDTO = object.getSpExportConfigDTO();
			String relativePath = "";
			// A missing export config yields "".
			if(null != spExportConfigDTO) {
				relativePath = spExportConfigDTO.getRelativePath();
			}
			return relativePath;
		}

		@Override
		public void setValue(SPDocumentTypeMappingDTO object, String value) {
			SPExportConfigDTO spExportConfigDTO = object.getSpExportConfigDTO();
			if(null != spExportConfigDTO) {
				spExportConfigDTO.setRelativePath(value);
			}
		}

		@Override
		public String getPath() {
			// Path label for the relative-path column.
			return "spRelativePath";
		}
	}
	
	/**
	 * Reads two levels down, from the mapping to its export config and then to its connection.
	 */
	public static class ConnectionNameProvider implements ValueProvider<SPDocumentTypeMappingDTO, String> {
		
		public static final ConnectionNameProvider INSTANCE = new ConnectionNameProvider();
		
		@Override
		public String getValue(SPDocumentTypeMappingDTO object) {
			SPExportConfigDTO spExportConfigDTO = object.getSpExportConfigDTO();
			String connectionName = "";
			// Both links must be non-null to read a name. For example, a config with a null
			// connection gives "", the same as a missing config.
			if(null != spExportConfigDTO) {
				SPConnectionDTO connectionDTO = spExportConfigDTO.getConnectionDTO();
				if(null != connectionDTO) {
					connectionName = connectionDTO.getConnectionName();
				}
			}
			return connectionName;
		}

		@Override
		public void setValue(SPDocumentTypeMappingDTO object, String value) {
			SPExportConfigDTO spExportConfigDTO = object.getSpExportConfigDTO();
			// The same two-level check as getValue. If either link is null the new name is
			// ignored.
			if(null != spExportConfigDTO) {
				SPConnectionDTO connectionDTO = spExportConfigDTO.getConnectionDTO();
				if(null != connectionDTO) {
					connectionDTO.setConnectionName(value);
				}
			}
		}

		@Override
		public String getPath() {
			// Path label for the connection-name column.
			return "spConnectionName";
		}
	}
}
