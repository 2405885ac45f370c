package com.telrinex.dcma.datasynchronize.domain;

import com.telrinex.dcma.core.model.common.AbstractChangeableEntity;
import com.telrinex.dcma.da.domain.DocumentType;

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
 * The Class DocumentTypeChecksum use for synchronization on document type level.
 */
@Entity
@Table(name = "document_type_checksum")
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class DocumentTypeChecksum extends AbstractChangeableEntity implements Serializable {

	/**
	 * Version ID.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Batch class checksum object.
	 */
	@ManyToOne
	@JoinColumn(name = "batch_class_checksum_id")
	@OnDelete(action = OnDeleteAction.CASCADE)
	private BatchClassChecksum batchClassChecksum;

	/**
	 * Document type object.
	 */
	@OneToOne
	@JoinColumn(name = "document_type_id")
	@OnDelete(action = OnDeleteAction.CASCADE)
	private DocumentType documentType;

	/**
	 * Check-sum field of document type.
	 */
	@Column(name = "checksum")
	private long checksum;

	/**
	 * Field type checksum list.
	 */
	@OneToMany
	@Cascade(value = { CascadeType.SAVE_UPDATE, CascadeType.DELETE_ORPHAN, CascadeType.MERGE, CascadeType.EVICT })
	@JoinColumn(name = "document_type_checksum_id")
	private List<FieldTypeChecksum> fieldTypeChecksum;

	/**
	 * Gives value of the batchClassChecksum.
	 * 
	 * @return batchClassChecksum.
	 */
	public BatchClassChecksum getBatchClassChecksum() {
		// Null until set; deleting the parent checksum row deletes this row in the database.
		return batchClassChecksum;
	}

	/**
	 * Sets the batchClassChecksum value to batchClassChecksumValue.
	 * 
	 * @param batchClassChecksumValue the batchClassChecksumValue to set.
	 */
	public void setBatchClassChecksum(final BatchClassChecksum batchClassChecksumValue) {
		// Does not add this object to the parent's list; use the parent's add method to keep both
		// sides in step.
		this.batchClassChecksum = batchClassChecksumValue;
	}

	/**
	 * Gives value of the documentType.
	 * 
	 * @return documentType.
	 */
	public DocumentType getDocumentType() {
		// Null until set; deleting the document type deletes this checksum row.
		return documentType;
	}

	/**
	 * Sets the document type value to documentTypeValue.
	 * 
	 * @param documentTypeValue the documentTypeValue to set.
	 */
	public void setDocumentType(final DocumentType documentTypeValue) {
		// One checksum per document type, as the one-to-one mapping requires.
		this.documentType = documentTypeValue;
	}

	/**
	 * Gives value of the checksum.
	 * 
	 * @return checksum.
	 */
	public long getChecksum() {
		// Zero when never set, since the field is a primitive long.
		return checksum;
	}

	/**
	 * Sets the checksum value to checksumValue.
	 * 
	 * @param checksumValue the checksumValue to set.
	 */
	public void setChecksum(final long checksumValue) {
		// Stored unchanged; no range check is made.
		this.checksum = checksumValue;
	}

	/**
	 * Gives value of the fieldTypeChecksum.
	 * 
	 * @return fieldTypeChecksum.
	 */
	public List<FieldTypeChecksum> getFieldTypeChecksum() {
		// May be null when nothing was added or set.
		return fieldTypeChecksum;
	}

	/**
	 * Sets the fieldTypeChecksum value to fieldTypeChecksumValue.
	 * 
	 * @param fieldTypeChecksumValue the fieldTypeChecksumValue to set.
	 */
	public void setFieldTypeChecksum(final List<FieldTypeChecksum> fieldTypeChecksumValue) {
		// Children left out of the new list become orphans and are deleted on save.
		this.fieldTypeChecksum = fieldTypeChecksumValue;
	}

	/**
	 * API to add fieldTypeChecksum.
	 * 
	 * @param fieldTypeChecksumValue {@link FieldTypeChecksum}
	 */
	public void addFieldTypeChecksum(final FieldTypeChecksum fieldTypeChecksumValue) {
		// The static flag is read before the list changes; it is shared by every instance in the
		// JVM.
		boolean isEnabled = KVExtractionChecksum.kvExtractionFlag;
		// Lazily creates the list so the first add works.
		if (null == fieldTypeChecksum) {
			fieldTypeChecksum = new ArrayList<FieldTypeChecksum>();
		}
		// Duplicates are not checked; the same child may be added twice.
		fieldTypeChecksum.add(fieldTypeChecksumValue);
		// toggles the shared regex validation flag when the kv extraction flag was set
		if (isEnabled) {
			// Each add while the flag is set flips the static value, so an even number of adds
			// leaves it unchanged; for example, three adds turn false into true.
			RegexValidationChecksum.regexValidationFlag = !RegexValidationChecksum.regexValidationFlag;
		}
	}

}
