package com.telrinex.dcma.datasynchronize.domain;

import com.telrinex.dcma.core.model.common.AbstractChangeableEntity;
import com.telrinex.dcma.da.domain.FieldTypeBarcode;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToOne;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.OnDelete;
import org.hibernate.annotations.OnDeleteAction;

/**
 * The Class FieldTypeBarcodeChecksum use for synchronization on field type barcode level.
 */
@Entity
@Table(name = "field_type_barcode_checksum")
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class FieldTypeBarcodeChecksum extends AbstractChangeableEntity implements Serializable {

	/**
	 * Version ID.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Deleting the parent field type checksum row deletes this row in the database.
	 */
	@ManyToOne
	@JoinColumn(name = "field_type_checksum_id")
	@OnDelete(action = OnDeleteAction.CASCADE)
	private FieldTypeChecksum fieldTypeChecksum;

	/**
	 * Deleting the barcode row deletes this checksum row in the database.
	 */
	@OneToOne
	@JoinColumn(name = "fieldType_barcode_id")
	@OnDelete(action = OnDeleteAction.CASCADE)
	private FieldTypeBarcode fieldTypeBarcode;

	/**
	 * Check-sum field of field type barcode.
	 */
	@Column(name = "checksum")
	private long checksum;

	/**
	 * Static, so one value is shared by all instances and is not persisted.
	 */
	public static boolean fieldTypeBarcodeFlag;

	/**
	 * Returns the fieldTypeChecksum.
	 * 
	 * @return the fieldTypeChecksum.
	 */
	public FieldTypeChecksum getFieldTypeChecksum() {
		// Null until set.
		return fieldTypeChecksum;
	}

	/**
	 * This method sets the value to fieldTypeChecksum.
	 * 
	 * @param fieldTypeChecksumValue of type {@link FieldTypeChecksum}
	 */
	public void setFieldTypeChecksum(final FieldTypeChecksum fieldTypeChecksumValue) {
		// Does not add this object to the parent's list.
		this.fieldTypeChecksum = fieldTypeChecksumValue;
	}

	/**
	 * Returns the checksum.
	 * 
	 * @return the checksum.
	 */
	public long getChecksum() {
		// Zero when never set, since the field is a primitive long.
		return checksum;
	}

	/**
	 * This method sets the value to checksumValue.
	 * 
	 * @param checksumValue of type long.
	 */
	public void setChecksum(final long checksumValue) {
		// Stored unchanged; no range check is made.
		this.checksum = checksumValue;
	}

	/**
	 * Gives value of the fieldTypeBarcode.
	 *
	 * @return fieldTypeBarcode.
	 */
	public FieldTypeBarcode getFieldTypeBarcode() {
		// Null until a barcode is linked.
		return fieldTypeBarcode;
	}

	/**
	 * Sets the fieldTypeBarcode value.
	 *
	 * @param fieldTypeBarcode the fieldTypeBarcode to set.
	 */
	public void setFieldTypeBarcode(FieldTypeBarcode fieldTypeBarcode) {
		// One checksum per barcode, as the one-to-one mapping requires.
		this.fieldTypeBarcode = fieldTypeBarcode;
	}
}
