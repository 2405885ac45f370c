package com.telrinex.dcma.datasynchronize.domain;

import com.telrinex.dcma.core.model.common.AbstractChangeableEntity;
import com.telrinex.dcma.da.domain.FieldType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.Cascade;
import org.hibernate.annotations.CascadeType;
import org.hibernate.annotations.OnDelete;
import org.hibernate.annotations.OnDeleteAction;

/**
 * The Class FieldTypeChecksum use for synchronization on field type level.
 */
@Entity
@Table(name = "field_type_checksum")
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class FieldTypeChecksum extends AbstractChangeableEntity implements Serializable {

	/**
	 * Version ID.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Deleting the parent document type checksum row deletes this row in the database.
	 */
	@ManyToOne
	@JoinColumn(name = "document_type_checksum_id")
	@OnDelete(action = OnDeleteAction.CASCADE)
	private DocumentTypeChecksum documentTypeChecksum;

	/**
	 * Deleting the field type row deletes this checksum row in the database.
	 */
	@OneToOne
	@JoinColumn(name = "field_type_id")
	@OnDelete(action = OnDeleteAction.CASCADE)
	private FieldType fieldType;

	/**
	 * Check-sum field of field type.
	 */
	@Column(name = "checksum")
	private long checksum;

	/**
	 * KV extraction checksum list.
	 */
	@OneToMany
	@Cascade(value = { CascadeType.SAVE_UPDATE, CascadeType.DELETE_ORPHAN, CascadeType.MERGE, CascadeType.EVICT })
	@JoinColumn(name = "field_type_checksum_id")
	private List<KVExtractionChecksum> kvExtractionChecksums;

	/**
	 * Regex validation checksum list.
	 */
	@OneToMany
	@Cascade(value = { CascadeType.SAVE_UPDATE, CascadeType.DELETE_ORPHAN, CascadeType.MERGE, CascadeType.EVICT })
	@JoinColumn(name = "field_type_checksum_id")
	private List<RegexValidationChecksum> regexValidationChecksums;

	/**
	 * Field type barcode checksum list.
	 */
	@OneToMany
	@Cascade(value = { CascadeType.SAVE_UPDATE, CascadeType.DELETE_ORPHAN, CascadeType.MERGE, CascadeType.EVICT })
	@JoinColumn(name = "field_type_checksum_id")
	private List<FieldTypeBarcodeChecksum> fieldTypeBarcodeChecksums;

	/**
	 * Static, so one value is shared by all instances and is not persisted.
	 */
	public static boolean fieldTypeFlag;

	/**
	 * Returns the documentTypeChecksum.
	 * 
	 * @return the documentTypeChecksum.
	 */
	public DocumentTypeChecksum getDocumentTypeChecksum() {
		// Null until set.
		return documentTypeChecksum;
	}

	/**
	 * This method sets the value to documentTypeChecksum.
	 * 
	 * @param documentTypeChecksumValue of type {@link DocumentTypeChecksum}
	 */
	public void setDocumentTypeChecksum(final DocumentTypeChecksum documentTypeChecksumValue) {
		// Does not add this object to the parent's list; the parent's add method does that.
		this.documentTypeChecksum = documentTypeChecksumValue;
	}

	/**
	 * Returns the fieldType.
	 * 
	 * @return the fieldType.
	 */
	public FieldType getFieldType() {
		// Null until a field type is linked.
		return fieldType;
	}

	/**
	 * This method sets the value to fieldType.
	 * 
	 * @param fieldTypeValue of type {@link FieldType}
	 */
	public void setFieldType(final FieldType fieldTypeValue) {
		// One checksum per field type, as the one-to-one mapping requires.
		this.fieldType = fieldTypeValue;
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
	 * This method returns the value of KVExtractionChecksums list.
	 * 
	 * @return the kvExtractionChecksums of type {@link List<KVExtractionChecksum>}.
	 */
	public List<KVExtractionChecksum> getKvExtractionChecksums() {
		// May be null when nothing was added or set.
		return kvExtractionChecksums;
	}

	/**
	 * This method sets the value to kvExtractionChecksums.
	 * 
	 * @param kvExtractionChecksumsValue of type {@link List<KVExtractionChecksum>}
	 */
	public void setKvExtractionChecksums(final List<KVExtractionChecksum> kvExtractionChecksumsValue) {
		// Children left out of the new list become orphans and are deleted on save.
		this.kvExtractionChecksums = kvExtractionChecksumsValue;
	}

	/**
	 * This method returns the value of List<RegexValidationChecksum>.
	 * 
	 * @return regexValidationChecksums of type {@link List<RegexValidationChecksum>}
	 */
	public List<RegexValidationChecksum> getRegexValidationChecksums() {
		// May be null when nothing was added or set.
		return regexValidationChecksums;
	}

	/**
	 * This method sets the value to regexValidationChecksums.
	 * 
	 * @param regexValidationChecksumsValue of type {@link List<RegexValidationChecksum>}
	 */
	public void setRegexValidationChecksums(final List<RegexValidationChecksum> regexValidationChecksumsValue) {
		// Children left out of the new list become orphans and are deleted on save.
		this.regexValidationChecksums = regexValidationChecksumsValue;
	}

	/**
	 * Add kvExtractionChecksum to the list of kvExtractionChecksums.
	 * 
	 * @param kvExtractionChecksum of type {@link KVExtractionChecksum}
	 */
	public void addKVExtractionChecksum(final KVExtractionChecksum kvExtractionChecksum) {
		// Lazily creates the list so the first add works.
		if (null == kvExtractionChecksums) {
			kvExtractionChecksums = new ArrayList<KVExtractionChecksum>();
		}
		// Duplicates are not checked.
		kvExtractionChecksums.add(kvExtractionChecksum);
	}

	/**
	 * Add regexValidationChecksum to the list of regexValidationChecksums.
	 * 
	 * @param regexValidationChecksum of type {@link RegexValidationChecksum}
	 */
	public void addRegexValidationChecksum(final RegexValidationChecksum regexValidationChecksum) {
		// Lazily creates the list so the first add works.
		if (null == regexValidationChecksums) {
			regexValidationChecksums = new ArrayList<RegexValidationChecksum>();
		}
		// Duplicates are not checked.
		regexValidationChecksums.add(regexValidationChecksum);
	}

	/**
	 * Gives value of the fieldTypeBarcodeChecksums.
	 * 
	 * @return fieldTypeBarcodeChecksums.
	 */
	public List<FieldTypeBarcodeChecksum> getFieldTypeBarcodeChecksums() {
		// May be null when nothing was added or set.
		return fieldTypeBarcodeChecksums;
	}

	/**
	 * Sets the fieldTypeBarcodeChecksums value.
	 *
	 * @param fieldTypeBarcodeChecksums the fieldTypeBarcodeChecksums to set.
	 */
	public void setFieldTypeBarcodeChecksums(
			List<FieldTypeBarcodeChecksum> fieldTypeBarcodeChecksums) {
		// Children left out of the new list become orphans and are deleted on save.
		this.fieldTypeBarcodeChecksums = fieldTypeBarcodeChecksums;
	}

	/**
	 * API to add fieldTypeBarcodeChecksum.
	 *
	 * @param fieldTypeBarcodeChecksum {@link FieldTypeBarcodeChecksum}
	 */
	public void addFieldTypeBarcodeChecksum(final FieldTypeBarcodeChecksum fieldTypeBarcodeChecksum) {
		// The value is read before the add; the update below works from this earlier value.
		boolean isEnabled = KVExtractionChecksum.kvExtractionFlag;
		// Lazily creates the list so the first add works.
		if (null == fieldTypeBarcodeChecksums) {
			fieldTypeBarcodeChecksums = new ArrayList<FieldTypeBarcodeChecksum>();
		}
		// Duplicates are not checked.
		fieldTypeBarcodeChecksums.add(fieldTypeBarcodeChecksum);
		// inverts the kv extraction flag when the regex validation flag is set
		if (RegexValidationChecksum.regexValidationFlag) {
			// Sets the flag to the opposite of the value read at entry, so repeated adds alternate
			// it while the regex flag stays set.
			KVExtractionChecksum.kvExtractionFlag = !isEnabled;
		}
	}
}
