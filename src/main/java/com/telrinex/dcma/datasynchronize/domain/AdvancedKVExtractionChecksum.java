package com.telrinex.dcma.datasynchronize.domain;

import com.telrinex.dcma.core.model.common.AbstractChangeableEntity;
import com.telrinex.dcma.da.domain.AdvancedKVExtraction;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.OneToOne;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.OnDelete;
import org.hibernate.annotations.OnDeleteAction;

/**
 * The class <code>AdvancedKVExtractionChecksum</code> used for synchronization on advance kv extraction.
 * 
 */
@Entity
@Table(name = "advance_kv_extraction_checksum")
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class AdvancedKVExtractionChecksum extends AbstractChangeableEntity implements Serializable {

	/**
	 * Version ID.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Advance KV-extraction domain.
	 */
	@OneToOne
	@JoinColumn(name = "advanced_kv_extraction_id")
	@OnDelete(action = OnDeleteAction.CASCADE)
	private AdvancedKVExtraction advanceKVExtraction;

	/**
	 * Check-sum of advance kv extraction.
	 */
	@Column(name = "checksum")
	private long checksum;

	/**
	 * Gives value of the advanceKVExtraction.
	 * 
	 * @return the advanceKVExtraction.
	 */
	public AdvancedKVExtraction getAdvanceKVExtraction() {
		// May be null until a kv extraction is set; the join column is then empty.
		return advanceKVExtraction;
	}

	/**
	 * Sets the advanceKVExtraction value to advanceKVExtractionValue.
	 * 
	 * @param advanceKVExtractionValue the advanceKVExtractionValue to set.
	 */
	public void setAdvanceKVExtraction(final AdvancedKVExtraction advanceKVExtractionValue) {
		// Replaces the link; deleting the linked extraction row removes this checksum row through
		// the database-level cascade.
		this.advanceKVExtraction = advanceKVExtractionValue;
	}

	/**
	 * Gives value of the checksum.
	 * 
	 * @return the checksum.
	 */
	public long getChecksum() {
		// Primitive long, so an unset checksum reads as zero rather than null.
		return checksum;
	}

	/**
	 * Sets the checksum value to checksumValue.
	 * 
	 * @param checksumValue the checksumValue to set.
	 */
	public void setChecksum(final long checksumValue) {
		// Stored as is in the checksum column; no check is made on the value.
		this.checksum = checksumValue;
	}

}
