package com.telrinex.gxt.core.shared.dto;

import com.google.gwt.user.client.rpc.IsSerializable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * FieldTypeBarcode dto to be used in GWT.
 * 
 *
 */
public class FieldTypeBarcodeDTO implements IsSerializable, Selectable {

	/** The deleted. */
	private boolean deleted;

	/** The is new. */
	private boolean isNew;

	/** The selected. */
	private boolean selected;

	/** The identifier. */
	private String identifier;

	/** The enabled. */
	private boolean enabled;

	/** The image name. */
	private String imageName;

	/** The value regex. */
	private String valueRegex;

	/** The x0 coord. */
	private Double x0Coord;

	/** The y0 coord. */
	private Double y0Coord;

	/** The x1 coord. */
	private Double x1Coord;

	/** The y1 coord. */
	private Double y1Coord;

	/** The field type. */
	private FieldTypeDTO fieldType;

	/** The page number. */
	private int pageNumber;

	/** The detail map. */
	private Map<String, FieldTypeBarcodeDetailDTO> detailMap = new LinkedHashMap<String, FieldTypeBarcodeDetailDTO>();

	/**
	 * To check Field type barcode isDeleted or not.
	 * 
	 * @return deleted.
	 */
	public boolean isDeleted() {
		return deleted;
	}

	/**
	 * To set the value of isDeleted.
	 * 
	 * @param deleted
	 */
	public void setDeleted(final boolean deleted) {
		this.deleted = deleted;
	}

	/**
	 * Required by Selectable. Reports the flag set through setNew.
	 */
	@Override
	public boolean isNew() {
		return this.isNew;
	}

	/**
	 * To set the value of isNew.
	 * 
	 * @param isNew boolean
	 */
	public void setNew(final boolean isNew) {
		this.isNew = isNew;
	}
	
	/**
	 * To get the image name.
	 * 
	 * @return imageName
	 */
	public String getImageName() {
		return imageName;
	}

	/**
	 * To set the image name.
	 * 
	 * @param imageName String
	 */
	public void setImageName(final String imageName) {
		this.imageName = imageName;
	}

	/**
	 * To get x coordinate of the element .
	 * 
	 * @return x0Coord double
	 */
	public Double getX0Coord() {
		return x0Coord;
	}

	/**
	 * To set x0Coord value.
	 * 
	 * @param x0Coord double
	 */
	public void setX0Coord(final Double x0Coord) {
		this.x0Coord = x0Coord;
	}

	/**
	 * To get the y0 co-ordinate.
	 * 
	 * @return y0Coord double
	 */
	public Double getY0Coord() {
		return y0Coord;
	}

	/**
	 * To set the y coordinate.
	 * 
	 * @param y0Coord double
	 */
	public void setY0Coord(final Double y0Coord) {
		this.y0Coord = y0Coord;
	}

	/**
	 * Coordinates for second x coordinate.
	 * 
	 * @return x1coord double
	 */
	public Double getX1Coord() {
		return x1Coord;
	}

	/**
	 * To set x1Coord value.
	 * 
	 * @param x1Coord double
	 */
	public void setX1Coord(final Double x1Coord) {
		this.x1Coord = x1Coord;
	}

	/**
	 * To retrieve Y coordinate . 
	 * @return y1coord double.
	 */
	public Double getY1Coord() {
		return y1Coord;
	}

	/**
	 * To set y1Coord value.
	 * 
	 * @param y1Coord  double
	 */
	public void setY1Coord(final Double y1Coord) {
		this.y1Coord = y1Coord;
	}

	/**
	 * Get field type object.
	 * 
	 * @return FieldTypeDTO
	 */
	public FieldTypeDTO getFieldType() {
		return fieldType;
	}

	/**
	 * To get page number.
	 * 
	 * @return pageNumber int
	 */
	public int getPageNumber() {
		return pageNumber;
	}

	/**
	 * To set page number.
	 * 
	 * @param pageNumber int
	 */
	public void setPageNumber(final int pageNumber) {
		this.pageNumber = pageNumber;
	}

	/**
	 * To set field type.
	 * 
	 * @param fieldType
	 */
	public void setFieldType(final FieldTypeDTO fieldType) {
		this.fieldType = fieldType;
	}

	/**
	 * To set Field type Barcode detail.
	 * 
	 * @param lstDetail list of barcode details
	 */
	public void setFieldTypeBarcodeDetailDTO(final List<FieldTypeBarcodeDetailDTO> lstDetail) {
		// Replaces the whole detail map and drops any earlier details; a null list leaves the map
		// empty. Details are keyed by identifier. If two entries share an identifier, the later
		// one wins but keeps the first one's position. Each element must be non-null.
		this.detailMap = new LinkedHashMap<String, FieldTypeBarcodeDetailDTO>();
		if (lstDetail != null) {
			for (FieldTypeBarcodeDetailDTO detail : lstDetail) {
				this.detailMap.put(detail.getIdentifier(), detail);
			}
		}
	}

	/**
	 * To add details .
	 * 
	 * @param fieldTypeBarcodeDetailDDTO
	 */
	public void addDetail(final FieldTypeBarcodeDetailDTO fieldTypeBarcodeDetailDDTO) {
		// Same keying as the list setter. An existing detail with this identifier is replaced in
		// place and keeps its insertion position. The argument must be non-null.
		detailMap.put(fieldTypeBarcodeDetailDDTO.getIdentifier(), fieldTypeBarcodeDetailDDTO);
	}

	/**
	 * To get field type barcode details.
	 * 
	 * @return Collection of fieldTypeBarcodes
	 */
	public Collection<FieldTypeBarcodeDetailDTO> getFieldTypeBarcodeDetailDTO() {
		// Leaves out details flagged deleted and returns a new list in insertion order. Changing
		// that list does not change this object's details.
		final Map<String, FieldTypeBarcodeDetailDTO> mapToReturn = new LinkedHashMap<String, FieldTypeBarcodeDetailDTO>();
		for (FieldTypeBarcodeDetailDTO detail : detailMap.values()) {
			if (!detail.isDeleted()) {
				mapToReturn.put(detail.getIdentifier(), detail);
			}
		}
		return new ArrayList<FieldTypeBarcodeDetailDTO>(mapToReturn.values());
	}

	/**
	 * To get Field type barcode detail based on deleted status.
	 * 
	 * @param includeDeleted
	 * @return Collection of details.
	 */
	public Collection<FieldTypeBarcodeDetailDTO> getFieldTypeBarcodeDetailDTO(final boolean includeDeleted) {
		if (includeDeleted) {
			// With includeDeleted the copy holds every stored detail, deleted ones too.
			return new ArrayList<FieldTypeBarcodeDetailDTO>(detailMap.values());
		}
		return this.getFieldTypeBarcodeDetailDTO();
	}

	/**
	 * To retrieve details by Identifier.
	 * 
	 * @param identifier
	 * @return matching detail, or null if none matches
	 */
	public FieldTypeBarcodeDetailDTO getFieldTypeBarcodeDetailByIdentifier(final String identifier) {
		// Linear scan that includes deleted details. Every stored detail must have a non-null
		// identifier, and a null argument never matches.
		final Collection<FieldTypeBarcodeDetailDTO> lstDetail = detailMap.values();
		if (lstDetail != null) {
			for (final FieldTypeBarcodeDetailDTO detail : lstDetail) {
				if (detail.getIdentifier().equals(identifier)) {
					return detail;
				}
			}
		}
		return null;
	}

	/**
	 * To retrieve details based on File name.
	 * 
	 * @param fileName
	 * @return FieldTypeBarcodeDetail
	 */
	public FieldTypeBarcodeDetailDTO getFieldTypeBarcodeDetailByFileName(final String fileName) {
		// Returns the first match in insertion order, deleted details included. Every stored
		// detail needs a non-null file name, and the comparison is case-sensitive.
		final Collection<FieldTypeBarcodeDetailDTO> lstDetail = detailMap.values();
		if (lstDetail != null) {
			for (final FieldTypeBarcodeDetailDTO detail : lstDetail) {
				if (detail.getFileName().equals(fileName)) {
					return detail;
				}
			}
		}
		return null;
	}

	/**
	 * To retrieve identifier of the data.
	 * 
	 * @return identifier String
	 */
	public String getIdentifier() {
		return identifier;
	}

	/**
	 * To set identifier of the element .
	 * 
	 * @param identifier String
	 */
	public void setIdentifier(final String identifier) {
		this.identifier = identifier;
	}

	/**
	 * To check if barcode field is enabled .
	 * 
	 * @return enabled
	 */
	public boolean isEnabled() {
		return enabled;
	}

	/**
	 * To enable or disable field type barcode.
	 * 
	 * @param enabled boolean
	 */
	public void setEnabled(final boolean enabled) {
		this.enabled = enabled;
	}

	/**
	 * To retrieve selected data.
	 * 
	 * @return selected
	 */
	@Override
	public boolean isSelected() {
		return selected;
	}

	/**
	 * To set if the data is selected or not.
	 * 
	 * @param selected boolean false if not selected else true
	 */
	@Override
	public void setSelected(final boolean selected) {
		this.selected = selected;
	}

	/**
	 * To fetch value regular expression.
	 * 
	 * @return valueRegex
	 */
	public String getValueRegex() {
		return valueRegex;
	}

	/**
	 * To set value regular expression.
	 * 
	 * @param valueRegex
	 */
	public void setValueRegex(final String valueRegex) {
		this.valueRegex = valueRegex;
	}
}
