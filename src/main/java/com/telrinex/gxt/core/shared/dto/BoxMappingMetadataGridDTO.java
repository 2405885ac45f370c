/*
 * Grid row model for one box mapping metadata entry, adding a selection flag and a button value to
 * the base metadata. Equality and hashing use only the identifier, which must be non-null when
 * they run.
 */
package com.telrinex.gxt.core.shared.dto;

import com.telrinex.dcma.shared.dto.BoxMappingMetadataDTO;
import com.telrinex.gxt.core.shared.util.StringUtil;
import com.google.gwt.user.client.rpc.IsSerializable;

public class BoxMappingMetadataGridDTO extends BoxMappingMetadataDTO implements IsSerializable, Selectable {

	private String buttonVal;

	private boolean selected;

	public BoxMappingMetadataGridDTO(final BoxMappingMetadataGridDTO boxMappingMetaDataDTO) {
		super(boxMappingMetaDataDTO);
		// Reads through the getter, so a null or empty source value is copied as "-" rather than
		// left empty.
		this.buttonVal = boxMappingMetaDataDTO.getButtonVal();
	}

	public BoxMappingMetadataGridDTO() {
	}

	public String getButtonVal() {
		// A null or empty value shows as "-"; for example, after setButtonVal("") the getter
		// returns "-".
		return StringUtil.isNullOrEmpty(buttonVal) ? "-" : buttonVal;
	}

	public void setButtonVal(final String buttonVal) {
		this.buttonVal = buttonVal;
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
			final BoxMappingMetadataGridDTO compareObj = (BoxMappingMetadataGridDTO) obj;
			isEqual = getIdentifier().equals(compareObj.getIdentifier());
		}
		return isEqual;
	}

	@Override
	public boolean isSelected() {
		return selected;
	}

	@Override
	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
