/*
 * Grid row model for a box document type mapping that keeps its metadata mappings in an
 * insertion-ordered map keyed by each entry's identifier. The copy constructor gives the copy a
 * newly generated identifier and fills the map with new copies of the source's metadata entries.
 * Add, remove and lookup then work by identifier. Equality and hashing use the identifier alone,
 * so it must be set before the object is hashed or compared.
 */
package com.telrinex.gxt.core.shared.dto;

import com.telrinex.dcma.shared.dto.BoxDocumentTypeMappingDTO;
import com.telrinex.dcma.shared.util.CollectionUtil;
import com.telrinex.gxt.core.shared.RandomIdGenerator;
import com.google.gwt.user.client.rpc.IsSerializable;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public class BoxDocumentTypeMappingGridDTO extends BoxDocumentTypeMappingDTO implements IsSerializable, Selectable {

	/**
	 * Putting an identifier that is already present replaces the value but keeps its original
	 * position in the order.
	 */
	private Map<String, BoxMappingMetadataGridDTO> boxMappingMetadataDTOMap = new LinkedHashMap<String, BoxMappingMetadataGridDTO>();

	private boolean selected;

	public BoxDocumentTypeMappingGridDTO() {
	}

	public BoxDocumentTypeMappingGridDTO(final BoxDocumentTypeMappingGridDTO boxDocumentTypeMappingDTO) {
		super(boxDocumentTypeMappingDTO); // NOSONAR
		// The copy gets its own identifier, so under equals and hashCode it is not equal to the
		// source.
		setIdentifier(String.valueOf(RandomIdGenerator.getIdentifier()));

		if (null != boxDocumentTypeMappingDTO && !CollectionUtil.isEmpty(boxDocumentTypeMappingDTO.getBoxMappingMetadataDTOList())) {

			for (BoxMappingMetadataGridDTO mappingDTO : boxDocumentTypeMappingDTO.getBoxMappingMetadataDTOList()) {
				// Each entry is a new object, so the copy's map holds no instance from the
				// source's list.
				BoxMappingMetadataGridDTO newBOXMappingMetaDataDTO = new BoxMappingMetadataGridDTO(mappingDTO);
				this.boxMappingMetadataDTOMap.put(newBOXMappingMetaDataDTO.getIdentifier(), newBOXMappingMetaDataDTO);
			}
		}
	}

	public Collection<BoxMappingMetadataGridDTO> getBoxMappingMetadataDTOList() {
		// Returns the map's live values view in insertion order; removing through it removes from
		// the map.
		return this.boxMappingMetadataDTOMap.values();
	}

	public void addBoxMetadataMappingDTO(final BoxMappingMetadataGridDTO boxMetadataMappingDTO) {
		this.boxMappingMetadataDTOMap.put(boxMetadataMappingDTO.getIdentifier(), boxMetadataMappingDTO);
	}

	public void removeBoxMetadataMappingDTO(final String metadataIdentifier) {
		this.boxMappingMetadataDTOMap.remove(metadataIdentifier);
	}

	public BoxMappingMetadataGridDTO getBoxMappingMetadataByIdentifier(final String metadataIdentifier) {
		return this.boxMappingMetadataDTOMap.get(metadataIdentifier);
	}

	@Override
	public boolean isSelected() {
		return this.selected;
	}

	@Override
	public void setSelected(final boolean selected) {
		this.selected = selected;
	}

	@Override
	public int hashCode() {
		return getIdentifier().hashCode();
	}

	@Override
	public boolean equals(final Object obj) {
		boolean isEqual;
		if (obj == null || this.getClass() != obj.getClass()) {
			isEqual = false;
		} else if (this == obj) {
			isEqual = true;
		} else {
			// All same class due to above checks.
			final BoxDocumentTypeMappingGridDTO compareObj = (BoxDocumentTypeMappingGridDTO) obj;
			isEqual = getIdentifier().equals(compareObj.getIdentifier());
		}
		return isEqual;
	}
}
