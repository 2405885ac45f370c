package com.telrinex.dcma.datasynchronize.domain;

import com.telrinex.dcma.core.model.common.AbstractChangeableEntity;
import com.telrinex.dcma.da.domain.BatchClassPluginConfig;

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
 * Checksum of one batch class plugin config, owned by a batch class checksum through
 * batch_class_checksum_id.
 */
@Entity
@Table(name = "batch_class_plugin_config_checksum")
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class BatchClassPluginConfigChecksum extends AbstractChangeableEntity implements Serializable {

	/**
	 * Version ID.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Owning side of the parent link; deleting the parent checksum row deletes this row in the
	 * database.
	 */
	@ManyToOne
	@JoinColumn(name = "batch_class_checksum_id")
	@OnDelete(action = OnDeleteAction.CASCADE)
	private BatchClassChecksum batchClassChecksum;

	/**
	 * Deleting the plugin config row deletes this checksum row through the database cascade.
	 */
	@OneToOne
	@JoinColumn(name = ("batch_class_plugin_config_id"))
	@OnDelete(action = OnDeleteAction.CASCADE)
	private BatchClassPluginConfig batchClassPluginConfig;

	/**
	 * Primitive long, so an unset checksum is stored as zero.
	 */
	@Column(name = "checksum")
	private long checksum;

	/**
	 * Gives value of batchClassChecksum.
	 * 
	 * @return batchClassChecksum.
	 */
	public BatchClassChecksum getBatchClassChecksum() {
		// Null until set, or when the row was saved without a parent.
		return batchClassChecksum;
	}

	/**
	 * Sets the batchClassChecksum value to batchClassChecksumValue.
	 * 
	 * @param batchClassChecksumValue
	 */
	public void setBatchClassChecksum(final BatchClassChecksum batchClassChecksumValue) {
		// Does not add this object to the parent's list; callers keep both sides in step.
		this.batchClassChecksum = batchClassChecksumValue;
	}

	/**
	 * Gives value of batchClassPluginConfig.
	 * 
	 * @return batchClassPluginConfig.
	 */
	public BatchClassPluginConfig getBatchClassPluginConfig() {
		// Null until a plugin config is linked.
		return batchClassPluginConfig;
	}

	/**
	 * Sets the batchClassPluginConfig value to batchClassPluginConfigValue
	 * 
	 * @param batchClassPluginConfigValue
	 */
	public void setBatchClassPluginConfig(final BatchClassPluginConfig batchClassPluginConfigValue) {
		// One checksum per plugin config, as the one-to-one mapping requires.
		this.batchClassPluginConfig = batchClassPluginConfigValue;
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
	 * @param checksumValue
	 */
	public void setChecksum(final long checksumValue) {
		// Stored unchanged; no range check is made.
		this.checksum = checksumValue;
	}

}
