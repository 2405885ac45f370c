package com.telrinex.dcma.datasynchronize.domain;

import com.telrinex.dcma.core.model.common.AbstractChangeableEntity;
import com.telrinex.dcma.da.domain.BatchClass;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.Cascade;
import org.hibernate.annotations.CascadeType;
import org.hibernate.annotations.OnDelete;
import org.hibernate.annotations.OnDeleteAction;

/**
 * 
 * The class <code>BatchClassChecksum</code> used for synchronization on batch class level. This class extends abstractChangeEntity.
 * 
 */
@Entity
@Table(name = "batch_class_checksum")
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class BatchClassChecksum extends AbstractChangeableEntity implements Serializable {

	/**
	 * Version ID.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Batch class object.
	 */
	@OneToOne
	@JoinColumn(name = "batch_class_id")
	@OnDelete(action = OnDeleteAction.CASCADE)
	private BatchClass batchClass;

	/**
	 * Check-sum field of batch class.
	 */
	@Column(name = "checksum")
	private long checksum;

	/**
	 * Document type checksum list.
	 */
	@OneToMany
	@Cascade(value = { CascadeType.SAVE_UPDATE, CascadeType.DELETE_ORPHAN, CascadeType.MERGE, CascadeType.EVICT })
	@JoinColumn(name = "batch_class_checksum_id")
	private List<DocumentTypeChecksum> documentTypeChecksums;

	/**
	 * BatchClassPluginConfig checksum list.
	 */
	@OneToMany
	@Cascade(value = { CascadeType.SAVE_UPDATE, CascadeType.DELETE_ORPHAN, CascadeType.MERGE, CascadeType.EVICT })
	@JoinColumn(name = "batch_class_checksum_id")
	private List<BatchClassPluginConfigChecksum> batchClassPluginConfigChecksums;

	/**
	 * BatchClass last modified value.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "batch_class_last_modified")
	private Date batchClassLastModified;

	/**
	 * Gives value of the batchClass.
	 * 
	 * @return batchClass
	 */
	public BatchClass getBatchClass() {
		// Null until set; the batch class row's deletion removes this checksum row through the
		// database-level cascade.
		return batchClass;
	}

	/**
	 * Sets the batchClass value to batchClassValue.
	 * 
	 * @param batchClassValue the batchClassValue to set
	 */
	public void setBatchClass(final BatchClass batchClassValue) {
		// One checksum row per batch class, as the one-to-one mapping requires.
		this.batchClass = batchClassValue;
	}

	/**
	 * Gives value of the checksum.
	 * 
	 * @return checksum.
	 */
	public long getChecksum() {
		// Primitive long: an entity never given a checksum stores and returns zero.
		return checksum;
	}

	/**
	 * Sets the checksum value to checksumValue.
	 * 
	 * @param checksumValue the checksumValue to set.
	 */
	public void setChecksum(final long checksumValue) {
		this.checksum = checksumValue;
	}

	/**
	 * Gives value of the documentTypeChecksums.
	 * 
	 * @return documentTypeChecksums.
	 */
	public List<DocumentTypeChecksum> getDocumentTypeChecksums() {
		// May be null when nothing was ever added or set; callers must check before iterating.
		return documentTypeChecksums;
	}

	/**
	 * Sets the documentTypeChecksums value to documentTypeChecksumsValue.
	 * 
	 * @param documentTypeChecksumsValue the documentTypeChecksumsValue to set.
	 */
	public void setDocumentTypeChecksums(final List<DocumentTypeChecksum> documentTypeChecksumsValue) {
		// Replacing the list lets DELETE_ORPHAN remove children missing from the new list when the
		// entity is saved.
		this.documentTypeChecksums = documentTypeChecksumsValue;
	}

	/**
	 * Gives value of the batchClassLastModified.
	 * 
	 * @return batchClassLastModified.
	 */
	public Date getBatchClassLastModified() {
		// Null until set; stored as a full timestamp, not a date only.
		return batchClassLastModified;
	}

	/**
	 * Sets the batchClassLastModified value to batchClassLastModifiedValue.
	 * 
	 * @param batchClassLastModifiedValue the batchClassLastModifiedValue to set.
	 */
	public void setBatchClassLastModified(final Date batchClassLastModifiedValue) {
		// The Date is kept by reference, so changing it afterwards also changes this entity's
		// value.
		this.batchClassLastModified = batchClassLastModifiedValue;
	}

	/**
	 * Gives value of the batchClassPluginConfigChecksums.
	 * 
	 * @return batchClassPluginConfigChecksums.
	 */
	public List<BatchClassPluginConfigChecksum> getBatchClassPluginConfigChecksums() {
		// May be null; no add method exists for this list, so callers set the whole list.
		return batchClassPluginConfigChecksums;
	}

	/**
	 * Sets the batchClassPluginConfigChecksums value to batchClassPluginConfigChecksumsValue.
	 * 
	 * @param batchClassPluginConfigChecksumsValue the batchClassPluginConfigChecksumsValue to set
	 */
	public void setBatchClassPluginConfigChecksums(final List<BatchClassPluginConfigChecksum> batchClassPluginConfigChecksumsValue) {
		// Children left out of the new list become orphans and are deleted on save.
		this.batchClassPluginConfigChecksums = batchClassPluginConfigChecksumsValue;
	}

	/**
	 * API to add documentTypeChecksum.
	 * 
	 * @param documentTypeChecksum {@link DocumentTypeChecksum}
	 */
	public void addDocumentTypeChecksum(final DocumentTypeChecksum documentTypeChecksum) {
		// Lazily creates the list so the first add works on an entity loaded or built without
		// children.
		if (null == documentTypeChecksums) {
			documentTypeChecksums = new ArrayList<DocumentTypeChecksum>();
		}
		// Duplicates are not checked; adding the same checksum twice stores it twice.
		documentTypeChecksums.add(documentTypeChecksum);
	}

}
