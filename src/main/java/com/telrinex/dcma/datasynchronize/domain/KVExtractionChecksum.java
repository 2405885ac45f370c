package com.telrinex.dcma.datasynchronize.domain;

import com.telrinex.dcma.core.model.common.AbstractChangeableEntity;
import com.telrinex.dcma.da.domain.KVExtraction;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToOne;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.Cascade;
import org.hibernate.annotations.CascadeType;
import org.hibernate.annotations.OnDelete;
import org.hibernate.annotations.OnDeleteAction;

/**
 * The class <code>KVExtractionChecksum</code> used for synchronization on kv extraction.
 */
@Entity
@Table(name = "kv_extraction_checksum")
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class KVExtractionChecksum extends AbstractChangeableEntity implements Serializable {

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
	 * Deleting the kv extraction row deletes this checksum row in the database.
	 */
	@OneToOne
	@JoinColumn(name = "kv_extraction_id")
	@OnDelete(action = OnDeleteAction.CASCADE)
	private KVExtraction kvExtraction;

	/**
	 * Check-sum field of kv extraction.
	 */
	@Column(name = "checksum")
	private long checksum;

	/**
	 * Child of kv extraction.
	 */
	@OneToOne
	@Cascade(value = { CascadeType.REMOVE, CascadeType.SAVE_UPDATE, CascadeType.DELETE_ORPHAN, CascadeType.MERGE, CascadeType.EVICT })
	@JoinColumn(name = "advanced_kv_extraction_checksum_id")
	@OnDelete(action = OnDeleteAction.CASCADE)
	private AdvancedKVExtractionChecksum advancedKVExtractionChecksum;

	/**
	 * Static and shared across all instances; it is read and changed by the add methods of other
	 * checksum classes.
	 */
	public static boolean kvExtractionFlag;

	/**
	 * @return the fieldTypeChecksum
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
	 * Returns the kvExtraction.
	 * 
	 * @return the kvExtraction.
	 */
	public KVExtraction getKvExtraction() {
		// Null until a kv extraction is linked.
		return kvExtraction;
	}

	/**
	 * This method sets the value to kvExtraction.
	 * 
	 * @param kvExtractionValue of type {@link KVExtraction}
	 */
	public void setKvExtraction(final KVExtraction kvExtractionValue) {
		// One checksum per kv extraction, as the one-to-one mapping requires.
		this.kvExtraction = kvExtractionValue;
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
	 * @return the advancedKVExtractionChecksum
	 */
	public AdvancedKVExtractionChecksum getAdvancedKVExtractionChecksum() {
		// Null when no advanced checksum was attached.
		return advancedKVExtractionChecksum;
	}

	/**
	 * This method sets the value to advancedKVExtractionChecksum.
	 * 
	 * @param advancedKVExtractionChecksumValue of type {@link AdvancedKVExtractionChecksum}
	 */
	public void setAdvancedKVExtractionChecksum(final AdvancedKVExtractionChecksum advancedKVExtractionChecksumValue) {
		// Replacing it orphans the old child, and DELETE_ORPHAN removes that child on save.
		this.advancedKVExtractionChecksum = advancedKVExtractionChecksumValue;
	}

}
