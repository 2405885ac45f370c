package com.telrinex.dcma.datasynchronize.domain;

import com.telrinex.dcma.core.model.common.AbstractChangeableEntity;
import com.telrinex.dcma.da.domain.RegexValidation;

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
 * The Class RegexValidationChecksum use for domain on regex validation for synchronization.
 * 
 */
@Entity
@Table(name = "regex_validation_checksum")
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class RegexValidationChecksum extends AbstractChangeableEntity implements Serializable {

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
	 * Deleting the regex validation row deletes this checksum row in the database.
	 */
	@OneToOne
	@JoinColumn(name = "regex_validation_id")
	@OnDelete(action = OnDeleteAction.CASCADE)
	private RegexValidation regexValidation;

	/**
	 * Check-sum field of regex validation.
	 */
	@Column(name = "checksum")
	private long checksum;

	/**
	 * Static and shared across all instances; it is flipped and read by the add methods of other
	 * checksum classes.
	 */
	public static boolean regexValidationFlag;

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
		// Does not add this object to the parent's list; use the parent's add method.
		this.fieldTypeChecksum = fieldTypeChecksumValue;
	}

	/**
	 * This method returns the regexValidation.
	 * 
	 * @return regexValidation.
	 */
	public RegexValidation getRegexValidation() {
		// Null until a regex validation is linked.
		return regexValidation;
	}

	/**
	 * This method sets the value to regexValidationValue.
	 * 
	 * @param regexValidationValue of type {@link RegexValidation}
	 */

	public void setRegexValidation(final RegexValidation regexValidationValue) {
		// One checksum per regex validation, as the one-to-one mapping requires.
		this.regexValidation = regexValidationValue;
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
}
