package com.telrinex.dcma.da.domain;

import com.telrinex.dcma.core.model.common.AbstractChangeableEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * Domain object of a barcode zone of an index field.
 */
@Entity
@Table(name = "field_type_barcode")
public class FieldTypeBarcode extends AbstractChangeableEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * Owning side of the link to the index field. It is many-to-one, so one field can have several
	 * barcode zones, and the link is stored in field_type_id of this table.
	 */
	@ManyToOne
	@JoinColumn(name = "field_type_id")
	private FieldType fieldType;

	@Column(name = "identifier")
	private String identifier;

	@Column(name = "barcode_type")
	private String barcodeType;

	/**
	 * The zone coordinates are boxed Integers, so an unset corner reads back as null rather than
	 * 0. Unboxing one without a check throws NullPointerException.
	 */
	@Column(name = "x0_coord")
	private Integer x0Coord;

	@Column(name = "y0_coord")
	private Integer y0Coord;

	@Column(name = "x1_coord")
	private Integer x1Coord;

	@Column(name = "y1_coord")
	private Integer y1Coord;

	/**
	 * Boolean, not boolean: a null is_enabled stays null here and throws if unboxed in a plain
	 * condition.
	 */
	@Column(name = "is_enabled")
	private Boolean enabled;

	@Column(name = "value_regex")
	private String valueRegex;

	@Column(name = "image_name")
	private String imageName;

	@Column(name = "page_number")
	private Integer pageNumber;

	public FieldType getFieldType() {
		return fieldType;
	}

	public void setFieldType(final FieldType fieldType) {
		this.fieldType = fieldType;
	}

	public String getIdentifier() {
		return identifier;
	}

	public void setIdentifier(final String identifier) {
		this.identifier = identifier;
	}

	public String getBarcodeType() {
		return barcodeType;
	}

	public void setBarcodeType(final String barcodeType) {
		this.barcodeType = barcodeType;
	}

	public Integer getX0Coord() {
		return x0Coord;
	}

	public void setX0Coord(final Integer x0Coord) {
		this.x0Coord = x0Coord;
	}

	public Integer getY0Coord() {
		return y0Coord;
	}

	public void setY0Coord(final Integer y0Coord) {
		this.y0Coord = y0Coord;
	}

	public Integer getX1Coord() {
		return x1Coord;
	}

	public void setX1Coord(final Integer x1Coord) {
		this.x1Coord = x1Coord;
	}

	public Integer getY1Coord() {
		return y1Coord;
	}

	public void setY1Coord(final Integer y1Coord) {
		this.y1Coord = y1Coord;
	}

	public Boolean getEnabled() {
		return enabled;
	}

	public void setEnabled(final Boolean enabled) {
		this.enabled = enabled;
	}

	public String getValueRegex() {
		return valueRegex;
	}

	public void setValueRegex(final String valueRegex) {
		this.valueRegex = valueRegex;
	}

	public String getImageName() {
		return imageName;
	}

	public void setImageName(final String imageName) {
		this.imageName = imageName;
	}

	public Integer getPageNumber() {
		return pageNumber;
	}

	public void setPageNumber(final Integer pageNumber) {
		this.pageNumber = pageNumber;
	}
}
